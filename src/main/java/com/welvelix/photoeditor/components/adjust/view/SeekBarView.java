/*
 * Draws a slider and turns touches into progress values. Drags map the finger's screen x onto the
 * track between the thumb-radius insets, every change goes through one clamping setter that
 * decides whether the progress listener hears it, and lifting the finger reports the final value
 * to the finished listener. Min and max may be changed at any time; the current progress is then
 * clamped into the new range without notifying. Drawing uses the same progress-to-x mapping that
 * the touch code inverts, so thumb and finger stay aligned.
 */
package com.welvelix.photoeditor.components.adjust.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.utils.Utils;

/**
 * A horizontal slider from min to max progress. In centre mode the filled part runs from the
 * middle of the track (progress 0) to the thumb; a bubble above the thumb can show the value.
 */
public class SeekBarView extends View {
    protected static final ThLog gDebug = ThLog.fromClass(SeekBarView.class);

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for the track and the filled part on each draw, so onDraw allocates no rectangle.
     */
    private final RectF mRect = new RectF();
    /**
     * Reused buffer for getLocationOnScreen.
     */
    private final int[] mLocationOnScreen = new int[2];
    private final float mThumbRadius;
    private final float mTrackHeight;
    private int mMinProgress = 0;
    private int mMaxProgress = 100;
    private int mProgress;
    private boolean mCenterModeEnable;
    private boolean mShowBubble = true;
    /**
     * True between ACTION_DOWN and ACTION_UP or CANCEL; only then is the value text drawn.
     */
    private boolean mDragging;
    private OnSeekBarProgressListener mProgressListener;
    private OnSeekBarFinishedListener mFinishedListener;

    public SeekBarView(Context context) {
        this(context, null);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbRadius = Utils.dpToPx(8);
        mTrackHeight = Utils.dpToPx(3);
        mTrackPaint.setColor(Color.LTGRAY);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.th_primary));
        mThumbPaint.setColor(Color.WHITE);
        mBubbleTextPaint.setColor(Color.DKGRAY);
        mBubbleTextPaint.setTextSize(Utils.dpToPx(11));
        mBubbleTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekBarProgressListener(OnSeekBarProgressListener listener) {
        mProgressListener = listener;
    }

    public void setOnSeekBarFinishedListener(OnSeekBarFinishedListener listener) {
        mFinishedListener = listener;
    }

    public void setMinProgress(int minProgress) {
        mMinProgress = minProgress;
        setProgressInternal(mProgress, false, false);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        setProgressInternal(mProgress, false, false);
    }

    public void setCenterModeEnable(boolean centerModeEnable) {
        mCenterModeEnable = centerModeEnable;
        invalidate();
    }

    public void setShowBubble(boolean showBubble) {
        mShowBubble = showBubble;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * With notify, the progress listener hears of the change as one not made by the finger.
     */
    public void setProgress(int progress, boolean notify) {
        setProgressInternal(progress, notify, false);
    }

    private void setProgressInternal(int progress, boolean notify, boolean fromUser) {
        // Clamps to the range: with min -100 and max 100, a request of 150 stores 100.
        int clamped = Math.max(mMinProgress, Math.min(mMaxProgress, progress));
        boolean changed = clamped != mProgress;
        mProgress = clamped;
        // Finger moves notify only when the clamped value changed, while calls from code notify
        // even when the value stays the same.
        if (notify && mProgressListener != null && (changed || !fromUser)) {
            mProgressListener.onProgress(mProgress, fromUser);
        }
        invalidate();
    }

    /**
     * The screen x of the view's left edge, used to turn a touch into a progress.
     */
    protected float getLeftSide() {
        getLocationOnScreen(mLocationOnScreen);
        return mLocationOnScreen[0];
    }

    private float trackStart() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float progressToX(int progress) {
        // At least 1 so that min equal to max does not divide by zero.
        int range = Math.max(1, mMaxProgress - mMinProgress);
        // With min -100, max 100 and a track from 20 to 220 px, progress 0 lands at 20 + 200 * 100
        // / 200 = 120.
        return trackStart() + (trackEnd() - trackStart()) * (progress - mMinProgress) / range;
    }

    private int xToProgress(float x) {
        float width = Math.max(1, trackEnd() - trackStart());
        // The fraction is clamped to 0..1, so touches left or right of the track give min or max;
        // x 70 on that track gives 0.25 and progress -50.
        float fraction = Math.max(0, Math.min(1, (x - trackStart()) / width));
        return Math.round(mMinProgress + fraction * (mMaxProgress - mMinProgress));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Thumb diameter plus 20 dp of room for the value text, plus padding; resolveSize keeps an
        // exact height and caps this one at an at-most height.
        int minHeight = (int) (mThumbRadius * 2 + Utils.dpToPx(20)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track sits near the bottom so the value text fits above the thumb.
        float centerY = getHeight() - getPaddingBottom() - mThumbRadius - Utils.dpToPx(2);
        mRect.set(trackStart(), centerY - mTrackHeight / 2, trackEnd(), centerY + mTrackHeight / 2);
        canvas.drawRoundRect(mRect, mTrackHeight / 2, mTrackHeight / 2, mTrackPaint);
        float thumbX = progressToX(mProgress);
        // In centre mode the fill starts at progress 0, clamped into the range so a range without
        // 0 starts at its nearer end; taking min and max of the two x values lets the fill run
        // left or right of that point.
        float fromX = mCenterModeEnable ? progressToX(Math.max(mMinProgress, Math.min(mMaxProgress, 0))) : trackStart();
        mRect.set(Math.min(fromX, thumbX), centerY - mTrackHeight / 2, Math.max(fromX, thumbX), centerY + mTrackHeight / 2);
        canvas.drawRoundRect(mRect, mTrackHeight / 2, mTrackHeight / 2, mProgressPaint);
        canvas.drawCircle(thumbX, centerY, mThumbRadius, mProgressPaint);
        canvas.drawCircle(thumbX, centerY, mThumbRadius * 0.6f, mThumbPaint);
        if (mShowBubble && mDragging) {
            canvas.drawText(String.valueOf(mProgress), thumbX, centerY - mThumbRadius - Utils.dpToPx(6), mBubbleTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mProgressListener != null) {
                    mProgressListener.startProgress();
                }
                // Raw x is in screen coordinates, so subtracting the view's screen left gives the
                // x within the view.
                setProgressInternal(xToProgress(event.getRawX() - getLeftSide()), true, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressInternal(xToProgress(event.getRawX() - getLeftSide()), true, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Redraw so the value text disappears once the finger is up.
                invalidate();
                if (mFinishedListener != null) {
                    mFinishedListener.onFinished(mProgress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSeekBarProgressListener {
        /**
         * Called when a drag starts, before its first progress.
         */
        default void startProgress() {
        }

        void onProgress(int progress, boolean fromUser);
    }

    public interface OnSeekBarFinishedListener {
        void onFinished(int progress);
    }
}
