/*
 * Receives the broadcast fired when a push notification is dismissed, passes it to the host app's
 * handler and then records a dismiss event. createPendingIntent builds the package-limited intent
 * carrying the message id, action type and optional extras. onReceive accepts only that action and
 * reads the same keys back, replacing a missing or empty message id and a null action type with
 * "NONE".
 */
package com.welvelix.common.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.push.PushManager;
import com.welvelix.common.push.util.PushTrackUtils;

/**
 * 推送消息被清除的广播接收器，处理 action：com.welvelix.push.intent.DISMISS
 */
public class PushDismissBroadcastReceiver extends BroadcastReceiver {

    private static final String INTENT_ACTION_PUSH_DISMISS = "com.welvelix.push.intent.DISMISS";
    private static final String INTENT_KEY_PUSH_ID = "push_id";
    private static final String INTENT_KEY_CUSTOM_ACTION_TYPE = "intent_action_type";
    private static final String INTENT_KEY_CUSTOM_EXTRAS = "intent_action_extras";

    private static final String PUSH_MESSAGE_ID_VALUE_NONE = "NONE";

    private static final ThLog gDebug = ThLog.createCommonLogger("PushDismissBroadcastReceiver");

    /**
     * The extra key names here must match those read in onPushDismiss. A null extras bundle is
     * left out, so the handler later receives null for it.
     */
    public static Intent createPendingIntent(
            Context context,
            String pushMessageId,
            String customActionType,
            Bundle customActionExtras) {
        Intent intent = new Intent(INTENT_ACTION_PUSH_DISMISS);
        intent.putExtra(INTENT_KEY_PUSH_ID, pushMessageId);
        intent.putExtra(INTENT_KEY_CUSTOM_ACTION_TYPE, customActionType);
        if (customActionExtras != null) {
            intent.putExtra(INTENT_KEY_CUSTOM_EXTRAS, customActionExtras);
        }
        // Restricting the intent to this package keeps the broadcast inside the app.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (INTENT_ACTION_PUSH_DISMISS.equals(action)) {
            onPushDismiss(context, intent);
        }
    }

    private void onPushDismiss(Context context, Intent intent) {
        gDebug.d("==> onPushDismiss");
        String pushMessageId = intent.getStringExtra(INTENT_KEY_PUSH_ID);
        gDebug.d("push message id: " + pushMessageId);
        if (TextUtils.isEmpty(pushMessageId)) {
            pushMessageId = PUSH_MESSAGE_ID_VALUE_NONE;
        }

        // Dismissals that arrive before PushManager is initialized are dropped: neither the
        // handler call nor tracking happens.
        if (!PushManager.isInitialized()) {
            gDebug.e("PushManager is not initialized and skip this onPushDismiss, please check the PushManger.init() config");
            return;
        }

        String customActionType = getPendingIntentCustomActionType(intent);
        PushManager.getInstance(context).getPushBroadcastHandler().onHandlePushDismiss(context, pushMessageId, customActionType, intent.getBundleExtra(INTENT_KEY_CUSTOM_EXTRAS));
        PushTrackUtils.trackPushDismiss(pushMessageId);
    }

    /**
     * Unlike the message id, an empty action type is returned as is; only null becomes "NONE".
     */
    private String getPendingIntentCustomActionType(Intent intent) {
        String customActionType = intent.getStringExtra(INTENT_KEY_CUSTOM_ACTION_TYPE);
        if (customActionType != null) {
            return customActionType;
        }
        return PUSH_MESSAGE_ID_VALUE_NONE;
    }

}
