/*
 * Normal notification data plus an optional background image URL. Its fields match resource
 * notification data, but it is a separate type, built by the JSON handler.
 */
package com.welvelix.photoeditor.main.business.push.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class JsonNotificationData extends NormalNotificationData {
    private final String backgroundImageUrl;
    public JsonNotificationData(@NonNull String pushId, @NonNull String channelId,
                                @NonNull String channelName, @NonNull String actionType,
                                @Nullable String guid, @Nullable String title,
                                @Nullable String content, @Nullable String logo,
                                @Nullable String sourceUrl, @Nullable String backgroundImageUrl) {
        // The nine shared values are forwarded unchanged to the normal data constructor.
        super(pushId, channelId, channelName, actionType, guid, title, content, logo, sourceUrl);
        this.backgroundImageUrl = backgroundImageUrl;
    }
    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }
}
