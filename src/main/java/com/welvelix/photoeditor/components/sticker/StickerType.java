package com.welvelix.photoeditor.components.sticker;

/**
 * Where a sticker on the photo came from.
 */
public enum StickerType {
    NORMAL,
    ONLINE,
    CUSTOMER,
    GRAFFITI,
    MOSAIC
}
