/*
 * Shows a bitmap through a circular clip, framed by a gray ring, with a white centered circle
 * whose radius comes from size and zoomScale. Callers set it up through either setImageBitmap
 * overload. These store size and edit type, rebuild the clip circle from the radius, and position
 * the image with the given matrix under MATRIX scale type before redrawing. onDraw reads editType,
 * so one of these calls must come before the first draw.
 */
package com.welvelix.photoeditor.components.cutout.view;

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

import com.welvelix.photoeditor.components.cutout.data.CutoutEditType;
import com.welvelix.photoeditor.main.utils.Utils;

public class CircleImageView extends AppCompatImageView {
    /**
     * Used for both the clip and the ring. setImageBitmap sets it to the clip circle, and onDraw
     * then replaces it with the ring circle after clipping, so later draws clip to the ring
     * circle.
     */
    private Path path;
    private Paint paintBorder;
    private Paint mBrushBorderPaint;
    private Paint mEraserInnerPaint;
    /**
     * Diameter of the centered circle before zoom. onDraw uses size / 2 * zoomScale as the radius,
     * so a size of 40 at zoom 1.5 gives a radius of 30.
     */
    private float size;
    private CutoutEditType editType;
    /**
     * Starts at 1 and changes only through the six-argument overload. The five-argument overload
     * keeps whatever value was set last.
     */
    private float zoomScale = 1f;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
        paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setStrokeWidth(Utils.dpToPx(2f));
        paintBorder.setColor(Color.GRAY);

        mBrushBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBrushBorderPaint.setDither(true);
        mBrushBorderPaint.setColor(Color.WHITE);
        mBrushBorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mBrushBorderPaint.setStyle(Paint.Style.STROKE);
        mBrushBorderPaint.setStrokeWidth(4);
        mBrushBorderPaint.setShadowLayer(8, 0, 4, Color.argb(100, 0, 0, 0));

        mEraserInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEraserInnerPaint.setDither(true);
        mEraserInnerPaint.setColor(Color.TRANSPARENT);
        mEraserInnerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mEraserInnerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The clip sits between save and restore, so the ring and the centered circle drawn
        // afterwards are not clipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();

        path.reset();
        // The radius is inset by half the stroke so the ring stays inside the view. A 200 px wide
        // view with a 6 px stroke gets a radius of 97.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - paintBorder.getStrokeWidth() / 2,
                Path.Direction.CCW);
        canvas.drawPath(path, paintBorder);

        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f * zoomScale, mBrushBorderPaint);
        // For BRUSH and ERASER the inner paint also fills the centered circle. Other types get
        // only the white ring.
        switch (editType) {
            case BRUSH:
            case ERASER:
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f * zoomScale, mEraserInnerPaint);
                break;
            default:
                break;
        }
    }

    public void setImageBitmap(Bitmap image, float radius, Matrix matrix, float size
            , CutoutEditType editType) {
        this.size = size;
        this.editType = editType;
        path.reset();
        path.addCircle(radius, radius, radius, Path.Direction.CCW);
        setImageBitmap(image);
        setScaleType(ImageView.ScaleType.MATRIX);
        // The matrix decides which part of the bitmap falls inside the clip circle, so the caller
        // controls what is shown.
        setImageMatrix(matrix);
        invalidate();
    }

    public void setImageBitmap(Bitmap image, float radius, Matrix matrix, float size, float zoomScale
            , CutoutEditType editType) {
        this.size = size;
        this.zoomScale = zoomScale;
        this.editType = editType;
        path.reset();
        path.addCircle(radius, radius, radius, Path.Direction.CCW);
        setImageBitmap(image);
        setScaleType(ImageView.ScaleType.MATRIX);
        setImageMatrix(matrix);
        invalidate();
    }
}
