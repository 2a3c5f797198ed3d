/*
 * Shows a paywall screen that pairs a carousel of feature banners with a short list of purchasable
 * plans, and sends purchase, restore and exit actions to the presenter that the base upgrade
 * activity supplies. onCreate reads the media tag and the starting banner type from the launch
 * intent before handing off to the superclass. initView builds the carousel around that type,
 * starts the subscribe-button pulse and an optional festival countdown. The presenter then calls
 * back into showPriceList, showProView and the other view methods. The sku chosen there,
 * mCurrentThinkSku, is what the subscribe button, the price rows and the exit offer all buy, and
 * once the user is pro the plan panel is replaced by a feature list.
 */
package com.galmerix.editor.main.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.BarUtils;
import com.galmerix.editor.R;
import com.galmerix.editor.main.adapter.ProLicenseUpgradePriceSingleFunAdapter;
import com.galmerix.editor.main.ui.dialog.ExitProDialogFragment;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.license.business.license.LicenseConfigure;
import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.PriceInfo;
import com.welvelix.license.business.model.PurchaseData;
import com.welvelix.license.business.model.PurchaseError;
import com.welvelix.license.business.model.Sku;
import com.welvelix.license.business.model.SkuListSummary;
import com.welvelix.license.business.model.SkuType;
import com.welvelix.license.ui.activity.BaseAccountLicenseUpgradeActivity;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.contract.AccountLicenseUpgradeContract;
import com.welvelix.license.ui.contract.LicenseUpgradeContract;
import com.welvelix.license.ui.dialog.LicenseDialogs;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.welvelix.license.ui.utils.IabStringUtil;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.adapter.ColorDividerItemDecoration;
import com.welvelix.photoeditor.main.ui.adapter.ProLicenseUpgradeFeatureAdapter;
import com.welvelix.photoeditor.main.ui.dialog.SubscribeSuccessDialogFragment;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseSingleBannerAdapter;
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
import java.util.Objects;

// The Photo art page will slide multiple functional banners
@RequiresPresenter(LicenseUpgradePresenter.class)
public class ProLicenseUpgradeSingleFunctionActivity extends BaseLicenseUpgradeActivity<LicenseUpgradeContract.P> implements LicenseUpgradeContract.V {

    /**
     * Returns the media tag that onCreate copied from the launch intent; it is null when the
     * activity was started without that extra.
     */
    protected String getMedia() {
        return mMedia;
    }

    /**
     * Tags the purchase with the launch media tag, or "common" when that tag is null or empty. For
     * example, a launch with media "" reports "common", and a launch with "editor_banner" reports
     * that string unchanged.
     */
    @Override
    public String getPurchaseScene() {
        String media = getMedia();
        if (!TextUtils.isEmpty(media)) {
            return media;
        }
        return "common";
    }

    /**
     * Logger shared by the static and instance code in this class; it is used only for debug
     * output such as price-list sizes and purchase errors.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger("ProLicenseUpgradeSingleActivity");
    /**
     * Extra keys that showLicenseUpgradePage writes and onCreate reads back, so both sides must
     * keep using the same constants.
     */
    private static final String INTENT_KEY_FROM_MEDIA = "key_from_media";
    private static final String INTENT_KEY_BANNER_TYPE = "key_banner_type";

    /**
     * Loading overlay; showLoading toggles it between VISIBLE and GONE, and every view method does
     * nothing with it if the lookup in initView found no view.
     */
    private View mVLoading;
    /**
     * Panel holding the plan choices; switchToSubscribedViewStatus hides it once the user is pro
     * and shows the subscribed panel in its place.
     */
    private View mVOptionContainer;
    private View mVSubscribedContainer;
    private RecyclerView mRvPrice;
    private RecyclerView mRvFeature;
    private AppCompatTextView mTvSubscribe;
    private AppCompatTextView mTvDescription;
    private AppCompatTextView mTvRestore;
    /**
     * Price summary line: initView sets it to "loading" for non-pro users and hides it for pro
     * users, and showPriceList or a tap on a price row later fills in or hides the text.
     */
    private TextView mTvProLicencePrice;
    private ImageView ivAppTitle;
    /**
     * Fragment tag for the already-purchased dialog, passed to showSafely in
     * showSkuAlreadyPurchased.
     */
    private static final String DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE = "AlreadyPurchasedPlayIabLicenseDialogFragment";
    /**
     * Formatted per-period price of the recommended sku; it stays empty until showPriceList runs
     * for a non-pro user. finishActivityIfNeed treats an empty value as "no offer to show" and
     * finishes directly.
     */
    private String mPriceOfRecommend = "";
    /**
     * Pulse animation on the subscribe button, created in initData and disposed in onDestroy.
     */
    private ObjectAnimator mAnimator;
    private String mMedia;
    private TextView tvDescriptionTop, tvDescriptionCenter, tvDescriptionBottom;
    private ProLicenseSingleBannerAdapter mBannerAdapter;
    /**
     * Banner type that leads the carousel. onCreate overwrites the ENHANCE default with the intent
     * extra, which is null when the extra is missing; getTopBannerList builds the ENHANCE order
     * for null.
     */
    private ProLicenseBannerType mCurrentBannerType = ProLicenseBannerType.ENHANCE; //banner type
    /**
     * This normal-size countdown group and the little group below it are alternatives:
     * getFestivalInfo and the timer callbacks touch only the group that matches mIsLittleDevice.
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
     * Countdown timer for the festival offer; it is created only when getFestivalInfo finds a
     * valid window, and it is cancelled in its own completed callback.
     */
    private TimerUtils mTimerUtils;
    private TextView mTvLittleDeviceFunTip;
    /**
     * True when getPhysicsScreenSize finds a display height under 1920 pixels. It chooses between
     * the one-line tip and the tip container, and between the two countdown groups.
     */
    private boolean mIsLittleDevice; //Small screen devices
    /**
     * Stays false until the first onPageSelected, so the carousel does not advance on its own when
     * a video finishes before the user or the pager has selected a page.
     */
    private boolean mIsBannerAutoPlay = false;
    /**
     * Sku that the subscribe button and the exit offer purchase. showPriceList sets it to the
     * recommended sku and a tap on a price row replaces it; while it is null the subscribe button
     * does nothing.
     */
    private Sku mCurrentThinkSku;
    /**
     * Trial flag and trial day count of the recommended sku, captured in showPriceList for non-pro
     * users and passed to the exit dialog.
     */
    private boolean mFreeTrialSupport;
    private int mFreeTrialDays;

