/*
 * Describes one bottom menu entry through Android resource IDs: drawables for the normal and
 * selected icon, a string resource for the label, and colour resources for the normal and selected
 * text. Every field except selected is final and fixed at construction. So the selection flag is
 * the only mutable state, and it decides which member of each normal/selected pair a caller should
 * use.
 */
package com.welvelix.photoeditor.main.model.data;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class BottomMenuData {
    private final boolean isTab;
    private final int normalImageRes;
    private final int selectedImageRes;
    private final int text;
    private final int normalTextColorRes;
    private final int selectedTextColorRes;
    /**
     * Starts from the constructor argument and is the only field setSelected can change later.
     */
    private boolean selected;

    public BottomMenuData(boolean isTab, @DrawableRes int normalImageRes, @DrawableRes int selectedImageRes, @StringRes int text, @ColorRes int normalTextColorRes, @ColorRes int selectedTextColorRes, boolean selected) {
        this.isTab = isTab;
        this.normalImageRes = normalImageRes;
        this.selectedImageRes = selectedImageRes;
        this.text = text;
        this.normalTextColorRes = normalTextColorRes;
        this.selectedTextColorRes = selectedTextColorRes;
        this.selected = selected;
    }

    public boolean isTab() {
        return isTab;
    }

    public int getNormalImageRes() {
        return normalImageRes;
    }

    public int getSelectedImageRes() {
        return selectedImageRes;
    }

    public int getText() {
        return text;
    }

    public int getNormalTextColorRes() {
        return normalTextColorRes;
    }

    public int getSelectedTextColorRes() {
        return selectedTextColorRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
