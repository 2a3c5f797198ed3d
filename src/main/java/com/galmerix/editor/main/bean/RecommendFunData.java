/*
 * Mutable model for a recommended feature: an integer resource id, title and introduction strings,
 * and a feature type, all set in one constructor and each replaceable through a setter.
 */
package com.galmerix.editor.main.bean;

import com.welvelix.photoeditor.main.model.MainItemType;

public class RecommendFunData {

    private int resourceId;
    private String title;
    private String introduction;
    private MainItemType mainItemType;

    public RecommendFunData(int resourceId, String title, String introduction, MainItemType mainItemType) {
        this.resourceId = resourceId;
        this.title = title;
        this.introduction = introduction;
        this.mainItemType = mainItemType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MainItemType getMainItemType() {
        return mainItemType;
    }

    public void setMainItemType(MainItemType mainItemType) {
        this.mainItemType = mainItemType;
    }

    /**
     * Builds a debug string in declaration order and wraps the two strings in single quotes; for
     * resourceId 5, title A, introduction B and a null type it gives
     * RecommendFunData{resourceId=5, title='A', introduction='B', mainItemType=null}.
     */
    @Override
    public String toString() {
        return "RecommendFunData{" +
                "resourceId=" + resourceId +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", mainItemType=" + mainItemType +
                '}';
    }
}
