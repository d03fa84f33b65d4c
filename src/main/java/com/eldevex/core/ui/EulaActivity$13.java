/*
 * A WebChromeClient for EulaActivity's web view. It forwards page console messages to the Android
 * log, filtered by AppLogger's level, and ignores requests to show custom full-screen views. When
 * the page closes its window, it clears the dialog web view held by the activity's
 * JavaScriptInterface.
 */
package com.eldevex.core.ui;

import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.core.JavaScriptInterface;

/**
 * We use this so we can get web console messages. This
 * class is used to implement the following methods:
 * onCloseWindow, onConsoleMessage
 */
final class EulaActivity$13 extends WebChromeClient {
    final EulaActivity eulaActivity;

    EulaActivity$13(EulaActivity eulaActivity) {
        this.eulaActivity = eulaActivity;
    }
    
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
        // Thresholds: debug needs a level of 1 or less, other messages 2 or less, warnings 3 or
        // less, errors 4 or less; for example, level 3 logs only warnings and errors.
        int minmuimLevel = AppLogger.getLogLevel();
        if (messageLevel == ConsoleMessage.MessageLevel.DEBUG) {
            if (minmuimLevel <= 1) {
                Log.d("WebView#consoleMessage", consoleMessage.message() + " -- On line --> " + consoleMessage.lineNumber() + " of source ID -->" + consoleMessage.sourceId());
            }
        }
        else if (messageLevel == ConsoleMessage.MessageLevel.ERROR) {
            if (minmuimLevel <= 4) {
                Log.e("WebView#consoleMessage", consoleMessage.message() + " -- On line --> " + consoleMessage.lineNumber() + " of source ID -->" + consoleMessage.sourceId());
            }
        }
        else if (messageLevel == ConsoleMessage.MessageLevel.WARNING) {
            if (minmuimLevel <= 3) {
                Log.w("WebView#consoleMessage", consoleMessage.message() + " -- On line --> " + consoleMessage.lineNumber() + " of source ID -->" + consoleMessage.sourceId());
            }
        }
        else {
            if (minmuimLevel <= 2) {
                Log.i("WebView#consoleMessage", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            }
        }
        // Returning true marks the message as handled, even when it was filtered out.
        return true;
    }
    
    /**
     * Both custom-view callbacks are empty, so page requests for a custom view are not shown.
     */
    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }
    
    @Override
    public final void onHideCustomView() {
    }
    
    @Override
    public final void onCloseWindow(WebView window) {
        // Does nothing if the activity has no interface yet.
        JavaScriptInterface jsi = eulaActivity.getJsInterface();
        if (jsi != null) {
            jsi.setDialogWebView(null);
        }
    }
}
