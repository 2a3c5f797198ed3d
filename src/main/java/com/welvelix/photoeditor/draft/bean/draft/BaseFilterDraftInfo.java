/*
 * Stores a filter id, its strength and its adjustment data. The fields are protected, so
 * subclasses can read and write them directly without going through the Math.abs in
 * setFilterAdjust.
 */
package com.welvelix.photoeditor.draft.bean.draft;

import com.welvelix.photoeditor.components.adjust.bean.AdjustData;

public class BaseFilterDraftInfo {

    protected String filterId;
    protected int filterAdjust;

    protected AdjustData adjustData;

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public int getFilterAdjust() {
        return filterAdjust;
    }

    /**
     * Stores the magnitude only, so -30 and 30 both give 30. Integer.MIN_VALUE stays negative,
     * because its absolute value overflows.
     */
    public void setFilterAdjust(int filterAdjust) {
        this.filterAdjust = Math.abs(filterAdjust);
    }

    public AdjustData getAdjustData() {
        return adjustData;
    }

    public void setAdjustData(AdjustData adjustData) {
        this.adjustData = adjustData;
    }
}
