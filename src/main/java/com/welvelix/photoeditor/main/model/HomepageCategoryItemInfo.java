/*
 * An immutable item inside a category group, holding an id, a sub-category id, a cover string, an
 * extra string and two flags, local and pro.
 */
package com.welvelix.photoeditor.main.model;

import com.google.gson.annotations.SerializedName;

public final class HomepageCategoryItemInfo {

    private final String id;
    /**
     * These annotation strings must match the payload keys exactly, while the unannotated fields
     * use their own names as keys, so renaming one of them changes what Gson reads.
     */
    @SerializedName("sub_category_id")
    private final String subCategoryId;
    @SerializedName("is_local")
    private final boolean local;
    private final String cover;
    @SerializedName("is_pro")
    private final boolean pro;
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

    public String getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isPro() {
        return pro;
    }
}
