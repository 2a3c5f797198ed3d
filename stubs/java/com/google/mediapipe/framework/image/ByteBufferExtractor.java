// Stand-in for com.google.mediapipe:tasks-vision (ByteBufferExtractor): the bytes of a mask image,
// or the RGBA bytes of a bitmap image.
package com.google.mediapipe.framework.image;

import java.nio.ByteBuffer;

public final class ByteBufferExtractor {

    private ByteBufferExtractor() {
    }

    public static ByteBuffer extract(MPImage image) {
        if (image.buffer != null) {
            return image.buffer.asReadOnlyBuffer();
        }
        ByteBuffer rgba = ByteBuffer.allocateDirect(image.bitmap.getByteCount());
        image.bitmap.copyPixelsToBuffer(rgba);
        rgba.rewind();
        return rgba;
    }
}
