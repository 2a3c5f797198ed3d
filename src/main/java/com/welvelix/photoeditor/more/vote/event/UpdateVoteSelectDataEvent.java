/*
 * Carries a list index for VoteActivity to select; a negative index clears the selection.
 */
package com.welvelix.photoeditor.more.vote.event;

public final class UpdateVoteSelectDataEvent {
    private final int mSelIndex;

    public UpdateVoteSelectDataEvent(int selIndex) {
        mSelIndex = selIndex;
    }

    public int getSelIndex() {
        return mSelIndex;
    }
}
