/*
 * Builds and posts a reminder notification from a NotificationRemindInput, using a custom
 * RemoteViews layout. generate first makes the reminder channel match the remotely configured
 * importance. It then fills the title, content, logo and button text, points a tap at the landing
 * activity with the input's jump action, and posts under the caller's id. The remote importance
 * flag picks both the channel that is created and the channel id given to the builder, so the two
 * always agree.
 */
package com.welvelix.photoeditor.main.business;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.model.NotificationRemindInput;

public class NotificationGenerator {
    private static final ThLog gDebug = ThLog.createCommonLogger("NotificationGenerator");

    /**
     * On Android O and later this creates one of two channel ids, high or default importance, and
     * deletes the other, so only the current choice remains. Below O nothing happens. A missing
     * NotificationManager is skipped silently.
     */
    private static void createRemindNotificationChannel(Context context, boolean highImportance) {
        gDebug.d("==> createRemindNotificationChannel, important: " + highImportance);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel notificationChannel;
                if (highImportance) {
                    notificationChannel = new NotificationChannel("optimization_reminder_important",
                            context.getString(R.string.channel_name_optimize_reminder), NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.deleteNotificationChannel("optimization_reminder");
                } else {
                    notificationChannel = new NotificationChannel("optimization_reminder",
                            context.getString(R.string.channel_name_optimize_reminder), NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.deleteNotificationChannel("optimization_reminder_important");
                }

                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Returns true once notify has been called and false only when the system NotificationManager
     * is unavailable. The channel is set up again on every call.
     */
    public static boolean generate(final Context context, final NotificationRemindInput input, int notificationId) {
        boolean notificationReminderImportanceHigh = MainRemoteConfigHelper.getNotificationReminderImportanceHigh();
        createRemindNotificationChannel(context, notificationReminderImportanceHigh);
        RemoteViews remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.notification_reminder);

        // A tap opens the landing activity with input.jumpFeaturePageAction as the action and
        // source "Notification". Request code 0 with FLAG_UPDATE_CURRENT means a later reminder to
        // the same target and action replaces the extras of an earlier pending intent.
        Class landingClassType = AppModuleUtils.getLandingClassType();
        Intent intent = new Intent(context, landingClassType);
        intent.setAction(input.jumpFeaturePageAction);
        intent.putExtra("source", "Notification");
        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // This id must be the same one createRemindNotificationChannel just created for this flag,
        // or the notification would name a channel that was deleted.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), notificationReminderImportanceHigh ? "optimization_reminder_important" : "optimization_reminder");

        if (!input.titleSingleLine) {
            //设置多行显示
            remoteViews.setBoolean(R.id.tv_title, "setSingleLine", false);
        }

        // An empty or null title hides the view instead of leaving a blank line. Content below is
        // handled the same way.
        if (!TextUtils.isEmpty(input.title)) {
            remoteViews.setTextViewText(R.id.tv_title, input.title);
        } else {
            remoteViews.setViewVisibility(R.id.tv_title, View.GONE);
        }

        if (!TextUtils.isEmpty(input.comment)) {
            remoteViews.setTextViewText(R.id.tv_content, input.comment);
        } else {
            remoteViews.setViewVisibility(R.id.tv_content, View.GONE);
        }

        // A supplied bitmap wins, and bigIconResId is used only when the bitmap is null.
        if (input.bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.iv_logo, input.bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.iv_logo, input.bigIconResId);
        }

        remoteViews.setTextViewText(R.id.btn_action, input.action);

        // Priority follows the same remote flag as the channel and takes effect where channels do
        // not exist. VISIBILITY_SECRET keeps the notification off the lock screen.
        builder.setContentTitle(input.title)
                .setContentText(input.comment)
                .setCustomContentView(remoteViews)
                .setContentTitle(input.title)
                .setContentText(input.comment)
                .setSmallIcon(input.smallIconResId)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(notificationReminderImportanceHigh ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_LOW)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setWhen(System.currentTimeMillis());

        NotificationManager notificationManager =
                (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Posting with an id that is already showing replaces that notification rather than
            // adding a second one.
            notificationManager.notify(notificationId, builder.build());
            return true;
        }

        return false;
    }
}
