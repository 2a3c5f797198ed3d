/*
 * Draws an ImageView's content clipped to a rectangle with 8dp rounded corners, then strokes a 2dp
 * white outline along the same shape. setImageBitmap with a Matrix places the bitmap through an
 * explicit image matrix instead of a scale type.
 */
package com.welvelix.photoeditor.components.ai.remove.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.welvelix.photoeditor.main.utils.Utils;

public class RoundRectImageView extends AppCompatImageView {
    private Paint paintBorder;

    private Path path;

    private float radius;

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
        paintBorder.setColor(Color.WHITE);

        paintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintInner.setStyle(Paint.Style.FILL);
        // A fully transparent fill drawn with the default blending leaves the pixels unchanged.
        paintInner.setColor(Color.TRANSPARENT);

        radius = Utils.dpToPx(8.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is limited by save and restore to the image itself, so the outline drawn
        // afterwards is not clipped by it. Half of the stroke falls outside the view bounds.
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
     * A null bitmap is ignored. ScaleType.MATRIX is required for setImageMatrix to take effect,
     * and the matrix is set before the one-argument ImageView overload installs the bitmap.
     */
    public void setImageBitmap(Bitmap bitmap, Matrix matrix) {
        if (null == bitmap) {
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
