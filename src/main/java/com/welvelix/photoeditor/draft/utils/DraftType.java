package com.welvelix.photoeditor.draft.utils;

/**
 * Which editor a draft reopens in.
 */
public enum DraftType {
    EDIT,
    LAYOUT,
    SCRAPBOOK
}
