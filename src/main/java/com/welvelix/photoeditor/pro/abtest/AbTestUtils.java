/*
 * Maps two remote-config flags, download-VIP resource and reward video, to one of four
 * purchase-page test modes. Each public check recomputes the mode on every call, so it follows the
 * current config values, while needShowRewardVideo reads the reward flag directly.
 */
package com.welvelix.photoeditor.pro.abtest;

import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

/**
 * >Ab 测试工具类
 */
public class AbTestUtils  {

    private AbTestUtils() {
    }

    /**
     * >获取当前购买页面测试模式
     */
    private static TestModeMenu getCurrentTestMode() {
        boolean downloadVip = MainRemoteConfigHelper.isOpenDownloadVipResource();
        boolean rewardVip = MainRemoteConfigHelper.isOpenRewardVideo();
        if (downloadVip) {
            return rewardVip ? TestModeMenu.DOWNLOAD_AND_REWARD : TestModeMenu.ONLY_DOWNLOAD;
        } else {
            // Without the download flag, reward video on gives NORMAL and off gives ONLY_BUY_VIP,
            // so neither of those modes counts as priority download.
            return rewardVip ? TestModeMenu.NORMAL : TestModeMenu.ONLY_BUY_VIP;
        }
    }

    /**
     * >是否优先使用购买完成后下载方式
     */
    public static boolean resourcePriorityDownload() {
        TestModeMenu testMode = getCurrentTestMode();
        // True whenever the download flag is on, whatever the reward flag says.
        return testMode == TestModeMenu.DOWNLOAD_AND_REWARD || testMode == TestModeMenu.ONLY_DOWNLOAD;

    }


    /**
     * >是否同时支持下载完成后下载和激励视频下载的方式
     */
    public static boolean priorityDownloadAndRewardVideo() {
        TestModeMenu testMode = getCurrentTestMode();
        return testMode == TestModeMenu.DOWNLOAD_AND_REWARD;
    }

    /**
     * >只支持购买方式
     */
    public static boolean onlySupportBuyVip() {
        TestModeMenu testMode = getCurrentTestMode();
        return testMode == TestModeMenu.ONLY_BUY_VIP;
    }

    /**
     * >是否开启激励视频方式
     */
    public static boolean needShowRewardVideo() {
        return MainRemoteConfigHelper.isOpenRewardVideo();
    }
}
