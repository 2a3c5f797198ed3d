/*
 * Describes one downloadable layout: thumb, hot flag, picture count, layout type, theme id and
 * order, on top of the fields it inherits from SourceItem. It can be passed in a Parcel.
 * writeToParcel and the Parcel constructor must list the fields in exactly the same order, since a
 * Parcel has no field names and one mismatch shifts every later value.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.layout;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SourceItem;

public class LayoutDataItem extends SourceItem {

    private final String thumb;

    private final boolean isHot;

    private final int picCount;

    private final String layoutType;

    private final int layoutThemeId;

    private final int myOrder;

    /**
     * Passes the shared fields to SourceItem and keeps the layout-specific ones in final fields.
     */
    public LayoutDataItem(String baseUrl,
                          String subt,
                          String guid,
                          String nick,
                          String path,
                          String thumb,
                          boolean isLocked,
                          boolean isHot,
                          String layoutType,
                          int picCount,
                          int layoutThemeId,
                          int myOrder,
                          boolean showThumb,
                          boolean needShow) {

        super(baseUrl, subt, guid, nick, path, isLocked, showThumb, needShow);
        this.thumb = thumb;
        this.isHot = isHot;
        this.layoutType = layoutType;
        this.picCount = picCount;
        this.layoutThemeId = layoutThemeId;
        this.myOrder = myOrder;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isHot() {
        return isHot;
    }

    public int getPicCount() {
        return picCount;
    }

    public int getMyOrder() {
        return myOrder;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public int getLayoutThemeId() {
        return layoutThemeId;
    }

    @Override
    public String toString() {
        return "LayoutDataItem{" +
                "thumb='" + thumb + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", subt='" + subt + '\'' +
                ", guid='" + guid + '\'' +
                ", nick='" + nick + '\'' +
                ", path='" + path + '\'' +
                ", isLocked=" + isLocked +
                ", isHot=" + isHot +
                ", layoutType=" + layoutType +
                ", picCount=" + picCount +
                ", layoutThemeId=" + layoutThemeId +
                ", myOrder=" + myOrder +
                ", showThumb=" + showThumb +
                ", downloadState=" + downloadState +
                ", downloadProgress=" + downloadProgress +
                '}';
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After whatever SourceItem writes, this class writes baseUrl through path, isLocked,
        // showThumb, downloadState and downloadProgress itself, mixed in with its own fields; the
        // Parcel constructor reads them back in the same order after super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.thumb);
        dest.writeString(this.baseUrl);
        dest.writeString(this.subt);
        dest.writeString(this.guid);
        dest.writeString(this.nick);
        dest.writeString(this.path);
        // Booleans go out as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isLocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHot ? (byte) 1 : (byte) 0);
        dest.writeString(this.layoutType);
        dest.writeInt(this.picCount);
        dest.writeInt(this.layoutThemeId);
        dest.writeInt(this.myOrder);
        dest.writeByte(this.showThumb ? (byte) 1 : (byte) 0);
        // A null state is written as -1, any other as its ordinal, so the enum's third constant
        // becomes 2. Reading indexes DownloadState.values() with that number, so reordering the
        // enum's constants changes what a written parcel decodes to.
        dest.writeInt(this.downloadState == null ? -1 : this.downloadState.ordinal());
        dest.writeInt(this.downloadProgress);
    }

    /**
     * Must consume exactly what writeToParcel wrote, field by field and in the same order.
     */
    protected LayoutDataItem(Parcel in) {
        super(in);
        this.thumb = in.readString();
        this.baseUrl = in.readString();
        this.subt = in.readString();
        this.guid = in.readString();
        this.nick = in.readString();
        this.path = in.readString();
        this.isLocked = in.readByte() != 0;
        this.isHot = in.readByte() != 0;
        this.layoutType = in.readString();
        this.picCount = in.readInt();
        this.layoutThemeId = in.readInt();
        this.myOrder = in.readInt();
        this.showThumb = in.readByte() != 0;
        int tmpDownloadState = in.readInt();
        this.downloadState = tmpDownloadState == -1 ? null : DownloadState.values()[tmpDownloadState];
        this.downloadProgress = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild items and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<LayoutDataItem> CREATOR = new Parcelable.Creator<LayoutDataItem>() {
        @Override
        public LayoutDataItem createFromParcel(Parcel source) {
            return new LayoutDataItem(source);
        }

        @Override
        public LayoutDataItem[] newArray(int size) {
            return new LayoutDataItem[size];
        }
    };
}
