/*
 * Process-wide bitmap cache keyed by file path with two tiers: an in-use map of weakly held,
 * reference-counted entries and a 300 MB LRU that holds unused bitmaps strongly. load takes a
 * bitmap from the in-use map, the LRU or a fresh decode, and counts each acquisition; unused
 * lowers the count and, at zero, moves the bitmap back to the LRU. Each load first sweeps in-use
 * entries whose count is zero or whose bitmap was collected. Each load should be matched by one
 * unused call for the same key.
 */
package com.welvelix.photoeditor.ai.remove.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ImageCacheManager {
    private final HashMap<String, BitmapCache> mUsingCache;
    private final LruCache<String, Bitmap> mUnusedCache;

    private ImageCacheManager() {
        // 300 MB in bytes (314572800, which fits in an int); because sizeOf uses getByteCount,
        // this caps the pixel memory of unused bitmaps.
        long maxCacheSizeByte = 300 * (1024 * 1024);
        Log.d("ImageCacheManager", "cache size ==> " + maxCacheSizeByte);
        mUsingCache = new HashMap<>();
        mUnusedCache = new LruCache<String, Bitmap>((int) maxCacheSizeByte) {
            @Override
            protected int sizeOf(final String key, final Bitmap bitmap) {
                if (bitmap == null) {
                    return 0;
                }
                return bitmap.getByteCount();
            }
        };
    }

    public static ImageCacheManager getInstance() {
        return ImageCacheMangerHolder.INSTANCE;
    }

    /**
     * Null bitmaps and keys already in use are skipped, so this call does not put a key into both
     * tiers.
     */
    public void cache(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (mUsingCache.containsKey(key)) {
            // already in use, do not add to the unused cache
            return;
        }
        mUnusedCache.put(key, bitmap);
    }

    public Bitmap load(String key) {
        Log.d("ImageCacheManager", "load: enter");
        // using cache
        removeInvalidUsingCache();
        Log.d("ImageCacheManager", "mUsingCache size: " + mUsingCache.size());
        if (mUsingCache.containsKey(key)) {
            BitmapCache bitmapCache = mUsingCache.get(key);
            if (bitmapCache != null) {
                // acquire raises the count only while the weak reference still holds the bitmap; a
                // collected bitmap falls through to the LRU and then to decoding.
                Bitmap bitmap = bitmapCache.acquire();
                if (bitmap != null) {
                    Log.d("ImageCacheManager", "mUsingCache load success");
                    return bitmap;
                }
            }
        }

        // unused cache
        Bitmap bitmap = mUnusedCache.get(key);

        if (bitmap != null) {
            Log.d("ImageCacheManager", "mUnusedCache load success");
            // The new entry starts at count 1 for this caller and the strong LRU reference is
            // dropped, leaving the caller's reference and the weak one.
            mUsingCache.put(key, new BitmapCache(bitmap));
            mUnusedCache.remove(key);
            return bitmap;
        }

        // On a miss the key is decoded as a file path at full size; a failed decode still records
        // an entry with a null referent, which the next sweep removes.
        bitmap = BitmapFactory.decodeFile(key);
        mUsingCache.put(key, new BitmapCache(bitmap));
        Log.d("ImageCacheManager", "original bitmap load success");
        return bitmap;
    }

    /**
     * Releases one acquisition; at count zero, or once the bitmap is collected, a live bitmap
     * returns to the LRU and the in-use entry is dropped. Null, empty and not-in-use keys are
     * ignored.
     */
    public void unused(String key) {
        Log.d("ImageCacheManager", "unused: enter");

        if (key == null || key.isEmpty()) {
            return;
        }

        BitmapCache bitmapCache = mUsingCache.get(key);
        if (bitmapCache != null) {
            bitmapCache.unlock();
            if (bitmapCache.isUnused()) {
                Bitmap bitmap = bitmapCache.get();
                if (bitmap != null) {
                    mUnusedCache.put(key, bitmap);
                }
                mUsingCache.remove(key);
                Log.d("ImageCacheManager", "remove unused bitmap: " + key);
            }
        }
    }

    /**
     * Drops only the in-use tier; bitmaps in the LRU stay cached.
     */
    public void clearCache() {
        mUsingCache.clear();
    }

    /**
     * An explicit iterator lets entries be removed during the walk without
     * ConcurrentModificationException.
     */
    private void removeInvalidUsingCache() {
        Iterator<Map.Entry<String, BitmapCache>> iterator = mUsingCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BitmapCache> entry = iterator.next();
            if (null == entry) {
                continue;
            }
            if (null == entry.getKey() || null == entry.getValue()) {
                iterator.remove();
                continue;
            }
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

    /**
     * Holder idiom: the instance is built on the first getInstance call, under the JVM's
     * class-initialization lock.
     */
    private static final class ImageCacheMangerHolder {
        private static final ImageCacheManager INSTANCE = new ImageCacheManager();
    }

    /**
     * Reference count over a weakly held bitmap; the constructor counts its creating caller as the
     * first user.
     */
    private static final class BitmapCache {
        private final WeakReference<Bitmap> bitmapRef;
        private int usedCount = 0;

        public BitmapCache(Bitmap bitmap) {
            bitmapRef = new WeakReference<>(bitmap);
            ++usedCount;
        }

        public Bitmap acquire() {
            Bitmap bitmap = bitmapRef.get();
            if (bitmap != null) {
                ++usedCount;
            }
            return bitmap;
        }

        public void unlock() {
            if (usedCount > 0) {
                --usedCount;
            }
        }

        /**
         * A collected bitmap forces the count to zero, so the entry reads as unused whatever
         * acquisitions are still outstanding.
         */
        public boolean isUnused() {
            if (bitmapRef.get() == null) {
                usedCount = 0;
            }
            return usedCount <= 0;
        }

        private Bitmap get() {
            return bitmapRef.get();
        }
    }
}
