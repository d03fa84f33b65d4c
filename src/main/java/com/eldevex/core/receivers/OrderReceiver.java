/*
 * Passes the current-order JSON carried by a broadcast to the application's JavaScript interface
 * callback; if no interface is registered the broadcast is ignored.
 */
package com.eldevex.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.EldeVexApplication;

public class OrderReceiver extends BroadcastReceiver
{
		@Override
		public void onReceive(Context ctx, Intent intent)
		{
			EldeVexApplication application = (EldeVexApplication) ctx.getApplicationContext();

			JavaScriptInterface _jsi = application.getJavaScriptInterface();
			if(_jsi != null) {
				_jsi.getCurrentOrderCB(intent.getStringExtra("orderJSONString"));
			}
		}
}
