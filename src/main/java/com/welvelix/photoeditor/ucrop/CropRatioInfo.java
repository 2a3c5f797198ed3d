/*
 * Immutable width-by-height pair describing an aspect ratio, stored as given and unreduced, for
 * example 191 by 100.
 */
package com.welvelix.photoeditor.ucrop;

public class CropRatioInfo {
    private final int ratioWidth;
    private final int ratioHeight;

    public CropRatioInfo(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }
}
