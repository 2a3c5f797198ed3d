package com.welvelix.photoeditor.main.revoke.model.common;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.main.revoke.model.StorageType;

import java.util.UUID;

/**
 * A bitmap kept for undo and redo under a key of its own. Once BitmapStorageManager has written it
 * to disk the bitmap is dropped here and the path says where it went.
 */
public class WrapBitmapData {
    private final String mKey;
    private final StorageType mStorageType;
    private Bitmap mBitmap;
    private String mPath;

    public WrapBitmapData(Bitmap bitmap) {
        this(bitmap, StorageType.MEMORY_ONLY);
    }

    public WrapBitmapData(Bitmap bitmap, StorageType storageType) {
        mKey = UUID.randomUUID().toString();
        mBitmap = bitmap;
        mStorageType = storageType;
    }

    public String getKey() {
        return mKey;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public boolean needDiskPersist() {
        return mStorageType == StorageType.MEMORY_AND_DISK;
    }
}
