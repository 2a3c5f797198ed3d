/*
 * Holds one downloadable resource entry: its source, ids and path, whether it is locked or shows a
 * thumbnail, and its download state, progress and start time. The Gson annotations map the is_lock
 * and show_thumb keys onto isLocked and showThumb. It can be written to a Parcel and rebuilt from
 * one, and the write and read methods must keep the same field order. Two items are equal when
 * their guid matches.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welvelix.photoeditor.main.model.DownloadState;

import java.util.Objects;

public  class SourceItem implements Parcelable {

    protected String baseUrl;
    /**
     * Only the no-argument constructor keeps this empty default. The eight-argument and Parcel
     * constructors overwrite it, the Parcel one with null if null was written.
     */
    protected String subt="";
    protected String guid;
    protected String nick;
    protected String path;
    @SerializedName("is_lock")
    protected boolean isLocked;
    @SerializedName("show_thumb")
    protected boolean showThumb;

    /**
     * Is null after no-argument construction; the parcel code stores that case as -1.
     */
    protected DownloadState downloadState;
    protected int downloadProgress;
    protected long startDownloadTime;

    public SourceItem() {
        /*empty*/
    }


    /**
     * isDownloaded is not stored itself but sets two fields: true gives DOWNLOADED with progress
     * 100, and false gives UN_DOWNLOAD with progress 0.
     */
    public SourceItem(String baseUrl, String subt, String guid, String nick, String path, boolean isLocked, boolean showThumb, boolean isDownloaded) {
        this.baseUrl = baseUrl;
        this.subt = subt;
        this.guid = guid;
        this.nick = nick;
        this.path = path;
        this.isLocked = isLocked;
        this.showThumb = showThumb;
        this.downloadState = isDownloaded ? DownloadState.DOWNLOADED : DownloadState.UN_DOWNLOAD;
        this.downloadProgress = isDownloaded ? 100 : 0;
        this.startDownloadTime = 0;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSubt() {
        return subt;
    }

    public String getGuid() {
        return guid;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getNick() {
        return nick;
    }

    public String getPath() {
        return path;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isShowThumb() {
        return showThumb;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public long getStartDownloadTime() {
        return startDownloadTime;
    }

    public void setStartDownloadTime(long startDownloadTime) {
        this.startDownloadTime = startDownloadTime;
    }


    /**
     * Equality rests on guid alone, so items with the same guid are equal even if their path, lock
     * or download fields differ, and two null guids are equal. Because getClass is used, a
     * subclass instance never equals a plain SourceItem.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)  {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SourceItem that = (SourceItem) o;
        return Objects.equals(guid, that.guid);
    }

    /**
     * Hashes guid alone so the result agrees with equals. Changing guid through setGuid while the
     * item is a HashSet member or HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(guid);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later read.
     */
    protected SourceItem(Parcel in) {
        baseUrl = in.readString();
        subt = in.readString();
        guid = in.readString();
        nick = in.readString();
        path = in.readString();
        isLocked = in.readByte() != 0;
        showThumb = in.readByte() != 0;
        // A negative value stands for a null state; any other value is taken as an ordinal. It
        // decodes correctly only while DownloadState keeps the constant order it had when the
        // parcel was written.
        int stateOrdinal = in.readInt();
        downloadState = stateOrdinal < 0 ? null : DownloadState.values()[stateOrdinal];
        downloadProgress = in.readInt();
        startDownloadTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(subt);
        dest.writeString(guid);
        dest.writeString(nick);
        dest.writeString(path);
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeByte((byte) (showThumb ? 1 : 0));
        dest.writeInt(downloadState == null ? -1 : downloadState.ordinal());
        dest.writeInt(downloadProgress);
        dest.writeLong(startDownloadTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SourceItem> CREATOR = new Creator<SourceItem>() {
        @Override
        public SourceItem createFromParcel(Parcel in) {
            return new SourceItem(in);
        }

        @Override
        public SourceItem[] newArray(int size) {
            return new SourceItem[size];
        }
    };

}
