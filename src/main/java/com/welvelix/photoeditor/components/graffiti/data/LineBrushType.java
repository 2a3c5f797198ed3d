package com.welvelix.photoeditor.components.graffiti.data;

/**
 * The look of a graffiti brush line.
 */
public enum LineBrushType {
    NORMAL,
    DOTTED,
    NEON,
    STROKE
}
