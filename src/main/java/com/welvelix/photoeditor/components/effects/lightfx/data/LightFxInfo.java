/*
 * Describes one downloadable light effect asset: its group id and own id, display name, pro and
 * shown flags, thumbnail and content URLs, local file path and download status. The full
 * constructor derives the local path from the two ids and sets the download state by checking
 * whether that file already exists, while the shorter constructor leaves those fields unset. The
 * object is Parcelable so it can travel inside LightFxGroupInfo's parceled list, and its download
 * state and progress can be updated through setters while a download runs.
 */
package com.welvelix.photoeditor.components.effects.lightfx.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;

public class LightFxInfo implements Parcelable {
    // 根域名
    private String baseUrl;

    // 素材组id（guid）
    private String groupGuid;

    // 当前素材id（guid）
    private String lightFxId;

    // 素材展示名称
    private String showName;

    // 是否vip
    private boolean isPro;

    // 是否展示
    private boolean isShow;

    // 缩略图url
    private String thumbnailUrl;

    // 素材url
    private String contentUrl;

    // 本地文件路径
    private String filePath;

    // 下载状态
    private DownloadState downloadState;

    // 下载进度
    private int downloadProgress;

    public LightFxInfo() {}

    /**
     * Touches the file system, so each object built this way costs one file existence check.
     */
    public LightFxInfo(String baseUrl, String lightFxId, String groupGuid, boolean isPro, boolean isShow,
                       String showName, String thumbnailUrl, String contentUrl) {
        this.baseUrl = baseUrl;
        this.lightFxId = lightFxId;
        this.groupGuid = groupGuid;
        this.isPro = isPro;
        this.isShow = isShow;
        this.showName = showName;
        this.thumbnailUrl = thumbnailUrl;
        this.contentUrl = contentUrl;
        // This is a relative path for PathHelper: group "g1" and id "fx7" give "g1/fx7.png", and a
        // null id or group becomes the text "null" inside the path.
        this.filePath = groupGuid + "/" + lightFxId + ".png";
        File file = PathHelper.getLightFxFile(filePath);
        // A file already on disk counts as fully downloaded, so progress goes straight to 100;
        // otherwise the state starts as not downloaded with progress 0.
        if (file.exists()) {
            downloadState = DownloadState.DOWNLOADED;
            downloadProgress = 100;
        } else {
            downloadState = DownloadState.UN_DOWNLOAD;
            downloadProgress = 0;
        }
    }

    /**
     * Leaves baseUrl, filePath and downloadState null and downloadProgress 0, so until they are
     * set the asset has no local path and no download state.
     */
    public LightFxInfo(String lightFxId, String groupGuid, boolean isPro, boolean isShow,
                       String showName, String thumbnailUrl, String contentUrl) {
        this.lightFxId = lightFxId;
        this.groupGuid = groupGuid;
        this.isPro = isPro;
        this.isShow = isShow;
        this.showName = showName;
        this.thumbnailUrl = thumbnailUrl;
        this.contentUrl = contentUrl;
    }

    /**
     * Must mirror writeToParcel field for field. downloadState is carried by its enum name, or null.
     */
    protected LightFxInfo(Parcel in) {
        baseUrl = in.readString();
        lightFxId = in.readString();
        groupGuid = in.readString();
        isPro = in.readByte() != 0;
        isShow = in.readByte() != 0;
        showName = in.readString();
        thumbnailUrl = in.readString();
        contentUrl = in.readString();
        filePath = in.readString();
        downloadProgress = in.readInt();
        String state = in.readString();
        // valueOf throws IllegalArgumentException if the stored name matches no DownloadState
        // constant.
        downloadState = state == null ? null : DownloadState.valueOf(state);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }


    public String getLightFxId() {
        return lightFxId;
    }

    public void setLightFxId(String lightFxId) {
        this.lightFxId = lightFxId;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getGroupGuid() {
        return groupGuid;
    }

    public void setGroupGuid(String groupGuid) {
        this.groupGuid = groupGuid;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * This field order is the contract the Parcel constructor reads back, and lightFxId is written
     * before groupGuid, unlike the order of the field declarations.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(lightFxId);
        dest.writeString(groupGuid);
        dest.writeByte((byte) (isPro ? 1 : 0));
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeString(showName);
        dest.writeString(thumbnailUrl);
        dest.writeString(contentUrl);
        dest.writeString(filePath);
        dest.writeInt(downloadProgress);
        // The enum is written by its name, and a null state stays null instead of failing on
        // name().
        dest.writeString(downloadState == null ? null : downloadState.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * LightFxGroupInfo's createTypedArrayList uses this creator to rebuild each element of its
     * list.
     */
    public static final Creator<LightFxInfo> CREATOR = new Creator<LightFxInfo>() {
        @Override
        public LightFxInfo createFromParcel(Parcel in) {
            return new LightFxInfo(in);
        }

        @Override
        public LightFxInfo[] newArray(int size) {
            return new LightFxInfo[size];
        }
    };
}
