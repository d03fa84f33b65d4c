/*
 * Runs an Android service that puts a caller-ID overlay on screen and routes each start intent to
 * it. Each intent is sorted by which extra it carries: preload, message transfer, call state,
 * notification, size or visibility. Nothing is shown unless the callerIdV3.htm file exists;
 * without it the service stops and is not sticky. The overlay and the active flag are static and
 * guarded by one lock, so static helpers can act from anywhere while the service is up.
 * showOverlay sets both, onDestroy clears both, and a receiver hides the overlay when the home key
 * or recent-apps list closes system dialogs.
 */
package com.eldevex.core.callerid;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.common.sdk.org.metova.mobile.util.text.StringUtils;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.util.EulaContent;
import com.eldevex.core.util.NotificationCleaner;

import java.io.File;

public class CallerIdService extends Service {
    /**
     * Set only by showOverlay and cleared in onDestroy, so getService returns null until an
     * overlay has been built.
     */
    private static CallerIdService instance;
    /**
     * Read and written only through getOverlay and setOverlay, which hold lock.
     */
    private static OverlayView ov;
    private static final Object lock = new Object();
    /**
     * True from showOverlay until onDestroy or the missing-file path; makeVisible, hide and
     * showLiveCallerId do nothing while it is false.
     */
    private static boolean active = false;

    protected boolean running = false;
    protected int restartCount = 0;

	/**
	 * Registered on the application context in onCreate and unregistered in onDestroy, so the two
	 * calls must stay paired.
	 */
	private CloseDialogReceiver closeDialogReceiver = new CloseDialogReceiver();

    @Override
    public IBinder onBind(Intent arg0) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate(){
        super.onCreate();

        getApplicationContext().registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return processIntent(intent);
    }

