/*
 * An ImageView that shows its image inside a circle. Each draw renders the image into an offscreen
 * layer. It then builds a path covering everything outside the circle and paints that path with
 * DST_OUT, which erases those pixels. Restoring the layer puts only the circular part on screen.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final Path srcPath = new Path();
    private final Paint paint = new Paint();
    /**
     * DST_OUT removes the image pixels wherever the path is painted, and the paint's own color
     * makes no difference.
     */
    private final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    private RectF srcRectF;
    private int width;
    private int height;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The separate layer confines the erasing to this view's pixels, so content behind the
        // view is left untouched. srcRectF comes from onSizeChanged, which runs before the view is
        // drawn at a real size.
        canvas.saveLayer(srcRectF, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);

        path.reset();
        paint.reset();
        // The radius is half the measured width, so the circle fits the width. On a view wider
        // than it is tall, the top and bottom of the circle fall outside the layer bounds.
        path.addCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, getMeasuredWidth() / 2f, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setXfermode(xfermode);
        srcPath.addRect(srcRectF, Path.Direction.CCW);
        // The rectangle minus the circle leaves the corner area, which is the part that gets
        // erased.
        srcPath.op(path, Path.Op.DIFFERENCE);
        canvas.drawPath(srcPath, paint);
        // The transfer mode is cleared before restore, so the shared paint does not carry DST_OUT
        // into later use.
        paint.setXfermode(null);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // The layer and erase rectangle always cover exactly the view's current size.
        srcRectF = new RectF(0, 0, width, height);
    }
}
