/*
 * Mutable holder for one curves-adjust option: an image resource id, a text resource id and a
 * selected flag. The constructor sets all three, and each setter replaces one; nothing here links
 * the selected state of one item to another.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean;

public class CurvesAdjustItem {
    private int imageRes;
    private boolean selected;
    private int textRes;

    public CurvesAdjustItem(int imageRes, int textRes, boolean selected) {
        this.imageRes = imageRes;
        this.textRes = textRes;
        this.selected = selected;
    }

    public int getImageRes() {
        return this.imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getTextRes() {
        return this.textRes;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
