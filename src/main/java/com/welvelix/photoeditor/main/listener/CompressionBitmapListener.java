/*
 * Callback that reports either the compressed image's file path or a failure.
 */
package com.welvelix.photoeditor.main.listener;

public interface CompressionBitmapListener {
    void compressImageCompleted(String filePath);

    void compressImageFailed();
}
