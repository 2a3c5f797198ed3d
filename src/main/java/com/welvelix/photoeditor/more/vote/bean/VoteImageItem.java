/*
 * Holds one vote entry: an id, a cover image URL and a mutable selection flag. It can be written
 * to and rebuilt from a Parcel. writeToParcel and the Parcel constructor must handle the fields in
 * the same order: id, coverUrl, then selected as one byte.
 */
package com.welvelix.photoeditor.more.vote.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VoteImageItem implements Parcelable {
    private final String id;
    private final String coverUrl;

    /**
     * False for new items. VoteActivity flips it to mark the single chosen entry.
     */
    private boolean selected;

    public VoteImageItem(String id, String coverUrl) {
        this.id = id;
        this.coverUrl = coverUrl;
    }

    public String getId() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "\nVoteImageItem{" +
            "id=" + id +
            ", coverUrl='" + coverUrl + '\'' +
            ", selected='" + selected + '\'' +
            '}' + '\n';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.coverUrl);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);

    }

    /**
     * Reads the fields in the order they were written; any nonzero byte means selected.
     */
    protected VoteImageItem(Parcel in) {
        this.id = in.readString();
        this.coverUrl = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<VoteImageItem> CREATOR = new Creator<VoteImageItem>() {
        @Override
        public VoteImageItem createFromParcel(Parcel source) {
            return new VoteImageItem(source);
        }

        @Override
        public VoteImageItem[] newArray(int size) {
            return new VoteImageItem[size];
        }
    };


}
