/*
 * Shows a full-screen paywall with a looping background video, a price line for one recommended
 * subscription, an optional free-trial switch and a festival banner with a countdown. The SKU list
 * comes from remote-config JSON; the presenter reports it through showPriceList. showPriceList and
 * the switch listener keep mRecommendSku, mPriceInfo, mCurrency and mBillingPeriod in step, and
 * the subscribe button buys mRecommendSku through the presenter. initView finds the views, wires
 * the listeners and then calls initData, which starts the video, the button animation and the
 * festival countdown. Leaving through back or the close icon may first show an interstitial ad,
 * and the static startIfNeeded methods decide whether to open the screen at all.
 */
package com.welvelix.photoeditor.pro.promotion.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.blankj.utilcode.util.StringUtils;
import com.welmero.photoeditor.R;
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
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.pro.festival.bean.FestivalBean;
import com.welvelix.photoeditor.pro.festival.utils.FestivalUtils;
import com.welvelix.photoeditor.pro.festival.utils.TimerUtils;
import com.welvelix.photoeditor.pro.promotion.bean.ProPromotionDismissEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter class in this annotation receives the purchase, price-loading and restore calls
 * made from the button listeners below.
 */
@RequiresPresenter(LicenseUpgradePresenter.class)
public final class ProPromotionActivity extends BaseLicenseUpgradeActivity<LicenseUpgradeContract.P> implements LicenseUpgradeContract.V {
    private static final ThLog gDebug = ThLog.fromClass(ProPromotionActivity.class);
    /**
     * When this extra is set, it becomes the purchase scene, stops the interstitial on back and
     * lets the second startIfNeeded skip the interval check.
     */
    private static final String INTENT_KEY_FROM_MEDIA = "key_from_media";
    private VideoView mVvBg;
    private ImageView mIvVideoPlaceholder;
    private TextView mTvSubscribe;
    private TextView mTvSubscribeRestore;
    private TextView mTvTitle;
    private TextView mTvFreeTrialPrice;
    private View mVLoadingContainer;

    private AppCompatImageView mIvIcon;
    private RelativeLayout relativeLayout;
    private LinearLayout mLinearLayoutIcon;
    private LinearLayout mLinearLayoutSelected;
    /**
     * Starts true and is replaced by the remote value in initView. It picks the SKU JSON source,
     * whether the free-trial selector is used, and which branch the layout listener takes.
     */
    private boolean isSupportedOptionalProPromotion = true;
    private TextView mTvPriceDescription;
    private ObjectAnimator mAnimator;
    /**
     * Two fixed decimals for the price description, e.g. 4.5 becomes "4.50".
     */
    private final DecimalFormat mDf = new DecimalFormat("0.00");
    private SwitchCompat mSwIsFreeTrial;
    private TextView mTvEnableFreeTrial;
    private TextView mTvFreeTrialDay;
    /**
     * The SKU bought on subscribe. showPriceList sets it first, and the free-trial switch can
     * replace it later.
     */
    private Sku mRecommendSku;
    /**
     * Lets the global layout listener adjust margins only on the first layout pass; later passes
     * return at once.
     */
    private boolean mIsFirst = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty rather than null, so changeRecommendSku can loop over it before any prices
     * arrive.
     */
    private List<Sku> mSkuList = new ArrayList<>();
    /**
     * Set in onPause, so onResume restarts the video only after a real pause and not on the first
     * resume.
     */
    private boolean mIsVideoPaused;
    private LinearLayoutCompat mLlProLicenseUpgradeCountDownNormalContainer;
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalDay;
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalHour;
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalMinute;
    private ImageView mIvProLicenseUpgradeFestivalImage;
    /**
     * This and the next two fields are derived from mRecommendSku and are reassigned whenever it
     * changes.
     */
    private PriceInfo mPriceInfo;
    private Currency mCurrency;
    private BillingPeriod mBillingPeriod;
    private TimerUtils mTimerUtils;
    private String mAdIntersSceneId;
    private String mMedia;
    private AdSceneTracker mAdSceneTracker;
    /**
     * Ensures the interstitial is offered at most once per screen instance, even if back is
     * pressed again while the ad is up.
     */
    private boolean mHasShownInterstitialAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The media extra is read before super.onCreate, so mMedia is already set for any
        // base-class code that runs during creation.
        Intent intent = getIntent();
        if (intent != null) {
            mMedia = intent.getStringExtra(INTENT_KEY_FROM_MEDIA);
        }
        super.onCreate(savedInstanceState);

