/*
 * Immutable wrapper around one FilterItemInfo reference passed to the constructor;
 * getFilterItemInfo returns that same reference, so a null argument comes back as null.
 */
package com.welvelix.photoeditor.main.business.event;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;

public class CancelFilterEvent {

    private final FilterItemInfo mFilterItemInfo;

    public CancelFilterEvent(FilterItemInfo data) {
        mFilterItemInfo = data;
    }

    public FilterItemInfo getFilterItemInfo() {
        return mFilterItemInfo;
    }
}
