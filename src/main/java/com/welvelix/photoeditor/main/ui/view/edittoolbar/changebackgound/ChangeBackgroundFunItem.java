/*
 * Lists the two change-background functions, each tied to a string resource for its label. Each
 * label id can be changed, and since enum constants are shared, a change is seen everywhere.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound;

import com.welmero.photoeditor.R;

public enum ChangeBackgroundFunItem {
    Background(R.string.background),
    Border(R.string.border);

    ChangeBackgroundFunItem(int funName) {
        this.funName = funName;
    }

    private int funName;

    public int getFunName() {
        return funName;
    }

    public void setFunName(int funName) {
        this.funName = funName;
    }
}
