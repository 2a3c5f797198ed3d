/*
 * Normal notification data extended with an optional background image URL. The resource and
 * customer-back handlers queue that URL for download before sending.
 */
package com.welvelix.photoeditor.main.business.push.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResourceNotificationData extends NormalNotificationData {

    private final String backgroundImageUrl;

    public ResourceNotificationData(@NonNull String pushId, @NonNull String channelId, @NonNull String channelName,
                                    @NonNull String actionType, @Nullable String guid, @Nullable String title,
                                    @Nullable String content, @Nullable String logo, @Nullable String sourceUrl,
                                    @Nullable String backgroundImageUrl) {
        // This class is the parent of customer-back data, so every field set here also exists on
        // that subtype. An empty background URL is allowed.
        super(pushId, channelId, channelName, actionType, guid, title, content, logo, sourceUrl);
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

}