        // A launch count above 1 counts as a returning user; the scene id chosen here is used for
        // all ad tracking and the back-press ad.
        if (ConfigHost.getLaunchTimes(this) > 1) {
            mAdIntersSceneId = "I_OldUserBeforeMain";
        } else {
            mAdIntersSceneId = "I_NewUserBeforeMain";
        }

        mAdSceneTracker = new AdSceneTracker(this, mAdIntersSceneId);
        mAdSceneTracker.onEnterScene();

        // Pro users leave at once. The ad scene has already been entered at this point, and
        // nothing after this runs for them.
        ProLicenseController proLicenseController = ProLicenseController.getInstance(this);
        if (proLicenseController.isPro()) {
            finish();
            return;
        }
        Window window = getWindow();
        // Lets content draw behind the system bars and asks for dark status-bar icons; initView
        // adds bottom padding for the navigation bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(true);

        // Stores the time of this showing; startIfNeeded(Context) measures the show interval from
        // it.
        ConfigHost.setShowProPromotionPageLastTime(this, System.currentTimeMillis());
    }

    @Override
    protected String getSkuListConfigJson() {
        // Because the flag is set in initView, a call made before that sees the default true.
        gDebug.d("==> is support optional pro promotion:" + isSupportedOptionalProPromotion);
        if (isSupportedOptionalProPromotion) {
            return MainRemoteConfigHelper.getUpdateStartInAppIabProductInfoJson();
        } else {
            return MainRemoteConfigHelper.getIabProductInfoJson();
        }
    }

    @Override
    public String getPurchaseScene() {
        // Both null and empty media fall back to the fixed scene name.
        if (!TextUtils.isEmpty(mMedia)) {
            return mMedia;
        } else {
            return "pro_promotion";
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The video itself starts from the prepared listener in initData, so only a resume after
        // onPause needs to restart it here.
        if (mIsVideoPaused) {
            mIsVideoPaused = false;

            if (mVvBg != null) {
                mVvBg.start();
            }
            hideVideoPlaceholder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The still placeholder covers the paused video. On resume, hideVideoPlaceholder removes
        // it after a short delay.
        mIsVideoPaused = true;

        if (mVvBg != null) {
            mVvBg.pause();
        }

        if (mIvVideoPlaceholder != null) {
            mIvVideoPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Announces the dismissal, then stops the video, the countdown timer, pending handler work
        // and the button animation.
        EventBus.getDefault().post(new ProPromotionDismissEvent());
        if (mVvBg != null) {
            mVvBg.stopPlayback();
        }
        if (mTimerUtils != null) {
            mTimerUtils.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        AnimationUtils.disposeScaleAnimation(mAnimator);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        EasyTracker.getInstance().sendEvent("pro_promotion_close", null);

        // The tracker is told that an ad was triggered before deciding whether one actually shows.
        mAdSceneTracker.onTriggerAds(mAdIntersSceneId);

        // An ad is shown only on the first back press, only when the screen was not opened with a
        // media extra, and only when the helper reports an ad is loaded.
        if (!mHasShownInterstitialAd
                && mMedia == null
                && AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, mAdIntersSceneId)) {
            mHasShownInterstitialAd = true;
            AdsInterstitialHelper.showAds(this,
                    mAdIntersSceneId, new AdsInterstitialHelper.InterstitialAdsCallback() {
                @Override
                public void onAdShowed() {
                    // The screen finishes as soon as the ad appears, so the user returns to the
                    // previous screen behind the ad; the guard avoids a second finish.
                    if (!isFinishing() && !isDestroyed()) {
                        finish();
                    }
                }

                @Override
                public void onAdClosed(boolean cancelByClick) {
                    // A close caused by a click does not finish here; onAdShowed has normally
                    // already finished the screen.
                    if (!cancelByClick && !isFinishing() && !isDestroyed()) {
                        finish();
                    }
                }
            }, mAdSceneTracker);
            // Returns without finishing, so the ad callbacks decide when the screen closes.
            return;
        } else {
            // The flag tells the tracker whether the ad was skipped on purpose (already shown or
            // media entry) rather than for lack of a loaded ad.
            mAdSceneTracker.onNotShowAds(mAdIntersSceneId, mHasShownInterstitialAd || mMedia != null);
        }
        finish();
    }

    /**
     * Called from initView only when optional promotion is supported. It wires the free-trial
     * switch, whose listener swaps the recommended SKU and rewrites the subscribe label, status
     * line and price text.
     */
    private void initSelectedIfNeeded() {
        mTvFreeTrialDay = findViewById(R.id.tv_pro_promotion_day);
        mTvTitle.setText(R.string.text_unlock_all_features_update);
        mSwIsFreeTrial = findViewById(R.id.sw_is_free_trial);
        mTvEnableFreeTrial = findViewById(R.id.tv_enable_free_trial);
        if (mSwIsFreeTrial != null) {
            mSwIsFreeTrial.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // This runs first so that the texts below show the new SKU's price and period.
                changeRecommendSku(isChecked);
                if (mRecommendSku != null) {
                    gDebug.d("is free trial " + mRecommendSku.hasFreeTrial());
                }
                if (isChecked) {
                    if (mTvEnableFreeTrial != null) {
                        mTvEnableFreeTrial.setVisibility(View.GONE);
                    }

                    if (mTvSubscribe != null) {
                        mTvSubscribe.setText(R.string.start_free_trial_update);
                    }

                    if (mTvFreeTrialDay != null) {
                        mTvFreeTrialDay.setGravity(Gravity.CENTER_VERTICAL);
                        mTvFreeTrialDay.setText(R.string.Free_Trial_enabled);
                    }


                    // The price text is rewritten only once prices have loaded, which mCurrency
                    // being non-null signals.
                    if (mTvFreeTrialPrice != null && mCurrency != null) {
                        mTvFreeTrialPrice.setVisibility(View.VISIBLE);
                        // The checked state shows the trial length in days and the price each
                        // period after the trial.
                        mTvFreeTrialPrice.setText(Html.fromHtml(getString(R.string.free_trial_days_trial_update,
                                mRecommendSku.getFreeTrialDays(),
                                IabStringUtil.convertToPriceEachPeriod(ProPromotionActivity.this, mBillingPeriod, mPriceInfo.getDisplayPrice()))));
                    }
                } else {

                    if (mTvEnableFreeTrial != null) {
                        mTvEnableFreeTrial.setVisibility(View.VISIBLE);
                    }

                    if (mTvSubscribe != null) {
                        mTvSubscribe.setText(R.string.promotion_update_Continue);
                    }

                    if (mTvFreeTrialDay != null) {
                        mTvFreeTrialDay.setGravity(Gravity.BOTTOM);
                        mTvFreeTrialDay.setText(R.string.promotion_update_title);
                    }

                    // The unchecked state shows only the price each period, with no trial days.
                    if (mTvFreeTrialPrice != null && mCurrency != null) {
                        mTvFreeTrialPrice.setVisibility(View.VISIBLE);
                        mTvFreeTrialPrice.setText(Html.fromHtml(getString(R.string.free_trial_sub_info_update,
                                IabStringUtil.convertToPriceEachPeriod(ProPromotionActivity.this, mBillingPeriod, mPriceInfo.getDisplayPrice()))));

                    }
                }
            });
        }
    }

    @Override
    protected void initView() {
        // mTvTitle and mLinearLayoutSelected are looked up before the flag is read, because both
        // branches below use them.
        setContentView(R.layout.activity_pro_promotion);
        mTvTitle = findViewById(R.id.tv_pro_promotion_feature_title);

        mLinearLayoutSelected = findViewById(R.id.ll_selected);

        gDebug.d("==> read support optional pro promotion from remote config");
        isSupportedOptionalProPromotion = MainRemoteConfigHelper.isSupportedOptionalProPromotion();
        if (isSupportedOptionalProPromotion) {
            initSelectedIfNeeded();
        } else {
            mLinearLayoutSelected.setVisibility(View.GONE);
            // Takes 18 in scaled pixels, and the line spacing adds 16 pixels per line with
            // multiplier 1.
            mTvTitle.setTextSize(18);
            mTvTitle.setLineSpacing(16, 1);

            mTvTitle.setText(R.string.promotion_update_title_share);
        }

        mVvBg = findViewById(R.id.vv_pro_license_upgrade_bg);
        mIvVideoPlaceholder = findViewById(R.id.iv_promotion_bg);
        final ImageView ivClose = findViewById(R.id.iv_pro_promotion_close);
        mVLoadingContainer = findViewById(R.id.fl_pro_promotion_loading_container);
        mTvFreeTrialPrice = findViewById(R.id.tv_pro_promotion_price);
        mTvPriceDescription = findViewById(R.id.tv_pro_subs_cancel_describe);
        mTvSubscribe = findViewById(R.id.tv_pro_promotion_subscribe);
        mTvSubscribeRestore = findViewById(R.id.tv_pro_promotion_restore);
        if (mTvFreeTrialPrice != null) {
            // Shows a loading text until showPriceList replaces it. The layout listener is
            // attached to this view because its margins depend on measured positions.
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

        ivClose.setOnClickListener(v -> onBackPressed());

        if (mTvSubscribe != null) {
            mTvSubscribe.setOnClickListener(v -> {
                if (mRecommendSku != null) {
                    gDebug.d("is free trial " + mRecommendSku.hasFreeTrial());
                }

                // A tap before prices arrive, or after an empty price list, only logs and does
                // nothing.
                if (mRecommendSku == null) {
                    gDebug.e("mRecommendSku == null");
                    return;
                }
                getPresenter().startPurchase(mRecommendSku);
            });
        }
        mTvSubscribeRestore.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("pro_promotion_restore", null);
            // Passing true asks the presenter for a license refresh as a restore.
            getPresenter().refreshLicense(true);
        });

        final View contentView = findViewById(android.R.id.content);
        // Because onCreate makes the layout full screen, the content is padded at the bottom by
        // the navigation bar height so the buttons stay above it.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            contentView.setPadding(0, 0, 0, navigationBarInsets.bottom);
            return insets;
        });
        // Runs last, after every view field it touches has been assigned.
        initData();
    }

    @Override
    protected boolean isAutoRefreshLicense() {
        // License auto-refresh is off only when debug mode is on.
        return !ConfigHost.isDebugEnabled(this); // 仅在Debug模式下，关闭检查 License
    }


    @Override
    public void showProView(PurchaseData pd) {
        gDebug.d("showLoadingForIabPurchase: " + pd.getSkuId());
        // Any pending loading overlay is hidden once a purchase is reported as pro.
        showLoading(false);
    }

    @Override
    public void showLoadingPriceView() {
        showLoading(true);
    }

    @Override
    public void showPurchaseFailed(PurchaseError error) {
        gDebug.d("showPaymentFailed: " + error.name());
        // The toast shows the raw enum name of the error.
        Toast.makeText(getApplicationContext(),
                error.name(),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissLoadingPriceView() {
        showLoading(false);
    }

    @Override
    public void showPriceList(final List<Sku> skuList, SkuListSummary skuListSummary) {
        // Rejects a null or empty list and a negative index. An index past the end falls back to
        // the first SKU, e.g. index 5 with 3 SKUs picks SKU 0.
        int recommendSkuIndex = skuListSummary.getRecommendSkuIndex();
        if (skuList == null || skuList.isEmpty() || recommendSkuIndex < 0) {
            gDebug.e("showIabItemsSkuList: skuList == null ||skuList.isEmpty()");
            return;
        }

        mSkuList = skuList;
        gDebug.d("==> showIabItemsSkuList,skuList size : " + skuList.size());

        if (mLinearLayoutSelected != null) {
            // INVISIBLE keeps the selector's space, so the layout does not shift when no SKU has a
            // trial.
            boolean noneHasFreeTrial = mSkuList.stream().noneMatch(Sku::hasFreeTrial);
            if (noneHasFreeTrial) {
                mLinearLayoutSelected.setVisibility(View.INVISIBLE);
            } else {
                mLinearLayoutSelected.setVisibility(View.VISIBLE);
            }
        }

        ThinkLicenseController mLicenseController = ThinkLicenseController.getInstance();
        // Prices are applied only while the license is not already pro.
        if (!mLicenseController.isProLicense()) {

            if (recommendSkuIndex < skuList.size()) {
                mRecommendSku = skuList.get(recommendSkuIndex);
            } else {
                mRecommendSku = skuList.get(0);
            }

            if (mRecommendSku != null) {
                mPriceInfo = mRecommendSku.getPriceInfo();
                // Currency.getInstance takes the ISO 4217 code from the price info; the symbol is
                // used in the description below.
                mCurrency = Currency.getInstance(mPriceInfo.getCurrencyCode());
                mBillingPeriod = mRecommendSku.getBillingPeriod();


                if (mTvSubscribe != null) {
                    mTvSubscribe.setEnabled(true);
                }
                // The initial texts follow the recommended SKU alone, before the switch is synced
                // below.
                if (mRecommendSku.hasFreeTrial()) {
                    if (mTvFreeTrialPrice != null) {
                        mTvFreeTrialPrice.setVisibility(View.VISIBLE);
                        mTvFreeTrialPrice.setText(Html.fromHtml(getString(R.string.free_trial_days_trial_update,
                                mRecommendSku.getFreeTrialDays(), IabStringUtil.convertToPriceEachPeriod(ProPromotionActivity.this, mBillingPeriod, mPriceInfo.getDisplayPrice()))));
                    }
                } else {
                    if (mTvFreeTrialPrice != null) {
                        mTvFreeTrialPrice.setVisibility(View.VISIBLE);
                        mTvFreeTrialPrice.setText(Html.fromHtml(getString(R.string.free_trial_sub_info_update,
                                IabStringUtil.convertToPriceEachPeriod(ProPromotionActivity.this, mBillingPeriod, mPriceInfo.getDisplayPrice()))));
                    }

                    if (mTvPriceDescription != null) {
                        // Builds the price from the uppercased currency symbol plus two decimals,
                        // e.g. "$" and 4.99 give "$4.99", then adds the billing period.
                        mTvPriceDescription.setText(Html.fromHtml(getString(R.string.text_pro_bottom_unsubscribe, IabStringUtil.convertToPricePerPeriod(ProPromotionActivity.this, mBillingPeriod, mCurrency.getSymbol().toUpperCase() + mDf.format(mPriceInfo.getValue())))));
                    }
                }
                if (mSwIsFreeTrial != null) {
                    // The change listener runs only when this changes the checked state. When it
                    // does, changeRecommendSku may pick the first matching SKU in the list instead
                    // of the recommended one.
                    mSwIsFreeTrial.setChecked(mRecommendSku.hasFreeTrial());
                }
            }
        }
    }

    @Override
    public void showLicenseUpgradedPrompt(SkuType skuType) {
        gDebug.d("==> showProLicenseUpgraded");
        // Hides any loading overlay and the subscribe button so the user cannot buy again, then
        // shows the success dialog and a toast.
        showLoading(false);
        if (mTvSubscribe != null) {
            mTvSubscribe.setVisibility(View.GONE);
        }
        SubscribeSuccessDialogFragment.newInstance(false)
                .showSafely(ProPromotionActivity.this, "SubscribeSuccessDialogFragment");
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks the first SKU in list order whose trial state matches the switch. For example, with
     * [SKU with trial, SKU without trial] and the switch off, it picks the second. If none
     * matches, the previous SKU and its derived fields stay.
     */
    private void changeRecommendSku(boolean isChecked) {
        if (mSkuList != null) {
            for (Sku sku : mSkuList) {
                if (sku.hasFreeTrial() && isChecked) {
                    mRecommendSku = sku;
                    break;
                }
                if (!sku.hasFreeTrial() && !isChecked) {
                    mRecommendSku = sku;
                    break;
                }
            }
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
            // Playback loops and starts only once the player is prepared, so setVideoURI below
            // begins the cycle.
            mVvBg.setOnPreparedListener(mp -> {
                if (mp != null) {
                    mp.setLooping(true);
                    mp.start();
                }
            });
            mVvBg.setOnInfoListener((mp, what, extra) -> {
                // The placeholder is hidden only when the first video frame renders, so no blank
                // surface shows first.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    hideVideoPlaceholder();
                }
                return true;
            });

            // Plays the bundled raw resource through an android.resource URI built from the
            // package name.
            mVvBg.setVideoURI(Uri.parse("android.resource://" + getPackageName()
                    + "/" + R.raw.pro_license_upgrade_bg));
        }

        // Scale animation on the subscribe button with factors 0.9 and duration 1000; onDestroy
        // disposes it.
        mAnimator = AnimationUtils.getScaleAnimation(mTvSubscribe, 0.9f, 0.9f, 1000);
        mAnimator.start();

        getFestivalInfo();
    }

    private void getFestivalInfo() {
        FestivalBean festivalInfoFromJson = FestivalUtils.getFestivalInfoFromJson();

        // Leaves the banner and countdown hidden when there is no current festival or when now is
        // outside start to start plus duration.
        if (!FestivalUtils.isWithinFestival(festivalInfoFromJson)) {
            return;
        }

        long startTime = festivalInfoFromJson.getStartTimeMillis();
        long lastTime = festivalInfoFromJson.getDurationMillis();
        if (!(System.currentTimeMillis() >= startTime
                && System.currentTimeMillis() <= startTime + lastTime)) {
            gDebug.d("time error");
            return;
        }

        List<FestivalBean> festivalBeans = FestivalUtils.getLocalFestivalList(this);
        // The local entry with the same type supplies the fallback image and end time.
        FestivalBean festivalBeanConfig = festivalBeans.stream()
                .filter(bean -> bean.getType().equals(festivalInfoFromJson.getType()))
                .findFirst()
                .orElse(null);

        if (mIvProLicenseUpgradeFestivalImage != null) {
            mIvProLicenseUpgradeFestivalImage.setVisibility(View.VISIBLE);
        }
        String imageUrl = festivalInfoFromJson.getImageUrl();
        // A remote image URL wins; otherwise the local resource is used if a matching local entry
        // exists.
        if (!StringUtils.isEmpty(imageUrl)) {
            GlideApp.with(getApplicationContext())
                    .load(imageUrl)
                    .into(mIvProLicenseUpgradeFestivalImage);
        } else {
            if (festivalBeanConfig != null) {
                mIvProLicenseUpgradeFestivalImage.setImageResource(festivalBeanConfig.getLocalImageResId());
            }
        }

        // End time of the festival; falls back to the local config when the remote one is incomplete
        long endTime = startTime + lastTime;
        if (lastTime == 0 || startTime == 0) {
            if (festivalBeanConfig != null) {
                endTime = festivalBeanConfig.getStartTimeMillis() + festivalBeanConfig.getDurationMillis();
            } else {
                endTime = 0;
            }
        }

        // A zero end time, from incomplete remote values and no local match, skips the countdown.
        if (endTime > 0) {
            if (mLlProLicenseUpgradeCountDownNormalContainer != null) {
                mLlProLicenseUpgradeCountDownNormalContainer.setVisibility(View.VISIBLE);
            }

            // Remaining milliseconds until the end, e.g. an end 90,000 ms after now gives a 90,000
            // ms countdown.
            long restTime = endTime - System.currentTimeMillis();
            mTimerUtils = new TimerUtils(restTime);
            mTimerUtils.setShowCountDownListener(new TimerUtils.ShowCountDownListener() {
                @Override
                public void showTime(String time) {
                    // Updates go through runOnUiThread, so the views are touched on the main
                    // thread whichever thread the timer calls from.
                    runOnUiThread(() -> {
                        // Expects a colon-separated day:hour:minute string, e.g. "2:05:30" gives
                        // day 2, hour 05, minute 30.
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
                    // At the end the timer is cancelled and the countdown row is hidden.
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
    }

    private void showLoading(boolean show) {
        final View view = mVLoadingContainer;
        // Does nothing if the loading container is missing from the layout.
        if (view == null) {
            return;
        }
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void hideVideoPlaceholder() {
        final ImageView imageView = mIvVideoPlaceholder;
        if (imageView != null) {
            // Hides the placeholder 300 ms later, leaving time for the resumed or starting video
            // to draw frames.
            mIvVideoPlaceholder.postDelayed(() -> {
                if (mIvVideoPlaceholder != null) {
                    mIvVideoPlaceholder.setVisibility(View.GONE);
                }
            }, 300);
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        // The listener stays registered, so this guard is what limits it to one run.
        if (!mIsFirst) {
            return;
        }
        if (!isSupportedOptionalProPromotion) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
            // Spreads the free space: (subscribe top minus icon bottom minus title height) divided
            // by 3. For example, 1500, 900 and 120 give a top margin of 160.
            int margin = (relativeLayout.getTop() - mIvIcon.getBottom() - mTvTitle.getHeight()) / 3;
            params.setMargins(0, margin, 0, 0);
            mTvTitle.setLayoutParams(params);

            RelativeLayout.LayoutParams priceParams = (RelativeLayout.LayoutParams) mTvFreeTrialPrice.getLayoutParams();
            // 26% of the gap between the icon row and the subscribe area, e.g. (1500 − 1000) ×
            // 0.26 = 130 pixels of bottom margin.
            int priceMargin = (int) ((relativeLayout.getTop() - mLinearLayoutIcon.getBottom()) * 0.26f);
            priceParams.setMargins(0, 0, 0, priceMargin);
            mTvFreeTrialPrice.setLayoutParams(priceParams);
        } else {
            RelativeLayout.LayoutParams priceParams = (RelativeLayout.LayoutParams) mTvFreeTrialPrice.getLayoutParams();
            int priceMargin = (int) ((relativeLayout.getTop() - mLinearLayoutIcon.getBottom()) * 0.26f);
            priceParams.setMargins(0, 0, 0, priceMargin);
            mTvFreeTrialPrice.setLayoutParams(priceParams);

            if (mLinearLayoutSelected != null) {
                // A gap of zero or less means the selector touches or overlaps the icon row.
                int gap = mLinearLayoutSelected.getTop() - mLinearLayoutIcon.getBottom();
                if (gap <= 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
                    int margin = (mLinearLayoutSelected.getTop() - mIvIcon.getBottom() - mTvTitle.getHeight()) / 4;
                    params.setMargins(0, margin, 0, 0);
                }
            }
        }

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        //低分辨率手机
        if (dm.heightPixels <= 1920) {
            gDebug.d("handle small layout phone showing");

            MarginLayoutParams iconMarginLayoutParams = (MarginLayoutParams) mLinearLayoutIcon.getLayoutParams();
            iconMarginLayoutParams.setMargins(
                    iconMarginLayoutParams.leftMargin,
                    Utils.dpToPx(10),
                    iconMarginLayoutParams.rightMargin,
                    iconMarginLayoutParams.bottomMargin
            );
            mLinearLayoutIcon.setLayoutParams(iconMarginLayoutParams);

            MarginLayoutParams subscribeViewMarginLayoutParams = (MarginLayoutParams) relativeLayout.getLayoutParams();
            subscribeViewMarginLayoutParams.setMargins(
                    subscribeViewMarginLayoutParams.leftMargin,
                    subscribeViewMarginLayoutParams.topMargin,
                    subscribeViewMarginLayoutParams.rightMargin,
                    Utils.dpToPx(2)
            );
            relativeLayout.setLayoutParams(subscribeViewMarginLayoutParams);
        }
        // Cleared last so every adjustment above is made in the same first pass.
        mIsFirst = false;
    };

    /**
     * Opens the screen for non-pro users when the remote switch is on and more time than the
     * remote interval has passed since the last showing. For example, last shown at 1000, now 5000
     * and interval 3000 gives 4000 > 3000, so it launches.
     */
    public static boolean startIfNeeded(@NonNull Context context) {
        final ProLicenseController proLicenseController = ProLicenseController.getInstance(context);
        if (proLicenseController.isPro()) {
            return false;
        }
        final boolean showProPromotionPageEnabled = MainRemoteConfigHelper.isShowProPromotionPageEnabled();
        if (showProPromotionPageEnabled && (System.currentTimeMillis() - ConfigHost.getShowProPromotionPageLastTime(context)
                > MainRemoteConfigHelper.getShowProPromotionPageInterval())) {
            Intent intent = new Intent(context, ProPromotionActivity.class);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * The media entry point has no interval check: non-pro and the remote switch are enough, and
     * the media value is passed as the extra.
     */
    public static boolean startIfNeeded(@NonNull Context context, String media) {
        final ProLicenseController proLicenseController = ProLicenseController.getInstance(context);
        if (proLicenseController.isPro()) {
            return false;
        }
        final boolean showProPromotionPageEnabled = MainRemoteConfigHelper.isShowProPromotionPageEnabled();
        if (showProPromotionPageEnabled) {
            Intent intent = new Intent(context, ProPromotionActivity.class);
            intent.putExtra(INTENT_KEY_FROM_MEDIA, media);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
