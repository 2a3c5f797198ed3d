/*
 * Immutable model of one homepage category item: an id, a sub-category id, local and pro flags, a
 * cover and an extra string. Three fields take snake_case JSON keys through SerializedName, and
 * the two boolean field names drop the is_ prefix their keys carry; id, cover and extra use their
 * own names as keys.
 */
package com.galmerix.editor.main.bean;

import com.google.gson.annotations.SerializedName;

public final class HomepageCategoryItemInfo {

    private final String id;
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

    public String getId() {
        return id;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public boolean isLocal() {
        return local;
    }

    public String getCover() {
        return cover;
    }

    public boolean isPro() {
        return pro;
    }

    public String getExtra() {
        return extra;
    }
}
