/*
 * Holds one selectable entry of the AI tools list. Each entry has an id and a name, an image given
 * either as a URL or as a drawable resource id, and a request value given either as an int or as a
 * string. It also carries a pro flag and a selection flag. Each constructor fills one combination
 * of these and leaves the rest at Java defaults, so callers must read the getter that matches how
 * the entry was built.
 */
package com.welvelix.photoeditor.components.ai.aitools.model;

public class AIBaseModel {

    private String id;
    private String name;
    private String imageUrl;
    private int requestParameter;
    /**
     * No constructor sets this, so every instance starts unselected until setSelected is called.
     */
    private boolean isSelected = false;
    private int demoImage;
    private boolean isPro = false;
    private String parameter;
    public AIBaseModel() {

    }

    /**
     * URL form: demoImage stays 0 and parameter stays null.
     */
    public AIBaseModel(String id, String name, String imageUrl, int requestParameter, boolean isPro) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.requestParameter = requestParameter;
        this.isPro = isPro;
    }

    /**
     * Drawable form with an int request: imageUrl and parameter stay null.
     */
    public AIBaseModel(String id, String name, int demoImage, int requestParameter, boolean isPro) {
        this.id = id;
        this.name = name;
        this.requestParameter = requestParameter;
        this.demoImage = demoImage;
        this.isPro = isPro;
    }


    /**
     * Drawable form with a string request: imageUrl stays null and requestParameter stays 0.
     */
    public AIBaseModel(String id, String name, int demoImage, String parameter, boolean isPro) {
        this.id = id;
        this.name = name;
        this.demoImage = demoImage;
        this.parameter = parameter;
        this.isPro = isPro;
    }

    public int getDemoImage() {
        return demoImage;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getParameter() {
        return parameter;
    }

    public int getRequestParameter() {
        return requestParameter;
    }

    public boolean isPro() {
        return isPro;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDemoImage(int demoImage) {
        this.demoImage = demoImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public void setRequestParameter(int requestParameter) {
        this.requestParameter = requestParameter;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Prints only id, name, imageUrl, requestParameter and demoImage; isPro, isSelected and
        // parameter are not included.
        return "AIToolsModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", requestParameter=" + requestParameter +
                ", demoImage=" + demoImage +
                '}';
    }
}
