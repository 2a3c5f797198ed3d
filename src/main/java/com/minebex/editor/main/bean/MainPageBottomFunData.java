/*
 * Holds one feature entry for the bottom of the main page: the MainItemType it opens, an icon id,
 * title and description ids as ints, and a recommend flag. All fields are final and there are no
 * setters, so a new object is needed to change any of them.
 */
package com.minebex.editor.main.bean;

import com.welvelix.photoeditor.main.model.MainItemType;

public class MainPageBottomFunData {
    
    private final MainItemType type;
    private final int iconDrawable;
    private final int title;
    private final int description;
    private final boolean isRecommend;

    /**
     * Takes title and description as int values rather than strings, so the caller resolves the
     * text.
     */
    public MainPageBottomFunData(MainItemType type, int iconDrawable, int title, int description, boolean isRecommend) {
        this.type = type;
        this.iconDrawable = iconDrawable;
        this.title = title;
        this.description = description;
        this.isRecommend = isRecommend;
    }

    public int getDescription() {
        return description;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public int getTitle() {
        return title;
    }

    public MainItemType getType() {
        return type;
    }

    public boolean isRecommend() {
        return isRecommend;
    }
}
