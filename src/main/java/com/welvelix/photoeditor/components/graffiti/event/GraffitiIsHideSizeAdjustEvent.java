/*
 * Immutable event payload with a single flag saying whether the size adjustment control should be
 * hidden.
 */
package com.welvelix.photoeditor.components.graffiti.event;

public class GraffitiIsHideSizeAdjustEvent {
    private final boolean isHide;

    public GraffitiIsHideSizeAdjustEvent(boolean isHide) {
        this.isHide = isHide;
    }

    public boolean isHide() {
        return isHide;
    }
}
