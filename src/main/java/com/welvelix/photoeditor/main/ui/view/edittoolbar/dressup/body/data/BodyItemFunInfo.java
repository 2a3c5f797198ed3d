/*
 * Lists the tool buttons of the body-item panel, each pairing two drawable ids, a label string id
 * and a needShow flag. BodyItemModelItem builds its button grid from SIZE, OPACITY and ERASER and
 * switches panels by comparing against these constants.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data;

import com.welmero.photoeditor.R;

public enum BodyItemFunInfo {
    SIZE(R.drawable.ic_body_fun_size_selected,R.drawable.ic_body_fun_size_unselected,R.string.stroke_size,true),

    DEFORMATION(R.drawable.ic_body_fun_deformation_selected,R.drawable.ic_body_fun_deformation_unselected,R.string.deformation,false),

    OPACITY(R.drawable.ic_opacity_off,R.drawable.ic_opacity_on,R.string.opacity,true),

    ERASER(R.drawable.ic_eraser_off,R.drawable.ic_eraser_on,R.string.eraser,true);

    private final int imageResEnable;

    private final int imageResDisable;

    private final int textRes;

    private final boolean needShow;

    /**
     * The arguments are, in order, the drawable for the enabled state, the drawable for the
     * disabled state, the label and whether the entry is meant to be shown.
     */
    BodyItemFunInfo(int imageResEnable, int imageResDisable, int textRes, boolean needShow) {
        this.imageResEnable = imageResEnable;
        this.imageResDisable = imageResDisable;
        this.textRes = textRes;
        this.needShow = needShow;
    }

    public int getImageResDisable() {
        return imageResDisable;
    }

    public int getImageResEnable() {
        return imageResEnable;
    }

    public int getTextRes() {
        return textRes;
    }

    public boolean isNeedShow() {
        return needShow;
    }
}
