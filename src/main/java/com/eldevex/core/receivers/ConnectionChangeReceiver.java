/*
 * Mirrors device connectivity into the main WebView: on each connectivity broadcast it decides
 * whether any connection exists and passes that to the WebView reached through the application's
 * JavaScript interface.
 */
package com.eldevex.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.eldevex.common.sdk.org.metova.core.util.text.StringUtils;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.service.ConfigFetcher;

public class ConnectionChangeReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context _context, Intent _intent) {
		// The network counts as available when ConfigFetcher returns a non-empty connection type;
		// a null or empty type marks it offline.
		boolean result = !StringUtils.isEmpty(ConfigFetcher.getConnectionType(_context));

		EldeVexApplication _pssa = (EldeVexApplication) _context.getApplicationContext();
		
		if( _pssa != null) {
			JavaScriptInterface _jsi = _pssa.getJavaScriptInterface();
			
			if(_jsi != null) {
				WebView _mainWV = _jsi.getParentWebView();
				if(_mainWV != null) {
					_mainWV.setNetworkAvailable(result);
				}
			}
		}
	}
}
