/*
 * A picked photo that moves between screens as a Parcelable. Equality and hashing are based on the
 * path compared without case, and fall back to the uri when the path is null.
 */
package com.welvelix.photoeditor.main.config;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture picked from the album or taken with the camera, handed between screens as a Parcelable.
 * Two photos are the same picture when their paths match.
 */
public class Photo implements Parcelable {

    public String name;
    // A draft keeps the uri as text beside the photo, so the draft's JSON leaves it out.
    public transient Uri uri;
    public String path;
    public long time;
    public int width;
    public int height;
    public long size;
    public String type;
    public boolean selectedOriginal;
    public boolean isCloudPhoto;
    public boolean deleteStatus;

    /**
     * The flags selectedOriginal, isCloudPhoto and deleteStatus start as false and are set later
     * through their public fields.
     */
    public Photo(String name, Uri uri, String path, long time, int width, int height, long size, String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.size = size;
        this.type = type;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both methods, or the values would shift into the wrong fields.
     */
    protected Photo(Parcel in) {
        name = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        time = in.readLong();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        type = in.readString();
        // Booleans travel as single bytes, and any non-zero byte reads back as true.
        selectedOriginal = in.readByte() != 0;
        isCloudPhoto = in.readByte() != 0;
        deleteStatus = in.readByte() != 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The uri is written as a nested Parcelable, unlike the draft JSON, which leaves it out.
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeString(type);
        dest.writeByte((byte) (selectedOriginal ? 1 : 0));
        dest.writeByte((byte) (isCloudPhoto ? 1 : 0));
        dest.writeByte((byte) (deleteStatus ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        Photo other = (Photo) o;
        // A non-null path is compared ignoring case, so "/A.jpg" equals "/a.jpg". When this path
        // is null, the photos are equal only if the other path is also null and both have the same
        // non-null uri.
        return path != null ? path.equalsIgnoreCase(other.path) : other.path == null && uri != null && uri.equals(other.uri);
    }

    @Override
    public int hashCode() {
        // The path is lower-cased so that paths equal under equalsIgnoreCase hash alike. When the
        // path is null, the uri hash is used, and 0 when both are null.
        return path != null ? path.toLowerCase().hashCode() : (uri != null ? uri.hashCode() : 0);
    }
}
