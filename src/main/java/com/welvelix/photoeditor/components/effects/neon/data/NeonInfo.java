/*
 * Holds one neon effect item from the catalog plus its download status. The constructor builds a
 * relative zip path from the category and item guids, then checks through PathHelper whether that
 * file exists. If it does, the item is marked downloaded at 100, otherwise not downloaded at 0.
 * Parceling writes the nine catalog fields and then the local path and progress, and the Parcel
 * constructor reads them back in that same order. Equality and hashing use the guid alone.
 */
package com.welvelix.photoeditor.components.effects.neon.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.Objects;

public class NeonInfo implements Parcelable {
    private String baseUrl;
    private String guid;
    private String categoryGuid;
    private String name;
    private String filePath;
    private String thumb;
    private boolean isShow;
    private boolean isPro;
    private boolean isNew;

    /**
     * Relative path under the light effects directory, resolved by PathHelper.getLightFxFile; it
     * is set once here and is not rebuilt by setGuid or setCategoryGuid.
     */
    private String fileLocalPath;
    private DownloadState downloadState;
    private int downloadProgress;

    public NeonInfo(String baseUrl, String guid, String categoryGuid, String name, String filePath, String thumb, boolean isShow, boolean isPro, boolean isNew) {
        this.baseUrl = baseUrl;
        this.guid = guid;
        this.categoryGuid = categoryGuid;
        this.name = name;
        this.filePath = filePath;
        this.thumb = thumb;
        this.isShow = isShow;
        this.isPro = isPro;
        this.isNew = isNew;

        // For categoryGuid "c1" and guid "g7" this gives "c1/g7/neon.zip"; a null guid is
        // concatenated as the text "null".
        fileLocalPath = categoryGuid + "/" + guid + "/" + "neon.zip";
        File file = PathHelper.getLightFxFile(fileLocalPath);
        // The file check runs only once, at construction, so state and progress do not change if
        // the file is later written or deleted.
        if (file.exists()) {
            downloadState = DownloadState.DOWNLOADED;
            downloadProgress = 100;
        } else {
            downloadState = DownloadState.UN_DOWNLOAD;
            downloadProgress = 0;
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes; each boolean comes back from a byte,
     * where any nonzero value means true.
     */
    protected NeonInfo(Parcel in) {
        baseUrl = in.readString();
        guid = in.readString();
        categoryGuid = in.readString();
        name = in.readString();
        filePath = in.readString();
        thumb = in.readString();
        isShow = in.readByte() != 0;
        isPro = in.readByte() != 0;
        isNew = in.readByte() != 0;

        fileLocalPath = in.readString();
        downloadProgress = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR so Android can rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<NeonInfo> CREATOR = new Creator<NeonInfo>() {
        @Override
        public NeonInfo createFromParcel(Parcel in) {
            return new NeonInfo(in);
        }

        @Override
        public NeonInfo[] newArray(int size) {
            return new NeonInfo[size];
        }
    };

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getCategoryGuid() {
        return categoryGuid;
    }

    public void setCategoryGuid(String categoryGuid) {
        this.categoryGuid = categoryGuid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NeonInfo neonInfo = (NeonInfo) o;
        // Only guid is compared, so items with the same guid in different categories are equal,
        // and two null guids are equal.
        return Objects.equals(guid, neonInfo.guid);
    }

    @Override
    public int hashCode() {
        // Hashes guid alone to stay consistent with equals.
        return Objects.hash(guid);
    }

    @Override
    public String toString() {
        return "NeonInfo{" +
                "baseUrl='" + baseUrl + '\'' +
                ", guid='" + guid + '\'' +
                ", categoryGuid='" + categoryGuid + '\'' +
                ", name='" + name + '\'' +
                ", filePath='" + filePath + '\'' +
                ", thumb='" + thumb + '\'' +
                ", isShow=" + isShow +
                ", isPro=" + isPro +
                ", isNew=" + isNew +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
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
        // Booleans are stored as 1 or 0 bytes, matched by the nonzero checks in the Parcel
        // constructor.
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeByte((byte) (isPro ? 1 : 0));
        dest.writeByte((byte) (isNew ? 1 : 0));

        // The two download fields follow the nine catalog fields; a new field has to be added at
        // the same position in both methods.
        dest.writeString(fileLocalPath);
        dest.writeInt(downloadProgress);
    }
}
