/*
 * Gson model of a category; the "category_value" key maps to categoryValue, and guid maps by its
 * field name. The setters also let code build or change a category by hand.
 */
package com.welvelix.photoeditor.template.model.details;

import com.google.gson.annotations.SerializedName;

/**
 * A template category: its guid and its display value.
 */
public class TemplateCategory {
    private String guid;
    @SerializedName("category_value")
    private String categoryValue;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCategoryValue() {
        return categoryValue;
    }

    public void setCategoryValue(String categoryValue) {
        this.categoryValue = categoryValue;
    }
}
