/*
 * Element kinds, each read from and written to JSON as its lowercase name through SerializedName.
 */
package com.welvelix.photoeditor.template.model.details;

import com.google.gson.annotations.SerializedName;

public enum TemplateItemType {

    @SerializedName("background")
    BACKGROUND,
    @SerializedName("image")
    IMAGE,
    @SerializedName("shape")
    SHAPE,
    @SerializedName("sticker")
    STICKER,
    @SerializedName("frame")
    FRAME,
    @SerializedName("text")
    TEXT
}
