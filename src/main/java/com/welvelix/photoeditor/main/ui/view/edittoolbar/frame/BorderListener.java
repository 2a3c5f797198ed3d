/*
 * Callback for frame and shadow seek bar changes, with the progress and whether the user moved it.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.frame;

import com.warkiz.tickseekbar.TickSeekBar;

public interface BorderListener {

    void frameItemProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser);

    void shadowItemProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser);
}
