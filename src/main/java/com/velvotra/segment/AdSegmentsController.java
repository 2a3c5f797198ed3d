/*
 * Chooses an eCPM segment from the remote config based on the average revenue per interstitial
 * impression, and saves that choice across launches. setup stores the context and listener, loads
 * the saved counters into a Record, registers the ads listener and restores the saved segment.
 * Each interstitial revenue event adds to the running sum and count; once the configured count or
 * duration is reached, findProperSegment computes the average, picks the first segment whose
 * threshold it exceeds and reports the change to the listener. When the config is not available,
 * the current segment, the saved name and the counters are all cleared.
 */
package com.velvotra.segment;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velvotra.core.Ads;
import com.velvotra.core.AdsListener;
import com.velvotra.core.model.AdType;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.model.AdRevenue;

import java.util.List;

public class AdSegmentsController {
    private static final ThLog gDebug = ThLog.createCommonLogger("AdSegmentsController");
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AdSegmentsController gInstance;

    public interface Listener {
        void onSegmentChanged(@Nullable AdSegment oldSegment, @Nullable AdSegment newSegment);
    }

    public static AdSegmentsController getInstance() {
        if (gInstance == null) {
            synchronized (AdSegmentsController.class) {
                if (gInstance == null) {
                    //初始化
                    gInstance = new AdSegmentsController();
                }
            }
        }
        return gInstance;
    }

    private Context mAppContext;
    private EcpmSegmentsConfig mEcpmSegmentsConfig;
    private Listener mListener;
    /**
     * Null when no segment matched, none was saved, or the config is not available.
     */
    private @Nullable
    AdSegment mCurrentSegment;
    /**
     * In-memory copy of the saved counters, created in setup before the ads listener is
     * registered.
     */
    private Record mRecord;

    private final AdsListener mAdsListener = new AdsListener() {
        @Override
        public void onAdRevenue(AdRevenue adRevenue) {
            // Only interstitial revenue counts toward the average; AdType.valueOf throws
            // IllegalArgumentException if adType names no constant.
            if (AdType.valueOf(adRevenue.adType) != AdType.Interstitial) {
                return;
            }

            if (!mEcpmSegmentsConfig.isAvailable()) {
                return;
            }

            long interstitialBeginTime = mRecord.getInterstitialBeginTime();
            // The first counted impression opens the measuring window; Record.reset sets it back
            // to 0 so the next impression opens a new one.
            if (interstitialBeginTime <= 0) {
                interstitialBeginTime = System.currentTimeMillis();
                mRecord.setInterstitialBeginTime(mAppContext, interstitialBeginTime);
            }

            double revenueSum = mRecord.getInterstitialRevenueSum() + adRevenue.revenue;
            mRecord.setInterstitialRevenueSum(mAppContext, revenueSum);

            int impressionCount = mRecord.getInterstitialImpressionCount() + 1;
            mRecord.setInterstitialImpressionCount(mAppContext, impressionCount);

            // The helper stores the mode in lowercase, so exact comparison is enough here;
            // example: with modeCountValue 3, the third counted impression triggers a search.
            if ("count".equals(mEcpmSegmentsConfig.adSegmentMode)) {
                if (impressionCount >= mEcpmSegmentsConfig.modeCountValue) {
                    findProperSegment();
                } else {
                    gDebug.d("Impression count does NOT meet requirement, count: " + impressionCount
                            + ", threshold: " + mEcpmSegmentsConfig.modeCountValue);
                }

            } else if ("duration".equals(mEcpmSegmentsConfig.adSegmentMode)) {
                // Duration is checked only when a revenue event arrives; example: begin 1,000,000
                // ms with a value of 86,400,000 is met by an event at 87,400,000 ms or later.
                long duration = System.currentTimeMillis() - interstitialBeginTime;
                if (duration >= mEcpmSegmentsConfig.modeDurationValue) {
                    findProperSegment();
                } else {
                    gDebug.d("Duration does NOT meet requirement, duration: " + duration
                            + ", threshold: " + mEcpmSegmentsConfig.modeDurationValue);
                }
            } else {
                gDebug.d("Unknown adSegmentMode: " + mEcpmSegmentsConfig.adSegmentMode);
            }
        }
    };

    private AdSegmentsController() {
    }

    public AdSegment setup(Context context, Ads ads, Listener listener) {
        mAppContext = context.getApplicationContext();
        mListener = listener;
        mRecord = new Record(context);

        mEcpmSegmentsConfig = AdSegmentsRemoteConfigHelper.getEcpmSegmentsConfig();
        gDebug.d("==> setup, EcpmSegmentConfig"
                + ", mode: " + mEcpmSegmentsConfig.adSegmentMode
                + ", mediation: " + mEcpmSegmentsConfig.mediation
                + ", segments: " + mEcpmSegmentsConfig.getSegments().size());

        // The listener is registered here, after the config and Record it reads have been set.
        ads.addAdsListener(mAdsListener);

        // With a usable config the saved segment is restored by name; otherwise all segment state
        // and counters are cleared and null is returned.
        if (mEcpmSegmentsConfig.isAvailable()) {
            return restoreSegment();
        } else {
            // 重置内部状态
            mCurrentSegment = null;
            AdSegmentConfigHost.setSegmentName(mAppContext, null);
            mRecord.reset(mAppContext);
        }

        return null;
    }

