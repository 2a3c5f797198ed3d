/*
 * Resolves a group id string to an AdsGroupType by exact string match against fixed one-element id
 * arrays.
 */
package com.welvelix.photoeditor.configs;

import android.text.TextUtils;

import java.util.Arrays;

public class AdsGroupUtils {
    public static final String[] BEAUTIFY = new String[]{"160538296555"};
    public static final String[] EDIT = new String[]{"161414137644"};
    public static final String[] AGING = new String[]{"159341466426"};
    public static final String[] REMOVE = new String[]{"158513938725"};

    /**
     * Checks run in the order BEAUTIFY, EDIT, AGING, REMOVE, so an id present in two arrays takes
     * the first match. Null, empty or unknown ids give DEFAULT, and ENHANCE is never returned.
     */
    public static AdsGroupType getAdsGroupTypeById(String groupAdsId) {
        if (TextUtils.isEmpty(groupAdsId)) {
            return AdsGroupType.DEFAULT;
        }
        if (Arrays.asList(BEAUTIFY).contains(groupAdsId)) {
            return AdsGroupType.BEAUTIFY;
        } else if (Arrays.asList(EDIT).contains(groupAdsId)) {
            return AdsGroupType.EDIT;
        } else if (Arrays.asList(AGING).contains(groupAdsId)) {
            return AdsGroupType.AGING;
        } else if (Arrays.asList(REMOVE).contains(groupAdsId)) {
            return AdsGroupType.REMOVE;
        } else {
            return AdsGroupType.DEFAULT;
        }
    }
}
