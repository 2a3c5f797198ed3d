/*
 * Mutable wrapper around a list of homepage AI edit items; the list is stored and returned by
 * reference and can be replaced as a whole through setItems.
 */
package com.galmerix.editor.main.bean;

import com.minebex.editor.main.bean.HomepageAIEditItemInfo;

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
