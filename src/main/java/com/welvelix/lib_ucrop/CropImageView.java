/*
 * Fits a bitmap into the view's padded area with a centring matrix, keeps a crop window in view
 * coordinates over the mapped image rectangle, and maps that window back to bitmap pixels when
 * cropping. setImageBitmap and onSizeChanged both go through layoutImage, which needs a bitmap and
 * a non-zero view size before it maps the image and resets the window; setting or clearing a ratio
 * also resets the window. On touch down a corner or the window's inside is chosen, and each move
 * then resizes or moves the window, clamped to the image rectangle. onDraw dims the image outside
 * the window and outlines the window.
 */
package com.welvelix.lib_ucrop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image fitted in the view with a crop window over it. The window is moved by dragging
 * inside it and sized by dragging a corner; with an aspect ratio set it keeps that ratio. The
 * cropped image is the part of the original bitmap under the window.
 */
public class CropImageView extends View {
    private static final String TAG = "CropImageView";
    /**
     * Smallest side a corner drag leaves the window, in dp; resizeWindow turns it into pixels with
     * mDensity.
     */
    private static final float MIN_WINDOW_DP = 48f;
    /**
     * Half the side of the square around each corner that counts as touching that corner, in dp.
     */
    private static final float TOUCH_SLOP_DP = 24f;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps bitmap pixels to view pixels; set only in layoutImage.
     */
    private final Matrix mImageMatrix = new Matrix();
    /**
     * The bitmap's bounds in view coordinates. It stays empty until the first layout that has both
     * a bitmap and a size, and getCroppedImage and resetWindow check for that.
     */
    private final RectF mImageRect = new RectF();
    /**
     * The crop window in view coordinates, kept inside mImageRect by resetWindow, moveWindow and
     * resizeWindow.
     */
    private final RectF mWindow = new RectF();
    /**
     * Reset and rebuilt in each onDraw rather than allocated there.
     */
    private final Path mDimPath = new Path();
    private final float mDensity;

    private Bitmap mBitmap;
    private int mAspectRatioX;
    private int mAspectRatioY;
    private boolean mFixAspectRatio;

