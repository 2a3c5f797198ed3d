/*
 * Adds nothing to UpdateToolBarEvent; receivers tell it apart by class.
 */
package com.welvelix.photoeditor.toolbar.model;

public class UpdateCameraEvent extends UpdateToolBarEvent {

    public UpdateCameraEvent(boolean needShowUpdateDot) {
        super(needShowUpdateDot);
    }
}