    /**
     * The first pass takes only the first matching extra in the order below, so an intent with
     * both "preload" and a call state is handled as preload alone. A null intent or one with no
     * known extra also counts as preload. The result is START_NOT_STICKY when the file is missing
     * or the overlay cannot be built, and START_STICKY otherwise.
     */
    private int processIntent(Intent intent) {

        boolean isPreloadRequest = false;
        boolean handleTransfer = false;
        boolean handleCallState = false;
        boolean handleNotification = false;
        boolean handleCidSizeChange = false;
		boolean changeCidVisibility = false;
        if (intent != null) {
            if (intent.hasExtra("preload")) {
                isPreloadRequest = intent.getBooleanExtra("preload", false);
                // The preload flag is set before the file check, so it keeps its value even if the
                // service then stops.
                CallerIdViewV2.setPreloading(isPreloadRequest);
            } else if (intent.hasExtra("com.eldevex.android.WebViewServiceMessageTransfer")) {
                handleTransfer = true;
            } else if (intent.hasExtra("com.eldevex.android.call_state")) {
                handleCallState = true;
            } else if (intent.hasExtra("com.eldevex.android.notification")) {
                handleNotification = true;
            } else if (intent.hasExtra("com.eldevex.android.cid_size")) {
                handleCidSizeChange = true;
			} else if (intent.hasExtra("com.eldevex.android.cid_visibility")) {
				changeCidVisibility = true;
        	} else {
                isPreloadRequest = true;
                CallerIdViewV2.setPreloading(isPreloadRequest);
            }
        } else {
            isPreloadRequest = true;
            CallerIdViewV2.setPreloading(isPreloadRequest);
        }

		// Don't attempt to display if the CallerId file is not found.
        if (!new File(EulaContent.getFilePath("/callerIdV3.htm", false)).exists()) {
        	setActive(false);
        	AppLogger.logWarning("CallerIdService#onStartCommand", 
        		"No CID file, return not sticky and stop service.", this);
            stopSelf();
            return START_NOT_STICKY;
        } else {
        	
        	// CID file present: the service stays sticky.
            if (handleTransfer) {
	        	// With no overlay or no script interface, the message is dropped.
	        	String message = intent.getStringExtra("com.eldevex.android.WebViewServiceMessageTransfer");
	        	OverlayView ov = CallerIdService.getOverlay();
	        	if (ov != null) {
	        		JavaScriptInterface jsi = ov.getJavaScriptInterface();
	        		if (jsi != null) {
	        			jsi.callbackRaw(message);
	        		}
	        	}
            } else if (handleCallState) {
            	String message = intent.getStringExtra("com.eldevex.android.WebViewServiceMessageTransfer");
            	OverlayView ov = CallerIdService.getOverlay();
            	int state = intent.getIntExtra("com.eldevex.android.call_state", -1);
				String phone = intent.getStringExtra("com.eldevex.android.phone");
                if (ov != null) {
                	JavaScriptInterface jsi = ov.getJavaScriptInterface();
                	if (jsi != null) {
	                	// TelephonyManager uses 1 for ringing and 2 for off-hook; 3 lies outside
	                	// its states, so it cannot clash with them. Idle (0) falls to the default
	                	// log.
	                	switch (state) {
	            		case TelephonyManager.CALL_STATE_RINGING:
	            			ov.onIncomingCall();
	            			break;
	                	case 3: // call ended
	                		jsi.callbackCallEnded(phone);
	                		break;
	            		case TelephonyManager.CALL_STATE_OFFHOOK:
	                		jsi.callbackCallOffhook(phone);
	                		break;
	                	default:
	                		AppLogger.logDebug("CallerIdService#transferCallState", 
	                			"Unknown state: "+state,	this);
	                	}
	                	// The transfer extra is passed on raw after the state callback, whatever
	                	// the state.
	                	jsi.callbackRaw(message);
                	}
                } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                	CallerIdViewV2.setPreloading(true);
                	showOverlay();
                	getOverlay().onIncomingCall();
                }
            } else if (handleNotification) {
            	int type = intent.getIntExtra("com.eldevex.android.notification", -1);
            	// Type 2 removes the overlay and stops the service. Any value other than 0, 1 or 2
            	// does nothing, and the service still returns sticky.
            	switch (type) {
            	case 0:
            		AppLogger.logInfo("CallerIdService#handleNotification", 
            			"Showing missed call notification", this);
            		NotificationCleaner.showMissedCallNotification(this, intent.getStringExtra("com.eldevex.android.phone"));
            		break;
           		case 1:
           			AppLogger.logInfo("CallerIdService#handleNotification", 
            			"Handling press of missed call notification", this);
           			NotificationCleaner.handleMissedCallNotificationPress(this, intent.getStringExtra("com.eldevex.android.phone"));
           			break;
            	case 2:
            		AppLogger.logInfo("CallerIdService#handleNotification", 
               			"Handling dismiss of missed call notification", this);
            		removeOverlay();
             		stopSelf();
            		break;
            	}
            } else if (handleCidSizeChange) {
                boolean isFullScreen = intent.getBooleanExtra("com.eldevex.android.cid_size", false);
                OverlayView ov = CallerIdService.getOverlay();
                if (ov != null) {
                    ov.setUseFullScreen(isFullScreen);
                    // relayout gets the whole intent, so any extra sizing data travels with it.
                    ov.relayout(intent);
                }
			} else if (changeCidVisibility) {
				boolean changeVisibility = intent.getBooleanExtra("com.eldevex.android.cid_visibility", false);
				if (changeVisibility) {
					// Has no effect unless showOverlay has already made the service active.
					CallerIdService.showLiveCallerId();
				} else {
					OverlayView ov = CallerIdService.getOverlay();
					if (ov != null) {
						ov.hideOverlay();
                	}
				}
            } else {
            	// No special extra: create a new overlay
            	try {
                    showOverlay();
            	} catch (Exception e) {
            		AppLogger.logError("CallerIdService#onStartCommand", 
            			"Service unable to start.", e, this);
            		stopSelf();
            		return START_NOT_STICKY;
            	}
            }
        	// Logged for every path that did not return early, including branches that found no
        	// overlay.
        	AppLogger.logInfo("CallerIdService#onStartCommand", 
        		"CID file found, starting sticky",
				this);
        }
        return START_STICKY;
    }

	/**
	 * Marks the service active and stores the instance first, then removes any old overlay so that
	 * only one exists. Only after that does it build and publish the new one.
	 */
	private void showOverlay() {
        setActive(true);
		instance = this;
		removeOverlay();
		OverlayView ov = new CallerIdViewV2(this);
		setOverlay(ov);
	}

	/**
	 * "preload" rebuilds the overlay; any other action only shows the existing one.
	 */
	final void handleRequest(String action) {
    	if (StringUtils.isEqual(action, "preload")) { 
    		CallerIdViewV2.setPreloading(true);
            showOverlay();
    	} else {
    		showLiveCallerId();
    	}
    }

    static void showLiveCallerId() {
    	if(isActive()) {
			OverlayView ov = getOverlay();
			// Shows in logcat whether an overlay existed while the service was active.
			Log.i("CallerIdService#showLiveCallerId", "ov is null? "+(ov == null));
			if(ov != null) { ov.showOverlay(); }
    	}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered first, and active is cleared before the overlay goes, so
        // static helpers stop acting on it.
        getApplicationContext().unregisterReceiver(this.closeDialogReceiver);
        setActive(false);
        removeOverlay();
        CallerIdViewV2.setPreloading(false);
        instance = null;
    }

    /**
     * resetCallerIdView finds the view through getOverlay, so setOverlay(null) must come after it.
     */
    private static void removeOverlay() {
        OverlayView ov = getOverlay();
        if (ov != null) {
            // reset the web view before the overlay is removed
            resetCallerIdView();
            ov.removeFromWindow();
            setOverlay(null);
        }
    }

    /**
     * Shows the overlay if the service is active and an overlay exists.
     */
    public static void makeVisible() {
        OverlayView ov = getOverlay();
        if (CallerIdService.isActive() && ov != null) {
            // Reads the overlay before checking active, so it can act on an overlay that another
            // thread is removing.
            ov.setVisibility(View.VISIBLE);
        }
    }

    public static void hide() {
        OverlayView ov = getOverlay();
        if (CallerIdService.isActive() && ov != null) {
            // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
            ov.setVisibility(View.GONE);
        }
    }

    public static boolean isActive() {
        synchronized(lock) {
            return active;
        }
    }

    private static void setActive(boolean act) {
        synchronized(lock) {
        	active = act;
        }
    }

    /**
     * Ignores the active flag, so it reports only the view's own visibility.
     */
    public static boolean isOverlayVisible() {
        OverlayView ov = getOverlay();
        if ((ov != null) && (ov.getVisibility() == View.VISIBLE)) {
            return true;
        }
        return false;
    }

    public static void setOverlayFullScreen(boolean isFullScreen) {
        OverlayView ov = getOverlay();
        if (ov != null) {
            // Does nothing when no overlay exists; the setting is not stored for a later one.
            ov.applyFullScreen(isFullScreen);
        }
    }

    public static CallerIdService getService() {
        return instance;
    }

    private static void setOverlay(OverlayView overView) {
        synchronized(lock) {
            CallerIdService.ov = overView;
        }
    }

    public static OverlayView getOverlay() {
        synchronized(lock) {
        	return ov;
        }
    }

    public static void showCallerIdDialog(String html, JavaScriptInterface iface) {
        try {
        	// The dialog object is not kept here; a failure is only logged, with instance possibly
        	// null.
        	new CallerIdDialogView(html, iface);
        } catch (Exception e) {
        	AppLogger.logError("CallerIdService#showDialogOverlay", 
        		"opening dialog overlay", e, instance);
            e.printStackTrace();
         }
    }

    public static void resetCallerIdView() {
        OverlayView ov = getOverlay();
        // Only CallerIdViewV2 has a web view to reset; other overlay types are skipped.
        if (ov != null && ov instanceof CallerIdViewV2) {
        	((CallerIdViewV2)ov).resetWebView();
        }
    }

    private final class CloseDialogReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context ctx, Intent i) {
			// Only the "homekey" and "recentapps" reasons hide the overlay; a missing or other
			// reason leaves it as is.
			if (i.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = i.getStringExtra("reason");
				if(reason != null) {
					if (reason.equals("homekey") || reason.equals("recentapps")) {
						hide();
					}
				}
			}
		}
    }
}
