/*
 * Holds two banner data lists shared across the process for home screen code: one from the service
 * and one from local data. Setters store the caller's list reference and getters return it, so
 * both sides work on the same list object. Each getter returns null until its setter has run.
 */
package com.welvelix.photoeditor.main.utils;

import com.welvelix.photoeditor.main.ui.view.homebanner.BannerData;

import java.util.List;

public final class HomeDataTransmitUtil {

    /**
     * volatile is needed for double-checked locking, so other threads never see a partly
     * constructed instance.
     */
    private static volatile HomeDataTransmitUtil homeDataTransmitUtil;

    public static HomeDataTransmitUtil getInstance() {
        if (homeDataTransmitUtil == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (HomeDataTransmitUtil.class) {
                if (homeDataTransmitUtil == null) {
                    homeDataTransmitUtil = new HomeDataTransmitUtil();
                }
            }
        }
        return homeDataTransmitUtil;
    }

    private List<BannerData> bannerServiceDataList;

    public List<BannerData> getBannerServiceDataList() {
        return bannerServiceDataList;
    }

    public void setBannerServiceDataList(List<BannerData> bannerServiceDataList) {
        this.bannerServiceDataList = bannerServiceDataList;
    }

    private List<BannerData> bannerLocalDataList;

    public void setBannerLocalDataList(List<BannerData> bannerLocalDataList) {
        this.bannerLocalDataList = bannerLocalDataList;
    }

    public List<BannerData> getBannerLocalDataList() {
        return bannerLocalDataList;
    }
}
