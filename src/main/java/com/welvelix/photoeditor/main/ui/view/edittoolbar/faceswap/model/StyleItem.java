/*
 * Holds one face-swap style entry as parsed from JSON, plus a UI selection flag, and lets it
 * travel between Android components as a Parcelable. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together. Equality and
 * hashing rest on four identity fields only, so selection and display data do not affect lookups
 * in sets or maps.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * faceshow style Item
 */
public class StyleItem implements Parcelable {

    /**
     * The Android framework uses this to rebuild items and arrays from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator <StyleItem> CREATOR = new Creator <StyleItem>( ) {
        @Override
        public StyleItem createFromParcel(Parcel in) {
            return new StyleItem(in);
        }

        @Override
        public StyleItem[] newArray(int size) {
            return new StyleItem[size];
        }
    };
    private long id;
    private long categoryId;
    private String fsKey;
    private String imagePath;
    private String fsType;
    private int listOrder;
    private boolean isHot;
    private boolean isNew;
    private boolean isPro;
    private boolean status;
    private String thumbImagePath;
    private String previewImagePath;
    /**
     * UI-only state: it is not in the parameterized constructor, equals, hashCode, toString or the
     * parcel, so an item read back from a parcel is always unselected.
     */
    private boolean selected = false;


    /**
     * Leaves every field at its default: zero ids and list order, null strings and false flags.
     */
    public StyleItem( ) {
    }

    public StyleItem(long id, long categoryId, String fsKey, String imagePath, String fsType, int listOrder,
                     boolean isHot, boolean isNew, boolean isPro, boolean status, String thumbImagePath,
                     String previewImagePath ) {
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
     * Reads the same sequence writeToParcel emits: two longs, three strings, an int, four booleans
     * as bytes where any nonzero byte counts as true, then two strings. A new field must go at the
     * same position in both methods, or every later field is read shifted.
     */
    protected StyleItem(Parcel in) {
        id = in.readLong( );
        categoryId = in.readLong( );
        fsKey = in.readString( );
        imagePath = in.readString( );
        fsType = in.readString( );
        listOrder = in.readInt( );
        isHot = in.readByte( ) != 0;
        isNew = in.readByte( ) != 0;
        isPro = in.readByte( ) != 0;
        status = in.readByte( ) != 0;
        thumbImagePath = in.readString( );
        previewImagePath = in.readString( );
    }

    public long getId( ) {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCategoryId( ) {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getFsKey( ) {
        return fsKey;
    }

    public void setFsKey(String fsKey) {
        this.fsKey = fsKey;
    }

    public String getImagePath( ) {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFsType( ) {
        return fsType;
    }

    public void setFsType(String fsType) {
        this.fsType = fsType;
    }

    public int getListOrder( ) {
        return listOrder;
    }

    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    public boolean isHot( ) {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public boolean isNew( ) {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isPro( ) {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public boolean isStatus( ) {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getThumbImagePath( ) {
        return thumbImagePath;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }

    public String getPreviewImagePath( ) {
        return previewImagePath;
    }

    /**
     * Despite its name, this setter writes previewImagePath, the value getPreviewImagePath
     * returns.
     */
    public void setSmallImagePath(String previewImagePath) {
        this.previewImagePath = previewImagePath;
    }

    public boolean isSelected( ) {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass( ) != o.getClass( )) return false;
        StyleItem that = (StyleItem) o;
        return id == that.id &&
                categoryId == that.categoryId &&
                Objects.equals(fsKey, that.fsKey) &&
                Objects.equals(fsType, that.fsType);
    }

    @Override
    public int hashCode( ) {
        return Objects.hash(id, categoryId, fsKey, fsType);
    }

    @Override
    public String toString( ) {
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
    public int describeContents( ) {
        return 0;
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
        dest.writeString(thumbImagePath);
        dest.writeString(previewImagePath);
    }
}
