/*
 * Sets up the app-wide ThLog logger to write to files under a "logs" folder and chooses its level
 * from two config flags. getLogFilesFolderPath computes that folder on first use and caches it in
 * sLogPath, so init and any later caller share the same path.
 */
package com.welvelix.photoeditor.common.logcollect;

import android.content.Context;

import com.welvelix.common.ThLog;
import com.welvelix.common.ThLogConfig;
import com.welvelix.photoeditor.common.ConfigHost;

import java.io.File;

public class LogManager {
    public static final String APP_DEBUG_LOG_BASE_TAG = "MineBex";
    public static final String LOG_FOLDER_NAME = "logs";

    public static String sLogPath;

    public static String getLogFilesFolderPath(Context context) {
        // The path is built only on the first call; later calls return the cached string and
        // ignore their context.
        if (sLogPath == null) {
            sLogPath = getBasePath(context) + File.separator + LOG_FOLDER_NAME;
        }
        return sLogPath;
    }

    private static String getBasePath(Context context) {
        File externalFileDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so logs then go
        // under the internal cache directory.
        if (null == externalFileDir) {
            return context.getCacheDir().toString();
        }
        return externalFileDir.toString();
    }

    public static void init(Context context) {
        ThLogConfig logConfig = new ThLogConfig.Builder()
            .tagName(APP_DEBUG_LOG_BASE_TAG)
            .enableLogToFile(getLogFilesFolderPath(context))
            .throwExceptionWhenNoThLogFoundOfClass(false)
            .build();
        ThLog.init(logConfig);

        // Either flag switches the logger to level 1; with both off it stays at level 4.
        if (ConfigHost.isDebugEnabled(context) || ConfigHost.isCollectLogEnabled(context)) {
            ThLog.setLogLevel(1);
        } else {
            ThLog.setLogLevel(4);
        }
    }
}
