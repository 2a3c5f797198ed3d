package com.welvelix.photoeditor.main.business.event;

/**
 * Multiple selections done event.
 */
public class PhotosSelectedEvent {
    /**
     * Carries no list of photos; the type alone is the payload.
     */
    public PhotosSelectedEvent() {
    }
}
