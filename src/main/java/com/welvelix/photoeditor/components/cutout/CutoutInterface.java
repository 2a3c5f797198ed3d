package com.welvelix.photoeditor.components.cutout;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Runs a cutout on a bitmap or an image file and reports through the callback.
 */
public interface CutoutInterface {

    void updateImage(Context context, Bitmap sourceBitmap, CutoutProgressCallback progressCallback);
    void updateImage(Context context, File sourceFile, CutoutProgressCallback progressCallback);
}
