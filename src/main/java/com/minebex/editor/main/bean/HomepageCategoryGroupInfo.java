package com.minebex.editor.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class HomepageCategoryGroupInfo {

    /**
     * This group of elements opens the URL navigation of the new page
     */
    private final String router;

    /**
     * Title
     */
    private final String title;

    /**
     * Style value
     */
    private final String style;

    /**
     * Whether to show the "Show More" button
     */
    @SerializedName("is_show_more")
    private final boolean showMore;

    /**
     * Whether to show the entry button
     */
    @SerializedName("is_show_enhanced_entrance")
    private final boolean showEnhancedEntrance;

    /**
     * Category ID for the "Show More" option
     */
    @SerializedName("show_more_category_id")
    private final String showMoreCategoryId;

    /**
     * List of items under this group
     */
    private final List<HomepageCategoryItemInfo> items;

    /**
     * All fields are final and set only here. The items list is kept as passed, not copied, and
     * its order is the display order given.
     */
    public HomepageCategoryGroupInfo(String router, String title, String style, boolean showMore, boolean showEnhancedEntrance, String showMoreCategoryId, List<HomepageCategoryItemInfo> items) {
        this.router = router;
        this.title = title;
        this.style = style;
        this.showMore = showMore;
        this.showEnhancedEntrance = showEnhancedEntrance;
        this.showMoreCategoryId = showMoreCategoryId;
        this.items = items;
    }

    /**
     * Returns a list of all items under that group
     *
     * @return 组内所有元素列表
     */
    public List<HomepageCategoryItemInfo> getItems() {
        return items;
    }

    /**
     * Get the URL path of the group to be opened
     *
     * @return URL路径
     */
    public String getRouter() {
        return router;
    }

    /**
     * Returns the category ID of the "show more" element
     *
     * @return 分类ID
     */
    public String getShowMoreCategoryId() {
        // Stored independently of isShowMore. This class does not check that an ID is present when
        // that flag is true.
        return showMoreCategoryId;
    }

    /**
     * Obtain the style value generated for this group
     *
     * @return 自动生成的样式值
     */
    public String getStyle() {
        return style;
    }

    /**
     * Returns the title of the group
     *
     * @return 分组标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * Whether the group needs to display the entry button
     *
     * @return 是否需要显示入口按钮
     */
    public boolean isShowEnhancedEntrance() {
        // Read from the JSON key is_show_enhanced_entrance.
        return showEnhancedEntrance;
    }

    /**
     * Whether this group needs to display the "Show more" button
     *
     * @return 是否展示“显示更多”按钮
     */
    public boolean isShowMore() {
        // Read from the JSON key is_show_more. Under Gson a missing key leaves it false.
        return showMore;
    }
}
