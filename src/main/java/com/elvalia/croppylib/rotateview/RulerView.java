/*
 * Draws a tick scale for whole degrees from -45 to 45 and turns sideways drags into a value in
 * that range. mOffset holds how far, in pixels, the scale has slid from zero. onDraw places every
 * tick relative to it, and onTouchEvent and setValue change it, keeping mValue equal to mOffset
 * divided by mTickSpacing, rounded. setValue reports on every call with isFromUser false, while a
 * drag reports only when the rounded degree changes.
 */
package com.elvalia.croppylib.rotateview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A horizontal angle ruler from -45 to 45 degrees. Dragging it sideways moves the scale under the
 * fixed centre mark; every change of the whole-degree value is reported.
 */
public class RulerView extends View {

    /**
     * isFromUser is true for changes made by dragging and false for changes made through setValue.
     */
    public interface OnRulerValueChangeListener {
        void onValueChange(int value, boolean isFromUser);
    }

    private static final int MIN_VALUE = -45;
    private static final int MAX_VALUE = 45;

    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels between neighbouring degree ticks, 8 dp; dragging this far moves the value by one
     * degree.
     */
    private final float mTickSpacing;

    private OnRulerValueChangeListener mListener;
    private int mValue;
    /**
     * Scale shift in pixels, between -45 and 45 times mTickSpacing, so about -360 dp to 360 dp.
     */
    private float mOffset;
    /**
     * X of the previous touch event, so each MOVE adds only the distance moved since the last
     * event.
     */
    private float mLastX;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every size is in dp times the display density; at density 2 the ticks sit 16 px apart
        // and the text is 24 px.
        float density = getResources().getDisplayMetrics().density;
        mTickSpacing = 8 * density;
        mTickPaint.setColor(Color.LTGRAY);
        mTickPaint.setStrokeWidth(density);
        mCenterPaint.setColor(Color.WHITE);
        mCenterPaint.setStrokeWidth(2 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRulerValueChangeListener(OnRulerValueChangeListener listener) {
        mListener = listener;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Moves the scale to value (kept within -45..45) and reports it as not from the user.
     */
    public void setValue(int value) {
        // Out-of-range input is clamped, e.g. 60 becomes 45 and -100 becomes -45.
        mValue = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
        // Realigns the scale so the chosen degree sits under the centre mark and a later drag
        // starts from there.
        mOffset = mValue * mTickSpacing;
        invalidate();
        // The listener is told even when the clamped value equals the old one.
        if (mListener != null) {
            mListener.onValueChange(mValue, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        for (int degree = MIN_VALUE; degree <= MAX_VALUE; degree++) {
            // Degree d is drawn at centre + d * spacing - offset; with an offset of 10 * spacing,
            // degree 10 lands exactly on the centre mark.
            float x = centerX + degree * mTickSpacing - mOffset;
            // Ticks that have slid past either edge are skipped.
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Every fifth degree, including 0 and negative multiples, gets a tick twice as tall.
            float tickHeight = degree % 5 == 0 ? height * 0.4f : height * 0.2f;
            canvas.drawLine(x, height - tickHeight, x, height, mTickPaint);
        }
        canvas.drawLine(centerX, height * 0.35f, centerX, height, mCenterPaint);
        canvas.drawText(mValue + "°", centerX, mTextPaint.getTextSize(), mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the start X is kept; returning true claims the gesture so the MOVE events
                // that follow arrive here.
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float minOffset = MIN_VALUE * mTickSpacing;
                float maxOffset = MAX_VALUE * mTickSpacing;
                // Moving the finger left raises the offset and so the value; the sum is then
                // clamped to the ends of the scale, so dragging past -45 or 45 stops there.
                mOffset = Math.max(minOffset, Math.min(maxOffset, mOffset + mLastX - event.getX()));
                mLastX = event.getX();
                // Rounds to the nearest degree, e.g. an offset of 24 px at 16 px spacing is 1.5,
                // which becomes 2.
                int value = Math.round(mOffset / mTickSpacing);
                // Moves inside the same degree redraw the scale without notifying the listener.
                if (value != mValue) {
                    mValue = value;
                    if (mListener != null) {
                        mListener.onValueChange(mValue, true);
                    }
                }
                // Redraws on every move, since the scale shifts even when the degree stays the
                // same.
                invalidate();
                return true;
            default:
                // Other actions, such as UP and CANCEL, fall through to View's default handling.
                return super.onTouchEvent(event);
        }
    }
}
