/*
 * Start screen shown before the main screen, with a pulsing continue button and a privacy policy
 * link. The first continue tap or back press starts the ads consent (UMP) flow. Its completion
 * records that the policy page was shown, opens MainActivity and closes this screen. A later tap
 * or back press skips consent and does the same directly. The icon's top margin is set once after
 * the first layout pass, as a fraction of the container's height.
 */
package com.galmerix.editor.main.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.velvotra.core.ump.UmpCallback;
import com.velvotra.director.VelvoTraDirector;
import com.galmerix.editor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.ui.activity.PrivacyPolicyActivity;
import com.welvelix.photoeditor.main.utils.AnimationUtils;

public class GetStartActivity extends PCBaseActivity {
    private static final ThLog gDebug = ThLog.fromClass(GetStartActivity.class);

    private RelativeLayout mRelativeLayout;
    private ImageView mIvIcon;
    private TextView mTvNext;
    private ObjectAnimator mAnimator;
    /**
     * Set on the first continue tap or back press. Any later tap then finishes straight away, even
     * if the consent callback has not fired yet.
     */
    private boolean mIsUmpHandled = false;

    /**
     * Tag of the waiting dialog. It is dismissed once the consent network request completes.
     */
    private static final String DIALOG_FRAGMENT_UMP_WAITING = "DIALOG_UMP_WAITING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_get_start);

        setStatusBarLightMode(true);

        Window window = getWindow();

        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, window.getDecorView());

        controller.setAppearanceLightNavigationBars(true);


        gDebug.d("==> GalmeRix GetStartActivity");

        // The source may be absent, and the value is sent to tracking unchanged.
        String keyFrom = getIntent().getStringExtra("KEY_SOURCE_WAY");
        EasyTracker.getInstance().sendEvent("ACT_PassPreferenceSelectionPage", new EasyTracker.EventParamBuilder()
                .add("way", keyFrom).build());
        initView();
    }

    /**
     * Height is only known after layout, so this runs on the first layout pass. It removes itself
     * first so it runs only once. For example, a height of 1600 px gives a top margin of 200 px.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvIcon.getLayoutParams();
            lp.setMargins(0, (int) (mRelativeLayout.getHeight() * 0.125f), 0, 0);
            mIvIcon.setLayoutParams(lp);

        }
    };

    private void initView() {
        mIvIcon = findViewById(R.id.iv_icon);
        mTvNext = findViewById(R.id.tv_next);
        mRelativeLayout = findViewById(R.id.rl_bg);
        mRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        RelativeLayout relativeLayout = findViewById(R.id.view_next_container);
        relativeLayout.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_ContinueStartPage", null);
            onClickGetStarted();
        });

        View tvPolicy = findViewById(R.id.tv_policy_text);
        tvPolicy.setOnClickListener(v -> startActivity(new Intent(GetStartActivity.this, PrivacyPolicyActivity.class)));

        // Scales the continue container to 0.9 over 1000 ms. The animator is disposed of in
        // onDestroy.
        mAnimator = AnimationUtils.getScaleAnimation(relativeLayout, 0.9f, 0.9f, 1000L);
        mAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnimationUtils.disposeScaleAnimation(mAnimator);
    }

    private void onClickGetStarted() {
        gDebug.d("Should handle UMP first, then close get start");
        // The first call only starts consent and returns. Every later call goes straight to
        // finishAppGuide.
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
        // The flag is saved before MainActivity starts, and finish removes this screen from the
        // back stack.
        ConfigHost.setHasShownAcceptPolicyPage(this, true);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void handleAdsUmpIfNeeded() {
        // onComplete shows loading text and then leaves this screen. onNetworkRequestComplete only
        // dismisses the waiting dialog.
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
                dismissDialogFragmentSafely(DIALOG_FRAGMENT_UMP_WAITING);
            }
        });
    }

}
