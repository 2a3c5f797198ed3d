package com.welvelix.photoeditor.main.business.push.bean;

import android.graphics.Bitmap;

/**
 * One image of a push notification: its URL, and the bitmap once it has been loaded.
 */
public class WrapPushInfo {
    private String imageUrl;
    private Bitmap bitmap;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