    /**
     * Re-reads the config and restores by name without calling the listener; the counters are kept
     * while the config stays available.
     */
    public AdSegment onRemoteConfigRefreshed() {
        mEcpmSegmentsConfig = AdSegmentsRemoteConfigHelper.getEcpmSegmentsConfig();
        gDebug.d("==> onRemoteConfigRefresh, EcpmSegmentConfig, mode: "
                + mEcpmSegmentsConfig.adSegmentMode + ", mediation: "
                + mEcpmSegmentsConfig.mediation + ", segments: "
                + mEcpmSegmentsConfig.getSegments().size());

        if (mEcpmSegmentsConfig.isAvailable()) {
            return restoreSegment();
        } else {
            // 重置内部状态
            mCurrentSegment = null;
            AdSegmentConfigHost.setSegmentName(mAppContext, null);
            mRecord.reset(mAppContext);
        }

        return null;
    }

    public @Nullable
    AdSegment getCurrentSegment() {
        return mCurrentSegment;
    }

    private AdSegment restoreSegment() {
        String currentSegmentName = AdSegmentConfigHost.getSegmentName(mAppContext);
        // With no saved name, mCurrentSegment is not changed on this path.
        if (TextUtils.isEmpty(currentSegmentName)) {
            return null;
        }

        AdSegment properSegment = null;
        List<AdSegment> segments = mEcpmSegmentsConfig.getSegments();
        // Matching is by name and the first match wins; a saved name missing from the current
        // config is erased from preferences.
        for (AdSegment segment : segments) {
            if (currentSegmentName.equals(segment.name)) {
                properSegment = segment;
                break;
            }
        }

        if (properSegment != null) {
            gDebug.d("Found segment, name: " + properSegment.name + ", ecpmThreshold: " + properSegment.ecpmThreshold);
            mCurrentSegment = properSegment;
        } else {
            gDebug.d("Do not find segment");
            mCurrentSegment = null;
            AdSegmentConfigHost.setSegmentName(mAppContext, null);
        }

        return properSegment;
    }

    private void findProperSegment() {
        // Only reached after onAdRevenue has counted at least one impression, so the count is at
        // least 1; example: a sum of 0.012 over 4 impressions gives 0.003.
        double interstitialAvgEcpm = mRecord.getInterstitialRevenueSum() / mRecord.getInterstitialImpressionCount();
        AdSegment properSegment = null;
        List<AdSegment> segments = mEcpmSegmentsConfig.getSegments();
        for (AdSegment segment : segments) {
            // Segments come sorted from the highest threshold to the lowest, so the first strict
            // match is the highest tier the average exceeds; example: with thresholds 10, 5 and 1,
            // an average of 6 picks 5, and an average of exactly 5 picks 1.
            if (interstitialAvgEcpm > segment.ecpmThreshold) {
                properSegment = segment;
                break;
            }
        }

        AdSegment oldSegment = mCurrentSegment;
        if (properSegment != null) {
            gDebug.d("Found segment, name: " + properSegment.name + ", ecpmThreshold: " + properSegment.ecpmThreshold);
            mCurrentSegment = properSegment;
            AdSegmentConfigHost.setSegmentName(mAppContext, properSegment.name);
            // Counters reset only when a segment is found; with no match they keep growing, so
            // every later event, which still meets the threshold, searches again.
            mRecord.reset(mAppContext);
            // Called even when the found segment is the same as the old one.
            mListener.onSegmentChanged(oldSegment, properSegment);
        } else {
            gDebug.d("Do not find segment");
            mCurrentSegment = null;
            AdSegmentConfigHost.setSegmentName(mAppContext, null);
            mListener.onSegmentChanged(oldSegment, null);
        }
    }

    /**
     * Write-through cache of the saved counters: each setter updates the field and the preference
     * together.
     */
    private static class Record {
        private long mInterstitialBeginTime;
        private int mInterstitialImpressionCount;
        private double mInterstitialRevenueSum;

        Record(Context context) {
            mInterstitialBeginTime = AdSegmentConfigHost.getInterstitialBeginTime(context);
            mInterstitialImpressionCount = AdSegmentConfigHost.getInterstitialImpressionCount(context);
            mInterstitialRevenueSum = AdSegmentConfigHost.getInterstitialRevenueSum(context);
        }

        long getInterstitialBeginTime() {
            return mInterstitialBeginTime;
        }

        void setInterstitialBeginTime(Context context, long interstitialBeginTime) {
            mInterstitialBeginTime = interstitialBeginTime;
            AdSegmentConfigHost.setInterstitialBeginTime(context, interstitialBeginTime);
        }

        int getInterstitialImpressionCount() {
            return mInterstitialImpressionCount;
        }

        void setInterstitialImpressionCount(Context context, int interstitialImpressionCount) {
            mInterstitialImpressionCount = interstitialImpressionCount;
            AdSegmentConfigHost.setInterstitialImpressionCount(context, interstitialImpressionCount);
        }

        double getInterstitialRevenueSum() {
            return mInterstitialRevenueSum;
        }

        void setInterstitialRevenueSum(Context context, double interstitialRevenueSum) {
            mInterstitialRevenueSum = interstitialRevenueSum;
            AdSegmentConfigHost.setInterstitialRevenueSum(context, interstitialRevenueSum);
        }

        /**
         * Writes only the values that are not already zero, which avoids redundant preference
         * writes; the revenue sum is a double, so it is compared against a small tolerance instead
         * of exact zero.
         */
        void reset(Context context) {
            if (mInterstitialBeginTime != 0) {
                mInterstitialBeginTime = 0;
                AdSegmentConfigHost.setInterstitialBeginTime(context, 0);
            }
            if (mInterstitialImpressionCount != 0) {
                mInterstitialImpressionCount = 0;
                AdSegmentConfigHost.setInterstitialImpressionCount(context, 0);
            }
            if (mInterstitialRevenueSum > 1e-6) {
                mInterstitialRevenueSum = 0;
                AdSegmentConfigHost.setInterstitialRevenueSum(context, 0);
            }
        }
    }
}
