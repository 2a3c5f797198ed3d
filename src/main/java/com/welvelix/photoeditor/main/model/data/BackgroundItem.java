package com.welvelix.photoeditor.main.model.data;

import com.google.gson.annotations.SerializedName;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;

import java.io.Serializable;

/**
 * One background found by keyword search, read by Gson like StickerItem; its group is the
 * downloadable background set it belongs to.
 */
public class BackgroundItem implements Serializable {

    private boolean isPro;

    @SerializedName("item_thumb_url")
    private String urlSmallThumb;

    private String name;

    @SerializedName("background_info")
    private BackgroundItemGroup backgroundGroup;

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public String getUrlSmallThumb() {
        return urlSmallThumb;
    }

    public String getName() {
        return name;
    }

    public BackgroundItemGroup getBackgroundGroup() {
        return backgroundGroup;
    }
}
