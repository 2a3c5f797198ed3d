/*
 * Describes one group (tab) of light effect assets and carries its asset list between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: base URL, id, name, the shown flag as a byte, then the typed asset
 * list, which is rebuilt through LightFxInfo's creator. Changing either method means changing both
 * in step, or every later field is read from the wrong position.
 */
package com.welvelix.photoeditor.components.effects.lightfx.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LightFxGroupInfo implements Parcelable {
    /**
     * 根域名
     */
    private String baseUrl;

    /**
     * 素材组id(guid)
     */
    private String tabId;

    /**
     * 素材展示名称
     */
    private String tabName;

    /**
     * 是否展示
     */
    private boolean isShow;

    /**
     * 素材列表
     */
    private List<LightFxInfo> lightFxInfoList;

    public LightFxGroupInfo(String baseUrl, String tabId, String tabName,
                            boolean isShow) {
        this.baseUrl = baseUrl;
        this.tabId = tabId;
        this.tabName = tabName;
        this.isShow = isShow;
    }

    /**
     * Leaves baseUrl and the asset list null, and the list can be filled later with
     * setLightFxInfoList.
     */
    public LightFxGroupInfo(String tabId, String tabName, boolean isShow) {
        this.tabId = tabId;
        this.tabName = tabName;
        this.isShow = isShow;
    }

    public LightFxGroupInfo(String tabId, String tabName, boolean isShow, List<LightFxInfo> lightFxInfoList) {
        this.tabId = tabId;
        this.tabName = tabName;
        this.isShow = isShow;
        this.lightFxInfoList = lightFxInfoList;
    }

    protected LightFxGroupInfo(Parcel in) {
        baseUrl = in.readString();
        tabId = in.readString();
        tabName = in.readString();
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        isShow = in.readByte() != 0;
        // Returns null when a null list was written, so a group built without a list is still
        // without one after the round trip.
        lightFxInfoList = in.createTypedArrayList(LightFxInfo.CREATOR);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isShow() {
        return isShow;
    }

    public List<LightFxInfo> getLightFxInfoList() {
        return lightFxInfoList;
    }

    public void setLightFxInfoList(List<LightFxInfo> lightFxInfoList) {
        this.lightFxInfoList = lightFxInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(tabId);
        dest.writeString(tabName);
        dest.writeByte((byte) (isShow ? 1 : 0));
        // Each asset is written with its own writeToParcel, and a null list is written as a marker
        // that reads back as null.
        dest.writeTypedList(lightFxInfoList);
    }

    public static final Creator<LightFxGroupInfo> CREATOR = new Creator<LightFxGroupInfo>() {
        @Override
        public LightFxGroupInfo createFromParcel(Parcel in) {
            return new LightFxGroupInfo(in);
        }

        @Override
        public LightFxGroupInfo[] newArray(int size) {
            return new LightFxGroupInfo[size];
        }
    };
}
