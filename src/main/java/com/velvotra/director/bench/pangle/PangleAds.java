/*
 * Starts the Pangle SDK once per process and reports the result to every caller that asked while
 * it was starting. The app id and retry limit come from the remote bench ad config under
 * init_param.pangle, with a fixed test id when test ads are enabled. Callers are queued in a
 * static list; one SDK init runs at a time, and its success or failure is delivered to the whole
 * queue, which is then cleared. A missing app id fails the queue without touching the SDK.
 */
package com.velvotra.director.bench.pangle;

import android.content.Context;
import android.text.TextUtils;

import com.velvotra.director.AdConfigHost;
import com.velvotra.director.AdRemoteConfigHelper;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.ThJSONObject;

import java.util.ArrayList;
import java.util.List;

public class PangleAds {
    private static final ThLog gDebug = ThLog.createCommonLogger(PangleAds.class.getSimpleName());

    public static void initAds(Context context, final InitCallback initCallback) {
        // Already-initialized SDK answers immediately without queuing.
        if (PAGSdk.isInitSuccess()) {
            initCallback.onInitComplete(true);
            return;
        }

        // Queuing comes before the in-progress check so callers arriving mid-init are still
        // notified when it finishes.
        sInitCallbacks.add(initCallback);

        if (sIsInitingAds) {
            return;
        }

        final String appId;
        if (AdConfigHost.isTestAdsEnabled(context)) {
            appId = "PANGLE_TEST_APP_ID";
        } else {
            appId = getAppId();
        }

        // With no app id the SDK is not called and every queued caller gets false.
        if (TextUtils.isEmpty(appId)) {
            for (InitCallback callback : sInitCallbacks) {
                callback.onInitComplete(false);
            }
            sInitCallbacks.clear();
            return;
        }

        // 初始化配置
        PAGConfig config = new PAGConfig.Builder()
                .appId(appId)
                .debugLog(ThLog.isDebugLogEnabled())
                .supportMultiProcess(false)
                .build();

        gDebug.d("init pangle, appId: " + appId);
        PAGSdk.init(context, config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                gDebug.d("pangle init success: ");
                for (InitCallback callback : sInitCallbacks) {
                    callback.onInitComplete(true);
                }
                sInitCallbacks.clear();
                sIsInitingAds = false;
            }

            @Override
            public void fail(int code, String msg) {
                gDebug.d("pangle init fail, code: " + code + ", message: " + msg);
                for (InitCallback callback : sInitCallbacks) {
                    callback.onInitComplete(false);
                }
                sInitCallbacks.clear();
                sIsInitingAds = false;
            }
        });
        sIsInitingAds = true;
    }

    public static boolean isInit() {
        return PAGSdk.isInitSuccess();
    }

    private static String getAppId() {
        ThJSONObject pangleInitParam = getPangleInitParam();
        if (pangleInitParam == null) {
            return null;
        }

        return pangleInitParam.getString("app_id");
    }

    /**
     * Returns 0 when the pangle config is missing; the provider treats 0 as no retry cap.
     */
    public static int getMaxRetryTimes() {
        ThJSONObject pangleInitParam = getPangleInitParam();
        if (pangleInitParam == null) {
            return 0;
        }
        return pangleInitParam.getInt("max_retry_times");
    }

    /**
     * Walks bench config, then "init_param", then "pangle", returning null at the first missing
     * level.
     */
    private static ThJSONObject getPangleInitParam() {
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

    /**
     * True while an SDK init is pending; later initAds calls only queue their callback.
     */
    private static boolean sIsInitingAds = false;
    /**
     * Callers waiting on the pending init, cleared after each success or failure.
     */
    private static final List<InitCallback> sInitCallbacks = new ArrayList<>();

    public interface InitCallback {
        void onInitComplete(boolean initSuccess);
    }
}
