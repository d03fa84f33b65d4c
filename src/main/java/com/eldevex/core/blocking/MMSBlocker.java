/*
 * Decides whether an incoming MMS push should be blocked for its sender. A broadcast whose action
 * is not WAP_PUSH_RECEIVED first goes through WapPushDecoder. The byte payload in the data extra
 * is then parsed as a PDU, and for message type 130 the sender is run through the application's
 * EventHandler. A blocked message has its broadcast aborted and is reported to JavaScript, and
 * every evaluated sender is recorded with DebugModeChecker.
 */
package com.eldevex.core.blocking;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.common.sdk.org.metova.android.mms.pdu.PduAddress;
import com.eldevex.common.sdk.org.metova.android.mms.pdu.PduMessage;
import com.eldevex.common.sdk.org.metova.android.mms.pdu.PduParser;
import com.eldevex.common.sdk.org.metova.base.util.text.StringUtils;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.util.DebugModeChecker;
import com.eldevex.core.util.EventHandler;
import com.eldevex.core.util.PhoneNumber;

import java.util.HashMap;

/**
 * <p>
 * Handler for MMS messages.
 * Depending on the user settings, the MMS can be blocked or it may be allowed
 * to pass through.
 * </p>
 */
public class MMSBlocker
extends BroadcastReceiver
{
    @Override
    public void onReceive (Context context, Intent intent)
    {
        PduParser parser = new PduParser();
        PduMessage pdu;
        boolean shouldBlock = false;
        HashMap<String, String> attr;
        byte[] data;
        boolean orderedBroadcast = false;

        // orderedBroadcast is set for any other action even when decoding returns null; in that
        // case the null check below ends the method with nothing done.
        if (!intent.getAction()
                .equals("android.provider.Telephony.WAP_PUSH_RECEIVED"))
        {
            intent = WapPushDecoder.decode(intent, context);
            orderedBroadcast = true;
        }

        if (intent != null)
        {
            data = intent.getByteArrayExtra("data");
            try
            {
                pdu = parser.parse(data);
            }
            catch (Exception e)
            {
                AppLogger.logException("MMSBlocker#onReceive",
                        "While parsing headers for WAP PUSH",
                        e,
                        context);
                // A parse exception ends the receiver with nothing evaluated or recorded and the
                // broadcast result left unchanged.
                return;
            }
            if (pdu == null)
            {
                AppLogger.error("MMSBlocker#onReceive",
                        "Couldn't parse headers for WAP PUSH.",
                        context);
            }
            else if (pdu.getMessageType() == 130)
            {
                // A PDU without a sender address is left alone, with no evaluation and no debug
                // record.
                PduAddress address = pdu.getFrom();
                if (address != null)
                {
                    String destination = address.getString();
                    PhoneNumber fromNumber = new PhoneNumber(destination);
                    //Need to run through EventHandler
                    attr = ((EldeVexApplication) context.getApplicationContext()).getEventHandler().evaluate(fromNumber,
                            false,
                            context);
                    // Only the exact string "true" under shouldBlock counts as a block; a missing
                    // key or any other value lets the message through.
                    shouldBlock = StringUtils
                            .isEqual("true",
                                    attr.get("shouldBlock"));
                    if (shouldBlock)
                    {
                        AppLogger.debug("MMSBlocker#onReceive",
                                "should block number",
                                context);
                        if (orderedBroadcast)
                        {
                            // A decoded broadcast gets result code 0 here, in contrast to the
                            // RESULT_OK set when the message is allowed.
                            setResultCode(0);
                        }
                        // Aborting stops lower-priority receivers of the ordered broadcast. The
                        // block is then reported to JavaScript with type "sms", the sender's
                        // number, the reason from the EventHandler result and
                        // EventHandler.occurrenceType as a string.
                        abortBroadcast();
                        //Call back into JS
                        ((EldeVexApplication) context.getApplicationContext())
                            .getJavaScriptInterface()
                            .callBackNewOccurenceBlocked("sms",
                                    fromNumber.getNumber(),
                                    attr.get("reason"),
                                    "" + EventHandler.occurrenceType);
                    }
                    else if (orderedBroadcast)
                    {
                        AppLogger.debug("MMSBlocker#onReceive",
                                "should NOT block number",
                                context);
                        setResultCode(Activity.RESULT_OK);
                    }
                    else
                    {
                        AppLogger.debug("MMSBlocker#onReceive",
                                "should NOT block number",
                                context);
                    }
                    // Runs for both outcomes and is stamped with the current wall-clock time.
                    DebugModeChecker
                            .recordEvent(fromNumber.getNumber(),
                                    "sms",
                                    System.currentTimeMillis(),
                                    context); 
                }
            }
        }
    }
}
