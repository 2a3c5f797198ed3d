/*
 * Opens URLs in Chrome custom tabs through a single shared instance. init binds to the Chrome
 * custom tabs service. Once the service connects, the callback warms up the browser, opens a
 * session and hints the feedback URL from remote config so it can load sooner. startWeb attaches
 * that session when one exists, lets the caller adjust the builder, then launches. A startWeb call
 * made before the service connects still opens the URL, just without a session.
 */
package com.welvelix.photoeditor.common;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

public final class WebBrowserController {

    private static final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";

    private CustomTabsSession mCustomTabsSession;
    private CustomTabsClient mCustomTabsClient;
    /**
     * Holds the result of the bind call. A failed bind lets a later init try again, while a
     * successful one makes repeat init calls return early.
     */
    private boolean isServiceConnected;

    private WebBrowserController() {
    }

    public static WebBrowserController getInstance() {
        return WebBrowserControllerHolder.INSTANCE;
    }

    public void init(Context context) {
        bindCustomTabsService(context);
    }

    public void startWeb(Context context, String url) {
        startWeb(context, url, null);
    }

    public void startWeb(Context context, String url, CustomTabsModifier customTabsModifier) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        if (mCustomTabsSession != null) {
            builder.setSession(mCustomTabsSession);
        }
        if (customTabsModifier != null) {
            customTabsModifier.modifyCustomTabs(builder);
        }
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    private void bindCustomTabsService(Context context) {
        if (isServiceConnected) {
            return;
        }

        // The client and session are set later in the connection callback, not by this call.
        isServiceConnected = CustomTabsClient.bindCustomTabsService(context, CUSTOM_TAB_PACKAGE_NAME, new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                mCustomTabsClient = client;

                // "Warming up" results in a faster-loading of the URL later.
                mCustomTabsClient.warmup(0L);

                newSession();
            }

            // A disconnect leaves the client and session fields as they were.
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Ignore
            }
        });
    }

    private void newSession() {
        if (mCustomTabsClient == null) {
            return;
        }

        mCustomTabsSession = mCustomTabsClient.newSession(null);
        if (mCustomTabsSession == null) {
            return;
        }

        // This only hints a prefetch; the URL string from remote config is parsed as it is.
        mCustomTabsSession.mayLaunchUrl(Uri.parse(MainRemoteConfigHelper.getPhotoResultFeedbackUrl()), null, null);
    }

    private static final class WebBrowserControllerHolder {
        private static final WebBrowserController INSTANCE = new WebBrowserController();
    }

    public interface CustomTabsModifier {
        void modifyCustomTabs(CustomTabsIntent.Builder builder);
    }
}
