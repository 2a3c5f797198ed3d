/*
 * Builds the PendingIntents attached to a push notification. A tap opens the app's landing
 * activity and passes along the push id, action type, optional extras and a "Notification" source
 * tag. A dismissal is passed on to PushNotificationManager, which builds a broadcast instead.
 */
package com.welvelix.photoeditor.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;

import java.util.Random;

public class PushNotificationHelper {

    public static final String INTENT_KEY_NOTIFICATION_CUSTOM_EXTRAS = "intent_action_extras";
    public static final String INTENT_KEY_PUSH_ID = "push_id";

    /**
     * Package-private constructor; callers use the static methods.
     */
    PushNotificationHelper() {}

    /**
     * notification click
     */
    public static PendingIntent buildNotificationOpenPendingIntent(Context context, String pushId,
                                                                   String actionType, Bundle extras) {
        // The target activity comes from AppModuleUtils, so taps open whatever class it returns as
        // the landing screen.
        Class targetActivityClass = AppModuleUtils.getLandingClassType();
        Intent intent = new Intent(context, targetActivityClass);
        intent.setAction(actionType);
        intent.putExtra(INTENT_KEY_PUSH_ID, pushId);
        if (extras != null) {
            intent.putExtra(INTENT_KEY_NOTIFICATION_CUSTOM_EXTRAS, extras);
        }
        intent.putExtra("source", "Notification");

        // A random request code gives each notification its own PendingIntent, so a later
        // notification does not replace an earlier one's extras. FLAG_UPDATE_CURRENT only takes
        // effect if two random codes collide.
        return PendingIntent.getActivity(context, new Random().nextInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * notification dismiss
     */
    public static PendingIntent buildNotificationDismissPendingIntent(Context context, String pushId,
                                                                      String actionType, Bundle extras) {
        return PushNotificationManager.getInstance()
                .buildNotificationDismissPendingIntent(context, pushId, actionType, extras);
    }
}
