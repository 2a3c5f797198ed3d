/*
 * Payload-free event; receivers act on its type alone.
 */
package com.welvelix.photoeditor.main.business.event;

public class UpdateOnlineImageSearchTipEvent {

    public UpdateOnlineImageSearchTipEvent() {
    }
}
