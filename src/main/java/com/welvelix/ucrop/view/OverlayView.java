/*
 * Draws the crop frame over the image and, in free-style mode, lets the user resize it by dragging
 * a corner. setupCropBounds fits the largest rectangle of the target ratio, centred inside the
 * padding, whenever the size or the ratio changes. onDraw dims everything outside the rectangle
 * (or outside its inscribed circle), then draws the grid and the frame. onTouchEvent moves a
 * grabbed corner, held within the padding and a minimum size. Each change is passed to the
 * listener as the live mCropViewRect, and during a drag this happens only on release.
 */
package com.welvelix.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame over the image: it dims what lies outside, draws the frame and its grid, and, in
 * free-style mode, lets the user drag the frame's corners.
 */
public class OverlayView extends View {

    /**
     * The rectangle is in view pixels and stays empty until the first layout that leaves a
     * positive padded area.
     */
    private final RectF mCropViewRect = new RectF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCirclePath = new Path();
    /**
     * Both sizes follow screen density: at density 2, a touch within 48 px grabs a corner and the
     * frame cannot shrink below 96 px.
     */
    private final float mTouchRadius;
    private final float mMinSize;
    private float mTargetAspectRatio;
    private int mDimmedColor = 0x8C000000;
    private boolean mCircleDimmedLayer;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    /**
     * These count inner lines, so 2 and 2 draw a 3x3 grid.
     */
    private int mCropGridRowCount = 2;
    private int mCropGridColumnCount = 2;
    private boolean mFreestyleCropEnabled;
    /**
     * -1 means no corner is held, and move events then change nothing.
     */
    private int mCurrentCorner = -1;
    private float mPreviousX;
    private float mPreviousY;
    private OverlayViewChangeListener mListener;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mMinSize = 48 * density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(density);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(0x80FFFFFF);
        mGridPaint.setStrokeWidth(density);
    }

    void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        mListener = listener;
    }

    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
        mFreestyleCropEnabled = freestyleCropEnabled;
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedColor = dimmedColor;
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        mCircleDimmedLayer = circleDimmedLayer;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        mShowCropFrame = showCropFrame;
    }

    public void setCropFrameColor(int color) {
        mFramePaint.setColor(color);
    }

    public void setCropFrameStrokeWidth(int width) {
        mFramePaint.setStrokeWidth(width);
    }

    public void setShowCropGrid(boolean showCropGrid) {
        mShowCropGrid = showCropGrid;
    }

    public void setCropGridRowCount(int cropGridRowCount) {
        mCropGridRowCount = cropGridRowCount;
    }

    public void setCropGridColumnCount(int cropGridColumnCount) {
        mCropGridColumnCount = cropGridColumnCount;
    }

    public void setCropGridColor(int color) {
        mGridPaint.setColor(color);
    }

    public void setCropGridStrokeWidth(int width) {
        mGridPaint.setStrokeWidth(width);
    }

    /**
     * Centres the largest frame of the given width to height ratio inside the view's padding.
     */
    void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        // Before the first layout the width is 0. onSizeChanged runs setupCropBounds once the size
        // is known, so the ratio is not lost.
        if (getWidth() > 0) {
            setupCropBounds();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupCropBounds();
    }

    private void setupCropBounds() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        // When padding leaves no room, the previous rectangle and the listener's copy stay as they
        // were.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The frame is fitted to the width first, then to the height if it overflows. For a
        // 1000x1500 area, 16:9 gives 1000x562.5, and 0.5 gives a 2000 height, which becomes
        // 1500x750. A ratio of 0 or less takes the area's own ratio and fills it.
        float ratio = mTargetAspectRatio > 0 ? mTargetAspectRatio : width / height;
        float cropWidth = width;
        float cropHeight = width / ratio;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * ratio;
        }
        // Centring splits the spare room evenly: left 0, width 1000 and crop width 750 give 125 to
        // 875.
        mCropViewRect.set(left + (width - cropWidth) / 2, top + (height - cropHeight) / 2,
                left + (width + cropWidth) / 2, top + (height + cropHeight) / 2);
        notifyCropRect();
        invalidate();
    }

    private void notifyCropRect() {
        if (mListener != null) {
            // The field itself is passed, so a listener that keeps the reference sees later corner
            // drags before it is told about them.
            mListener.onCropRectUpdated(mCropViewRect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // DIFFERENCE clipping dims only outside the frame or circle. restore removes the clip so
        // the grid and frame can draw over the rectangle. The circle's radius is half the shorter
        // side.
        canvas.save();
        if (mCircleDimmedLayer) {
            mCirclePath.reset();
            mCirclePath.addCircle(mCropViewRect.centerX(), mCropViewRect.centerY(),
                    Math.min(mCropViewRect.width(), mCropViewRect.height()) / 2, Path.Direction.CW);
            canvas.clipPath(mCirclePath, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(mCropViewRect, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(mDimmedColor);
        canvas.restore();
        if (mShowCropGrid) {
            // Lines sit at i / (count + 1) of the size, so 2 rows fall at one third and two thirds
            // of the height.
            for (int i = 1; i <= mCropGridRowCount; i++) {
                float y = mCropViewRect.top + mCropViewRect.height() * i / (mCropGridRowCount + 1);
                canvas.drawLine(mCropViewRect.left, y, mCropViewRect.right, y, mGridPaint);
            }
            for (int i = 1; i <= mCropGridColumnCount; i++) {
                float x = mCropViewRect.left + mCropViewRect.width() * i / (mCropGridColumnCount + 1);
                canvas.drawLine(x, mCropViewRect.top, x, mCropViewRect.bottom, mGridPaint);
            }
        }
        if (mShowCropFrame) {
            canvas.drawRect(mCropViewRect, mFramePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to other views when resizing is off or there is no
        // frame yet.
        if (!mFreestyleCropEnabled || mCropViewRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrentCorner = findCorner(x, y);
                mPreviousX = x;
                mPreviousY = y;
                // Only a touch that grabs a corner is claimed, so a touch elsewhere goes on to the
                // views below.
                return mCurrentCorner != -1;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentCorner != -1) {
                    // Moves by the change since the last event, so each step is applied
                    // incrementally.
                    moveCorner(x - mPreviousX, y - mPreviousY);
                    mPreviousX = x;
                    mPreviousY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener hears only the final rectangle of a drag, not every step.
                if (mCurrentCorner != -1) {
                    mCurrentCorner = -1;
                    notifyCropRect();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Corners are 0 left top, 1 right top, 2 right bottom and 3 left bottom.
     */
    private int findCorner(float x, float y) {
        float[][] corners = {{mCropViewRect.left, mCropViewRect.top}, {mCropViewRect.right, mCropViewRect.top},
                {mCropViewRect.right, mCropViewRect.bottom}, {mCropViewRect.left, mCropViewRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are tried in the order 0 to 3 and the first one in reach wins.
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= mTouchRadius) {
                return i;
            }
        }
        return -1;
    }

    private void moveCorner(float dx, float dy) {
        // A corner may move anywhere inside the padded area.
        RectF bounds = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Corners 0 and 3 move the left edge and corners 1 and 2 the right edge. Each edge is
        // clamped to the bounds and to mMinSize from the other edge. For example, left 100, right
        // 300, min 96 and dx 150 give a left edge of 204. Free-style dragging ignores the target
        // ratio.
        if (mCurrentCorner == 0 || mCurrentCorner == 3) {
            mCropViewRect.left = Math.max(bounds.left, Math.min(mCropViewRect.right - mMinSize, mCropViewRect.left + dx));
        } else {
            mCropViewRect.right = Math.min(bounds.right, Math.max(mCropViewRect.left + mMinSize, mCropViewRect.right + dx));
        }
        if (mCurrentCorner == 0 || mCurrentCorner == 1) {
            mCropViewRect.top = Math.max(bounds.top, Math.min(mCropViewRect.bottom - mMinSize, mCropViewRect.top + dy));
        } else {
            mCropViewRect.bottom = Math.min(bounds.bottom, Math.max(mCropViewRect.top + mMinSize, mCropViewRect.bottom + dy));
        }
    }

    interface OverlayViewChangeListener {
        void onCropRectUpdated(RectF cropRect);
    }
}
