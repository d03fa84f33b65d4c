/*
 * Checks the sender of an incoming RCS message against the application's EventHandler and logs
 * whether it would be blocked. The broadcast is never aborted and no result code is set.
 */
package com.eldevex.core.blocking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.common.sdk.org.metova.base.util.text.StringUtils;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.util.PhoneNumber;

import java.util.HashMap;

/**
 * <p>
 * Handler for RCS messages.
 * Checks whether the sender of the RCS message should be blocked
 * and logs the result.
 * </p>
 */
public class RCSBlocker
extends BroadcastReceiver
{
    @Override
    public void onReceive (Context context, Intent intent)
    {
        AppLogger.debug("RCSBlocker#onReceive",
                "entering onReceive",
                context);
        // The sender comes from the from extra; getExtras() returns null when the intent has no
        // extras, and this line would then throw.
        String from = intent.getExtras().getString("from");
        PhoneNumber phoneNumber = new PhoneNumber(from);
        HashMap<String, String> attr =
                ((EldeVexApplication) context.getApplicationContext())
                    .getEventHandler()
                    .evaluate(phoneNumber, false, context);
        // Only the exact string "true" under shouldBlock counts as a block, and the outcome only
        // changes the log message.
        boolean shouldBlock = StringUtils
                .isEqual("true",
                        attr.get("shouldBlock"));
        if (shouldBlock)
        {
            AppLogger.debug("RCSBlocker#onReceive",
                    "should block " + from,
                    context);
        }
        else
        {
            AppLogger.debug("RCSBlocker#onReceive",
                    "should NOT block " + from,
                    context);
        }
    }
}
