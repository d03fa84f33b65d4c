/*
 * Hosts the app's main WebView and drives startup. Until acceptance is stored, it shows a fetched
 * EULA page; it then requests any missing runtime permissions and loads a local index.htm,
 * fetching configuration first when the app version changed or a caller asks for it. onCreate
 * builds the WebView and its JavaScriptInterface, registers local broadcast receivers, and
 * branches into requestPermissionsThenLoad or checkEulaAndLoad. Permission results come back
 * through onRequestPermissionsResult, keyed by request code; a denial shows a permission page and
 * records pendingUiState so that onStart retries ensurePermissionsThenLoad. The static started
 * flag, set in onStart and cleared in onStop, gates the delayed error dialog and notification
 * callbacks, while other components steer the activity by broadcasting actions such as fetchUI,
 * finishMainActivity or SHOW_RICH_DIALOG.
 */
package com.eldevex.core.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.eldevex.common.logging.AppLogger;
import com.eldevex.common.sdk.org.metova.mobile.util.text.StringUtils;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.MenuManager;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.lifecycle.AppInitializer;
import com.eldevex.core.config.BitValueCalculator;
import com.eldevex.core.menu.MenuEntry;
import com.eldevex.core.callerid.CallerIdService;
import com.eldevex.core.data.sync.StartupTask;
import com.eldevex.core.util.DebugModeChecker;
import com.eldevex.core.util.EventLogger;
import com.eldevex.core.util.PsdaInitializer;
import com.eldevex.core.util.RichDialogFactory;
import com.eldevex.core.util.EulaContent;
import com.eldevex.core.util.AnalyticsTracker;
import com.eldevex.core.util.ErrorReporter;
import com.eldevex.core.util.LocalBroadcaster;
import com.eldevex.core.util.AnalyticsUtil;
import com.eldevex.core.util.NotificationCleaner;
import com.eldevex.core.util.PermissionUtil;
import com.eldevex.core.googleplay.GooglePlayConstants;
import com.eldevex.core.javascript.JavaScriptService;
import com.eldevex.core.service.ConfigFetcher;
import com.eldevex.core.service.database.DatabaseHelper;
import com.eldevex.core.service.preference.PreferenceStore;
import com.valsaro.services.nameid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EulaActivity extends Activity {

    /**
     * Static, so it is shared by every instance of the activity. It is true between onStart and
     * onStop, read by onNewIntent, and polled from a background thread by showErrorDialogTask
     * through isStarted.
     */
    private static boolean started = false;
    private JavaScriptInterface jsInterface;
    private FinishMainReceiver finishReceiver;
    private FetchUiReceiver fetchUiReceiver;
    private MenuItemsReceiver menuItemsReceiver;
    private DismissDialogsReceiver dismissDialogsReceiver;
    private TrackingReceiver trackingReceiver;
    private GooglePlayReceiver googlePlayReceiver;
    private RichDialogReceiver richDialogReceiver;
    private PermissionRequestReceiver permissionReceiver;
    /**
     * Request code matched in onActivityResult; a result under this code may carry a string array
     * extra named "accounts" that is handed to the JavaScript interface.
     */
    private final int accountsRequestCode = 123;
    private boolean uiLoaded = false;
    /**
     * Public static reference, reassigned in onCreate to the most recently created activity.
     */
    public static EulaActivity instance;
    /**
     * Rebuilt from the stored menu JSON by reloadMenuItems and turned into option menu items on
     * each onPrepareOptionsMenu.
     */
    private ArrayList<MenuEntry> menuItems = new ArrayList<MenuEntry>();
    /**
     * Dismissed and cleared by showSplashScreen, DismissDialogsReceiver and the exit button of the
     * initialization error dialog.
     */
    ProgressDialog progressDialog = null;
    /**
     * Built on the UI thread in showInitializationError and shown later by showErrorDialogTask
     * once the activity has started.
     */
    AlertDialog errorDialog = null;
    /**
     * Replaced with a new SplashDialog each time showSplashScreen runs.
     */
    SplashDialog splashDialog = null;
    /**
     * Set in onCreate so that the first onStart handles the launch intent once, instead of calling
     * callBackOnStart.
     */
    private boolean intentPending = false;
    /**
     * Set only by showInitializationError; onPause reads it to choose the EULA analytics flags and
     * to decide whether to log event 44.
     */
    private boolean initFailed = false;
    /**
     * True while the EULA page is being fetched for a user who has not accepted it; loadIndexPage
     * starts the JavaScript service only while this is false.
     */
    private boolean eulaFetching = false;
    /**
     * -1 means nothing to retry. loadEulaHtml stores 0 (load) or 1 (fetch then load) when
     * permissions are denied, and onStart passes that value back into ensurePermissionsThenLoad,
     * which resets it to -1.
     */
    private int pendingUiState = -1;
    
    /**
     * True while a permission request started by ensurePermissionsThenLoad is outstanding, which
     * blocks a second request; onRequestPermissionsResult clears it, and onPause skips the
     * first-launch flags while it is set.
     */
    boolean permissionRequested = false;

    /**
     * Both accessors synchronize on the activity, so a reference written by one thread is seen by
     * any later synchronized read on another.
     */
    final synchronized JavaScriptInterface getJsInterface() {        
        return jsInterface;
    };

    private synchronized void setJsInterface(JavaScriptInterface jsi) {        
        jsInterface = jsi;
    };

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved, so a recreated activity rebuilds its WebView and startup state
        // from scratch in onCreate.
        super.onSaveInstanceState(outState);
    }

    @SuppressLint({ "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // The launch intent is handled in the first onStart instead of here, after the WebView and
        // receivers exist.
        intentPending = true;
        initFailed = false;
        instance = this;
        
        // Copies two string resources into the preference store, so code that reads only
        // preferences sees these resource values.
        PreferenceStore.putString((EldeVexApplication) getApplicationContext(), "international", getString(R.string.international));
        PreferenceStore.putString((EldeVexApplication) getApplicationContext(), "useRawDeviceId", getString(R.string.useRawDeviceId));
        
        // On a device reporting release "6.0", this may open the system write-settings screen
        // before the rest of startup runs.
        checkWriteSettingsPermission();
        
        AppLogger.info("EulaActivity#onCreate", 
        		"EulaActivity Route: " 
                + PreferenceStore.getString("route", (EldeVexApplication) getApplicationContext()),
        		(EldeVexApplication) getApplicationContext());
        		
        final EldeVexApplication context = (EldeVexApplication) getApplicationContext();
        
        // Declared outside the try block so that the setup after the catch can use it; every
        // failure path inside the catch ends in System.exit, so past that point the view is
        // non-null.
        ConnectedWebView mainWebView = null;

        try {
            // Anonymous subclass, so the touch handler below applies only to this main page view.
            mainWebView = new ConnectedWebView(
            		(EldeVexApplication) getApplicationContext(), 
            		ConnectedWebView.PageType.Main) {
	            
	            @Override
	            public boolean onTouchEvent(MotionEvent event) {
	                if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                    // nudge the scroll position and back so the view takes focus on touch
	                    int y = getScrollY();
	                    scrollTo(getScrollX(), getScrollY() + 1);
	                    scrollTo(getScrollX(), y);
	                    requestFocus();
	                }
	                // After the focus nudge, the event still goes to the normal WebView handling,
	                // so taps and scrolling behave as usual.
	                return super.onTouchEvent(event);
	            }
            };
            
            mainWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            mainWebView.getSettings().setJavaScriptEnabled(true);
            mainWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mainWebView.getSettings().setAllowFileAccess(true);
            mainWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mainWebView.getSettings().setSupportMultipleWindows(true);
            mainWebView.getSettings().setSaveFormData(false);
            mainWebView.getSettings().setSavePassword(false);
            mainWebView.getSettings().setSupportZoom(false);

            if (Build.VERSION.SDK_INT >= 16) {
	            // setAllowUniversalAccessFromFileURLs exists only from API 16, hence the version
	            // check; it lets the local file page make requests to any origin.
	            mainWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
            }

            // When the psda resource is false, long presses are consumed by returning true, so the
            // WebView gets no default long-press behaviour.
            if (!getResources().getBoolean(R.bool.psda)) {
                mainWebView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }

            // The page's JavaScript reaches this object as window.Android. The same instance is
            // stored both in this activity and in the application object, so other components use
            // the same bridge.
            final JavaScriptInterface jsi = new JavaScriptInterface(context,
                mainWebView);
            mainWebView.addJavascriptInterface(jsi, "Android");

            setJsInterface(jsi);
            context.setJavaScriptInterface(jsi);
            
        } catch (Throwable e) {

            // An AndroidRuntimeException wrapping NameNotFoundException is logged separately as
            // the system WebView package being unavailable; every branch still exits the process
            // below.
            if (e instanceof AndroidRuntimeException) {
                Throwable cause = e.getCause();
                if (cause != null && cause instanceof PackageManager.NameNotFoundException) {
                    Log.e(
                        "EulaActivity#onCreate",
                        "System WebView unavailable.",
                        e);
                } else {
                    Log.e(
                            "EulaActivity#onCreate",
                            "WebView failed to initialize: " + e.getMessage(),
                            e);
                }
            } else {
                Log.e(
                    "EulaActivity#onCreate",
                    "WebView failed to initialize: " + e.getMessage(),
                    e);
            }
            // Terminates the whole process, so the activity never continues without a WebView.
            System.exit(0);
        }

        mainWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mainWebView.getSettings().setSupportMultipleWindows(true);
        mainWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The app cache and HTTP cache are both turned off, so every load of the local page reads
        // current content; loadIndexPage also sends no-cache headers.
        mainWebView.getSettings().setAppCacheMaxSize(1);
        mainWebView.getSettings().setAppCacheEnabled(false);
        mainWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets page media start without a tap.
        mainWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        
        // getJsInterface returns the interface set just above, so the client and the page share
        // one bridge.
        mainWebView.setWebViewClient(new RichDialogFactory.RichWebViewClient((EldeVexApplication) getApplicationContext(), getJsInterface(), "WebView"));
                
        mainWebView.setWebChromeClient(new WebChromeClient() {
        	
        	@Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Default alert handling still runs and still resolves the JsResult, but with the
                // page's message replaced by an empty string.
                return super.onJsAlert(view, url, "", result);
            }
        	
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback){
				AppLogger.info("CALLBACK", "EulaActivity#WebChromeClient#onGeolocationPermisionsShowPrompt:" + origin, 
                    (EldeVexApplication) getApplicationContext());
				// Grants geolocation to the origin only if the first location permission is
				// already held; the final false means the choice is not retained, so the next
				// prompt asks again.
				callback.invoke(origin, PermissionUtil.hasPermission(EulaActivity.this, PermissionUtil.locationPermissions[0]), false);
			}
        });

        if (BitValueCalculator.isDebugEnabled()) {
            DebugModeChecker.setDebugMode(true, (EldeVexApplication) getApplicationContext());
        }

        // Analytics setup runs once; the preference store records that it has been configured.
        if (!PreferenceStore.isAnalyticsConfigured((EldeVexApplication) getApplicationContext())) {
            AnalyticsUtil.configure((EldeVexApplication) getApplicationContext());
        }

        // With the boost resource set, missing permissions are requested before the EULA check
        // (request code 98769); otherwise the EULA check runs first.
        if (getResources().getBoolean(R.bool.boost)) {
	        requestPermissionsThenLoad();
        } else {
	        checkEulaAndLoad();	        
        }

        // All receivers go through the app's local broadcaster and are unregistered in onDestroy,
        // and all but the permission receiver also in releaseResources.
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance((EldeVexApplication) getApplicationContext());

        finishReceiver = new FinishMainReceiver();
        broadcaster.registerReceiver(finishReceiver, new IntentFilter("finishMainActivity"));
        fetchUiReceiver = new FetchUiReceiver();
        broadcaster.registerReceiver(fetchUiReceiver, new IntentFilter("fetchUI"));
        dismissDialogsReceiver = new DismissDialogsReceiver();
        broadcaster.registerReceiver(dismissDialogsReceiver, new IntentFilter("dismissDialogsIntent"));
        menuItemsReceiver = new MenuItemsReceiver();
        broadcaster.registerReceiver(menuItemsReceiver, new IntentFilter("menuItemsIntent")); 
        richDialogReceiver = new RichDialogReceiver();
        broadcaster.registerReceiver(richDialogReceiver, new IntentFilter("SHOW_RICH_DIALOG"));
        permissionReceiver = new PermissionRequestReceiver();
        broadcaster.registerReceiver(permissionReceiver, new IntentFilter("permissionRequest"));
        googlePlayReceiver = new GooglePlayReceiver();
        broadcaster.registerReceiver(googlePlayReceiver, new IntentFilter(GooglePlayConstants.STATUS_ACTION));
        // One tracking receiver is registered for four actions and tells them apart by intent
        // action inside onReceive.
        trackingReceiver = new TrackingReceiver();
        broadcaster.registerReceiver(trackingReceiver, new IntentFilter("trackEventIntent"));
        broadcaster.registerReceiver(trackingReceiver, new IntentFilter("trackPageIntent"));
        broadcaster.registerReceiver(trackingReceiver, new IntentFilter("setCustomVarIntent"));
        broadcaster.registerReceiver(trackingReceiver, new IntentFilter("setReferrerIntent"));

        // These AbsoluteLayout params are replaced when the view joins the LinearLayout.
        // LinearLayout.addView converts params that are not its own type into
        // LinearLayout.LayoutParams, which is why the cast below succeeds.
        mainWebView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)));
        final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        
        AppInitializer.getInstance();
        EldeVexApplication app = (EldeVexApplication) getApplicationContext();
        AppInitializer.getInstance();
        int res = AppInitializer.Mode.DEFAULT;
        
        app = (EldeVexApplication) getApplicationContext();

        // A view can have only one parent, and addView throws IllegalStateException if it already
        // has one, so any existing parent is detached first.
        ViewGroup parent = (ViewGroup) mainWebView.getParent();
        if (parent != null) {
            parent.removeView(mainWebView);
        }
        mainLayout.addView(mainWebView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainWebView
            .getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Weight 1 with MATCH_PARENT makes the WebView take all remaining space in the vertical
        // layout.
        params.weight = 1.0f;
        mainWebView.setLayoutParams(params);

        // Cancels the main notification once the activity is open.
        NotificationCleaner.cancelNotification(NotificationCleaner.MAIN_NOTIFICATION,
            (EldeVexApplication) getApplicationContext());

        // Runs on every layout pass of the main layout. For example, a root height of 1920 px and
        // a layout height of 1100 px give a difference of 820, which counts as a keyboard; either
        // way the initializer is updated with the default mode.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int heightDiff = mainLayout.getRootView()
                                .getHeight() - mainLayout.getHeight();
                        if (heightDiff > 150) { // if more than 150 pixels, its
                                                // probably a keyboard...
                            AppInitializer appitlzr = AppInitializer
                                    .getInstance();
                            int res1 = AppInitializer.Mode.DEFAULT;

                            appitlzr.update(res1);
                        } else {
                            AppInitializer appitlzr = AppInitializer
                                    .getInstance();
                            int res1 = AppInitializer.Mode.DEFAULT;

                            appitlzr.update(res1);
                        }
                    }
                });
               
        MenuManager.getInstance(this);
    }

	/**
	 * Decides between the EULA page and the app UI. If the stored acceptance is "true", it loads
	 * the UI, fetching first when the stored version code differs from the installed one.
	 * Otherwise it fetches the EULA HTML on a background thread and shows it in the WebView, or
	 * shows the initialization error if the fetch does not report success.
	 */
	private void checkEulaAndLoad() {

	        final JavaScriptInterface jsi = getJsInterface();
	        if (jsi != null) {
	
	            final WebView parentWebView = jsi.getParentWebView();
	
	            // The stored version code is a string that is parsed here to compare with the
	            // installed package's versionCode.
	            int lastCachedVersion = Integer.parseInt(PreferenceStore
	                .getLastVersionCode((EldeVexApplication) getApplicationContext()));
	
	            // Stays 0 if the package lookup fails, so any stored version other than 0 then
	            // counts as a change.
	            int currentVersion = 0;
	
	            try {
	                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	                currentVersion = packageInfo.versionCode;
	            } catch (PackageManager.NameNotFoundException e) {
	                AppLogger.warn("EulaActivity#onCreate", "NameNotFoundException while attempting to get app version code", (EldeVexApplication) getApplicationContext());
	                e.printStackTrace();
	            }
	            if(StringUtils.areEqual(PreferenceStore.getEulaAccepted((EldeVexApplication) getApplicationContext()), "true")) {
	            	eulaFetching = false;
		            // Example: stored "57" and installed 58 take the else branch, which calls
		            // ensurePermissionsThenLoad(1) to fetch before loading and then stores "58".
		            if (lastCachedVersion == currentVersion) {
		                ensurePermissionsThenLoad(0);
		            } else {
		                ensurePermissionsThenLoad(1);
		                PreferenceStore.setLastVersionCode(Integer.toString(currentVersion),
		                    (EldeVexApplication) getApplicationContext());
		            }
	            } else {
	            	// With the searchit resource set, a splash dialog covers the screen while the
	            	// EULA is fetched.
	            	if(getResources().getBoolean(R.bool.searchit)) {
	            		showSplashScreen();
	            	}
	            	eulaFetching = true;
	            	// The EULA fetch is a network call, so it runs off the UI thread; only the
	            	// WebView load is posted back.
	            	new Thread(new Runnable() {
	
		                @Override
		                public void run() {
		                	EventLogger.logEvent("40|1", null, EulaActivity.this);
		                	EventLogger.logEventById(null, null, EulaActivity.this, 40);
		                	HashMap<String,String> eulaMap = null;
		                	
		                	// On API 23 or later without the boost resource, the current EULA
		                	// endpoint is used; every other case uses the legacy fetch.
		                	if(Build.VERSION.SDK_INT >= 23 && !getResources().getBoolean(R.bool.boost)) {	                	
			                	eulaMap = ConfigFetcher.fetchEula((EldeVexApplication)getApplicationContext());
		                	} else {
		                		eulaMap = ConfigFetcher.fetchLegacyEula((EldeVexApplication)getApplicationContext());
		                	}
	
		                	// The map must contain "success" equal to the string "true"; a null
		                	// map or any other value falls through to the initialization error.
		                	if(eulaMap != null && StringUtils.safeEquals("true", eulaMap.get("success"))) {
			                	final HashMap<String,String> map = eulaMap;			                	
			                    runOnUiThread(new Runnable() {
			                        @Override
			                        public void run() {
			                        	String details = "";
			        	                try {
			                	            // The WebView must be touched on the UI thread. The
			                	            // base URL lets relative links and resources in the
			                	            // EULA HTML resolve.
			                	            parentWebView.loadDataWithBaseURL(
			                	                EulaContent.getBaseUrl(), map.get("eulaText"),
			                	                "text/html", "utf-8", null);
			                	        } catch (Exception e) {
			                	        	details = e.getMessage();
			                	        } finally {
			                	        	// Event 41 is logged in finally, on both success and
			                	        	// failure; details holds the exception message or
			                	        	// stays empty.
			                	        	EventLogger.logEvent("41|" + details, null, EulaActivity.this);
			                	        	EventLogger.logEventById(null, null, EulaActivity.this, 41);
			                	        }
			                        }
			                    });
		                	} else {
		                		// Called from the background thread; showInitializationError posts
		                		// its own UI work, so this is allowed.
		                		showInitializationError(false);
		                	}
		                }
	            	}).start();
	
	                // Stored before the background fetch finishes, so while the installed version
	                // stays the same, a later call after acceptance compares equal and passes 0.
	                PreferenceStore.setLastVersionCode(Integer.toString(currentVersion),
	                    (EldeVexApplication) getApplicationContext());
	            }
	        } else {
	            AppLogger.warn("EulaActivity#fetchEula",
	                "JavaScriptInterface is null at EULA fetch.", (EldeVexApplication) getApplicationContext());
	        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

    	// Reports the grant result to analytics for each of three permissions (phone state, SMS,
    	// contacts) found in the result; other permissions are not tracked.
    	for(int i = 0; i < permissions.length; i++) {
    		switch(permissions[i]) {
    			case Manifest.permission.READ_PHONE_STATE:
    				AnalyticsTracker.trackPermissionResult("phone", grantResults[i]);
    				break;
    			case Manifest.permission.READ_SMS:
    				AnalyticsTracker.trackPermissionResult("messaging", grantResults[i]);
    				break;
    			case Manifest.permission.READ_CONTACTS:
    				AnalyticsTracker.trackPermissionResult("contacts", grantResults[i]);
    				break;
    		}
    	}

    	// Cleared first so that ensurePermissionsThenLoad may request again, even when this result
    	// is a denial.
    	permissionRequested = false;
        boolean permissionsGranted = false;

        // Every entry must be granted. For example, results [GRANTED, DENIED] stop at index 1, log
        // that permission's name and count as denied. An empty permissions array, as when the
        // request is cancelled, also counts as denied.
        if (grantResults != null) {
            if (permissions.length == 0) { // empty arrays make it past null check
                permissionsGranted = false;
            } else {
                permissionsGranted = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionsGranted = false;
                        AppLogger.warn("EulaActivity#onRequestPermissionsResult", "User denied permission: " + permissions[i], 
                        	EulaActivity.this);
                        break;
                    }
                }
            }
        } else {
            // If grantResults is ever null, something has gone quite wrong.
            // We'll just assume
            // we got permission so everything that needs to happen can happen.
            permissionsGranted = true;
        }

        // Each request code resumes the step that asked: 98766 fetches then loads, 98765 loads,
        // 98769 continues the startup path into the EULA check, and 98768 answers a location
        // request from the page.
        switch (requestCode) {
            case 98766:
                // fetch the UI, then load it
            	if (permissionsGranted) {
                    loadUi(1);
                } else {
                    // A denial shows the permission page and records state 1, so the
                    // fetch-then-load is retried from onStart.
                    loadEulaHtml(1);
                }
                break;
            case 98765: // load UI
            	if (permissionsGranted) {
                    loadUi(0);
                } else {
                    loadEulaHtml(0);
                }
                break;
            case 98769:
                // permissions requested at startup, before the EULA check
            	if (permissionsGranted) {
                    checkEulaAndLoad();
                } else {
                    // A startup denial records state 0, so the retry from onStart goes to
                    // ensurePermissionsThenLoad(0) rather than back through checkEulaAndLoad.
                    loadEulaHtml(0);
                }
                break;
            case 98768:
                // The page callback receives both the grant result and whether a rationale should
                // be shown for the location permissions.
                JavaScriptInterface jsi = getJsInterface();
                jsi.requestLocationPermissionCB(permissionsGranted, shouldShowRationale(PermissionUtil.locationPermissions));
                break;
        }
    }

    /*
     * Show the permission page. The rationale variant is used when every
     * missing permission needs a rationale.
     * @param originalState The startup state to retry in onStart
     */
    private void loadEulaHtml(final int originalState) {
        // Set before posting, so the state is already recorded when onStart next runs, for example
        // after the user returns from system settings.
        pendingUiState = originalState;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String details = "";
                try {
                    // Missing permissions are computed when the page is built, so the choice of
                    // page reflects the grants at that moment.
                    String missingPermissions[] = PermissionUtil.getMissingPermissions((EldeVexApplication) getApplicationContext(), PermissionUtil.permissions);
                    String htmlToShow = null;
                    // shouldShowRationale returns true for an empty array, so if nothing is
                    // missing by now, the rationale page is chosen.
                    if (shouldShowRationale(missingPermissions)) {
                        htmlToShow = EulaContent.getRationaleHtml(EulaActivity.this);
                    } else {
                        htmlToShow = EulaContent.getPermissionsHtml(EulaActivity.this);
                    }
                    getJsInterface().getParentWebView().loadDataWithBaseURL(EulaContent.getBaseUrl(),
                            htmlToShow, "text/html", "utf-8", null); 
                    
                } catch (Exception e) {
                    details = e.getMessage();
                } finally {
                	// Event 41 is logged whether or not the page loaded; details carries the
                	// exception message on failure.
                	EventLogger.logEvent("41|" + details, null, EulaActivity.this);
                    EventLogger.logEventById(null, null, EulaActivity.this, 41);
                }
            }
        });
    }

    /**
     * Simple boolean method to determine whether or not we should show the rationale
     * for each permission (if we are prompting for that permission)
     * @param permissions The list of permissions to check
     * @return True only if we should show the rationale for all permissions
     */
    private boolean shouldShowRationale(String permissions[]) {
        // Starts true, so an empty array yields true. The first permission for which the system
        // reports no rationale makes it false; this happens for one never requested, or one denied
        // with "don't ask again".
        boolean shouldShowRationale = true;
        for (String permission : permissions) {
            if (!shouldShowRequestPermissionRationale(permission)) {
                shouldShowRationale = false;
                break;
            }
        }
        return shouldShowRationale;
    }

    private void requestPermissionsThenLoad() {

        // Cleared because this path starts a new request rather than retrying a recorded state.
        pendingUiState = -1;

        checkWriteSettingsPermission();

        // Below API 23, permissions are granted at install time, so the EULA check runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            String missingPermissions[] = PermissionUtil.getMissingPermissions(
                EulaActivity.this, PermissionUtil.permissions);
            // Unlike ensurePermissionsThenLoad, this does not check or set permissionRequested;
            // the result arrives under code 98769.
            if (missingPermissions != null && missingPermissions.length > 0) {
                  requestPermissions(missingPermissions,
                          98769);
            } else {
            	checkEulaAndLoad();
            }
        } else {
        	checkEulaAndLoad();
        }
    }

    @TargetApi(23)
    private void checkWriteSettingsPermission() {
    	
        // Check if the APP has settings write permissions, and if not
        // open the system screen to grant it
        AppLogger.info("EulaActivity#checkAndRequest", "Checking settings permissions.",
                    (EldeVexApplication) getApplicationContext());
        
        // Matches the release string exactly, so for example "6.0" qualifies and "6.0.1" does not.
        if (Build.VERSION.RELEASE.equals("6.0")) {
            AppLogger.info("checkAndRequestSettings", "build version is 23",
                (EldeVexApplication) getApplicationContext());

            // The settings screen opens only when CHANGE_NETWORK_STATE is not held and writing
            // system settings is also not allowed; canWrite exists from API 23, which the
            // TargetApi annotation covers.
            if (!hasNetworkStatePermission() && !Settings.System
                .canWrite((EldeVexApplication) getApplicationContext())) {

                AppLogger.info("checkAndRequestSettings",
                    "can't yet write to settings",
                    (EldeVexApplication) getApplicationContext());

                Intent intent = new Intent(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // A package: URI opens the write-settings screen for this app specifically.
                intent.setData(Uri.parse("package:"
                    + ((EldeVexApplication) getApplicationContext())
                        .getPackageName()));

                // The user leaves the activity for the settings screen; onStart runs again on
                // return.
                startActivity(intent);
            } else {
                AppLogger.info("checkAndRequestSettings",
                    "can already write to settings",
                    (EldeVexApplication) getApplicationContext());
            }
        }
    }

    private boolean hasNetworkStatePermission() {

    	boolean hasPermission = false;
        try {
            // enforcePermission throws a SecurityException when the permission is missing, which
            // the catch turns into false. Outside a binder call, the calling pid and uid are this
            // process's own, so this checks the app itself.
            enforcePermission(
                "android.permission.CHANGE_NETWORK_STATE",
                Binder.getCallingPid(),
                Binder.getCallingUid(), "Checking for permission");

            hasPermission = true;
        } catch (Exception e) {
        	hasPermission = false;
        }
        return hasPermission;
    }

    /**
     * Make sure the user has granted our permissions before continuing to perform
     * any actions
     * @param originalPendingState 1 to fetch the UI before loading it, otherwise
     * the local UI is loaded
     */
    private void ensurePermissionsThenLoad(int originalPendingState) {
        // Cleared on entry, so a retry from onStart happens at most once per recorded denial.
        pendingUiState = -1;

        checkWriteSettingsPermission();

        if (Build.VERSION.SDK_INT >= 23) {
            String missingPermissions[] = PermissionUtil.getMissingPermissions(EulaActivity.this, PermissionUtil.permissions);
            if (missingPermissions != null && missingPermissions.length > 0) {
            	// While a request is outstanding, a second call does nothing and waits for
            	// onRequestPermissionsResult to resume loading.
            	if(!permissionRequested) {
            		permissionRequested = true; 
            		// The request is also recorded in the preference store, beyond this activity's
            		// lifetime.
            		PreferenceStore.setPermissionsRequested( "true", (EldeVexApplication) getApplicationContext());
            		// The request code carries the state: 1 maps to 98766 and anything else to
            		// 98765, so the result handler resumes with the same fetch-or-load choice.
            		requestPermissions(missingPermissions, originalPendingState == 1 ?
                            98766 : 98765);
            	}
            } else {
            	loadUi(originalPendingState);
            }
        } else {
        	loadUi(originalPendingState);
        }
    }

    /**
     * Load the locally stored UI, fetching it first when needed
     * @param status The status indicating load, or fetch-then-load
     */
    private void loadUi(int status) {
        // Held on the same lock as loadIndexPage; Java monitors are reentrant, so the direct call
        // into loadIndexPage below does not block on itself.
        synchronized (ConfigFetcher.LOCK) {
            showSplashScreen();

            // With the psda resource set, its initializer runs before the UI loads.
            if(getResources().getBoolean(R.bool.psda)) {
	            PsdaInitializer.initialize((EldeVexApplication) getApplicationContext());
            }
 
            final JavaScriptInterface jsi = getJsInterface();

            // Example: status 0 with index.htm present loads it at once; status 0 with the file
            // missing, or status 1, clears the cache and fetches.
            boolean clearCache = (status == 1);
            File file = new File(EulaContent.getLocalPath("/index.htm", false));
            if (jsi != null) {
                if (file.exists() && !clearCache) {
                	EventLogger.logEvent("45|0", null, EulaActivity.this);
                	EventLogger.logEventById(null, null, this, 45);
                    loadIndexPage();
                } else {
                    jsi.getParentWebView().clearCache(true);
                    // The JavaScript and caller ID services are stopped before the fetch, so they
                    // are not running against the content being replaced.
                    stopService(new Intent((EldeVexApplication) getApplicationContext(), JavaScriptService.class));
                    stopService(new Intent((EldeVexApplication) getApplicationContext(), CallerIdService.class));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The config fetch blocks this background thread. The index page is
                            // then loaded on the UI thread, while StartupTask runs on this thread
                            // at the same time as the page loads.
                            ConfigFetcher.fetchConfig((EldeVexApplication) getApplicationContext());
                            int i = ConfigFetcher.resultCode;
        
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadIndexPage();
                                }
                            });
        
                            StartupTask.run(jsi, null, 0L, (EldeVexApplication) getApplicationContext());
                        }
                    }).start();
                }
            } else {
                AppLogger.warn("EulaActivity#loadUI",
                    "JavaScriptInterface is null at UI load.", (EldeVexApplication) getApplicationContext());
            }
        }        
    }

    /**
     * Loads index.htm from the local content path with no-cache request headers, and shows the
     * initialization error when the file is absent.
     */
    private void loadIndexPage() {
        synchronized (ConfigFetcher.LOCK) {        	
            File f = new File(EulaContent.getLocalPath("/index.htm", false));
            String pathToIndex = f.getPath();
            final JavaScriptInterface jsi = getJsInterface();
            if (f.exists()) {
                final WebView parentWebView = jsi.getParentWebView();
                parentWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                String file = "file://" + pathToIndex;
                Map<String, String> heads = new HashMap<String,String>(2);
                heads.put("Pragma", "no-cache");
                heads.put("Cache-Control", "no-cache");
                parentWebView.loadUrl(file, heads);
                                
                // The JavaScript service is not started while the EULA flow set eulaFetching.
                if(!eulaFetching) {
                	jsi.startJavaScriptService();
                	eulaFetching = false;
                }
            } else {
                showInitializationError(false);
            }
        }
    }

    private void showSplashScreen() {
        // new Handler() binds to the calling thread's looper, so this must be called from a looper
        // thread such as the UI thread; posting runs the dialog work after the current message.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // A progress dialog still showing is dismissed first, so the splash does not stack
                // on top of it.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // The psda resource selects a different splash layout.
                int layout = getResources().getBoolean(R.bool.psda) ? 
                		R.layout.activity_psda_splash : R.layout.activity_splash;

                splashDialog = new SplashDialog(EulaActivity.this,
                    R.style.SplashScreen, layout);
                splashDialog.show();

            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotificationIntent(intent);
        // Clears the stored intent so that a later getIntent returns null and this notification is
        // not handled a second time.
        setIntent(null);

        // The page is told about the new start only while the activity is between onStart and
        // onStop.
        if (started) {
            JavaScriptInterface jsi = getJsInterface();
            if (jsi != null) {
                jsi.callBackOnStart();
            }
        }
    }

    private void handleNotificationIntent(Intent intent) {
        final String id = intent
            .getStringExtra("notificationTranID");

        // At most one of these fires: a digits-only id cannot contain "BlockingHistory". For
        // example, "1024" counts as a campaign open and "BlockingHistory:5" as a blocked-call
        // open.
        if (!StringUtils.isEmpty(id)) {
            if (TextUtils.isDigitsOnly(id)) {
                AnalyticsTracker.trackNotificationEvent("opened", "campaign");
            }
            if (id.contains("BlockingHistory")) {
                AnalyticsTracker.trackNotificationEvent("opened", "blocked");
            }
        }

        final JavaScriptInterface jsi = getJsInterface();

        if (!StringUtils.isEmpty(id)) {

            // Route notifications store the route in the launchRoute table for the page to read.
            // Other notifications only store the id in preferences. Both then report the id to the
            // page when the interface exists.
            if (intent.getBooleanExtra(
                "notificationUsesRoute", false)) {
                try {

                    String route = StringUtils.removePrefix(id, "route://");
                    // escape quotes so the route cannot break out of the SQL literal
                    if (route != null) {
                        route = route.replace("'", "''");
                    }
                    String sql = "INSERT INTO launchRoute (route) VALUES ('"
                        + route + "');";

                    DatabaseHelper.getInstance().execSql((EldeVexApplication) getApplicationContext(),
                        sql);

                    if (intent
                        .getBooleanExtra(
                            "notificationForInvalid",
                            false)) {
                        // Notifications for invalid numbers also store "2" under
                        // showInvalidNumberBlocked.
                        PreferenceStore
                            .putString((EldeVexApplication) getApplicationContext(),
                                "showInvalidNumberBlocked", "2");
                    }

                    if (jsi != null) {
                        jsi.notificationSelectedCB(id);
                    }
                    // Any exception in this block, including from the database, is logged, and the
                    // remaining steps are skipped.
                    NotificationCleaner.cancelAll();
                } catch (Exception e) {
                    AppLogger.warn("EulaActivity#checkForNotification",
                        "Error inserting route: " + e.getMessage(),
                        (EldeVexApplication) getApplicationContext());
                }

            } else {
                // otherwise just save the id so it can be reported to the
                // interface later
                PreferenceStore.setNotificationId(id,
                    (EldeVexApplication) getApplicationContext());
                if (jsi != null) {
                    jsi.notificationSelectedCB(id);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case (accountsRequestCode): {
                // Each step tolerates null, so a cancelled result with no intent or extras is
                // ignored.
                Bundle extras = intent != null ? intent.getExtras() : null;
                String[] accountInfo = extras != null ? extras.getStringArray("accounts") : null;
                if (accountInfo != null) {
                    getJsInterface().setGmailAddresses(accountInfo);
                }
                break;
            }
        }
    }

    public final void reloadMenuItems() {

    	// Clears the list and invalidates the menu, then refills the list from the stored JSON
    	// object's "menuItems" array.
    	menuItems.clear();
        // invalidateOptionsMenu exists on Activity from API 11; older versions go through the
        // support library.
        if (Build.VERSION.SDK_INT >= 11) {
            invalidateOptionsMenu();
        } else {
            ActivityCompat.invalidateOptionsMenu(EulaActivity.this);
        }
        String saved = PreferenceStore.getMenuItems((EldeVexApplication) getApplicationContext());
        if (!StringUtils.isEmpty(saved)) {
        	try {
                JSONObject menuItemsObject = new JSONObject(saved);
                JSONArray array = menuItemsObject.getJSONArray("menuItems");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String iconPath = obj.getString("iconPath");
                    
                    BitmapDrawable d = null;
                    // The icon path is resolved under the local content path; an empty path or a
                    // file that does not decode leaves the entry without an icon.
                    if (!StringUtils.isEmpty(iconPath)) {
                        Bitmap icon = BitmapFactory.decodeFile(EulaContent.getLocalPath(iconPath, false));
                        if (icon != null) {
                            d = new BitmapDrawable(getResources(), icon);                
                        }
                    }
                    // Each entry needs orderId, captionText and iconPath. A missing key throws
                    // JSONException, which ends parsing; entries added before the failure stay in
                    // the list.
                    MenuEntry entry = new MenuEntry(obj.getInt("orderId"), 
                            	obj.getString("captionText"), d);
                        menuItems.add(entry);
                }
            } catch (JSONException e) {
                AppLogger.warn("MainAcitivy#parseMenus",
                    "Error creating menu items from JSON",
                    (EldeVexApplication) getApplicationContext());
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        
    	// The menu is rebuilt from scratch on each prepare, so it always reflects the current
    	// menuItems list.
    	menu.clear();
        
        for(MenuEntry entry: menuItems) {
            // Example: orderId 2 gives group 1, item id 9 and sort order 2; the +7 offset keeps
            // these ids apart from small ids.
            MenuItem item = menu.add(1, entry.getOrderId() + 7,
                entry.getOrderId(), entry.getCaption());
            BitmapDrawable icon = entry.getIcon();
            if (icon != null) {
                item.setIcon(icon);
            } else {
                item.setIcon(null);
            }
        }
        
        MenuManager.getInstance(this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        JavaScriptInterface jsi = getJsInterface();
        if (jsi != null) {
            // The page is told the selected title before MenuManager handles the same item.
            jsi.notifyOptionMenuItemSelectedCB(item.getTitle().toString());
        }
        MenuManager.getInstance(this).onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Notifications for this activity are cleared each time it resumes.
        NotificationCleaner.clearForActivity(this);
    }

    @Override
    protected void onStart() {

        // Set before the rest of onStart, so the error dialog waiter and onNewIntent see the
        // activity as started.
        started = true;

        try {
        	GoogleAnalytics.getInstance((EldeVexApplication) getApplicationContext()).reportActivityStart(this);
        } catch (Exception e) {
            AppLogger.warn("EulaActivity#initializeTrackers", "Error initializing GA!", (EldeVexApplication) getApplicationContext());
            e.printStackTrace();
        }

        // Retries loading after a permission denial that loadEulaHtml recorded.
        if(pendingUiState >= 0) {
        	ensurePermissionsThenLoad(pendingUiState);
        }
        
        // After the first start, each start notifies the page through callBackOnStart unless the
        // caller ID service is running.
        if (!intentPending) {
            JavaScriptInterface jsi = getJsInterface();
            if (!CallerIdService.isRunning() && jsi != null) {
                jsi.callBackOnStart();
            }
        } else {
            intentPending = false;
            Intent intent = getIntent();
            if (intent != null) {
                handleNotificationIntent(intent);
            }
        }

        AppInitializer.getInstance();

        EldeVexApplication.initXtify(true, true);

        super.onStart();
    }

    @Override
    protected void onPause() {

        // First-launch flags are recorded once. Nothing is recorded while a permission request is
        // outstanding, because the system permission dialog itself pauses the activity.
        if(PreferenceStore.isFirstLaunch((EldeVexApplication) getApplicationContext()) && !permissionRequested) {
        	String missingPermissions[] = PermissionUtil.getMissingPermissions(EulaActivity.this, PermissionUtil.permissions);
        	if(missingPermissions != null && missingPermissions.length > 0) {
        		AnalyticsTracker.trackFlag( "close_prior_to_permissions", true);
        	} else {
        		AnalyticsTracker.trackFlag( "close_prior_to_permissions", false);
        	}
        	// Counts as closed after accepting only if acceptance is stored and initialization did
        	// not fail.
        	if(StringUtils.areEqual(PreferenceStore.getEulaAccepted((EldeVexApplication) getApplicationContext()), "true") && !initFailed) {
        		AnalyticsTracker.trackFlag( "close_without_accepting_eula", false);
        		AnalyticsTracker.trackFlag( "close_after_accepting_eula", true);
        	} else {
            	AnalyticsTracker.trackFlag( "close_without_accepting_eula", true);      		
            	AnalyticsTracker.trackFlag( "close_after_accepting_eula", false);
        	}
        	PreferenceStore.setFirstLaunch( false, this);
        }
        
        // Matches only the stored string "false", not a missing value.
        if(StringUtils.areEqual(PreferenceStore.getEulaAccepted((EldeVexApplication) getApplicationContext()), "false") && !initFailed) {
        	EventLogger.logEvent("44|1", null, 
        			(EldeVexApplication) getApplicationContext());
        	EventLogger.logEventById(null, null, (EldeVexApplication) getApplicationContext(),
        			44);
        }
        
        AppInitializer.getInstance();

        super.onPause();
    }

    @Override
    protected void onStop() {

        // Pairs with reportActivityStart in onStart.
        GoogleAnalytics.getInstance((EldeVexApplication) getApplicationContext()).reportActivityStop(this);

        started = false;

        AppInitializer.getInstance();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance((EldeVexApplication) getApplicationContext());
        // The permission receiver is unregistered separately, since unregisterReceivers leaves it
        // out.
        unregisterReceivers(broadcaster);
        broadcaster.unregisterReceiver(permissionReceiver);
        // Closes the shared database helper when the activity is destroyed.
        DatabaseHelper.getInstance().close((EldeVexApplication) getApplicationContext());
        super.onDestroy();
    }

    private void unregisterReceivers(LocalBroadcaster broadcaster) {
        broadcaster.unregisterReceiver(finishReceiver);
        broadcaster.unregisterReceiver(fetchUiReceiver);
        broadcaster.unregisterReceiver(menuItemsReceiver);
        broadcaster.unregisterReceiver(dismissDialogsReceiver);
        broadcaster.unregisterReceiver(richDialogReceiver);
        broadcaster.unregisterReceiver(trackingReceiver);
        broadcaster.unregisterReceiver(googlePlayReceiver);
    }

    /**
     * Called by FinishMainReceiver after finish(). It detaches and destroys the WebView,
     * unregisters the interface, dismisses any rich dialog and releases the menu manager, ahead of
     * onDestroy.
     */
    protected final void releaseResources() {
        unregisterReceivers(LocalBroadcaster.getInstance((EldeVexApplication) getApplicationContext()));

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);

        JavaScriptInterface jsInterface = getJsInterface();
        if (jsInterface != null) {
            WebView parentWebView = jsInterface.getParentWebView();

            mainLayout.removeView(parentWebView);
            jsInterface.cleanAndUnregister();
            parentWebView.destroy();
        }


        if (RichDialogFactory.getCurrentDialog() != null) {
            RichDialogFactory.dismissCurrentDialog();
        }
        MenuManager.getInstance(this).release();
        AppInitializer.getInstance();
    }

    @Override
    public void onBackPressed() {

        // With an interface present, back navigation goes to the page, so the system default of
        // finishing runs only when no interface exists.
        JavaScriptInterface jsi = getJsInterface();
        if (jsi != null) {
            jsi.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Marks initialization as failed and builds the error dialog on the UI thread, then starts a
     * waiter thread that shows the dialog only once the activity has started. Can be called from
     * any thread.
     */
    public final void showInitializationError(boolean bottomLevelDomain) {

        initFailed = true;
        
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorDialog = NotificationCleaner.createAlertDialog("Initialization Error",
                		"Application can not initialize. Please check your network connection and try again later.",
                    "Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing Exit dismisses every dialog this activity tracks and then
                            // finishes the activity.
                            if (progressDialog != null) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });
                                progressDialog = null;
                            }
                            if (errorDialog != null) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        errorDialog.dismiss();
                                    }
                                });
                                errorDialog = null;
                            }
                            if (splashDialog != null) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        splashDialog.dismiss();
                                    }
                                });
                                splashDialog = null;
                            }
                            if (RichDialogFactory.getCurrentDialog() != null) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        RichDialogFactory.dismissCurrentDialog();
                                    }
                                });
                            }
                            
                            finish();

                        }
                    }, EulaActivity.this);
            }
        });

        // The dialog is shown by showErrorDialogTask, so a failure reported before onStart still
        // appears once the activity is visible.
        Thread waitForStartThread = new Thread(showErrorDialogTask);
        waitForStartThread.start();
    }

    // Waits up to about five seconds for the activity to be started, then shows the error dialog
    private final Runnable showErrorDialogTask = new Runnable() {
        public void run() {
            // Trace: each unstarted check increments counter, and the 50th check returns without
            // showing anything, after 49 sleeps of 100 ms, about 4.9 seconds. This runnable is
            // posted after the one that builds errorDialog, so the dialog exists when show runs.
            int counter = 0;
            while (!isStarted()) {
            	counter++;                
                if(counter == 50) {
                	return;
                }
            	try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            runOnUiThread(new Runnable() {
                public void run() {
                	try {
                        // A failure to show, such as a dismissed or cleared dialog, is logged
                        // instead of crashing the UI thread.
                        errorDialog.show();
                    } catch (Exception e) {
                        AppLogger.error("EulaActivity#showInitializeErrorDialog()",
                            "while trying to show error dialog", e,
                            (EldeVexApplication) getApplicationContext());
                    }
                }
            });
        }
    };

    public static boolean isStarted() {
        return started;
    }

    /**
     * Starts the activity from any context for a notification and marks it as a route
     * notification. FLAG_ACTIVITY_NEW_TASK is required because the application context is not an
     * activity.
     */
    public static void startWithNotification(Context context,
        String transactionID) {
        Intent intent = new Intent(context, EulaActivity.class);
        intent.putExtra(
            "notificationTranID",
            transactionID);
        intent.putExtra(
            "notificationUsesRoute", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    ////////////////////////////////////////////////////////////////////////////
    // BROADCAST RECIEVERS
    ////////////////////////////////////////////////////////////////////////////
    
    private final class RichDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Dialogs are built on this activity rather than on the receiver's context. An html
            // extra takes precedence over a url extra, and the optional script extra is passed to
            // both.
            Context c = EulaActivity.this;
            Dialog d = null;

            if (!StringUtils.isEmpty(intent
                .getStringExtra("html"))) {
                d = RichDialogFactory.createRichDialogHtml(c,
                    intent.getStringExtra("html"),
                    intent.getStringExtra("script"));

                if(d == null || c == null) {
                	AppLogger.warn("EulaActivity#RichDialogReceiver", 
                			"Null object returned from createRichDialogHtml attempting to " +
                			"create Dialog in RichDialogReceiver. Thought to be caused by " +
                			"null context being used", 
                			context);
                } else {
                	d.show();
                }

            } else if (!StringUtils
                .isEmpty(intent.getStringExtra("url"))) {
                d = RichDialogFactory.createRichDialogUrl(c,
                    intent.getStringExtra("url"),
                    intent.getStringExtra("script"));
                
                if(d == null || c == null) {
                	AppLogger.warn("EulaActivity#RichDialogReceiver", 
                			"Null object returned from createRichDialogUrl attempting to create " +
                			"Dialog in RichDialogReceiver. Thought to be caused by null " +
                			"context being used", 
                			context);
                } else {
                	d.show();
                }
            }
        };
    }
    
    private final class TrackingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Dispatches on the intent action to the matching reporting call; a missing numeric
            // extra defaults to 0.
            String action = intent.getAction();

            if (StringUtils.safeEquals(action, "trackEventIntent")) {
                ErrorReporter.trackEvent(
                    intent.getStringExtra("categoryName"),
                    intent.getStringExtra("actionName"),
                    intent.getStringExtra("label"),
                    intent.getLongExtra("value", 0L));
            } else if (StringUtils.safeEquals(action, "trackPageIntent")) {
                ErrorReporter.trackPage(intent.getStringExtra("pagePath"));
            } else if (StringUtils.safeEquals(action,
                "setReferrerIntent")) {
                ErrorReporter.setReferrer(
                    intent.getStringExtra("referrerURL"));
            }  else if (StringUtils.safeEquals(action,
                "setGAPurchaseIntent")) {
                ErrorReporter.trackPurchase(
            		intent.getStringExtra("purchaseIdExtra"), 
            		intent.getLongExtra("purchaseAmountExtra", 0L), 
            		intent.getStringExtra("orderAffilitationExtra"), 
            		intent.getStringExtra("productSKUExtra"), 
            		intent.getStringExtra("productNameExtra"), 
            		intent.getStringExtra("productCategoryExtra"));
            }
        };
    }

    private final class PermissionRequestReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing requestId defaults to -1, which matches no case. Codes 98765 and 98766
            // both restart ensurePermissionsThenLoad with state 0. The location request's result
            // returns to onRequestPermissionsResult under code 98768.
            int requestId = intent.getIntExtra("requestId", -1);
            switch (requestId) {
                case 98769:
                    requestPermissionsThenLoad();
                    break;
                case 98765:
                case 98766:
                    ensurePermissionsThenLoad(0);
                    break;
                case 98768:
                    requestPermissions(PermissionUtil.locationPermissions, requestId);
                    break;
            }
        }
        
    }

    private final class GooglePlayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action extra is only logged.
            String action = intent.getStringExtra("iab_intent_action");
            AppLogger.info("EulaActivity.GooglePlayReceiver#onReceive", "Action: " + action, 
                (EldeVexApplication) getApplicationContext());
        }
        
    }
    
    private final class MenuItemsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        	reloadMenuItems();
        };
    }
    
    private final class FinishMainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The activity finishes first; releaseResources then tears down the WebView and
            // receivers right away instead of waiting for onDestroy.
            finish();
            releaseResources();
        };
    }
    
    private final class FetchUiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, which loads the local UI; 1 fetches the configuration
            // first.
            int fetchOrLoadStatus = intent
                .getIntExtra("fetchUIUpdateExtra",
                            0);            
            
            ensurePermissionsThenLoad(fetchOrLoadStatus);
        };
    }
    
    private final class DismissDialogsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Each tracked dialog is dismissed on the UI thread, since receivers may touch these
            // fields outside the posted runnables.
            if (progressDialog != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                progressDialog = null;
            }
            if (errorDialog != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        errorDialog.dismiss();
                    }
                });
                errorDialog = null;
            }
            if (splashDialog != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        splashDialog.dismiss();
                    }
                });
                splashDialog = null;
            }

            if (RichDialogFactory.getCurrentDialog() != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        RichDialogFactory.dismissCurrentDialog();
                    }
                });
            }
        }
    };
}
