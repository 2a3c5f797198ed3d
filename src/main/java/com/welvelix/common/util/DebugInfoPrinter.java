/*
 * Writes app debugging details to files so problems can be traced after an error. The abstract
 * InfoPrinter holds an application context and a target file, and each subclass implements
 * print(). A print() call first uses touchFile to make sure the parent directory and the file
 * exist. It then opens the file, writes one line per item with println, and releases the stream in
 * a finally block. One printer records the OS, locale, region and device details, and the other
 * lists the package names of installed non-system apps.
 */
package com.welvelix.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.welvelix.common.ThLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

/**
 * 输出App的调试信息，增强log，方面出错后的调试。
 *
 */
public class DebugInfoPrinter {
    /**
     * Shared logger used by the static touchFile helper and both printers to report when a
     * directory or file cannot be prepared.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger("DebugInfoPrinter");

    public static abstract class InfoPrinter {
        private final Context mAppContext;
        private final File mTargetFile;

        public InfoPrinter(Context context, File file) {
            mAppContext = context;
            mTargetFile = file;
        }

        public abstract void print() throws IOException;

        protected Context getAppContext() {
            return mAppContext;
        }

        protected File getTargetFile() {
            return mTargetFile;
        }

        /**
         * Returns true when the file already exists or was just created. Returns false when the
         * parent directory cannot be made or createNewFile throws.
         */
        protected static boolean touchFile(File file) {
            File parentDir = file.getParentFile();
            if (!parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    gDebug.e("Fail to create dir, path: " + parentDir.getAbsolutePath());
                    return false;
                }
            }

            try {
                return file.exists() || file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Appends a newline to each string and encodes it with the platform default charset
         * through getBytes().
         */
        protected static void println(OutputStream outputStream, String str) throws IOException {
            outputStream.write((str + "\n").getBytes());
        }
    }

    public static class DeviceInfoPrinter extends InfoPrinter{

        public DeviceInfoPrinter(Context context, File file) {
            super(context, file);
        }

        public void print() throws IOException {
            File file = getTargetFile();
            // If the file cannot be prepared, the failure is only logged and print() returns
            // normally, so the caller sees no exception for this case.
            if (!touchFile(file)) {
                gDebug.e("Fail to touch file, path: " + file.getAbsolutePath());
                return;
            }

            FileOutputStream outputStream = null;
            try {
                // Opened without the append flag, so each print() replaces whatever an earlier run
                // wrote.
                outputStream = new FileOutputStream(file);

                println(outputStream, "OS Version: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");

                // Joins language and country with an underscore; for example, an English US locale
                // gives "Language: en_US".
                println(outputStream, "Language: " + Locale.getDefault().getLanguage()
                        + "_" + Locale.getDefault().getCountry());
                println(outputStream, "Region: " + AndroidUtils.getRegion(getAppContext()));
                println(outputStream, "Model: " + Build.MODEL);
                println(outputStream, "Manufacture: " + Build.MANUFACTURER);
            } finally {
                // The stream is released in finally whether or not a write fails; write
                // IOExceptions still reach the caller.
                IOUtils.closeQuietly(outputStream);
            }
        }
    }

    public static class InstalledAppsInfoPrinter extends InfoPrinter {

        public InstalledAppsInfoPrinter(Context context, File file) {
            super(context, file);
        }

        public void print() throws IOException {
            File file = getTargetFile();
            if (!touchFile(file)) {
                gDebug.e("Fail to touch file, path: " + file.getAbsolutePath());
                return;
            }

            final PackageManager packageManager = getAppContext().getPackageManager();

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);

                // A flags value of 0 asks for the installed applications without extra metadata.
                List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);
                for (ApplicationInfo appInfo : apps) {
                    // Skips any app with the FLAG_SYSTEM bit set, so only apps not marked as
                    // system apps are listed, one package name per line.
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        println(outputStream, appInfo.packageName);
                    }
                }
            } finally {
                IOUtils.closeQuietly(outputStream);
            }
        }
    }
}
