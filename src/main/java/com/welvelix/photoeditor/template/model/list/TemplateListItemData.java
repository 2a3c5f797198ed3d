/*
 * Gson fills the list fields from the JSON. It skips the three transient fields, which the app
 * sets later through their setters. Until those setters are called, the fields hold their Java
 * defaults: false, null and 0.
 */
package com.welvelix.photoeditor.template.model.list;

import com.google.gson.annotations.SerializedName;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.template.model.details.TemplateCategory;
import java.util.List;

/**
 * One template of the template list. The download fields are worked out on the device and
 * are not part of the list JSON.
 */
public class TemplateListItemData {
    private String guid;
    private String nick;
    private String thumb;
    private int width;
    private int height;
    /**
     * The JSON key image_count maps to this field, which reads 0 when the key is missing.
     */
    @SerializedName("image_count")
    private int imageCount;
    @SerializedName("zip_package_url")
    private String zipPackageUrl;
    /**
     * The JSON key is_vip maps to vip, which reads false when the key is absent.
     */
    @SerializedName("is_vip")
    private boolean vip;
    private List<TemplateCategory> categories;
    /**
     * transient makes Gson neither read nor write this field, so it stays false after parsing
     * until setNeedDownload is called.
     */
    private transient boolean needDownload;
    /**
     * Null after parsing until a download state is set.
     */
    private transient DownloadState downloadState;
    /**
     * Stored as given; no range is enforced on the progress value.
     */
    private transient int downloadProgress;

    public String getGuid() {
        return guid;
    }

    public String getNick() {
        return nick;
    }

    public String getThumb() {
        return thumb;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getZipPackageUrl() {
        return zipPackageUrl;
    }

    public boolean isVip() {
        return vip;
    }

    public List<TemplateCategory> getCategories() {
        return categories;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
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
}
