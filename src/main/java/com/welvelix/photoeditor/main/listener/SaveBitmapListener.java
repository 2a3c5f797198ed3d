/*
 * Callback that receives the path where a bitmap was saved.
 */
package com.welvelix.photoeditor.main.listener;

public interface SaveBitmapListener {
    void onSaveComplete(String savePath);
}
