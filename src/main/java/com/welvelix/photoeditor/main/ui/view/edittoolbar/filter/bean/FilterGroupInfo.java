/*
 * Mutable description of a filter group that Android can pass between components as a Parcelable:
 * text fields, three flags, a preview image list, a progress value and a download state.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel has no field names. CREATOR is the entry point the framework uses to rebuild an object.
 * A rebuilt copy keeps every value except the download state, which always comes back as
 * UN_DOWNLOAD.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.photoeditor.main.model.DownloadState;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜分组bean
 */
public final class FilterGroupInfo implements Parcelable {

    private String baseUrl;

    private String groupId;

    private String banner;

    private boolean isVip;

    private boolean isRecommend;

    private boolean isNeedShow;

    private List<String> previewImages;

    private float progress;

    /**
     * New objects start as UN_DOWNLOAD; setDownloadState can store null, which writeToParcel
     * encodes as -1.
     */
    private DownloadState downloadState = DownloadState.UN_DOWNLOAD;

    public FilterGroupInfo() {
    }

    protected FilterGroupInfo(Parcel in) {
        baseUrl = in.readString();
        groupId = in.readString();
        banner = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isVip = in.readByte() != 0;
        isRecommend = in.readByte() != 0;
        isNeedShow = in.readByte() != 0;
        // A fresh list is created first, because readStringList fills an existing list rather than
        // returning a new one.
        previewImages = new ArrayList<>();
        in.readStringList(previewImages);
        progress = in.readFloat();
        // 下载状态不恢复，但需读出写入的序号以保持数据对齐
        in.readInt();
        this.downloadState = DownloadState.UN_DOWNLOAD;
    }

    public static final Creator<FilterGroupInfo> CREATOR = new Creator<FilterGroupInfo>() {
        @Override
        public FilterGroupInfo createFromParcel(Parcel in) {
            return new FilterGroupInfo(in);
        }

        @Override
        public FilterGroupInfo[] newArray(int size) {
            return new FilterGroupInfo[size];
        }
    };


    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isNeedShow() {
        return isNeedShow;
    }

    public void setNeedShow(boolean needShow) {
        isNeedShow = needShow;
    }

    public List<String> getPreviewImages() {
        return previewImages;
    }

    public void setPreviewImages(List<String> previewImages) {
        this.previewImages = previewImages;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(groupId);
        dest.writeString(banner);
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeByte((byte) (isRecommend ? 1 : 0));
        dest.writeByte((byte) (isNeedShow ? 1 : 0));
        dest.writeStringList(previewImages);
        dest.writeFloat(progress);
        // Writes the enum ordinal, or -1 for null, so the reader finds an int at this position to
        // skip.
        dest.writeInt(downloadState == null ? -1 : downloadState.ordinal());
    }
}
