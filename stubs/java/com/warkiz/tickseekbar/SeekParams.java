// Stand-in for com.warkiz.widget:tickseekbar (SeekParams): what a progress change reports.
package com.warkiz.tickseekbar;

public class SeekParams {
    public TickSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    SeekParams(TickSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
