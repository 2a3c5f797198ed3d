/*
 * Acts as the app-wide entry point for ads, coordinating a mediation backend and one provider per
 * ad type. setup stores the config and callback, builds the mediation from the factory and takes
 * its providers. startLoading marks that loading may begin. The one-time initialization runs only
 * after both have been called: it hooks app foreground/background changes and network regain,
 * configures and starts the mediation SDK, and preloads the app open ad. Native and banner
 * requests made before the SDK reports ready are parked in PendingAds and resumed from the init
 * callback, while show methods report failure through the callback when setup has not run.
 */
package com.velvotra.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvotra.core.model.AdType;
import com.welvelix.common.ThLog;

import java.util.Map;
import java.util.UUID;

/**
 * Holds all ad state for the process as one instance; the nested interfaces are the contract each
 * mediation implementation fills in.
 */
public class Ads {

    public static final int VERSION_CODE = 10600;
    public static final String VERSION_NAME = "1.6.0";
    private static final ThLog gDebug = ThLog.fromClass(Ads.class);

    /**
     * volatile lets a thread that reads a non-null value here see a fully constructed instance,
     * which the double-checked locking below relies on.
     */
    private static volatile Ads gInstance;

    /**
     * The outer check skips locking once the instance exists; the inner check, under the class
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static Ads getInstance() {
        if (gInstance == null) {
            synchronized (Ads.class) {
                //noinspection ConstantConditions
                if (gInstance == null) {
                    gInstance = new Ads();
                }
            }
        }
        return gInstance;
    }

    /**
     * Private so the only instance is the one handed out by getInstance.
     */
    private Ads() {
    }

    /**
     * Set to true only inside the mediation init callback and never reset. Until then, only the
     * app open provider is driven by foreground, background and network events.
     */
    private volatile boolean mMediationSDKInitialized = false;
    /**
     * This flag and mHasStartLoading together gate doInitializeIfNeeded, so setup and startLoading
     * may be called in either order.
     */
    private volatile boolean mHasSetup = false;
    private volatile boolean mHasStartLoading = false;

    private Application mApplication;
    private AdsCallback mAdsCallback;
    private AdsConfig mAdsConfig;
    private AdMediation mAdMediation;

    /**
     * Kept here so values set before setup are applied to the mediation when initialization runs.
     */
    private boolean mLogEnabled = false;
    private boolean mTestAdsEnabled = false;
    /**
     * Taken from the config in setup and flipped by setAutoLoadAdsEnabled; checked on foreground,
     * on network regain and after init.
     */
    private boolean mDisableAutoAdLoading = false;

    private InterstitialAdProvider mInterstitialAdProvider;
    private NativeAdProvider mNativeAdProvider;
    private NativeAdProvider mFullScreenNativeAdProvider;
    private RewardedAdProvider mRewardedAdProvider;
    private RewardedInterstitialAdProvider mRewardedInterstitialAdProvider;
    private BannerAdProvider mBannerAdProvider;
    private AppOpenAdProvider mAppOpenAdProvider;

    /**
     * Bound to the main looper so network callbacks and native presenter handoffs run on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds native and banner requests made before the SDK is initialized; drained by
     * resumePendingAds at the end of the init callback.
     */
    private final PendingAds mPendingAds = new PendingAds();

