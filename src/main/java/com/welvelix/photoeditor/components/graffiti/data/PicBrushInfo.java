/*
 * Gathers a base resource path together with the group list and the flat item list of picture
 * brushes. The two list references are fixed at construction, and only baseUrl can be replaced
 * later.
 */
package com.welvelix.photoeditor.components.graffiti.data;

import java.util.List;

/**
 * 图片画笔数组
 */
public final class PicBrushInfo {

    /**
     * 资源地址
     */
    private String baseUrl;

    /**
     * 分组列表
     */
    private final List<PicBrushGroupInfo> groupInfoList;

    /**
     * 单项列表
     */
    private final List<PicBrushItemInfo> itemInfoList;

    public PicBrushInfo(String baseUrl, List<PicBrushGroupInfo> groupInfoList, List<PicBrushItemInfo> itemInfoList) {
        this.baseUrl = baseUrl;
        this.groupInfoList = groupInfoList;
        this.itemInfoList = itemInfoList;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public List<PicBrushGroupInfo> getGroupInfoList() {
        return groupInfoList;
    }

    public List<PicBrushItemInfo> getItemInfoList() {
        return itemInfoList;
    }
}
