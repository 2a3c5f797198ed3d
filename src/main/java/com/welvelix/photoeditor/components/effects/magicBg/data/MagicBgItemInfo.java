/*
 * Holds one downloadable background item from a category listing, plus the local state of its
 * archive, and carries it between Android components as a Parcelable. The constructor builds the
 * archive's relative path from the category and item guids. It then sets the download state by
 * checking whether that file already exists, so creating an instance touches the filesystem. The
 * Parcel constructor and writeToParcel mirror each other field for field. Identity in equals and
 * hashCode rests on guid alone.
 */
package com.welvelix.photoeditor.components.effects.magicBg.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.Objects;

public class MagicBgItemInfo implements Parcelable {
    private String baseUrl;
    private String guid;
    private String categoryGuid;
    private String name;
    private String filePath;
    private String thumb;
    private boolean isShow;
    /**
     * LoadMagicBgDataTask passes this flag to ResourceTypeConfigHost.setIsResourceVip, keyed by
     * guid, each time it loads the listing.
     */
    private boolean isPro;
    private boolean isNew;
    /**
     * Relative path, resolved through PathHelper.getLightFxFile. It is computed once in the
     * constructor, and setGuid or setCategoryGuid do not rebuild it.
     */
    private String fileLocalPath;

    /**
     * Starts as DOWNLOADED with progress 100 or UN_DOWNLOAD with progress 0. After that it changes
     * only through the setters, and nothing here keeps state and progress in step.
     */
    private DownloadState downloadState;
    private int downloadProgress;

    public MagicBgItemInfo(String baseUrl, String guid, String categoryGuid, String name,
                           String filePath, String thumb, boolean isShow, boolean isPro, boolean isNew) {
        this.baseUrl = baseUrl;
        this.guid = guid;
        this.categoryGuid = categoryGuid;
        this.name = name;
        this.filePath = filePath;
        this.thumb = thumb;
        this.isShow = isShow;
        this.isPro = isPro;
        this.isNew = isNew;
        // Example: categoryGuid "c1" and guid "g7" give "c1/g7/magic_bg.zip". A null part becomes
        // the literal text "null" through string concatenation.
        this.fileLocalPath = categoryGuid + "/" + guid + "/magic_bg.zip";

        // Only existence is checked, so any file at that path, whatever its size or content,
        // counts as downloaded.
        File targetFile = PathHelper.getLightFxFile(fileLocalPath);
        if (targetFile.exists()) {
            this.downloadState = DownloadState.DOWNLOADED;
            this.downloadProgress = 100;
        } else {
            this.downloadState = DownloadState.UN_DOWNLOAD;
            this.downloadProgress = 0;
        }
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Changing one side
     * without the other shifts every later value. downloadState travels as its ordinal, -1 for null.
     */
    protected MagicBgItemInfo(Parcel in) {
        baseUrl = in.readString();
        guid = in.readString();
        categoryGuid = in.readString();
        name = in.readString();
        filePath = in.readString();
        thumb = in.readString();
        // Booleans travel as single bytes, and any nonzero byte reads as true.
        isShow = in.readByte() != 0;
        isPro = in.readByte() != 0;
        isNew = in.readByte() != 0;
        // Read back as written rather than recomputed, so a path changed through the setter
        // survives. The download state is likewise not rechecked against the disk.
        fileLocalPath = in.readString();
        downloadProgress = in.readInt();
        int stateOrdinal = in.readInt();
        // The ordinal is resolved against the current declaration order of DownloadState, so
        // writer and reader must use the same enum order.
        downloadState = stateOrdinal < 0 ? null : DownloadState.values()[stateOrdinal];
    }

    public static final Creator<MagicBgItemInfo> CREATOR = new Creator<MagicBgItemInfo>() {
        @Override
        public MagicBgItemInfo createFromParcel(Parcel in) {
            return new MagicBgItemInfo(in);
        }

        @Override
        public MagicBgItemInfo[] newArray(int size) {
            return new MagicBgItemInfo[size];
        }
    };

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCategoryGuid() {
        return categoryGuid;
    }

    public void setCategoryGuid(String categoryGuid) {
        this.categoryGuid = categoryGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MagicBgItemInfo that = (MagicBgItemInfo) o;
        // Only guid is compared. Two items with the same guid but different category, download
        // state or progress are equal, and two null guids are equal too.
        return Objects.equals(guid, that.guid);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal items land in the same
        // bucket of hash sets and maps.
        return Objects.hash(guid);
    }

    @Override
    public String toString() {
        return "MagicBgItemInfo{" +
                "baseUrl='" + baseUrl + '\'' +
                ", guid='" + guid + '\'' +
                ", categoryGuid='" + categoryGuid + '\'' +
                ", name='" + name + '\'' +
                ", filePath='" + filePath + '\'' +
                ", thumb='" + thumb + '\'' +
                ", isShow=" + isShow +
                ", isPro=" + isPro +
                ", isNew=" + isNew +
                ", fileLocalPath='" + fileLocalPath + '\'' +
                ", downloadState=" + downloadState +
                ", downloadProgress=" + downloadProgress +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(guid);
        dest.writeString(categoryGuid);
        dest.writeString(name);
        dest.writeString(filePath);
        dest.writeString(thumb);
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeByte((byte) (isPro ? 1 : 0));
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeString(fileLocalPath);
        // Progress is written before state, the reverse of the field declaration order. The Parcel
        // constructor reads them in this same order.
        dest.writeInt(downloadProgress);
        dest.writeInt(downloadState == null ? -1 : downloadState.ordinal());
    }
}
