/*
 * Records one chosen filter: the group it came from, the filter item itself, and an integer
 * adjustment strength, all replaceable through setters.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;

public class ApplyFilterInfo {


    private String groupName;
    private FilterItemInfo filterItemInfo;
    /**
     * No range check is made here, so any int given to the constructor or the setter is kept as
     * is.
     */
    private int filterAdjust;

    public ApplyFilterInfo(String groupName,
                           FilterItemInfo filterItemInfo,
                           int filterAdjust) {
        this.groupName = groupName;
        this.filterItemInfo = filterItemInfo;
        this.filterAdjust = filterAdjust;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public FilterItemInfo getFilterItemInfo() {
        return filterItemInfo;
    }

    public void setFilterItemInfo(FilterItemInfo filterItemInfo) {
        this.filterItemInfo = filterItemInfo;
    }

    public int getFilterAdjust() {
        return filterAdjust;
    }

    public void setFilterAdjust(int filterAdjust) {
        this.filterAdjust = filterAdjust;
    }
}
