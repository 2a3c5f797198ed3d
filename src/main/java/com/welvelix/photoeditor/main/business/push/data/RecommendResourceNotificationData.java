/*
 * Holds a recommended resource notification: title, content, the resource guid and type, and one
 * preloaded bitmap. All are final except the color style, which has no constructor parameter and
 * must be set afterwards through its setter.
 */
package com.welvelix.photoeditor.main.business.push.data;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.welvelix.photoeditor.main.business.push.handler.RecommendResourceNotificationHandler.ColorStyleType;
import com.welvelix.photoeditor.main.business.push.handler.RecommendResourceNotificationHandler.ResourceType;

public class RecommendResourceNotificationData extends BaseNotificationData {

    private final String title;
    private final String content;
    private final Bitmap showBitmap;
    private final ResourceType resourceType;
    private final String resourceGuid;
    /**
     * Stays null until setStyleType is called, so any reader of getStyleType must handle null.
     */
    private ColorStyleType styleType;

    /**
     * Note the order: resourceGuid comes before the bitmap and type, unlike the field order, so
     * positional arguments must follow this signature.
     */
    public RecommendResourceNotificationData(@NonNull String pushId, @NonNull String channelId,
                                             @NonNull String channelName, @NonNull String actionType,
                                             String title, String content, String resourceGuid,
                                             Bitmap showBitmap, ResourceType resourceType) {
        super(pushId, channelId, channelName, actionType);
        this.title = title;
        this.content = content;
        this.resourceGuid = resourceGuid;
        this.showBitmap = showBitmap;
        this.resourceType = resourceType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The bitmap is kept as given and may be null.
     */
    public Bitmap getShowBitmap() {
        return showBitmap;
    }

    public ColorStyleType getStyleType() {
        return styleType;
    }

    public void setStyleType(ColorStyleType styleType) {
        this.styleType = styleType;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public String getResourceGuid() {
        return resourceGuid;
    }
}
