/*
 * Base for the feedback printers: each holds a context and a target file and implements print to
 * fill that file, using touchFile to create it and println to write text lines.
 */
package com.welvelix.feedback.business.logprinters;

import android.content.Context;

import com.welvelix.common.ThLog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public abstract class InfoPrinter {

    private static final ThLog gDebug = ThLog.createCommonLogger("InfoPrinter");

    private final Context mAppContext;
    private final File mTargetFile;

    public InfoPrinter(Context appContext, File targetFile) {
        mAppContext = appContext;
        mTargetFile = targetFile;
    }

    protected Context getAppContext() {
        return mAppContext;
    }

    protected File getTargetFile() {
        return mTargetFile;
    }

    /**
     * Creates missing parent directories, then the file. Returns true when the file already
     * existed or was created, and false when either step fails.
     */
    protected static boolean touchFile(File file) {
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            gDebug.e("Fail to create dir, path: " + dir.getAbsolutePath());
            return false;
        }
        try {
            if (!file.exists()) {
                return file.createNewFile();
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    protected static void println(OutputStream os, String strLine) throws IOException {
        // Appends "\n" and encodes with the platform default charset; nothing is flushed or closed
        // here.
        os.write((strLine + "\n").getBytes());
    }

    public abstract void print() throws IOException;
}
