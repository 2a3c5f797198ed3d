/*
 * Shows a URL in a WebView under a title bar, with pull-to-refresh. The URL and title come from
 * intent extras through the overridable getUrl and getTitleText, and an optional anchor is
 * appended as a fragment. The WebViewClient drives the refresh spinner: on at page start, off at
 * page finish. A load error shows a toast and closes the activity.
 */
package com.welvelix.common.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.R;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.view.SslSafeWebViewClient;
import com.welvelix.common.ui.view.TitleBar;

public class WebViewActivity<P extends Presenter> extends ThemedBaseActivity<P> {
    private static final ThLog gDebug = ThLog.createCommonLogger("WebViewActivity");

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    /**
     * When non-empty, appended to the URL after "#".
     */
    public static final String KEY_ANCHOR = "anchor";

    private WebView mWebView;
    private SwipeRefreshLayout mSwipeContainer;

    /**
     * Subclasses may override this; a null or empty result finishes the activity.
     */
    protected String getUrl() {
        return getIntent().getStringExtra(KEY_URL);
    }

    protected String getTitleText() {
        return getIntent().getStringExtra(KEY_TITLE);
    }

    /**
     * Null until initView has run in onCreate.
     */
    protected SwipeRefreshLayout getSwipeContainer() {
        return mSwipeContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        // A null title is shown as an empty string.
        setupTitle((TitleBar) findViewById(R.id.title_bar), getTitleText());

        initView();
    }

    @Override
    protected void onDestroy() {
        // Passing true clears the disk cache as well as memory before the view is destroyed.
        mWebView.clearCache(true);
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    protected void setupTitle(TitleBar titleBar, String titleText) {
        titleBar.getConfigure()
                .setElevation(0f)
                .setTitleText(TitleBar.TitleMode.View, titleText == null ? "" : titleText)
                .showBackButton(view -> finish())
                .apply();
    }

    private void initView() {
        // The client set here reads mSwipeContainer only in page callbacks, which arrive after the
        // lines below assign it.
        initBrowser();

        mSwipeContainer = findViewById(R.id.swipe_refresh_layout);
        initSwipeRefreshLayout();
        mSwipeContainer.setEnabled(true);
    }

    private void initSwipeRefreshLayout() {
        // Pulling reloads the current page; the client's page-start and page-finish callbacks turn
        // the spinner on and off.
        mSwipeContainer.setOnRefreshListener(() -> mWebView.reload());
    }

    private void initBrowser() {
        mWebView = findViewById(R.id.wbFaq);

        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            gDebug.e("No URL provided");
            finish();
            return;
        }
        String anchor = getIntent().getStringExtra(KEY_ANCHOR);
        // For example, a URL ending in /faq with anchor "q3" becomes one ending in /faq#q3.
        if (!TextUtils.isEmpty(anchor)) {
            url += "#" + anchor;
        }
        gDebug.d("URL: " + url);

        mWebView.loadUrl(url);

        mWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        // The wide viewport honours the page's viewport settings; with overview mode off, the page
        // is not zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        mWebView.setWebViewClient(new SslSafeWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mSwipeContainer.setRefreshing(false);
            }

            @Override
            public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
                mSwipeContainer.setRefreshing(true);
            }

            // Any reported load error stops the spinner, shows a network-error toast and closes
            // the activity.
            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                mSwipeContainer.setRefreshing(false);
                Toast.makeText(WebViewActivity.this, getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

}
