/*
 * Brush item for image strokes, using only the fields inherited from BrushItem.
 */
package com.welvelix.photoeditor.components.graffiti.brush;

public class ImageBrushItem extends BrushItem {
//    图片画笔
}
