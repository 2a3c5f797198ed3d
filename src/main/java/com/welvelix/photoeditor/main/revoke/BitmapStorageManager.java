/*
 * Keeps edit bitmaps in a byte-sized LRU memory cache and writes evicted ones to WebP files on
 * disk so they can be decoded again later. Callers hand in WrapBitmapData wrappers through put.
 * When the LRU evicts a key, the wrapper for that key is looked up; if it asks for persistence,
 * its bitmap is written on a background thread and the wrapper is switched from bitmap to file
 * path. loadBitmapAsync checks the LRU, then a weak-reference map, then the disk file, and merges
 * concurrent loads of one key into a single decode. Saving, loading and clearing share one IO
 * thread, so they run in the order they are queued.
 */
package com.welvelix.photoeditor.main.revoke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bitmap 存储管理器
 * 提供LRU内存缓存和异步磁盘存储功能
 */
public class BitmapStorageManager {
    private static final ThLog gDebug = ThLog.createCommonLogger("BitmapStorageManager");

    /**
     * Holds the written files, named by key with a .webp suffix, or .tmp while being written; it
     * lives under the app cache directory.
     */
    private final File cacheDir;
    /**
     * One daemon thread runs every disk write, decode and clear in submission order, so a load
     * queued after a save sees the finished file, and the thread never keeps the process alive.
     */
    private final ExecutorService ioExecutor;
    /**
     * Capacity is counted in bytes, because sizeOf returns each bitmap's byte count.
     */
    private final LruCache<String, Bitmap> memCache;
    /**
     * Wrapper per key; eviction reads it to decide on persistence, and the save updates it with
     * the file path.
     */
    private final Map<String, WrapBitmapData> wrapMap = new ConcurrentHashMap<>();
    /**
     * Weak references let a bitmap that the LRU dropped, but that is still referenced elsewhere,
     * be reused without reading the disk.
     */
    private final Map<String, WeakReference<Bitmap>> weakCache = new ConcurrentHashMap<>();
    /**
     * Callbacks waiting on an in-flight disk load, keyed by bitmap key; a present entry means a
     * load is already queued.
     */
    private final Map<String, List<Callback<Bitmap>>> loadingCallbacks = new ConcurrentHashMap<>();
    /**
     * Set while clearAll empties the caches, so that evictAll does not trigger disk writes for
     * bitmaps about to be deleted.
     */
    private volatile boolean isClearing = false;

    private static volatile BitmapStorageManager sInstance;

