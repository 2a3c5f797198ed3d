/*
 * Wraps the list of homepage AI edit items; the list is held by reference, and setItems replaces
 * the list as a whole.
 */
package com.minebex.editor.main.bean;

import java.util.List;

public final class HomepageAIEditsInfo {

    private List<HomepageAIEditItemInfo> items;

    public HomepageAIEditsInfo(List<HomepageAIEditItemInfo> items) {
        this.items = items;
    }

    public List<HomepageAIEditItemInfo> getItems() {
        return items;
    }

    public void setItems(List<HomepageAIEditItemInfo> items) {
        this.items = items;
    }
}
