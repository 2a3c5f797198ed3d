/*
 * Callback that receives a view's new width and height.
 */
package com.welvelix.photoeditor.main.listener;

public interface ViewSizeChangedListener {
    void onSizeChange(int width, int height);
}
