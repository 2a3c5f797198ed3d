/*
 * Lists the three states a layout piece can be in.
 */
package com.welvelix.photoeditor.layout;

public enum PieceState {
    CENTER_CROP,
    FIT_CENTER,
    MOVE
}
