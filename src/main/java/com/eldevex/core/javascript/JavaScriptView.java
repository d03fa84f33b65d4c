/*
 * Builds the invisible window that hosts the service's web page and script bridge. The constructor
 * inflates an overlay layout and creates a zero-size `RichWebView` wired to a
 * `JavaScriptViewInterface`. It loads the hidden page from a stored base URL or from a local file,
 * then adds itself to the `WindowManager` and stays hidden. The first page-finished event marks
 * the view ready and calls `JavaScriptService.fireTimer`. `release` undoes the registrations and
 * detaches the view when the service is destroyed.
 */
package com.eldevex.core.javascript;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.eldevex.common.sdk.org.metova.core.util.text.StringUtils;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.service.preference.PreferenceHelper;
import com.eldevex.core.ui.ConnectedWebView;
import com.eldevex.core.ui.RichWebView;
import com.eldevex.core.ui.ServiceAttachedView;
import com.eldevex.core.util.FileLocator;
import com.eldevex.core.util.InterfaceRegistry;
import com.eldevex.core.util.WebViewClients;
import com.valsaro.services.nameid.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class JavaScriptView extends ServiceAttachedView {
    private String pageName = "hiddenWebView.htm";

    /**
     * Becomes true once, on the first finished page load. `JavaScriptService` checks it before
     * delivering an initial callback.
     */
    private boolean ready = false;

    public boolean getIsReady() {
        return ready;
    }

    public void setJsIsReady(boolean ready) {
        this.ready = ready;
    }

    private int layoutId = 0;
    private JavaScriptViewInterface jsInterface;
    private ConnectedWebView webView;
    protected WindowManager.LayoutParams layoutParams;

    public final class JavaScriptViewInterface extends JavaScriptInterface {
        private int viewId = 0;

        public JavaScriptViewInterface(Context context, ConnectedWebView webView) {
            super(context, webView);
            this.viewId = getId();
        }

        /**
         * The annotation exposes this to page script as well. Both paths run the page's
         * `timerFiredCB()` through `callbackNativeCB`.
         */
        @Override
        @JavascriptInterface
        public final void timerCB() {
            String jsFunction = "timerFiredCB();";
            callbackNativeCB(jsFunction);
        }
    }

    public JavaScriptService getService() {
        // The cast holds because every constructor receives the `JavaScriptService` as its
        // context.
        return (JavaScriptService) getContext();
    }

    public JavaScriptViewInterface getJavaScriptInterface() {
        return jsInterface;
    }

    private JavaScriptView(JavaScriptService service, int layoutId) {
        super(service);

        this.layoutId = R.layout.overlay;

        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(this.layoutId, this);

        this.setPadding(0, 0, 0, 0);

        // hide the web view
        if (webView == null) {
            // The interface has to exist before the web view that takes it. At this point the web
            // view is still null, so `setParentWebView` links the two afterwards.
            jsInterface = new JavaScriptViewInterface(getContext(), webView);

            webView = new RichWebView(getContext(), jsInterface, "Android", ConnectedWebView.PageType.Queue);
            jsInterface.setParentWebView(webView);

            // NOTE= When not using the View.visible (Gone) attribute we need to set the layout
            // to a 0 dimension so that it takes up no space on the screen.
            ViewGroup.LayoutParams loParams = webView.getLayoutParams();
            // Zero width and height keep the visible-but-empty web view from taking any screen
            // space.
            loParams.width = 0;
            loParams.height = 0;

            this.setFocusable(false);
            this.setFocusableInTouchMode(false);
            webView.setFocusable(false);
            webView.setFocusableInTouchMode(false);
            webView.setLayoutParams(loParams);

            webView.setWebViewClient(new WebViewClients.ContentWebViewClient(getContext(), jsInterface, "JavaScriptView.WebViewClient") {
                @Override
                public final void onPageFinished(WebView view, String url) {
                    // Later page loads do nothing here, so the pending timer is checked only once
                    // per view.
                    if (!getIsReady()) {
                        setJsIsReady(true);
                        JavaScriptService.fireTimer();
                    }
                }
            });
        }

        this.addView(webView);


        // For example, a stored base `B` loads `B + "/hiddenWebView.htm"`. A blank value falls
        // back to the local copy resolved by `FileLocator`.
        String url = PreferenceHelper.getString("previouslySetUrl", getContext());

        if (StringUtils.isBlank(url)) {
            File checkFile = new File(FileLocator.resolvePath(pageName, false));

            if (checkFile.exists()) {
                // The no-cache headers make the local page load fresh rather than from the WebView
                // cache.
                Map<String, String> noCache = new HashMap<>(2);
                noCache.put("Pragma", "no-cache");
                noCache.put("Cache-Control", "no-cache");

                webView.loadUrl("file://" + checkFile.getPath(), noCache);
            }
            else {
                // Without a page the view can never become ready, so the service stops itself.
                getService().stopSelf();
            }

        }
        else {
            webView.loadUrl(url + "/" + pageName);
        }

        // A zero-size window is needed so the web view is attached and runs script while showing
        // nothing.
        layoutParams = new WindowManager.LayoutParams(0, 0, getWindowType(true), 40, PixelFormat.TRANSLUCENT);

        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        windowManager.addView(this, layoutParams);

        // Calls the superclass directly. The override below would force the same value anyway.
        super.setVisibility(View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // This view never needs to be shown, so it always stays hidden.
        super.setVisibility(View.GONE);
    }

    /**
     * Both gravity methods pin the window to the top-left corner.
     */
    public int getLayoutGravity() {
        return Gravity.LEFT | Gravity.TOP;
    }

    @Override
    public int getGravity() {
        return Gravity.LEFT | Gravity.TOP;
    }

    public JavaScriptView(JavaScriptService service) {
        this(service, R.layout.overlay);
    }

    /**
     * Removes the interface from `InterfaceRegistry` and the web view from `ConnectedWebView`'s
     * registrations before detaching, so neither stays reachable after the service is destroyed.
     */
    public final void release() {
        if (jsInterface != null) {
            InterfaceRegistry.unregister(jsInterface);
        }
        ConnectedWebView.unregister(webView);
        detach();
    }
}
