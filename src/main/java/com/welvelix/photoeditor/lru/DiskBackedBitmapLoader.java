/*
 * Adds a disk tier to the loader: memory misses fall through to BitmapDiskCache, looked up by the
 * CacheKey's id.
 */
package com.welvelix.photoeditor.lru;

import android.graphics.Bitmap;

public class DiskBackedBitmapLoader extends MemoryOnlyBitmapLoader {

    private final BitmapDiskCache mDiskCache;

    public DiskBackedBitmapLoader(BaseBitmapCache memCache, BitmapDiskCache diskCache) {
        super(memCache);
        this.mDiskCache = diskCache;
    }

    @Override
    protected Bitmap loadFromSecondaryCache(String id) {
        // A null disk cache makes this behave like the memory-only base.
        return mDiskCache != null ? mDiskCache.getBitmap(id) : null;
    }
}
