/*
 * Static holder for the big files tool's preferences, stored through a ConfigProxy over the file
 * named big_files. Its one method writes the flag that records whether the user has entered the
 * tool.
 */
package com.welvelix.photoeditor.tools.bigfiles;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;

/**
 * Settings of the big files tool.
 */
public class BigFilesConfigHost {
    private static final String CONFIG_FILE_NAME = "big_files";

    private static final String KEY_HAS_ENTERED_BIG_FILES = "has_entered_big_files";

    private static final ConfigProxy gConfigProxy = new ConfigProxy(CONFIG_FILE_NAME);

    private BigFilesConfigHost() {
    }

    public static void setHasEnteredBigFiles(Context context, boolean hasEntered) {
        gConfigProxy.setValue(context, KEY_HAS_ENTERED_BIG_FILES, hasEntered);
    }
}
