/*
 * Gson model of a text shadow; offset_x and offset_y map to the offsets and read 0 when missing,
 * and the colour stays a string.
 */
package com.welvelix.photoeditor.template.model.details;

import com.google.gson.annotations.SerializedName;

/**
 * The shadow of a template text.
 */
public class TextShadow {
    private String color;
    @SerializedName("offset_x")
    private float offsetX;
    @SerializedName("offset_y")
    private float offsetY;

    public String getColor() {
        return color;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }
}
