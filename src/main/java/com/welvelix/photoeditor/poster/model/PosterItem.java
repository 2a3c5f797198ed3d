/*
 * Holds one poster template's metadata and download status, and carries it between Android
 * components as a Parcelable. The public constructor fills every field except the download start
 * time from caller values. The Parcel constructor rebuilds an instance from what writeToParcel
 * wrote, and CREATOR sends the framework to that constructor. Identity for equals and hashCode is
 * the guid alone, so items can be matched across lists or sets even when their download fields
 * differ. Download state, progress and start time, tags, labels and the show and recommend flags
 * can change after construction through setters.
 */
package com.welvelix.photoeditor.poster.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.photoeditor.main.model.DownloadState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PosterItem implements Parcelable {

    private boolean isLocked;
    private String baseUrl;
    private String guid;
    private String subt;
    private String nick;
    private String path;
    private String colorPrimary;
    private String urlBigThumb;
    private String urlSmallThumb;
    private ArrayList<FontItem> mFontItemList;
    private ArrayList<EffectsItem> mEffectsItemList;
    private DataItem mDataItem;
    private DownloadState downloadState;
    private int downloadProgress;
    private List<String> tags;
    private List<String> labels;
    private boolean isNeedShow;
    private boolean isRecommended;
    /**
     * Stays 0 until setStartDownloadTime is called; of the two constructors, only the Parcel one
     * gives it a value.
     */
    private long startDownloadTime = 0;

    public PosterItem() {
    }

    /**
     * Parameter order differs from field order: subt comes before guid, and the data item sits
     * between the font and effects lists, so positional calls must follow this list. isDownloaded
     * is not stored itself; it picks both state and progress, e.g. true gives DOWNLOADED and 100,
     * false gives UN_DOWNLOAD and 0.
     */
    public PosterItem(boolean isLocked,
                      String baseUrl,
                      String subt,
                      String guid,
                      String nick, String path,
                      String colorPrimary,
                      String urlBigThumb,
                      String urlSmallThumb,
                      ArrayList<FontItem> fontItemList,
                      DataItem dataItem,
                      ArrayList<EffectsItem> effectsItemList,
                      boolean isDownloaded,
                      List<String> tags,
                      List<String> labels,
                      boolean isNeedShow,
                      boolean isRecommended) {
        // The lists and data item are stored by reference, so later changes the caller makes to
        // them show up in this item.
        this.isLocked = isLocked;
        this.baseUrl = baseUrl;
        this.subt = subt;
        this.guid = guid;
        this.nick = nick;
        this.path = path;
        this.colorPrimary = colorPrimary;
        this.urlBigThumb = urlBigThumb;
        this.urlSmallThumb = urlSmallThumb;
        this.mFontItemList = fontItemList;
        this.mDataItem = dataItem;
        this.mEffectsItemList = effectsItemList;
        this.downloadState = isDownloaded ? DownloadState.DOWNLOADED : DownloadState.UN_DOWNLOAD;
        this.downloadProgress = isDownloaded ? 100 : 0;
        this.tags = tags;
        this.labels = labels;
        this.isNeedShow = isNeedShow;
        this.isRecommended = isRecommended;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other shifts every later read and corrupts the item.
     */
    protected PosterItem(Parcel in) {
        isLocked = in.readByte() != 0;
        baseUrl = in.readString();
        guid = in.readString();
        subt = in.readString();
        nick = in.readString();
        path = in.readString();
        colorPrimary = in.readString();
        urlBigThumb = in.readString();
        urlSmallThumb = in.readString();
        // The font, effects and data items are Serializable, not Parcelable; null reads back as null.
        mFontItemList = (ArrayList<FontItem>) in.readSerializable();
        mEffectsItemList = (ArrayList<EffectsItem>) in.readSerializable();
        mDataItem = (DataItem) in.readSerializable();
        downloadProgress = in.readInt();
        String downloadStateName = in.readString();
        // The state travels as its enum name, with null kept as null; valueOf throws
        // IllegalArgumentException if the name matches no DownloadState constant.
        downloadState = downloadStateName == null ? null : DownloadState.valueOf(downloadStateName);
        // createStringArrayList returns null when a null list was written, so tags and labels keep
        // their null-ness across the parcel.
        tags = in.createStringArrayList();
        labels = in.createStringArrayList();
        isNeedShow = in.readByte() != 0;
        isRecommended = in.readByte() != 0;
        startDownloadTime = in.readLong();
    }

    /**
     * Only guid is compared, so two items with the same guid are equal even if their download
     * state or thumbnails differ, and two items whose guids are both null are equal as well.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PosterItem that = (PosterItem) obj;
        return Objects.equals(guid, that.guid);
    }

    /**
     * Hashes guid alone so that it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(guid);
    }

    public static final Creator<PosterItem> CREATOR = new Creator<PosterItem>() {
        @Override
        public PosterItem createFromParcel(Parcel in) {
            return new PosterItem(in);
        }

        @Override
        public PosterItem[] newArray(int size) {
            return new PosterItem[size];
        }
    };

    public boolean isLocked() {
        return isLocked;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getGuid() {
        return guid;
    }

    public String getSubt() {
        return subt;
    }

    public String getNick() {
        return nick;
    }

    public String getPath() {
        return path;
    }

    public String getColorPrimary() {
        return colorPrimary;
    }

    public String getUrlBigThumb() {
        return urlBigThumb;
    }

    public String getUrlSmallThumb() {
        return urlSmallThumb;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this item.
     */
    public ArrayList<FontItem> getFontItemList() {
        return mFontItemList;
    }

    public DataItem getDataItem() {
        return mDataItem;
    }

    public ArrayList<EffectsItem> getEffectsItemList() {
        return mEffectsItemList;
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

    /**
     * No range check: values outside 0 to 100 are stored as given.
     */
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isNeedShow() {
        return isNeedShow;
    }

    public void setNeedShow(boolean needShow) {
        isNeedShow = needShow;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public long getStartDownloadTime() {
        return startDownloadTime;
    }

    public void setStartDownloadTime(long startDownloadTime) {
        this.startDownloadTime = startDownloadTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as single bytes, 1 or 0, and the download state as its name; the Parcel
     * constructor must mirror this order field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeString(baseUrl);
        dest.writeString(guid);
        dest.writeString(subt);
        dest.writeString(nick);
        dest.writeString(path);
        dest.writeString(colorPrimary);
        dest.writeString(urlBigThumb);
        dest.writeString(urlSmallThumb);
        dest.writeSerializable(mFontItemList);
        dest.writeSerializable(mEffectsItemList);
        dest.writeSerializable(mDataItem);
        dest.writeInt(downloadProgress);
        dest.writeString(downloadState == null ? null : downloadState.name());
        dest.writeStringList(tags);
        dest.writeStringList(labels);
        dest.writeByte((byte) (isNeedShow ? 1 : 0));
        dest.writeByte((byte) (isRecommended ? 1 : 0));
        dest.writeLong(startDownloadTime);
    }
}
