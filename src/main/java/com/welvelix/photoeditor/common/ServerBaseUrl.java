/*
 * Holds the base URLs for the app-config services and the link to the layouts archive. Each
 * service has production and staging entries, and the first service also has a CDN mirror. Each
 * base ends in an API version segment with no trailing slash.
 */
package com.welvelix.photoeditor.common;

public class ServerBaseUrl {

    public static final String APP_CONFIG_SERVICE_URL_PRODUCT = "https://collageapi.appvendor.example/api/v2";
    /**
     * Same API version and path as the production base, served from the CDN host.
     */
    public static final String APP_CONFIG_SERVICE_CDN_URL_PRODUCT = "https://collageapi-cdn.appvendor.example/api/v2";

    public static final String APP_CONFIG_SERVICE_URL_STAGING = "https://collageapi-test.appvendor.example/api/v2";

    /**
     * The second service uses API version v3, while the first uses v2.
     */
    public static final String PHOTO_ART_APP_CONFIG_SERVICE_URL_PRODUCT = "https://galmerix-api.appvendor.example/api/v3";
    public static final String PHOTO_ART_APP_CONFIG_SERVICE_URL_STAGING = "https://galmerix-api-test.appvendor.example/api/v3";

    public static final String DOWNLOAD_ALL_LAYOUTS_ZIP_FILE_URL = "https://collageresource.appvendor.example/minebex/all_svg_layouts.zip";
}
