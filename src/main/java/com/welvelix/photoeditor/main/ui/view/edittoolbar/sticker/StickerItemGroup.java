/*
 * A sticker group record that Gson fills from JSON, using snake_case keys where SerializedName is
 * given, and that moves between components as a Parcelable. It adds group-specific fields to the
 * SourceItem base: thumbnail and banner URLs, tags, child file names, a background colour, and
 * recommend and show flags. The Parcel constructor and writeToParcel must read and write the same
 * fields in the same order. Both handle the base first, then these fields, then several base
 * fields once more.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SourceItem;

import java.util.List;

public class StickerItemGroup extends SourceItem {

    /**
     * CREATOR rebuilds instances through the protected Parcel constructor; Android requires this
     * static field on a Parcelable.
     */
    public static final Parcelable.Creator<StickerItemGroup> CREATOR = new Parcelable.Creator<StickerItemGroup>() {
        @Override
        public StickerItemGroup createFromParcel(Parcel in) {
            return new StickerItemGroup(in);
        }

        @Override
        public StickerItemGroup[] newArray(int size) {
            return new StickerItemGroup[size];
        }
    };
    @SerializedName("url_big_thumb")
    private String urlBigThumb;
    @SerializedName("url_small_thumb")
    private String urlSmallThumb;
    @SerializedName("url_banner")
    private String urlBanner;
    /**
     * nickSubtitle, isRecommend and isNeedShow have no SerializedName, so Gson matches them by
     * their Java field names.
     */
    private String nickSubtitle;
    private boolean isRecommend;
    @SerializedName("tags")
    private List<String> tagValue;
    private boolean isNeedShow;
    /**
     * These are file names inside the group's folder; StickerUtils joins one of them to the guid
     * folder to locate a sticker file.
     */
    @SerializedName("child_path")
    private List<String> stickerChildPaths;
    @SerializedName("bg_color")
    private String bgColor;

    protected StickerItemGroup(Parcel in) {

        // super(in) must consume exactly what super.writeToParcel wrote, because the rest of this
        // stream follows it.
        super(in);
        // 不支持直接读写boolean，此处仅0为false，其他值为true
        isRecommend = in.readByte() != 0;
        isNeedShow = in.readByte() != 0;
        nickSubtitle = in.readString();
        urlBanner = in.readString();
        urlBigThumb = in.readString();
        urlSmallThumb = in.readString();
        stickerChildPaths = in.createStringArrayList();
        tagValue = in.createStringArrayList();
        // This mirrors the second write of these base fields in writeToParcel, and these
        // assignments replace whatever the base constructor set for them.
        baseUrl = in.readString();
        subt = in.readString();
        guid = in.readString();
        nick = in.readString();
        path = in.readString();
        // 不支持直接读写boolean，此处仅0为false，其他值为true
        isLocked = in.readByte() != 0;
        showThumb = in.readByte() != 0;

        // -1 marks a null downloadState; any other value is an ordinal, so 0 maps to
        // DownloadState.values()[0]. Reordering the enum constants changes what stored ordinals
        // mean.
        int downloadStateOrdinal = in.readInt();
        downloadState = downloadStateOrdinal == -1 ?
                null : DownloadState.values()[downloadStateOrdinal];

        // bgColor comes last in both the read and the write.
        bgColor = in.readString();
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public boolean isNeedShow() {
        return isNeedShow;
    }

    public String getNickSub() {
        return nickSubtitle;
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

    public List<String> getStickerChildPaths() {
        return stickerChildPaths;
    }

    public List<String> getTagValue() {
        return tagValue;
    }

    public String getBgColor() {
        return bgColor;
    }

    @Override
    public String toString() {
        // This also prints startDownloadTime and downloadProgress, which the parcel code here
        // neither reads nor writes.
        return "StickerItemGroup{" +
            "startDownloadTime=" + startDownloadTime +
            ", isRecommend=" + isRecommend +
            ", isNeedShow=" + isNeedShow +
            ", nickSubtitle='" + nickSubtitle + '\'' +
            ", urlBanner='" + urlBanner + '\'' +
            ", urlBigThumb='" + urlBigThumb + '\'' +
            ", urlSmallThumb='" + urlSmallThumb + '\'' +
            ", stickerChildPaths=" + stickerChildPaths +
            ", tagValue=" + tagValue +
            ", bgColor='" + bgColor + '\'' +
            ", baseUrl='" + baseUrl + '\'' +
            ", subt='" + subt + '\'' +
            ", guid='" + guid + '\'' +
            ", path='" + path + '\'' +
            ", nick='" + nick + '\'' +
            ", showThumb=" + showThumb +
            ", isLocked=" + isLocked +
            ", downloadState=" + downloadState +
            ", downloadProgress=" + downloadProgress +
            '}';
    }

    /**
     * Leaves every field at its default; Gson can create instances through this no-argument
     * constructor.
     */
    public StickerItemGroup() {
    }

    public StickerItemGroup(boolean isRecommend, boolean isNeedShow, String baseUrl, String subt, String guid, String nick,
                            String nickSub, String path,
                            String urlBanner, String urlBigThumb, String urlSmallThumb,
                            List<String> stickerChildPaths, List<String> tagValue, boolean showThumb, boolean isLocked, boolean isDownloaded,
                            String bgColor) {
        // The base receives isDownloaded; this class keeps no such flag of its own.
        super(baseUrl, subt, guid, nick, path, showThumb, isLocked, isDownloaded);

        this.isRecommend = isRecommend;
        this.isNeedShow = isNeedShow;

        this.nickSubtitle = nickSub;
        this.urlBanner = urlBanner;
        this.urlBigThumb = urlBigThumb;
        this.urlSmallThumb = urlSmallThumb;
        this.stickerChildPaths = stickerChildPaths;
        this.tagValue = tagValue;

        this.bgColor = bgColor;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isRecommend ? 1 : 0));     //if isRecommend == true, byte == 1
        dest.writeByte((byte) (isNeedShow ? 1 : 0));     //if isNeedShow == true, byte == 1
        dest.writeString(nickSubtitle);
        dest.writeString(urlBanner);
        dest.writeString(urlBigThumb);
        dest.writeString(urlSmallThumb);
        dest.writeStringList(stickerChildPaths);
        dest.writeStringList(tagValue);
        // These base fields are written again after the group fields, matching the read order in
        // the Parcel constructor.
        dest.writeString(baseUrl);
        dest.writeString(subt);
        dest.writeString(guid);
        dest.writeString(nick);
        dest.writeString(path);
        dest.writeByte((byte) (isLocked ? 1 : 0));     //if isLocked == true, byte == 1
        dest.writeByte((byte) (showThumb ? 1 : 0));     //if showThumb == true, byte == 1
        // The enum is written as its ordinal, the form the Parcel constructor turns back into a
        // value.
        dest.writeInt(downloadState == null ? -1 : downloadState.ordinal());
        dest.writeString(bgColor);
    }
}
