/*
 * Runs the paid upgrade screen for single editing features. showLicenseUpgradePage starts it with
 * a source label and a starting banner type. Once the layout is bound, initView builds a video
 * banner carousel ordered around that type, starts the button animation and, during a festival, a
 * countdown. The presenter then reports back through the view callbacks: showLoadingPriceView and
 * showPriceList fill the price options, and showLicenseUpgradedPrompt or showProView switch to the
 * subscribed layout. mCurrentThinkSku is shared by the price list, the subscribe button and the
 * exit offer dialog, so whichever option was tapped last is the one purchased.
 */
package com.minebex.editor.main.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

import com.minebex.editor.R;
import com.minebex.editor.main.adapter.ProLicenseUpgradePriceSingleFunAdapter;
import com.minebex.editor.main.ui.dialog.ExitProDialogFragment;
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

/**
 * Names LicenseUpgradePresenter as the presenter for this view; the activity only renders what the
 * presenter reports through the LicenseUpgradeContract.V callbacks and sends user actions back
 * through getPresenter().
 */
@RequiresPresenter(LicenseUpgradePresenter.class)
public class ProLicenseUpgradeSingleFunctionActivity extends BaseLicenseUpgradeActivity<LicenseUpgradeContract.P>
        implements LicenseUpgradeContract.V {

    /**
     * Fragment tag under which showSkuAlreadyPurchased shows its dialog.
     */
    private static final String DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE = "AlreadyPurchasedPlayIabLicenseDialogFragment";
    private static final ThLog gDebug = ThLog.createCommonLogger("ProLicenseUpgradeSingleActivity");
    /**
     * Full-screen loading overlay, toggled only through showLoading.
     */
    private View mVLoading;
    /**
     * Holds the purchase options; switchToSubscribedViewStatus hides it and shows
     * mVSubscribedContainer in its place.
     */
    private View mVOptionContainer;
    private View mVSubscribedContainer;
    /**
     * Lists at most two price options, built in initPriceList.
     */
    private RecyclerView mRvPrice;
    /**
     * Feature list shown once the user is pro, filled by initFeatureList.
     */
    private RecyclerView mRvFeature;
    private AppCompatTextView mTvSubscribe;
    private AppCompatTextView mTvDescription;
    private TextView tvDescriptionTop;
    private TextView tvDescriptionCenter;
    private TextView tvDescriptionBottom;
    /**
     * One-line tip used on short screens in place of the three description lines;
     * updateShowTextContent rewrites it even when it is hidden.
     */
    private TextView mTvLittleDeviceFunTip;
    /**
     * Price summary line: hidden for pro users, a loading text until prices arrive, then trial,
     * lifetime or per-period wording.
     */
    private TextView mTvProLicencePrice;
    private AppCompatTextView mTvRestore;
    /**
     * Countdown row for regular screens; getFestivalInfo makes either this row or the
     * little-device row below visible, never both.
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
     * Scale animation on the subscribe button, started in initData and disposed in onDestroy.
     */
    private ObjectAnimator mAnimator;
    // 当前的 sku 信息
    private Sku mCurrentThinkSku;
    /**
     * Per-period price text of the recommended sku, set only in showPriceList for non-pro users;
     * while it is empty, closing the screen never offers the exit dialog.
     */
    private String mPriceOfRecommend = "";
    /**
     * Trial support and trial days of the recommended sku, captured for the exit dialog's
     * arguments.
     */
    private boolean mFreeTrialSupport;
    private int mFreeTrialDays;
    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent.
     */
    private ProLicenseBannerType mCurrentBannerType = ProLicenseBannerType.ENHANCE;
    /**
     * True when the display height is under 1920 pixels; picks the compact tip and countdown
     * layout.
     */
    private boolean mIsLittleDevice;
    private ImageView ivAppTitle;
    /**
     * Created only when a festival countdown runs; completed() cancels it.
     */
    private TimerUtils mTimerUtils;
    private static final String INTENT_KEY_FROM_MEDIA = "key_from_media";
    private static final String INTENT_KEY_BANNER_TYPE = "key_banner_type";
    private String mMedia;
    /**
     * Stays false until the first page selection, so finished videos do not advance the carousel
     * before then.
     */
    private boolean mIsBannerAutoPlay = false;


    /**
     * Opens the screen with ENHANCE as the first banner.
     */
    public static void showLicenseUpgradePage(Context context, String media) {
        showLicenseUpgradePage(context, ProLicenseBannerType.ENHANCE, media);
    }

    /**
     * The banner type travels as a Serializable extra; initView reads it back with
     * getSerializableExtra.
     */
    public static void showLicenseUpgradePage(Context context, ProLicenseBannerType bannerType, String media) {
        Intent intent = new Intent(context, ProLicenseUpgradeSingleFunctionActivity.class);
        intent.putExtra(INTENT_KEY_FROM_MEDIA, media);
        intent.putExtra(INTENT_KEY_BANNER_TYPE, bannerType);
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start the activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Gives "Common" when no source label was passed in the intent.
     */
    @NonNull
    private String doGetMedia() {
        String stringMedia = getMedia();
        return stringMedia != null ? stringMedia : "Common";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //内容延伸到状态栏下方，状态栏透明
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Computed once per creation; initView and the countdown code read it to choose between
        // the compact and regular layouts.
        mIsLittleDevice = getPhysicsScreenSize(this);
    }

    /**
     * Rebuilds the restore button on every resume, so its action follows the license state after
     * returning from billing or settings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // mTvRestore is bound in initView; until then there is nothing to update.
        if (mTvRestore == null) {
            return;
        }

        // For pro users the button is hidden but still rewired to open the subscription management
        // page; others get a restore action that asks the presenter to refresh the license as a
        // user request.
        if (ProLicenseController.getInstance(this).isPro()) {
            mTvRestore.setVisibility(View.GONE);
            mTvRestore.setText(getString(R.string.text_manage_subscription));
            mTvRestore.setOnClickListener(view -> {
                AndroidUtils.openManageSubscriptionPage(this);
            });
        } else {
            mTvRestore.setText(getString(R.string.text_beauty_restore));
            mTvRestore.setOnClickListener(view -> {
                boolean userRequested = true;
                getPresenter().refreshLicense(userRequested);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the button animation before the base teardown so it stops driving a view that
        // is going away.
        AnimationUtils.disposeScaleAnimation(mAnimator);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pro_license_upgrade_single_function);

        // Extras are read before the banner list is built, because getTopBannerList orders the
        // pages around mCurrentBannerType.
        final Intent intent = getIntent();
        if (null != intent) {
            mMedia = intent.getStringExtra(INTENT_KEY_FROM_MEDIA);
            mCurrentBannerType = (ProLicenseBannerType) intent.getSerializableExtra(INTENT_KEY_BANNER_TYPE);
        }

        View vClose = findViewById(R.id.iv_pro_license_upgrade_close);
        // The close button shares finishActivityIfNeed with the back key, so both may show the
        // exit offer instead of closing.
        vClose.setOnClickListener(view -> finishActivityIfNeed());

        mVLoading = findViewById(R.id.fl_pro_license_upgrade_loading_container);

        mVOptionContainer = findViewById(R.id.ll_pro_license_upgrade_option_container);
        mVSubscribedContainer = findViewById(R.id.cl_pro_license_upgrade_subscribed_container);
        mRvPrice = findViewById(R.id.rv_pro_license_upgrade_option);
        mRvFeature = findViewById(R.id.rv_pro_license_upgrade_subscribed_option);

        mTvSubscribe = findViewById(R.id.tv_pro_license_upgrade_subscribe);
        mTvDescription = findViewById(R.id.tv_pro_license_upgrade_description);
        mTvRestore = findViewById(R.id.tv_pro_license_upgrade_restore);
        mTvProLicencePrice = findViewById(R.id.tv_pro_licence_price);


        LinearLayout llFunTipContainer = findViewById(R.id.ll_pro_license_tip_container);
        mTvLittleDeviceFunTip = findViewById(R.id.tv_single_pro_top_tip);
        // Short screens show the single combined tip; taller ones show the container of separate
        // lines.
        mTvLittleDeviceFunTip.setVisibility(mIsLittleDevice ? View.VISIBLE : View.GONE);
        llFunTipContainer.setVisibility(mIsLittleDevice ? View.GONE : View.VISIBLE);
        // The starting tip is the ENHANCE text; updateShowTextContent below replaces it with the
        // text for the actual banner type.
        String topTip = getString(R.string.tv_pro_single_tip_ai_filter_1) +
                getString(R.string.tv_pro_single_tip_enhance_2);
        mTvLittleDeviceFunTip.setText(topTip);
        tvDescriptionTop = findViewById(R.id.tv_description_1);
        tvDescriptionCenter = findViewById(R.id.tv_description_2);
        tvDescriptionBottom = findViewById(R.id.tv_description_3);

        ivAppTitle = findViewById(R.id.iv_pro_promotion_feature_image);
        NestedScrollView nsvContainer = findViewById(R.id.nsv_container);
        // Asks the scroll container to move to its bottom edge.
        nsvContainer.fullScroll(View.FOCUS_DOWN);

        // Non-pro users see a loading text in the price line until showPriceList replaces it.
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

        BannerViewPager<ProLicenseBannerType> bannerViewPager = findViewById(R.id.banner);

        ProLicenseSingleBannerAdapter adapter = new ProLicenseSingleBannerAdapter();
        // Looping starts on so the first video repeats; the first page selection turns it off,
        // after which a finished video moves the carousel along.
        adapter.isVideoLooping(true);

        List<ProLicenseBannerType> typeList = getTopBannerList();
        adapter.setListener(new ProLicenseSingleBannerAdapter.OnBannerVideoPlayListener() {
            @Override
            public void onVideoPrepared(int position) {
                // Stops the pager's own timed loop once a video is ready, so page changes come
                // from video ends or swipes.
                bannerViewPager.stopLoop();
            }

            @Override
            public void onVideoFinished() {
                // Until the user has selected a page, a finished video does nothing.
                if (!mIsBannerAutoPlay) {
                    return;
                }
                int current = bannerViewPager.getCurrentItem();
                // Wraps to the first page: with four banner types, item 3 gives 4, which is not
                // below the size, so the next item is 0.
                int nextPosition = current + 1;
                if (nextPosition >= typeList.size()) {
                    nextPosition = 0;
                }
                if (nextPosition == 0) {
                    bannerViewPager.setCurrentItem(nextPosition, false);
                } else {
                    bannerViewPager.setCurrentItem(nextPosition, false);
                }
            }
        });

        DrawableIndicator indicator = findViewById(R.id.banner_indicator);
        indicator.setForegroundGravity(Gravity.CENTER);
        // Indicator gap and dot sizes are given in dp and converted to pixels.
        indicator.setIndicatorGap(Utils.dpToPx(6));
        indicator.setIndicatorSize(Utils.dpToPx(5), Utils.dpToPx(5), Utils.dpToPx(10), Utils.dpToPx(5));
        indicator.setIndicatorDrawable(R.drawable.ic_pro_license_unselected_indicator, R.drawable.ic_pro_license_selected_indicator);

        // Auto play is off and scroll duration is 0, so pages only change on video end or swipe
        // and switch at once; create hands over the ordered type list.
        bannerViewPager
                .setAdapter(adapter)
                .setIndicatorView(indicator)
                .setAutoPlay(false)
                .setPageStyle(4, 1.0f)
                .setRevealWidth(1)
                .setCanLoop(true)
                .setScrollDuration(0)
                .create(typeList);

        bannerViewPager.setCurrentItem(0, false);

        // Registered after the initial setCurrentItem; each later selection marks the carousel as
        // running and shows the texts for the selected type.
        bannerViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mIsBannerAutoPlay = true;
                adapter.isVideoLooping(false);
                // Tells the adapter which page is current.
                adapter.setCurrentPosition(position);
                updateShowTextContent(typeList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // Both countdown rows are bound here and stay hidden unless getFestivalInfo finds an
        // active festival.
        mLlProLicenseUpgradeCountDownNormalContainer = findViewById(R.id.ll_pro_license_upgrade_count_down_normal_container);
        mTvProLicenseUpgradeCountDownNormalDay = findViewById(R.id.tv_pro_license_upgrade_count_down_normal_day);
        mTvProLicenseUpgradeCountDownNormalHour = findViewById(R.id.tv_pro_license_upgrade_count_down_normal_hour);
        mTvProLicenseUpgradeCountDownNormalMinute = findViewById(R.id.tv_pro_license_upgrade_count_down_normal_minute);

        mLlProLicenseUpgradeCountDownLittleContainer = findViewById(R.id.ll_pro_license_upgrade_count_down_little_container);
        mTvProLicenseUpgradeCountDownLittleDay = findViewById(R.id.tv_pro_license_upgrade_count_down_little_day);
        mTvProLicenseUpgradeCountDownLittleHour = findViewById(R.id.tv_pro_license_upgrade_count_down_little_hour);
        mTvProLicenseUpgradeCountDownLittleMinute = findViewById(R.id.tv_pro_license_upgrade_count_down_little_minute);

        // Taps before showPriceList has chosen a sku are ignored.
        mTvSubscribe.setOnClickListener(view -> {
            if (mCurrentThinkSku == null) {
                return;
            }
            getPresenter().startPurchase(mCurrentThinkSku);
        });

        // Description texts for the starting type before any page is selected.
        updateShowTextContent(mCurrentBannerType);
        // Sets a ConfigHost flag each time this screen is built.
        ConfigHost.setNeedShowMainRecommendFunDialog(this, true);

        // Remote config picks the button label; showPriceList and the price option clicks may
        // replace it later.
        if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
            mTvSubscribe.setText(R.string.promotion_update_Continue);
        } else {
            mTvSubscribe.setText(R.string.start_subscription);
        }

        // Runs last because it animates mTvSubscribe and reads the countdown views bound above.
        initData();
    }

    /**
     * Presenter reports an existing pro purchase: drops the loading overlay and shows the
     * subscribed layout.
     */
    @Override
    public void showProView(PurchaseData purchaseData) {
        showLoading(false);
        switchToSubscribedViewStatus();
    }

    private void initData() {
        // Scale animation to 0.9 on both axes with a duration of 1000, attached to the subscribe
        // button.
        mAnimator = AnimationUtils.getScaleAnimation(mTvSubscribe, 0.9f, 0.9f, 1000);
        mAnimator.start();

        getFestivalInfo();
    }

    /**
     * Shows a countdown to the end of the current festival. It returns early unless FestivalUtils
     * reports an active festival and the current time lies between its start and start plus
     * duration. The end time is start plus duration; when either is zero it comes from the local
     * festival entry of the same type instead. With start 1000, duration 500 and now 1200, the end
     * is 1500 and the timer gets 300 ms.
     */
    private void getFestivalInfo() {
        //获取当前节日信息
        final FestivalBean nowFestival = FestivalUtils.getFestivalInfoFromJson();
        final boolean withinFestival = FestivalUtils.isWithinFestival(nowFestival);
        if (!withinFestival) {
            return;
        }

        long startTime = nowFestival.getStartTimeMillis();
        long durationTime = nowFestival.getDurationMillis();
        final long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis < startTime || currentTimeMillis > startTime + durationTime) {
            gDebug.d("time error");
            return;
        }
        // First local festival whose type matches the current one, or null when none matches.
        FestivalBean festivalBean = FestivalUtils.getLocalFestivalList(this).stream()
                .filter(festival -> festival.getType().equals(nowFestival.getType())).findFirst().orElse(null);
        long currentEndTime = 0;
        if (startTime == 0 || durationTime == 0) {
            if (festivalBean != null) {
                currentEndTime = festivalBean.getStartTimeMillis() + festivalBean.getDurationMillis();
            }
        } else {
            currentEndTime = startTime + durationTime;
        }

        // The title image is the Christmas drawable only when the matching local entry has type
        // "christmas"; otherwise the vector title is tinted white.
        if (ivAppTitle != null) {
            if (festivalBean != null && Objects.equals(festivalBean.getType(), "christmas")) {
                ivAppTitle.setImageResource(R.drawable.img_splash_title_christmas_white);
            } else {
                ivAppTitle.setImageResource(R.drawable.ic_vector_splash_title);
                ivAppTitle.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
        }
        // An end time of 0, from a missing local entry, shows no countdown and only logs.
        if (currentEndTime > 0) {
            if (!mIsLittleDevice) {
                if (mLlProLicenseUpgradeCountDownNormalContainer != null) {
                    mLlProLicenseUpgradeCountDownNormalContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLlProLicenseUpgradeCountDownLittleContainer != null) {
                    // Raises the compact row above overlapping siblings in its parent before
                    // showing it.
                    mLlProLicenseUpgradeCountDownLittleContainer.bringToFront();
                    mLlProLicenseUpgradeCountDownLittleContainer.setVisibility(View.VISIBLE);
                }
            }
            // Remaining milliseconds passed to the timer as its countdown length.
            long lastTime = currentEndTime - System.currentTimeMillis();
            mTimerUtils = new TimerUtils(lastTime);
            mTimerUtils.setShowCountDownListener(new TimerUtils.ShowCountDownListener() {
                @Override
                public void showTime(String hms) {
                    // View updates are posted to the main thread, whatever thread the timer calls
                    // from.
                    runOnUiThread(() -> {
                        // Fields are read by position as day, hour and minute, so the string needs
                        // at least three colon-separated parts; "02:13:45" gives day 02, hour 13,
                        // minute 45.
                        String[] time = hms.split(":");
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
    }

    /**
     * Builds the four-page carousel order with the requested type first and three related types
     * after it. A null type gives the ENHANCE order. A type not handled by the switch leaves the
     * list empty.
     */
    private List<ProLicenseBannerType> getTopBannerList() {
        List<ProLicenseBannerType> typeList = new ArrayList<>();
        if (mCurrentBannerType == null) {
            typeList.add(ProLicenseBannerType.ENHANCE);
            typeList.add(ProLicenseBannerType.CUTOUT);
            typeList.add(ProLicenseBannerType.DOUBLE_EXPOSE);
            typeList.add(ProLicenseBannerType.RESHAPE);
            return typeList;
        }
        switch (mCurrentBannerType) {
            case CUTOUT:
                typeList.add(ProLicenseBannerType.CUTOUT);
                typeList.add(ProLicenseBannerType.ENHANCE);
                typeList.add(ProLicenseBannerType.DOUBLE_EXPOSE);
                typeList.add(ProLicenseBannerType.STICKER);
                break;
            case ENHANCE:
                typeList.add(ProLicenseBannerType.ENHANCE);
                typeList.add(ProLicenseBannerType.CUTOUT);
                typeList.add(ProLicenseBannerType.DOUBLE_EXPOSE);
                typeList.add(ProLicenseBannerType.RESHAPE);
                break;
            case HAIRSTYLE:
                typeList.add(ProLicenseBannerType.HAIRSTYLE);
                typeList.add(ProLicenseBannerType.RESHAPE);
                typeList.add(ProLicenseBannerType.ENHANCE);
                typeList.add(ProLicenseBannerType.CARTOON);
                break;
            case DOUBLE_EXPOSE:
                typeList.add(ProLicenseBannerType.DOUBLE_EXPOSE);
                typeList.add(ProLicenseBannerType.ENHANCE);
                typeList.add(ProLicenseBannerType.CUTOUT);
                typeList.add(ProLicenseBannerType.CARTOON);
                break;
            case CARTOON:
                typeList.add(ProLicenseBannerType.CARTOON);
                typeList.add(ProLicenseBannerType.ENHANCE);
                typeList.add(ProLicenseBannerType.DOUBLE_EXPOSE);
                typeList.add(ProLicenseBannerType.HAIRSTYLE);
                break;
            case RESHAPE:
                typeList.add(ProLicenseBannerType.RESHAPE);
                typeList.add(ProLicenseBannerType.HAIRSTYLE);
                typeList.add(ProLicenseBannerType.CARTOON);
                typeList.add(ProLicenseBannerType.ENHANCE);
                break;
            case STICKER:
                typeList.add(ProLicenseBannerType.STICKER);
                typeList.add(ProLicenseBannerType.CARTOON);
                typeList.add(ProLicenseBannerType.CUTOUT);
                typeList.add(ProLicenseBannerType.RESHAPE);
        }
        return typeList;
    }

    /**
     * Sets the description lines for a banner type. The top line is always the same first string;
     * the center and bottom lines and the compact tip, first string plus center string, depend on
     * the type. A type not handled here leaves the current texts as they are.
     */
    private void updateShowTextContent(ProLicenseBannerType type) {
        switch (type) {
            case ENHANCE:
                String lowTopTip = getString(R.string.tv_pro_single_tip_ai_filter_1) +
                        getString(R.string.tv_pro_single_tip_enhance_2);
                mTvLittleDeviceFunTip.setText(lowTopTip);
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_enhance_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_enhance_3));
                break;
            case CARTOON:
                String cartoonTopTip = getString(R.string.tv_pro_single_tip_ai_filter_1) +
                        getString(R.string.tv_pro_single_tip_ai_filter_2);
                mTvLittleDeviceFunTip.setText(cartoonTopTip);
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_ai_filter_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_ai_filter_3));
                break;
            case CUTOUT:
                String cutoutTopTip = getString(R.string.tv_pro_single_tip_ai_filter_1) +
                        getString(R.string.tv_pro_single_tip_cutout_2);
                mTvLittleDeviceFunTip.setText(cutoutTopTip);
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_cutout_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_cutout_3));
                break;
            case DOUBLE_EXPOSE:
                String doubleTopTip = getString(R.string.tv_pro_single_tip_ai_filter_1) +
                        getString(R.string.tv_pro_single_tip_effect_2);
                mTvLittleDeviceFunTip.setText(doubleTopTip);
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_effect_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_effect_3));
                break;
            case STICKER:
                String stickerTopTip = getString(R.string.tv_pro_single_tip_ai_filter_1) +
                        getString(R.string.tv_pro_single_tip_resource_2);
                mTvLittleDeviceFunTip.setText(stickerTopTip);
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_resource_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_resource_3));
                break;
            case HAIRSTYLE:
                String hairTopTip = getString(R.string.tv_pro_single_tip_ai_filter_1) +
                        getString(R.string.tv_pro_single_tip_hairstyle_2);
                mTvLittleDeviceFunTip.setText(hairTopTip);
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_hairstyle_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_hairstyle_3));
                break;
            case RESHAPE:
                String reasTopTip = getString(R.string.tv_pro_single_tip_ai_filter_1) +
                        getString(R.string.tv_pro_single_tip_makerup_2);
                mTvLittleDeviceFunTip.setText(reasTopTip);
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_makerup_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_makerup_3));
                break;
        }
    }

    /**
     * Pro users close at once. Others with a known recommended price are shown the exit offer at
     * most once per TimeUtils.isOneDay window, judged from the stored last-shown time; the screen
     * stays open while the dialog is up. Every other case closes the screen.
     */
    private void finishActivityIfNeed() {
        if (ProLicenseController.getInstance(this).isPro()) {
            finish();
        } else {
            if (!TextUtils.isEmpty(mPriceOfRecommend) && !TimeUtils.isOneDay(ConfigHost.getLastShowSpecialOfferDialogTime(this),
                    System.currentTimeMillis())) {
                // The show time is stored first, so a second close within the same window goes
                // straight to finish.
                ConfigHost.setLastShowSpecialOfferDialogTime(this, System.currentTimeMillis());
                ExitProDialogFragment fragment = ExitProDialogFragment.newInstance(mFreeTrialSupport,
                        mFreeTrialDays, mPriceOfRecommend);
                // Reads mCurrentThinkSku when the dialog is confirmed, so it buys the option
                // selected last, which may differ from the recommended one.
                fragment.setOnProExitDialogListener(() -> orderRecommend(mCurrentThinkSku));
                fragment.showSafely(this, "ExitProDialogFragment");
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishActivityIfNeed();
    }

    @Override
    protected boolean isAutoRefreshLicense() {
        // Automatic license refresh is off while debug mode is enabled.
        return !ConfigHost.isDebugEnabled(this);
    }

    @Override
    protected String getSkuListConfigJson() {
        // The sku list comes from the remote-config product JSON.
        return MainRemoteConfigHelper.getIabProductInfoJson();
    }

    /**
     * Purchase succeeded: drops loading, switches to the subscribed layout, then shows the success
     * dialog and a toast.
     */
    @Override
    public void showLicenseUpgradedPrompt(SkuType skuType) {
        gDebug.d("==> showProLicenseUpgraded");

        showLoading(false);
        switchToSubscribedViewStatus();

        SubscribeSuccessDialogFragment fragment = SubscribeSuccessDialogFragment.newInstance(false);
        fragment.showSafely(this, "SubscribeSuccessDialogFragment");
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPriceList(List<Sku> skuList, SkuListSummary skuListSummary) {
        gDebug.d("showIabItemsSkuList ===> " + skuList.size());
        int defaultSelectedSkuIndex = -1;
        if (skuListSummary != null) {
            defaultSelectedSkuIndex = skuListSummary.getRecommendSkuIndex();
        }

        if (defaultSelectedSkuIndex < 0 || defaultSelectedSkuIndex >= skuList.size()) {
            showBillingServiceUnavailable();
            return;
        }

        Sku defaultSku = skuList.get(defaultSelectedSkuIndex);
        // A null entry at the recommended index stops here without changes.
        if (defaultSku == null) {
            return;
        }
        showLoading(false);
        // Set before initPriceList, which passes this sku's id to the adapter as the starting
        // selection.
        mCurrentThinkSku = defaultSku;
        initPriceList(skuList, defaultSelectedSkuIndex);

        // Sku with a trial gets the fixed free-trial label resource; other skus get the
        // remote-config label.
        if (mCurrentThinkSku.hasFreeTrial()) {
            mTvSubscribe.setText(R.string.free_trial_3_days_trial);
        } else {
            if (MainRemoteConfigHelper.proLicenseBtnShowContinue()) {
                mTvSubscribe.setText(R.string.promotion_update_Continue);
            } else {
                mTvSubscribe.setText(R.string.start_subscription);
            }
        }
        // The exit-offer fields and price texts below are only filled for non-pro users.
        if (!ProLicenseController.getInstance(this).isPro()) {
            mFreeTrialSupport = defaultSku.hasFreeTrial();
            mFreeTrialDays = defaultSku.getFreeTrialDays();
            PriceInfo priceInfo = defaultSku.getPriceInfo();
            // Currency.getInstance throws IllegalArgumentException for a code that is not ISO
            // 4217.
            Currency currency =
                    Currency.getInstance(priceInfo.getCurrencyCode());
            BillingPeriod billingPeriod = defaultSku.getBillingPeriod();
            // Price is the uppercased currency symbol plus the value to two decimals: with a
            // symbol of $ and a value of 5 it yields $5.00.
            DecimalFormat df = new DecimalFormat("0.00");
            String priceAndPeriod = currency.getSymbol()
                    .toUpperCase() + df.format(priceInfo.getValue());
            String priceText =
                    IabStringUtil.convertToPricePerPeriod(this, billingPeriod, priceAndPeriod);
            // Kept for the exit dialog and for the trial branch of the price option click handler.
            mPriceOfRecommend = priceText;
            if (mTvDescription != null) {
                mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, priceText));
            }
            // Three layouts: trial skus show trial days and the price each period; lifetime skus
            // hide the price line and show a one-time price note; others show the price each
            // period and a per-period unsubscribe note.
            if (defaultSku.hasFreeTrial()) {
                if (mTvProLicencePrice != null) {
                    mTvProLicencePrice.setVisibility(View.VISIBLE);
                    mTvProLicencePrice.setText(Html.fromHtml(
                            getString(R.string.free_trial_days_trial_update, defaultSku.getFreeTrialDays(),
                                    IabStringUtil.convertToPriceEachPeriod(this, billingPeriod, priceAndPeriod))));
                }

                if (mTvDescription != null) {
                    mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, mPriceOfRecommend));
                }
            } else if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                if (mTvProLicencePrice != null) {
                    // INVISIBLE rather than GONE keeps the line's space, so the layout does not
                    // shift.
                    mTvProLicencePrice.setVisibility(View.INVISIBLE);
                }
                if (mTvDescription != null) {
                    mTvDescription.setText(getString(
                            R.string.text_pro_bottom_unsubscribe_lifelong, priceAndPeriod));
                }
            } else {
                if (mTvProLicencePrice != null) {
                    mTvProLicencePrice.setVisibility(View.VISIBLE);
                    mTvProLicencePrice.setText(Html.fromHtml(
                            getString(R.string.no_trial_sub_info_update,
                                    IabStringUtil.convertToPriceEachPeriod(this, billingPeriod, priceAndPeriod))));
                }

                String priceText2 = IabStringUtil.convertToPricePerPeriod(this, billingPeriod, priceAndPeriod);
                if (mTvDescription != null) {
                    mTvDescription.setText(getString(R.string.text_pro_bottom_unsubscribe, priceText2));
                }
            }
        }
    }

    /**
     * Shown when the sku list has no usable recommended index.
     */
    private void showBillingServiceUnavailable() {
        GPBillingUnavailableDialogFragment fragment =
                GPBillingUnavailableDialogFragment.newInstance();
        fragment.showSafely(this, "GPUnavailableDialogFragment");
    }

    @Override
    public void showLoadingPriceView() {
        showLoading(true);
    }

    /**
     * The toast text is the raw PurchaseError constant name.
     */
    @Override
    public void showPurchaseFailed(PurchaseError purchaseError) {
        gDebug.d("showPaymentFailed: " + purchaseError.name());
        Toast.makeText(getApplicationContext(), purchaseError.name(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the dialog class nested in BaseAccountLicenseUpgradeActivity, created with a null sku
     * id, under the tag above.
     */
    @Override
    public void showSkuAlreadyPurchased(String skuId) {
        final BaseAccountLicenseUpgradeActivity.PlayIabLicenseHasPurchasedDialogFragment fragment
                = BaseAccountLicenseUpgradeActivity.PlayIabLicenseHasPurchasedDialogFragment.newInstance(null);
        fragment.showSafely(this, DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE);
    }

    @Override
    public void dismissLoadingPriceView() {
        showLoading(false);
    }

    /**
     * Starts a purchase for the given sku; a null sku is ignored.
     */
    public void orderRecommend(Sku defaultSku) {
        if (defaultSku == null) {
            return;
        }
        getPresenter().startPurchase(defaultSku);
    }

    /**
     * Safe to call before initView has bound the overlay; it then does nothing.
     */
    private void showLoading(boolean show) {
        if (mVLoading == null) {
            return;
        }
        mVLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the price list with the first two skus, skipping null entries, and wires each tap to
     * update the selection and the price texts.
     */
    private void initPriceList(List<Sku> skuList, int defaultSelectedSkuIndex) {
        if (mRvPrice == null) {
            return;
        }

        mRvPrice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        List<ProLicenseUpgradePriceSingleFunAdapter.AdapterItem> adapterItems = new ArrayList<>();
        // 最多展示两个价格选项
        for (int i = 0; i < 2 && i < skuList.size(); i++) {
            Sku sku = skuList.get(i);
            if (sku != null) {
                adapterItems.add(new ProLicenseUpgradePriceSingleFunAdapter.AdapterItem(sku));
            }
        }
        // Adds the divider only once, so repeated price updates do not stack spacing.
        if (mRvPrice.getItemDecorationCount() == 0) {
            mRvPrice.addItemDecoration(new ColorDividerItemDecoration(0, 0, 0));
        }
        RecyclerView.ItemAnimator animator = mRvPrice.getItemAnimator();
        // Turning off change animations stops the selected row from cross-fading when its
        // selection changes.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // The tap handler makes the tapped sku the one the subscribe button buys, then redraws the
        // button label and price texts with the same three cases as showPriceList. It leaves
        // mPriceOfRecommend and the exit-dialog trial fields unchanged, and in the trial branch
        // the description shows mPriceOfRecommend, the recommended sku's price.
        ProLicenseUpgradePriceSingleFunAdapter adapter =
                new ProLicenseUpgradePriceSingleFunAdapter(adapterItems, (mCurrentThinkSku != null ? mCurrentThinkSku.getSkuId() : null), ((item, position) -> {
                    //保存sku 跳转付费使用
                    mCurrentThinkSku = item.getSku();
                    if (mRvPrice == null) {
                        return;
                    }
                    // Reads the adapter back from the list, since the local adapter variable is
                    // not yet assigned while the adapter is being built.
                    RecyclerView.Adapter adapter1 = mRvPrice.getAdapter();
                    if (adapter1 instanceof ProLicenseUpgradePriceSingleFunAdapter) {
                        ((ProLicenseUpgradePriceSingleFunAdapter) adapter1).updateSelectItem(position);
                    }

                    PriceInfo priceInfo = item.getSku().getPriceInfo();
                    Currency currency =
                            Currency.getInstance(priceInfo.getCurrencyCode());
                    BillingPeriod billingPeriod = item.getSku().getBillingPeriod();
                    DecimalFormat df = new DecimalFormat("0.00");
                    String priceAndPeriod = currency.getSymbol()
                            .toUpperCase() + df.format(priceInfo.getValue());
                    String priceText =
                            IabStringUtil.convertToPricePerPeriod(this, billingPeriod, priceAndPeriod);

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
                        mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, priceText));
                    }

                    if (mCurrentThinkSku.hasFreeTrial()) {
                        if (mTvProLicencePrice != null) {
                            mTvProLicencePrice.setVisibility(View.VISIBLE);
                            mTvProLicencePrice.setText(Html.fromHtml(
                                    getString(R.string.free_trial_days_trial_update, mCurrentThinkSku.getFreeTrialDays(),
                                            IabStringUtil.convertToPriceEachPeriod(this, billingPeriod, priceAndPeriod))));
                        }
                        if (mTvDescription != null) {
                            mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, mPriceOfRecommend));
                        }
                    } else if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                        if (mTvProLicencePrice != null) {
                            mTvProLicencePrice.setVisibility(View.INVISIBLE);
                        }
                        if (mTvDescription != null) {
                            mTvDescription.setText(getString(
                                    R.string.text_pro_bottom_unsubscribe_lifelong, priceAndPeriod));
                        }
                    } else {
                        if (mTvProLicencePrice != null) {
                            mTvProLicencePrice.setVisibility(View.VISIBLE);
                            mTvProLicencePrice.setText(Html.fromHtml(
                                    getString(R.string.no_trial_sub_info_update,
                                            IabStringUtil.convertToPriceEachPeriod(this, billingPeriod, priceAndPeriod))));
                        }
                        if (mTvDescription != null) {
                            mTvDescription.setText(getString(R.string.text_pro_bottom_unsubscribe, priceText));
                        }
                    }
                }));
        // Selects the recommended index after attaching the adapter; initPriceList adds only the
        // first two skus, so this index refers to that shortened list.
        mRvPrice.setAdapter(adapter);
        adapter.updateSelectItem(defaultSelectedSkuIndex);
    }

    /**
     * Builds the pro feature list from a string array resource, with 8 dp spacing added only once.
     */
    private void initFeatureList() {
        if (mRvFeature == null) {
            return;
        }
        mRvFeature.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        if (mRvFeature.getItemDecorationCount() == 0) {
            mRvFeature.addItemDecoration(new ColorDividerItemDecoration(0, ScreenUtils.dp2px(this, 8), 0));
        }

        List<ProLicenseUpgradeFeatureAdapter.AdapterItem> adapterItems = new ArrayList<>();

        String[] features = getResources().getStringArray(R.array.pro_license_upgrade_features);
        for (String featuresItem : features) {
            adapterItems.add(new ProLicenseUpgradeFeatureAdapter.AdapterItem(featuresItem));
        }

        ProLicenseUpgradeFeatureAdapter adapter = new ProLicenseUpgradeFeatureAdapter(adapterItems);
        mRvFeature.setAdapter(adapter);
    }

    /**
     * Replaces the purchase options with the subscribed view, a license note and the feature list.
     * The transition on the outer container covers layout changes made until the next frame.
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
     * Returns true when DisplayMetrics reports a height under 1920 pixels, for example 1280, and
     * false for 2340. The real size written into point is not used in the result.
     */
    private boolean getPhysicsScreenSize(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Point point = new Point();
        manager.getDefaultDisplay().getRealSize(point);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels < 1920;
    }

    /**
     * Source label from the intent, or null when none was passed.
     */
    protected String getMedia() {
        return mMedia;
    }

    /**
     * The factory below builds an instance of BaseAccountLicenseUpgradeActivity's nested dialog
     * class, not of this class; setupArgument stores the sku id on it.
     */
    public static class PlayIabLicenseHasPurchasedDialogFragment
            extends LicenseDialogs.PlayIabLicenseHasPurchasedBaseDialogFragment {
        public static BaseAccountLicenseUpgradeActivity.PlayIabLicenseHasPurchasedDialogFragment newInstance(String skuId) {
            final BaseAccountLicenseUpgradeActivity.PlayIabLicenseHasPurchasedDialogFragment fragment
                    = new BaseAccountLicenseUpgradeActivity.PlayIabLicenseHasPurchasedDialogFragment();
            setupArgument(fragment, skuId);
            return fragment;
        }

        @Override
        protected void onContactUsButtonClicked() {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            LicenseConfigure.startFeedbackForLicenseIssue(activity);
        }

        @Override
        protected void onLoginAgainButtonClick(String accountName) {
            BaseAccountLicenseUpgradeActivity activity = (BaseAccountLicenseUpgradeActivity) getActivity();
            if (activity == null) {
                return;
            }
            ((AccountLicenseUpgradeContract.P) activity.getPresenter())
                    .logoutAccountAndShowLogin(accountName);
        }
    }
}
