/*
 * Wraps a bitmap as revoke data, choosing memory-only or memory-and-disk storage from the editing
 * item type when one is given.
 */
package com.welvelix.photoeditor.main.revoke.model.utils;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.StorageType;
import com.welvelix.photoeditor.main.revoke.model.common.WrapBitmapData;

public class CommonRevokeDataUtils {

    /**
     * Passes no storage type, leaving that choice to WrapBitmapData's single-argument constructor.
     */
    public static WrapBitmapData createReplaceBitmapRevokeData(Bitmap bitmap) {
        return new WrapBitmapData(bitmap);
    }

    /**
     * Example: CROP selects MEMORY_AND_DISK, while any type outside the listed set, including
     * null, selects MEMORY_ONLY.
     */
    public static WrapBitmapData createReplaceBitmapRevokeData(Bitmap bitmap, MainItemType itemType) {
        return new WrapBitmapData(bitmap, needDiskPersist(itemType) ? StorageType.MEMORY_AND_DISK : StorageType.MEMORY_ONLY);
    }

    /**
     * True only for the eleven item types listed; each test is an identity comparison, so a null
     * type yields false.
     */
    private static boolean needDiskPersist(MainItemType itemType) {
        return itemType == MainItemType.CROP
                || itemType == MainItemType.CORRECTION
                || itemType == MainItemType.EFFECT_LIGHT_FX
                || itemType == MainItemType.NEON
                || itemType == MainItemType.MAGIC_BG
                || itemType == MainItemType.MOTION
                || itemType == MainItemType.DOUBLE_EXPOSE
                || itemType == MainItemType.EFFECT_MIRROR
                || itemType == MainItemType.BLUR
                || itemType == MainItemType.RESHAPE
                || itemType == MainItemType.HEIGHTEN;

    }
}
