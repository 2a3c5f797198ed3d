/*
 * Builds and posts a discount push as a notification with custom layouts. createRemoteViews fills
 * the inherited mSmallRemoteViews (collapsed) and mRemoteViews (expanded) fields.
 * createNotificationBuilder then attaches those same fields, so the views must be created first or
 * null views are attached. Both methods return without doing anything unless the inherited
 * mNotificationData is a DiscountNotificationData. The builder step also calls
 * createNotificationChannel, packs push metadata into extras for the content and delete intents,
 * and posts through NotificationManager under the id from getNotificationId().
 */
package com.welvelix.photoeditor.main.business.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.business.push.data.BaseNotificationData;
import com.welvelix.photoeditor.main.business.push.data.DiscountNotificationData;

public class DiscountPushNotification extends BasePushNotification {

    public DiscountPushNotification(BaseNotificationData notificationData) {
        super(notificationData);
    }

    @Override
    protected void createRemoteViews() {
        DiscountNotificationData notificationData = null;
        // The instanceof test is also false for null, so a missing or differently typed payload
        // leaves both view fields untouched and the method returns.
        if (mNotificationData instanceof DiscountNotificationData) {
            notificationData = (DiscountNotificationData) mNotificationData;
        }

        if (notificationData == null) {
            return;
        }

        String title = notificationData.getTitle();
        String content = notificationData.getContent();


        // The collapsed layout shows only the title; the content string goes to the expanded
        // layout below.
        mSmallRemoteViews = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_discount_small);
        mSmallRemoteViews.setTextViewText(R.id.tv_small_message, title);
        // The iv_anim_bg drawable depends on the API level: 28 (P) and later get
        // ic_view_discount_notificaiton_btn_anim, earlier releases get
        // img_vector_push_discount_btn. The expanded layout repeats the same choice.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.P) {
            mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg,
                R.drawable.ic_view_discount_notificaiton_btn_anim);
        }
        else
            mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg,
                    R.drawable.img_vector_push_discount_btn);

        mRemoteViews = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_discount_expand);
        // The expanded layout puts the content text, not the title, into tv_expand_title.
        mRemoteViews.setTextViewText(R.id.tv_expand_title, content);
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.P)
            mRemoteViews.setImageViewResource(R.id.iv_anim_bg,
                R.drawable.ic_view_discount_notificaiton_btn_anim);
        else
            mRemoteViews.setImageViewResource(R.id.iv_anim_bg,
                    R.drawable.img_vector_push_discount_btn);
    }

    @Override
    protected void createNotificationBuilder() {
        DiscountNotificationData notificationData = null;
        if (mNotificationData instanceof DiscountNotificationData) {
            notificationData = (DiscountNotificationData) mNotificationData;
        }

        // Same type guard as in createRemoteViews: a non-discount payload builds and posts
        // nothing.
        if (notificationData == null) {
            return;
        }

        String actionType = notificationData.getActionType();
        String pushId = notificationData.getPushId();
        String channelId = notificationData.getChannelId();
        String channelName = notificationData.getChannelName();
        String title = notificationData.getTitle();
        String content = notificationData.getContent();

        // The group key defaults to the channel id. With the remote-config flag on, it is keyed by
        // action type instead, e.g. actionType "promo" gives "promo_Discount".
        String groupId = channelId;
        if (MainRemoteConfigHelper.isUseNotificationGroups()) {
            groupId = actionType + "_" + "Discount";
        }

        // Called with the same channelId the builder below is created with.
        createNotificationChannel(channelId, channelName);

        // One bundle carrying action type, channel name and channel id is passed to both
        // getContentIntent and getDeleteIntent.
        Bundle extras = new Bundle();
        extras.putString("keyBundlePushType", actionType);
        extras.putString("keyBundlePushFunction", channelName);
        extras.putString("keyBundlePushSource", channelId);
        PendingIntent contentIntent = getContentIntent(pushId, actionType, extras);

        // The builder reads the view fields set by createRemoteViews, and DecoratedCustomViewStyle
        // has the system draw its standard header around them. The when time is set one year
        // ahead: 365L*24*3600*1000 = 31,536,000,000 ms. The long literal matters because this
        // product exceeds the int maximum of 2,147,483,647. VISIBILITY_SECRET hides the
        // notification on the lock screen, and auto-cancel dismisses it when tapped.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.S)
            mNotificationBuilder = new NotificationCompat.Builder(mContext, channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(title)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(mContext.getResources().getColor(R.color.color_notification_icon_bg))
                    .setCustomContentView(mSmallRemoteViews)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomBigContentView(mRemoteViews)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(getDeleteIntent(pushId, actionType, extras))
                    .setWhen(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)
                    .setAutoCancel(true)
                    .setGroup(groupId)
                    .setVisibility(Notification.VISIBILITY_SECRET)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        else
            mNotificationBuilder = new NotificationCompat.Builder(mContext, channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(title)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(mContext.getResources().getColor(R.color.color_notification_icon_bg))
                    .setCustomContentView(mSmallRemoteViews)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomBigContentView(mRemoteViews)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(getDeleteIntent(pushId, actionType, extras))
                    .setWhen(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)
                    .setAutoCancel(true)
                    .setGroup(groupId)
                    .setVisibility(Notification.VISIBILITY_SECRET)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);

        Notification notification = mNotificationBuilder.build();

        int notificationId = getNotificationId();
        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // If getSystemService returns no NotificationManager, the built notification is dropped
        // silently. Posting with an id that is already showing replaces that notification.
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }
}
