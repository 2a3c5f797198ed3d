/*
 * Shows the upgrade-to-pro page: a looping banner of feature videos, a list of purchasable SKUs, a
 * subscribe button and, during a festival, a countdown. The activity is the view half of an MVP
 * pair. onCreate reads the launch extras and builds the views, then initData asks the presenter
 * for product status. The presenter answers through the V callbacks, such as showIabItemsSkuList,
 * showProLicenseUpgraded and the loading and error dialogs. The chosen product lives in
 * mCurrentThinkSku, which the price list's click handler rewrites and the subscribe button reads.
 * mRecommendProduct and mPriceOfRecommend feed the exit offer dialog, and purchase results come
 * back through onActivityResult, where the presenter gets the first chance to handle them.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.BarUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.IabItemInfoListSummary;
import com.welvelix.license.business.model.ThinkSku;
import com.welvelix.license.ui.contract.LicenseUpgradeContract;
import com.welvelix.license.ui.dialog.LicenseDialogs;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.welvelix.license.ui.utils.IabStringUtil;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.common.utils.EditUtils;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.adapter.ColorDividerItemDecoration;
import com.welvelix.photoeditor.main.ui.adapter.ProLicenseUpgradeFeatureAdapter;
import com.welvelix.photoeditor.main.ui.adapter.ProLicenseUpgradePriceBlackAdapter;
import com.welvelix.photoeditor.main.ui.dialog.ExitProDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.SubscribeSuccessDialogFragment;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerBlackAdapter;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.TimeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.pro.festival.bean.FestivalBean;
import com.welvelix.photoeditor.pro.festival.utils.FestivalUtils;
import com.welvelix.photoeditor.pro.festival.utils.TimerUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

/**
 * Binds LicenseUpgradePresenter as this activity's presenter, so getPresenter() here returns that
 * instance typed as the contract's P interface.
 */
