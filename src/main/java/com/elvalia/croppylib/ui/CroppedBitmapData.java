package com.elvalia.croppylib.ui;

import android.graphics.Bitmap;

/**
 * The part of the source image inside the crop frame.
 */
public class CroppedBitmapData {

    private final Bitmap mCroppedBitmap;

    public CroppedBitmapData(Bitmap croppedBitmap) {
        mCroppedBitmap = croppedBitmap;
    }

    public Bitmap getCroppedBitmap() {
        return mCroppedBitmap;
    }
}
