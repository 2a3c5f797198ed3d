/*
 * Single callback carrying a show flag for an explore bitmap load.
 */
package com.welvelix.photoeditor.explore;

public interface OnExploreBitmapLoadListener {
    void onLoadBitmap(boolean show);
}
