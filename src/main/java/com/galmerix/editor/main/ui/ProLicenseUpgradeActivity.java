/*
 * Shows the pro-license purchase screen: a feature banner advanced by video callbacks, a list of
 * SKU prices, an optional festival countdown, and a feature list that replaces the options once
 * the user is pro. Callers open it through showLicenseUpgradePage, and onCreate reads those extras
 * before super.onCreate. The presenter drives the page through the LicenseUpgradeContract.V
 * callbacks. showLoadingPriceView and dismissLoadingPriceView toggle the loading overlay,
 * showPriceList fills the list and stores the recommended SKU, and showProView or
 * showLicenseUpgradedPrompt switch to the subscribed view. The selected SKU in mCurrentThinkSku is
 * what the subscribe button buys, while mRecommendProduct and mPriceOfRecommend feed the exit and
 * retain dialogs that finishActivityIfNeed shows when a non-pro user tries to leave.
 */
package com.galmerix.editor.main.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.BarUtils;
import com.galmerix.editor.R;
import com.galmerix.editor.main.adapter.ProLicenseUpgradePriceAdapter;
import com.galmerix.editor.main.ui.dialog.ExitProDialogFragment;
import com.galmerix.editor.main.ui.dialog.ProLicenseRetainFragment;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.PriceInfo;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.PurchaseError;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.license.ui.activity.BaseAccountLicenseUpgradeActivity;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.contract.LicenseUpgradeContract;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.welvelix.license.ui.utils.IabStringUtil;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.adapter.ColorDividerItemDecoration;
import com.welvelix.photoeditor.main.ui.adapter.ProLicenseUpgradeFeatureAdapter;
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
import java.util.Currency;
import java.util.List;

/**
 * The presenter is a LicenseUpgradePresenter reached through getPresenter(); this activity renders
 * what it reports and forwards purchase and restore requests to it.
 */
@RequiresPresenter(LicenseUpgradePresenter.class)
public class ProLicenseUpgradeActivity extends BaseLicenseUpgradeActivity<LicenseUpgradeContract.P> implements LicenseUpgradeContract.V {

    private static final ThLog gDebug = ThLog.createCommonLogger("ProLicenseUpgradeActivity");

    /**
     * Fragment tag passed to showSafely when showSkuAlreadyPurchased opens the already-purchased
     * dialog.
     */
    private static final String DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE = "AlreadyPurchasedPlayIabLicenseDialogFragment";

    /**
     * Loading overlay, changed only through showLoading, which returns early while this is still
     * null before initView binds it.
     */
    private View mVLoading;
    /**
     * Holds the price options; switchToSubscribedViewStatus hides it and shows
     * mVSubscribedContainer instead.
     */
    private View mVOptionContainer;
    private RecyclerView mRvPrice;

    private View mVSubscribedContainer;
    private RecyclerView mRvFeature;

    /**
     * Its label follows the selected SKU: the trial string when the SKU has a free trial,
     * otherwise a remote-config choice between the continue and start-subscription strings; it
     * also carries the scale animation started in initData.
     */
    private AppCompatTextView mTvSubscribe;
    private AppCompatTextView mTvDescription;
    private AppCompatTextView mTvRestore;

    /**
     * Two sets of countdown views exist: the normal set and the little set used when
     * mIsLittleDevice is true; only the matching set is shown and filled.
     */
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalDay;
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalHour;
    private AppCompatTextView mTvProLicenseUpgradeCountDownNormalMinute;
    private AppCompatTextView mTvProLicenseUpgradeCountDownLittleDay;
    private AppCompatTextView mTvProLicenseUpgradeCountDownLittleHour;
    private AppCompatTextView mTvProLicenseUpgradeCountDownLittleMinute;

    private LinearLayoutCompat mLlProLicenseUpgradeCountDownNormalContainer;
    private LinearLayoutCompat mLlProLicenseUpgradeCountDownLittleContainer;
    /**
     * Price line under the options: the loading text until prices arrive, hidden for pro users,
     * invisible for lifetime SKUs, and HTML text from a string resource otherwise.
     */
    private TextView mTvProLicencePrice;
    /**
     * Festival countdown; created only in getFestivalInfo when a festival is running, cancelled on
     * completion and in onDestroy.
     */
    private TimerUtils mTimerUtils;
    /**
     * SKU the subscribe button buys. showPriceList sets it to the recommended SKU and a tap on
     * another row replaces it; it is null until prices load, so earlier taps on the button do
     * nothing.
     */
    private Sku mCurrentThinkSku;
    /**
     * Kept as a field so onDestroy can release the adapter's media player.
     */
    private ProLicenseBannerAdapter mBannerAdapter;
    /**
     * Scale animation on the subscribe button, created in initData and passed to
     * AnimationUtils.disposeScaleAnimation in onDestroy.
     */
    private ObjectAnimator mAnimator;

