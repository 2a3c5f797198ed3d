/*
 * Describes one background group, carried both as JSON mapped by Gson through the SerializedName
 * keys and as a Parcelable. It adds local, recommend and show flags, a BackgroundType, three image
 * URLs, child paths and tags to the fields inherited from SourceItem. writeToParcel and the Parcel
 * constructor must write and read in exactly the same order, and deepCopy produces a copy whose
 * lists can be changed without touching the source.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SourceItem;

import java.util.ArrayList;
import java.util.List;

public class BackgroundItemGroup extends SourceItem {

    private boolean isLocalSource;

    private boolean isRecommend;

    private boolean isNeedShow;

    /**
     * May be null; it is parceled as its ordinal, with -1 for null.
     */
    private BackgroundType type;

    /**
     * Filled from these JSON keys by Gson; fields of this class stay null until then when the
     * no-arg constructor is used.
     */
    @SerializedName("url_banner")
    private String urlBanner;

    @SerializedName("url_big_thumb")
    private String urlBigThumb;

    @SerializedName("url_small_thumb")
    private String urlSmallThumb;

    /**
     * Child paths and tags may be null; the Parcel constructor rebuilds them as ArrayList, or null
     * if null was written.
     */
    @SerializedName("child_path")
    private List<String> backgroundChildPaths;

    @SerializedName("tags")
    private List<String> tagValue;

    public BackgroundItemGroup() {
        super();
    }

    /**
     * Passes the shared source fields to SourceItem and keeps both lists by reference rather than
     * copying them.
     */
    public BackgroundItemGroup(boolean isLocalSource, boolean isRecommend,
                               boolean isNeedShow, BackgroundType type, String baseUrl,
                               String subt, String guid, String nick,
                               String path, String urlBanner, String urlBigThumb, String urlSmallThumb,
                               List<String> backgroundChildPaths, List<String> tagValue, boolean isLocked,
                               boolean showThumb,
                               boolean isGroupBackedUp) {
        super(baseUrl, subt, guid, nick, path, isLocked, showThumb, isGroupBackedUp);
        this.isLocalSource = isLocalSource;
        this.isRecommend = isRecommend;
        this.isNeedShow = isNeedShow;
        this.type = type;
        this.urlBanner = urlBanner;
        this.urlBigThumb = urlBigThumb;
        this.urlSmallThumb = urlSmallThumb;
        this.backgroundChildPaths = backgroundChildPaths;
        this.tagValue = tagValue;
    }

    public boolean isLocalSource() {
        return isLocalSource;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public boolean isNeedShow() {
        return isNeedShow;
    }

    public BackgroundType getType() {
        return type;
    }

    public String getUrlBanner() {
        return urlBanner;
    }

    public String getUrlBigThumb() {
        return urlBigThumb;
    }

    public String getUrlSmallThumb() {
        return urlSmallThumb;
    }

    public List<String> getBackgroundChildPaths() {
        return backgroundChildPaths;
    }

    public List<String> getTagValue() {
        return tagValue;
    }

    /**
     * Also prints the inherited SourceItem fields, including download progress and start time.
     */
    @Override
    public String toString() {
        return "BackgroundItemGroup{" +
                "isLocalSource=" + isLocalSource +
                ", isRecommend=" + isRecommend +
                ", isNeedShow=" + isNeedShow +
                ", type=" + type +
                ", urlBanner='" + urlBanner + '\'' +
                ", urlBigThumb='" + urlBigThumb + '\'' +
                ", urlSmallThumb='" + urlSmallThumb + '\'' +
                ", backgroundChildPaths=" + backgroundChildPaths +
                ", tagValue=" + tagValue +
                ", baseUrl='" + baseUrl + '\'' +
                ", subt='" + subt + '\'' +
                ", guid='" + guid + '\'' +
                ", nick='" + nick + '\'' +
                ", path='" + path + '\'' +
                ", isLocked=" + isLocked +
                ", showThumb=" + showThumb +
                ", downloadState=" + downloadState +
                ", downloadProgress=" + downloadProgress +
                ", startDownloadTime=" + startDownloadTime +
                '}';
    }

    /**
     * Used by Parcel to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<BackgroundItemGroup> CREATOR = new Parcelable.Creator<BackgroundItemGroup>() {
        @Override
        public BackgroundItemGroup createFromParcel(Parcel source) {
            return new BackgroundItemGroup(source);
        }

        @Override
        public BackgroundItemGroup[] newArray(int size) {
            return new BackgroundItemGroup[size];
        }
    };

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * After SourceItem writes its part, the three flags go out as bytes, the type as its ordinal
     * (-1 for null), then the URLs and lists, then the inherited source fields and the download
     * state as an ordinal. Ordinals tie the parcel to declaration order, so reordering
     * BackgroundType or DownloadState constants changes what an existing parcel decodes to.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isLocalSource ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNeedShow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.urlBanner);
        dest.writeString(this.urlBigThumb);
        dest.writeString(this.urlSmallThumb);
        dest.writeStringList(this.backgroundChildPaths);
        dest.writeStringList(this.tagValue);
        dest.writeString(this.baseUrl);
        dest.writeString(this.subt);
        dest.writeString(this.guid);
        dest.writeString(this.nick);
        dest.writeString(this.path);
        dest.writeByte(this.isLocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showThumb ? (byte) 1 : (byte) 0);
        dest.writeInt(this.downloadState == null ? -1 : this.downloadState.ordinal());
    }

    /**
     * Reads back in the exact order writeToParcel wrote; a change on one side must be mirrored on
     * the other, or later values are read from the wrong slots. A byte of 0 reads as false and any
     * other value as true; -1 ordinals become null.
     */
    protected BackgroundItemGroup(Parcel in) {
        super(in);
        this.isLocalSource = in.readByte() != 0;
        this.isRecommend = in.readByte() != 0;
        this.isNeedShow = in.readByte() != 0;
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : BackgroundType.values()[tmpType];
        this.urlBanner = in.readString();
        this.urlBigThumb = in.readString();
        this.urlSmallThumb = in.readString();
        this.backgroundChildPaths = in.createStringArrayList();
        this.tagValue = in.createStringArrayList();
        this.baseUrl = in.readString();
        this.subt = in.readString();
        this.guid = in.readString();
        this.nick = in.readString();
        this.path = in.readString();
        this.isLocked = in.readByte() != 0;
        this.showThumb = in.readByte() != 0;
        int tmpDownloadState = in.readInt();
        this.downloadState =
                tmpDownloadState == -1 ? null : DownloadState.values()[tmpDownloadState];
    }

    /**
     * Starts from the no-arg constructor and copies each field listed here directly. The two lists
     * are copied into new ArrayLists, so adding or removing entries on the copy leaves this group
     * unchanged; strings and enum values are shared, as they are immutable. A null list stays
     * null.
     */
    public BackgroundItemGroup deepCopy() {
        BackgroundItemGroup itemGroup = new BackgroundItemGroup();
        itemGroup.isLocalSource = this.isLocalSource;
        itemGroup.isRecommend = this.isRecommend;
        itemGroup.isNeedShow = this.isNeedShow;
        itemGroup.type = this.type;
        itemGroup.urlBanner = this.urlBanner;
        itemGroup.urlBigThumb = this.urlBigThumb;
        itemGroup.urlSmallThumb = this.urlSmallThumb;
        if (this.backgroundChildPaths != null) {
            itemGroup.backgroundChildPaths = new ArrayList<>(this.backgroundChildPaths);
        }
        if (this.tagValue != null) {
            itemGroup.tagValue = new ArrayList<>(this.tagValue);
        }

        itemGroup.baseUrl = this.baseUrl;
        itemGroup.subt = this.subt;
        itemGroup.guid = this.guid;
        itemGroup.nick = this.nick;
        itemGroup.path = this.path;
        itemGroup.isLocked = this.isLocked;
        itemGroup.showThumb = this.showThumb;
        itemGroup.downloadState = this.downloadState;
        itemGroup.downloadProgress = this.downloadProgress;
        itemGroup.startDownloadTime = this.startDownloadTime;
        return itemGroup;
    }
}
