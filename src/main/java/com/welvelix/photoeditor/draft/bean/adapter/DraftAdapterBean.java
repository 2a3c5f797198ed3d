/*
 * Holds what one draft row shows and tracks: the draft's id, its preview bitmap, the editor it
 * reopens in, a timestamp and whether the row is ticked. The accessors do no checks, and every
 * field starts at its Java default: null, 0 or false.
 */
package com.welvelix.photoeditor.draft.bean.adapter;

import android.graphics.Bitmap;
import com.welvelix.photoeditor.draft.utils.DraftType;

/**
 * One row of the draft list.
 */
public class DraftAdapterBean {
    private String id;
    private Bitmap bitmap;
    private DraftType draftType;
    private long timestamp;
    /**
     * Ticked state of the row; it stays false until setSelected(true) is called.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public DraftType getDraftType() {
        return draftType;
    }

    public void setDraftType(DraftType draftType) {
        this.draftType = draftType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
