package com.minebex.editor.main.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @description: Data object for each item on the home page
 */
public final class HomepageCategoryItemInfo {

    /**
     * Item ID
     */
    private final String id;

    /**
     * Child element ID
     */
    @SerializedName("sub_category_id")
    private final String subCategoryId;

    /**
     * Whether the built-in resource
     */
    @SerializedName("is_local")
    private final boolean local;

    /**
     * The cover of the option
     */
    private final String cover;

    /**
     * Is it a paid service or not
     */
    @SerializedName("is_pro")
    private final boolean pro;

    /**
     * Additional information
     */
    private final String extra;

    public HomepageCategoryItemInfo(String id, String subCategoryId, boolean local, String cover, boolean pro, String extra) {
        this.id = id;
        this.subCategoryId = subCategoryId;
        this.local = local;
        this.cover = cover;
        this.pro = pro;
        this.extra = extra;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Additional information
     *
     * @return 附加信息
     */
    public String getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    /**
     * Child element ID
     *
     * @return 子分类ID
     */
    public String getSubCategoryId() {
        return subCategoryId;
    }

    /**
     * Whether it is a built-in resource. false, external resource
     *
     * @return 是否为内置资源
     */
    public boolean isLocal() {
        // False means the resource is external. Read from is_local, and false when the key is
        // absent.
        return local;
    }

    /**
     * Is it a subscribe only
     *
     * @return 是否为Pro独占
     */
    public boolean isPro() {
        // Read from is_pro. True marks an item reserved for subscribers.
        return pro;
    }
}
