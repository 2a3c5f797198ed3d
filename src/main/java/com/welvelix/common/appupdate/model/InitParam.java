/*
 * Holds the settings of the update feature and exposes them through getters, filled only through
 * the nested Builder. The Builder's constructor seeds defaults for the notification id,
 * notification icon, icon background, button text color and remote config key, and each setter
 * overwrites one field. build fills in the app's own versionCode when none was given.
 * UpdateDialogFragment reads the colors and drawables and treats 0 as not set.
 */
package com.welvelix.common.appupdate.model;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.welvelix.common.appupdate.R;
import com.welvelix.common.util.AndroidUtils;

public class InitParam {
    private int notificationId;
    /**
     * Stays 0 until build, which replaces it with the package versionCode when that lookup
     * succeeds.
     */
    private int currentVersionCode;
    private LatestVersionInfo defaultLatestVersionInfo;
    /**
     * Banner drawable used when the version info has no image URL; 0 means the dialog shows no
     * banner.
     */
    private int defaultTopBannerDrawableResId;
    private int notificationIconResId;
    private int notificationIconBgColor;
    /**
     * With 0, the dots in the description rows keep their own color.
     */
    private int dotColor;
    private int updateButtonBgDrawableResId;
    private int updateButtonTextColor;
    /**
     * With 0, the dialog content keeps the layout's background.
     */
    private int dialogBgColor;
    private String remoteConfigKey;

    public LatestVersionInfo getDefaultLatestVersionInfo() {
        return defaultLatestVersionInfo;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getDefaultTopBannerDrawableResId() {
        return defaultTopBannerDrawableResId;
    }

    public int getCurrentVersionCode() {
        return currentVersionCode;
    }

    public int getNotificationIconResId() {
        return notificationIconResId;
    }

    public int getNotificationIconBgColor() {
        return notificationIconBgColor;
    }

    public int getDotColor() {
        return dotColor;
    }

    public int getUpdateButtonBgDrawableResId() {
        return updateButtonBgDrawableResId;
    }

    public int getUpdateButtonTextColor() {
        return updateButtonTextColor;
    }

    public int getDialogBgColor() {
        return dialogBgColor;
    }

    public String getRemoteConfigKey() {
        return remoteConfigKey;
    }

    public static class Builder {

        /**
         * Only the application context is kept for build, so the builder does not hold an
         * activity.
         */
        private final Context mAppContext;
        private final InitParam mInitParam;

        public Builder(Context context) {
            mInitParam = new InitParam();
            mAppContext = context.getApplicationContext();

            //通知 id 设置默认值
            mInitParam.notificationId = 160309;
            // These colors are resolved at once with the context passed in.
            mInitParam.notificationIconBgColor = ContextCompat.getColor(context, R.color.transparent);
            mInitParam.updateButtonTextColor = ContextCompat.getColor(context, R.color.white);
            mInitParam.remoteConfigKey = "com_AppUpdateNotify";
            mInitParam.notificationIconResId = android.R.drawable.stat_sys_download_done;
        }

        public Builder defaultLatestVersionInfo(LatestVersionInfo latestVersionInfo) {
            mInitParam.defaultLatestVersionInfo = latestVersionInfo;
            return this;
        }

        public Builder defaultTopBannerDrawableResId(@DrawableRes int defaultTopBannerDrawableResId) {
            mInitParam.defaultTopBannerDrawableResId = defaultTopBannerDrawableResId;
            return this;
        }

        public Builder notificationIconResId(@DrawableRes int notificationIconResId) {
            mInitParam.notificationIconResId = notificationIconResId;
            return this;
        }

        public Builder notificationIconBgColor(@ColorInt int notificationIconBgColor) {
            mInitParam.notificationIconBgColor = notificationIconBgColor;
            return this;
        }

        public Builder dotColor(@ColorInt int dotColor) {
            mInitParam.dotColor = dotColor;
            return this;
        }

        public Builder updateButtonBgDrawableResId(@DrawableRes int updateButtonBgDrawableResId) {
            mInitParam.updateButtonBgDrawableResId = updateButtonBgDrawableResId;
            return this;
        }

        public Builder updateButtonTextColor(@ColorInt int updateButtonTextColor) {
            mInitParam.updateButtonTextColor = updateButtonTextColor;
            return this;
        }

        public Builder dialogBgColor(@ColorInt int dialogBgColor) {
            mInitParam.dialogBgColor = dialogBgColor;
            return this;
        }


        /**
         * @param currentVersionCode 如未指定，将会采用{@link AndroidUtils#getVersionInfo(Context, String)}
         *                           中返回的 versionCode
         */
        public Builder currentVersionCode(int currentVersionCode) {
            mInitParam.currentVersionCode = currentVersionCode;
            return this;
        }

        /**
         * @param remoteConfigKey 更新配置信息所需要的 key 值，如果不传，默认采用 com_AppUpdateNotify
         */
        public Builder remoteConfigKey(String remoteConfigKey) {
            mInitParam.remoteConfigKey = remoteConfigKey;
            return this;
        }

        /**
         * Returns the same InitParam on every call, so setters called after build still change the
         * object already handed out.
         */
        public InitParam build() {
            // 0 marks an unset version code; if the package lookup returns null, it stays 0.
            if (mInitParam.currentVersionCode == 0) {
                AndroidUtils.VersionInfo versionInfo = AndroidUtils.getVersionInfo(mAppContext, mAppContext.getPackageName());
                if (versionInfo != null) {
                    mInitParam.currentVersionCode = versionInfo.versionCode;
                }
            }
            return mInitParam;
        }
    }
}
