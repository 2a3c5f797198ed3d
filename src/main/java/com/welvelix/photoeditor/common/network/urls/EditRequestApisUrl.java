/*
 * Holds the app config service base URLs: staging, production and a CDN production host, all on
 * the api/v2 path.
 */
package com.welvelix.photoeditor.common.network.urls;

public class EditRequestApisUrl {
    public static final String APP_CONFIG_SERVICE_URL_STAGING = "https://collageapi-test.photoapp.example/api/v2";

    public static final String APP_CONFIG_SERVICE_URL_PRODUCT = "https://collageapi.photoapp.example/api/v2";
    
    public static final String APP_CONFIG_SERVICE_CDN_URL_PRODUCT = "https://collageapi-cdn.photoapp.example/api/v2";
}
