/*
 * Holds the settings of one text item in a template. The template guid, rotation and location go
 * to WrapBaseData, and this class keeps the text-specific values: content, box, font, spacing,
 * alignment and shadow. Every field declared here is final and set once in the constructor, then
 * read through getters.
 */
package com.welvelix.photoeditor.template.model.wrap;

import com.welvelix.photoeditor.template.model.TemplateItemLocationInfo;

/**
 * 模版文字数据
 */
public class WrapTextData extends WrapBaseData {

    /**
     * Identifies this text item, apart from the template guid held by WrapBaseData.
     */
    private final String textGuid;
    private final String textContent;
    private final int left;
    private final int top;
    private final int width;
    private final int height;
    private final int color;
    private final int charSpacing;
    private final int lineSpacing;
    private final int fontSize;
    private final int fontWeight;
    private final String fontStyle;
    private final int maxWidth;
    private final int maxHeight;
    /**
     * Unlike the sizes around it, lineHeight is in template units, so anything that mixes it with
     * fontSize or the box sizes must convert it first.
     */
    private final int lineHeight;
    private final int horAlign;
    private final String fontPath;
    private final int verAlign;
    /**
     * shadowX and shadowY are floats while the other geometry fields are ints, so they keep
     * sub-pixel values as given.
     */
    private final float shadowX;
    private final float shadowY;
    private final int shadowColor;

    /**
     * Sizes are in view pixels except lineHeight, which is in template units. horAlign is 0 left,
     * 1 right and 2 centre.
     */
    public WrapTextData(String templateGuid, float degree, TemplateItemLocationInfo itemLocationInfo,
                        String textGuid, String textContent, int left, int top, int width, int height,
                        int color, int charSpacing, int lineSpacing, int fontSize, int fontWeight,
                        String fontStyle, int maxWidth, int maxHeight, int lineHeight, int horAlign,
                        String fontPath, int verAlign, float shadowX, float shadowY, int shadowColor) {
        // Java requires the super call first. The rest of the arguments follow the field order
        // from textGuid down, and many of them are adjacent ints. A caller that swaps two of them
        // still compiles but mixes up the values, so check positions whenever a parameter is added
        // or moved.
        super(templateGuid, degree, itemLocationInfo);
        this.textGuid = textGuid;
        this.textContent = textContent;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.color = color;
        this.charSpacing = charSpacing;
        this.lineSpacing = lineSpacing;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.lineHeight = lineHeight;
        this.horAlign = horAlign;
        this.fontPath = fontPath;
        this.verAlign = verAlign;
        this.shadowX = shadowX;
        this.shadowY = shadowY;
        this.shadowColor = shadowColor;
    }

    public String getTextGuid() {
        return textGuid;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getColor() {
        return color;
    }

    public int getCharSpacing() {
        return charSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontWeight() {
        return fontWeight;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getHorAlign() {
        return horAlign;
    }

    public String getFontPath() {
        return fontPath;
    }

    public float getShadowX() {
        return shadowX;
    }

    public float getShadowY() {
        return shadowY;
    }

    public int getShadowColor() {
        return shadowColor;
    }
}
