/*
 * Copies a source file into the feedback target file when the source exists; an IOException from
 * the copy is caught, so print does not pass it on.
 */
package com.welvelix.feedback.business.logprinters;

import android.content.Context;

import com.welvelix.common.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class AppDbPrinter extends InfoPrinter {

    private final File mPreferenceFile;
    private final File mTargetFile;

    public AppDbPrinter(Context context, File preferenceFile, File targetFile) {
        super(context, targetFile);
        mPreferenceFile = preferenceFile;
        mTargetFile = targetFile;
    }

    @Override
    public void print() {
        try {
            // A missing source is skipped and leaves the target as it was. The caller cannot tell
            // a skip or a failed copy from a successful one.
            if (mPreferenceFile.exists()) {
                FileUtils.copyFile(mPreferenceFile, mTargetFile, false);
            }

        } catch (IOException e) {
            // Ignore
        }
    }
}
