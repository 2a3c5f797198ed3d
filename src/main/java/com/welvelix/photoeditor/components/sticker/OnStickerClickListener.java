package com.welvelix.photoeditor.components.sticker;

import android.graphics.Bitmap;

/**
 * Callbacks of a sticker's own buttons and gestures.
 */
public interface OnStickerClickListener {

    void onDelete();

    void onSingleTap();

    void onDoubleTap();

    void onEdit();

    void onTop();

    void onOut();

    void onUsing();

    void onScale();

    void onCopy();

    void onUnlock();

    /**
     * A text sticker's rendered layer changed; bitmap is its new crop.
     */
    default void refreshLayerBitmap(Sticker sticker, Bitmap bitmap) {
    }
}
