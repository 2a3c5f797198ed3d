/*
 * Two picture quality levels, each holding a string resource id; the stored quality setting is
 * compared with the constant's name, ignoring case, to pick HIGH or not.
 */
package com.welvelix.photoeditor.main.hd.configs;

import com.welmero.photoeditor.R;

/**
 * Use for template photo picture quality.
 */
public enum PictureQualityType {

    HIGH(R.string.picture_quality_high),
    NORMAL( R.string.picture_quality_normal);

    private final int typeRes;

    PictureQualityType(int typeRes) {
        this.typeRes = typeRes;
    }

    public int getTypeRes() {
        return this.typeRes;
    }
}
