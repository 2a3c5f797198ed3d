/*
 * A mutable holder for a list of edit items. The list is stored and returned as is, so changes
 * made through either reference are shared.
 */
package com.welvelix.photoeditor.main.model;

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
