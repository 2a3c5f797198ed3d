/*
 * Immutable bundle of a BackgroundItemGroup, a DownloadState and an int progress, all assigned in
 * the constructor and read back through three getters.
 */
package com.welvelix.photoeditor.main.business.event;

import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;

public class StoreCenterBackgroundDataDownloadEvent {

    public StoreCenterBackgroundDataDownloadEvent(BackgroundItemGroup backgroundItemGroup,
                                                  DownloadState downloadState, int progress) {
        this.backgroundItemGroup = backgroundItemGroup;
        this.downloadState = downloadState;
        this.progress = progress;
    }
    /**
     * Declared after the constructor, which Java allows; being final, each field must be assigned
     * exactly once in that constructor.
     */
    private final BackgroundItemGroup backgroundItemGroup;
    private final DownloadState downloadState;
    /**
     * No range is enforced, so progress stores whatever int the caller passes, independent of the
     * download state.
     */
    private final int progress;


    public BackgroundItemGroup getBackgroundItemGroup() {
        return backgroundItemGroup;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public int getProgress() {
        return progress;
    }
}
