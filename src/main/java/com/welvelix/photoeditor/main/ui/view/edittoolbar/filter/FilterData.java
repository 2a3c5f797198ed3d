/*
 * Tracks a filter choice at a given index: the current filter item, the item it started with, and
 * an integer adjustment value.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterAdjustInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;

import java.util.List;

public class FilterData {

    private int mIndex;
    private FilterItemInfo mFilterItemInfo;
    /**
     * This field is final and set once from the constructor argument, so setFilterItemInfo never
     * changes it and getDefaultFilterItemInfo keeps returning the starting item.
     */
    private final FilterItemInfo mDefaultFilterItemInfo;
    private int mFilterAdjustValue;

    public FilterData(int index, FilterItemInfo filterItemInfo) {
        mIndex = index;
        mFilterItemInfo = filterItemInfo;
        mDefaultFilterItemInfo = filterItemInfo;
        // filterItemInfo must be non-null. The value comes from the first adjust info's best
        // value, and the cast drops any fraction, so 75.9 becomes 75. If the item cannot adjust or
        // the list is empty, the value stays 0.
        if (mFilterItemInfo.isCanAdjust()) {
            List<FilterAdjustInfo> filterAdjustInfoList = mFilterItemInfo.getAdjustInfoList();
            if (!filterAdjustInfoList.isEmpty()) {
                mFilterAdjustValue = (int) filterAdjustInfoList.get(0).getBest();
            }
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public FilterItemInfo getFilterItemInfo() {
        return mFilterItemInfo;
    }

    public FilterItemInfo getDefaultFilterItemInfo() {
        return mDefaultFilterItemInfo;
    }

    public void setFilterItemInfo(FilterItemInfo filterItemInfo) {
        mFilterItemInfo = filterItemInfo;
    }

    public int getFilterAdjustValue() {
        return mFilterAdjustValue;
    }

    public void setFilterAdjustValue(int filterAdjustValue) {
        mFilterAdjustValue = filterAdjustValue;
    }
}
