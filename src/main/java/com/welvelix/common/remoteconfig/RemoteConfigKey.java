package com.welvelix.common.remoteconfig;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A remote config key that may stand under several names. For each name, the key of the region
 * ("prefix_name_REGION") is tried before the plain one ("prefix_name"); the first that exists is
 * read.
 */
public class RemoteConfigKey {
    private final String mPrefix;
    private final String[] mKeyNames;
    private final String mRegion;

    public RemoteConfigKey(String key) {
        this(null, new String[]{key}, null);
    }

    public RemoteConfigKey(String prefix, String[] keyNames, String region) {
        mPrefix = prefix;
        mKeyNames = keyNames;
        mRegion = region;
    }

    List<String> getCandidateKeys() {
        List<String> keys = new ArrayList<>();
        for (String name : mKeyNames) {
            String key = TextUtils.isEmpty(mPrefix) ? name : mPrefix + "_" + name;
            if (!TextUtils.isEmpty(mRegion)) {
                keys.add(key + "_" + mRegion.toUpperCase());
            }
            keys.add(key);
        }
        return keys;
    }

    @Override
    public String toString() {
        return getCandidateKeys().toString();
    }
}
