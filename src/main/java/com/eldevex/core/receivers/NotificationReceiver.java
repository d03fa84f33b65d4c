/*
 * Handles the app's own notification actions in two passes over the same action string. The first
 * pass resets the preference flag tied to the notification type (blocked, campaign or missed
 * call). The second records an analytics event and does the action's follow-up work, such as
 * clearing notifications, routing a missed call to its details screen or sending a dismissal
 * beacon. Unrecognised actions only produce a warning.
 */
package com.eldevex.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.common.sdk.org.metova.core.util.text.StringUtils;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.helpers.AnalyticsTracker;
import com.eldevex.core.helpers.BeaconSender;
import com.eldevex.core.helpers.MissedCallHelper;
import com.eldevex.core.helpers.NotificationCleaner;
import com.eldevex.core.helpers.NotificationHelper;
import com.eldevex.core.service.database.DatabaseHelper;
import com.eldevex.core.service.preference.PreferenceStore;
import com.eldevex.core.ui.EulaActivity;

public class NotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context _context, Intent _intent)
	{
		String action = _intent.getAction();
		AppLogger.logInfo("NotificationReceiver#onReceive", "Receiving action: " + action, _context);
		// The reset pass and the handling pass are separate chains, so an action such as the
		// missed-call tap both resets its flag here and is handled again below.
		if (StringUtils.areEqual(action, "com.eldevex.android.notificationDeletedIntent")) {
			PreferenceStore.resetBlockedNotification(_context);
		}
		else if (StringUtils.areEqual(action, "com.eldevex.android.notificationXtifyDismissedIntent")
				|| StringUtils.areEqual(action, "com.eldevex.android.notificationOtherDismissedIntent")) {
			PreferenceStore.resetCampaignNotification(_context);
		}
		else if (StringUtils.areEqual(action, "com.eldevex.android.notificationMissedCallDismissed")
				|| StringUtils.areEqual(action, "com.eldevex.android.notificationMissedCall")) {
			PreferenceStore.resetMissedCallNotification(_context);
		}

		if (StringUtils.areEqual(action, "com.eldevex.android.notificationDeletedIntent")) {
			AnalyticsTracker.trackNotificationEvent("dismissed", "blocked");
			NotificationCleaner.clear();
		}
		else if (StringUtils.areEqual(action, "com.eldevex.android.notificationMissedCall")) {
			AnalyticsTracker.trackNotificationEvent("opened", "missed");
			String number = _intent.getStringExtra("notificationMissedCallNumber");
			MissedCallHelper.reset();
			// With no number there is nothing to look up, so the activity opens on the full
			// log-entries route instead.
			if (StringUtils.isBlank(number)) {
				AppLogger.logWarning("NotificationReceiver#handleMissedCallNotification", "No number.", _context);
				EulaActivity.startWithNotification(_context, "route://#/logEntries/all");
				return;
			}
			// quotes are doubled so the number stays inside the SQL string literal
			DatabaseHelper.getInstance().execute(_context, "INSERT INTO launchRoute (route) VALUES ('callDetails|phone:"
					+ String.valueOf(number).replace("'", "''") + "')");
			Intent EULAActivity = new Intent(_context, EulaActivity.class);
			EULAActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(EULAActivity);
		}
		else if (StringUtils.areEqual(action, "com.eldevex.android.notificationMissedCallDismissed")) {
			AnalyticsTracker.trackNotificationEvent("dismissed", "missed");
			_intent.getStringExtra("notificationMissedCallNumber");
			// This branch is the only one that cancels a notification directly, using id 2.
			NotificationHelper.cancelNotification(2, null, _context);
			return;
		}
		else if (StringUtils.areEqual(action, "com.eldevex.android.notificationXtifyDismissedIntent")) {
			AnalyticsTracker.trackNotificationEvent("dismissed", "campaign");
			try {
				// The beacon carries the batch id extra and the application-wide JavaScript
				// interface; any failure is logged so the broadcast still completes.
				BeaconSender.sendDismissedBeacon(_intent.getStringExtra("xtifyBatchId"), _context,
						((EldeVexApplication) EldeVexApplication.getAppContext()).getJavaScriptInterface());
			}
			catch(Exception e) {
				AppLogger.logException("NotificationReceiver#onReceive", "while trying to send notification dismissed beacon", e, _context);
				e.printStackTrace();
			}
		}
		else {
			AppLogger.logWarning("NotificationReceiver#onReceive", "Unknown action: " + action, _context);
		}
	}
}
