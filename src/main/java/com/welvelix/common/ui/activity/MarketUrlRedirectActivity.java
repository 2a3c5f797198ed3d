package com.welvelix.common.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.SslSafeWebViewClient;
import com.welvelix.common.ui.view.ThWebView;
import com.welvelix.common.util.AndroidUtils;

/**
 * 从外部跳转至此Activity, 并传递Original URL以及AppName, 解析并显示Google Play的App.
 */
public class MarketUrlRedirectActivity extends BaseActivity {

    private static final ThLog gDebug =
            ThLog.createCommonLogger(ThLog.getDecryptedLogTag("2A0E1D0F3A132315033D013B0E04020C1B253C131F11061B1D"));

    // 打开指定目标URL
    public static final String INTENT_KEY_URL = "OriginalUrl";
    // 打开跳转动画对话框时显示的应用名称
    public static final String INTENT_KEY_APP_NAME = "AppName";
    // 默认是否通过Play Store跳转
    public static final String INTENT_KEY_IS_JUMP_PLAY_STORE_DEFAULT = "JumpPlayStoreDefault";

    /**
     * Package name used to pin market intents to the store app.
     */
    public static final String PKG_NAME_PLAY_STORE = "com.android.vending";

    /**
     * Created along with the activity on the main thread, so posted runnables run on that thread,
     * the same one that delivers WebViewClient callbacks.
     */
    private final Handler mHandler = new Handler();
    /**
     * Pending delayed open-and-finish task. It is replaced at each page start and is null when
     * nothing is scheduled.
     */
    private Runnable mOpenUrlAndExitRunnable;
    private WebView mWebView;
    private String mUrl;
    /**
     * Only matters when the store app is installed; see openMarketUrl.
     */
    private boolean mIsJumpPlayStoreDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWebView = new ThWebView(this);
        // The WebView is never shown. It only follows redirects; the dialog is the visible UI.
        mWebView.setVisibility(View.GONE);
        setContentView(mWebView);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setSavePassword(false);

        mWebView.setWebViewClient(mWebViewClient);

        mUrl = getIntent().getStringExtra(INTENT_KEY_URL);
        // With no URL the activity finishes without loading anything or showing the dialog.
        if (mUrl == null) {
            finish();
            return;
        }

        mWebView.loadUrl(mUrl);
        // 获取appName
        String appName = getIntent().getStringExtra(INTENT_KEY_APP_NAME);
        // 默认是否通过Play Store跳转
        mIsJumpPlayStoreDefault = getIntent().getBooleanExtra(INTENT_KEY_IS_JUMP_PLAY_STORE_DEFAULT, true);
        // Dismissing this dialog finishes the activity; see onDismiss below.
        UrlRedirectingDialogFragment fragment = UrlRedirectingDialogFragment.newInstance(appName);
        fragment.showSafely(this, "UrlRedirectingDialogFragment");
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // Skip override configuration on API 25 and below
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Removes the pending timed open, so a finish caused by dialog dismissal or a store
        // redirect does not later launch an outside app.
        if (mOpenUrlAndExitRunnable != null) {
            mHandler.removeCallbacks(mOpenUrlAndExitRunnable);
        }

