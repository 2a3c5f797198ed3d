package com.welvelix.photoeditor.pro.abtest;

/**
 * The ways a locked resource can be unlocked in the purchase-page test: buying Pro only, watching
 * a reward video, downloading after the purchase, or both of the last two.
 */
public enum TestModeMenu {
    NORMAL,
    ONLY_BUY_VIP,
    ONLY_DOWNLOAD,
    DOWNLOAD_AND_REWARD
}
