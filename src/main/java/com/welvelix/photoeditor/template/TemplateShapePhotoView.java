/*
 * A photo view that clips its picture to a shape. The constructor scales a mask bitmap to the view
 * size, and each draw paints the photo into an offscreen layer and then the mask with DST_IN, so
 * the photo survives only where the mask is opaque. Every edit handle is switched off, and the
 * photo index also sets the view's elevation.
 */
package com.welvelix.photoeditor.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class TemplateShapePhotoView extends TemplateItemPhotoView implements TemplateItemView.PhotoPoster {
    private final Bitmap mBitmapDst;
    private int photoIndex;

    public TemplateShapePhotoView(Context context, int photoIndex, Bitmap bitmapSrc,
                                  Bitmap bitmapDst, int left, int top, int width, int height,
                                  float rotation) {
        super(context, bitmapSrc, left, top, width, height, rotation);
        this.photoIndex = photoIndex;
        // Scaling the mask once to width by height lets each frame draw it with the border matrix
        // without rescaling.
        mBitmapDst = Bitmap.createScaledBitmap(bitmapDst, width, height, true);
        // Higher photo indexes get a larger translation Z and so draw above lower ones.
        setTranslationZ(photoIndex);
    }

    /**
     * Shape photos show no border, scale, translate, delete, mirror or edit icons.
     */
    @Override
    protected boolean isNeedDrawBorderScaleIcon() {
        return false;
    }

    @Override
    protected boolean isNeedDrawBorderTranslateIcon() {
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
    protected boolean isNeedDrawEditIcon() {
        return false;
    }

    @Override
    protected TemplateItemView.PhotoType getPhotoType() {
        return TemplateItemView.PhotoType.FREE;
    }

    @Override
    protected void drawBitmapReal(Canvas canvas) {
        if (mBitmapSrc != null) {
            canvas.drawARGB(0, 0, 0, 0);
            // The offscreen layer confines DST_IN to the photo and the mask; without it, the mask
            // would also erase whatever was already drawn on the canvas beneath.
            int count = canvas.saveLayer(mBorderPs[0], mBorderPs[1], mBorderPs[4], mBorderPs[5],
                    null, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            if (mBitmapDst != null) {
                canvas.drawBitmap(mBitmapDst, mBorMatrix, mPaint);
            }
            // The paint is reused by later draws, so its transfer mode is cleared here.
            mPaint.setXfermode(null);
            canvas.restoreToCount(count);
        }
    }

    @Override
    public int getPhotoIndex() {
        return photoIndex;
    }

    @Override
    public void setPhotoIndex(int photoIndex) {
        this.photoIndex = photoIndex;
    }
}
