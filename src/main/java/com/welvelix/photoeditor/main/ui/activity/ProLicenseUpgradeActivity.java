/*
 * Shows the pro upgrade screen: a banner carousel, a list of purchasable SKUs, a subscribe button
 * and an optional festival countdown. onCreate reads the intent extras, builds the views, then
 * asks the presenter to load product status and prices. The presenter answers through the
 * LicenseUpgradeContract.V callbacks: showIabItemsSkuList fills and preselects the price list, and
 * showProLicenseUpgraded or showAsProLicenseUpgradedMode swap in the subscribed layout.
 * mCurrentThinkSku holds the SKU the subscribe button buys. mRecommendProduct and
 * mPriceOfRecommend feed the exit offer dialog that finishActivityIfNeed may show on close or
 * back.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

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
import com.welvelix.photoeditor.main.ui.adapter.ProLicenseUpgradePriceAdapter;
import com.welvelix.photoeditor.main.ui.dialog.ExitProDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.SubscribeSuccessDialogFragment;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerAdapter;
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
 * The annotation names LicenseUpgradePresenter as the presenter behind getPresenter(). Every
 * purchase, restore and load request is forwarded to it, and its results arrive through the V
 * methods overridden below.
 */
@SuppressLint("SetTextI18n")
@RequiresPresenter(LicenseUpgradePresenter.class)
public class ProLicenseUpgradeActivity extends PCBaseActivity<LicenseUpgradeContract.P> implements LicenseUpgradeContract.V {

    private static final ThLog gDebug = ThLog.createCommonLogger("ProLicenseUpgradeActivity");
    /**
     * Both extra keys are written by showLicenseUpgradePage and read back in onCreate, so the two
     * sides must stay in step.
     */
    private static final String INTENT_KEY_FROM_MEDIA = "key_from_media";
    private static final String INTENT_KEY_BANNER_TYPE = "key_banner_type";
    /**
     * Each progress dialog's show method and its matching end method dismiss by this same tag, so
     * the tag pairs them.
     */
    private static final String DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY = "handling_iab_sub_purchase_query";

    private static final String DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO = "loading_for_purchase_iab_pro";
    private static final String DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO = "loading_for_restore_iab_pro";

    private static final String DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE = "AlreadyPurchasedPlayIabLicenseDialogFragment";


    /**
     * Full-screen loading overlay, toggled only through showLoading.
     */
    private View mVLoading;
    /**
     * Exactly one of these two containers is meant to be visible; switchToSubscribedViewStatus
     * hides the option container and shows the subscribed one.
     */
    private View mVOptionContainer;
    private View mVSubscribedContainer;
    private RecyclerView mRvPrice;
    private RecyclerView mRvFeature;
    private AppCompatTextView mTvSubscribe;
    private AppCompatTextView mTvDescription;
    private AppCompatTextView mTvRestore;
    /**
     * Price detail line under the button: hidden for pro users, shows a loading text until the SKU
     * list arrives, then is filled by showIabItemsSkuList or a price click.
     */
    private TextView mTvProLicencePrice;

    /**
     * The normal and little countdown views are alternatives; mIsLittleDevice decides which one
     * getFestivalInfo shows and which one the timer updates.
     */
    private LinearLayoutCompat mLlProLicenseUpgradeCountDownNormalContainer;
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalDay;
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalHour;
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalMinute;

    private LinearLayoutCompat mLlProLicenseUpgradeCountDownLittleContainer;
    private AppCompatTextView mTvProLicenseUpgradeCountDownLittleDay;
    private AppCompatTextView mTvProLicenseUpgradeCountDownLittleHour;
    private AppCompatTextView mTvProLicenseUpgradeCountDownLittleMinute;
    /**
     * Created only when a festival countdown is actually started, so it may stay null; onDestroy
     * cancels it when present.
     */
    private TimerUtils mTimerUtils;
    /**
     * True when the display height is below 1920 px, as computed by getPhysicsScreenSize.
     */
    private boolean mIsLittleDevice;

    /**
     * Pulsing scale animation on the subscribe button, kept so onDestroy can dispose of it.
     */
    private ObjectAnimator mAnimator;
    /**
     * SKU the subscribe button purchases; null until showIabItemsSkuList runs, and replaced
     * whenever the user taps another price row.
     */
    private ThinkSku mCurrentThinkSku;
    private String mMedia;
    /**
     * Per-period price text of the recommended SKU; it stays empty until prices load, and while
     * empty the exit offer dialog is never shown.
     */
    private String mPriceOfRecommend = "";
    /**
     * Recommended SKU from the loaded list; orderRecommend buys it, and the IAP_Begin event
     * reports its type.
     */
    private ThinkSku mRecommendProduct;
    /**
     * Trial flag and day count of the recommended SKU, passed to the exit offer dialog.
     */
    private boolean mFreeTrialSupport;
    private int mFreeTrialDays;
    private ProLicenseBannerType mCurrentBannerType = ProLicenseBannerType.ENHANCE;

