/*
 * Looks a bitmap up in the memory cache, then in a second tier that subclasses supply, copying
 * second-tier hits into memory. All lookups run on the calling thread; only the listener call is
 * posted to the main thread.
 */
package com.welvelix.photoeditor.lru;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * 缓存加载器：负责从缓存中获取。
 * 如果内存中没有，则从二级缓存中同步加载，结果在主线程回调。
 */
public abstract class MemoryOnlyBitmapLoader {
    protected final BaseBitmapCache mMemCache;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MemoryOnlyBitmapLoader(BaseBitmapCache memCache) {
        this.mMemCache = memCache;
    }

    /**
     * Every outcome, a memory hit or a miss with null alike, reaches the listener through the
     * main-thread Handler, so it never runs before this method returns.
     */
    public final void loadBitmapAsync(CacheKey key, ParseBitmapListener listener) {
        // 1. 内存命中，同步
        Bitmap bmp = mMemCache.get(key);
        if (bmp != null) {
            deliverResult(bmp, listener);
            return;
        }

        // 2. 内存未命中，从二级缓存加载
        bmp = loadFromSecondaryCache(key.getId());
        if (bmp != null) {
            // 加载成功，放入内存缓存并回调
            mMemCache.put(key, bmp);
            deliverResult(bmp, listener);
        } else {
            // 加载失败
            deliverResult(null, listener);
        }
    }

    private void deliverResult(Bitmap bmp, ParseBitmapListener listener) {
        mHandler.post(() -> listener.parseBitmap(bmp));
    }

    /**
     * The default second tier finds nothing, so only memory hits succeed.
     */
    protected Bitmap loadFromSecondaryCache(String id) { return null; }

    public interface ParseBitmapListener {
        void parseBitmap(Bitmap bitmap);
    }
}
