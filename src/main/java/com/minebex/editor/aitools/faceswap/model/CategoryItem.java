/*
 * Data holder for a category of styles that can also be flattened into an Android Parcel and
 * rebuilt from it. Fields are set through constructors or setters. writeToParcel flattens them,
 * and the Parcel constructor, reached through CREATOR, builds a new instance by reading them back
 * in the same sequence. Each StyleItem in the list is flattened and rebuilt by StyleItem's own
 * Parcelable code.
 */
package com.minebex.editor.aitools.faceswap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * styleItems is written to the Parcel last, so a copy rebuilt through CREATOR keeps its styles.
 */
public class CategoryItem implements Parcelable {
    private long id;
    private String name;
    private String title;
    private String imagePath;
    private int listOrder;
    private boolean isTop;
    private boolean isNew;
    private boolean isHot;
    private boolean isPro;
    private boolean status;
    private List<StyleItem> styleItems;
    private String thumbImagePath;

    public CategoryItem() {
    }

    /**
     * Only id, name and styleItems are set; listOrder is 0, every flag is false and the remaining
     * strings are null.
     */
    public CategoryItem(long id, String name, List<StyleItem> styleItems) {
        this.id = id;
        this.name = name;
        this.styleItems = styleItems;
    }

    /**
     * listType is stored in listOrder, the same field that getListType and setListType use.
     */
    public CategoryItem(long id, String name, String title, String imagePath, int listType, boolean isTop, boolean isNew, boolean isHot, boolean isPro, boolean status, List<StyleItem> styleItems, String thumbImagePath) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.imagePath = imagePath;
        this.listOrder = listType;
        this.isTop = isTop;
        this.isNew = isNew;
        this.isHot = isHot;
        this.isPro = isPro;
        this.status = status;
        this.styleItems = styleItems;
        this.thumbImagePath = thumbImagePath;
    }

    /**
     * The read order must match writeToParcel field for field. That order is id, name, title,
     * imagePath, thumbImagePath, listOrder, then the flags top, new, hot, pro, status, then
     * styleItems. Any mismatch shifts every later value.
     */
    protected CategoryItem(Parcel in) {
        id = in.readLong();
        name = in.readString();
        title = in.readString();
        imagePath = in.readString();
        thumbImagePath = in.readString();
        listOrder = in.readInt();
        isTop = in.readByte() != 0;
        isNew = in.readByte() != 0;
        isHot = in.readByte() != 0;
        isPro = in.readByte() != 0;
        status = in.readByte() != 0;
        // Rebuilds each element through StyleItem.CREATOR into a new ArrayList; a null list
        // written by writeTypedList comes back as null rather than empty.
        styleItems = in.createTypedArrayList(StyleItem.CREATOR);
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel in) {
            return new CategoryItem(in);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };

    @Override
    public String toString() {
        // listOrder is printed under the label listType, and thumbImagePath is not printed.
        return "CategoryItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", listType=" + listOrder +
                ", isTop=" + isTop +
                ", isNew=" + isNew +
                ", isHot=" + isHot +
                ", isPro=" + isPro +
                ", status=" + status +
                ", styleItems=" + styleItems +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 for true and 0 for false, which the reader turns back
        // with != 0. For a category with isHot true and the other flags false, the bytes after
        // listOrder are 0, 0, 1, 0, 0.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(imagePath);
        dest.writeString(thumbImagePath);
        dest.writeInt(listOrder);
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeByte((byte) (isHot ? 1 : 0));
        dest.writeByte((byte) (isPro ? 1 : 0));
        dest.writeByte((byte) (status ? 1 : 0));
        // Each StyleItem writes itself through its own writeToParcel, which leaves out its
        // selected flag, so the styles in a rebuilt copy come back unselected.
        dest.writeTypedList(styleItems);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    public long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Returns listOrder; the method name differs from the field, but the value is the same.
     */
    public int getListType() {
        return listOrder;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so edits to it change this item's styles.
     */
    public List<StyleItem> getStyleItems() {
        return styleItems;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isPro() {
        return isPro;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setListType(int listType) {
        this.listOrder = listType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStyleItems(List<StyleItem> styleItems) {
        this.styleItems = styleItems;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
