/*
 * Turns the raw text of a RemoteConfigFetcher into typed values for subclasses to expose. A
 * subclass calls init() with the fetcher, parser and params; until then mFetcher is null and
 * isReady() is false. String, boolean, number and interval reads pass the raw text through the
 * parser's placeholder substitution. JSON reads parse the fetcher's text directly and cache each
 * result in mJsonCache until cleanCache() empties it. Overloads taking a RemoteConfigKey read the
 * first of its candidate keys that exists.
 */
package com.welvelix.common.remoteconfig;

import android.content.Context;

import com.welvelix.common.track.EasyTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads typed values from a RemoteConfigFetcher once it is ready. A key may be given plainly, as
 * a prefix and a name ("prefix_name"), or as a RemoteConfigKey. JSON values are parsed once and
 * kept until the config is refreshed. Before ready, every read gives its default.
 */
public abstract class BaseRemoteConfigController implements RemoteConfigController {
    /**
     * volatile and assigned last in init(), so a thread that sees it non-null also sees the parser
     * and params set before it.
     */
    private volatile RemoteConfigFetcher mFetcher;
    private RemoteConfigValueParser mParser;
    private RemoteConfigParams mParams;
    /**
     * Keys carry an "o:" or "a:" prefix, so one key read as an object and as an array is cached
     * apart. A null value records text that did not parse, so it is not parsed again until
     * cleanCache().
     */
    private final Map<String, Object> mJsonCache = new HashMap<>();

    protected void init(RemoteConfigFetcher fetcher, RemoteConfigValueParser parser, RemoteConfigParams params) {
        mParser = parser;
        mParams = params;
        // Placeholders are filled before the fetcher is published, so the first read after
        // isReady() already substitutes them.
        mParser.setPlaceHolders(params);
        mFetcher = fetcher;
    }

    @Override
    public boolean isReady() {
        return mFetcher != null;
    }

    /**
     * Drops every parsed JSON value, so the next JSON read parses the fetcher's current text
     * again.
     */
    protected void cleanCache() {
        synchronized (mJsonCache) {
            mJsonCache.clear();
        }
    }

    /**
     * Requires init() to have run, since mParser is set only there.
     */
    protected void setPlaceHolders() {
        mParser.setPlaceHolders(mParams);
    }

    /**
     * Tells the tracker which config version is in use after a refresh.
     */
    protected void sendEvents() {
        EasyTracker.getInstance().sendEvent("th_remote_config_refreshed",
                new EasyTracker.EventParamBuilder().add("version", getVersion()).build());
    }

    public String getVersion() {
        // The fetcher's version id as text, or "0" before ready.
        return isReady() ? String.valueOf(mFetcher.getVersionId()) : "0";
    }

    public void refresh() {
        if (isReady()) {
            // Does nothing before init(); otherwise the fetcher's own refresh() runs.
            mFetcher.refresh();
        }
    }

    public boolean isInTestMode(Context context) {
        return AppRemoteConfigHost.isTestEnabled(context);
    }

    public boolean isInForceRefreshMode(Context context) {
        return AppRemoteConfigHost.isForceRefreshEnabled(context);
    }

    /**
     * For example, ("ads", "enabled") gives "ads_enabled".
     */
    private static String buildKey(String prefix, String key) {
        return prefix + "_" + key;
    }

    private String getRawString(String key) {
        // Read once into a local so that exist() and getString() go to the same fetcher even if
        // init() runs meanwhile.
        RemoteConfigFetcher fetcher = mFetcher;
        if (fetcher == null || !fetcher.exist(key)) {
            return null;
        }
        // The parser fills {{...}} placeholders before any typed parsing.
        return mParser.parseString(fetcher.getString(key));
    }

