/*
 * Turns two RCS query-result broadcasts into JavaScript callbacks. For the blocked-status action
 * it reads the msisdn and isblocked extras, wraps them in a one-element result array and passes
 * samsungGetBlockedStatusCB('<escaped JSON>'); to the JavaScriptInterface. For the blocked-list
 * action it hands the blocked_list strings to CallbackHelper.returnBlockedList. Any other action
 * is ignored, and exceptions from either branch are logged by the outer catch.
 */
package com.eldevex.core.blocking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.util.CallbackHelper;
import com.eldevex.core.service.json.JsonSerializer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Handler for getBlockedStatus and getAllBlockedList operations.
 * </p>
 */
public class SamsungBlockedListReceiver
extends BroadcastReceiver
{
    @Override
    public void onReceive (Context context, Intent intent)
    {
        AppLogger.debug("SamsungBlockedListReceiver#onReceive",
                "received intent", context);
        String action = intent.getAction();
        try
        {
            if ("com.gsma.services.rcs.action.QUERY_ISBLOCKED_STATUS"
                    .equals(action))
            {
                AppLogger.debug("SamsungBlockedListReceiver#onReceive",
                        "action = com.gsma.services.rcs.action.QUERY_ISBLOCKED_STATUS",
                        context);
                String msisdn = "";
            
                // msisdn is read only when both msisdn and isblocked are present; otherwise it
                // stays empty and the callback still fires with msisdn "".
                if (intent.hasExtra("msisdn")
                        && intent.hasExtra("isblocked"))
                {
                    Bundle b = intent.getExtras();
                    msisdn = b.getString("msisdn");
                    AppLogger.debug("SamsungBlockedListReceiver#onReceive",
                            "msisdn : " + msisdn, context);
                }
                else
                {
                    AppLogger.debug("SamsungBlockedListReceiver#onReceive",
                            "'MSISDN' is missing from bundle", context);
                }
            
                // isBlocked defaults to false when the extra is absent, so a reply without
                // isblocked is passed on as not blocked.
                boolean isBlocked = false;
                if (intent.hasExtra("isblocked"))
                {
                    Bundle b = intent.getExtras();
                    isBlocked = b.getBoolean("isblocked");
                    AppLogger.debug("SamsungBlockedListReceiver#onReceive",
                            "isBlocked : " + isBlocked, context);
                }
                else
                {
                    AppLogger.debug("SamsungBlockedListReceiver#onReceive",
                            "'isblocked' is missing from bundle", context);
                }
            
                // Construct the JSON to pass to callbackNativeCB
                JavaScriptInterface jsi =
                    ((EldeVexApplication) context.getApplicationContext())
                        .getJavaScriptInterface();
                // The result looks like {"result":[{"msisdn":"123","isblocked":true}]}. On a JSON
                // error the object gets an error entry through CallbackHelper.putError and is
                // still sent.
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try
                {
                    JSONObject json = new JSONObject();
                    json.put("msisdn", msisdn);
                    json.put("isblocked", isBlocked);
                    jsonArray.put(json);
                    jsonObject.put("result", jsonArray);
                }
                catch (Exception e)
                {
                    AppLogger.debug("SamsungBlockingUtil#returnIsBlockedStatus",
                            "JSON exception while adding values to object",
                            context);
                    e.printStackTrace();
                    CallbackHelper.putError(jsonObject, e);
                }
                AppLogger.debug("SamsungBlockingUtil#returnIsBlockedStatus",
                        "sending callback " + jsonObject.toString(), context);
        
                StringBuilder sb = new StringBuilder();
                sb.append("samsungGetBlockedStatusCB('");
                // The JSON is escaped by JsonSerializer before it is placed inside the
                // single-quoted callback argument.
                sb.append(JsonSerializer.toEscapedString(jsonObject));
                sb.append("');");
                // If the application has no JavaScriptInterface, this call throws, the outer catch
                // logs it, and nothing reaches JavaScript.
                jsi.callbackNativeCB(sb.toString());
        
            } // End action == com.gsma.services.rcs.action.QUERY_ISBLOCKED_STATUS

            // Check if the intent action is getAllBlockedContact
            else if ("com.gsma.services.rcs.action.QUERY_BLOCKED_LIST_STATUS"
                    .equals(action))
            {
                AppLogger.debug("SamsungBlockedListReceiver#onReceive",
                        "action = " +
                            "com.gsma.services.rcs.action.QUERY_BLOCKED_LIST_STATUS",
                            context);
            
                // Starts as an empty list, so returnBlockedList still runs with no entries when
                // blocked_list is absent.
                ArrayList<String> blocked = new ArrayList<String>();
                if (intent.hasExtra("blocked_list"))
                {
                    Bundle b = intent.getExtras();
                    // The list from the bundle replaces the empty default, and each entry is
                    // logged before it is returned.
                    blocked =  b.getStringArrayList("blocked_list");
                    for (String item : blocked)
                    {
                        AppLogger.debug("SamsungBlockedListReceiver#onReceive",
                                "blocked : " + item, context);
                    }
                }
                else
                {
                    AppLogger.debug("SamsungBlockedListReceiver#onReceive",
                            "blocked_list is missing from bundle", context);
                }
                CallbackHelper.returnBlockedList(blocked, context);
            } // End action == com.gsma.services.rcs.action.QUERY_BLOCKED_LIST_STATUS

        }
        catch (Exception e)
        {
            // Catches failures from both branches, so the broadcast ends without a callback for
            // the branch that failed.
            AppLogger.logException("SamsungBlockedListReceiver#onReceive",
                    "Exception thrown while reading from intent",
                    e,
                    context);
        }
    }
}
