/*
 * Schedules ad reload attempts on the main thread with exponential backoff, a capped delay and
 * random jitter, counting attempts until reset.
 */
package com.velvotra.core;

import android.os.Handler;
import android.os.Looper;

import com.welvelix.common.ThLog;

import java.util.Random;

public final class AdRetryHelper {

    private static final ThLog gDebug = ThLog.createCommonLogger("AdRetryHelper");

    private int mLoadRetryTimes = 0;
    private long mLastDelayTime = 0;
    private final Handler mHandler;

    private AdRetryHelper() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static AdRetryHelper newInstance() {
        return new AdRetryHelper();
    }

    public void retryAd(AdRetryCallback callback) {
        AdsConfig adsConfig = Ads.getInstance().getAdsConfig();
        long defaultRetryInterval = adsConfig.retryInterval;

        // The delay doubles with each attempt and is capped at 30 s; for example, a 1000 ms
        // interval gives 1000, 2000 and 4000 ms, and from the sixth attempt 30000 ms, each plus 0
        // to 499 ms of jitter.
        long delay =  (long) Math.min(defaultRetryInterval * Math.pow(2, mLoadRetryTimes), 30 * 1000);

        delay = Math.min(delay, 30 * 1000);

        Random random = new Random();
        delay += random.nextInt(500);

        mLastDelayTime = delay;

        gDebug.d("==> Delay " + delay + " ms, raw: " + (defaultRetryInterval * (long) Math.pow(2, mLoadRetryTimes)) + ", mLoadRetryTimes: " + mLoadRetryTimes);
        mHandler.postDelayed(() -> {
            gDebug.d("==> retryAd, retriedTimes: " + mLoadRetryTimes);
            callback.retryAd();
        }, delay);

        // Incremented after posting, so the next call doubles again and the log inside the posted
        // runnable shows the updated count.
        mLoadRetryTimes++;
    }

    public interface AdRetryCallback {
        void retryAd();
    }

    public long getLoadRetryTimes() {
        return mLoadRetryTimes;
    }

    public long getLastDelayTime() {
        return mLastDelayTime;
    }

    public void reset() {
        gDebug.d("reset");
        mLoadRetryTimes = 0;
        // Drops every pending retry on this helper's own handler, so a cancelled retry never
        // fires.
        mHandler.removeCallbacksAndMessages(null);
    }
}
