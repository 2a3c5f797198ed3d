/*
 * Holds one AI edit feature tile: a preview image id, an icon id, a title, the MainItemType it
 * opens, a new flag and optional preview video data. MainEditFeatureConfigs builds these objects,
 * arranges them per ad group and marks some as new through setNew, so everything except the icon
 * id can change after construction.
 */
package com.minebex.editor.main.bean;

import com.welvelix.photoeditor.main.model.MainItemType;

/**
 * @file: AiEditFunData
 * @Description: Model for an AI edit feature item
 */
public class AiEditFunData {
    /**
     * Image resources
     */
    private int resourceId;

    /**
     * The only final field, so the icon id cannot be changed after the object is built; the More
     * tile created in MainEditFeatureConfigs passes 0 here.
     */
    private final int iconId;
    /**
     * Text
     */
    private String title;
    /**
     * Jump page identity
     */
    private MainItemType mainItemType;
    /**
     * Whether new or not
     */
    private boolean isNew;

    /**
     * Whether or not to support video playback in the content preview window of editing features
     */
    private boolean isSupportVideo;

    /**
     * Stays null when the five-argument constructor is used; only the seven-argument constructor
     * or setVideoPath fills it.
     */
    private String videoPath;

    /**
     * Builds an item without video support, leaving videoPath null, so a caller can rely on
     * isSupportVideo being false for these items.
     */
    public AiEditFunData(int resourceId, int iconId, String title, MainItemType mainItemType, boolean isNew) {
        this.resourceId = resourceId;
        this.iconId = iconId;
        this.title = title;
        this.mainItemType = mainItemType;
        this.isNew = isNew;
        this.isSupportVideo = false;
    }

    /**
     * Builds an item whose isSupportVideo and videoPath are set together; the constructor itself
     * does not check that a path is given when isSupportVideo is true.
     */
    public AiEditFunData(int resourceId, int iconId, String title, MainItemType mainItemType, boolean isNew, boolean isSupportVideo, String videoPath) {
        this.resourceId = resourceId;
        this.iconId = iconId;
        this.title = title;
        this.mainItemType = mainItemType;
        this.isNew = isNew;
        this.isSupportVideo = isSupportVideo;
        this.videoPath = videoPath;
    }

    public int getIconId() {
        return iconId;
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

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSupportVideo() {
        return isSupportVideo;
    }

    public void setMainItemType(MainItemType mainItemType) {
        this.mainItemType = mainItemType;
    }

    /**
     * Called by MainEditFeatureConfigs.setListNewState, which only ever sets this to true.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Changes the flag alone and leaves videoPath as it is, so the two can end up out of step if
     * only one is set.
     */
    public void setSupportVideo(boolean supportVideo) {
        isSupportVideo = supportVideo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
