/*
 * Keeps a small state machine of IDLE, DOWNLOADING, PAUSED and FINISHED. setProgress, finish and
 * reset change the state from outside, while onClicked switches between DOWNLOADING and PAUSED
 * before calling the listener. onDraw chooses colours and text from the state and progress alone,
 * so every setter ends with invalidate. The idle label is chosen by setShowTextAndProStatus and
 * kept until it is called again.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;

/**
 * Download button of a resource pack. It reads "download" (or "unlock" for a locked pack, "free"
 * when a rewarded video unlocks it), fills with the progress while the pack downloads, where a
 * click pauses or resumes, and reads "use" when finished, where a click uses the pack.
 */
public class ProgressButton extends View {

    /**
     * Only clickDownload has to be implemented; the other callbacks do nothing by default.
     */
    public interface OnDownLoadClickListener {
        void clickDownload();

        default void clickFinish() {
        }

        default void clickPause() {
        }

        default void clickResume() {
        }
    }

    private enum Status {
        IDLE, DOWNLOADING, PAUSED, FINISHED
    }

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnDownLoadClickListener mListener;
    /**
     * A new button is IDLE, so it shows the idle label on a full accent background.
     */
    private Status mStatus = Status.IDLE;
    private float mProgress;
    private boolean mDarkTheme;
    /**
     * Set to "download" in the constructor; it is only shown while the button is IDLE.
     */
    private String mIdleText;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mIdleText = context.getString(R.string.download);
        // The button registers its own click listener, so an outside call to setOnClickListener
        // would replace it and bypass onClicked.
        setOnClickListener(v -> onClicked());
    }

    public void setOnDownLoadClickListener(OnDownLoadClickListener listener) {
        mListener = listener;
    }

    /**
     * Sets the idle label: "unlock" for a locked pack that only Pro opens, "free" for one a
     * rewarded video unlocks, else "download".
     */
    public void setShowTextAndProStatus(boolean isLocked, boolean showRewardVideo, boolean onlySupportBuyVip) {
        // The flags are checked in order. Locked with a reward video that is not VIP-only gives
        // "free". Any other locked case, for example (true, true, true), gives "unlock". Unlocked
        // gives "download" whatever the other flags are.
        if (isLocked && showRewardVideo && !onlySupportBuyVip) {
            mIdleText = getContext().getString(R.string.free);
        } else if (isLocked) {
            mIdleText = getContext().getString(R.string.unlock);
        } else {
            mIdleText = getContext().getString(R.string.download);
        }
        invalidate();
    }

    public void setDarkTheme(boolean darkTheme) {
        mDarkTheme = darkTheme;
        invalidate();
    }

    /**
     * Progress in percent, 0..100; it puts the button into its downloading look, and at 100 into
     * its finished one, as the store preview reports a finished download only through this.
     */
    public void setProgress(float progress) {
        // Clamped to 0..100. Any value of 100 or more finishes the button, so 100.0 switches it to
        // "use".
        mProgress = Math.max(0f, Math.min(100f, progress));
        if (mProgress >= 100f) {
            mStatus = Status.FINISHED;
        } else if (mStatus != Status.PAUSED) {
            mStatus = Status.DOWNLOADING;
        }
        invalidate();
    }

    /**
     * Marks the download done with a full bar, so the next tap calls clickFinish.
     */
    public void finish() {
        mStatus = Status.FINISHED;
        mProgress = 100f;
        invalidate();
    }

    public void reset() {
        mStatus = Status.IDLE;
        mProgress = 0f;
        invalidate();
    }

    /**
     * Without a listener, taps are ignored and the state does not change.
     */
    private void onClicked() {
        if (mListener == null) {
            return;
        }
        switch (mStatus) {
            // IDLE does not change the state; the button only starts filling once setProgress
            // reports progress.
            case IDLE:
                mListener.clickDownload();
                break;
            case DOWNLOADING:
                // The state changes before the listener runs, so the button reads as paused even
                // if the listener does nothing.
                mStatus = Status.PAUSED;
                mListener.clickPause();
                invalidate();
                break;
            case PAUSED:
                mStatus = Status.DOWNLOADING;
                mListener.clickResume();
                invalidate();
                break;
            // FINISHED stays FINISHED; a tap only hands over to the listener.
            case FINISHED:
                mListener.clickFinish();
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height gives the button fully rounded ends.
        float radius = getHeight() / 2f;
        int accent = 0xFF4F7CFF;
        int track = mDarkTheme ? 0xFF3A3A3C : 0xFFE5E5EA;
        mRect.set(0, 0, getWidth(), getHeight());
        // IDLE and FINISHED fill the whole button with the accent colour; the other states draw a
        // track that the progress overlay then covers in part.
        mBgPaint.setColor(mStatus == Status.IDLE || mStatus == Status.FINISHED ? accent : track);
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
        String text;
        if (mStatus == Status.DOWNLOADING || mStatus == Status.PAUSED) {
            canvas.save();
            // The clip limits the accent overlay to the progress width; on a 200px button at 40%,
            // the left 80px are filled.
            canvas.clipRect(0, 0, getWidth() * mProgress / 100f, getHeight());
            mBgPaint.setColor(accent);
            canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
            canvas.restore();
            // Rounded to a whole percent, so 39.6 shows as "40%".
            text = Math.round(mProgress) + "%";
            // The percent text sits on the track colour, so it is white in the dark theme and
            // near-black in the light one.
            mTextPaint.setColor(mDarkTheme ? 0xFFFFFFFF : 0xFF1C1C1E);
        } else {
            text = mStatus == Status.FINISHED ? getContext().getString(R.string.use) : mIdleText;
            mTextPaint.setColor(0xFFFFFFFF);
        }
        // ascent is negative and descent positive, so subtracting their average from the middle
        // centres the text vertically.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, baseline, mTextPaint);
    }
}
