/*
 * Describes one feature entry on the main page: the MainItemType it opens, an image resource id, a
 * title resource id and two label flags. Unlike AiEditFunData, the title is held as a resource id
 * rather than a ready-made string, and every field can be changed through its setter.
 */
package com.minebex.editor.main.bean;

import com.welvelix.photoeditor.main.model.MainItemType;

/**
 * @file: MainFunData
 * @Description: Data model for the main page feature page
 */
public class MainFunData {
    /**
     * Identity
     */
    private MainItemType mainItemType;
    /**
     * Image resources
     */
    private int resourceId;
    /**
     * Title resources
     */
    private int titleId;
    /**
     * Whether a label is labeled with hot
     */
    private boolean isHot;
    /**
     * Whether to label as new
     */
    private boolean isNew;

    /**
     * Stores the values as given without any check; the hot and new flags are independent, so an
     * entry can carry both labels at once.
     */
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

    public int getResourceId() {
        return resourceId;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Changes only the hot label and leaves isNew untouched.
     */
    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setMainItemType(MainItemType mainItemType) {
        this.mainItemType = mainItemType;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
