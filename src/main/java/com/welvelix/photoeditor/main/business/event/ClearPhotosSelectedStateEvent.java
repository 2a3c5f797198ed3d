package com.welvelix.photoeditor.main.business.event;

/**
 * Clear selected state for current selection event.
 */
public class ClearPhotosSelectedStateEvent {
    /**
     * Nothing to initialise; the class declares no fields at all.
     */
    public ClearPhotosSelectedStateEvent() {
    }
}
