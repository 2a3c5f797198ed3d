/*
 * Shared base for poster items that show a bitmap. The constructor scales the source photo to
 * cover the item size and scales the mask to exactly that size. It works out how far the scaled
 * photo overhangs the item, then runs the base class setup steps in a fixed order and sets up
 * rotation tracking and gesture detection. Subclasses choose what to draw and which handles to
 * show. drawPlaceHolderImage centres the placeholder over the scaled photo.
 */
package com.welvelix.photoeditor.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.view.GestureDetector;

/**
 * 照片
 */
public abstract class PosterItemPhotoView extends PosterItemView {

    /**
     * Half of the scaled photo's overhang past the item width. For example, a 300-pixel photo in a
     * 200-pixel item gives 50.
     */
    protected float photoOffsetX;
    protected float photoOffsetY;

    public PosterItemPhotoView(Context context,
                               Bitmap bitmapSrc, Bitmap bitmapDst,
                               int type,
                               int position,
                               int maxWidth,
                               int maxHeight) {
        super(context);
        mShowPlaceHolderImage = true;
        // The size must be set before getScaledBitmap, which reads it.
        mViewWidth = maxWidth;
        mViewHeight = maxHeight;

        mBitmapSrc = getScaledBitmap(bitmapSrc);
        mBitmap = mBitmapSrc;
        if (bitmapDst != null) {
            // The mask is stretched to exactly the item size, so its aspect ratio can change.
            mBitmapDst = Bitmap.createScaledBitmap(bitmapDst, mViewWidth, mViewHeight, true);
        }
        // These need the scaled bitmap, so they must follow its creation. Because the scaling
        // covers the item, both values are zero or more.
        photoOffsetX = (mBitmapSrc.getWidth() - mViewWidth) / 2.0f;
        photoOffsetY = (mBitmapSrc.getHeight() - mViewHeight) / 2.0f;
        // These setup steps run only after the bitmaps, size and offsets exist.
        initType();
        initPaints();
        initStartPoint(type, position);
        initButtons();
        initPs();
        initMatrix();
        initCanvasPosition();

        mPath = new Path();
        // The starting angle is measured along the item's right edge, from its top corner to its
        // bottom corner, and is kept as mInitDegree.
        mLastSingleDegree = computeDegree(new Point(mViewWidth, 0), new Point(mViewWidth, mViewHeight));
        mInitDegree = mLastSingleDegree;
        mLastDoubleDegree = 1000;

        mGestureDetector = new GestureDetector(context, new PosterItemView.PosterGestureListener());
    }

    protected void drawPlaceHolderImage(Canvas canvas, Matrix matrix) {
        // Appended after any transform the caller has set up, so the placeholder lands centred on
        // the scaled photo.
        matrix.postTranslate(mBitmapSrc.getWidth() / 2.0f - mPlaceHolderBitmap.getWidth() / 2.0f
                , mBitmapSrc.getHeight() / 2.0f - mPlaceHolderBitmap.getHeight() / 2.0f);
        // A recycled placeholder is skipped rather than drawn.
        if (!mPlaceHolderBitmap.isRecycled()) {
            canvas.drawBitmap(mPlaceHolderBitmap, matrix, mPaint);
        }
    }

    /**
     * Only the photo is rescaled here. The mask and the offsets from construction are left as they
     * were.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmapSrc = getScaledBitmap(bitmap);
        mBitmap = mBitmapSrc;
        // postInvalidate lets this be called from a background thread.
        postInvalidate();
    }

    public Bitmap getScaledBitmap(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scale = 1.0f * mViewWidth / bitmapWidth;
        float scale2 = 1.0f * mViewHeight / bitmapHeight;
        // The larger ratio makes the bitmap cover the item in both directions. For a 300x200 item
        // and a 600x600 photo, the ratios are 0.5 and 0.333, so 0.5 is chosen and the result is
        // 300x300.
        float suitScale = Math.max(scale, scale2);
        // Sizes are truncated to int, so a result can fall up to one pixel short of the item.
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmapWidth * suitScale), (int) (bitmapHeight * suitScale), true);
        return scaleBitmap;
    }

    @Override
    public void restore() {
        restoreMatrix();
        invalidate();
    }
}
