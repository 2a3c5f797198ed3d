/*
 * Immutable top-level homepage category payload: a version number and the list of category groups,
 * each a HomepageCategoryGroupInfo; the list is kept by reference.
 */
package com.galmerix.editor.main.bean;

import java.util.List;

public final class HomepageCategoryInfo {

    private final int version;
    private final List<HomepageCategoryGroupInfo> categories;

    public HomepageCategoryInfo(int version, List<HomepageCategoryGroupInfo> categories) {
        this.version = version;
        this.categories = categories;
    }

    public int getVersion() {
        return version;
    }

    public List<HomepageCategoryGroupInfo> getCategories() {
        return categories;
    }
}
