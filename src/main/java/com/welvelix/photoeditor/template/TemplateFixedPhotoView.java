/*
 * Photo slot of the FIXED type. It shows no edit, scale, delete, mirror or border handles, and is
 * stacked by its photo index through translationZ. For cutout slots it paints the scaled bitmap
 * through the source matrix with no clipping. Otherwise it clips the bitmap to the slot's border
 * rectangle, rotated about the border center (border points 8 and 9) by the original degree.
 */
package com.welvelix.photoeditor.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class TemplateFixedPhotoView extends TemplateItemPhotoView implements TemplateItemView.PhotoPoster {

    private final boolean mShouldCutout;
    private int mPhotoIndex;

    public TemplateFixedPhotoView(Context context, int photoIndex, Bitmap bitmap,
                                  int x, int y, int width, int height, float originalDegree, boolean shouldCutout) {
        super(context, bitmap, x, y, width, height, originalDegree);
        mPhotoIndex = photoIndex;
        mShouldCutout = shouldCutout;
        // Sets the stacking order, so a higher photo index draws above a lower one; a later
        // setPhotoIndex does not change it.
        setTranslationZ(photoIndex);
    }

    @Override
    protected PhotoType getPhotoType() {
        return PhotoType.FIXED;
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
        if (mBitmapSrc == null) {
            return;
        }
        if (mShouldCutout) {
            canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
        } else {
            // Clip the photo to its (possibly rotated) border
            canvas.save();
            // Rotating the canvas first makes the axis-aligned clip below follow the rotated
            // border.
            if (mOriginalDegree != 0) {
                canvas.rotate(mOriginalDegree, mBorderPs[8], mBorderPs[9]);
            }
            // Border points 0,1 and 4,5 serve as the clip rectangle's opposite corners.
            canvas.clipRect(mBorderPs[0], mBorderPs[1], mBorderPs[4], mBorderPs[5]);
            canvas.drawBitmap(mBitmapSrc, mSrcMatrix, mPaint);
            // Undoes both the rotation and the clip, so later drawing on this canvas is
            // unaffected.
            canvas.restore();
        }
    }

    @Override
    public int getPhotoIndex() {
        return mPhotoIndex;
    }

    @Override
    public void setPhotoIndex(int photoIndex) {
        mPhotoIndex = photoIndex;
    }
}
