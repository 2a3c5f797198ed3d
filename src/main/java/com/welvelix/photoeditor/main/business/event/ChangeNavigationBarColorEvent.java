/*
 * Event telling receivers whether night mode applies when the navigation bar color changes; the
 * no-argument constructor sets it to false.
 */
package com.welvelix.photoeditor.main.business.event;

public class ChangeNavigationBarColorEvent {

    private final boolean applyNightMode;

    public ChangeNavigationBarColorEvent() {
        this.applyNightMode = false;
    }

    public ChangeNavigationBarColorEvent(boolean applyNightMode) {
        this.applyNightMode = applyNightMode;
    }

    public boolean isApplyNightMode() {
        return applyNightMode;
    }
}
