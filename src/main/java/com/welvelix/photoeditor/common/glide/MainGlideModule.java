/*
 * Configures the app's Glide setup: IconModel models are decoded into Bitmaps by IconModelLoader,
 * and modules declared in the manifest are ignored. The nested AsyncTask clears Glide's caches by
 * handing off to GlideCacheUtil.
 */
package com.welvelix.photoeditor.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.welvelix.common.ThLog;

@GlideModule
public final class MainGlideModule extends AppGlideModule {

    private static final ThLog gDebug = ThLog.createCommonLogger("MainGlideModule");

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        gDebug.d("==> custom glide start register");
        // prepend puts this loader ahead of any others registered for IconModel, so it is tried
        // first.
        registry.prepend(IconModel.class, Bitmap.class, new IconModelLoader.Factory());
    }

    // Glide modules declared in the manifest are not parsed.
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /**
     * Clears Glide's memory and disk caches (from the developer screen).
     */
    public static class ClearGlideCacheAsyncTask extends AsyncTask<Void, Void, Void> {
        private final Context mAppContext;

        public ClearGlideCacheAsyncTask(Context context) {
            // Only the application context is kept, so a pending task holds no Activity.
            mAppContext = context.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // From this background thread, clearAllCache posts the memory clear to the main thread
            // and queues the disk clear again, so the task can finish before the caches are empty.
            GlideCacheUtil.clearAllCache(mAppContext);
            return null;
        }
    }
}
