/*
 * Turns a bitmap into a new bitmap of a fixed aspect ratio with rounded corners. Every method
 * sizes the output the same way: limitLength fixes the height when widthOrHeight is true, or the
 * width when it is false, and the other side follows from ratioWidth:ratioHeight. The scale
 * methods stretch the whole source to that size and mask it with a white rounded shape through
 * SRC_IN. The crop methods instead cut a centred region with the target ratio from the source and
 * draw it through a rounded clip path. The Each variants take one ratio per corner instead of one
 * for all four.
 */
package com.welvelix.photoeditor.main.business.push.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 缩放圖片
 */
public class ShowBitmapUtils {

    /**
     * Stretches the whole source to the output size, so the source's own proportions are not kept,
     * then rounds all four corners with one radius.
     */
    public static Bitmap scaleToRatioWithRoundCorner(Bitmap bitmap, int limitLength, int ratioWidth,
                                                     int ratioHeight, boolean widthOrHeight,
                                                     float roundCornerRatio) {
        float angleRadio = roundCornerRatio;

        // Integer division truncates the derived side: limitLength 300 with ratio 16:9 gives
        // 533x300 when widthOrHeight is true (4800/9) and 300x168 when false (2700/16). A zero in
        // the dividing ratio term throws ArithmeticException.
        int w = widthOrHeight ? limitLength * ratioWidth / ratioHeight : limitLength;
        int h = widthOrHeight ? limitLength : limitLength * ratioHeight / ratioWidth;

        //缩放bitmap
        Bitmap temp = Bitmap.createScaledBitmap(bitmap, w, h, true);

        //生成输出bitmap
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);

        // The radius is roundCornerRatio times the shorter side: 533x300 with 0.1 gives 30.
        final float r = Math.min(w * angleRadio, h * angleRadio);

        // Clears the canvas to fully transparent, so the corners outside the rounded shape stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rectF, r, r, paint);

