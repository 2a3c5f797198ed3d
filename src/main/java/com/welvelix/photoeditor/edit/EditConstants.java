/*
 * Holds the two display-mode label strings, "Fit" and "Original", as shared constants.
 */
package com.welvelix.photoeditor.edit;

public class EditConstants {

    public static final String CURRENT_FIT_MODE = "Fit";
    public static final String CURRENT_ORIGINAL_MODE = "Original";
}
