/*
 * Template layout modes FREE, LIMIT and FIXED, each tied to a string resource for its label.
 */
package com.welvelix.photoeditor.template;

import com.welmero.photoeditor.R;

public enum TemplateLayoutType {

    FREE(R.string.free),
    LIMIT(R.string.limit),
    FIXED(R.string.fixed);

    private final int textRes;

    TemplateLayoutType(int textRes) {
        this.textRes = textRes;
    }

    public int getTextRes() {
        return textRes;
    }
}