    /**
     * Corner index from cornerAt for the current drag, or -1 when no corner is held.
     */
    private int mDragCorner = -1;
    /**
     * True when the drag started inside the window but away from its corners.
     */
    private boolean mDragMove;
    /**
     * Last touch point; a move drag shifts the window by the change from this point.
     */
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dp constants are multiplied by this to get pixels.
        mDensity = context.getResources().getDisplayMetrics().density;
        // Translucent black that dims the image outside the window.
        mDimPaint.setColor(0x99000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * mDensity);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // The bitmap only appears after layoutImage has a view size; before the first layout this
        // just invalidates.
        layoutImage();
    }

    /**
     * Decodes the image off the main thread, then shows it.
     */
    public void setImageUriAsync(Uri uri) {
        Context context = getContext().getApplicationContext();
        // Posts the result back to the main thread, because setImageBitmap changes view state and
        // invalidates.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException | SecurityException e) {
                // On a read or permission failure nothing is posted, so the view keeps its current
                // image.
                Log.e(TAG, "Failed to load " + uri, e);
            }
            Bitmap loaded = bitmap;
            // decodeStream returns null for data it cannot decode, and in that case nothing is
            // shown.
            if (loaded != null) {
                handler.post(() -> setImageBitmap(loaded));
            }
        }, "CropImageLoader").start();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // A zero or negative side means no ratio, so the window goes back to the whole image.
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            clearAspectRatio();
            return;
        }
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        mFixAspectRatio = true;
        // Any ratio change resets the window instead of adapting the current one.
        resetWindow();
    }

    public void clearAspectRatio() {
        mFixAspectRatio = false;
        resetWindow();
    }

    /**
     * The part of the bitmap under the crop window, null without an image.
     */
    public Bitmap getCroppedImage() {
        if (mBitmap == null || mImageRect.isEmpty()) {
            return null;
        }
        // One factor serves both axes because the CENTER fit scales them equally. For example, a
        // 4000 px wide bitmap shown 1000 px wide gives a factor of 4.
        float scale = mBitmap.getWidth() / mImageRect.width();
        // The window's offset from the image's top left corner, scaled to bitmap pixels and kept
        // inside the bitmap.
        int left = clamp(Math.round((mWindow.left - mImageRect.left) * scale), 0, mBitmap.getWidth() - 1);
        int top = clamp(Math.round((mWindow.top - mImageRect.top) * scale), 0, mBitmap.getHeight() - 1);
        // At least one pixel and at most what remains right of left, so createBitmap stays in
        // bounds. For example, with a bitmap 4000 wide, left 3990 and a scaled width of 20, the
        // width becomes 10.
        int width = clamp(Math.round(mWindow.width() * scale), 1, mBitmap.getWidth() - left);
        int height = clamp(Math.round(mWindow.height() * scale), 1, mBitmap.getHeight() - top);
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        // Nothing can be mapped yet, but the view still invalidates so it redraws.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        RectF src = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // The target is the content area inside the padding.
        RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // CENTER keeps the bitmap's proportions and centres it. For example, a 2000x1000 bitmap in
        // a 1000x1000 area maps to 1000x500 at top 250.
        mImageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        // mImageRect becomes the area where the bitmap lands on screen.
        mImageMatrix.mapRect(mImageRect, src);
        resetWindow();
    }

    /**
     * The largest window of the ratio centred on the image, or the whole image without a ratio.
     */
    private void resetWindow() {
        // There is nothing to fit the window to before the image has been laid out.
        if (mImageRect.isEmpty()) {
            return;
        }
        mWindow.set(mImageRect);
        if (mFixAspectRatio) {
            float ratio = (float) mAspectRatioX / mAspectRatioY;
            // The image is wider than the ratio, so the window takes the full height and a centred
            // width. For example, an image 1000x500 with a 1:1 ratio gives width 500 and left =
            // centerX - 250.
            if (mImageRect.width() / mImageRect.height() > ratio) {
                float width = mImageRect.height() * ratio;
                mWindow.left = mImageRect.centerX() - width / 2;
                mWindow.right = mWindow.left + width;
            } else {
                // The image is as wide as the ratio or narrower, so the window takes the full
                // width and a centred height of width / ratio.
                float height = mImageRect.width() / ratio;
                mWindow.top = mImageRect.centerY() - height / 2;
                mWindow.bottom = mWindow.top + height;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mImageMatrix, mBitmapPaint);
        mDimPath.reset();
        // With EVEN_ODD, the window's area is covered by both rectangles and becomes a hole, so
        // only the image outside the window is dimmed.
        mDimPath.setFillType(Path.FillType.EVEN_ODD);
        mDimPath.addRect(mImageRect, Path.Direction.CW);
        mDimPath.addRect(mWindow, Path.Direction.CW);
        canvas.drawPath(mDimPath, mDimPaint);
        canvas.drawRect(mWindow, mBorderPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested first, so a touch near a corner resizes the window rather
                // than moving it.
                mDragCorner = cornerAt(x, y);
                mDragMove = mDragCorner < 0 && mWindow.contains(x, y);
                mLastX = x;
                mLastY = y;
                // Stops a scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false when the touch hits neither a corner nor the window lets the
                // event pass on, and the later events of that gesture do not come here.
                return mDragCorner >= 0 || mDragMove;
            case MotionEvent.ACTION_MOVE:
                if (mDragMove) {
                    // A move uses the change from the last point. A resize uses the absolute
                    // point, because it rebuilds the window from the fixed opposite corner.
                    moveWindow(x - mLastX, y - mLastY);
                } else if (mDragCorner >= 0) {
                    resizeWindow(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragCorner = -1;
                mDragMove = false;
                return true;
            default:
                return false;
        }
    }

    /**
     * 0 top left, 1 top right, 2 bottom right, 3 bottom left, -1 none.
     */
    private int cornerAt(float x, float y) {
        // At density 2 the slop is 48 px, so a touch within 48 px of a corner on both axes counts
        // as that corner.
        float slop = TOUCH_SLOP_DP * mDensity;
        float[][] corners = {{mWindow.left, mWindow.top}, {mWindow.right, mWindow.top},
                {mWindow.right, mWindow.bottom}, {mWindow.left, mWindow.bottom}};
        // Corners are tested in index order. When the window is small enough that their squares
        // overlap, the first match wins.
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= slop && Math.abs(y - corners[i][1]) <= slop) {
                return i;
            }
        }
        return -1;
    }

    private void moveWindow(float dx, float dy) {
        // Clamped so the window stays inside the image. For example, if the window's left edge is
        // 10 px from the image's left edge, a dx of -30 becomes -10.
        dx = Math.max(mImageRect.left - mWindow.left, Math.min(mImageRect.right - mWindow.right, dx));
        dy = Math.max(mImageRect.top - mWindow.top, Math.min(mImageRect.bottom - mWindow.bottom, dy));
        mWindow.offset(dx, dy);
    }

    private void resizeWindow(float x, float y) {
        float min = MIN_WINDOW_DP * mDensity;
        // Corners 0 and 3 move the left edge and corners 0 and 1 move the top edge; the opposite
        // corner stays fixed as the anchor.
        boolean left = mDragCorner == 0 || mDragCorner == 3;
        boolean top = mDragCorner == 0 || mDragCorner == 1;
        float anchorX = left ? mWindow.right : mWindow.left;
        float anchorY = top ? mWindow.bottom : mWindow.top;
        // The image edge on the dragged side bounds how far the window can grow.
        float limitX = left ? mImageRect.left : mImageRect.right;
        float limitY = top ? mImageRect.top : mImageRect.bottom;
        // The finger's distance from the anchor, capped at the room up to the image edge and
        // raised to min. For example, with anchorX 600, a left drag to x 100 and the image's left
        // edge at 200, the width is min(400, 500) = 400.
        float width = Math.max(min, Math.min(Math.abs(anchorX - limitX), left ? anchorX - x : x - anchorX));
        float height = Math.max(min, Math.min(Math.abs(anchorY - limitY), top ? anchorY - y : y - anchorY));
        if (mFixAspectRatio) {
            float ratio = (float) mAspectRatioX / mAspectRatioY;
            // Only the longer side is shrunk, so the ratio never makes the window larger than the
            // capped size. For example, 400x300 at a 1:1 ratio becomes 300x300.
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        // Rebuilt from the anchor so the opposite corner stays where it was.
        mWindow.left = left ? anchorX - width : anchorX;
        mWindow.right = left ? anchorX : anchorX + width;
        mWindow.top = top ? anchorY - height : anchorY;
        mWindow.bottom = top ? anchorY : anchorY + height;
    }
}
