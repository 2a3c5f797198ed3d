/*
 * Base view that draws optional center guide lines with a soft shadow for floating elements.
 * Subclasses set the guide and snap flags and the dividing lines. They must call initGuidePaint
 * before drawGuideLines draws anything. onSizeChanged records the size that places the lines at
 * half the width and half the height. Each guide is a wide, faint gradient stroke with a thin
 * white line drawn on top.
 */
package com.welvelix.photoeditor.common.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.welvelix.photoeditor.main.utils.Utils;

public class BaseFloatView extends View {

    // 是否需要画垂直方向的辅助线
    protected boolean mDrawVerticalGuideLine = false;
    // 是否需要画水平方向的辅助线
    protected boolean mDrawHorizontalGuideLine = false;
    // 吸附策略，用于贴齐中轴线
    // 是否贴齐垂直中线
    protected boolean mSnapToVerticalCenter = false;
    // 是否贴齐水平中线
    protected boolean mSnapToHorizontalCenter = false;

    protected int mWidth;
    protected int mHeight;
    protected Paint mReferenceLinePaint;
    // 辅助画笔
    protected Paint mGradientPaint = null;

    protected float mLeftDividingLine;
    protected float mTopDividingLine;
    protected float mRightDividingLine;
    protected float mBottomDividingLine;

    public BaseFloatView(Context context) {
        super(context);
    }

    protected static final int NORMAL_BORDER_SIZE = Utils.dpToPx(2);

    protected static final float INTERVALS_SOLID_LINE_WIDTH = Utils.dpToPx(5);
    protected static final float INTERVALS_DOTTED_LINE_WIDTH = Utils.dpToPx(3);

    /**
     * Paint alpha out of 255 for the shadow stroke, about 8% opacity.
     */
    protected static final int SHADOW_ALPHA = 20;
    protected static final float SNAP_THRESHOLD = Utils.dpToPx(2);
    // 发光厚度
    protected static final float GLOW_THICKNESS = SizeUtils.dp2px(4);

    /**
     * Both paints are created together. The shadow stroke width equals GLOW_THICKNESS, so it
     * covers exactly the span of the gradient built in drawGuideLineWithGradient.
     */
    protected void initGuidePaint() {
        mReferenceLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mReferenceLinePaint.setColor(Color.WHITE);
        mReferenceLinePaint.setStyle(Paint.Style.STROKE);
        mReferenceLinePaint.setStrokeWidth(SizeUtils.dp2px(1));

        mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGradientPaint.setStyle(Paint.Style.STROKE);
        mGradientPaint.setStrokeWidth(GLOW_THICKNESS);
    }

    protected void drawGuideLines(Canvas canvas) {
        // Nothing is drawn until onSizeChanged has supplied a non-zero size.
        if ((!mDrawHorizontalGuideLine && !mDrawVerticalGuideLine) || mWidth == 0 || mHeight == 0) {
            return;
        }

        if (mDrawHorizontalGuideLine) {
            // 水平中线
            float hLineY = mHeight / 2.0f;

            drawGuideLineWithGradient(canvas, 0, hLineY, mWidth, hLineY, true);
        }

        if (mDrawVerticalGuideLine) {
            // 垂直中线
            float vLineX = mWidth / 2.0f;

            drawGuideLineWithGradient(canvas, vLineX, 0, vLineX, mHeight, false);
        }
    }

    // 辅助线绘制带发光效果
    private void drawGuideLineWithGradient(
            Canvas canvas, float startX, float startY, float endX, float endY, boolean isHorizontal
    ) {
        // 创建线性渐变
        int[] colors;
        float[] positions;
        LinearGradient linearGradient;
        // The gradient runs across the line, not along it: transparent at both edges and opaque
        // black at the center. For example, a horizontal line at y = 500 with a glow thickness of
        // 8 px gets a gradient from y = 496 to y = 504, peaking at 500.
        if (isHorizontal) {
            colors = new int[] {0x00000000, 0xFF000000, 0x00000000};
            positions = new float[] {0.0f, 0.5f, 1.0f};
            linearGradient = new LinearGradient(
                    0,
                    startY - GLOW_THICKNESS / 2,
                    0,
                    endY + GLOW_THICKNESS / 2,
                    colors,
                    positions,
                    Shader.TileMode.CLAMP
            );
        }
        else {
            colors = new int[] {0x00000000, 0xFF000000, 0x00000000};
            positions = new float[] {0.0f, 0.5f, 1.0f};
            linearGradient = new LinearGradient(
                    startX - GLOW_THICKNESS / 2,
                    0,
                    endX + GLOW_THICKNESS / 2,
                    0,
                    colors,
                    positions,
                    Shader.TileMode.CLAMP
            );
        }

        // This guard relies on initGuidePaint, which sets both paints; if it was never called,
        // neither line is drawn.
        if (mGradientPaint != null) {
            // Alpha set after the shader still applies, because the paint alpha scales the shader
            // colors, so the opaque black center is drawn at SHADOW_ALPHA.
            mGradientPaint.setShader(linearGradient);
            // 调整透明度
            mGradientPaint.setAlpha(SHADOW_ALPHA);
            // 绘制辅助线和渐变效果
            canvas.drawLine(startX, startY, endX, endY, mGradientPaint);
            // The white 1 dp line is drawn last so it sits on top of the shadow.
            canvas.drawLine(startX, startY, endX, endY, mReferenceLinePaint);
        }

    }


    /**
     * Only records the new size, which drawGuideLines reads to center the lines.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.mWidth = w;
        this.mHeight = h;
    }

    /**
     * Stores the four bounds as given, with no check of their order, for subclasses to read.
     */
    public void setDividingLines(float left, float top, float right, float bottom) {
        mLeftDividingLine = left;
        mTopDividingLine = top;
        mRightDividingLine = right;
        mBottomDividingLine = bottom;
    }

    public enum RotateAngle {
        ANGLE_NONE,
        ANGLE_0,
        ANGLE_90,
        ANGLE_180,
        ANGLE_270
    }

}
