/*
 * Mutable record for one face entry: its rectangle, its bitmap, a zoom scale, and a flag saying
 * whether the bitmap is the original image. EditFaceAdapter shows the bitmap and uses the flag to
 * label the row "original" instead of giving it a number.
 */
package com.welvelix.photoeditor.ai.enhance.data;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class EditFaceInfo {
    private RectF rectF;
    private Bitmap bitmap;
    /**
     * Set from the constructor's scale parameter.
     */
    private float zoomScale;
    private boolean isOriginalBitmap;

    public EditFaceInfo(RectF rectF, Bitmap bitmap, float scale, boolean isOriginalBitmap) {
        this.rectF = rectF;
        this.bitmap = bitmap;
        this.zoomScale = scale;
        this.isOriginalBitmap = isOriginalBitmap;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOriginalBitmap(boolean originalBitmap) {
        isOriginalBitmap = originalBitmap;
    }

    public boolean isOriginalBitmap() {
        return isOriginalBitmap;
    }

    public float getZoomScale() {
        return zoomScale;
    }

    public void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
    }
}
