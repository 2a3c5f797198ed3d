/*
 * Fans out the system's notification-listener callbacks to a list of
 * NotificationListenerServiceAdapter delegates, passing itself as the service argument. The list
 * is created in onCreate, so every later callback depends on onCreate having run. For create and
 * connect, super runs before the delegates. For disconnect and destroy, the delegates run first
 * and super last, so delegates still see a live service while tearing down. Posted and removed
 * notifications go to the delegates only.
 */
package com.welvelix.photoeditor.main.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.welvelix.common.ThLog;

import java.util.ArrayList;
import java.util.List;

public class AppNotificationListenerService extends NotificationListenerService {
    private static final ThLog gDebug = ThLog.fromClass(AppNotificationListenerService.class);

    private List<NotificationListenerServiceAdapter> mDelegateList;

    @Override
    public void onCreate() {
        super.onCreate();

        // The loop below reaches only delegates already in this list; one added afterwards gets
        // later callbacks but never onCreate.
        mDelegateList = new ArrayList<>();

        for (NotificationListenerServiceAdapter delegate : mDelegateList) {
            delegate.onCreate(this);
        }

    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();

        for (NotificationListenerServiceAdapter delegate : mDelegateList) {
            delegate.onListenerConnected(this);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        for (NotificationListenerServiceAdapter delegate : mDelegateList) {
            delegate.onNotificationPosted(this, sbn);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        for (NotificationListenerServiceAdapter delegate : mDelegateList) {
            delegate.onNotificationRemoved(this, sbn);
        }
    }

    @Override
    public void onListenerDisconnected() {
        for (NotificationListenerServiceAdapter delegate : mDelegateList) {
            delegate.onListenerDisconnected(this);
        }

        super.onListenerDisconnected();
    }

    @Override
    public void onDestroy() {
        for (NotificationListenerServiceAdapter delegate : mDelegateList) {
            delegate.onDestroy(this);
        }

        super.onDestroy();
    }
}
