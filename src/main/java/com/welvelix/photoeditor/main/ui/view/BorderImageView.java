/*
 * Draws a rectangular stroke around an image view, with the width and color taken from XML
 * attributes (defaulting to 5 px and red). The same width is applied as padding so the image sits
 * inside the border.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.welmero.photoeditor.R;

public class BorderImageView extends AppCompatImageView {
    private float mBorderWidth;
    private Path mPath;
    private Paint mPaint;

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray  = context.obtainStyledAttributes(attrs, R.styleable.BorderImageView);
        // The default of 5 is in pixels, not dp.
        mBorderWidth = typedArray.getDimension(R.styleable.BorderImageView_border_width, 5f);
        int borderColor = typedArray.getColor(R.styleable.BorderImageView_border_color, Color.RED);
        typedArray.recycle();

        mPath = new Path();
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(borderColor);
        mPaint.setStrokeWidth(mBorderWidth);
        // Padding is truncated to whole pixels; for example, a width of 5.5 gives a padding of 5.
        setPadding((int) mBorderWidth, (int) mBorderWidth, (int) mBorderWidth, (int) mBorderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        // The rectangle is inset by half the stroke because strokes are centered on the path. For
        // a 100 x 100 view with width 10, the rectangle spans 5 to 95 and the stroke covers 0–10
        // and 90–100.
        mPath.addRect( mBorderWidth /2, mBorderWidth /2, getWidth()- mBorderWidth /2, getHeight()- mBorderWidth /2, Path.Direction.CCW);
        canvas.drawPath(mPath, mPaint);
    }
}
