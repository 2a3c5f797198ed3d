package com.welvelix.photoeditor.components.adjust.bean;

/**
 * One applied adjustment, kept with an edit record: which adjust type, the slider progress, the
 * shown value and the filter value it gives.
 */
public class ApplyAdjustItemInfo {
    private String type;
    private int progress;
    private int showProgress;
    private float currentValue;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getShowProgress() {
        return showProgress;
    }

    public void setShowProgress(int showProgress) {
        this.showProgress = showProgress;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }

    public ApplyAdjustItemInfo copy() {
        ApplyAdjustItemInfo info = new ApplyAdjustItemInfo();
        info.type = type;
        info.progress = progress;
        info.showProgress = showProgress;
        info.currentValue = currentValue;
        return info;
    }
}
