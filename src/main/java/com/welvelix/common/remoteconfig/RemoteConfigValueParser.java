/*
 * Converts raw config text into values, each read falling back to the caller's default when the
 * text does not fit. parseString fills {{name}} placeholders from a map that setPlaceHolders
 * rebuilds from the params. parseYesOrNo reads booleans and parseInterval reads durations. The
 * placeholder map is guarded by its own lock, so a rebuild and a substitution never interleave.
 */
package com.welvelix.common.remoteconfig;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Locale;

/**
 * Turns raw remote config text into values. Text may name facts of this user between double
 * braces, such as "{{region}}" or "{{random_number}}", which are put in on reading. Intervals are
 * milliseconds, or a number with a unit: "30s", "10m", "3h", "2d".
 */
public class RemoteConfigValueParser {
    /**
     * Fixed at construction; setPlaceHolders uses this value, not params.randomNumber.
     */
    private final int mRandomNumber;
    private final Map<String, String> mPlaceHolders = new HashMap<>();

    public RemoteConfigValueParser(int randomNumber) {
        mRandomNumber = randomNumber;
    }

    void setPlaceHolders(RemoteConfigParams params) {
        synchronized (mPlaceHolders) {
            mPlaceHolders.clear();
            mPlaceHolders.put("random_number", String.valueOf(mRandomNumber));
            mPlaceHolders.put("region", params.region);
            mPlaceHolders.put("build_channel", params.buildChannel);
            mPlaceHolders.put("init_channel", params.initChannel);
        }
    }

    public String parseString(String raw) {
        // Text without "{{" is returned unchanged, without taking the lock.
        if (raw == null || !raw.contains("{{")) {
            return raw;
        }
        String result = raw;
        synchronized (mPlaceHolders) {
            for (Map.Entry<String, String> entry : mPlaceHolders.entrySet()) {
                // A null param becomes empty text. A placeholder with an unknown name, such as
                // "{{foo}}", stays in the text.
                result = result.replace("{{" + entry.getKey() + "}}", entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return result;
    }

    /**
     * "yes"/"no" and "true"/"false" in any case; anything else gives the default.
     */
    public boolean parseYesOrNo(String raw, boolean defaultValue) {
        if (raw == null) {
            return defaultValue;
        }
        String value = raw.trim().toLowerCase(Locale.ENGLISH);
        if ("yes".equals(value) || "true".equals(value)) {
            return true;
        }
        if ("no".equals(value) || "false".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    public long parseInterval(String raw, long defaultValue) {
        if (TextUtils.isEmpty(raw) || raw.trim().isEmpty()) {
            return defaultValue;
        }
        String value = raw.trim().toLowerCase(Locale.ENGLISH);
        long unit = 1;
        // Only the last character picks the unit. Any other ending, a digit included, means
        // milliseconds, so "1500" gives 1500.
        char last = value.charAt(value.length() - 1);
        if (last == 's') {
            unit = 1000L;
        } else if (last == 'm') {
            unit = 60 * 1000L;
        } else if (last == 'h') {
            unit = 3600 * 1000L;
        } else if (last == 'd') {
            unit = 24 * 3600 * 1000L;
        }
        if (unit != 1) {
            // The unit letter is dropped: "2d" becomes "2", which gives 2 × 86400000 = 172800000.
            value = value.substring(0, value.length() - 1).trim();
        }
        try {
            // Fractions are allowed and truncated, so "1.5h" gives 5400000. "5ms" becomes "5m"
            // after dropping the 's', fails to parse and gives the default.
            return (long) (Double.parseDouble(value) * unit);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
