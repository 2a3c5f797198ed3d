package com.welvelix.common.push;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * The app's handling of a received push and of a dismissed push notification.
 */
public interface IPushBroadcastHandler {
    /**
     * @param root     the notification part of the message, null for a data push
     * @param data     the custom data of the message
     * @param isForegroundPush whether the message came with high priority, which lets the app
     *                 start foreground work
     * @return whether the push was handled
     */
    boolean handlePushData(Context context, String pushId, String action, JSONObject root, JSONObject data,
                           boolean isForegroundPush);

    boolean onHandlePushDismiss(Context context, String pushId, String action, Bundle bundle);
}
