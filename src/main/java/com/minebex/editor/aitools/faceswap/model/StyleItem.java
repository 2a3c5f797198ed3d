/*
 * Describes a single style with an id, a category id, key and type strings, image paths, an order
 * value and flags, and makes it Parcelable. Identity for equals and hashCode comes only from id,
 * categoryId, fsKey and fsType, so two instances loaded separately for the same style match in
 * collections. The selected flag is kept only in memory: it is neither compared nor written to a
 * Parcel.
 */
package com.minebex.editor.aitools.faceswap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class StyleItem implements Parcelable {
    private long id;
    private String fsKey;
    private String imagePath;
    private String fsType;
    private int listOrder;
    private boolean isHot;
    private boolean isNew;
    private boolean isPro;
    private long categoryId;
    private boolean status;
    private String thumbImagePath;
    private String previewImagePath;

    /**
     * Starts false in every constructor, including the Parcel one, because writeToParcel never
     * stores it.
     */
    private boolean selected = false;

    public StyleItem() {
    }

    /**
     * The parameter order puts categoryId second, which differs from the field declaration order,
     * so positional calls must follow this list.
     */
    public StyleItem(long id, long categoryId, String fsKey, String imagePath, String fsType, int listOrder, boolean isHot, boolean isNew, boolean isPro, boolean status, String thumbImagePath, String previewImagePath) {
        this.id = id;
        this.categoryId = categoryId;
        this.fsKey = fsKey;
        this.imagePath = imagePath;
        this.fsType = fsType;
        this.listOrder = listOrder;
        this.isHot = isHot;
        this.isNew = isNew;
        this.isPro = isPro;
        this.status = status;
        this.thumbImagePath = thumbImagePath;
        this.previewImagePath = previewImagePath;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: id, categoryId, fsKey, imagePath,
     * fsType, listOrder, the flags hot, new, pro and status, then thumbImagePath and
     * previewImagePath.
     */
    protected StyleItem(Parcel in) {
        id = in.readLong();
        categoryId = in.readLong();
        fsKey = in.readString();
        imagePath = in.readString();
        fsType = in.readString();
        listOrder = in.readInt();
        isHot = in.readByte() != 0;
        isNew = in.readByte() != 0;
        isPro = in.readByte() != 0;
        status = in.readByte() != 0;
        thumbImagePath = in.readString();
        previewImagePath = in.readString();
    }

    public static final Creator<StyleItem> CREATOR = new Creator<StyleItem>() {
        @Override
        public StyleItem createFromParcel(Parcel in) {
            return new StyleItem(in);
        }

        @Override
        public StyleItem[] newArray(int size) {
            return new StyleItem[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // StyleItem, even when the key fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        StyleItem other = (StyleItem) obj;

        // Paths, order, flags and selected are ignored. For example, two items with id 5,
        // categoryId 2 and the same fsKey and fsType are equal even if one is selected and the
        // other has different image paths.
        return id == other.id &&
                categoryId == other.categoryId &&
                Objects.equals(fsKey, other.fsKey) &&
                Objects.equals(fsType, other.fsType);
    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals, so equal items always hash alike; change both
        // methods together.
        return Objects.hash(id, categoryId, fsKey, fsType);
    }

    @Override
    public String toString() {
        // Omits thumbImagePath, previewImagePath and selected, and prints listOrder between
        // quotes.
        return "StyleItem{" +
                "id=" + id +
                ", categoryId=" + categoryId +
                ", fsKey='" + fsKey + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", fsType='" + fsType + '\'' +
                ", listOrder='" + listOrder + '\'' +
                ", isHot=" + isHot +
                ", isNew=" + isNew +
                ", isPro=" + isPro +
                ", status=" + status +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(categoryId);
        dest.writeString(fsKey);
        dest.writeString(imagePath);
        dest.writeString(fsType);
        dest.writeInt(listOrder);
        dest.writeByte((byte) (isHot ? 1 : 0));
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeByte((byte) (isPro ? 1 : 0));
        dest.writeByte((byte) (status ? 1 : 0));
        // The two path strings go last, after the four flag bytes, matching the order on the read
        // side.
        dest.writeString(thumbImagePath);
        dest.writeString(previewImagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getFsKey() {
        return fsKey;
    }

    public String getFsType() {
        return fsType;
    }

    public long getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getListOrder() {
        return listOrder;
    }

    public String getPreviewImagePath() {
        return previewImagePath;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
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

    public boolean isSelected() {
        return selected;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setFsKey(String fsKey) {
        this.fsKey = fsKey;
    }

    public void setFsType(String fsType) {
        this.fsType = fsType;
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

    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Despite its name, this sets previewImagePath, the value that getPreviewImagePath returns.
     */
    public void setSmallImagePath(String smallImagePath) {
        this.previewImagePath = smallImagePath;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }
}
