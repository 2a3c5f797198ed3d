/*
 * Empties Glide's memory and disk caches, and may be called from any thread. The memory clear runs
 * on the main looper, either directly or through a posted Handler task. The disk clear is queued
 * on a private single-thread executor, so clearAllCache returns before the disk work is done.
 */
package com.welvelix.photoeditor.common.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.welvelix.common.ThLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlideCacheUtil {

    private static final ThLog gDebug = ThLog.createCommonLogger("GlideCacheUtil");

    /**
     * A single worker thread is shared by all calls, so disk clears queued by repeated calls run
     * one after another.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void clearAllCache(@NonNull Context context) {

        Context applicationContext = context.getApplicationContext();

        // This method must be called on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(applicationContext).clearMemory();
            gDebug.d("Clear glide memory cache");
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                Glide.get(applicationContext).clearMemory();
                gDebug.d("Clear glide memory cache");
            });
        }

        // This method must be called on a background thread.
        sExecutor.execute(() -> {
            try {
                Glide.get(applicationContext).clearDiskCache();
                gDebug.d("Clear glide disk cache success");
            } catch (Exception exception) {
                gDebug.e("Clear glide disk cache failed: " + exception.getMessage());
            }
        });
    }
}
