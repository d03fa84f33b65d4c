/*
 * Forwards log entries received by broadcast to the JavaScript interface, but only while the
 * interface exists and log forwarding is enabled in preferences.
 */
package com.eldevex.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.service.preference.PreferenceStore;

public class LogReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		EldeVexApplication application = (EldeVexApplication) context.getApplicationContext();

		JavaScriptInterface _jsi = application.getJavaScriptInterface();
		if(_jsi != null && PreferenceStore.isLogForwardingEnabled(context)) {
			// Any missing extra is passed on as null, and the keys must match exactly those the
			// sending side uses.
			_jsi.nativeMessageLoggedCB( intent.getStringExtra("logServerity"),
									  intent.getStringExtra("logTag"),
									  intent.getStringExtra("logMessage"));
		}
	}
}
