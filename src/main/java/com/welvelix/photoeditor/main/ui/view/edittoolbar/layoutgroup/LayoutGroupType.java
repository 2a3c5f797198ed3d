/*
 * The three layout group tabs, each tied to a title string resource; their count sets the initial
 * grid width in LayoutGroupModelItem.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.layoutgroup;

import com.welmero.photoeditor.R;

public enum LayoutGroupType {
    LAYOUT(R.string.layout),
    RATIO(R.string.ratio),
    FRAME(R.string.frame);

    int txtRes;

    LayoutGroupType(int txtRes) {
        this.txtRes = txtRes;
    }

    public int getTxtRes() {
        return txtRes;
    }
}
