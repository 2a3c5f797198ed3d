/*
 * Callbacks for one cutout run: its start, percent progress, the finished bitmap, or an error code
 * with an object and a message.
 */
package com.welvelix.photoeditor.components.cutout;

import android.graphics.Bitmap;

public interface CutoutProgressCallback {

    void onCutoutStart();
    void onCutoutComplete(Bitmap bitmap);
    void onCutoutError(int errorcode, Object object, String message);

    void onProgress(int percent);
}
