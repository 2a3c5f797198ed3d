/*
 * Immutable holder for one boolean flag, given to the constructor and returned unchanged by
 * isUndoEraserViewState.
 */
package com.welvelix.photoeditor.main.business.event;

public class UpdateEraserViewStateEvent {
    private final boolean UndoEraserViewState;

    public UpdateEraserViewStateEvent(boolean state) {
        UndoEraserViewState = state;
    }

    public boolean isUndoEraserViewState() {
        return UndoEraserViewState;
    }
}
