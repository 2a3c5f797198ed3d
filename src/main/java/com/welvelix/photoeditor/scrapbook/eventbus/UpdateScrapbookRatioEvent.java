package com.welvelix.photoeditor.scrapbook.eventbus;

/**
 * Posted when the scrapbook canvas changed size, so the ratio shown follows it.
 */
public class UpdateScrapbookRatioEvent {
    private final int width;
    private final int height;

    public UpdateScrapbookRatioEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
