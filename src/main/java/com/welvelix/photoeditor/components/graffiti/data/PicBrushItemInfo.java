/*
 * Holds one picture-brush entry: its ids, lock and publish flags, thumbnail and zip locations,
 * display order, hot and new flags, and the client-side download progress and state. Instances are
 * filled from JSON by the helper or set by hand, and they travel between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep exactly the same field order and
 * types.
 */
package com.welvelix.photoeditor.components.graffiti.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.photoeditor.main.model.DownloadState;

public class PicBrushItemInfo implements Parcelable {

    // 笔刷ID
    private String guid;

    // 笔刷的分组ID
    private String groupGuid;

    // 是否锁定
    private boolean isLock;

    // 是否发布
    private boolean isPublish;

    // 小缩略图地址
    private String urlSmallThumb;

    // 缩略图资源
    private int thumbnail;

    /**
     * Location of the brush's zip archive, read from the item's "zip_url" key; the shared base URL
     * is kept separately in baseUrl.
     */
    private String zipUrl;

    // 基础路径
    private String baseUrl;

    /**
     * Download progress; the six-argument constructor starts it at 0. It is carried through the
     * parcel but is left out of the JSON the helper writes.
     */
    private int progress;

    /**
     * Null after the no-arg constructor; the six-argument constructor sets it to UN_DOWNLOAD.
     */
    private DownloadState downloadState;

    /**
     * Primary sort key the helper uses, read from "sort" with a default of 0; ties fall back to
     * guid order.
     */
    private int sortOrder;
    private boolean hot;
    private boolean newItem;

    /**
     * Leaves every field at its Java default, so downloadState stays null until something sets it.
     */
    public PicBrushItemInfo() {
    }

    /**
     * Used by the JSON parser; thumbnail, baseUrl, sort order and the hot and new flags are not
     * set here and must be filled in afterwards.
     */
    public PicBrushItemInfo(String guid, String groupGuid, boolean isLock,
                            boolean isPublish, String urlSmallThumb, String zipUrl) {

        this.guid = guid;
        this.groupGuid = groupGuid;
        this.isLock = isLock;
        this.isPublish = isPublish;
        this.urlSmallThumb = urlSmallThumb;
        this.zipUrl = zipUrl;
        this.downloadState = DownloadState.UN_DOWNLOAD;
        this.progress = 0;
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; a mismatch in order or type would
     * shift every later value.
     */
    protected PicBrushItemInfo(Parcel in) {
        guid = in.readString();
        groupGuid = in.readString();
        // Booleans travel as one byte each, with any non-zero byte meaning true.
        isLock = in.readByte() != 0;
        isPublish = in.readByte() != 0;
        urlSmallThumb = in.readString();
        thumbnail = in.readInt();
        zipUrl = in.readString();
        baseUrl = in.readString();
        progress = in.readInt();
        int state = in.readInt();
        // -1 marks a null state and any other value is an enum ordinal, so both ends need
        // DownloadState with the same constant order; an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        downloadState = state == -1 ? null : DownloadState.values()[state];
        sortOrder = in.readInt();
        hot = in.readByte() != 0;
        newItem = in.readByte() != 0;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGroupGuid() {
        return groupGuid;
    }

    public void setGroupGuid(String groupGuid) {
        this.groupGuid = groupGuid;
    }

    /**
     * Boxes the primitive flag, so this never returns null.
     */
    public Boolean getIsLock() {
        return isLock;
    }

    public void setIsLock(Boolean isLock) {
        this.isLock = isLock;
    }

    public String getUrlSmallThumb() {
        return urlSmallThumb;
    }

    public void setUrlSmallThumb(String urlSmallThumb) {
        this.urlSmallThumb = urlSmallThumb;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isNewItem() {
        return newItem;
    }

    public void setNewItem(boolean newItem) {
        this.newItem = newItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(groupGuid);
        dest.writeByte((byte) (isLock ? 1 : 0));
        dest.writeByte((byte) (isPublish ? 1 : 0));
        dest.writeString(urlSmallThumb);
        dest.writeInt(thumbnail);
        dest.writeString(zipUrl);
        dest.writeString(baseUrl);
        dest.writeInt(progress);
        // Writes the ordinal, or -1 for null, to match the decoding in the Parcel constructor.
        dest.writeInt(downloadState == null ? -1 : downloadState.ordinal());
        dest.writeInt(sortOrder);
        dest.writeByte((byte) (hot ? 1 : 0));
        dest.writeByte((byte) (newItem ? 1 : 0));
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<PicBrushItemInfo> CREATOR = new Creator<PicBrushItemInfo>() {
        @Override
        public PicBrushItemInfo createFromParcel(Parcel in) {
            return new PicBrushItemInfo(in);
        }

        @Override
        public PicBrushItemInfo[] newArray(int size) {
            return new PicBrushItemInfo[size];
        }
    };
}
