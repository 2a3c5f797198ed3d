/*
 * Builds and posts a notification promoting an explore resource, showing two images side by side.
 * createRemoteViews fills the inherited collapsed and expanded view fields from the payload's
 * title, content and left and right bitmaps. createNotificationBuilder attaches those fields, so
 * it depends on createRemoteViews having run first. Both methods act only when mNotificationData
 * is an ExploreResourceNotificationData. The builder step derives a group key from the action type
 * and resource type, registers the channel, and packs the resource type plus the ExploreInfo and
 * ExploreItemInfo parcelables into the extras used for both intents. It then posts the result
 * under getNotificationId().
 */
package com.welvelix.photoeditor.main.business.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.main.business.push.data.BaseNotificationData;
import com.welvelix.photoeditor.main.business.push.data.ExploreResourceNotificationData;
import com.welvelix.photoeditor.main.business.push.handler.RecommendResourceNotificationHandler;

public class ExploreResourcePushNotification extends BasePushNotification {

    public ExploreResourcePushNotification(BaseNotificationData notificationData) {
        super(notificationData);
    }

    @Override
    protected void createRemoteViews() {
        ExploreResourceNotificationData resourceNotificationData = null;
        // A null or differently typed payload fails this test, leaving the view fields as they
        // were.
        if (mNotificationData instanceof ExploreResourceNotificationData) {
            resourceNotificationData = (ExploreResourceNotificationData) mNotificationData;
        }
        if (resourceNotificationData == null) {
            return;
        }

        String title = resourceNotificationData.getTitle();
        String content = resourceNotificationData.getContent();
        // Either bitmap may be null or already recycled, and a recycled bitmap cannot be drawn.
        // Each bitmap is checked before every use; when one is skipped, its image view keeps
        // whatever the layout defines.
        Bitmap showLeftBitmap = resourceNotificationData.getShowLeftBitmap();
        Bitmap showRightBitmap = resourceNotificationData.getShowRightBitmap();
        mSmallRemoteViews = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_resource_explore_small);
        // The collapsed layout carries both title and content, while the expanded one below shows
        // only the content.
        mSmallRemoteViews.setTextViewText(R.id.tv_small_content, content);
        mSmallRemoteViews.setTextViewText(R.id.tv_small_title, title);
        if (showLeftBitmap != null && !showLeftBitmap.isRecycled()) {
            mSmallRemoteViews.setImageViewBitmap(R.id.iv_small_left_icon, showLeftBitmap);
        }
        if (showRightBitmap != null && !showRightBitmap.isRecycled()) {
            mSmallRemoteViews.setImageViewBitmap(R.id.iv_small_right_icon, showRightBitmap);
        }
        // API 28 (P) and later use ic_view_discount_notificaiton_btn_anim for iv_anim_bg, and
        // earlier releases use img_vector_push_discount_btn. The same split is applied to the
        // expanded layout.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.P)
            mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg,
                R.drawable.ic_view_discount_notificaiton_btn_anim);
        else
            mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg,
                R.drawable.img_vector_push_discount_btn);

        // The expanded layout reuses the same two bitmaps under its own image ids, with the same
        // null and recycled checks.
        mRemoteViews = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_resource_explore_expand);
        mRemoteViews.setTextViewText(R.id.tv_expand_title, content);
        if (showLeftBitmap != null && !showLeftBitmap.isRecycled()) {
            mRemoteViews.setImageViewBitmap(R.id.iv_expand_left_icon, showLeftBitmap);
        }
        if (showRightBitmap != null && !showRightBitmap.isRecycled()) {
            mRemoteViews.setImageViewBitmap(R.id.iv_expand_right_icon, showRightBitmap);
        }
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.P)
            mRemoteViews.setImageViewResource(R.id.iv_anim_bg,
                R.drawable.ic_view_discount_notificaiton_btn_anim);
        else
            mRemoteViews.setImageViewResource(R.id.iv_anim_bg,
                    R.drawable.img_vector_push_discount_btn);
    }

    @Override
    protected void createNotificationBuilder() {
        ExploreResourceNotificationData resourceNotificationData = null;
        if (mNotificationData instanceof ExploreResourceNotificationData) {
            resourceNotificationData = (ExploreResourceNotificationData) mNotificationData;
        }
        // Nothing is built or posted for a payload of another type.
        if (resourceNotificationData == null) {
            return;
        }
        String actionType = resourceNotificationData.getActionType();
        String pushId = resourceNotificationData.getPushId();
        String channelId = resourceNotificationData.getChannelId();
        String channelName = resourceNotificationData.getChannelName();
        String title = resourceNotificationData.getTitle();
        String content = resourceNotificationData.getContent();
        // resourceType must be non-null, because name() is called on it both for the group key
        // (when groups are enabled) and unconditionally for the extras.
        RecommendResourceNotificationHandler.ResourceType resourceType =
                resourceNotificationData.getResourceType();
        ExploreInfo exploreInfo = resourceNotificationData.getExploreInfo();
        ExploreItemInfo exploreItemInfo = resourceNotificationData.getExploreItemInfo();


        // With notification groups disabled by remote config, the group is the channel id.
        // Otherwise it is the action type, an underscore and the resource type's enum constant
        // name, so each action and resource type pair forms its own group.
        String groupId = channelId;
        if (MainRemoteConfigHelper.isUseNotificationGroups()) {
            groupId = actionType + "_" + resourceType.name();
        }

        createNotificationChannel(channelId, channelName);

        Bundle extras = new Bundle();
        extras.putString("keyBundlePushType", actionType);
        extras.putString("keyBundlePushFunction", resourceType.name());
        extras.putString("keyBundlePushSource", channelId);
        // Both explore objects travel as Parcelables in the same bundle handed to getContentIntent
        // and getDeleteIntent. Bundle accepts null for either value.
        extras.putParcelable("keyBundlePushResourceExploreGroup", exploreInfo);
        extras.putParcelable("keyBundlePushResourceExploreItem", exploreItemInfo);
        PendingIntent contentIntent = getContentIntent(pushId, actionType, extras);

        // Same options as the other resource pushes: a decorated custom view style, the when time
        // one year ahead (31,536,000,000 ms, computed as long to avoid int overflow), auto-cancel,
        // secret lock-screen visibility and high priority.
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
        // A null NotificationManager means the notification is built but never posted.
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }
}
