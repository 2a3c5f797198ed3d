/*
 * Describes one element placed on a template: identifiers, size, position, scale, rotation, two
 * flags, an image string and a source type. Gson fills the plain fields, while the type-specific
 * payload comes from a second step: a caller passes the element's detail JSON to parseData, which
 * picks the concrete TemplateItemData class from sourceType. getData returns null until parseData
 * has run, and also whenever the type or the object is missing.
 */
package com.welvelix.photoeditor.template.model.details;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class TemplateDetailItem {

    private String guid;
    /**
     * Field names such as poster_id and is_locked double as JSON keys, so renaming them changes
     * what Gson reads.
     */
    private int poster_id;
    /**
     * Gson turns the lowercase source_type strings into constants through the enum's own
     * SerializedName values.
     */
    @SerializedName("source_type")
    private TemplateItemType sourceType;
    private String source_guid;
    private int width;
    private int height;
    private float position_x;
    private float position_y;
    private float scale_x;
    private float scale_y;
    private float rotation;
    private boolean is_replaceable;
    private boolean is_locked;
    private String image;
    /**
     * Marked transient, so Gson neither reads nor writes it; only parseData sets it.
     */
    private transient TemplateItemData data;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public TemplateItemType getSourceType() {
        return sourceType;
    }

    public void setSourceType(TemplateItemType sourceType) {
        this.sourceType = sourceType;
    }

    public String getSource_guid() {
        return source_guid;
    }

    public void setSource_guid(String source_guid) {
        this.source_guid = source_guid;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getPosition_x() {
        return position_x;
    }

    public void setPosition_x(float position_x) {
        this.position_x = position_x;
    }

    public float getPosition_y() {
        return position_y;
    }

    public void setPosition_y(float position_y) {
        this.position_y = position_y;
    }

    public float getScale_x() {
        return scale_x;
    }

    public void setScale_x(float scale_x) {
        this.scale_x = scale_x;
    }

    public float getScale_y() {
        return scale_y;
    }

    public void setScale_y(float scale_y) {
        this.scale_y = scale_y;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isIs_replaceable() {
        return is_replaceable;
    }

    public void setIs_replaceable(boolean is_replaceable) {
        this.is_replaceable = is_replaceable;
    }

    public boolean isIs_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public TemplateItemData getData() {
        return data;
    }

    /**
     * Must run after the fields are filled, since it reads sourceType; calling it again replaces
     * data. For example, source_type "text" yields a TextItemData, and gson must be non-null once
     * both checks pass.
     */
    public void parseData(JsonObject object, Gson gson) {
        // Either missing input clears data instead of keeping an earlier result.
        if (sourceType == null || object == null) {
            data = null;
            return;
        }
        switch (sourceType) {
            case BACKGROUND:
                data = gson.fromJson(object, BackgroundItemData.class);
                break;
            case IMAGE:
                data = gson.fromJson(object, ImageItemData.class);
                break;

            case FRAME:
                data = gson.fromJson(object, FrameItemData.class);
                break;
            case SHAPE:
                data = gson.fromJson(object, ShapeItemData.class);
                break;
            case STICKER:
                data = gson.fromJson(object, StickerItemData.class);
                break;
            case TEXT:
                data = gson.fromJson(object, TextItemData.class);
                break;
            // A constant added to TemplateItemType without a case here leaves data null.
            default:
                data = null;
        }
    }
}
