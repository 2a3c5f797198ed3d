/*
 * Writes the package names of installed apps that lack the system flag into the target file, one
 * per line, replacing earlier content.
 */
package com.welvelix.feedback.business.logprinters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.welvelix.common.ThLog;
import com.welvelix.common.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class InstalledAppsInfoPrinter extends InfoPrinter {

    private static final ThLog gDebug = ThLog.createCommonLogger("InstalledAppsInfoPrinter");

    public InstalledAppsInfoPrinter(Context appContext, File targetFile) {
        super(appContext, targetFile);
    }

    @Override
    public void print() throws IOException {
        File targetFile = getTargetFile();
        // If the file cannot be created, print logs and returns without throwing.
        if (!touchFile(targetFile)) {
            gDebug.e("Fail to touch file, path: " + targetFile.getAbsolutePath());
            return;
        }

        final PackageManager pm = getAppContext().getPackageManager();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile);
            // Flags 0 asks for plain ApplicationInfo entries with no extra metadata.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            for (ApplicationInfo packageInfo : packages) {
                // Bitwise test: any entry whose flags include FLAG_SYSTEM is left out of the list.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    println(fos, packageInfo.packageName);
                }
            }
        } finally {
            // Closes the stream even when a write throws; the IOException still reaches the
            // caller.
            IOUtils.closeQuietly(fos);
        }
    }
}
