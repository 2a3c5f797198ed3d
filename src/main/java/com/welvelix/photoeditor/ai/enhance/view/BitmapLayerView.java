/*
 * Draws a before/after comparison split at a vertical divider: columns left of mCenterX come from
 * the before bitmap and columns right of it from the after bitmap, both centred in the view.
 * mCenterX is kept in bitmap pixel coordinates. setCenterLinePosition converts a screen x into
 * that space using the zoom scale and scroll supplied by setScale and setScrollX. On the first
 * draw after a bitmap is supplied, onDraw scales it to fit the view through zoomBitmap and records
 * the fit scale and margins for callers.
 */
package com.welvelix.photoeditor.ai.enhance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.welvelix.common.ThLog;
import com.welvelix.lib_guideview.util.ScreenUtils;

//增强结果预览的底部图层view
public class BitmapLayerView extends AppCompatImageView {
    private static final ThLog gDebug =
            ThLog.fromClass(BitmapLayerView.class);
    private Bitmap mBeforeBitmap;
    private Bitmap mAfterBitmap;
    /**
     * Horizontal scroll of the zoom container, added to the screen x before dividing by mScale.
     */
    private float mScrollX = 0;
    private Rect mBeforeBitmapRect;
    private Rect mAfterBitmapRect;
    private Rect mBeforeBitmapTargetRect;
    private Rect mAfterBitmapTargetRect;
    private Paint mBeforePaint;
    private Paint mAfterPaint;
    /**
     * Current zoom factor of the container; mZoomScale is instead the fit scale that zoomBitmap
     * applies to the bitmaps.
     */
    private float mScale = 1;
    private float mZoomScale = 1;
    /**
     * Margins between the view and the fitted before bitmap, read through getLeftAndRight and
     * getTopAndBottom.
     */
    private float mLeftAndRight = 0;
    private float mTopAndBottom = 0;
    private int mLastCenterX = 0;
    private int mCenterX;
    /**
     * Set again by setAfterBitmap so both bitmaps are refitted on the next draw, and cleared once
     * zoomBitmap has run.
     */
    private boolean mIsNeedZoomBeforeBitmap = true;
    private boolean mIsNeedZoomAfterBitmap = true;
    /**
     * False until setAfterBitmap is called, so after setBeforeBitmap only the before half is
     * drawn.
     */
    private boolean mIsNeedShowAfter = false;
    private boolean mIsFirst = true;

    public BitmapLayerView(Context context) {
        this(context, null);
    }

