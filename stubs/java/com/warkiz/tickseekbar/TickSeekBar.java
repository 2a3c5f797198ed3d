// Stand-in for com.warkiz.widget:tickseekbar (TickSeekBar): a platform SeekBar (range 0..100 unless
// set) that takes float values, rounds them to whole steps, and reports changes and touches to
// an OnSeekChangeListener.
package com.warkiz.tickseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TickSeekBar extends SeekBar {
    private OnSeekChangeListener mSeekChangeListener;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mSeekChangeListener != null) {
                    SeekParams params = new SeekParams(TickSeekBar.this);
                    params.progress = progress;
                    params.fromUser = fromUser;
                    mSeekChangeListener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mSeekChangeListener != null) {
                    mSeekChangeListener.onStartTrackingTouch(TickSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mSeekChangeListener != null) {
                    mSeekChangeListener.onStopTrackingTouch(TickSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mSeekChangeListener = listener;
    }

    public synchronized void setMax(float max) {
        super.setMax(Math.round(max));
    }

    public synchronized void setMin(float min) {
        super.setMin(Math.round(min));
    }

    /**
     * Values are rounded to whole steps here, so 2.6f becomes 3, while the library's TickSeekBar
     * can keep float progress.
     */
    public synchronized void setProgress(float progress) {
        super.setProgress(Math.round(progress));
    }
}
