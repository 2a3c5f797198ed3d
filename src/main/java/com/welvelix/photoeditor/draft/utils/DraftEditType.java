package com.welvelix.photoeditor.draft.utils;

/**
 * What happened to a draft in the draft list.
 */
public enum DraftEditType {
    NORMAL,
    CHANGED,
    DELETED
}
