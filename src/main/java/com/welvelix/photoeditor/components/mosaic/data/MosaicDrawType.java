package com.welvelix.photoeditor.components.mosaic.data;

/**
 * What a finger stroke does on the mosaic layer.
 */
public enum MosaicDrawType {
    MOSAIC,
    ERASER
}
