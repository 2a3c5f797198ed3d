/*
 * Builds and posts the custom-layout notification for an upgrade push from
 * PushUpgradeNotificationData. Callers first hand in optional logo and background bitmaps through
 * the setters. createRemoteViews then reads those bitmaps and the data's title and content to fill
 * a collapsed view (API 31 and up only) and an expanded view. createNotificationBuilder wraps
 * those views in a NotificationCompat builder and posts the result. The views and the builder are
 * base-class fields that the two methods share, so the builder step relies on the views step
 * having run first.
 */
package com.welvelix.photoeditor.main.business.push.notification;

import android.annotation.SuppressLint;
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

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.StringUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.business.push.data.BaseNotificationData;
import com.welvelix.photoeditor.main.business.push.data.PushUpgradeNotificationData;

/**
 * 升级版本推送通知栏类
 */
public class PushUpgradeNotification extends BasePushNotification {

    /**
     * Read only inside createRemoteViews, so a bitmap set after the views are built is not shown;
     * null falls back to a bundled drawable.
     */
    public Bitmap mLogoBitmap;
    /**
     * Same timing rule as the logo; null selects the default upgrade background drawable.
     */
    public Bitmap mBackgroundBitmap;

    public PushUpgradeNotification(BaseNotificationData notificationData) {
        super(notificationData);
    }


    @Override
    protected void createRemoteViews() {
        // Data of any other type, or null, leaves both view fields untouched, so neither layout is
        // built.
        final PushUpgradeNotificationData notificationData = mNotificationData instanceof PushUpgradeNotificationData ? (PushUpgradeNotificationData) mNotificationData : null;
        if (notificationData != null) {
            final String title = notificationData.getTitle();
            final String content = notificationData.getContent();
            // 构建小视图
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31 on, this smaller layout serves as the collapsed view; below that no
                // small view is built, and the expanded one fills both roles.
                mSmallRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_small_push_upgrade_layout);
                // Empty or null text is skipped, which leaves whatever the layout itself shows.
                if (!StringUtils.isEmpty(title)) {
                    mSmallRemoteViews.setTextViewText(R.id.tv_title, title);
                }
                if (!StringUtils.isEmpty(content)) {
                    mSmallRemoteViews.setTextViewText(R.id.tv_content, content);
                }
                mSmallRemoteViews.setImageViewResource(R.id.iv_push_type, R.drawable.img_notification_emoji_default);
                mSmallRemoteViews.setInt(R.id.tv_view, "setBackgroundResource", R.drawable.shape_notification_small_view_upgrade_bg);
            }

            // 构建展开的视图
            mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_expand_push_upgrade_layout);
            // 大图
            mRemoteViews.setViewVisibility(R.id.iv_banner_background, View.GONE);
            // 小标题、小文案
            if (StringUtils.isEmpty(title) && StringUtils.isEmpty(content)) {
                // The text block is hidden only when title and content are both empty; if one is
                // filled, both are set, so the empty one shows blank.
                mRemoteViews.setViewVisibility(R.id.ll_customer, View.GONE);
            } else {
                mRemoteViews.setViewVisibility(R.id.ll_customer, View.VISIBLE);
                mRemoteViews.setTextViewText(R.id.tv_title, title);
                mRemoteViews.setTextViewText(R.id.tv_content, content);
            }
            mRemoteViews.setImageViewResource(R.id.iv_director, R.drawable.img_toolbar_origin_go);
            // 小图标
            if (mLogoBitmap != null) {
                // A supplied logo wins over the default emoji drawable, which the small view also
                // always uses as its type icon.
                mRemoteViews.setImageViewBitmap(R.id.iv_logo, mLogoBitmap);
            } else {
                mRemoteViews.setImageViewResource(R.id.iv_logo, R.drawable.img_notification_emoji_default);
            }
            // 背景图
            if (mBackgroundBitmap != null) {
                mRemoteViews.setImageViewBitmap(R.id.iv_background, mBackgroundBitmap);
            } else {
                mRemoteViews.setImageViewResource(R.id.iv_background, R.drawable.img_push_upgrade_bg_default);
            }


        }
    }

    @Override
    protected void createNotificationBuilder() {
        final PushUpgradeNotificationData notificationData = mNotificationData instanceof PushUpgradeNotificationData ? (PushUpgradeNotificationData) mNotificationData : null;
        if (notificationData != null) {
            final Bundle extras = new Bundle();
            final String actionType = notificationData.getActionType();
            final String pushId = notificationData.getPushId();
            final String channelId = notificationData.getChannelId();
            final String title = notificationData.getTitle();
            final String content = notificationData.getContent();
            // The content and delete intents share one empty extras bundle, plus the push id and
            // action type.
            @SuppressLint("UnspecifiedImmutableFlag") final PendingIntent pendingIntent = getContentIntent(pushId, actionType, extras);
            // 设置通知栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Here the small layout is the collapsed view; VISIBILITY_SECRET hides the
                // notification on a secure lock screen, and auto-cancel removes it once tapped.
                mNotificationBuilder = new NotificationCompat.Builder(mContext, channelId)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setTicker(title)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setCustomContentView(mSmallRemoteViews)
                        .setCustomBigContentView(mRemoteViews)
                        .setContentIntent(pendingIntent)
                        .setDeleteIntent(getDeleteIntent(pushId, actionType, extras))
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                // Before API 31 the expanded layout is reused as the collapsed view too.
                mNotificationBuilder = new NotificationCompat.Builder(mContext, channelId)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setTicker(title)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setCustomContentView(mRemoteViews)
                        .setCustomBigContentView(mRemoteViews)
                        .setContentIntent(pendingIntent)
                        .setDeleteIntent(getDeleteIntent(pushId, actionType, extras))
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
            }

        }
        // On Samsung devices the heads-up popup gets the same layout that serves as the collapsed
        // view at that API level.
        if (RomUtils.isSamsung()) {
            // 适配三星悬浮窗通知栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mNotificationBuilder.setCustomHeadsUpContentView(mSmallRemoteViews);
            } else {
                mNotificationBuilder.setCustomHeadsUpContentView(mRemoteViews);
            }
        }
        final Notification notification = mNotificationBuilder.build();
        final int notifyId = getNotificationId();
        final NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // cancelAll removes every notification this app has posted, so after notify only this
            // one remains.
            notificationManager.cancelAll();
            notificationManager.notify(notifyId, notification);
        }
    }

    /**
     * 配置背景图片
     *
     * @param backgroundBitmap 背景图
     */
    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        mBackgroundBitmap = backgroundBitmap;
    }

    /**
     * 配置推送图片
     *
     * @param logoBitmap 图标
     */
    public void setLogoBitmap(Bitmap logoBitmap) {
        mLogoBitmap = logoBitmap;
    }
}
