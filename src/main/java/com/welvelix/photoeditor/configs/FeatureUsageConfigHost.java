/*
 * Records per-name usage flags as booleans in the "feature_usage_config" preference store, one key
 * for each tool bar type or main feature entry. Each getter and setter lowercases the name and
 * adds a prefix, "tool_bar_" or "feature_entry_", so the two groups share one store without
 * clashing and lookups ignore case. A null name reads as false and writes nothing, and flush
 * passes straight to the shared proxy.
 */
package com.welvelix.photoeditor.configs;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

public class FeatureUsageConfigHost {

    private static final String CONFIG_FILE_NAME = "feature_usage_config";

    private static final String KEY_TOOL_BAR_TYPE_KEY_PREFIX = "tool_bar_";
    private static final String KEY_MAIN_FEATURE_ENTRY_KEY_PREFIX = "feature_entry_";
    /**
     * One proxy shared by every method, created when the class loads.
     */
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

    public static void flush(Context context) {
        gConfigProxy.flush(context);
    }

    public static boolean isToolBarTypeUsed(Context context, String toolBarType) {
        if (toolBarType == null) {
            return false;
        }
        // Lowercased with the default locale, so "Crop" and "crop" both map to the key
        // "tool_bar_crop".
        toolBarType = toolBarType.toLowerCase();
        StringBuilder builder = new StringBuilder();
        builder.append(KEY_TOOL_BAR_TYPE_KEY_PREFIX).append(toolBarType);
        // false is passed as the default, so a type that was never set reads as unused.
        return gConfigProxy.getValue(context, builder.toString(), false);
    }

    public static void setToolBarTypeUsed(Context context, String toolBarType, boolean used) {
        if (toolBarType == null) {
            // A null type is ignored rather than stored under the bare prefix.
            return;
        }
        toolBarType = toolBarType.toLowerCase();
        StringBuilder builder = new StringBuilder();
        builder.append(KEY_TOOL_BAR_TYPE_KEY_PREFIX).append(toolBarType);
        gConfigProxy.setValue(context, builder.toString(), used);
    }


    public static boolean isMainFeatureEntryUsed(Context context, String mainFeatureEntryKey) {
        if (mainFeatureEntryKey == null) {
            return false;
        }
        // Same key scheme as tool bar types but with its own prefix, so "Filter" becomes
        // "feature_entry_filter".
        mainFeatureEntryKey = mainFeatureEntryKey.toLowerCase();
        StringBuilder builder = new StringBuilder();
        builder.append(KEY_MAIN_FEATURE_ENTRY_KEY_PREFIX).append(mainFeatureEntryKey);
        return gConfigProxy.getValue(context, builder.toString(), false);
    }

    public static void setMainFeatureEntryUsed(Context context, String mainFeatureEntryKey, boolean used) {
        if (mainFeatureEntryKey == null) {
            // A null key is ignored, and nothing is written.
            return;
        }
        mainFeatureEntryKey = mainFeatureEntryKey.toLowerCase();
        StringBuilder builder = new StringBuilder();
        builder.append(KEY_MAIN_FEATURE_ENTRY_KEY_PREFIX).append(mainFeatureEntryKey);
        gConfigProxy.setValue(context, builder.toString(), used);
    }
}
