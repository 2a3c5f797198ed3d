/*
 * Stores the interstitial revenue counters and the name of the chosen segment in the
 * "ad_segment_config" preference file through one shared ConfigProxy. Each getter returns a
 * default when its key is absent: 0 for the begin time and the impression count, 0.0 for the
 * revenue sum, and null for the segment name. AdSegmentsController keeps an in-memory copy of the
 * three counters in its Record and writes every change through these setters, so the counters and
 * the chosen segment survive a restart.
 */
package com.velvotra.segment;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;

class AdSegmentConfigHost {
    private static final String FILE_NAME = "ad_segment_config";

    /**
     * One proxy serves every accessor below, so all keys are kept in the same preference file.
     */
    final protected static ConfigProxy gConfigProxy = PreferenceFactory.create(FILE_NAME);

    // 插屏广告统计的起始时间
    private static final String KEY_INTERSTITIAL_BEGIN_TIME = "interstitial_begin_time";

    // 当前插屏广告收入的总和
    private static final String KEY_INTERSTITIAL_REVENUE_SUM = "interstitial_revenue_sum";

    // 当前插屏广告的展示数（即广告收益上报的总数）
    private static final String KEY_INTERSTITIAL_IMPRESSION_COUNT = "interstitial_impression_count";

    // 当前广告分层命中的 Segment 的名字
    private static final String KEY_SEGMENT_NAME = "segment_name";

    public static long getInterstitialBeginTime(Context context) {
        return gConfigProxy.getValue(context, KEY_INTERSTITIAL_BEGIN_TIME, 0L);
    }

    public static void setInterstitialBeginTime(Context context, long interstitialBeginTime) {
        gConfigProxy.setValue(context, KEY_INTERSTITIAL_BEGIN_TIME, interstitialBeginTime);
    }

    public static double getInterstitialRevenueSum(Context context) {
        return gConfigProxy.getValue(context, KEY_INTERSTITIAL_REVENUE_SUM, 0.0);
    }

    public static void setInterstitialRevenueSum(Context context, double interstitialRevenueSum) {
        gConfigProxy.setValue(context, KEY_INTERSTITIAL_REVENUE_SUM, interstitialRevenueSum);
    }

    public static int getInterstitialImpressionCount(Context context) {
        return gConfigProxy.getValue(context, KEY_INTERSTITIAL_IMPRESSION_COUNT, 0);
    }

    public static void setInterstitialImpressionCount(Context context, int interstitialImpressionCount) {
        gConfigProxy.setValue(context, KEY_INTERSTITIAL_IMPRESSION_COUNT, interstitialImpressionCount);
    }

    public static String getSegmentName(Context context) {
        // A null default means no segment has been chosen; the controller treats a null or empty
        // name as no segment.
        return gConfigProxy.getValue(context, KEY_SEGMENT_NAME, null);
    }

    public static void setSegmentName(Context context, String segmentName) {
        gConfigProxy.setValue(context, KEY_SEGMENT_NAME, segmentName);
    }
}
