package com.minebex.editor.main.bean;

import java.io.Serializable;

/**
 * @description: Ai feature data object
 */
public class AIFeatureGuideData implements Serializable {

    /**
     * True only when built through the two-argument constructor; the no-argument form leaves both
     * router and showMoreCategoryId null.
     */
    private final boolean useUrlRoute;

    /**
     * URL path
     */
    private final String router;

    /**
     * Category ID of a "show more" item
     */
    private final String showMoreCategoryId;

    public AIFeatureGuideData() {
        this.useUrlRoute = false;
        this.router = null;
        this.showMoreCategoryId = null;
    }

    /**
     * Sets the URL-route flag to true and stores router and category ID as given, null included.
     */
    public AIFeatureGuideData(String router, String showMoreCategoryId) {
        this.useUrlRoute = true;
        this.router = router;
        this.showMoreCategoryId = showMoreCategoryId;
    }

    /**
     * Get the URL path to be executed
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
        return showMoreCategoryId;
    }

    public boolean isUseUrlRoute() {
        return useUrlRoute;
    }
}
