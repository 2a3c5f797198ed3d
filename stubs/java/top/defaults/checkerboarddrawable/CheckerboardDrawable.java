// Stand-in for top.defaults:checkerboarddrawable: fills its bounds with a grey and white checker
// pattern, the usual backdrop for transparent pixels.
package top.defaults.checkerboarddrawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CheckerboardDrawable extends Drawable {
    private static final int SIZE = 40;
    private static final int COLOR_ODD = 0xFFC2C2C2;
    private static final int COLOR_EVEN = 0xFFF3F3F3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Cell size and colours are fixed here, while the library's Builder lets them be chosen.
     */
    private CheckerboardDrawable() {
        // One tile of 2 x 2 cells, repeated over the bounds.
        Bitmap tile = Bitmap.createBitmap(SIZE * 2, SIZE * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        Paint cellPaint = new Paint();
        cellPaint.setColor(COLOR_EVEN);
        canvas.drawRect(0, 0, SIZE * 2, SIZE * 2, cellPaint);
        cellPaint.setColor(COLOR_ODD);
        canvas.drawRect(0, 0, SIZE, SIZE, cellPaint);
        canvas.drawRect(SIZE, SIZE, SIZE * 2, SIZE * 2, cellPaint);
        mPaint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public static CheckerboardDrawable create() {
        return new CheckerboardDrawable();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
