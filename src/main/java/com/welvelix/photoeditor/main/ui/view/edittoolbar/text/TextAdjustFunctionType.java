/*
 * Lists the text adjustment pages, each holding the string resource id of its title, which
 * getAdjustName returns.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import androidx.annotation.StringRes;

import com.welmero.photoeditor.R;

/**
 * 描述：各个调节页面
 */
public enum  TextAdjustFunctionType {
    TEXT(R.string.text),
    BORDER(R.string.border),
    SHADOW(R.string.shadow);
    private final int adjustName;

    TextAdjustFunctionType(@StringRes int adjustName) {
        this.adjustName = adjustName;
    }

    public int getAdjustName() {
        return adjustName;
    }
}
