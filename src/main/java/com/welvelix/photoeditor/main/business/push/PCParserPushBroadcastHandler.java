/*
 * Handles incoming push data by passing it to a new PushNotificationController for parsing. It
 * starts the toolbar service when the push asks for a notification. Both handler methods return
 * true for every input.
 */
package com.welvelix.photoeditor.main.business.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvelix.common.push.IPushBroadcastHandler;
import com.welvelix.photoeditor.main.business.PushNotificationController;
import com.welvelix.photoeditor.toolbar.ToolbarManager;

import org.json.JSONObject;

public class PCParserPushBroadcastHandler implements IPushBroadcastHandler {

    @Override
    public boolean handlePushData(Context context, String pushUniqueRowKey, String nType, JSONObject notification, JSONObject chargeMsg, boolean showNotification) {
        // A null or empty key is replaced with "NONE", so the controller always receives a
        // non-empty key.
        String nKey = TextUtils.isEmpty(pushUniqueRowKey) ? "NONE" : pushUniqueRowKey;
        PushNotificationController.newInstance().parseData(nKey, nType, chargeMsg);
        if (showNotification) {
            ToolbarManager.getInstance(context).startToolbarServiceWithPriorityIfNeeded();
        }
        return true;
    }

    @Override
    public boolean onHandlePushDismiss(Context context, String pushId, String nType, Bundle bundle) {
        return true;
    }
}
