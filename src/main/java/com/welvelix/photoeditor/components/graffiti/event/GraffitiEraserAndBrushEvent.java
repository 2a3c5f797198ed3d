/*
 * Immutable event payload with one flag, read through isBrushBarEnable, saying whether the brush
 * bar is enabled.
 */
package com.welvelix.photoeditor.components.graffiti.event;

public class GraffitiEraserAndBrushEvent {
    private final boolean isEnable;

    public GraffitiEraserAndBrushEvent(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean isBrushBarEnable() {
        return isEnable;
    }
}
