/*
 * Mutable holder of the filter tree, filled through setters: the base url of its files, the filter
 * items and the filter groups. The getters return the stored lists themselves, so changing a
 * returned list changes this tree.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean;

import java.util.List;

/**
 * The filter tree: the base url of its files, the filters and their groups.
 */
public final class FilterInfo {

    private String baseUrl;
    private List<FilterItemInfo> filterItemInfoList;
    private List<FilterGroupInfo> filterGroupInfoList;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public List<FilterItemInfo> getFilterItemInfoList() {
        return filterItemInfoList;
    }

    public void setFilterItemInfoList(List<FilterItemInfo> filterItemInfoList) {
        this.filterItemInfoList = filterItemInfoList;
    }

    public List<FilterGroupInfo> getFilterGroupInfoList() {
        return filterGroupInfoList;
    }

    public void setFilterGroupInfoList(List<FilterGroupInfo> filterGroupInfoList) {
        this.filterGroupInfoList = filterGroupInfoList;
    }
}