    /**
     * Per-period price text of the recommended SKU, set only when showPriceList runs for a non-pro
     * user. While it is empty, finishActivityIfNeed shows the exit dialog rather than the retain
     * dialog.
     */
    private String mPriceOfRecommend = "";
    /**
     * Recommended SKU from the list summary. It does not change when the user taps another row,
     * and it is the product the exit and retain dialogs offer.
     */
    private Sku mRecommendProduct;
    /**
     * Free-trial flag and day count of the recommended SKU; both are passed to
     * ExitProDialogFragment.
     */
    private boolean mFreeTrialSupport;
    private int mFreeTrialDays;
    /**
     * Festival parsed in getFestivalInfo, kept even when the festival is not running, and handed
     * to the retain dialog whenever it is non-null.
     */
    private FestivalBean mFestivalBean;
    /**
     * True when getPhysicsScreenSize finds a height under 1920 pixels; it selects the little
     * countdown container.
     */
    private boolean mIsLittleDevice;

    /**
     * Intent extra keys written by showLicenseUpgradePage and read back in onCreate.
     */
    private static final String INTENT_KEY_FROM_MEDIA = "key_from_media";
    private static final String INTENT_KEY_BANNER_TYPE = "key_banner_type";
    private static final String INTENT_KEY_NIGHT_MODE = "key_night_mode";

    /**
     * Source passed by the caller, reported by getPurchaseScene.
     */
    private String mMedia;
    /**
     * Defaults to ENHANCE, but onCreate overwrites it from the extra whenever an intent exists,
     * and that can yield null; initView then starts the banner at index 0.
     */
    private ProLicenseBannerType mCurrentBannerType = ProLicenseBannerType.ENHANCE;

    /**
     * mFestivalBean starts null, so the retain dialog gets no festival until getFestivalInfo has
     * parsed one.
     */
    public ProLicenseUpgradeActivity() {
        mFestivalBean = null;
    }

    /**
     * Shortcut that opens the page in light mode with the ENHANCE banner first.
     */
    public static void showLicenseUpgradePage(@NonNull Context context, String media) {
        showLicenseUpgradePage(context, false, ProLicenseBannerType.ENHANCE, media);
    }

