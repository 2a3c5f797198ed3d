/*
 * Adds app-specific entries to the feedback log collection inherited from ThLogCollector.
 * buildInfoPrinters appends two printers to the parent's list, both writing into the extra-info
 * log directory. getFeedbackBasicAppInfo merges the parent's key-value pairs with the app's own
 * basic info.
 */
package com.welvelix.photoeditor.common.logcollect;

import android.content.Context;
import android.util.Pair;

import com.welvelix.common.util.DebugInfoPrinter;
import com.welvelix.feedback.business.ThLogCollector;
import com.welvelix.feedback.business.logprinters.ConfigInfoPrinter;
import com.welvelix.photoeditor.common.ConfigHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CbLogCollector extends ThLogCollector {

    public CbLogCollector(Context context) {
        super(context);
    }

    @Override
    protected List<DebugInfoPrinter.InfoPrinter> buildInfoPrinters() {
        // New printers are appended after the parent's printers, so the list the parent returns
        // must be mutable.
        List<DebugInfoPrinter.InfoPrinter> infoPrinters = super.buildInfoPrinters();

        File rootDir = getLogExtraInfoDir();

        infoPrinters.add(new CbAppInfoPrinter(mAppContext, new File(rootDir, "app_info.log")));

        infoPrinters.add(new ConfigInfoPrinter(mAppContext,
                ConfigHost.getConfigFile(mAppContext),
                new File(rootDir, "preference.xml")));

        return infoPrinters;
    }

    @Override
    public List<Pair<String, String>> getFeedbackBasicAppInfo() {
        List<Pair<String, String>> list = super.getFeedbackBasicAppInfo();
        // A null parent result becomes an empty list and a null app list is skipped, so this
        // method never returns null.
        if (list == null) {
            list =  new ArrayList<Pair<String, String>>();
        }

        List<Pair<String, String>> list1 = CbAppInfoPrinter.getAppBasicAppInfo(mAppContext);
        if (list1 != null) {
            list.addAll(list1);
        }
        return list;
    }
}
