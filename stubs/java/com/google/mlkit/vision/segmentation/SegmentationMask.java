// Stand-in for com.google.mlkit:segmentation-selfie (SegmentationMask): the foreground confidence of
// each pixel, one float a pixel row by row.
package com.google.mlkit.vision.segmentation;

import java.nio.ByteBuffer;

public class SegmentationMask {
    private final ByteBuffer mBuffer;
    private final int mWidth;
    private final int mHeight;

    SegmentationMask(ByteBuffer buffer, int width, int height) {
        mBuffer = buffer;
        mWidth = width;
        mHeight = height;
    }

    public ByteBuffer getBuffer() {
        return mBuffer;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
