/*
 * Holds a loaded frame catalog: a base URL plus flat lists of groups and items, where items point
 * to groups by guid. The getters return the stored lists themselves, so changes made by callers
 * show up in this object.
 */
package com.welvelix.photoeditor.components.frame.bean;

import androidx.annotation.NonNull;

import java.util.List;

public final class FrameInfo {

    @NonNull
    private String baseUrl;
    @NonNull
    private final List<FrameGroupInfo> groupInfoList;
    @NonNull
    private final List<FrameItemInfo> itemInfoList;

    public FrameInfo(@NonNull String baseUrl, @NonNull List<FrameGroupInfo> groupInfoList,
                     @NonNull List<FrameItemInfo> itemInfoList) {
        this.baseUrl = baseUrl;
        this.groupInfoList = groupInfoList;
        this.itemInfoList = itemInfoList;
    }

    @NonNull
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * baseUrl is the only field that can be reassigned after construction.
     */
    public void setBaseUrl(@NonNull String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @NonNull
    public List<FrameGroupInfo> getGroupInfoList() {
        return groupInfoList;
    }

    @NonNull
    public List<FrameItemInfo> getItemInfoList() {
        return itemInfoList;
    }
}
