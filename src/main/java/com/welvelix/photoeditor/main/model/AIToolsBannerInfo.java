/*
 * A versioned list of banner items. The constructor takes the version first and stores the list
 * reference as given, so callers share any later changes to it.
 */
package com.welvelix.photoeditor.main.model;

import java.util.List;

public final class AIToolsBannerInfo {

    private final List<AIToolsBannerItemInfo> items;
    private final int version;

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
