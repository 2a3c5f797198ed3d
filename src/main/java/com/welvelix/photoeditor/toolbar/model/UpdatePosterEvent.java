/*
 * Adds nothing to UpdateToolBarEvent; receivers tell it apart by class.
 */
package com.welvelix.photoeditor.toolbar.model;

public class UpdatePosterEvent extends UpdateToolBarEvent {

    public UpdatePosterEvent(boolean needShowUpdateDot) {
        super(needShowUpdateDot);
    }
}
