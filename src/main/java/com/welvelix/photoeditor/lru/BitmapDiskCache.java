/*
 * Stores bitmaps as PNG files in a per-instance directory under the app cache dir, using
 * DiskLruCache with one value per entry. Caller keys are MD5-hashed into hex names before every
 * read and write. The constructor opens the cache and registers for lifecycle events; when the
 * owner is destroyed the whole directory is deleted and the cache closed, after which put returns
 * false and getBitmap returns null.
 */
package com.welvelix.photoeditor.lru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jakewharton.disklrucache.DiskLruCache;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 磁盘缓存实现（使用 DiskLruCache）。
 * <p>
 * 【自动清理机制】
 * 通过实现 {@link DefaultLifecycleObserver} 并在 {@link #onDestroy} 中调用
 * {@link #clearAndClose()}，确保页面销毁后自动删除全部缓存文件并释放磁盘资源。
 * 调用方只需在构造时传入 {@link LifecycleOwner} 即可，无需手动调用 clearAndClose()。
 * </p>
 */
public class BitmapDiskCache implements DefaultLifecycleObserver {

    private static final ThLog gDebug = ThLog.createCommonLogger(BitmapDiskCache.class.getSimpleName());
    private static final AtomicInteger sInstanceCount = new AtomicInteger();
    private DiskLruCache mDiskLruCache;

    public BitmapDiskCache(LifecycleOwner owner) {
        // Default limit is 128 MB, which the other constructor turns into 134217728 bytes.
        this(128, owner);
    }

    /**
     * An IOException leaves mDiskLruCache null and skips observer registration; put and getBitmap
     * then return false and null through their null checks.
     */
    public BitmapDiskCache(int maxSizeMB, LifecycleOwner owner) {
        try {
            Context appContext = AppContext.get();
            // The directory is named by the owner's class and a number counted per process, so two
            // live owners of the same class never share a directory and clearing one leaves the
            // other's files alone.
            String diskFileName = owner.getClass().getSimpleName() + "_" + sInstanceCount.getAndIncrement();
            gDebug.d("==> create disk file name:" + diskFileName);
            File dir = new File(appContext.getCacheDir(), diskFileName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // App version 1 and one value per key, so each entry is a single file at index 0; the
            // long multiply keeps large sizes from overflowing int, e.g. 4096 MB gives 4294967296
            // bytes.
            mDiskLruCache = DiskLruCache.open(dir, 1, 1, maxSizeMB * 1024L * 1024L);
            // 将自身注册为页面生命周期的观察者，实现自动清理
            owner.getLifecycle().addObserver(this);
        } catch (IOException e) {
            gDebug.e("==> init disk cache failed,error message:" + e.getMessage());
        }
    }

    /**
     * 写入磁盘
     */
    public boolean put(String key, Bitmap bitmap) {
        // A recycled bitmap can't be compressed, so it is refused before any editor is opened.
        if (mDiskLruCache == null || mDiskLruCache.isClosed() || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        String diskKey = hashKeyForDisk(key);
        gDebug.d("==> start save bitmap to disk file,id:" + key + ",key:" + diskKey + ",bitmap:" + bitmap);
        DiskLruCache.Editor editor = null;
        try {
            // edit returns null while another editor is open on the same key, so a concurrent
            // write of that key is skipped.
            editor = mDiskLruCache.edit(diskKey);
            if (editor == null) return false;
            boolean result;
            try (OutputStream os = editor.newOutputStream(0);
                 BufferedOutputStream bos = new BufferedOutputStream(os, 64 * 1024)) {
                // PNG is lossless, so the quality value 100 is ignored; compress returns false
                // when encoding fails.
                result = bitmap.compress(Bitmap.CompressFormat.PNG, 100,bos);
                bos.flush();
            }
            // The try-with-resources block has already closed the streams, so all bytes are in the
            // file before commit publishes the entry; abort discards the partial file.
            if (result) {
                editor.commit();
                return true;
            } else {
                editor.abort();
                return false;
            }
        } catch (Exception e) {
            gDebug.e("==> put entry to disk cache failed,error message:" + e.getMessage());
            // Aborting releases the entry so the key can be edited again; a failure to abort is
            // dropped because put already reports false.
            try {
                if (editor != null) editor.abort();
            } catch (IOException ignored) {}
            return false;
        }
    }

    /**
     * 从磁盘读取
     */
    public Bitmap getBitmap(String key) {
        if (mDiskLruCache == null || mDiskLruCache.isClosed()) return null;
        String diskKey = hashKeyForDisk(key);
        gDebug.d("==> start get bitmap from disk file,id:" + key + ",key:" + diskKey);
        try {
            // Null when no committed entry exists for the hashed key.
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(diskKey);
            if (snapshot != null) {
                try {
                    // decodeStream returns null for data it cannot decode; the snapshot is closed
                    // in finally whether decoding succeeds or throws.
                    return BitmapFactory.decodeStream(snapshot.getInputStream(0));
                } finally {
                    snapshot.close();
                }
            }
        } catch (IOException e) {
            gDebug.e("==> get entry from disk cache failed,error message:" + e.getMessage());
        }
        return null;
    }

    /**
     * 清理全部缓存并关闭 DiskLruCache，释放文件资源。
     * <p>
     * 由 {@link #onDestroy} 自动触发，调用方无需手动调用。
     * 注意：调用此方法后，{@link #put} 和 {@link #getBitmap} 均将返回失败/null。
     * </p>
     */
    public void clearAndClose() {
        if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
            try {
                // delete closes the cache and removes its directory, so isClosed becomes true,
                // later calls stop at their closed checks, and a second clearAndClose does
                // nothing.
                mDiskLruCache.delete(); // 删除全部缓存文件
                gDebug.d("==> BitmapDiskCache: 已清理全部磁盘缓存并关闭");
            } catch (IOException e) {
                gDebug.e("==> clear disk cache failed,error message:" + e.getMessage());
            }
        }
    }

    // === 生命周期自动清理：Fragment/Activity 销毁时自动删除磁盘缓存，无需调用方手动调用 clearAndClose() ===
    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Drop the lifecycle reference before the files are deleted.
        owner.getLifecycle().removeObserver(this);
        // 删除全部磁盘缓存文件
        clearAndClose();
    }

    /**
     * 文件名哈希化
     */
    private String hashKeyForDisk(String key) {
        try {
            // An MD5 digest is 16 bytes, giving 32 lowercase hex characters as the file key.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            return bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Fallback keys are the decimal hashCode, which can start with a minus sign.
            return String.valueOf(key.hashCode());
        }
    }

    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF turns a negative byte into 0..255, e.g. (byte) -1 into "ff"; a
            // single digit such as "a" for 10 gets a leading zero to make "0a".
            String hex = Integer.toHexString(0xFF & b);
            if (hex.length() == 1) sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }
}
