/*
 * Holds one recommended resource entry: an id, a type label, two URL strings, a tag name, a pro
 * flag and an untyped source object. The constructor stores its seven arguments directly without
 * checks, and setters can replace any of them.
 */
package com.welvelix.photoeditor.main.model;

public class RecommendResourceItemModel {

    /**
     * baseUrl comes before thumbUrl and both are Strings, so swapping them compiles without error.
     * The last argument is stored as srcObject.
     */
    public RecommendResourceItemModel(String guid, String type, String baseUrl, String thumbUrl, String tagName, boolean isPro, Object object) {
        this.guid = guid;
        this.type = type;
        this.baseUrl=baseUrl;
        this.thumbUrl=thumbUrl;
        this.tagName=tagName;
        this.isPro = isPro;
        this.srcObject = object;
    }
    private String guid;
    private String type;
    private String baseUrl;
    private String thumbUrl;
    private String tagName;
    private boolean isPro;
    /**
     * Typed Object, so readers must cast it; a wrong cast fails at runtime with
     * ClassCastException.
     */
    private Object srcObject;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public Object getSrcObject() {
        return srcObject;
    }

    public void setSrcObject(Object srcObject) {
        this.srcObject = srcObject;
    }
}
