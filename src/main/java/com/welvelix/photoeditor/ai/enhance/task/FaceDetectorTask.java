/*
 * Runs ML Kit face detection on one bitmap and reports each face's bounding box as a RectF through
 * a listener. run() builds a fast detector with landmarks and classification turned off, stores it
 * in the detector field and starts an asynchronous Task. The success or failure callback reads
 * whatever listener is set when it fires. close() releases the stored detector once results are no
 * longer needed.
 */
package com.welvelix.photoeditor.ai.enhance.task;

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

/**
 * 脸部识别
 */
public class FaceDetectorTask implements Runnable {
    private final Bitmap mFaceDetectionBitmap;
    /**
     * run() overwrites this with a newly built client, so a detector given to the two-argument
     * constructor is what close() releases only if run() is never called.
     */
    private FaceDetector detector;
    private OnFaceDetectorListener listener;


    public FaceDetectorTask(Bitmap bitmap) {
        this(null, bitmap);
    }

    public FaceDetectorTask(FaceDetector faceDetector, Bitmap bitmap) {
        detector = faceDetector;
        mFaceDetectionBitmap = bitmap;
    }

    private Task<List<Face>> scanImage(InputImage image) {
        return detector.process(image);
    }



    @Override
    public void run() {
        //脸部
        FaceDetectorOptions options =
                new FaceDetectorOptions.Builder()
                        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                        .build();
        detector = FaceDetection.getClient(options);
        // Rotation 0 means the bitmap is analysed as stored, so the boxes are in the bitmap's own
        // pixel coordinates.
        Task<List<Face>> task = scanImage(InputImage.fromBitmap(mFaceDetectionBitmap, 0));
        task.addOnSuccessListener(faces -> {
            // An image with no faces still reaches onFaceDetectorSuccess, with an empty list.
            List<RectF> rectFS = new ArrayList<>();
            for (Face face : faces) {
                rectFS.add(new RectF(face.getBoundingBox()));
            }

            if (listener != null) {
                listener.onFaceDetectorSuccess(rectFS);
            }
        });
        task.addOnFailureListener(e -> {
            if (listener != null) {
                // The exception message may be null, and it is passed on unchanged.
                listener.onFaceDetectorFailed(e.getMessage());
            }
        });


    }

    public void close() {
        if (detector != null) {
            detector.close();
            detector = null;
        }
    }

    public interface OnFaceDetectorListener {
        void onFaceDetectorSuccess(List<RectF> faceRectFS);

        default void onFaceDetectorFailed(String error) {
        }
    }

    public void setListener(OnFaceDetectorListener lis) {
        listener = lis;
    }
}
