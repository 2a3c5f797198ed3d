/*
 * Container that groups the three lists of a face-swap listing: banners, categories and styles.
 * Lists are stored and returned by reference, with no copying or null checks. The no-argument
 * constructor leaves all three null.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model;

import java.util.List;

public class FaceSwapItem {

    private List<BannerItem> bannerItems;
    private List<CategoryItem> categoryItems;
    private List<StyleItem> styleItems;

    public FaceSwapItem() {
    }

    public FaceSwapItem(List<BannerItem> bannerItems, List<CategoryItem> categoryItems, List<StyleItem> styleItems) {
        this.bannerItems = bannerItems;
        this.categoryItems = categoryItems;
        this.styleItems = styleItems;
    }

    /**
     * Returns the stored list itself; edits made by the caller change this container.
     */
    public List<BannerItem> getBannerItems() {
        return bannerItems;
    }

    public void setBannerItems(List<BannerItem> bannerItems) {
        this.bannerItems = bannerItems;
    }

    public List<CategoryItem> getCategoryItems() {
        return categoryItems;
    }

    public void setCategoryItems(List<CategoryItem> categoryItems) {
        this.categoryItems = categoryItems;
    }

    public List<StyleItem> getStyleItems() {
        return styleItems;
    }

    public void setStyleItems(List<StyleItem> styleItems) {
        this.styleItems = styleItems;
    }

    @Override
    public String toString() {
        return "ExploreItem{" +
                "bannerItems=" + bannerItems +
                ", categoryItems=" + categoryItems +
                ", styleItems=" + styleItems +
                '}';
    }

}
