/*
 * Immutable holder for one draft id string, set at construction and returned unchanged by
 * getDraftId.
 */
package com.welvelix.photoeditor.main.business.event;

public class EndSavingDraftEvent {

    private final String mDraftId;

    public EndSavingDraftEvent(String draftId) {
        mDraftId = draftId;
    }

    public String getDraftId() {
        return mDraftId;
    }
}
