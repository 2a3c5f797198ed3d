/*
 * Stores the frame part of a draft: the chosen frame item and an integer adjust progress, read and
 * written through plain getters and setters.
 */
package com.welvelix.photoeditor.draft.bean.draft;

/**
 * 边框草稿信息
 */
public class FrameDraftInfo {
    //边框草稿信息
    private DraftFrameItemInfo draftFrameItemInfo;
    /**
     * Primitive int, so it reads as 0 until a value is set.
     */
    private int frameAdjustProgress;

    public DraftFrameItemInfo getDraftFrameItemInfo() {
        return draftFrameItemInfo;
    }

    public void setDraftFrameItemInfo(DraftFrameItemInfo draftFrameItemInfo) {
        this.draftFrameItemInfo = draftFrameItemInfo;
    }

    public int getFrameAdjustProgress() {
        return frameAdjustProgress;
    }

    public void setFrameAdjustProgress(int frameAdjustProgress) {
        this.frameAdjustProgress = frameAdjustProgress;
    }
}
