// Stand-in for com.google.mlkit:face-detection (Face): a detected face's box in image pixels.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
    private final Rect mBoundingBox;

    Face(Rect boundingBox) {
        mBoundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return mBoundingBox;
    }
}
