/*
 * Shows a resource recommendation taken from the "customer_back_bean" extra: an icon, title, text
 * and large image. The close button, confirm button, underlined learn-more link and back key each
 * record an action type, then may show one interstitial ad for the page's scene before leaving.
 * startNextActivityAndFinish runs straight away or from the ad callback, reads the stored action
 * type and, for learn-more only, opens a store or poster page for the bean's resource. Finishing
 * always uses a fade transition, and mHasShownInterstitialAd limits the screen to one ad.
 */
package com.welvelix.photoeditor.more.customerback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.more.customerback.bean.PushResourceBean;
import com.welvelix.photoeditor.more.customerback.constants.CustomerBackConstants;

/**
 * 大图推荐引导
 */
public class PushResourceActivity extends PCBaseActivity<Presenter> implements View.OnClickListener {

    /**
     * Scene id passed to the tracker and to every AdsInterstitialHelper call in this class, so
     * enter, trigger, shown and not-shown events all report under one scene.
     */
    private final String mAdIntersSceneId = "I_UserReturnPage";

    private AppCompatImageView mFeatureTypeImage;
    private AppCompatTextView mFeatureTitle;
    private AppCompatTextView mFeatureDescribe;
    private AppCompatImageView mContentImage;
    private PushResourceBean mPushResourceBean;

    /**
     * Set to true just before the first ad is requested. After that, every close, confirm,
     * learn-more or back press skips the ad, reports it as not shown and leaves at once.
     */
    private boolean mHasShownInterstitialAd = false;
    /**
     * Read by startNextActivityAndFinish, which may run later from an ad callback, so each trigger
     * stores its action before asking for an ad. Only LEARN_MORE leads to another screen; the
     * other values just finish.
     */
    private CustomerBackConstants.ACTION_TYPE mActionType = CustomerBackConstants.ACTION_TYPE.CLOSE;

    private Context mContext;

    private AdSceneTracker mAdSceneTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_resource);
        // The tracker is created and told the scene was entered before any listener is attached,
        // because onBackPressed and playAd use it without a null check.
        mAdSceneTracker = new AdSceneTracker(this, mAdIntersSceneId);
        mAdSceneTracker.onEnterScene();

        mContext = this;

        AppCompatImageView closeImageView = findViewById(R.id.iv_close);
        closeImageView.setOnClickListener(this);

        AppCompatTextView confirmTextView = findViewById(R.id.tv_feature_confirm);
        confirmTextView.setOnClickListener(this);

        mFeatureTypeImage = findViewById(R.id.iv_top_image);
        mFeatureTitle = findViewById(R.id.tv_feature_title);
        mFeatureDescribe = findViewById(R.id.tv_feature_refer);
        mContentImage = findViewById(R.id.iv_feature_image);

        AppCompatTextView appCompatTextView = findViewById(R.id.tv_learn_more);
        appCompatTextView.setVisibility(View.VISIBLE);
        // setFlags replaces the whole flag set with only the underline flag, so anti-aliasing must
        // be turned back on afterwards; swapping these two lines would drop it.
        appCompatTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        appCompatTextView.getPaint().setAntiAlias(true);
        appCompatTextView.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent or extra the bean stays null; initData then changes nothing, and
            // learn-more just finishes.
            mPushResourceBean = intent.getParcelableExtra("customer_back_bean");
        }
        initData();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. The screen closes only through
        // startNextActivityAndFinish, which runs after the ad's callback when an ad is shown.
        mAdSceneTracker.onTriggerAds(mAdIntersSceneId);
        AdsInterstitialHelper.enterScene(mAdIntersSceneId);
        if (!mHasShownInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, mAdIntersSceneId)) {
            mActionType = CustomerBackConstants.ACTION_TYPE.CLOSE;
            mHasShownInterstitialAd = true;
            AdsInterstitialHelper.showAds(this, mAdIntersSceneId, success -> {
                if (success) {
                    mAdSceneTracker.onShowAdsSuccess(mAdIntersSceneId);
                }
                startNextActivityAndFinish();
            });
        } else {
            mAdSceneTracker.onNotShowAds(mAdIntersSceneId, mHasShownInterstitialAd);
            startNextActivityAndFinish();
        }
    }

    @Override
    public void onClick(View v) {
        // All three known ids store their action and share the same ad path through playAd; clicks
        // on any other view are ignored.
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            mActionType = CustomerBackConstants.ACTION_TYPE.CLOSE;
            playAd();
        } else if (viewId == R.id.tv_feature_confirm) {
            mActionType = CustomerBackConstants.ACTION_TYPE.CONFIRM;
            playAd();
        } else if (viewId == R.id.tv_learn_more) {
            mActionType = CustomerBackConstants.ACTION_TYPE.LEARN_MORE;
            playAd();
        }
    }

    private void initData() {

        if (mPushResourceBean != null) {
            // Glide is given the application context, so these loads are not tied to this
            // activity's lifecycle. Only the content image gets a placeholder while it loads.
            GlideApp.with(mContext.getApplicationContext())
                    .load(mPushResourceBean.getIconImageUrl())
                    .into(mFeatureTypeImage);

            mFeatureTitle.setText(mPushResourceBean.getTitle());

            mFeatureDescribe.setText(mPushResourceBean.getContent());

            GlideApp.with(mContext.getApplicationContext())
                    .load(mPushResourceBean.getImageUrl())
                    .placeholder(R.drawable.img_customer_back_default)
                    .into(mContentImage);
        }
    }

    /**
     * Navigation here waits for onAdClosed, while onAdShowed records the successful show. When no
     * ad is shown, the not-shown event is tracked and the screen leaves at once.
     */
    private void playAd() {
        AdsInterstitialHelper.enterScene(mAdIntersSceneId);
        if (!mHasShownInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, mAdIntersSceneId)) {
            mHasShownInterstitialAd = true;
            AdsInterstitialHelper.showAds(this, mAdIntersSceneId, new AdsInterstitialHelper.InterstitialAdsCallback() {
                @Override
                public void onAdClosed(boolean isFailCallback) {
                    startNextActivityAndFinish();
                }

                @Override
                public void onAdShowed() {
                    mAdSceneTracker.onShowAdsSuccess(mAdIntersSceneId);
                }
            });
        } else {
            mAdSceneTracker.onNotShowAds(mAdIntersSceneId, mHasShownInterstitialAd);
            startNextActivityAndFinish();
        }
    }

    private void startNextActivityAndFinish() {
        // Push types match without regard to case. For example, "ACTION_JUMP_CUSTOMER_BACK_POSTER"
        // opens the poster center, and any type other than the two listed opens the sticker store
        // with the same resource guid.
        if (mActionType == CustomerBackConstants.ACTION_TYPE.LEARN_MORE && mPushResourceBean != null) {
            if (mPushResourceBean.getPushType().equalsIgnoreCase("action_jump_customer_back_background")) {
                StoreCenterActivity.start(this, StoreCenterType.BACKGROUND, mPushResourceBean.getResourceGuid());
            } else if (mPushResourceBean.getPushType().equalsIgnoreCase("action_jump_customer_back_poster")) {
                PosterCenterActivity.start(this, mPushResourceBean.getResourceGuid(),true, true, false, null);
            } else {
                StoreCenterActivity.start(this, StoreCenterType.STICKER, mPushResourceBean.getResourceGuid());
            }
        }
        // Called after any startActivity and before finish, so the fade applies to leaving this
        // screen.
        overridePendingTransition(com.welvelix.common.ui.R.anim.fade_in, com.welvelix.common.ui.R.anim.fade_out);
        finish();
    }


}
