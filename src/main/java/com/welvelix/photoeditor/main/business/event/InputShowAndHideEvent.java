/*
 * Immutable holder for one boolean flag, given to the constructor and returned unchanged by
 * isInputShow.
 */
package com.welvelix.photoeditor.main.business.event;

public class InputShowAndHideEvent {
    private final boolean mIsInputShow;

    public InputShowAndHideEvent(boolean isInputShow) {
        mIsInputShow = isInputShow;
    }

    public boolean isInputShow() {
        return mIsInputShow;
    }
}
