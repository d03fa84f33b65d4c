/*
 * Runs a background service that hosts one hidden JavaScript view and passes intent extras to that
 * view's script interface. The static fields `started`, `created`, `instance`, `view` and
 * `timerPending` hold state shared between the service callbacks and `JavaScriptView`. `onCreate`
 * builds the view. `onStartCommand` then either sends a callback at once or, while the page is not
 * ready, records a pending timer. The view's first finished page load calls `fireTimer`, which
 * delivers that pending timer.
 */
package com.eldevex.core.javascript;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldevex.common.log.LogHelper;
import com.eldevex.common.sdk.org.metova.core.util.text.StringUtils;
import com.eldevex.core.JavaScriptInterface;

public class JavaScriptService extends Service {
    /**
     * Survives across service instances, so a stop request stays in force until an intent sets
     * "start" back to true.
     */
    private static boolean started = false;

    public static void setStarted(boolean started) {
        JavaScriptService.started = started;
    }

    private static JavaScriptService instance;
    private static JavaScriptView view;
    public static boolean created = false;
    public static boolean timerPending = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only a stop request turns stickiness off; every other branch asks the system to restart
        // the service.
        boolean sticky = true;
        // The "start" extra replaces `started` only when present, so an intent without it keeps
        // the previous value.
        if (intent != null && intent.hasExtra("start")) {
            started = intent.getBooleanExtra("start", true);
        }

        if (!started) {
            stopSelf();
            sticky = false;
        }
        else if (intent != null && intent.hasExtra("com.eldevex.android.WebViewServiceMessageTransfer")) {
            String callbackString = intent.getStringExtra("com.eldevex.android.WebViewServiceMessageTransfer");

            if (view != null) {
                JavaScriptInterface jsInterface = view.getJavaScriptInterface();
                if (jsInterface != null) {
                    jsInterface.callbackRaw(callbackString);
                }
            }
        }
        else if (!created || view == null || !view.getIsReady()) {
            // Only records whether an initial callback was asked for, not its string, and an
            // intent without the extra clears the flag. `fireTimer` later sends `timerCB` instead.
            timerPending = intent != null && intent.hasExtra("initialCallback");
        }
        else if (intent != null && intent.hasExtra("initialCallback")) {
            String callbackString = intent.getStringExtra("initialCallback");

            if (!StringUtils.isBlank(callbackString)) {
                JavaScriptService jService = instance;
                if (view != null) {
                    JavaScriptInterface jsInterface = view.getJavaScriptInterface();
                    if (jsInterface != null) {
                        jsInterface.callbackNativeCB(callbackString);
                        // Returns early so the error below is logged only when the view or its
                        // interface is missing.
                        return sticky ? Service.START_STICKY : Service.START_NOT_STICKY;
                    }
                }

                LogHelper.error("JavaScriptService#callback", "Unable to send callback: Something is null.", jService);
            }
        }

        return sticky ? Service.START_STICKY : Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Set before building the view, so a failed build still leaves `created` true with `view`
        // unchanged.
        created = true;
        instance = this;

        try {
            view = new JavaScriptView(instance);
        } catch (Throwable e) {
            LogHelper.error("JavaScriptService#onCreate", "Service unable to start due to missing WebView", this);
            stopSelf();
            // catch Throwable in case the WebView is not installed or not working properly on
            // the target device
        }

        // Runs after the view attempt whether or not it failed.
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        created = false;
        super.onDestroy();

        // Clearing `view` makes later `onStartCommand` calls take the not-ready branch instead of
        // reaching a released view.
        if (view != null) {
            view.release();
            view = null;
        }
    }

    /**
     * Called from the view's first page-finished event. It acts only if an intent asked for an
     * initial callback before the view was ready.
     */
    static void fireTimer() {
        if (JavaScriptService.timerPending) {
            JavaScriptService service = instance;
            JavaScriptView wView = view;
            JavaScriptInterface jsInterface;

            if (wView == null || (jsInterface = wView.getJavaScriptInterface()) == null) {
                LogHelper.error("JavaScriptService#onTimerFired", "Unable to fire timer: Something is null.", service);
            }
            else {
                jsInterface.timerCB();
            }

            // Cleared whether or not delivery worked, so each pending request fires at most once.
            timerPending = false;
        }
    }
}
