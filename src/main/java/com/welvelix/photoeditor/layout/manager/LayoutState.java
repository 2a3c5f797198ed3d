/*
 * Names the stages of layout loading, from INIT through JSON and layout parsing to COMPLETED.
 */
package com.welvelix.photoeditor.layout.manager;

public enum LayoutState {
    INIT,
    PARSING_JSON,
    PARSING_LAYOUTS,
    COMPLETED,
}
