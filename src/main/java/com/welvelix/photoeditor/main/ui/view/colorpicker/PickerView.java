/*
 * Draws a ring-shaped color-picker marker while a pick is active, and turns touches on the view
 * into start, update, end and cancel callbacks that carry the marker's coordinates. The touch
 * handlers and startPick write the shared currentX, currentY and isPicking fields, then invalidate
 * so onDraw redraws the marker at that point. The view never samples a color itself: the inner
 * band shows whatever color was last passed to setPickedColor, which is transparent by default.
 */
package com.welvelix.photoeditor.main.ui.view.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.Objects;
import java.util.function.BiConsumer;

public class PickerView extends View {

    private static final String TAG = PickerView.class.getSimpleName();

    /**
     * True from the start of a pick until its end or cancel; onDraw paints nothing while it is
     * false, and ACTION_DOWN reads it to choose between the start and update listeners.
     */
    private boolean isPicking = false;

    private float currentX;
    private float currentY;

    /**
     * These sizes are diameters in dp; onDraw combines them into a single ring radius rather than
     * drawing two circles.
     */
    private static final int OUTER_CIRCLE_SIZE = 106;// dp
    private static final int INNER_CIRCLE_SIZE = 76;// dp
    private static final int CENTER_ICON_SIZE = 20;// dp

    private static final int DARK_LINE_COLOR = Color.parseColor("#4B4E5F");

    private int pickedColor = Color.TRANSPARENT;

    /**
     * Each callback defaults to a logging no-op, so the touch handlers call them without null
     * checks until the host sets real ones; clearListeners puts these defaults back.
     */
    private BiConsumer<Float, Float> pickStartListener = (x, y) -> Log.d(TAG, "Listener is not set.");
    private BiConsumer<Float, Float> pickUpdateListener = (x, y) -> Log.d(TAG, "Listener is not set.");
    private BiConsumer<Float, Float> pickEndListener = (x, y) -> Log.d(TAG, "Listener is not set.");
    private Runnable pickCancelListener = () -> Log.d(TAG, "Listener is not set.");

    private final RectF bitmapRect = new RectF();
    private final Bitmap centerBitmap;
    private final int bitmapWidth;
    /**
     * Shifts the reported and drawn point 64 dp above the finger so the finger does not hide the
     * ring; a negative value means upward.
     */
    private final int offsetY = -Utils.dpToPx(64f);

    private final Paint paint;

    public PickerView(Context context) {
        super(context);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        bitmapWidth = Utils.dpToPx(20f);
        centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_straw_position);
    }

    public PickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        bitmapWidth = Utils.dpToPx(20f);
        centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_straw_position);
    }

    public PickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        bitmapWidth = Utils.dpToPx(20f);
        centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_straw_position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPicking) {
            // Ring radius halfway between the inner and outer circle
            int radiusInPx = Utils.dpToPx((OUTER_CIRCLE_SIZE + INNER_CIRCLE_SIZE) / 4f);
            // (106 + 76) / 4 = 45.5 dp, the mean of the 53 dp and 38 dp radii. The three passes
            // share that radius with stroke widths 15, 13 and 11 dp, so each later pass covers the
            // middle of the one before and leaves 1 dp of dark edge and 1 dp of white on each side
            // of the picked-color band.
            paint.setStrokeWidth(Utils.dpToPx(15));
            paint.setColor(DARK_LINE_COLOR);
            canvas.drawCircle(currentX, currentY, radiusInPx, paint);

            paint.setStrokeWidth(Utils.dpToPx(13));
            paint.setColor(Color.WHITE);
            canvas.drawCircle(currentX, currentY, radiusInPx, paint);

            paint.setStrokeWidth(Utils.dpToPx(11));
            paint.setColor(pickedColor);
            canvas.drawCircle(currentX, currentY, radiusInPx, paint);

            // Builds a square bitmapWidth (20 dp) on a side, centered on the current point; the
            // null source rect makes the whole bitmap scale into it.
            bitmapRect.left = currentX - bitmapWidth / 2f;
            bitmapRect.right = currentX +  bitmapWidth / 2f;
            bitmapRect.top = currentY - bitmapWidth / 2f;
            bitmapRect.bottom = currentY + bitmapWidth / 2f;
            canvas.drawBitmap(centerBitmap, null, bitmapRect, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The point is clamped into [0, measured width] and [0, measured height], and
                // offsetY is applied to y before clamping, so a touch near the top edge reports 0
                // rather than a negative value.
                currentX = ensureValue(event.getX(), 0, getMeasuredWidth());
                currentY = ensureValue(event.getY() + offsetY, 0, getMeasuredHeight());
                (isPicking ? pickUpdateListener : pickStartListener).accept(currentX, currentY);
                // This is set only after the callback, so a pick already begun through startPick
                // reports this touch as an update, and the start listener fires once per pick.
                isPicking = true;
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                currentX = ensureValue(event.getX(), 0, getMeasuredWidth());
                currentY = ensureValue(event.getY() + offsetY, 0, getMeasuredHeight());
                pickUpdateListener.accept(currentX, currentY);
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                // Reports the last clamped point from DOWN or MOVE rather than the up event's own
                // coordinates.
                pickEndListener.accept(currentX, currentY);
                isPicking = false;
                invalidate();
                return true;

            case MotionEvent.ACTION_CANCEL:
                // Cancel carries no point; in both cases the marker disappears on the redraw once
                // isPicking is false.
                pickCancelListener.run();
                isPicking = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void startPick() {
        // requestLayout only schedules a measure, so this call still uses the current measured
        // center, which is (0, 0) on a view not yet measured.
        if (this.getMeasuredHeight() <= 0) {
            requestLayout();
        }
        startPick(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
    }

    /**
     * Starts a pick at a given point without a touch; unlike touch input, this point is neither
     * clamped nor shifted by offsetY.
     */
    public void startPick(float initX, float initY) {
        isPicking = true;
        currentX = initX;
        currentY = initY;
        pickStartListener.accept(currentX, currentY);
        invalidate();
    }

    public void setPickedColor(int color) {
        Objects.nonNull(paint);
        if (paint != null) {
            // The color fills only the innermost band; the dark and white bands stay fixed.
            pickedColor = color;
            invalidate();
        }
    }

    public void setPickStartListener(BiConsumer<Float, Float> pickStartListener) {
        this.pickStartListener = pickStartListener;
    }

    public void setPickUpdateListener(BiConsumer<Float, Float> pickUpdateListener) {
        this.pickUpdateListener = pickUpdateListener;
    }

    public void setPickEndListener(BiConsumer<Float, Float> pickEndListener) {
        this.pickEndListener = pickEndListener;
    }

    public void setPickCancelListener(Runnable pickCancelListener) {
        this.pickCancelListener = pickCancelListener;
    }

    /**
     * Remove all listeners.
     */
    public void clearListeners() {
        this.pickCancelListener = () -> Log.d(TAG, "Listener is not set.");
        this.pickEndListener = (x, y) -> Log.d(TAG, "Listener is not set.");
        this.pickStartListener = (x, y) -> Log.d(TAG, "Listener is not set.");
        this.pickUpdateListener = (x, y) -> Log.d(TAG, "Listener is not set.");
    }

    /**
     * Clamps value into [min, max]; with min 0 and max 500, 620 gives 500, -40 gives 0 and 250
     * stays 250.
     */
    private static float ensureValue(float value, float min, float max) {
        return value > max ? max : Math.max(value, min);
    }
}
