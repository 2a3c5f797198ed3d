/*
 * Supplies shared behaviour for reminder items: the type and application context fixed at
 * construction, and a send path that builds a notification from getNotificationRemindInput and
 * stamps the time only when NotificationGenerator reports success. It also provides cancellation
 * by the item's notification id and a default shouldRemind driven by one remote-config interval.
 */
package com.welvelix.photoeditor.main.business.reminditem;

import android.app.NotificationManager;
import android.content.Context;

import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.business.NotificationGenerator;
import com.welvelix.photoeditor.main.model.NotificationRemindInput;

public abstract class BaseNotificationRemindItem implements NotificationRemindItem {
    private final int mNotificationType;
    private final Context mAppContext;

    BaseNotificationRemindItem(Context context, int notificationType) {
        mNotificationType = notificationType;
        // Stores the application context rather than the caller's context.
        mAppContext = context.getApplicationContext();
    }

    @Override
    public int getNotificationType() {
        return mNotificationType;
    }

    protected Context getAppContext() {
        return mAppContext;
    }

    @Override
    public void sendNotification() {
        NotificationRemindInput input = getNotificationRemindInput();
        // The default input is null, so a subclass that does not override
        // getNotificationRemindInput sends nothing here.
        if (input == null) {
            return;
        }

        if (NotificationGenerator.generate(getAppContext(), input, getNotificationId())) {
            setRemindTime(System.currentTimeMillis());
        }
    }

    @Override
    public void dismissNotification() {
        Context appContext = getAppContext().getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(getNotificationId());
        }
    }

    @Override
    public boolean shouldRemind() {
        long minRemindInterval = getMinRemindIntervalOfTheSameType();
        // A zero or negative interval turns this default check off entirely.
        if (minRemindInterval <= 0) {
            return false;
        }

        long currTime = System.currentTimeMillis();
        long lastRemindTime = getLastRemindTime();

        // Also fires when the clock is behind the last stamp. Otherwise the gap must exceed the
        // interval strictly: with 3600000 ms, a gap of 3600000 gives false and a gap of 3600001
        // gives true.
        return currTime < lastRemindTime || currTime - lastRemindTime > minRemindInterval;
    }


    protected long getMinRemindIntervalOfTheSameType() {
        return MainRemoteConfigHelper.getNotificationRemindIntervalOfEachType();
    }

    public NotificationRemindInput getNotificationRemindInput() {
        return null;
    }
}
