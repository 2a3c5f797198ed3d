/*
 * Immutable bundle of a boolean flag, a FilterItemInfo reference and an int adjust progress, all
 * fixed at construction and read through three getters.
 */
package com.welvelix.photoeditor.main.business.event;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;

public class UpdateFilterAndAdjustInfoEvent {

    private final boolean sendSource;

    private final FilterItemInfo filterItemInfo;

    private final int filterAdjustProgress;

    /**
     * Sets progress to 0, so a receiver cannot tell this form apart from the three-argument
     * constructor called with 0; for example, both (true, info) and (true, info, 0) give
     * getFilterAdjustProgress() == 0.
     */
    public UpdateFilterAndAdjustInfoEvent(boolean sendSource, FilterItemInfo filterItemInfo) {
        this.sendSource = sendSource;
        this.filterItemInfo = filterItemInfo;
        this.filterAdjustProgress = 0;
    }

    public UpdateFilterAndAdjustInfoEvent(boolean sendSource, FilterItemInfo filterItemInfo, int filterAdjustProgress) {
        this.sendSource = sendSource;
        this.filterItemInfo = filterItemInfo;
        this.filterAdjustProgress = filterAdjustProgress;
    }

    /**
     * Returns the flag from whichever constructor built the instance; there is no default, as both
     * constructors require it.
     */
    public boolean getSendSource() {
        return sendSource;
    }

    public FilterItemInfo getFilterItemInfo() {
        return filterItemInfo;
    }

    public int getFilterAdjustProgress() {
        return filterAdjustProgress;
    }
}
