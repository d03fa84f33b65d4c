/*
 * Records whether the device is charging, and when it was last seen charging, each time a power
 * broadcast arrives.
 */
package com.eldevex.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.eldevex.common.logging.AppLogger;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.service.preference.PreferenceStore;

public class PowerStatusReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context _context, Intent _intent)
	{
		try
		{
			EldeVexApplication _pssa = (EldeVexApplication) _context.getApplicationContext();
			// Registering a null receiver for the sticky battery-changed broadcast returns its
			// last value without subscribing, which gives the current battery status.
			Intent batteryStatusIntent = _pssa.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			int chargingMode = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			
			// Both charging and full count as charging, so a phone sitting full on the charger
			// keeps refreshing the last charge time.
			boolean isCharging = (chargingMode == BatteryManager.BATTERY_STATUS_CHARGING)
					            || (chargingMode == BatteryManager.BATTERY_STATUS_FULL);
			PreferenceStore.setCharging(isCharging, _context);
			if(isCharging)
				PreferenceStore.setLastChargeTime(System.currentTimeMillis(), _context);
		}
		catch (Exception e) {
			AppLogger.logException("PowerStatusReceiver", "reporting device power status", e, _context);				
			e.printStackTrace();
		}
	}
}
