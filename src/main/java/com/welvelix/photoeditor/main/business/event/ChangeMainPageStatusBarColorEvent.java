/*
 * Immutable holder for one boolean flag read through isApplyNightMode; the no-argument constructor
 * fixes it at false, while the other constructor takes it from its argument.
 */
package com.welvelix.photoeditor.main.business.event;

public class ChangeMainPageStatusBarColorEvent {

    private final boolean applyNightMode;

    public ChangeMainPageStatusBarColorEvent() {
        applyNightMode = false;
    }

    public ChangeMainPageStatusBarColorEvent(boolean isNightMode) {
        this.applyNightMode = isNightMode;
    }

    public boolean isApplyNightMode() {
        return applyNightMode;
    }
}
