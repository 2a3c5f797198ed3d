/*
 * Holds one magic background category as read-only values: its id, name, base url, sort order,
 * show flag and the list of its backgrounds.
 */
package com.welvelix.photoeditor.components.effects.magicBg.data;

import java.util.List;

/**
 * A magic background category and its backgrounds.
 */
public class MagicBgCategoryInfo {
    private final String guid;
    private final String name;
    private final String baseUrl;
    private final int order;
    private final boolean isShow;
    private final List<MagicBgItemInfo> itemInfoList;

    public MagicBgCategoryInfo(String guid, String name, String baseUrl, int order, boolean isShow, List<MagicBgItemInfo> itemInfoList) {
        this.guid = guid;
        this.name = name;
        this.baseUrl = baseUrl;
        this.order = order;
        this.isShow = isShow;
        // The list is kept as passed, so changes made through it or through getItemInfoList are
        // seen by every holder.
        this.itemInfoList = itemInfoList;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public List<MagicBgItemInfo> getItemInfoList() {
        return itemInfoList;
    }
}
