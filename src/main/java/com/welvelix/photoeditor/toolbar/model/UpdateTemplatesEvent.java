/*
 * Adds nothing to UpdateToolBarEvent; receivers tell it apart by class.
 */
package com.welvelix.photoeditor.toolbar.model;

public class UpdateTemplatesEvent extends UpdateToolBarEvent {

    public UpdateTemplatesEvent(boolean needShowUpdateDot) {
        super(needShowUpdateDot);
    }
}
