/*
 * Runs the paid upgrade screen: a looping banner of feature pages, a list of purchasable SKUs, a
 * subscribe button, an optional festival countdown, and a "subscribed" layout shown once the user
 * is pro. LicenseUpgradePresenter drives the screen through the LicenseUpgradeContract.V callbacks
 * (showLoadingPriceView, showPriceList, showLicenseUpgradedPrompt, showProView and the failure
 * callbacks), and each callback updates views that initView looked up. The SKU to buy is held in
 * mCurrentThinkSku: showPriceList sets it to the recommended SKU, a tap in the price list replaces
 * it, and the subscribe button hands it to startPurchase. Closing or pressing back goes through
 * finishActivityIfNeed, which for non-pro users may show an exit or retain offer built from
 * mRecommendProduct and mPriceOfRecommend instead of finishing. initView must have run before the
 * presenter callbacks arrive, because showPriceList writes to mTvSubscribe without a null check.
 */
package com.minebex.editor.main.ui;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

import com.minebex.editor.R;
import com.minebex.editor.main.adapter.ProLicenseUpgradePriceAdapter;
import com.minebex.editor.main.ui.dialog.ExitProDialogFragment;
import com.minebex.editor.main.ui.dialog.ProLicenseRetainFragment;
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
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

/**
 * 升级页面的Activity
 */

@RequiresPresenter(LicenseUpgradePresenter.class)
public class ProLicenseUpgradeActivity extends BaseLicenseUpgradeActivity<LicenseUpgradeContract.P> implements LicenseUpgradeContract.V {
    /**
     * Logger for this screen; the messages cover banner type, festival timing and price list size.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger("ProLicenseUpgradeActivity");

    private View mVLoading;
    private View mVOptionContainer;
    private View mVSubscribedContainer;
    private RecyclerView mRvPrice;
    private RecyclerView mRvFeature;
    private AppCompatTextView mTvSubscribe;
    private AppCompatTextView mTvDescription;
    private AppCompatTextView mTvRestore;
    private TextView mTvProLicencePrice;
    /**
     * Per-period price text of the recommended SKU, for example a symbol plus "4.99" passed
     * through IabStringUtil. It stays empty until showPriceList runs for a non-pro user, and
     * finishActivityIfNeed reads empty as "no price known yet" and shows the exit dialog.
     */
    private String mPriceOfRecommend = "";
    /**
     * SKU that the subscribe button buys. It is null until showPriceList runs, so taps on the
     * button before then do nothing. Later taps in the price list overwrite it.
     */
    private Sku mCurrentThinkSku;
    /**
     * Recommended SKU from the presenter's summary. The retain fragment and the exit dialog's
     * purchase callback use it, and finishActivityIfNeed simply finishes while it is still null.
     */
    private Sku mRecommendProduct;
    /**
     * Free trial flag and day count of the recommended SKU, filled in showPriceList and passed to
     * ExitProDialogFragment.
     */
    private boolean mFreeTrialSupport;
    private int mFreeTrialDays;
    /**
     * Default banner page. initView overwrites it with the intent extra, which can be null when
     * the extra is absent, and the start page then falls back to 0.
     */
    private ProLicenseBannerType mCurrentBannerType = ProLicenseBannerType.ENHANCE;
    /**
     * Two sets of countdown views exist, a normal one and a compact one. mIsLittleDevice decides
     * which one the festival code shows and updates.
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
     * Pulse animation on the subscribe button. initData creates it and onDestroy disposes it.
     */
    private ObjectAnimator mAnimator;
    /**
     * Festival countdown timer. It is cancelled when the count completes and again in onDestroy,
     * so its callbacks stop touching views after the activity is gone.
     */
    private TimerUtils mTimerUtils;
    /**
     * Festival read from JSON in getFestivalInfo. When it is non-null it is also handed to the
     * retain fragment.
     */
    private FestivalBean mFestivalBean = null;
    /**
     * True when the display height in pixels is below 1920. In that case the compact countdown
     * layout is used.
     */
    private boolean mIsLittleDevice;
    /**
     * Source tag from the launching intent. getPurchaseScene reports it, or "common" when it is
     * null or empty.
     */
    private String mMedia;


