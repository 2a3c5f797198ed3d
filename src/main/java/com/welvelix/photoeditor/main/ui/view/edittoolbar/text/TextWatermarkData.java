/*
 * Holds one text watermark's description: where its thumbnail and resource live, its size,
 * padding, shadow, text size range, default text and lock flag, all fixed at construction. Text
 * color, download state, download progress and download start time are the mutable parts, changed
 * later by callers such as the content adapter's progress updates. Identity rests on guid alone,
 * because equals and hashCode ignore every other field. So two instances with the same guid count
 * as one watermark in collections and share an adapter item id.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import com.welvelix.photoeditor.main.model.DownloadState;

public class TextWatermarkData {

    private final String baseUrl;
    // 水印资源id
    private final String guid;
    private final String thumb;
    private final String path;
    private final int width;
    private final int height;
    private final int maxLines;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;
    /**
     * The value is stored as a double but exposed as a float by getShadowRadius.
     */
    private final double shadowRadius;
    private final int shadowDx;
    private final int shadowDy;
    private final int shadowColor;
    private final int maxTextSize;
    private final int minTextSize;
    private final String defaultText;
    // 是否是锁定的水印
    private final boolean isLocked;

    /**
     * This is the only style field that can change after construction, through setTextColor.
     */
    private int textColor;

    /**
     * It starts at 0, and the content adapter shows any negative value as 1.
     */
    private int downloadProgress;
    /**
     * The initial value comes from the constructor's isDownload flag, where true gives DOWNLOADED
     * and false gives UN_DOWNLOAD. DOWNLOADING is reached only through setDownloadState.
     */
    private DownloadState downloadState;
    /**
     * It stays 0 until setStartDownloadTime is called. In this class it is read only by its getter
     * and toString.
     */
    private long startDownloadTime = 0L;

    /**
     * The argument order differs from the field order: textColor comes after minTextSize and
     * before defaultText. isDownload is not stored and only picks the initial downloadState. No
     * argument is checked for range or null.
     */
    public TextWatermarkData(String baseUrl, String guid, String thumb, String path, int width, int height,
                             int maxLines, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, double shadowRadius,
                             int shadowDx, int shadowDy, int shadowColor, int maxTextSize, int minTextSize, int textColor,
                             String defaultText, boolean isLocked, boolean isDownload) {
        this.baseUrl = baseUrl;
        this.guid = guid;
        this.thumb = thumb;
        this.path = path;
        this.width = width;
        this.height = height;
        this.maxLines = maxLines;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowColor = shadowColor;
        this.textColor = textColor;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
        this.defaultText = defaultText;
        this.isLocked = isLocked;
        downloadState = isDownload ? DownloadState.DOWNLOADED : DownloadState.UN_DOWNLOAD;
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

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public float getShadowRadius() {
        // This narrowing cast drops double precision, so 0.1 comes back as the nearest float
        // value.
        return (float) shadowRadius;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getMaxTextSize() {
        return maxTextSize;
    }

    public int getMinTextSize() {
        return minTextSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadProgress(int progress) {
        downloadProgress = progress;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public long getStartDownloadTime() {
        return startDownloadTime;
    }

    public void setStartDownloadTime(long startDownloadTime) {
        this.startDownloadTime = startDownloadTime;
    }

    @Override
    public String toString() {
        // The output lists every field, the mutable ones included, so it changes as download
        // progress moves.
        return "TextWatermarkData{" +
                "baseUrl='" + baseUrl + '\'' +
                ", guid='" + guid + '\'' +
                ", thumb='" + thumb + '\'' +
                ", path='" + path + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", maxLines=" + maxLines +
                ", paddingLeft=" + paddingLeft +
                ", paddingTop=" + paddingTop +
                ", paddingRight=" + paddingRight +
                ", paddingBottom=" + paddingBottom +
                ", shadowRadius=" + shadowRadius +
                ", shadowDx=" + shadowDx +
                ", shadowDy=" + shadowDy +
                ", shadowColor=" + shadowColor +
                ", textColor=" + textColor +
                ", maxTextSize=" + maxTextSize +
                ", minTextSize=" + minTextSize +
                ", defaultText='" + defaultText + '\'' +
                ", isLocked=" + isLocked +
                ", downloadProgress=" + downloadProgress +
                ", downloadState=" + downloadState +
                ", startDownloadTime=" + startDownloadTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal to itself even when guid is null.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextWatermarkData data = (TextWatermarkData) o;
        // Two distinct instances are equal only when guid is non-null and matches exactly, with
        // case counting. The content adapter's updateProgress, by contrast, matches guids ignoring
        // case.
        return guid != null && guid.equals(data.guid);
    }

    @Override
    public int hashCode() {
        // A null guid hashes to 0. This agrees with equals, since an instance with a null guid
        // equals only itself.
        return guid != null ? guid.hashCode() : 0;
    }
}
