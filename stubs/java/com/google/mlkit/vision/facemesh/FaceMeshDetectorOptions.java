// Stand-in for com.google.mlkit:face-mesh-detection (FaceMeshDetectorOptions).
package com.google.mlkit.vision.facemesh;

public class FaceMeshDetectorOptions {
    public static final int BOUNDING_BOX_ONLY = 0;
    public static final int FACE_MESH = 1;

    private FaceMeshDetectorOptions() {
    }

    /** The use case chooses whether the model adds mesh points; the stand-in finds boxes only. */
    public static class Builder {

        public Builder setUseCase(int useCase) {
            return this;
        }

        public FaceMeshDetectorOptions build() {
            return new FaceMeshDetectorOptions();
        }
    }
}
