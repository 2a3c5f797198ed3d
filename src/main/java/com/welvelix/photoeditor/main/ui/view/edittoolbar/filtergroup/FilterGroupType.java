/*
 * Two filter-group tabs, each holding its label's string resource; their count sets the initial
 * grid span.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filtergroup;

import com.welmero.photoeditor.R;

public enum  FilterGroupType {
    FILTER(R.string.filter),
    ADJUST(R.string.adjust);

    int txtRes;

    FilterGroupType(int txtRes) {
        this.txtRes = txtRes;
    }

}
