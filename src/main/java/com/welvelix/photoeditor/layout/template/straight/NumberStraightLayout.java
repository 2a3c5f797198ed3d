/*
 * Base of the built-in straight layouts that are keyed by a photo count and a theme index.
 * Subclasses supply layout() and getThemeCount(). This class derives the id, the layout info and
 * the track info from those two numbers alone. Layouts built from it are never locked or hot.
 */
package com.welvelix.photoeditor.layout.template.straight;

import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.straight.StraightLayoutLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutThemeType;

/**
 * A built-in straight layout for a photo count, one of getThemeCount() themes.
 */
public abstract class NumberStraightLayout extends StraightLayoutLayout {

    /**
     * Number of photos; it is part of the id, the layout info and the track info.
     */
    protected int count;
    /**
     * Index of the theme within this count; subclasses switch on it in layout().
     */
    protected int theme;
    /**
     * Built on the first getLayoutInfo() call and reused after that.
     */
    private LayoutLayout.LayoutInfo layoutInfo;

    public NumberStraightLayout(int count, int theme) {
        this.count = count;
        this.theme = theme;
    }

    public abstract int getThemeCount();

    public int getTheme() {
        return theme;
    }

    @Override
    public String getId() {
        // For example, count 7 with theme 3 gives "straight_7_3", so each count and theme pair has
        // its own id.
        return "straight_" + count + "_" + theme;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isHot() {
        return false;
    }

    @Override
    public LayoutLayout.LayoutInfo getLayoutInfo() {
        // The info is created once and the same instance is returned on later calls. getTrackInfo,
        // by contrast, builds a new object on every call.
        if (layoutInfo == null) {
            layoutInfo = new LayoutLayout.LayoutInfo(count, theme, LayoutThemeType.STRAIGHT_LAYOUT);
        }
        return layoutInfo;
    }

    @Override
    public LayoutLayout.TrackInfo getTrackInfo() {
        return new LayoutLayout.TrackInfo(count, theme);
    }
}
