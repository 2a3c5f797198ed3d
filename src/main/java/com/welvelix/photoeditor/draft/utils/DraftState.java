package com.welvelix.photoeditor.draft.utils;

/**
 * How far the writing of the current draft has got.
 */
public enum DraftState {
    INIT,
    WRITING,
    WRITE_COMPLETED
}
