/*
 * Builds and posts a user-recall notification that shows a feature icon, a title and a subtitle
 * over a button backdrop, in a collapsed and an expanded custom layout. createRemoteViews fills
 * mSmallRemoteViews and mRemoteViews from UserRecallNotificationBtnStyleData, and
 * createNotificationBuilder reads both fields, so the views must be built first. The builder step
 * registers the channel and adds tracking extras for the content and delete intents. It can also
 * group notifications by action and function type, and it posts through NotificationManager. With
 * non-matching data, both methods return without changes.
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
import com.welvelix.photoeditor.main.business.push.data.UserRecallNotificationBtnStyleData;
import com.welvelix.photoeditor.main.business.push.handler.UserRecallNotificationHandler;

/**
 * 用户召回Notification 展示样式
 */
public class UserRecallBtnStylePushNotification extends BasePushNotification {

    public UserRecallBtnStylePushNotification(BaseNotificationData data) {
        super(data);
    }

    @Override
    protected void createRemoteViews() {
        UserRecallNotificationBtnStyleData data = null;
        if (mNotificationData instanceof UserRecallNotificationBtnStyleData) {
            data = (UserRecallNotificationBtnStyleData) mNotificationData;
        }
        if (data == null) {
            return;
        }

        // The collapsed view shows only the title. The content appears only as the subtitle of the
        // expanded view.
        final String content = data.getContent();
        final String title = data.getTitle();
        // functionIcon is used directly as a drawable resource id in both layouts, so it must name
        // a drawable in this package.
        final int functionIcon = data.getFunctionIcon();

        // 折叠状态
        mSmallRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_function_btn_style_small);
        // icon
        mSmallRemoteViews.setImageViewResource(R.id.iv_small_icon, functionIcon);
        // 文字title
        mSmallRemoteViews.setTextViewText(R.id.tv_small_message, title);

        // API 28 and newer use a separate backdrop drawable for each layout. Older releases give
        // both layouts the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.ic_view_function_btn_anim_small);
        } else {
            mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.shape_push_view_function_btn_bg);
        }

        // 展开状态
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_function_btn_style_expand);
        // icon
        mRemoteViews.setImageViewResource(R.id.iv_expand_icon, functionIcon);
        // title标题
        mRemoteViews.setTextViewText(R.id.tv_expand_title, title);
        // subtitle副标题
        mRemoteViews.setTextViewText(R.id.tv_expand_subtitle, content);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.ic_view_function_btn_anim_expand);
        } else {
            mRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.shape_push_view_function_btn_bg);
        }
    }

    @Override
    protected void createNotificationBuilder() {
        UserRecallNotificationBtnStyleData data = null;
        if (mNotificationData instanceof UserRecallNotificationBtnStyleData) {
            data = (UserRecallNotificationBtnStyleData) mNotificationData;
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
        // The function type must be non-null, because its name feeds both the group key and the
        // push-function extra.
        UserRecallNotificationHandler.FunctionType functionType = data.getFunctionType();
        // The group is the channel id by default. When the remote flag is on, it becomes the
        // action type and the function type name joined by an underscore; for example, action "a"
        // with type F gives "a_F".
        String groupName = channelId;
        if (MainRemoteConfigHelper.isUseNotificationGroups()) {
            groupName = actionType + "_" + functionType.name();
        }

        createNotificationChannel(channelId, channelName);
        Bundle bundle = new Bundle();
        bundle.putString("keyBundlePushType", actionType);
        bundle.putString("keyBundlePushFunction", functionType.name());
        // Here the push-source extra carries the channel name, whereas both resource styles store
        // the channel id under this key.
        bundle.putString("keyBundlePushSource", channelName);

        PendingIntent contentIntent = getContentIntent(pushId, actionType, bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // setWhen places the timestamp 31,536,000,000 ms (365 days) after posting. Auto-cancel
            // removes the notification once it is tapped, and VISIBILITY_SECRET keeps it off a
            // secure lock screen.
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
            // This branch sets the same views, style, intents, group and flags as the API 31 and
            // newer branch.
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
        // Posting with an id from getNotificationId that is already in use replaces the
        // notification with that id. When the manager is null, nothing is posted.
        int notificationId = getNotificationId();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }
}
