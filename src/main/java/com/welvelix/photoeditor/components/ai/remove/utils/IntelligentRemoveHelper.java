/*
 * Runs tap-based interactive segmentation with MediaPipe's InteractiveSegmenter on an input bitmap
 * and passes the outcome to a listener. The caller sets the input bitmap and the listener, then
 * calls startImageSegment with a touch point in that bitmap's pixel coordinates. Each such call
 * closes any existing segmenter and runs setup again before segmenting. A result arrives as the
 * category mask bytes plus the source image size wrapped in a ResultBundle, and an error arrives
 * as the exception message.
 */
package com.welvelix.photoeditor.components.ai.remove.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.ByteBufferExtractor;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedKeypoint;
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult;
import com.google.mediapipe.tasks.vision.interactivesegmenter.InteractiveSegmenter;

import java.nio.ByteBuffer;

public class IntelligentRemoveHelper {

    private final Context mContext;
    private InteractiveSegmenter mInteractiveSegmenter;
    private Bitmap mInputBitmap;
    private IntelligentRemoveListener mListener;

    public IntelligentRemoveHelper(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        setupImageSegment();
    }

    /**
     * The category mask is read with Optional.get, which throws if the result carries no category
     * mask. The flat byte buffer is paired with the input image's width and height so the receiver
     * can interpret it.
     */
    private void returnIntelligentRemoveResults(ImageSegmenterResult result, MPImage image) {
        MPImage mask = result.categoryMask().get();
        ByteBuffer byteBuffer = ByteBufferExtractor.extract(mask);
        ResultBundle resultBundle = new ResultBundle(byteBuffer, image.getWidth(), image.getHeight());
        if (mListener != null) {
            mListener.onSuccess(resultBundle);
        }
    }

    private void returnIntelligentRemoveError(RuntimeException e) {
        if (mListener != null) {
            mListener.onError(e.getMessage());
        }
    }

    /**
     * 开始智能扣图
     *
     * @param x 触摸点X坐标
     * @param y 触摸点Y坐标
     */
    public void startImageSegment(float x, float y) {
        // Closing before setup means each tap works with a freshly set up segmenter and the
        // previous one is released first.
        clear();
        setupImageSegment();
        // Without an input bitmap the tap is ignored and no listener callback fires.
        if (mInputBitmap == null) {
            return;
        }
        // The tap is normalized to 0..1 by the bitmap size; for example, x 540 on a
        // 1080-pixel-wide bitmap becomes 0.5.
        InteractiveSegmenter.RegionOfInterest regionOfInterest =
                InteractiveSegmenter.RegionOfInterest.create(
                        NormalizedKeypoint.create(
                                x / mInputBitmap.getWidth(),
                                y / mInputBitmap.getHeight()));
        MPImage mpImage = new BitmapImageBuilder(mInputBitmap).build();
        // When no segmenter exists, nothing is submitted and the listener hears nothing.
        if (mInteractiveSegmenter != null) {
            mInteractiveSegmenter.segmentWithResultListener(mpImage, regionOfInterest);
        }
    }

    private void setupImageSegment() {
    }

    private void clear() {
        if (mInteractiveSegmenter != null) {
            mInteractiveSegmenter.close();
            mInteractiveSegmenter = null;
        }
    }

    public boolean isInputImageAssigned() {
        // A recycled bitmap counts as unassigned, so callers can use this to decide whether to set
        // a new input before segmenting.
        return mInputBitmap != null && !mInputBitmap.isRecycled();
    }

    public void setInputBitmap(Bitmap input) {
        this.mInputBitmap = input;
    }

    public void setListener(IntelligentRemoveListener listener) {
        this.mListener = listener;
    }

    public interface IntelligentRemoveListener {

        void onError(String error);

        void onSuccess(ResultBundle resultBundle);
    }

}
