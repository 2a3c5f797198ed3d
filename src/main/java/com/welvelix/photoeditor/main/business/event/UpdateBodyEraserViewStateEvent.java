/*
 * Event carrying two flags for the body eraser view, one for undo and one for redo, passed to the
 * constructor in that order.
 */
package com.welvelix.photoeditor.main.business.event;

public class UpdateBodyEraserViewStateEvent {
    private final boolean UndoEraserViewState;
    private final boolean RedoEraserViewState;

    public UpdateBodyEraserViewStateEvent(boolean undoEraserViewState, boolean redoEraserViewState) {
        this.UndoEraserViewState = undoEraserViewState;
        this.RedoEraserViewState = redoEraserViewState;
    }

    public boolean isRedoEraserViewState() {
        return RedoEraserViewState;
    }

    public boolean isUndoEraserViewState() {
        return UndoEraserViewState;
    }
}
