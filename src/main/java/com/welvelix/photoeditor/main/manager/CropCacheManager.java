/*
 * Passes bitmaps between crop steps through a lazily created, process-wide singleton with two
 * single-slot handoffs: one for the bitmap to load and one for the crop result. Each offer
 * replaces whatever was waiting, and each get removes it, so a bitmap is handed over once.
 */
package com.welvelix.photoeditor.main.manager;

import android.graphics.Bitmap;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * @description: 裁剪的图片存储类
 */
public class CropCacheManager {

    private static volatile CropCacheManager gInstance;
    private final Queue<Bitmap> mLoadQueue = new ArrayBlockingQueue<>(4);
    private final Queue<Bitmap> mResultQueue = new ArrayBlockingQueue<>(4);

    public static CropCacheManager getInstance() {
        if (gInstance == null) {
            synchronized (CropCacheManager.class) {
                if (gInstance == null) {
                    gInstance = new CropCacheManager();
                }
            }
        }
        return gInstance;
    }

    private CropCacheManager() {

    }

    public void offerBitmapToLoadQueue(Bitmap bitmap) {
        if (!mLoadQueue.isEmpty()) {
            mLoadQueue.clear();
        }
        // Clearing first means a newer bitmap drops an unread older one.
        mLoadQueue.offer(bitmap);
    }

    public Bitmap getBitmapFormLoadQueue() {
        if (mLoadQueue.isEmpty()) {
            return null;
        }
        return mLoadQueue.poll();
    }

    public void offerBitmapToResultQueue(Bitmap bitmap) {
        if (!mResultQueue.isEmpty()) {
            mResultQueue.clear();
        }
        mResultQueue.offer(bitmap);
    }

    public Bitmap getBitmapFormResultQueue() {
        if (mResultQueue.isEmpty()) {
            return null;
        }
        return mResultQueue.poll();
    }

    public void release() {
        mLoadQueue.clear();
        mResultQueue.clear();
        // Dropping the static reference makes the next getInstance call build a fresh manager.
        gInstance = null;
    }
}
