/*
 * Lists the six mosaic styles that presets and painted paths use.
 */
package com.welvelix.photoeditor.components.mosaic.data;

/**
 * <p>
 * 描述：马赛克效果
 */
public enum MosaicType {
    BLUR,
    FROSTED_GLASS,
    GRID,
    TRIANGLE,
    HEXAGON,
    IMAGE
}
