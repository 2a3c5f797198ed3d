/*
 * Groups a list of RecommendResourceItemModel entries under a type, a tag name and a display name,
 * all replaceable through setters.
 */
package com.welvelix.photoeditor.main.model;

import java.util.List;

public class RecommendResourceModel {

    public RecommendResourceModel(String type, String tagName, String disPlayName, List<RecommendResourceItemModel> list) {
        this.type=type;
        this.tagName=tagName;
        this.disPlayName = disPlayName;
        // The list is kept by reference, not copied. Later changes made through the caller's list
        // show up in getList, and a null list is stored as null.
        this.list=list;
    }
    private String type;
    private  String tagName;
    private  String disPlayName;
    private List<RecommendResourceItemModel> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getDisPlayName() {
        return disPlayName;
    }

    public void setDisPlayName(String disPlayName) {
        this.disPlayName = disPlayName;
    }

    public List<RecommendResourceItemModel> getList() {
        return list;
    }

    public void setList(List<RecommendResourceItemModel> list) {
        this.list = list;
    }
}
