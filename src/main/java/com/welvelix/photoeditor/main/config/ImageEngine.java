package com.welvelix.photoeditor.main.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * How the photo picker and the editor's item lists load pictures; Setting.imageEngine holds the one
 * in use.
 */
public interface ImageEngine {

    void loadPhoto(Context context, Uri uri, ImageView imageView);

    /**
     * Shows the first frame of a GIF as a still picture.
     */
    void loadGifAsBitmap(Context context, Uri uri, ImageView imageView);

    /**
     * Loads the picture synchronously at the given size; call off the main thread.
     */
    Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception;
}
