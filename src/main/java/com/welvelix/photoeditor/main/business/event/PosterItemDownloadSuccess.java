/*
 * Immutable holder for one int position, set at construction and returned by getNotifyPosition;
 * any int value is accepted unchecked.
 */
package com.welvelix.photoeditor.main.business.event;

public class PosterItemDownloadSuccess {
    private final int notifyPosition;

    public PosterItemDownloadSuccess(int notifyPosition) {
        this.notifyPosition = notifyPosition;
    }

    public int getNotifyPosition() {
        return notifyPosition;
    }
}
