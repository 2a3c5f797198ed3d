/*
 * Turns a resource push into a resource notification. The guid, title, content, logo and
 * background URL come from the push JSON, and the source URL is built from the guid. The factory
 * then gets the notification, the background URL to load and a callback that applies the fetched
 * bitmap.
 */
package com.welvelix.photoeditor.main.business.push.handler;

import android.graphics.Bitmap;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.push.bean.WrapPushInfo;
import com.welvelix.photoeditor.main.business.push.PushNotificationFactory;
import com.welvelix.photoeditor.main.business.push.bean.ParsedPushInfo;
import com.welvelix.photoeditor.main.business.push.data.ResourceNotificationData;
import com.welvelix.photoeditor.main.business.push.notification.ResourcePushNotification;

import java.util.Map;

import org.json.JSONObject;

public class ResourceNotificationHandler implements INotificationHandler{
    @Override
    public void handle(@NonNull String from, @Nullable JSONObject pushData, @NonNull ParsedPushInfo parsedPushInfo) {
        // Null push data ends handling with no notification.
        if (pushData == null) {
            return;
        }
        // Because optString is used, missing keys read as empty strings, not null.
        String guid = pushData.optString("guid");
        String title = pushData.optString("title");
        String content = pushData.optString("content");
        String logo = pushData.optString("logo");
        String backgroundImageUrl = pushData.optString("background");

        // For guid g, the URL is the resource base URL, a slash, then g.
        String webUrl = EditRequestCenter.getInstance().getResourceUrl() + "/" + guid;

        ResourceNotificationData notificationData = new ResourceNotificationData(from,
                parsedPushInfo.getChannelId(),
                parsedPushInfo.getChannelName(),
                parsedPushInfo.getActionType(), guid, title, content, logo,
                webUrl, backgroundImageUrl);

        // Only the background is queued for download; the logo URL stays as text in the data.
        Map<String, WrapPushInfo> imageUrlMap = new ArrayMap<>();
        PushNotificationFactory
                .addImageIfNotEmpty(imageUrlMap, "background_image_url",
                        notificationData.getBackgroundImageUrl());


        ResourcePushNotification resourcePushNotification =
                new ResourcePushNotification(notificationData);
        PushNotificationFactory.loadAndSendNotification(resourcePushNotification, imageUrlMap , (imageMap)->{
            Bitmap background = PushNotificationFactory.getBitmapFromMap(imageMap,
                    "background_image_url");
            // The bitmap is applied only when present, so an absent background never sets null on
            // the notification.
            if (background != null) {
                resourcePushNotification.setBackgroundBitmap(background);
            }
        });
    }
}
