/*
 * Shows a full-screen subscription promotion to users who are not Pro, with a looping background
 * video, a price block filled from the SKU list the license presenter delivers, an optional
 * free-trial switch and, during a festival, an extra image and a countdown. startIfNeeded opens it
 * only when remote config allows it and enough time has passed since the last showing, while
 * showProPromotionPage opens it for a named purchase scene. The presenter reports loading, prices
 * and purchase results through the view callbacks. The switch changes the chosen SKU and rewrites
 * the price texts from the shared fields mRecommendSku, mPriceInfo, mCurrency and mBillingPeriod.
 * The back key and the close button both go through finish, which may first show an interstitial
 * ad and posts a dismiss event before the activity really ends.
 */
package com.galmerix.editor.main.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmerix.editor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.PriceInfo;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.PurchaseError;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.contract.LicenseUpgradeContract;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.welvelix.license.ui.utils.IabStringUtil;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.dialog.SubscribeSuccessDialogFragment;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.pro.festival.bean.FestivalBean;
import com.welvelix.photoeditor.pro.festival.utils.FestivalUtils;
import com.welvelix.photoeditor.pro.festival.utils.TimerUtils;
import com.welvelix.photoeditor.pro.promotion.bean.ProPromotionDismissEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * The click handlers call the presenter named in this annotation through getPresenter() to start a
 * purchase or refresh the license, and its results come back through the LicenseUpgradeContract.V
 * methods below.
 */
@RequiresPresenter(LicenseUpgradePresenter.class)
public final class ProPromotionActivity extends BaseLicenseUpgradeActivity<LicenseUpgradeContract.P> implements LicenseUpgradeContract.V {
    private static final ThLog gDebug = ThLog.fromClass(ProPromotionActivity.class);

    private static final String INTENT_KEY_FIRST_OPEN = "key_first_open";
    /**
     * Extra that carries the purchase scene name. When it is present it replaces the launch-based
     * scene in getPurchaseScene and stops finish from showing the interstitial ad.
     */
    private static final String INTENT_KEY_FROM_MEDIA = "key_from_media";

    private View mVLoadingContainer;
    private VideoView mVvBg;
    private ImageView mIvVideoPlaceholder, mIvProLicenseUpgradeFestivalImage;
    private AppCompatImageView mIvIcon;
    private TextView mTvFreeTrialPrice;
    private TextView mTvPriceDescription;
    private TextView mTvSubscribe;
    private TextView mTvFreeTrialDay;
    private SwitchCompat mSwIsFreeTrial;
    private TextView mTvEnableFreeTrial;
    private TextView mTvPriceSupportedOptional;
    private LinearLayout mLinearLayoutIcon;
    private TextView mTvTitle;
    private LinearLayout mLinearLayoutSelected;
    /**
     * Starts as true and is replaced from remote config in initView, so anything that reads it
     * before initView, such as getSkuListConfigJson, sees true.
     */
    private boolean mIsSupportedOptionalProPromotion = true;
    private RelativeLayout relativeLayout;
    /**
     * Cleared after the first pass so that the global layout listener adjusts margins only once,
     * although the listener stays registered.
     */
    private boolean mIsFirst = true;
    private BillingPeriod mBillingPeriod;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdIntersSceneId;
    private AdSceneTracker mAdSceneTracker;
    /**
     * Set in onPause so that onResume resumes the video only after a real pause.
     */
    private boolean mIsVideoPaused;
    /**
     * Gives prices two fixed decimals: a value of 4.5 becomes "4.50", which is then placed after
     * the upper-cased currency symbol.
     */
    private final DecimalFormat mDf = new DecimalFormat("0.00");
    private Currency mCurrency;
    private PriceInfo mPriceInfo;
    private ObjectAnimator mAnimator;
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalDay, mTvProLicenseUpgradeCountDownNormalHour, mTvProLicenseUpgradeCountDownNormalMinute;
    private LinearLayoutCompat mLlProLicenseUpgradeCountDownNormalContainer;
    private TimerUtils mTimerUtils;
    private String mMedia;
    /**
     * Replaced by showPriceList with the presenter's list. changeRecommendSku searches it when the
     * free-trial switch changes.
     */
    private List<Sku> mSkuList = new ArrayList<>();
    /**
     * The SKU that a subscribe click buys. It stays null until showPriceList picks one, and clicks
     * are ignored until then.
     */
    private Sku mRecommendSku;

