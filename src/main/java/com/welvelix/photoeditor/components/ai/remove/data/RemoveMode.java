/*
 * Gives each removal tool mode its selected and unselected drawable resources and a label string
 * resource. Brush and Eraser also carry a third drawable returned by getDrawableResPanelOff; the
 * other two modes use the three-argument constructor and leave it unset.
 */
package com.welvelix.photoeditor.components.ai.remove.data;

import com.welmero.photoeditor.R;

public enum RemoveMode {
    Intelligent(R.drawable.ic_auto_remove_on, R.drawable.ic_auto_remove_off, R.string.tv_auto),
    HandPainted_Brush(R.drawable.ic_type_cut_brush_on, R.drawable.ic_type_cut_brush_off, R.drawable.ic_type_cut_brush_on_panel_off, R.string.brush),
    HandPainted_Lasso(R.drawable.ic_remove_lasso_on, R.drawable.ic_remove_lasso_off, R.string.remove_lasso),
    HandPainted_Eraser(R.drawable.ic_type_cut_eraser_on, R.drawable.ic_type_cut_eraser_off, R.drawable.ic_type_cut_eraser_on_panel_off, R.string.eraser);

    private final int selectedDrawable;
    private final int unselectedDrawable;
    /**
     * Not final because the three-argument constructor never assigns it, so it keeps the default 0
     * there.
     */
    private int drawableResPanelOff;
    private final int textRes;
    
    /**
     * Used by Intelligent and HandPainted_Lasso; drawableResPanelOff stays 0 for both.
     */
    RemoveMode(int selectedDrawable, int unselectedDrawable, int textRes) {
        this.selectedDrawable = selectedDrawable;
        this.unselectedDrawable = unselectedDrawable;
        this.textRes = textRes;
    }

    RemoveMode(int selectedDrawable, int unselectedDrawable, int drawableResPanelOff, int textRes) {
        this.selectedDrawable = selectedDrawable;
        this.unselectedDrawable = unselectedDrawable;
        this.drawableResPanelOff = drawableResPanelOff;
        this.textRes = textRes;
    }

    /**
     * Returns 0 for Intelligent and HandPainted_Lasso, and Android treats resource ID 0 as no
     * resource, so check the mode before using the result.
     */
    public int getDrawableResPanelOff() {
        return drawableResPanelOff;
    }

    public int getSelectedDrawable() {
        return selectedDrawable;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getUnselectedDrawable() {
        return unselectedDrawable;
    }
}
