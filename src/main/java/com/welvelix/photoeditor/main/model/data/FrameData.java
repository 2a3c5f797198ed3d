package com.welvelix.photoeditor.main.model.data;

/**
 * The current slider value of a frame setting (border or shadow) in the layout editors.
 */
public class FrameData {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
