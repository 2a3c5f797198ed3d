/*
 * An immutable event holding one flag, fixed at construction, that tells receivers whether to show
 * an update dot. Subclasses only pass the flag through.
 */
package com.welvelix.photoeditor.toolbar.model;

public class UpdateToolBarEvent {
    private final boolean needShowUpdateDot;
    public UpdateToolBarEvent(boolean needShowUpdateDot) {
        this.needShowUpdateDot = needShowUpdateDot;
    }

    public boolean isNeedShowUpdateDot() {
        return needShowUpdateDot;
    }
}
