/*
 * Callbacks for progress changes on the outer, inner and round border seek bars, each passing the
 * bar, its new progress and whether the user moved it.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.border;

import com.warkiz.tickseekbar.TickSeekBar;

public interface BorderListener {

    void borderItemOuterProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser);

    void borderItemInnerProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser);

    void borderItemRoundProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser);
}
