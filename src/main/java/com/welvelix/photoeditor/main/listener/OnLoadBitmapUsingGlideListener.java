/*
 * Callback with no arguments that signals a bitmap load has finished.
 */
package com.welvelix.photoeditor.main.listener;

public interface OnLoadBitmapUsingGlideListener {
    void onLoadCompleted();
}
