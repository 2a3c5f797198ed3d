/*
 * Interstitial bench ad on AppLovin MAX, plugged into BaseRetryBenchAdProvider, which calls
 * doLoadAd, doShow and removeShowListener. Each load builds a new MaxInterstitialAd on the held
 * activity and rejects fills that report zero revenue. doShow replaces the load listener with
 * display listeners and adds a revenue listener that converts impressions through
 * MaxBenchAdRevenueReporter. mShowingInterstitialAd marks the ad on screen so a reload does not
 * destroy it, and it is cleared when the ad is hidden or fails to display.
 */
package com.velvotra.director.bench.max;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velvotra.core.HeldActivity;
import com.velvotra.core.model.AdType;
import com.velvotra.director.AdConfigHost;
import com.velvotra.director.bench.AdSdk;
import com.velvotra.director.bench.BaseRetryBenchAdProvider;
import com.velvotra.director.bench.BenchAdType;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.model.AdRevenue;

import java.util.Locale;

public class MaxInterstitialBenchAdProvider extends BaseRetryBenchAdProvider<String> {

    private static final ThLog gDebug = ThLog.createCommonLogger("MaxInterstitialBenchAdProvider");

    private MaxInterstitialAd mInterstitialAd;
    // The ad on screen; a load started while it shows must not destroy it.
    private MaxInterstitialAd mShowingInterstitialAd;
    private MaxAd mMaxAd;

    public MaxInterstitialBenchAdProvider(String adUnitId, String name) {
        super(adUnitId, name);
    }

    @Override
    protected void doLoadAd(String adUnitId, @NonNull LoadCallback loadCallback) {
        // MaxInterstitialAd needs an Activity, so a load without a held activity fails at once
        // with code 0.
        Activity activity = HeldActivity.getInstance().get();
        if (activity == null) {
            gDebug.e("doLoadAd, HeldActivity activity is null");
            loadCallback.onError(0, "HeldActivity is null");
            return;
        }

        // The previous ad is destroyed only if it is not currently displayed. The on-screen one is
        // left to finish showing.
        if (mInterstitialAd != null && mInterstitialAd != mShowingInterstitialAd) {
            mInterstitialAd.destroy();
        }
        mInterstitialAd = new MaxInterstitialAd(adUnitId, activity);
        // Only the load events are overridden here. All other events fall through to the no-op
        // adapter at the end of the class.
        mInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // A zero-revenue fill is reported as a load error. mMaxAd keeps the previous ad,
                // so getLoadedAdRevenue still returns that ad's value.
                if (ad.getRevenue() == 0) {
                    gDebug.e("onAdLoaded but adRevenue is 0, network: " + ad.getNetworkName() + ", skip the loaded ads");
                    loadCallback.onError(0, "adRevenue is 0, skip the loaded ads");
                    return;
                }

                mMaxAd = ad;

                loadCallback.onAdLoaded();
                gDebug.d(String.format(Locale.US, "onAdLoaded, adRevenue: %.6f, network: %s", ad.getRevenue(), ad.getNetworkName()));

                // Debug toast showing the network and revenue to six decimals.
                if (AdConfigHost.isToastAdInfoEnabled(activity)) {
                    Toast.makeText(activity, String.format(Locale.US, "[BenchAdLoaded] %s/%s, $%.6f", "max", ad.getNetworkName(), ad.getRevenue()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                gDebug.e("onAdLoadFailed, error: " + error);
                loadCallback.onError(error.getCode(), error.getMessage());
            }
        });
        mInterstitialAd.loadAd();
    }

    @Override
    protected void doShow(Context context, String scene, @NonNull ShowCallback showCallback) {
        // Recorded before showing so a load triggered during display will not destroy this ad.
        mShowingInterstitialAd = mInterstitialAd;
        // Replacing the listener ends load-event handling for this ad object. From here only
        // display events are forwarded.
        mInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdDisplayed(MaxAd ad) {
                gDebug.d("onAdDisplayed, adRevenue: " + ad.getRevenue());
                showCallback.onAdShowed();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                mShowingInterstitialAd = null;
                showCallback.onAdDismissed();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                mShowingInterstitialAd = null;
                showCallback.onAdShowFailed(error.getCode(), error.getMessage());
            }
        });

        // Each revenue event becomes an AdRevenue record tagged with the show scene and the base
        // class's impression ID.
        mInterstitialAd.setRevenueListener(ad -> {
            AdRevenue adRevenue = MaxBenchAdRevenueReporter.getInstance().getAdRevenue(context, AdType.Interstitial, ad, scene, getImpressionId());
            gDebug.d("onRevenue, adRevenue: " + adRevenue.revenue);
            showCallback.onAdRevenue(adRevenue);
        });

        // The context must be an Activity. Any other Context makes this cast throw
        // ClassCastException.
        mInterstitialAd.showAd((Activity) context);
    }

    @Override
    protected void removeShowListener() {
        // Acts on the current mInterstitialAd, which may differ from the one on screen if a new
        // load has started.
        mInterstitialAd.setListener(null);
    }

    @Override
    protected AdSdk getAdSdk() {
        return MaxBenchAds.getInstance();
    }

    @Override
    public boolean isAdReady() {
        // Readiness needs a built ad, the SDK's own ready state and the base class's condition all
        // at once.
        return mInterstitialAd != null && mInterstitialAd.isReady() && super.isAdReady();
    }

    @Override
    public double getLoadedAdRevenue() {
        // Returns 0 until an ad with non-zero revenue has loaded.
        return mMaxAd != null ? mMaxAd.getRevenue() : 0;
    }

    @Override
    public BenchAdType getBenchAdType() {
        return BenchAdType.Interstitial;
    }

    /**
     * Gives empty bodies for every MaxAdListener method so the anonymous listeners override only
     * what they need. Neither overrides onAdClicked, so clicks are not forwarded.
     */
    private static class MaxAdListener implements com.applovin.mediation.MaxAdListener {

        @Override
        public void onAdLoaded(MaxAd ad) {
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {

        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }
    }
}
