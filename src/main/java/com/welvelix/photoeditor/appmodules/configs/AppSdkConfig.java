/*
 * Holds four third-party SDK strings as an immutable object built through the nested Builder: an
 * Adjust token, plus a Freshdesk domain, API key and product id. Callers chain the setters and
 * call build(), which copies the builder's values into a new AppSdkConfig; any value not set stays
 * null. The strings pass through unchanged, with no format check in this class.
 */
package com.welvelix.photoeditor.appmodules.configs;

public class AppSdkConfig {

    /**
     * Adjust 程序化上传事件，可以做数据分析，跟踪
     */
    private final String adjustToken;

    /**
     * FreshdeskDomain
     */
    private final String freshdeskDomain;

    /**
     * FreshdeskApiKey
     */
    private final String freshdeskApiKey;

    /**
     * FreshdeskProductId
     */
    private final String freshdeskProductId;

    /**
     * 构造Builder方法
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The token is returned as given, or null if the builder never received one.
     */
    public String getAdjustToken() {
        return adjustToken;
    }

    public String getFreshdeskDomain() {
        return freshdeskDomain;
    }

    public String getFreshdeskApiKey() {
        return freshdeskApiKey;
    }

    public String getFreshdeskProductId() {
        return freshdeskProductId;
    }

    /**
     * The four strings are copied once, so later builder changes leave this object untouched.
     */
    public AppSdkConfig(Builder builder) {
        this.adjustToken = builder.adjustToken;
        this.freshdeskDomain = builder.freshdeskDomain;
        this.freshdeskApiKey = builder.freshdeskApiKey;
        this.freshdeskProductId = builder.freshdeskProductId;
    }

    /**
     * AppSdkConfig.java Builder类
     */
    public static class Builder {


        /**
         * Adjust 程序化上传事件，可以做数据分析，跟踪
         */
        private String adjustToken;


        /**
         * FreshdeskDomain
         */
        private String freshdeskDomain;

        /**
         * FreshdeskApiKey
         */
        private String freshdeskApiKey;

        /**
         * FreshdeskProductId
         */
        private String freshdeskProductId;

        /**
         * Adjust 程序化上传事件，可以做数据分析，跟踪
         * @param adjustToken Adjust 程序化上传事件，可以做数据分析，跟踪
         * @return this
         */
        public Builder adjustToken(String adjustToken) {
            this.adjustToken = adjustToken;
            return this;
        }

        /**
         * FreshdeskDomain
         * @param freshdeskDomain FreshdeskDomain
         * @return this
         */
        public Builder freshdeskDomain(String freshdeskDomain) {
            // The domain is stored verbatim; nothing here trims it or adds a scheme.
            this.freshdeskDomain = freshdeskDomain;
            return this;
        }

        /**
         * FreshdeskApiKey
         * @param freshdeskApiKey FreshdeskApiKey
         * @return this
         */
        public Builder freshdeskApiKey(String freshdeskApiKey) {
            this.freshdeskApiKey = freshdeskApiKey;
            return this;
        }

        /**
         * FreshdeskProductId
         * @param freshdeskProductId FreshdeskProductId
         * @return this
         */
        public Builder freshdeskProductId(String freshdeskProductId) {
            this.freshdeskProductId = freshdeskProductId;
            return this;
        }

        /**
         * This can be called repeatedly. Each call produces a separate config from the builder's
         * current values.
         */
        public AppSdkConfig build() {
            return new AppSdkConfig(this);
        }

    }
}