    /**
     * jump to single function page
     *
     * @param context
     */
    public static void showLicenseUpgradePage(Context context, String media) {
        // Opens the page with ENHANCE leading the carousel.
        showLicenseUpgradePage(context, ProLicenseBannerType.ENHANCE, media);
    }

    /**
     * jump to single function page, banner type
     *
     * @param context
     * @param type
     */
    public static void showLicenseUpgradePage(Context context, ProLicenseBannerType type, String media) {
        // Packs the media tag and banner type as extras; the banner type travels as a Serializable
        // and is read back with getSerializableExtra.
        Intent intent = new Intent(context, ProLicenseUpgradeSingleFunctionActivity.class);
        intent.putExtra(INTENT_KEY_FROM_MEDIA, media);
        intent.putExtra(INTENT_KEY_BANNER_TYPE, type);
        // A context that is not an Activity, such as the application context, cannot start an
        // activity without FLAG_ACTIVITY_NEW_TASK; Android throws otherwise.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that mMedia and mCurrentBannerType are
        // already set when the superclass does its creation work.
        Intent intent = getIntent();
        if (intent != null) {
            mMedia = intent.getStringExtra(INTENT_KEY_FROM_MEDIA);
            mCurrentBannerType = (ProLicenseBannerType) intent.getSerializableExtra(INTENT_KEY_BANNER_TYPE);
        }
        super.onCreate(savedInstanceState);
        // Lets content draw behind a transparent status bar; the insets listener in initView then
        // adds bottom padding for the navigation bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.black, null));
        // Screen-size check runs once per creation, and its result decides which tip and countdown
        // views are used.
        mIsLittleDevice = getPhysicsScreenSize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns early until initView has looked up the restore view, so a resume without views
        // does no work.
        if (mTvRestore == null) {
            return;
        }
        // Re-run on each resume, so a user who returns after buying gets the manage-subscription
        // action instead of restore. For pro users the view is also set to GONE, so the label and
        // listener are only prepared.
        if (ProLicenseController.getInstance(this).isPro()) {
            mTvRestore.setVisibility(View.GONE);
            mTvRestore.setText(getString(R.string.text_manage_subscription));
            mTvRestore.setOnClickListener((v) -> AndroidUtils.openManageSubscriptionPage(this));
        } else {
            mTvRestore.setText(getString(R.string.text_beauty_restore));
            // Restore asks the presenter to refresh the license with true; the presenter then
            // reports through showProView or the other view callbacks.
            mTvRestore.setOnClickListener(v -> getPresenter().refreshLicense(true));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner adapter's media player and disposes the pulse animator before the
        // superclass tears down.
        if (mBannerAdapter != null) {
            mBannerAdapter.releaseMediaPlayer();
        }
        AnimationUtils.disposeScaleAnimation(mAnimator);
        super.onDestroy();
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_pro_license_upgrade_single_function);

        // The close button uses the same exit logic as the back key, so a non-pro user may see the
        // exit offer instead of the page closing.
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
        LinearLayout linearLayout = findViewById(R.id.ll_pro_license_tip_container);
        mTvLittleDeviceFunTip = findViewById(R.id.tv_single_pro_top_tip);
        // On small screens the combined one-line tip replaces the three-line tip container;
        // exactly one of the two is visible.
        mTvLittleDeviceFunTip.setVisibility(mIsLittleDevice ? View.VISIBLE : View.GONE);
        linearLayout.setVisibility(mIsLittleDevice ? View.GONE : View.VISIBLE);
        // Starts with the ENHANCE text; updateShowTextContent at the end of initView replaces it
        // with the text for the launch type.
        mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_enhance_2)));
        tvDescriptionTop = findViewById(R.id.tv_description_1);
        tvDescriptionCenter = findViewById(R.id.tv_description_2);
        tvDescriptionBottom = findViewById(R.id.tv_description_3);
        ivAppTitle = findViewById(R.id.iv_pro_promotion_feature_image);

        final NestedScrollView nestedScrollView = findViewById(R.id.nsv_container);
        // Asks the scroll view to scroll to its bottom end.
        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);

        // A pro user sees no price line; a non-pro user sees "loading" until showPriceList
        // supplies the real price.
        boolean isPro = ProLicenseController.getInstance(this).isPro();
        if (isPro) {
            if (mTvProLicencePrice != null) {
                mTvProLicencePrice.setVisibility(View.GONE);
            }
        } else {
            if (mTvProLicencePrice != null) {
                mTvProLicencePrice.setVisibility(View.VISIBLE);
                mTvProLicencePrice.setText(R.string.loading);
            }
        }

        final BannerViewPager<ProLicenseBannerType> mViewPager = findViewById(R.id.banner);
        mBannerAdapter = new ProLicenseSingleBannerAdapter();
        // While no page has been selected yet, the first banner's video loops. onPageSelected
        // turns looping off so that a finished video can advance the carousel.
        mBannerAdapter.isVideoLooping(true);
        final List<ProLicenseBannerType> typeList = getTopBannerList();
        mBannerAdapter.setListener(new ProLicenseSingleBannerAdapter.OnBannerVideoPlayListener() {
            @Override
            public void onVideoPrepared(int currentItem) {
                // Stops the pager's own looping when a video is ready, so paging follows video
                // playback rather than a timer.
                mViewPager.stopLoop();
            }

            @Override
            public void onVideoFinished() {
                // Auto-advance is armed only after the first onPageSelected; before that, a
                // finished video leaves the page where it is.
                if (!mIsBannerAutoPlay) {
                    return;
                }
                // Moves to the next banner and wraps to the first. With four types, a finish on
                // item 3 gives 4, which is at least the size 4, so the pager jumps to item 0
                // without animation.
                int nextItem = mViewPager.getCurrentItem() + 1;
                nextItem = nextItem >= typeList.size() ? 0 : nextItem;
                if (nextItem == 0) {
                    mViewPager.setCurrentItem(nextItem, false);
                } else {
                    mViewPager.setCurrentItem(nextItem, false);
                }
            }
        });
        final DrawableIndicator drawableIndicator = findViewById(R.id.banner_indicator);
        drawableIndicator.setForegroundGravity(Gravity.CENTER);
        // Indicator geometry: dots are 5dp tall and 5dp wide when unselected, the selected dot is
        // 10dp wide, and dots are 6dp apart.
        final int ovalIndicatorGap = Utils.dpToPx(6f);
        final int ovalIndicatorHeight = Utils.dpToPx(5f);
        final int ovalIndicatorNormalWidth = Utils.dpToPx(5f);
        final int ovalIndicatorCheckedWidth = Utils.dpToPx(10f);
        drawableIndicator.setIndicatorGap(ovalIndicatorGap);
        drawableIndicator.setIndicatorSize(ovalIndicatorHeight, ovalIndicatorHeight, ovalIndicatorCheckedWidth, ovalIndicatorNormalWidth);
        drawableIndicator.setIndicatorDrawable(R.drawable.ic_pro_license_unselected_indicator, R.drawable.ic_pro_license_selected_indicator);
        // Auto-play is off because paging is driven by video completion. A scroll duration of 0
        // makes page changes instant, and looping lets the last banner lead back to the first.
        mViewPager.setAdapter(mBannerAdapter).setIndicatorView(drawableIndicator)
                .setAutoPlay(false)
                .setPageStyle(4, 1f)
                .setRevealWidth(1)
                .setCanLoop(true)
                .setScrollDuration(0)
                .create(typeList);
        // Starts on the first entry of typeList, which is the launch banner type except when
        // getTopBannerList returns its fallback order.
        mViewPager.setCurrentItem(0, false);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Any page selection arms auto-advance, stops video looping, tells the adapter
                // which position is now playing, and swaps the tip texts for the type at that
                // position in typeList.
                mIsBannerAutoPlay = true;
                mBannerAdapter.isVideoLooping(false);
                mBannerAdapter.setCurrentPosition(position);
                updateShowTextContent(typeList.get(position));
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

        // Ignores taps until showPriceList or a price-row tap has set a sku, so nothing can be
        // bought before prices load.
        mTvSubscribe.setOnClickListener(v -> {
            if (mCurrentThinkSku == null) {
                return;
            }
            getPresenter().startPurchase(mCurrentThinkSku);
        });

        // Shows the description texts for the launch banner type before any page-selection
        // callback arrives.
        updateShowTextContent(mCurrentBannerType);
        // A remote-config switch picks the button label; showPriceList or a price-row tap may
        // later replace it with the free-trial label.
        if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
            mTvSubscribe.setText(R.string.promotion_update_Continue);
        } else {
            mTvSubscribe.setText(R.string.start_subscription);
        }

        final View container = findViewById(android.R.id.content);
        // Because the window draws edge to edge, the content view is padded at the bottom by the
        // navigation-bar inset, for example 48 pixels of padding for a 48-pixel bar. The insets
        // are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(container, (v, insets) -> {
            container.setPadding(
                    0,
                    0,
                    0,
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            );
            return insets;
        });
        // Sets the ConfigHost flag for the main recommend-function dialog to true each time this
        // page is built.
        ConfigHost.setNeedShowMainRecommendFunDialog(this, true);
        // Runs after all views are found, because initData animates the subscribe button and
        // getFestivalInfo shows the countdown views.
        initData();
    }

    @Override
    public void showProView(PurchaseData purchaseData) {
        showLoading(false);
        switchToSubscribedViewStatus();
    }

    private void initData() {
        // Builds a scale animation on the subscribe button with the arguments 0.9, 0.9 and 1000L,
        // and keeps it in mAnimator so onDestroy can dispose of it.
        mAnimator = AnimationUtils.getScaleAnimation(mTvSubscribe, 0.9f, 0.9f, 1000L);
        mAnimator.start();
        getFestivalInfo();
    }

    /**
     * Display theme information, accurate to the device level
     */
    private void getFestivalInfo() {
        // Reads the festival info from JSON and returns at once when FestivalUtils says the
        // current time is outside the festival.
        FestivalBean festivalInfo = FestivalUtils.getFestivalInfoFromJson();
        if (!FestivalUtils.isWithinFestival(festivalInfo)) {
            return;
        }
        long startTime = festivalInfo.getStartTimeMillis();
        long duration = festivalInfo.getDurationMillis();
        // A second check against the raw window. For example, with a start of 1,000 ms and a
        // duration of 500 ms, a current time of 1,600 ms is past the end of 1,500 ms, so the
        // method logs and returns without showing a countdown.
        if (System.currentTimeMillis() < startTime || System.currentTimeMillis() > startTime + duration) {
            gDebug.d("time error");
            return;
        }

        // Finds the first locally stored festival with the same type string, or null when none
        // matches; its start and duration stand in when the JSON values are zero.
        FestivalBean bean = FestivalUtils.getLocalFestivalList(this)
                .stream()
                .filter(item -> item.getType().equals(festivalInfo.getType()))
                .findFirst()
                .orElse(null);
        // If either the start or the duration from JSON is zero, both are taken from the local
        // match, or both become 0 when there is no match, which makes the end-time check below
        // return.
        if (startTime == 0 || duration == 0) {
            if (bean != null) {
                startTime = bean.getStartTimeMillis();
                duration = bean.getDurationMillis();
            } else {
                startTime = 0;
                duration = 0;
            }
        }
        // The title image uses the christmas artwork only when the local match has the type
        // "christmas"; every other case shows the default title tinted white through SRC_IN.
        if (ivAppTitle != null) {
            if (bean == null || !Objects.equals(bean.getType(), "christmas")) {
                ivAppTitle.setImageResource(R.drawable.ic_vector_splash_title);
                ivAppTitle.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            } else {
                ivAppTitle.setImageResource(R.drawable.img_splash_title_christmas_white);
            }
        }

        // End of the offer window. A non-positive value, such as start 0 plus duration 0, means
        // there is no usable window and no countdown is shown.
        long lastTime = startTime + duration;
        if (lastTime <= 0) {
            gDebug.d("lastTime error");
            return;
        }
        // Shows only the countdown group that matches the screen size; the small-screen group is
        // brought to the front so it draws above its sibling views.
        if (!mIsLittleDevice) {
            if (mLlProLicenseUpgradeCountDownNormalContainer != null)
                mLlProLicenseUpgradeCountDownNormalContainer.setVisibility(View.VISIBLE);
        } else {
            if (mLlProLicenseUpgradeCountDownLittleContainer != null) {
                mLlProLicenseUpgradeCountDownLittleContainer.bringToFront();
                mLlProLicenseUpgradeCountDownLittleContainer.setVisibility(View.VISIBLE);
            }
        }
        // Remaining time in milliseconds. For example, an end of 10,000 ms and a current time of
        // 4,000 ms give a 6,000 ms countdown.
        long mCountTime = lastTime - System.currentTimeMillis();
        mTimerUtils = new TimerUtils(mCountTime);
        mTimerUtils.setShowCountDownListener(new TimerUtils.ShowCountDownListener() {
            @Override
            public void showTime(String time) {
                // Each tick is posted to the UI thread so the view updates happen on the main
                // thread, whichever thread the timer calls from.
                runOnUiThread(() -> {
                    // Splits the colon-separated time string and writes fields 0, 1 and 2 to the
                    // day, hour and minute views. For example, "01:05:30" gives day "01", hour
                    // "05" and minute "30", so the string must have at least three parts.
                    String[] split = time.split(":");
                    if (split.length > 0) {
                        if (!mIsLittleDevice) {
                            if (mTvProLicenseUpgradeCountDownNormalDay != null)
                                mTvProLicenseUpgradeCountDownNormalDay.setText(String.valueOf(split[0]));
                            if (mTvProLicenseUpgradeCountDownNormalHour != null)
                                mTvProLicenseUpgradeCountDownNormalHour.setText(split[1]);
                            if (mTvProLicenseUpgradeCountDownNormalMinute != null)
                                mTvProLicenseUpgradeCountDownNormalMinute.setText(split[2]);
                        } else {
                            if (mTvProLicenseUpgradeCountDownLittleDay != null)
                                mTvProLicenseUpgradeCountDownLittleDay.setText(String.valueOf(split[0]));
                            if (mTvProLicenseUpgradeCountDownLittleHour != null)
                                mTvProLicenseUpgradeCountDownLittleHour.setText(split[1]);
                            if (mTvProLicenseUpgradeCountDownLittleMinute != null)
                                mTvProLicenseUpgradeCountDownLittleMinute.setText(split[2]);
                        }
                    }
                });
            }

            @Override
            public void completed() {
                // At the end, the timer is cancelled and the visible countdown group is hidden on
                // the UI thread.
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
        // Starts ticking only after the listener is attached, so the first tick already reaches
        // the views.
        mTimerUtils.startCountDown();
    }

    /**
     * Builds the carousel order as four types: the requested type first, then three related ones.
     * A null type gets the ENHANCE order, and a type not listed in the switch yields an empty
     * list.
     */
    private List<ProLicenseBannerType> getTopBannerList() {
        List<ProLicenseBannerType> types = new ArrayList<>();
        if (mCurrentBannerType == null) {
            types.add(ProLicenseBannerType.ENHANCE);
            types.add(ProLicenseBannerType.CUTOUT);
            types.add(ProLicenseBannerType.DOUBLE_EXPOSE);
            types.add(ProLicenseBannerType.RESHAPE);
            return types;
        }
        switch (mCurrentBannerType) {
            case ENHANCE:
                types.add(ProLicenseBannerType.ENHANCE);
                types.add(ProLicenseBannerType.CUTOUT);
                types.add(ProLicenseBannerType.DOUBLE_EXPOSE);
                types.add(ProLicenseBannerType.RESHAPE);
                break;
            case CARTOON:
                types.add(ProLicenseBannerType.CARTOON);
                types.add(ProLicenseBannerType.ENHANCE);
                types.add(ProLicenseBannerType.DOUBLE_EXPOSE);
                types.add(ProLicenseBannerType.HAIRSTYLE);
                break;
            case CUTOUT:
                types.add(ProLicenseBannerType.CUTOUT);
                types.add(ProLicenseBannerType.ENHANCE);
                types.add(ProLicenseBannerType.DOUBLE_EXPOSE);
                types.add(ProLicenseBannerType.STICKER);
                break;
            case DOUBLE_EXPOSE:
                types.add(ProLicenseBannerType.DOUBLE_EXPOSE);
                types.add(ProLicenseBannerType.ENHANCE);
                types.add(ProLicenseBannerType.CUTOUT);
                types.add(ProLicenseBannerType.CARTOON);
                break;
            case STICKER:
                types.add(ProLicenseBannerType.STICKER);
                types.add(ProLicenseBannerType.CARTOON);
                types.add(ProLicenseBannerType.CUTOUT);
                types.add(ProLicenseBannerType.RESHAPE);
                break;
            case HAIRSTYLE:
                types.add(ProLicenseBannerType.HAIRSTYLE);
                types.add(ProLicenseBannerType.RESHAPE);
                types.add(ProLicenseBannerType.ENHANCE);
                types.add(ProLicenseBannerType.CARTOON);
                break;
            case RESHAPE:
                types.add(ProLicenseBannerType.RESHAPE);
                types.add(ProLicenseBannerType.HAIRSTYLE);
                types.add(ProLicenseBannerType.CARTOON);
                types.add(ProLicenseBannerType.ENHANCE);
                break;
            default:
                break;
        }
        return types;
    }

    /**
     * Sets the three description lines and the one-line small-screen tip for a banner type. The
     * top line is the same ai_filter_1 string for every type, and the tip joins that line with the
     * type's second line. A type not in the switch leaves the texts unchanged.
     */
    private void updateShowTextContent(ProLicenseBannerType type) {
        switch (type) {
            case ENHANCE:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_enhance_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_enhance_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_enhance_3));
                break;
            case CARTOON:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_ai_filter_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_ai_filter_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_ai_filter_3));
                break;
            case CUTOUT:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_cutout_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_cutout_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_cutout_3));
                break;
            case DOUBLE_EXPOSE:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_effect_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_effect_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_effect_3));
                break;
            case STICKER:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_resource_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_resource_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_resource_3));
                break;
            case HAIRSTYLE:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_hairstyle_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_hairstyle_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_hairstyle_3));
                break;
            case RESHAPE:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_makerup_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_makerup_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_makerup_3));
                break;
            default:
                break;
        }
    }

    /**
     * Pro users leave at once. A non-pro user leaves at once unless a recommended price has loaded
     * and the exit offer is due, in which case the page stays open behind the offer dialog.
     */
    private void finishActivityIfNeed() {
        boolean isPro = ProLicenseController.getInstance(this).isPro();
        if (isPro) {
            finish();
        } else {
            if (!TextUtils.isEmpty(mPriceOfRecommend)) {
                // Passes the last time the offer was shown and the current time to
                // TimeUtils.isOneDay; the offer is shown only when that returns false.
                boolean isOnAnHour = TimeUtils.isOneDay(ConfigHost.getLastShowSpecialOfferDialogTime(this),
                        System.currentTimeMillis());
                if (!isOnAnHour) {
                    // The show time is saved before the dialog appears, so the next exit inside
                    // the same isOneDay window finishes directly, even if this dialog was
                    // dismissed.
                    ConfigHost.setLastShowSpecialOfferDialogTime(this, System.currentTimeMillis());
                    ExitProDialogFragment exitProDialogFragment = ExitProDialogFragment.newInstance(
                            mFreeTrialSupport, mFreeTrialDays, mPriceOfRecommend);
                    exitProDialogFragment.setOnProExitDialogListener(() -> {
                        // Accepting the offer buys mCurrentThinkSku, which is the sku currently
                        // selected in the price list at the moment of the tap.
                        orderRecommend(mCurrentThinkSku);
                    });
                    exitProDialogFragment.showSafely(this, "ExitProDialogFragment");

                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the same pro check and exit offer as the close button.
        finishActivityIfNeed();
    }

    @Override
    protected boolean isAutoRefreshLicense() {
        // License auto-refresh is turned off when the debug mode in ConfigHost is enabled.
        return !ConfigHost.isDebugEnabled(this);
    }

    @Override
    protected String getSkuListConfigJson() {
        // The sku list comes from the product-info JSON held in remote config.
        return MainRemoteConfigHelper.getIabProductInfoJson();
    }

    @Override
    public void showLicenseUpgradedPrompt(SkuType skuType) {
        // After a completed purchase the page switches to the subscribed view, opens the success
        // dialog and shows a short toast.
        gDebug.d("==> showProLicenseUpgraded");
        showLoading(false);
        switchToSubscribedViewStatus();
        SubscribeSuccessDialogFragment subscribeSuccessDialogFragment =
                SubscribeSuccessDialogFragment.newInstance(false);
        subscribeSuccessDialogFragment.showSafely(this, "SubscribeSuccessDialogFragment");
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPriceList(List<Sku> skuList, SkuListSummary skuListSummary) {
        gDebug.d("showIabItemsSkuList ===> " + skuList.size());
        // A null summary gives -1. Any index outside the list opens the billing-unavailable
        // dialog; for example, two skus with index 2 fail the check because 2 is not below the
        // size 2.
        int recommendSkuIndex = skuListSummary != null ? skuListSummary.getRecommendSkuIndex() : -1;
        if (recommendSkuIndex < 0 || recommendSkuIndex >= skuList.size()) {
            showBillingServiceUnavailable();
            return;
        }
        Sku recommendSku = skuList.get(recommendSkuIndex);
        // A null recommended sku returns before the loader is hidden, so the loading overlay stays
        // visible.
        if (recommendSku == null) {
            return;
        }
        showLoading(false);
        // The current sku is set before initPriceList because that method passes its id to the
        // adapter as the initial selection.
        mCurrentThinkSku = recommendSku;
        initPriceList(skuList, recommendSkuIndex);

        // A sku with a free trial gets the trial label; otherwise the remote-config switch chooses
        // between "continue" and "start subscription".
        if (recommendSku.hasFreeTrial()) {
            mTvSubscribe.setText(R.string.free_trial_3_days_trial);
        } else {
            if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                mTvSubscribe.setText(R.string.promotion_update_Continue);
            } else {
                mTvSubscribe.setText(R.string.start_subscription);
            }
        }
        boolean isProUser = ProLicenseController.getInstance(this).isPro();
        // Price texts and exit-offer data are prepared only for non-pro users, so for a pro user
        // mPriceOfRecommend stays empty and no exit offer appears.
        if (!isProUser) {
            mFreeTrialSupport = recommendSku.hasFreeTrial();
            mFreeTrialDays = recommendSku.getFreeTrialDays();
            PriceInfo priceInfo = recommendSku.getPriceInfo();
            // The price string is the currency symbol in upper case followed by the value with two
            // decimals, in the default locale's format. For example, a value of 9.9 with the
            // symbol "$" gives "$9.90" before IabStringUtil adds the period wording.
            Currency currency = Currency.getInstance(priceInfo.getCurrencyCode());
            BillingPeriod billingPeriod = recommendSku.getBillingPeriod();
            DecimalFormat df = new DecimalFormat("0.00");
            mPriceOfRecommend = IabStringUtil.convertToPricePerPeriod(
                    this, billingPeriod, currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue()));

            // Sets the claim text first; the lifetime and no-trial branches below replace it with
            // their own wording.
            if (mTvDescription != null) {
                mTvDescription.setText(
                        getString(
                                R.string.text_claim_subscription_with_price,
                                mPriceOfRecommend));
            }
            DecimalFormat eachDf = new DecimalFormat("0.00");
            // Three cases: a trial sku shows the trial days and the price for each period; a
            // lifetime sku hides the price line and shows a one-time price; any other sku shows
            // the no-trial line and an unsubscribe note with the per-period price.
            if (recommendSku.hasFreeTrial()) {
                if (mTvProLicencePrice != null) {
                    mTvProLicencePrice.setVisibility(View.VISIBLE);
                    mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.free_trial_days_trial_update
                            , recommendSku.getFreeTrialDays(),
                            IabStringUtil.convertToPriceEachPeriod(
                                    this, billingPeriod,
                                    currency.getSymbol().toUpperCase() + eachDf.format(priceInfo.getValue())))));
                }
                if (mTvDescription != null) {
                    mTvDescription.setText(
                            getString(
                                    R.string.text_claim_subscription_with_price,
                                    mPriceOfRecommend));
                }
            } else if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                if (mTvProLicencePrice != null) {
                    // INVISIBLE rather than GONE keeps the line's space in the layout, so the
                    // views around it do not shift.
                    mTvProLicencePrice.setVisibility(View.INVISIBLE);
                }
                if (mTvDescription != null) {
                    mTvDescription.setText(
                            getString(
                                    R.string.text_pro_bottom_unsubscribe_lifelong,
                                    currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue())));
                }
            } else {
                if (mTvProLicencePrice != null) {
                    mTvProLicencePrice.setVisibility(View.VISIBLE);
                    mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.no_trial_sub_info_update
                            , IabStringUtil.convertToPriceEachPeriod(
                                    this, billingPeriod,
                                    currency.getSymbol().toUpperCase() + eachDf.format(priceInfo.getValue())))));
                }
                // Computed the same way as mPriceOfRecommend, from the same sku, billing period
                // and price.
                String price = IabStringUtil.convertToPricePerPeriod(
                        this, billingPeriod, currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue()));

                if (mTvDescription != null) {
                    mTvDescription.setText(
                            getString(
                                    R.string.text_pro_bottom_unsubscribe,
                                    price
                            ));
                }

            }
        }

    }

    private void showBillingServiceUnavailable() {
        // Opens the billing-unavailable dialog; showPriceList falls back to this when the
        // recommended index is invalid.
        GPBillingUnavailableDialogFragment.newInstance().showSafely(this, "GPUnavailableDialogFragment");
    }

    @Override
    public void showLoadingPriceView() {
        showLoading(true);
    }

    @Override
    public void showPurchaseFailed(PurchaseError purchaseError) {
        gDebug.d("showPaymentFailed: " + purchaseError.name());
        // The toast shows the raw enum name of the purchase error, for example the constant's own
        // name rather than a translated message.
        Toast.makeText(getApplicationContext(), purchaseError.name(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSkuAlreadyPurchased(String skuId) {
        // Opens the already-purchased dialog with null purchase data under the dialog tag
        // constant.
        BaseAccountLicenseUpgradeActivity.PlayIabLicenseHasPurchasedDialogFragment.newInstance(null)
                .showSafely(this, DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE);
    }

    @Override
    public void dismissLoadingPriceView() {
        showLoading(false);
    }

    public void orderRecommend(Sku sku) {
        // A null sku, as when no prices have loaded, starts no purchase.
        if (sku == null) {
            return;
        }
        getPresenter().startPurchase(sku);
    }

    /**
     * Already-purchased dialog with handlers for contacting support and logging in again. Its
     * newInstance builds the BaseAccountLicenseUpgradeActivity version of this fragment and fills
     * its arguments through setupArgument.
     */
    public static class PlayIabLicenseHasPurchasedDialogFragment extends LicenseDialogs.PlayIabLicenseHasPurchasedBaseDialogFragment {

        public static BaseAccountLicenseUpgradeActivity.PlayIabLicenseHasPurchasedDialogFragment newInstance(String purchaseData) {
            BaseAccountLicenseUpgradeActivity.PlayIabLicenseHasPurchasedDialogFragment fragment
                    = new BaseAccountLicenseUpgradeActivity.PlayIabLicenseHasPurchasedDialogFragment();
            setupArgument(fragment, purchaseData);
            return fragment;
        }

        @Override
        protected void onContactUsButtonClicked() {
            // The activity is null once the fragment is detached, in which case the tap does
            // nothing.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            LicenseConfigure.startFeedbackForLicenseIssue(activity);
        }


        @Override
        protected void onLoginAgainButtonClick(String purchaseData) {
            // The cast requires the host to be a BaseAccountLicenseUpgradeActivity whose presenter
            // implements AccountLicenseUpgradeContract.P; any other host throws ClassCastException
            // here.
            BaseAccountLicenseUpgradeActivity activity
                    = (BaseAccountLicenseUpgradeActivity) getActivity();
            if (activity == null) {
                return;
            }
            AccountLicenseUpgradeContract.P p
                    = (AccountLicenseUpgradeContract.P) activity.getPresenter();
            p.logoutAccountAndShowLogin(purchaseData);
        }
    }

    /**
     * Returns silently when the overlay view was not found, so presenter callbacks that arrive
     * before initView have no visible effect.
     */
    private void showLoading(boolean isLoading) {
        if (mVLoading == null) {
            return;
        }
        mVLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the price list with at most the first two skus, skipping null entries, and selects the
     * recommended index after the adapter is attached.
     */
    private void initPriceList(List<Sku> skuList, int recommendIndex) {
        if (mRvPrice == null) {
            return;
        }
        mRvPrice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final List<ProLicenseUpgradePriceSingleFunAdapter.AdapterItem> adapterItemList = new ArrayList<>();
        // At most the first two skus are shown
        for (int i = 0; i < Math.min(2, skuList.size()); i++) {
            Sku sku = skuList.get(i);
            if (sku != null) {
                adapterItemList.add(new ProLicenseUpgradePriceSingleFunAdapter.AdapterItem(sku));
            }
        }
        // The divider is added only when none exists, so repeated calls do not stack decorations.
        if (mRvPrice.getItemDecorationCount() == 0) {
            mRvPrice.addItemDecoration(
                    new ColorDividerItemDecoration(0, 0, 0));
        }
        // Turning off change animations lets a selection change rebind rows without the default
        // cross-fade.
        final RecyclerView.ItemAnimator animator = mRvPrice.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // The adapter receives the current sku id as its initial selection, or null when none is
        // set.
        final ProLicenseUpgradePriceSingleFunAdapter adapter = new ProLicenseUpgradePriceSingleFunAdapter(
                adapterItemList,
                mCurrentThinkSku != null ? mCurrentThinkSku.getSkuId() : null,
                (item, index) -> {
                    // A tap makes the tapped sku the one to buy, moves the highlighted row, and
                    // then rebuilds the button label and price texts with the same rules as
                    // showPriceList.
                    mCurrentThinkSku = item.getSku();
                    if (mRvPrice != null) {
                        final RecyclerView.Adapter adapter1 = mRvPrice.getAdapter();
                        if (adapter1 instanceof ProLicenseUpgradePriceSingleFunAdapter) {
                            ((ProLicenseUpgradePriceSingleFunAdapter) adapter1).updateSelectItem(index);
                        }
                        // Formats the tapped sku's price as its upper-case symbol plus two
                        // decimals, then applies its billing period, as showPriceList does.
                        PriceInfo priceInfo = item.getSku().getPriceInfo();
                        Currency currency = Currency.getInstance(priceInfo.getCurrencyCode());
                        BillingPeriod billingPeriod = item.getSku().getBillingPeriod();
                        DecimalFormat df = new DecimalFormat("0.00");

                        String price = IabStringUtil.convertToPricePerPeriod(this, billingPeriod,
                                currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue()));

                        if (item.getSku().hasFreeTrial()) {
                            mTvSubscribe.setText(R.string.free_trial_3_days_trial);
                        } else {
                            if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                                mTvSubscribe.setText(R.string.promotion_update_Continue);
                            } else {
                                mTvSubscribe.setText(R.string.start_subscription);
                            }
                        }

                        if (mTvDescription != null) {
                            mTvDescription.setText(
                                    getString(
                                            R.string.text_claim_subscription_with_price,
                                            price));
                        }

                        // The same three cases as in showPriceList: a trial line, a hidden line
                        // for a lifetime sku, or the no-trial line with an unsubscribe note.
                        if (mCurrentThinkSku.hasFreeTrial()) {
                            if (mTvProLicencePrice != null) {
                                mTvProLicencePrice.setVisibility(View.VISIBLE);
                                mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.free_trial_days_trial_update
                                        , mCurrentThinkSku.getFreeTrialDays(),
                                        IabStringUtil.convertToPriceEachPeriod(
                                                this, billingPeriod,
                                                currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue())))));
                            }
                            if (mTvDescription != null) {
                                mTvDescription.setText(
                                        getString(
                                                R.string.text_claim_subscription_with_price,
                                                mPriceOfRecommend));
                            }
                        } else if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                            if (mTvProLicencePrice != null) {
                                mTvProLicencePrice.setVisibility(View.INVISIBLE);
                            }
                            if (mTvDescription != null) {
                                mTvDescription.setText(
                                        getString(
                                                R.string.text_pro_bottom_unsubscribe_lifelong,
                                                currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue())));
                            }
                        } else {
                            if (mTvProLicencePrice != null) {
                                mTvProLicencePrice.setVisibility(View.VISIBLE);
                                mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.no_trial_sub_info_update
                                        , IabStringUtil.convertToPriceEachPeriod(
                                                this, billingPeriod,
                                                currency.getSymbol().toUpperCase() + df.format(priceInfo.getValue())))));
                            }

                            if (mTvDescription != null) {
                                mTvDescription.setText(
                                        getString(
                                                R.string.text_pro_bottom_unsubscribe,
                                                price
                                        ));
                            }
                        }
                    }
                });
        mRvPrice.setAdapter(adapter);
        // Highlights the recommended row once the adapter is attached.
        adapter.updateSelectItem(recommendIndex);
    }

    /**
     * Fills the subscribed panel from the pro_license_upgrade_features string array, one row per
     * entry, with an 8dp divider added only the first time.
     */
    private void initFeatureList() {
        if (mRvFeature == null) {
            return;
        }
        mRvFeature.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (mRvFeature.getItemDecorationCount() == 0) {
            mRvFeature.addItemDecoration(new ColorDividerItemDecoration(0, ScreenUtils.dp2px(this, 8), 0));
        }
        final List<ProLicenseUpgradeFeatureAdapter.AdapterItem> adapterItemList = new ArrayList<>();
        final String[] featureArray = getResources().getStringArray(R.array.pro_license_upgrade_features);
        for (String feature : featureArray) {
            adapterItemList.add(new ProLicenseUpgradeFeatureAdapter.AdapterItem(feature));
        }
        mRvFeature.setAdapter(new ProLicenseUpgradeFeatureAdapter(adapterItemList));
    }

    /**
     * Hides the plan panel, shows the subscribed panel with the license note and feature list, and
     * asks TransitionManager to animate the surrounding container.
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
        TransitionManager.beginDelayedTransition(findViewById(R.id.fl_pro_license_upgrade_container));
    }

    /**
     * Reports a small screen when the display metrics height is under 1920 pixels. For example, a
     * 1600-pixel height returns true and a 2340-pixel height returns false.
     */
    private boolean getPhysicsScreenSize(Context context) {
        WindowManager windowManage = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        Display display = windowManage.getDefaultDisplay();
        display.getRealSize(outPoint);
        final Resources resources = context.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.heightPixels < 1920;
    }
}
