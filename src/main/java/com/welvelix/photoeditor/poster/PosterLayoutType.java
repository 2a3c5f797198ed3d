/*
 * Poster layout modes, each holding the string resource id of its label.
 */
package com.welvelix.photoeditor.poster;

import com.welmero.photoeditor.R;

public enum PosterLayoutType {
    FREE(R.string.free)
    , LIMIT(R.string.limit)
    , FIXED(R.string.fixed)
    ;

    public int getTextRes() {
        return textRes;
    }

    private final int textRes;

    private PosterLayoutType(int textRes) {
        this.textRes = textRes;
    }
}
