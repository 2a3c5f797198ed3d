package com.welvelix.photoeditor.template.model.details;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a shape item of a template: the shape image in the template package.
 */
public class ShapeItemData implements TemplateItemData {
    @SerializedName("in_zip_path")
    private String inZipPath;

    public String getInZipPath() {
        return inZipPath;
    }

    @Override
    public TemplateItemType getItemType() {
        return TemplateItemType.SHAPE;
    }
}
