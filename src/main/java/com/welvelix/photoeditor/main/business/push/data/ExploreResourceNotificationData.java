/*
 * Carries what an explore resource notification shows: title and content text, two ready bitmaps
 * for the left and right images, and the explore info and item it refers to, tagged with a
 * resource type. It extends the base data directly, so it has none of the guid, logo or source URL
 * fields of the normal data chain.
 */
package com.welvelix.photoeditor.main.business.push.data;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.main.business.push.handler.RecommendResourceNotificationHandler.ResourceType;

public class ExploreResourceNotificationData extends BaseNotificationData {

    private final String title;
    private final String content;
    /**
     * Bitmaps are held as passed in, so the caller must load them before building this object. Any
     * of them may be null, since no parameter here is marked non-null.
     */
    private final Bitmap showLeftBitmap;
    private final Bitmap showRightBitmap;
    private final ExploreInfo exploreInfo;
    private final ExploreItemInfo exploreItemInfo;
    /**
     * Uses the resource type enum declared inside the recommend resource handler.
     */
    private final ResourceType resourceType;

    public ExploreResourceNotificationData(@NonNull String pushId, @NonNull String channelId,
                                           @NonNull String channelName, @NonNull String actionType,
                                           String title, String content,
                                           Bitmap showLeftBitmap, Bitmap showRightBitmap,
                                           ExploreInfo exploreInfo, ExploreItemInfo exploreItemInfo,
                                           ResourceType resourceType) {
        super(pushId, channelId, channelName, actionType);
        this.title = title;
        this.content = content;
        this.showLeftBitmap = showLeftBitmap;
        this.showRightBitmap = showRightBitmap;
        this.exploreInfo = exploreInfo;
        this.exploreItemInfo = exploreItemInfo;
        this.resourceType = resourceType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Bitmap getShowLeftBitmap() {
        return showLeftBitmap;
    }

    public Bitmap getShowRightBitmap() {
        return showRightBitmap;
    }

    public ExploreItemInfo getExploreItemInfo() {
        return exploreItemInfo;
    }

    public ExploreInfo getExploreInfo() {
        return exploreInfo;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }
}
