/*
 * Single constant bundling image limits for AI processing: a minimum side, a maximum side of 2048
 * pixels and a base64 size limit of 8,388,608. BitmapUtils reads only the maximum side.
 */
package com.welvelix.photoeditor.ai.remove.utils;

public enum ImageSizeLimit {
    AI_SUPPORT_MAX_IMAGE_SIZE(64, 2048, 8 * 1024 * 1024);

    private final int minSize;

    private final int maxSize;

    private final int base64Size;

    ImageSizeLimit(int minSize, int maxSize, int base64Size) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.base64Size = base64Size;
    }

    public int getMinSize() {
        return minSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getBase64Size() {
        return base64Size;
    }
}
