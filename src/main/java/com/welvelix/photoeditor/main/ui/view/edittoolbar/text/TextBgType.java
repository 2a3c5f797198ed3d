/*
 * Defines the two text background modes, each with its title string resource; declaration order
 * sets the tab order in TextBgTitleAdapter.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import com.welmero.photoeditor.R;

public enum TextBgType {
    SOLID(R.string.solid),
    GRADIENT(R.string.gradient);

    private final int stringId;

    TextBgType(int stringId) {
        this.stringId = stringId;
    }

    public int getStringId() {
        return stringId;
    }

}
