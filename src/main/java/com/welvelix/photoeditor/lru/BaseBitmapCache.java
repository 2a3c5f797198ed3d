/*
 * Keeps decoded bitmaps in a memory LRU cache sized in kilobytes and tied to a LifecycleOwner.
 * Each bitmap is wrapped in a BitmapWrapper whose KB size drives eviction, and every removal is
 * passed to the subclass through onBitmapEvicted. The constructor registers the cache as a
 * lifecycle observer, so when the owner is destroyed the cache unregisters itself and empties.
 */
package com.welvelix.photoeditor.lru;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.welvelix.common.ThLog;

/**
 * 同步内存缓存。
 * <p>
 * 【自动清理机制】
 * {@link #onDestroy} 在 LifecycleOwner 销毁时被框架自动调用，无需调用方手动调用 {@link #clear()}。
 * 此处在 clear() 基础上多了一层 removeObserver。
 * </p>
 */
public abstract class BaseBitmapCache implements DefaultLifecycleObserver {

    private static final ThLog gDebug = ThLog.createCommonLogger(BaseBitmapCache.class.getSimpleName());
    private final String mModuleName;

    /**
     * Entries are weighed in the same KB unit that sizeOf returns, so the budget passed to the
     * constructor must also be in KB.
     */
    private final LruCache<CacheKey, BitmapWrapper> mMemoryCache;

    public BaseBitmapCache(LifecycleOwner owner, String moduleName) {
        // Default budget: with a 256 MB heap limit, maxMemory()/1024/16 gives 262144 KB / 16 =
        // 16384 KB, about 16 MB.
        this(computeCacheSize(), owner, moduleName);
    }

    /**
     * 计算合理大小
     * @return 缓存大小
     */
    private static int computeCacheSize() {
        // 策略：为 App 分配 1/16 的可用内存作为图片缓存
        // 单位 KB，供 LruCache 使用
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 16);
    }

    /**
     * maxMemorySize is read as KB because sizeOf counts each entry in KB; the log divides it by
     * 1024 to show MB.
     */
    public BaseBitmapCache(int maxMemorySize, LifecycleOwner owner, String moduleName) {
        mModuleName = moduleName;
        gDebug.d("==> create module name:" + moduleName + ",size:" + maxMemorySize / 1024 + "MB");
        mMemoryCache = new LruCache<CacheKey, BitmapWrapper>(maxMemorySize) {
            @Override
            protected int sizeOf(CacheKey key, BitmapWrapper value) {
                // A bitmap under 1024 bytes weighs 0 here, so it takes no part of the budget.
                return value.getSize();
            }

            @Override
            protected void entryRemoved(boolean evicted, CacheKey key, BitmapWrapper oldValue, BitmapWrapper newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                gDebug.e("==> entryRemoved,evicted:" + evicted + ",key:" + key);
                // Runs whenever the LruCache drops an entry, including each entry removed by
                // clear(), so subclasses see every removal.
                onBitmapEvicted(evicted, key, oldValue, newValue);
            }
        };
        // 将自身注册为页面生命周期的观察者，实现自动清理
        owner.getLifecycle().addObserver(this);
    }

    /**
     * 当位图项被移除时的回调
     */
    protected abstract void onBitmapEvicted(
            boolean evicted,
            CacheKey key,
            BitmapWrapper oldValue,
            BitmapWrapper newValue);

    public void put(CacheKey key,Bitmap bitmap) {
        // A key that is already cached keeps its first bitmap; the get() check also marks that key
        // as recently used. A null key or bitmap is ignored.
        if (key != null && bitmap != null && get(key) == null) {
            gDebug.d("==> put bitmap to cache,key:" + key + ",bitmap:" + bitmap);
            mMemoryCache.put(key, new BitmapWrapper(bitmap));
        }
    }

    public Bitmap get(CacheKey key) {
        BitmapWrapper bitmapWrapper = mMemoryCache.get(key);
        gDebug.d("==> get bitmap from cache,key:" + key);
        // Null on a miss; a hit also moves the key to the most-recently-used end.
        return bitmapWrapper != null ? bitmapWrapper.getBitmap() : null;
    }

    public void clear() {
        if (mMemoryCache != null) {
            // evictAll removes every entry through entryRemoved, so onBitmapEvicted is called for
            // each one.
            mMemoryCache.evictAll();
        }
    }

    // === 生命周期自动清理：页面销毁时自动释放内存，无需调用方手动调用 clear() ===
    @Override
    public void onDestroy(LifecycleOwner owner) {
        gDebug.d("==> " + mModuleName + " LifecycleOwner destroyed, auto clearing cache.");
        // 注销观察者，并清理内存
        owner.getLifecycle().removeObserver(this);
        // Unregistering drops the Lifecycle's reference to this cache; clear() then hands every
        // remaining bitmap to onBitmapEvicted.
        clear();
    }
}
