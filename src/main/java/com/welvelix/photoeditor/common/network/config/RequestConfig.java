/*
 * Chooses the base URLs for the AI API and the storage (OSS) API. Each getter checks sources in a
 * fixed order. A JVM system property wins over everything. Next come ConfigHost flags read from
 * the Application held by AppContext. Otherwise the base URL comes from MainRemoteConfigHelper.
 */
package com.welvelix.photoeditor.common.network.config;

import android.app.Application;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

public class RequestConfig {

    public static final String APP_CONFIG_SERVICE_URL_PRODUCT="https://aiapi.service.example";
    public static final String APP_CONFIG_SERVICE_URL_PRODUCT_ASIA="https://aiapi-cn.service.example";
    public static final String APP_CONFIG_SERVICE_URL_STAGING="https://aiapi-test.service.example";


    public static final String OSS_CONFIG_SERVICE_URL_PRODUCT="https://ai-storage-api.service.example";
    public static final String OSS_CONFIG_SERVICE_URL_PRODUCT_ASIA="https://ai-storage-api-cn.service.example";

    /**
     * A system property that, when set, points both hosts at the stand-in server of that URL.
     */
    private static final String STAND_IN_SERVER_URL = "standin.server.url";

    private static final String[] Regions = {"HK", "RU", "IN", "ID", "TH", "TW"};


    public static String getRequestHost() {
        // When the property is set, its value plus "/ai" is returned whatever the staging flag
        // says; for example, a value of X gives "X/ai".
        if (System.getProperty(STAND_IN_SERVER_URL) != null) {
            return System.getProperty(STAND_IN_SERVER_URL) + "/ai";
        }
        // Staging returns the fixed test constant; production comes from remote config rather than
        // from the constants above.
        if (ConfigHost.doesUseStagingServer(AppContext.getApplication())) {
            return APP_CONFIG_SERVICE_URL_STAGING;
        } else {
            return MainRemoteConfigHelper.getAiApiGlobalBaseURL();
        }
    }

    public static String getOssRequestHost() {
        if (System.getProperty(STAND_IN_SERVER_URL) != null) {
            // The same property serves both hosts, with "/oss" appended here instead of "/ai".
            return System.getProperty(STAND_IN_SERVER_URL) + "/oss";
        }
        Application application = AppContext.getApplication();
        // Staging also maps to the Asia production storage host, as there is no staging storage
        // constant; the CN-host flag has no effect on getRequestHost.
        if (ConfigHost.isUseCnHost(application) || ConfigHost.doesUseStagingServer(application)) {
            return OSS_CONFIG_SERVICE_URL_PRODUCT_ASIA;
        } else {
            return MainRemoteConfigHelper.getOssApiGlobalBaseURL();
        }
    }

    @SuppressWarnings("unused")
    private static boolean usingAsiaServer(String country) {
        for (String region : Regions) {
            if (region.equalsIgnoreCase(country))
                return true;
        }
        return false;
    }
}
