/*
 * Records which background resource was applied: its kind, an optional gradient, an optional item
 * group and an integer position. ApplyEditCanvasBean.deepCopy calls deepCopy here, so each canvas
 * snapshot gets its own record.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.menu.BackgroundResourceType;

public class ApplyResourceInfo {
    /**
     * Null until setApplyType is called, so a new record carries no kind.
     */
    private BackgroundResourceType applyType;
    private GradientBackground applyGradientBackground;
    private BackgroundItemGroup applyBackgroundItemGroup;
    /**
     * Defaults to 0 until setPosition is called.
     */
    private int position;

    public BackgroundResourceType getApplyType() {
        return applyType;
    }

    public void setApplyType(BackgroundResourceType applyType) {
        this.applyType = applyType;
    }

    public BackgroundItemGroup getApplyBackgroundItemGroup() {
        return applyBackgroundItemGroup;
    }

    public void setApplyBackgroundItemGroup(BackgroundItemGroup applyBackgroundItemGroup) {
        this.applyBackgroundItemGroup = applyBackgroundItemGroup;
    }

    public GradientBackground getApplyGradientBackground() {
        return applyGradientBackground;
    }

    public void setApplyGradientBackground(GradientBackground applyGradientBackground) {
        this.applyGradientBackground = applyGradientBackground;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ApplyResourceInfo deepCopy() {
        ApplyResourceInfo dest = new ApplyResourceInfo();
        // The kind and position are copied as plain values. The gradient and item group are copied
        // through their own deepCopy, and a null one stays null.
        dest.applyType = this.applyType;
        if (this.applyGradientBackground != null) {
            dest.applyGradientBackground = this.applyGradientBackground.deepCopy();
        }

        if (this.applyBackgroundItemGroup != null) {
            dest.applyBackgroundItemGroup = this.applyBackgroundItemGroup.deepCopy();
        }
        dest.position = this.position;
        return dest;
    }
}
