/*
 * Reads typed values from a remote config object without throwing. Text, booleans and intervals go
 * through the shared value parser. Numbers go straight to org.json's opt methods, which fall back
 * to the caller's default. Nested objects and arrays are wrapped with the same parser, and the
 * string-array and map helpers build on those wrappers. A value deep in the tree is therefore
 * parsed the same way as one at the top.
 */
package com.welvelix.common.remoteconfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A JSON object of the remote config. Every read has a fallback instead of an exception, and text
 * goes through the config's value parser.
 */
public class ThJSONObject {
    private final JSONObject mJsonObject;
    private final RemoteConfigValueParser mParser;

    public ThJSONObject(JSONObject jsonObject, RemoteConfigValueParser parser) {
        mJsonObject = jsonObject;
        mParser = parser;
    }

    public boolean has(String key) {
        return mJsonObject.has(key);
    }

    public Iterator<String> keys() {
        return mJsonObject.keys();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        Object value = mJsonObject.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        return mParser.parseString(value.toString());
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // A null default is passed so that an absent or JSON-null key reaches parseYesOrNo as
        // null, not as the empty string the one-argument getString would give.
        return mParser.parseYesOrNo(getString(key, null), defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        // optInt converts numbers and numeric text, so 3.9 gives 3 and "12" gives 12. A value that
        // cannot be converted gives defaultValue.
        return mJsonObject.optInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return mJsonObject.optLong(key, defaultValue);
    }

    public double getDouble(String key) {
        return getDouble(key, 0);
    }

    public double getDouble(String key, double defaultValue) {
        return mJsonObject.optDouble(key, defaultValue);
    }

    public long getInterval(String key, long defaultValue) {
        // Follows the same path as getBoolean: an absent key hands null to parseInterval along
        // with the fallback.
        return mParser.parseInterval(getString(key, null), defaultValue);
    }

    /**
     * Null when the key holds no JSON object.
     */
    public ThJSONObject getJSONObject(String key) {
        JSONObject jsonObject = mJsonObject.optJSONObject(key);
        return jsonObject == null ? null : new ThJSONObject(jsonObject, mParser);
    }

    /**
     * Null when the key holds no JSON array.
     */
    public ThJSONArray getJSONArray(String key) {
        JSONArray jsonArray = mJsonObject.optJSONArray(key);
        return jsonArray == null ? null : new ThJSONArray(jsonArray, mParser);
    }

    public String[] getStringArray(String key) {
        return getStringArray(key, null);
    }

    public String[] getStringArray(String key, String[] defaultValue) {
        ThJSONArray array = getJSONArray(key);
        if (array == null) {
            return defaultValue;
        }
        // The result has one slot per array element. Elements that are JSON null come out as null
        // entries, and nested objects come out as their JSON text, so callers must allow null
        // entries.
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = array.getString(i);
        }
        return strings;
    }

    /**
     * The string values of the key's object by their names, null when the key holds no object.
     */
    public Map<String, String> getStringMap(String key) {
        ThJSONObject object = getJSONObject(key);
        if (object == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            // Names come from the object's own iterator, so every key exists here. The null
            // default only turns JSON-null values into null map entries rather than empty strings.
            map.put(name, object.getString(name, null));
        }
        return map;
    }

    @Override
    public String toString() {
        return mJsonObject.toString();
    }
}
