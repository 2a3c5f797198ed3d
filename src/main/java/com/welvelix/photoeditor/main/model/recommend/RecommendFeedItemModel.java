/*
 * Mutable holder for one entry of a recommendation feed: an id, a type string, two URLs, a tag
 * name, a pro flag and an untyped source object, all set through the constructor and each readable
 * or replaceable through a getter and setter pair with no checks.
 */
package com.welvelix.photoeditor.main.model.recommend;

public class RecommendFeedItemModel {

    private String guid;
    private String type;
    private String baseUrl;
    private String thumbUrl;
    private String tagName;
    private boolean isPro;
    /**
     * Held as Object, so callers must cast it back to whatever type they stored; nothing here
     * restricts what it may be.
     */
    private Object srcObject;

    /**
     * Stores every argument exactly as given, nulls included.
     */
    public RecommendFeedItemModel(String guid, String type, String baseUrl, String thumbUrl, String tagName, boolean isPro, Object srcObject) {
        this.guid = guid;
        this.type = type;
        this.baseUrl = baseUrl;
        this.thumbUrl = thumbUrl;
        this.tagName = tagName;
        this.isPro = isPro;
        this.srcObject = srcObject;
    }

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

    /**
     * The boolean accessors are named isPro and setPro, so bean-style tools see the property as
     * pro.
     */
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
