/*
 * Callback set for touch start, move and end, draw-stack size changes, item clicks carrying a
 * bitmap, mask drawing finished and the end of an intelligent stroke.
 */
package com.welvelix.photoeditor.ai.remove.listener;

import android.graphics.Bitmap;

public interface OnRemoveImageListener {
    void onTouchStart();

    void onTouchEnd();

    void onDrawStackSize(int size);

    void onTouchMove(float x,float y);

    void onItemClick(Bitmap bitmap,int position);

    void onDrawMaskBitmapFinished();

    void onTouchIntelligentEnd(float withSize,float strokeSize);
}
