/*
 * Mutable record for one face-swap category that can be written to and rebuilt from an
 * android.os.Parcel. It holds identity, text, image paths, an order value, five flags and a nested
 * StyleItem list. writeToParcel and the Parcel constructor, reached through CREATOR, must stay in
 * step. StyleItem must itself be Parcelable with a CREATOR for the nested list to round-trip.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategoryItem implements Parcelable {

    /**
     * Used to rebuild items from a Parcel. createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of the requested size holding only nulls.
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

    /**
     * All fields keep their Java defaults: numbers 0, flags false, strings and the list null.
     */
    public CategoryItem() {
    }

    /**
     * Minimal form: title and both image paths stay null, listOrder is 0 and every flag is false.
     */
    public CategoryItem(long id, String name, List<StyleItem> styleItems) {
        this.id = id;
        this.name = name;
        this.styleItems = styleItems;
    }

    /**
     * Sets every field. The flag arguments here run isTop, isNew, isHot, isPro, status, which
     * differs from BannerItem's full constructor, so check positions when calling it.
     */
    public CategoryItem(long id, String name, String title, String imagePath, int listOrder, boolean isTop, boolean isNew, boolean isHot, boolean isPro, boolean status, List<StyleItem> styleItems, String thumbImagePath) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.imagePath = imagePath;
        this.listOrder = listOrder;
        this.isTop = isTop;
        this.isNew = isNew;
        this.isHot = isHot;
        this.isPro = isPro;
        this.status = status;
        this.styleItems = styleItems;
        this.thumbImagePath = thumbImagePath;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, title, imagePath,
     * thumbImagePath, listOrder, then five flags and styleItems. Changing one side without the other
     * shifts every later field.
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
        // createTypedArrayList returns null when writeTypedList was given null, so a null
        // styleItems survives the round trip as null rather than as an empty list.
        styleItems = in.createTypedArrayList(StyleItem.CREATOR);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Getter and setter for listOrder under the name listType; they read and write the same field
     * that the constructors and the parcel use.
     */
    public int getListType() {
        return listOrder;
    }

    public void setListType(int listOrder) {
        this.listOrder = listOrder;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<StyleItem> getStyleItems() {
        return styleItems;
    }

    public void setStyleItems(List<StyleItem> styleItems) {
        this.styleItems = styleItems;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }

    /**
     * Labels listOrder as listType, matching the accessor names.
     */
    @Override
    public String toString() {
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
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeString(title);
        parcel.writeString(imagePath);
        parcel.writeString(thumbImagePath);
        parcel.writeInt(listOrder);
        // Each boolean goes out as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true. For example, isTop true and isNew false write the bytes 1 then 0.
        parcel.writeByte((byte) (isTop ? 1 : 0));
        parcel.writeByte((byte) (isNew ? 1 : 0));
        parcel.writeByte((byte) (isHot ? 1 : 0));
        parcel.writeByte((byte) (isPro ? 1 : 0));
        parcel.writeByte((byte) (status ? 1 : 0));
        // Writes each StyleItem through its own writeToParcel, or a null marker when styleItems is
        // null.
        parcel.writeTypedList(styleItems);
    }

}
