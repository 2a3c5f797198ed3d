/*
 * Immutable description of one main-screen bottom bar item: its type, display name and drawable
 * resource id, all fixed at construction and read through getters.
 */
package com.welvelix.photoeditor.main.model;

import androidx.annotation.DrawableRes;

/**
 * @description：主界面底部bar的数据
 */
public class MainPageBottomBarModel {
    /**
     * Stored as given; the constructor does no null check.
     */
    private final MainPageBottomBarType mainPageBottomBarType;
    /**
     * Bottom_Bar名称
     */
    private final String bottomBarName;

    /**
     * Bottom_Bar的图片资源
     */
    @DrawableRes
    private final int bottomBarResImage;

    /**
     * Stores the three values as passed; nothing is validated.
     */
    public MainPageBottomBarModel(MainPageBottomBarType mainPageBottomBarType, String bottomBarName, int bottomBarResImage) {
        this.mainPageBottomBarType = mainPageBottomBarType;
        this.bottomBarName = bottomBarName;
        this.bottomBarResImage = bottomBarResImage;
    }

    public MainPageBottomBarType getMainPageBottomBarType() {
        return mainPageBottomBarType;
    }

    public String getBottomBarName() {
        return bottomBarName;
    }

    /**
     * Returns a drawable resource id, not a Drawable or Bitmap, so it must be resolved through
     * Resources.
     */
    public int getBottomBarResImage() {
        return bottomBarResImage;
    }
}