    /**
     * Packs the source, banner type and night-mode flag into the intent. A context that is not an
     * activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is added for it.
     */
    public static void showLicenseUpgradePage(@NonNull Context context, boolean isNightMode, ProLicenseBannerType bannerType, String media) {
        final Intent intent = new Intent(context, ProLicenseUpgradeActivity.class);
        intent.putExtra(INTENT_KEY_FROM_MEDIA, media);
        intent.putExtra(INTENT_KEY_BANNER_TYPE, bannerType);
        intent.putExtra(INTENT_KEY_NIGHT_MODE, isNightMode);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    protected String getMedia() {
        return mMedia;
    }

    /**
     * Any null or empty source maps to the same "common" scene.
     */
    @Override
    public String getPurchaseScene() {
        final String media = getMedia();
        if (!TextUtils.isEmpty(media)) {
            return media;
        }
        return "common";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the light mode set on the AppCompat delegate is
        // already in place when the superclass's onCreate runs.
        final Intent intent = getIntent();
        if (intent != null) {
            final boolean isNightMode = intent.getBooleanExtra(INTENT_KEY_NIGHT_MODE, false);
            // In night mode the delegate is left as it is; only the default false forces light
            // mode.
            if (!isNightMode) {
                UIModeUtils.applyLightMode(getDelegate());
            }
            mMedia = intent.getStringExtra(INTENT_KEY_FROM_MEDIA);
            mCurrentBannerType = (ProLicenseBannerType) intent.getSerializableExtra(INTENT_KEY_BANNER_TYPE);
        }

        super.onCreate(savedInstanceState);

        // The window lays content out under a transparent status bar; the inset listener in
        // initView pads only the bottom, for the navigation bar.
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The navigation bar matches the page theme: white with light-mode icons when night mode
        // is off, black without light mode when it is on.
        if (intent != null) {
            final boolean isNightMode = intent.getBooleanExtra(INTENT_KEY_NIGHT_MODE, false);
            if (!isNightMode) {
                BarUtils.setNavBarColor(this, getResources().getColor(R.color.white, null));
                BarUtils.setNavBarLightMode(this, true);
            } else {
                BarUtils.setNavBarColor(this, getResources().getColor(R.color.black, null));
                BarUtils.setNavBarLightMode(this, false);
            }
        }
        mIsLittleDevice = getPhysicsScreenSize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips the restore link while mTvRestore has not yet been bound by initView.
        if (mTvRestore == null) {
            return;
        }


        // Re-checked on every resume, so the link follows the current license state. For pro users
        // the view is hidden and wired to AndroidUtils.openManageSubscriptionPage; otherwise it
        // asks the presenter to refresh the license.
        if (ProLicenseController.getInstance(this).isPro()) {
            mTvRestore.setVisibility(View.GONE);
            mTvRestore.setText(getString(R.string.text_manage_subscription));
            mTvRestore.setOnClickListener(clickedView -> AndroidUtils.openManageSubscriptionPage(ProLicenseUpgradeActivity.this));
        } else {
            mTvRestore.setText(getString(R.string.text_beauty_restore));
            mTvRestore.setOnClickListener(clickedView -> getPresenter().refreshLicense(true));
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown releases the banner media player, stops the countdown and disposes the button
        // animation before the superclass runs. The adapter and timer are null-checked because the
        // timer exists only when a festival was running.
        if (mBannerAdapter != null) {
            mBannerAdapter.releaseMediaPlayer();
        }

        if (mTimerUtils != null) {
            mTimerUtils.cancel();
        }
        AnimationUtils.disposeScaleAnimation(mAnimator);

        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pro_license_upgrade);
        // Set before initData runs, so getFestivalInfo picks the matching countdown container.
        mIsLittleDevice = getPhysicsScreenSize(this);
        // The close button shares finishActivityIfNeed with the back key, so both can show a
        // dialog instead of closing.
        findViewById(R.id.iv_pro_license_upgrade_close).setOnClickListener(clickedView -> finishActivityIfNeed());

        mVLoading = findViewById(R.id.fl_pro_license_upgrade_loading_container);
        mVOptionContainer = findViewById(R.id.ll_pro_license_upgrade_option_container);
        mVSubscribedContainer = findViewById(R.id.cl_pro_license_upgrade_subscribed_container);

        mRvPrice = findViewById(R.id.rv_pro_license_upgrade_option);
        mRvFeature = findViewById(R.id.rv_pro_license_upgrade_subscribed_option);
        mTvSubscribe = findViewById(R.id.tv_pro_license_upgrade_subscribe);
        mTvDescription = findViewById(R.id.tv_pro_license_upgrade_description);
        mTvRestore = findViewById(R.id.tv_pro_license_upgrade_restore);
        mTvProLicencePrice = findViewById(R.id.tv_pro_licence_price);
        NestedScrollView scrollContainer = findViewById(R.id.nsv_container);
        // Scrolls the container to its bottom edge when the page is set up.
        scrollContainer.fullScroll(NestedScrollView.FOCUS_DOWN);
        // Pro users get no price line; others see the loading text until showPriceList replaces
        // it.
        if (ProLicenseController.getInstance(this).isPro()) {

            if (mTvProLicencePrice != null) {
                mTvProLicencePrice.setVisibility(View.GONE);
            }
        } else {
            if (mTvProLicencePrice != null) {
                mTvProLicencePrice.setVisibility(View.VISIBLE);
                mTvProLicencePrice.setText(R.string.loading);
            }
        }

        // The banner starts on the caller's banner type and moves through the video listener
        // below, not on a timer.
        BannerViewPager<ProLicenseBannerType> mViewPager = findViewById(R.id.banner);
        mBannerAdapter = new ProLicenseBannerAdapter();
        List<ProLicenseBannerType> typeList = getTopBannerList();
        mBannerAdapter.setListener(new ProLicenseBannerAdapter.OnBannerVideoPlayListener() {
            @Override
            public void onVideoPrepared(int currentIndex) {
                // Looping is stopped once a page's video is ready, leaving page changes to
                // onVideoFinished or the user.
                mViewPager.stopLoop();
            }

            @Override
            public void onVideoFinished() {
                // Advances one page and wraps after the last: with five banners, index 4 becomes
                // 5, which is not below 5, so it resets to 0.
                int currentIndex = mViewPager.getCurrentItem();
                currentIndex++;
                if (currentIndex >= typeList.size()) {
                    currentIndex = 0;
                }
                if (currentIndex == 0) {
                    mViewPager.setCurrentItem(currentIndex, false);
                    return;
                }
                mViewPager.setCurrentItem(currentIndex, false);
            }
        });

        DrawableIndicator indicator = findViewById(R.id.banner_indicator);
        indicator.setForegroundGravity(Gravity.CENTER);
        indicator.setIndicatorGap(Utils.dpToPx(6));
        indicator.setIndicatorSize(Utils.dpToPx(5), Utils.dpToPx(5), Utils.dpToPx(10), Utils.dpToPx(5));
        indicator.setIndicatorDrawable(R.drawable.ic_pro_license_unselected_indicator, R.drawable.ic_pro_license_selected_indicator);
        // Auto play is off and the scroll duration is zero, so pages change only by swipe or by
        // the video callback, and they jump without animation.
        mViewPager.setAdapter(mBannerAdapter)
                .setIndicatorView(indicator)
                .setAutoPlay(false)
                .setPageStyle(4, 1)
                .setRevealWidth(1)
                .setCanLoop(true)
                .setScrollDuration(0)
                .create(typeList);
        // getBannerOrder is used as a page index, so it must match that type's position in
        // getTopBannerList; a null type starts at page 0.
        mViewPager.setCurrentItem(mCurrentBannerType == null ? 0 : mCurrentBannerType.getBannerOrder(), false);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the adapter's current position in step with the selected page.
                mBannerAdapter.setCurrentPosition(position);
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
        // A tap before prices load finds no SKU and does nothing.
        mTvSubscribe.setOnClickListener(clickedView -> {
            if (mCurrentThinkSku == null) {
                return;
            }
            getPresenter().startPurchase(mCurrentThinkSku);
        });
        // Default label until showPriceList picks one for the recommended SKU.
        if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
            mTvSubscribe.setText(R.string.promotion_update_Continue);
        } else {
            mTvSubscribe.setText(R.string.start_subscription);
        }
        View view = findViewById(android.R.id.content);
        // The window draws behind the bars, so the content root is padded by the navigation bar's
        // bottom inset only; the insets are returned unconsumed for child views.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
            return insets;
        });
        ConfigHost.setNeedShowMainRecommendFunDialog(this, true);

        // Runs last because initData animates mTvSubscribe and getFestivalInfo fills the countdown
        // views bound above.
        initData();
    }

    @Override
    public void showProView(PurchaseData proLicensePurchaseData) {
        // Hides the loading overlay and swaps the option list for the feature list.
        showLoading(false);
        switchToSubscribedViewStatus();
    }

    private void initData() {
        // Scale animation on the subscribe button, with both scale values 0.9 and a duration of
        // 1000 ms.
        mAnimator = AnimationUtils.getScaleAnimation(mTvSubscribe, 0.9f, 0.9f, 1000);
        mAnimator.start();
        getFestivalInfo();
    }

    /**
     * The list order defines the page indexes, ENHANCE at 0 through STICKER at 4, which
     * getBannerOrder and onVideoFinished depend on.
     */
    private List<ProLicenseBannerType> getTopBannerList() {
        List<ProLicenseBannerType> typeList = new ArrayList<>();
        typeList.add(ProLicenseBannerType.ENHANCE);
        typeList.add(ProLicenseBannerType.CUTOUT);
        typeList.add(ProLicenseBannerType.CARTOON);
        typeList.add(ProLicenseBannerType.HAIRSTYLE);
        typeList.add(ProLicenseBannerType.STICKER);
        return typeList;
    }

    /**
     * Parses the festival and stops unless it is running now, taking the end time from its start
     * plus duration or, if either is zero, from the local festival of the same type. It then shows
     * a countdown to that end. For example, a start of 1,000,000 ms and a duration of 86,400,000
     * ms give an end of 87,400,000 ms; at 50,000,000 ms the timer gets 37,400,000 ms.
     */
    private void getFestivalInfo() {
        gDebug.d("getFestivalInfo");
        mFestivalBean = FestivalUtils.getFestivalInfoFromJson();
        if (!FestivalUtils.isWithinFestival(mFestivalBean)) {
            return;
        }
        gDebug.d("festivalBean is " + mFestivalBean);
        final long startTime = mFestivalBean.getStartTimeMillis();
        final long duration = mFestivalBean.getDurationMillis();
        // Any current time outside the range from start to start plus duration leaves the
        // countdown hidden.
        if (System.currentTimeMillis() < startTime) {
            gDebug.d("time error");
            return;
        }
        if (System.currentTimeMillis() > startTime + duration) {
            gDebug.d("time error");
            return;
        }
        // Local festival list entry with the same type, used only as the fallback source for the
        // end time.
        FestivalBean bean = FestivalUtils.getLocalFestivalList(this)
                .stream()
                .filter(festivalBean -> festivalBean.getType().equals(mFestivalBean.getType()))
                .findFirst()
                .orElse(null);
        long lastTime = 0;
        if (startTime != 0 && duration != 0) {
            lastTime = startTime + duration;
        } else if (bean != null) {
            lastTime = bean.getStartTimeMillis() + bean.getDurationMillis();
        }
        // An end time that is zero or negative means neither source gave one, so no countdown is
        // shown.
        if (lastTime <= 0) {
            gDebug.d("lastTime error");
            return;
        }

        // Only one container becomes visible; the little one is also brought to the front of its
        // parent.
        if (!mIsLittleDevice) {
            if (mLlProLicenseUpgradeCountDownNormalContainer != null)
                mLlProLicenseUpgradeCountDownNormalContainer.setVisibility(View.VISIBLE);
        } else {
            if (mLlProLicenseUpgradeCountDownLittleContainer != null) {
                mLlProLicenseUpgradeCountDownLittleContainer.bringToFront();
                mLlProLicenseUpgradeCountDownLittleContainer.setVisibility(View.VISIBLE);
            }
        }

        long remainTime = lastTime - System.currentTimeMillis();

        mTimerUtils = new TimerUtils(remainTime);
        mTimerUtils.setShowCountDownListener(new TimerUtils.ShowCountDownListener() {
            @Override
            public void showTime(String time) {
                // Both timer callbacks post their view updates with runOnUiThread, since views may
                // only be touched on the main thread.
                runOnUiThread(() -> {
                    // The time string is split on colons, and its first three parts go to the day,
                    // hour and minute fields in order, so "02:13:45" gives 02, 13 and 45.
                    String[] times = time.split(":");
                    if (times.length > 0) {
                        if (!mIsLittleDevice) {
                            if (mTvProLicenseUpgradeCountDownNormalDay != null)
                                mTvProLicenseUpgradeCountDownNormalDay.setText(String.valueOf(times[0]));
                            if (mTvProLicenseUpgradeCountDownNormalHour != null)
                                mTvProLicenseUpgradeCountDownNormalHour.setText(times[1]);
                            if (mTvProLicenseUpgradeCountDownNormalMinute != null)
                                mTvProLicenseUpgradeCountDownNormalMinute.setText(times[2]);
                        } else {
                            if (mTvProLicenseUpgradeCountDownLittleDay != null)
                                mTvProLicenseUpgradeCountDownLittleDay.setText(String.valueOf(times[0]));
                            if (mTvProLicenseUpgradeCountDownLittleHour != null)
                                mTvProLicenseUpgradeCountDownLittleHour.setText(times[1]);
                            if (mTvProLicenseUpgradeCountDownLittleMinute != null)
                                mTvProLicenseUpgradeCountDownLittleMinute.setText(times[2]);
                        }
                    }
                });
            }

            @Override
            public void completed() {
                // On completion the timer is cancelled and the visible countdown container is
                // hidden.
                if (mTimerUtils != null) {
                    mTimerUtils.cancel();
                }
                runOnUiThread(() -> {
                    if (!mIsLittleDevice) {
                        if (mLlProLicenseUpgradeCountDownNormalContainer != null)
                            mLlProLicenseUpgradeCountDownNormalContainer.setVisibility(View.GONE);
                    } else {
                        if (mLlProLicenseUpgradeCountDownLittleContainer != null)
                            mLlProLicenseUpgradeCountDownLittleContainer.setVisibility(View.GONE);
                    }
                });
            }
        });
        mTimerUtils.startCountDown();
    }

    /**
     * Pro users leave at once. Otherwise, a debug flag forces the retain dialog; an empty
     * recommended price or a true TimeUtils.isOneDay result shows the exit dialog; and in the
     * remaining cases the retain dialog is shown. Every dialog path returns without finishing, and
     * the activity finishes directly only when no recommended SKU exists on the retain paths.
     */
    private void finishActivityIfNeed() {
        if (ProLicenseController.getInstance(this).isPro()) {
            finish();
            return;
        }
        // The debug path skips the once-a-day time check and does not store a new show time.
        if (ConfigHost.isDebugFestivalRetainEnabled(this)) {
            if (mRecommendProduct == null) {
                finish();
                return;
            }
            ProLicenseRetainFragment retainDialog = ProLicenseRetainFragment.newInstance();
            if (mFestivalBean != null) {
                retainDialog.setFestivalBean(mFestivalBean);
            }
            retainDialog.setThinkSku(mRecommendProduct);
            retainDialog.showSafely(this, "ProLicenseRetainFragment");
            return;
        }
        //1天之内不重复弹出挽留弹窗
        if (TextUtils.isEmpty(mPriceOfRecommend) || TimeUtils.isOneDay(ConfigHost.getLastShowSpecialOfferDialogTimeGalmeRix(this), System.currentTimeMillis())) {
            // The dialog's listener calls orderRecommend, which ignores a null SKU, so this path
            // works even before prices load.
            ExitProDialogFragment fragment = ExitProDialogFragment.newInstance(mFreeTrialSupport, mFreeTrialDays, mPriceOfRecommend);
            fragment.setOnProExitDialogListener(() -> orderRecommend(mRecommendProduct));

            fragment.showSafely(this, "ExitProDialogFragment");
            return;
        }
        // The show time is stored only when the retain dialog is actually shown; the isOneDay
        // check reads that stored time on the next exit.
        if (mRecommendProduct == null) {
            finish();
            return;
        }
        ConfigHost.setLastShowSpecialOfferDialogTimeGalmeRix(this, System.currentTimeMillis());
        ProLicenseRetainFragment retainDialog = ProLicenseRetainFragment.newInstance();
        if (mFestivalBean != null) {
            retainDialog.setFestivalBean(mFestivalBean);
        }
        retainDialog.setThinkSku(mRecommendProduct);
        retainDialog.showSafely(this, "ProLicenseRetainFragment");
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit logic as the close button instead of finishing directly.
        finishActivityIfNeed();
    }

    @Override
    protected boolean isAutoRefreshLicense() {
        return !ConfigHost.isDebugEnabled(this);
    }

    @Override
    protected String getSkuListConfigJson() {
        // The SKU list comes from remote config JSON supplied to the base class.
        return MainRemoteConfigHelper.getIabProductInfoJson();
    }

    @Override
    public void showLicenseUpgradedPrompt(SkuType skuType) {
        gDebug.d("==> showProLicenseUpgraded");

        // Swaps to the feature list, then shows the success dialog and a short toast.
        showLoading(false);
        switchToSubscribedViewStatus();

        SubscribeSuccessDialogFragment fragment = SubscribeSuccessDialogFragment.newInstance(false);
        fragment.showSafely(this, "SubscribeSuccessDialogFragment");
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPriceList(List<Sku> thinkSkuList, SkuListSummary skuListSummary) {
        gDebug.d("showIabItemsSkuList ===> " + thinkSkuList.size());

        // The index stays -1 when no summary exists. A missing summary or an out-of-range index,
        // for example 3 with three SKUs, shows the billing-unavailable dialog and leaves the
        // loading overlay as it was.
        int defaultSkuIndex = -1;
        if (skuListSummary != null) {
            defaultSkuIndex = skuListSummary.getRecommendSkuIndex();
        }
        if (defaultSkuIndex < 0 || defaultSkuIndex >= thinkSkuList.size()) {
            showBillingServiceUnavailable();
            return;
        }

        showLoading(false);

        Sku recommendedSku = thinkSkuList.get(defaultSkuIndex);
        // Set before initPriceList because the adapter takes this SKU's id as its initial
        // selection.
        mCurrentThinkSku = recommendedSku;
        initPriceList(thinkSkuList, defaultSkuIndex);
        mRecommendProduct = recommendedSku;
        if (recommendedSku.hasFreeTrial()) {
            mTvSubscribe.setText(R.string.free_trial_3_days_trial);
        } else if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
            mTvSubscribe.setText(R.string.promotion_update_Continue);
        } else {
            mTvSubscribe.setText(R.string.start_subscription);
        }
        // Price texts and the exit-dialog values are only filled for non-pro users, so for pro
        // users mPriceOfRecommend stays empty.
        if (!ProLicenseController.getInstance(this).isPro()) {
            mFreeTrialSupport = recommendedSku.hasFreeTrial();
            mFreeTrialDays = recommendedSku.getFreeTrialDays();
            PriceInfo priceInfo = recommendedSku.getPriceInfo();
            // Currency.getInstance throws IllegalArgumentException for a code that is not ISO
            // 4217.
            Currency currency = Currency.getInstance(priceInfo.getCurrencyCode());
            BillingPeriod billingPeriod = recommendedSku.getBillingPeriod();
            // The "0.00" pattern always gives two decimals in the default locale, so 9.9 becomes
            // 9.90 after the uppercased currency symbol.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            mPriceOfRecommend = IabStringUtil.convertToPricePerPeriod(this, billingPeriod,
                    currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.getValue()));
            DecimalFormat decimalFormat1 = new DecimalFormat("0.00");
            // There are three cases: a trial SKU shows trial days plus the per-period price; a
            // lifetime SKU hides the price line but keeps its space and shows the one-time price;
            // any other subscription shows the per-period price.
            if (mRecommendProduct.hasFreeTrial()) {
                if (mTvProLicencePrice != null) {
                    mTvProLicencePrice.setVisibility(View.VISIBLE);
                    mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.free_trial_days_trial_update,
                            mRecommendProduct.getFreeTrialDays(),
                            IabStringUtil.convertToPriceEachPeriod(this, billingPeriod,
                                    currency.getSymbol().toUpperCase() + decimalFormat1.format(priceInfo.getValue())))));
                }
                if (mTvDescription != null) {
                    mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, mPriceOfRecommend));
                }
            } else if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                if (mTvProLicencePrice != null) {
                    mTvProLicencePrice.setVisibility(View.INVISIBLE);
                }
                if (mTvDescription != null) {
                    mTvDescription.setText(getString(R.string.text_pro_bottom_unsubscribe_lifelong,
                            currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.getValue())));
                }
            } else {
                if (mTvProLicencePrice != null) {
                    mTvProLicencePrice.setVisibility(View.VISIBLE);
                    mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.no_trial_sub_info_update,
                            IabStringUtil.convertToPriceEachPeriod(this, billingPeriod,
                                    currency.getSymbol().toUpperCase() + decimalFormat1.format(priceInfo.getValue())))));
                }
                if (mTvDescription != null) {
                    mTvDescription.setText(getString(R.string.text_pro_bottom_unsubscribe,
                            mPriceOfRecommend));
                }
            }
        }
    }

    private void showBillingServiceUnavailable() {
        // Shown when the summary gives no usable recommended index.
        GPBillingUnavailableDialogFragment dialogFragment = GPBillingUnavailableDialogFragment.newInstance();
        dialogFragment.showSafely(this, "GPUnavailableDialogFragment");
    }

    @Override
    public void showLoadingPriceView() {
        showLoading(true);
    }

    @Override
    public void showPurchaseFailed(PurchaseError purchaseError) {
        // The error enum's name is shown in the toast as it is, not as a localized message.
        gDebug.d("showPaymentFailed: " + purchaseError.name());
        Toast.makeText(getApplicationContext(), purchaseError.name(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSkuAlreadyPurchased(String skuId) {
        // Shows the shared already-purchased dialog from the account base class; skuId is not
        // passed to it.
        BaseAccountLicenseUpgradeActivity.PlayIabLicenseHasPurchasedDialogFragment
                .newInstance(null)
                .showSafely(this, DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE);
    }

    @Override
    public void dismissLoadingPriceView() {
        showLoading(false);
    }

    /**
     * Used by the exit dialog's listener; a null SKU is ignored instead of starting a purchase.
     */
    public void orderRecommend(Sku recommendProduct) {
        if (recommendProduct == null) {
            return;
        }
        getPresenter().startPurchase(recommendProduct);
    }


    private void showLoading(boolean isVisible) {
        // Safe to call before initView, when the overlay is still unbound.
        if (mVLoading == null) {
            return;
        }

        mVLoading.setVisibility((isVisible) ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示支持的订阅类型列表
     */
    private void initPriceList(List<Sku> thinkSkuList, int defaultSkuIndex) {

        // Rebuilt on each showPriceList call with a new layout manager and adapter; the divider is
        // added only when none exists yet.
        if (mRvPrice == null) {
            return;
        }

        mRvPrice.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        List<ProLicenseUpgradePriceAdapter.AdapterItem> adapterItemList = new ArrayList<>();
        Sku sku;
        int thinkSkuListSize = thinkSkuList.size();
        for (int i = 0; i < thinkSkuListSize; ++i) {
            sku = thinkSkuList.get(i);
            // Null SKUs are skipped, so adapter positions match list indexes only when the list
            // holds no nulls.
            if (sku != null) {
                adapterItemList.add(new ProLicenseUpgradePriceAdapter.AdapterItem(sku));
            }
        }

        if (mRvPrice.getItemDecorationCount() == 0) {
            mRvPrice.addItemDecoration(new ColorDividerItemDecoration(0, 0, 0));
        }
        RecyclerView.ItemAnimator animator = mRvPrice.getItemAnimator();
        // With change animations off, selection updates redraw rows without the default
        // cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        ProLicenseUpgradePriceAdapter adapter = new ProLicenseUpgradePriceAdapter(
                adapterItemList, mCurrentThinkSku != null ? mCurrentThinkSku.getSkuId() : null, (item, position) -> {
            // A tap changes only the purchase target; mRecommendProduct and mPriceOfRecommend keep
            // the recommended SKU's values for the exit dialogs.
            mCurrentThinkSku = item.getSku();
            if (mRvPrice != null) {
                RecyclerView.Adapter rvAdapter = mRvPrice.getAdapter();
                if (rvAdapter instanceof ProLicenseUpgradePriceAdapter) {
                    ((ProLicenseUpgradePriceAdapter) rvAdapter).updateSelectItem(position);
                }
                PriceInfo priceInfo = item.getSku().getPriceInfo();
                Currency currency = Currency.getInstance(priceInfo.getCurrencyCode());
                BillingPeriod billingPeriod = item.getSku().getBillingPeriod();
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String price = IabStringUtil.convertToPricePerPeriod(this, billingPeriod,
                        currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.getValue()));
                if (item.getSku().hasFreeTrial()) {
                    mTvSubscribe.setText(R.string.free_trial_3_days_trial);
                } else if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                    mTvSubscribe.setText(R.string.promotion_update_Continue);
                } else {
                    mTvSubscribe.setText(R.string.start_subscription);
                }
                // Same three cases as showPriceList, built from the tapped SKU's price, with the
                // label chosen again from its trial flag.
                if (mCurrentThinkSku.hasFreeTrial()) {
                    if (mTvProLicencePrice != null) {
                        mTvProLicencePrice.setVisibility(View.VISIBLE);
                        mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.free_trial_days_trial_update, mCurrentThinkSku.getFreeTrialDays(),
                                IabStringUtil.convertToPriceEachPeriod(this, billingPeriod,
                                        currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.getValue())))));
                    }
                    if (mTvDescription != null) {
                        mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, price));
                    }
                } else if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                    if (mTvProLicencePrice != null) {
                        mTvProLicencePrice.setVisibility(View.INVISIBLE);
                    }
                    if (mTvDescription != null) {
                        mTvDescription.setText(getString(R.string.text_pro_bottom_unsubscribe_lifelong,
                                currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.getValue())));
                    }
                } else {
                    if (mTvProLicencePrice != null) {
                        mTvProLicencePrice.setVisibility(View.VISIBLE);
                        mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.no_trial_sub_info_update,
                                IabStringUtil.convertToPriceEachPeriod(this, billingPeriod,
                                        currency.getSymbol().toUpperCase() + decimalFormat.format(priceInfo.getValue())))));
                    }
                    if (mTvDescription != null) {
                        mTvDescription.setText(getString(R.string.text_pro_bottom_unsubscribe, price));
                    }
                }
            }
        });
        mRvPrice.setAdapter(adapter);

        // Marks the recommended row after the adapter is attached.
        adapter.updateSelectItem(defaultSkuIndex);
    }

    /**
     * 更新权益列表
     */
    private void initFeatureList() {

        // Rebuilt on every switch to the subscribed view; the decoration count check keeps the 8
        // dp divider from being added twice.
        if (mRvFeature == null) {
            return;
        }

        mRvFeature.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        if (mRvFeature.getItemDecorationCount() == 0) {
            mRvFeature.addItemDecoration(new ColorDividerItemDecoration(0,
                    ScreenUtils.dp2px(this, 8), 0));
        }

        List<ProLicenseUpgradeFeatureAdapter.AdapterItem> adapterItemList = new ArrayList<>();
        // One row per string in the pro_license_upgrade_features array.
        String[] featureList = getResources().getStringArray(R.array.pro_license_upgrade_features);
        for (String feature : featureList) {
            adapterItemList.add(new ProLicenseUpgradeFeatureAdapter.AdapterItem(feature));
        }

        mRvFeature.setAdapter(new ProLicenseUpgradeFeatureAdapter(adapterItemList));
    }

    /**
     * 切换到已订阅视图
     */
    private void switchToSubscribedViewStatus() {

        // Hides the options and shows the feature container, then fills the feature list and
        // starts a transition on the page container.
        if (mVOptionContainer != null) {
            mVOptionContainer.setVisibility(View.GONE);
        }

        if (mVSubscribedContainer != null) {
            mVSubscribedContainer.setVisibility(View.VISIBLE);
        }

        initFeatureList();

        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.fl_pro_license_upgrade_container));
    }

    /**
     * Returns true when the display metrics height is under 1920 pixels, for example 1280 gives
     * true and 2400 gives false.
     */
    private boolean getPhysicsScreenSize(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getRealSize(point);

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels < 1920;
    }
}
