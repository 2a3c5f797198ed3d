/*
 * Immutable model for a bottom-of-main-page function entry: a feature type, an icon drawable, an
 * integer title and description, and a recommend flag. Every field is final and set once in the
 * constructor, so changing an entry means building a new instance; title and description are ints,
 * not text.
 */
package com.galmerix.editor.main.bean;

import com.welvelix.photoeditor.main.model.MainItemType;

public class MainPageBottomFunData {

    private final MainItemType type;
    private final int iconDrawable;
    private final int title;
    private final int description;
    private final boolean isRecommend;

    public MainPageBottomFunData(MainItemType type, int iconDrawable, int title, int description, boolean isRecommend) {
        this.type = type;
        this.iconDrawable = iconDrawable;
        this.title = title;
        this.description = description;
        this.isRecommend = isRecommend;
    }

    public MainItemType getType() {
        return type;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

}
