package com.welvelix.photoeditor.components.cutout.data;

/**
 * Which segmentation model a cutout uses.
 */
public enum CutoutModelType {
    QUICK,
    PRECISE_V1,
    PRECISE_V2
}
