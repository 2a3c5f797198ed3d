/*
 * Builds and posts a notification recommending a single resource, identified by a GUID and shown
 * with one image. createRemoteViews fills the inherited collapsed and expanded view fields from
 * the payload's title, content and bitmap. createNotificationBuilder attaches those fields, so it
 * needs createRemoteViews to have run first. Both methods do nothing unless mNotificationData is a
 * RecommendResourceNotificationData. The builder step derives a group key, registers the channel,
 * puts the resource type and GUID into extras shared by the content and delete intents, and posts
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
import com.welvelix.photoeditor.main.business.push.data.BaseNotificationData;
import com.welvelix.photoeditor.main.business.push.data.RecommendResourceNotificationData;
import com.welvelix.photoeditor.main.business.push.handler.RecommendResourceNotificationHandler;

public class RecommendResourceGroupPushNotification extends BasePushNotification {

    public RecommendResourceGroupPushNotification(BaseNotificationData notificationData) {
        super(notificationData);
    }

    @Override
    protected void createRemoteViews() {
        RecommendResourceNotificationData resourceNotificationData = null;
        // The type check rejects null as well, so a missing payload leaves the view fields
        // untouched.
        if (mNotificationData instanceof RecommendResourceNotificationData) {
            resourceNotificationData = (RecommendResourceNotificationData) mNotificationData;
        }
        if (resourceNotificationData == null) {
            return;
        }

        String title = resourceNotificationData.getTitle();
        String content = resourceNotificationData.getContent();
        // The same bitmap feeds both layouts. It is skipped whenever it is null or recycled,
        // because a recycled bitmap cannot be drawn. The layout's own image then remains.
        Bitmap showBitmap = resourceNotificationData.getShowBitmap();
        mSmallRemoteViews = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_resource_group_small);
        // The collapsed view shows content and title; the expanded view below shows content only.
        mSmallRemoteViews.setTextViewText(R.id.tv_small_content, content);
        mSmallRemoteViews.setTextViewText(R.id.tv_small_title, title);
        if (showBitmap != null && !showBitmap.isRecycled()) {
            mSmallRemoteViews.setImageViewBitmap(R.id.iv_small_icon, showBitmap);
        }
        // The iv_anim_bg drawable is chosen by API level: 28 (P) and later use
        // ic_view_discount_notificaiton_btn_anim, older ones use img_vector_push_discount_btn. The
        // expanded layout makes the same choice.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.P)
            mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg,
                R.drawable.ic_view_discount_notificaiton_btn_anim);
        else
            mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg,
                    R.drawable.img_vector_push_discount_btn);

        // The expanded layout reuses the bitmap in its own image view, under the same check as
        // above.
        mRemoteViews = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_resource_group_expand);
        mRemoteViews.setTextViewText(R.id.tv_expand_title, content);
        if (showBitmap != null && !showBitmap.isRecycled()) {
            mRemoteViews.setImageViewBitmap(R.id.iv_expand_icon, showBitmap);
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
        RecommendResourceNotificationData resourceNotificationData = null;
        if (mNotificationData instanceof RecommendResourceNotificationData) {
            resourceNotificationData = (RecommendResourceNotificationData) mNotificationData;
        }
        // A payload of any other type leaves nothing built and nothing posted.
        if (resourceNotificationData == null) {
            return;
        }

        String actionType = resourceNotificationData.getActionType();
        String pushId = resourceNotificationData.getPushId();
        String channelId = resourceNotificationData.getChannelId();
        String channelName = resourceNotificationData.getChannelName();
        String title = resourceNotificationData.getTitle();
        String content = resourceNotificationData.getContent();
        String resourceGuid = resourceNotificationData.getResourceGuid();
        // resourceType must not be null. name() is called on it unconditionally for the extras,
        // and for the group key when groups are on.
        RecommendResourceNotificationHandler.ResourceType resourceType =
                resourceNotificationData.getResourceType();

        // The group key is the channel id unless the remote-config flag enables grouping. In that
        // case it becomes the action type, an underscore and the resource type's constant name, so
        // pushes sharing both values stack together.
        String groupId = channelId;
        if (MainRemoteConfigHelper.isUseNotificationGroups()) {
            groupId = actionType + "_" + resourceType.name();
        }

        createNotificationChannel(channelId, channelName);

        Bundle extras = new Bundle();
        extras.putString("keyBundlePushType", actionType);
        extras.putString("keyBundlePushFunction", resourceType.name());
        extras.putString("keyBundlePushSource", channelId);
        // The resource GUID is the only extra specific to this type. The whole bundle is passed to
        // both getContentIntent and getDeleteIntent.
        extras.putString("keyBundlePushResourceGuid", resourceGuid);
        PendingIntent contentIntent = getContentIntent(pushId, actionType, extras);

        // The when time is set a year ahead: 365L*24*3600*1000 = 31,536,000,000 ms. The long
        // literal keeps this product from overflowing int. The notification auto-cancels on tap,
        // stays hidden on the lock screen, and is posted at high priority with the decorated
        // custom view style.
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

        // The notification is built before the id is fetched. It is posted only if the
        // NotificationManager lookup succeeds, and reusing a visible id replaces that
        // notification.
        Notification notification = mNotificationBuilder.build();

        int notificationId = getNotificationId();
        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }
}
