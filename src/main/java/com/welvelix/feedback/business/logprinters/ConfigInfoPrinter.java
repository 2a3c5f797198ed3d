/*
 * Copies the given source file into its target file when the source exists, catching IOException
 * from the copy so print declares none.
 */
package com.welvelix.feedback.business.logprinters;

import android.content.Context;

import com.welvelix.common.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class ConfigInfoPrinter extends InfoPrinter {

    private final File mPreferenceFile;
    private final File mTargetFile;

    public ConfigInfoPrinter(Context context, File preferenceFile, File targetFile) {
        super(context, targetFile);
        mPreferenceFile = preferenceFile;
        mTargetFile = targetFile;
    }

    @Override
    public void print() {
        try {
            // An absent source leaves the target untouched. A skipped or failed copy looks the
            // same to the caller as a successful one.
            if (mPreferenceFile.exists()) {
                FileUtils.copyFile(mPreferenceFile, mTargetFile, false);
            }

        } catch (IOException e) {
            // Ignore
        }
    }
}
