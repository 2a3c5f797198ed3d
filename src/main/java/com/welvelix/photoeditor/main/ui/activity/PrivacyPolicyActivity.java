/*
 * Shows the privacy policy page in a WebView. The address is built from the current locale's
 * language and country, the app version code and today's date, plus an optional anchor taken from
 * the intent. The swipe-refresh layout serves only as a loading indicator: pulling is disabled,
 * and the WebView client turns the spinner on when a page starts and off when it finishes. A
 * main-frame load error shows a network toast and closes the screen.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Link to remote page that show privacy policy.
 */
public class PrivacyPolicyActivity extends PCBaseActivity {
    private static final ThLog gDebug = ThLog.fromClass(PrivacyPolicyActivity.class);
    /**
     * The placeholders are filled in order with language, region, app version and date, and the
     * page is requested in embedded display mode.
     */
    private static final String URL_PRIVACY_POLICY = "https://policy.example/privacy_policy.html?lan=%s&rg=%s&appv=%s&dt=%s&display_mode=embeddedview";

    private WebView mWebView;
    private SwipeRefreshLayout mSwipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Light mode is applied before super.onCreate so the delegate already uses it while the
        // activity is created.
        UIModeUtils.applyLightMode(getDelegate());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);

        setupTitle();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and its reference cleared before the activity itself is torn
        // down.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    private void setupTitle() {
        ImageView backIv = findViewById(R.id.privacy_policy_iv_back);
        backIv.setOnClickListener(view -> finish());
    }

    private void initView() {
        initBrowser();

        mSwipeContainer = findViewById(R.id.swipe_refresh_layout);
        initSwipeRefreshLayout();
        // Disabled so the user cannot pull to refresh. The WebView client still shows and hides
        // the spinner through setRefreshing.
        mSwipeContainer.setEnabled(false);
    }

    private void initSwipeRefreshLayout() {
        mSwipeContainer.setOnRefreshListener(() -> {
            // no implementation
        });
        mSwipeContainer.setColorSchemeResources(R.color.th_holo_blue_bright, R.color.th_holo_green_light,
                R.color.th_holo_orange_light, R.color.th_holo_red_light);
    }

    private void initBrowser() {
        mWebView = findViewById(R.id.wv_main);
        Locale locale = CustomLocaleUtils.getLocale();
        // Language and country are lowercased with the same locale, and the date uses yyyyMMdd.
        // For example, an English US locale fills in en and us.
        String htmlFile = String.format(URL_PRIVACY_POLICY,
                locale.getLanguage().toLowerCase(locale),
                locale.getCountry().toLowerCase(locale),
                PCUtils.getVersionCode(),
                new SimpleDateFormat("yyyyMMdd", locale).format(new Date()));
        String anchor = getIntent().getStringExtra("anchor");
        if (!TextUtils.isEmpty(anchor)) {
            // A non-empty anchor extra is added as a URL fragment, so the page opens at that
            // section.
            htmlFile = htmlFile + "#" + anchor;
        }
        gDebug.d("URL: " + htmlFile);
        mWebView.loadUrl(htmlFile);

        // These settings are applied after loadUrl has been called, while the page load proceeds
        // asynchronously.
        mWebView.getSettings().setJavaScriptEnabled(true);
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mSwipeContainer.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mSwipeContainer.setRefreshing(true);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                mSwipeContainer.setRefreshing(false);
                Toast.makeText(PrivacyPolicyActivity.this, PrivacyPolicyActivity.this.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
                // A main-frame load error shows a toast and closes the screen. On newer platforms
                // this callback also fires for failed subresources, which are ignored above.
                PrivacyPolicyActivity.this.finish();
            }
        });
    }
}
