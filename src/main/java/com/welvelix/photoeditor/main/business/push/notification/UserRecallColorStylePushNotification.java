/*
 * Builds and posts a custom, colour-themed notification for user-recall pushes. createRemoteViews
 * fills a collapsed layout and an expanded layout from the push data, choosing the background,
 * button text colour and button image by the data's UI style. createNotificationBuilder then
 * prepares the channel and intent extras, picks a group key, attaches those two views and posts
 * the result through NotificationManager. The builder reads mSmallRemoteViews and mRemoteViews, so
 * createRemoteViews has to run first for the custom layouts to appear. Both methods act only when
 * mNotificationData is a UserRecallNotificationBtnStyleData and otherwise change nothing.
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
 * Variant of BasePushNotification whose layouts are themed red, blue or purple. The state it reads
 * and writes (mNotificationData, mContext, the two RemoteViews fields and mNotificationBuilder)
 * comes from the base class.
 */
public class UserRecallColorStylePushNotification extends BasePushNotification {

    public UserRecallColorStylePushNotification(BaseNotificationData data) {
        super(data);
    }

    @Override
    protected void createRemoteViews() {
        // Null input, or any other data subclass, fails the instanceof test, so notificationData
        // stays null and neither RemoteViews field is assigned here.
        UserRecallNotificationBtnStyleData notificationData = null;
        if (mNotificationData instanceof UserRecallNotificationBtnStyleData) {
            notificationData = (UserRecallNotificationBtnStyleData) mNotificationData;
        }

        if (notificationData != null) {
            String content = notificationData.getContent();
            String title = notificationData.getTitle();
            // One drawable resource id is used as the icon in both the collapsed and the expanded
            // view.
            int iconResId = notificationData.getFunctionIcon();

            // The same style drives both switches below. A null style would make the first switch
            // throw NullPointerException, and a style matching none of the three cases keeps
            // whatever background, colour and image the layouts define.
            UserRecallNotificationHandler.NotificationUIStyleType uiStyle = notificationData.getUiStyleType();

            // The collapsed view carries only the icon and the content text; the title appears
            // only in the expanded view built below.
            mSmallRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_function_color_style_small);
            mSmallRemoteViews.setImageViewResource(R.id.iv_small_icon, iconResId);
            mSmallRemoteViews.setTextViewText(R.id.tv_small_message, content);
            // Each case sets three things on the collapsed view: the root background drawable, the
            // colour of the tv_view label and the image behind that label.
            switch (uiStyle) {
                case Style_Color_Red:
                    // RemoteViews holds no real View, so the background is applied by naming the
                    // View method setBackgroundResource for the notification host to call with
                    // this drawable id.
                    mSmallRemoteViews.setInt(R.id.layout_notification_small_root, "setBackgroundResource", R.drawable.shape_push_view_function_red_style_bg_small);
                    mSmallRemoteViews.setTextColor(R.id.tv_view, mContext.getColor(R.color.red_style_color_push_function_text_color));

                    // On API 28 (P) and newer the style-specific animation drawable is used; older
                    // releases get the plain white button shape instead, the same fallback in
                    // every case of both switches.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.ic_view_function_red_style_anim_small);
                    } else {
                        mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.shape_push_view_function_white_btn_bg);
                    }

