/*
 * Maps an ads group id string to an AdsGroupType by exact match against four one-element id
 * arrays, checked in a fixed order. A null or empty id, or any id found in none of the arrays,
 * gives DEFAULT.
 */
package com.welvelix.photoeditor.configs.ads;

import android.text.TextUtils;

import com.welvelix.photoeditor.configs.AdsGroupType;

import java.util.Arrays;

public class AdsGroupUtils {

    public static final String[] BEAUTIFY = {"160538296555"};
    public static final String[] EDIT = {"161414137644"};
    public static final String[] AGING = {"159341466426"};
    public static final String[] REMOVE = {"158513938725"};

    public static AdsGroupType getAdsGroupTypeById(String id) {

        // TextUtils.isEmpty covers both null and "", so neither reaches the list lookups.
        if (TextUtils.isEmpty(id)) {
            return AdsGroupType.DEFAULT;
        } else if (Arrays.asList(BEAUTIFY).contains(id)) {
            return AdsGroupType.BEAUTIFY;
        } else if (Arrays.asList(EDIT).contains(id)) {
            return AdsGroupType.EDIT;
        } else if (Arrays.asList(AGING).contains(id)) {
            return AdsGroupType.AGING;
        } else if (Arrays.asList(REMOVE).contains(id)) {
            return AdsGroupType.REMOVE;
        }
        return AdsGroupType.DEFAULT;
    }

}
