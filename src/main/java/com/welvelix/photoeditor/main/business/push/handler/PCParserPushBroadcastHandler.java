/*
 * Bridges the common push broadcast to the app's push controller. Incoming data goes to a new
 * controller for parsing, and a foreground push also asks the toolbar manager to start its
 * service.
 */
package com.welvelix.photoeditor.main.business.push.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welvelix.common.push.IPushBroadcastHandler;
import com.welvelix.photoeditor.main.business.PushNotificationController;
import com.welvelix.photoeditor.toolbar.ToolbarManager;

import org.json.JSONObject;

public class PCParserPushBroadcastHandler implements IPushBroadcastHandler {
    @Override
    public boolean handlePushData(@NonNull Context context, String channelId, @NonNull String action,
                                  @NonNull JSONObject root, @NonNull JSONObject dataJSONObject,
                                  boolean isForegroundPush) {
        // TextUtils.isEmpty is true for both null and empty, so either one gets the placeholder
        // channel NONE.
        if (TextUtils.isEmpty(channelId)) {
            channelId = "NONE";
        }
        PushNotificationController.newInstance().parseData(channelId, action, dataJSONObject);
        if (isForegroundPush) {
            ToolbarManager.getInstance(context).startToolbarServiceWithPriorityIfNeeded();
        }
        // The push is always reported as handled, whatever the controller did with it.
        return true;
    }

    @Override
    public boolean onHandlePushDismiss(@NonNull Context context, @NonNull String action, String channelId, Bundle bundle) {
        return true;
    }
}
