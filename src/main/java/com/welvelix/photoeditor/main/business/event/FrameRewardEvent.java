/*
 * Immutable holder for one int position, fixed at construction and read back through getPos.
 */
package com.welvelix.photoeditor.main.business.event;

public class FrameRewardEvent {
    private final int mPos;

    public FrameRewardEvent(int pos) {
        mPos = pos;
    }

    public int getPos() {
        return mPos;
    }
}
