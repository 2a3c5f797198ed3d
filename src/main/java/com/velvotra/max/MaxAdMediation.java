/*
 * Adapts the AppLovin MAX SDK to the AdMediation contract. The constructor builds one provider per
 * ad format. initialize starts the SDK and signals the listener on the main thread once the SDK
 * reports ready, or after a five-second cap. Revenue reporting is handed to the shared
 * MaxAdRevenueReporter. Mute and backup-ad settings may be set before initialization: they are
 * kept in fields and applied by onSdkInitialized, while calls made after initialization apply them
 * at once, with mIsInitialized choosing between those two paths.
 */
package com.velvotra.max;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdMediation;
import com.velvotra.core.Ads;
import com.velvotra.core.AdsConfig;
import com.velvotra.core.AdsUtils;
import com.velvotra.core.model.AdType;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ThLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MaxAdMediation implements AdMediation {

    public static final String EXTRA_PARAM_KEY_SCENE = "scene";
    public static final String EXTRA_PARAM_KEY_IMPRESSION_ID = "impression_id";

    private static final ThLog gDebug = ThLog.fromClass(MaxAdMediation.class);

    /**
     * Application context taken from the constructor argument, used for the SDK calls here so this
     * object does not keep an Activity.
     */
    private final Context mAppContext;
    /**
     * Main-looper handler: both timer paths post onSdkInitialized through it, so the listener runs
     * on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MaxInterstitialAdProvider mInterstitialAdProvider;
    private final MaxRewardedAdProvider mRewardedAdProvider;
    private final MaxRewardedInterstitialAdProvider mRewardedInterstitialAdProvider;
    private final MaxNativeAdProvider mNativeAdProvider;
    private final MaxNativeAdProvider mFullScreenNativeAdProvider;
    private final MaxBannerAdProvider mBannerAdProvider;
    private final MaxAppOpenAdProvider mAppOpenAdProvider;

    /**
     * Set at the start of initialize and read only to log how long initialization took.
     */
    private long mInitializeSdkTimestamp = 0L;
    /**
     * False until onSdkInitialized runs; it decides whether setMute and setDisableBackupAdsLoading
     * write to the SDK now or leave it to onSdkInitialized.
     */
    private boolean mIsInitialized = false;
    private boolean mIsMute = false;
    private boolean mDisableBackupAdsLoading = false;

    /**
     * Creates all seven providers eagerly. The two MaxNativeAdProvider instances differ only in
     * the boolean, and fullScreenNativeAdProvider returns the one built with true. The banner and
     * app-open providers get the original context; the rest get the application context or
     * nothing.
     */
    public MaxAdMediation(Context context) {
        mAppContext = context.getApplicationContext();

        mInterstitialAdProvider = new MaxInterstitialAdProvider();
        mRewardedAdProvider = new MaxRewardedAdProvider();
        mRewardedInterstitialAdProvider = new MaxRewardedInterstitialAdProvider(mAppContext);
        mNativeAdProvider = new MaxNativeAdProvider(false);
        mFullScreenNativeAdProvider = new MaxNativeAdProvider(true);
        mBannerAdProvider = new MaxBannerAdProvider(context);
        mAppOpenAdProvider = new MaxAppOpenAdProvider(context);
    }

    @NonNull
    @Override
    public String getName() {
        return "max";
    }

    /**
     * Starts SDK initialization and, alongside it, a timer that checks isInitialized every 200 ms
     * for up to 5000 ms. The listener is driven by the timer, not by the SDK callback. It fires
     * within about 200 ms of the SDK becoming ready, or at the 5000 ms mark even if the SDK never
     * finished.
     */
    @Override
    public void initialize(@NonNull String apiKey, @NonNull OnAdMediationInitializedListener onAdMediationInitializedListener) {
        // Initialize the AppLovin SDK with MAX as mediation provider.
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(apiKey, mAppContext)
                .setMediationProvider("max")
                .build();

        gDebug.d("Max do initialize");
        Trace trace = FirebasePerformance.getInstance().newTrace("MaxMediationInit");
        trace.start();
        // Taken just before the SDK start call, so the logged latency includes it.
        mInitializeSdkTimestamp = SystemClock.elapsedRealtime();
        // The completion callback only stops the Firebase trace; it does not notify the listener.
        AppLovinSdk.getInstance(mAppContext).initialize(initConfig, configuration -> trace.stop());

        // Poll the SDK state until it is initialized or the timer runs out
        new CountDownTimer(5000, 200) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (AppLovinSdk.getInstance(mAppContext).isInitialized()) {
                    // Cancelling stops later ticks and also onFinish, so the listener is notified
                    // once on this path.
                    cancel();
                    mHandler.post(() -> onSdkInitialized(onAdMediationInitializedListener));
                }
            }

            @Override
            public void onFinish() {
                // 超过最大时间还未 完成初始化 回调, 仍主动回调初始化完成
                mHandler.post(() -> onSdkInitialized(onAdMediationInitializedListener));
            }
        }.start();
    }

    /**
     * Marks the mediation ready and replays settings cached before init. Mute is written only when
     * true, and the backup flag only when set, so false values are not pushed here.
     */
    private void onSdkInitialized(@NonNull OnAdMediationInitializedListener onAdMediationInitializedListener) {
        gDebug.d("==> onSdkInitialized, latency: " + (SystemClock.elapsedRealtime() - mInitializeSdkTimestamp) + "ms" +
                ", AppLovinSdk.initialized: " + AppLovinSdk.getInstance(mAppContext).isInitialized());
        // Set before the replay, so setter calls made from now on take the immediate path.
        mIsInitialized = true;
        if (mIsMute) {
            AppLovinSdk.getInstance(mAppContext).getSettings().setMuted(mIsMute);
        }
        if (mDisableBackupAdsLoading) {
            applyDisableBackupAdsLoading();
        }
        // Called last, after the cached settings are applied.
        onAdMediationInitializedListener.onInitialized();
    }

    @Override
    public void grantPrivacySettings() {
        // Grants consent and leaves do-not-sell off in one call.
        AppLovinPrivacySettings.setHasUserConsent(true, mAppContext);
        AppLovinPrivacySettings.setDoNotSell(false, mAppContext);
    }

    @Override
    public void openTestSuite(Activity activity) {
        // Uses the SDK instance for the given activity to show the mediation debugger.
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        AppLovinSdk.getInstance(mAppContext).getSettings().setVerboseLogging(enabled);
    }

    @Override
    public void setTestAdsEnabled(boolean enabled) {
        // Enabling registers this device's test id with the Google Mobile Ads request
        // configuration. Disabling sets a default configuration, which drops that id and any other
        // options set earlier through setRequestConfiguration.
        if (enabled) {
            String deviceId = AdsUtils.getAdmobTestDeviceId(mAppContext);
            List<String> testDeviceIds = Collections.singletonList(deviceId);
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        } else {
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().build();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        // Stored even before init, so onSdkInitialized can apply it later.
        mIsMute = isMute;
        if (mIsInitialized) {
            AppLovinSdk.getInstance(mAppContext).getSettings().setMuted(mIsMute);
        }
    }

    @Override
    public void setDisableBackupAdsLoading(boolean disableBackupAdsLoading) {
        mDisableBackupAdsLoading = disableBackupAdsLoading;
        if (mIsInitialized) {
            applyDisableBackupAdsLoading();
        }
    }

    /**
     * Turns mDisableBackupAdsLoading into the SDK extra parameter disable_b2b_ad_unit_ids. For
     * example, interstitial id "i1" with an empty rewarded id gives "i1", and both set gives
     * "i1,r1". If both are empty, or there is no AdsConfig, the parameter is left untouched.
     */
    private void applyDisableBackupAdsLoading() {
        if (!mDisableBackupAdsLoading) {
            // 启用 Backup Ads, 清除 disable_b2b_ad_unit_ids 参数
            AppLovinSdkSettings settings = AppLovinSdk.getInstance(mAppContext).getSettings();
            Map<String, String> extraParams = settings.getExtraParameters();
            // The entry is cleared by setting it to null, and only when the key is present.
            if (extraParams.containsKey("disable_b2b_ad_unit_ids")) {
                settings.setExtraParameter("disable_b2b_ad_unit_ids", null);
            }
        } else {
            // 禁用 Backup Ads
            AdsConfig adsConfig = Ads.getInstance().getAdsConfig();
            if (adsConfig != null) {
                List<String> adUnitIdList = new ArrayList<>();
                if (!TextUtils.isEmpty(adsConfig.interstitialAdUnitId)) {
                    adUnitIdList.add(adsConfig.interstitialAdUnitId);
                }
                if (!TextUtils.isEmpty(adsConfig.rewardedAdUnitId)) {
                    adUnitIdList.add(adsConfig.rewardedAdUnitId);
                }
                // With no ids nothing is written, so a value set earlier stays in place.
                if (!adUnitIdList.isEmpty()) {
                    String unitStr = String.join(",", adUnitIdList);
                    gDebug.d("Disable backup ads loading, unitStr: " + unitStr);
                    AppLovinSdk.getInstance(mAppContext).getSettings().setExtraParameter(
                            "disable_b2b_ad_unit_ids",
                            unitStr);
                }
            }
        }
    }

    /**
     * Each format getter returns the provider built in the constructor, so repeated calls share
     * one instance.
     */
    @Nullable
    @Override
    public Ads.InterstitialAdProvider interstitialAdProvider() {
        return mInterstitialAdProvider;
    }

    @Nullable
    @Override
    public Ads.RewardedAdProvider rewardedAdProvider() {
        return mRewardedAdProvider;
    }

    @Nullable
    @Override
    public Ads.RewardedInterstitialAdProvider rewardedInterstitialAdProvider() {
        return mRewardedInterstitialAdProvider;
    }

    @Nullable
    @Override
    public Ads.NativeAdProvider nativeAdProvider() {
        return mNativeAdProvider;
    }

    @Nullable
    @Override
    public Ads.NativeAdProvider fullScreenNativeAdProvider() {
        return mFullScreenNativeAdProvider;
    }

    @Nullable
    @Override
    public Ads.BannerAdProvider bannerAdProvider() {
        return mBannerAdProvider;
    }

    @Nullable
    @Override
    public Ads.AppOpenAdProvider appOpenAdProvider() {
        return mAppOpenAdProvider;
    }

    @NonNull
    @Override
    public Ads.BaseNativeAdPresenter<?, ?, ?> createNativeAdPresenter() {
        // Builds a new presenter on every call, unlike the shared providers.
        return new MaxNativeAdPresenter();
    }

    @Override
    public void setAdmobWaterfallUnits(@Nullable Set<String> adUnits) {
        // Replaces the reporter's AdMob waterfall unit set; null clears it. That set decides which
        // of the two revenue paths reports an impression.
        MaxAdRevenueReporter.getInstance().setAdmobWaterfallUnits(adUnits);
    }

    /**
     * For Admob-Max, Admob Pingback
     */
    public void reportAdmobAdRevenueFromAdmobAdapter(AdType adType, String maxUnitId, String admobUnitId, AdValue value,
                                                     String revenuePrecision, String scene, String impressionId, ResponseInfo responseInfo) {
        // Passes "max" as the mediation. The reporter then drops units not in the waterfall set
        // and fills MAX-style extra keys.
        MaxAdRevenueReporter.getInstance().reportAdmobAdRevenue(mAppContext, "max", adType, maxUnitId,
                admobUnitId, value, revenuePrecision, scene, impressionId, responseInfo);
    }
}
