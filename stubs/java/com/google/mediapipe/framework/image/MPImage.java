// Stand-in for com.google.mediapipe:tasks-vision (MPImage): an image held as a bitmap (the input)
// or as one byte per pixel (a category mask).
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class MPImage {
    final Bitmap bitmap;
    final ByteBuffer buffer;
    private final int mWidth;
    private final int mHeight;

    MPImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.buffer = null;
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
    }

    /** A single-channel image: width * height bytes, row by row. */
    MPImage(ByteBuffer buffer, int width, int height) {
        this.bitmap = null;
        this.buffer = buffer;
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
