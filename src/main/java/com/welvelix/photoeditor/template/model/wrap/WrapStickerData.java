/*
 * Extends the base element data with a sticker GUID and its Bitmap. The template GUID, angle and
 * location go up to WrapBaseData, and this class keeps the two sticker values.
 */
package com.welvelix.photoeditor.template.model.wrap;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.template.model.TemplateItemLocationInfo;

/**
 * 模版贴图数据
 */
public class WrapStickerData extends WrapBaseData {

    /**
     * 贴图 GUID
     */
    private final String stickerGuid;

    /**
     * 贴图位图
     */
    private final Bitmap bitmap;

    public WrapStickerData(String templateGuid, String stickerGuid
            , float degree, Bitmap bitmap, TemplateItemLocationInfo itemLocationInfo) {
        super(templateGuid, degree, itemLocationInfo);
        this.stickerGuid = stickerGuid;
        this.bitmap = bitmap;
    }

    public String getStickerGuid() {
        return stickerGuid;
    }

    /**
     * Returns the same Bitmap object that was passed to the constructor, since this class neither
     * copies nor recycles it.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
