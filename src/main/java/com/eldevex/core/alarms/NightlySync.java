package com.eldevex.core.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.util.EulaContent;
import com.eldevex.core.javascript.JavaScriptService;
import com.eldevex.core.service.database.DatabaseHelper;
import com.eldevex.core.service.json.JsonSerializer;
import com.eldevex.core.service.preference.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Handler for nightly resync alarms.
 * </p>
 */
public class NightlySync extends BroadcastReceiver
{
    /**
     * Request code of the pending intent used for this alarm.
     */
    private static int alarmRequestCode = 348279;

    /**
     * Short interval used when the sync fails or was just performed.
     */
    public static long retryIntervalMillis = 3*60*60*1000;

    /**
     * Length of time between scheduled syncs.
     */
    public static long dailyIntervalMillis = 24*60*60*1000;

    /**
     * Runs on every alarm firing and always reschedules in the finally block, so the chain of
     * alarms continues after a skipped, started or failed sync.
     */
    @Override
    public void onReceive (Context context, Intent intent)
    {
        // NOW is read once so the elapsed-time check and the next alarm time use the same instant.
        final long NOW = System.currentTimeMillis();
        boolean isEnoughTimeElapsed;
        boolean shouldResetSettings;
        // Stays at the daily interval unless a sync is started or an exception occurs, either of
        // which shortens it to the retry interval.
        long interval = dailyIntervalMillis;

        try
        {
            // At least one hour since the last sync
            isEnoughTimeElapsed = NOW >
                PreferenceStore.getLastSyncTime(context)
                + 3600000L;

            // A sync needs both the enabled setting and more than 3600000 ms since the last sync,
            // e.g. a last sync at 1,000,000 needs NOW above 4,600,000.
            shouldResetSettings = (PreferenceStore.isNightlySyncEnabled(context)
                    && isEnoughTimeElapsed);

            // syncWithJavaScript runs only when shouldResetSettings is true; a false return keeps
            // the daily interval.
            if (shouldResetSettings && syncWithJavaScript(context))
            {
                interval = retryIntervalMillis;
            }
        }
        catch (Exception e)
        {
            AppLogger.error("NightlySync#onReceive",
                    "Error receiving nighlty sync and resetting: " +
            "setting partial interval retry",
            context);
            // Any exception, including a JSONException thrown out of syncWithJavaScript, falls
            // back to the 3-hour retry.
            interval = retryIntervalMillis;
        }
        finally
        {
            // With the daily interval the next alarm is NOW plus 86,400,000 ms, 24 hours later.
            long timeToInvoke = NOW + interval;
            scheduleAlarm(context, timeToInvoke);
        }
    }

    /**
     * Perform a resync by invoking JavaScript code.
     *
     * @param context Context of the referencing Activity or Service.
     *
     * @return true if the resync was started, false otherwise
     * @throws JSONException if the JSONObject couldn't be created
     */
    private static boolean syncWithJavaScript (Context context)
    throws JSONException
    {
        try
        {
            // Either queue the resync and start the service, or hand a nightlyResync event
            // straight to the JavaScript interface.
            if (EulaContent.exists())
            {
                AppLogger.info("NightlySync#syncWithJavaScript", "exists!",
                        context);
                queueNightlyResync(context, true);
            }
            else
            {
                AppLogger.warn("NightlySync#syncWithJavaScript",
                        "Doesn't exist...",
                        context);
                JavaScriptInterface jsi =
                    ((EldeVexApplication) context.getApplicationContext())
                        .getJavaScriptInterface();
                // With no interface nothing is started and the last sync time is left unchanged.
                if (jsi == null)
                {
                    return (false);
                }


                JSONObject json = new JSONObject();
                json.put("eventType", "nightlyResync");
                json.put("eventData", "");
                jsi.callBackScheduledEventArrived(json);
            }
            // Written only after one path completes; this is the time the one-hour check in
            // onReceive compares against.
            PreferenceStore.setLastSyncTime(Long.toString(System
                    .currentTimeMillis()), context);
            return (true);
        }
        catch (Exception e)
        {
            AppLogger.logException("NightlySync#syncWithJavaScript",
                    "Trying to sync with JavaScript",
                    e,
                    context);
        }
        // Exceptions raised inside the try are logged and turned into false rather than rethrown.
        return (false); // It's an error
    }

    /**
     * Queue a nightly resync in the database and start the JavaScript service.
     *
     * @param isNightlyResync whether or not this sync is tagged as the
     * nightly resync
     * @throws JSONException if the JSONObject can't be established
     * @param context Application's context
     */
    public static void queueNightlyResync (Context context,
                                           boolean isNightlyResync)
    throws JSONException
    {
        JSONObject options = new JSONObject();
        // Every queued entry carries queue=1; nightlyResync=1 is added only when requested.
        options.put("queue", 1);
        // If this sync was scheduled as a nightly resync, tag it as one.
        if (isNightlyResync)
        {
            options.put("nightlyResync", 1);
        }
        // The options JSON is escaped because it is embedded in single quotes inside the SQL text.
        String query = "INSERT into queue " +
        "(execution, options, callBack, dependency) " +
        "Values ('com.eldevex.nightlyResync.process', " +
        "'" + JsonSerializer.toEscapedString(options) + "', " +
        "'', '');";
        // The row is inserted before the service is started, so the entry is already queued when
        // timerFiredCB() runs.
        DatabaseHelper.getInstance().execute(context, query);
        Intent intent =
            new Intent(context.getApplicationContext(), JavaScriptService.class);
        intent.putExtra("initialCallback", "timerFiredCB();");
        context.startService(intent);
    }

    /**
     * Schedule an alarm to occur at the specified time.
     *
     * @param context Context of the referencing Activity or Service.
     * @param timeToInvoke Time (in milliseconds) for this alarm to occur.
     */
    public static void scheduleAlarm (Context context, long timeToInvoke)
    {
        // The same intent and fixed request code make getBroadcast return the same PendingIntent,
        // so cancel removes any earlier nightly alarm and only one stays pending.
        Intent intent = new Intent(context, NightlySync.class);
        PendingIntent pendingIntent =
            PendingIntent.getBroadcast(context,
                    alarmRequestCode,
                    intent,
                    0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        // RTC_WAKEUP takes wall-clock milliseconds, matching System.currentTimeMillis(), and wakes
        // the device; this is a one-shot alarm renewed by onReceive.
        am.set(AlarmManager.RTC_WAKEUP, timeToInvoke, pendingIntent);
        // Keep track of when we last scheduled
        PreferenceStore.setNextSyncTime(Long.toString(timeToInvoke),
                context);
    }
}
