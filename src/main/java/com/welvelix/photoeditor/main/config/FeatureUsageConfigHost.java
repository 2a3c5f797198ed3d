package com.welvelix.photoeditor.main.config;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;

/**
 * 记录应用功能是否有使用过。
 */

public class FeatureUsageConfigHost {
    private static final String CONFIG_FILE_NAME = "feature_usage_config";

    private static final ConfigProxy gConfigProxy = new ConfigProxy(CONFIG_FILE_NAME);

    /**
     * The prefixes keep the two flag families apart in the one file. Names are lower-cased, so
     * "Crop" and "crop" share the key tool_bar_crop.
     */
    private static final String KEY_TOOL_BAR_TYPE_KEY_PREFIX = "tool_bar_";
    private static final String KEY_MAIN_FEATURE_ENTRY_KEY_PREFIX = "feature_entry_";

    /**
     * 将修改的配置写入文件
     */
    public static void flush(Context context) {
        gConfigProxy.flush(context);
    }

    /**
     * 是否使用了此 toolbar 类型的功能
     *
     * @param context  上下文
     * @param typeName toolbar type name
     * @return 是否使用过此 toolbar type
     */
    public static boolean isToolBarTypeUsed(Context context, String typeName) {
        // A null name is never stored. This read reports unused, and the matching setter ignores
        // it.
        if (typeName == null) {
            return false;
        }

        String key = KEY_TOOL_BAR_TYPE_KEY_PREFIX + typeName.toLowerCase();
        // Names that were never marked read as false.
        return gConfigProxy.getValue(context, key, false);
    }

    /**
     * 标记此功能 toolbar 类型已被使用
     *
     * @param context  上下文
     * @param typeName toolbar type name
     * @param used     是否使用过
     */
    public static void setToolBarTypeUsed(Context context, String typeName, boolean used) {
        if (typeName == null) {
            return;
        }

        String key = KEY_TOOL_BAR_TYPE_KEY_PREFIX + typeName.toLowerCase();
        gConfigProxy.setValue(context, key, used);
    }

    /**
     * 是否使用了此主页功能模块的入口
     *
     * @param context          上下文
     * @param mainFeatureEntry main feature entry
     * @return 是否使用过此 main feature entry
     */
    public static boolean isMainFeatureEntryUsed(Context context, String mainFeatureEntry) {
        if (mainFeatureEntry == null) {
            return false;
        }

        // Same scheme as toolbar types. For example, entry "Collage" becomes
        // feature_entry_collage.
        String key = KEY_MAIN_FEATURE_ENTRY_KEY_PREFIX + mainFeatureEntry.toLowerCase();
        return gConfigProxy.getValue(context, key, false);
    }

    /**
     * 标记此主页功能模块的入口已被使用
     *
     * @param context          上下文
     * @param mainFeatureEntry main feature entry
     * @param used             是否使用过
     */
    public static void setMainFeatureEntryUsed(Context context, String mainFeatureEntry, boolean used) {
        if (mainFeatureEntry == null) {
            return;
        }

        String key = KEY_MAIN_FEATURE_ENTRY_KEY_PREFIX + mainFeatureEntry.toLowerCase();
        gConfigProxy.setValue(context, key, used);
    }
}
