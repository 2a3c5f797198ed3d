/*
 * Describes one backdrop image, with source fields (base URL, id, thumbnail and original paths,
 * pixel size, lock flag) fixed in the constructor and a download state, progress value and
 * category id that change through setters.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop;

import com.welvelix.photoeditor.main.model.DownloadState;

public class BackdropItem {
    private final String baseUrl;
    private final String guid;
    private final String thumb;
    private final String original;
    private final int width;
    private final int height;
    private final boolean isLock;
    /**
     * Stays null until setDownloadState is called, so readers have to handle the null case.
     */
    private DownloadState downloadState;
    /**
     * Defaults to 0, and the setter stores any int without a range check.
     */
    private int downloadProgress;
    /**
     * Defaults to an empty string rather than null, so getCategoryId returns a non-null value
     * until a caller passes null to the setter.
     */
    private String categoryId = "";

    public BackdropItem(String baseUrl, String guid, String thumb, String original, int width, int height, boolean isLock) {
        this.baseUrl = baseUrl;
        this.guid = guid;
        this.thumb = thumb;
        this.original = original;
        this.width = width;
        this.height = height;
        this.isLock = isLock;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getGuid() {
        return guid;
    }

    public String getThumb() {
        return thumb;
    }

    public String getOriginal() {
        return original;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Prints only the constructor fields; download state, progress and category id are left out.
     */
    @Override
    public String toString() {
        return "BackdropItem{" +
                "baseUrl='" + baseUrl + '\'' +
                "guid='" + guid + '\'' +
                ", thumb='" + thumb + '\'' +
                ", original='" + original + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", isLock=" + isLock +
                '}';
    }
}
