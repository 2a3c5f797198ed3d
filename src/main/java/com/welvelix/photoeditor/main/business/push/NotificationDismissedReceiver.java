/*
 * Reports dismissal of a push notification as a push_dissmissed analytics event. When the intent
 * carries an intent_action_extras bundle, the event includes the type, name and source read from
 * it, and PushNotificationFactory is told that type was dismissed. Otherwise only the intent's
 * action type is sent. A null intent is ignored.
 */
package com.welvelix.photoeditor.main.business.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    private static final ThLog gDebug = ThLog.fromClass(NotificationDismissedReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // actionId is used only in the log line below.
            String actionId = intent.getStringExtra("push_id");
            String intentActionType = intent.getStringExtra("intent_action_type");
            gDebug.d("Toolbar Service was dismissed. actionId = " + actionId
                    + " actionType = " + intentActionType);

            Bundle bundle = intent.getBundleExtra("intent_action_extras");
            if (bundle != null) {
                String pushSource = bundle.getString(NotificationConstant.KEY_PUSH_BUNDLE_PUSH_SOURCE);
                String pushFunction = bundle.getString(NotificationConstant.KEY_PUSH_BUNDLE_PUSH_FUNCTION);
                String pushType = bundle.getString(NotificationConstant.KEY_PUSH_BUNDLE_PUSH_TYPE);
                EasyTracker.getInstance().sendEvent("push_dissmissed", new EasyTracker.EventParamBuilder()
                        .add("type", pushType)
                        .add("name", pushFunction)
                        .add("source", pushSource)
                        .build());
                // pushType is null when the bundle lacks that key, and it is passed on as is.
                PushNotificationFactory.getInstance().setDismissOrClickStateByType(pushType);
            } else {
                EasyTracker.getInstance().sendEvent("push_dissmissed", new EasyTracker.EventParamBuilder()
                        .add("type", intentActionType)
                        .build());
            }
        }
    }
}
