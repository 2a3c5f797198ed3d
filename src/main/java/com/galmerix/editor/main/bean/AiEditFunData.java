/*
 * Mutable card model for one AI edit feature: a drawable resource, a fixed icon id, a title, a
 * feature type and a new flag, plus optional video or animated-resource extras. Each of the three
 * constructors fills different extras and leaves the rest at their defaults: isSupportVideo false,
 * videoPath null and gifResourceId -1. Setters let list builders such as setListNewState change
 * flags on the same instance after it is built.
 */
package com.galmerix.editor.main.bean;

import com.welvelix.photoeditor.main.model.MainItemType;

public class AiEditFunData {

    private int resourceId;
    /**
     * Final and without a setter, so the icon chosen at construction cannot change; the MORE entry
     * built in MainEditFeatureConfigs passes 0 here.
     */
    private final int iconId;
    private String title;
    private MainItemType mainItemType;
    private boolean isNew;
    private boolean isSupportVideo;
    private String videoPath;
    /**
     * -1 means no animated resource; only the third constructor or the setter replaces it.
     */
    private int gifResourceId = -1;

    /**
     * Basic entry: no video support, no video path, and the gif id stays at -1.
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
     * Video entry: the gif id stays at -1, and videoPath is stored unchecked even when
     * isSupportVideo is false.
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

    public AiEditFunData(int resourceId, int iconId, String title, MainItemType mainItemType, boolean isNew, int gifResourceId) {
        this.resourceId = resourceId;
        this.iconId = iconId;
        this.title = title;
        this.mainItemType = mainItemType;
        this.isNew = isNew;
        this.gifResourceId = gifResourceId;
        this.isSupportVideo = false;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getIconId() {
        return iconId;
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

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isSupportVideo() {
        return isSupportVideo;
    }

    public void setSupportVideo(boolean supportVideo) {
        this.isSupportVideo = supportVideo;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getGifResourceId() {
        return gifResourceId;
    }

    public void setGifResourceId(int gifResourceId) {
        this.gifResourceId = gifResourceId;
    }

}
