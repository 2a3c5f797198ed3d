/*
 * Describes the newest available version and how the update prompt should behave, and travels in
 * an Intent or Bundle as a Parcelable. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them. getTitle and getFullDescription turn the fields into display
 * text, falling back to resource strings.
 */
package com.welvelix.common.appupdate.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welvelix.common.appupdate.R;

public class LatestVersionInfo implements Parcelable {
    public boolean autoPopupEnabled;
    public long versionCode; // 新版本版本升级码
    public String versionName; // 新版本显示的版本名称
    public String[] descriptions; // 更新信息
    public long minSkippableVersionCode = 0; // 该版本更新可跳过的最小的版本号。如果自己版本号小于次该值，则不可跳过
    public String openUrl; // 更新打开的地址
    public String title; // 对话框标题
    public boolean forceUpdateEnabled; // 是否为强制更新，如果为强制更新，则不会显示跳过按钮，back 键也不响应
    public String imageUrl; // 更新对话框的顶部图片
    public String frequencyMode; // 弹框频率模式
    public long minAndroidVersionCode;
    public boolean backKeyExitEnabled; // back 键可以退出升级对话框
    public boolean inAppUpdateForegroundEnabled; // 应用前台弹框升级开关

    public UpdateMode updateMode;
    public boolean autoUpdateEnabled;

    /**
     * Each boolean is one byte, where nonzero means true. Any change to the field order must be
     * made in writeToParcel too, or every later field is misread.
     */
    protected LatestVersionInfo(Parcel in) {
        autoPopupEnabled = in.readByte() != 0;
        versionCode = in.readLong();
        versionName = in.readString();
        descriptions = in.createStringArray();
        minSkippableVersionCode = in.readLong();
        openUrl = in.readString();
        title = in.readString();
        forceUpdateEnabled = in.readByte() != 0;
        imageUrl = in.readString();
        frequencyMode = in.readString();
        minAndroidVersionCode = in.readLong();
        backKeyExitEnabled = in.readByte() != 0;
        inAppUpdateForegroundEnabled = in.readByte() != 0;
        autoUpdateEnabled = in.readByte() != 0;
        // Reads back the value written by writeValue, which may be null.
        updateMode = (UpdateMode) in.readValue(UpdateMode.class.getClassLoader());
    }

    public LatestVersionInfo() {
    }

    public static final Creator<LatestVersionInfo> CREATOR = new Creator<LatestVersionInfo>() {
        @Override
        public LatestVersionInfo createFromParcel(Parcel in) {
            return new LatestVersionInfo(in);
        }

        @Override
        public LatestVersionInfo[] newArray(int size) {
            return new LatestVersionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (autoPopupEnabled ? 1 : 0));
        dest.writeLong(versionCode);
        dest.writeString(versionName);
        dest.writeStringArray(descriptions);
        dest.writeLong(minSkippableVersionCode);
        dest.writeString(openUrl);
        dest.writeString(title);
        dest.writeByte((byte) (forceUpdateEnabled ? 1 : 0));
        dest.writeString(imageUrl);
        dest.writeString(frequencyMode);
        dest.writeLong(minAndroidVersionCode);
        dest.writeByte((byte) (backKeyExitEnabled ? 1 : 0));
        dest.writeByte((byte) (inAppUpdateForegroundEnabled ? 1 : 0));
        dest.writeByte((byte) (autoUpdateEnabled ? 1 : 0));
        dest.writeValue(updateMode);
    }

    /**
     * With no descriptions it returns a generic resource message. Otherwise it numbers the lines
     * from 1, so {"Faster sync", "Bug fixes"} gives "1. Faster sync\n2. Bug fixes\n", which ends
     * with a newline.
     */
    public String getFullDescription(Context context) {

        if (descriptions == null || descriptions.length == 0) {
            return context.getString(R.string.dialog_message_update_new_version);
        }

        StringBuilder fds = new StringBuilder();
        for (int i = 1; i <= descriptions.length; i++) {
            fds.append(i).append(". ").append(descriptions[i - 1]).append("\n");
        }

        return fds.toString();
    }

    /**
     * A null or empty title falls back to a resource string formatted with versionName.
     */
    public String getTitle(Context context) {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return context.getString(R.string.update_title_with_version, versionName);
    }
}
