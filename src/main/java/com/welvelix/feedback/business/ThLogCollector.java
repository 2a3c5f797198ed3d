/*
 * Gathers diagnostics for a feedback report. printExtraInfo clears the extra-info folder and has
 * info printers write fresh files into it. packageLogs zips the app databases, shared_prefs, the
 * app log folder and that extra-info folder into a timestamped archive, and clearTempFiles removes
 * both the folder and the archive afterwards. getFeedbackBasicAppInfo builds the device and app
 * lines shown in the message body. All paths come from the shared FeedbackController, and an
 * optional supplier adds app-specific lines to both the body and the printed info.
 */
package com.welvelix.feedback.business;

import android.content.Context;
import android.os.Build;

import com.welvelix.common.ThLog;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.FileUtils;
import com.welvelix.common.util.ZipUtils;
import com.welvelix.feedback.business.logprinters.AppInfoPrinter;
import com.welvelix.feedback.business.logprinters.InfoPrinter;
import com.welvelix.license.business.license.GoogleIdUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

public final class ThLogCollector {

    private static final ThLog gDebug = ThLog.createCommonLogger("ThLogsCollector");
    private final Context mAppContext;
    /**
     * Optional; when null, no extra lines are added anywhere.
     */
    private final Supplier<String[]> mExtraInfoSupplier;

    private final FeedbackController mFeedbackController;

    public ThLogCollector(Context context) {
        this(context, null);
    }

    /**
     * Stores the application context rather than the given one, and the controller is fetched with
     * it.
     */
    public ThLogCollector(Context context, Supplier<String[]> extraInfoSupplier) {
        mAppContext = context.getApplicationContext();
        mExtraInfoSupplier = extraInfoSupplier;
        mFeedbackController = FeedbackController.getInstance(mAppContext);
    }

    private File getLogExtraInfoDir() {
        return mFeedbackController.logExtraInfoDir();
    }

    public void printExtraInfo() {
        final File extraInfoDir = getLogExtraInfoDir();
        // Removes the folder first so files from an earlier run are not packaged again. If the
        // delete fails, nothing is printed and the old contents stay.
        if (extraInfoDir.exists()) {
            if (!FileUtils.deleteRecursively(extraInfoDir)) {
                gDebug.e("Fail to delete dir, path: " + extraInfoDir.getAbsolutePath());
                return;
            }
        }

        List<InfoPrinter> printers;
        printers = buildInfoPrinters();
        // A failing printer is only logged, so the remaining printers still run.
        for (InfoPrinter printer : printers) {
            try {
                printer.print();
            } catch (IOException ex) {
                gDebug.e(ex);
            }
        }
    }

    /**
     * 获取反馈邮件的基本信息
     */
    public List<String> getFeedbackBasicAppInfo() {
        List<String> basicInfoList = new ArrayList<>();
        basicInfoList.add("OS: " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")");
        // The region from AndroidUtils is shown in parentheses after the language and country,
        // e.g. Language: en_US(region).
        basicInfoList.add("Language: " + Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry() + "(" + AndroidUtils.getRegion(mAppContext) + ")");
        basicInfoList.add("Model: " + Build.VERSION.RELEASE + "@" + Build.MODEL + " [" + Build.MANUFACTURER + "]");
        basicInfoList.add("GAID: " + GoogleIdUtility.getInstance().getGoogleAdvertisingIdSync(mAppContext));
        basicInfoList.add("FirebaseId: " + GoogleIdUtility.getInstance().getGoogleFirebaseUserIdSync(mAppContext));
        // The supplier is called each time this method runs. A null array adds nothing, and its
        // entries are appended after the fixed lines.
        if (mExtraInfoSupplier != null) {
            String[] extraInfos = mExtraInfoSupplier.get();
            if (extraInfos != null) {
                basicInfoList.addAll(Arrays.asList(extraInfos));
            }
        }
        return basicInfoList;
    }

    private List<InfoPrinter> buildInfoPrinters() {
        List<InfoPrinter> printers = new ArrayList<>();
        final File infoDir = getLogExtraInfoDir();

        // Writes app_info.log into the extra-info folder. The anonymous subclass gives the printer
        // the supplier's lines, calling the supplier again here apart from
        // getFeedbackBasicAppInfo.
        printers.add(new AppInfoPrinter(mAppContext, new File(infoDir, "app_info.log")) {
            @Override
            protected String[] getExtAppInfos() {
                if (mExtraInfoSupplier != null) {
                    return mExtraInfoSupplier.get();
                } else {
                    return null;
                }
            }
        });

        return printers;
    }

    /**
     * Should follow printExtraInfo so that the extra-info folder holds current files. Returns the
     * archive, or null when ZipUtils reports failure.
     */
    public File packageLogs() {
        final List<File> paths = new ArrayList<>();
        // add paths

        paths.add(new File(mAppContext.getApplicationInfo().dataDir, "databases"));
        paths.add(new File(mAppContext.getApplicationInfo().dataDir, "shared_prefs"));
        // May be null when the controller has no callback or no log folder path.
        paths.add(mFeedbackController.getLogDir());
        paths.add(mFeedbackController.logExtraInfoDir());

        // package paths
        File zipped = mFeedbackController.logZippedFile();
        if (!ZipUtils.zip(paths, zipped)) {
            gDebug.e("Fail to zip log dirs.");
            return null;
        } else {
            gDebug.d("Success to zip log dirs, path: " + zipped.getAbsolutePath());
            return zipped;
        }
    }

    /**
     * packagedLogs is dereferenced, so it must be non-null. The extra-info folder is deleted
     * whether or not the archive still exists, and only a failed archive delete is logged.
     */
    public void clearTempFiles(final File packagedLogs) {
        final File extraInfoDir = mFeedbackController.logExtraInfoDir();
        final boolean isDirDelSuccess = FileUtils.deleteRecursively(extraInfoDir);
        if (packagedLogs.exists()) {
            final boolean isFileDelSuccess = packagedLogs.delete();
            if (!isFileDelSuccess) {
                gDebug.e("Fail to delete file, path: " + packagedLogs.getAbsolutePath());
            }
        }
    }
}
