/*
 * Holds three border values for a draft. They are stored without checks or limits and are all 0
 * until set.
 */
package com.welvelix.photoeditor.draft.bean.draft;

public class DraftBorderInfo {

    private int outerValue;
    private int innerData;
    private int roundData;

    public int getOuterValue() {
        return outerValue;
    }

    public void setOuterValue(int outerValue) {
        this.outerValue = outerValue;
    }

    public int getInnerData() {
        return innerData;
    }

    public void setInnerData(int innerData) {
        this.innerData = innerData;
    }

    public int getRoundData() {
        return roundData;
    }

    public void setRoundData(int roundData) {
        this.roundData = roundData;
    }
}
