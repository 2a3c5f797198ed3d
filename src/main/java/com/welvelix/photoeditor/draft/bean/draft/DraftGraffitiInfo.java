package com.welvelix.photoeditor.draft.bean.draft;

import android.graphics.Bitmap;

/**
 * The graffiti layer of a draft. The bitmap is transient; imageUrl is where it was saved.
 */
public class DraftGraffitiInfo {
    private transient Bitmap bitmap;
    private String imageUrl;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void dispose() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
