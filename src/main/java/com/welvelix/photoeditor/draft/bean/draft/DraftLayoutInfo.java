/*
 * Records which layout a draft used (id, photo count, theme, kind and lock flag) and holds the
 * positions of the lines the user moved. Every field is final and set in the constructor; only the
 * contents of the lines list change afterwards.
 */
package com.welvelix.photoeditor.draft.bean.draft;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutThemeType;
import java.util.ArrayList;
import java.util.List;

/**
 * The collage layout of a draft, with its line positions after the user moved them.
 */
public class DraftLayoutInfo {
    private final String id;
    private final int count;
    private final int theme;
    private final LayoutThemeType themeType;
    private final boolean locked;
    /**
     * Starts empty; getLines returns this same list, so callers fill it in place, as there is no
     * setter.
     */
    private final List<DraftLine> lines;

    public DraftLayoutInfo(String id, int count, int theme, LayoutThemeType themeType, boolean locked) {
        this.id = id;
        this.count = count;
        this.theme = theme;
        this.themeType = themeType;
        this.locked = locked;
        this.lines = new ArrayList<>();
    }

    public int getCount() {
        return count;
    }

    public int getTheme() {
        return theme;
    }

    public LayoutThemeType getThemeType() {
        return themeType;
    }

    public List<DraftLine> getLines() {
        return lines;
    }
}
