/*
 * Image view that keeps the loaded bitmap under a crop rectangle given in view pixels. Touches go
 * through onTouchEvent. A change in the two-finger angle rotates the image, the scale detector
 * pinches up to getMinScale times mMaxScaleMultiplier, and a one-finger drag pans. On release,
 * setImageToWrapCropBounds recentres the image on the rectangle and enlarges it until every
 * rectangle corner maps inside the bitmap. onImageLaidOut resets the matrix to the smallest
 * covering scale. cropAndSaveImage snapshots the rectangle and matrix on the calling thread,
 * renders and compresses on a worker thread, and reports through the main looper.
 */
package com.welvelix.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

import com.welvelix.ucrop.callback.BitmapCropCallback;

import java.io.OutputStream;

/**
 * The image under the crop frame. It keeps the image covering the crop rectangle, lets the user
 * move, pinch and turn it, and writes the part inside the rectangle to the output Uri.
 */
public class GestureCropImageView extends TransformImageView {

    /**
     * Each wrap step enlarges by 2%, so 200 steps allow about 1.02^200 ≈ 52 times growth before
     * the loop gives up.
     */
    private static final int MAX_WRAP_STEPS = 200;

    /**
     * The rectangle is in view pixels and stays empty until setCropRect or the first layout.
     * Gesture pivots, the minimum scale, the wrap check and the crop itself all read it.
     */
    private final RectF mCropRect = new RectF();
    /**
     * Reused by isImageWrapCropBounds so the check after every gesture does not allocate a matrix.
     */
    private final Matrix mTempMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mTargetAspectRatio;
    /**
     * Pinch zoom may reach this many times the smallest scale that covers the crop rectangle.
     */
    private float mMaxScaleMultiplier = 10f;
    private int mMaxResultImageSizeX;
    private int mMaxResultImageSizeY;
    private boolean mScaleEnabled = true;
    private boolean mRotateEnabled = true;
    /**
     * NaN means no earlier two-finger angle, so the first two-finger event only records an angle
     * and does not rotate.
     */
    private float mPreviousAngle = Float.NaN;
    private CropBoundsChangeListener mCropBoundsChangeListener;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mScaleEnabled) {
                    float maxScale = getMinScale() * mMaxScaleMultiplier;
                    float factor = detector.getScaleFactor();
                    // A pinch step that would pass the limit is dropped whole, not clamped. For
                    // example, with a min scale of 0.5 and a multiplier of 10, the max is 5, so at
                    // scale 4.8 a factor of 1.1 (giving 5.28) is ignored. Zooming out is not
                    // limited here; the wrap on release enlarges the image back.
                    if (getCurrentScale() * factor <= maxScale) {
                        postScale(factor, detector.getFocusX(), detector.getFocusY());
                    }
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports the previous position minus the current one, so the sign
                // is flipped to move the image with the finger.
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        mCropBoundsChangeListener = listener;
    }

    /**
     * Width to height of the crop; 0 takes the ratio of the image.
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        // A ratio of 0 is resolved from the bitmap, so 4000x3000 gives 1.333. Without a bitmap it
        // stays 0 until onImageLaidOut resolves it, and the listener below is not told about a 0.
        if (getViewBitmap() != null && mTargetAspectRatio == 0) {
            mTargetAspectRatio = getViewBitmap().getWidth() / (float) getViewBitmap().getHeight();
        }
        if (mCropBoundsChangeListener != null && mTargetAspectRatio > 0) {
            mCropBoundsChangeListener.onCropAspectRatioChanged(mTargetAspectRatio);
        }
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        mMaxScaleMultiplier = maxScaleMultiplier;
    }

    /**
     * The image snaps back at once, so the duration is kept only for the callers that set it.
     */
    public void setImageToWrapCropBoundsAnimDuration(int duration) {
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
    }

    public void cancelAllAnimations() {
    }

    public RectF getCropRect() {
        // Returns the view's own rectangle, so changing the result changes the crop. null stands
        // for "not set yet".
        return mCropRect.isEmpty() ? null : mCropRect;
    }

    void setCropRect(RectF cropRect) {
        // Copies the values in. The image is re-wrapped only once a bitmap exists, because the
        // wrap needs bitmap sizes.
        mCropRect.set(cropRect);
        if (getViewBitmap() != null) {
            setImageToWrapCropBounds();
        }
    }

    @Override
    protected void onImageLaidOut() {
        Bitmap bitmap = getViewBitmap();
        if (bitmap == null) {
            return;
        }
        if (mTargetAspectRatio == 0) {
            setTargetAspectRatio(0);
        }
        // With no rectangle from the overlay yet, the whole view is used so that the scale below
        // has a size to cover.
        if (mCropRect.isEmpty()) {
            mCropRect.set(0, 0, getWidth(), getHeight());
        }
        // The matrix is rebuilt from scratch, so earlier pans, zooms and turns are lost. For
        // example, a 1000x800 rectangle and a 4000x3000 bitmap give scale 0.2667, an image of
        // 1066.7x800, and a shift of (-33.3, 0) that centres it.
        float scale = getMinScale();
        mCurrentImageMatrix.reset();
        mCurrentImageMatrix.postScale(scale, scale);
        mCurrentImageMatrix.postTranslate(mCropRect.centerX() - bitmap.getWidth() * scale / 2,
                mCropRect.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(mCurrentImageMatrix);
        if (mTransformImageListener != null) {
            mTransformImageListener.onScale(getCurrentScale());
        }
    }

    private float getMinScale() {
        Bitmap bitmap = getViewBitmap();
        if (bitmap == null || mCropRect.isEmpty()) {
            return 1f;
        }
        // Taking the larger ratio makes both sides cover the rectangle (cover, not fit), so no
        // empty area shows inside the crop.
        return Math.max(mCropRect.width() / bitmap.getWidth(), mCropRect.height() / bitmap.getHeight());
    }

    /**
     * Rotates the image about the centre of the crop rectangle.
     */
    public void postRotate(float deltaAngle) {
        postRotate(deltaAngle, mCropRect.centerX(), mCropRect.centerY());
    }

    /**
     * Scales the image about the crop centre to the given absolute scale.
     */
    public void zoomInImage(float scale) {
        float current = getCurrentScale();
        if (current > 0 && scale > 0) {
            // postScale is relative, so the absolute target is turned into a factor: at current
            // scale 2, a target of 3 posts 1.5.
            postScale(scale / current, mCropRect.centerX(), mCropRect.centerY());
        }
    }

    /**
     * Moves and, if needed, enlarges the image until it covers the crop rectangle.
     */
    public void setImageToWrapCropBounds() {
        Bitmap bitmap = getViewBitmap();
        if (bitmap == null || mCropRect.isEmpty() || isImageWrapCropBounds(bitmap)) {
            return;
        }
        // Mapping the bitmap centre through the matrix and moving it onto the crop centre keeps
        // any rotation. For an image that is already large enough, this shift alone often restores
        // cover.
        float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        mCurrentImageMatrix.mapPoints(center);
        postTranslate(mCropRect.centerX() - center[0], mCropRect.centerY() - center[1]);
        // Every step scales about the crop centre, so the centring above is kept, and the loop
        // stops as soon as cover is reached.
        for (int i = 0; i < MAX_WRAP_STEPS && !isImageWrapCropBounds(bitmap); i++) {
            postScale(1.02f, mCropRect.centerX(), mCropRect.centerY());
        }
    }

    private boolean isImageWrapCropBounds(Bitmap bitmap) {
        // A matrix that cannot be inverted counts as not covering, which makes the wrap loop keep
        // enlarging.
        if (!mCurrentImageMatrix.invert(mTempMatrix)) {
            return false;
        }
        // The crop corners are mapped into bitmap pixels, so the test also holds for a rotated
        // image. The 0.5 pixel tolerance absorbs float error at an exact fit.
        float[] corners = {mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.top,
                mCropRect.right, mCropRect.bottom, mCropRect.left, mCropRect.bottom};
        mTempMatrix.mapPoints(corners);
        for (int i = 0; i < corners.length; i += 2) {
            if (corners[i] < -0.5f || corners[i] > bitmap.getWidth() + 0.5f
                    || corners[i + 1] < -0.5f || corners[i + 1] > bitmap.getHeight() + 0.5f) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getViewBitmap() == null) {
            return false;
        }
        // atan2 gives the angle in degrees of the line from pointer 0 to pointer 1. The angle
        // change is applied only on ACTION_MOVE after an angle was recorded, with the midpoint as
        // the pivot.
        if (event.getPointerCount() > 1 && mRotateEnabled) {
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (!Float.isNaN(mPreviousAngle) && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                postRotate(angle - mPreviousAngle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
            }
            mPreviousAngle = angle;
        } else {
            // Resetting when fewer fingers remain stops the next two-finger touch from turning by
            // the jump between two unrelated angles.
            mPreviousAngle = Float.NaN;
        }
        // The scale detector sees every event. Panning runs only with one pointer and no pinch in
        // progress, so a pinch does not also pan.
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
            mGestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // Snapping back on release is what keeps the crop rectangle filled after any gesture.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPreviousAngle = Float.NaN;
            setImageToWrapCropBounds();
        }
        return true;
    }

    /**
     * Renders the part of the transformed image inside the crop rectangle, at the image's own
     * resolution within the max result size, and writes it to the output Uri off the main thread.
     */
    public void cropAndSaveImage(@NonNull Bitmap.CompressFormat format, int quality, @NonNull BitmapCropCallback callback) {
        final Bitmap bitmap = getViewBitmap();
        // A main-looper Handler makes the success and failure callbacks run on the UI thread even
        // though the work runs on a worker.
        final Handler handler = new Handler(Looper.getMainLooper());
        // This failure is reported at once, on the calling thread, not through the handler.
        if (bitmap == null || mCropRect.isEmpty() || mImageOutputUri == null) {
            callback.onCropFailure(new IllegalStateException("Nothing to crop"));
            return;
        }
        // The copies keep gestures made during the save from changing what the worker renders.
        final RectF cropRect = new RectF(mCropRect);
        final Matrix imageMatrix = new Matrix(mCurrentImageMatrix);
        // The output size is in image pixels. A 1000x800 rectangle at scale 0.25 gives 4000x3200.
        float toImage = 1f / getCurrentScale();
        int width = Math.round(cropRect.width() * toImage);
        int height = Math.round(cropRect.height() * toImage);
        float limit = 1f;
        // limit starts at 1, so the output is never upscaled. With max 2000x2000, width gives 0.5
        // and height 0.625, the smaller one wins, and the output is 2000x1600.
        if (mMaxResultImageSizeX > 0 && width > mMaxResultImageSizeX) {
            limit = Math.min(limit, mMaxResultImageSizeX / (float) width);
        }
        if (mMaxResultImageSizeY > 0 && height > mMaxResultImageSizeY) {
            limit = Math.min(limit, mMaxResultImageSizeY / (float) height);
        }
        // At least 1 pixel per side, because Bitmap.createBitmap rejects a size of zero.
        final int outWidth = Math.max(1, Math.round(width * limit));
        final int outHeight = Math.max(1, Math.round(height * limit));
        // The crop's top-left corner is mapped back into bitmap pixels and rounded to give the
        // reported offset.
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        float[] offset = {cropRect.left, cropRect.top};
        inverse.mapPoints(offset);
        final int offsetX = Math.round(offset[0]);
        final int offsetY = Math.round(offset[1]);
        new Thread(() -> {
            try {
                Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // Canvas operations apply in reverse order to drawn points: a view point p lands
                // at (p - crop top-left) * (output size / crop size). The image matrix first
                // places the bitmap in view pixels, and the filter flag smooths the resampling.
                canvas.scale(outWidth / cropRect.width(), outHeight / cropRect.height());
                canvas.translate(-cropRect.left, -cropRect.top);
                canvas.drawBitmap(bitmap, imageMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                // try-with-resources closes the stream on every path. A null stream or a failed
                // compress throws into the catch, so the caller always gets exactly one callback.
                try (OutputStream out = getContext().getContentResolver().openOutputStream(mImageOutputUri)) {
                    if (out == null || !result.compress(format, quality, out)) {
                        throw new IllegalStateException("Cannot write " + mImageOutputUri);
                    }
                }
                result.recycle();
                handler.post(() -> callback.onBitmapCropped(mImageOutputUri, offsetX, offsetY, outWidth, outHeight));
            } catch (Exception e) {
                handler.post(() -> callback.onCropFailure(e));
            }
        }).start();
    }

    /**
     * Told the resolved ratio, which is always positive, whenever setTargetAspectRatio sets one.
     */
    interface CropBoundsChangeListener {
        void onCropAspectRatioChanged(float cropRatio);
    }
}
