/*
 * Lists the remove tool modes. Each mode carries drawable resources for its selected and
 * unselected icons and a text resource for its label, and the brush and eraser modes also carry an
 * icon used when the panel is off.
 */
package com.welvelix.photoeditor.ai.remove.data;

import com.welmero.photoeditor.R;

public enum RemoveMode {
    Intelligent(R.drawable.ic_auto_remove_on, R.drawable.ic_auto_remove_off, R.string.tv_auto),
    HandPainted_Brush(R.drawable.ic_type_cut_brush_on, R.drawable.ic_type_cut_brush_off, R.drawable.ic_type_cut_brush_on_panel_off, R.string.brush),
    HandPainted_Lasso(R.drawable.ic_remove_lasso_on, R.drawable.ic_remove_lasso_off, R.string.remove_lasso),
    HandPainted_Eraser(R.drawable.ic_type_cut_eraser_on, R.drawable.ic_type_cut_eraser_off, R.drawable.ic_type_cut_eraser_on_panel_off, R.string.eraser);
    private final int selectedDrawable;
    private final int unselectedDrawable;
    private final int textRes;
    /**
     * Not final because the three-argument constructor never sets it, so Intelligent and
     * HandPainted_Lasso hold 0 here.
     */
    private int drawableResPanelOff;

    RemoveMode(int selectedDrawable, int unselectedDrawable, int drawableResPanelOff, int textRes) {
        this.selectedDrawable = selectedDrawable;
        this.unselectedDrawable = unselectedDrawable;
        this.drawableResPanelOff = drawableResPanelOff;
        this.textRes = textRes;
    }

    RemoveMode(int selectedDrawable, int unselectedDrawable, int textRes) {
        this.selectedDrawable = selectedDrawable;
        this.unselectedDrawable = unselectedDrawable;
        this.textRes = textRes;
    }

    public int getSelectedDrawable() {
        return selectedDrawable;
    }

    public int getUnselectedDrawable() {
        return unselectedDrawable;
    }


    /**
     * Returns 0 for Intelligent and HandPainted_Lasso, which is not a valid Android resource id.
     */
    public int getDrawableResPanelOff() {
        return drawableResPanelOff;
    }

    public int getTextRes() {
        return textRes;
    }
}
