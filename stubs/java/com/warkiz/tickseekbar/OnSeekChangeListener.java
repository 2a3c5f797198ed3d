// Stand-in for com.warkiz.widget:tickseekbar (OnSeekChangeListener).
package com.warkiz.tickseekbar;

public interface OnSeekChangeListener {

    /** Called on every progress change, by the user's drag or by setProgress. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(TickSeekBar seekBar);

    void onStopTrackingTouch(TickSeekBar seekBar);
}
