/*
 * Callback interface whose implementers receive ticks with two flags, a finish signal, loaded
 * bitmaps and a close request.
 */
package com.galmerix.editor.aitools.faceswap.listener;

import android.graphics.Bitmap;

public interface OnProcessImageListener {

    void onTick(boolean isVideo, boolean isImageEnough);

    void onFinish();

    void onBitmapLoaded(Bitmap bitmap, String picName);

    void onCloseDialogAndPage();
}