        // SRC_IN keeps the scaled bitmap's pixels only where the white mask already has alpha,
        // which cuts the corners away.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // temp already has the output size, so the source and destination rectangles are the same
        // and no further scaling happens.
        canvas.drawBitmap(temp, rect, rect, paint);
        return output;
    }

    /**
     * Like scaleToRatioWithRoundCorner, but with its own radius pair for each corner.
     */
    public static Bitmap scaleToRatioWithRoundCornerEach(Bitmap bitmap, int limitLength, int ratioWidth,
                                                     int ratioHeight, boolean widthOrHeight,
                                                     float leftTopRatio, float rightTopRatio, float leftBottomRatio, float rightBottomRatio) {

        int w = widthOrHeight ? limitLength * ratioWidth / ratioHeight : limitLength;
        int h = widthOrHeight ? limitLength : limitLength * ratioHeight / ratioWidth;

        //缩放bitmap
        Bitmap temp = Bitmap.createScaledBitmap(bitmap, w, h, true);

        //生成输出bitmap
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);


        // Each corner gets an x radius from the width and a y radius from the height, both times
        // its ratio, so corners are elliptical unless the output is square. The pairs are passed
        // to addRoundRect in the order listed.
        float[] angles = new float[] { w * leftTopRatio, h * leftTopRatio,
                w * rightTopRatio, h * rightTopRatio,
                w * leftBottomRatio, h * leftBottomRatio,
                w * rightBottomRatio, h * rightBottomRatio};
        Path path = new Path();
        path.addRoundRect(rectF, angles, Path.Direction.CW);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        canvas.drawPath(path, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(temp, rect, rect, paint);
        return output;
    }

    /**
     * Crops instead of stretching, so the kept part of the source keeps its proportions.
     */
    public static Bitmap cropToRatioWithRoundCorner(Bitmap bitmap, int limitLength, int ratioWidth,
                                                    int ratioHeight, boolean widthOrHeight,
                                                    float roundCornerRatio) {
        int width = widthOrHeight ? limitLength * ratioWidth / ratioHeight : limitLength;
        int height = widthOrHeight ? limitLength : limitLength * ratioHeight / ratioWidth;

        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        int cropWidth = originWidth;
        int cropHeight = originHeight;

        float originRatio = (float) originWidth / (float) originHeight;
        float targetRatio = (float) ratioWidth / (float) ratioHeight;

        //裁剪
        if (originRatio > targetRatio) {    //原图太宽，裁剪左右
            // A 1000x500 source (ratio 2.0) with a 16:9 target (about 1.78) is too wide. cropWidth
            // becomes (int)(500 * 1.78) = 888, and srcLeft becomes (1000 - 888) / 2 = 56.
            cropWidth = (int) (originHeight * targetRatio);
        } else if (originRatio < targetRatio) { //原图太高，裁剪上下
            // A taller source keeps its full width and loses rows equally at top and bottom; an
            // exact ratio match crops nothing.
            cropHeight = (int) (originWidth / targetRatio);
        }

        int srcLeft = (originWidth - cropWidth) / 2;
        int srcTop = (originHeight - cropHeight) / 2;

        Rect srcRect = new Rect(srcLeft, srcTop, srcLeft + cropWidth, srcTop + cropHeight);

        final Rect rect = new Rect(0, 0, width, height);

        //生成输出bitmap
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RectF rectF = new RectF(rect);
        Path path = new Path();
        final float r = Math.min(width * roundCornerRatio, height * roundCornerRatio);
        path.addRoundRect(rectF, r, r, Path.Direction.CW);

        canvas.drawARGB(0, 0, 0, 0);

        // save and restore bound the clip to this single draw, so the rounded path limits only the
        // bitmap drawn here.
        canvas.save();
        canvas.clipPath(path);
        // The centred source region is scaled into the full output rectangle.
        canvas.drawBitmap(bitmap, srcRect, rect, paint);
        canvas.restore();
        return output;
    }


    /**
     * Same crop as cropToRatioWithRoundCorner, with a radius pair per corner built as in
     * scaleToRatioWithRoundCornerEach.
     */
    public static Bitmap cropToRatioWithRoundCornerEach(Bitmap bitmap, int limitLength, int ratioWidth,
                                                    int ratioHeight, boolean widthOrHeight,
                                                    float leftTopRatio, float rightTopRatio, float leftBottomRatio, float rightBottomRatio) {
        int width = widthOrHeight ? limitLength * ratioWidth / ratioHeight : limitLength;
        int height = widthOrHeight ? limitLength : limitLength * ratioHeight / ratioWidth;

        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        int cropWidth = originWidth;
        int cropHeight = originHeight;

        float originRatio = (float) originWidth / (float) originHeight;
        float targetRatio = (float) ratioWidth / (float) ratioHeight;

        //裁剪
        if (originRatio > targetRatio) {    //原图太宽，裁剪左右
            cropWidth = (int) (originHeight * targetRatio);
        } else if (originRatio < targetRatio) { //原图太高，裁剪上下
            cropHeight = (int) (originWidth / targetRatio);
        }

        int srcLeft = (originWidth - cropWidth) / 2;
        int srcTop = (originHeight - cropHeight) / 2;

        Rect srcRect = new Rect(srcLeft, srcTop, srcLeft + cropWidth, srcTop + cropHeight);

        final Rect rect = new Rect(0, 0, width, height);

        //生成输出bitmap
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RectF rectF = new RectF(rect);

        float[] angles = new float[] { width * leftTopRatio, height * leftTopRatio,
                width * rightTopRatio, height * rightTopRatio,
                width * leftBottomRatio, height * leftBottomRatio,
                width * rightBottomRatio, height * rightBottomRatio};
        Path path = new Path();
        path.addRoundRect(rectF, angles, Path.Direction.CW);

        canvas.drawARGB(0, 0, 0, 0);

        canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, srcRect, rect, paint);
        canvas.restore();
        return output;
    }

}
