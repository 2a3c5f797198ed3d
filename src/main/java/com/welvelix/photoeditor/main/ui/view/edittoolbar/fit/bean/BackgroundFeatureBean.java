/*
 * Describes one background option as a kind, an optional item group and a label string resource,
 * all three fixed at construction.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.menu.BackgroundResourceType;

public class BackgroundFeatureBean {

    private final BackgroundResourceType backgroundType;
    private final BackgroundItemGroup backgroundItemGroup;
    private final int textRes;

    public BackgroundFeatureBean(BackgroundResourceType backgroundType, int textRes) {
        // This form leaves the item group null, so getBackgroundItemGroup returns null for options
        // built this way.
        this(backgroundType, null, textRes);
    }

    public BackgroundFeatureBean(BackgroundResourceType backgroundType, BackgroundItemGroup backgroundItemGroup, int textRes) {
        this.backgroundType = backgroundType;
        this.backgroundItemGroup = backgroundItemGroup;
        this.textRes = textRes;
    }

    public BackgroundResourceType getBackgroundType() {
        return backgroundType;
    }

    public BackgroundItemGroup getBackgroundItemGroup() {
        return backgroundItemGroup;
    }

    public int getTextRes() {
        return textRes;
    }
}
