/*
 * Computes a quick Adler32 checksum of a bitmap from a sparse grid of pixels rather than every
 * pixel, and logs the time taken.
 */
package com.welvelix.photoeditor.main.utils.bitmap;

import android.graphics.Bitmap;

import com.welvelix.common.ThLog;

import java.util.zip.Adler32;

public class FastBitmapUtils {
    private static final ThLog gDebug = ThLog.createCommonLogger("FastBitmapUtils");
    /**
     * 获取Bitmap的哈希值(Adler32)，按16x16的步长采样像素参与计算
     * */
    public static long fastBitmapFingerprint(Bitmap bitmap) {
        long startTime = System.currentTimeMillis();
        Adler32 adler32 = new Adler32();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight() ;
        // Steps aim at about 16 samples per axis. A 1000x800 bitmap samples every 62nd column and
        // 50th row, while sides under 16 px step by 1.
        int stepX = Math.max(1, width/16);
        int stepY =  Math.max(1, height/16) ;
        /**先将4个边角的顶点参与计算*/
        adler32.update(bitmap.getPixel(0, 0));
        adler32.update(bitmap.getPixel(width - 1, 0));
        adler32.update(bitmap.getPixel(0, height - 1));
        adler32.update(bitmap.getPixel(width - 1, height - 1));
        for (int i = 0; i < height; i=i+stepY) {
            for (int j = 0; j < width; j=j+stepX) {
                adler32.update(bitmap.getPixel(j, i));
            }
        }
        long hash = adler32.getValue();
        gDebug.d("==> cal hash cost time:"+(System.currentTimeMillis()-startTime)+",hash value:"+hash);
        return hash;
    }
}
