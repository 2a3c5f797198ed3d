/*
 * An immutable width and height ratio pair, such as 16 and 9, stored as given with no reduction
 * and no check for zero.
 */
package com.welvelix.photoeditor.draft.bean.draft;

public class DraftRatioInfo {

    private final int ratioWidth;
    private final int ratioHeight;

    public DraftRatioInfo(int ratioWidth, int ratioHeight) {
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