    /**
     * Convenience overload that opens the carousel on the ENHANCE banner.
     */
    public static void showLicenseUpgradePage(Context context, @Nullable String media) {
        showLicenseUpgradePage(context, ProLicenseBannerType.ENHANCE, media);
    }

    /**
     * A null media is allowed; doGetMedia later reports it as "Common" in tracking events.
     */
    public static void showLicenseUpgradePage(Context context, ProLicenseBannerType type, @Nullable String media) {
        Intent intent = new Intent(context, ProLicenseUpgradeActivity.class);
        intent.putExtra(INTENT_KEY_FROM_MEDIA, media);
        intent.putExtra(INTENT_KEY_BANNER_TYPE, type);
        // Starting an activity from a non-Activity context such as an Application or Service
        // requires FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getAppStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Falls back to "Common" so every tracking event carries a non-null purchase_scene.
     */
    private String doGetMedia() {
        String media = getMedia();
        return media == null ? "Common" : media;
    }

    /**
     * Protected hook, so a subclass can request a narrower SKU list from the presenter than ALL.
     */
    protected LicenseUpgradePresenter.SkuListType getSkuListType() {
        return LicenseUpgradePresenter.SkuListType.ALL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_license_upgrade);
        // Fails fast, because every presenter call on this page depends on the license controller
        // being initialized.
        if (!ThinkLicenseController.getInstance(this).isInitted()) {
            throw new IllegalStateException("ThinkLicenseController is not init");
        }

        Intent intent = getIntent();
        if (intent != null) {
            mMedia = intent.getStringExtra(INTENT_KEY_FROM_MEDIA);
            // Overwrites the ENHANCE default with the banner type the launcher passed; initView
            // uses it to pick the first carousel page.
            mCurrentBannerType = (ProLicenseBannerType) intent.getSerializableExtra(INTENT_KEY_BANNER_TYPE);
        }


        gDebug.d("mCurrentBannerType = " + mCurrentBannerType);

        // Must run before initView and initData, because getFestivalInfo (reached from initData)
        // picks the countdown variant from this flag.
        mIsLittleDevice = getPhysicsScreenSize(this);

        // Views must be bound first: initData starts the animation on mTvSubscribe and may touch
        // the countdown views.
        initView();
        initData();
    }

