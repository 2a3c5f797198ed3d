/*
 * Callbacks for a remove-image flow: bitmap loaded, request started with result and backup
 * bitmaps, result applied, closed.
 */
package com.welvelix.photoeditor.components.ai.remove.listener;

import android.graphics.Bitmap;

public interface OnProcessRemoveImageListener {
    void onBitmapLoaded(Bitmap bitmap);
    void onStartRequest(Bitmap resultBitmap , Bitmap bakUp);
    void onApplyResultBitmap(Bitmap bitmap);
    void onClose();
}
