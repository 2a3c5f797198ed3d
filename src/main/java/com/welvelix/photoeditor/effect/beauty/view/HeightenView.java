/*
 * Shows a bitmap scaled to fit the view and centred. It draws the result, or the source when
 * mShowOrigin is set. zoomBitmap computes mScale, mDx and mDy from the bitmap and view sizes.
 * onDraw applies them as a translate and then a scale, so bitmap row r lands at view y = mDy +
 * r·mScale.
 */
package com.welvelix.photoeditor.effect.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.welvelix.common.ThLog;

import java.util.Locale;

public class HeightenView extends View {

    private static final ThLog gDebug = ThLog.createCommonLogger("HeightenView");
    private Bitmap mSrcBitmap;
    private Bitmap mResultBitmap;

    private float mScale = 1.0f;
    private int mDx = 0;
    private int mDy = 0;
    private boolean mShowOrigin;

    public HeightenView(Context context) {
        super(context);
    }

    public HeightenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSrcBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        gDebug.d(String.format(Locale.getDefault(), "==> src bitmap info,width:%d,height:%d", bitmap.getWidth(), bitmap.getHeight()));
        this.mSrcBitmap = bitmap;
        // The source doubles as the result until setResultBitmap replaces it; the fit is computed
        // in a posted task, so it uses the view size at that later point.
        this.mResultBitmap = bitmap;
        this.post(() -> {
            zoomBitmap(bitmap, getWidth(), getHeight());
            invalidate();
        });
        invalidate();
    }

    public void setResultBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        this.mResultBitmap = bitmap;
        gDebug.d(String.format(Locale.getDefault(), "==> result bitmap info,width:%d,height:%d", mResultBitmap.getWidth(), mResultBitmap.getHeight()));
        // Unlike setSrcBitmap, the fit here uses the view size at the time of the call.
        zoomBitmap(bitmap, getWidth(), getHeight());
        postInvalidateOnAnimation();
    }

    public Bitmap getResultBitmap() {
        return mResultBitmap == null ? mSrcBitmap : mResultBitmap;
    }

    private void zoomBitmap(final Bitmap bitmap, final int parentWidth, final int parentHeight) {
        if (bitmap == null) {
            return;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // Scale stays 1 in unmatched cases, such as a width equal to the view's with a height that
        // fits.
        float scale = 1.0f;
        if (width > parentWidth && height <= parentHeight) {
            scale = 1.0f * parentWidth / width;
        }
        if (height > parentHeight && width < parentWidth) {
            scale = 1.0f * parentHeight / height;
        }
        // Example: a 1000×2000 bitmap in a 500×800 view takes min(0.5, 0.4) = 0.4, drawing at
        // 400×800 with mDx 50 and mDy 0.
        if (width > parentWidth && height > parentHeight) {
            scale = Math.min(1.0f * parentWidth / width, 1.0f * parentHeight / height);
        }
        // Smaller bitmaps are enlarged until one side meets the view.
        if (width < parentWidth && height < parentHeight) {
            scale = Math.min(1.0f * parentWidth / width, 1.0f * parentHeight / height);
        }
        if (width == parentWidth && height > parentHeight) {
            scale = 1.0f * parentHeight / height;
        }
        mDx = parentWidth / 2 - ((int) (width * scale + 0.5f)) / 2;
        mDy = parentHeight / 2 - ((int) (height * scale + 0.5f)) / 2;
        mScale = scale;
    }

    public int getTranslateY() {
        return mDy;
    }

    public float getScale() {
        return mScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSrcBitmap == null || mResultBitmap == null) {
            return;
        }

        // save/restore confines the translate and scale to this bitmap draw.
        canvas.save();
        canvas.translate(mDx, mDy);
        canvas.scale(mScale, mScale);
        if (mShowOrigin) {
            canvas.drawBitmap(mSrcBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(mResultBitmap, 0, 0, null);
        }
        canvas.restore();
    }

    public void setShowOrigin(boolean isShowOrigin) {
        this.mShowOrigin = isShowOrigin;
        postInvalidate();
    }
}
