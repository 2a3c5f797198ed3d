/*
 * Declares the six lifecycle and notification callbacks that AppNotificationListenerService
 * forwards to its delegates. Each callback receives the service itself, and the posted and removed
 * callbacks also receive the StatusBarNotification.
 */
package com.welvelix.photoeditor.main.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public interface NotificationListenerServiceDelegate {

    void onCreate(NotificationListenerService service);

    void onListenerConnected(NotificationListenerService service);

    void onNotificationPosted(NotificationListenerService service, StatusBarNotification sbn);

    void onNotificationRemoved(NotificationListenerService service, StatusBarNotification sbn);

    void onListenerDisconnected(NotificationListenerService service);

    void onDestroy(NotificationListenerService service);

}
