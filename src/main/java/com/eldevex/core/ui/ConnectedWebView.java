/*
 * A WebView subclass that keeps a static registry with at most one live view for each of Main,
 * CallCenter, Queue and Dialog, indexed by enum ordinal and guarded by one shared lock.
 * Constructors register the new view unless autoregister is false, and unregister clears a slot
 * only if it still holds that same instance. transferMessage looks the target up by name and hands
 * the script to that view's captured JavaScriptInterface. With no registered view, it falls back
 * to a service intent or a broadcast chosen by page type. The interface is captured in
 * addJavascriptInterface, so direct delivery only works after one has been added.
 */
package com.eldevex.core.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.callerid.CallerIdService;
import com.eldevex.core.javascript.JavaScriptService;

public class ConnectedWebView extends WebView {

    public static enum PageType {
        Main, CallCenter, Queue, Dialog, Other;

        /**
         * Matches the identifier exactly and case-sensitively against the constant names, falling
         * back to Other's ordinal (4) for null or unknown input; for example "Queue" gives 2 and
         * "queue" gives 4.
         */
        public static int ordinalFor(String identifier) {

            int temp = Other.ordinal();

            if (identifier == null) {
                return temp;
            }
            for (PageType pageType : PageType.values()) {
                if (pageType.toString().equals(identifier)) {
                    temp = pageType.ordinal();
                    break;
                }
            }
            return temp;
        }
    }

    public static final String EXTRA_TRANSFERED_MESSAGE = "com.eldevex.android.WebViewServiceMessageTransfer";

    /**
     * The single monitor shared by register, unregister, lookup and transferMessage, so every read
     * and write of the slots is serialized.
     */
    private static final Object locker = new Object();

    /**
     * The length is Other.ordinal(), which is 4, giving slots 0 to 3 for Main, CallCenter, Queue
     * and Dialog; Other deliberately has no slot.
     */
    private static final ConnectedWebView[] map = new ConnectedWebView[PageType.Other.ordinal()];

    /**
     * The JSI added to this webview
     */
    protected JavaScriptInterface jsi;
	private PageType name;

    public ConnectedWebView(Context context) {
        this(context, null);
    }

    public ConnectedWebView(Context context, PageType name) {
        this(context, name, true);
    }

    public ConnectedWebView(Context context, PageType name, boolean autoregister) {
        super(context);
        
		// A null name becomes Other, which register and unregister both ignore.
		this.name = (name == null) ? PageType.Other : name;

        if (autoregister) {
            register(this);
        }

        // Queue views start hidden (GONE).
        if (name == PageType.Queue) {
            this.setVisibility(View.GONE);
        }
    }
    
    /**
	 * This if for sending a raw JSI message from anywhere or any thread.  The message should be the native command without
	 * the javascript: tag.  This will be added here.
	 * 
	 * Return true if this call was successfully queue up or sent to a ConnectedWebView or receive by the JSI.  Otherwise false.
	 * 
	 * @param message message with no 'javascript:'
	 * @return true if you delivered the message, false otherwise
	 */
    public static boolean transferMessage(final String webViewName, final String message, final Context context) {
        // The whole routing runs under the registry lock, so no register or unregister can change
        // the slots between the lookup and delivery.
        synchronized (getLock()) {

            boolean status = true;

            ConnectedWebView webview = getFromIdentifier(webViewName);
            if (webview != null) {
				JavaScriptInterface inter = webview.getJavaScriptInterface();
                if (null != inter) {
					// The "javascript:" prefix is added here, so callers pass only the bare
					// script.
					inter.callbackRaw("javascript:" + message);
                }
                else {
                    AppLogger.warn("ConnectedWebView#transferMessage", "transferMessage failed, no JSI found.", EldeVexApplication.getContext());
                    status = false;
                }
            }
            else {
                AppLogger.warn("ConnectedWebView#transferMessage", "transferMessage deferring to service.", EldeVexApplication.getContext());

                // No registered view, so the message goes out by page type: CallCenter and Queue
                // start a service carrying the prefixed script.
                final int nameOrdinal = PageType.ordinalFor(webViewName);
                if (nameOrdinal == PageType.CallCenter.ordinal()) {
                    final Intent serviceIntent = new Intent(context, CallerIdService.class);
                    serviceIntent.putExtra(EXTRA_TRANSFERED_MESSAGE, "javascript:" + message);
                    context.startService(serviceIntent);
                }
                else if (nameOrdinal == PageType.Queue.ordinal()) {
                    final Intent serviceIntent = new Intent(context, JavaScriptService.class);
                    serviceIntent.putExtra(EXTRA_TRANSFERED_MESSAGE, "javascript:" + message);
                    context.startService(serviceIntent);
                }
                else if (nameOrdinal == PageType.Main.ordinal()) {
                    // The Main broadcast carries the message without the "javascript:" prefix,
                    // unlike the two service intents above.
                    final Intent intent = new Intent("com.eldevex.android.jsiTransfer");
                    intent.putExtra("com.eldevex.android.jsiTransferedMessage", message);
                    context.sendBroadcast(intent);
                }
                else {
                    // Dialog, Other and unknown names have no fallback, so delivery is reported as
                    // failed.
                    AppLogger.warn("ConnectedWebView#transferMessage", "transferMessage failed, other reasons.", EldeVexApplication.getContext());
                    status = false;
                }
            }
            return status;
        }
    }

    public static Object getLock() {
        return locker;
    }

    public static ConnectedWebView getFromIdentifier(String identifier) {
        synchronized (getLock()) {
            ConnectedWebView webview = null;
            final int ord = PageType.ordinalFor(identifier);
            // Other has no slot in the map
            if (ord < map.length) {
                webview = map[ord];
            }
            return webview;
        }
    }

    public PageType getFriendlyName() {
		return name;
    }

    public static void register(ConnectedWebView connectedWebView) {
        synchronized (getLock()) {
            if (connectedWebView != null && connectedWebView.getFriendlyName() != PageType.Other) {
                // A later view of the same type overwrites the earlier one in its slot.
                map[connectedWebView.getFriendlyName().ordinal()] = connectedWebView;
            }
        }
    }

    public static void unregister(ConnectedWebView connectedWebView) {
        synchronized (getLock()) {
            if (connectedWebView != null && connectedWebView.getFriendlyName() != PageType.Other) {
                final int ord = connectedWebView.getFriendlyName().ordinal();
                ConnectedWebView webFromPool = map[ord];
                // The slot is cleared only if it still holds this instance, so tearing down an
                // older view cannot remove a newer one registered after it.
                if (webFromPool != null && connectedWebView.equals(webFromPool)) {
                    map[ord] = null;
                }
            }
        }
    }

    /**
     * This overrides the normal webview method to keep a copy of the JavaScriptInterface.
     */
    @Override
    public void addJavascriptInterface(final Object object, final String name) {
        super.addJavascriptInterface(object, name);
        // Only the first JavaScriptInterface is kept; later ones are still added to the WebView
        // but are not stored in jsi.
        if (jsi == null && (object instanceof JavaScriptInterface)) {
            jsi = (JavaScriptInterface) object;
        }
    }

    /**
     * @return get the JavaScriptInterface admitted into WebView, if any
     */
    public JavaScriptInterface getJavaScriptInterface() {
        return jsi;
    }
}