                    break;
                case Style_Color_Blue:
                    mSmallRemoteViews.setInt(R.id.layout_notification_small_root, "setBackgroundResource", R.drawable.shape_push_view_function_blue_style_bg_small);
                    mSmallRemoteViews.setTextColor(R.id.tv_view, mContext.getColor(R.color.blue_style_color_push_function_text_color));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.ic_view_function_blue_style_anim_small);
                    } else {
                        mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.shape_push_view_function_white_btn_bg);
                    }

                    break;
                case Style_Color_Purple:
                    mSmallRemoteViews.setInt(R.id.layout_notification_small_root, "setBackgroundResource", R.drawable.shape_push_view_function_purple_style_bg_small);
                    mSmallRemoteViews.setTextColor(R.id.tv_view, mContext.getColor(R.color.purple_style_color_push_function_text_color));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.ic_view_function_purple_style_anim_small);
                    } else {
                        mSmallRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.shape_push_view_function_white_btn_bg);
                    }
                    break;
            }

            // The expanded view repeats the icon, shows the title, and shows the content as its
            // subtitle.
            mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_function_color_style_expand);
            mRemoteViews.setImageViewResource(R.id.iv_expand_icon, iconResId);
            mRemoteViews.setTextViewText(R.id.tv_expand_title, title);
            mRemoteViews.setTextViewText(R.id.tv_expand_subtitle, content);

            // Same style mapping as above with the expanded drawables, plus the button label: red
            // uses exit_try_now while blue and purple share one string resource.
            switch (uiStyle) {
                case Style_Color_Red:
                    mRemoteViews.setInt(R.id.layout_notification_expand_root, "setBackgroundResource", R.drawable.shape_push_view_function_red_style_bg_expand);
                    mRemoteViews.setTextViewText(R.id.tv_view, mContext.getString(R.string.exit_try_now));
                    mRemoteViews.setTextColor(R.id.tv_view, mContext.getColor(R.color.red_style_color_push_function_text_color));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.ic_view_function_red_style_anim_expand);
                    } else {
                        mRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.shape_push_view_function_white_btn_bg);
                    }

                    break;
                case Style_Color_Blue:
                    mRemoteViews.setInt(R.id.layout_notification_expand_root, "setBackgroundResource", R.drawable.shape_push_view_function_blue_style_bg_expand);
                    mRemoteViews.setTextViewText(R.id.tv_view, mContext.getString(R.string.text_function_push_purple_and_blue_style_btn_text));
                    mRemoteViews.setTextColor(R.id.tv_view, mContext.getColor(R.color.blue_style_color_push_function_text_color));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.ic_view_function_blue_style_anim_expand);
                    } else {
                        mRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.shape_push_view_function_white_btn_bg);
                    }

                    break;
                case Style_Color_Purple:
                    mRemoteViews.setInt(R.id.layout_notification_expand_root, "setBackgroundResource", R.drawable.shape_push_view_function_purple_style_bg_expand);
                    mRemoteViews.setTextViewText(R.id.tv_view, mContext.getString(R.string.text_function_push_purple_and_blue_style_btn_text));
                    mRemoteViews.setTextColor(R.id.tv_view, mContext.getColor(R.color.purple_style_color_push_function_text_color));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.ic_view_function_purple_style_anim_expand);
                    } else {
                        mRemoteViews.setImageViewResource(R.id.iv_anim_bg, R.drawable.shape_push_view_function_white_btn_bg);
                    }

                    break;
            }
        }

    }

    /**
     * Turns the data into a NotificationCompat builder and posts the notification at once; nothing
     * is built or posted when the data has the wrong type.
     */
    @Override
    protected void createNotificationBuilder() {
        UserRecallNotificationBtnStyleData notificationData = null;
        if (mNotificationData instanceof UserRecallNotificationBtnStyleData) {
            notificationData = (UserRecallNotificationBtnStyleData) mNotificationData;
        }

        if (notificationData != null) {
            String pushActionType = notificationData.getActionType();
            String pushId = notificationData.getPushId();
            String channelId = notificationData.getChannelId();
            String channelName = notificationData.getChannelName();
            String title = notificationData.getTitle();
            String content = notificationData.getContent();
            // functionType.name() is called twice below, so a null function type throws
            // NullPointerException before anything is posted.
            UserRecallNotificationHandler.FunctionType functionType = notificationData.getFunctionType();

            // Called before the builder is created, so the channel named by channelId is set up
            // before the notification is posted to it.
            createNotificationChannel(channelId, channelName);

            // The three extras are the action type, the function enum name, and the channel id
            // stored as the source. The same bundle is handed to both getContentIntent and
            // getDeleteIntent.
            Bundle baseNotificationBundle = new Bundle();
            baseNotificationBundle.putString(
                    "keyBundlePushType", pushActionType);
            baseNotificationBundle.putString(
                    "keyBundlePushFunction", functionType.name());
            baseNotificationBundle.putString(
                    "keyBundlePushSource", channelId);

            String notificationGroup;
            // With the remote-config flag on, notifications are grouped per action type and
            // function: for example, action type "t" and function F give group "t_F". With the
            // flag off, every notification on the same channel shares one group.
            if (MainRemoteConfigHelper.isUseNotificationGroups()) {
                notificationGroup = pushActionType + "_" + functionType.name();
            } else {
                notificationGroup = channelId;
            }
            // The delete intent is created inline in the builder chain from the same id, type and
            // bundle.
            PendingIntent contentIntent = getContentIntent(pushId, pushActionType, baseNotificationBundle);
            // DecoratedCustomViewStyle lets the system frame the two custom views, and the
            // timestamp is set 31536000000 ms (365 days) ahead of now. Auto-cancel removes the
            // notification when it is tapped, VISIBILITY_SECRET keeps it off a secure lock screen,
            // and PRIORITY_HIGH applies where priority is taken from the notification rather than
            // from its channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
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
                        .setDeleteIntent(getDeleteIntent(pushId, pushActionType, baseNotificationBundle))
                        .setWhen(System.currentTimeMillis() + 31536000000L)
                        .setAutoCancel(true)
                        .setGroup(notificationGroup)
                        .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                // Same settings chain as the branch above, for releases before API 31 (S).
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
                        .setDeleteIntent(getDeleteIntent(pushId, pushActionType, baseNotificationBundle))
                        .setWhen(System.currentTimeMillis() + 31536000000L)
                        .setAutoCancel(true)
                        .setGroup(notificationGroup)
                        .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
            }

            // The id comes from the base class; posting again with the same id replaces the
            // notification already shown under it.
            Notification notification = mNotificationBuilder.build();
            int notificationUniqueCode = getNotificationId();

            NotificationManager nm = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // If the service lookup returns null, the notification is built but not posted.
            if (nm != null) {
                nm.notify(notificationUniqueCode, notification);
            }
        }
    }
}
