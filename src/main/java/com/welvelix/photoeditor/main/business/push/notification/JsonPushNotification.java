/*
 * Builds and posts a push whose expanded view is a banner image, plus a separate text layout used
 * as the collapsed view on API 31 (S) and later. A caller may supply the banner with
 * setBackgroundBitmap, which only takes effect if done before createRemoteViews runs.
 * createNotificationBuilder calls createRemoteViews itself when mRemoteViews is still null, so it
 * can be used on its own. It returns without posting when the payload is not JsonNotificationData,
 * when channelId or pushId is empty, or when getContentIntent returns null.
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

import com.blankj.utilcode.util.StringUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.business.push.data.BaseNotificationData;
import com.welvelix.photoeditor.main.business.push.data.JsonNotificationData;

public class JsonPushNotification extends BasePushNotification {
    
    private static final ThLog gDebug = ThLog.fromClass(JsonPushNotification.class);
    
    /**
     * This field is read only in createRemoteViews. The builder calls createRemoteViews only while
     * mRemoteViews is null, so a bitmap set after the views exist is not shown.
     */
    public Bitmap mBackgroundBitmap;

    public JsonPushNotification(BaseNotificationData notificationData) {
        super(notificationData);
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.mBackgroundBitmap = backgroundBitmap;
    }

    @Override
    protected void createRemoteViews() {
        JsonNotificationData jsonNotificationData = null;
        if (mNotificationData instanceof JsonNotificationData) {
            jsonNotificationData = (JsonNotificationData) mNotificationData;
        }

        if (jsonNotificationData == null) {
            return;
        }

        String title = jsonNotificationData.getTitle();
        String content = jsonNotificationData.getContent();
        // Only API 31 and later get the small text layout. Below that, mSmallRemoteViews is not
        // assigned here, and the builder uses the banner layout for the collapsed and heads-up
        // views instead.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.S) {
            mSmallRemoteViews = new RemoteViews(mContext.getPackageName(),
                    R.layout.notification_json_small_layout);
            // A null or empty title or content is skipped, so the layout's own text stays in
            // place.
            if (!StringUtils.isEmpty(title)) {
                mSmallRemoteViews.setTextViewText(R.id.tv_title, title);
            }
            if (!StringUtils.isEmpty(content)) {
                mSmallRemoteViews.setTextViewText(R.id.tv_content, content);
            }
            mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.view_anim_notification_small);
        }

        mRemoteViews = new RemoteViews(mContext.getPackageName(),
                R.layout.notification_json_layout);
        // The default banner drawable is set first and replaced only when mBackgroundBitmap is
        // non-null, so the banner image view gets an image either way.
        mRemoteViews.setImageViewResource(R.id.iv_banner_background,
                R.drawable.keep_img_push_bg_default);
        if (mBackgroundBitmap != null) {
            mRemoteViews.setImageViewBitmap(R.id.iv_banner_background, mBackgroundBitmap);
        }
    }

    @Override
    protected void createNotificationBuilder() {
        JsonNotificationData notificationData = null;
        if (mNotificationData instanceof JsonNotificationData) {
            notificationData = (JsonNotificationData) mNotificationData;
        }

        if (notificationData == null) {
            return;
        }

        // The views are built on demand, so callers need not call createRemoteViews first. If
        // mRemoteViews is still null afterwards, nothing is posted.
        if (mRemoteViews == null) {
            createRemoteViews();
        }

        if (mRemoteViews == null) {
            return;
        }

        String actionType = notificationData.getActionType();
        String pushId = notificationData.getPushId();
        String channelId = notificationData.getChannelId();
        String channelName = notificationData.getChannelName();
        String title = notificationData.getTitle();
        String content = notificationData.getContent();

        // An empty or null channelId or pushId stops the method before any extras or intents are
        // created.
        if (StringUtils.isEmpty(channelId) || StringUtils.isEmpty(pushId)) {
            return;
        }

        Bundle extras = new Bundle();
        String sourceUrl = notificationData.getSourceUrl();
        // The source_url key is added only when the URL is non-empty, so the bundle has no such
        // key otherwise.
        if (!StringUtils.isEmpty(sourceUrl)) {
            extras.putString("source_url", sourceUrl);
        }
        extras.putString("keyBundlePushType", actionType);
        extras.putString("keyBundlePushFunction", channelName);
        extras.putString("keyBundlePushSource", channelId);
        PendingIntent contentIntent = getContentIntent(pushId, actionType, extras);

        // If getContentIntent returns null, no notification is built or posted.
        if (contentIntent != null) {

            // Unlike the resource pushes, this builder sets no group and no decorated style, and
            // the when time is the current time. On API 31 and later the small layout is the
            // collapsed view and the banner the expanded one. Below API 31 the banner layout is
            // used for both.
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.S)
                mNotificationBuilder = new NotificationCompat.Builder(mContext, channelId)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setTicker(title)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setColor(mContext.getResources().getColor(R.color.color_notification_icon_bg))
                        .setCustomContentView(mSmallRemoteViews)
                        .setCustomBigContentView(mRemoteViews)
                        .setContentIntent(contentIntent)
                        .setDeleteIntent(getDeleteIntent(pushId, actionType, extras))
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setVisibility(Notification.VISIBILITY_SECRET)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
            else
                mNotificationBuilder = new NotificationCompat.Builder(mContext, channelId)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setTicker(title)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setColor(mContext.getResources().getColor(R.color.color_notification_icon_bg))
                        .setCustomContentView(mRemoteViews)
                        .setCustomBigContentView(mRemoteViews)
                        .setContentIntent(contentIntent)
                        .setDeleteIntent(getDeleteIntent(pushId, actionType, extras))
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setVisibility(Notification.VISIBILITY_SECRET)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);

            // The heads-up view follows the same API split: the small layout on 31 and later, the
            // banner layout before.
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.S)
                mNotificationBuilder.setCustomHeadsUpContentView(mSmallRemoteViews);
            else
                mNotificationBuilder.setCustomHeadsUpContentView(mRemoteViews);

            Notification notification = mNotificationBuilder.build();
            int notificationId = getNotificationId();
            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // When NotificationManager is unavailable the notification is built but not shown.
            if (notificationManager != null) {
                notificationManager.notify(notificationId, notification);
            }
        }
    }
}
