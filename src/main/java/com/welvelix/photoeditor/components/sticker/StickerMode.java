package com.welvelix.photoeditor.components.sticker;

/**
 * Whether a sticker draws a bitmap or text.
 */
public enum StickerMode {
    BITMAP,
    TEXT
}