    /**
     * Only the first call has any effect; later calls return early even with a different config.
     * The order matters: the mediation must exist before createAdProviders reads from it, and the
     * providers must exist before doInitializeIfNeeded uses mAppOpenAdProvider.
     */
    public void setup(@NonNull Application application, @NonNull AdsConfig adsConfig, @NonNull AdMediationFactory adMediationFactory, @NonNull AdsCallback adsCallback) {
        gDebug.d("==> setup, " + adsConfig);

        if (mHasSetup) {
            return;
        }

        mAdsConfig = adsConfig;

        mAdMediation = adMediationFactory.createAdMediation(application);
        gDebug.d("Use mediation: " + mAdMediation.getName());

        mAdsCallback = adsCallback;

        mApplication = application;

        createAdProviders();

        BackToFrontAppOpenAdController.getInstance().initialize(mApplication);
        // The controller's skip notification is forwarded to every registered AdsListener.
        BackToFrontAppOpenAdController.getInstance().setCallback(activity -> AdsListenerManager.getInstance().trigger((listener) -> listener.onBackToFrontAppOpenAdSkipped(activity)));

        // mHasSetup is set only after the providers are created, so the check in
        // doInitializeIfNeeded passes only once they are in place.
        mHasSetup = true;
        // This overwrites any value set earlier by setAutoLoadAdsEnabled with the config's value.
        mDisableAutoAdLoading = adsConfig.disableAutoAdLoading;

        doInitializeIfNeeded();
    }

