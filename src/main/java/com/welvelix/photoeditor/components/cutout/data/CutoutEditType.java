package com.welvelix.photoeditor.components.cutout.data;

/**
 * What a finger stroke does to the cutout mask.
 */
public enum CutoutEditType {
    BRUSH,
    ERASER
}
