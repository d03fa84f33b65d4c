/*
 * Detects that a different SIM has been loaded, then wipes the app's local data and restarts it.
 * onReceive compares the loaded SIM's subscriber id with the one kept in preferences. On a
 * mismatch, deleteDataAndRestart schedules a relaunch, deletes the contents of the data directory,
 * clears shared preferences and several database tables, and ends the process.
 */
package com.eldevex.core.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.service.database.DatabaseHelper;
import com.eldevex.core.service.preference.PreferenceFile;
import com.eldevex.core.service.preference.PreferenceStore;

import java.io.File;

public class SIMSwapReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context _context, Intent _intent) {
		if (_intent.hasExtra("ss")) {
			String simStatus = _intent.getExtras().getString("ss");
			AppLogger.logInfo("SIMSwapReceiver#onReceive", "Status: " + simStatus, _context);
			// Only the LOADED state is acted on; other SIM states are just logged.
			if ("LOADED".equals(simStatus)) {
				// check if subscriber id different
				TelephonyManager tm = (TelephonyManager)_context.getSystemService(Context.TELEPHONY_SERVICE);
				String newSubscriberId = tm.getSubscriberId();
				// A null subscriber id never triggers a wipe, while any non-null id that differs
				// from the stored one does, including when none is stored yet.
				if (newSubscriberId != null && !newSubscriberId.equals(PreferenceStore.getSubscriberId(_context))) {
					deleteDataAndRestart(_context);
				}
			}
		}
	}
	
	private static void deleteDataAndRestart(Context _context) {
		// RESTART the app
	    Intent i = EldeVexApplication.getAppContext().getPackageManager().getLaunchIntentForPackage( _context.getPackageName() );
	    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    // FLAG_ONE_SHOT lets the pending intent fire only once, and the alarm is set before any
	    // deletion so the relaunch is already scheduled when the process exits.
	    PendingIntent mPendingIntent = PendingIntent.getActivity(EldeVexApplication.getAppContext(), 0, i, PendingIntent.FLAG_ONE_SHOT);  
	    // 1250 ms later we will wake up and restart the app
	    AlarmManager mgr = (AlarmManager) EldeVexApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);  
	    // RTC does not wake a sleeping device, so the relaunch can wait until the device is next
	    // awake.
	    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1250,  
	    mPendingIntent);  
	    
		// DELETE DATA
		try {
			File cacheDirectory = EldeVexApplication.getAppContext().getCacheDir();
			// The parent of the cache directory is the app's own data directory, so every entry in
			// it, cache included, is removed except lib.
			File appDirectory = new File( cacheDirectory.getParent() );
			if (appDirectory.exists()) {
				String[] fileNames = appDirectory.list();
				for (String fileName : fileNames) {
					if (!fileName.equals("lib")) { // keep the lib directory
						deleteRecursive(new File(appDirectory, fileName));
					}
				}
			}

			// clear shared prefs
			EldeVexApplication.getAppContext().getSharedPreferences(PreferenceFile.NAME, Context.MODE_PRIVATE).edit().clear().commit();
			
			// clear tables in DB
			DatabaseHelper.getInstance().clearTable("blocklist", EldeVexApplication.getAppContext());
			DatabaseHelper.getInstance().clearTable("EventControl", EldeVexApplication.getAppContext());
			DatabaseHelper.getInstance().clearTable("blockingOptions", EldeVexApplication.getAppContext());
			DatabaseHelper.getInstance().clearTable("callerInfo", EldeVexApplication.getAppContext());
			DatabaseHelper.getInstance().clearTable("offenders", EldeVexApplication.getAppContext());
			
			// exit the entire process; the alarm set above restarts the app
            Runtime.getRuntime().exit(0);
		}
		catch(Exception e) {
			AppLogger.logError("SIMSwapReceiver#deleteDataAndRestart", "Exception thrown while attempting to delete data", _context);	
			e.printStackTrace();
		}
	}
	
    /**
     * For a directory, returns true only when every recursive call on its children succeeded; for
     * a plain file, returns the result of delete().
     */
    private static boolean deleteRecursive(File dir) {
    	boolean retVal = false;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            retVal = true;
            for (int i=0; i < children.length; i++) {
                if(!deleteRecursive(new File(dir, children[i])) || !retVal) {
               		retVal = false;
                }
            }
            return retVal;
        }
        return dir.delete();
    }
}
