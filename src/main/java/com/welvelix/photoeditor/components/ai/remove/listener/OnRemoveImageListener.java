package com.welvelix.photoeditor.components.ai.remove.listener;

import android.graphics.Bitmap;

/**
 * Callbacks from the object-removal view for touch input, mask drawing, undo stack size and item
 * selection.
 */
public interface OnRemoveImageListener {
    /**
     * Triggered when the finger begins to touch the screen
     */
    void onTouchStart();

    /**
     * Triggered when the touch ends
     */
    void onTouchEnd();

    /**
     * Triggered when smart cutout finishes
     * @param x x coordinate
     * @param y y coordinate
     */
    void onTouchIntelligentEnd(float x, float y);

    /**
     * Triggered while the finger moves on the screen
     * @param x x coordinate
     * @param y y coordinate
     */
    void onTouchMove(float x, float y);

    /**
     * Drawing the mask is finished
     */
    void onDrawMaskBitmapFinished();

    /**
     * Transmit stack size
     * @param size size
     */
    void onDrawStackSize(int size);

    /**
     * Passes the chosen item's bitmap together with its index.
     */
    void onItemClick(Bitmap currentBitmap, int index);
}
