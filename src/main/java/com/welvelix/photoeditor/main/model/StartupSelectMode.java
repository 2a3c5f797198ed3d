package com.welvelix.photoeditor.main.model;

/**
 * How the photo picker opens: a normal pick, or a pick that first shows a feature's demo.
 */
public enum StartupSelectMode {
    NORMAL,
    AGEING_DEMO,
    AI_FILTER_DEMO,
    CUT_DEMO,
    EYES_DEMO,
    HAIRSTYLE_DEMO
}
