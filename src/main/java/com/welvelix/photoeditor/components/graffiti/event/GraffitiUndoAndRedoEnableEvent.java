/*
 * Immutable event payload holding whether undo and whether redo are currently available; both
 * flags are fixed at construction and read back unchanged.
 */
package com.welvelix.photoeditor.components.graffiti.event;

public class GraffitiUndoAndRedoEnableEvent {
    public GraffitiUndoAndRedoEnableEvent(boolean undoEnable, boolean redoEnable) {
        this.undoEnable = undoEnable;
        this.redoEnable = redoEnable;
    }

    private final boolean undoEnable;

    private final boolean redoEnable;

    public boolean isUndoEnable() {
        return undoEnable;
    }

    public boolean isRedoEnable() {
        return redoEnable;
    }
}
