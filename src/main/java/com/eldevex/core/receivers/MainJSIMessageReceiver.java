/*
 * Takes JavaScript text delivered by a transfer broadcast and runs it in the main ConnectedWebView
 * by prefixing it with "javascript:" and handing it to that view's JavaScript interface. If the
 * message, the view or the interface is missing, a warning is logged and the message is dropped.
 */
package com.eldevex.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.common.sdk.org.metova.core.util.text.StringUtils;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.ui.ConnectedWebView;

public class MainJSIMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context _context, Intent _intent) {
		if(_intent != null && _intent.getAction().equals("com.eldevex.android.jsiTransfer") ) {
			String _messageString = _intent.getStringExtra("com.eldevex.android.jsiTransferedMessage");
			if(StringUtils.isEmpty(_messageString)) {
				AppLogger.logWarning("MainJSIMessageReceiver#onReceive", "Message null", _context);
			}
			else {
				// The main view is looked up using the name of PageType.Main as its identifier, so
				// delivery works only while a view is registered under that name.
				ConnectedWebView _cwv = ConnectedWebView.getFromIdentifier(ConnectedWebView.PageType.Main.name()); 
				if(_cwv != null) {
					JavaScriptInterface _jsi = _cwv.getJavaScriptInterface();
				
					if(_jsi != null) {
						_jsi.callbackRaw("javascript:" + _messageString);
					} else {
						AppLogger.logWarning("MainJSIMessageReceiver#onReceive", "JSI null", _context);
					}
				} else {
					AppLogger.logWarning("MainJSIMessageReceiver#onReceive", "WV Null", _context);
				}
			}
		}
	}

}
