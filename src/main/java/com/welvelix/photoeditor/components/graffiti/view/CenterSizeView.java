/*
 * Draws a preview circle of the current brush size at the centre of the view, but only while
 * showing is switched on. The preview is a filled disc in the graffiti_paint_size colour over a
 * white 3 dp outline. The caller sets the zoom scale before the stroke size, because the size is
 * stored divided by whatever zoom is set at that moment.
 */
package com.welvelix.photoeditor.components.graffiti.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.Utils;

/**
 * @Description 涂鸦画笔尺寸view
 */
public class CenterSizeView extends View {


    private Paint mTouchPaint;
    private Paint mTouchBgPaint;
    private boolean mNeedShowStrokeSize = false;
    private float mShowStrokeSize = 20;
    private float mZoomScale = 1;

    public CenterSizeView(Context context) {
        this(context, null);
    }

    public CenterSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initTouchLocation();
    }


    private void initTouchLocation() {
        mTouchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchPaint.setDither(true);                //获取跟清晰的图像采样
        mTouchPaint.setColor(Color.WHITE);
        mTouchPaint.setStrokeWidth(Utils.dpToPx(3));
        mTouchPaint.setStyle(Paint.Style.STROKE);

        // The copy keeps anti-aliasing, dither and the 3 dp width; only the style and colour
        // change.
        mTouchBgPaint = new Paint(mTouchPaint);
        mTouchBgPaint.setStyle(Paint.Style.FILL);
        mTouchBgPaint.setColor(getResources().getColor(R.color.graffiti_paint_size,null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNeedShowStrokeSize) {
            // At zoom at most 1 the radius is size / 5 × zoom in dp, so size 40 at zoom 0.5 is
            // stored as 80 and drawn with radius 8 dp. Above zoom 1 the radius is size / 2 in dp,
            // so size 40 at zoom 2 is stored as 20 and drawn with radius 10 dp.
            if (mZoomScale <= 1) {
                canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, SizeUtils.dp2px(mShowStrokeSize / 5 * (Math.min(1, mZoomScale))), mTouchPaint);
                // The fill is drawn over the outline with the same radius, so only the outer half
                // of the 3 dp stroke stays visible as a white ring.
                canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, SizeUtils.dp2px(mShowStrokeSize / 5 * (Math.min(1, mZoomScale))), mTouchBgPaint);
            } else {
                canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, SizeUtils.dp2px(mShowStrokeSize / 2), mTouchPaint);
                canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2, SizeUtils.dp2px(mShowStrokeSize / 2), mTouchBgPaint);
            }
        }
    }


    public void setNeedShowStrokeSize(boolean needShowStrokeSize) {
        this.mNeedShowStrokeSize = needShowStrokeSize;
        invalidate();
    }


    public void setShowStrokeSize(float mShowStrokeSize) {
        // Dividing by the zoom keeps the stored size in unzoomed units.
        this.mShowStrokeSize = mShowStrokeSize / mZoomScale;
        invalidate();
    }

    /**
     * Does not redraw; it only changes what the next setShowStrokeSize divides by and how the next
     * draw picks the radius.
     */
    public void setZoomScale(float scale) {
        this.mZoomScale = scale;
    }
}
