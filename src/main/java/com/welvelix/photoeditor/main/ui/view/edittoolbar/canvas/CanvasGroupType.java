/*
 * Names the two canvas tabs, ratio and border, each with a string resource for its label.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.canvas;

import com.welmero.photoeditor.R;

public enum CanvasGroupType {

    RATIO(R.string.ratio),
    BORDER(R.string.border);

    final int txtRes;

    CanvasGroupType(int txtRes) {
        this.txtRes = txtRes;
    }

    public int getTxtRes() {
        return txtRes;
    }


}
