/*
 * Runs face detection on one bitmap and passes each face's bounding box, as a RectF, to a
 * listener. run() builds a fast detector client with classification enabled and no landmarks, then
 * stores it in detector so that scanImage sends the image through that client. The detector given
 * to the constructor is replaced on every run. The client is closed once the task finishes.
 */
package com.welvelix.photoeditor.components.ai.enhance.task;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectorTask implements Runnable {

    private final Bitmap mFaceDetectionBitmap;
    private FaceDetector detector;
    private FaceDetectorTask.OnFaceDetectorListener listener;

    public FaceDetectorTask(FaceDetector detector, Bitmap faceDetectionBitmap) {
        this.detector = detector;
        this.mFaceDetectionBitmap = faceDetectionBitmap;
    }

    private Task<List<Face>> scanImage(InputImage image) {
        return detector.process(image);
    }

    @Override
    public void run() {
        FaceDetector client = FaceDetection.getClient(new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .build());
        detector = client;

        // Rotation 0 treats the bitmap as upright, so the boxes come back in the bitmap's own
        // pixel coordinates.
        Task<List<Face>> task = scanImage(InputImage.fromBitmap(mFaceDetectionBitmap, 0));

        // The list is filled inside the success callback, so it is complete only when the listener
        // gets it; an image with no faces gives an empty list.
        List<RectF> rectFList = new ArrayList<>();
        task.addOnSuccessListener(faces -> {
            for (Face face : faces) {
                RectF rect = new RectF(face.getBoundingBox());
                rectFList.add(rect);
            }
            if (listener != null) {
                listener.onFaceDetectorSuccess(rectFList);
            }
        });
        // Closing on completion rather than on success releases the client when detection fails as
        // well.
        task.addOnCompleteListener(t -> client.close());
    }

    public void setListener(FaceDetectorTask.OnFaceDetectorListener listener) {
        this.listener = listener;
    }

    public interface OnFaceDetectorListener {
        void onFaceDetectorSuccess(List<RectF> rectFList);
    }
}
