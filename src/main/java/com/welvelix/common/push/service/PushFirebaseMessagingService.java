/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the push layer. A new registration
 * token goes to PushManager unless it is empty. An incoming message is split by whether it carries
 * a notification payload. Without one it is a silent data push: its push_id, time and data entries
 * are unpacked and passed to PushRouter.handlePushData. With one, the notification and the whole
 * data map go to PushRouter.handlePushNotification. Both paths also pass the message's current and
 * original priority.
 */
package com.welvelix.common.push.service;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welvelix.common.ThLog;
import com.welvelix.common.push.PushManager;
import com.welvelix.common.push.PushRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class PushFirebaseMessagingService extends FirebaseMessagingService {

    private static final ThLog gDebug = ThLog.createCommonLogger("PushFirebaseMessagingService");

    @Override
    public void onNewToken(String registrationToken) {
        super.onNewToken(registrationToken);
        gDebug.d("==> onNewToken");

        // Empty or null tokens are dropped here, so PushManager only gets non-empty tokens from
        // this service.
        if(TextUtils.isEmpty(registrationToken)){
            return;
        }

        // 上报 TokenId
        PushManager.getInstance(this).sendUserPushTokenByEventIfNeeded(registrationToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        gDebug.d("==> onMessageReceived");

        if(remoteMessage.getNotification() == null){
            // ==============这里要将它视为静默推送，即数据推送（此类型消息没有Notification字段），
            // 因此要通过 PushRouter，使用 PushRouter.handlePushData()


            String pushId = remoteMessage.getData().get("push_id");
            String pushTime = remoteMessage.getData().get("time");
            String data = remoteMessage.getData().get("data");

            gDebug.d("getData: " + remoteMessage.getData() + ", messageType: " + remoteMessage.getNotification());
            JSONObject customDataJSON = null;
            try {
                // A missing data entry is not treated as an error; the router is then called with
                // a null JSON object.
                if (data != null) {
                    customDataJSON = new JSONObject(data);
                }
            } catch (JSONException e) {
                // Malformed JSON drops the whole message, and the router is not called for it.
                gDebug.e("PushFCM : Ignoring push because of JSON exception while processing: " + data, e);
                return;
            }

            PushRouter pushRouter = PushRouter.getInstance(this);
            boolean success = pushRouter.handlePushData(pushId, pushTime, customDataJSON,
                    remoteMessage.getPriority(), remoteMessage.getOriginalPriority());
            // The router's result is only logged; nothing here retries or otherwise reacts to a
            // failure.
            if (success) {
                gDebug.d("handlePushData success");
            } else {
                gDebug.d("handlePushData failure");
            }

        } else {
            // ==============这里要将它视为通知推送，即 Notification 字段存在的消息，
            // 因此要通过 PushRouter，使用 PushRouter.handlePushNotification()

            PushRouter pushRouter = PushRouter.getInstance(this);
            boolean success = pushRouter.handlePushNotification(remoteMessage.getNotification(),
                    remoteMessage.getData(), remoteMessage.getPriority(), remoteMessage.getOriginalPriority());

            if(success){
                gDebug.d("handlePushNotification success");
            } else {
                gDebug.d("handlePushNotification failure");
            }
        }
    }

}
