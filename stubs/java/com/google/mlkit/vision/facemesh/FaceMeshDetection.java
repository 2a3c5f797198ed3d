// Stand-in for com.google.mlkit:face-mesh-detection (FaceMeshDetection).
package com.google.mlkit.vision.facemesh;

public class FaceMeshDetection {

    private FaceMeshDetection() {
    }

    /**
     * The options are ignored.
     */
    public static FaceMeshDetector getClient(FaceMeshDetectorOptions options) {
        return new FaceMeshDetector();
    }
}
