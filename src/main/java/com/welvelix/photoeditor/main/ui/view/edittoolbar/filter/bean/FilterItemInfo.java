/*
 * Describes one filter: identity and order fields given to the constructor, then shader sources,
 * adjustable values, image urls, tags and user state filled in through setters. id and isLocal are
 * final and set only by the constructor; every other field can change later. copy builds an
 * independent item with fresh lists, and compareTo orders items by priority alone.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One filter of the filter tree: its shaders, its adjustable values, its thumbnail and raw image,
 * and whether it is local, Pro or a favourite of the user.
 */
public final class FilterItemInfo implements Serializable, Comparable<FilterItemInfo> {

    /**
     * Final, so a copy keeps the same id even after its other fields change.
     */
    private final String id;
    private String guid;
    private String type;
    private String name;
    private int priority;
    private boolean isPro;
    private final boolean isLocal;
    private String vertexShader;
    private String fragmentShader;
    private boolean canAdjust;
    private List<FilterAdjustInfo> adjustInfoList;
    private String thumbUrl;
    private boolean hasRawImg;
    private String rawImgUrl;
    private List<String> tags;
    private String extra;
    /**
     * The item's own base url, kept apart from the tree-wide one in FilterInfo; nothing here
     * copies one into the other.
     */
    private String baseUrl;
    private boolean favorites;
    /**
     * Null until set.
     */
    private String customConfigId;

    /**
     * Fields not passed in stay at their defaults: null strings and lists, false flags.
     */
    public FilterItemInfo(String id, String guid, String type, String name, int priority, boolean isPro, boolean isLocal) {
        this.id = id;
        this.guid = guid;
        this.type = type;
        this.name = name;
        this.priority = priority;
        this.isPro = isPro;
        this.isLocal = isLocal;
    }

    public String getId() {
        return id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public String getVertexShader() {
        return vertexShader;
    }

    public void setVertexShader(String vertexShader) {
        this.vertexShader = vertexShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    public void setFragmentShader(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public boolean isCanAdjust() {
        return canAdjust;
    }

    public void setCanAdjust(boolean canAdjust) {
        this.canAdjust = canAdjust;
    }

    public List<FilterAdjustInfo> getAdjustInfoList() {
        return adjustInfoList;
    }

    public void setAdjustInfoList(List<FilterAdjustInfo> adjustInfoList) {
        this.adjustInfoList = adjustInfoList;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isHasRawImg() {
        return hasRawImg;
    }

    public void setHasRawImg(boolean hasRawImg) {
        this.hasRawImg = hasRawImg;
    }

    public String getRawImgUrl() {
        return rawImgUrl;
    }

    public void setRawImgUrl(String rawImgUrl) {
        this.rawImgUrl = rawImgUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    public String getCustomConfigId() {
        return customConfigId;
    }

    public void setCustomConfigId(String customConfigId) {
        this.customConfigId = customConfigId;
    }

    /**
     * A copy that can be changed (for example given a custom config id) without touching this
     * item; the lists are copied too.
     */
    public FilterItemInfo copy() {
        FilterItemInfo copy = new FilterItemInfo(id, guid, type, name, priority, isPro, isLocal);
        copy.vertexShader = vertexShader;
        copy.fragmentShader = fragmentShader;
        copy.canAdjust = canAdjust;
        // The list is new, but it holds the same FilterAdjustInfo objects. Those have only final
        // fields, so neither item can change them through the other.
        copy.adjustInfoList = adjustInfoList == null ? null : new ArrayList<>(adjustInfoList);
        copy.thumbUrl = thumbUrl;
        copy.hasRawImg = hasRawImg;
        copy.rawImgUrl = rawImgUrl;
        // A new list, so tags added to the copy do not appear on this item.
        copy.tags = tags == null ? null : new ArrayList<>(tags);
        copy.extra = extra;
        copy.baseUrl = baseUrl;
        copy.favorites = favorites;
        copy.customConfigId = customConfigId;
        return copy;
    }

    /**
     * Filters are listed in ascending priority.
     */
    @Override
    public int compareTo(FilterItemInfo other) {
        // Integer.compare avoids the overflow that subtraction hits at extreme priorities. Equal
        // priorities give 0, so a stable sort keeps their incoming order.
        return Integer.compare(priority, other.priority);
    }
}
