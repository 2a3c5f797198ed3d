/*
 * Stores the frame and shadow slider positions as plain ints with no range checks; both read 0
 * until set.
 */
package com.welvelix.photoeditor.draft.bean.draft;

/**
 * The frame and shadow slider positions of a draft.
 */
public class DraftFrameBorderInfo {
    private int progress;
    private int shadowProgress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getShadowProgress() {
        return shadowProgress;
    }

    public void setShadowProgress(int shadowProgress) {
        this.shadowProgress = shadowProgress;
    }
}