    public BitmapLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BitmapLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Every measure pass rebuilds the rects and paints, and initPaint resets mCenterX to half
        // the measured width, which replaces any divider position set earlier.
        initRect();
        initPaint();

    }

    private void initPaint() {
        mBeforePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置抖动
        mBeforePaint.setDither(true);
        //设置颜色
        mBeforePaint.setColor(Color.parseColor("#989898"));
        //after
        mAfterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置抖动
        mAfterPaint.setDither(true);
        //设置颜色
        mAfterPaint.setColor(Color.parseColor("#989898"));
        //分割线位置
        mCenterX = getMeasuredWidth() / 2;
    }

    private void initRect() {
        mBeforeBitmapRect = new Rect(0, 0, getMeasuredWidth() / 2, getMeasuredHeight());
        mBeforeBitmapTargetRect = new Rect(0, 0, getMeasuredWidth() / 2, getMeasuredHeight());
        mAfterBitmapRect = new Rect(getMeasuredWidth() / 2, 0, getMeasuredWidth(), getMeasuredHeight());
        mAfterBitmapTargetRect = new Rect(getMeasuredWidth() / 2, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    private void setBeforeBitmapTargetRect() {
        // Centres the bitmap in the view. For a 1080x1440 view and a 1080x1080 bitmap, l = 0 and t
        // = 180. The source takes columns 0..mCenterX and the destination starts at l, so the
        // split falls on the same bitmap column.
        int height = (getMeasuredHeight() - mBeforeBitmap.getHeight()) / 2;
        int l;
        l = (getMeasuredWidth() - mBeforeBitmap.getWidth()) / 2;
        int t = height;
        int b = mBeforeBitmap.getHeight() + height;
        mBeforeBitmapRect.set(0, 0, mCenterX, mBeforeBitmap.getHeight());
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // On API 28 and below, the destination's right edge is capped at bitmap width + l once
            // mCenterX exceeds that value; newer APIs always use mCenterX + l.
            if (mCenterX > mBeforeBitmap.getWidth() + l) {
                mBeforeBitmapTargetRect.set(l, t, mBeforeBitmap.getWidth() + l, b);
            } else {
                mBeforeBitmapTargetRect.set(l, t, mCenterX + l, b);
            }
        } else {
            mBeforeBitmapTargetRect.set(l, t, mCenterX + l, b);
        }
    }

    private void setAfterBitmapTargetRect() {

        int height = (getMeasuredHeight() - mAfterBitmap.getHeight()) / 2;
        int left, right;
        left = (getMeasuredWidth() - mAfterBitmap.getWidth()) / 2;

        right = mAfterBitmap.getWidth() + left;
        int t = height;
        int b = mAfterBitmap.getHeight() + height;
        // The source starts mCenterX into the bitmap and the destination starts at
        // mCenterX + left. Both therefore span bitmapWidth - mCenterX pixels, and the slice is not
        // stretched on newer APIs.
        mAfterBitmapRect.set(mCenterX, 0, mAfterBitmap.getWidth(), mAfterBitmap.getHeight());

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // On API 28 and below, a negative mCenterX is clamped so the destination never starts
            // left of the bitmap's left edge.
            mAfterBitmapTargetRect.set(Math.max(mCenterX + left, left), t, right, b);
        } else {
            mAfterBitmapTargetRect.set(mCenterX + left, t, right, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBeforeBitmap != null) {
            // 第一次加载时需要缩放
            if (mIsNeedZoomBeforeBitmap) {
                mIsNeedZoomBeforeBitmap = false;
                Bitmap bitmap = zoomBitmap(mBeforeBitmap);
                // A null result from zoomBitmap keeps the previous bitmap and margins.
                if (bitmap != null) {
                    mBeforeBitmap = bitmap;
                    mLeftAndRight = (getMeasuredWidth() - mBeforeBitmap.getWidth()) / 2f;
                    mTopAndBottom = (getMeasuredHeight() - mBeforeBitmap.getHeight()) / 2f;
                }
            }


            // Only the first draw with a before bitmap centres the divider; later draws keep the
            // position set by setCenterLinePosition.
            if (mIsFirst) {
                //未编辑状态 设置分割线的位置居中
                setCenterLinePosition(getMeasuredWidth() / 2f);
                mIsFirst = false;
            }

            setBeforeBitmapTargetRect();
            canvas.drawBitmap(mBeforeBitmap, mBeforeBitmapRect, mBeforeBitmapTargetRect, mBeforePaint);

        }
        if (mIsNeedShowAfter) {
            if (mBeforeBitmap != null && mAfterBitmap != null) {
                if (mIsNeedZoomAfterBitmap) {
                    mIsNeedZoomAfterBitmap = false;
                    Bitmap bitmap = zoomBitmap(mAfterBitmap);
                    if (bitmap != null) {
                        mAfterBitmap = bitmap;
                        // Margins are taken from the before bitmap, which was fitted earlier in
                        // the same pass.
                        mLeftAndRight = (getMeasuredWidth() - mBeforeBitmap.getWidth()) / 2f;
                        mTopAndBottom = (getMeasuredHeight() - mBeforeBitmap.getHeight()) / 2f;
                    }
                }
                if (mAfterBitmap != null) {
                    setAfterBitmapTargetRect();
                    canvas.drawBitmap(mAfterBitmap, mAfterBitmapRect, mAfterBitmapTargetRect, mAfterPaint);
                }

            }
        }

    }

    public void setCenterLinePosition(float centerLine) {
        int left = 0;
        if (mBeforeBitmap != null) {
            // left is the blank margin beside the scaled bitmap on a full-width screen, clamped at
            // 0 when the bitmap is wider. Example: screen 1080, bitmap width 900, mScale 1, scroll
            // 0 gives left 90, and centerLine 540 maps to mCenterX 450, the middle column. At
            // mScale 2 with scroll 540, left is 0 and 540 maps to (540 + 540) / 2 = 540.
            float v = (ScreenUtils.getScreenWidth(getContext()) - (mBeforeBitmap.getWidth() * mScale)) / 2;
            left = (int) v;
        }
        if (left < 0) {
            left = 0;
        }
        mCenterX = (int) ((centerLine + mScrollX) / mScale - left);
        // Remembered so that setAfterBitmap can reapply the last divider value.
        mLastCenterX = mCenterX;
        postInvalidate();
    }

    public void setBeforeBitmap(Bitmap beforeBitmap) {
        mBeforeBitmap = beforeBitmap;
        mIsNeedShowAfter = false;
        postInvalidate();
    }

    public void setAfterBitmap(Bitmap afterBitmap) {
        mAfterBitmap = afterBitmap;
        mIsNeedShowAfter = true;
        mIsNeedZoomAfterBitmap = true;
        mIsNeedZoomBeforeBitmap = true;
        // Sends mLastCenterX back through the screen-to-bitmap conversion and requests a redraw,
        // and that draw refits both bitmaps.
        setCenterLinePosition(mLastCenterX);
    }


    private Bitmap zoomBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // The fit scale is the smaller axis ratio, so the whole bitmap fits inside the view. A
        // 2160x2160 bitmap in a 1080x1440 view gives min(0.5, 0.667) = 0.5 and a 1080x1080 result.
        // The scale is stored in mZoomScale before the size check.
        float widthScaled = getMeasuredWidth() * 1.0f / (bitmap.getWidth() * 1.0f);
        float heightScaled = getMeasuredHeight() * 1.0f / (bitmap.getHeight() * 1.0f);
        float baseScale = Math.min(widthScaled, heightScaled);
        mZoomScale = baseScale;
        matrix.setScale(baseScale, baseScale);
        // A zero-sized bitmap is returned unscaled. If createBitmap rejects the arguments the
        // method returns null, and onDraw then keeps the current bitmap.
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            try {
                return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
        }
        return bitmap;
    }

    public void setScrollX(float scrollX) {
        mScrollX = scrollX;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public float getZoomScale() {
        return mZoomScale;
    }

    public float getLeftAndRight() {
        return mLeftAndRight;
    }

    public float getTopAndBottom() {
        return mTopAndBottom;
    }

    public int[] getCenter() {
        int[] center = new int[2];
        center[0] = getMeasuredWidth() / 2;
        center[1] = getMeasuredHeight() / 2;
        return center;

    }

    /**
     * Prefers the after bitmap's size, falls back to the before bitmap, and returns {0, 0} when
     * neither is set; after the first draw these are the fitted sizes.
     */
    public int[] getImageSize() {
        int[] center = new int[2];
        if (mAfterBitmap != null) {
            center[0] = mAfterBitmap.getWidth();
            center[1] = mAfterBitmap.getHeight();
        } else if (mBeforeBitmap != null) {
            center[0] = mBeforeBitmap.getWidth();
            center[1] = mBeforeBitmap.getHeight();
        }
        return center;

    }
}
