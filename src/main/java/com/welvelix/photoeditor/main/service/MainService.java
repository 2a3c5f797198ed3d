/*
 * A started, unbindable service that publishes its live instance in the static gInstance for
 * MainHelperService, setting it in onCreate and clearing it in onDestroy. Each start command
 * launches MainHelperService when PCUtils reports support. It then returns START_STICKY, so the
 * system recreates the service after killing it.
 */
package com.welvelix.photoeditor.main.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.welvelix.photoeditor.common.PCUtils;

public class MainService extends Service {
    @SuppressLint("StaticFieldLeak")
    static MainService gInstance = null;

    @Override
    public void onCreate() {
        super.onCreate();

        gInstance = this;
    }

    @Override
    public void onDestroy() {
        gInstance = null;

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundWithoutNotification();

        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through startService.
        return null;
    }

    private void startForegroundWithoutNotification() {
        if (PCUtils.isForegroundServiceWithoutNotificationSupported()) {
            startService(new Intent(this, MainHelperService.class));
        }
    }

}
