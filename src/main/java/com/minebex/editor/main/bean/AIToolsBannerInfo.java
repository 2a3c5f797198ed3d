package com.minebex.editor.main.bean;

import java.util.List;

/**
 * @description: Data object for the AI tool banner
 */
public final class AIToolsBannerInfo {

    /**
     * Data version number
     */
    private final int version;

    /**
     * List of data items
     */
    private final List<AIToolsBannerItemInfo> items;

    /**
     * Keeps the passed list itself without copying, so later changes to it show through getItems.
     */
    public AIToolsBannerInfo(int version, List<AIToolsBannerItemInfo> items) {
        this.version = version;
        this.items = items;
    }

    public List<AIToolsBannerItemInfo> getItems() {
        return items;
    }

    public int getVersion() {
        return version;
    }
}
