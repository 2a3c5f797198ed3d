/*
 * Holds one double-exposure blend choice for display: its blend model type, an int resource id for
 * its label, and an optional icon bitmap. The public constructor leaves the icon null, so a caller
 * sets it later through setShowIconBitmap. Instances can cross Parcel boundaries, and CREATOR is
 * the hook Android uses to rebuild them from a parcel. writeToParcel and the Parcel constructor
 * pair up field by field.
 */
package com.welvelix.photoeditor.components.effects.doubleexpose.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class DoubleExposeFilterInfo implements Parcelable {

    /**
     * Written with writeValue and read back with readValue plus a cast, so a null type comes back
     * as null.
     */
    private DoubleExposeModelType doubleExposeModelType;
    private int showNameResource;
    /**
     * Null until setShowIconBitmap is called; writeParcelable accepts null, and readParcelable
     * then returns null on the other side.
     */
    private Bitmap showIconBitmap;

    public DoubleExposeFilterInfo(DoubleExposeModelType filterType, int showNameResource) {
        this.doubleExposeModelType = filterType;
        this.showNameResource = showNameResource;
    }

    /**
     * Reads must follow the order writeToParcel writes: the int label id first, then the icon,
     * then the model type.
     */
    protected DoubleExposeFilterInfo(Parcel in) {
        showNameResource = in.readInt();
        showIconBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        doubleExposeModelType = (DoubleExposeModelType) in.readValue(DoubleExposeModelType.class.getClassLoader());
    }

    public static final Creator<DoubleExposeFilterInfo> CREATOR = new Creator<DoubleExposeFilterInfo>() {
        @Override
        public DoubleExposeFilterInfo createFromParcel(Parcel in) {
            return new DoubleExposeFilterInfo(in);
        }

        @Override
        public DoubleExposeFilterInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, as Parcel expects when it reads
            // typed arrays.
            return new DoubleExposeFilterInfo[size];
        }
    };

    public DoubleExposeModelType getDoubleExposeModelType() {
        return doubleExposeModelType;
    }

    public void setDoubleExposeModelType(DoubleExposeModelType doubleExposeModelType) {
        this.doubleExposeModelType = doubleExposeModelType;
    }

    public int getShowNameResource() {
        return showNameResource;
    }

    public void setShowNameResource(int showNameResource) {
        this.showNameResource = showNameResource;
    }

    public Bitmap getShowIconBitmap() {
        return showIconBitmap;
    }

    public void setShowIconBitmap(Bitmap showIconBitmap) {
        this.showIconBitmap = showIconBitmap;
    }

    @Override
    public int describeContents() {
        // No special content bits are reported for this object, even when an icon bitmap is
        // attached.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showNameResource);
        dest.writeParcelable(showIconBitmap, flags);
        dest.writeValue(doubleExposeModelType);
    }
}
