/*
 * Shows a "customer back" push with a custom layout whose artwork depends on the action type
 * string. createRemoteViews fills a compact view, on API 31 and above only, and an expanded view
 * with the title, content, icons and backgrounds. It uses bitmaps set beforehand where present and
 * bundled default drawables otherwise. createNotificationBuilder then attaches those views, packs
 * the push details into a Bundle for the open and dismiss intents, and posts the notification
 * under an id drawn once. Both methods use the data only when it is a
 * CustomerBackNotificationData.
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
import com.welvelix.photoeditor.main.business.push.data.CustomerBackNotificationData;
import com.welvelix.photoeditor.more.customerback.bean.PushResourceBean;

public class CustomerBackPushNotification extends BasePushNotification {
    /**
     * Hides the base class logger of the same name, so logging calls in this class go through
     * their own logger.
     */
    private static final ThLog gDebug = ThLog.fromClass(CustomerBackPushNotification.class);

    /**
     * Both bitmaps are read in createRemoteViews, so they must be set before sendNotification.
     * When a bitmap is null, a default drawable is used in its place.
     */
    public Bitmap mBackgroundBitmap;
    public Bitmap mLogoBitmap;

    public CustomerBackPushNotification(BaseNotificationData notificationData) {
        super(notificationData);
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        mBackgroundBitmap = backgroundBitmap;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        mLogoBitmap = logoBitmap;
    }

    @Override
    protected void createRemoteViews() {
        CustomerBackNotificationData data = null;
        if (mNotificationData instanceof CustomerBackNotificationData) {
            data = (CustomerBackNotificationData) mNotificationData;
        }
        // If the data is not the expected type, no views are built and both remote view fields
        // stay null.
        if (data == null) return;
        String actionType = data.getActionType();
        String title = data.getTitle();
        String content = data.getContent();
        gDebug.d("title = " + title + " content = " + content);
        int actionTypeImageResource;

        // On API 31 and above the collapsed view uses the small layout. Below that, both the
        // collapsed and the expanded view use the full layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mSmallRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_custom_small);
            // The compact view also hides its text block when the title or content is the literal
            // text "null" in any letter case. The full view below does not make that check.
            if (StringUtils.isEmpty(title) || StringUtils.isEmpty(content) ||
                    "null".equalsIgnoreCase(title) || "null".equalsIgnoreCase(content)) {
                mSmallRemoteViews.setViewVisibility(R.id.ll_customer, View.GONE);
            } else {
                if (!StringUtils.isEmpty(title)) {
                    mSmallRemoteViews.setTextViewText(R.id.tv_title, title);
                }
                if (!StringUtils.isEmpty(content)) {
                    mSmallRemoteViews.setTextViewText(R.id.tv_content, content);
                }
            }
            int smallViewBgResource;
            // The upgrade action gets its own background and image. Every other action uses the
            // standard background and takes its image from the switch.
            if (actionType.equals("action_jump_customer_back_upgrade")) {
                smallViewBgResource = R.drawable.keep_shape_notification_small_view_upgrade_bg;
                actionTypeImageResource = R.drawable.keep_img_push_notification_upgrade;
            } else {
                smallViewBgResource = R.drawable.keep_shape_notification_small_view_bg;
                // The default branch runs only when no case matches, wherever it is placed.
                // Example: "action_jump_customer_back_poster" shows the template image, while an
                // unknown action shows the background image.
                switch (actionType) {
                    default:
                        actionTypeImageResource = R.drawable.img_push_notification_background;
                        break;
                    case "action_jump_customer_back_poster":
                        actionTypeImageResource = R.drawable.img_push_notification_template;
                        break;
                    case "action_jump_customer_back_sticker":
                        actionTypeImageResource = R.drawable.img_push_notification_stickers;
                        break;
                }
            }
            mSmallRemoteViews.setImageViewResource(R.id.iv_push_type, actionTypeImageResource);
            // RemoteViews calls setBackgroundResource on the target view by method name, passing
            // the drawable id.
            mSmallRemoteViews.setInt(R.id.tv_view, "setBackgroundResource", smallViewBgResource);
        }

        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_custom);
        //先隐藏，如果push没有背景资源，则加载默认图片，否则加载图片
        mRemoteViews.setViewVisibility(R.id.iv_banner_background, View.GONE);
        // Unlike the compact view, this text block is made visible explicitly when both strings
        // are present.
        if (StringUtils.isEmpty(title) || StringUtils.isEmpty(content)) {
            mRemoteViews.setViewVisibility(R.id.ll_customer, View.GONE);
        } else {
            mRemoteViews.setViewVisibility(R.id.ll_customer, View.VISIBLE);
            mRemoteViews.setTextViewText(R.id.tv_title, title);
            mRemoteViews.setTextViewText(R.id.tv_content, content);
        }

        int defaultIconResource;
        // A logo bitmap takes priority. Without one, any action containing "_sticker" gets the
        // sticker placeholder and every other action gets the round launcher icon.
        if (mLogoBitmap != null) {
            mRemoteViews.setImageViewBitmap(R.id.iv_logo, mLogoBitmap);
        } else {
            if (actionType.contains("_sticker")) {
                defaultIconResource = R.drawable.img_notification_sticker_default;
            } else {
                defaultIconResource = R.mipmap.ic_launcher_round;
            }
            mRemoteViews.setImageViewResource(R.id.iv_logo, defaultIconResource);
        }
        // The same variable is reused here for the arrow image of the full view, chosen by the
        // same upgrade check.
        if (actionType.equals("action_jump_customer_back_upgrade")) {
            actionTypeImageResource = R.drawable.keep_img_toolbar_origin_go;
        } else {
            actionTypeImageResource = R.drawable.img_toolbar_green_go;
        }
        mRemoteViews.setImageViewResource(R.id.iv_director, actionTypeImageResource);

        // Example: a sticker push with no background bitmap gets the custom default background,
        // while an upgrade push gets the upgrade default.
        if (mBackgroundBitmap != null) {
            mRemoteViews.setImageViewBitmap(R.id.iv_background, mBackgroundBitmap);
        } else {
            int defaultResourceId;
            if (actionType.equals("action_jump_customer_back_upgrade")) {
                defaultResourceId = R.drawable.img_push_upgrade_bg_default;
            } else {
                defaultResourceId = R.drawable.keep_img_push_custom_bg_default;
            }

            mRemoteViews.setImageViewResource(R.id.iv_background, defaultResourceId);
        }
    }

    @Override
    protected void createNotificationBuilder() {
        CustomerBackNotificationData data = null;
        if (mNotificationData instanceof CustomerBackNotificationData) {
            data = (CustomerBackNotificationData) mNotificationData;
        }
        // In the bundle, the function key holds the channel name and the source key holds the
        // channel id. The same bundle goes to both the content intent and the delete intent.
        if (data != null) {
            Bundle bundle = new Bundle();
            String actionType = data.getActionType();
            String pushId = data.getPushId();
            String channelName = data.getChannelName();
            String channelId = data.getChannelId();
            String title = data.getTitle();
            String content = data.getContent();
            // PushResourceBean is stored as a Parcelable, so it can travel inside the bundle
            // carried by the pending intents.
            PushResourceBean pushResourceBean = new PushResourceBean(
                    actionType,
                    data.getGuid(),
                    data.getIcon(),
                    data.getHeadTitle(),
                    data.getHeadContent(),
                    data.getContentImageUrl()
            );
            bundle.putParcelable("customer_back_bean", pushResourceBean);
            bundle.putString("keyBundlePushType", actionType);
            bundle.putString("keyBundlePushFunction", channelName);
            bundle.putString("keyBundlePushSource", channelId);
            PendingIntent contentIntent = getContentIntent(pushId, actionType, bundle);
            // The two builders differ only in the collapsed view: the compact layout on API 31 and
            // above, the full layout below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // VISIBILITY_SECRET keeps the notification off the lock screen. PRIORITY_HIGH lets
                // it appear as heads-up on versions without channels; on newer versions the
                // channel's high importance does this.
                mNotificationBuilder = new NotificationCompat.Builder(mContext, channelId)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setTicker(title) // 通知栏小广播展示的文本
                        .setSmallIcon(R.drawable.ic_notification)
                        .setColor(mContext.getResources().getColor(R.color.color_notification_icon_bg))
                        .setCustomContentView(mSmallRemoteViews)
                        .setCustomBigContentView(mRemoteViews)
                        .setContentIntent(contentIntent)
                        .setDeleteIntent(getDeleteIntent(pushId, actionType, bundle))
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true) //点击后消失
                        .setVisibility(Notification.VISIBILITY_SECRET)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                mNotificationBuilder = new NotificationCompat.Builder(mContext, channelId)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setTicker(title) // 通知栏小广播展示的文本
                        .setSmallIcon(R.drawable.ic_notification)
                        .setColor(mContext.getResources().getColor(R.color.color_notification_icon_bg))
                        .setCustomContentView(mRemoteViews)
                        .setCustomBigContentView(mRemoteViews)
                        .setContentIntent(contentIntent)
                        .setDeleteIntent(getDeleteIntent(pushId, actionType, bundle))
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true) //点击后消失
                        .setVisibility(Notification.VISIBILITY_SECRET)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
            }
        }

        // For each API level the heads-up view is the same view as the collapsed one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mNotificationBuilder.setCustomHeadsUpContentView(mSmallRemoteViews);
        } else {
            mNotificationBuilder.setCustomHeadsUpContentView(mRemoteViews);
        }

        Notification notification = mNotificationBuilder.build();
        // getNotificationId is called once here, so a random fallback id is drawn only once for
        // this post.
        int notificationId = getNotificationId();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the notification service is unavailable, the built notification is dropped without
        // any log.
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }
}
