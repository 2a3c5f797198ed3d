// Stand-in for com.google.mlkit:segmentation-selfie (Segmentation).
package com.google.mlkit.vision.segmentation;

import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

public class Segmentation {

    private Segmentation() {
    }

    /**
     * The options are ignored.
     */
    public static Segmenter getClient(SelfieSegmenterOptions options) {
        return new Segmenter();
    }
}
