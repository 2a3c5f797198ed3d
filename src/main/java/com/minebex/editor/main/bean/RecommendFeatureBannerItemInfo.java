package com.minebex.editor.main.bean;

import com.welvelix.photoeditor.main.model.MainItemType;

/**
 * @description: Banner in the recommended features tab
 */
public final class RecommendFeatureBannerItemInfo {

    /**
     * Main Service
     */
    private final MainItemType mainItemType;

    /**
     * Banner resource id
     */
    private final int cover;

    /**
     * Title resource id
     */
    private final int title;

    /**
     * Immutable. Cover and title are int resource ids, unlike AIToolsBannerItemInfo, whose cover
     * is a URL string.
     */
    public RecommendFeatureBannerItemInfo(MainItemType mainItemType, int cover, int title) {
        this.mainItemType = mainItemType;
        this.cover = cover;
        this.title = title;
    }

    public int getCover() {
        return cover;
    }

    public MainItemType getMainItemType() {
        return mainItemType;
    }

    public int getTitle() {
        return title;
    }
}
