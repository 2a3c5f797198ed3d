/*
 * Writes extra "key: value" lines into the app info log that the parent AppInfoPrinter produces:
 * the last build version code and the DCID tracking id. printExtAppInfos takes its pairs from the
 * static getAppBasicAppInfo, which other code can also call with only a Context, and writes each
 * pair with writeLine.
 */
package com.welvelix.photoeditor.common.logcollect;

import android.content.Context;
import android.util.Pair;

import com.welvelix.common.ThLog;
import com.welvelix.common.ThUserTrackManager;
import com.welvelix.feedback.business.logprinters.AppInfoPrinter;
import com.welvelix.photoeditor.common.ConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CbAppInfoPrinter extends AppInfoPrinter {
    private static final ThLog gDebug = ThLog.createCommonLogger("CbAppInfoPrinter");

    public CbAppInfoPrinter(Context context, File appInfoFile) {
        super(context, appInfoFile);
    }

    @Override
    protected void printExtAppInfos() {
        List<Pair<String, String>> appBasicAppInfoList = CbAppInfoPrinter.getAppBasicAppInfo(mAppContext);
        for (int i = 0; i < appBasicAppInfoList.size(); i++) {
            Pair<String, String> appInfoPair = appBasicAppInfoList.get(i);
            String key = appInfoPair.first;
            String value = appInfoPair.second;
            // A null value, such as a null DCID, is written as an empty string, so the line reads
            // "DCID: " rather than "DCID: null".
            if (value == null) {
                value = "";
            }
            writeLine(key + ": " + value);
        }
    }

    public static List<Pair<String, String>> getAppBasicAppInfo(Context context) {
        List<Pair<String, String>> result = new ArrayList<>();

        // The version code is turned into a String because every Pair holds strings; the DCID on
        // the next lines is stored as returned, so a pair's second value may be null.
        result.add(new Pair<>("Last Build Version", String.valueOf(ConfigHost.getLastVersionCode(context))));
        String dcid = ThUserTrackManager.getDCID(context);
        result.add(new Pair<>("DCID", dcid));

        return result;
    }
}
