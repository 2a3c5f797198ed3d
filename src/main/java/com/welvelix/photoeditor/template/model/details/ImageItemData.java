/*
 * Gson-filled payload for an image element, with the same path, cutout flag, float adjustments and
 * int transparent value as frames and stickers but no zip path; getItemType reports IMAGE.
 */
package com.welvelix.photoeditor.template.model.details;

public class ImageItemData implements TemplateItemData{

    private float hue;
    private String path;
    private boolean cutout;
    private float warmth;
    private float sharpen;
    private float contrast;
    private float brightness;
    /**
     * Keys absent from the JSON leave defaults of 0, false or null; as an int, a fractional
     * transparent value fails to parse.
     */
    private int transparent;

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

    /**
     * TemplateDetailItem picks this class for the IMAGE source type, and this reports the same
     * type back, so both must change together.
     */
    @Override
    public TemplateItemType getItemType() {
        return TemplateItemType.IMAGE;
    }
}
