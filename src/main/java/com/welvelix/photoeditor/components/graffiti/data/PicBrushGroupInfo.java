/*
 * Holds one picture-brush category: its base resource path, group id, display name and item list.
 * It passes these between Android components as a Parcelable. The three constructors give an empty
 * object, one with only an id and a name, or a full one; fields a constructor does not set stay
 * null.
 */
package com.welvelix.photoeditor.components.graffiti.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 图片画笔分类列表信息
 */
public class PicBrushGroupInfo implements Parcelable {

    /**
     * 图片资源的路径
     */
    private String baseUrl;
    /**
     * 分组 id
     */
    private String guid;
    /**
     * 分组名称
     */
    private String groupName;
    /**
     * 图片画笔项集合
     */
    private List<PicBrushItemInfo> picBrushItemInfoList;

    public PicBrushGroupInfo() {

    }

    /**
     * baseUrl and the item list stay null with this constructor.
     */
    public PicBrushGroupInfo(String guid, String groupName) {
        this.guid = guid;
        this.groupName = groupName;
    }

    /**
     * The list is stored as given rather than copied.
     */
    public PicBrushGroupInfo(String baseUrl, String guid, String groupName, List<PicBrushItemInfo> picBrushItemInfoList) {
        this.baseUrl = baseUrl;
        this.guid = guid;
        this.groupName = groupName;
        this.picBrushItemInfoList = picBrushItemInfoList;
    }

    /**
     * Reads baseUrl, guid, groupName and then the list, in the same order writeToParcel writes
     * them; a change to one side needs the same change on the other.
     */
    protected PicBrushGroupInfo(Parcel in) {
        baseUrl = in.readString();
        guid = in.readString();
        groupName = in.readString();
        // A null list written by writeTypedList comes back as null.
        picBrushItemInfoList = in.createTypedArrayList(PicBrushItemInfo.CREATOR);
    }

    public static final Creator<PicBrushGroupInfo> CREATOR = new Creator<PicBrushGroupInfo>() {
        @Override
        public PicBrushGroupInfo createFromParcel(Parcel in) {
            return new PicBrushGroupInfo(in);
        }

        @Override
        public PicBrushGroupInfo[] newArray(int size) {
            return new PicBrushGroupInfo[size];
        }
    };

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<PicBrushItemInfo> getPicBrushItemInfoList() {
        return picBrushItemInfoList;
    }

    public void setPicBrushItemInfoList(List<PicBrushItemInfo> picBrushItemInfoList) {
        this.picBrushItemInfoList = picBrushItemInfoList;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(guid);
        dest.writeString(groupName);
        // Each item is written through PicBrushItemInfo's own writeToParcel.
        dest.writeTypedList(picBrushItemInfoList);
    }
}
