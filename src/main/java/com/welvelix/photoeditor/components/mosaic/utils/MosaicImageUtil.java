/*
 * Static bitmap effects for mosaics. They cover a shrink-then-stretch blur, block pixelation from
 * each block's top-left pixel or its average, a variant with black block borders, and a brush
 * bitmap stamped per block. They also tile a scaled bitmap across a background-filled canvas. None
 * writes to its input. Block and tile steps must be positive, since a zero step keeps the loops
 * from advancing.
 */
package com.welvelix.photoeditor.components.mosaic.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class MosaicImageUtil {

    /**
     * 生成马赛克效果的 Bitmap
     *
     * @param bitmap     原始图像
     * @param rectF      目标区域
     * @param mSmallSize 缩小后的宽度
     * @return 马赛克化的图像
     */
    public static Bitmap createMosaicBitmap(Bitmap bitmap, RectF rectF, int mSmallSize) {
        int width = bitmap.getWidth();
        // The scale uses width only and applies to both axes, so the aspect ratio is kept.
        float scale = (float) mSmallSize / width;
        Matrix sMatrix = new Matrix();
        sMatrix.postScale(scale, scale);
        // Filtered shrink. A 1000x600 image with mSmallSize 20 gets scale 0.02 and becomes 20x12,
        // each pixel a blend of about a 50x50 area.
        Bitmap copyOrigin = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), sMatrix, true);
        // With an empty rectF the small bitmap is returned as is. Otherwise it is enlarged with
        // filtering to rectF's width and height, for example 20x12 to 400x240, a factor of 20 on
        // each axis.
        if (rectF.width() != 0 && rectF.height() != 0) {
            int sourceWidth = copyOrigin.getWidth();
            int sourceHeight = copyOrigin.getHeight();
            Matrix matrix = new Matrix();
            matrix.setTranslate(rectF.left, rectF.top);
            matrix.postScale(rectF.width() / sourceWidth, rectF.height() / sourceHeight);
            // 防止各种奇怪的情况
            if (sourceWidth > 0 && sourceHeight > 0) {
                copyOrigin = Bitmap.createBitmap(copyOrigin, 0, 0, sourceWidth, sourceHeight, matrix, true);
            }
        }
        return copyOrigin;
    }

    /**
     * 创建马赛克（像素化）效果
     *
     * @param originalBitmap 原始图像
     * @param blockSize      马赛克块大小
     * @return 马赛克化的图像
     */
    public static Bitmap createMosaic(Bitmap originalBitmap, int blockSize) {
        // Each block takes the colour of its top-left source pixel. Right and bottom blocks are
        // clipped by the bounds checks: width 25 with blockSize 10 gives blocks at x 0, 10 and 20,
        // the last only 5 px wide.
        Bitmap mosaicBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        for (int y = 0; y < originalBitmap.getHeight(); y += blockSize) {
            for (int x = 0; x < originalBitmap.getWidth(); x += blockSize) {
                int color=originalBitmap.getPixel(x, y);
                for (int by = 0; by < blockSize && y + by < originalBitmap.getHeight(); by++) {
                    for (int bx = 0; bx < blockSize && x + bx < originalBitmap.getWidth(); bx++) {
                        mosaicBitmap.setPixel(x + bx, y + by, color);
                    }
                }
            }
        }
        return mosaicBitmap;
    }

    /**
     * 创建马赛克（像素化）效果
     *
     * @param originalBitmap 原始图像
     * @param blockSize      马赛克块大小
     * @return 马赛克化的图像
     */
    public static Bitmap createAverageMosaic(Bitmap originalBitmap, int blockSize) {
        // Like createMosaic, but each block gets the mean red, green and blue of its pixels. Alpha
        // is dropped, so every output block is opaque.
        Bitmap mosaicBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());

        for (int y = 0; y < originalBitmap.getHeight(); y += blockSize) {
            for (int x = 0; x < originalBitmap.getWidth(); x += blockSize) {
                // 计算马赛克块内像素的平均颜色
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int count = 0;

                for (int by = 0; by < blockSize && y + by < originalBitmap.getHeight(); by++) {
                    for (int bx = 0; bx < blockSize && x + bx < originalBitmap.getWidth(); bx++) {
                        int pixel = originalBitmap.getPixel(x + bx, y + by);
                        redSum += Color.red(pixel);
                        greenSum += Color.green(pixel);
                        blueSum += Color.blue(pixel);
                        count++;
                    }
                }

                // count is at least 1, because the block's top-left pixel always lies inside the
                // bitmap.
                int avgRed = redSum / count;
                int avgGreen = greenSum / count;
                int avgBlue = blueSum / count;

                int avgColor = Color.rgb(avgRed, avgGreen, avgBlue);

                // 设置马赛克块内的所有像素为平均颜色
                for (int by = 0; by < blockSize && y + by < originalBitmap.getHeight(); by++) {
                    for (int bx = 0; bx < blockSize && x + bx < originalBitmap.getWidth(); bx++) {
                        mosaicBitmap.setPixel(x + bx, y + by, avgColor);
                    }
                }
            }
        }

        return mosaicBitmap;
    }


    /**
     * 创建马赛克（像素化）效果
     *
     * @param originalBitmap 原始图像
     * @param blockSize      马赛克块大小
     * @return 马赛克化的图像
     */
    public static Bitmap createPixelation(Bitmap originalBitmap, int blockSize) {
        // Uses the top-left colour like createMosaic, but paints each block's first row and first
        // column black, drawing a grid of lines. With blockSize 1 every pixel is black.
        Bitmap pixelatedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        for (int y = 0; y < originalBitmap.getHeight(); y += blockSize) {
            for (int x = 0; x < originalBitmap.getWidth(); x += blockSize) {
                int color = originalBitmap.getPixel(x, y);
                for (int by = 0; by < blockSize && y + by < originalBitmap.getHeight(); by++) {
                    for (int bx = 0; bx < blockSize && x + bx < originalBitmap.getWidth(); bx++) {
                        if (by == 0 || bx == 0) {
                            pixelatedBitmap.setPixel(x + bx, y + by, Color.BLACK);
                        } else {
                            pixelatedBitmap.setPixel(x + bx, y + by, color);
                        }
                    }
                }
            }
        }
        return pixelatedBitmap;
    }


    /**
     * Stamps brushBitmap at each block's top-left corner, with the paint colour taken from the
     * source pixel there. A brush larger than blockSize overlaps its neighbours, and later stamps,
     * to the right and below, land on top.
     */
    public static Bitmap createCustomBrushMosaic(Bitmap originalBitmap, Bitmap brushBitmap, int blockSize) {
        Bitmap mosaicBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        Canvas canvas = new Canvas(mosaicBitmap);

        for (int y = 0; y < originalBitmap.getHeight(); y += blockSize) {
            for (int x = 0; x < originalBitmap.getWidth(); x += blockSize) {
                int color = originalBitmap.getPixel(x, y);

                Paint paint = new Paint();
                paint.setColor(color);

                canvas.drawBitmap(brushBitmap, x, y, paint);
            }
        }

        return mosaicBitmap;
    }



    /**
     * 生成马赛克（规则版）
     *
     * @param srcBitmap    原图
     * @param width        内部图片宽度
     * @param height       内部图片高度
     * @param dstWidth     输出图片宽度
     * @param dstHeight    输出图片高度
     * @param backgroundColor 背景颜色
     * @return 图片
     */
    public static Bitmap createPatternedBitmap(Bitmap srcBitmap, int width, int height, int dstWidth, int dstHeight, int backgroundColor) {
        //把srcBitmap压缩到指定的width和height
        srcBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, false);

        //得到dstWidth,dstHeight的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        // The source is scaled without filtering, so its pixels stay hard-edged, and the output is
        // always ARGB_8888. Tiles start at multiples of width and height: dstWidth 100 with width
        // 30 gives columns at 0, 30, 60 and 90, the last clipped at the edge.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        //背景色
        canvas.drawColor(backgroundColor);

        //在x方向循环
        for (int i = 0; i < dstWidth; i += width) {
            //在y方向循环
            for (int j = 0; j < dstHeight; j += height) {
                //将srcBitmap画到bitmap
                canvas.drawBitmap(srcBitmap, i, j, paint);
            }
        }
        return bitmap;
    }

    /**
     * 生成马赛克（带间隙版）
     *
     * @param srcBitmap    原图
     * @param width        内部图片宽度
     * @param height       内部图片高度
     * @param dstWidth     输出图片宽度
     * @param dstHeight    输出图片高度
     * @param space        图片间隙
     * @param backgroundColor 背景颜色
     * @return 图片
     */
    public static Bitmap createPatternedBitmap(Bitmap srcBitmap, int width, int height, int dstWidth, int dstHeight, int space, int backgroundColor) {
        // Same no-filter scaling as the gapless version above.
        srcBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, false);

        Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // 背景色
        canvas.drawColor(backgroundColor);

        // Steps add space after each tile, so the background colour shows in the gaps. Width 30
        // with space 5 places columns at 0, 35 and 70.
        for (int i = 0; i < dstWidth; i += (width + space)) {
            // 对y方向循环
            for (int j = 0; j < dstHeight; j += (height + space)) {
                canvas.drawBitmap(srcBitmap, i, j, paint);
            }
        }
        return bitmap;
    }
}
