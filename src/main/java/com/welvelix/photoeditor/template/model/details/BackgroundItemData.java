/*
 * Gson-filled payload for a background element, holding a colour string, an image, a gradient, a
 * custom-photo flag kept as a string rather than a boolean, and a path inside a zip archive;
 * getItemType always reports BACKGROUND so callers can tell it apart from other TemplateItemData
 * kinds.
 */
package com.welvelix.photoeditor.template.model.details;

import com.google.gson.annotations.SerializedName;

public class BackgroundItemData implements TemplateItemData{

    private String color;
    private BackgroundImage image;
    private BackgroundGradient gradient;
    private String isCustomPhoto;
    /**
     * The JSON key is in_zip_path while the field is inZipPath, so this annotation is what lets
     * Gson fill it.
     */
    @SerializedName("in_zip_path")
    private String inZipPath;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public BackgroundImage getImage() {
        return image;
    }

    public void setImage(BackgroundImage image) {
        this.image = image;
    }

    public BackgroundGradient getGradient() {
        return gradient;
    }

    public void setGradient(BackgroundGradient gradient) {
        this.gradient = gradient;
    }

    public String getIsCustomPhoto() {
        return isCustomPhoto;
    }

    public void setIsCustomPhoto(String isCustomPhoto) {
        this.isCustomPhoto = isCustomPhoto;
    }

    public String getInZipPath() {
        return inZipPath;
    }

    public void setInZipPath(String inZipPath) {
        this.inZipPath = inZipPath;
    }

    @Override
    public TemplateItemType getItemType() {
        return TemplateItemType.BACKGROUND;
    }
}
