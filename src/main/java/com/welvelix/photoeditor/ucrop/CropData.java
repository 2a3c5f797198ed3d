/*
 * Holds a crop frame rectangle together with an integer selection index; both fields can be
 * changed after construction through setters, and neither value is checked.
 */
package com.welvelix.photoeditor.ucrop;

import android.graphics.RectF;

public class CropData {
    private RectF frameRectF;
    private int selectedIndex;

    public CropData(RectF frameRectF, int selectedIndex) {
        this.frameRectF = frameRectF;
        this.selectedIndex = selectedIndex;
    }

    public RectF getFrameRectF() {
        return frameRectF;
    }

    public void setFrameRectF(RectF frameRectF) {
        this.frameRectF = frameRectF;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
