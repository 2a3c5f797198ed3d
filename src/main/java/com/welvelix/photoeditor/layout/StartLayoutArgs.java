/*
 * Immutable, serializable bundle of a layout theme type, a theme id and a position, set once in
 * the constructor and exposed only through getters, so one object carries all three values.
 */
package com.welvelix.photoeditor.layout;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutThemeType;

import java.io.Serializable;

public class StartLayoutArgs implements Serializable {

    private final LayoutThemeType layoutType;
    private final int themeId;
    private final int position;

    public StartLayoutArgs(LayoutThemeType type, int themeId, int position) {
        this.layoutType = type;
        this.themeId = themeId;
        this.position = position;
    }

    public LayoutThemeType getLayoutType() {
        return layoutType;
    }

    public int getThemeId() {
        return themeId;
    }

    public int getPosition() {
        return position;
    }
}
