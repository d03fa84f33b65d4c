/*
 * Keeps one alarm per transaction ID and turns each firing into a JavaScript event.
 * scheduleTransactionAlarm registers the alarm under a request code made from the ID's digits,
 * cancelling any earlier alarm with that code first. restoreTransactionAlarms replays the JSON
 * list kept in PreferenceStore through scheduleTransactionAlarm, and cancelTransactionAlarm
 * cancels an alarm and rewrites that list without the ID; scheduling itself does not add to the
 * stored list. When an alarm fires, onReceive reads the tranId extra and calls into the
 * application's JavaScriptInterface.
 */
package com.eldevex.core.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.common.sdk.org.metova.base.util.text.StringUtils;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.util.DateParser;
import com.eldevex.core.service.preference.PreferenceStore;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Handler for scheduled transaction alarms.
 * </p>
 */
public class UXPerpetualAlarm extends BroadcastReceiver
{
    @Override
    public void onReceive (Context context, Intent intent)
    {
        try
        {
            // The tranId extra is set by scheduleTransactionAlarm; the frequency and startDate
            // extras it also sets are not read here.
            String tranId = intent.getStringExtra("tranId");
            JSONObject json = new JSONObject();
            json.put("eventType", "customEvent");
            json.put("eventId", tranId);
            json.put("eventData", "");
            // This one ID is sent to the timerFiredCB() service callback instead of a customEvent,
            // so the JSON built above is only used in the else branch.
            if (tranId.equals("18559726"))
            {
                ((EldeVexApplication) context.getApplicationContext())
                    .getJavaScriptInterface()
                    .callbackToJavaScriptService("timerFiredCB();");
            }
            else
            {
                ((EldeVexApplication) context.getApplicationContext())
                    .getJavaScriptInterface()
                    .callBackScheduledEventArrived(json);
            }

        }
        catch (Exception e)
        {
            // Any exception from the dispatch is logged and swallowed rather than rethrown.
            AppLogger.error("UXPerpetualAlarm#onReceive",
                    "Error receiving schduled alarm",
                    context);
            e.printStackTrace();
        }
    }

    /**
     * schedule an alarm for a transaction.
     *
     * @param tranId ID used to keep track of active transactions
     * @param frequency in milliseconds
     * @param startTime time in milliseconds at which the alarm first fires
     * @param context Application's context
     */
    public static void scheduleTransactionAlarm (String tranId,
                                                 long frequency,
                                                 long startTime,
                                                 Context context)
    throws JSONException
    {
        Intent intent = new Intent(context, UXPerpetualAlarm.class);
        PendingIntent pendingIntent;
        intent.putExtra("tranId", tranId);
        intent.putExtra("frequency", frequency);
        intent.putExtra("startDate", startTime);
        // Integer.parseInt throws NumberFormatException, which reaches the caller, if
        // StringUtils.digitsOnly(tranId) is not a valid int. PendingIntent matching ignores
        // extras, so the request code is what keeps alarms of different transactions apart.
        pendingIntent =
            PendingIntent.getBroadcast(context,
                    Integer.parseInt(StringUtils.digitsOnly(tranId)),
                    intent,
                    0);
        AlarmManager am =
            (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first means that rescheduling an ID replaces its alarm instead of adding a
        // second one.
        am.cancel(pendingIntent);
        if (StringUtils.isEqual(tranId, "18559726"))
        {
            am.set(AlarmManager.RTC_WAKEUP,
                    startTime,
                    pendingIntent);
        }
        else
        {
            // Repeats every frequency milliseconds from startTime: with startTime T and frequency
            // 3600000 it fires at T, T+1h, T+2h and so on, while the special ID above fires only
            // once.
            am.setRepeating(AlarmManager.RTC_WAKEUP,
                    startTime,
                    frequency,
                    pendingIntent);
        }

    }

    /**
     * restore active transaction alarms.
     *
     * @param context Application's context
     */
    public static void restoreTransactionAlarms (Context context)
        throws JSONException, ParseException
    {
        String transactionJson = PreferenceStore.getTransactionAlarms(context);
        if (!StringUtils.isBlank(transactionJson))
        {
            JSONArray transactionArray = new JSONArray(transactionJson);
            for (int i = 0; i < transactionArray.length(); i++)
            {
                // Each element needs tranId, startDate and frequency keys; a missing key makes
                // org.json throw JSONException, which ends the loop, so later entries are not
                // restored.
                JSONObject transaction = transactionArray.getJSONObject(i);
                String tranId = transaction.getString("tranId");
                String startDate = transaction.getString("startDate");
                long frequency = transaction.getLong("frequency");
                scheduleTransactionAlarm(tranId,
                        frequency,
                        DateParser.parse(startDate),
                        context);
            }
        }
        
    }

    /**
     * remove the active transaction alarm.
     *
     * @param tranId ID of the transaction of which alarm needs to be removed
     * @param context Application's context
     */
    public static void cancelTransactionAlarm (String tranId,
                                               Context context)
    throws JSONException
    {
        String transactionJson = PreferenceStore.getTransactionAlarms(context);
        Intent intent = new Intent(context, UXPerpetualAlarm.class);
        // The intent carries no extras but still matches the one built in
        // scheduleTransactionAlarm, because matching uses the target class and request code and
        // ignores extras.
        PendingIntent pendingIntent=
            PendingIntent.getBroadcast(context,
                    Integer.parseInt(StringUtils.digitsOnly(tranId)),
                    intent,
                    0);
        AlarmManager am =
            (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        if (!StringUtils.isBlank(transactionJson))
        {
            JSONArray exisiting = new JSONArray(transactionJson);
            JSONArray outputArray = new JSONArray();

            // Every entry whose tranId equals the given one is dropped, duplicates included:
            // [{tranId:7},{tranId:9}] cancelled with 7 is saved as [{tranId:9}]. A blank stored
            // value is left as it is.
            for (int i = 0; i < exisiting.length(); i++)
            {
                JSONObject transaction = exisiting.getJSONObject(i);
                if (!StringUtils.isEqual(tranId, transaction.getString("tranId")))
                {
                    outputArray.put(transaction);
                }
            }

            PreferenceStore.setTransactionAlarms(outputArray.toString(),
                    context);
        }
    }
}
