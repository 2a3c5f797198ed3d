package com.welvelix.photoeditor.components.adjust;

/**
 * What tapping an adjust item opens: its slider, or a panel of its own (such as curves).
 */
public enum AdjustOperationType {
    SHOW_SEEK_BAR,
    SHOW_ADJUST_PANEL
}
