/*
 * Stretches the lower part of a bitmap. A 5×5 grid of mesh points spanning the source is built,
 * and warpLeg pushes the points below the centre of the leg area further down.
 * Canvas.drawBitmapMesh then renders the warped source into a bitmap that is taller by the leg
 * area's height. getEffectiveHeight finds the transparent rows left under the stretched image so
 * they can be cropped away.
 */
package com.welvelix.photoeditor.effect.beauty.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.welvelix.common.ThLog;

import java.util.Locale;

public class LongLegsUtils {
    private static final ThLog gDebug = ThLog.createCommonLogger("LongLegsUtils");

    /**
     * @param intensity 拉长腿的强度
     */
    public static Bitmap longLeg(Bitmap src, Rect legArea, float intensity) {
        // map数组 Map数组里的数是（COL+1）*（ROW+1）个点，ROW定义竖直网格点数
        float[] map = new float[25 * 2];
        // 初始化网格
        float src_w = src.getWidth();
        float src_h = src.getHeight();
        int index = 0;
        for (int i = 0; i < 5; ++i) {
            float fy = (i * src_h) / 4;
            for (int j = 0; j < 5; ++j) {
                float fx = (j * src_w) / 4;
                map[index * 2] = fx;
                map[index * 2 + 1] = fy;
                ++index;
            }
        }
        // The output gets extra rows equal to the leg area's height, and the warp pivots on the
        // area's vertical centre; e.g. a 400-high source with a 100-high area centred at 250
        // yields a 500-high canvas.
        int bottom_cut = legArea.height();
        int top_cut = legArea.centerY();
        int bitmapHeight = bottom_cut + src.getHeight();
        warpLeg(25, map, top_cut, bitmapHeight, bottom_cut, intensity);

        // 结果bitmap
        Bitmap result = Bitmap.createBitmap(src.getWidth(), bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmapMesh(src, 4, 4, map, 0, null, 0, null);

        int y = getEffectiveHeight(result);
        // Crops to the rows down to the last one holding a visible pixel.
        if (y > 0) {
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), y);
        }

        gDebug.d(String.format(Locale.getDefault(), "==> result bitmap info,width:%d,height:%d", result.getWidth(), result.getHeight()));
        return result;
    }

    // 从底部向上查找第一行含非透明像素的行
    private static int getEffectiveHeight(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        try {
            for (int i = height - 1; i >= 0; i--) {
                for (int j = 0; j < width; j++) {
                    // Any non-zero ARGB value counts as visible, so only fully zero pixels are
                    // treated as empty; if every row is empty or getPixel throws, the full height
                    // is returned.
                    if (bitmap.getPixel(j, i) != 0) {
                        return i + 1;
                    }
                }
            }
        } catch (Exception e) {
            gDebug.d("==> crop result bitmap error");
        }
        return height;
    }

    private static void warpLeg(int count, float[] origin, float topLimit,
                                int limit, float alterCount, float intensity) {
        alterCount = alterCount / 2;
        for (int j = 0; j < count * 2; j += 2) {
            int x = j;
            int y = x + 1;
            float dis = origin[y] - topLimit;
            double para = (limit - Math.abs(dis)) / (float) limit;
            // With the numbers above (pivot 250, half-height 50, limit 500, intensity 0.5), the
            // vertex row at 300 has dis 50 and takes the second branch: para 0.9, delta
            // 0.81·50·0.5 = 20.25, so it moves to 320.25. The row at 400 gets para 0.7 and delta
            // 36.75, landing at 436.75. Rows above the pivot give a negative delta and stay put.
            if (Math.abs(dis) < alterCount) {
                double delta = para * dis * intensity;
                if (delta > 0) {
                    origin[y] = (float) (origin[y] + delta);
                }
            } else if (Math.abs(dis) < alterCount * 2 || dis > 0) {
                double delta = para * para * dis * intensity;
                if (delta > 0) {
                    origin[y] = (float) (origin[y] + delta);
                }
            }
        }
    }
}