    private String resolveKey(RemoteConfigKey key) {
        RemoteConfigFetcher fetcher = mFetcher;
        if (fetcher == null) {
            return null;
        }
        // Candidates are tried in RemoteConfigKey order. With prefix "ads", names {"a","b"} and
        // region "us", the order is ads_a_US, ads_a, ads_b_US, ads_b.
        for (String candidate : key.getCandidateKeys()) {
            if (fetcher.exist(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    @Override
    public String getString(String key, String defaultValue) {
        String value = getRawString(key);
        return value == null ? defaultValue : value;
    }

    public String getString(String prefix, String key, String defaultValue) {
        return getString(buildKey(prefix, key), defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getRawString(key);
        // Text that is neither yes/no nor true/false, such as "1", gives the default.
        return value == null ? defaultValue : mParser.parseYesOrNo(value, defaultValue);
    }

    public boolean getBoolean(String prefix, String key, boolean defaultValue) {
        return getBoolean(buildKey(prefix, key), defaultValue);
    }

    public boolean getBoolean(RemoteConfigKey key, boolean defaultValue) {
        String realKey = resolveKey(key);
        // The first existing candidate is read even if its value is unparsable, which then gives
        // the default rather than the next candidate.
        return realKey == null ? defaultValue : getBoolean(realKey, defaultValue);
    }

    /**
     * Reads "yes" or "no" (or true and false).
     */
    public boolean getBooleanWithYesOrNo(String prefix, String key, boolean defaultValue) {
        return getBoolean(prefix, key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        String value = getRawString(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Parsed as a double and cast, so "2.9" gives 2 and "1e3" gives 1000, and values
            // beyond the long range saturate at Long.MAX_VALUE or Long.MIN_VALUE.
            return (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String prefix, String key, long defaultValue) {
        return getLong(buildKey(prefix, key), defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        String value = getRawString(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getInterval(String key, long defaultValue) {
        String value = getRawString(key);
        // For example, "10m" gives 600000.
        return value == null ? defaultValue : mParser.parseInterval(value, defaultValue);
    }

    public long getInterval(String prefix, String key, long defaultValue) {
        return getInterval(buildKey(prefix, key), defaultValue);
    }

    @Override
    public ThJSONObject getJsonObject(String key, ThJSONObject defaultValue) {
        Object cached = getCachedJson(key, true);
        // Only a cached JSONObject is wrapped; a missing key or text that is not an object gives
        // the default.
        return cached instanceof JSONObject ? new ThJSONObject((JSONObject) cached, mParser) : defaultValue;
    }

    public ThJSONObject getJsonObject(String prefix, String key, ThJSONObject defaultValue) {
        return getJsonObject(buildKey(prefix, key), defaultValue);
    }

    public ThJSONObject getJsonObject(RemoteConfigKey key, ThJSONObject defaultValue) {
        String realKey = resolveKey(key);
        return realKey == null ? defaultValue : getJsonObject(realKey, defaultValue);
    }

    public ThJSONArray getJsonArray(String key, ThJSONArray defaultValue) {
        Object cached = getCachedJson(key, false);
        return cached instanceof JSONArray ? new ThJSONArray((JSONArray) cached, mParser) : defaultValue;
    }

    public ThJSONArray getJsonArray(String prefix, String key, ThJSONArray defaultValue) {
        return getJsonArray(buildKey(prefix, key), defaultValue);
    }

    public String[] getStringArray(String key, String[] defaultValue) {
        // Passing null as the default lets a missing or non-array value be told apart here.
        ThJSONArray array = getJsonArray(key, null);
        if (array == null) {
            return defaultValue;
        }
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = array.getString(i);
        }
        return strings;
    }

    public String[] getStringArray(String prefix, String key, String[] defaultValue) {
        return getStringArray(buildKey(prefix, key), defaultValue);
    }

    public Map<String, String> getStringMap(String prefix, String key, Map<String, String> defaultValue) {
        // Only a prefixed overload exists. Each value is read with getString(name, null).
        ThJSONObject object = getJsonObject(prefix, key, null);
        if (object == null) {
            return defaultValue;
        }
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            map.put(name, object.getString(name, null));
        }
        return map;
    }

    /**
     * The parsed JSON of the key, kept until the next refresh; null when the key is missing or
     * its text is not JSON of the asked kind.
     */
    private Object getCachedJson(String key, boolean isObject) {
        // For example, an object read of "ads_config" is cached under "o:ads_config".
        String cacheKey = (isObject ? "o:" : "a:") + key;
        synchronized (mJsonCache) {
            // containsKey rather than a null check, because a cached null marks text that did not
            // parse.
            if (mJsonCache.containsKey(cacheKey)) {
                return mJsonCache.get(cacheKey);
            }
        }
        // The parse runs outside the lock, so two threads may parse the same key at once; the
        // later put wins.
        RemoteConfigFetcher fetcher = mFetcher;
        if (fetcher == null || !fetcher.exist(key)) {
            // Missing keys are not cached, so a key that appears after a refresh is read then.
            return null;
        }
        String raw = fetcher.getString(key);
        Object parsed = null;
        if (raw != null) {
            try {
                parsed = isObject ? new JSONObject(raw) : new JSONArray(raw);
            } catch (JSONException e) {
                parsed = null;
            }
        }
        synchronized (mJsonCache) {
            mJsonCache.put(cacheKey, parsed);
        }
        return parsed;
    }
}
