package com.eldevex.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.core.helpers.EventLogger;
import com.eldevex.core.service.preference.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This receiver gets the referral params passed to it via the Intent extra.  There are 
 * many ways to get this information into an app; this is a very simple implemention that
 * determines if the referral params came through Google Play to get the app.
 *
 */
public class ReferralReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
    	// Touching the extras forces the Bundle to unparcel. If that throws, the broadcast is
    	// logged and dropped instead of crashing the app.
    	try
    	{
    		Bundle extras = intent.getExtras();
    		if (extras != null)
    		{
    			extras.containsKey(null); // this causes a crash against our private serializable subclass in the event that it is added as an Intent extra - this should NEVER be done
    		}
    	}
    	catch (Exception e)
    	{
    		AppLogger.logError("ReferralReceiver#onReceive", "Sending private serializable subclass as an Intent extra has probably crashed app", context);				
    		e.printStackTrace();
    		return;
    	}

        JSONObject params = new JSONObject();
        String referrer = intent.getStringExtra("referrer");
        // Only the Play install-referrer action with a non-empty referrer is handled; any other
        // intent is logged as an error.
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER") && referrer != null && referrer.length() != 0) {
        	// record event that indicates that app was installed via referrer
        	try
        	{
        		AppLogger.logInfo("ReferralReceiver#onReceive", "Referrer URL: "+referrer, context);
        		// A malformed percent escape throws IllegalArgumentException. Either decode
        		// failure ends handling, so no params are saved.
        		referrer = URLDecoder.decode(referrer, "UTF-8");
        		if (referrer != null && referrer.length() > 0) {
        			EventLogger.recordEvent("34|"+referrer, null, context);
        		}
        	}
        	catch (UnsupportedEncodingException e)
        	{
        		AppLogger.logError("ReferralReceiver#onReceive", "UnsupportedEncodingException error while removing possible encoding from ----> "+referrer, context);				
        		e.printStackTrace();
        		return;
        	}
        	catch (IllegalArgumentException e)
        	{
        		AppLogger.logError("ReferralReceiver#onReceive", "IllegalArgumentException error while removing possible encoding from ----> "+referrer, context);
        		e.printStackTrace();
        		return;
        	}
        	
            // record referrer values in JSON in shared prefs
            try
            {
                // split the param value pairs apart to be stored in JSON
                for (String temp : referrer.split("&"))
                {
                    // split drops trailing empty strings, so "a=" gives one element and is
                    // skipped. Extra '=' truncates the value: "a=b=c" stores a as "b". For a
                    // repeated key the last value wins.
                    String[] vals = temp.split("=");
                    if (vals.length < 2) continue;
                    // vals[0] is e.g. "referrer", or "exp_id"
                    // vals[1] is the actual data, e.g. what you put in the referrer url
                    params.put(vals[0], vals[1]);
                }
            }
            catch (JSONException e)
            {
        		AppLogger.logError("ReferralReceiver#onReceive", "JSONException error while parsing & adding referrer values to JSON", context);
                e.printStackTrace();  
                return;
            }
            // save this JSON string to shared prefs
            PreferenceStore.setReferrerParams("" +params, context);
        }
        else { // intent did not match our desired action
        	AppLogger.logError("ReferralReceiver#onReceive", "This does not appear to be the correct intent due to bad action or intent extra", context);
        }
    }
}
