/*
 * Displays a bitmap through one Matrix, mCurrentImageMatrix, which every post method changes in
 * place and then reapplies with setImageMatrix. setImageUri decodes the image on a new thread. It
 * shrinks the image by powers of two until its longer side fits getMaxBitmapSize, then posts
 * either the bitmap or the failure to the main looper. Setting a non-null bitmap calls
 * onImageLaidOut and then the listener's onLoadComplete. Scale and rotation changes report the new
 * value read back from the matrix; translation and warping report nothing.
 */
package com.welvelix.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

/**
 * An image view drawn through a matrix that can be rotated, scaled, moved and warped. It loads its
 * image from a Uri off the main thread and reports the load and every rotation and scale.
 */
public class TransformImageView extends AppCompatImageView {

    protected final Matrix mCurrentImageMatrix = new Matrix();
    /**
     * Scratch buffer shared by getCurrentScale and getCurrentAngle; each fills it with getValues
     * just before reading it.
     */
    private final float[] mMatrixValues = new float[9];
    protected TransformImageListener mTransformImageListener;
    protected Uri mImageOutputUri;
    /**
     * Zero or negative means unset; getMaxBitmapSize then fills it in on first use.
     */
    private int mMaxBitmapSize;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The image matrix only takes effect in MATRIX scale type; under any other scale type the
        // view would ignore every post call.
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        mTransformImageListener = listener;
    }

    /**
     * The largest side the loaded bitmap may have; 0 means twice the screen's longer side.
     */
    public void setMaxBitmapSize(int maxBitmapSize) {
        mMaxBitmapSize = maxBitmapSize;
    }

    protected int getMaxBitmapSize() {
        // The default is computed once and cached in the field. For example, a 1080 x 2400 screen
        // gives 4800, and later calls return 4800 even if the display metrics change.
        if (mMaxBitmapSize <= 0) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            mMaxBitmapSize = Math.max(width, height) * 2;
        }
        return mMaxBitmapSize;
    }

    /**
     * Loads the image from inputUri; the crop is later written to outputUri.
     */
    public void setImageUri(@NonNull Uri inputUri, Uri outputUri) throws Exception {
        // Stored before decoding starts; nothing here reads it.
        mImageOutputUri = outputUri;
        // The worker thread gets the application context rather than the view's own context.
        final Context context = getContext().getApplicationContext();
        // Read on the calling thread because it may read resources and write the field.
        final int maxSize = getMaxBitmapSize();
        // Both outcomes are posted to the main looper because setImageBitmap and the listener
        // touch the view.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Bitmap bitmap = decode(context, inputUri, maxSize);
                handler.post(() -> setImageBitmap(bitmap));
            } catch (Exception e) {
                // The listener is read when the post runs, so a listener set after the load
                // started still hears of the failure.
                handler.post(() -> {
                    if (mTransformImageListener != null) {
                        mTransformImageListener.onLoadFailure(e);
                    }
                });
            }
        }).start();
    }

    private static Bitmap decode(Context context, Uri uri, int maxSize) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        // Doubles the sample size while the longer side divided by it (integer division) still
        // exceeds maxSize. Example: a 6000 px side with maxSize 2000 gives 6000, then 3000, then
        // 1500, so sampleSize ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        // The stream is opened again because the first one was read and closed by the bounds pass.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null for data it cannot read, and this turns that into an exception
        // so setImageUri reports it through onLoadFailure.
        if (bitmap == null) {
            throw new IllegalArgumentException("Cannot decode " + uri);
        }
        return bitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // A null bitmap clears the view without calling onImageLaidOut or the listener.
        if (bitmap != null) {
            onImageLaidOut();
            if (mTransformImageListener != null) {
                mTransformImageListener.onLoadComplete();
            }
        }
    }

    protected Bitmap getViewBitmap() {
        // Null when no image is set or the drawable is not a BitmapDrawable.
        return getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                ? ((android.graphics.drawable.BitmapDrawable) getDrawable()).getBitmap() : null;
    }

    /**
     * Called when an image was set; subclasses fit it into the view.
     */
    protected void onImageLaidOut() {
        setImageMatrix(mCurrentImageMatrix);
    }

    public float getCurrentScale() {
        // Scale is the length of the matrix's first column, so it survives rotation. A 2x scale
        // rotated by 90 degrees has MSCALE_X 0 and MSKEW_Y 2, which gives sqrt(0 + 4) = 2.
        mCurrentImageMatrix.getValues(mMatrixValues);
        return (float) Math.sqrt(mMatrixValues[Matrix.MSCALE_X] * mMatrixValues[Matrix.MSCALE_X]
                + mMatrixValues[Matrix.MSKEW_Y] * mMatrixValues[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        // For a rotation by t, MSKEW_X is -sin t and MSCALE_X is cos t, so the atan2 gives -t and
        // the minus sign restores t. Example: at 90 degrees, atan2(-1, 0) is -90, reported as 90.
        // Results fall in (-180, 180].
        return (float) -(Math.atan2(mMatrixValues[Matrix.MSKEW_X], mMatrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            mCurrentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(mCurrentImageMatrix);
        }
    }

    public void postScale(float deltaScale, float px, float py) {
        // deltaScale is a factor, not an offset. 1 leaves the size as it is but still notifies,
        // and 0 is skipped because it would collapse the matrix.
        if (deltaScale != 0) {
            // Post-concatenated, so the pivot is in view coordinates and the scale applies on top
            // of earlier transforms.
            mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.onScale(getCurrentScale());
            }
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            mCurrentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.onRotate(getCurrentAngle());
            }
        }
    }

    /**
     * Warps the image so that the points src land on dst, as a perspective correction.
     */
    public void postPolyToPoly(float[] src, float[] dst) {
        Matrix warp = new Matrix();
        // The point count is half the shorter array's length, since each point is an x, y pair; 8
        // floats on each side give 4 points, a full perspective warp. When setPolyToPoly returns
        // false, the matrix is left unchanged.
        if (warp.setPolyToPoly(src, 0, dst, 0, Math.min(src.length, dst.length) / 2)) {
            mCurrentImageMatrix.postConcat(warp);
            setImageMatrix(mCurrentImageMatrix);
        }
    }

    /**
     * Load outcomes arrive through setImageBitmap and the main-looper post in setImageUri;
     * onRotate and onScale fire synchronously inside postRotate and postScale.
     */
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }
}
