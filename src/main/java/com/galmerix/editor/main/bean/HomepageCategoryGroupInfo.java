/*
 * Immutable model of one homepage category group: a router, a title, a style, show-more and
 * enhanced-entrance flags, a show-more category id and its item list. Gson's SerializedName maps
 * the three snake_case JSON keys onto the camelCase fields, and the other fields match JSON keys
 * by their own names.
 */
package com.galmerix.editor.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class HomepageCategoryGroupInfo {

    private final String router;
    private final String title;
    private final String style;
    /**
     * Without this annotation Gson would look for a showMore key and leave the flag false when
     * only is_show_more is present.
     */
    @SerializedName("is_show_more")
    private final boolean showMore;

    @SerializedName("is_show_enhanced_entrance")
    private final boolean showEnhancedEntrance;

    @SerializedName("show_more_category_id")
    private final String showMoreCategoryId;
    /**
     * Unannotated, so Gson reads it from the JSON key items and parses each element as a
     * HomepageCategoryItemInfo.
     */
    private final List<HomepageCategoryItemInfo> items;

    public HomepageCategoryGroupInfo(String router, String title, String style, boolean showMore,boolean showEnhancedEntrance, String showMoreCategoryId, List<HomepageCategoryItemInfo> items) {
        this.router = router;
        this.title = title;
        this.style = style;
        this.showMore = showMore;
        this.showEnhancedEntrance = showEnhancedEntrance;
        this.showMoreCategoryId = showMoreCategoryId;
        this.items = items;
    }

    public String getRouter() {
        return router;
    }

    public String getTitle() {
        return title;
    }

    public String getStyle() {
        return style;
    }

    public boolean isShowMore() {
        return showMore;
    }
    public boolean isShowEnhancedEntrance() {
        return showEnhancedEntrance;
    }

    public String getShowMoreCategoryId() {
        return showMoreCategoryId;
    }

    public List<HomepageCategoryItemInfo> getItems() {
        return items;
    }
}
