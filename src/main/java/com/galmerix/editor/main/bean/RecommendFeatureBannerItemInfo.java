/*
 * Immutable banner item for a recommended feature: its feature type plus integer cover and title
 * values, all fixed in the constructor, with getters only and no validation.
 */
package com.galmerix.editor.main.bean;

import com.welvelix.photoeditor.main.model.MainItemType;

public final class RecommendFeatureBannerItemInfo {

    private final MainItemType mainItemType;
    private final int cover;
    private final int title;

    public RecommendFeatureBannerItemInfo(MainItemType mainItemType, int cover, int title) {
        this.mainItemType = mainItemType;
        this.cover = cover;
        this.title = title;
    }

    public MainItemType getMainItemType() {
        return mainItemType;
    }

    public int getCover() {
        return cover;
    }

    public int getTitle() {
        return title;
    }

}
