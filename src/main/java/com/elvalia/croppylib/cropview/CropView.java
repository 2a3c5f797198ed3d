/*
 * Draws a bitmap scaled to fit and centred, then a darkened mask outside a crop frame, third-lines
 * inside the frame and a border. Two rects in view coordinates hold the state. mImageRect is set
 * by layoutImage whenever the view size or bitmap changes. mFrameRect is changed by reset,
 * setCropSize and touch drags, and keepInside pulls it back into the image after each change.
 * Sizes leave the view in source pixels, divided by the fit scale, both to the listener after each
 * change and to getCroppedData. Before layout the image rect is empty, and most calls do nothing.
 */
package com.elvalia.croppylib.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio;
import com.elvalia.croppylib.ui.CroppedBitmapData;

/**
 * Shows the image fitted into the view with a crop frame over it. The frame is moved by dragging
 * inside it and resized by dragging a corner, keeping the chosen ratio, and never leaves the
 * image. All sizes reported out are in pixels of the source image.
 */
public class CropView extends View {

    public interface OnCropSizeChangedListener {
        void onCropSizeChanged(int width, int height);
    }

    /**
     * CORNER_NONE means the touch missed the frame, 0 to 3 name the corners, and CORNER_MOVE means
     * a drag that started inside the frame and moves it.
     */
    private static final int CORNER_NONE = -1;
    private static final int CORNER_MOVE = 4;
    /**
     * The smallest frame side allowed during a corner drag, in view pixels. It is also the reach
     * around each corner that counts as touching it.
     */
    private static final float MIN_FRAME_PX = 48f;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final Path mMaskPath = new Path();
    private final Matrix mImageMatrix = new Matrix();

    /** The image as drawn, in view coordinates. */
    private final RectF mImageRect = new RectF();
    /** The crop frame, in view coordinates. */
    private final RectF mFrameRect = new RectF();

