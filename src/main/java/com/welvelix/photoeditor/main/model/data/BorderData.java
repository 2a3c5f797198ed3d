/*
 * Holds three int border values (outer, inner and round) as BaseData. Each starts at 0 and is
 * stored by its setter exactly as given, with no range checks or link between the three.
 */
package com.welvelix.photoeditor.main.model.data;

public class BorderData extends BaseData {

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
