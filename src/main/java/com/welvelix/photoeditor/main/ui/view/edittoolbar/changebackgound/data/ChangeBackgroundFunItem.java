/*
 * Names the two tools, Background and Border, by string resource id; setFunName changes the id on
 * the shared constant for every user.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data;

import com.welmero.photoeditor.R;

public enum ChangeBackgroundFunItem {

    Background(R.string.background),
    Border(R.string.border);

    private int funName;

    ChangeBackgroundFunItem(int funName) {
        this.funName = funName;
    }

    public int getFunName() {
        return funName;
    }

    public void setFunName(int funName) {
        this.funName = funName;
    }
}
