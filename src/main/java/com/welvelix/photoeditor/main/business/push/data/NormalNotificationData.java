/*
 * Adds the common display fields to the base data: a guid, title, content, logo and source URL.
 * Each may be null and none can change once set.
 */
package com.welvelix.photoeditor.main.business.push.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NormalNotificationData extends BaseNotificationData {
    private final String guid;
    private final String title;
    private final String content;
    private final String logo;
    /**
     * The JSON, resource and customer-back handlers do not read this from the push. They build it
     * as the resource base URL, a slash, then the guid, so it follows from guid.
     */
    private final String sourceUrl;

    public NormalNotificationData(@NonNull String pushId, @NonNull String channelId,
                                  @NonNull String channelName, @NonNull String actionType,
                                  @Nullable String guid, @Nullable String title,
                                  @Nullable String content, @Nullable String logo,
                                  @Nullable String sourceUrl) {
        super(pushId, channelId, channelName, actionType);
        this.guid = guid;
        this.title = title;
        this.content = content;
        this.logo = logo;
        this.sourceUrl = sourceUrl;
    }

    public String getGuid() {
        return guid;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }
}
