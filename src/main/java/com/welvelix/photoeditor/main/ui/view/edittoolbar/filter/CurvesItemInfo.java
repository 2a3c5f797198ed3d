/*
 * Holds one curve: its control points as a PointF array and a related CurvesControlInfo. The array
 * is stored and returned by reference, not copied.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import android.graphics.PointF;

//曲线对象
public class CurvesItemInfo {
    private PointF[] controlCompositePoints;
    private CurvesControlInfo curvesControlInfo;

    /**
     * Leaves both fields null until the setters are called.
     */
    public CurvesItemInfo() {
    }

    public CurvesItemInfo(PointF[] controlCompositePoints, CurvesControlInfo curvesControlInfo) {
        this.controlCompositePoints = controlCompositePoints;
        this.curvesControlInfo = curvesControlInfo;
    }

    public PointF[] getControlCompositePoints() {
        return controlCompositePoints;
    }

    public void setControlCompositePoints(PointF[] controlCompositePoints) {
        this.controlCompositePoints = controlCompositePoints;
    }

    public CurvesControlInfo getCurvesControlInfo() {
        return curvesControlInfo;
    }

    public void setCurvesControlInfo(CurvesControlInfo curvesControlInfo) {
        this.curvesControlInfo = curvesControlInfo;
    }
}
