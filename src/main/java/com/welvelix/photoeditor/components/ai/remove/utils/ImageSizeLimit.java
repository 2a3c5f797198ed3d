/*
 * Holds fixed image size bounds in a single enum constant; BitmapUtils reads its maxSize as the
 * longest edge it allows for a loaded image.
 */
package com.welvelix.photoeditor.components.ai.remove.utils;

public enum ImageSizeLimit {

    /**
     * The arguments are the minimum edge, the maximum edge and a base64 size limit, in that order.
     */
    AI_SUPPORT_MAX_IMAGE_SIZE(64, 2048, 8 * 1024 * 1024);

    private final int minSize;
    private final int maxSize;

    private final int base64Size;

    ImageSizeLimit(int minSize, int maxSize, int base64Size) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.base64Size = base64Size;
    }

    public int getBase64Size() {
        return base64Size;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMinSize() {
        return minSize;
    }
}
