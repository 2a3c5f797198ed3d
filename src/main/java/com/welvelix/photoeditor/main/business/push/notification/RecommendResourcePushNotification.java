/*
 * Builds and posts a push notification that recommends a resource, using a collapsed and an
 * expanded custom layout filled from RecommendResourceNotificationData. createRemoteViews fills
 * mSmallRemoteViews and mRemoteViews with the title, content, optional bitmap and one of three
 * background and title-colour styles. createNotificationBuilder then reads those same two fields,
 * so createRemoteViews has to run first. The builder step also registers the channel, packs
 * tracking extras into a Bundle for the content and delete intents, and hands the built
 * notification to NotificationManager. Both methods return without doing anything when the data is
 * not RecommendResourceNotificationData.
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

/**
 * <p>
 * 推荐资源Notification 展示样式
 */
public class RecommendResourcePushNotification extends BasePushNotification {

    public RecommendResourcePushNotification(BaseNotificationData notificationData) {
        super(notificationData);
    }

    @Override
    protected void createRemoteViews() {
        // The cast happens only after the instanceof check. Any other data subtype, or null,
        // leaves data null, and the method exits with both views unset.
        RecommendResourceNotificationData data = null;
        if (mNotificationData instanceof RecommendResourceNotificationData) {
            data = (RecommendResourceNotificationData) mNotificationData;
        }
        if (data == null) {
            return;
        }

        final String title = data.getTitle();
        final String content = data.getContent();
        final Bitmap showBitmap = data.getShowBitmap();
        RecommendResourceNotificationHandler.ColorStyleType styleType = data.getStyleType();
        // A missing style falls back to STYLE_1, so a null style never reaches the switch below.
        if (null == styleType) {
            styleType = RecommendResourceNotificationHandler.ColorStyleType.STYLE_1;
        }

        // 折叠状态
        mSmallRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_resource_small);
        // 文字
        mSmallRemoteViews.setTextViewText(R.id.tv_small_content, title);
        //icon
        if (null != showBitmap && !showBitmap.isRecycled()) {
            // A null or recycled bitmap is skipped, and the image the layout itself declares stays
            // in place.
            mSmallRemoteViews.setImageViewBitmap(R.id.iv_small_icon, showBitmap);
        }

        // Android 9 (API 28) and newer get one drawable for the iv_anim_bg backdrop, and older
        // releases get a different one. The expanded view repeats this split with its own drawable
        // for API 28 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.ic_view_resource_notification_btn_anim_small);
        } else {
            mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.shape_push_view_resource_btn_bg);
        }

        // 展开状态
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_resource_expand);
        // title标题
        mRemoteViews.setTextViewText(R.id.tv_expand_title, title);
        // content文字
        mRemoteViews.setTextViewText(R.id.tv_expand_content, content);
        //icon
        if (null != showBitmap && !showBitmap.isRecycled()) {
            // This uses the same bitmap and the same null-or-recycled guard as the collapsed view,
            // so either both states show the icon or neither does.
            mRemoteViews.setImageViewBitmap(R.id.iv_expand_icon, showBitmap);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.ic_view_resource_notification_btn_anim_expand);
        } else {
            mRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.shape_push_view_resource_btn_bg);
        }

        // Each style sets the background of both layout roots but recolours only the expanded
        // title, so the collapsed text keeps the colour from its layout. setInt calls
        // setBackgroundResource on the remote view by method name.
        switch (styleType) {
            case STYLE_1:
                mSmallRemoteViews.setInt(R.id.layout_notification_small_root, "setBackgroundResource", R.drawable.shape_resource_notification_background_color_1);
                mRemoteViews.setInt(R.id.layout_notification_expand_root, "setBackgroundResource", R.drawable.shape_resource_notification_background_color_1);
                mRemoteViews.setTextColor(R.id.tv_expand_title, mContext.getColor(R.color.text_color_resource_notification_title_color_1));
                break;
            case STYLE_2:
                mSmallRemoteViews.setInt(R.id.layout_notification_small_root, "setBackgroundResource", R.drawable.shape_resource_notification_background_color_2);
                mRemoteViews.setInt(R.id.layout_notification_expand_root, "setBackgroundResource", R.drawable.shape_resource_notification_background_color_2);
                mRemoteViews.setTextColor(R.id.tv_expand_title, mContext.getColor(R.color.text_color_resource_notification_title_color_2));
                break;
            case STYLE_3:
                mSmallRemoteViews.setInt(R.id.layout_notification_small_root, "setBackgroundResource", R.drawable.shape_resource_notification_background_color_3);
                mRemoteViews.setInt(R.id.layout_notification_expand_root, "setBackgroundResource", R.drawable.shape_resource_notification_background_color_3);
                mRemoteViews.setTextColor(R.id.tv_expand_title, mContext.getColor(R.color.text_color_resource_notification_title_color_3));
                break;
        }
    }

    @Override
    protected void createNotificationBuilder() {
        RecommendResourceNotificationData data = null;
        if (mNotificationData instanceof RecommendResourceNotificationData) {
            data = (RecommendResourceNotificationData) mNotificationData;
        }
        if (data == null) {
            return;
        }

        final String actionType = data.getActionType();
        final String pushId = data.getPushId();
        final String channelId = data.getChannelId();
        final String channelName = data.getChannelName();
        final String title = data.getTitle();
        final String content = data.getContent();
        // resourceType is read once, and its name feeds both the group key and the push-function
        // extra, so it must be non-null.
        RecommendResourceNotificationHandler.ResourceType resourceType = data.getResourceType();
        // The group defaults to the channel id. When the remote config flag is on, it becomes the
        // action type and the resource type name joined by an underscore; for example, action "a"
        // with type B gives "a_B", so notifications sharing that pair fall into one group.
        String groupName = channelId;
        if (MainRemoteConfigHelper.isUseNotificationGroups()) {
            groupName = actionType + "_" + resourceType.name();
        }

        // The channel is registered with the id and display name from the data before the builder
        // targets channelId, since Android 8 and later post only to existing channels.
        createNotificationChannel(channelId, channelName);
        // One Bundle is shared by the content and delete intents. It carries the action type, the
        // resource type name and the channel id under fixed keys.
        Bundle bundle = new Bundle();
        bundle.putString("keyBundlePushType", actionType);
        bundle.putString("keyBundlePushFunction", resourceType.name());
        bundle.putString("keyBundlePushSource", channelId);

        PendingIntent contentIntent = getContentIntent(pushId, actionType, bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The builder pairs the collapsed view as content with the expanded view as big
            // content under DecoratedCustomViewStyle, so the system frame wraps both custom
            // layouts.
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
                    .setDeleteIntent(getDeleteIntent(pushId, actionType, bundle))
                    .setWhen(System.currentTimeMillis() + 31536000000L)
                    .setAutoCancel(true)
                    .setGroup(groupName)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        } else {
            // setWhen adds 31,536,000,000 ms (365 days) to the current time, so the timestamp lies
            // a year after posting. Auto-cancel removes the notification once it is tapped, and
            // VISIBILITY_SECRET keeps it off a secure lock screen.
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
                    .setDeleteIntent(getDeleteIntent(pushId, actionType, bundle))
                    .setWhen(System.currentTimeMillis() + 31536000000L)
                    .setAutoCancel(true)
                    .setGroup(groupName)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        Notification notification = mNotificationBuilder.build();
        // The id comes from getNotificationId and is logged. Posting again with an id already in
        // use replaces that notification instead of adding a second one.
        int notificationId = getNotificationId();
        gDebug.d("notificationId = " + notificationId);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and then nothing is posted and no error is raised.
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }
}
