package com.welvelix.photoeditor.components.ai.remove.utils;

import java.nio.ByteBuffer;

/**
 * The mask the on-device segmenter returned, with its size.
 */
public class ResultBundle {
    private final ByteBuffer mask;
    private final int width;
    private final int height;

    public ResultBundle(ByteBuffer mask, int width, int height) {
        this.mask = mask;
        this.width = width;
        this.height = height;
    }
}
