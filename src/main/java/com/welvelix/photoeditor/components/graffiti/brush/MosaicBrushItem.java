/*
 * Brush item for mosaic strokes, using only the fields inherited from BrushItem.
 */
package com.welvelix.photoeditor.components.graffiti.brush;

public class MosaicBrushItem extends BrushItem {
//    马赛克画笔
}
