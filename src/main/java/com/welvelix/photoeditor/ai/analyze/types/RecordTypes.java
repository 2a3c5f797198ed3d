package com.welvelix.photoeditor.ai.analyze.types;

/**
 * How the user left an analyzed edit.
 */
public enum RecordTypes {
    SAVE,
    QUIT,
    RE_EDIT
}
