/*
 * Base for template items that show a bitmap inside a fixed-size view. The constructor scales the
 * bitmap to cover the view and records how far it overhangs on each side. It then runs the
 * parent's init steps and sets up the path, the starting degrees and gesture detection. Subclasses
 * choose the type, which handles are drawn and how the bitmap is painted.
 */
package com.welvelix.photoeditor.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.view.GestureDetector;

import androidx.annotation.NonNull;

public abstract class TemplateItemPhotoView extends TemplateItemView {

    protected float photoOffsetX;
    protected float photoOffsetY;

    public TemplateItemPhotoView(Context context, Bitmap bitmap, int x, int y,
                                 int width, int height, float degree) {
        super(context);
        mViewWidth = width;
        mViewHeight = height;
        mOriginalDegree = degree;
        mBitmapSrc = getScaledBitmap(bitmap);
        mBitmap = mBitmapSrc;

        // Half the overhang on each axis. For example, a 300-wide scaled bitmap in a 200-wide view
        // gives 50, the amount cut from each side when the bitmap is centered.
        photoOffsetX = (mBitmapSrc.getWidth() - mViewWidth) / 2.0f;
        photoOffsetY = (mBitmapSrc.getHeight() - mViewHeight) / 2.0f;

        // The size, degree and bitmap are assigned above first. Subclass overrides called from
        // here, such as initPaints, run before the subclass constructor body.
        initType();
        initPaints();
        initStartPoint(x, y);
        initButtons();
        initPs();
        initMatrix();
        initCanvasPosition();

        mPath = new Path();
        // Angle from the top-right corner to the bottom-right corner of the view, kept as both the
        // last and the initial single-touch degree.
        mLastSingleDegree = computeDegree(new Point(mViewWidth, 0), new Point(mViewWidth, mViewHeight));
        mInitDegree = mLastSingleDegree;
        mLastDoubleDegree = 1000;

        mGestureDetector = new GestureDetector(context, new PosterGestureListener());
    }

    public void setBitmap(@NonNull Bitmap bitmap) {
        // photoOffsetX and photoOffsetY are not recomputed, so they keep the values from the
        // constructor's bitmap.
        mBitmapSrc = getScaledBitmap(bitmap);
        mBitmap = mBitmapSrc;
        postInvalidate();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    // Scales the bitmap so that it covers the whole view
    public Bitmap getScaledBitmap(Bitmap bitmap) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Cover scaling takes the larger ratio. For example, a 100x200 bitmap in a 300x300 view
        // gives wr 3.0, hr 1.5 and ratio 3.0, producing 300x600. Both sides then reach the view
        // size, apart from int truncation.
        float wr = (mViewWidth * 1.0f) / bw;
        float hr = (mViewHeight * 1.0f) / bh;
        float ratio = Math.max(wr, hr);
        return Bitmap.createScaledBitmap(bitmap, (int) (ratio * bw), (int) (ratio * bh), true);
    }

    @Override
    public void restore() {
        restoreMatrix();
        // invalidate redraws from the calling thread, whereas setBitmap uses postInvalidate.
        invalidate();
    }
}
