/*
 * Wraps a sticker item group as a local resource that reports the STICKER store-center type and
 * returns the group unchanged through getData.
 */
package com.welvelix.photoeditor.main.model.resmanager;

import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;

public class StickerRes implements LocalResManager {

    private final StickerItemGroup data;

    public StickerRes(StickerItemGroup data) {
        this.data = data;
    }

    public StoreCenterType getStoreCenterType() {
        return StoreCenterType.STICKER;
    }

    public StickerItemGroup getData() {
        return data;
    }
}
