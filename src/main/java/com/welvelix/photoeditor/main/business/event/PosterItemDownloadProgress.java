/*
 * Immutable pair of a guid string and an int progress value, both fixed at construction; neither
 * is checked, so progress holds whatever int the caller passes.
 */
package com.welvelix.photoeditor.main.business.event;

public class PosterItemDownloadProgress {

    private final String guid;

    private final int progress;

    public PosterItemDownloadProgress(String guid, int progress) {
        this.guid = guid;
        this.progress = progress;
    }

    public String getGuid() {
        return guid;
    }

    public int getProgress() {
        return progress;
    }
}
