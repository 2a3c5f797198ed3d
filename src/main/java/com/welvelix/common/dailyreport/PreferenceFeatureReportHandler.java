/*
 * Reads a remote-config list of preference descriptors and turns each one into a FeatureDataItem
 * holding one SharedPreferences entry as a string. getFeatureData walks the array from
 * DailyReportRemoteConfigHelper and calls getItem on each element, dropping any that return null.
 * getItem checks the file name, key and type, opens the named preferences file in private mode,
 * and reads the entry with the getter for the declared type. Items are keyed by the file name, a
 * double underscore and the preference key.
 */
package com.welvelix.common.dailyreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.ThJSONArray;
import com.welvelix.common.remoteconfig.ThJSONObject;
import com.welvelix.featurereport.FeatureHandler;

import java.util.ArrayList;
import java.util.List;

public class PreferenceFeatureReportHandler implements FeatureHandler {

    public static final String FEATURE_ID_PREFERENCE_REPORT = "PreferenceReport";
    private static final String KEY_PREFERENCE_REPORT_FILE_NAME = "file_name";
    private static final String KEY_PREFERENCE_REPORT_KEY = "key";
    private static final String KEY_PREFERENCE_REPORT_TYPE = "type";
    /**
     * Reported when the file has no entry for the key, so an absent setting can be told apart from
     * a stored value.
     */
    private static final String VALUE_PREFERENCE_REPORT_DEFAULT = "DEFAULT";

    private static final String VALUE_PREFERENCE_REPORT_TYPE_STRING = "string";
    private static final String VALUE_PREFERENCE_REPORT_TYPE_BOOLEAN = "boolean";
    private static final String VALUE_PREFERENCE_REPORT_TYPE_INT = "int";
    private static final String VALUE_PREFERENCE_REPORT_TYPE_LONG = "long";

    private static final ThLog gDebug = ThLog.createCommonLogger("PreferenceFeatureReportHandler");

    public PreferenceFeatureReportHandler() {
    }

    @Override
    public List<FeatureDataItem> getFeatureData(Context context) {
        List<FeatureDataItem> featureDataItemList = new ArrayList<>();

        ThJSONArray parameter = DailyReportRemoteConfigHelper.getPreferenceReportParameter();
        if (parameter == null) {
            gDebug.e("Parameter for PreferenceParameter is empty.");
            // Returns null rather than an empty list when there is no configuration;
            // FeatureReportController treats both cases the same and skips the feature.
            return null;
        }

        int length = parameter.length();
        // Bad descriptors are skipped one at a time, so a single malformed entry does not drop the
        // others.
        for (int i = 0; i < length; ++i) {
            FeatureDataItem featureDataItem = getItem(context, parameter.getJSONObject(i));
            if (featureDataItem != null) {
                featureDataItemList.add(featureDataItem);
            }
        }

        return featureDataItemList;
    }

    private FeatureDataItem getItem(Context context, ThJSONObject parameterItem) {
        String fileName = parameterItem.getString(KEY_PREFERENCE_REPORT_FILE_NAME, null);
        if (TextUtils.isEmpty(fileName)) {
            gDebug.d("FileName is empty");
            return null;
        }

        String preferenceKey = parameterItem.getString(KEY_PREFERENCE_REPORT_KEY, null);
        if (TextUtils.isEmpty(preferenceKey)) {
            gDebug.d("Key is empty");
            return null;
        }

        String preferenceType = parameterItem.getString(KEY_PREFERENCE_REPORT_TYPE, null);
        if (TextUtils.isEmpty(preferenceType)) {
            gDebug.d("Type is empty");
            return null;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            gDebug.e("getSharedPreferences is null. FileName: " + fileName);
            return null;
        }

        String value;

        // Presence is checked first because the typed getters return their fallback (null, false,
        // 0) for a missing key, and that fallback would look like a real stored value.
        if (!sharedPreferences.contains(preferenceKey)) {
            value = VALUE_PREFERENCE_REPORT_DEFAULT;
        } else {
            try {
                // Type names must match exactly; for example "Boolean" reaches the default branch
                // and the whole entry is dropped.
                switch (preferenceType) {
                    case VALUE_PREFERENCE_REPORT_TYPE_STRING:
                        value = sharedPreferences.getString(preferenceKey, null);
                        break;

                    case VALUE_PREFERENCE_REPORT_TYPE_BOOLEAN:
                        value = String.valueOf(sharedPreferences.getBoolean(preferenceKey, false));
                        break;

                    case VALUE_PREFERENCE_REPORT_TYPE_INT:
                        value = String.valueOf(sharedPreferences.getInt(preferenceKey, 0));
                        break;

                    case VALUE_PREFERENCE_REPORT_TYPE_LONG:
                        value = String.valueOf(sharedPreferences.getLong(preferenceKey, 0));
                        break;

                    default:
                        gDebug.e("Unknown type: " + preferenceType);
                        return null;
                }
            } catch (ClassCastException e) {
                gDebug.e(e);
                value = "Exception: " + e.getMessage();
            }
        }

        // For example, file "settings" and key "theme" give the key "settings__theme".
        String dataKey = fileName + "__" + preferenceKey;
        gDebug.d("Preference FeatureDataItem Key:" + dataKey + "  value:" + value);
        return new FeatureDataItem(dataKey, value);
    }
}
