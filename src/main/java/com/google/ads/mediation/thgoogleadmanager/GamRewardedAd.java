/*
 * Adapts a Google Mobile Ads RewardedAd to the mediation rewarded-ad interface. load reads the ad
 * unit id from the server parameters and either reports failure at once or requests an ad. On
 * success it keeps the loaded ad and the event callback that the mediation load callback returns.
 * showAd then wires the ad's full-screen events and reward to that callback and shows the ad on
 * the given Activity. The callback and the ad are set only when a load succeeds, so every forward
 * checks the callback for null.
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
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Single-use rewarded wrapper, the rewarded counterpart of GamInterstitialAd. load() must succeed
 * before showAd() is called.
 */
public class GamRewardedAd implements MediationRewardedAd {
    private static final String TAG = "$GamRewardedAd";
    private final MediationRewardedAdConfiguration mAdConfiguration;
    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mAdLoadCallback;
    /**
     * Null until onAdLoaded runs; the events below are forwarded only once it is set.
     */
    private MediationRewardedAdCallback mRewardedAdCallback;
    private RewardedAd mRewardedAd;

    public GamRewardedAd(MediationRewardedAdConfiguration adConfiguration,
                         MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> adLoadCallback) {
        this.mAdConfiguration = adConfiguration;
        this.mAdLoadCallback = adLoadCallback;
    }

    public void load() {
        Bundle serverParameters = mAdConfiguration.getServerParameters();
        // The "parameter" value is taken as the ad unit id. getAdUnitId trims it and yields null
        // for a missing or blank value, which leads to error 202 without any request.
        String parameter = serverParameters.getString("parameter");
        String adUnitId = GamUtils.getAdUnitId(parameter);
        if (TextUtils.isEmpty(adUnitId)) {
            String errorStr = "Failed to load rewarded ad from Gam. Missing or invalid ad unit id. Parameter: " + parameter;
            Log.e(TAG, errorStr);
            mAdLoadCallback.onFailure(GamUtils.createAdapterError(202, errorStr));
            return;
        }

        Log.d(TAG, "loading rewarded, adUnitId: " + adUnitId);
        RewardedAd.load(mAdConfiguration.getContext(), adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                Log.d(TAG, "onAdLoaded");
                mRewardedAd = rewardedAd;
                // onSuccess hands back the callback that receives the open, close, impression,
                // click and reward events.
                mRewardedAdCallback = mAdLoadCallback.onSuccess(GamRewardedAd.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e(TAG, "onAdFailedToLoad + " + loadAdError);
                // The load error from the SDK is passed through unchanged.
                mAdLoadCallback.onFailure(loadAdError);
            }
        });
    }

    @Override
    public void showAd(@NonNull Context context) {
        // Full-screen display needs an Activity; any other Context is reported as error 201, and
        // nothing is shown.
        if (!(context instanceof Activity)) {
            if (mRewardedAdCallback != null) {
                mRewardedAdCallback.onAdFailedToShow(GamUtils.createAdapterError(201, "Context must be activity when show rewarded ad"));
            }
            return;
        }

        // The content callback is set before show so the opening, impression and click events of
        // this display reach the mediation callback.
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (mRewardedAdCallback != null) {
                    mRewardedAdCallback.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.e(TAG, "onAdFailedToShowFullScreenContent " + adError);
                if (mRewardedAdCallback != null) {
                    mRewardedAdCallback.onAdFailedToShow(adError);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (mRewardedAdCallback != null) {
                    mRewardedAdCallback.onAdOpened();
                }
            }

            @Override
            public void onAdImpression() {
                if (mRewardedAdCallback != null) {
                    mRewardedAdCallback.reportAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                if (mRewardedAdCallback != null) {
                    mRewardedAdCallback.reportAdClicked();
                }
            }
        });
        // The reward item's amount and type are not read; the earned reward is reported with no
        // arguments.
        mRewardedAd.show((Activity) context, rewardItem -> {
            if (mRewardedAdCallback != null) {
                mRewardedAdCallback.onUserEarnedReward();
            }
        });
    }
}
