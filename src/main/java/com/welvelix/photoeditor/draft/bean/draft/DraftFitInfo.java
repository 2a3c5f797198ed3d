/*
 * Records one fit flag for a draft; it starts as true until setOriginalMode changes it.
 */
package com.welvelix.photoeditor.draft.bean.draft;

public class DraftFitInfo {

    private boolean originalMode = true;

    public boolean isOriginalMode() {
        return originalMode;
    }

    public void setOriginalMode(boolean originalMode) {
        this.originalMode = originalMode;
    }
}
