/*
 * Mutable model for a main-page function entry: a feature type, integer resource and title ids,
 * and hot and new flags. All five values come from the single constructor, and each has a plain
 * setter, so a shared instance can be relabelled or re-flagged in place. Nothing is validated, so
 * a null type is stored as given.
 */
package com.galmerix.editor.main.bean;

import com.welvelix.photoeditor.main.model.MainItemType;

public class MainFunData {

    private MainItemType mainItemType;
    private int resourceId;
    private int titleId;
    private boolean isHot;
    private boolean isNew;

    public MainFunData(MainItemType mainItemType, int resourceId, int titleId, boolean isHot, boolean isNew) {
        this.mainItemType = mainItemType;
        this.resourceId = resourceId;
        this.titleId = titleId;
        this.isHot = isHot;
        this.isNew = isNew;
    }

    public MainItemType getMainItemType() {
        return mainItemType;
    }

    public void setMainItemType(MainItemType mainItemType) {
        this.mainItemType = mainItemType;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

}
