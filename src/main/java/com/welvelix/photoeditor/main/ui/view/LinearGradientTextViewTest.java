/*
 * Paints the TextView's text with an eight-color horizontal gradient and slides it back and forth.
 * onSizeChanged builds the shader and matrix once a nonzero width is known, and onDraw then shifts
 * the shader's local matrix by one color band per frame and schedules the next frame.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LinearGradientTextViewTest extends AppCompatTextView {

    /**
     * Null positions in the gradient spread these colors evenly across the view width.
     */
    private int[] colorArr = new int[]{0xFF3AB1DE,
            0xFF2CBDAD,
            0xFFFF7B66,
            0xFFFFA2A2,
            0xFFFF1616,
            0xFFDF2EE4,
            0xFF722DC1,
            0xFF382CAE}; // 8种颜色

    private Matrix mMatrix;
    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private int mTranslate;
    private int mViewWidth;
    private boolean rightMoveFlag = true;

    public LinearGradientTextViewTest(Context context) {
        super(context);
    }


    public LinearGradientTextViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearGradientTextViewTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the first nonzero width is kept, so later size changes reuse it.
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
        }

        if (mViewWidth > 0) {
            mPaint = getPaint();
            mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, colorArr, null, Shader.TileMode.CLAMP);
            mPaint.setShader(mLinearGradient);
            mMatrix = new Matrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mMatrix != null) {
            // Each step is one color band: a width of 800 gives 100, and a width under 8 gives 0,
            // so the gradient stays still.
            int widthDivide=mViewWidth / colorArr.length;
            if (rightMoveFlag) {
                // With a width of 800 the offset climbs 0, 100 … 800, 900 and then falls back to
                // -100 before it turns again, moving back and forth between -100 and 900.
                if (mTranslate > mViewWidth) {
                    rightMoveFlag = false;
                    mTranslate -= widthDivide;
                } else {
                    mTranslate += widthDivide;
                }
            } else {
                if (mTranslate < 0) {
                    rightMoveFlag = true;
                    mTranslate += widthDivide;
                } else {
                    mTranslate -= widthDivide;
                }
            }

            mMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mMatrix);
            // Each delayed redraw comes back into onDraw about every 100 ms, which keeps the loop
            // going.
            postInvalidateDelayed(100);
        }

    }
}
