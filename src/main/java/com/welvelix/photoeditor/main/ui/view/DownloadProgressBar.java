/*
 * A single view draws all three looks in onDraw from the current state and progress. setState and
 * setProgress only store a value and invalidate, so the next draw picks up the change. All sizes
 * come from the smaller side, so the drawing stays circular in a view that is not square.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Download mark of a resource item: a down arrow while the resource is not downloaded, a ring
 * that fills with the progress while it downloads, and nothing once it is downloaded.
 */
public class DownloadProgressBar extends View {

    public enum State {
        UNDOWNLOAD, DOWNLOADING, DOWNLOADED
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    /**
     * A new view shows the down arrow until setState says otherwise.
     */
    private State mState = State.UNDOWNLOAD;
    private int mProgress;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setState(State state) {
        mState = state;
        invalidate();
    }

    /**
     * Progress in percent, 0..100.
     */
    public void setProgress(int progress) {
        // Clamping keeps the arc between nothing and a full ring: 150 becomes 100 and -5 becomes
        // 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // A zero-sized view has nothing to draw, and the DOWNLOADED state deliberately draws
        // nothing at all.
        if (size <= 0 || mState == State.DOWNLOADED) {
            return;
        }
        // The stroke is a twelfth of the size but at least 2px. For a 48px view that gives a 4px
        // stroke and a 20px radius.
        float stroke = Math.max(2f, size / 12f);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Pulling the radius in by one stroke keeps the stroked ring inside the view: with the
        // numbers above, its outer edge sits at 22px from the centre.
        float radius = size / 2f - stroke;
        mPaint.setStrokeWidth(stroke);
        if (mState == State.DOWNLOADING) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0x66FFFFFF);
            canvas.drawCircle(cx, cy, radius, mPaint);
            mPaint.setColor(0xFF4F7CFF);
            mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The sweep starts at -90 degrees, the top of the ring, and runs clockwise; 25%
            // progress sweeps 90 degrees.
            canvas.drawArc(mArcRect, -90, 360f * mProgress / 100f, false, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x99000000);
            // This disc's radius of radius + stroke equals half the size, so the dark backing
            // reaches the view's edge.
            canvas.drawCircle(cx, cy, radius + stroke, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFFFFFFF);
            // The arrow is a vertical shaft from cy - arm to cy + arm plus two head strokes. They
            // run from ±0.6·arm sideways and 0.4·arm down to the tip.
            float arm = radius * 0.5f;
            canvas.drawLine(cx, cy - arm, cx, cy + arm, mPaint);
            canvas.drawLine(cx - arm * 0.6f, cy + arm * 0.4f, cx, cy + arm, mPaint);
            canvas.drawLine(cx + arm * 0.6f, cy + arm * 0.4f, cx, cy + arm, mPaint);
        }
    }
}
