/*
 * Saves one sticker of a draft: its id, matrix values, opacity, type and the path its image was
 * written to. The bitmap field is transient, so serialization skips it and it must be set again
 * after loading. dispose() recycles that bitmap when the entry is done with.
 */
package com.welvelix.photoeditor.draft.bean.draft;

import android.graphics.Bitmap;
import com.welvelix.photoeditor.components.sticker.StickerType;

/**
 * A sticker of a draft: its matrix values, opacity and type. The bitmap is transient;
 * draftImageUrl is where it was saved.
 */
public class StickerDraftInfo {
    private String id;
    /**
     * Kept by reference: setValues stores the caller's array, so changing that array later also
     * changes this entry.
     */
    private float[] values;
    private float opacity;
    private StickerType stickerType;
    /**
     * Transient, so only draftImageUrl survives serialization; after loading, this is null until
     * setBitmap is called.
     */
    private transient Bitmap bitmap;
    private String draftImageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public StickerType getStickerType() {
        return stickerType;
    }

    public void setStickerType(StickerType stickerType) {
        this.stickerType = stickerType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getDraftImageUrl() {
        return draftImageUrl;
    }

    public void setDraftImageUrl(String draftImageUrl) {
        this.draftImageUrl = draftImageUrl;
    }

    /**
     * Recycles only a bitmap that is still live and then drops the reference, so a second call
     * does nothing and getBitmap returns null afterwards.
     */
    public void dispose() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
