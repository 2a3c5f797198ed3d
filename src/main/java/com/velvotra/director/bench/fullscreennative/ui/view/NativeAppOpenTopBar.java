/*
 * Top bar that shows the host app's icon and name next to an indeterminate spinner, and shows a
 * continue view after a delay. startLoading shows the spinner, then after the given delay swaps it
 * for the continue view and sets mHasLoaded. Clicks on the content area reach the Callback only
 * after that. The icon and name are looked up on a background thread during construction and
 * posted back to the views.
 */
package com.velvotra.director.bench.fullscreennative.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.director.R;
import com.welvelix.common.ui.view.CircularProgressBar;
import com.welvelix.common.util.AndroidUtils;

public class NativeAppOpenTopBar extends FrameLayout {

    private View mContinueView;
    private CircularProgressBar mLoadingProgressBar;
    private ImageView mAppIconImageView;
    private TextView mAppNameTextView;

    private Callback mCallback;
    private boolean mHasLoaded;

    public NativeAppOpenTopBar(@NonNull Context context) {
        this(context, null);
    }

    public NativeAppOpenTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAppOpenTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_native_app_open_top_bar, this);
        mContinueView = rootView.findViewById(R.id.continue_view);
        mLoadingProgressBar = rootView.findViewById(R.id.pb_loading);
        mAppIconImageView = rootView.findViewById(R.id.iv_app_icon);
        mAppNameTextView = rootView.findViewById(R.id.tv_app_name);
        mLoadingProgressBar.setIndeterminate(true);

        // INVISIBLE keeps the continue view's layout space, so the bar does not resize when it
        // appears.
        mContinueView.setVisibility(View.INVISIBLE);
        mLoadingProgressBar.setVisibility(View.VISIBLE);

        // Only the v_content child handles clicks, not the whole bar.
        rootView.findViewById(R.id.v_content).setOnClickListener((v) -> {
            if (mHasLoaded) {
                if (mCallback != null) {
                    mCallback.onClick(this);
                }
            }
        });

        // The package-manager lookups run off the UI thread. Results are posted back because views
        // may only be touched on the UI thread. A null icon or name leaves the layout's default in
        // place.
        new Thread(() -> {
            Drawable appIconDrawable = AndroidUtils.getAppIcon(context, context.getPackageName());
            if (appIconDrawable != null) {
                mAppIconImageView.post(() -> mAppIconImageView.setImageDrawable(appIconDrawable));
            }
            String appName = AndroidUtils.getAppName(context, context.getPackageName());
            if (appName != null) {
                mAppNameTextView.post(() -> mAppNameTextView.setText(appName));
            }
        }).start();
    }

    public void startLoading(long millis) {
        mContinueView.setVisibility(View.INVISIBLE);
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        mHasLoaded = false;

        // The delay is measured from this call. Until the runnable fires, clicks are ignored
        // because mHasLoaded is false.
        postDelayed(() -> {
            mContinueView.setVisibility(View.VISIBLE);
            mLoadingProgressBar.setVisibility(View.GONE);
            mHasLoaded = true;
        }, millis);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onClick(NativeAppOpenTopBar host);
    }
}
