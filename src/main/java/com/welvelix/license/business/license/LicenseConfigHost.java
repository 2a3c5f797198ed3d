/*
 * Static accessors for license preferences in the license_config file, all going through one
 * shared ConfigProxy. Purchase data, previous active purchase data and last refresh time are
 * stored per package by appending "_" plus the package name to the key. Of these, only the current
 * purchase data is encrypted, using a key built from the Android ID plus a fixed suffix. The other
 * entries are global test and check flags plus a test device ID. The encryption key is computed
 * once when the class loads, using AppContext.get().
 */
package com.welvelix.license.business.license;

import android.content.Context;

import com.welvelix.common.AppContext;
import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.common.security.ThinkSecurity;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.StringUtils;

public class LicenseConfigHost {

    private static final String CONFIG_FILE_NAME = "license_config";

    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);

    private static final String KEY_PRO_DEVICE_ID = "pro_device_id";

    private static final String KEY_TEST_PRO = "test_pro_license";

    private static final String KEY_LAST_REFRESH_TIME = "last_refresh_license_time";
    private static final String KEY_PURCHASE_DATA = "purchase_data";
    private static final String KEY_PREVIOUS_ACTIVE_PURCHASE_DATA = "previous_active_purchase_data";

    private static final String KEY_ALWAYS_CHECK_DOWNGRADE_WHEN_ENTER_MAIN_UI = "always_check_license_when_enter_main_ui ";
    private static final String KEY_HAS_EVER_CHECK_UPGRADE = "has_ever_check_upgrade ";

    private static final String CONFIG_KEY_POSTFIX = ThinkSecurity.decryptWithDefaultKey("374244887599FAE6F0B212150B6E0F7B40E7846035AF71D4");
    /**
     * Fixed for the life of the process, since it is computed during static initialization.
     */
    private static final String sProfileEncryptKey = StringUtils.nonNullString(AndroidUtils.getAndroidId(AppContext.get()))
            + CONFIG_KEY_POSTFIX;

    /**
     * Reads through AppContext rather than a caller-supplied Context; returns null when nothing
     * has been set.
     */
    public static String getTestProDeviceId() {
        return gConfigProxy.getValue(AppContext.get(), KEY_PRO_DEVICE_ID, null);
    }

    public static void setTestDeviceId(String deviceId) {
        gConfigProxy.setValue(AppContext.get(), KEY_PRO_DEVICE_ID, deviceId);
    }

    public static void setPurchaseData(String packageName, String json) {
        // A null value skips encryption and is passed to setValue as null.
        if (json != null) {
            json = encryptedCfgKeyValue(json);
        }
        // With package name "pkg" the key becomes "purchase_data_pkg".
        gConfigProxy.setValue(AppContext.get(), KEY_PURCHASE_DATA + "_" + packageName, json);
    }

    public static String getPurchaseData(String packageName) {
        String json = gConfigProxy.getValue(AppContext.get(), KEY_PURCHASE_DATA + "_" + packageName, null);
        if (json != null) {
            // Decrypts with the same Android-ID-based key that setPurchaseData used to encrypt.
            json = decryptedCfgKeyValue(json);
        }

        return json;
    }

    public static void setPreviousActivePurchaseData(String packageName, String json) {
        // Stored as plain text, unlike the current purchase data.
        gConfigProxy.setValue(AppContext.get(), KEY_PREVIOUS_ACTIVE_PURCHASE_DATA + "_" + packageName, json);
    }

    public static String getPreviousActivePurchaseData(String packageName) {
        return gConfigProxy.getValue(AppContext.get(), KEY_PREVIOUS_ACTIVE_PURCHASE_DATA + "_" + packageName, null);
    }

    public static long getLastRefreshTime(String packageName) {
        // Returns 0 when no refresh has been recorded for the package.
        return gConfigProxy.getValue(AppContext.get(), KEY_LAST_REFRESH_TIME + "_" + packageName, 0L);
    }

    public static void setLastRefreshTime(String packageName, long timeMillis) {
        gConfigProxy.setValue(AppContext.get(), KEY_LAST_REFRESH_TIME + "_" + packageName, timeMillis);
    }

    private static String encryptedCfgKeyValue(String src) {
        return ThinkSecurity.encrypt(sProfileEncryptKey, src);
    }

    private static String decryptedCfgKeyValue(String src) {
        return ThinkSecurity.decrypt(sProfileEncryptKey, src);
    }

    /**
     * Defaults to false when the flag has never been set; this group of flags uses the caller's
     * Context instead of AppContext.
     */
    public static boolean shouldAlwaysCheckDowngradeWhenEnterMainUI(Context context) {
        return gConfigProxy.getValue(context, KEY_ALWAYS_CHECK_DOWNGRADE_WHEN_ENTER_MAIN_UI,false);
    }

    public static void setAlwaysCheckDowngradeWhenEnterMainUI(Context context, boolean always) {
        gConfigProxy.setValue(context, KEY_ALWAYS_CHECK_DOWNGRADE_WHEN_ENTER_MAIN_UI, always);
    }

    public static boolean hasEverCheckUpgrade(Context context ) {
        return gConfigProxy.getValue(context,KEY_HAS_EVER_CHECK_UPGRADE,false);
    }

    public static void setHasEverCheckUpgrade(Context context, boolean hasCheckUpgrade) {
        gConfigProxy.setValue(context, KEY_HAS_EVER_CHECK_UPGRADE, hasCheckUpgrade);
    }

    public static boolean isTestPro(Context context) {
        return gConfigProxy.getValue(context, KEY_TEST_PRO, false);
    }

    public static void setTestPro(Context context, boolean testPro){
        gConfigProxy.setValue(context, KEY_TEST_PRO, testPro);
    }
}
