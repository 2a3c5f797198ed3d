/*
 * Static decorative icon of the ICON type. Its constructor turns off the using state and touch,
 * and it draws no handles. It paints the bitmap through the source matrix. When the original
 * degree is non-zero, the bitmap is rotated about the border center.
 */
package com.welvelix.photoeditor.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class TemplateIconView extends TemplateItemPhotoView {

    public TemplateIconView(Context context, int z, Bitmap bitmap,
                            int x, int y, int width, int height, float originalDegree) {
        super(context, bitmap, x, y, width, height, originalDegree);
        // Both flags are cleared in the constructor, so the icon starts unused and with touch
        // disabled.
        setUsing(false);
        setEnableTouch(false);
        // Here the z argument is used directly as the stacking depth.
        setTranslationZ(z);
    }

    @Override
    protected PhotoType getPhotoType() {
        return PhotoType.ICON;
    }

    @Override
    protected boolean isNeedDrawEditIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawScaleIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawDeleteIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawMirrorIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawBorderTranslateIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawBorderScaleIcon() {
        return false;
    }

    @Override
    protected void drawBitmapReal(Canvas canvas) {
        // The canvas is only saved, rotated and restored when there is a rotation; a zero degree
        // draws directly.
        if (mOriginalDegree != 0) {
            canvas.save();
            float centerX = (float) mBorderPs[8];
            float centerY = (float) mBorderPs[9];
            canvas.rotate(mOriginalDegree, centerX, centerY);
            canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
            canvas.restore();
        } else {
            canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
        }
    }
}
