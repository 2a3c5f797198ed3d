/*
 * Provides the cutout entry point and two pixel helpers for masks. startCutoutImage picks the
 * configured processor, falling back to the server one, and hands it the bitmap and callback, so
 * results arrive only through that callback. getCurrentMaskBitmap keeps the parts of an image that
 * a mask's alpha covers. subtractBitmap clears every pixel of one bitmap that is non-transparent
 * in another. The methods are static and share no state.
 */
package com.welvelix.photoeditor.appmodules.cutoutimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;

/**
 * @noinspection SpellCheckingInspection
 */
public class AppModuleCutoutListener {

    public static void startCutoutImage(Context context, Bitmap originalBitmap, ProcessResultBitmapListener processResultBitmapCallback) {
        BaseCutoutImageProcessor baseCutoutImageProcessor = AppModuleUtils.getCutoutImageProcessor();
        // A null from AppModuleUtils means no custom processor is set, so the server-based
        // processor is used.
        baseCutoutImageProcessor = (baseCutoutImageProcessor != null) ? baseCutoutImageProcessor : new CutoutImageServerProcessor();
        baseCutoutImageProcessor.processImage(context,originalBitmap,processResultBitmapCallback);
    }

    public static Bitmap getCurrentMaskBitmap(Bitmap originalBitmap, Bitmap maskBitmap) {
        Matrix matrix = new Matrix();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // The output takes the mask's size, so the original is drawn unscaled from the top-left
        // and cropped to the mask bounds.
        Bitmap newBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), config);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        //先绘制欲显示的背景图，否则为透明
        canvas.save();
        canvas.drawBitmap(originalBitmap, matrix, paint);
        // DST_IN keeps the already-drawn original only where the mask has alpha, multiplying its
        // alpha by the mask's alpha, so fully transparent mask pixels give transparent output.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, matrix, paint);
        paint.setXfermode(null);
        canvas.restore();
        return newBitmap;
    }

    /**
     * 减法去除重合区域， 保留mainBitmap中不重合的区域
     */
    public static Bitmap subtractBitmap(Bitmap mainBitmap, Bitmap secondBitmap){
        Bitmap mResultBitmap;
        //保证图片的config为alpha，否则处理后透明区域都会变成黑色
        mainBitmap = mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
        secondBitmap = secondBitmap.copy(Bitmap.Config.ARGB_8888, false);

        int mainWidth = mainBitmap.getWidth();
        int mainHeight = mainBitmap.getHeight();
        int secondWidth = secondBitmap.getWidth();
        int secondHeight = secondBitmap.getHeight();
        mResultBitmap = Bitmap.createBitmap(mainWidth, mainHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mResultBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(mainBitmap, 0, 0, paint);
        int[] mainBufPixels = new int[mainWidth * mainHeight];
        int[] secondBufPixels = new int[secondWidth * secondHeight];
        mainBitmap.getPixels(mainBufPixels, 0, mainWidth, 0, 0, mainWidth, mainHeight);
        secondBitmap.getPixels(secondBufPixels, 0, secondWidth, 0, 0, secondWidth, secondHeight);
        int resultColor;
        int mainColor, secondColor;
        // Walks the second bitmap in its own coordinates, and the bounds check skips pixels past
        // the main bitmap's edges, so the two bitmaps may differ in size.
        for(int i = 0; i<secondHeight; i++){
            for(int j = 0; j<secondWidth;j++){
                secondColor = secondBufPixels[i*secondWidth + j];
                // Any non-zero alpha, even 1, counts as overlap.
                if((secondColor & 0xff000000) != 0x00000000){
                    if(j<mainWidth && i<mainHeight){
                        mainColor = mainBufPixels[i * mainWidth + j];
                        // Masking with zero always gives 0, a fully transparent pixel.
                        resultColor = mainColor & 0x00000000;
                        mainBufPixels[i * mainWidth + j] = resultColor;
                    }
                }
            }
        }
        // Writes the edited buffer over the whole result, replacing what the canvas drew.
        mResultBitmap.setPixels(mainBufPixels, 0, mainWidth, 0, 0, mainWidth, mainHeight);
        return mResultBitmap;
    }
}
