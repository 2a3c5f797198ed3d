/*
 * First-run start page with a pulsing continue button and a privacy-policy link. Continuing, or
 * pressing back, first starts the VelvoTraDirector consent flow once; its onComplete marks the
 * policy page as shown, opens MainActivity and finishes. mIsUmpHandled holds whether that flow has
 * begun, so any later press finishes straight away without waiting for the callback.
 */
package com.minebex.editor.main.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotra.core.ump.UmpCallback;
import com.velvotra.director.VelvoTraDirector;
import com.minebex.editor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.ui.activity.PrivacyPolicyActivity;
import com.welvelix.photoeditor.main.utils.AnimationUtils;

public class GetStartActivity extends PCBaseActivity {

    private static final ThLog gDebug = ThLog.fromClass(GetStartActivity.class);

    private static final String DIALOG_FRAGMENT_UMP_WAITING = "DIALOG_UMP_WAITING";

    private TextView mTvNext;
    private ImageView mIvIcon;
    private RelativeLayout mRelativeLayout;
    private ObjectAnimator mAnimator;
    /**
     * Set before the consent flow starts, so only the first continue or back press starts it.
     */
    private boolean mIsUmpHandled = false;

    /**
     * Places the icon's top margin at 12.5% of the background height; for a height of 1600 px the
     * margin is 200. The listener stays registered, so this runs on every global layout pass.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                mIvIcon.getLayoutParams();
        layoutParams.setMargins(0, (int) (mRelativeLayout.getHeight() * 0.125f), 0, 0);
        mIvIcon.setLayoutParams(layoutParams);
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_get_start);

        UIModeUtils.applyNavBarLightMode(this);
        gDebug.d("==> GalmeRix GetStartActivity");

        // The source may be null when the extra is absent, and it is sent to the event as it is.
        String way = getIntent().getStringExtra("KEY_SOURCE_WAY");
        EasyTracker.getInstance().sendEvent("ACT_PassPreferenceSelectionPage",
                new EasyTracker.EventParamBuilder().add("way", way).build());

        initView();
    }

    private void initView() {
        mIvIcon = findViewById(R.id.iv_icon);
        mTvNext = findViewById(R.id.tv_next);
        mRelativeLayout = findViewById(R.id.rl_bg);

        mRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        RelativeLayout relativeLayout = findViewById(R.id.view_next_container);
        relativeLayout.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_ContinueStartPage", null);
            onClickGetStarted();
        });

        findViewById(R.id.tv_policy_text).setOnClickListener(v -> {
            startActivity(new Intent(GetStartActivity.this, PrivacyPolicyActivity.class));
        });

        // The scale animation runs on the continue container and is disposed in onDestroy.
        mAnimator = AnimationUtils.getScaleAnimation(relativeLayout, 0.9f, 0.9f, 1000);
        mAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnimationUtils.disposeScaleAnimation(mAnimator);
    }

    private void onClickGetStarted() {
        gDebug.d("Should handle UMP first, then close get start");
        if (!mIsUmpHandled) {
            mIsUmpHandled = true;
            handleAdsUmpIfNeeded();
            return;
        }
        finishAppGuide();
    }

    @Override
    public void onBackPressed() {
        onClickGetStarted();
    }

    private void finishAppGuide() {
        gDebug.d("finishAppGuide");
        // The shown flag is stored before MainActivity opens.
        ConfigHost.setHasShownAcceptPolicyPage(this, true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void handleAdsUmpIfNeeded() {
        VelvoTraDirector.handleUmp(this, new UmpCallback() {
            @Override
            public void onComplete() {
                gDebug.d("handleUmp onComplete");
                mTvNext.setText(R.string.loading);
                finishAppGuide();
            }

            @Override
            public void onNetworkRequestComplete() {
                gDebug.d("onNetworkRequestComplete");
                // Closes the waiting dialog by its tag; this class never shows that dialog itself.
                dismissDialogFragmentSafely(DIALOG_FRAGMENT_UMP_WAITING);
            }
        });
    }
}
