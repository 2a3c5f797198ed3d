/*
 * Adds nothing to UpdateToolBarEvent; receivers tell it apart by class.
 */
package com.welvelix.photoeditor.toolbar.model;

public class UpdateSpliceEvent extends UpdateToolBarEvent {

    public UpdateSpliceEvent(boolean needShowUpdateDot) {
        super(needShowUpdateDot);
    }
}
