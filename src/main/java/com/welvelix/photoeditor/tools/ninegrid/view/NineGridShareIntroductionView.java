/*
 * Custom view that reads spread settings from the ShareIntroductionView attributes: center radius
 * and color, spread color, distance, max radius and time. It also prepares an anti-aliased paint
 * in the share_introduction_center color. Each onDraw resets that paint's alpha to 200 and then
 * lowers it in a loop.
 */
package com.welvelix.photoeditor.tools.ninegrid.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welmero.photoeditor.R;

public class NineGridShareIntroductionView extends View {

    private int mRadius;
    private int mCenterColor;
    private int mSpreadColor;
    private int mSpreadDistance;
    private int mSpreadMaxRadius;
    private int mSpreadTime;

    private Canvas mCanvas;
    private final Paint mCenterPaint;

    public NineGridShareIntroductionView(Context context) {
        this(context, null);
    }

    public NineGridShareIntroductionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridShareIntroductionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each read falls back to the field's current value, which is still 0 at this point. A
        // missing attribute therefore leaves its setting at 0, which is fully transparent for the
        // two colors.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShareIntroductionView, defStyleAttr, 0);
        mRadius = array.getInt(R.styleable.ShareIntroductionView_spread_center_radius, mRadius);
        mCenterColor = array.getColor(R.styleable.ShareIntroductionView_spread_center_color, mCenterColor);
        mSpreadColor = array.getColor(R.styleable.ShareIntroductionView_spread_spread_color, mSpreadColor);
        mSpreadDistance = array.getInt(R.styleable.ShareIntroductionView_spread_spread_distance, mSpreadDistance);
        mSpreadMaxRadius = array.getInt(R.styleable.ShareIntroductionView_spread_max_radius, mSpreadMaxRadius);
        mSpreadTime = array.getInt(R.styleable.ShareIntroductionView_spread_time, mSpreadTime);
        // recycle hands the TypedArray back for reuse, so it must not be read after this line.
        array.recycle();

        mCanvas = new Canvas();

        /*
         * 圆心画笔
         */
        mCenterPaint = new Paint();
        mCenterPaint.setColor(getResources().getColor(R.color.share_introduction_center));
        // setAlpha after setColor replaces the alpha taken from the color resource, giving 200 out
        // of 255.
        mCenterPaint.setAlpha(200);
        mCenterPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without this reset the decrements would pile up across frames, and the alpha would reach
        // 0 after ten draws.
        mCenterPaint.setAlpha(200);
        for (int i = 0; i < 2; i++) {
            // The paint is a field, so alpha is reset to 200 first and then drops by 20 within
            // each draw.
            mCenterPaint.setAlpha(mCenterPaint.getAlpha() - 10);
        }
    }
}
