/*
 * Immutable, serializable guide settings with two modes: URL routing off with no strings, or
 * routing on with a router and a show-more category id.
 */
package com.galmerix.editor.main.bean;

import java.io.Serializable;

public class AIFeatureGuideData implements Serializable {

    private final boolean useUrlRoute;
    private final String router;
    private final String showMoreCategoryId;

    public AIFeatureGuideData() {
        useUrlRoute = false;
        router = null;
        showMoreCategoryId = null;
    }

    /**
     * Turns routing on whatever the arguments hold, so router may still be null here.
     */
    public AIFeatureGuideData(String router, String showMoreCategoryId) {
        useUrlRoute = true;
        this.router = router;
        this.showMoreCategoryId = showMoreCategoryId;
    }

    public boolean isUseUrlRoute() {
        return useUrlRoute;
    }

    public String getRouter() {
        return router;
    }

    public String getShowMoreCategoryId() {
        return showMoreCategoryId;
    }
}
