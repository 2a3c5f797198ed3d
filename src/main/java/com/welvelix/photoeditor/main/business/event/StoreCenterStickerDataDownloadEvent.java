/*
 * Immutable bundle of a StickerItemGroup, a DownloadState and an int progress, all assigned in the
 * constructor and read back through three getters.
 */
package com.welvelix.photoeditor.main.business.event;

import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;

public class StoreCenterStickerDataDownloadEvent {

    public StoreCenterStickerDataDownloadEvent(StickerItemGroup stickerItemGroup,
                                               DownloadState downloadState, int progress) {
        this.stickerItemGroup = stickerItemGroup;
        this.downloadState = downloadState;
        this.progress = progress;
    }
    /**
     * Declared after the constructor, which Java allows; being final, each field must be assigned
     * exactly once in that constructor.
     */
    private final StickerItemGroup stickerItemGroup;
    private final DownloadState downloadState;
    /**
     * No range is enforced, so progress stores whatever int the caller passes, independent of the
     * download state.
     */
    private final int progress;


    public StickerItemGroup getStickerItemGroup() {
        return stickerItemGroup;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public int getProgress() {
        return progress;
    }
}
