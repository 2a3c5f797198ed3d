/*
 * Defines how a cutout is run on a source image file, reporting progress through a callback.
 */
package com.welvelix.photoeditor.components.cutout;

import android.content.Context;

import java.io.File;

public interface CutoutInterface {

    void updateImage(Context context, File sourceFile, CutoutProgressCallback progressCallback);
}
