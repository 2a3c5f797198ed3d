package com.welvelix.lib_svg;

import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

/**
 * An SVG drawn into a Picture, with the SVG's own bounds (its viewBox, else its size).
 */
public class SharpPicture {
    private final Picture mPicture;
    private final RectF mBounds;

    SharpPicture(Picture picture, RectF bounds) {
        mPicture = picture;
        mBounds = bounds;
    }

    public Picture getPicture() {
        return mPicture;
    }

    public RectF getBounds() {
        return mBounds;
    }

    /**
     * A new drawable of the picture each call, sized to the picture.
     */
    public Drawable getDrawable() {
        return new PictureDrawable(mPicture);
    }
}
