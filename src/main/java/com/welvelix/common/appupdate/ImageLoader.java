package com.welvelix.common.appupdate;

import android.graphics.Bitmap;

/**
 * Loads the picture of an update announcement.
 */
public interface ImageLoader {

    interface BitmapLoaderCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    void loadImage(String url, BitmapLoaderCallback callback);

    void preloadImage(String url);
}
