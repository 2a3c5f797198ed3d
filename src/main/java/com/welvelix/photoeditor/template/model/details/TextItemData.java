/*
 * Gson model of a text item: snake_case JSON keys map to fields, and there are getters only.
 * Numeric fields read 0 and object fields read null when their keys are missing. The item type is
 * always TEXT.
 */
package com.welvelix.photoeditor.template.model.details;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a text item of a template.
 */
public class TextItemData implements TemplateItemData {
    private String content;
    private String color;
    private String align;
    /**
     * 0 when the JSON has no font_size.
     */
    @SerializedName("font_size")
    private float fontSize;
    @SerializedName("font_weight")
    private String fontWeight;
    @SerializedName("font_style")
    private String fontStyle;
    /**
     * 0 when the JSON has no line_height.
     */
    @SerializedName("line_height")
    private float lineHeight;
    /**
     * Null when the text has no shadow object, so callers must check it before use.
     */
    private TextShadow shadow;
    @SerializedName("in_zip_path")
    private String inZipPath;

    public String getContent() {
        return content;
    }

    public String getColor() {
        return color;
    }

    public String getAlign() {
        return align;
    }

    public float getFontSize() {
        return fontSize;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public TextShadow getShadow() {
        return shadow;
    }

    public String getInZipPath() {
        return inZipPath;
    }

    @Override
    public TemplateItemType getItemType() {
        return TemplateItemType.TEXT;
    }
}
