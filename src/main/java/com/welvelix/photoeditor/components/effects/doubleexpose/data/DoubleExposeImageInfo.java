/*
 * Describes one double-exposure overlay image: where its thumbnail and content come from, its
 * blend model, a stored alpha, flags for local, pro and shown, and its download status. The full
 * constructor derives a file name from the image id and asks PathHelper for that file. Download
 * state then starts as DOWNLOADED with progress 100 if the file exists, or UN_DOWNLOAD with 0 if
 * it does not. Setters let callers update progress and state while a download runs. Parcel support
 * carries every field, including the derived ones, so a rebuilt copy keeps its download status
 * without probing the disk again.
 */
package com.welvelix.photoeditor.components.effects.doubleexpose.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;

public class DoubleExposeImageInfo implements Parcelable {

    public static final Creator<DoubleExposeImageInfo> CREATOR = new Creator<DoubleExposeImageInfo>() {
        @Override
        public DoubleExposeImageInfo createFromParcel(Parcel in) {
            return new DoubleExposeImageInfo(in);
        }

        @Override
        public DoubleExposeImageInfo[] newArray(int size) {
            return new DoubleExposeImageInfo[size];
        }
    };

    private String baseUrl;
    private String doubleExposeImageId;

    private DoubleExposeModelType doubleExposeModelType;
    private String showName;

    private String thumbUrl;

    private String contentUrl;
    private String filePath;
    /**
     * Stored and passed on as given; no code here clamps it to a range.
     */
    private int filterAlpha;

    private boolean isLocal;
    private boolean isPro;
    private boolean isShow;

    /**
     * The constructor sets this together with downloadState (100 with DOWNLOADED, 0 with
     * UN_DOWNLOAD), but the setters change each one on its own.
     */
    private int downloadProgress;

    private DownloadState downloadState;


    /**
     * Leaves every field at its Java default: null strings, type and state, zero alpha and
     * progress, and false flags. No file check runs.
     */
    public DoubleExposeImageInfo() {
    }

    public DoubleExposeImageInfo(String baseUrl, String imageId, String showName, String thumbUrl, String contentUrl, DoubleExposeModelType doubleExposeModelType, int filterAlpha, boolean isLocal, boolean isPro, boolean isShow) {
        this.baseUrl = baseUrl;
        this.doubleExposeImageId = imageId;

        this.doubleExposeModelType = doubleExposeModelType;
        this.filterAlpha = filterAlpha;

        this.isPro = isPro;
        this.isShow = isShow;
        this.showName = showName;
        this.thumbUrl = thumbUrl;
        this.contentUrl = contentUrl;

        this.isLocal = isLocal;

        // The name is the id plus a fixed extension; for example, id "de_01" gives "de_01.png".
        // The existence check below resolves that name under the double-expose folder.
        this.filePath = imageId + ".png";

        File doubleExposeImageFile = PathHelper.getDoubleExposeImageFile(filePath);

        // Only existence is tested, not size or content, so any file already at that path counts
        // as a finished download.
        if (doubleExposeImageFile.exists()) {
            this.downloadState = DownloadState.DOWNLOADED;
            this.downloadProgress = 100;
        } else {
            this.downloadState = DownloadState.UN_DOWNLOAD;
            this.downloadProgress = 0;
        }
    }

    /**
     * Field order must mirror writeToParcel exactly: six strings, then alpha, then three flag
     * bytes, then progress, then model type and download state. A new field has to be added at
     * the same position in both methods, or
     * every later value is read into the wrong field.
     */
    protected DoubleExposeImageInfo(Parcel in) {
        baseUrl = in.readString();
        doubleExposeImageId = in.readString();
        showName = in.readString();
        thumbUrl = in.readString();
        contentUrl = in.readString();
        filePath = in.readString();
        filterAlpha = in.readInt();
        isLocal = in.readByte() != 0;
        isPro = in.readByte() != 0;
        isShow = in.readByte() != 0;
        downloadProgress = in.readInt();
        // Enum values travel through Java serialization here, while DoubleExposeFilterInfo uses
        // writeValue. Each class must keep its own write and read calls paired.
        doubleExposeModelType = (DoubleExposeModelType) in.readSerializable();
        downloadState = (DownloadState) in.readSerializable();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getDoubleExposeImageId() {
        return doubleExposeImageId;
    }

    public void setDoubleExposeImageId(String doubleExposeImageId) {
        this.doubleExposeImageId = doubleExposeImageId;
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

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public DoubleExposeModelType getDoubleExposeModelType() {
        return doubleExposeModelType;
    }

    public void setDoubleExposeModelType(DoubleExposeModelType doubleExposeModelType) {
        this.doubleExposeModelType = doubleExposeModelType;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public int getFilterAlpha() {
        return filterAlpha;
    }

    public void setFilterAlpha(int filterAlpha) {
        this.filterAlpha = filterAlpha;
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(doubleExposeImageId);
        dest.writeString(showName);
        dest.writeString(thumbUrl);
        dest.writeString(contentUrl);
        dest.writeString(filePath);
        dest.writeInt(filterAlpha);
        // Each boolean becomes one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeByte((byte) (isPro ? 1 : 0));
        dest.writeByte((byte) (isShow ? 1 : 0));
        // Progress is written after the three flag bytes and before the serialized enums, the same
        // position at which the reader expects it.
        dest.writeInt(downloadProgress);
        dest.writeSerializable(doubleExposeModelType);
        dest.writeSerializable(downloadState);
    }
}
