/*
 * Holds the app-config service base URLs as constants: staging and production hosts, plus a
 * production CDN host, all under api/v2.
 */
package com.welvelix.photoeditor.network.urls;

public class EditRequestApisUrl {

    public static final String APP_CONFIG_SERVICE_URL_STAGING = "https://test.collage-service.example/api/v2";
    public static final String APP_CONFIG_SERVICE_URL_PRODUCT = "https://api.collage-service.example/api/v2";
    public static final String APP_CONFIG_SERVICE_CDN_URL_PRODUCT = "https://cdn.collage-service.example/api/v2";

}
