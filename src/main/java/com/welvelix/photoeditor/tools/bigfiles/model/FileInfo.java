/*
 * Describes one found file by path, display name, size, time, MIME type and an int type code, and
 * can be passed as a Parcelable. compareTo orders larger files first and breaks size ties with the
 * larger time first.
 */
package com.welvelix.photoeditor.tools.bigfiles.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FileInfo implements Comparable<FileInfo>, Parcelable {
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
    private String path;
    private String name;
    private long size;
    private long time;
    private String mime;
    /**
     * Set only through setType or a parcel; the public constructor leaves it at 0.
     */
    private int type;

    public FileInfo(String path, String name, long size, long time, String mime) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.time = time;
        this.mime = mime;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (path, size, name, time, mime,
     * type); changing one side without the other scrambles the fields.
     */
    protected FileInfo(Parcel in) {
        path = in.readString();
        size = in.readLong();
        name = in.readString();
        time = in.readLong();
        mime = in.readString();
        type = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return getParsedName();
    }

    private String getParsedName() {
        String name = this.name;
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // Falls back to the last path segment: "/sdcard/a/b.mp4" gives "b.mp4", and a path with no
        // "/" is returned whole because lastIndexOf gives -1. Path must be non-null here.
        name = path.substring(path.lastIndexOf("/") + 1);
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getMime() {
        return mime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int compareTo(FileInfo fileInfo) {
        // Sorts by size, largest first: sizes 200 and 100 give 100, so this returns -1 and the 200
        // file sorts first.
        long value = size - fileInfo.size;
        if (value > 0) {
            return -1;
        } else if (value < 0) {
            return 1;
        }
        value = time - fileInfo.time;
        if (value > 0) {
            return -1;
        } else if (value < 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeString(mime);
        dest.writeInt(type);
    }
}