    /**
     * Fragment tag used for the "already purchased" dialog.
     */
    private static final String DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE = "AlreadyPurchasedPlayIabLicenseDialogFragment";
    /**
     * Intent extra keys written by showLicenseUpgradePage and read back in onCreate (night mode)
     * and initView (media and banner type).
     */
    private static final String INTENT_KEY_FROM_MEDIA = "key_from_media";
    private static final String INTENT_KEY_BANNER_TYPE = "key_banner_type";
    private static final String INTENT_KEY_NIGHT_MODE = "key_night_mode";


    /**
     * Shorthand launch: light mode, ENHANCE banner page, and the given media tag.
     */
    public static void showLicenseUpgradePage(Context context, String media) {
        showLicenseUpgradePage(context, false, ProLicenseBannerType.ENHANCE, media);
    }

    public static void showLicenseUpgradePage(Context context, boolean isNightMode, ProLicenseBannerType bannerType, String media) {
        Intent intent = new Intent(context, ProLicenseUpgradeActivity.class);
        intent.putExtra(INTENT_KEY_FROM_MEDIA, media);
        intent.putExtra(INTENT_KEY_BANNER_TYPE, bannerType);
        intent.putExtra(INTENT_KEY_NIGHT_MODE, isNightMode);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getPurchaseScene() {
        // Purchase scene name reported to the base class. A null or empty media tag becomes
        // "common".
        String media = getMedia();
        return TextUtils.isEmpty(media) ? "common" : media;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode is chosen before super.onCreate, so any mode set on the delegate is already in
        // place when the superclass creates the activity. With the night mode extra true, or with
        // no intent at all, nothing is applied and the current mode stays.
        Intent intent = getIntent();
        if (intent != null) {
            boolean isNightMode = intent.getBooleanExtra(INTENT_KEY_NIGHT_MODE, false);
            if (!isNightMode) {
                UIModeUtils.applyLightMode(getDelegate());
            }
        }
        super.onCreate(savedInstanceState);

        // Layout-fullscreen plus layout-stable lets the content draw behind the status bar, and
        // the next line makes that bar transparent so the banner shows through.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        mIsLittleDevice = getPhysicsScreenSize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run while the views are still unset. It rebinds the restore label on every
        // resume, so coming back from another screen reflects the current pro state.
        if (mTvRestore == null) {
            return;
        }
        // Pro users get the view hidden, with its text and click action switched to the
        // manage-subscription page. Everyone else gets a restore action that asks the presenter to
        // refresh the license with true.
        if (ProLicenseController.getInstance(this).isPro()) {
            mTvRestore.setVisibility(View.GONE);
            mTvRestore.setText(getString(R.string.text_manage_subscription));
            mTvRestore.setOnClickListener(v -> {
                AndroidUtils.openManageSubscriptionPage(ProLicenseUpgradeActivity.this);
            });
        } else {
            mTvRestore.setText(getString(R.string.text_beauty_restore));
            mTvRestore.setOnClickListener(v -> {
                getPresenter().refreshLicense(true);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer first stops countdown ticks from being posted to views of a
        // destroyed activity.
        if (mTimerUtils != null) {
            mTimerUtils.cancel();
        }
        AnimationUtils.disposeScaleAnimation(mAnimator);
        super.onDestroy();
    }


    @Override
    protected void initView() {
        // Builds the screen, reads the launch extras, sets up the banner and the countdown views,
        // wires the subscribe button, and ends with initData.
        setContentView(R.layout.activity_pro_license_upgrade);
        Intent intent = getIntent();
        if (intent != null) {
            mMedia = intent.getStringExtra(INTENT_KEY_FROM_MEDIA);
            mCurrentBannerType = (ProLicenseBannerType) intent.getSerializableExtra(INTENT_KEY_BANNER_TYPE);
        }
        gDebug.d("mCurrentBannerType = " + mCurrentBannerType);
        mIsLittleDevice = getPhysicsScreenSize(this);
        View ivClose = findViewById(R.id.iv_pro_license_upgrade_close);
        // The close icon does not call finish directly. It goes through the same retention logic
        // as the back button.
        ivClose.setOnClickListener(v -> {
            finishActivityIfNeed();
        });

        mVLoading = findViewById(R.id.fl_pro_license_upgrade_loading_container);
        mVOptionContainer = findViewById(R.id.ll_pro_license_upgrade_option_container);
        mVSubscribedContainer = findViewById(R.id.cl_pro_license_upgrade_subscribed_container);
        mRvPrice = findViewById(R.id.rv_pro_license_upgrade_option);
        mRvFeature = findViewById(R.id.rv_pro_license_upgrade_subscribed_option);
        mTvSubscribe = findViewById(R.id.tv_pro_license_upgrade_subscribe);
        mTvDescription = findViewById(R.id.tv_pro_license_upgrade_description);
        mTvRestore = findViewById(R.id.tv_pro_license_upgrade_restore);
        mTvProLicencePrice = findViewById(R.id.tv_pro_licence_price);
        NestedScrollView nestedScrollView = findViewById(R.id.nsv_container);
        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);

        // Pro users get no price line. Others see a loading placeholder until showPriceList
        // replaces it.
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
        BannerViewPager<ProLicenseBannerType> vpBanner = findViewById(R.id.banner);
        ProLicenseBannerAdapter adapter = new ProLicenseBannerAdapter();
        // One banner page per ProLicenseBannerType value, in declaration order. The list is also
        // used to wrap the page index when a video ends.
        List<ProLicenseBannerType> typeList = getTopBannerList();
        // Auto-play is off, so videos drive the paging. When a video is prepared, looping stops.
        // When it finishes, the banner jumps to the next page, wrapping to 0: with 4 pages and the
        // current item 3, nextPosition is 4, which is at least the size, so it becomes 0.
        adapter.setListener(new ProLicenseBannerAdapter.OnBannerVideoPlayListener() {
            @Override
            public void onVideoPrepared(int position) {
                vpBanner.stopLoop();
            }

            @Override
            public void onVideoFinished() {
                int nextPosition = vpBanner.getCurrentItem() + 1;
                if (nextPosition >= typeList.size()) {
                    nextPosition = 0;
                }
                if (nextPosition == 0) {
                    vpBanner.setCurrentItem(nextPosition, false);
                } else {
                    vpBanner.setCurrentItem(nextPosition, false);
                }

            }
        });

        DrawableIndicator indicator = findViewById(R.id.banner_indicator);
        indicator.setForegroundGravity(Gravity.CENTER);
        indicator.setIndicatorGap(Utils.dpToPx(6));
        indicator.setIndicatorSize(Utils.dpToPx(5), Utils.dpToPx(5), Utils.dpToPx(10), Utils.dpToPx(5));
        indicator.setIndicatorDrawable(R.drawable.ic_pro_license_unselected_indicator, R.drawable.ic_pro_license_selected_indicator);

        // Banner settings: no auto-play, looping on, and a scroll duration of 0, so page changes
        // from video completion are instant.
        vpBanner.setAdapter(adapter)
                .setIndicatorView(indicator)
                .setAutoPlay(false)
                .setPageStyle(4, 1.0f)
                .setRevealWidth(1)
                .setCanLoop(true)
                .setScrollDuration(0)
                .create(typeList);
        // Starts on the page given by the requested type's banner order, or on page 0 when no type
        // came in.
        vpBanner.setCurrentItem(mCurrentBannerType == null ? 0 : mCurrentBannerType.getBannerOrder(), false);
        vpBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the adapter's idea of the current page in step with the user's swipes.
                adapter.setCurrentPosition(position);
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

        // Ignored until a SKU is chosen, which happens in showPriceList. After that it buys
        // whichever SKU is currently selected.
        mTvSubscribe.setOnClickListener(v -> {
            if (mCurrentThinkSku == null) {
                return;
            }
            getPresenter().startPurchase(mCurrentThinkSku);
        });
        // Sets the ConfigHost flag for the main-screen recommend dialog to true each time this
        // screen is built.
        ConfigHost.setNeedShowMainRecommendFunDialog(this, true);
        // Initial button label from remote config. showPriceList and taps in the price list may
        // replace it with a free trial label.
        if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
            mTvSubscribe.setText(R.string.promotion_update_Continue);
        } else {
            mTvSubscribe.setText(R.string.start_subscription);
        }
        // Runs last, because the animator needs mTvSubscribe and the countdown code needs the
        // countdown views found above.
        initData();
    }

    @Override
    public void showProView(PurchaseData purchaseData) {
        showLoading(false);
        switchToSubscribedViewStatus();
    }

    private void initData() {
        // Starts a scale pulse on the subscribe button and keeps it in mAnimator so onDestroy can
        // dispose it. Then the festival countdown is set up.
        mAnimator = AnimationUtils.getScaleAnimation(mTvSubscribe, 0.9f, 0.9f, 1000L);
        mAnimator.start();
        getFestivalInfo();
    }

    private List<ProLicenseBannerType> getTopBannerList() {
        // A mutable copy of all enum values, so the list can be changed without touching the enum
        // array.
        List<ProLicenseBannerType> list = new ArrayList<>(Arrays.asList(ProLicenseBannerType.values()));
        return list;
    }

    /**
     * Shows a countdown only while a festival is active. The end time is the festival start plus
     * its duration, with a fallback to the local festival list of the same type. A TimerUtils
     * instance then ticks the remaining time into whichever countdown layout mIsLittleDevice
     * selects.
     */
    private void getFestivalInfo() {
        gDebug.d("getFestivalInfo");
        mFestivalBean = FestivalUtils.getFestivalInfoFromJson();
        if (FestivalUtils.isWithinFestival(mFestivalBean)) {
            gDebug.d("festivalBean is " + mFestivalBean);
            long startTime = mFestivalBean.getStartTimeMillis();
            long duration = mFestivalBean.getDurationMillis();
            long lastTime = 0;
            // lastTime is assigned only when the first test passes, because && short-circuits.
            // Example: start 1000, duration 500, now 1200 gives lastTime 1500, and now <= 1500
            // holds.
            if (System.currentTimeMillis() >= startTime && System.currentTimeMillis() <= (lastTime = startTime + duration)) {
                List<FestivalBean> festivalList = FestivalUtils.getLocalFestivalList(this);
                FestivalBean festivalBean = festivalList.stream().filter(item -> item.getType().equals(mFestivalBean.getType())).findFirst().orElse(null);
                // A zero start or duration means the JSON gave no usable window. The end is then
                // taken from the local festival with the same type, or set to 0 when there is
                // none, which leads to the "lastTime error" log.
                if (startTime == 0 || duration == 0) {
                    if (festivalBean != null) {
                        lastTime = festivalBean.getStartTimeMillis() + festivalBean.getDurationMillis();
                    } else {
                        lastTime = 0;
                    }
                }
                if (lastTime > 0) {
                    if (!mIsLittleDevice) {
                        if (mLlProLicenseUpgradeCountDownNormalContainer != null) {
                            mLlProLicenseUpgradeCountDownNormalContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mLlProLicenseUpgradeCountDownLittleContainer != null) {
                            // bringToFront makes the compact countdown draw above sibling views
                            // that overlap it.
                            mLlProLicenseUpgradeCountDownLittleContainer.bringToFront();
                            mLlProLicenseUpgradeCountDownLittleContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    // Milliseconds left until the festival ends, for example 1500 - 1200 = 300.
                    // This is the timer's starting value.
                    long countDownTime = lastTime - System.currentTimeMillis();
                    mTimerUtils = new TimerUtils(countDownTime);
                    mTimerUtils.setShowCountDownListener(new TimerUtils.ShowCountDownListener() {
                        @Override
                        public void showTime(String countDownTime) {
                            // Views are updated through runOnUiThread, so the listener may be
                            // called from any thread.
                            runOnUiThread(() -> {
                                // The tick text is read as colon-separated fields: index 0 is
                                // days, 1 is hours and 2 is minutes. For example "02:05:30" shows
                                // 02 days, 05 hours and 30 minutes.
                                String[] time = countDownTime.split(":");
                                if (time.length > 0) {
                                    if (!mIsLittleDevice) {
                                        if (mTvProLicenseUpgradeCountDownNormalDay != null) {
                                            mTvProLicenseUpgradeCountDownNormalDay.setText(String.valueOf(time[0]));
                                        }
                                        if (mTvProLicenseUpgradeCountDownNormalHour != null) {
                                            mTvProLicenseUpgradeCountDownNormalHour.setText(time[1]);
                                        }
                                        if (mTvProLicenseUpgradeCountDownNormalMinute != null) {
                                            mTvProLicenseUpgradeCountDownNormalMinute.setText(time[2]);
                                        }
                                    } else {
                                        if (mTvProLicenseUpgradeCountDownLittleDay != null) {
                                            mTvProLicenseUpgradeCountDownLittleDay.setText(String.valueOf(time[0]));
                                        }
                                        if (mTvProLicenseUpgradeCountDownLittleHour != null) {
                                            mTvProLicenseUpgradeCountDownLittleHour.setText(time[1]);
                                        }
                                        if (mTvProLicenseUpgradeCountDownLittleMinute != null) {
                                            mTvProLicenseUpgradeCountDownLittleMinute.setText(time[2]);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void completed() {
                            // When the count reaches its end, the timer is cancelled and the
                            // visible countdown container is hidden on the UI thread.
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
                } else {
                    gDebug.d("lastTime error");
                }
            } else {
                gDebug.d("time error");
            }
        }
    }


    /**
     * 退出Activity之前检查
     */
    private void finishActivityIfNeed() {
        // Pro users leave at once; there is nothing to offer them.
        if (ProLicenseController.getInstance(ProLicenseUpgradeActivity.this).isPro()) {
            finish();
            return;
        }
        // With the debug festival-retain flag on, the retain fragment is shown on every exit
        // whenever a recommended SKU is known. The daily check below is skipped.
        if (ConfigHost.isDebugFestivalRetainEnabled(this)) {
            if (mRecommendProduct == null) {
                finish();
            } else {
                ProLicenseRetainFragment fragment = ProLicenseRetainFragment.newInstance();
                if (mFestivalBean != null) {
                    fragment.setFestivalBean(mFestivalBean);
                }
                fragment.setThinkSku(mRecommendProduct);
                fragment.showSafely(ProLicenseUpgradeActivity.this, "ProLicenseRetainFragment");
            }
        } else {
            // The exit dialog appears when no price is known yet, or when TimeUtils.isOneDay is
            // true for the last special-offer time and now. Accepting it buys the recommended SKU
            // through orderRecommend, which ignores a null SKU.
            if (TextUtils.isEmpty(mPriceOfRecommend)
                    || TimeUtils.isOneDay(ConfigHost.getLastShowSpecialOfferDialogTimeGalmeRix(ProLicenseUpgradeActivity.this), System.currentTimeMillis())) {
                ExitProDialogFragment fragment = ExitProDialogFragment.newInstance(mFreeTrialSupport, mFreeTrialDays, mPriceOfRecommend);
                fragment.setOnProExitDialogListener(() -> {
                    orderRecommend(mRecommendProduct);
                });
                fragment.showSafely(ProLicenseUpgradeActivity.this, "ExitProDialogFragment");
            } else {
                if (mRecommendProduct == null) {
                    finish();
                } else {
                    // The show time is stored before the retain fragment opens. The next exit
                    // compares against this time and gets the exit dialog instead while
                    // TimeUtils.isOneDay holds.
                    ConfigHost.setLastShowSpecialOfferDialogTimeGalmeRix(ProLicenseUpgradeActivity.this, System.currentTimeMillis());
                    ProLicenseRetainFragment fragment = ProLicenseRetainFragment.newInstance();
                    if (mFestivalBean != null) {
                        fragment.setFestivalBean(mFestivalBean);
                    }
                    fragment.setThinkSku(mRecommendProduct);
                    fragment.showSafely(ProLicenseUpgradeActivity.this, "ProLicenseRetainFragment");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same retention flow as the close icon, so it does not always
        // finish the activity.
        finishActivityIfNeed();
    }

    @Override
    protected boolean isAutoRefreshLicense() {
        // Auto refresh of the license is turned off whenever ConfigHost reports debug mode.
        boolean isDebug = ConfigHost.isDebugEnabled(this);
        return !isDebug;
    }

    @Override
    protected String getSkuListConfigJson() {
        // SKU list configuration as a JSON string from remote config, returned to the base class.
        return MainRemoteConfigHelper.getIabProductInfoJson();
    }

    @Override
    public void showLicenseUpgradedPrompt(SkuType skuType) {
        gDebug.d("==> showProLicenseUpgraded");
        showLoading(false);
        switchToSubscribedViewStatus();
        SubscribeSuccessDialogFragment.newInstance(false).showSafely(this, "SubscribeSuccessDialogFragment");
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPriceList(List<Sku> skuList, SkuListSummary skuListSummary) {
        gDebug.d("showIabItemsSkuList ===> " + skuList.size());
        int recommendSkuIndex = -1;
        if (skuListSummary != null) {
            recommendSkuIndex = skuListSummary.getRecommendSkuIndex();
        }
        // An out-of-range index, for example 3 with three SKUs, or -1, shows the
        // billing-unavailable dialog and returns before the loading overlay is hidden.
        if (recommendSkuIndex < 0 || recommendSkuIndex >= skuList.size()) {
            showBillingServiceUnavailable();
            return;
        }
        showLoading(false);
        Sku recommendSku = skuList.get(recommendSkuIndex);
        // Set before initPriceList, because the adapter takes this SKU's id as its initial
        // selection.
        mCurrentThinkSku = recommendSku;
        initPriceList(skuList, recommendSkuIndex);
        mRecommendProduct = recommendSku;
        if (recommendSku.hasFreeTrial()) {
            mTvSubscribe.setText(R.string.free_trial_3_days_trial);
        } else {
            if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                mTvSubscribe.setText(R.string.promotion_update_Continue);
            } else {
                mTvSubscribe.setText(R.string.start_subscription);
            }
        }
        // Price texts are built only for non-pro users. The price string is the uppercased
        // currency symbol plus the value to two decimals: 5 becomes "5.00" and 4.999 becomes
        // "5.00". Currency.getInstance throws for an unknown currency code.
        if (!ProLicenseController.getInstance(ProLicenseUpgradeActivity.this).isPro()) {
            mFreeTrialSupport = recommendSku.hasFreeTrial();
            mFreeTrialDays = recommendSku.getFreeTrialDays();
            PriceInfo priceInfo = recommendSku.getPriceInfo();
            Currency currency = Currency.getInstance(priceInfo.getCurrencyCode());
            BillingPeriod billingPeriod = recommendSku.getBillingPeriod();
            DecimalFormat df = new DecimalFormat("0.00");
            mPriceOfRecommend = IabStringUtil.convertToPricePerPeriod(ProLicenseUpgradeActivity.this, billingPeriod, currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue()));
            DecimalFormat df2 = new DecimalFormat("0.00");
            // Trial SKU: the price line shows the trial days and the per-period price, and the
            // description uses the "claim" wording with mPriceOfRecommend.
            if (mRecommendProduct.hasFreeTrial()) {
                if (mTvProLicencePrice != null) {
                    mTvProLicencePrice.setVisibility(View.VISIBLE);
                    mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.free_trial_days_trial_update, mRecommendProduct.getFreeTrialDays(), IabStringUtil.convertToPriceEachPeriod(ProLicenseUpgradeActivity.this, billingPeriod, currency.getSymbol().toUpperCase() + df2.format(priceInfo.getValue())))));
                }
                if (mTvDescription != null) {
                    mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, mPriceOfRecommend));
                }
            } else {
                // Lifetime SKU: the price line becomes INVISIBLE, so it still takes space, and the
                // description shows the one-time price without a period.
                if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                    if (mTvProLicencePrice != null) {
                        mTvProLicencePrice.setVisibility(View.INVISIBLE);
                    }
                    if (mTvDescription != null) {
                        mTvDescription.setText(getString(R.string.text_pro_bottom_unsubscribe_lifelong, currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue())));
                    }
                } else {
                    if (mTvProLicencePrice != null) {
                        mTvProLicencePrice.setVisibility(View.VISIBLE);
                        mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.no_trial_sub_info_update, IabStringUtil.convertToPriceEachPeriod(ProLicenseUpgradeActivity.this, billingPeriod, currency.getSymbol().toUpperCase() + df2.format(priceInfo.getValue())))));
                    }
                    if (mTvDescription != null) {
                        mTvDescription.setText(getString(R.string.text_pro_bottom_unsubscribe, mPriceOfRecommend));
                    }
                }
            }
        }
    }

    private void showBillingServiceUnavailable() {
        // Shows the billing-unavailable dialog with the tag "GPUnavailableDialogFragment".
        GPBillingUnavailableDialogFragment.newInstance().showSafely(this, "GPUnavailableDialogFragment");
    }

    @Override
    public void showLoadingPriceView() {
        showLoading(true);
    }

    @Override
    public void showPurchaseFailed(PurchaseError purchaseError) {
        // Both the log and the toast show the enum constant name of the error.
        gDebug.d("showPaymentFailed: " + purchaseError.name());
        Toast.makeText(getApplicationContext(), purchaseError.name(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSkuAlreadyPurchased(String productId) {
        // Shown when the presenter reports that the SKU is already owned. The productId is not
        // passed on; newInstance gets null.
        BaseAccountLicenseUpgradeActivity.PlayIabLicenseHasPurchasedDialogFragment.newInstance(null)
                .showSafely(this, DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE);
    }

    @Override
    public void dismissLoadingPriceView() {
        showLoading(false);
    }

    public void orderRecommend(Sku skuItem) {

        if (skuItem == null) {
            return;
        }
        getPresenter().startPurchase(skuItem);
    }

    private void showLoading(boolean isShow) {
        // Safe to call before initView; it does nothing until the loading view exists.
        if (mVLoading == null) {
            return;
        }
        mVLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initPriceList(List<Sku> skuItemList, int recommendIndex) {
        // Rebuilds the price list adapter on every call. SKU entries that are null are skipped.
        if (mRvPrice == null) {
            return;
        }
        mRvPrice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        List<ProLicenseUpgradePriceAdapter.AdapterItem> priceAdapterItemList = new ArrayList<>();
        for (int index = 0, size = skuItemList.size(); index < size; index++) {
            Sku sku = skuItemList.get(index);
            if (sku != null) {
                priceAdapterItemList.add(new ProLicenseUpgradePriceAdapter.AdapterItem(sku));
            }
        }
        // The divider is added only once, because this method can run again on a later
        // showPriceList and would otherwise stack dividers.
        if (mRvPrice.getItemDecorationCount() == 0) {
            mRvPrice.addItemDecoration(new ColorDividerItemDecoration(0, 0, 0));
        }
        RecyclerView.ItemAnimator itemAnimator = mRvPrice.getItemAnimator();
        // Change animations are turned off so that moving the selection does not cross-fade the
        // rows.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        ProLicenseUpgradePriceAdapter adapter = new ProLicenseUpgradePriceAdapter(priceAdapterItemList,
                mCurrentThinkSku != null ? mCurrentThinkSku.getSkuId() : null,
                (proLicenseUpgradePriceAdapterAdapterItem, position) -> {
                    mCurrentThinkSku = proLicenseUpgradePriceAdapterAdapterItem.getSku();
                    if (mRvPrice == null) {
                        return;
                    }
                    RecyclerView.Adapter adapter1 = mRvPrice.getAdapter();
                    if (adapter1 instanceof ProLicenseUpgradePriceAdapter) {
                        ((ProLicenseUpgradePriceAdapter) adapter1).updateSelectItem(position);
                    }
                    PriceInfo priceInfo = proLicenseUpgradePriceAdapterAdapterItem.getSku().getPriceInfo();
                    Currency currency = Currency.getInstance(priceInfo.getCurrencyCode());
                    BillingPeriod billingPeriod = proLicenseUpgradePriceAdapterAdapterItem.getSku().getBillingPeriod();
                    DecimalFormat df = new DecimalFormat("0.00");
                    String priceOfPeriod = IabStringUtil.convertToPricePerPeriod(ProLicenseUpgradeActivity.this, billingPeriod, currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue()));
                    if (proLicenseUpgradePriceAdapterAdapterItem.getSku().hasFreeTrial()) {
                        mTvSubscribe.setText(R.string.free_trial_3_days_trial);
                    } else {
                        if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                            mTvSubscribe.setText(R.string.promotion_update_Continue);
                        } else {
                            mTvSubscribe.setText(R.string.start_subscription);
                        }
                    }
                    if (mCurrentThinkSku.hasFreeTrial()) {
                        if (mTvProLicencePrice != null) {
                            mTvProLicencePrice.setVisibility(View.VISIBLE);
                            mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.free_trial_days_trial_update, mCurrentThinkSku.getFreeTrialDays(), IabStringUtil.convertToPriceEachPeriod(ProLicenseUpgradeActivity.this, billingPeriod, currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue())))));
                        }
                        if (mTvDescription != null) {
                            mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, priceOfPeriod));
                        }
                    } else {
                        if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                            if (mTvProLicencePrice != null) {
                                mTvProLicencePrice.setVisibility(View.INVISIBLE);
                            }
                            if (mTvDescription != null) {
                                mTvDescription.setText(getString(R.string.text_pro_bottom_unsubscribe_lifelong, currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue())));
                            }
                        } else {
                            if (mTvProLicencePrice != null) {
                                mTvProLicencePrice.setVisibility(View.VISIBLE);
                                mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.no_trial_sub_info_update, IabStringUtil.convertToPriceEachPeriod(ProLicenseUpgradeActivity.this, billingPeriod, currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue())))));
                            }
                            if (mTvDescription != null) {
                                mTvDescription.setText(getString(R.string.text_pro_bottom_unsubscribe, priceOfPeriod));
                            }
                        }
                    }
                });
        mRvPrice.setAdapter(adapter);
        // The recommended row is selected after the adapter is attached. recommendIndex is the
        // position in the presenter's list.
        adapter.updateSelectItem(recommendIndex);
    }

    private void initFeatureList() {
        // Fills the subscribed layout's list with one row per string in the
        // pro_license_upgrade_features array. The divider uses an 8 dp value from ScreenUtils and
        // is added only once.
        if (mRvFeature == null) {
            return;
        }
        mRvFeature.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (mRvFeature.getItemDecorationCount() == 0) {
            mRvFeature.addItemDecoration(new ColorDividerItemDecoration(0, ScreenUtils.dp2px(this, 8), 0));
        }
        List<ProLicenseUpgradeFeatureAdapter.AdapterItem> featureAdapterItemList = new ArrayList<>();
        String[] featureArray = getResources().getStringArray(R.array.pro_license_upgrade_features);
        for (String feature : featureArray) {
            featureAdapterItemList.add(new ProLicenseUpgradeFeatureAdapter.AdapterItem(feature));
        }
        ProLicenseUpgradeFeatureAdapter adapter = new ProLicenseUpgradeFeatureAdapter(featureAdapterItemList);
        mRvFeature.setAdapter(adapter);
    }

    private void switchToSubscribedViewStatus() {
        // Swaps the purchase options for the subscribed layout and fills the feature list. It is
        // shared by showProView and showLicenseUpgradedPrompt.
        if (mVOptionContainer != null) {
            mVOptionContainer.setVisibility(View.GONE);
        }
        if (mVSubscribedContainer != null) {
            mVSubscribedContainer.setVisibility(View.VISIBLE);
        }
        initFeatureList();
        ViewGroup container = findViewById(R.id.fl_pro_license_upgrade_container);
        TransitionManager.beginDelayedTransition(container);
    }

    /**
     * Returns true for a "little" device, judged only by DisplayMetrics.heightPixels below 1920.
     * For example 1600 gives true and 2400 gives false.
     */
    private boolean getPhysicsScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);

        int height = context.getResources().getDisplayMetrics().heightPixels;
        return height < 1920;
    }

    protected String getMedia() {
        // Media tag from the launch intent, or null before initView has read it.
        return mMedia;
    }
}
