/*
 * Adds nothing to UpdateToolBarEvent; receivers tell it apart by class.
 */
package com.welvelix.photoeditor.toolbar.model;

public class UpdateScrapbookEvent extends UpdateToolBarEvent {

    public UpdateScrapbookEvent(boolean needShowUpdateDot) {
        super(needShowUpdateDot);
    }
}
