/*
 * Shows an image clipped to a rounded rectangle with an 8 dp radius and outlined by a 2 dp white
 * stroke. onDraw rebuilds the rounded path from the current size, clips the normal image drawing
 * to it, then restores the canvas so the border and a transparent fill are drawn without that
 * clip. Callers can place a bitmap with their own Matrix through the two-argument setImageBitmap.
 */
package com.welvelix.photoeditor.ai.remove.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.welvelix.photoeditor.main.utils.Utils;

public class RoundRectImageView extends AppCompatImageView {

    private Path path;
    private float radius;

    private Paint paintBorder;

    private Paint paintInner;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();

        paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setStrokeWidth(Utils.dpToPx(2.0f));
        paintBorder.setColor(android.graphics.Color.WHITE);

        paintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintInner.setStyle(Paint.Style.FILL);
        paintInner.setColor(android.graphics.Color.TRANSPARENT);

        radius = Utils.dpToPx(8.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore bracket the clip so it limits only the image drawing.
        canvas.save();
        // The clip path is built from the current view size before clipping.
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.drawPath(path, paintBorder);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paintInner);
    }

    /**
     * A null bitmap leaves the view unchanged. The scale type becomes MATRIX before the matrix is
     * set because ImageView applies an image matrix only in that mode; the inherited one-argument
     * setImageBitmap then supplies the bitmap.
     */
    public void setImageBitmap(Bitmap bitmap, Matrix matrix) {
        if (bitmap == null) {
            return;
        }
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        setScaleType(ImageView.ScaleType.MATRIX);
        setImageMatrix(matrix);
        setImageBitmap(bitmap);
        invalidate();
    }

}
