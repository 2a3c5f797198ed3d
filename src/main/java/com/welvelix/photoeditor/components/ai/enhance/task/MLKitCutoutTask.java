/*
 * Segments the person in one bitmap with the ML Kit selfie segmenter and hands either the mask or
 * an exception to a listener. The constructor prepares the segmenter and input image through
 * init(), so the listener can be given there or later through setListener. run() starts
 * segmentation and closes the segmenter once the task finishes. If either object is missing, run()
 * reports a failure straight away instead.
 */
package com.welvelix.photoeditor.components.ai.enhance.task;

import android.graphics.Bitmap;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

public class MLKitCutoutTask implements Runnable {

    private final Bitmap mCutoutBitmap;
    private Segmenter segmenter;
    private InputImage image;
    private OnMLKitCutoutTaskListener listener;

    public MLKitCutoutTask(Bitmap cutoutBitmap, OnMLKitCutoutTaskListener listener) {
        this.mCutoutBitmap = cutoutBitmap;
        this.listener = listener;
        init();
    }

    private void init() {
        // Single-image mode handles each input on its own, not as a frame of a stream; rotation 0
        // treats the bitmap as upright.
        SelfieSegmenterOptions options =
                new SelfieSegmenterOptions.Builder()
                        .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
                        .build();
        segmenter = Segmentation.getClient(options);
        image = InputImage.fromBitmap(mCutoutBitmap, 0);
    }

    @Override
    public void run() {
        if (segmenter != null && image != null) {
            segmenter.process(image)
                    .addOnSuccessListener(mask -> {
                        if (listener != null) {
                            listener.onMLKitCutoutTaskSuccess(mask);
                        }
                    })
                    .addOnFailureListener(e -> {
                        if (listener != null) {
                            listener.onMLKitCutoutTaskFailure(e);
                        }
                    })
                    .addOnCompleteListener(t -> segmenter.close());
        } else {
            if (listener != null) {
                listener.onMLKitCutoutTaskFailure(new Exception("Could not cutout"));
            }
        }
    }

    public void setListener(OnMLKitCutoutTaskListener listener) {
        this.listener = listener;
    }

    public interface OnMLKitCutoutTaskListener {
        void onMLKitCutoutTaskSuccess(SegmentationMask mask);

        void onMLKitCutoutTaskFailure(Exception e);
    }
}