    private Bitmap mBitmap;
    /**
     * Starts as FREE, so the first reset frames the whole image.
     */
    private AspectRatio mAspectRatio = AspectRatio.FREE;
    private OnCropSizeChangedListener mListener;
    /**
     * Set on ACTION_DOWN and kept until up or cancel, so a drag stays with the part it started on
     * even after the finger leaves it.
     */
    private int mTouchedCorner = CORNER_NONE;
    private float mLastX;
    private float mLastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskPaint.setColor(Color.argb(160, 0, 0, 0));
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3f);
        mGridPaint.setColor(Color.argb(120, 255, 255, 255));
        mGridPaint.setStrokeWidth(1f);
    }

    public void setOnCropSizeChangedListener(OnCropSizeChangedListener listener) {
        mListener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // layoutImage must run before reset, which sizes the frame from mImageRect. If the view
        // has no size yet, the rect is empty, reset does nothing, and onSizeChanged later does
        // both steps.
        layoutImage();
        reset();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Puts the frame back over the whole image, or the largest centred part of it in the ratio.
     */
    public void reset() {
        // Without a laid-out image there is nothing to frame, and the listener is not called.
        if (mImageRect.isEmpty()) {
            return;
        }
        mFrameRect.set(mImageRect);
        // With FREE, applyRatio returns at once, so the frame stays equal to the image rect.
        applyRatio();
        notifySizeChanged();
        invalidate();
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mAspectRatio = aspectRatio;
        reset();
    }

    /**
     * Sets the frame to width x height source pixels around its current centre; a given size
     * replaces the ratio.
     */
    public void setCropSize(float width, float height) {
        if (mImageRect.isEmpty() || mBitmap == null) {
            return;
        }
        // Switching to FREE also lets later corner drags change width and height independently.
        mAspectRatio = AspectRatio.FREE;
        // View pixels per source pixel. For example, a 4000 px wide bitmap drawn 1000 px wide
        // gives 0.25, so a request for 800x600 becomes a 200x150 frame.
        float scale = mImageRect.width() / mBitmap.getWidth();
        // Each side is capped at the image size, so a request larger than the bitmap frames the
        // full width or height.
        float w = Math.min(width * scale, mImageRect.width());
        float h = Math.min(height * scale, mImageRect.height());
        float cx = mFrameRect.centerX();
        float cy = mFrameRect.centerY();
        mFrameRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        // The old centre may sit near an edge, so the new frame is shifted back inside the image.
        keepInside();
        notifySizeChanged();
        invalidate();
    }

    public int getCropWidth() {
        // Converts view pixels back to source pixels; with the scale 0.25 from above, a 200 px
        // frame reports 800.
        return Math.round(mFrameRect.width() / viewScale());
    }

    public int getCropHeight() {
        return Math.round(mFrameRect.height() / viewScale());
    }

    /**
     * Cuts the framed part out of the source image, or returns null when no image is set.
     */
    public CroppedBitmapData getCroppedData() {
        if (mBitmap == null || mImageRect.isEmpty()) {
            return null;
        }
        float scale = viewScale();
        // The frame's offset from the image corner, converted to source pixels and clamped so that
        // rounding can never start the cut outside the bitmap.
        int left = clamp(Math.round((mFrameRect.left - mImageRect.left) / scale), 0, mBitmap.getWidth() - 1);
        int top = clamp(Math.round((mFrameRect.top - mImageRect.top) / scale), 0, mBitmap.getHeight() - 1);
        // Width is capped at what remains right of left, so left plus width never exceeds the
        // bitmap width, which Bitmap.createBitmap requires. The height is handled the same way.
        int width = clamp(getCropWidth(), 1, mBitmap.getWidth() - left);
        int height = clamp(getCropHeight(), 1, mBitmap.getHeight() - top);
        return new CroppedBitmapData(Bitmap.createBitmap(mBitmap, left, top, width, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size changes the fit, so the frame is rebuilt from the image rather than
        // rescaled, and any earlier frame is lost.
        layoutImage();
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mImageRect.isEmpty()) {
            return;
        }
        // mImageMatrix holds the same scale and offset as mImageRect, so the bitmap lands exactly
        // under the frame coordinates.
        canvas.drawBitmap(mBitmap, mImageMatrix, mBitmapPaint);

        mMaskPath.reset();
        // EVEN_ODD leaves the area covered by both rects unfilled, so only the image outside the
        // frame is darkened.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(mImageRect, Path.Direction.CW);
        mMaskPath.addRect(mFrameRect, Path.Direction.CW);
        canvas.drawPath(mMaskPath, mMaskPaint);

        // i = 1 and 2 give the lines at one third and two thirds of the frame in each direction.
        for (int i = 1; i < 3; i++) {
            float x = mFrameRect.left + mFrameRect.width() * i / 3;
            float y = mFrameRect.top + mFrameRect.height() * i / 3;
            canvas.drawLine(x, mFrameRect.top, x, mFrameRect.bottom, mGridPaint);
            canvas.drawLine(mFrameRect.left, y, mFrameRect.right, y, mGridPaint);
        }
        canvas.drawRect(mFrameRect, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mImageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchedCorner = findTouchedCorner(x, y);
                mLastX = x;
                mLastY = y;
                // Returning false for a touch that misses the frame leaves the gesture to other
                // views, and no further events of it arrive here.
                return mTouchedCorner != CORNER_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mTouchedCorner == CORNER_MOVE) {
                    // Moves by the change since the previous event rather than from the down
                    // point, which is why mLastX and mLastY are updated on every move.
                    mFrameRect.offset(x - mLastX, y - mLastY);
                    keepInside();
                } else if (mTouchedCorner != CORNER_NONE) {
                    dragCorner(x, y);
                }
                mLastX = x;
                mLastY = y;
                notifySizeChanged();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchedCorner = CORNER_NONE;
                return true;
            default:
                return false;
        }
    }

    /**
     * Corners are 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
     */
    private int findTouchedCorner(float x, float y) {
        // A corner counts as touched within MIN_FRAME_PX on both axes. Corners are tested before
        // the inside test, so a touch near a corner resizes rather than moves. When corners lie
        // close together, the first match in 0 to 3 order wins.
        float slop = MIN_FRAME_PX;
        float[][] corners = {
                {mFrameRect.left, mFrameRect.top}, {mFrameRect.right, mFrameRect.top},
                {mFrameRect.right, mFrameRect.bottom}, {mFrameRect.left, mFrameRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= slop && Math.abs(y - corners[i][1]) <= slop) {
                return i;
            }
        }
        return mFrameRect.contains(x, y) ? CORNER_MOVE : CORNER_NONE;
    }

    /**
     * Moves the touched corner while the opposite one stays put; with a ratio the height follows
     * the width.
     */
    private void dragCorner(float x, float y) {
        // fixedX and fixedY give the corner opposite the touched one. limitX and limitY give the
        // image edges that the touched corner moves towards.
        float fixedX = (mTouchedCorner == 0 || mTouchedCorner == 3) ? mFrameRect.right : mFrameRect.left;
        float fixedY = (mTouchedCorner == 0 || mTouchedCorner == 1) ? mFrameRect.bottom : mFrameRect.top;
        float limitX = (mTouchedCorner == 0 || mTouchedCorner == 3) ? mImageRect.left : mImageRect.right;
        float limitY = (mTouchedCorner == 0 || mTouchedCorner == 1) ? mImageRect.top : mImageRect.bottom;
        // Each side is the distance from the fixed edge to the finger, capped at the room left up
        // to the image edge and raised to MIN_FRAME_PX. For corner 0 with the fixed right edge at
        // 500, the image's left edge at 100 and the finger at 480: min(20, 400) = 20, which is
        // raised to 48. A finger that crosses past the fixed corner gives a negative distance and
        // also ends at 48.
        float w = Math.max(MIN_FRAME_PX, Math.min(limitX < fixedX ? fixedX - x : x - fixedX, Math.abs(limitX - fixedX)));
        float h = Math.max(MIN_FRAME_PX, Math.min(limitY < fixedY ? fixedY - y : y - fixedY, Math.abs(limitY - fixedY)));
        if (mAspectRatio != AspectRatio.FREE) {
            // For 16:9 the ratio is about 1.778. Height follows width, and if it overflows, height
            // is set to the room and width is recomputed. For example, w 900 with 400 px of room
            // gives h 506, so h becomes 400 and w 711.
            float ratio = (float) mAspectRatio.getWidthRatio() / mAspectRatio.getHeightRatio();
            float maxH = Math.abs(limitY - fixedY);
            h = w / ratio;
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        boolean leftOfFixed = mTouchedCorner == 0 || mTouchedCorner == 3;
        boolean aboveFixed = mTouchedCorner == 0 || mTouchedCorner == 1;
        mFrameRect.set(leftOfFixed ? fixedX - w : fixedX, aboveFixed ? fixedY - h : fixedY,
                leftOfFixed ? fixedX : fixedX + w, aboveFixed ? fixedY : fixedY + h);
        // A final guard that moves or trims the frame if rounding or the minimum size pushed it
        // past the image.
        keepInside();
    }

    private void layoutImage() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            mImageRect.setEmpty();
            return;
        }
        // The smaller of the two scales keeps the whole bitmap visible. A 4000x3000 bitmap in a
        // 1000x1000 view scales by 0.25 to 1000x750, placed 125 px from the top.
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        mImageRect.set(left, top, left + w, top + h);
        // Scaling comes before translating, so the matrix maps bitmap pixels to the same view
        // coordinates as mImageRect.
        mImageMatrix.setScale(scale, scale);
        mImageMatrix.postTranslate(left, top);
    }

    private void applyRatio() {
        if (mAspectRatio == AspectRatio.FREE) {
            return;
        }
        // Finds the largest frame of the ratio inside the image: try the full width, and if the
        // height overflows, use the full height. A 9:16 ratio in a 1000x750 image gives h 1778,
        // which is over 750, so h becomes 750 and w 421.9, centred.
        float ratio = (float) mAspectRatio.getWidthRatio() / mAspectRatio.getHeightRatio();
        float w = mImageRect.width();
        float h = w / ratio;
        if (h > mImageRect.height()) {
            h = mImageRect.height();
            w = h * ratio;
        }
        float cx = mImageRect.centerX();
        float cy = mImageRect.centerY();
        mFrameRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    private void keepInside() {
        // Shifts the frame back by its overhang on each axis, then intersects it with the image.
        // The intersect only trims the frame when it is larger than the image.
        float dx = 0;
        float dy = 0;
        if (mFrameRect.left < mImageRect.left) {
            dx = mImageRect.left - mFrameRect.left;
        } else if (mFrameRect.right > mImageRect.right) {
            dx = mImageRect.right - mFrameRect.right;
        }
        if (mFrameRect.top < mImageRect.top) {
            dy = mImageRect.top - mFrameRect.top;
        } else if (mFrameRect.bottom > mImageRect.bottom) {
            dy = mImageRect.bottom - mFrameRect.bottom;
        }
        mFrameRect.offset(dx, dy);
        mFrameRect.intersect(mImageRect);
    }

    private float viewScale() {
        // Returns 1 before an image is laid out, so the size getters then report view pixels
        // unchanged.
        return mBitmap == null || mImageRect.isEmpty() ? 1f : mImageRect.width() / mBitmap.getWidth();
    }

    private void notifySizeChanged() {
        if (mListener != null) {
            // Reports source pixels, rounded the same way as getCroppedData.
            mListener.onCropSizeChanged(getCropWidth(), getCropHeight());
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
