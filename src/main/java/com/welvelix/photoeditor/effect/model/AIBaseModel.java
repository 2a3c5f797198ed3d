/*
 * Holds one selectable item for an AI tool list: an id and name, a preview given either as a
 * drawable id (demoImage) or an image URL, a request value given either as an int or a String, a
 * pro flag and a selection flag. Each constructor fills only one side of each either/or pair, so
 * the other side keeps its Java default: 0 for the ints, null for the Strings.
 */
package com.welvelix.photoeditor.effect.model;

public class AIBaseModel {
    private String id;
    private String name;
    private int requestParameter;
    private int demoImage;
    private String parameter;
    /**
     * No constructor sets this flag, so every new item starts unselected until setSelected is
     * called.
     */
    private boolean isSelected = false;
    private String imageUrl;
    private boolean isPro;

    /**
     * Leaves every other field at its default; setting isPro to false here matches the boolean
     * default.
     */
    public AIBaseModel() {
        isPro = false;
    }

    public AIBaseModel(String id, String name, int demoImage, int requestParameter, boolean isPro) {
        this.id = id;
        this.name = name;
        this.requestParameter = requestParameter;
        this.demoImage = demoImage;
        this.isPro = isPro;
    }

    public AIBaseModel(String id, String name, int demoImage, String parameter, boolean isPro) {
        this.id = id;
        this.name = name;
        this.demoImage = demoImage;
        this.parameter = parameter;
        this.isPro = isPro;
    }

    /**
     * In this variant demoImage stays 0 and parameter stays null, so the preview can only come
     * from getImageUrl.
     */
    public AIBaseModel(String id, String name, String url, int requestParameter, boolean isPro) {
        this.id = id;
        this.name = name;
        this.imageUrl = url;
        this.requestParameter = requestParameter;
        this.isPro = isPro;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getRequestParameter() {
        return requestParameter;
    }

    public void setRequestParameter(int requestParameter) {
        this.requestParameter = requestParameter;
    }

    public int getDemoImage() {
        return demoImage;
    }

    public void setDemoImage(int demoImage) {
        this.demoImage = demoImage;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // The text leaves out parameter, isPro and isSelected, so two items that differ only in
        // those print the same.
        return "AIToolsModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", requestParameter=" + requestParameter +
                ", demoImage=" + demoImage +
                '}';
    }
}
