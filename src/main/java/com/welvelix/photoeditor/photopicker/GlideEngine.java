/*
 * Loads picker images through Glide as a single lazily created instance. The two view loaders are
 * asynchronous, while getCacheBitmap blocks until Glide has decoded a bitmap of the requested
 * size.
 */
package com.welvelix.photoeditor.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.welvelix.photoeditor.main.config.ImageEngine;

/**
 * The picker's ImageEngine, loading through Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * volatile lets the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile GlideEngine sInstance;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        if (sInstance == null) {
            synchronized (GlideEngine.class) {
                // The second check stops two threads that passed the first check from both
                // creating an instance.
                if (sInstance == null) {
                    sInstance = new GlideEngine();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // A cross-fade softens thumbnails as they appear.
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri uri, ImageView imageView) {
        // asBitmap decodes a single frame, so a GIF is shown without animating.
        Glide.with(context).asBitmap().load(uri).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        // get() waits for the load, and Glide refuses to run it on the main thread; load failures
        // reach the caller as the thrown exception.
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }
}
