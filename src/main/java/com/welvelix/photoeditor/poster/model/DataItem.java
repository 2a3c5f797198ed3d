/*
 * Holds a poster template's data block as the parser builds it: canvas size, photo count, layout
 * type and the ordered list of detail items. All fields are final, but the list object is stored
 * exactly as passed. Equality and hashing use only the name and group name.
 */
package com.welvelix.photoeditor.poster.model;

import com.welvelix.photoeditor.poster.PosterLayoutType;
import com.welvelix.photoeditor.poster.model.details.DetailsItem;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 海报中data标签属性对象
 *
 */
public class DataItem implements Serializable {
    /**
     * 模板文件对应的名字
     */
    private final String mName;

    /**
     * 模板显示效果名字
     */
    private final String mGroupName;

    /**
     * 图片宽度
     */
    private final float mWidth;

    /**
     * 图片高度
     */
    private final float mHeight;

    /**
     * 海报图片数量
     */
    private final int mPhotoCount;

    /**
     * 海报布局类型
     */
    private final PosterLayoutType mLayoutType;

    /**
     * 海报内具体item属性
     */
    private final List<DetailsItem> mDetailsItemList;

    /**
     * The list is stored without copying, so later changes the caller makes to it show through
     * getDetailsItemList. The getter hands out that same list.
     */
    public DataItem(String name, String groupName, float width, float height, int photoCount,
                    PosterLayoutType layoutType, List<DetailsItem> detailsItemList) {
        this.mName = name;
        this.mGroupName = groupName;
        this.mWidth = width;
        this.mHeight = height;
        this.mPhotoCount = photoCount;
        this.mLayoutType = layoutType;
        this.mDetailsItemList = detailsItemList;
    }

    public String getName() {
        return mName;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public int getPhotoCount() {
        return mPhotoCount;
    }

    public PosterLayoutType getLayoutType() {
        return mLayoutType;
    }

    public List<DetailsItem> getDetailsItemList() {
        return mDetailsItemList;
    }

    @Override
    public boolean equals(Object o) {
        // Two items with the same name and group name are equal even when their sizes, layout or
        // details differ, so a hash set keeps only one of them. hashCode uses the same two fields
        // to stay consistent with this.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataItem dataItem = (DataItem) o;
        return Objects.equals(mName, dataItem.mName) && Objects.equals(mGroupName, dataItem.mGroupName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mName, mGroupName);
    }

    @Override
    public String toString() {
        // The leading and trailing newlines start each item on its own line when a list of them is
        // printed.
        return "\nDataItem{" +
                "mName='" + mName + '\'' +
                ", mGroupName='" + mGroupName + '\'' +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mPhotoCount=" + mPhotoCount +
                ", mLayoutType='" + mLayoutType + '\'' +
                ", mDetailsItemList=" + mDetailsItemList +
                '}' + "\n";
    }
}
