/*
 * Wraps the layout list built in the background so that doInBackground can return it as one result
 * object.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.layout;

import com.welvelix.photoeditor.layout.LayoutLayout;

import java.util.List;

public class LayoutParseInfo {

    private final List<LayoutLayout> layoutData;

    public LayoutParseInfo(List<LayoutLayout> layoutData) {
        this.layoutData = layoutData;
    }

    public List<LayoutLayout> getLayoutData() {
        return layoutData;
    }
}
