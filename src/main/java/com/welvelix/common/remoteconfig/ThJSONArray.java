/*
 * Wraps an org.json array so that reads come back as config values. getString turns any non-null
 * element into its text and passes it through the shared value parser. getJSONObject wraps a
 * nested object with that same parser, so nested reads follow the same rules as top-level ones.
 */
package com.welvelix.common.remoteconfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON array of the remote config; reads out of range or of another type give null.
 */
public class ThJSONArray {
    private final JSONArray mJsonArray;
    private final RemoteConfigValueParser mParser;

    public ThJSONArray(JSONArray jsonArray, RemoteConfigValueParser parser) {
        mJsonArray = jsonArray;
        mParser = parser;
    }

    public int length() {
        return mJsonArray.length();
    }

    public String getString(int index) {
        // opt returns null for an index of -1 or of length() and above, so those reads give null
        // instead of throwing. A JSON null element gives null too, not the text "null".
        Object value = mJsonArray.opt(index);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return mParser.parseString(value.toString());
    }

    public ThJSONObject getJSONObject(int index) {
        JSONObject jsonObject = mJsonArray.optJSONObject(index);
        return jsonObject == null ? null : new ThJSONObject(jsonObject, mParser);
    }

    @Override
    public String toString() {
        return mJsonArray.toString();
    }
}
