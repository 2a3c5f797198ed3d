/*
 * Keeps the list of bench ad providers built from remote config and drives their loading as the
 * app moves between foreground and background. refreshAdsConfig reads the config, sets mEnabled,
 * hands the load and show policy objects to their helper singletons, then rebuilds the provider
 * list. While rebuilding, it reuses providers whose signature, the provider entry's JSON text, is
 * unchanged and stops auto-loading providers that were dropped. Loading starts 10 seconds after
 * the app comes to the foreground or after a refresh, or for a single ad type when a missed show
 * is reported. Loading stops when the app goes to the background. getReadyAd and getAllReadyAd
 * choose loaded providers by ad type, and getReadyAd also matches show policies. The loading and
 * lookup methods do nothing, or return null or an empty list, while disabled.
 */
package com.velvotra.director.bench;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.director.AdRemoteConfigHelper;
import com.velvotra.director.bench.fullscreennative.FullScreenNativeAppOpenBenchAdProvider;
import com.velvotra.director.bench.fullscreennative.FullScreenNativeInterstitialBenchAdProvider;
import com.velvotra.director.bench.max.MaxInterstitialBenchAdProvider;
import com.velvotra.director.bench.pangle.PangleAppOpenBenchAdProvider;
import com.velvotra.director.bench.pangle.PangleInterstitialBenchAdProvider;
import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.ThJSONArray;
import com.welvelix.common.remoteconfig.ThJSONObject;

import java.util.ArrayList;
import java.util.List;

public class BenchAds {
    private static final ThLog gDebug = ThLog.createCommonLogger("BenchAds");
    private static volatile BenchAds gInstance;

    /**
     * Kept in "provider_list" order; getReadyAd returns the first match, so earlier entries take
     * priority.
     */
    private final List<BenchAdProvider> mBenchAdProviders = new ArrayList<>();

    /**
     * Written only by refreshAdsConfig and false until an enabled config has been applied.
     */
    private boolean mEnabled;

    private BenchAds() {
        // The listener is registered once, when the singleton is created, and lives as long as it
        // does.
        AdsAppStateController.getInstance().addListener(new AdsAppStateController.AppStateChangeListener() {
            @Override
            public void onAppGoForeground() {
                if (!mEnabled) {
                    return;
                }
                gDebug.d("onAppGoForeground");
                BenchAdLoadPolicyHelper loadPolicyHelper = BenchAdLoadPolicyHelper.getInstance();
                if (loadPolicyHelper.shouldAutoLoadAfterAppGoForeground()) {
                    // Delay 10 seconds to avoid double requesting of admob
                    gDebug.d("Delay 10s to load ads after app go foreground to avoid double requesting of admob.");
                    Handler handler = new Handler(Looper.getMainLooper());
                    // loadAds checks mEnabled again when it runs, so a config that disables bench
                    // ads within the 10 seconds prevents the load.
                    handler.postDelayed(BenchAds.this::loadAds, 10 * 1000L);
                } else {
                    gDebug.d("AutoLoadAfterAppGoForeground not enabled, don't start loading ads.");
                }
            }

            @Override
            public void onAppGoBackground() {
                if (!mEnabled) {
                    return;
                }
                stopLoadingAds();
            }
        });
    }

    public static BenchAds getInstance() {
        if (gInstance == null) {
            synchronized (BenchAds.class) {
                if (gInstance == null) {
                    gInstance = new BenchAds();
                }
            }
        }
        return gInstance;
    }

