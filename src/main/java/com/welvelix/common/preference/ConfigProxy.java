/*
 * Wraps one private SharedPreferences file, named at construction, in typed getters and setters
 * keyed by string. Each call looks the file up again through the application context, so the proxy
 * holds only the file name. The setters queue their change with apply() and report true, while
 * flush() and clearData() go through commit() and return its result. Doubles are kept as the raw
 * bits of a long, so a double key must be read back with the double overload. getConfigFile()
 * gives the path of the backing XML file.
 */
package com.welvelix.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Typed access to one SharedPreferences file by key. Every ConfigHost of the app stands on it.
 * Writes are applied at once; flush() waits until they are on disk.
 */
public class ConfigProxy {
    private final String mConfigFileName;

    public ConfigProxy(String configFileName) {
        mConfigFileName = configFileName;
    }

    private SharedPreferences getSharedPreferences(Context context) {
        // Going through getApplicationContext() means any Context a caller passes, an Activity
        // included, reaches the same app-wide file.
        return context.getApplicationContext().getSharedPreferences(mConfigFileName, Context.MODE_PRIVATE);
    }

    public String getValue(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public int getValue(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public long getValue(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public float getValue(Context context, String key, float defaultValue) {
        return getSharedPreferences(context).getFloat(key, defaultValue);
    }

    /**
     * SharedPreferences has no double, so it is kept as the bits of a long.
     */
    public double getValue(Context context, String key, double defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        // The contains() check is needed because the fallback of getLong below is 0L, whose bits
        // read as the double 0.0 rather than the caller's default.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(sp.getLong(key, 0L));
    }

    public boolean getValue(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public boolean setValue(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
        // Returns true whatever happens, because apply() writes to disk later and reports no
        // failure.
        return true;
    }

    public boolean setValue(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
        return true;
    }

    public boolean setValue(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
        return true;
    }

    public boolean setValue(Context context, String key, float value) {
        getSharedPreferences(context).edit().putFloat(key, value).apply();
        return true;
    }

    public boolean setValue(Context context, String key, double value) {
        // doubleToRawLongBits keeps the exact bit pattern, so longBitsToDouble in the getter gives
        // back the same double.
        getSharedPreferences(context).edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        return true;
    }

    public boolean setValue(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean doesKeyExist(Context context, String key) {
        return getSharedPreferences(context).contains(key);
    }

    public boolean flush(Context context) {
        // An empty edit committed synchronously; the result is commit()'s, false when the write to
        // disk failed.
        return getSharedPreferences(context).edit().commit();
    }

    public boolean clearData(Context context) {
        // Removes every key of this file, doubles included, and uses commit() rather than apply(),
        // so the return tells whether the cleared file was written.
        return getSharedPreferences(context).edit().clear().commit();
    }

    /**
     * The XML file that SharedPreferences keeps for this store.
     */
    public File getConfigFile(Context context) {
        // The path is built, not asked of SharedPreferences: dataDir/shared_prefs/<name>.xml, and
        // the file need not exist yet.
        return new File(new File(context.getApplicationInfo().dataDir, "shared_prefs"), mConfigFileName + ".xml");
    }
}
