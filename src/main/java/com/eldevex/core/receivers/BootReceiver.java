package com.eldevex.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.core.alarms.UXPerpetualAlarm;

/**
 * <p>Receives system broadcast that the device has been restarted.  All we do is reset the perpetual UX alarms.</p>
 */
public class BootReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(final Context context, Intent intent) {
		// The reset runs on its own thread so onReceive returns at once; any failure is only
		// logged, never rethrown to the caller.
		new Thread(new Runnable() {

			@Override
			public final void run() {
				try {
					UXPerpetualAlarm.resetAlarms(context);
				}
				catch (Exception e) {
					AppLogger.logException("BootReceiver#onReceive()", "resetting UX alarm(s)", e, context);				
					e.printStackTrace();
				}
			}
		}).start();
	}
}
