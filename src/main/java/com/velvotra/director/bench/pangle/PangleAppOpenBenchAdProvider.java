/*
 * Loads and shows one Pangle app-open ad as a step of a waterfall driven by
 * BaseWaterfallBenchAdProvider. The base class hands doLoadAd a waterfall param. The loaded
 * PAGAppOpenAd is kept in mPAGAd, which isAdReady checks and doShow then uses. Showing relays the
 * SDK's show, dismiss and show-failure events to the base class's ShowCallback and reports
 * estimated revenue when the show starts. Dismissal or a failed show clears the held ad, so each
 * show needs a fresh load.
 */
package com.velvotra.director.bench.pangle;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.director.AdConfigHost;
import com.velvotra.director.bench.AdSdk;
import com.velvotra.director.bench.BaseWaterfallBenchAdProvider;
import com.velvotra.director.bench.BenchAdType;
import com.velvotra.director.bench.WaterfallBenchAdParam;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.ThJSONObject;
import com.welvelix.common.track.model.AdRevenue;

import java.util.List;

public class PangleAppOpenBenchAdProvider extends BaseWaterfallBenchAdProvider {

    private static final ThLog gDebug = ThLog.createCommonLogger(PangleAppOpenBenchAdProvider.class.getSimpleName());

    /**
     * Holds the ad from the latest successful load. It is null before any load and again after the
     * ad is dismissed or fails to show.
     */
    @Nullable
    private PAGAppOpenAd mPAGAd;

    /**
     * Returns null when createParams yields no param list from the waterfall config, so callers
     * must check before use.
     */
    @Nullable
    public static PangleAppOpenBenchAdProvider create(@NonNull ThJSONObject adWaterfallConfig, @NonNull String scene) {
        List<WaterfallBenchAdParam> benchAdParamList = createParams(adWaterfallConfig);
        if (benchAdParamList == null) {
            return null;
        }
        return new PangleAppOpenBenchAdProvider(benchAdParamList, scene);
    }

    @Override
    protected void doLoadAd(WaterfallBenchAdParam param, @NonNull LoadCallback loadCallback) {
        Context context = AppContext.get();

        PAGAppOpenRequest request = new PAGAppOpenRequest();
        // The SDK takes this timeout in milliseconds, so the load request is limited to three
        // seconds.
        request.setTimeout(3000);

        String adUnitId;
        // With test ads enabled, a fixed unit id replaces the configured param.id, so every
        // waterfall step loads the same unit.
        if (AdConfigHost.isTestAdsEnabled(context)) {
            adUnitId = "890000078";
        } else {
            adUnitId = param.id;
        }
        PAGAppOpenAd.loadAd(adUnitId, request, new PAGAppOpenAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK code and message pass to the base class unchanged.
                loadCallback.onError(code, message);
            }

            @Override
            public void onAdLoaded(PAGAppOpenAd ad) {
                // The ad is stored before notifying the base class, so isAdReady already sees it
                // when the base class reacts to onAdLoaded.
                mPAGAd = ad;
                loadCallback.onAdLoaded();
            }
        });
    }

    @Override
    protected void doShow(@NonNull Context context, @NonNull String scene, @NonNull ShowCallback showCallback) {
        // The listener is attached before show so the first onAdShowed event reaches showCallback.
        // show needs an Activity, so the context passed in must be one or the cast below throws
        // ClassCastException.
        mPAGAd.setAdInteractionListener(new PAGAppOpenAdInteractionCallback() {
            @Override
            public void onAdShowed() {
                showCallback.onAdShowed();

                // Revenue is built from the param of the loaded waterfall step. If the base class
                // returns none, only an error is logged and no revenue is sent.
                WaterfallBenchAdParam loadedParam = getLoadedParam();
                if (loadedParam != null) {
                    AdRevenue adRevenue = PangleBenchAdRevenueReporter.getInstance().getAdRevenue(context, getAdType(), loadedParam, scene);
                    showCallback.onAdRevenue(adRevenue);
                } else {
                    gDebug.e("Failed to get loaded param");
                }
            }

            @Override
            public void onAdDismissed() {
                // Clearing the ad turns isAdReady false, so the same ad cannot be shown twice.
                mPAGAd = null;
                showCallback.onAdDismissed();
            }

            @Override
            public void onAdShowFailed(PAGErrorModel error) {
                mPAGAd = null;
                showCallback.onAdShowFailed(error.getErrorCode(), error.getErrorMessage());
            }
        });
        mPAGAd.show((Activity) context);
    }

    @Override
    protected void removeShowListener() {
        // Detaching the listener stops further SDK events from reaching the ShowCallback given to
        // doShow.
        mPAGAd.setAdInteractionListener(null);
    }

    @NonNull
    @Override
    protected AdSdk getAdSdk() {
        // Returns the shared PangleBenchAds singleton, the same one the interstitial provider
        // uses, so both ad types share one SDK init.
        return PangleBenchAds.getInstance();
    }

    private PangleAppOpenBenchAdProvider(List<WaterfallBenchAdParam> benchAdParamList, @NonNull String scene) {
        super(benchAdParamList, scene);
    }

    @Override
    public boolean isAdReady() {
        // Ready only when an ad object is held and the base class's own readiness check also
        // passes.
        return mPAGAd != null && super.isAdReady();
    }

    @Override
    public BenchAdType getBenchAdType() {
        return BenchAdType.AppOpen;
    }
}
