/*
 * Gson-mapped sticker result. The thumbnail URL comes from the key item_thumb_url and the group
 * from sticker_info, while name and isPro have no annotation and map by their field names. The
 * item is Serializable, so it can travel inside SearchData.
 */
package com.welvelix.photoeditor.main.model.data;

import com.google.gson.annotations.SerializedName;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;

import java.io.Serializable;

public class StickerItem implements Serializable {

    /**
     * SearchData.newInstance overwrites this with the group's locked state whenever a group is
     * present, so any value read from JSON is lost in that case.
     */
    private boolean isPro;

    @SerializedName("item_thumb_url")
    private String urlSmallThumb;

    private String name;

    @SerializedName("sticker_info")
    private StickerItemGroup stickerGroup;

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public String getUrlSmallThumb() {
        return urlSmallThumb;
    }

    public void setUrlSmallThumb(String urlSmallThumb) {
        this.urlSmallThumb = urlSmallThumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StickerItemGroup getStickerGroup() {
        return stickerGroup;
    }

    public void setStickerGroup(StickerItemGroup stickerGroup) {
        this.stickerGroup = stickerGroup;
    }
}
