/*
 * Declares the contract a reminder item meets: decide, send, dismiss by id, and read or write its
 * last-reminder time.
 */
package com.welvelix.photoeditor.main.business.reminditem;

public interface NotificationRemindItem {

    /**
     * 获取通知栏提醒类型
     */
    int getNotificationType();

    boolean shouldRemind();

    long getLastRemindTime();

    void setRemindTime(long timestamp);

    void sendNotification();

    void dismissNotification();

    int getNotificationId();

    void developerSendLocalNotification();
}