        super.finish();
    }

    private final WebViewClient mWebViewClient = new SslSafeWebViewClient() {

        @Override
        public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
            gDebug.v("onPageStarted, url=" + url);

            // Each redirect restarts the wait. For a chain A to B to C, only C is opened, and only
            // if no further page starts within 4000 ms.
            if (mOpenUrlAndExitRunnable != null) {
                mHandler.removeCallbacks(mOpenUrlAndExitRunnable);
                mOpenUrlAndExitRunnable = null;
            }

            // Matches the one market-scheme prefix and the two store web prefixes; any other
            // non-empty or empty URL takes the timed branch.
            if (!TextUtils.isEmpty(url) && (url.startsWith("market://details") || url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com"))) {
                openMarketUrl(url);
                // Stops the WebView so it does not go on to fetch the store page itself after the
                // intent was sent.
                view.stopLoading();
                finish();
            } else {
                // Captures this page's url. It runs 4000 ms later unless a newer page start or
                // finish removes it first.
                mOpenUrlAndExitRunnable = () -> {
                    openNormalUrl(url);
                    finish();
                };
                mHandler.postDelayed(mOpenUrlAndExitRunnable, 4000);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, final String description,
                                    final String failingUrl) {
            gDebug.e("==> onReceivedError, url: " + failingUrl + ", description: " + description + ", errorCode: " + errorCode);

            // errorCode: -10, ERROR_UNSUPPORTED_SCHEME, description: net::ERR_UNKNOWN_URL_SCHEME
            if (errorCode == -10 && failingUrl.startsWith("market://")) {
                return;
            }

            //使用下面的方法打开play store
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                gDebug.e("Exception when open url", e);
            }

            view.stopLoading();
            if (mOpenUrlAndExitRunnable != null) {
                mHandler.removeCallbacks(mOpenUrlAndExitRunnable);
            }
            finish();
        }
    };

    /**
     * If the store app is installed and the default flag is true, the intent is first pinned to
     * the store package. On ActivityNotFoundException the package is cleared and it is retried
     * with any handler. Otherwise one unpinned attempt is made. Failures are only logged.
     */
    private void openMarketUrl(String url) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AndroidUtils.isAppInstalled(this, PKG_NAME_PLAY_STORE) && mIsJumpPlayStoreDefault) {
            marketIntent.setPackage(PKG_NAME_PLAY_STORE);

            try {
                startActivity(marketIntent);
                return;
            } catch (ActivityNotFoundException e) {
                gDebug.e("Exception when open url with Global", e);
            }

            // Fall back to any app that can handle the url
            marketIntent.setPackage(null);
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                gDebug.e("Exception when open url", e);
            }
        } else {
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                gDebug.e("Exception when open url", e);
            }
        }
    }

    /**
     * Opens the URL with whatever app handles ACTION_VIEW. A failure is only logged, and the
     * caller still finishes.
     */
    private void openNormalUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            gDebug.e("Exception when open url", e);
        }
    }

    /**
     * Redirect-progress dialog; any dismissal finishes the host activity.
     */
    public static class UrlRedirectingDialogFragment extends ThinkDialogFragment.InActivity<MarketUrlRedirectActivity> {

        /**
         * Set in onCreateDialog, which runs before onStart, so onStart and onStop can use it.
         */
        private View mPlayStoreIcon;

        public static UrlRedirectingDialogFragment newInstance(String appName) {
            UrlRedirectingDialogFragment fragment = new UrlRedirectingDialogFragment();

            Bundle args = new Bundle();
            // May be null; onCreateDialog then hides the title.
            args.putString("appName", appName);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // The host's finish also cancels the pending timed open.
            Activity activity = getHostActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Breathing animation that reverses and repeats forever until onStop clears it.
            Animation breathAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.breath);
            breathAnimation.setRepeatMode(Animation.REVERSE);
            breathAnimation.setRepeatCount(Animation.INFINITE);
            mPlayStoreIcon.startAnimation(breathAnimation);
        }

        @Override
        public void onStop() {
            mPlayStoreIcon.clearAnimation();
            super.onStop();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Inflated with no parent because the builder takes it as the dialog's custom view.
            View view = inflater.inflate(R.layout.dialog_market_url_redirect, null);
            mPlayStoreIcon = view.findViewById(R.id.iv_icon);

            String appName = getArguments().getString("appName");

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());

            // For a null or empty name, the title is made INVISIBLE rather than GONE, so it still
            // takes up its space.
            if (!TextUtils.isEmpty(appName)) {
                builder.setTitle(getArguments().getString("appName"));
            } else {
                builder.setTitleVisibility(View.INVISIBLE);
            }

            builder.setView(view);

            return builder.create();
        }
    }

}
