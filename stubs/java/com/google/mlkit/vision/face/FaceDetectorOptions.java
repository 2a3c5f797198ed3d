// Stand-in for com.google.mlkit:face-detection (FaceDetectorOptions).
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    private FaceDetectorOptions() {
    }

    /** The modes choose which face details the model adds; the stand-in finds boxes only. */
    public static class Builder {

        public Builder setLandmarkMode(int landmarkMode) {
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            return this;
        }

        public Builder setPerformanceMode(int performanceMode) {
            return this;
        }

        /**
         * The setters keep nothing, so every built options object is alike, whereas ML Kit's
         * options carry the modes that were set.
         */
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
