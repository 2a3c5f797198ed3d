/*
 * Glide model loader that turns an IconModel into the launcher icon of the installed app it names,
 * as a Bitmap. buildLoadData uses the model itself as the source key, so the model's own key
 * behaviour decides cache hits, and pairs it with a fetcher that asks PackageManager for the icon
 * on Glide's worker. The fetcher turns any drawable into a bitmap and reports a missing package as
 * a failed load. The factory just builds a fresh stateless loader.
 */
package com.welvelix.photoeditor.common.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.welvelix.common.AppContext;

/**
 * Loads the launcher icon of the installed app that an IconModel names.
 */
public class IconModelLoader implements ModelLoader<IconModel, Bitmap> {

    @Override
    public LoadData<Bitmap> buildLoadData(@NonNull IconModel model, int width, int height, @NonNull Options options) {
        // Width and height are ignored; the icon is delivered at its own size and any resizing is
        // left to later transforms.
        return new LoadData<>(model, new IconFetcher(AppContext.get(), model));
    }

    @Override
    public boolean handles(@NonNull IconModel model) {
        // Accepts every IconModel; an unknown package shows up only later, as a failed load.
        return true;
    }

    private static class IconFetcher implements DataFetcher<Bitmap> {
        private final Context mContext;
        private final IconModel mModel;

        IconFetcher(Context context, IconModel model) {
            mContext = context;
            mModel = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Bitmap> callback) {
            try {
                Drawable icon = mContext.getPackageManager().getApplicationIcon(mModel.getPackageName());
                callback.onDataReady(toBitmap(icon));
            } catch (PackageManager.NameNotFoundException e) {
                // An app that is not installed ends the request through Glide's failure path
                // instead of throwing.
                callback.onLoadFailed(e);
            }
        }

        private static Bitmap toBitmap(Drawable drawable) {
            // Hands back the drawable's own bitmap without copying, so the result shares pixels
            // with the drawable.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Drawables with no intrinsic size report -1; clamping to 1 keeps createBitmap from
            // rejecting the size, so such a drawable gives a 1 by 1 bitmap.
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }

        /**
         * The load is synchronous and holds no stream, so there is nothing to release or
         * interrupt.
         */
        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Tells Glide the data came from the device itself, not from a remote source.
            return DataSource.LOCAL;
        }
    }

    public static class Factory implements ModelLoaderFactory<IconModel, Bitmap> {
        @NonNull
        @Override
        public ModelLoader<IconModel, Bitmap> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Loaders keep no state, so each build can return a new one.
            return new IconModelLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
