/*
 * Immutable holder for a single int position, fixed at construction and read back through getPos.
 */
package com.welvelix.photoeditor.main.business.event;

public class BackgroundRewardGridEvent {
    private final int mPos;

    public BackgroundRewardGridEvent(int pos) {
        mPos = pos;
    }

    public int getPos() {
        return mPos;
    }
}
