/*
 * Gson-filled payload for a sticker element: a source path, a cutout flag, float adjustments for
 * hue, warmth, sharpen, contrast and brightness, an int transparent value, and a path inside a zip
 * archive. Its fields match FrameItemData's exactly; only getItemType differs, reporting STICKER.
 */
package com.welvelix.photoeditor.template.model.details;

import com.google.gson.annotations.SerializedName;

public class StickerItemData implements TemplateItemData{

    /**
     * Keys absent from the JSON leave the Java defaults: 0 for every number, false for cutout and
     * null for both paths.
     */
    private float hue;
    private String path;
    private boolean cutout;
    private float warmth;
    private float sharpen;
    private float contrast;
    private float brightness;
    /**
     * Held as an int unlike the float adjustments, so JSON such as 0.5 here fails to parse instead
     * of being rounded.
     */
    private int transparent;
    /**
     * The JSON key is in_zip_path, which differs from the field name, so without this annotation
     * Gson would leave the field null.
     */
    @SerializedName("in_zip_path")
    private String inZipPath;

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCutout() {
        return cutout;
    }

    public void setCutout(boolean cutout) {
        this.cutout = cutout;
    }

    public float getWarmth() {
        return warmth;
    }

    public void setWarmth(float warmth) {
        this.warmth = warmth;
    }

    public float getSharpen() {
        return sharpen;
    }

    public void setSharpen(float sharpen) {
        this.sharpen = sharpen;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public int getTransparent() {
        return transparent;
    }

    public void setTransparent(int transparent) {
        this.transparent = transparent;
    }

    public String getInZipPath() {
        return inZipPath;
    }

    public void setInZipPath(String inZipPath) {
        this.inZipPath = inZipPath;
    }

    @Override
    public TemplateItemType getItemType() {
        return TemplateItemType.STICKER;
    }
}
