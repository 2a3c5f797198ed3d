/*
 * Builds and posts a background or asset push notification whose main visual is a banner image.
 * createRemoteViews fills a collapsed layout (only on Android 12 and newer) and an expanded
 * layout. It uses mBackgroundBitmap when a caller set it through setBackgroundBitmap beforehand,
 * and a bundled default image otherwise. createNotificationBuilder then reads those views, so it
 * relies on createRemoteViews having run; below Android 12, the expanded layout also stands in for
 * the collapsed and heads-up views. Both methods exit early when the data is not
 * ResourceNotificationData.
 */
package com.welvelix.photoeditor.main.business.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.StringUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.business.push.data.BaseNotificationData;
import com.welvelix.photoeditor.main.business.push.data.ResourceNotificationData;

/**
 * <p>
 *     背景/素材 Notification Push 展示样式
 */
public class ResourcePushNotification extends BasePushNotification {

    private static final ThLog gDebug = ThLog.fromClass(ResourcePushNotification.class);

    /**
     * This is the optional banner image. It must be set before createRemoteViews runs to show up,
     * and while it stays null the default drawable is used.
     */
    public Bitmap mBackgroundBitmap;

    public ResourcePushNotification(BaseNotificationData notificationData) {
        super(notificationData);
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        mBackgroundBitmap = backgroundBitmap;
    }

    @Override
    protected void createRemoteViews() {
        ResourceNotificationData data = null;
        if (mNotificationData instanceof ResourceNotificationData) {
            data = (ResourceNotificationData) mNotificationData;
        }
        if (data == null) {
            return;
        }

        // Only Android 12 (API 31) and newer get a separate collapsed layout. On older releases
        // mSmallRemoteViews is not assigned here, and the builder uses the expanded view in its
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 折叠状态
            mSmallRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_custom_small);
            String title = data.getTitle();
            String content = data.getContent();
            gDebug.d("title = " + title + " content = " + content);
            // Title and content each count as missing when empty or equal to the text "null" in
            // any letter case, such as "NULL". If either one is missing, the text block is hidden
            // and the banner image shows alone; otherwise the text shows and the banner is hidden.
            if (StringUtils.isEmpty(title) || StringUtils.isEmpty(content) || "null".equalsIgnoreCase(title) || "null".equalsIgnoreCase(content)) {
                mSmallRemoteViews.setViewVisibility(R.id.ll_small_push_layout, View.GONE);
                mSmallRemoteViews.setViewVisibility(R.id.iv_banner_background, View.VISIBLE);
            } else {
                if (!StringUtils.isEmpty(title)) {
                    mSmallRemoteViews.setTextViewText(R.id.tv_title, title);
                }
                if (!StringUtils.isEmpty(content)) {
                    mSmallRemoteViews.setTextViewText(R.id.tv_content, content);
                }
                mSmallRemoteViews.setViewVisibility(R.id.ll_small_push_layout, View.VISIBLE);
                mSmallRemoteViews.setViewVisibility(R.id.iv_banner_background, View.GONE);
            }

            // The banner gets the bitmap, or the bundled default when none was set, whether or not
            // it is currently visible.
            if (mBackgroundBitmap != null) {
                mSmallRemoteViews.setImageViewBitmap(R.id.iv_banner_background, mBackgroundBitmap);
            } else {
                mSmallRemoteViews.setImageViewResource(R.id.iv_banner_background, R.drawable.keep_img_push_bg_default);
            }

            // action_jump_poster 海报
            // action_jump_background 背景
            String actionType = data.getActionType();

            int resId;
            // The action type picks the small type icon. Poster and background actions have their
            // own drawables, and every other value falls to the stickers drawable. The String
            // switch needs a non-null action type.
            switch (actionType) {
                case "action_jump_poster":
                    resId = R.drawable.img_push_notification_template;
                    break;
                case "action_jump_background":
                    resId = R.drawable.img_push_notification_background;
                    break;
                default:
                    resId = R.drawable.img_push_notification_stickers;
                    break;
            }

            mSmallRemoteViews.setImageViewResource(R.id.iv_push_type, resId);

        }

        // 展开状态
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_custom);

        // The expanded view hides the high layout and shows only the banner. The default image is
        // set first and is then replaced by the bitmap when one exists.
        mRemoteViews.setViewVisibility(R.id.rl_high_layout, View.GONE);
        mRemoteViews.setImageViewResource(R.id.iv_banner_background, R.drawable.keep_img_push_bg_default);
        if (mBackgroundBitmap != null) {
            mRemoteViews.setImageViewBitmap(R.id.iv_banner_background, mBackgroundBitmap);
        }

        mRemoteViews.setViewVisibility(R.id.iv_banner_background, View.VISIBLE);
    }

    @Override
    protected void createNotificationBuilder() {
        ResourceNotificationData data = null;
        if (mNotificationData instanceof ResourceNotificationData) {
            data = (ResourceNotificationData) mNotificationData;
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

        createNotificationChannel(channelId, channelName);
        Bundle bundle = new Bundle();
        // This bundle also carries the source URL. The push-function key holds the channel name
        // and the push-source key holds the channel id; the same bundle goes into both the content
        // and delete intents.
        bundle.putString("source_url", data.getSourceUrl());
        bundle.putString("keyBundlePushType", actionType);
        bundle.putString("keyBundlePushFunction", channelName);
        bundle.putString("keyBundlePushSource", channelId);

        PendingIntent contentIntent = getContentIntent(pushId, actionType, bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The timestamp is the posting time, and no group is set here, unlike the recommend
            // and recall styles.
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
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        } else {
            // Below Android 12, the expanded layout serves as the collapsed view as well, because
            // mSmallRemoteViews is only built on API 31 and newer.
            mNotificationBuilder = new NotificationCompat.Builder(mContext, channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(title)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(mContext.getResources().getColor(R.color.color_notification_icon_bg))
                    .setCustomContentView(mRemoteViews)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomBigContentView(mRemoteViews)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(getDeleteIntent(pushId, actionType, bundle))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        // Heads-up display follows the same split: the collapsed banner layout on API 31 and
        // newer, and the expanded layout on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mNotificationBuilder.setCustomHeadsUpContentView(mSmallRemoteViews);
        } else {
            mNotificationBuilder.setCustomHeadsUpContentView(mRemoteViews);
        }

        Notification notification = mNotificationBuilder.build();
        // Posting with an id already in use replaces that notification. When the manager is null,
        // nothing is posted.
        int notificationId = getNotificationId();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }
}
