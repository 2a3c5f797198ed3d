/*
 * Kinds of floating items placed on the edit canvas.
 */
package com.welvelix.photoeditor.main.ui.base;

public enum EditFloatType {

    BITMAP,

    TEXT,

    FLOAT_PHOTO,

    GRAFFITI
}
