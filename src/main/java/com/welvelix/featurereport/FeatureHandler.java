package com.welvelix.featurereport;

import android.content.Context;

import java.util.List;

/**
 * Gives the data of one reported feature.
 */
public interface FeatureHandler {

    class FeatureDataItem {
        public final String key;
        public final Object value;

        public FeatureDataItem(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Null or empty when there is nothing to report.
     */
    List<FeatureDataItem> getFeatureData(Context context);
}
