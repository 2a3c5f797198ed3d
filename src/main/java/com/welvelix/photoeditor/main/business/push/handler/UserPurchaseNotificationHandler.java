/*
 * Sends a discount notification for a user purchase push, using only localized title and content
 * strings. The push JSON is never read, so even null data still produces a notification as long as
 * an app context exists.
 */
package com.welvelix.photoeditor.main.business.push.handler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.business.push.PushNotificationFactory;
import com.welvelix.photoeditor.main.business.push.bean.ParsedPushInfo;
import com.welvelix.photoeditor.main.business.push.data.DiscountNotificationData;
import com.welvelix.photoeditor.main.business.push.notification.DiscountPushNotification;

import org.json.JSONObject;

public class UserPurchaseNotificationHandler implements INotificationHandler{

    @Override
    public void handle(@NonNull String from, @Nullable JSONObject pushData, @NonNull ParsedPushInfo parsedPushInfo) {
        Context context = AppContext.get();
        if (context == null) {
            return;
        }
        String title = context.getString(R.string.text_discount_notification_title);
        String content = context.getString(R.string.text_discount_notification_content);
        // The push id is the current time in milliseconds as a string, so calls in different
        // milliseconds get different ids.
        DiscountNotificationData notificationData = new DiscountNotificationData(System.currentTimeMillis() + "", parsedPushInfo.getChannelId(),
                parsedPushInfo.getChannelName(), parsedPushInfo.getActionType(),title, content);
        DiscountPushNotification notification = new DiscountPushNotification(notificationData);
        // No images are needed, so the factory overload without an image map or callback is used.
        PushNotificationFactory.loadAndSendNotification(notification);

    }
}
