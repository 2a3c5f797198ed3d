/*
 * The versioned root of the home-page layout: a version number plus the list of category groups,
 * both fixed at construction and stored as passed.
 */
package com.welvelix.photoeditor.main.model;

import java.util.List;

public final class HomepageCategoryInfo {
    private final int version;
    private final List<HomepageCategoryGroupInfo> categories;

    public HomepageCategoryInfo(int version, List<HomepageCategoryGroupInfo> categories) {
        this.version = version;
        this.categories = categories;
    }

    public List<HomepageCategoryGroupInfo> getCategories() {
        return categories;
    }

    public int getVersion() {
        return version;
    }
}
