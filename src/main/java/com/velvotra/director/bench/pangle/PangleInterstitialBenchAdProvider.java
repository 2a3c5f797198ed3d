/*
 * Loads and shows one Pangle interstitial ad for a waterfall step driven by
 * BaseWaterfallBenchAdProvider, in the same way as the app-open provider. doLoadAd keeps the
 * loaded PAGInterstitialAd in mPAGInterstitialAd, and isAdReady gates on it. doShow attaches an
 * interaction listener that relays show, dismiss and failure events and reports estimated revenue
 * through PangleBenchAdRevenueReporter. Unlike the app-open load, this request sets no timeout.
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
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.ThJSONObject;
import com.welvelix.common.track.model.AdRevenue;

import java.util.List;

public class PangleInterstitialBenchAdProvider extends BaseWaterfallBenchAdProvider {

    private static final ThLog gDebug = ThLog.createCommonLogger(PangleInterstitialBenchAdProvider.class.getSimpleName());

    /**
     * Held from a successful load until dismissal or a failed show. Null means there is nothing to
     * show.
     */
    private PAGInterstitialAd mPAGInterstitialAd;

    /**
     * Returns null when the waterfall config yields no param list.
     */
    @Nullable
    public static PangleInterstitialBenchAdProvider create(@NonNull ThJSONObject adWaterfallConfig, @NonNull String scene) {
        List<WaterfallBenchAdParam> benchAdParamList = createParams(adWaterfallConfig);
        if (benchAdParamList == null) {
            return null;
        }
        return new PangleInterstitialBenchAdProvider(benchAdParamList, scene);
    }

    @Override
    protected void doLoadAd(WaterfallBenchAdParam param, @NonNull LoadCallback loadCallback) {
        Context context = AppContext.get();
        PAGInterstitialRequest request = new PAGInterstitialRequest();

        String adUnitId;
        // In test mode a fixed unit id replaces the configured param.id for every step.
        if (AdConfigHost.isTestAdsEnabled(context)) {
            adUnitId = "980088188";
        } else {
            adUnitId = param.id;
        }
        PAGInterstitialAd.loadAd(adUnitId, request, new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                // SDK load errors are passed to the base class with their code and message
                // unchanged.
                loadCallback.onError(code, message);
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                // Stored before notifying the base class, so isAdReady is already true when it
                // reacts.
                mPAGInterstitialAd = ad;
                loadCallback.onAdLoaded();
            }
        });
    }

    @Override
    protected void doShow(@NonNull Context context, @NonNull String scene, @NonNull ShowCallback showCallback) {
        // The listener goes on before show so early events reach showCallback. show needs an
        // Activity, so context must be one or the cast throws ClassCastException.
        mPAGInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionCallback() {
            @Override
            public void onAdShowed() {
                showCallback.onAdShowed();

                // Revenue needs the loaded step's param. Without one, only an error is logged and
                // no revenue is reported.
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
                // Cleared so isAdReady turns false and the shown ad is not reused; a new load is
                // needed before the next show.
                mPAGInterstitialAd = null;
                showCallback.onAdDismissed();
            }

            @Override
            public void onAdShowFailed(PAGErrorModel error) {
                // The failed ad is dropped as well, and the SDK error code and message pass on
                // unchanged.
                mPAGInterstitialAd = null;
                showCallback.onAdShowFailed(error.getErrorCode(), error.getErrorMessage());
            }
        });
        mPAGInterstitialAd.show((Activity) context);
    }

    @Override
    protected void removeShowListener() {
        // Detaching the listener stops further SDK events from reaching the ShowCallback given to
        // doShow.
        mPAGInterstitialAd.setAdInteractionListener(null);
    }

    @NonNull
    @Override
    protected AdSdk getAdSdk() {
        // The same shared SDK wrapper as the app-open provider, so one init serves both.
        return PangleBenchAds.getInstance();
    }

    private PangleInterstitialBenchAdProvider(List<WaterfallBenchAdParam> benchAdParamList, @NonNull String scene) {
        super(benchAdParamList, scene);
    }

    @Override
    public boolean isAdReady() {
        // Requires both a held ad and the base class's own readiness.
        return mPAGInterstitialAd != null && super.isAdReady();
    }

    @Override
    public BenchAdType getBenchAdType() {
        return BenchAdType.Interstitial;
    }
}
