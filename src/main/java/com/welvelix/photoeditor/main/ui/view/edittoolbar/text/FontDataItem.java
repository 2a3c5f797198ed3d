/*
 * Describes one font entry for the text toolbar, adding a thumbnail string, a loaded Typeface and
 * lists of tag ids and languages to the fields inherited from SourceItem, and lets it travel
 * through a Parcel. The typeface is never written to the parcel, so a copy rebuilt by CREATOR has
 * a null typeface until setTypeface is called. writeToParcel and the Parcel constructor must write
 * and read the same fields in the same order.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SourceItem;

import java.util.ArrayList;
import java.util.List;

public class FontDataItem extends SourceItem {
    /**
     * Parcel calls this to rebuild instances, which goes through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<FontDataItem> CREATOR = new Parcelable.Creator<FontDataItem>() {
        @Override
        public FontDataItem createFromParcel(Parcel source) {
            return new FontDataItem(source);
        }

        @Override
        public FontDataItem[] newArray(int size) {
            return new FontDataItem[size];
        }
    };

    private final String thumb;
    /**
     * Transient and left out of writeToParcel, so it is lost in any parcel or serialized copy and
     * must be loaded again.
     */
    private transient Typeface typeface;
    private List<String> tagIdList;
    private List<String> langList;

    /**
     * This constructor leaves tagIdList and langList null; only a parcel round trip or the setters
     * make them non-null.
     */
    public FontDataItem(String baseUrl, String subt, String guid, String nick, String path,
                        String thumb, Typeface typeface, boolean isLocked, boolean showThumb,
                        boolean isSupportOnline) {
        super(baseUrl, subt, guid, nick, path, isLocked, showThumb, isSupportOnline);
        this.thumb = thumb;
        this.typeface = typeface;
    }

    public FontDataItem(String baseUrl, String subt, String guid, String nick, String path,
                        String thumb, Typeface typeface, boolean isLocked, boolean showThumb,
                        boolean isSupportOnline, List<String> tagIdList, List<String> langList) {
        super(baseUrl, subt, guid, nick, path, isLocked, showThumb, isSupportOnline);
        this.thumb = thumb;
        this.typeface = typeface;
        this.tagIdList = tagIdList;
        this.langList = langList;
    }

    public String getThumb() {
        return thumb;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(final Typeface typeface) {
        this.typeface = typeface;
    }

    public List<String> getTagIdList() {
        return tagIdList;
    }

    public void setTagIdList(List<String> tagIdList) {
        this.tagIdList = tagIdList;
    }

    public List<String> getLangList() {
        return langList;
    }

    public void setLangList(List<String> langList) {
        this.langList = langList;
    }

    @Override
    public String toString() {
        return "FontDataItem{" +
                "thumb='" + thumb + '\'' +
                ", typeface=" + typeface +
                ", baseUrl='" + baseUrl + '\'' +
                ", subt='" + subt + '\'' +
                ", guid='" + guid + '\'' +
                ", nick='" + nick + '\'' +
                ", path='" + path + '\'' +
                ", isLocked=" + isLocked +
                ", showThumb=" + showThumb +
                ", downloadState=" + downloadState +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data goes first, and the Parcel constructor calls super(in) first to
        // consume it in the same position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.thumb);
        dest.writeString(this.baseUrl);
        dest.writeString(this.subt);
        dest.writeString(this.guid);
        dest.writeString(this.nick);
        dest.writeString(this.path);
        dest.writeByte(this.isLocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showThumb ? (byte) 1 : (byte) 0);
        dest.writeInt(this.downloadState == null ? -1 : this.downloadState.ordinal());
        dest.writeList(this.tagIdList);
        dest.writeList(this.langList);
    }

    /**
     * Must mirror writeToParcel step for step; reading one field out of order shifts every later
     * value.
     */
    protected FontDataItem(Parcel in) {
        super(in);
        this.thumb = in.readString();
        this.baseUrl = in.readString();
        this.subt = in.readString();
        this.guid = in.readString();
        this.nick = in.readString();
        this.path = in.readString();
        this.isLocked = in.readByte() != 0;
        this.showThumb = in.readByte() != 0;
        int tmpDownloadState = in.readInt();
        this.downloadState = tmpDownloadState == -1 ? null : DownloadState.values()[tmpDownloadState];
        // A list written as null is read back as this empty ArrayList, so after a round trip the
        // lists are never null.
        this.tagIdList = new ArrayList<String>();
        in.readList(this.tagIdList, ClassLoader.getSystemClassLoader());

        this.langList = new ArrayList<String>();
        in.readList(this.langList, ClassLoader.getSystemClassLoader());

    }
}