    public void refreshAdsConfig() {
        ThJSONObject benchAdsConfigJO = AdRemoteConfigHelper.getBenchAdConfig();
        // With no config at all, reset clears the providers and the load policy.
        if (benchAdsConfigJO == null) {
            gDebug.d("Not found bench ad config. Disable bench ads");
            reset();
            return;
        }

        gDebug.d("BenchAdsConfig: " + benchAdsConfigJO);

        if (!benchAdsConfigJO.getBoolean("enabled")) {
            gDebug.d("Bench ads disabled.");
            // reset runs while mEnabled still holds its old value, because stopLoadingAds returns
            // early when disabled; clearing the flag first would leave running loads going.
            reset();
            mEnabled = false;
            return;
        }
        // Set before providers are rebuilt so the delayed loadAds scheduled at the end finds bench
        // ads enabled.
        mEnabled = true;

        // load policy
        BenchAdLoadPolicyHelper.getInstance().set(benchAdsConfigJO.getJSONObject("load_policy"));

        // show policy
        BenchAdShowPolicyHelper.getInstance().set(benchAdsConfigJO.getJSONObject("show_policy"));

        // Refresh providers
        ThJSONArray providerJsonArray = benchAdsConfigJO.getJSONArray("provider_list");
        List<BenchAdProvider> newProviders = new ArrayList<>();
        if (providerJsonArray != null && providerJsonArray.length() > 0) {
            for (int i = 0, size = providerJsonArray.length(); i < size; i++) {
                ThJSONObject providerJson = providerJsonArray.getJSONObject(i);
                if (providerJson == null) {
                    continue;
                }

                // A reused provider keeps whatever ad it has already loaded; any change in an
                // entry's JSON text, even key order, gives a different signature and a freshly
                // created provider.
                BenchAdProvider benchAdProvider = getExistProvider(providerJson);
                if (benchAdProvider == null) {
                    benchAdProvider = createBenchAdProviderByJson(providerJson);
                    if (benchAdProvider != null) {
                        gDebug.d("Add provider: " + benchAdProvider);
                        newProviders.add(benchAdProvider);
                    }
                } else {
                    gDebug.d("Already has provider: " + providerJson);
                    newProviders.add(benchAdProvider);
                }

            }
        }

        // Reused providers are the same objects placed in newProviders, so only auto-loading
        // providers missing from the new config are stopped, and this happens before the old list
        // is cleared.
        for (BenchAdProvider existProvider : mBenchAdProviders) {
            if (!(existProvider instanceof AutoLoadBenchAdProvider)) {
                continue;
            }

            if (!newProviders.contains(existProvider)) {
                ((AutoLoadBenchAdProvider) existProvider).stopLoadingAds();
            }
        }
        mBenchAdProviders.clear();
        mBenchAdProviders.addAll(newProviders);

        gDebug.d("BenchAdProvider Count: " + mBenchAdProviders.size());

        for (BenchAdProvider adProvider : mBenchAdProviders) {
            gDebug.d("adProvider: " + adProvider.getSignature() + ", type:" + adProvider.getBenchAdType());
        }

        BenchAdLoadPolicyHelper loadPolicyHelper = BenchAdLoadPolicyHelper.getInstance();
        // Loads now only if the app is already in the foreground; otherwise the foreground
        // listener starts loading later.
        if (loadPolicyHelper.shouldAutoLoadAfterAppGoForeground() && AdsAppStateController.getInstance().isForeground()) {
            // Delay 10 seconds to avoid double requesting of admob
            gDebug.d("Delay 10s to load ads after refresh ads config to avoid double requesting of admob.");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::loadAds, 10 * 1000L);
        } else {
            gDebug.d("AutoLoadAfterAppGoForeground not enabled, don't start loading ads.");
        }
    }

    private void reset() {
        stopLoadingAds();
        mBenchAdProviders.clear();
        BenchAdLoadPolicyHelper.getInstance().set(null);
    }

    private BenchAdProvider getExistProvider(ThJSONObject providerJson) {
        // The signature is the entry's full JSON text, the same text createBenchAdProviderByJson
        // stores on new providers, so the match is a plain string comparison.
        String signature = providerJson.toString();
        int existIndex = -1;
        for (int j = 0, size = mBenchAdProviders.size(); j < size; j++) {
            BenchAdProvider existProvider = mBenchAdProviders.get(j);
            if (existProvider.getSignature().equals(signature)) {
                existIndex = j;
                break;
            }
        }

        return existIndex < 0 ? null : mBenchAdProviders.get(existIndex);
    }

    private BenchAdProvider createBenchAdProviderByJson(ThJSONObject benchAdProviderDataItemJsonObject) {
        String providerName = benchAdProviderDataItemJsonObject.getString("provider_name");
        // Returning early here also keeps a null name out of the switch in createBenchAdProvider.
        if (providerName == null) {
            gDebug.e("Failed to get provider_name");
            return null;
        }

        String signature = benchAdProviderDataItemJsonObject.toString();
        ThJSONObject paramJsonObject = benchAdProviderDataItemJsonObject.getJSONObject("param");
        // Only BaseBenchAdProvider instances receive the show policies; other provider types are
        // never given them.
        String[] showPolicies = benchAdProviderDataItemJsonObject.getStringArray("show_policies", null);

        BenchAdProvider benchAdProvider = createBenchAdProvider(providerName, paramJsonObject, signature);
        if (benchAdProvider instanceof BaseBenchAdProvider) {
            ((BaseBenchAdProvider) benchAdProvider).setShowPolicies(showPolicies);
        }

        return benchAdProvider;
    }

    /**
     * Each null result, from a missing param, failed creation or unknown name, is logged and
     * skipped by refreshAdsConfig.
     */
    private static BenchAdProvider createBenchAdProvider(String providerName, ThJSONObject paramJsonObject, String signature) {
        switch (providerName) {
        case "pangle_interstitial": {
            if (paramJsonObject == null) {
                gDebug.e("Failed to get pangle interstitial, paramJson is null");
                return null;
            }

            PangleInterstitialBenchAdProvider pangleInterstitialBenchAdProvider = PangleInterstitialBenchAdProvider.create(paramJsonObject, signature);
            if (pangleInterstitialBenchAdProvider == null) {
                gDebug.e("Failed to create PangleInterstitialBenchAdProvider by json: " + paramJsonObject);
            }
            return pangleInterstitialBenchAdProvider;
        }

        case "max_interstitial": {
            if (paramJsonObject == null) {
                gDebug.e("Failed to get max interstitial, paramJson is null");
                return null;
            }

            // Max interstitial needs a non-empty "id" in param; an empty or missing id yields no
            // provider.
            String maxLovinInterstitialAdUnitId = paramJsonObject.getString("id");
            if (TextUtils.isEmpty(maxLovinInterstitialAdUnitId)) {
                gDebug.d("Failed to get ad unit id for max_interstitial");
                return null;
            }
            return new MaxInterstitialBenchAdProvider(maxLovinInterstitialAdUnitId, signature);
        }

        case "pangle_appopen": {
            if (paramJsonObject == null) {
                gDebug.e("Failed to get pangle app open, paramJson is null");
                return null;
            }

            PangleAppOpenBenchAdProvider pangleAppOpenBenchAdProvider = PangleAppOpenBenchAdProvider.create(paramJsonObject, signature);
            if (pangleAppOpenBenchAdProvider == null) {
                gDebug.e("Failed to create PangleAppOpenBenchAdProvider by json: " + paramJsonObject);
            }
            return pangleAppOpenBenchAdProvider;
        }

        // The native types ignore param and are built from the signature alone.
        case "native_interstitial": {
            return new FullScreenNativeInterstitialBenchAdProvider(signature);
        }

        case "native_appopen": {
            return new FullScreenNativeAppOpenBenchAdProvider(signature);
        }

        default:
            gDebug.e("Unknown provider name: " + providerName);
            return null;
        }
    }

    public BenchAdProvider getReadyAd(BenchAdType benchAdType) {
        return getReadyAd(benchAdType, null);
    }

    /**
     * With showPolicy given, only that policy is matched; otherwise all enabled policies are. For
     * example, with providers A (not ready) and B (ready, listing "x") of the asked type and
     * enabled policies [x], B is returned. An empty policy list always yields null.
     */
    public BenchAdProvider getReadyAd(BenchAdType benchAdType, BenchAdShowPolicy showPolicy) {
        if (!mEnabled) {
            return null;
        }

        List<BenchAdShowPolicy> enabledShowPolicies;
        if (showPolicy != null) {
            enabledShowPolicies = new ArrayList<>();
            enabledShowPolicies.add(showPolicy);
        } else {
            BenchAdShowPolicyHelper showPolicyHelper = BenchAdShowPolicyHelper.getInstance();
            enabledShowPolicies = showPolicyHelper.getAllEnabledShowPolicies();
        }

        for (BenchAdProvider benchAdProvider : mBenchAdProviders) {
            if (benchAdType != benchAdProvider.getBenchAdType()) {
                continue;
            }
            if (benchAdProvider.isAdReady()) {
                for (BenchAdShowPolicy enabledShowPolicy : enabledShowPolicies) {
                    if (benchAdProvider.containShowPolicy(enabledShowPolicy.getPolicyKey())) {
                        return benchAdProvider;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Unlike getReadyAd, this ignores show policies and returns every ready provider of the type
     * in list order.
     */
    public List<BenchAdProvider> getAllReadyAd(BenchAdType benchAdType) {
        List<BenchAdProvider> readyAds = new ArrayList<>();
        if (!mEnabled) {
            return readyAds;
        }

        for (BenchAdProvider benchAdProvider : mBenchAdProviders) {
            if (benchAdType != benchAdProvider.getBenchAdType()) {
                continue;
            }
            if (benchAdProvider.isAdReady()) {
                readyAds.add(benchAdProvider);
            }
        }

        return readyAds;
    }

    /**
     * Already-ready providers are skipped so their loaded ad is not re-requested, and only
     * auto-loading providers can be started.
     */
    private void loadAds() {
        if (!mEnabled) {
            return;
        }

        gDebug.d("startLoadAds, provider count: " + mBenchAdProviders.size());
        for (BenchAdProvider provider : mBenchAdProviders) {
            if (provider.isAdReady()) {
                continue;
            }

            if (provider instanceof AutoLoadBenchAdProvider) {
                ((AutoLoadBenchAdProvider) provider).startLoadingAds();
            }
        }
    }

    /**
     * Starts loading only providers of the given type, and only when the load policy allows
     * loading on a reported show opportunity.
     */
    public void reportGoingToShowButVelvoTraNoAds(BenchAdType benchAdType) {
        if (!mEnabled) {
            return;
        }
        gDebug.d("reportGoingToShow, benchAdType: " + benchAdType);
        BenchAdLoadPolicyHelper loadPolicyHelper = BenchAdLoadPolicyHelper.getInstance();
        if (!loadPolicyHelper.shouldAutoLoadWhenReportShowOpportunity()) {
            gDebug.d("shouldAutoLoadWhenReportShowOpportunity is false, don't load ads");
            return;
        }

        loadAds(benchAdType);
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    private void loadAds(BenchAdType benchAdType) {
        if (!mEnabled) {
            return;
        }

        for (BenchAdProvider provider : mBenchAdProviders) {
            if (provider.getBenchAdType() == benchAdType) {
                if (provider.isAdReady()) {
                    continue;
                }

                if (provider instanceof AutoLoadBenchAdProvider) {
                    gDebug.d("loadAds, benchAdType: " + benchAdType);
                    ((AutoLoadBenchAdProvider) provider).startLoadingAds();
                }
            }
        }
    }

    /**
     * Stops every auto-loading provider whether or not it already holds a ready ad.
     */
    private void stopLoadingAds() {
        if (!mEnabled) {
            return;
        }

        gDebug.d("stopLoadAds, provider count: " + mBenchAdProviders.size());
        for (BenchAdProvider provider : mBenchAdProviders) {
            if (provider instanceof AutoLoadBenchAdProvider) {
                ((AutoLoadBenchAdProvider) provider).stopLoadingAds();
            }
        }
    }
}
