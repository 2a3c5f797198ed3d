/*
 * BaseData wrapper that holds a single LayoutLayout reference, which stays null until
 * setLayoutLayout is called.
 */
package com.welvelix.photoeditor.main.model.data;

import com.welvelix.photoeditor.layout.LayoutLayout;

public class LayoutData extends BaseData {
    private LayoutLayout mLayoutLayout;

    public LayoutData() {
    }

    public void setLayoutLayout(LayoutLayout layoutLayout) {
        this.mLayoutLayout = layoutLayout;
    }

    public LayoutLayout getLayoutLayout() {
        return mLayoutLayout;
    }
}
