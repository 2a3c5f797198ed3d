/*
 * Renders a View into a new bitmap in one of two ways. One draws the view enlarged, in ARGB_8888,
 * by the canvas-to-view scale; the other draws it at its own size, in ARGB_4444, with one control
 * view hidden. Both use the screen width or height in place of a view dimension that reads zero,
 * for example before layout.
 */
package com.welvelix.photoeditor.main.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.welvelix.photoeditor.main.hd.utils.CalculateSizeUtils;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;

public class CreateHDImageUtils {
    /**
     * 以最优倍率创建清晰位图
     *
     * @param canvasWidth  画板宽度
     * @param canvasHeight 画板高度
     * @param targetView   要获取的view位图
     * @return 清晰位图
     */
    public static Bitmap createScaleBitmap(int canvasWidth, int canvasHeight, View targetView) {
        int displayWidth = targetView.getWidth();
        if (displayWidth == 0) {
            displayWidth = ScreenUtils.getScreenWidth();
        }
        int displayHeight = targetView.getHeight();
        if (displayHeight == 0) {
            displayHeight = ScreenUtils.getScreenHeight();
        }
        // 计算画板相对view的缩放倍率
        float scale = CalculateSizeUtils.calculateViewScaleValue(canvasWidth, canvasHeight, displayWidth, displayHeight);
        // Compound assignment on an int truncates the float product: a width of 1081 at scale 1.5
        // gives 1621, not 1621.5.
        if (scale != 1.0F) {
            displayWidth *= scale;
            displayHeight *= scale;
        }
        // The root view receives the same scale before it is drawn, so the scale must be set ahead
        // of the draw call.
        if (targetView instanceof EditRootView) {
            ((EditRootView) targetView).setScale(scale);
        }
        // Bitmap.createBitmap throws if either size is zero or less, so the scale must stay
        // positive.
        Bitmap destBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        // Scaling the canvas lets the view draw in its own pixel coordinates while filling the
        // enlarged bitmap.
        canvas.scale(scale, scale);
        targetView.draw(canvas);
        return destBitmap;
    }

    /**
     * 生成主页缩略图（Bitmap.Config.ARGB_4444节省空间）
     * @param targetView 目标view
     * @param controlView 绘制时隐藏的View
     * @return 缩略图
     */
    public static Bitmap createThumbBitmap(View targetView,View controlView) {
        int displayWidth = targetView.getWidth();
        if (displayWidth == 0) {
            displayWidth = ScreenUtils.getScreenWidth();
        }
        int displayHeight = targetView.getHeight();
        if (displayHeight == 0) {
            displayHeight = ScreenUtils.getScreenHeight();
        }
        // The control view is hidden only for the draw and then set to VISIBLE whatever its
        // visibility was before.
        controlView.setVisibility(View.GONE);
        // With no scaling, the thumbnail has exactly the view's size, and 4444 halves the memory
        // per pixel compared with 8888.
        Bitmap destBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(destBitmap);
        targetView.draw(canvas);
        controlView.setVisibility(View.VISIBLE);
        return destBitmap;
    }

 }
