/*
 * Holds one recommended feature: an image resource id, a title string, an introduction string and
 * the MainItemType it opens. All four values can be changed through setters after construction.
 */
package com.minebex.editor.main.bean;

import com.welvelix.photoeditor.main.model.MainItemType;

/**
 * @file: RecommendFunData
 * @Description: Model for recommended features
 */
public class RecommendFunData {
    /**
     * Image resources
     */
    private int resourceId;
    /**
     * Text
     */
    private String title;

    /**
     * Free-form introduction text shown alongside the title; it is set only by the constructor or
     * setIntroduction.
     */
    private String introduction;
    /**
     * Jump page identity
     */
    private MainItemType mainItemType;

    /**
     * Stores the four values as given; none of them is checked for null.
     */
    public RecommendFunData(int resourceId, String title, String introduction, MainItemType mainItemType) {
        this.resourceId = resourceId;
        this.title = title;
        this.introduction = introduction;
        this.mainItemType = mainItemType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public MainItemType getMainItemType() {
        return mainItemType;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMainItemType(MainItemType mainItemType) {
        this.mainItemType = mainItemType;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
