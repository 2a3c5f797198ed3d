/*
 * Counts clicks on the current ad impression for the configured ad types and ends the process once
 * one impression reaches a remote-configured click threshold. The only state is the last
 * impression id and its click count, and a click on a different impression resets the count.
 */
package com.velvotra.director;

import androidx.annotation.NonNull;

import com.velvotra.core.model.AdType;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThinkCrashlytics;
import com.welvelix.common.util.ArrayUtils;

public class InvalidTrafficPrevention {
    private static final ThLog gDebug = ThLog.createCommonLogger("InvalidTrafficPrevention");

    /**
     * Only one impression is tracked at a time, so clicks that alternate between two ids keep
     * resetting each other's count.
     */
    private String mShowingAdImpressionId;
    private int mShowingAdClickCount;

    void onAdClick(@NonNull AdType adType, @NonNull String scene, @NonNull String impressionId) {
        // 防无效流量，只对配置的广告类型有效
        String[] adTypes = AdRemoteConfigHelper.getOneImpressionClickLimitAdTypes(new String[]{AdType.Interstitial.getName(), AdType.AppOpen.getName()});
        // A null or empty type list switches the check off; interstitial and app open are passed
        // as the default list.
        if (adTypes == null || adTypes.length == 0) {
            return;
        }
        if (!ArrayUtils.contains(adTypes, adType.getName())) {
            return;
        }

        if (mShowingAdImpressionId == null || !mShowingAdImpressionId.equals(impressionId)) {
            mShowingAdImpressionId = impressionId;
            mShowingAdClickCount = 0;
        }
        mShowingAdClickCount++;

        long threshold = AdRemoteConfigHelper.getOneImpressionClickThreshold(6);
        // Example with the default of 6: the sixth click on one impression logs, reports an
        // exception, then exits; a threshold of 0 or less switches this off.
        if (threshold > 0 && mShowingAdClickCount >= threshold) {
            gDebug.e("Ad clicked too many times, adunit_format: " + adType.getName() + ", scene: " + scene + ", impression_id: " + impressionId + ", times: " + mShowingAdClickCount);
            ThinkCrashlytics.getInstance().logException(new Exception("Ad clicked too many times, adunit_format: " + adType.getName() + ", scene: " + scene + ", impression_id: " + impressionId + ", times: " + mShowingAdClickCount));
            System.exit(0);
        }
    }
}
