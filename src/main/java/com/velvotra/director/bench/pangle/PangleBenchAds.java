/*
 * Starts the Pangle SDK and passes the result to every caller that asked while the start was
 * running. Callers pass an InitCallback to init. Waiting callbacks queue in mInitCallbacks, and
 * mIsInitingAds marks a running start; both are reset when PAGSdk reports success or failure. The
 * app id is a fixed value in test mode and otherwise comes from the remote bench config under
 * init_param.pangle, which also supplies max_retry_times.
 */
package com.velvotra.director.bench.pangle;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.director.AdConfigHost;
import com.velvotra.director.AdRemoteConfigHelper;
import com.velvotra.director.bench.AdSdk;
import com.velvotra.director.bench.BenchAds;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.ThJSONObject;

import java.util.ArrayList;
import java.util.List;

public class PangleBenchAds implements AdSdk {

    private static final ThLog gDebug = ThLog.createCommonLogger("PangleAds");

    private volatile static PangleBenchAds gInstance;

    /**
     * True from the PAGSdk.init call until its success or fail callback runs. While it is set,
     * further init calls queue instead of starting a second init.
     */
    private boolean mIsInitingAds = false;
    /**
     * Callers waiting on the running init. Each is answered once and then removed when the queue
     * is cleared.
     */
    private final List<InitCallback> mInitCallbacks = new ArrayList<>();

    public static PangleBenchAds getInstance() {
        if (gInstance == null) {
            synchronized (BenchAds.class) {
                if (gInstance == null) {
                    gInstance = new PangleBenchAds();
                }
            }
        }
        return gInstance;
    }

    private PangleBenchAds() {
    }

    @Override
    public boolean isInit() {
        // Reads the SDK's own state, so this turns true only after a successful init, not while
        // one is still running.
        return PAGSdk.isInitSuccess();
    }

    @Override
    public void init(@NonNull Context context, InitCallback initCallback) {
        // A new SDK init starts only when the SDK is not initialised and no init is running. In
        // every other case no new init is started: while an init is still running the callback
        // is queued; otherwise the caller is answered true at once.
        if (!PAGSdk.isInitSuccess() && !mIsInitingAds) {
            // The caller's callback is queued first so the loops below answer it together with any
            // earlier waiters.
            if (initCallback != null) {
                mInitCallbacks.add(initCallback);
            }
            String appId;
            if (AdConfigHost.isTestAdsEnabled(context)) {
                appId = "8025677";
            } else {
                appId = getAppId();
            }
            // A null or empty app id, e.g. when the remote config lacks init_param.pangle, skips
            // the SDK init and fails every queued callback.
            if (!TextUtils.isEmpty(appId)) {
                PAGConfig pangleConfig = new PAGConfig.Builder()
                        .appId(appId)
                        .debugLog(ThLog.isDebugLogEnabled())
                        .supportMultiProcess(false)
                        .build();

                gDebug.d("init pangle, appId: " + appId);
                // Set before PAGSdk.init so a call that arrives during the init is queued rather
                // than starting a second one.
                mIsInitingAds = true;
                PAGSdk.init(context, pangleConfig, new PAGSdk.PAGInitCallback() {
                    @Override
                    public void success() {
                        gDebug.d("pangle init success: ");
                        for (InitCallback callback : mInitCallbacks) {
                            callback.onInitComplete(true);
                        }
                        mInitCallbacks.clear();
                        mIsInitingAds = false;
                    }

                    @Override
                    public void fail(int code, String msg) {
                        gDebug.d("pangle init fail, code: " + code + ", message: " + msg);
                        for (InitCallback callback : mInitCallbacks) {
                            callback.onInitComplete(false);
                        }
                        mInitCallbacks.clear();
                        // Resetting the flag after a failure lets the next init call start over
                        // from the top branch. After a success, later calls are answered true at
                        // once.
                        mIsInitingAds = false;
                    }
                });
            } else {
                // mIsInitingAds was never set on this path, so a later call can try again once the
                // config supplies an app id.
                for (InitCallback callback : mInitCallbacks) {
                    callback.onInitComplete(false);
                }
                mInitCallbacks.clear();
            }
        } else {
            if (initCallback != null) {
                if (mIsInitingAds && !PAGSdk.isInitSuccess()) {
                    mInitCallbacks.add(initCallback);
                } else {
                    initCallback.onInitComplete(true);
                }
            }
        }
    }

    /**
     * Returns null when any level of the config path is missing. In init, TextUtils.isEmpty treats
     * that the same as an empty id.
     */
    private static String getAppId() {
        ThJSONObject adInitParam = getPangleInitParam();
        if (adInitParam == null) {
            return null;
        }

        return adInitParam.getString("app_id");
    }

    /**
     * Returns 0 when the Pangle init param is absent. Otherwise it reads max_retry_times from the
     * same object that holds app_id.
     */
    public static int getMaxRetryTimes() {
        ThJSONObject adInitParam = getPangleInitParam();
        if (adInitParam == null) {
            return 0;
        }

        return adInitParam.getInt("max_retry_times");
    }

    @Nullable
    private static ThJSONObject getPangleInitParam() {
        // Walks from the bench config to init_param and then to pangle, returning null at the
        // first missing level.
        ThJSONObject benchAdConfig = AdRemoteConfigHelper.getBenchAdConfig();
        if (benchAdConfig == null) {
            return null;
        }

        ThJSONObject initParamObj = benchAdConfig.getJSONObject("init_param");
        if (initParamObj == null) {
            return null;
        }

        return initParamObj.getJSONObject("pangle");
    }
}
