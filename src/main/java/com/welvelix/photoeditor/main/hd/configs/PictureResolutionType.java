/*
 * Lists six export resolutions from 4096 down to 720, each pairing a string resource id for its
 * label with the pixel value that getTypeValue returns.
 */
package com.welvelix.photoeditor.main.hd.configs;

import com.welmero.photoeditor.R;

/**
 * Use for saving picture resolution.
 */
public enum PictureResolutionType {

    /**
     * The pixel value matches the number in the constant's name and in its string resource name.
     */
    P4096(R.string.picture_resolution_4096, 4096),
    P3000(R.string.picture_resolution_3000, 3000),
    P2160(R.string.picture_resolution_2160, 2160),
    P1536(R.string.picture_resolution_1536, 1536),
    P1080(R.string.picture_resolution_1080, 1080),
    P720(R.string.picture_resolution_720, 720);

    private final int typeRes;
    private final int typeValue;

    PictureResolutionType(int typeRes, int typeValue) {
        this.typeRes = typeRes;
        this.typeValue = typeValue;
    }

    public int getTypeRes() {
        return typeRes;
    }

    public int getTypeValue() {
        return typeValue;
    }

}
