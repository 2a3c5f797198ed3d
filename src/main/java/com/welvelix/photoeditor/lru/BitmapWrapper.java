/*
 * Pairs a bitmap with its size in kilobytes, computed once at construction, for BaseBitmapCache's
 * sizeOf.
 */
package com.welvelix.photoeditor.lru;

import android.graphics.Bitmap;

/**
 * 包装类：用于存储图片及其大小
 * 作用：为记录项提供大小属性
 * sizeOf()方法就是使用这个大小
 */
public class BitmapWrapper {
    private final Bitmap bitmap;
    private final int byteSize;

    public BitmapWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
        // 计算位图大小
        // getByteCount()返回的是字节，除以1024转换为KB
        this.byteSize = bitmap.getByteCount() / 1024;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getSize() {
        return byteSize;
    }
}
