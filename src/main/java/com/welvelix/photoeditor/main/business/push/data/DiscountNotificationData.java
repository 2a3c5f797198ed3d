/*
 * Holds the discount offer notification text on top of the base push data. It is immutable after
 * construction.
 */
package com.welvelix.photoeditor.main.business.push.data;

import androidx.annotation.NonNull;

/**
 * The discount offer notification: a title and a content text.
 */
public class DiscountNotificationData extends BaseNotificationData {
    private final String title;
    private final String content;

    /**
     * The four routing strings go to the base class. The title and content carry no non-null
     * annotation.
     */
    public DiscountNotificationData(@NonNull String pushId, @NonNull String channelId,
                                    @NonNull String channelName, @NonNull String actionType,
                                    String title, String content) {
        super(pushId, channelId, channelName, actionType);
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
