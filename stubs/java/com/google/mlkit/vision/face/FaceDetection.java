// Stand-in for com.google.mlkit:face-detection (FaceDetection).
package com.google.mlkit.vision.face;

public class FaceDetection {

    private FaceDetection() {
    }

    /**
     * The options are ignored.
     */
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
