/*
 * Collects six integer progress values for brightness, contrast, warmth, saturation, hue and
 * sharpening. The values are either set one by one or copied in bulk from an ordered list of
 * AdjustItemInfo via updateAdjustData. clearAdjustData returns them to zero.
 */
package com.welvelix.photoeditor.components.adjust.bean;

import java.util.List;

public class AdjustData {
    // 亮度
    private int brightnessProgress;
    // 对比度
    private int contrastProgress;
    // 温暖度
    private int warmthProgress;
    // 饱和度
    private int saturationProgress;
    // 色调
    private int hueProgress;
    // 锐化
    private int sharpenProgress;

    public AdjustData() {
        this(0, 0, 0, 0, 0, 0);
    }

    public AdjustData(int brightnessProgress, int contrastProgress, int warmthProgress,
                      int saturationProgress, int hueProgress, int sharpenProgress) {
        this.brightnessProgress = brightnessProgress;
        this.contrastProgress = contrastProgress;
        this.warmthProgress = warmthProgress;
        this.saturationProgress = saturationProgress;
        this.hueProgress = hueProgress;
        this.sharpenProgress = sharpenProgress;
    }

    public int getBrightnessProgress() {
        return brightnessProgress;
    }

    public void setBrightnessProgress(int brightnessProgress) {
        this.brightnessProgress = brightnessProgress;
    }

    public int getContrastProgress() {
        return contrastProgress;
    }

    public void setContrastProgress(int contrastProgress) {
        this.contrastProgress = contrastProgress;
    }

    public int getWarmthProgress() {
        return warmthProgress;
    }

    public void setWarmthProgress(int warmthProgress) {
        this.warmthProgress = warmthProgress;
    }

    public int getSaturationProgress() {
        return saturationProgress;
    }

    public void setSaturationProgress(int saturationProgress) {
        this.saturationProgress = saturationProgress;
    }

    public int getHueProgress() {
        return hueProgress;
    }

    public void setHueProgress(int hueProgress) {
        this.hueProgress = hueProgress;
    }

    public int getSharpenProgress() {
        return sharpenProgress;
    }

    public void setSharpenProgress(int sharpenProgress) {
        this.sharpenProgress = sharpenProgress;
    }

    /**
     * Maps list position to field: indices 0 to 4 set brightness, contrast, warmth, saturation and
     * hue, while every index from 5 upward writes sharpen, so with seven items sharpen ends with
     * item 6's progress. It copies the raw progress, not showProgress or currentValue. A shorter
     * list leaves the remaining fields untouched, and an empty list changes nothing.
     */
    public void updateAdjustData(List<AdjustItemInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            AdjustItemInfo preItemInfo = list.get(i);
            switch (i) {
                case 0:
                    setBrightnessProgress(preItemInfo.getProgress());
                    break;
                case 1:
                    setContrastProgress(preItemInfo.getProgress());
                    break;
                case 2:
                    setWarmthProgress(preItemInfo.getProgress());
                    break;
                case 3:
                    setSaturationProgress(preItemInfo.getProgress());
                    break;
                case 4:
                    setHueProgress(preItemInfo.getProgress());
                    break;
                default:
                    setSharpenProgress(preItemInfo.getProgress());
                    break;
            }
        }
    }

    /**
     * Restores the same all-zero state that the no-argument constructor produces.
     */
    public void clearAdjustData() {
        setBrightnessProgress(0);
        setContrastProgress(0);
        setWarmthProgress(0);
        setSaturationProgress(0);
        setHueProgress(0);
        setSharpenProgress(0);
    }
}
