/*
 * Result entry built from a server response, keeping five of the sent values plus a mutable
 * download state. Everything except the download state is final and is set only by the
 * constructor.
 */
package com.welvelix.photoeditor.main.model.data;

import com.welvelix.photoeditor.main.model.DownloadState;

/**
 * One image of an online image search, with the download state of its local copy. Of the fields
 * the server sends, the ones the app uses are kept.
 */
public class ImageSearchItemData {
    private final String imageId;
    private final String imageUrl;
    private final int imageSize;
    private final String thumbnailUrl;
    private final boolean isLock;
    /**
     * Every new entry starts as not downloaded; only setDownloadState moves it on, and no other
     * code here reads it.
     */
    private DownloadState downloadState = DownloadState.UN_DOWNLOAD;

    /**
     * Of the seventeen parameters, only the id, image URL, size, thumbnail URL and lock flag are
     * stored; the rest are accepted and then dropped.
     */
    public ImageSearchItemData(String name, String imageId, String imageUrl, int imageWidth, int imageHeight, int imageSize,
                               String imageFormat, String thumbnailUrl, int thumbnailWidth, int thumbnailHeight, String sourceUrl,
                               boolean isRecommend, boolean isNeedShow, boolean isLock, boolean isPublic, boolean showThumb, String[] tags) {
        this.imageId = imageId;
        this.imageUrl = imageUrl;
        this.imageSize = imageSize;
        this.thumbnailUrl = thumbnailUrl;
        this.isLock = isLock;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageSize() {
        return imageSize;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }
}
