/*
 * Adds nothing to UpdateToolBarEvent; receivers tell it apart by class.
 */
package com.welvelix.photoeditor.toolbar.model;

public class UpdateLayoutEvent extends UpdateToolBarEvent {

    public UpdateLayoutEvent(boolean needShowUpdateDot) {
        super(needShowUpdateDot);
    }
}
