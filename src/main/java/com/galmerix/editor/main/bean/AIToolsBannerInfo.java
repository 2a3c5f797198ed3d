/*
 * Immutable pairing of a version number with a list of banner items; the list is stored by
 * reference, so later changes by its owner show through getItems.
 */
package com.galmerix.editor.main.bean;

import java.util.List;

public final class AIToolsBannerInfo {

    private final int version;
    private final List<AIToolsBannerItemInfo> items;

    public AIToolsBannerInfo(int version, List<AIToolsBannerItemInfo> items) {
        this.version = version;
        this.items = items;
    }

    public int getVersion() {
        return version;
    }

    public List<AIToolsBannerItemInfo> getItems() {
        return items;
    }
}