    /**
     * Each of setup and startLoading returns early on a repeat call, so in sequential use this
     * body runs once. It runs from whichever of the two is called second.
     */
    private void doInitializeIfNeeded() {
        if (!mHasSetup || !mHasStartLoading) {
            return;
        }

        gDebug.d("==> doInitializeIfNeeded");

        // On foreground, all providers resume once the SDK is ready. Before that, only app open
        // resumes, because the other providers are first loaded from the init callback.
        AdsAppStateController.getInstance().addListener(new AdsAppStateController.AppStateChangeListener() {
            @Override
            public void onAppGoForeground() {
                gDebug.d("==> onAppGoForeground");
                if (mMediationSDKInitialized) {
                    if (!mDisableAutoAdLoading) {
                        gDebug.i("Resume ads loading");
                        resumeLoadAds();
                    } else {
                        gDebug.d("Auto ads loading is disabled, don't resume ads loads");
                    }
                } else {
                    if (!mDisableAutoAdLoading) {
                        // The mediation SDK is still initializing, so only the AppOpen ad is loaded
                        gDebug.i("Load app open immediately, even when initialization is not done yet");
                        mAppOpenAdProvider.resumeLoadAd();
                    } else {
                        gDebug.d("Auto ads loading is disabled, don't resume loading app open ads");
                    }
                }
            }

            @Override
            public void onAppGoBackground() {
                gDebug.d("==> onAppGoBackground");

                // backgroundLoading is read from the current mAdsConfig each time, so a config
                // passed to refreshAdsConfig takes effect here.
                if (mAdsConfig.backgroundLoading) {
                    gDebug.d("Allow background loading, NO need to pause load ads");
                    return;
                }

                if (mMediationSDKInitialized) {
                    gDebug.i("Pause ads loading");
                    pauseLoadAds();
                }
                // App open is paused even before init, because it is loaded ahead of SDK readiness
                // at the end of doInitializeIfNeeded.
                mAppOpenAdProvider.pauseLoadAd();
            }
        });

        AdsAppStateController.getInstance().init();

        // The request asks only for the INTERNET capability. Registration sits in a try block, so
        // a failure is logged and initialization continues without network-driven resumes.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        try {
            final long registerTime = SystemClock.elapsedRealtime();
            connectivityManager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {

                public void onAvailable(@NonNull Network network) {
                    long nowTime = SystemClock.elapsedRealtime();
                    // 防止一开始就来onAvailable
                    if (nowTime - registerTime < 1000) {
                        return;
                    }

                    gDebug.d("==> onNetworkAvailable");

                    // The network callback runs off the main thread; posting moves the provider
                    // calls onto the main thread, like the app-state listener.
                    mHandler.post(() -> {
                        // This mirrors onAppGoBackground: in the background, loading is resumed
                        // only when backgroundLoading allows it.
                        if (!mAdsConfig.backgroundLoading && !AdsAppStateController.isForeground()) {
                            return;
                        }

                        if (mDisableAutoAdLoading) {
                            gDebug.d("Auto ads loading is disabled, don't resume ads loads");
                            return;
                        }

                        if (mMediationSDKInitialized) {
                            gDebug.d("Resume ads loading");
                            resumeLoadAds();
                        }
                        // App open is resumed whether or not init has finished, matching the
                        // foreground handling.
                        mAppOpenAdProvider.resumeLoadAd();
                    });
                }
            });
        } catch (Exception exception) {
            gDebug.e(exception);
        }

        final long startInitializeTime = SystemClock.elapsedRealtime();

        // Pre-Initialize is called before the mediation SDK is initialized
        mAdsCallback.onPreInitialize();

        // Values recorded earlier through setLogEnabled and setTestAdsEnabled are pushed to the
        // mediation before initialize is called.
        mAdMediation.setLogEnabled(mLogEnabled);
        mAdMediation.grantPrivacySettings();
        mAdMediation.setTestAdsEnabled(mTestAdsEnabled);
        mAdMediation.setMute(mAdsConfig.mute);
        mAdMediation.setDisableBackupAdsLoading(mAdsConfig.disableBackupAdLoading);
        mAdMediation.setAdmobWaterfallUnits(mAdsConfig.admobWaterfallUnits);

        // The completion order is: set the ready flag, load all ads unless auto-loading is
        // disabled, call onPostInitialize, then resume pending requests. Pending requests are
        // resumed only after the flag is true.
        mAdMediation.initialize(mAdsConfig.mediationAppId, () -> {
            gDebug.i("AdMediation initialized, used " + (SystemClock.elapsedRealtime() - startInitializeTime) + "ms");

            mMediationSDKInitialized = true;

            // if ads loading is not disabled
            if (!mDisableAutoAdLoading) {
                gDebug.i("Load ads after ad initialized");
                doLoadAds();
            } else {
                gDebug.d("Auto ads loading is disabled, don't load ads after ad initialized");
            }

            mAdsCallback.onPostInitialize();
            mPendingAds.resumePendingAds();
        });

        // Preload AppOpen ad
        mAppOpenAdProvider.loadAd();
    }

    /**
     * The config is replaced as a whole. Before setup it is only stored, and setup then replaces
     * it with its own argument. mDisableAutoAdLoading is not re-read from the new config.
     */
    public void refreshAdsConfig(AdsConfig adsConfig) {
        mAdsConfig = adsConfig;
        if (mAdMediation != null) {
            mAdMediation.setMute(adsConfig.mute);
            mAdMediation.setDisableBackupAdsLoading(adsConfig.disableBackupAdLoading);
            mAdMediation.setAdmobWaterfallUnits(mAdsConfig.admobWaterfallUnits);
        }
    }

    /**
     * Reflects the mediation SDK completion, not just setup; it stays false between setup and the
     * init callback.
     */
    public boolean isInitialized() {
        return mMediationSDKInitialized;
    }

    public void addAdsListener(AdsListener adsListener) {
        AdsListenerManager.getInstance().addAdsListener(adsListener);
    }

    public void removeAdsListener(AdsListener adsListener) {
        AdsListenerManager.getInstance().removeAdsListener(adsListener);
    }

    public AdsCallback getAdsCallback() {
        return mAdsCallback;
    }

    public AdsConfig getAdsConfig() {
        return mAdsConfig;
    }

    public AdMediation getAdMediation() {
        return mAdMediation;
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        if (mAdMediation != null) {
            mAdMediation.setLogEnabled(enabled);
        }
    }

    public void setTestAdsEnabled(boolean enabled) {
        mTestAdsEnabled = enabled;
        if (mAdMediation != null) {
            mAdMediation.setTestAdsEnabled(enabled);
        }
    }

    /**
     * Loads all ads manually, once the mediation SDK is initialized.
     */
    public void loadAds() {
        // Before init this does nothing; the init callback already loads everything unless
        // auto-loading is disabled.
        if (mMediationSDKInitialized) {
            doLoadAds();
        }
    }

    /**
     * Returns true only when the callback exists, the callback allows the type and scene, a config
     * exists, and its unit id for the type is non-empty. For example, if the callback allows it
     * but the unit id is "", the result is false.
     */
    public boolean shouldShowAd(AdType adType, String scene) {
        if (mAdsCallback != null) {
            boolean shouldShow = mAdsCallback.shouldShowAdGlobally(adType, scene);
            return shouldShow && mAdsConfig != null && !TextUtils.isEmpty(mAdsConfig.getAdUnitId(adType));
        }
        return false;
    }

    /**
     * Listeners are told about the scene first. Then only the provider matching the type receives
     * it; a null provider, as before setup, is skipped.
     */
    public void enterScene(AdType adType, String scene) {
        AdsListenerManager.getInstance().trigger((listener) -> listener.onAdEnterScene(adType, scene));

        switch (adType) {
            case Interstitial: {
                if (mInterstitialAdProvider != null) {
                    mInterstitialAdProvider.enterScene(scene);
                }
                break;
            }
            case Rewarded: {
                if (mRewardedAdProvider != null) {
                    mRewardedAdProvider.enterScene(scene);
                }
                break;
            }
            case FullScreenNative: {
                if (mFullScreenNativeAdProvider != null) {
                    mFullScreenNativeAdProvider.enterScene(scene);
                }
                break;
            }
            case Native: {
                if (mNativeAdProvider != null) {
                    mNativeAdProvider.enterScene(scene);
                }
                break;
            }
            case RewardedInterstitial: {
                if (mRewardedInterstitialAdProvider != null) {
                    mRewardedInterstitialAdProvider.enterScene(scene);
                }
                break;
            }
            case Banner: {
                if (mBannerAdProvider != null) {
                    mBannerAdProvider.enterScene(scene);
                }
                break;
            }
            case AppOpen: {
                if (mAppOpenAdProvider != null) {
                    mAppOpenAdProvider.enterScene(scene);
                }
                break;
            }
        }
    }

    /**
     * Only notifies listeners; no provider state changes.
     */
    public void notShowAds(AdType adType, String scene, String reason) {
        AdsListenerManager.getInstance().trigger((listener) -> listener.onAdNotShow(adType, scene, reason));
    }

    /**
     * =====================================================
     * Create Ad Providers
     * =====================================================
     */

    private void createAdProviders() {
        // Providers are fetched once from the mediation. The banner provider is used per call by
        // showBannerAd and is left out of the load, resume and pause batches below.
        mInterstitialAdProvider = mAdMediation.interstitialAdProvider();
        mRewardedAdProvider = mAdMediation.rewardedAdProvider();
        mRewardedInterstitialAdProvider = mAdMediation.rewardedInterstitialAdProvider();
        mNativeAdProvider = mAdMediation.nativeAdProvider();
        mFullScreenNativeAdProvider = mAdMediation.fullScreenNativeAdProvider();
        mBannerAdProvider = mAdMediation.bannerAdProvider();
        mAppOpenAdProvider = mAdMediation.appOpenAdProvider();
    }

    // doLoadAds is triggered after the mediation SDK is initialized (unless auto loading is disabled), by loadAds, and by setHeldActivity
    private void doLoadAds() {
        gDebug.d("==> doLoadAds");
        // App open is loaded again here even though it was already requested at the end of
        // doInitializeIfNeeded.
        mAppOpenAdProvider.loadAd();
        mInterstitialAdProvider.loadAd();
        mRewardedAdProvider.loadAd();
        mRewardedInterstitialAdProvider.loadAd();

        mNativeAdProvider.loadAd();
        mFullScreenNativeAdProvider.loadAd();
    }

    private void resumeLoadAds() {
        gDebug.d("==> resumeLoadAds");
        mAppOpenAdProvider.resumeLoadAd();
        mInterstitialAdProvider.resumeLoadAd();
        mRewardedAdProvider.resumeLoadAd();
        mRewardedInterstitialAdProvider.resumeLoadAd();

        mNativeAdProvider.resumeLoadAd();
        mFullScreenNativeAdProvider.resumeLoadAd();
    }

    private void pauseLoadAds() {
        gDebug.d("==> pauseLoadAds");
        mAppOpenAdProvider.pauseLoadAd();
        mInterstitialAdProvider.pauseLoadAd();
        mRewardedAdProvider.pauseLoadAd();
        mRewardedInterstitialAdProvider.pauseLoadAd();

        mNativeAdProvider.pauseLoadAd();
        mFullScreenNativeAdProvider.pauseLoadAd();
    }

    /**
     * Before init only the flag is recorded, and the init callback reads it. After init, enabling
     * resumes loading rather than starting a fresh doLoadAds.
     */
    public void setAutoLoadAdsEnabled(boolean enabled) {
        gDebug.d("==> setAutoLoadAdsEnabled, enabled: " + enabled);
        mDisableAutoAdLoading = !enabled;

        if (!mMediationSDKInitialized) {
            return;
        }

        if (mDisableAutoAdLoading) {
            pauseLoadAds();
        } else {
            resumeLoadAds();
        }
    }

    /**
     * Interstitial Ad
     */

    public interface InterstitialAdProvider extends LoadableAdProvider {

        /**
         * Show InterstitialAd.
         *
         * @param scene    scene
         * @param callback Callback
         */
        void showAd(Activity activity, String scene, ShowInterstitialAdCallback callback);
    }

    /**
     * Every method has an empty default, so callers override only the events they need.
     * onAdFailedToShow receives null when no provider or config exists.
     */
    public interface ShowInterstitialAdCallback {

        default void onAdFailedToShow(String error) {
        }

        default void onAdShowed() {
        }

        default void onAdClosed() {
        }
    }

    /**
     * False before setup, since the provider is still null.
     */
    public boolean isInterstitialAdReady() {
        return mInterstitialAdProvider != null && mInterstitialAdProvider.isAdReady();
    }

    /**
     * Only the first activity is kept: while one is held, later calls do nothing. Ads are loaded
     * here only if startLoading has run and the SDK is ready.
     */
    public void setHeldActivity(Activity activity) {
        gDebug.d("setHeldActivity, heldActivity: " + activity.getClass().getSimpleName());
        if (HeldActivity.getInstance().get() == null) {
            HeldActivity.getInstance().setHeldActivity(activity);

            if (mHasStartLoading && mMediationSDKInitialized) {
                doLoadAds();
            }
        }
    }

    /**
     * A repeat call is ignored. If setup has already run, this call triggers initialization.
     */
    public void startLoading() {
        gDebug.d("==> startLoading");

        if (mHasStartLoading) {
            gDebug.d("mHasStartLoading is true, don't start again");
            return;
        }
        mHasStartLoading = true;

        doInitializeIfNeeded();
    }

    public void openTestSuite(Activity activity) {
        if (mAdMediation != null) {
            mAdMediation.openTestSuite(activity);
        }
    }

    public void showInterstitialAd(Activity activity, String scene) {
        showInterstitialAd(activity, scene, null);
    }

    /**
     * The callback may be null here; on the failure path it is checked before use.
     */
    public void showInterstitialAd(Activity activity, String scene, ShowInterstitialAdCallback callback) {
        if (mAdsConfig != null && mInterstitialAdProvider != null) {
            mInterstitialAdProvider.showAd(activity, scene, callback);
        } else {
            if (callback != null) {
                callback.onAdFailedToShow(null);
            }
        }
    }

    /**
     * Rewarded Ad
     */

    public interface RewardedAdProvider extends LoadableAdProvider {

        /**
         * Show RewardedAd.
         *
         * @param scene    scene
         * @param callback Callback
         */
        void showAd(Activity activity, String scene, ShowRewardedAdCallback callback);
    }

    /**
     * Two onAdClosed overloads exist, both empty by default; which one fires depends on the
     * provider.
     */
    public interface ShowRewardedAdCallback {

        default void onAdFailedToShow() {
        }

        default void onAdShowed() {
        }

        default void onUserEarnedReward() {
        }

        default void onAdClosed() {
        }

        default void onAdClosed(boolean completed) {
        }
    }

    public boolean isRewardedAdReady() {
        return mRewardedAdProvider != null && mRewardedAdProvider.isAdReady();
    }

    /**
     * On the failure path the callback is called without a null check, so callers must pass one.
     */
    public void showRewardedAd(Activity activity, String scene, ShowRewardedAdCallback callback) {
        if (mAdsConfig != null && mRewardedAdProvider != null) {
            mRewardedAdProvider.showAd(activity, scene, callback);
        } else {
            callback.onAdFailedToShow();
        }
    }

    /**
     * Rewarded Interstitial Ad
     */

    public interface RewardedInterstitialAdProvider extends LoadableAdProvider {

        /**
         * Show RewardedInterstitial.
         *
         * @param scene    scene
         * @param callback Callback
         */
        void showAd(Activity activity, String scene, ShowRewardedInterstitialAdCallback callback);
    }

    public interface ShowRewardedInterstitialAdCallback {

        default void onAdFailedToShow() {
        }

        default void onAdShowed() {
        }

        /**
         * This is the only method without a default, so the interface can be implemented with a
         * lambda that handles the reward.
         */
        void onUserEarnedReward();

        default void onAdClosed() {
        }
    }

    public boolean isRewardedInterstitialAdReady() {
        return mRewardedInterstitialAdProvider != null && mRewardedInterstitialAdProvider.isAdReady();
    }

    public void showRewardedInterstitialAd(Activity activity, String scene, ShowRewardedInterstitialAdCallback callback) {
        if (mAdsConfig != null && mRewardedInterstitialAdProvider != null) {
            mRewardedInterstitialAdProvider.showAd(activity, scene, callback);
        } else {
            callback.onAdFailedToShow();
        }
    }

    /**
     * Native Ad
     */

    public interface NativeAdProvider extends LoadableAdProvider {
        /**
         * Hands the provider's ready ad to the given presenter.
         */
        void consumeAd(NativeAdPresenter nativeAdPresenter);
    }

    public boolean isNativeAdReady() {
        return mNativeAdProvider != null && mNativeAdProvider.isAdReady();
    }

    public boolean isFullScreenNativeAdReady() {
        return mFullScreenNativeAdProvider != null && mFullScreenNativeAdProvider.isAdReady();
    }

    /**
     * Before init, this returns a pending presenter. After init, it returns null when the unit id
     * is empty or the callback refuses loading. Otherwise it returns a presenter at once, and the
     * handoff happens later on the main thread.
     */
    public NativeAdPresenter loadNativeAd(LoadNativeAdCallback loadNativeAdCallback) {
        if (!mMediationSDKInitialized) {
            gDebug.d("Ads is not initialized, create PendingNativeAdPresenter");
            return mPendingAds.newPendingNativeAdPresenter(loadNativeAdCallback);
        }

        // mAdsCallback and mAdsConfig are used unchecked; reaching this point after init means
        // setup has set them.
        if (TextUtils.isEmpty(mAdsConfig.nativeAdUnitId)
                || !mAdsCallback.shouldLoadAdGlobally(AdType.Native)) {
            return null;
        }

        BaseNativeAdPresenter nativeAdPresenter = mAdMediation.createNativeAdPresenter();
        nativeAdPresenter.setLoadNativeAdCallback(loadNativeAdCallback);

        mHandler.post(() -> {
            // A caller that destroys the returned presenter before the posted task runs cancels
            // the handoff.
            if (nativeAdPresenter.isDestroyed()) {
                return;
            }

            if (mNativeAdProvider.isAdReady()) {
                gDebug.d("Native ad is ready, consume ad directly");
                mNativeAdProvider.consumeAd(nativeAdPresenter);
            } else {
                gDebug.d("Native ad is not ready, push presenter");
                // The false flag marks this as a regular native presenter waiting for a later
                // load; the full-screen variant passes true.
                NativeAdPresenterManager.getInstance().push(nativeAdPresenter, false);
            }
        });

        return nativeAdPresenter;
    }

    /**
     * Same flow as loadNativeAd, but it uses the full-screen unit id, the FullScreenNative gate
     * and the full-screen provider.
     */
    public NativeAdPresenter loadFullScreenNativeAd(LoadNativeAdCallback loadNativeAdCallback) {
        if (!mMediationSDKInitialized) {
            gDebug.d("Ads is not initialized, create PendingFullScreenNativeAdPresenter");
            return mPendingAds.newPendingFullScreenNativeAdPresenter(loadNativeAdCallback);
        }

        if (TextUtils.isEmpty(mAdsConfig.fullScreenNativeAdUnitId)
                || !mAdsCallback.shouldLoadAdGlobally(AdType.FullScreenNative)) {
            return null;
        }

        BaseNativeAdPresenter nativeAdPresenter = mAdMediation.createNativeAdPresenter();
        nativeAdPresenter.setLoadNativeAdCallback(loadNativeAdCallback);

        mHandler.post(() -> {
            if (nativeAdPresenter.isDestroyed()) {
                return;
            }

            if (mFullScreenNativeAdProvider.isAdReady()) {
                gDebug.d("FullScreenNative ad is ready, consume ad directly");
                mFullScreenNativeAdProvider.consumeAd(nativeAdPresenter);
            } else {
                gDebug.d("FullScreen Native ad is not ready, push presenter");
                NativeAdPresenterManager.getInstance().push(nativeAdPresenter, true);
            }
        });

        return nativeAdPresenter;
    }

    public interface LoadNativeAdCallback {
        void onNativeAdLoaded();
    }

    public interface NativeAdPresenter {
        boolean isAdReady();

        void showAd(ViewGroup container, NativeAdViewIds nativeAdViewIds, String scene, ShowNativeAdCallback showNativeAdCallback);

        boolean isDestroyed();

        void destroy();
    }

    public interface ShowNativeAdCallback {
        default void onAdShowed() {
        }

        default void onAdFailedToShow() {
        }
    }

    /**
     * Mediation subclasses supply doShowAd and onDestroy. The type parameters are placeholders
     * named like the mediation's classes, not those classes themselves.
     */
    public static abstract class BaseNativeAdPresenter<NativeAd, NativeAdLoader, NativeAdListener> implements NativeAdPresenter {
        protected NativeAd mNativeAd;
        protected NativeAdLoader mNativeAdLoader;
        protected NativeAdListener mNativeAdListener;
        protected String mImpressionId;
        protected boolean mIsFullScreenNative = false;

        private LoadNativeAdCallback mLoadNativeAdCallback;
        private boolean mIsDestroyed = false;

        /* package */ void setLoadNativeAdCallback(LoadNativeAdCallback loadNativeAdCallback) {
            mLoadNativeAdCallback = loadNativeAdCallback;
        }

        public void onAdLoaded(NativeAd nativeAd, NativeAdLoader nativeAdLoader, NativeAdListener nativeAdListener,
                               boolean isFullScreenNative) {
            // A new random UUID is made on each load, so every loaded ad carries its own
            // impression id.
            mImpressionId = UUID.randomUUID().toString();

            mNativeAd = nativeAd;
            mNativeAdLoader = nativeAdLoader;
            mNativeAdListener = nativeAdListener;
            mLoadNativeAdCallback.onNativeAdLoaded();
            mIsFullScreenNative = isFullScreenNative;
        }

        @Override
        public final void showAd(ViewGroup container, NativeAdViewIds nativeAdViewIds, String scene, ShowNativeAdCallback showNativeAdCallback) {
            doShowAd(container, nativeAdViewIds, scene, showNativeAdCallback);
        }

        protected abstract void doShowAd(ViewGroup container, NativeAdViewIds nativeAdViewIds, String scene, ShowNativeAdCallback showNativeAdCallback);

        @Override
        public void destroy() {
            // The subclass cleanup runs before the flag is set, so isDestroyed reads false while
            // onDestroy executes.
            onDestroy();
            mIsDestroyed = true;
        }

        protected abstract void onDestroy();

        @Override
        public boolean isDestroyed() {
            return mIsDestroyed;
        }
    }

    /**
     * Banner Ad
     */

    public interface BannerAdProvider {
        BannerAdPresenter showBannerAd(Context context, ViewGroup container, String scene, ShowBannerAdCallback callback);

        default void enterScene(String scene) {

        }
    }

    public interface BannerAdPresenter {
        void destroy();

        void pause();

        void resume();
    }

    public interface ShowBannerAdCallback {
        default void onAdShowed() {
        }

        default void onAdFailedToShow() {
        }

        /**
         * Banners are non-collapsible by default and pass no local extras.
         */
        default boolean isCollapsible() {
            return false;
        }

        default Map<String, Object> getLocalExtraParameters() {
            return null;
        }
    }

    /**
     * Before init, this returns a pending presenter. After init, it fails through the callback and
     * returns null when the unit id is empty, loading is refused or showing is refused for the
     * scene; otherwise the provider shows the banner.
     */
    public BannerAdPresenter showBannerAd(Context context, ViewGroup container, String scene, ShowBannerAdCallback showBannerAdCallback) {
        if (!mMediationSDKInitialized) {
            gDebug.d("Ads is not initialized, create PendingBannerAdPresenter");
            return mPendingAds.newPendingBannerAdPresenter(context, container, scene, showBannerAdCallback);
        }

        if (TextUtils.isEmpty(mAdsConfig.bannerAdUnitId)
                || !mAdsCallback.shouldLoadAdGlobally(AdType.Banner)
                || !mAdsCallback.shouldShowAdGlobally(AdType.Banner, scene)) {
            if (showBannerAdCallback != null) {
                showBannerAdCallback.onAdFailedToShow();
            }
            return null;
        }

        return mBannerAdProvider.showBannerAd(context, container, scene, showBannerAdCallback);
    }

    /**
     * App Open Ad
     */

    public interface AppOpenAdProvider extends LoadableAdProvider {

        /**
         * Show AppOpenAd.
         *
         * @param scene    scene
         * @param callback Callback
         */
        void showAd(Activity activity, String scene, ShowAppOpenAdCallback callback);
    }

    public interface ShowAppOpenAdCallback {
        default void onAdShowed() {
        }

        default void onAdFailedToShow() {
        }

        default void onAdClosed() {
        }

        default void onAdClicked() {
        }
    }

    public boolean isAppOpenAdReady() {
        return mAppOpenAdProvider != null && mAppOpenAdProvider.isAdReady();
    }

    /**
     * Call this function to show AppOpen Ad manually.
     *
     * @param activity       current activity
     * @param scene          call position
     * @param showAdCallback callback action
     */
    public void showAppOpenAd(Activity activity, String scene, ShowAppOpenAdCallback showAdCallback) {
        // Before setup, the callback, if given, gets onAdFailedToShow.
        if (mAdsConfig != null && mAppOpenAdProvider != null) {
            mAppOpenAdProvider.showAd(activity, scene, showAdCallback);
        } else {
            if (showAdCallback != null) {
                showAdCallback.onAdFailedToShow();
            }
        }
    }

    /**
     * Mark Back-to-front application-open ad should skip for one time.
     *
     * */
    public void markBackToFrontAppOpenAdSkipOnce() {
        // This only marks the controller; the skip is reported through the callback set in setup.
        BackToFrontAppOpenAdController.getInstance().markSkipAdOneTime();
    }

    /**
     * The contract Ads drives: loadAd at init and through loadAds, resume and pause on lifecycle,
     * network and auto-load changes. enterScene defaults to doing nothing.
     */
    public interface LoadableAdProvider {
        /**
         * Load an ad.
         */
        void loadAd();

        /**
         * Check whether ad is ready or not.
         *
         * @return true if ad is ready
         */
        boolean isAdReady();

        void resumeLoadAd();

        void pauseLoadAd();

        boolean isLoadingAd();

        default void enterScene(String scene) {
        }
    }
}
