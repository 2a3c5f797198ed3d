package com.welvelix.photoeditor.main.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A search label read by Gson from the label tree: its text and the values of related labels.
 */
public class LabelData {

    private String value;

    @SerializedName("relation")
    private List<String> relationList;

    public String getValue() {
        return value;
    }

    public List<String> getRelationList() {
        return relationList;
    }

    /**
     * A label without text cannot be matched and is dropped.
     */
    public boolean isValid() {
        return value != null && !value.trim().isEmpty();
    }
}
