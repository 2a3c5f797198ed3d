/*
 * Builds the broadcast PendingIntent that fires when a push notification is dismissed. It carries
 * the push id, custom action type and optional extras, and is sent only within this app's package.
 * A single shared instance is returned by getInstance.
 */
package com.welvelix.photoeditor.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Random;

public class PushNotificationManager {

    public static final String ACTION_PUSH_DELETE = "com.welvelix.push.intent.DELETE";
    public static final String KEY_PUSH_ID = "push_id";
    public static final String INTENT_KEY_CUSTOM_ACTION_TYPE = "intent_action_type";
    /**
     * Same string values as PushNotificationHelper's push-id and extras keys, so tap and dismiss
     * intents can be read with the same keys.
     */
    public static final String INTENT_KEY_CUSTOM_EXTRAS = "intent_action_extras";

    PushNotificationManager() {}

    public static PushNotificationManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * The JVM runs this holder's static initializer once, on the first call to getInstance, so the
     * instance is created lazily.
     */
    private static class Singleton {
        private static final PushNotificationManager INSTANCE = new PushNotificationManager();
    }

    public PendingIntent buildNotificationDismissPendingIntent(Context context, String pushId,
                                                               String actionType, Bundle extras) {
        return buildNotificationPendingIntent(context, pushId, actionType, extras);
    }

    private PendingIntent buildNotificationPendingIntent(Context context, String pushId,
                                                         String actionType, Bundle extras) {
        Intent intent = new Intent(ACTION_PUSH_DELETE);
        intent.putExtra(KEY_PUSH_ID, pushId);    // push id, identifies the notification
        intent.putExtra(INTENT_KEY_CUSTOM_ACTION_TYPE, actionType);
        if (extras != null) {
            intent.putExtra(INTENT_KEY_CUSTOM_EXTRAS, extras);
        }
        // Limits delivery to receivers inside this app's package.
        intent.setPackage(context.getPackageName());
        // A random request code keeps each notification's dismiss intent separate, as on the tap
        // side.
        return PendingIntent.getBroadcast(context, new Random().nextInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
