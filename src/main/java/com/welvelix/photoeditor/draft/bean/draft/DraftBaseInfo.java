/*
 * Holds the identity and thumbnail of a draft: an id, a draft type, the list of photos, and the
 * thumbnail as both a bitmap and a URL. Both constructors start with an empty photo list and the
 * LAYOUT type.
 */
package com.welvelix.photoeditor.draft.bean.draft;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.draft.utils.DraftType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DraftBaseInfo {

    private String draftId;
    private DraftType draftType;
    private final List<DraftPhoto> photoList;

    private transient Bitmap thumbBitmap;
    private String thumbImageUrl;


    public DraftBaseInfo() {
        // Each draft built this way gets a random UUID string as its id.
        draftId = UUID.randomUUID().toString();
        photoList = new ArrayList<>();
        draftType = DraftType.LAYOUT;
    }

    /**
     * Uses the given id as it is; nothing here rejects null or duplicates.
     */
    public DraftBaseInfo(String id) {
        draftId = id;
        photoList = new ArrayList<>();
        draftType = DraftType.LAYOUT;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public DraftType getDraftType() {
        return draftType;
    }

    public void setDraftType(DraftType draftType) {
        this.draftType = draftType;
    }

    /**
     * Returns the live list, so callers add or remove photos on it directly.
     */
    public List<DraftPhoto> getPhotoList() {
        return photoList;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    /**
     * Frees only the thumbnail; the bitmaps held by the DraftPhoto entries are not touched here.
     */
    public void dispose() {
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
            thumbBitmap = null;
        }
    }
}
