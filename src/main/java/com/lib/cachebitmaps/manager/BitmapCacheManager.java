/*
 * Keeps a single process-wide slot for one Bitmap, created lazily with double-checked locking on a
 * volatile field. Set, get and clear are synchronized, so a reader sees the latest write, and each
 * set replaces the previous reference.
 */
package com.lib.cachebitmaps.manager;

import android.graphics.Bitmap;

public class BitmapCacheManager {

    private static volatile BitmapCacheManager gInstance;

    public static BitmapCacheManager getInstance() {
        if (gInstance == null) {
            synchronized (BitmapCacheManager.class) {
                if (gInstance == null)
                    gInstance = new BitmapCacheManager();
            }
        }
        return gInstance;
    }

    private Bitmap mLoadBitmap;

    private BitmapCacheManager() {

    }

    public synchronized void setLoadBitmap(Bitmap loadBitmap) {
        this.mLoadBitmap = loadBitmap;
    }

    public synchronized Bitmap getLoadBitmap() {
        return mLoadBitmap;
    }

    public synchronized void clearLoadBitmap() {
        mLoadBitmap = null;
    }
}
