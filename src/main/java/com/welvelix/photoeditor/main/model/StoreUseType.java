/*
 * Enumerates store content kinds, with NONE for none of them.
 */
package com.welvelix.photoeditor.main.model;

public enum StoreUseType {

    NONE,
    BACKGROUND,
    STICKER,
    FONT,
    LAYOUT,
    FILTER,
    POSTER
}
