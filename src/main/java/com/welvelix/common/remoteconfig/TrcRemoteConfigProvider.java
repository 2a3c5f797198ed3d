/*
 * Adapts TrcHelper to the AppRemoteConfigProvider interface. Fixed TRC settings come in through
 * Params at construction, and region and random number through setCommonParams; the inner
 * ThinkRemoteConfigParamCallback reads both on demand whenever TrcHelper builds a request. init
 * forwards TrcHelper's ready and refresh events to the provider callback, handing over a new
 * TrcRemoteConfigFetcher on ready.
 */
package com.welvelix.common.remoteconfig;

import android.content.Context;

import androidx.annotation.RawRes;

import com.welvelix.common.ThLog;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.CustomLocaleUtils;

/**
 * 基于TRC的AppRemoteConfigProvider实现
 */
public class TrcRemoteConfigProvider implements AppRemoteConfigProvider {
    private static final ThLog gDebug = ThLog.createCommonLogger("TrcRemoveConfigProvider");

    /**
     * Must be set before init, because init may start a fetch at once and the param callback reads
     * region and random number from here.
     */
    private RemoteConfigParams mCommonParams;
    private final Params mTrcParams;

    /**
     * trcId names the config in the URL path, internalAppName is sent as product_code,
     * defaultConfigResId is the bundled fallback raw resource (0 for none) and firstOpenChannel is
     * sent as install_channel.
     */
    public static class Params {
        public String trcId;
        public String internalAppName;
        public int defaultConfigResId;
        public String firstOpenChannel;

        public Params(String trcId, String internalAppName, @RawRes int defaultConfigResId, String firstOpenChannel) {
            this.trcId = trcId;
            this.internalAppName = internalAppName;
            this.defaultConfigResId = defaultConfigResId;
            this.firstOpenChannel = firstOpenChannel;
        }
    }

    public TrcRemoteConfigProvider(Params trcParams){
        mTrcParams = trcParams;
    }

    @Override
    public void setCommonParams(RemoteConfigParams commonParams) {
        mCommonParams = commonParams;
    }

    @Override
    public void init(Context context, final RemoteConfigProviderInitCallback initCallback) {
        TrcHelper.init(context, new ThinkRemoteConfigParamCallback(context), new TrcHelper.ThinkRemoteConfigCallback() {
            @Override
            public void onReady() {
                gDebug.d("TRC onReady");
                // A new fetcher is created on each onReady.
                initCallback.onReady(new TrcRemoteConfigFetcher());
            }

            @Override
            public void onRefresh() {
                gDebug.d("TRC onRefresh");
                initCallback.onRefresh();
            }
        });
    }

    /**
     * A non-static inner class, so each call reads the enclosing provider's current fields rather
     * than values captured at init.
     */
    private class ThinkRemoteConfigParamCallback implements TrcHelper.InitParamsCallback {
        private final Context mAppContext;

        ThinkRemoteConfigParamCallback(Context context) {
            mAppContext = context.getApplicationContext();
        }

        @Override
        public String getRegion() {
            return mCommonParams.region;
        }

        @Override
        public int getUserRandomNumber() {
            return mCommonParams.randomNumber;
        }

        @Override
        public String getProductCode() {
            return mTrcParams.internalAppName;
        }

        @Override
        public int getAppVersionCode() {
            AndroidUtils.VersionInfo versionInfo = AndroidUtils.getVersionInfo(mAppContext, mAppContext.getPackageName());
            // Falls back to 0 when the package's version info is unavailable.
            return (versionInfo != null) ? versionInfo.versionCode : 0;
        }

        @Override
        public String getLanguage() {
            return CustomLocaleUtils.getLocale().getLanguage();
        }

        @Override
        public String getInstallChannel() {
            return mTrcParams.firstOpenChannel;
        }

        @Override
        public int getDefaultConfigResId() {
            return mTrcParams.defaultConfigResId;
        }

        @Override
        public String getTrcId() {
            return mTrcParams.trcId;
        }
    }
}
