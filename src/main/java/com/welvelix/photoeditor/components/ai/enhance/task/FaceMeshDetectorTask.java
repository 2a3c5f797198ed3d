/*
 * Runs one ML Kit face-mesh scan over a bitmap and hands the detected meshes to a listener. The
 * constructor builds the detector client. run wraps the bitmap as an InputImage and starts the
 * asynchronous process call, and the Task callbacks deliver the results and then close the
 * detector.
 */
package com.welvelix.photoeditor.components.ai.enhance.task;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.facemesh.FaceMesh;
import com.google.mlkit.vision.facemesh.FaceMeshDetection;
import com.google.mlkit.vision.facemesh.FaceMeshDetector;
import com.google.mlkit.vision.facemesh.FaceMeshDetectorOptions;

import java.util.List;

public class FaceMeshDetectorTask implements Runnable {
    private FaceMeshDetector faceDetector;

    public interface OnFaceMeshDetectorTaskListener {
        void onFaceMeshDetectorTaskSuccess(List<FaceMesh> faceMeshes);
    }

    private final Bitmap mFaceDetectionBitmap;
    private OnFaceMeshDetectorTaskListener listener;

    public FaceMeshDetectorTask(Bitmap bitmap, OnFaceMeshDetectorTaskListener listener) {
        this.mFaceDetectionBitmap = bitmap;
        this.listener = listener;
        // The detector is created here, before run, so run only needs the bitmap. Because run
        // closes the detector when the scan completes, each instance serves a single scan.
        init();
    }

    private void init() {
        FaceMeshDetectorOptions.Builder builder = new FaceMeshDetectorOptions.Builder();
        builder.setUseCase(1);
        FaceMeshDetectorOptions realTimeOption = builder
                .build();
        faceDetector = FaceMeshDetection.getClient(realTimeOption);
    }

    @Override
    public void run() {
        // Rotation 0 treats the bitmap as upright. Listeners added without an executor run on the
        // main thread. A failed scan reaches no listener method, only the close.
        scanImage(InputImage.fromBitmap(mFaceDetectionBitmap, 0))
                .addOnSuccessListener(faces -> {
                    if (listener != null) {
                        listener.onFaceMeshDetectorTaskSuccess(faces);
                    }
                })
                .addOnCompleteListener(task -> faceDetector.close());
    }


    private Task<List<FaceMesh>> scanImage(InputImage inputImage) {
        return faceDetector.process(inputImage);
    }

    public void setListener(OnFaceMeshDetectorTaskListener listener) {
        this.listener = listener;
    }
}