    /**
     * Opens the page only for non-Pro users when the remote switch is on and the time since the
     * last showing is strictly greater than the configured interval. For example, with an interval
     * of 86400000 ms, a page shown 86400000 ms ago is not shown again, but one shown 86400001 ms
     * ago is. onCreate stores the new timestamp.
     */
    public static boolean startIfNeeded(Context context) {
        if (!ProLicenseController.getInstance(context).isPro()
                && MainRemoteConfigHelper.isShowProPromotionPageEnabled()
                && System.currentTimeMillis() - ConfigHost.getShowProPromotionPageLastTime(context) > MainRemoteConfigHelper.getShowProPromotionPageInterval()) {
            Intent intent = new Intent(context, ProPromotionActivity.class);
            intent.putExtra(INTENT_KEY_FIRST_OPEN, true);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Opens the page for a purchase scene, which the media names.
     */
    public static void showProPromotionPage(Context context, String media) {
        // Unlike startIfNeeded, this applies no Pro, config or interval check.
        Intent intent = new Intent(context, ProPromotionActivity.class);
        intent.putExtra(INTENT_KEY_FROM_MEDIA, media);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mMedia is read before super.onCreate so that it is already set if the superclass calls
        // overridden methods such as getPurchaseScene during creation.
        Intent intent = getIntent();
        if (intent != null) {
            mMedia = intent.getStringExtra(INTENT_KEY_FROM_MEDIA);
        }
        super.onCreate(savedInstanceState);
        // The interstitial scene depends on whether the app has been launched more than once, and
        // the same id is used for tracking and for the ad shown in finish.
        if (ConfigHost.getLaunchTimes(this) > 1) {
            mAdIntersSceneId = "I_OldUserBeforeMain";
        } else {
            mAdIntersSceneId = "I_NewUserBeforeMain";
        }
        mAdSceneTracker = new AdSceneTracker(this, mAdIntersSceneId);
        mAdSceneTracker.onEnterScene();
        // Pro users leave at once. This calls the overridden finish, so its ad check and dismiss
        // event still apply, and the window setup and timestamp below are skipped.
        if (ProLicenseController.getInstance(this).isPro()) {
            finish();
            return;
        }
        // Lets content draw under the status bar. The window-insets listener in initView adds back
        // bottom padding for the navigation bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.white, null));
        BarUtils.setNavBarLightMode(this, true);
        // Reached only by non-Pro users, and it restarts the interval that startIfNeeded checks.
        ConfigHost.setShowProPromotionPageLastTime(this, System.currentTimeMillis());
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().sendEvent("ACT_ShowPromotionPage", null);
    }

    @Override
    protected String getSkuListConfigJson() {
        gDebug.d(String.format("==> is support optional pro promotion:%s", mIsSupportedOptionalProPromotion));
        // Optional mode loads a different product JSON from remote config than the default mode
        // does.
        return mIsSupportedOptionalProPromotion ? MainRemoteConfigHelper.getUpdateStartInAppIabProductInfoJson() : MainRemoteConfigHelper.getIabProductInfoJson();
    }

    @Override
    public String getPurchaseScene() {
        // For example, on the first launch with no media extra this gives "new_pro_promotion". A
        // non-empty media string always wins over the launch-based scene.
        String launchScene = ConfigHost.getLaunchTimes(this) > 1 ? "old_pro_promotion" : "new_pro_promotion";
        return !TextUtils.isEmpty(mMedia) ? mMedia : launchScene;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a pause recorded by onPause leads to a resume. The placeholder is then hidden after
        // a delay so the resumed video can draw first.
        if (mIsVideoPaused) {
            mIsVideoPaused = false;
            if (mVvBg != null) {
                mVvBg.resume();
                gDebug.d("==> video is resume");
            }
            hideVideoPlaceholder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsVideoPaused = true;
        if (mVvBg != null) {
            mVvBg.pause();
            gDebug.d("==> video is pause");
        }
        // The still image covers the paused video until it is playing again.
        if (mIvVideoPlaceholder != null) {
            mIvVideoPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback, the festival countdown, pending handler messages and the button
        // animation before the superclass tears the activity down.
        if (mVvBg != null) {
            mVvBg.stopPlayback();
        }
        if (mTimerUtils != null) {
            mTimerUtils.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        AnimationUtils.disposeScaleAnimation(mAnimator);
        EasyTracker.getInstance().sendEvent("CLK_ExitPromotionPage", null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Skips the default back handling so that the back key goes through the ad and event logic
        // in finish.
        finish();
    }

    /**
     * Makes sure the interstitial is attempted at most once, even if finish is called again while
     * the ad is open.
     */
    private boolean mHasShownInterstitialAd = false;

    @Override
    public void finish() {
        gDebug.d("==> start finish activity");
        EasyTracker.getInstance().sendEvent("pro_promotion_close", null);
        // Reports the trigger point whether or not an ad is finally shown.
        mAdSceneTracker.onTriggerAds(mAdIntersSceneId);
        // An ad is shown only when none has been shown yet, the page was not opened for a media
        // scene, and the helper reports that it should show one and that it is loaded.
        if (!mHasShownInterstitialAd && mMedia == null && AdsInterstitialHelper.shouldShowAdAndAdLoaded(this,
                mAdIntersSceneId)) {
            gDebug.d("==> start show interstitial ads");
            mHasShownInterstitialAd = true;
            AdsInterstitialHelper
                    .showAds(this, mAdIntersSceneId, new AdsInterstitialHelper.InterstitialAdsCallback() {
                        @Override
                        public void onAdShowed() {
                            gDebug.d("==> interstitial ads has shown");
                            // Finishes the page as soon as the ad appears, so the activity is
                            // already finishing when the ad closes and the later realFinish has no
                            // effect.
                            realFinish();
                        }

                        @Override
                        public void onAdClosed(boolean finishCurActivity) {
                            gDebug.d("==> interstitial ads has closed");
                            EventBus.getDefault().post(new ProPromotionDismissEvent());
                            // When the helper reports that it finishes the current activity
                            // itself, only the dismiss event is posted here.
                            if (!finishCurActivity) {
                                realFinish();
                            }
                        }
                    }, mAdSceneTracker);
            return;
        }
        // Path with no ad. The dismiss event is posted before the activity finishes, just as on
        // the ad path.
        EventBus.getDefault().post(new ProPromotionDismissEvent());
        // The second argument is true when the ad was skipped because it had already been shown or
        // the page came from a media scene.
        mAdSceneTracker.onNotShowAds(mAdIntersSceneId, mHasShownInterstitialAd || mMedia != null);
        realFinish();
    }

    private void realFinish() {
        // Guards against calling the framework finish twice, which can happen because both ad
        // callbacks may call this method.
        if (!isFinishing() && !isDestroyed()) {
            super.finish();
        }
    }

    /**
     * Used only in optional mode. It binds the free-trial switch so that toggling it reselects the
     * SKU and rewrites the subscribe label, the title and every price text from the newly chosen
     * SKU.
     */
    private void initSelectedIfNeeded() {
        mTvFreeTrialDay = findViewById(R.id.tv_pro_promotion_day);
        mSwIsFreeTrial = findViewById(R.id.sw_is_free_trial);
        mTvEnableFreeTrial = findViewById(R.id.tv_enable_free_trial);
        if (mSwIsFreeTrial != null) {
            mSwIsFreeTrial.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // changeRecommendSku must run first, because the texts below read the mPriceInfo,
                // mCurrency and mBillingPeriod values it refreshes.
                changeRecommendSku(isChecked);
                if (mRecommendSku != null) {
                    gDebug.d("is free trial " + mRecommendSku.hasFreeTrial());
                }
                if (isChecked) {
                    if (mTvEnableFreeTrial != null && mPriceInfo != null && mCurrency != null) {
                        mTvEnableFreeTrial.setVisibility(View.VISIBLE);
                        // The price is built from the currency symbol and the two-decimal value
                        // instead of the store's display price. For example, USD 9.99 gives
                        // "$9.99", which the helper expands with the billing period.
                        mTvEnableFreeTrial.setText(Html.fromHtml(getString(R.string.free_trial_price_intro,
                                IabStringUtil.convertToPricePerPeriod(this,
                                        mBillingPeriod, mCurrency.getSymbol().toUpperCase() + mDf.format(mPriceInfo.getValue())))));
                    }
                    if (mTvSubscribe != null) {
                        mTvSubscribe.setText(R.string.tv_pro_promotion_btn_content);
                    }
                    if (mTvFreeTrialDay != null) {
                        mTvFreeTrialDay.setGravity(Gravity.BOTTOM);
                        mTvFreeTrialDay.setText(R.string.text_main_bottom_banner_title);
                    }
                    if (mTvFreeTrialPrice != null && mTvPriceDescription != null && mCurrency != null) {
                        mTvFreeTrialPrice.setVisibility(View.VISIBLE);
                        // Uses the chosen SKU's trial length and the per-period price in the trial
                        // intro string.
                        mTvFreeTrialPrice.setText(Html.fromHtml(getString(
                                R.string.free_trial_days_trial_update, mRecommendSku.getFreeTrialDays(),
                                IabStringUtil.convertToPriceEachPeriod(this,
                                        mBillingPeriod, mCurrency.getSymbol().toUpperCase() + mDf.format(mPriceInfo.getValue())))));
                        mTvPriceDescription.setText(
                                Html.fromHtml(getString(R.string.pro_subs_cancel_describe_update,
                                        IabStringUtil.convertToPricePerPeriod(this,
                                                mBillingPeriod, mCurrency.getSymbol().toUpperCase() + mDf.format(mPriceInfo.getValue())))));

                    }
                    // Set even when the view is hidden. In optional mode initView has made it
                    // GONE.
                    if (mTvPriceSupportedOptional != null && mCurrency != null) {
                        mTvPriceSupportedOptional.setText(IabStringUtil.convertToPricePerPeriod(this,
                                mBillingPeriod, mCurrency.getSymbol().toUpperCase() + mDf.format(mPriceInfo.getValue())));
                    }
                } else {
                    // With the switch off, the same views show the no-trial wording and the
                    // subscribe label follows the remote "continue" setting, matching initView.
                    if (mTvEnableFreeTrial != null) {
                        mTvEnableFreeTrial.setVisibility(View.VISIBLE);
                        mTvEnableFreeTrial.setText(R.string.enable_free_trial);
                    }
                    if (mTvSubscribe != null) {
                        if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                            mTvSubscribe.setText(R.string.promotion_update_Continue);
                        } else {
                            mTvSubscribe.setText(R.string.start_subscription);
                        }
                    }
                    if (mTvFreeTrialDay != null) {
                        mTvFreeTrialDay.setGravity(Gravity.BOTTOM);
                        mTvFreeTrialDay.setText(R.string.promotion_update_title);
                    }
                    if (mTvFreeTrialPrice != null && mTvPriceDescription != null && mCurrency != null) {
                        mTvFreeTrialPrice.setVisibility(View.VISIBLE);
                        mTvFreeTrialPrice.setText(Html.fromHtml(getString(R.string.no_trial_sub_info_update,
                                IabStringUtil.convertToPriceEachPeriod(this,
                                        mBillingPeriod, mCurrency.getSymbol().toUpperCase() + mDf.format(mPriceInfo.getValue())))));
                        mTvPriceDescription.setText(
                                Html.fromHtml(getString(R.string.text_pro_bottom_unsubscribe,
                                        IabStringUtil.convertToPricePerPeriod(this,
                                                mBillingPeriod, mCurrency.getSymbol().toUpperCase() + mDf.format(mPriceInfo.getValue())))));
                    }
                    // Skipped while this view is hidden, which is always the case in optional mode
                    // after initView.
                    if (mTvPriceSupportedOptional != null
                            && mTvPriceSupportedOptional.getVisibility() == View.VISIBLE
                            && mCurrency != null) {
                        mTvPriceSupportedOptional.setText(IabStringUtil.convertToPricePerPeriod(this,
                                mBillingPeriod, mCurrency.getSymbol().toUpperCase() + mDf.format(mPriceInfo.getValue())));
                    }
                }
            });
        }
    }

    /**
     * Runs on every layout of the price view, but the mIsFirst check limits the work to the first
     * pass, when view positions are known. In both modes it sets the price view's bottom margin,
     * and it pulls the title down when the selector or price line would overlap the icon
     * container.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        if (mIsFirst) {
            if (!mIsSupportedOptionalProPromotion) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvFreeTrialPrice.getLayoutParams();
                // The bottom margin is 26% of the gap between the subscribe block's top and the
                // icon container's bottom. For example, a top of 1500 and a bottom of 1000 give
                // 0.26 × 500 = 130 px.
                layoutParams.setMargins(0, 0, 0, (int) (0.26f * (relativeLayout.getTop() - mLinearLayoutIcon.getBottom())));
                mTvFreeTrialPrice.setLayoutParams(layoutParams);
                if (mTvPriceSupportedOptional != null) {
                    // Runs only when the price line's top is at or above the container's bottom.
                    // The title's top margin becomes a quarter of (price top − icon bottom − title
                    // height). For example, (900 − 800 − 60) / 4 = 10 px.
                    if (mTvPriceSupportedOptional.getTop() - mLinearLayoutIcon.getBottom() <= 0) {
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
                        layoutParams1.setMargins(0, (mTvPriceSupportedOptional.getTop() - mIvIcon.getBottom() - mTvTitle.getHeight()) / 4, 0, 0);
                    }
                    // The gradient needs the view's measured width, which is why it is applied
                    // here after layout and not in initView.
                    setTextViewStyles(mTvPriceSupportedOptional);
                }
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvFreeTrialPrice.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, (int) (0.26f * (relativeLayout.getTop() - mLinearLayoutIcon.getBottom())));
                mTvFreeTrialPrice.setLayoutParams(layoutParams);
                // Same quarter-gap rule as above, with the free-trial selector row in place of the
                // price line.
                if (mLinearLayoutSelected != null && mLinearLayoutSelected.getTop() - mLinearLayoutIcon.getBottom() <= 0) {
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
                    layoutParams1.setMargins(0, (mLinearLayoutSelected.getTop() - mIvIcon.getBottom() - mTvTitle.getHeight()) / 4, 0, 0);
                }
            }
            mIsFirst = false;
        }
    };

    @Override
    protected void initView() {
        // Every findViewById result below is looked up in this layout, so it must be set first.
        setContentView(R.layout.activity_pro_promotion);

        mTvTitle = findViewById(R.id.tv_pro_promotion_feature_title);
        mLinearLayoutSelected = findViewById(R.id.ll_selected);
        mTvPriceSupportedOptional = findViewById(R.id.tv_price);
        // Read after the three views above are bound and before anything that depends on the mode,
        // such as the listener and the visibility choices below.
        mIsSupportedOptionalProPromotion = MainRemoteConfigHelper.isSupportedOptionalProPromotion();
        mVvBg = findViewById(R.id.vv_pro_license_upgrade_bg);
        mIvVideoPlaceholder = findViewById(R.id.iv_promotion_bg);
        ImageView ivClose = findViewById(R.id.iv_pro_promotion_close);
        mVLoadingContainer = findViewById(R.id.fl_pro_promotion_loading_container);
        mTvFreeTrialPrice = findViewById(R.id.tv_pro_promotion_price);
        mTvPriceDescription = findViewById(R.id.tv_pro_subs_cancel_describe);
        mTvSubscribe = findViewById(R.id.tv_pro_promotion_subscribe);
        TextView tvRestore = findViewById(R.id.tv_pro_promotion_restore);
        if (mTvFreeTrialPrice != null) {
            // Shows loading text until showPriceList replaces it. The layout listener is attached
            // here because later layout code reads this view's layout params.
            mTvFreeTrialPrice.setText(R.string.loading);
            mTvFreeTrialPrice.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        mIvIcon = findViewById(R.id.iv_pro_promotion_feature_image);
        mLinearLayoutIcon = findViewById(R.id.ll_container);
        relativeLayout = findViewById(R.id.rl_pro_promotion_subscribe);

        mIvProLicenseUpgradeFestivalImage = findViewById(R.id.iv_pro_license_upgrade_festival_image);
        mLlProLicenseUpgradeCountDownNormalContainer = findViewById(R.id.ll_pro_license_upgrade_count_down_normal_container);
        mTvProLicenseUpgradeCountDownNormalDay = findViewById(R.id.tv_pro_license_upgrade_count_down_normal_day);
        mTvProLicenseUpgradeCountDownNormalHour = findViewById(R.id.tv_pro_license_upgrade_count_down_normal_hour);
        mTvProLicenseUpgradeCountDownNormalMinute = findViewById(R.id.tv_pro_license_upgrade_count_down_normal_minute);

        // The close icon goes through onBackPressed and then finish, so it gets the same ad and
        // dismiss handling as the back key.
        ivClose.setOnClickListener(v -> onBackPressed());
        if (mTvSubscribe != null) {
            // A click before showPriceList has chosen a SKU is logged and ignored.
            mTvSubscribe.setOnClickListener(v -> {
                if (mRecommendSku != null) {
                    gDebug.d("is free trial " + mRecommendSku.hasFreeTrial());
                }
                if (mRecommendSku == null) {
                    gDebug.e("mRecommendSku == null");
                    return;
                }
                getPresenter().startPurchase(mRecommendSku);
            });
        }
        // Restore asks the presenter to refresh the license with true. A license that becomes Pro
        // is reported back through showLicenseUpgradedPrompt.
        tvRestore.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("pro_promotion_restore", null);
            getPresenter().refreshLicense(true);
        });

        // Optional mode shows the free-trial selector and hides the plain price line. The default
        // mode does the opposite and never binds the switch.
        if (mIsSupportedOptionalProPromotion) {
            initSelectedIfNeeded();
            mTvTitle.setText(R.string.text_unlock_all_features_update);
            mTvPriceSupportedOptional.setVisibility(View.GONE);
        } else {
            mLinearLayoutSelected.setVisibility(View.GONE);
            mTvPriceSupportedOptional.setVisibility(View.VISIBLE);
            if (mTvSubscribe != null) {
                if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                    mTvSubscribe.setText(R.string.promotion_update_Continue);
                } else {
                    mTvSubscribe.setText(R.string.start_subscription);
                }
            }
            mTvTitle.setText(R.string.text_unlock_all_features_update);

        }
        // Sets the subscribe label in both modes after the branch above, so the label comes from
        // the remote "continue" setting until the switch listener changes it.
        if (mTvSubscribe != null) {
            if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                mTvSubscribe.setText(R.string.promotion_update_Continue);
            } else {
                mTvSubscribe.setText(R.string.start_subscription);
            }
        }
        View rootView = findViewById(android.R.id.content);
        // Because onCreate lays the window out full screen, the root view gets bottom padding
        // equal to the navigation bar inset so the buttons stay above it.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, windowInsets) -> {
            Insets navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            rootView.setPadding(0, 0, 0, navigationBars.bottom);
            return windowInsets;
        });
        // Runs last because it uses the views bound above: the video, the subscribe button and the
        // festival views.
        initData();
    }

    @Override
    protected boolean isAutoRefreshLicense() {
        // License auto-refresh is turned off when the debug setting is on.
        return !ConfigHost.isDebugEnabled(this);
    }

    @Override
    public void showProView(PurchaseData purchaseData) {
        gDebug.d("showLoadingForIabPurchase: " + purchaseData.getSkuId());
        // Hides the loading overlay once a purchase result arrives.
        showLoading(false);
    }

    @Override
    public void showLoadingPriceView() {
        showLoading(true);
    }

    @Override
    public void showPurchaseFailed(PurchaseError purchaseError) {
        gDebug.d("showPaymentFailed: " + purchaseError.name());
        // Shows the error's enum name as it is.
        Toast.makeText(getApplicationContext(), purchaseError.name(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissLoadingPriceView() {
        showLoading(false);
    }

    @Override
    public void showPriceList(List<Sku> skuList, SkuListSummary skuListSummary) {
        // Ignores the call when the list is empty or the summary gives a negative index, which
        // leaves the current SKU and texts unchanged.
        int recommendSkuIndex = skuListSummary.getRecommendSkuIndex();
        if (CollectionUtils.isEmpty(skuList) || recommendSkuIndex < 0) {
            gDebug.e("showIabItemsSkuList: skuList == null ||skuList.isEmpty()");
            return;
        }
        this.mSkuList = skuList;
        gDebug.d("==> showIabItemsSkuList,skuList size : " + skuList.size());
        if (mLinearLayoutSelected != null) {
            // The selector is made INVISIBLE, not GONE, when no SKU offers a trial, so it still
            // takes up its space in the layout.
            boolean noneHasFreeTrial = mSkuList.stream().noneMatch(Sku::hasFreeTrial);
            if (noneHasFreeTrial) {
                mLinearLayoutSelected.setVisibility(View.INVISIBLE);
            } else {
                mLinearLayoutSelected.setVisibility(View.VISIBLE);
            }
        }
        ThinkLicenseController licenseController = ThinkLicenseController.getInstance();
        if (!licenseController.isProLicense()) {
            // An index past the end falls back to the first SKU. For example, index 3 with two
            // SKUs chooses SKU 0.
            if (recommendSkuIndex < mSkuList.size()) {
                mRecommendSku = mSkuList.get(recommendSkuIndex);
            } else {
                mRecommendSku = mSkuList.get(0);
            }
            if (mRecommendSku != null) {
                mPriceInfo = mRecommendSku.getPriceInfo();
                // Currency.getInstance throws IllegalArgumentException if the SKU's currency code
                // is not a valid ISO 4217 code.
                mCurrency = Currency.getInstance(mPriceInfo.getCurrencyCode());
                mBillingPeriod = mRecommendSku.getBillingPeriod();
                if (mTvSubscribe != null) {
                    mTvSubscribe.setEnabled(true);
                }
                if (mRecommendSku.hasFreeTrial()) {
                    if (mTvFreeTrialPrice != null) { // free trial
                        mTvFreeTrialPrice.setVisibility(View.VISIBLE);
                        // Unlike the switch listener, this first fill uses the store's display
                        // price string as it is.
                        mTvFreeTrialPrice.setText(Html.fromHtml(getString(R.string.free_trial_days_trial_update,
                                mRecommendSku.getFreeTrialDays(),
                                IabStringUtil.convertToPriceEachPeriod(this,
                                        mBillingPeriod, mPriceInfo.getDisplayPrice()))));
                    }
                } else {
                    if (mTvFreeTrialPrice != null) {
                        mTvFreeTrialPrice.setVisibility(View.VISIBLE);
                        // Without a trial, the description line uses the symbol-plus-formatted
                        // value form, while the main line uses the display price.
                        mTvFreeTrialPrice.setText(
                                Html.fromHtml(getString(R.string.free_trial_sub_info_update,
                                        IabStringUtil.convertToPriceEachPeriod(this,
                                                mBillingPeriod, mPriceInfo.getDisplayPrice()))));
                    }
                    if (mTvPriceDescription != null) {
                        mTvPriceDescription.setText(
                                Html.fromHtml(getString(R.string.text_pro_bottom_unsubscribe,
                                        IabStringUtil.convertToPricePerPeriod(this,
                                                mBillingPeriod, mCurrency.getSymbol().toUpperCase() + mDf.format(mPriceInfo.getValue())))));
                    }
                }
                if (mSwIsFreeTrial != null) {
                    // CompoundButton notifies its listener only when the checked state changes, so
                    // the switch listener rewrites the texts only if the state really changes
                    // here.
                    mSwIsFreeTrial.setChecked(mRecommendSku.hasFreeTrial());
                }
            }
        }
    }

    @Override
    public void showLicenseUpgradedPrompt(SkuType skuType) {
        gDebug.d("==> showProLicenseUpgraded");
        showLoading(false);
        if (mTvSubscribe != null) {
            mTvSubscribe.setVisibility(View.GONE);
        }
        // Hides the subscribe button so that a new purchase cannot start once the license is
        // upgraded.
        SubscribeSuccessDialogFragment.newInstance(false)
                .showSafely(this, "SubscribeSuccessDialogFragment");
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Chooses the first SKU whose free-trial flag matches the switch. For example, with [A without
     * a trial, B with a trial], checking the switch chooses B and unchecking it chooses A. If no
     * SKU matches, mRecommendSku keeps its previous value.
     */
    private void changeRecommendSku(boolean isFreeTrial) {
        if (mSkuList != null) {
            for (Sku sku : mSkuList) {
                if (sku.hasFreeTrial() && isFreeTrial) {
                    mRecommendSku = sku;
                    break;
                } else if (!sku.hasFreeTrial() && !isFreeTrial) {
                    mRecommendSku = sku;
                    break;
                }
            }
            // Refreshes the price, currency and period fields shared with the switch listener so
            // that they always describe mRecommendSku.
            if (mRecommendSku != null) {
                mPriceInfo = mRecommendSku.getPriceInfo();
                gDebug.d("price info " + mPriceInfo);
                mCurrency = Currency.getInstance(mPriceInfo.getCurrencyCode());
                mBillingPeriod = mRecommendSku.getBillingPeriod();
            }
        }
    }

    private void initData() {
        if (mVvBg != null) {
            // Once prepared, the video loops and the placeholder is hidden after a delay.
            mVvBg.setOnPreparedListener(mp -> {
                if (mp != null) {
                    mp.setLooping(true);
                    mp.start();
                }
                hideVideoPlaceholder();
            });
            // The video is loaded from a resource inside the app package by numeric id.
            mVvBg.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131886159"));
        }

        // The subscribe button's scale animation is started here and disposed in onDestroy.
        mAnimator = AnimationUtils.getScaleAnimation(mTvSubscribe, 0.9f, 0.9f, 1000);
        mAnimator.start();

        getFestivalInfo();
    }

    /**
     * 获取节日素材
     * 如果配置了远端的节日素材，则用远端的；否则用内置的。
     */
    private void getFestivalInfo() {
        // Returns early unless FestivalUtils reports that the current time falls within the
        // festival.
        FestivalBean festivalInfo = FestivalUtils.getFestivalInfoFromJson();
        if (!FestivalUtils.isWithinFestival(festivalInfo)) {
            return;
        }
        long startTime = festivalInfo.getStartTimeMillis();
        long durationTime = festivalInfo.getDurationMillis();
        long endTime;
        // Goes on only when now lies between the start and start plus duration, both ends
        // included. endTime is assigned inside this check.
        if (System.currentTimeMillis() >= startTime && System.currentTimeMillis() <= (endTime = startTime + durationTime)) {
            // Finds the built-in festival of the same type. It can be null, and in that case only
            // the remote image and times are used.
            FestivalBean bean = FestivalUtils.getLocalFestivalList(this).stream().filter(festival -> festival.getType().equals(festivalInfo.getType())).findFirst().orElse(null);
            if (mIvProLicenseUpgradeFestivalImage != null) {
                mIvProLicenseUpgradeFestivalImage.setVisibility(View.VISIBLE);
            }
            String imageUrl = festivalInfo.getImageUrl();
            // A remote image URL takes priority, and the local resource is used only when the URL
            // is empty.
            if (!StringUtils.isEmpty(imageUrl)) {
                GlideApp.with(getApplicationContext()).load(imageUrl).into(mIvProLicenseUpgradeFestivalImage);
            } else {
                if (bean != null) {
                    mIvProLicenseUpgradeFestivalImage.setImageResource(bean.getLocalImageResId());
                }
            }

            if (bean != null && Objects.equals(bean.getType(), "christmas")) {
                mIvIcon.setImageResource(R.drawable.img_splash_title_christmas_black);
            }

            // When the remote start or duration is zero, the end time comes from the local
            // festival, or is 0 when there is none, which skips the countdown.
            if (startTime == 0 || durationTime == 0) {
                endTime = bean != null ? bean.getStartTimeMillis() + bean.getDurationMillis() : 0;
            }

            if (endTime > 0) {
                if (mLlProLicenseUpgradeCountDownNormalContainer != null) {
                    mLlProLicenseUpgradeCountDownNormalContainer.setVisibility(View.VISIBLE);
                }
                // Milliseconds left until the festival ends, for example 3600000 when it ends in
                // one hour.
                long lastTime = endTime - System.currentTimeMillis();
                mTimerUtils = new TimerUtils(lastTime);
                mTimerUtils.setShowCountDownListener(new TimerUtils.ShowCountDownListener() {
                    @Override
                    public void showTime(String time) {
                        // View updates are posted with runOnUiThread so they run on the main
                        // thread whatever thread the timer calls from.
                        runOnUiThread(() -> {
                            // The time string is split on colons into day, hour and minute fields,
                            // in that order.
                            String[] split = time.split(":");
                            if (split.length > 0) {
                                if (mTvProLicenseUpgradeCountDownNormalDay != null) {
                                    mTvProLicenseUpgradeCountDownNormalDay.setText(String.valueOf(split[0]));
                                }
                                if (mTvProLicenseUpgradeCountDownNormalHour != null) {
                                    mTvProLicenseUpgradeCountDownNormalHour.setText(split[1]);
                                }
                                if (mTvProLicenseUpgradeCountDownNormalMinute != null) {
                                    mTvProLicenseUpgradeCountDownNormalMinute.setText(split[2]);
                                }
                            }
                        });
                    }

                    @Override
                    public void completed() {
                        // Stops the timer before hiding the countdown row on the main thread.
                        if (mTimerUtils != null) {
                            mTimerUtils.cancel();
                        }
                        runOnUiThread(() -> {
                            if (mLlProLicenseUpgradeCountDownNormalContainer != null) {
                                mLlProLicenseUpgradeCountDownNormalContainer.setVisibility(View.GONE);
                            }
                        });
                    }
                });
                mTimerUtils.startCountDown();
            } else {
                gDebug.d("lastTime error");
            }
        } else {
            gDebug.d("time error");
        }
    }

    /**
     * Does nothing when the layout has no loading container.
     */
    private void showLoading(boolean showLoading) {
        if (mVLoadingContainer == null) {
            return;
        }
        mVLoadingContainer.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    private void hideVideoPlaceholder() {
        if (mIvVideoPlaceholder != null) {
            // The placeholder is hidden 300 ms later, and the view is checked again when the
            // delayed action runs.
            mIvVideoPlaceholder.postDelayed(() -> {
                if (mIvVideoPlaceholder != null) {
                    mIvVideoPlaceholder.setVisibility(View.GONE);
                }
            }, 300);
        }
    }


    private void setTextViewStyles(TextView textView) {
        // A horizontal gradient between two fixed colors, from x = 0 to the text view's width. A
        // view that has not been measured yet has a width of 0.
        LinearGradient linearGradient = new LinearGradient(0, 0, textView.getWidth(), 0,
                Color.parseColor("#FF397B"), Color.parseColor("#F97D31"), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }

}
