/*
 * Holds which cutout tool is active and whether its adjust panel is shown. Both fields have
 * setters, so one instance can be updated in place as the selection changes.
 */
package com.welvelix.photoeditor.components.cutout.data;

public class CutoutAdjustPanelData {

    private CutoutType cutoutType;
    private boolean isShowAdjustPanel;

    public CutoutAdjustPanelData(CutoutType cutoutType, boolean isShowAdjustPanel) {
        this.cutoutType = cutoutType;
        this.isShowAdjustPanel = isShowAdjustPanel;
    }

    public CutoutType getCutoutType() {
        return cutoutType;
    }

    public void setCutoutType(CutoutType cutoutType) {
        this.cutoutType = cutoutType;
    }

    public boolean isShowAdjustPanel() {
        return isShowAdjustPanel;
    }

    public void setShowAdjustPanel(boolean showAdjustPanel) {
        isShowAdjustPanel = showAdjustPanel;
    }
}
