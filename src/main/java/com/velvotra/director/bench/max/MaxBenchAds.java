/*
 * Starts the AppLovin SDK for bench ads and fans out the result to queued callbacks. init reads
 * app_id from the remote bench config under init_param.max, sets privacy flags and the AdMob
 * request configuration, then starts SDK initialization. It then polls isInitialized every 200 ms
 * for up to 5 s. On success or timeout, onSdkInitialized runs on the main looper, passes true to
 * every queued callback, clears the queue and marks the SDK as initialized. mIsInitingAds keeps a
 * second init from starting while one is in flight.
 */
package com.velvotra.director.bench.max;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velvotra.core.AdsUtils;
import com.velvotra.director.AdConfigHost;
import com.velvotra.director.AdRemoteConfigHelper;
import com.velvotra.director.bench.AdSdk;
import com.velvotra.director.bench.BenchAds;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.ThJSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class MaxBenchAds implements AdSdk {

    private static final ThLog gDebug = ThLog.createCommonLogger("MaxAds");

    private static volatile MaxBenchAds gInstance = null;

    private final List<InitCallback> mInitCallbacks = new ArrayList<>();
    private final Handler mHandler;

    // Set only by onSdkInitialized. init does not consult it, so calling init again repeats the
    // whole sequence.
    private boolean mIsInitialized;
    private boolean mIsInitingAds;

    private MaxBenchAds() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static MaxBenchAds getInstance() {
        if (gInstance == null) {
            // Double-checked creation guarded by the BenchAds class lock.
            synchronized (BenchAds.class) {
                if (gInstance == null) {
                    gInstance = new MaxBenchAds();
                }
            }
        }
        return gInstance;
    }

    @Override
    public void init(Context context, InitCallback callback) {
        // A call made while an init is in flight is queued until that init completes.
        if (mIsInitingAds) {
            if (callback != null) {
                mInitCallbacks.add(callback);
            }
            return;
        }

        if (callback != null) {
            mInitCallbacks.add(callback);
        }

        // Comes from bench config, init_param, then max, then app_id. It is null if any level is
        // missing.
        String appId = getAppId();
        // Without an app_id every queued callback gets false and the list is cleared.
        // mIsInitingAds stays false, so a later call starts again.
        if (TextUtils.isEmpty(appId)) {
            for (InitCallback initCallback : mInitCallbacks) {
                initCallback.onInitComplete(false);
            }
            mInitCallbacks.clear();
            return;
        }

        AppLovinSdkInitializationConfiguration initializationConfiguration =
                AppLovinSdkInitializationConfiguration.builder(appId, context)
                        .setMediationProvider("max")
                        .build();

        gDebug.d("Max do initialize");

        AppLovinSdk sdk = AppLovinSdk.getInstance(context);

        sdk.getSettings().setVerboseLogging(ThLog.isDebugLogEnabled());

        // Consent is true and do-not-sell is false, set unconditionally before every
        // initialization.
        AppLovinPrivacySettings.setHasUserConsent(true, context);
        AppLovinPrivacySettings.setDoNotSell(false, context);

        // In test mode this device's AdMob test ID is registered. Otherwise an empty configuration
        // replaces any earlier test device list.
        if (AdConfigHost.isTestAdsEnabled(context)) {
            List<String> sampleTestDevices = Collections.singletonList(AdsUtils.getAdmobTestDeviceId(context));
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(sampleTestDevices).build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        } else {
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }

        // This callback only logs. Completion is detected by the polling timer below.
        sdk.initialize(initializationConfiguration, sdkConfiguration -> {
            // this is called when applovin initialized
            gDebug.d("onSdkInitialized by sdk");
        });

        // Poll the SDK state until it is initialized or the timeout is reached
        CountDownTimer countDownTimer = new CountDownTimer(5_000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (AppLovinSdk.getInstance(context).isInitialized()) {
                    gDebug.d("Init success");
                    cancel();
                    mHandler.post(() -> MaxBenchAds.this.onSdkInitialized());
                }
            }

            @Override
            public void onFinish() {
                gDebug.d("init timeout");
                // A timeout still runs onSdkInitialized, so callbacks receive true and isInit
                // becomes true even if the SDK never reported itself initialized.
                mHandler.post(() -> MaxBenchAds.this.onSdkInitialized());
            }
        };
        countDownTimer.start();

        // Set after the timer starts. Calls made from now until onSdkInitialized only queue their
        // callback.
        mIsInitingAds = true;
    }

    // Always reached through mHandler, so callbacks run on the main thread. Clearing mIsInitingAds
    // lets a later init start a new round.
    private void onSdkInitialized() {
        gDebug.d("onSdkInitialized");
        for (InitCallback initCallback : mInitCallbacks) {
            initCallback.onInitComplete(true);
        }
        mInitCallbacks.clear();
        mIsInitingAds = false;
        mIsInitialized = true;
    }

    @Override
    public boolean isInit() {
        return mIsInitialized;
    }

    private static String getAppId() {
        ThJSONObject initParam = getInitParam();
        if (initParam == null) {
            return null;
        }
        return initParam.getString("app_id");
    }

    // Returns 0 when the max init config is absent.
    public static int getMaxRetryTimes() {
        ThJSONObject initParam = getInitParam();
        if (initParam == null) {
            return 0;
        }
        return initParam.getInt("max_retry_times");
    }

    // Each missing level of the config path yields null rather than an exception here.
    private static ThJSONObject getInitParam() {
        ThJSONObject benchAdConfig = AdRemoteConfigHelper.getBenchAdConfig();
        if (benchAdConfig == null) {
            return null;
        }
        ThJSONObject initObj = benchAdConfig.getJSONObject("init_param");
        if (initObj == null) {
            return null;
        }
        return initObj.getJSONObject("max");
    }
}