@RequiresPresenter(LicenseUpgradePresenter.class)
public class ProLicenseUpgradeBlackActivity extends PCBaseActivity<LicenseUpgradeContract.P> implements
    LicenseUpgradeContract.V {
    private static final ThLog gDebug = ThLog.createCommonLogger("ProLicenseUpgradeBlackActivity");
    /**
     * Extra key for the purchase scene string; its value is read back by getMedia and sent with
     * every tracking event and purchase call.
     */
    private static final String INTENT_KEY_FROM_MEDIA = "key_from_media";
    /**
     * Extra key for the ProLicenseBannerType that decides which banner page is shown first.
     */
    private static final String INTENT_KEY_BANNER_TYPE = "key_banner_type";
    /**
     * Each progress dialog has its own tag, so the matching end method dismisses only its own
     * dialog through LicenseDialogs.dismissDialogFragment.
     */
    private static final String DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO = "loading_for_purchase_iab_pro";
    private static final String DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO = "loading_for_restore_iab_pro";
    private static final String DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY = "handling_iab_sub_purchase_query";
    private static final String DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE =
        "AlreadyPurchasedPlayIabLicenseDialogFragment";
    /**
     * The subscribe button, whose label is switched between the trial, continue and subscribe
     * strings as products load and as the selection changes.
     */
    private AppCompatTextView mTvSubscribe;
    private View mVLoading;
    private View mVOptionContainer;
    private View mVSubscribedContainer;
    private AppCompatTextView mTvRestore;
    private RecyclerView mRvPrice;
    private RecyclerView mRvFeature;
    private AppCompatTextView mTvDescription;
    /**
     * The SKU the subscribe button buys. It is set to the recommended SKU when the list loads and
     * replaced whenever a price row is tapped. While it is null, subscribe clicks do nothing.
     */
    private ThinkSku mCurrentThinkSku;
    /**
     * The recommended SKU from the list summary. orderRecommend buys it from the exit dialog, and
     * the IAP_Begin event reads its type.
     */
    private ThinkSku mRecommendProduct;
    private String mMedia;
    private boolean mFreeTrialSupport;
    private int mFreeTrialDays;
    /**
     * Per-period price text of the recommended SKU. It is only filled for non-pro users once the
     * list loads, and while it is empty finishActivityIfNeed closes the page without offering the
     * exit dialog.
     */
    private String mPriceOfRecommend = "";
    /**
     * Replaced in onCreate by the intent's banner-type extra whenever an intent is present;
     * initView uses its banner order as the first page.
     */
    private ProLicenseBannerType mCurrentBannerType = ProLicenseBannerType.ENHANCE;
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalDay;
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalHour;
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalMinute;
    /**
     * Countdown timer for the festival offer; created only when getFestivalInfo finds an active
     * festival, and cancelled in onDestroy and on completion.
     */
    private TimerUtils mTimerUtils;
    private AppCompatTextView mTvProLicenseUpgradeCountDownLittleDay;
    private AppCompatTextView mTvProLicenseUpgradeCountDownLittleHour;
    private AppCompatTextView mTvProLicenseUpgradeCountDownLittleMinute;
    private LinearLayoutCompat mLlProLicenseUpgradeCountDownNormalContainer;
    private LinearLayoutCompat mLlProLicenseUpgradeCountDownLittleContainer;
    /**
     * True when the display height is below 1920 pixels. It decides which of the two countdown
     * layouts, normal or little, is shown and filled.
     */
    private boolean mIsLittleDevice;
    /**
     * Scale animation on the subscribe button, started in initData and disposed in onDestroy.
     */
    private ObjectAnimator mAnimator;
    private TextView mTvProLicencePrice;

    /**
     * Overload that opens the page on the ENHANCE banner.
     */
    public static void showLicenseUpgradePage(Context context, String result) {
        showLicenseUpgradePage(context, ProLicenseBannerType.ENHANCE, result);
    }

    /**
     * Builds the launch intent with the scene and banner type. Starting an activity from a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void showLicenseUpgradePage(Context context, ProLicenseBannerType type, String result) {
        Intent intent = new Intent(context, ProLicenseUpgradeBlackActivity.class);
        intent.putExtra(INTENT_KEY_FROM_MEDIA, result);
        intent.putExtra(INTENT_KEY_BANNER_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Falls back to "Common" when no scene was passed, so tracking parameters and purchase calls
     * always receive a non-null scene name.
     */
    private String doGetMedia() {
        String media = getMedia();
        return media == null ? "Common" : media;
    }

    /**
     * Protected so a subclass can ask for a different SKU list; this page requests ALL.
     */
    protected LicenseUpgradePresenter.SkuListType getSkuListType() {
        return LicenseUpgradePresenter.SkuListType.ALL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_license_upgrade_black);
        // Light mode is turned off and both system bars take the editor background color, so the
        // bars match the dark page.
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg, null));
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.color_edit_bg, null));
        // The page refuses to start unless the license controller has been initialised; the
        // exception propagates out of onCreate.
        ThinkLicenseController instance = ThinkLicenseController.getInstance(this);
        if (!instance.isInitted()) {
            throw new IllegalStateException("ThinkLicenseController is not init");
        }
        Intent intent = getIntent();
        if (intent != null) {
            mMedia = intent.getStringExtra(INTENT_KEY_FROM_MEDIA);
            mCurrentBannerType = (ProLicenseBannerType) intent.getSerializableExtra(INTENT_KEY_BANNER_TYPE);
        }
        gDebug.d("mCurrentBannerType = " + mCurrentBannerType);
        // Must run before initView and initData, because getFestivalInfo reads mIsLittleDevice to
        // pick the countdown container.
        mIsLittleDevice = getPhysicsScreenSize(this);
        // initView must come first: initData animates mTvSubscribe, and the presenter callbacks
        // write into the views found there.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // Rechecked on every resume, so returning from a purchase or from the store updates the
        // restore button for the current pro status.
        super.onResume();
        if (mTvRestore == null) {
            return;
        }

        // For pro users the button is hidden but still rewired to open subscription management.
        // Other users get a restore action that asks the presenter to check past purchases.
        if (ProLicenseController.getInstance(this).isPro()) {
            mTvRestore.setVisibility(View.GONE);
            mTvRestore.setText(getString(R.string.text_manage_subscription));
            mTvRestore.setOnClickListener(v -> {
                AndroidUtils.openManageSubscriptionPage(ProLicenseUpgradeBlackActivity.this);
            });
        } else {
            mTvRestore.setText(getString(R.string.text_beauty_restore));
            mTvRestore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().checkIabPurchasesAndRestorePro(true);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer first stops countdown callbacks from posting view updates after the
        // activity is gone.
        if (mTimerUtils != null) {
            mTimerUtils.cancel();
        }
        AnimationUtils.disposeScaleAnimation(mAnimator);
        super.onDestroy();
    }

    protected void initView() {
        // The close button shares the back-press path, so it may show the exit offer instead of
        // closing.
        findViewById(R.id.iv_pro_license_upgrade_close).setOnClickListener(v -> finishActivityIfNeed());
        mVLoading = findViewById(R.id.fl_pro_license_upgrade_loading_container);
        mVOptionContainer = findViewById(R.id.ll_pro_license_upgrade_option_container);
        mVSubscribedContainer = findViewById(R.id.cl_pro_license_upgrade_subscribed_container);
        mRvPrice = (RecyclerView) (findViewById(R.id.rv_pro_license_upgrade_option));
        mRvFeature = (RecyclerView) (findViewById(R.id.rv_pro_license_upgrade_subscribed_option));
        mTvSubscribe = (AppCompatTextView) findViewById(R.id.tv_pro_license_upgrade_subscribe);
        mTvDescription = (AppCompatTextView) findViewById(R.id.tv_pro_license_upgrade_description);
        mTvRestore = (AppCompatTextView) findViewById(R.id.tv_pro_license_upgrade_restore);
        mTvProLicencePrice = (TextView) findViewById(R.id.tv_pro_licence_price);
        ((NestedScrollView) findViewById(R.id.nsv_container)).fullScroll(View.FOCUS_DOWN);
        // Pro users never see the price line. Others see the loading text until
        // showIabItemsSkuList replaces it.
        if (ProLicenseController.getInstance(this).isPro()) {
            if (mTvProLicencePrice != null) {
                mTvProLicencePrice.setVisibility(View.GONE);
            }
        } else {
            if (mTvProLicencePrice != null) {
                mTvProLicencePrice.setVisibility(View.VISIBLE);
                mTvProLicencePrice.setText(com.velvotra.director.R.string.loading);
            }
        }
        BannerViewPager mViewPager = findViewById(R.id.banner);
        ProLicenseBannerBlackAdapter adapter = new ProLicenseBannerBlackAdapter();
        // One banner page per ProLicenseBannerType value, in enum order.
        List<ProLicenseBannerType> typeList = getTopBannerList();
        // Banner pages play videos. Looping stops once a video is prepared, and when it finishes
        // the pager moves on by hand. For example, with four types on page 3, the next position 4
        // is not below 4, so it wraps to page 0.
        adapter.setListener(new ProLicenseBannerBlackAdapter.OnBannerVideoPlayListener() {
            @Override
            public void onVideoPrepared(int position) {
                mViewPager.stopLoop();
            }

            @Override
            public void onVideoFinished() {
                int nextPosition = mViewPager.getCurrentItem() + 1;
                if (nextPosition >= typeList.size()) {
                    nextPosition = 0;
                }
                if (nextPosition == 0) {
                    mViewPager.setCurrentItem(nextPosition, false);
                } else {
                    mViewPager.setCurrentItem(nextPosition, false);
                }
            }
        });
        // The indicator sizes and gap are given in dp and converted to pixels with Utils.dpToPx.
        DrawableIndicator indicator = findViewById(R.id.banner_indicator);
        indicator.setForegroundGravity(Gravity.CENTER);
        indicator.setIndicatorGap(Utils.dpToPx(6));
        indicator.setIndicatorSize(
            Utils.dpToPx(5),
            Utils.dpToPx(5),
            Utils.dpToPx(10),
            Utils.dpToPx(5));
        indicator.setIndicatorDrawable(R.drawable.ic_pro_license_unselected_indicator_black,
            R.drawable.ic_pro_license_selected_indicator_black);
        // Auto-play is off because the video callbacks advance the pages. A scroll duration of 0
        // makes those jumps instant, and looping lets the last page wrap to the first.
        mViewPager.setAdapter(adapter)
                .setIndicatorView(indicator)
                .setAutoPlay(false)
                .setPageStyle(4, 1F)
                .setRevealWidth(1)
                .setCanLoop(true)
                .setScrollDuration(0)
                .create(typeList);
        // Opens on the page given by the launch banner type's order.
        mViewPager.setCurrentItem(mCurrentBannerType.getBannerOrder(), false);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Passes the newly selected position to the adapter so it knows which banner page
                // is current.
                adapter.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Both countdown layouts are looked up here, but getFestivalInfo shows and fills only the
        // one that matches mIsLittleDevice.
        mLlProLicenseUpgradeCountDownNormalContainer = findViewById(R.id.ll_pro_license_upgrade_count_down_normal_container);
        mTvProLicenseUpgradeCountDownNormalDay = findViewById(R.id.tv_pro_license_upgrade_count_down_normal_day);
        mTvProLicenseUpgradeCountDownNormalHour = findViewById(R.id.tv_pro_license_upgrade_count_down_normal_hour);
        mTvProLicenseUpgradeCountDownNormalMinute = findViewById(R.id.tv_pro_license_upgrade_count_down_normal_minute);
        mLlProLicenseUpgradeCountDownLittleContainer = findViewById(R.id.ll_pro_license_upgrade_count_down_little_container);
        mTvProLicenseUpgradeCountDownLittleDay = findViewById(R.id.tv_pro_license_upgrade_count_down_little_day);
        mTvProLicenseUpgradeCountDownLittleHour = findViewById(R.id.tv_pro_license_upgrade_count_down_little_hour);
        mTvProLicenseUpgradeCountDownLittleMinute = findViewById(R.id.tv_pro_license_upgrade_count_down_little_minute);

        // Subscribe needs a selected SKU. It starts the purchase through the presenter, then sends
        // IAP_Begin. The event's purchase_type is "subs" for a ProSubs recommended SKU, "inapp"
        // for any other type, and "UNKNOWN" before the list has loaded.
        mTvSubscribe.setOnClickListener(v -> {
            if (mCurrentThinkSku == null) {
                return;
            }
            getPresenter().startPurchaseIabProItem(mCurrentThinkSku, doGetMedia());
            EasyTracker.getInstance().sendEvent("IAP_Begin", new EasyTracker.EventParamBuilder()
                    .add("purchase_scene", doGetMedia())
                    .add("purchase_type", (mRecommendProduct == null
                            ? "UNKNOWN"
                            : (mRecommendProduct.getSkuType() == ThinkSku.SkuType.ProSubs ? "subs" : "inapp")))
                    .add("install_days_count", EditUtils.getAppInstallDays(this))
                    .add("launch_times", ConfigHost.getLaunchTimes(this))
                    .build());
        });
        // Sets the ConfigHost flag for the main recommend-feature dialog each time this page
        // builds its views.
        ConfigHost.setNeedShowMainRecommendFunDialog(this, true);

        // Remote config picks the default label; showIabItemsSkuList and the price-row clicks may
        // replace it later.
        if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
            mTvSubscribe.setText(R.string.promotion_update_Continue);
        } else {
            mTvSubscribe.setText(R.string.start_subscription);
        }
    }

    private void initData() {
        // Passes the list type and the current pro flag to the presenter. Its results come back
        // asynchronously through the V callbacks below.
        getPresenter().initGPIabProductStatus(getSkuListType(), ProLicenseController.getInstance(getContext()).isPro());
        // 页面展示打点
        EasyTracker.getInstance().sendEvent("IAP_View", new EasyTracker.EventParamBuilder()
                .add("purchase_scene", doGetMedia())
                .add("install_days_count", EditUtils.getAppInstallDays(this))
                .add("launch_times", ConfigHost.getLaunchTimes(this))
                .build());

        // The animator is kept in a field so onDestroy can dispose of it.
        mAnimator = AnimationUtils.getScaleAnimation(mTvSubscribe, 0.9F, 0.9F, 1000);
        mAnimator.start();

        getFestivalInfo();
    }

    private List<ProLicenseBannerType> getTopBannerList() {
        // A new mutable list of every banner type in declaration order; its size also bounds the
        // wrap in onVideoFinished.
        return new ArrayList<>(Arrays.asList(ProLicenseBannerType.values()));
    }

    private void getFestivalInfo() {
        // The countdown appears only when the remote switch is on, festival JSON exists, and the
        // current time lies between the start and start plus duration.
        if (!MainRemoteConfigHelper.isOpenFestivalEnabled()) {
            return;
        }
        FestivalBean festivalInfoFromJson = FestivalUtils.getFestivalInfoFromJson();
        if (festivalInfoFromJson == null) {
            return;
        }
        long startTimeMillis = festivalInfoFromJson.getStartTimeMillis();
        long durationMillis = festivalInfoFromJson.getDurationMillis();
        if (System.currentTimeMillis() < startTimeMillis || System.currentTimeMillis() > (startTimeMillis + durationMillis)) {
            return;
        }
        // Takes the first local festival whose type equals the JSON festival's type, or null if
        // none matches.
        FestivalBean festivalBean = FestivalUtils.getLocalFestivalList(this).stream()
                .filter(festival -> festival.getType().equals(festivalInfoFromJson.getType()))
                .findFirst()
                .orElse(null);
        long endTimeMillis = startTimeMillis + durationMillis;
        // When the start or duration is zero, the end time comes from the matching local festival
        // instead. If there is none, it becomes 0, and a non-positive end time means no countdown.
        if (startTimeMillis == 0 || durationMillis == 0) {
            if (festivalBean != null) {
                endTimeMillis = festivalBean.getStartTimeMillis() + festivalBean.getDurationMillis();
            } else {
                endTimeMillis = 0;
            }
        }

        if (endTimeMillis <= 0) {
            return;
        }

        if (!mIsLittleDevice) {
            if (mLlProLicenseUpgradeCountDownNormalContainer != null) {
                mLlProLicenseUpgradeCountDownNormalContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLlProLicenseUpgradeCountDownLittleContainer != null) {
                mLlProLicenseUpgradeCountDownLittleContainer.bringToFront();
                mLlProLicenseUpgradeCountDownLittleContainer.setVisibility(View.VISIBLE);
            }
        }
        // Remaining time in milliseconds. For example, an end 2.5 hours from now gives 9,000,000
        // passed to the timer.
        long timeLeft = endTimeMillis - System.currentTimeMillis();
        mTimerUtils = new TimerUtils(timeLeft);
        // Both callbacks switch to the UI thread before touching views. showTime splits the
        // remaining-time string on colons into day, hour and minute fields, so "02:05:30" sets day
        // "02", hour "05" and minute "30".
        mTimerUtils.setShowCountDownListener(new TimerUtils.ShowCountDownListener() {
            @Override
            public void showTime(String remainTime) {
                runOnUiThread(() -> {
                    String[] strings = remainTime.split(":");
                    if (strings.length > 0) {
                        if (!mIsLittleDevice) {
                            if (mTvProLicenseUpgradeCountDownNormalDay != null) {
                                mTvProLicenseUpgradeCountDownNormalDay.setText(String.valueOf(strings[0]));
                            }
                            if (mTvProLicenseUpgradeCountDownNormalHour != null) {
                                mTvProLicenseUpgradeCountDownNormalHour.setText(String.valueOf(strings[1]));
                            }
                            if (mTvProLicenseUpgradeCountDownNormalMinute != null) {
                                mTvProLicenseUpgradeCountDownNormalMinute.setText(String.valueOf(strings[2]));
                            }
                        } else {
                            if (mTvProLicenseUpgradeCountDownLittleDay != null) {
                                mTvProLicenseUpgradeCountDownLittleDay.setText(String.valueOf(strings[0]));
                            }
                            if (mTvProLicenseUpgradeCountDownLittleHour != null) {
                                mTvProLicenseUpgradeCountDownLittleHour.setText(String.valueOf(strings[1]));
                            }
                            if (mTvProLicenseUpgradeCountDownLittleMinute != null) {
                                mTvProLicenseUpgradeCountDownLittleMinute.setText(String.valueOf(strings[2]));
                            }
                        }
                    }
                });
            }

            @Override
            public void completed() {
                // On completion the timer is cancelled, then the visible countdown container is
                // hidden.
                if (mTimerUtils != null) {
                    mTimerUtils.cancel();
                }
                runOnUiThread(() -> {
                    if (!mIsLittleDevice) {
                        if (mLlProLicenseUpgradeCountDownNormalContainer != null) {
                            mLlProLicenseUpgradeCountDownNormalContainer.setVisibility(View.GONE);
                        }
                    } else {
                        if (mLlProLicenseUpgradeCountDownLittleContainer != null) {
                            mLlProLicenseUpgradeCountDownLittleContainer.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        mTimerUtils.startCountDown();
    }

    /**
     * Pro users simply leave. Others get the exit offer dialog only once the recommended price is
     * known and TimeUtils.isOneDay is false for the last show time and now. The time is stored
     * before showing, so the next close within that span just finishes. The dialog does not finish
     * the page; its listener buys the recommended SKU.
     */
    private void finishActivityIfNeed() {
        if (ProLicenseController.getInstance(this).isPro()) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(mPriceOfRecommend) && !TimeUtils.isOneDay(ConfigHost.getLastShowSpecialOfferDialogTime(this), System.currentTimeMillis())) {
            ConfigHost.setLastShowSpecialOfferDialogTime(this, System.currentTimeMillis());
            ExitProDialogFragment dialogFragment = ExitProDialogFragment.newInstance(mFreeTrialSupport, mFreeTrialDays, mPriceOfRecommend);
            dialogFragment.setOnProExitDialogListener(this::orderRecommend);
            dialogFragment.showSafely(this, "ExitProDialogFragment");
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finishActivityIfNeed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results are offered to the presenter first; only results it does not handle
        // reach the default handling.
        boolean handled = getPresenter().handleIabActivityResult(requestCode, resultCode, data);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Nothing on this page reacts to a paused license.
     */
    @Override
    public void showProLicensePaused(String licenseAccount) {
    }

    @Override
    public void onJumpedToGooglePlayToResume() {

    }

    @Override
    public void showAsProLicenseUpgradedMode() {
        showLoading(false);
        switchToSubscribedViewStatus();
    }

    @Override
    public void showProLicenseUpgraded() {
        gDebug.d("==> showProLicenseUpgraded");
        showLoading(false);
        switchToSubscribedViewStatus();
        SubscribeSuccessDialogFragment dialogFragment = SubscribeSuccessDialogFragment.newInstance(false);
        dialogFragment.showSafely(this, "SubscribeSuccessDialogFragment");
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();
        if (mTvProLicencePrice != null) {
            mTvProLicencePrice.setVisibility(View.GONE);
        }
        EasyTracker.getInstance().sendEvent("IAP_Success", new EasyTracker.EventParamBuilder()
                .add("purchase_scene", doGetMedia())
                .add("purchase_type", (mCurrentThinkSku == null ? "UNKNOWN" : (mCurrentThinkSku.getSkuType() == ThinkSku.SkuType.ProSubs ? "subs" : "inapp")))
                .add("install_days_count", EditUtils.getAppInstallDays(this))
                .add("launch_times", ConfigHost.getLaunchTimes(this))
                .build());
    }

    @Override
    public void showIabItemsSkuList(List<ThinkSku> skuList, IabItemInfoListSummary summary) {
        // skuList must be non-null here, since its size is logged before any check.
        gDebug.d("showIabItemsSkuList ===> " + skuList.size());

        // Stays -1 when there is no summary. Any index outside the list, including every index of
        // an empty list, leads to the billing-unavailable dialog. For example, with 3 SKUs an
        // index of 1 preselects the second one, while 3 or -1 shows the dialog.
        int currentItemIndex = -1;
        if (summary != null) {
            currentItemIndex = summary.getRecommendItemProductIndex();
        }
        if (currentItemIndex >= 0 && currentItemIndex < skuList.size()) {
            showLoading(false);
            ThinkSku recommendedSku = skuList.get(currentItemIndex);
            // Set before initPriceList because the price adapter is built with this SKU's item id
            // as its selection.
            mCurrentThinkSku = recommendedSku;
            initPriceList(skuList, currentItemIndex);
            mRecommendProduct = recommendedSku;
            if (recommendedSku.isSupportFreeTrial()) {
                // A trial SKU always gets the fixed trial label, whatever its trial-day count.
                mTvSubscribe.setText(R.string.free_trial_3_days_trial);
            } else {
                if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                    mTvSubscribe.setText(R.string.promotion_update_Continue);
                } else {
                    mTvSubscribe.setText(R.string.start_subscription);
                }
            }
            // Only non-pro users get the exit offer price, the description and the price line.
            if (!ProLicenseController.getInstance(this).isPro() && recommendedSku != null) {
                mFreeTrialSupport = recommendedSku.isSupportFreeTrial();
                mFreeTrialDays = recommendedSku.getFreeTrialDays();
                ThinkSku.PriceInfo priceInfo = recommendedSku.getPriceInfo();
                // Currency.getInstance throws IllegalArgumentException for a code it does not
                // know.
                Currency currency = Currency.getInstance(priceInfo.currencyCode);
                BillingPeriod billingPeriod = recommendedSku.getBillingPeriod();
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // The price is the uppercased currency symbol plus the value to two decimals, then
                // worded per period. For example, symbol "$" and value 4.9 give "$4.90" before the
                // period text is added.
                mPriceOfRecommend = IabStringUtil.convertToPricePerPeriod(this, billingPeriod, currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.value));
                if (mTvDescription != null) {
                    mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, mPriceOfRecommend));
                }
                DecimalFormat decimalFormat1 = new DecimalFormat("0.00");
                // There are three price-line cases: a trial SKU shows its trial days and
                // per-period price as HTML; a lifetime SKU goes INVISIBLE, keeping its space; any
                // other SKU shows the no-trial text.
                if (mRecommendProduct.isSupportFreeTrial()) {
                    if (mTvProLicencePrice != null) {
                        mTvProLicencePrice.setVisibility(View.VISIBLE);
                        mTvProLicencePrice.setText(
                                Html.fromHtml(
                                        getString(
                                                R.string.free_trial_days_trial_update,
                                                mRecommendProduct.getFreeTrialDays(),
                                                IabStringUtil.convertToPriceEachPeriod(this, billingPeriod, currency.getSymbol().toUpperCase() + decimalFormat1.format(priceInfo.value)))));
                    }

                } else {
                    if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                        if (mTvProLicencePrice != null) {
                            mTvProLicencePrice.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        if (mTvProLicencePrice != null) {
                            mTvProLicencePrice.setVisibility(View.VISIBLE);
                            mTvProLicencePrice.setText(
                                    Html.fromHtml(
                                            getString(
                                                    R.string.no_trial_sub_info_update,
                                                    IabStringUtil.convertToPriceEachPeriod(this, billingPeriod, currency.getSymbol().toUpperCase() + decimalFormat1.format(priceInfo.value)))));
                        }

                    }
                }
            }
        } else {
            showBillingServiceUnavailable();
        }
    }

    @Override
    public void showLoadingIabPrice(String message) {
        showLoading(true);
    }

    @Override
    public void endLoadingIabPriceInfo() {
        showLoading(false);
    }

    @Override
    public void showNoNetworkMessage() {
        Toast.makeText(getApplicationContext(), getString(com.velvotra.director.R.string.msg_network_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoadIabProSkuFailedMessage() {
        // Closing this dialog finishes the activity, through the fragment's onDialogClosed below.
        GPPriceLoadFailedDialogFragment fragment = GPPriceLoadFailedDialogFragment.newInstance();
        if (!fragment.isAdded()) {
            fragment.showSafely(this, "GPPriceLaidFailedDialogFragment");
        }
    }

    @Override
    public void showBillingServiceUnavailable() {
        // The activity stays open when this dialog closes, because its onDialogClosed does
        // nothing.
        GPUnavailableDialogFragment.newInstance().showSafely(this, "GPUnavailableDialogFragment");
    }

    @Override
    public void showPlayServiceUnavailable() {
        GPBillingUnavailableDialogFragment.newInstance().showSafely(this, "GPBillingUnavailableDialogFragment");
    }

    @Override
    public void showPaymentFailed(String errorMsg) {
        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAlreadyPurchasedIabLicense() {
        PlayIabLicenseHasPurchasedDialogFragment fragment = PlayIabLicenseHasPurchasedDialogFragment.newInstance();
        fragment.showSafely(this, DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE);
    }

    @Override
    public void showLoadingForIabPurchase(String productId) {
        // The product id is passed to the dialog's create call; endLoadingForIabPurchase removes
        // it by the same tag.
        ProgressDialogFragment.
            Builder builder = new ProgressDialogFragment.Builder(this).
            setMessage(com.velvotra.director.R.string.loading);
        builder.create(productId).showSafely(this, DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO);
    }

    @Override
    public void endLoadingForIabPurchase() {
        LicenseDialogs.dismissDialogFragment(this, DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO);
    }

    @Override
    public void showLoadingForRestoreIabPro(String message) {
        ProgressDialogFragment.
            Builder builder = new ProgressDialogFragment.Builder(this).
            setMessage(com.velvotra.director.R.string.loading);
        builder.create(message).showSafely(this, DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO);
    }

    @Override
    public void endLoadingForRestoreIabPro() {
        LicenseDialogs.dismissDialogFragment(this, DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO);
    }

    @Override
    public void showHandlingIabSubPurchaseQuery(String message) {
        ProgressDialogFragment.
            Builder builder = new ProgressDialogFragment.Builder(this).
            setMessage(com.velvotra.director.R.string.loading);
        builder.create(message).showSafely(this, DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY);
    }

    @Override
    public void endHandlingIabSubPurchaseQuery() {
        LicenseDialogs.dismissDialogFragment(this, DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY);
    }

    @Override
    public void showNoProPurchasedMessage(boolean isByUser) {
        Toast.makeText(getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Shown when the account already owns the license. The contact button starts license-issue
     * feedback, and does nothing once the fragment is detached.
     */
    public static class PlayIabLicenseHasPurchasedDialogFragment extends LicenseDialogs.PlayIabLicenseHasPurchasedBaseDialogFragment {
        public static PlayIabLicenseHasPurchasedDialogFragment newInstance() {
            return new PlayIabLicenseHasPurchasedDialogFragment();
        }

        @Override
        protected void onContactUsButtonClicked() {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            ThinkLicenseController.getInstance(activity).startFeedbackForLicenseIssue(activity);
        }
    }

    /**
     * Reached from the exit dialog and buys the recommended SKU, not the selected one. The dialog
     * appears only when mPriceOfRecommend is non-empty, and that is set after mRecommendProduct,
     * so the product is non-null here.
     */
    public void orderRecommend() {
        getPresenter().startPurchaseIabProItem(mRecommendProduct, doGetMedia());
    }

    /**
     * Toggles the full-page loading overlay; it is ignored if the layout has no such view.
     */
    private void showLoading(boolean isLoading) {
        if (mVLoading == null) {
            return;
        }
        mVLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one row per non-null SKU. The divider is added only when none exists, so repeated
     * loads don't stack dividers. Change animations are turned off so selection updates redraw
     * rows without a crossfade.
     */
    private void initPriceList(List<ThinkSku> skuProductDetailsList, int selectedIndex) {
        if (mRvPrice == null) {
            return;
        }
        mRvPrice.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        List<ProLicenseUpgradePriceBlackAdapter.AdapterItem> list = new ArrayList<>();
        for (int i = 0, size = skuProductDetailsList.size(); i < size; i++) {
            ThinkSku skuProduct = skuProductDetailsList.get(i);
            if (skuProduct != null) {
                list.add(new ProLicenseUpgradePriceBlackAdapter.AdapterItem(skuProduct));
            }
        }

        if (mRvPrice.getItemDecorationCount() == 0) {
            mRvPrice.addItemDecoration(new ColorDividerItemDecoration(
                    0, 0, 0));
        }
        RecyclerView.ItemAnimator animator = mRvPrice.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // The adapter starts with the current SKU's id as its selection. The click handler updates
        // the selected SKU, the row highlight, the button label, the description and the price
        // line, using the same rules as showIabItemsSkuList. Unlike that method, it neither checks
        // pro status nor changes mPriceOfRecommend, so the exit dialog keeps the recommended
        // price.
        ProLicenseUpgradePriceBlackAdapter adapter = new ProLicenseUpgradePriceBlackAdapter(list,
            mCurrentThinkSku != null ? mCurrentThinkSku.getSkuItemId() : null,
            (adapterItem, currItemPos) -> {
                mCurrentThinkSku = adapterItem.getThinkSku();
                if (mRvPrice == null) {
                    return;
                }
                RecyclerView.Adapter<?> currAdapter = mRvPrice.getAdapter();
                if (currAdapter instanceof ProLicenseUpgradePriceBlackAdapter) {
                    ProLicenseUpgradePriceBlackAdapter priceAdapter =
                        (ProLicenseUpgradePriceBlackAdapter) currAdapter;
                    priceAdapter.updateSelectItem(currItemPos);
                }
                ThinkSku.PriceInfo priceInfo = adapterItem.getThinkSku().getPriceInfo();
                Currency currency = Currency.getInstance(priceInfo.currencyCode);
                BillingPeriod billingPeriod = adapterItem.getThinkSku().getBillingPeriod();
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String price = IabStringUtil.convertToPricePerPeriod(this, billingPeriod, currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.value));
                if (adapterItem.getThinkSku().isSupportFreeTrial()) {
                    mTvSubscribe.setText(R.string.free_trial_3_days_trial);
                } else {
                    if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                        mTvSubscribe.setText(R.string.promotion_update_Continue);
                    } else {
                        mTvSubscribe.setText(R.string.start_subscription);
                    }
                }
                if (mTvDescription != null) {
                    mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, price));
                }
                if (mCurrentThinkSku.isSupportFreeTrial()) {
                    if (mTvProLicencePrice != null) {
                        mTvProLicencePrice.setVisibility(View.VISIBLE);
                        mTvProLicencePrice.setText(
                                Html.fromHtml(
                                        getString(
                                                R.string.free_trial_days_trial_update,
                                                mCurrentThinkSku.getFreeTrialDays(),
                                                IabStringUtil.convertToPriceEachPeriod(this, billingPeriod, currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.value)))));
                    }

                } else {
                    if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                        if (mTvProLicencePrice != null) {
                            mTvProLicencePrice.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        if (mTvProLicencePrice != null) {
                            mTvProLicencePrice.setVisibility(View.VISIBLE);
                            mTvProLicencePrice.setText(
                                    Html.fromHtml(
                                            getString(
                                                    R.string.no_trial_sub_info_update,
                                                    IabStringUtil.convertToPriceEachPeriod(this, billingPeriod, currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.value)))));
                        }

                    }
                }
            });
        mRvPrice.setAdapter(adapter);
        // Selection is applied after the adapter is attached, using the summary's recommended
        // index.
        adapter.updateSelectItem(selectedIndex);
    }

    /**
     * One row per string in the pro_license_upgrade_features array, with an 8 dp divider added
     * only once.
     */
    private void initFeatureList() {
        if (mRvFeature == null) {
            return;
        }
        mRvFeature.setLayoutManager(new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false));
        if (mRvFeature.getItemDecorationCount() == 0) {
            mRvFeature.addItemDecoration(new ColorDividerItemDecoration(
                    0,
                    ScreenUtils.dp2px(this, 8),
                    0));
        }
        List<ProLicenseUpgradeFeatureAdapter.AdapterItem> list = new ArrayList<>();
        String[] strings = getResources().getStringArray(R.array.pro_license_upgrade_features);
        for (String string : strings) {
            list.add(new ProLicenseUpgradeFeatureAdapter.AdapterItem(string));
        }
        ProLicenseUpgradeFeatureAdapter adapter = new ProLicenseUpgradeFeatureAdapter(list);
        mRvFeature.setAdapter(adapter);
    }

    /**
     * Hides the purchase options and shows the subscribed container, the license note and the
     * feature list, then starts a delayed transition on the page container.
     */
    private void switchToSubscribedViewStatus() {
        if (mVOptionContainer != null) {
            mVOptionContainer.setVisibility(View.GONE);
        }
        if (mVSubscribedContainer != null) {
            mVSubscribedContainer.setVisibility(View.VISIBLE);
        }
        if (mTvDescription != null) {
            mTvDescription.setText(R.string.pc_license_note);
        }
        initFeatureList();
        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.fl_pro_license_upgrade_container));
    }

    /**
     * Protected so a subclass can supply its own scene; doGetMedia adds the "Common" fallback.
     */
    protected String getMedia() {
        return mMedia;
    }

    /**
     * The result depends only on the display metrics height. For example, 1920 pixels gives false
     * and 1280 pixels gives true.
     */
    private boolean getPhysicsScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(screenSize);
        return context.getResources().getDisplayMetrics().heightPixels < 1920;
    }

    /**
     * Shown when SKU prices fail to load. Closing it finishes the hosting activity if the fragment
     * is still attached.
     */
    public static class GPPriceLoadFailedDialogFragment extends LicenseDialogs.GPPriceLoadFailedBaseDialogFragment {
        public GPPriceLoadFailedDialogFragment() {
        }

        public static GPPriceLoadFailedDialogFragment newInstance() {
            return new GPPriceLoadFailedDialogFragment();
        }

        @Override
        protected void onDialogClosed() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }

    public static class GPUnavailableDialogFragment extends LicenseDialogs.GPUnavailableBaseDialogFragment {
        public GPUnavailableDialogFragment() {
        }

        public static GPUnavailableDialogFragment newInstance() {
            return new GPUnavailableDialogFragment();
        }

        @Override
        protected void onDialogClosed() {
        }
    }

    public static class GPBillingUnavailableDialogFragment extends LicenseDialogs.GPBillingUnavailableBaseDialogFragment {
        public GPBillingUnavailableDialogFragment() {
        }

        public static GPBillingUnavailableDialogFragment newInstance() {
            return new GPBillingUnavailableDialogFragment();
        }

        @Override
        protected void onDialogClosed() {
        }
    }

    /**
     * Supplies white to the base class's status bar color hook; onCreate sets the bar colors
     * separately through BarUtils.
     */
    @Override
    protected int getAppStatusBarColor() {
        return Color.WHITE;
    }
}
