package com.welvelix.photoeditor.main.utils;

import java.nio.ByteBuffer;

/**
 * A segmentation result: one byte per mask pixel, row by row, with the mask's size.
 */
public class BlurResultBundle {
    private final ByteBuffer mByteBuffer;
    private final int mWidth;
    private final int mHeight;

    public BlurResultBundle(ByteBuffer byteBuffer, int width, int height) {
        mByteBuffer = byteBuffer;
        mWidth = width;
        mHeight = height;
    }

    public ByteBuffer getByteBuffer() {
        return mByteBuffer;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
