/*
 * Wraps a single font data item as a local resource reporting the FONT store-center type; unlike
 * the background and sticker wrappers, it holds one item, not a group.
 */
package com.welvelix.photoeditor.main.model.resmanager;

import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;

public class FontRes implements LocalResManager {

    private final FontDataItem data;

    public FontRes(FontDataItem data) {
        this.data = data;
    }

    public StoreCenterType getStoreCenterType() {
        return StoreCenterType.FONT;
    }

    public FontDataItem getData() {
        return data;
    }
}
