/*
 * Implements all six NotificationListenerServiceDelegate callbacks as empty methods. A delegate
 * can extend it and override only the callbacks it needs. AppNotificationListenerService holds its
 * delegates as this type.
 */
package com.welvelix.photoeditor.main.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotificationListenerServiceAdapter implements NotificationListenerServiceDelegate {
    @Override
    public void onCreate(NotificationListenerService service) {

    }

    @Override
    public void onListenerConnected(NotificationListenerService service) {

    }

    @Override
    public void onNotificationPosted(NotificationListenerService service, StatusBarNotification sbn) {

    }

    @Override
    public void onNotificationRemoved(NotificationListenerService service, StatusBarNotification sbn) {

    }

    @Override
    public void onListenerDisconnected(NotificationListenerService service) {

    }

    @Override
    public void onDestroy(NotificationListenerService service) {

    }
}
