/*
 * Bundles four curves for one curves adjustment: a composite RGB curve and one curve each for red,
 * green and blue. Each curve is a CurvesItemInfo read and replaced through plain getters and
 * setters.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

//curves 曲线 rgb red green blue 四个对象
public class ApplyCurvesInfo {


    private CurvesItemInfo rgbCurvesItemInfo;
    private CurvesItemInfo redCurvesItemInfo;
    private CurvesItemInfo greenCurvesItemInfo;
    private CurvesItemInfo blueCurvesItemInfo;

    /**
     * Leaves all four curves null. Callers who fill it through the setters must set every channel
     * they later read.
     */
    public ApplyCurvesInfo() {
    }

    /**
     * Stores the given references without copying them, so later changes to a passed
     * CurvesItemInfo show through this object.
     */
    public ApplyCurvesInfo(CurvesItemInfo rgbCurvesItemInfo, CurvesItemInfo redCurvesItemInfo, CurvesItemInfo greenCurvesItemInfo, CurvesItemInfo blueCurvesItemInfo) {
        this.rgbCurvesItemInfo = rgbCurvesItemInfo;
        this.redCurvesItemInfo = redCurvesItemInfo;
        this.greenCurvesItemInfo = greenCurvesItemInfo;
        this.blueCurvesItemInfo = blueCurvesItemInfo;
    }

    public CurvesItemInfo getRgbCurvesItemInfo() {
        return rgbCurvesItemInfo;
    }

    public void setRgbCurvesItemInfo(CurvesItemInfo rgbCurvesItemInfo) {
        this.rgbCurvesItemInfo = rgbCurvesItemInfo;
    }

    public CurvesItemInfo getRedCurvesItemInfo() {
        return redCurvesItemInfo;
    }

    public void setRedCurvesItemInfo(CurvesItemInfo redCurvesItemInfo) {
        this.redCurvesItemInfo = redCurvesItemInfo;
    }

    public CurvesItemInfo getGreenCurvesItemInfo() {
        return greenCurvesItemInfo;
    }

    public void setGreenCurvesItemInfo(CurvesItemInfo greenCurvesItemInfo) {
        this.greenCurvesItemInfo = greenCurvesItemInfo;
    }

    public CurvesItemInfo getBlueCurvesItemInfo() {
        return blueCurvesItemInfo;
    }

    public void setBlueCurvesItemInfo(CurvesItemInfo blueCurvesItemInfo) {
        this.blueCurvesItemInfo = blueCurvesItemInfo;
    }
}
