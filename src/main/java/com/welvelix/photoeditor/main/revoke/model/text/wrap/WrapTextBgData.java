/*
 * Bundles five text background values into one final object: a Drawable, a transparency flag, an
 * alpha, a position and a TextBgType. Nothing checks that they agree with each other. For example,
 * isTransparent true can sit beside any alpha.
 */
package com.welvelix.photoeditor.main.revoke.model.text.wrap;

import android.graphics.drawable.Drawable;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextBgType;

/**
 * 文字背景数据
 */
public class WrapTextBgData {

    /**
     * Holds a reference, not a copy. Since Android Drawables are mutable, later changes to the
     * drawable are visible through getDrawable.
     */
    private final Drawable drawable;
    private final boolean isTransparent;
    private final int textBgAlpha;
    private final int position;
    private final TextBgType type;

    /**
     * Accepts any values, null included, with no validation.
     */
    public WrapTextBgData(Drawable drawable, boolean isTransparent, int textBgAlpha, int position, TextBgType type) {
        this.drawable = drawable;
        this.isTransparent = isTransparent;
        this.textBgAlpha = textBgAlpha;
        this.position = position;
        this.type = type;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public boolean isTransparent() {
        return isTransparent;
    }

    public int getTextBgAlpha() {
        return textBgAlpha;
    }

    public int getPosition() {
        return position;
    }

    public TextBgType getType() {
        return type;
    }
}
