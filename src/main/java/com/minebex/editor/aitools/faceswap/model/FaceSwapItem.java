/*
 * Bundles three lists, of BannerItem, CategoryItem and StyleItem, into one object that only stores
 * and returns them.
 */
package com.minebex.editor.aitools.faceswap.model;

import java.util.List;

public class FaceSwapItem {
    private List<BannerItem> bannerItems;
    private List<CategoryItem> categoryItems;
    private List<StyleItem> styleItems;

    public FaceSwapItem() {
    }

    /**
     * Keeps the given list references as they are, and any of them may be null; the no-argument
     * constructor leaves all three null.
     */
    public FaceSwapItem(List<BannerItem> bannerItems, List<CategoryItem> categoryItems, List<StyleItem> styleItems) {
        this.bannerItems = bannerItems;
        this.categoryItems = categoryItems;
        this.styleItems = styleItems;
    }

    @Override
    public String toString() {
        // The text is labelled ExploreItem, not FaceSwapItem, and prints each list through its
        // elements' toString.
        return "ExploreItem{" +
                "bannerItems=" + bannerItems +
                ", categoryItems=" + categoryItems +
                ", styleItems=" + styleItems +
                '}';
    }

    public List<BannerItem> getBannerItems() {
        return bannerItems;
    }

    public List<CategoryItem> getCategoryItems() {
        return categoryItems;
    }

    public List<StyleItem> getStyleItems() {
        return styleItems;
    }

    public void setBannerItems(List<BannerItem> bannerItems) {
        this.bannerItems = bannerItems;
    }

    public void setCategoryItems(List<CategoryItem> categoryItems) {
        this.categoryItems = categoryItems;
    }

    public void setStyleItems(List<StyleItem> styleItems) {
        this.styleItems = styleItems;
    }
}
