/*
 * Adds nothing to UpdateToolBarEvent; receivers tell it apart by class.
 */
package com.welvelix.photoeditor.toolbar.model;

public class UpdateCutoutEvent extends UpdateToolBarEvent {

    public UpdateCutoutEvent(boolean needShowUpdateDot) {
        super(needShowUpdateDot);
    }
}
