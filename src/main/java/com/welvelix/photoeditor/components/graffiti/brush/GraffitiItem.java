/*
 * Holds one BrushItem as the brush of a graffiti entry, with no methods of its own.
 */
package com.welvelix.photoeditor.components.graffiti.brush;

public class GraffitiItem {

//    画笔item
    private BrushItem brushItem;

}
