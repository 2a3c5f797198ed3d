/*
 * Mutable holder for the home page gift UI state: when the gift was last shown and whether it has
 * been clicked.
 */
package com.welvelix.photoeditor.main.model;

/**
 * @description：主页面礼物UI信息之类
 */
public final class HomepageGiftInfo {
    /**
     * 上次数据显示的时间
     */
    private long lastShowTime;
    /**
     * 是否被点击过，但不一定消耗完了
     */
    private boolean hasClicked;

    /**
     * This is a raw long with no unit enforced here; the setter stores any value it is given.
     */
    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public boolean isHasClicked() {
        return hasClicked;
    }

    public void setHasClicked(boolean hasClicked) {
        this.hasClicked = hasClicked;
    }
}