    /**
     * Pro status is re-checked on every resume, so a purchase or restore completed while the page
     * was hidden switches the link's text and action.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The view can be missing from the layout, in which case there is nothing to update.
        if (mTvRestore == null) {
            return;
        }
        if (ProLicenseController.getInstance(this).isPro()) {
            mTvRestore.setVisibility(View.GONE);
            mTvRestore.setText(getString(R.string.text_manage_subscription));
            mTvRestore.setOnClickListener(v -> AndroidUtils.openManageSubscriptionPage(ProLicenseUpgradeActivity.this));
        } else {
            mTvRestore.setText(getString(R.string.text_beauty_restore));
            mTvRestore.setOnClickListener(v -> getPresenter().checkIabPurchasesAndRestorePro(true));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick or completion callback touches views after the activity
        // is destroyed.
        if (mTimerUtils != null) {
            mTimerUtils.cancel();
        }
        AnimationUtils.disposeScaleAnimation(mAnimator);
        super.onDestroy();
    }

    protected void initView() {
        // The close button goes through the same exit logic as the back key, so it may show the
        // exit offer instead of closing.
        findViewById(R.id.iv_pro_license_upgrade_close).setOnClickListener(v -> finishActivityIfNeed());
        mVLoading = findViewById(R.id.fl_pro_license_upgrade_loading_container);
        mVOptionContainer = findViewById(R.id.ll_pro_license_upgrade_option_container);
        mVSubscribedContainer = findViewById(R.id.cl_pro_license_upgrade_subscribed_container);
        mRvPrice = findViewById(R.id.rv_pro_license_upgrade_option);
        mRvFeature = findViewById(R.id.rv_pro_license_upgrade_subscribed_option);
        mTvSubscribe = findViewById(R.id.tv_pro_license_upgrade_subscribe);
        mTvDescription = findViewById(R.id.tv_pro_license_upgrade_description);
        mTvRestore = findViewById(R.id.tv_pro_license_upgrade_restore);
        mTvProLicencePrice = findViewById(R.id.tv_pro_licence_price);

        NestedScrollView scrollView = findViewById(R.id.nsv_container);
        // Scrolls the container to its bottom at creation.
        scrollView.fullScroll(View.FOCUS_DOWN);

        if (ProLicenseController.getInstance(this).isPro()) {
            if (mTvProLicencePrice != null) {
                mTvProLicencePrice.setVisibility(View.GONE);
            }

        } else {
            if (mTvProLicencePrice != null) {
                mTvProLicencePrice.setVisibility(View.VISIBLE);
                // Placeholder shown until the SKU list arrives and replaces it with real price
                // text.
                mTvProLicencePrice.setText(com.velvotra.director.R.string.loading);
            }
        }

        BannerViewPager mViewPager = findViewById(R.id.banner);
        ProLicenseBannerAdapter bannerAdapter = new ProLicenseBannerAdapter();
        // The carousel holds every banner type, in the enum's declared order.
        List<ProLicenseBannerType> typeList = getTopBannerList();

        bannerAdapter.setListener(new ProLicenseBannerAdapter.OnBannerVideoPlayListener() {
            @Override
            public void onVideoPrepared(int position) {
                // Stops the pager's looping while a banner video plays, so the page is advanced
                // only by onVideoFinished.
                mViewPager.stopLoop();
            }

            @Override
            public void onVideoFinished() {
                // Moves to the next page and wraps around: with three types, index 2 gives 3,
                // which reaches the list size and becomes 0.
                int currentItem = mViewPager.getCurrentItem() + 1;
                if (currentItem >= typeList.size()) {
                    currentItem = 0;
                }
                if (currentItem == 0) {
                    // Passing false jumps to the page without a smooth scroll animation.
                    mViewPager.setCurrentItem(currentItem, false);
                } else {
                    mViewPager.setCurrentItem(currentItem, false);
                }
            }
        });

        DrawableIndicator indicator = findViewById(R.id.banner_indicator);
        indicator.setForegroundGravity(Gravity.CENTER);
        // The indicator dots use a 6dp gap; the third size argument is 10dp while the others are
        // 5dp.
        indicator.setIndicatorGap(Utils.dpToPx(6));
        indicator.setIndicatorSize(
                Utils.dpToPx(5),
                Utils.dpToPx(5),
                Utils.dpToPx(10),
                Utils.dpToPx(5)
        );
        indicator.setIndicatorDrawable(
                R.drawable.ic_pro_license_unselected_indicator,
                R.drawable.ic_pro_license_selected_indicator
        );

        // Auto play is off and the scroll duration is 0, so page changes happen instantly and only
        // through the video callbacks or swipes; create(typeList) supplies the pages.
        mViewPager.setAdapter(bannerAdapter)
                .setIndicatorView(indicator)
                .setAutoPlay(false)
                .setPageStyle(4, 1f)
                .setRevealWidth(1)
                .setCanLoop(true)
                .setScrollDuration(0)
                .create(typeList);


        // Must follow create(), which supplies the pages. The carousel opens at the position given
        // by the requested banner type's order.
        mViewPager.setCurrentItem(mCurrentBannerType.getBannerOrder(), false);


        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the adapter's notion of the current position in step with the visible
                // page.
                bannerAdapter.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });


        mLlProLicenseUpgradeCountDownNormalContainer = findViewById(R.id.ll_pro_license_upgrade_count_down_normal_container);
        mTvProLicenseUpgradeCountDownNormalDay = findViewById(R.id.tv_pro_license_upgrade_count_down_normal_day);
        mTvProLicenseUpgradeCountDownNormalHour = findViewById(R.id.tv_pro_license_upgrade_count_down_normal_hour);
        mTvProLicenseUpgradeCountDownNormalMinute = findViewById(R.id.tv_pro_license_upgrade_count_down_normal_minute);

        mLlProLicenseUpgradeCountDownLittleContainer = findViewById(R.id.ll_pro_license_upgrade_count_down_little_container);
        mTvProLicenseUpgradeCountDownLittleDay = findViewById(R.id.tv_pro_license_upgrade_count_down_little_day);
        mTvProLicenseUpgradeCountDownLittleHour = findViewById(R.id.tv_pro_license_upgrade_count_down_little_hour);
        mTvProLicenseUpgradeCountDownLittleMinute = findViewById(R.id.tv_pro_license_upgrade_count_down_little_minute);

        // Taps before the SKU list has loaded do nothing. Afterwards the button buys the selected
        // SKU, which may differ from the recommended one.
        mTvSubscribe.setOnClickListener(v -> {
            if (mCurrentThinkSku == null) {
                return;
            }

            getPresenter().startPurchaseIabProItem(mCurrentThinkSku, doGetMedia());

            // purchase_type is taken from the recommended SKU: "subs" for ProSubs, "inapp" for any
            // other type, "UNKNOWN" while no list has loaded.
            EasyTracker.getInstance().sendEvent(
                    "IAP_Begin",

                    new EasyTracker.EventParamBuilder()
                            .add("purchase_scene", doGetMedia())
                            .add("purchase_type", mRecommendProduct == null ? "UNKNOWN" : (mRecommendProduct.getSkuType() == ThinkSku.SkuType.ProSubs ? "subs" : "inapp"))
                            .add("install_days_count", EditUtils.getAppInstallDays(this))
                            .add("launch_times", ConfigHost.getLaunchTimes(this))
                            .build());
        });

        ConfigHost.setNeedShowMainRecommendFunDialog(this, true);
        // Remote config chooses the default button label; showIabItemsSkuList and price clicks
        // apply the same rule unless the SKU offers a free trial.
        if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
            mTvSubscribe.setText(R.string.promotion_update_Continue);
        } else {
            mTvSubscribe.setText(R.string.start_subscription);
        }

    }

    private void initData() {
        // Starts loading product status and prices, passing whether the user is already pro.
        // Results come back asynchronously through showLoadingIabPrice, showIabItemsSkuList,
        // showAsProLicenseUpgradedMode or the failure callbacks.
        getPresenter().initGPIabProductStatus(getSkuListType(), ProLicenseController.getInstance(getContext()).isPro());
        EasyTracker.getInstance().sendEvent(
                "IAP_View",
                new EasyTracker.EventParamBuilder()
                        .add("purchase_scene", doGetMedia())
                        .add("install_days_count", EditUtils.getAppInstallDays(this))
                        .add("launch_times", ConfigHost.getLaunchTimes(this))
                        .build());

        // Scales the subscribe button to 0.9 over 1000 ms; the animator is kept so onDestroy can
        // dispose of it.
        mAnimator = AnimationUtils.getScaleAnimation(mTvSubscribe, 0.9f, 0.9f, 1000);
        mAnimator.start();

        getFestivalInfo();
    }

    private List<ProLicenseBannerType> getTopBannerList() {
        // Wrapped in a new ArrayList, so the returned list is independent of the array from
        // values().
        return new ArrayList<>(Arrays.asList(ProLicenseBannerType.values()));
    }


    /**
     * Shows a countdown only if remote config enables festivals, festival data exists, and the
     * current time falls inside the start-to-start-plus-duration window; any failed check returns
     * with the countdown left hidden.
     */
    private void getFestivalInfo() {
        if (!MainRemoteConfigHelper.isOpenFestivalEnabled()) {
            return;
        }
        FestivalBean festivalBean = FestivalUtils.getFestivalInfoFromJson();
        if (festivalBean == null) {
            return;
        }
        long startTimeMillis = festivalBean.getStartTimeMillis();
        long durationMillis = festivalBean.getDurationMillis();
        if (System.currentTimeMillis() < startTimeMillis || System.currentTimeMillis() > startTimeMillis + durationMillis) {
            return;
        }
        // Looks up the locally stored festival with the same type; the first match wins and null
        // means none.
        FestivalBean currentFestivalBean = FestivalUtils.getLocalFestivalList(ProLicenseUpgradeActivity.this)
                .stream().filter(festivalBean1 -> festivalBean1.getType().equals(festivalBean.getType()))
                .findFirst()
                .orElse(null);
        long endTimeMillis;
        // When the start or duration is zero, the end time comes from the matching local festival,
        // or 0 if there is none. Otherwise end = start + duration, for example 1,000,000 +
        // 86,400,000 = 87,400,000 ms.
        if (startTimeMillis == 0 || durationMillis == 0) {
            if (currentFestivalBean != null) {
                endTimeMillis = currentFestivalBean.getStartTimeMillis() + currentFestivalBean.getDurationMillis();
            } else {
                endTimeMillis = 0;
            }
        } else {
            endTimeMillis = startTimeMillis + durationMillis;
        }

        // A zero or negative end time means no usable deadline, so no countdown is shown.
        if (endTimeMillis <= 0) {
            return;
        }

        if (!mIsLittleDevice) {
            if (mLlProLicenseUpgradeCountDownNormalContainer != null) {
                mLlProLicenseUpgradeCountDownNormalContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLlProLicenseUpgradeCountDownLittleContainer != null) {
                // bringToFront makes the little container draw above siblings it overlaps before
                // it is made visible.
                mLlProLicenseUpgradeCountDownLittleContainer.bringToFront();
                mLlProLicenseUpgradeCountDownLittleContainer.setVisibility(View.VISIBLE);
            }
        }

        // Remaining time in milliseconds: an end of 87,400,000 with a current time of 50,000,000
        // gives 37,400,000 ms to count down.
        long countDownTime = endTimeMillis - System.currentTimeMillis();


        mTimerUtils = new TimerUtils(countDownTime);
        mTimerUtils.setShowCountDownListener(new TimerUtils.ShowCountDownListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void showTime(String time) {
                // runOnUiThread ensures the text updates happen on the main thread, whichever
                // thread delivers the tick.
                runOnUiThread(() -> {
                    // The time string is split on colons; pieces 0, 1 and 2 go to the day, hour
                    // and minute views of whichever variant is active.
                    String[] timeSplit = time.split(":");
                    if (timeSplit.length > 0) {
                        if (!mIsLittleDevice) {
                            if (mTvProLicenseUpgradeCountDownNormalDay != null) {
                                mTvProLicenseUpgradeCountDownNormalDay.setText(String.valueOf(timeSplit[0]));
                            }

                            if (mTvProLicenseUpgradeCountDownNormalHour != null) {
                                mTvProLicenseUpgradeCountDownNormalHour.setText(timeSplit[1]);
                            }

                            if (mTvProLicenseUpgradeCountDownNormalMinute != null) {
                                mTvProLicenseUpgradeCountDownNormalMinute.setText(timeSplit[2]);
                            }

                        } else {

                            if (mTvProLicenseUpgradeCountDownLittleDay != null) {
                                mTvProLicenseUpgradeCountDownLittleDay.setText(String.valueOf(timeSplit[0]));
                            }

                            if (mTvProLicenseUpgradeCountDownLittleHour != null) {
                                mTvProLicenseUpgradeCountDownLittleHour.setText(timeSplit[1]);
                            }

                            if (mTvProLicenseUpgradeCountDownLittleMinute != null) {
                                mTvProLicenseUpgradeCountDownLittleMinute.setText(timeSplit[2]);
                            }
                        }
                    }
                });
            }

            @Override
            public void completed() {
                // Cancels the timer first, then hides the active countdown container on the main
                // thread.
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
     * Pro users leave at once. Non-pro users also leave when no recommended price has loaded or
     * when TimeUtils.isOneDay holds for the last offer time and now. Otherwise the time is
     * recorded and the exit offer dialog is shown, whose accept action buys the recommended SKU.
     */
    private void finishActivityIfNeed() {
        if (ProLicenseController.getInstance(this).isPro()) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(mPriceOfRecommend) || TimeUtils.isOneDay(ConfigHost.getLastShowSpecialOfferDialogTime(this), System.currentTimeMillis())) {
            finish();
        } else {
            ConfigHost.setLastShowSpecialOfferDialogTime(this, System.currentTimeMillis());
            ExitProDialogFragment exitProDialog = ExitProDialogFragment.newInstance(mFreeTrialSupport, mFreeTrialDays, mPriceOfRecommend);
            exitProDialog.setOnProExitDialogListener(this::orderRecommend);
            exitProDialog.showSafely(ProLicenseUpgradeActivity.this, "ExitProDialogFragment");
        }
    }

    /**
     * Routes back presses through the same logic as the close button, so back may show the offer
     * instead of finishing.
     */
    @Override
    public void onBackPressed() {
        finishActivityIfNeed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees billing results first; only results it does not handle go to the
        // default handling.
        if (!getPresenter().handleIabActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onJumpedToGooglePlayToResume() {
        // Do nothing.
    }

    @Override
    public void showAsProLicenseUpgradedMode() {
        showLoading(false);
        switchToSubscribedViewStatus();
    }

    @Override
    public void showProLicensePaused(String sku) {

    }

    @Override
    public void showProLicenseUpgraded() {
        gDebug.d("==> showProLicenseUpgraded");
        showLoading(false);

        switchToSubscribedViewStatus();
        SubscribeSuccessDialogFragment.newInstance(false).showSafely(ProLicenseUpgradeActivity.this, "SubscribeSuccessDialogFragment");
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();

        if (mTvProLicencePrice != null) {
            mTvProLicencePrice.setVisibility(View.GONE);
        }

        EasyTracker.getInstance().sendEvent(
                "IAP_Success",
                new EasyTracker.EventParamBuilder()
                        .add("purchase_scene", doGetMedia())
                        .add("purchase_type", mCurrentThinkSku == null ? "UNKNOWN" : (mCurrentThinkSku.getSkuType() == ThinkSku.SkuType.ProSubs ? "subs" : "inapp"))
                        .add("install_days_count", EditUtils.getAppInstallDays(this))
                        .add("launch_times", ConfigHost.getLaunchTimes(this))
                        .build());
    }

    @Override
    public void showIabItemsSkuList(List<ThinkSku> thinkSkuList, IabItemInfoListSummary iabItemInfoListSummary) {
        gDebug.d("showIabItemsSkuList ===> " + thinkSkuList.size());
        int recommendIndex = -1;
        if (iabItemInfoListSummary != null) {
            recommendIndex = iabItemInfoListSummary.getRecommendItemProductIndex();
        }

        if (recommendIndex < 0 || recommendIndex >= thinkSkuList.size()) {
            showBillingServiceUnavailable();
            return;
        }
        showLoading(false);
        ThinkSku recommendSku = thinkSkuList.get(recommendIndex);

        // mCurrentThinkSku must be set before initPriceList, because the adapter takes its item id
        // as the initial selection.
        mCurrentThinkSku = recommendSku;
        initPriceList(thinkSkuList, recommendIndex);
        mRecommendProduct = recommendSku;

        if (recommendSku.isSupportFreeTrial()) {
            mTvSubscribe.setText(R.string.free_trial_3_days_trial);
        } else {
            if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                mTvSubscribe.setText(R.string.promotion_update_Continue);
            } else {
                mTvSubscribe.setText(R.string.start_subscription);
            }
        }

        // Price texts and exit offer data are prepared only for users who are not pro.
        boolean proLicensed = false;
        if (ProLicenseController.getInstance(this).isPro()) {
            proLicensed = true;
        }
        if (!proLicensed && recommendSku != null) {
            mFreeTrialSupport = recommendSku.isSupportFreeTrial();
            mFreeTrialDays = recommendSku.getFreeTrialDays();
            ThinkSku.PriceInfo priceInfo = recommendSku.getPriceInfo();
            // Currency.getInstance throws IllegalArgumentException if the code is not a valid ISO
            // 4217 currency.
            Currency currency = Currency.getInstance(priceInfo.currencyCode);
            BillingPeriod billingPeriod = recommendSku.getBillingPeriod();
            // The price is formatted as the upper-cased currency symbol plus two decimals, for
            // example 4.5 in US dollars becomes "$4.50", and IabStringUtil then adds the billing
            // period to it.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String pricePerPeriod = IabStringUtil.convertToPricePerPeriod(
                    ProLicenseUpgradeActivity.this,
                    billingPeriod,
                    currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.value));

            // Storing a non-empty value here is what lets finishActivityIfNeed show the exit
            // offer.
            mPriceOfRecommend = pricePerPeriod;
            if (mTvDescription != null) {
                mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, pricePerPeriod));
            }

            DecimalFormat decimalFormat1 = new DecimalFormat("0.00");

            // The price line has three cases: a trial SKU shows its trial days plus the per-period
            // price; a lifetime SKU hides the line but keeps its space (INVISIBLE); other SKUs
            // show the no-trial subscription text.
            if (mRecommendProduct.isSupportFreeTrial()) {
                if (mTvProLicencePrice != null) {
                    mTvProLicencePrice.setVisibility(View.VISIBLE);
                    // Html.fromHtml applies any markup in the formatted string resource.
                    mTvProLicencePrice.setText(Html.fromHtml(getString(
                            R.string.free_trial_days_trial_update,
                            mRecommendProduct.getFreeTrialDays(),
                            IabStringUtil.convertToPriceEachPeriod(
                                    this,
                                    billingPeriod,
                                    currency.getSymbol().toUpperCase() + decimalFormat1.format(priceInfo.value))
                    )));
                }
            } else {
                if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                    if (mTvProLicencePrice != null) {
                        mTvProLicencePrice.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (mTvProLicencePrice != null) {
                        mTvProLicencePrice.setVisibility(View.VISIBLE);
                        mTvProLicencePrice.setText(Html.fromHtml(getString(
                                R.string.no_trial_sub_info_update,
                                IabStringUtil.convertToPriceEachPeriod(
                                        this,
                                        billingPeriod,
                                        currency.getSymbol().toUpperCase() + decimalFormat1.format(priceInfo.value))
                        )));
                    }
                }
            }
        }
    }

    @Override
    public void showLoadingIabPrice(String message) {
        // The message argument is not shown; only the loading overlay is displayed.
        showLoading(true);
    }

    @Override
    public void showNoNetworkMessage() {
        Toast.makeText(getApplicationContext(), getString(com.velvotra.director.R.string.msg_network_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoadIabProSkuFailedMessage() {
        GPPriceLoadFailedDialogFragment dialog = GPPriceLoadFailedDialogFragment.newInstance();
        // The dialog was just created, so it is shown on every call; closing it finishes the
        // activity.
        if (!dialog.isAdded()) {
            dialog.showSafely(this, "GPPriceLaidFailedDialogFragment");
        }
    }

    @Override
    public void showBillingServiceUnavailable() {
        GPUnavailableDialogFragment dialog = GPUnavailableDialogFragment.newInstance();
        // Closing this dialog leaves the user on the page, as its onDialogClosed does nothing.
        dialog.showSafely(this, "GPUnavailableDialogFragment");
    }

    @Override
    public void showPlayServiceUnavailable() {
        // Play-service problems use the billing-unavailable dialog, which also keeps the user on
        // the page when closed.
        GPBillingUnavailableDialogFragment dialog = GPBillingUnavailableDialogFragment.newInstance();
        dialog.showSafely(this, "GPBillingUnavailableDialogFragment");
    }

    @Override
    public void showPaymentFailed(String errorMessage) {
        // Shows the presenter's error text as a short toast.
        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAlreadyPurchasedIabLicense() {
        final PlayIabLicenseHasPurchasedDialogFragment dialogFragment = PlayIabLicenseHasPurchasedDialogFragment.newInstance();
        // Its contact button opens the license feedback flow.
        dialogFragment.showSafely(this, DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE);
    }

    @Override
    public void showLoadingForIabPurchase(String productTitle) {
        // The dialog is tagged so endLoadingForIabPurchase can dismiss it by the same tag.
        new ProgressDialogFragment.Builder(this)
                .setMessage(com.velvotra.director.R.string.loading)
                .create(productTitle)
                .showSafely(this, DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO);
    }

    @Override
    public void endLoadingForIabPurchase() {
        LicenseDialogs.dismissDialogFragment(this, DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO);
    }

    @Override
    public void showLoadingForRestoreIabPro(String restoringLabel) {
        // Paired with endLoadingForRestoreIabPro through DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO.
        new ProgressDialogFragment.Builder(this)
                .setMessage(com.velvotra.director.R.string.loading)
                .create(restoringLabel)
                .showSafely(this, DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO);
    }

    @Override
    public void endLoadingForRestoreIabPro() {
        LicenseDialogs.dismissDialogFragment(this, DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO);
    }

    @Override
    public void showHandlingIabSubPurchaseQuery(String checkingProLicenseLabel) {
        // Paired with endHandlingIabSubPurchaseQuery through
        // DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY.
        new ProgressDialogFragment.Builder(this)
                .setMessage(com.velvotra.director.R.string.loading)
                .create(checkingProLicenseLabel)
                .showSafely(this, DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY);
    }

    @Override
    public void endHandlingIabSubPurchaseQuery() {
        LicenseDialogs.dismissDialogFragment(this, DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY);
    }

    @Override
    public void showNoProPurchasedMessage(boolean isIabConnected) {
        // The connection flag is not used; the same toast is shown either way.
        Toast.makeText(getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void endLoadingIabPriceInfo() {
        showLoading(false);
    }

    /**
     * Does nothing if the overlay is missing from the layout.
     */
    private void showLoading(boolean loading) {
        if (mVLoading == null) {
            return;
        }
        mVLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one row per non-null SKU in list order. Tapping a row changes the selected SKU and
     * reapplies the same button, description and price-line rules that showIabItemsSkuList uses
     * for the recommended SKU.
     */
    private void initPriceList(List<ThinkSku> thinkSkuList, int recommendIndex) {
        if (mRvPrice == null) {
            return;
        }

        mRvPrice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        List<ProLicenseUpgradePriceAdapter.AdapterItem> adapterItemList = new ArrayList<>();
        for (int i = 0, size = thinkSkuList.size(); i < size; i++) {
            ThinkSku thinkSku = thinkSkuList.get(i);
            if (thinkSku == null) {
                continue;
            }
            ProLicenseUpgradePriceAdapter.AdapterItem adapterItem = new ProLicenseUpgradePriceAdapter.AdapterItem(thinkSku);
            adapterItemList.add(adapterItem);
        }
        // The decoration is added only once, so reloading the list does not stack extra dividers.
        if (mRvPrice.getItemDecorationCount() == 0) {
            mRvPrice.addItemDecoration(new ColorDividerItemDecoration(0, 0, 0));
        }
        RecyclerView.ItemAnimator itemAnimator = mRvPrice.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when the selection highlight
        // moves.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        ProLicenseUpgradePriceAdapter adapter = new ProLicenseUpgradePriceAdapter(
                adapterItemList,
                mCurrentThinkSku != null ? mCurrentThinkSku.getSkuItemId() : null,
                (item, index) -> {
                    // The selected SKU is updated before anything else, so the subscribe button
                    // buys the tapped SKU even if the adapter lookup below returns early.
                    mCurrentThinkSku = item.getThinkSku();
                    if (mRvPrice == null) {
                        return;
                    }
                    RecyclerView.Adapter<?> recyclerViewAdapter = mRvPrice.getAdapter();
                    if (recyclerViewAdapter instanceof ProLicenseUpgradePriceAdapter) {
                        ((ProLicenseUpgradePriceAdapter) recyclerViewAdapter).updateSelectItem(index);
                    }
                    ThinkSku.PriceInfo priceInfo = item.getThinkSku().getPriceInfo();
                    Currency currency = Currency.getInstance(priceInfo.currencyCode);
                    BillingPeriod billingPeriod = item.getThinkSku().getBillingPeriod();
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");

                    String pricePerPeriod = IabStringUtil.convertToPricePerPeriod(
                            ProLicenseUpgradeActivity.this,
                            billingPeriod,
                            currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.value));

                    if (item.getThinkSku().isSupportFreeTrial()) {
                        mTvSubscribe.setText(R.string.free_trial_3_days_trial);
                    } else {
                        if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                            mTvSubscribe.setText(R.string.promotion_update_Continue);
                        } else {
                            mTvSubscribe.setText(R.string.start_subscription);
                        }
                    }

                    if (mTvDescription != null) {
                        mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, pricePerPeriod));
                    }

                    // Uses the same three-way rule as the recommended SKU: trial text, hidden for
                    // lifetime, or the no-trial subscription text.
                    if (mCurrentThinkSku.isSupportFreeTrial()) {
                        if (mTvProLicencePrice != null) {
                            mTvProLicencePrice.setVisibility(View.VISIBLE);
                            mTvProLicencePrice.setText(Html.fromHtml(getString(
                                    R.string.free_trial_days_trial_update,
                                    mCurrentThinkSku.getFreeTrialDays(),
                                    IabStringUtil.convertToPriceEachPeriod(
                                            this,
                                            billingPeriod,
                                            currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.value))
                            )));
                        }

                    } else {
                        if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                            if (mTvProLicencePrice != null) {
                                mTvProLicencePrice.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            if (mTvProLicencePrice != null) {
                                mTvProLicencePrice.setVisibility(View.VISIBLE);
                                mTvProLicencePrice.setText(Html.fromHtml(getString(
                                        R.string.no_trial_sub_info_update,
                                        IabStringUtil.convertToPriceEachPeriod(
                                                this,
                                                billingPeriod,
                                                currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.value))
                                )));
                            }
                        }
                    }
                });
        mRvPrice.setAdapter(adapter);
        // Highlights the recommended row once the adapter is attached.
        adapter.updateSelectItem(recommendIndex);
    }

    /**
     * Fills the subscribed layout's feature list from a string array resource, one row per entry.
     */
    private void initFeatureList() {
        if (mRvFeature == null) {
            return;
        }
        mRvFeature.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        if (mRvFeature.getItemDecorationCount() == 0) {
            // Adds 8dp spacing between feature rows, once only, since this runs each time the
            // subscribed layout is shown.
            mRvFeature.addItemDecoration(new ColorDividerItemDecoration(0, ScreenUtils.dp2px(this, 8), 0));
        }
        List<ProLicenseUpgradeFeatureAdapter.AdapterItem> adapterItemList = new ArrayList<>();
        String[] features = getResources().getStringArray(R.array.pro_license_upgrade_features);
        for (String feature : features) {
            adapterItemList.add(new ProLicenseUpgradeFeatureAdapter.AdapterItem(feature));
        }
        mRvFeature.setAdapter(new ProLicenseUpgradeFeatureAdapter(adapterItemList));
    }

    /**
     * Hides the purchase options, shows the subscribed container, replaces the description with
     * the license note and fills the feature list.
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

        ViewGroup container = findViewById(R.id.fl_pro_license_upgrade_container);
        // Starts a delayed transition on the page's root container.
        TransitionManager.beginDelayedTransition(container);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context the contract asks for.
        return this;
    }

    /**
     * Always buys the recommended SKU, whatever row is selected; it is the exit offer dialog's
     * accept action.
     */
    public void orderRecommend() {
        getPresenter().startPurchaseIabProItem(mRecommendProduct, doGetMedia());
    }

    /**
     * Dialog for an already-purchased license; its contact button starts the license feedback
     * flow, or does nothing once the fragment is detached from its activity.
     */
    public static class PlayIabLicenseHasPurchasedDialogFragment extends LicenseDialogs.PlayIabLicenseHasPurchasedBaseDialogFragment {

        public static PlayIabLicenseHasPurchasedDialogFragment newInstance() {
            return new PlayIabLicenseHasPurchasedDialogFragment();
        }

        @Override
        protected void onContactUsButtonClicked() {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            ThinkLicenseController.getInstance(activity).startFeedbackForLicenseIssue(activity);
        }
    }

    /**
     * Protected so a subclass can supply the purchase scene from another source; null is mapped to
     * "Common" by doGetMedia.
     */
    protected String getMedia() {
        return mMedia;
    }

    /**
     * Returns true when the display height in pixels is below 1920, for example 1600 gives true
     * and 1920 gives false; this selects the compact countdown layout.
     */
    private boolean getPhysicsScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return height < 1920;
    }

    /**
     * Closing this dialog keeps the user on the page.
     */
    public static class GPUnavailableDialogFragment extends LicenseDialogs.GPUnavailableBaseDialogFragment {

        public static GPUnavailableDialogFragment newInstance() {
            return new GPUnavailableDialogFragment();
        }

        @Override
        protected void onDialogClosed() {
            // Do nothing to stay on this page
        }
    }

    /**
     * Without prices the page cannot offer anything, so closing this dialog finishes the hosting
     * activity when one is attached.
     */
    public static class GPPriceLoadFailedDialogFragment extends LicenseDialogs.GPPriceLoadFailedBaseDialogFragment {

        public static GPPriceLoadFailedDialogFragment newInstance() {
            return new GPPriceLoadFailedDialogFragment();
        }

        @Override
        protected void onDialogClosed() {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }

    /**
     * Closing this dialog keeps the user on the page.
     */
    public static class GPBillingUnavailableDialogFragment extends LicenseDialogs.GPBillingUnavailableBaseDialogFragment {

        public static GPBillingUnavailableDialogFragment newInstance() {
            return new GPBillingUnavailableDialogFragment();
        }

        @Override
        protected void onDialogClosed() {
            // Do nothing to stay on this page
        }
    }
}
