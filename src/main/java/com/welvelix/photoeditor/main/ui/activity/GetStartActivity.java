/*
 * Shows a start screen whose icon is pushed down by one eighth of the root layout's height once
 * that height is known. The next button logs an event and then goes through onBackPressed, so the
 * button and the back key share one exit path. That path ends in finishAppGuide, which records
 * that the policy page was shown, starts the main activity class from the app module config if one
 * is set, and finishes this screen. The policy text opens PrivacyPolicyActivity on top of this
 * screen.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;

/**
 * App页面Activity
 */
public class GetStartActivity extends PCBaseActivity {

    private static final ThLog gDebug = ThLog.fromClass(GetStartActivity.class);

    private RelativeLayout mRelativeLayout;
    private ImageView mIvIcon;
    private boolean mIsUmpHandled = false;

    /**
     * The root's height is only known after layout, so the margin is set here rather than in
     * onCreate. The listener removes itself first so it runs once; otherwise the layout pass
     * triggered by setLayoutParams would call it again. Example: a root 1600 px tall gives value
     * 200, so the icon sits 200 px below the top.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            RelativeLayout.LayoutParams ivLayoutParams = (RelativeLayout.LayoutParams) mIvIcon.getLayoutParams();
            // 设置margin-top
            float value = mRelativeLayout.getHeight() * (1f / 8);
            ivLayoutParams.setMargins(0, (int) value, 0, 0);
            mIvIcon.setLayoutParams(ivLayoutParams);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_get_start);

        UIModeUtils.applyNavBarLightMode(this);

        initView();
    }

    private void initView() {
        mIvIcon = findViewById(R.id.iv_icon);
        mRelativeLayout = findViewById(R.id.rl_bg);
        mRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        // Routing the click through onBackPressed gives the button the same exit as the back key.
        findViewById(R.id.view_next_container).setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("click_policy_page_start", null);
            onBackPressed();
        });
        findViewById(R.id.tv_policy_text).setOnClickListener(v -> startActivity(new Intent(GetStartActivity.this, PrivacyPolicyActivity.class)));
    }

    private void onClickGetStarted() {
        gDebug.d("Should handle UMP first, then close get start");
        // The first call sets the flag; both branches call finishAppGuide, so every call ends this
        // screen.
        if (!mIsUmpHandled) {
            mIsUmpHandled = true;
            finishAppGuide();
            return;
        }
        finishAppGuide();
    }

    @Override
    public void onBackPressed() {
        onClickGetStarted();
    }

    /**
     * 应用向导选择结束调用方法
     */
    private void finishAppGuide() {
        gDebug.d("finishAppGuide");
        //记录已展示过隐私政策页面
        ConfigHost.setHasShownAcceptPolicyPage(this, true);
        // If the config has no main activity class, nothing is started but this screen still
        // finishes.
        Class mainActivityClass = ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.mainActivityClass;
        if (mainActivityClass != null) {
            Intent intent = new Intent();
            intent.setClass(GetStartActivity.this, mainActivityClass);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected int getAppStatusBarColor() {
        return Color.WHITE;
    }
}
