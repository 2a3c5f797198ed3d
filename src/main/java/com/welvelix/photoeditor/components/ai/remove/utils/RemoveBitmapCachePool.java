/*
 * Keeps a small stack of mutable bitmaps for reuse and recycles whatever it still holds when the
 * owning lifecycle reaches ON_DESTROY. Callers hand bitmaps in with cache and take one out with
 * obtain. A bitmap returned by obtain is no longer tracked, so it belongs to the caller again. The
 * stack is last in, first out, and obtain only ever considers its top entry.
 */
package com.welvelix.photoeditor.components.ai.remove.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Stack;

public final class RemoveBitmapCachePool {

    public static final int DEFAULT_CACHE_SIZE = 5;

    private int mCacheSize = DEFAULT_CACHE_SIZE;
    private final Stack<Bitmap> mCacheBitmap = new Stack<>();

    private RemoveBitmapCachePool(LifecycleOwner lifecycleOwner) {
        // Observing the lifecycle here ties release to the owner's destruction, so held entries
        // are recycled without an explicit release call.
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (Lifecycle.Event.ON_DESTROY == event) {
                release();
            }
        });
    }

    public void cache(@NonNull Bitmap bitmap) {
        // A full pool or an immutable bitmap is ignored rather than recycled, so the caller still
        // owns a rejected bitmap.
        if (mCacheBitmap.size() >= mCacheSize) {
            return;
        }
        if (!bitmap.isMutable()) {
            return;
        }
        mCacheBitmap.push(bitmap);
    }

    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        if (mCacheBitmap.isEmpty()) {
            return null;
        }
        // Only the top entry is checked; if it is too small, null is returned even when a deeper
        // entry would fit.
        Bitmap poll = mCacheBitmap.peek();
        if (!poll.isMutable()) {
            // An immutable top entry is dropped without being recycled, and this call still
            // returns null.
            mCacheBitmap.pop();
            return null;
        }
        int expectedAllocationByteCount;
        // Estimates 2 bytes per pixel for RGB_565, 8 for RGBA_F16 and 4 for every other config.
        // Example: 100x100 ARGB_8888 needs 40000 bytes, so a cached bitmap allocated with at least
        // that many bytes is returned.
        switch (config) {
            case ALPHA_8:
            case HARDWARE:
            case RGBA_1010102:
            default:
                expectedAllocationByteCount = 4 * width * height;
                break;
            case RGB_565:
                expectedAllocationByteCount = 2 * width * height;
                break;
            case RGBA_F16:
                expectedAllocationByteCount = 8 * width * height;
                break;
        }
        if (expectedAllocationByteCount <= poll.getAllocationByteCount()) {
            return mCacheBitmap.pop();
        }
        return null;
    }

    public void release() {
        mCacheBitmap.forEach(bitmap -> {
            if (bitmap != null) {
                bitmap.recycle();
            }
        });
        mCacheBitmap.clear();
    }

    public void setCacheSize(int cacheSize) {
        if (cacheSize <= 0) {
            return;
        }
        int currentSize = mCacheBitmap.size();
        if (mCacheSize == cacheSize) {
            return;
        }
        if (currentSize > cacheSize) {
            // Shrinking recycles the newest entries first; for example, with five cached and a new
            // size of 3, the top two are recycled.
            for (int i = 0; i < currentSize - cacheSize; i++) {
                Bitmap pop = mCacheBitmap.pop();
                if (pop != null) {
                    pop.recycle();
                }
            }
        }
        mCacheSize = cacheSize;
    }

    public static RemoveBitmapCachePool newInstance(@NonNull LifecycleOwner lifecycleOwner) {
        return new RemoveBitmapCachePool(lifecycleOwner);
    }

    public int getCacheSize() {
        return mCacheSize;
    }
}
