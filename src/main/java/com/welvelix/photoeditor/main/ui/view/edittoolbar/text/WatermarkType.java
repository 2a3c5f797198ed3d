/*
 * Lists the watermark categories shown as tabs, each carrying its label's string resource. The
 * declaration order sets the tab order.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import com.welmero.photoeditor.R;

public enum WatermarkType {
    BASIC(R.string.basic),
    BUBBLE(R.string.bubble),
    TIME(R.string.time),
    FESTIVAL(R.string.festival),
    SOCIAL(R.string.social),
    ;

    private final int stringId;

    WatermarkType(int stringId) {
        this.stringId = stringId;
    }

    public int getStringId() {
        return stringId;
    }
}
