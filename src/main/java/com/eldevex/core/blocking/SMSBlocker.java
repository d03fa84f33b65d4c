/*
 * Decides whether an incoming SMS should be blocked for its sender. A broadcast with any action
 * other than SMS_RECEIVED goes through WapPushDecoder first. The originating address of the first
 * PDU is run through the application's EventHandler. A positive result aborts the broadcast, a
 * negative one on a decoded broadcast sets RESULT_OK, and every message that reaches evaluation is
 * recorded with DebugModeChecker.
 */
package com.eldevex.core.blocking;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.common.sdk.org.metova.base.util.text.StringUtils;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.util.DebugModeChecker;
import com.eldevex.core.util.EventHandler;
import com.eldevex.core.util.PhoneNumber;

import java.util.HashMap;

/**
 * <p>
 * Handler for SMS messages.
 * Depending on the user settings, the SMS can be blocked
 * or it may be allowed to pass through.
 * </p>
 */
public class SMSBlocker
extends BroadcastReceiver
{
    @Override
    public void onReceive (Context context, Intent intent)
    {
        HashMap<String, String> attr;
        boolean shouldBlock;
        boolean orderedBroadcast = false;

        if (!intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
        {
            intent = WapPushDecoder.decode(intent, context);
            if (intent != null)
            {
                // Unlike MMSBlocker, orderedBroadcast is set only when decoding succeeds; a null
                // result skips everything below.
                orderedBroadcast = true;
            }
        }

        if (intent != null)
        {
            // The address stays empty when there are no extras or no pdus array, and that empty
            // PhoneNumber is still evaluated and recorded.
            String address = "";

            if (intent.getExtras() != null)
            {
                Bundle bundle = intent.getExtras();
                //Retrieve the first SMS Message
                Object[] pdus;
                SmsMessage message = null;
                if (bundle != null && (pdus = (Object[]) bundle.get("pdus")) != null)
                {
                    // Only pdus[0] is read, so a multipart message is judged by the originating
                    // address of its first part.
                    message = SmsMessage.createFromPdu((byte[]) pdus[0]);
                }
                if (message != null)
                {
                    message.getDisplayMessageBody();
                    address = message.getDisplayOriginatingAddress();
                }
            }
            // Need to run through EventHandler
            PhoneNumber fromNumber = new PhoneNumber(address);
            attr = ((EldeVexApplication) context.getApplicationContext())
                    .getEventHandler()
                    .evaluate(fromNumber,
                            false,
                            context);
            // Only the exact string "true" under shouldBlock blocks; a missing key lets the
            // message through.
            shouldBlock = StringUtils
                    .isEqual("true",
                            attr.get("shouldBlock"));
            if (shouldBlock)
            {
                AppLogger.debug("SMSBlocker#onReceive",
                        "should block number",
                        context);
                if (orderedBroadcast)
                {
                    // A decoded broadcast gets result code 0 here, against RESULT_OK in the
                    // allowed branch.
                    setResultCode(0);
                }
                abortBroadcast();
                // Notification of blocked SMS, only before Android 4.4
                if (Build.VERSION.SDK_INT < 19)
                {
                    ((EldeVexApplication) context.getApplicationContext())
                        .getJavaScriptInterface()
                        .callBackNewOccurenceBlocked("sms",
                                fromNumber.getNumber(),
                                attr.get("reason"),
                                "" + EventHandler.occurrenceType);
                }
            }
            else
            {
                if (orderedBroadcast)
                {
                    AppLogger.debug("SMSBlocker#onReceive",
                            "should NOT block number",
                            context);
                    setResultCode(Activity.RESULT_OK);
                }
                else
                {
                    AppLogger.debug("SMSBlocker#onReceive",
                            "should NOT block number",
                            context);
                }
            }
            // Recorded under the "sms" type with the current time, whether or not the message was
            // blocked.
            DebugModeChecker
            .recordEvent(fromNumber.getNumber(),
                    "sms",
                    System.currentTimeMillis(),
                    context);
        }
    }
}
