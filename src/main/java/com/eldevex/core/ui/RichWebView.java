/*
 * Configures a ConnectedWebView for rich HTML content. It turns on JavaScript, DOM storage, and
 * file and content access, while blocking cross-origin access from file URLs on newer platforms.
 * The view has a transparent background with no scrollbars or zoom, sends console output to the
 * log, hides the shared progress indicator when a page finishes loading, and consumes long clicks.
 * Every public constructor funnels into the private full constructor.
 */
package com.eldevex.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.common.sdk.org.metova.base.util.text.StringUtils;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.dialog.RichDialogFactory;

import java.lang.reflect.Method;

public class RichWebView extends ConnectedWebView {

	public RichWebView(Context context) {
		this(context, null);
	}

	/**
	 * friendlyName is ignored here: null is passed through, so the view becomes Other and is never
	 * registered.
	 */
	private RichWebView(Context context, PageType friendlyName) {
		this(context, "", (JavaScriptInterface) null, "", null, true);
	}

	public RichWebView(Context context, JavaScriptInterface jsi, String name, PageType friendlyName) {
		this(context, "", jsi, name, friendlyName, true);
	}

	/**
	 * The boolean is forwarded as ConnectedWebView's autoregister flag.
	 */
	public RichWebView(Context context, JavaScriptInterface jsi, String name, PageType friendlyName, boolean useSpecial840Workaround) {
		this(context, "", jsi, name, friendlyName, useSpecial840Workaround);
	}

	/**
	 * This constructor will set the HTML and custom WebViewClient
	 */
	@SuppressLint("NewApi")
	private RichWebView(Context context, final String html, final JavaScriptInterface jsi, String name, PageType friendlyName, boolean useSpecial840Workaround) {
		super(context, friendlyName, useSpecial840Workaround);

		// Adding through the overridden addJavascriptInterface stores jsi on the view, which the
		// WebViewClient below reads; this must run before that client is built.
		if (jsi != null) {
			this.addJavascriptInterface(jsi, name);
		}

		WebSettings ws = this.getSettings();

		ws.setJavaScriptEnabled(true);
		ws.setLoadsImagesAutomatically(true);
		ws.setAllowFileAccess(true);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setPluginState(WebSettings.PluginState.ON);

		// On API 11 and up, content access is enabled directly; on older platforms the setter is
		// reached by reflection, and a failure there only logs a warning.
		if (Build.VERSION.SDK_INT >= 11) {
			ws.setAllowContentAccess(true);
			AppLogger.debug("RichWebView#RichWebView", "getAllowContentAccess: " + ws.getAllowContentAccess(), getContext());
		} else {
			try {
				Method method = ws.getClass().getDeclaredMethod("setAllowContentAccess", boolean.class);
				method.setAccessible(true);
				method.invoke(ws, true);
				Method methodB = ws.getClass().getDeclaredMethod("getAllowContentAccess");
				methodB.setAccessible(true);
				AppLogger.debug("RichWebView#RichWebView", "getAllowContentAccess: " + (Boolean) methodB.invoke(ws), getContext());
			}
			catch (Exception e) {
				AppLogger.warn("RichWebView#RichWebView", "Cannot set access OK to content URLs.", getContext());
			}
		}
		// These file-URL restrictions exist only from API 16, so older platforms keep their
		// defaults.
		if (Build.VERSION.SDK_INT >= 16) {
			ws.setAllowFileAccessFromFileURLs(false);
			ws.setAllowUniversalAccessFromFileURLs(false);
		}

		ws.setDomStorageEnabled(true);
		ws.setSaveFormData(false);
		ws.setSavePassword(false);
		ws.setBuiltInZoomControls(false);
		ws.setSupportZoom(false);

		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);

		// Colour 0 is fully transparent ARGB.
		this.setBackgroundColor(0);// transparent background

		// this is the hook to log javascript onto logger
		this.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
				// Same filtering as elsewhere: debug at 1 or less, other messages at 2 or less,
				// warnings at 3 or less, errors at 4 or less.
				int minmuimLevel = AppLogger.getLogLevel();
				if (messageLevel == ConsoleMessage.MessageLevel.DEBUG) {
					if (minmuimLevel <= 1)
						Log.d("RichWebView#onConsoleMessage", consoleMessage.message() + " -- On line --> " + consoleMessage.lineNumber() + " of source ID -->" + consoleMessage.sourceId());
				} else if (messageLevel == ConsoleMessage.MessageLevel.ERROR) {
					if (minmuimLevel <= 4)
						Log.e("RichWebView#onConsoleMessage", consoleMessage.message() + " -- On line --> " + consoleMessage.lineNumber() + " of source ID -->" + consoleMessage.sourceId());
				} else if (messageLevel == ConsoleMessage.MessageLevel.WARNING) {
					if (minmuimLevel <= 3)
						Log.w("RichWebView#onConsoleMessage", consoleMessage.message() + " -- On line --> " + consoleMessage.lineNumber() + " of source ID -->" + consoleMessage.sourceId());
				} else {
					if (minmuimLevel <= 2)
						Log.i("RichWebView#onConsoleMessage", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
				}
				return true;
			}
		});

		// The client receives the interface as it stands now, so one added after construction is
		// not seen by it.
		this.setWebViewClient(new RichDialogFactory.ContentWebViewClient(context, this.getJavaScriptInterface(), "RichWebView") {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every page load, hiding the progress indicator whether or not html is
				// set.
				RichDialogFactory.hideProgress();
				if (!StringUtils.isNullOrEmpty(html)) {
					view.loadUrl(html);
				}
			}
		});

		this.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// Returning true consumes the long click, so the WebView's default long-press
				// handling does not run.
				return true;
			}
		});

		// request a basic layout params
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Nudges the scroll position by one pixel and back on touch down before handling the touch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On touch down, the content is scrolled one pixel down and straight back to its saved
		// position before the normal touch handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int curScrollY = this.getScrollY();
			this.scrollTo(getScrollX(), getScrollY() + 1);
			this.scrollTo(getScrollX(), curScrollY);
		}
		return super.onTouchEvent(event);
	}

}
