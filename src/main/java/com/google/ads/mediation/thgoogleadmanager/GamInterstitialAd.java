/*
 * Loads an interstitial and shows it when mediation asks. load resolves the ad unit id, fails with
 * adapter error 202 if it is missing, or else calls InterstitialAd.load. On success it stores both
 * the loaded ad and the mediation callback that onSuccess returns. showAd needs an Activity: it
 * installs a full-screen callback that forwards open, close, show failure, impression and click
 * events to the stored callback, then shows the ad. showAd uses the loaded ad directly, so it
 * depends on a load that has succeeded.
 */
package com.google.ads.mediation.thgoogleadmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public class GamInterstitialAd implements MediationInterstitialAd {
    private static final String TAG = "$GamInterstitialAd";
    private final MediationInterstitialAdConfiguration mAdConfiguration;
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mAdLoadCallback;
    /**
     * Null until onAdLoaded, which is why every forwarded event checks it first.
     */
    private MediationInterstitialAdCallback mInterstitialAdCallback;
    /**
     * The loaded ad, assigned in onAdLoaded. showAd dereferences it without a check.
     */
    private InterstitialAd mInterstitialAd;

    public GamInterstitialAd(MediationInterstitialAdConfiguration adConfiguration,
                             MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> adLoadCallback) {
        this.mAdConfiguration = adConfiguration;
        this.mAdLoadCallback = adLoadCallback;
    }

    public void load() {
        // A plain request with no extras or targeting.
        AdRequest adRequest = new AdRequest.Builder().build();

        Bundle serverParameters = mAdConfiguration.getServerParameters();
        String parameter = serverParameters.getString("parameter");
        String adUnitId = GamUtils.getAdUnitId(parameter);
        // Null or empty ids fail through the load callback with error 202, and InterstitialAd.load
        // is never called.
        if (adUnitId == null || TextUtils.isEmpty(adUnitId)) {
            String errorStr = "Failed to load interstitial ad from Gam. Missing or invalid ad unit id. Parameter: " + parameter;
            AdError adError = GamUtils.createAdapterError(202, errorStr);
            Log.e(TAG, errorStr);
            mAdLoadCallback.onFailure(adError);
            return;
        }

        Log.d(TAG, "loading interstitial, adUnitId: " + adUnitId);
        InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Log.d(TAG, "onAdLoaded");
                // Stored before onSuccess so this object already holds its ad when mediation
                // receives it.
                mInterstitialAd = interstitialAd;
                mInterstitialAdCallback = mAdLoadCallback.onSuccess(GamInterstitialAd.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e(TAG, "onAdFailedToLoad + " + loadAdError);
                // The SDK's load error is forwarded as is.
                mAdLoadCallback.onFailure(loadAdError);
            }

        };
        InterstitialAd.load(mAdConfiguration.getContext(),
                adUnitId,
                adRequest,
                adLoadCallback);
    }

    @Override
    public void showAd(@NonNull Context context) {
        // A non-Activity context reports error 201 through the mediation callback, if one exists,
        // and returns without showing. With no callback yet, the call ends silently.
        if (!(context instanceof Activity)) {
            AdError adError = GamUtils.createAdapterError(201, "Context must be activity when show interstitial ad");
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onAdFailedToShow(adError);
            }
            return;
        }

        // A new full-screen callback is installed on each showAd call and replaces any earlier
        // one. Each event it receives is forwarded only if the mediation callback is set.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "onAdDismissedFullScreenContent");
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.e(TAG, "onAdFailedToShowFullScreenContent " + adError);
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onAdFailedToShow(adError);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "onAdShowedFullScreenContent");
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onAdOpened();
                }
            }

            @Override
            public void onAdImpression() {
                Log.d(TAG, "onAdImpression");
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.reportAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.reportAdClicked();
                }
            }
        });
        // The cast holds because any non-Activity context has already returned above.
        mInterstitialAd.show((Activity) context);
    }
}
