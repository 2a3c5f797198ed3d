/*
 * Callback for sticker interactions; most events pass the Sticker and its StickerMode, copy and
 * unlock pass only the sticker, and scale passes nothing.
 */
package com.welvelix.photoeditor.main.listener;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.components.sticker.StickerMode;

public interface OnStickerItemClickListener {

    void onUsing(Sticker sticker, StickerMode mode);

    void onEdit(Sticker sticker, StickerMode mode);

    void onOut(Sticker sticker, StickerMode mode);

    void onDelete(Sticker sticker, StickerMode mode);

    void onCopy(Sticker sticker);

    void onTop(Sticker sticker, StickerMode mode);

    void onUnlock(Sticker sticker);

    void onDoubleTap(Sticker sticker, StickerMode mode);

    void onScale();

    void onSingleTap(Sticker sticker, StickerMode mode);

    /**
     * The body is empty by default, so implementers need not override it.
     */
    default void refreshLayerBitmap(Sticker sticker, Bitmap stickerBitmap) {

    }

}
