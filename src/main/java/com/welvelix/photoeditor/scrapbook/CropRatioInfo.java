/*
 * Immutable pair of integer width and height values, set once in the constructor and read only
 * through getters.
 */
package com.welvelix.photoeditor.scrapbook;

public class CropRatioInfo {

    private final int ratioWidth;
    private final int ratioHeight;

    /**
     * Neither value is checked, so zero or negative values are stored as given.
     */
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
