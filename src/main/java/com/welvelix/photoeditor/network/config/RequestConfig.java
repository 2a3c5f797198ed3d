/*
 * Chooses base URLs for the AI API and the object storage API. Each getter checks, in order, a JVM
 * system property override, then the staging flag from ConfigHost for the current Application, and
 * finally a base URL supplied by MainRemoteConfigHelper; the storage getter also weighs the
 * CN-host flag. All members are static and read their inputs on each call, so nothing is cached.
 */
package com.welvelix.photoeditor.network.config;

import android.app.Application;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;

public class RequestConfig {

    public static final String APP_CONFIG_SERVICE_URL_STAGING = "https://staging.service.example";
    public static final String APP_CONFIG_SERVICE_URL_PRODUCT = "https://api.service.example/";
    public static final String APP_CONFIG_SERVICE_URL_PRODUCT_ASIA = "https://api-asia.service.example";

    public static final String OSS_CONFIG_SERVICE_URL_PRODUCT = "https://storage.service.example";
    public static final String OSS_CONFIG_SERVICE_URL_PRODUCT_ASIA = "https://storage-asia.service.example";

    /**
     * A system property that, when set, points both hosts at the stand-in server of that URL.
     */
    private static final String STAND_IN_SERVER_URL = "standin.server.url";

    private static final String[] Regions = {"HK", "RU", "IN", "ID", "TH", "TW"};

    /**
     * When the property is set, its value gets an /ai suffix and neither staging nor remote config
     * is consulted.
     */
    public static String getRequestHost() {
        if (System.getProperty(STAND_IN_SERVER_URL) != null) {
            return System.getProperty(STAND_IN_SERVER_URL) + "/ai";
        }
        Application application = AppContext.getApplication();

        if (ConfigHost.doesUseStagingServer(application)) {
            return APP_CONFIG_SERVICE_URL_STAGING;
        }

        return MainRemoteConfigHelper.getAiApiGlobalBaseURL();
    }

    public static String getOssRequestHost() {
        if (System.getProperty(STAND_IN_SERVER_URL) != null) {
            return System.getProperty(STAND_IN_SERVER_URL) + "/oss";
        }
        Application application = AppContext.getApplication();
        // Either the CN-host flag or the staging flag selects the Asia storage URL; this getter
        // has no separate staging storage host.
        if (ConfigHost.isUseCnHost(application) || ConfigHost.doesUseStagingServer(application)) {
            return OSS_CONFIG_SERVICE_URL_PRODUCT_ASIA;
        }

        return MainRemoteConfigHelper.getOssApiGlobalBaseURL();
    }

    /**
     * Matches the given code against Regions ignoring case; a null argument returns false, since
     * equalsIgnoreCase returns false for null.
     */
    private static boolean usingAsiaServer(String testRegion) {
        for (String region : Regions) {
            if (region.equalsIgnoreCase(testRegion)) {
                return true;
            }
        }
        return false;
    }
}
