/*
 * Chooses the store API base URL. A system property override wins, then the staging server when
 * ConfigHost enables it, otherwise production.
 */
package com.welvelix.photoeditor.common.network.urls;

import android.content.Context;

import com.welvelix.photoeditor.common.ConfigHost;

public class AccountRequestApisUrl {

    public static final String URL_STAGING = "https://store-test.photoapp.example/api/v2";

    public static final String URL_PRODUCTION = "https://store.photoapp.example/api/v2";

    public static String getServerApiBaseUrl(Context context) {
        // The property value gets /store/api/v2 appended, so it should hold only the scheme and
        // host.
        if (System.getProperty("standin.server.url") != null) {
            return System.getProperty("standin.server.url") + "/store/api/v2";
        } else if (ConfigHost.doesUseStagingServer(context)) {
            return URL_STAGING;
        } else {
            return URL_PRODUCTION;
        }
    }

}
