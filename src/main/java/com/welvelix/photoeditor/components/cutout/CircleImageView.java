/*
 * Draws the image clipped to a circle, then a gray ring at the view's edge and a white circle
 * whose diameter is the brush size, with an extra filled circle for BRUSH and ERASER.
 * setImageBitmap supplies the bitmap, its matrix, the clip radius, the brush size and the edit
 * type in one call, then redraws.
 */
package com.welvelix.photoeditor.components.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.welvelix.photoeditor.main.utils.Utils;

public class CircleImageView extends AppCompatImageView {

    private Path path;
    private Paint paintBorder;
    private Paint mEraserInnerPaint;
    private Paint mBrushBorderPaint;
    private float size;
    private DrawView.EditType editType;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        path = new Path();

        paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBorder.setStyle(Paint.Style.STROKE);
        // The ring is 2dp wide, converted to pixels, while the white brush outline below uses a
        // raw 4 pixels.
        paintBorder.setStrokeWidth(Utils.dpToPx(2.0F));
        paintBorder.setColor(Color.GRAY);


        mBrushBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBrushBorderPaint.setDither(true);
        mBrushBorderPaint.setColor(Color.WHITE);
        // SRC mode makes the white outline replace the pixels under it instead of blending with
        // them.
        mBrushBorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mBrushBorderPaint.setStyle(Paint.Style.STROKE);
        mBrushBorderPaint.setStrokeWidth(4);

        mEraserInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEraserInnerPaint.setDither(true);
        mEraserInnerPaint.setColor(Color.TRANSPARENT);
        mEraserInnerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mEraserInnerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        // The path is rebuilt after clipping. The first draw after setImageBitmap clips to the
        // circle set there, but later redraws clip to this border circle until setImageBitmap runs
        // again. Its radius is inset by half the stroke width so the whole ring stays inside the
        // view: a 200px-wide view with a 4px stroke gets radius 98.
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - paintBorder.getStrokeWidth() / 2f, Path.Direction.CCW);
        canvas.drawPath(path, paintBorder);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, mBrushBorderPaint);
        switch (editType) {
            case BRUSH:
            case ERASER:
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, mEraserInnerPaint);
                break;
            default:
                break;
        }

    }

    public void setImageBitmap(Bitmap bitmap, float width, Matrix matrix, float brushSize, DrawView.EditType editType) {
        this.size = brushSize;
        this.editType = editType;
        path.reset();
        // The width argument serves as both center and radius, so the clip circle spans 0 to 2 ×
        // width on each axis.
        path.addCircle(width, width, width, Path.Direction.CCW);
        setImageBitmap(bitmap);
        setScaleType(ImageView.ScaleType.MATRIX);
        setImageMatrix(matrix);
        invalidate();
    }
}
