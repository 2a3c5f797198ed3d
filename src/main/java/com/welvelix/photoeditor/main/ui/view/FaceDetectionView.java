/*
 * Face rectangles are kept in the photo's pixel coordinates. onDraw maps them forward through the
 * image matrix to draw frames, and onTouchEvent maps taps back through its inverse, both
 * accounting for padding. The expected order is setBitmap, then setRectList; taps then pick the
 * face that setResultBitmap and removeBitmap act on. Processed crops are cached per face index,
 * and every change rebuilds the result by copying the photo and drawing each cached crop into its
 * rectangle. Showing the original only swaps the displayed bitmap and hides the frames, and it
 * leaves the cache alone.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a photo with a frame around each detected face. Tapping a face selects it and hands its
 * crop to the listener; a processed crop can then be put back over that face. The result keeps
 * every face's processed crop, and the original can be shown instead while comparing.
 */
public class FaceDetectionView extends AppCompatImageView {

    public interface OnFaceSelectedListener {
        /**
         * The crop is cut from the original photo and can be null when the face rectangle lies
         * outside it.
         */
        void onFaceSelected(Bitmap cropBitmap, int selectedIndex);
    }

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RectF> mRectList = new ArrayList<>();
    /**
     * Keyed by the face's position in mRectList. setRectList does not clear it, so after a new
     * list the old crops stay under their old positions.
     */
    private final SparseArray<Bitmap> mResultCache = new SparseArray<>();
    private final RectF mTempRect = new RectF();
    private OnFaceSelectedListener mListener;
    /**
     * The original photo is never drawn on; crops and each composition read from it.
     */
    private Bitmap mSrcBitmap;
    /**
     * Holds the same object as mSrcBitmap while no crop is cached, otherwise a new composed copy.
     */
    private Bitmap mResultBitmap;
    /**
     * setRectList resets this to 0, so the first face counts as selected before any tap.
     */
    private int mSelectedIndex;
    private boolean mShowOriginal;

    public FaceDetectionView(Context context) {
        this(context, null);
    }

    public FaceDetectionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceDetectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void setListener(OnFaceSelectedListener listener) {
        mListener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        mSrcBitmap = bitmap;
        mResultBitmap = bitmap;
        // A new photo invalidates all cached crops, and the result starts out as the photo itself.
        mResultCache.clear();
        setImageBitmap(bitmap);
    }

    /**
     * Face frames in the photo's own pixels.
     */
    public void setRectList(List<RectF> rectList) {
        mRectList.clear();
        mRectList.addAll(rectList);
        mSelectedIndex = 0;
        invalidate();
    }

    public void clearRectList() {
        mRectList.clear();
        invalidate();
    }

    /**
     * The given face cut from the original photo, or null when there is no such face.
     */
    public Bitmap cropBitmap(int index) {
        if (mSrcBitmap == null || index < 0 || index >= mRectList.size()) {
            return null;
        }
        RectF rect = mRectList.get(index);
        // The rectangle is truncated to whole pixels and clamped to the photo. For example (-10,
        // 5, 120, 80) on a 100×100 photo gives x 0..100 and y 5..80, which is a 100×75 crop.
        int left = Math.max(0, (int) rect.left);
        int top = Math.max(0, (int) rect.top);
        int right = Math.min(mSrcBitmap.getWidth(), (int) rect.right);
        int bottom = Math.min(mSrcBitmap.getHeight(), (int) rect.bottom);
        // An empty area after clamping returns null, since createBitmap rejects a zero width or
        // height.
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(mSrcBitmap, left, top, right - left, bottom - top);
    }

    /**
     * Puts the processed crop of the selected face over it and keeps it for that face.
     */
    public void setResultBitmap(Bitmap faceBitmap) {
        if (faceBitmap == null || mSrcBitmap == null) {
            return;
        }
        // Replaces any earlier crop stored for the same face.
        mResultCache.put(mSelectedIndex, faceBitmap);
        recompose();
    }

    /**
     * Drops the processed crop of the selected face, which shows its original again.
     */
    public void removeBitmap() {
        mResultCache.remove(mSelectedIndex);
        recompose();
    }

    public int getCacheBitmapSize() {
        return mResultCache.size();
    }

    public Bitmap getResultBitmap() {
        return mResultBitmap;
    }

    /**
     * True shows the original photo, false the result.
     */
    public void setStatus(boolean showOriginal) {
        mShowOriginal = showOriginal;
        // Only swaps the displayed bitmap; onDraw also stops drawing frames while the original is
        // shown.
        setImageBitmap(showOriginal ? mSrcBitmap : mResultBitmap);
    }

    private void recompose() {
        if (mResultCache.size() == 0) {
            mResultBitmap = mSrcBitmap;
        } else {
            // A mutable copy leaves the original untouched, and each recomposition allocates a new
            // bitmap.
            Bitmap composed = mSrcBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(composed);
            for (int i = 0; i < mResultCache.size(); i++) {
                int index = mResultCache.keyAt(i);
                // Cached crops whose position no longer exists in the current list are skipped.
                if (index < mRectList.size()) {
                    RectF rect = mRectList.get(index);
                    // A null source rectangle scales the whole crop into the face rectangle, so a
                    // crop of a different size is stretched to fit.
                    canvas.drawBitmap(mResultCache.valueAt(i), null, rect, null);
                }
            }
            mResultBitmap = composed;
        }
        // While comparing, the original stays on screen; the new result appears once
        // setStatus(false) is called.
        if (!mShowOriginal) {
            setImageBitmap(mResultBitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without faces the view falls back to ordinary ImageView touch handling.
        if (mRectList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Down and move events are consumed so that the up event still arrives; a face is only
        // selected on up.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one with zero scale, cannot map a tap back
        // into photo pixels.
        if (!getImageMatrix().invert(inverse)) {
            return true;
        }
        // Padding is removed first because the image matrix maps within the content area; the
        // point is then mapped into photo pixels.
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(point);
        // Where rectangles overlap, the first one in the list that contains the point wins.
        for (int i = 0; i < mRectList.size(); i++) {
            if (mRectList.get(i).contains(point[0], point[1])) {
                mSelectedIndex = i;
                invalidate();
                if (mListener != null) {
                    mListener.onFaceSelected(cropBitmap(i), i);
                }
                break;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowOriginal) {
            return;
        }
        for (int i = 0; i < mRectList.size(); i++) {
            // Each frame is mapped into view coordinates and then shifted by the padding,
            // mirroring the tap mapping.
            getImageMatrix().mapRect(mTempRect, mRectList.get(i));
            mTempRect.offset(getPaddingLeft(), getPaddingTop());
            mFramePaint.setColor(i == mSelectedIndex ? 0xFF4F7CFF : 0xCCFFFFFF);
            canvas.drawRect(mTempRect, mFramePaint);
        }
    }
}
