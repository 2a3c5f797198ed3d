package com.welvelix.photoeditor.tools.ninegrid.utils;

import android.graphics.Bitmap;

/**
 * Hands the cut grid pieces from the editor screen to the result screen; bitmaps are too large to
 * pass in an intent.
 */
public class PassOnBitmapUtil {

    private static final PassOnBitmapUtil INSTANCE = new PassOnBitmapUtil();

    private Bitmap[] mBitmaps;

    private PassOnBitmapUtil() {
    }

    public static PassOnBitmapUtil getInstance() {
        return INSTANCE;
    }

    public Bitmap[] getBitmaps() {
        return mBitmaps;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        mBitmaps = bitmaps;
    }
}