    private BitmapStorageManager(@NonNull Context context, int maxLruCacheSize) {
        gDebug.d("==> start init bitmap storage manager");
        cacheDir = new File(context.getCacheDir(), "edit_bitmap_cache");

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        ioExecutor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "diskIOThread");
            t.setDaemon(true);
            return t;
        });

        // Initialize memory cache with eviction callback
        memCache = new LruCache<String, Bitmap>(maxLruCacheSize) {
            @Override
            protected int sizeOf(@NonNull String key, @NonNull Bitmap bitmap) {
                // For example, a 1080x1920 ARGB_8888 bitmap counts as 1080 * 1920 * 4 = 8,294,400
                // bytes against maxLruCacheSize.
                return bitmap.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, @NonNull String key, @NonNull Bitmap oldValue, Bitmap newValue) {
                // evicted is true when an entry is dropped to fit the size limit (and also for
                // evictAll), but false when put replaces a key, so only dropped bitmaps are
                // considered for saving.
                if (evicted && !isClearing) {
                    gDebug.d("==> start write bitmap to disk,key:" + key);
                    WrapBitmapData wrapBitmapData = wrapMap.get(key);
                    if (wrapBitmapData != null && wrapBitmapData.needDiskPersist() && wrapBitmapData.getBitmap() != null) {
                        saveBitmapSilently(wrapBitmapData);
                    }
                }
            }
        };
    }

    /**
     * Double-checked locking on the volatile field creates one instance with the context from
     * AppContext; maxLruCacheSize is only used by the first call, and later values are ignored.
     */
    public static BitmapStorageManager getInstance(int maxLruCacheSize) {
        if (sInstance == null) {
            synchronized (BitmapStorageManager.class) {
                if (sInstance == null) {
                    sInstance = new BitmapStorageManager(AppContext.get(), maxLruCacheSize);
                }
            }
        }
        return sInstance;
    }


    /**
     * Put Bitmap into memory cache
     *
     * @param bitmapData bitmap wrapper data
     */
    public void put(WrapBitmapData bitmapData) {
        if (bitmapData != null && bitmapData.getBitmap() != null) {
            String key = bitmapData.getKey();
            gDebug.d("==> put bitmap to cache,key:" + key);
            // Inserting may push older entries out of the LRU, which can start disk saves for them
            // before this key's wrapper is recorded below.
            memCache.put(key, bitmapData.getBitmap());
            wrapMap.put(key, bitmapData);
            weakCache.put(key, new WeakReference<>(bitmapData.getBitmap()));
        }
    }

    /**
     * Save evicted bitmap to disk silently in background
     *
     * @param bitmapData bitmap wrapper data
     */
    private void saveBitmapSilently(WrapBitmapData bitmapData) {
        String key = bitmapData.getKey();
        Bitmap bitmap = bitmapData.getBitmap();
        // A recycled bitmap can no longer be compressed, so nothing is written and the wrapper
        // keeps its state.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        ioExecutor.execute(() -> {
            try {
                long start = System.currentTimeMillis();
                File file = new File(cacheDir, key + ".webp");
                // A file already written for this key is reused: the wrapper just takes its path
                // and drops its bitmap reference.
                if (file.exists()) {
                    bitmapData.setPath(file.getAbsolutePath());
                    bitmapData.setBitmap(null);
                    return;
                }
                // Writing to a .tmp file first and renaming afterwards means a .webp file, which
                // loadBitmapAsync treats as ready, only exists once it is fully written.
                File tempFile = new File(cacheDir, key + ".tmp");
                try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                    // API 30 (R) and later offer explicit lossless WebP; older levels use the WEBP
                    // format at quality 100.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, fos);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fos);
                    }
                    fos.flush();
                }
                gDebug.d("==> write completed,cost time:" + (System.currentTimeMillis()-start));
                // The wrapper is switched from bitmap to path only on a successful rename;
                // otherwise the temp file is removed and the wrapper keeps its bitmap.
                if (tempFile.exists() && tempFile.renameTo(file)) {
                    bitmapData.setPath(file.getAbsolutePath());
                    bitmapData.setBitmap(null);
                    gDebug.d("==> saved evicted bitmap to disk: " + file.getAbsolutePath());
                } else {
                    tempFile.delete();
                }
            } catch (Exception e) {
                // Failures are only logged, and the wrapper keeps its bitmap.
                gDebug.e("==> failed to save evicted bitmap: " + key, e);
            }
        });
    }



    /**
     * Callbacks fire synchronously on the calling thread for a memory or weak-reference hit, and
     * on diskIOThread for a disk load; a key with no cached bitmap and no .webp file ends in
     * onError.
     */
    public void loadBitmapAsync(@NonNull WrapBitmapData wrapBitmapData,@NonNull Callback<Bitmap> callback) {
        String key = wrapBitmapData.getKey();
        gDebug.d("==> start load bitmap from cache");
        Bitmap bitmap = memCache.get(key);
        if (bitmap != null) {
            gDebug.d("==> load bitmap hit cache");
            postResult(callback, bitmap);
            return;
        }else{
            WeakReference<Bitmap> bitmapWeakReference = weakCache.get(key);
            if(bitmapWeakReference != null){
                Bitmap b= bitmapWeakReference.get();
                if(b != null){
                    gDebug.d("==> load bitmap hit weak cache");
                    // A bitmap recovered from a weak reference is put back into the LRU, which may
                    // evict other keys.
                    memCache.put(key,b);
                    postResult(callback, b);
                    return;
                }
            }
        }
        // 二、加锁合并重复任务
        synchronized (loadingCallbacks) {
            // Check and insert happen under one lock, so when two callers miss for the same key,
            // only the first schedules a decode and the second waits on its result.
            List<Callback<Bitmap>> list = loadingCallbacks.get(key);
            if (list != null) {
                // 添加到等待列表，避免重复IO
                list.add(callback);
                return;
            }
            // 创建新的回调集合
            List<Callback<Bitmap>> callbacks = new ArrayList<>();
            callbacks.add(callback);
            loadingCallbacks.put(key, callbacks);
        }

        ioExecutor.submit(() -> {
            Bitmap b = null;
            try {
                File file = new File(cacheDir, key + ".webp");
                if (file.exists()) {
                    // 如果对图片有特殊要求，可在这里加上Options
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    opts.inMutable = true;
                    // Decoded as mutable ARGB_8888; a null result, like a missing file, leads to
                    // the error path below.
                    b = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                    gDebug.d("==> load bitmap form local image path");
                    if (b != null) {
                        // The wrapper gets its bitmap back, and the key is cached again in both
                        // the LRU and the weak map.
                        wrapBitmapData.setBitmap(b);
                        memCache.put(key, b);
                        weakCache.put(key,new WeakReference<>(b));
                    }
                }
            } catch (Exception e) {
                gDebug.e("==> load bitmap async failed: " + e.getMessage());
            }finally {
                List<Callback<Bitmap>> callbacks;
                synchronized (loadingCallbacks){
                    // Removing the list under the lock before notifying means a caller arriving
                    // after this point starts a fresh load instead of joining a finished one; the
                    // callbacks then run outside the lock.
                    callbacks = loadingCallbacks.remove(key);
                }
                if(null != callbacks){
                    if(null != b){
                        postResultList(callbacks,b);
                    }else{
                        postErrorList(callbacks,new IOException("decode fail key="+key));
                    }
                }
            }

        });
    }

    /**
     * Calls the callback directly, without switching threads.
     */
    private void postResult(Callback<Bitmap> callback, Bitmap b){
        callback.onResult(b);
    }

    private void postResultList(List<Callback<Bitmap>> callbacks,  @NonNull Bitmap bitmap){
        for (Callback<Bitmap> callback : callbacks) {
            callback.onResult(bitmap);
        }
    }
    private void postErrorList(List<Callback<Bitmap>> callbacks, Throwable e){
        for(Callback<Bitmap> callback: callbacks){
            callback.onError(e);
        }
    }

    /**
     * Clear all cached files (both memory and disk)
     */
    public void clearAllAsync() {
        // Queued behind any pending saves and loads, so those finish before files are deleted.
        ioExecutor.execute(this::clearAll);
    }

    private void clearAll() {
        gDebug.d("==> start clear cached files and clear mem");
        isClearing = true;
        // evictAll reports every entry as evicted, which is why isClearing is set first.
        memCache.evictAll();
        wrapMap.clear();
        weakCache.clear();
        try {
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                // .png files are removed too, besides the .webp and .tmp files this class writes.
                File[] files = cacheDir.listFiles((dir, name) -> name.endsWith(".webp") || name.endsWith(".png") || name.endsWith(".tmp"));
                if (files != null && files.length > 0) {
                    gDebug.d("==> cleared all bitmap cache, file count:" + files.length);
                    for (File file : files) {
                        if (!file.delete()) {
                            gDebug.e("==> failed to delete file: " + file.getAbsolutePath());
                        }
                    }
                }
            }
        } finally {
            // Reset in finally so a failure during deletion does not leave eviction saves
            // disabled.
            isClearing = false;
        }
    }

    /**
     * Receives either the bitmap or the failure for a load request.
     */
    public interface Callback<T> {
        void onResult(@NonNull T result);
        void onError(@NonNull Throwable t);
    }


}
