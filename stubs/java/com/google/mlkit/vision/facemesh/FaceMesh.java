// Stand-in for com.google.mlkit:face-mesh-detection (FaceMesh): a found face's box in image pixels.
package com.google.mlkit.vision.facemesh;

import android.graphics.Rect;

public class FaceMesh {
    private final Rect mBoundingBox;

    FaceMesh(Rect boundingBox) {
        mBoundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return mBoundingBox;
    }
}
