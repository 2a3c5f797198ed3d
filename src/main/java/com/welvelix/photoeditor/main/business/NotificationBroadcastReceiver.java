/*
 * Sends an analytics event when a "notification_cancelled" broadcast carries the PUSH_BANNER_CLOSE
 * type. Every other action or type is ignored.
 */
package com.welvelix.photoeditor.main.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvelix.common.track.EasyTracker;

/***
 * 监听广播
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    private static final int PUSH_BANNER_CLOSE = 278;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notification_cancelled")) {
            // A missing extra reads as 0, which never equals PUSH_BANNER_CLOSE, so nothing is
            // sent.
            int notificationType = intent.getIntExtra("notification_type", 0);
            if (notificationType == PUSH_BANNER_CLOSE) {
                EasyTracker.getInstance().sendEvent("notify_close_pushbanner_control", null);
            }
        }
    }
}
