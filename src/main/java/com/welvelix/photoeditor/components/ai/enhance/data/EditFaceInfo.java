/*
 * Mutable record for one entry in the face list: a bitmap, a RectF, a zoom scale and a flag
 * marking the original bitmap. EditFaceAdapter reads the flag to choose the row label (the
 * original text or a numbered face) and loads the bitmap into the thumbnail. rectF and zoomScale
 * are only stored and returned here.
 */
package com.welvelix.photoeditor.components.ai.enhance.data;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class EditFaceInfo {
    private RectF rectF;
    private Bitmap bitmap;
    private float zoomScale;
    private boolean isOriginalBitmap;

    public EditFaceInfo(RectF rectF, Bitmap bitmap, float zoomScale, boolean isOriginalBitmap) {
        this.rectF = rectF;
        this.bitmap = bitmap;
        this.zoomScale = zoomScale;
        this.isOriginalBitmap = isOriginalBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RectF getRectF() {
        return rectF;
    }

    public float getZoomScale() {
        return zoomScale;
    }

    public boolean isOriginalBitmap() {
        return isOriginalBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOriginalBitmap(boolean originalBitmap) {
        isOriginalBitmap = originalBitmap;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
    }
}
