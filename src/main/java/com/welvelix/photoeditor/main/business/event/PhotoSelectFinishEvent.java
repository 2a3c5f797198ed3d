package com.welvelix.photoeditor.main.business.event;

/**
 * Single selection done event.
 */
public class PhotoSelectFinishEvent {
    /**
     * Stateless; construction does nothing beyond creating the instance.
     */
    public PhotoSelectFinishEvent() {
    }
}
