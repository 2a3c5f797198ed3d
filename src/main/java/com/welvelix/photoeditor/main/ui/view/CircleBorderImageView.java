/*
 * Optionally draws two touching concentric rings over a circular image: an outer ring in the
 * primary color and an inner white ring, each 2 dp wide. setNeedDrawBorder switches them on or off
 * and redraws.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.Utils;

public class CircleBorderImageView extends AppCompatImageView {

    private float borderWidth;
    private int borderColor;
    private Path path;
    private Paint paint;
    private boolean needDrawBorder;

    public CircleBorderImageView(Context context) {
        this(context, null);
    }

    public CircleBorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        borderWidth = Utils.dpToPx(2.0F);
        borderColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!needDrawBorder){
            return;
        }

        path.reset();
        // The radius uses the width only, so the rings fit a square view. With a width of 100 and
        // a border of 6 px, the outer stroke covers radii 44–50 and the inner one 38–44.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - borderWidth / 2, Path.Direction.CCW);
        paint.setColor(borderColor);
        canvas.drawPath(path, paint);

        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - borderWidth * 3 / 2, Path.Direction.CCW);
        paint.setColor(Color.WHITE);
        canvas.drawPath(path, paint);
    }

    /**
     * Off by default; the image alone is drawn until this is set to true.
     */
    public void setNeedDrawBorder(boolean needDrawBorder){
        this.needDrawBorder = needDrawBorder;
        invalidate();
    }

}
