/*
 * Holds one backdrop category, made of a fixed id and display name plus a list of BackdropItem
 * entries that can be replaced.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop;

import java.util.ArrayList;
import java.util.List;

public class BackdropCategoriesData {
    private final String categoryId;
    private final String categoryDisplayName;
    /**
     * Starts as an empty list so callers can read it before any setter call; setBackdropItemList
     * swaps the reference rather than the contents.
     */
    private List<BackdropItem> backdropItemList = new ArrayList<>();

    public BackdropCategoriesData(String categoryId, String categoryDisplayName) {
        this.categoryId = categoryId;
        this.categoryDisplayName = categoryDisplayName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryDisplayName() {
        return categoryDisplayName;
    }

    public List<BackdropItem> getBackdropItemList() {
        return backdropItemList;
    }

    public void setBackdropItemList(List<BackdropItem> backdropItemList) {
        this.backdropItemList = backdropItemList;
    }

    /**
     * Leaves out the item list, so the printed form shows only the id and the display name.
     */
    @Override
    public String toString() {
        return "BackdropCategoriesData{" +
                "categoryId='" + categoryId + '\'' +
                ", categoryDisplayName='" + categoryDisplayName + '\'' +
                '}';
    }
}
