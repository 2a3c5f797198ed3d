/*
 * Abstract started service that moves another service into the foreground and then drops its own
 * foreground state. Both services are started in the foreground with the same notification id,
 * then this one calls stopForeground and stopSelf. Subclasses supply the target service and the
 * id. A null target returns START_NOT_STICKY without any foreground call.
 */
package com.welvelix.photoeditor.common;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HelperService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to it; only a start request reaches onStartCommand.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Service mainService = getTargetService();
        if (mainService == null) {
            return Service.START_NOT_STICKY;
        }

        // Put the target service in the foreground with the fake notification
        startForeground(mainService, getFakeNotificationId());

        // Hide the notification
        startForeground(this, getFakeNotificationId());
        stopForeground(true);

        // Stop the helper service
        stopSelf();

        return Service.START_NOT_STICKY;
    }

    private static void startForeground(Service service, int notifyID) {
        Notification.Builder builder = new Notification.Builder(service);
        Notification notification = builder.build();

        service.startForeground(notifyID, notification);
    }

    protected abstract Service getTargetService();

    protected abstract int getFakeNotificationId();
}
