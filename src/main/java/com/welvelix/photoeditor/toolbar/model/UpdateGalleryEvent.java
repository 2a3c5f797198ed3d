/*
 * Adds nothing to UpdateToolBarEvent; receivers tell it apart by class.
 */
package com.welvelix.photoeditor.toolbar.model;

public class UpdateGalleryEvent extends UpdateToolBarEvent {

    public UpdateGalleryEvent(boolean needShowUpdateDot) {
        super(needShowUpdateDot);
    }
}
