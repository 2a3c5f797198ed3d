package com.minebex.editor.main.bean;

import java.util.List;

/**
 * @description: Data object for the homepage
 */
public final class HomepageCategoryInfo {

    /**
     * Data version number
     */
    private final int version;

    /**
     * List of data groups on the home page
     */
    private final List<HomepageCategoryGroupInfo> categories;

    /**
     * Keeps the groups list as passed, in its given order, without copying.
     */
    public HomepageCategoryInfo(int version, List<HomepageCategoryGroupInfo> categories) {
        this.version = version;
        this.categories = categories;
    }

    /**
     * Returns a list of all element groups
     *
     * @return 所有元素组列表
     */
    public List<HomepageCategoryGroupInfo> getCategories() {
        return categories;
    }

    /**
     * Returns the version of the current data
     *
     * @return 数据版本
     */
    public int getVersion() {
        // Version as stored. This class neither compares nor checks it.
        return version;
    }
}
