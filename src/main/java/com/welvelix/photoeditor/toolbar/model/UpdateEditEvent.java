/*
 * Adds nothing to UpdateToolBarEvent; receivers tell it apart by class.
 */
package com.welvelix.photoeditor.toolbar.model;

public class UpdateEditEvent extends UpdateToolBarEvent {

    public UpdateEditEvent(boolean needShowUpdateDot) {
        super(needShowUpdateDot);
    }
}
