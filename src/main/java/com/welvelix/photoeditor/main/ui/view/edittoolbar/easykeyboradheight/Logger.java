/*
 * Thin wrappers over android.util.Log.v that default the tag to "Logger" and return Log's result
 * unchanged.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static int v(String msg) {
        return Log.v(TAG, msg);
    }

    public static int v(String tag, String msg) {
        return Log.v(tag, msg);
    }

}
