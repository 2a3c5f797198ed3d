// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfig). Serves the in-app
// defaults the app sets; no server can be reached, so a fetch completes without new values and
// activate changes nothing.
package com.google.firebase.remoteconfig;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig sInstance;

    // FrcHelper reads these two fields by name.
    private final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    private final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    private final FirebaseApp mApp;
    private FirebaseRemoteConfigSettings mSettings;
    private CustomSignals mCustomSignals;

    private FirebaseRemoteConfig(FirebaseApp app) {
        mApp = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig(FirebaseApp.getInstance());
        }
        return sInstance;
    }

    /**
     * The settings are only stored here and change nothing, since no fetch is ever made; the SDK
     * applies them to its fetches.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        mSettings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setCustomSignals(CustomSignals customSignals) {
        // The signals are only stored here and never sent; the SDK sends them with its fetch
        // requests for targeting.
        mCustomSignals = customSignals;
        return Tasks.forResult(null);
    }

    /**
     * Reads the defaults from an XML resource of &lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt;
     * elements, as the real SDK does.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            defaultConfigsCache.put(new ConfigContainer(parseDefaults(resourceId)));
            return Tasks.forResult(null);
        } catch (XmlPullParserException | IOException | JSONException | Resources.NotFoundException e) {
            Log.e(TAG, "Failed to read the defaults XML", e);
            return Tasks.forException(e);
        }
    }

    private JSONObject parseDefaults(int resourceId) throws XmlPullParserException, IOException, JSONException {
        JSONObject defaults = new JSONObject();
        XmlResourceParser parser = mApp.getApplicationContext().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            defaults.put(key, value);
                        } else {
                            Log.w(TAG, "An entry in the defaults XML lacks its key or value; ignored.");
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
                event = parser.next();
            }
        } finally {
            parser.close();
        }
        return defaults;
    }

    /** Completes with false: no server answers, so no new values are activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        // Nothing fills the activated cache in this stub, so values come only from the defaults or
        // the static empty string; in the SDK, fetch and activate fill it with server values.
        String value = valueIn(activatedConfigsCache, key);
        if (value != null) {
            return new FirebaseRemoteConfigValue(value, VALUE_SOURCE_REMOTE);
        }
        value = valueIn(defaultConfigsCache, key);
        if (value != null) {
            return new FirebaseRemoteConfigValue(value, VALUE_SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        if (TRUE_REGEX.matcher(value).matches()) {
            return true;
        }
        if (!FALSE_REGEX.matcher(value).matches()) {
            Log.w(TAG, "Value of key " + key + " is not a boolean: " + value);
        }
        return false;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0D;
        }
    }

    private static String valueIn(ConfigCacheClient cache, String key) {
        ConfigContainer container = cache.getBlocking();
        if (container == null) {
            return null;
        }
        return container.getConfigs().optString(key, null);
    }
}
