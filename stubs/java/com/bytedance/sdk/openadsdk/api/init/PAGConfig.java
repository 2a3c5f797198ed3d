package com.bytedance.sdk.openadsdk.api.init;

/**
 * Stand-in for the Pangle SDK's PAGConfig (com.bytedance.sdk.openadsdk.api.init).
 */
public class PAGConfig {
    private final String mAppId;

    private PAGConfig(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public static class Builder {
        private String mAppId;

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        /**
         * Drops this and the next flag, which Pangle's builder keeps.
         */
        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(mAppId);
        }
    }
}
