/*
 * Callbacks an image process uses to report a loaded bitmap or error, finishing, ticks and a close
 * request.
 */
package com.minebex.editor.aitools.faceswap.listener;

import android.graphics.Bitmap;

public interface OnProcessImageListener {
    void onBitmapLoaded(Bitmap bitmap, String error);
    void onFinish();
    void onTick(boolean hasMoved, boolean hasGather);
    void onCloseDialogAndPage();
}
