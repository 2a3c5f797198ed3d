/*
 * Writes a plain-text report into the target file, one "Label: value" line each, covering package,
 * version, OS, locale, region, device model, advertising and Firebase ids, license and purchase
 * state. print first makes sure the file and its directory exist. It then opens a stream that
 * replaces earlier content, sends every line through writeLine, and closes the stream in a finally
 * block. Subclasses append lines through getExtAppInfos.
 */
package com.welvelix.feedback.business.logprinters;

import android.content.Context;
import android.os.Build;

import com.welvelix.common.ThLog;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.IOUtils;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.license.GoogleIdUtility;
import com.welvelix.license.business.license.PurchaseController;
import com.welvelix.license.business.model.PurchaseData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class AppInfoPrinter extends InfoPrinter {

    public static final String APP_INFO_FILE_NAME = "app_info.log";

    private static final ThLog gDebug = ThLog.createCommonLogger("AppInfoPrinter");

    protected Context mAppContext;

    /**
     * Set only while print runs. writeLine reads it, and a null value turns writeLine into a
     * no-op.
     */
    private FileOutputStream mOutputStream;

    public AppInfoPrinter(Context appContext, File targetFile) {
        super(appContext, targetFile);

        mAppContext = appContext.getApplicationContext();
    }

    private void openTargetFileOutputStream(File targetFile) throws IOException {
        mOutputStream = new FileOutputStream(targetFile);
    }

    private void closeTargetFileOutputStream() {
        if (mOutputStream != null) {
            IOUtils.closeQuietly(mOutputStream);
            // Clearing the field means a later writeLine drops its text instead of writing to a
            // closed stream.
            mOutputStream = null;
        }
    }

    @Override
    public void print() throws IOException {
        File targetFile = getTargetFile();
        // If the directory or file cannot be created, print logs and returns without writing and
        // without throwing.
        if (!touchFile(targetFile)) {
            gDebug.e("Fail to touch file, path: " + targetFile.getAbsolutePath());
            return;
        }

        openTargetFileOutputStream(targetFile);
        try {
            writeLine("Package Name: " + mAppContext.getPackageName());
            // A null result omits the Build Version line; otherwise it reads e.g. "Build Version:
            // 2.1.0 (210)".
            AndroidUtils.VersionInfo versionInfo = AndroidUtils.getVersionInfo(mAppContext, mAppContext.getPackageName());
            if (versionInfo != null) {
                writeLine("Build Version: " + versionInfo.versionName + " (" + versionInfo.versionCode + ")");
            }

            writeLine("OS Version: " + Build.VERSION.RELEASE + "("
                    + Build.VERSION.SDK_INT + ")");
            // Gives e.g. "Language: en_US"; a locale with no country yields "en_".
            writeLine("Language: " + Locale.getDefault().getLanguage()
                    + "_" + Locale.getDefault().getCountry());
            writeLine("Region: " + AndroidUtils.getRegion(mAppContext));
            writeLine("Model: " + Build.MODEL);
            writeLine("Manufacture: " + Build.MANUFACTURER);
            writeLine("GAID: " + GoogleIdUtility.getInstance().getGoogleAdvertisingIdSync(mAppContext));
            writeLine("FirebaseId: " + GoogleIdUtility.getInstance().getGoogleFirebaseUserIdSync(mAppContext));

            writeLine("Is Pro: " + ThinkLicenseController.getInstance().isProLicense());
            PurchaseData purchaseData = ThinkLicenseController.getInstance().getPurchaseData();
            // A missing purchase record is written as the text null rather than skipped, unlike
            // the raw cache line below.
            writeLine("Purchase Data: " + (purchaseData == null ? "null" : purchaseData.getJsonObject().toString()));
            String strPurchaseRawData = PurchaseController.getInstance().getPurchaseCacheData();
            if (strPurchaseRawData != null) {
                writeLine("Purchase Raw Data: " + strPurchaseRawData);
            }

            String[] extAppInfos = getExtAppInfos();
            if (extAppInfos != null) {
                for (String extInfo : extAppInfos) {
                    writeLine(extInfo);
                }
            }
        } finally {
            // Runs even when a step above throws, so the stream is closed. The exception still
            // propagates to the caller.
            closeTargetFileOutputStream();
        }
    }

    /**
     * A write failure is only logged, so one failed line does not stop the following lines from
     * being attempted.
     */
    protected void writeLine(String strLine) {
        try {
            if (mOutputStream != null) {
                println(mOutputStream, strLine);
            }
        } catch (IOException e) {
            gDebug.e(e);
        }
    }

    /**
     * Hook for subclasses; their lines come last in the report, and returning null or an empty
     * array adds nothing.
     */
    protected String[] getExtAppInfos() {
        return null;
    }
}
