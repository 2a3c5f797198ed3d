/*
 * Draws its picture through a matrix with two parts. The base matrix scales the drawable to cover
 * the view and centres it; the user matrix collects pinch zoom and drags. Each change recomputes
 * the draw matrix as base followed by user and hands it to the ImageView. Touches reach the
 * gesture handling only while unlocked and with a drawable set. onDraw clips to rounded corners
 * when a radius is set and strokes a border inside the edges while selected.
 */
package com.welvelix.photoeditor.main.ui.view.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its picture centred to fill the view and, while unlocked, lets the user
 * pinch to zoom (1x to 5x) and drag it. It can round its corners and draw a border when selected.
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * The limit on user zoom, relative to the base cover scale.
     */
    private static final float MAX_SCALE = 5f;

    /**
     * Rebuilt by updateBaseMatrix whenever the drawable or the view size changes.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Reset for each new drawable, but kept across replaceBitmap and size changes.
     */
    private final Matrix mUserMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private boolean mUnLock = true;
    private boolean mSelected;
    /**
     * Corner radius in pixels; 0 or less draws with no clipping.
     */
    private int mRadius;
    /**
     * The last pointer position, used to turn moves into drag deltas.
     */
    private float mLastX;
    private float mLastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without MATRIX the ImageView ignores setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(0xFF4F7CFF);
        // A 4dp stroke; at a density of 2.5 it is 10 px.
        mBorderPaint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentUserScale();
                // Clamps the step so the user scale stays between 1 and 5. At scale 4, a factor of
                // 1.5 becomes min(1.25, 1.5) = 1.25, giving 5. At scale 1, a factor of 0.8 becomes
                // max(1, 0.8) = 1, so the scale stays at 1.
                float factor = Math.max(1f / current, Math.min(MAX_SCALE / current, detector.getScaleFactor()));
                // Scaling about the focus point keeps the spot under the fingers in place.
                mUserMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setUnLock(boolean unLock) {
        mUnLock = unLock;
    }

    public void setIsSelected(boolean isSelected) {
        mSelected = isSelected;
        invalidate();
    }

    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    /**
     * Shows another bitmap in place of the current one and keeps the user's zoom and offset.
     */
    public void replaceBitmap(Bitmap bitmap) {
        // setImageBitmap passes through setImageDrawable, which resets the user matrix, so it is
        // copied first and restored after the base matrix has been fitted to the new bitmap.
        Matrix kept = new Matrix(mUserMatrix);
        setImageBitmap(bitmap);
        mUserMatrix.set(kept);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable starts unzoomed and unshifted.
        mUserMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        mBaseMatrix.reset();
        // Before layout, or for a drawable with no intrinsic size, the base matrix stays at
        // identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            // The larger factor makes the image cover the view. A 2000x1000 image in a 1000x1000
            // view gets max(0.5, 1) = 1 and is shifted -500 px in x to centre it.
            float scale = Math.max(getWidth() / dw, getHeight() / dh);
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        }
        applyMatrix();
    }

    private float currentUserScale() {
        float[] values = new float[9];
        mUserMatrix.getValues(values);
        // The X scale is the user zoom, because the user matrix only ever gets uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // Base is applied first and user second, so the user's drags and focus points are in view
        // pixels.
        mDrawMatrix.postConcat(mUserMatrix);
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mUnLock || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event, including pointer downs and ups, so it can follow a pinch
        // from start to end.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                // Keeps scrolling parents from taking over the gesture while the image is handled.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch or with several fingers. The last position is
                // still updated on each move, so a drag after a pinch does not jump.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mUserMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    applyMatrix();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // While unlocked, every event is consumed so the gesture stays with this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        if (mRadius > 0) {
            mClipPath.reset();
            // The clip path is rebuilt on each draw, so it follows size and radius changes.
            mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        if (mSelected) {
            // Insets by half the stroke so the whole border lies inside the view; a 10 px stroke
            // is inset 5 px.
            float inset = mBorderPaint.getStrokeWidth() / 2f;
            mRect.inset(inset, inset);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
        }
    }
}
