package com.welvelix.photoeditor.main.business.event;

/**
 * The single picked photo changed to the one at this position; a negative position clears it.
 */
public class PhotoSingleSelectedChangeEvent {

    private final int position;

    public PhotoSingleSelectedChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
