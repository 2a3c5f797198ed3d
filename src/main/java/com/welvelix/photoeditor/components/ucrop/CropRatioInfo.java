/*
 * An immutable pair of integer width and height terms for a crop aspect ratio, stored exactly as
 * given.
 */
package com.welvelix.photoeditor.components.ucrop;

public class CropRatioInfo {
    private final int ratioWidth;
    private final int ratioHeight;

    public CropRatioInfo(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }
}
