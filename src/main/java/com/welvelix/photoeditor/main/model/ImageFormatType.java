/*
 * Image formats PNG and JPEG, each carrying a string resource id for its display label.
 */
package com.welvelix.photoeditor.main.model;

import androidx.annotation.StringRes;

import com.welmero.photoeditor.R;

public enum ImageFormatType {
    PNG(R.string.image_format_png),
    JPEG(R.string.image_format_jpeg);

    private final int typeRes;

    ImageFormatType(@StringRes int typeRes) {
        this.typeRes = typeRes;
    }

    public int getTypeRes() {
        return typeRes;
    }
}
