/*
 * Service whose only work is logging its creation and destruction. Binding is refused, and
 * START_STICKY asks the system to recreate the service after its process is killed.
 */
package com.eldevex.core.service.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldevex.common.log.AppLogger;

public class KeepAliveService extends Service {

    public KeepAliveService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.info("KeepAliveService#onCreate", "Starting Keep-Alive service", getApplicationContext());
    }

    @Override
    public void onDestroy() {
        AppLogger.info("KeepAliveService#onCreate", "Oh No Keep-Alive service is being killed", getApplicationContext());
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart may deliver a null intent, which is harmless because the intent is never read.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }
}
