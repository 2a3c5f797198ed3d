/*
 * An immutable description of one home-page category group: routing and display strings, two
 * display flags, an optional show-more target id and its item list. The three annotated fields
 * read snake_case JSON keys through Gson, and the other fields use their own names as keys.
 */
package com.welvelix.photoeditor.main.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class HomepageCategoryGroupInfo {

    private final String router;
    private final String title;
    private final String style;
    /**
     * Renaming an unannotated field changes its JSON key, but these three keep their keys through
     * the annotation strings, which must match the payload exactly.
     */
    @SerializedName("is_show_more")
    private final boolean showMore;
    @SerializedName("is_show_enhanced_entrance")
    private final boolean showEnhancedEntrance;
    @SerializedName("show_more_category_id")
    private final String showMoreCategoryId;
    private final List<HomepageCategoryItemInfo> items;

    public HomepageCategoryGroupInfo(String router, String title, String style, boolean showMore,
                                     boolean showEnhancedEntrance, String showMoreCategoryId,
                                     List<HomepageCategoryItemInfo> items) {
        this.router = router;
        this.title = title;
        this.style = style;
        this.showMore = showMore;
        this.showEnhancedEntrance = showEnhancedEntrance;
        this.showMoreCategoryId = showMoreCategoryId;
        this.items = items;
    }

    public List<HomepageCategoryItemInfo> getItems() {
        return items;
    }

    public String getRouter() {
        return router;
    }

    public String getShowMoreCategoryId() {
        return showMoreCategoryId;
    }

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowEnhancedEntrance() {
        return showEnhancedEntrance;
    }

    public boolean isShowMore() {
        return showMore;
    }
}
