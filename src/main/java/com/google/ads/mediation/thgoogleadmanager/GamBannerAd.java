/*
 * Loads a standard-size banner into an AdView and hands it to mediation. load creates the view and
 * resolves the ad unit id from the "parameter" server value through GamUtils. It then either fails
 * at once with adapter error 202 or starts the request. The AdListener reports the SDK's load
 * result, stores the mediation callback returned on success, and forwards impressions and clicks
 * to it once it exists. getView returns that same AdView.
 */
package com.google.ads.mediation.thgoogleadmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

class GamBannerAd implements MediationBannerAd {
    private static final String TAG = "$GamBannerAd";
    private final MediationBannerAdConfiguration mAdConfiguration;
    private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mAdLoadCallback;
    /**
     * Created at the very start of load, before the ad unit id is checked, so it exists even when
     * load then fails.
     */
    private AdView mAdView;
    /**
     * Set only in onAdLoaded, so impression or click events that arrive before it are dropped by
     * the null checks.
     */
    private MediationBannerAdCallback mBannerAdCallback;

    public GamBannerAd(MediationBannerAdConfiguration adConfiguration,
                       MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> adLoadCallback) {
        this.mAdConfiguration = adConfiguration;
        this.mAdLoadCallback = adLoadCallback;
    }

    public void load() {
        mAdView = new AdView(mAdConfiguration.getContext());

        Bundle serverParameters = mAdConfiguration.getServerParameters();
        String parameter = serverParameters.getString("parameter");
        String adUnitId = GamUtils.getAdUnitId(parameter);
        // Null or empty ids end the load with adapter error 202, and no ad request is sent.
        if (adUnitId == null || TextUtils.isEmpty(adUnitId)) {
            String errorStr = "Failed to load banner ad from Gam. Missing or invalid ad unit id. Parameter: " + parameter;
            AdError adError = GamUtils.createAdapterError(202, errorStr);
            Log.e(TAG, errorStr);
            mAdLoadCallback.onFailure(adError);
            return;
        }

        Log.d(TAG, "loading banner, adUnitId: " + adUnitId);
        mAdView.setAdUnitId(adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The size is always AdSize.BANNER; no size is read from the configuration.
        AdSize adSize = AdSize.BANNER;
        mAdView.setAdSize(adSize);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                Log.d(TAG, "onAdImpression");
                if (mBannerAdCallback != null) {
                    mBannerAdCallback.reportAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
                if (mBannerAdCallback != null) {
                    mBannerAdCallback.reportAdClicked();
                }
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded");
                // Keeps the callback that onSuccess returns, because later impression and click
                // reports go through it.
                mBannerAdCallback = mAdLoadCallback.onSuccess(GamBannerAd.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "onAdFailedToLoad, " + loadAdError);
                // The SDK's LoadAdError is passed on unchanged.
                mAdLoadCallback.onFailure(loadAdError);
            }
        });
        mAdView.loadAd(adRequest);
    }

    @NonNull
    @Override
    public View getView() {
        return mAdView;
    }
}
