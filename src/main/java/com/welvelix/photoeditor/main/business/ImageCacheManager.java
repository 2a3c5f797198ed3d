/*
 * Caches decoded bitmaps keyed by file path in two tiers. One is a map of in-use entries that hold
 * only a weak reference and a use count; the other is a byte-bounded LRU of strong references to
 * bitmaps nobody is using. load hands out a bitmap from the in-use tier, the LRU or a fresh
 * decode. Each load is balanced by unused, which moves the bitmap back into the LRU once its count
 * reaches zero. At the start of every load, entries with a zero count or a collected bitmap are
 * swept out.
 */
package com.welvelix.photoeditor.main.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ImageCacheManager {

    private final LruCache<String, Bitmap> mUnusedCache;
    private final HashMap<String, BitmapCache> mUsingCache;

    private static final class ImageCacheMangerHolder {
        private static final ImageCacheManager INSTANCE = new ImageCacheManager();
    }

    public static ImageCacheManager getInstance() {
        return ImageCacheMangerHolder.INSTANCE;
    }

    private ImageCacheManager() {
        mUsingCache = new HashMap<>();
        // 300 MB
        final long cacheSize = 314572800L;
        Log.d("ImageCacheManager", "cache size ==> " + cacheSize);
        mUnusedCache = new LruCache<String, Bitmap>((int) cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap == null ? 0 : bitmap.getByteCount();
            }

        };
    }

    public void cache(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // A key that is in use stays out of the LRU, so one bitmap is not tracked in both tiers.
        if (!mUsingCache.containsKey(key)) {
            mUnusedCache.put(key, bitmap);
        }
    }

    public Bitmap load(String key) {
        Log.d("ImageCacheManager", "load: enter");
        removeInvalidUsingCache();
        Log.d("ImageCacheManager", "mUsingCache size: " + mUsingCache.size());
        if (mUsingCache.containsKey(key)) {
            BitmapCache bitmapCache = mUsingCache.get(key);
            if (bitmapCache != null) {
                // Returns null if the weak reference was cleared, and the code then falls through
                // and replaces the entry.
                Bitmap bitmap = bitmapCache.acquire();
                if (bitmap != null) {
                    Log.d("ImageCacheManager", "mUsingCache load success");
                    return bitmap;
                }
            }
        }

        Bitmap unusedBitmap = mUnusedCache.get(key);
        if (unusedBitmap != null) {
            Log.d("ImageCacheManager", "mUnusedCache load success");
            mUsingCache.put(key, new BitmapCache(unusedBitmap));
            mUnusedCache.remove(key);
            return unusedBitmap;
        } else {
            // decodeFile returns null for a file it cannot decode; that null is still stored and
            // returned, and the next load's sweep drops the entry.
            Bitmap bitmap = BitmapFactory.decodeFile(key);
            BitmapCache bitmapCache = new BitmapCache(bitmap);
            mUsingCache.put(key, bitmapCache);
            Log.d("ImageCacheManager", "original bitmap load success");
            return bitmap;
        }
    }

    public void unused(String key) {
        Log.d("ImageCacheManager", "unused: enter");
        if (key == null || key.isEmpty()) {
            return;
        }
        BitmapCache bitmapCache = mUsingCache.get(key);
        if (bitmapCache == null) {
            return;
        }
        bitmapCache.unlock();
        // Example: two loads give a count of 2, the first unused leaves 1 and keeps the entry, and
        // the second reaches 0 and moves the bitmap into the LRU.
        if (bitmapCache.isUnused()) {
            Bitmap bitmap = bitmapCache.get();
            if (bitmap != null) {
                mUnusedCache.put(key, bitmap);
            }
            mUsingCache.remove(key);
            Log.d("ImageCacheManager", "remove unused bitmap: " + key);
        }
    }

    public void clearCache() {
        // Only the in-use map is cleared; bitmaps already in the LRU stay cached.
        mUsingCache.clear();
    }

    private void removeInvalidUsingCache() {
        Iterator<Map.Entry<String, BitmapCache>> iterator = mUsingCache.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, BitmapCache> entry = iterator.next();
            if (entry == null) {
                continue;
            }
            if (entry.getKey() == null || entry.getValue() == null) {
                iterator.remove();
                continue;
            }
            // isUnused is also true for a collected bitmap, so such entries are dropped without
            // being re-cached.
            if (entry.getValue().isUnused()) {
                Bitmap bitmap = entry.getValue().get();
                if (bitmap != null) {
                    mUnusedCache.put(entry.getKey(), bitmap);
                }
                iterator.remove();
                Log.d("ImageCacheManager", "remove unused bitmap: " + entry.getKey());
            }
        }
    }

    private static final class BitmapCache {
        private final WeakReference<Bitmap> bitmapRef;
        private int usedCount;

        public BitmapCache(Bitmap bitmap) {
            bitmapRef = new WeakReference<>(bitmap);
            // The load that creates the entry counts as its first use, so a new entry starts at 1.
            usedCount += 1;
        }

        public Bitmap acquire() {
            Bitmap bitmap = bitmapRef.get();
            if (bitmap != null) {
                usedCount += 1;
            }
            return bitmap;
        }

        public boolean isUnused() {
            if (bitmapRef.get() == null) {
                usedCount = 0;
            }
            return usedCount <= 0;
        }

        private Bitmap get() {
            return bitmapRef.get();
        }

        public void unlock() {
            if (usedCount > 0) {
                usedCount -= 1;
            }
        }

    }

}
