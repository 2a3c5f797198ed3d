package com.welvelix.common.dailyreport;

import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.remoteconfig.ThJSONArray;

/**
 * The remote config of the daily reports.
 */
class DailyReportRemoteConfigHelper {
    private static final String KEY_PREFERENCE_REPORT = "com_PreferenceReport";

    private DailyReportRemoteConfigHelper() {
    }

    /**
     * The preference values to report, each an object of file name, key and type; null when none.
     */
    static ThJSONArray getPreferenceReportParameter() {
        return AppRemoteConfigController.getInstance().getJsonArray(KEY_PREFERENCE_REPORT, null);
    }
}
