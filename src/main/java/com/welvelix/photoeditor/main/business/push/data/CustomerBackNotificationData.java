/*
 * Extends resource notification data with a header title and content, an icon and a content image
 * URL. All are optional and fixed at construction.
 */
package com.welvelix.photoeditor.main.business.push.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomerBackNotificationData extends ResourceNotificationData {
    private final String headTitle;
    private final String headContent;
    private final String icon;
    private final String contentImageUrl;
    public CustomerBackNotificationData(@NonNull String pushId, @NonNull String channelId,
                                        @NonNull String channelName, @NonNull String actionType,
                                        @Nullable String guid, @Nullable String title,
                                        @Nullable String content, @Nullable String logo,
                                        @Nullable String sourceUrl, @Nullable String backgroundImageUrl,
                                        @Nullable String headTitle, @Nullable String headContent,
                                        @Nullable String icon, @Nullable String contentImageUrl) {
        // The first ten arguments go to the resource data constructor in the same order, so the
        // parent chain holds the push ids, texts, source URL and background.
        super(pushId, channelId, channelName, actionType, guid, title, content, logo, sourceUrl, backgroundImageUrl);
        this.headTitle = headTitle;
        this.headContent = headContent;
        this.icon = icon;
        this.contentImageUrl = contentImageUrl;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public String getHeadContent() {
        return headContent;
    }

    /**
     * The customer-back handler falls back to the logo when this is empty, so an empty icon is
     * allowed here.
     */
    public String getIcon() {
        return icon;
    }

    public String getContentImageUrl() {
        return contentImageUrl;
    }
}
