/*
 * Turns a customer-back push into a notification. It reads texts and image URLs from the push
 * JSON, then builds customer-back data and a notification from them. It collects the image URLs to
 * fetch and hands everything to the factory, along with a callback that copies the fetched
 * background and logo bitmaps onto the notification. It needs both an app context and push data,
 * and does nothing without either.
 */
package com.welvelix.photoeditor.main.business.push.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.push.bean.WrapPushInfo;
import com.welvelix.photoeditor.main.business.push.PushNotificationFactory;
import com.welvelix.photoeditor.main.business.push.bean.ParsedPushInfo;
import com.welvelix.photoeditor.main.business.push.data.CustomerBackNotificationData;
import com.welvelix.photoeditor.main.business.push.notification.CustomerBackPushNotification;

import java.util.Map;

import org.json.JSONObject;

public class CustomerBackNotificationHandler implements INotificationHandler {
    @Override
    public void handle(@NonNull String pushId, @Nullable JSONObject pushData, @NonNull ParsedPushInfo info) {
        Context context = AppContext.get();
        // The context supplies the default header strings, so it and the JSON are both required; a
        // null in either means no notification.
        if (context == null || pushData == null) {
            return;
        }
        // optString returns an empty string for a missing key, so absent fields become empty
        // rather than null.
        String guid = pushData.optString("guid");
        String title = pushData.optString("title");
        String content = pushData.optString("content");
        String logo = pushData.optString("logo");
        String backgroundImageUrl = pushData.optString("background");

        // The source URL is the resource base URL, a slash, then the guid; with no guid it ends in
        // a bare slash.
        String webUrl = EditRequestCenter.getInstance().getResourceUrl() + "/" + guid;

        String icon = pushData.optString("icon");
        // A missing header key falls back to a localized default string instead of an empty one.
        String headTitle = pushData.optString("head_title", context.getString(R.string.head_title));
        String headContent = pushData.optString("head_content", context.getString(R.string.head_content));
        String contentImageUrl = pushData.optString("image_url");
        CustomerBackNotificationData notificationData = new CustomerBackNotificationData(pushId, info.getChannelId(),
                info.getChannelName(), info.getActionType(), guid, title, content, logo, webUrl, backgroundImageUrl,
                headTitle, headContent, icon, contentImageUrl);


        CustomerBackPushNotification notification = new CustomerBackPushNotification(notificationData);

        Map<String, WrapPushInfo> imageUrlMap = new ArrayMap<>();
        PushNotificationFactory.addImageIfNotEmpty(imageUrlMap, "background_image_url",
                notificationData.getBackgroundImageUrl());
        // The icon falls back to the logo. With icon empty and logo L, the icon_image_url entry is
        // given L.
        PushNotificationFactory
                .addImageIfNotEmpty(imageUrlMap, "icon_image_url",
                        TextUtils.isEmpty(notificationData.getIcon()) ?
                                notificationData.getLogo() : notificationData.getIcon());
        PushNotificationFactory.loadAndSendNotification(notification, imageUrlMap,
                imageMap ->{
                   // Both bitmaps are set without a null check, unlike the JSON and resource
                   // handlers, which skip a null background.
                   notification.setBackgroundBitmap(PushNotificationFactory.getBitmapFromMap(imageMap,
                            "background_image_url"));
                    notification.setLogoBitmap(PushNotificationFactory.getBitmapFromMap(imageMap,
                         "icon_image_url"));
                });

    }
}
