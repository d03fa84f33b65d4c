/*
 * A draggable overlay window that shows caller information in a web view. Construction sets up the
 * layout and adds the view to the WindowManager, then shows it unless a preload was requested. The
 * shared windowParams are changed by the touch, clamping and focus handlers and then pushed to the
 * WindowManager, and the drag position is saved in preferences. Content comes from a query string:
 * it is sent to a JavaScript incomingCall function in the loaded page, or appended to a page URL,
 * and a worker thread receives the same values for a later reload. An active and a preloaded web
 * view take turns, and reloadContent swaps them under lock. The nested bridge answers page calls
 * such as opening apps or links and reporting readiness.
 */
package com.eldevex.core.callerid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.common.sdk.org.metova.base.system.device.DeviceInfo;
import com.eldevex.common.sdk.org.metova.base.util.text.StringUtils;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.app.AppInitializer;
import com.eldevex.core.bitvalue.BitValueCalculator;
import com.eldevex.core.util.DebugModeChecker;
import com.eldevex.core.util.EulaContent;
import com.eldevex.core.util.ErrorReporter;
import com.eldevex.core.util.NotificationHelper;
import com.eldevex.core.service.json.JsonSerializer;
import com.eldevex.core.service.preference.PreferenceStore;
import com.eldevex.core.ui.ConnectedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class CallerIdViewV2 extends OverlayView {

    /**
     * Static, so it is shared across instances. If it is set before construction, initialize()
     * skips show() and resets the flag, so it covers a single construction.
     */
    private static boolean preloading = false;

    private boolean useFullScreen = false;

    /**
     * Offset from the finger's raw position to the window origin at touch-down, so a drag keeps
     * the same grab point. For example, raw x 300 with windowParams.x 100 gives offset 200, and a
     * move to raw x 350 puts the window at x 150.
     */
    private int touchOffsetX, touchOffsetY;

    LinearLayout infoContainer = null;
    /**
     * Created lazily by addDialog and set back to null by clearDialogs.
     */
    private List<CallerIdDialogView> dialogViews;

    /**
     * activeWebView is the one shown in infoContainer. preloadWebView is loaded in the background
     * and becomes active on the next reloadContent.
     */
    OverlayRichWebView activeWebView;
    OverlayRichWebView preloadWebView;
    /**
     * The first reloadContent call skips the swap, because no preload exists yet.
     */
    private boolean initialLoad = true;

    /**
     * Guards activeWebView assignments and reads, so getInfo never sees it mid-swap.
     */
    final Object lock = new Object();

    /**
     * The cached visible display frame. It is re-read only when it is missing or has a height of
     * zero or less.
     */
    private Rect visibleFrame;

    final Handler handler = new Handler();

    /**
     * Registers the long-press listener before initialize(), so the view already handles long
     * presses when it is attached and possibly shown.
     */
    private CallerIdViewV2(CallerIdService service, final byte padding) {
        super(service);
        setLongClickable(true);
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return onLongPress2();
            }
        });

        initialize();
    }

    @Override
    void setUseFullScreen(boolean useFullScreen) {
        this.useFullScreen = useFullScreen;
    }

    @Override
    boolean getUseFullScreen() {
        return useFullScreen;
    }

    public CallerIdViewV2(final CallerIdService service) {
        this(service, (byte) 0);
    }

    @Override
    public CallerIdService getService() {
        // Casts the view's context back to the service type.
        return (CallerIdService) super.getContext();
    }

    @Override
    public int getLayoutGravity() {
        return Gravity.TOP | Gravity.LEFT;
    }

    static void setPreloading(final boolean preloading) {
        CallerIdViewV2.preloading = preloading;
    }

    static boolean getPreloading() {
        return preloading;
    }

    @Override
    protected void setupLayoutParams() {
        // Full screen fills the height. The floating overlay wraps its content.
        final int height = getUseFullScreen() ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT;
        setupLayoutParams(height);
    }

    public void setupLayoutParams(final int height) {
        // On first use the saved position defaults to 0,0, and this is recorded once.
        if (!PreferenceStore.isPositionInitialized(getContext())) {
            PreferenceStore.setPositionX(0, getContext());
            PreferenceStore.setPositionY(0, getContext());
            PreferenceStore.setPositionInitialized(true, getContext());
        }

        try {
            final boolean useFullScreen = getUseFullScreen();
            // Each rebuild of the params starts unfocused. Focus is regained only through
            // makeFocusable(true).
            setIsFocused(false);
            // Setup layout params for the call screen
            final int x = useFullScreen ? 0 : PreferenceStore.getPositionX(getContext());
            final int y = useFullScreen ? 0 : PreferenceStore.getPositionY(getContext());

            // dismiss keyguard, turn screen on, show when locked, watch outside touch, not touch modal
            int flags = 0x6c0020;
            // Only the floating overlay is non-focusable, so key input keeps going to the window
            // beneath it.
            if (!useFullScreen) {
                flags = flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
            windowParams = new WindowManager.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    height,
                    x,
                    y,
                    getWindowType(getUseFullScreen()),
                    flags,
                    PixelFormat.TRANSLUCENT);

            // With CENTER_VERTICAL, y is an offset from the screen's middle. clampPosition relies
            // on this to use symmetric vertical bounds.
            windowParams.gravity = Gravity.CENTER_VERTICAL;

        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        // Set after the try block, so portrait is applied even if building the params threw.
        windowParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    }

    /*
     * Creates a web view together with its JavaScript interface and touch handling
     */
    private OverlayRichWebView createWebView() {
        // The bridge is bound to this view and exposed to the page as "Android". The web view
        // dispatches touches to the page first, then to the gesture detector (floating mode only),
        // then to this view's onTouchEvent, so the drag handlers run even though the web view
        // consumes the touch.
        final OverlayRichWebView webView = new OverlayRichWebView(getContext(), new OverlayJavaScriptInterface(getContext(), null, this), "Android", ConnectedWebView.PageType.CallCenter, false) {
            @Override
            public boolean dispatchTouchEvent(final MotionEvent ev) {
                final boolean toRet = super.dispatchTouchEvent(ev);
                if (!getUseFullScreen()) {
                    gestureDetector.onTouchEvent(ev);
                }
                CallerIdViewV2.this.onTouchEvent(ev);
                return toRet;
            }
        };
        // A long press on the web view also sets longPressed, so onTouchUp later tells the page
        // that the press ended.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                longPressed = true;
                return onLongPress2();
            }
        });

        final ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = getUseFullScreen() ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;

        setFocusable(true);
        setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        webView.setLayoutParams(params);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Starts blank until loadContent supplies a URL.
        webView.loadUrl("about:blank");


        return webView;
    }

    public OverlayRichWebView getInfo() {
        OverlayRichWebView toRet;

        // Read under lock so a concurrent swap in reloadContent is either fully seen or not at
        // all.
        synchronized (lock) {
            toRet = activeWebView;
        }
        return toRet;
    }

    /**
     * Layout the view.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected final void buildLayout() {
        setPadding(0, 0, 0, 0);

        // The web view is created only on the first build. Later builds reuse it and set
        // webViewReused.
        if (getInfo() == null) {
            synchronized (lock) {
                activeWebView = createWebView();
                setJavaScriptInterface(activeWebView.getJavaScriptInterface());
                getJavaScriptInterface().setParentWebView(activeWebView);
            }
        } else {
            this.webViewReused = true;
        }

        // initialize
        if (infoContainer != null) {
            // clean and remove current container layout
            removeView(infoContainer);
            // Detaching the web view from the old container matters because an Android view can
            // have only one parent. Adding it to the new container below would otherwise throw.
            infoContainer.removeAllViews();

        }

        // create new container layout
        infoContainer = new LinearLayout(getContext());

        // set layout params
        infoContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getUseFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        infoContainer.setOrientation(LinearLayout.VERTICAL);

        // add information to container
        infoContainer.addView(getInfo());

        // set specific layout params based off container params
        final LinearLayout.LayoutParams infoLayoutParams = (LinearLayout.LayoutParams) getInfo().getLayoutParams();
        infoLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        infoLayoutParams.height = 0;
        infoLayoutParams.weight = 1;
        getInfo().setLayoutParams(infoLayoutParams);

        if (getUseFullScreen()) {
            AppInitializer.initialize();
            int buttonHeight = AppInitializer.DisplayDimensions.buttonHeight;
            getContext();
        }

        // add container to main overlay view
        addView(infoContainer);
    }

    /**
     * Add this view to the {@link WindowManager}.
     */
    @Override
    protected final void addToWindow() {
        // From API 23 the overlay permission is required. Without it nothing is added, and the
        // view stays detached.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(getContext())) {
            this.setupLayoutParams();

            final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.addView(this, windowParams);

            // Set Visibility
            setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(final int visibility) {
        // Only the floating overlay reports show and hide to NotificationHelper. Full screen
        // changes visibility silently.
        if (!useFullScreen) {
            if (visibility == View.VISIBLE) {
                NotificationHelper.onOverlayShown(getContext(), false);
            } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
                NotificationHelper.onOverlayHidden(false);
            }
        }

        super.setVisibility(visibility);
    }

    /**
     * Initialize this view.
     */
    @Override
    protected final void initialize() {
        // The order matters: show() pushes windowParams through refreshViews, so the view must be
        // in the window before it is shown. A pending preload is consumed here instead of showing.
        initLayout();
        addToWindow();

        if (!getPreloading()) {
            show();
        } else {
            preloading = false;
        }
    }

    /**
     * Duplicates are allowed. The result is that of List.add.
     */
    protected final boolean addDialog(final CallerIdDialogView view) {
        if (dialogViews == null) {
            dialogViews = new ArrayList<CallerIdDialogView>();
        }

        return dialogViews.add(view);
    }

    /**
     * Remove the given {@link CallerIdDialogView} from the layout
     *
     * @param view The {@link CallerIdDialogView} to remove
     */
    protected final void removeDialog(final CallerIdDialogView view) {
        // Dismisses the view even if it was never tracked in dialogViews.
        view.dismiss();

        if (dialogViews != null && dialogViews.contains(view)) {
            dialogViews.remove(view);
        }
    }

    /**
     * Remove all {@link CallerIdDialogView}s from the layout
     *
     * @return true if the views were successfully removed, false otherwise
     */
    protected final boolean clearDialogs() {
        // Returns false when no dialogs were tracked. The list is always reset to null afterwards,
        // so the next addDialog starts a new one.
        boolean success = false;
        if (dialogViews != null && dialogViews.size() > 0) {
            for (final CallerIdDialogView dialogView : dialogViews) {
                dialogView.dismiss();
            }
            dialogViews.clear();
            success = true;
        }

        dialogViews = null;
        return success;

    }

    @Override
    public final void destroy() {
        // Unregisters the bridges of both web views, empties the container, then clears dialogs
        // and child views.
        if (activeWebView != null) {
            destroyWebView(activeWebView);
        }

        if (preloadWebView != null) {
            destroyWebView(preloadWebView);
        }

        if (infoContainer != null) {
            infoContainer.removeAllViews();
            infoContainer = null;
        }
        cleanUp();
        clearDialogs();
        removeAllViews();
    }

    private static void destroyWebView(final ConnectedWebView webView) {
        if (webView != null) {
            // if webview has been registered, unregister it
            ConnectedWebView.unregister(webView);
            webView.getJavaScriptInterface().cleanAndUnregister();
        }
    }

    @Override
    public final void show() {
        // Makes the view visible, then pushes the current windowParams to the WindowManager.
        setVisibility(View.VISIBLE);
        refreshViews();
    }

    @Override
    public final void onHide() {
        super.onHide();
        clearDialogs();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onTouchDown(final MotionEvent event) {
        // Full screen only clears dialogs on touch. The floating overlay is clamped first, so the
        // grab offsets are measured from an in-bounds position.
        if (getUseFullScreen()) {
            clearDialogs();
        } else {
            clampPosition();
            touchOffsetX = (int) event.getRawX() - windowParams.x;
            touchOffsetY = (int) event.getRawY() - windowParams.y;
        }
    }

    @Override
    protected final void onTouchUp() {
        if (!getUseFullScreen()) {
            clampPosition();
            // Ends a long press by sending false to the page. The final position is then saved so
            // setupLayoutParams restores it next time.
            if (longPressed) {
                getJavaScriptInterface().onLongPress(false);
                longPressed = false;
            }
            PreferenceStore.setPositionX(windowParams.x, getContext());
            PreferenceStore.setPositionY(windowParams.y, getContext());
        }
    }

    @Override
    public final boolean onLongPress2() {
        if (!getUseFullScreen()) {
            longPressed = true;
            getJavaScriptInterface().onLongPress(true);
        }
        return true;
    }

    @Override
    protected final void onTouchMove(final MotionEvent event) {
        if (!getUseFullScreen()) {
            windowParams.x = (int) event.getRawX() - touchOffsetX;
            windowParams.y = (int) event.getRawY() - touchOffsetY;
            clampPosition();
        }
    }

    @Override
    protected final void onFocusLost() {
        if (!getUseFullScreen()) {
            this.makeFocusable(false);
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(final KeyEvent event) {
        // A back key-down is sent to the page's goBack first. The event still goes to super in
        // every case, so it is not consumed here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getJavaScriptInterface() != null) {
                getJavaScriptInterface().goBack();
                return super.dispatchKeyEventPreIme(event);
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public int getGravity() {
        return Gravity.TOP | Gravity.LEFT;
    }

    @Override
    protected void setContent(boolean isIncoming) {
        // Uses the static preloading flag to decide whether the placeholder query is sent.
        loadContent(isIncoming, preloading, getInfo());
    }

    protected final void loadContent(final boolean isIncoming, final boolean isPreload, final OverlayRichWebView overlayWebView) {
        // The phone number is URL-encoded before the bit value is computed, so the bit value comes
        // from the encoded string.
        final String phone = urlEncode(PreferenceStore.getCallerNumber(getContext()));
        final String devicePin = urlEncode(DeviceInfo.getInstance().getDevicePin(getContext()));
        final String locale = urlEncode(Locale.getDefault().toString());
        final int bitValue = BitValueCalculator.calculate(phone);
        // A preload sends only the placeholder "preload" with bit value 0 and starts no worker
        // thread.
        if (isPreload) {
            updateCallScreen(buildQueryString("preload", 0, "", "", devicePin, "", locale, "", "", 0), isIncoming, overlayWebView);
        } else {

            // The real number is sent only once the page has called notifyOnReady. Otherwise the
            // placeholder is sent now, and the worker thread gets the ready flag and the same
            // values.
            final boolean isReady = overlayWebView.getReady();
            if (isReady) {
                updateCallScreen(buildQueryString(phone, bitValue, "", "", devicePin, "", locale, "", "", 0), isIncoming, overlayWebView);
            } else {
                updateCallScreen(buildQueryString("preload", 0, "", "", devicePin, "", locale, "", "", 0), isIncoming, overlayWebView);
            }

            // create and start thread
            final Thread t = new Thread(new CallerIdViewV2$5(this, overlayWebView, isReady, phone, bitValue, devicePin, locale, ""));
            t.start();
        }
    }

    static String buildQueryString(final String phone,
                                   final int bitValue,
                                   final String name,
                                   final String id,
                                   final String devicePin,
                                   final String image,
                                   final String locale,
                                   final String lookupKey,
                                   final String extra,
                                   final int hasData) {
        // Plain concatenation, so callers must encode values first. extra is appended with no key
        // or separator, so a non-empty value must carry its own leading "&". For example, phone
        // 555, bitValue 3, hasData 0 and all other values empty give
        // ?phone=555&bitValue=3&name=&id=&devicePin=&image=&locale=&lookupKey=&allInfo=0.
        return "?phone=" + phone + "&bitValue=" + bitValue + "&name=" + name + "&id=" + id + "&devicePin=" + devicePin + "&image=" + image + "&locale=" + locale + "&lookupKey=" + lookupKey + extra + "&allInfo=" + hasData;
    }

    void updateCallScreen(final String queryString, final boolean isIncoming, final OverlayRichWebView overlayWebView) {
        final StringBuilder url = new StringBuilder();
        String previouslySetUrl = PreferenceStore.getString("previouslySetUrl", getContext());

        // There are three cases. An incoming call runs incomingCall in the current page, with the
        // query as a double-quoted argument. With no stored base URL, the local HTML location is
        // used. Otherwise the stored base, a slash and the HTML file path are used.
        if (isIncoming) {
            url.append("javascript:com.eldevex.nativecb.incomingCall(\"").append(queryString).append("\");");
        } else if (StringUtils.isNullOrEmpty(previouslySetUrl)) {
            //formulate url
            url.append(EulaContent.getLocalUrl(getHtmlFileLocation(), true)).append(queryString);
        } else {
            url.append(previouslySetUrl).append('/').append(getHtmlFileLocation()).append(queryString);
        }
        AppLogger.debug("CallerIdViewV2#updateCallScreen", "Loading url " + url.toString(), getContext());

        // Posted to the main thread because the web view must be driven from there. The no-cache
        // headers make each load fetch fresh data.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> additionalHttpHeaders = new HashMap<String, String>(2);
                additionalHttpHeaders.put("Pragma", "no-cache");
                additionalHttpHeaders.put("Cache-Control", "no-cache");
                overlayWebView.loadUrl(url.toString(), additionalHttpHeaders);
            }
        });
    }

    @Override
    public final void makeFocusable(final boolean isFocusable) {
        AppLogger.debug("CallerIdViewV2#makeFocusable", "focusable : " + isFocusable, getContext());
        // When focusing, the soft input is set to always visible and the web view takes focus.
        // When unfocusing, the soft input is hidden, focus is cleared, and the keyboard is closed
        // using this window's token.
        if (isFocusable) {
            windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, windowParams);
            getInfo().setFocusableInTouchMode(true);
            getInfo().requestFocus();
            setIsFocused(true);
        } else {
            windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, windowParams);
            getInfo().clearFocus();
            getInfo().setFocusableInTouchMode(false);

            setIsFocused(false);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);

        }
    }

    /**
     * Utility method to encode a given string for URLs
     */
    public static String urlEncode(final String value) {
        String encoded = value;
        // Null or empty input gives "".
        if (StringUtils.isNullOrEmpty(encoded)) {
            encoded = "";
        } else {
            try {
                // Form encoding is turned into URI-style encoding: "+" becomes %20, and ! ' ( ) ~
                // are left literal. For example, "a b(1)" encodes to a+b%281%29 and ends as
                // a%20b(1). If UTF-8 were refused, the raw value would be returned.
                encoded = URLEncoder.encode(encoded, "UTF-8").replaceAll("\\+", "%20").replaceAll("\\%21", "!").replaceAll("\\%27", "'").replaceAll("\\%28", "(").replaceAll("\\%29", ")").replaceAll("\\%7E", "~");
            } catch (final UnsupportedEncodingException ignored) {

            }
        }
        return encoded;
    }

    private void clampPosition() {
        int lowerBound;
        int upperBound;
        int maxRight;

        if (visibleFrame == null || visibleFrame.height() <= 0) {
            visibleFrame = new Rect();
            super.getWindowVisibleDisplayFrame(visibleFrame);
        }

        // With centered gravity, y is bounded by ±(frame height/2 − view height/2). For example, a
        // frame of 1800 and a view of 400 give bounds of −700 to 700. Otherwise y runs from 0 to
        // the frame height.
        if (windowParams.gravity == Gravity.CENTER_VERTICAL) {
            lowerBound = -(visibleFrame.height() / 2 - getInfo().getHeight() / 2);
            upperBound = -lowerBound;
        } else {
            lowerBound = 0;
            upperBound = visibleFrame.height();
            getInfo().getHeight();
        }

        // x runs from 0 to the frame width minus the view width. For example, a 1080-wide view in
        // a 1080-wide frame pins x at 0.
        maxRight = visibleFrame.width() - getInfo().getWidth();
        if (windowParams.y > upperBound) {
            windowParams.y = upperBound;
        } else if (windowParams.y < lowerBound) {
            windowParams.y = lowerBound;
        }

        if (windowParams.x > maxRight) {
            windowParams.x = maxRight;
        } else if (windowParams.x < 0) {
            windowParams.x = 0;
        }
        // Pushes the clamped params to the window, which is how drags take effect.
        show();
    }


    @Override
    public final void refreshViews() {
        // updateViewLayout throws IllegalArgumentException when this view is not attached, for
        // example when addToWindow skipped it for lack of overlay permission. That case is logged
        // instead of thrown.
        try {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this,
                    windowParams);

        } catch (final IllegalArgumentException iae) {
            AppLogger.warn("CallerIdViewV2#refreshViews", "IllegalArgumentException while attempting to update callerId view. Most likely a window manager issue. Catching to prevent crash",
                    getContext());

        }
    }

    @Override
    public final void refreshAfterSizeChange(final Intent intent) {
        runOnMainThread(new Runnable() {
            public void run() {

                // The layout and params are rebuilt, then the view is removed and added again, so
                // the WindowManager applies the new size and type.
                buildLayout();
                setupLayoutParams();
                try {
                    final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    if (isAttachedToWindow()) {
                        wm.removeView(CallerIdViewV2.this);
                    }
                    wm.addView(CallerIdViewV2.this, windowParams);
                } catch (final Exception e) {
                    AppLogger.error("CallerIdViewV2#refreshAfterSizeChange", "error trying to remove view", e, getContext());
                }

                // When the intent asks to show the overlay, it displays live caller info if no
                // parameter is given, and otherwise passes the parameter to the service.
                if (intent != null && intent.getBooleanExtra("com.eldevex.android.cid_show", false)) {
                    final String intentParam = intent.getStringExtra("com.eldevex.android.cid_param");
                    if (StringUtils.isNullOrEmpty(intentParam)) {
                        CallerIdService.getService();
                        CallerIdService.showLiveCallerId();
                    } else {
                        CallerIdService.getService().handleRequest(intentParam);
                    }
                }
            }
        });
    }

    @Override
    public final void reloadContent() {
        if (initialLoad) {
            initialLoad = false;
        } else if (preloadWebView != null) {
            // make preloaded webview current
            runOnMainThread(new Runnable() {
                public void run() {
                    synchronized (lock) {
                        final JavaScriptInterface intr = activeWebView.getJavaScriptInterface();
                        infoContainer.removeAllViews();
                        ConnectedWebView.unregister(activeWebView);
                        activeWebView.loadUrl("about:blank");
                        activeWebView.destroy();
                        intr.cleanAndUnregister();
                        activeWebView = preloadWebView;
                        ConnectedWebView.register(activeWebView);
                        setJavaScriptInterface(activeWebView.getJavaScriptInterface());
                        getJavaScriptInterface().setParentWebView(activeWebView);
                        infoContainer.addView(activeWebView);
                    }
                }
            });
        }

        // Posted after the swap to the same main looper, so it runs after the swap. It loads the
        // call into the new active view, then builds a fresh preload view with the placeholder
        // query.
        runOnMainThread(new Runnable() {
            public void run() {
                // build current call screen
                setContent(true);
                // create new preload
                preloadWebView = createWebView();
                preloadWebView.getJavaScriptInterface().setParentWebView(preloadWebView);
                loadContent(false, true, preloadWebView);
            }
        });
    }

    private void runOnMainThread(Runnable action) {
        // Always posts, even when already on the main thread, so the action runs later and in
        // posting order.
        new Handler(getContext().getMainLooper()).post(action);
    }

    private final static class OverlayJavaScriptInterface extends OverlayBridge {

        /**
         * Set to null by cleanAndUnregister, after which the launch methods do nothing.
         */
        private CallerIdViewV2 callerIdView;

        public OverlayJavaScriptInterface(final Context context, final ConnectedWebView connectedWebView, final CallerIdViewV2 callerIdView) {
            super(context, null);
            this.callerIdView = callerIdView;
        }

        @JavascriptInterface
        @Override
        public final void callbackCallOffhook(final String number) {

            // Runs off the calling thread. It sends the page {"phone": number} as serialized JSON
            // inside a single-quoted callOffhookCB call. Failures are logged, and also reported in
            // debug mode.
            Thread callOffhookThread = new Thread(new Runnable() {
                public void run() {

                    JSONObject result = new JSONObject();
                    try {

                        result.put("phone", number);

                        callbackNativeCB("callOffhookCB('" + JsonSerializer.serialize(result) + "');");

                    } catch (final Exception e) {
                        AppLogger.error("CallerIdViewV2.OverlayJavaScriptInterface#callbackCallOffhook", "retrieving last incoming call", e, getContext());

                        if (DebugModeChecker.isDebugMode(getContext())) {
                            ErrorReporter.report("callbackCallOffhook() " + e.getMessage(), false);
                        }

                        e.printStackTrace();
                    }

                }
            });
            callOffhookThread.start();

        }

        @Override
        @JavascriptInterface
        public final void enableDismissWithHome() {
            AppLogger.debug("CallerIdViewV2.OverlayJavaScriptInterface#enableDismissWithHome", "Not actually enabling.", getContext());
        }

        @JavascriptInterface
        @Override
        public final void launchApplication(final String packageName) {
            try {
                if (callerIdView == null) {
                    return;
                }

                // Any failure while resolving or starting the app's launch activity is logged by
                // this inner catch and not passed back to the page.
                try {
                    final PackageManager packageManager = callerIdView.getContext().getPackageManager();

                    Intent mainIntent = packageManager.getLaunchIntentForPackage(packageName);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // non-activity context.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    callerIdView.getContext().startActivity(mainIntent);
                } catch (final Exception ex) {
                    AppLogger.error("CallerIdViewV2#openApplication", "while opening application", ex, callerIdView.getContext());
                    ex.printStackTrace();
                }
            } catch (final Exception e) {
                AppLogger.error("CallerIdViewV2.OverlayJavaScriptInterface#launchApplication", "while opening external application.", e, getContext());
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        @Override
        public final void launchAdUrl(final String url) {

            if (callerIdView != null) {

                // Opens the link through ACTION_VIEW in a new task, for the same non-activity
                // context reason.
                Uri uriUrl = Uri.parse(url);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                callerIdView.getContext().startActivity(launchBrowser);
            }
        }


        @JavascriptInterface
        @Override
        public final void notifyOnReady() {
            ((OverlayRichWebView) getParentWebView()).setReady(true);
        }

        @Override
        public final void cleanAndUnregister() {
            // Dropping the view reference turns later page calls to the launch methods into
            // no-ops.
            super.cleanAndUnregister();
            callerIdView = null;
        }
    }
}
