/*
 * Describes one adjustment tool: its type key, resource ids, operation type, progress range and
 * the float value that the current progress maps to. The constructor derives per-step factors from
 * the value range. calValue then turns a progress into currentValue and into a scaled showProgress
 * that the adapter compares with defaultProgress. Selection and curve flags are display state, and
 * clone copies the numbers but clears both flags.
 */
package com.welvelix.photoeditor.components.adjust.bean;

import com.welvelix.photoeditor.components.adjust.AdjustOperationType;

public class AdjustItemInfo {
    private final String type;
    private final int nameRes;
    private final int drawableRes;
    private final AdjustOperationType adjustOperationType;

    private int minProgress;
    private int maxProgress;
    private int defaultProgress;
    private int progress;
    /**
     * Progress divided by percent; only calValue or setShowProgress change it, so it stays 0 until
     * one of them runs.
     */
    private int showProgress;
    private float defaultValue;
    private float currentValue;

    /**
     * Value change per unit of progress below and above zero, sized so progress -100 reaches
     * minValue and +100 reaches maxValue.
     */
    private float leftPercent;
    private float rightPercent;
    /**
     * Integer divisor that calValue applies to progress to get showProgress.
     */
    private int percent;
    private boolean hasApplyCurves;

    private boolean selected;

    public AdjustItemInfo(String type, int nameRes, int drawableRes, AdjustOperationType adjustOperationType) {
        // Defaults to progress 0 to 100 with default 0, a value range of 0 to 100 with default 0,
        // and no curves applied.
        this(type, nameRes, drawableRes, adjustOperationType, 0, 100, 0, 0f, 100f, 0f, false);
    }

    public AdjustItemInfo(String type, int nameRes, int drawableRes, int minProgress,
                          int maxProgress, int defaultProgress, float maxValue, float minValue, float defaultValue) {
        // Forwards by position, so the argument named maxValue fills the main constructor's
        // minValue slot and minValue fills its maxValue slot.
        this(type, nameRes, drawableRes, AdjustOperationType.SHOW_SEEK_BAR,
                minProgress, maxProgress, defaultProgress, maxValue, minValue, defaultValue, false);
    }

    public AdjustItemInfo(String type, int nameRes, int drawableRes, AdjustOperationType adjustOperationType, int minProgress,
                          int maxProgress, int defaultProgress, float minValue, float maxValue, float defaultValue, boolean hasApplyCurves) {
        this.type = type;
        this.nameRes = nameRes;
        this.drawableRes = drawableRes;
        this.adjustOperationType = adjustOperationType;
        this.minProgress = minProgress;
        this.maxProgress = maxProgress;
        this.defaultProgress = defaultProgress;
        this.defaultValue = defaultValue;
        this.currentValue = defaultValue;

        // Integer division: maxProgress 100 gives 1 and 50 gives 2. maxProgress 0 throws
        // ArithmeticException here, and any value above 100 gives 0, which makes calValue's
        // division throw.
        percent = 100 / maxProgress;
        // A null type throws NullPointerException here and again in calValue.
        if (type.equals("Hue")) {
            // With minValue 0, maxValue 360 and defaultValue 180 the factors are 1.8 below zero
            // and, for Hue, 3.6 above, against 1.8 for other types.
            leftPercent = (defaultValue - minValue) / 100;
            rightPercent = maxValue / 100;
        } else {
            leftPercent = (defaultValue - minValue) / 100;
            rightPercent = (maxValue - defaultValue) / 100;
        }
        this.hasApplyCurves = hasApplyCurves;
    }

    public String getType() {
        return type;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public AdjustOperationType getAdjustOperationType() {
        return this.adjustOperationType;
    }

    public int getShowProgress() {
        return showProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMinProgress() {
        return minProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getDefaultProgress() {
        return defaultProgress;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setDefaultProgress(int defaultProgress) {
        this.defaultProgress = defaultProgress;
    }

    public void setShowProgress(int showProgress) {
        this.showProgress = showProgress;
    }

    public void setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }

    public void setLeftPercent(float leftPercent) {
        this.leftPercent = leftPercent;
    }

    public void setRightPercent(float rightPercent) {
        this.rightPercent = rightPercent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasApplyCurves() {
        return hasApplyCurves;
    }

    public void setHasApplyCurves(boolean hasApplyCurves) {
        this.hasApplyCurves = hasApplyCurves;
    }

    /**
     * Progress 0 leaves the value at defaultValue. With the non-Hue factors above, progress -50
     * gives 180 - 90 = 90 and +50 gives 270; for Hue, +50 gives 50 * 3.6 = 180.
     */
    public void calValue(int progress) {
        float value = this.defaultValue;
        if (type.equals("Hue")) {
            if (progress < 0) {
                value = value + progress * leftPercent;
            } else if (progress > 0) {
                // Hue's positive side is measured from zero, not from the default value
                value = progress * rightPercent;
            }
        } else {
            if (progress < 0) {
                value = value + progress * leftPercent;
            } else if (progress > 0) {
                value = value + progress * rightPercent;
            }
        }
        this.progress = progress;
        // With percent 2, progress 37 gives showProgress 18 and -37 gives -18, because integer
        // division truncates toward zero.
        showProgress = (int) (progress / percent);
        this.currentValue = value;
    }

    @Override
    public AdjustItemInfo clone() {
        // Builds through the four-argument constructor and then overwrites every range and
        // progress field, including percent, which that constructor had derived from the default
        // maxProgress of 100.
        AdjustItemInfo cloneInfo = new AdjustItemInfo(type, nameRes, drawableRes, adjustOperationType);
        cloneInfo.setMinProgress(this.minProgress);
        cloneInfo.setMaxProgress(this.maxProgress);
        cloneInfo.setDefaultProgress(this.defaultProgress);
        cloneInfo.setProgress(this.progress);
        cloneInfo.setShowProgress(this.showProgress);
        cloneInfo.setDefaultValue(this.defaultValue);
        cloneInfo.setCurrentValue(this.currentValue);
        cloneInfo.setLeftPercent(this.leftPercent);
        cloneInfo.setRightPercent(this.rightPercent);
        cloneInfo.setPercent(this.percent);
        // Curve and selection flags are reset rather than copied, so a clone starts unapplied and
        // unselected.
        cloneInfo.setHasApplyCurves(false);
        cloneInfo.setSelected(false);
        return cloneInfo;
    }
}
