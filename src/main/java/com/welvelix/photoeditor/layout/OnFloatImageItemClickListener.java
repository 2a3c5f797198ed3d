package com.welvelix.photoeditor.layout;

import android.graphics.Bitmap;

/**
 * Callbacks of a float photo's own buttons and gestures.
 */
public interface OnFloatImageItemClickListener {

    void onDelete();

    void onSingleTap(boolean repeat);

    void onEdit();

    void onReplace(Bitmap bitmap);

    void onTop();

    void onUsing();

    void onOut();

    default void onUnlock() {
    }

    default void onDrag() {
    }
}
