/*
 * Brush item for plain strokes, using only the fields inherited from BrushItem.
 */
package com.welvelix.photoeditor.components.graffiti.brush;

public class NormalBrushItem extends BrushItem {
    //    普通画笔
}
