/*
 * Shows a paywall screen that sells a pro license, working as the view half of a presenter that
 * loads billing products and runs purchases and restores. On creation it reads the launch scene
 * and feature type from the intent, builds a banner of feature videos, and asks the presenter to
 * load product status. The presenter then calls back with the SKU list, loading states, errors or
 * a purchase result, and each callback updates the price rows, the subscribe button text, the
 * price note or a dialog. The selected SKU, the recommended SKU and its formatted price are kept
 * in fields shared by the click handlers, the exit offer dialog and the analytics events.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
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
import com.welvelix.photoeditor.main.ui.adapter.ProLicenseUpgradePriceSingleFunAdapter;
import com.welvelix.photoeditor.main.ui.dialog.ExitProDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.SubscribeSuccessDialogFragment;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseSingleBannerAdapter;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.TimeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class ProLicenseUpgradeSingleFunctionActivity extends PCBaseActivity<LicenseUpgradeContract.P> implements LicenseUpgradeContract.V {

    /**
     * Logger tag is fixed here and is not derived from the class name.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger(
            "ProLicenseUpgradeSingleActivity");
    /**
     * Intent extra that carries the purchase scene string, later reported in analytics and passed
     * to the presenter.
     */
    private static final String INTENT_KEY_FROM_MEDIA = "key_from_media";
    /**
     * Intent extra that carries the serializable banner type which chooses the first banner page
     * and the initial descriptive text.
     */
    private static final String INTENT_KEY_BANNER_TYPE = "key_banner_type";

    /**
     * Fragment tags used to show and later dismiss the progress dialogs; each show method and its
     * matching end method must use the same tag or the dialog stays on screen.
     */
    private static final String DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO = "loading_for_restore_iab_pro";
    private static final String DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO = "loading_for_purchase_iab_pro";
    private static final String DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY = "handling_iab_sub_purchase_query";
    private static final String DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE = "AlreadyPurchasedPlayIabLicenseDialogFragment";

    private View mVLoading;
    private View mVOptionContainer;
    private View mVSubscribedContainer;
    private RecyclerView mRvPrice;
    private RecyclerView mRvFeature;
    private AppCompatTextView mTvSubscribe;
    private AppCompatTextView mTvDescription;
    private AppCompatTextView mTvRestore;
    /**
     * Formatted price-per-period text of the recommended SKU. It stays empty until a valid SKU
     * list arrives for a non-Pro user, and finishActivityIfNeed only offers the exit dialog while
     * it is non-empty.
     */
    private String mPriceOfRecommend = "";
    /**
     * SKU at the recommended index of the last list. It is bought by orderRecommend and reported
     * as purchase_type in IAP_Begin.
     */
    private ThinkSku mRecommendProduct;
    /**
     * Purchase scene from the intent; may be null, which doGetMedia replaces with a default.
     */
    private String mMedia;

    /**
     * Looping scale animation on the subscribe button, created in initData and disposed in
     * onDestroy.
     */
    private ObjectAnimator mAnimator;

    private TextView mTvProLicencePrice;

    private TextView mTvLittleDeviceFunTip;
    /**
     * True when the display height is below the threshold in getPhysicsScreenSize; it switches
     * between the one-line tip and the three-line description block.
     */
    private boolean mIsLittleDevice;
    private TextView tvDescriptionTop;
    private TextView tvDescriptionCenter;
    private TextView tvDescriptionBottom;
    /**
     * Defaults to ENHANCE but onCreate overwrites it with whatever the intent carries.
     */
    private ProLicenseBannerType mCurrentBannerType = ProLicenseBannerType.ENHANCE;
    /**
     * Stays false until the first page selection, so video end events cannot move the banner
     * before then.
     */
    private boolean mIsBannerAutoPlay = false;
    /**
     * Copied from the recommended SKU so the exit dialog can describe its trial without reading
     * the SKU again.
     */
    private boolean mFreeTrialSupport;
    private int mFreeTrialDays;
    /**
     * SKU the subscribe button buys. It is set to the recommended SKU when the list arrives and
     * replaced whenever the user taps a price row.
     */
    private ThinkSku mCurrentThinkSku;

    /**
     * Convenience entry that opens the page with the ENHANCE banner first.
     */
    public static void showLicenseUpgradePage(Context context, String media) {
        showLicenseUpgradePage(context, ProLicenseBannerType.ENHANCE, media);
    }

    /**
     * Builds the launch intent with the scene and banner type as extras.
     */
    public static void showLicenseUpgradePage(Context context, ProLicenseBannerType type, String media) {
        Intent intent = new Intent(context, ProLicenseUpgradeSingleFunctionActivity.class);
        intent.putExtra(INTENT_KEY_FROM_MEDIA, media);
        intent.putExtra(INTENT_KEY_BANNER_TYPE, type);

        // Starting an activity from a non-activity context such as an application context requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Overridable hook for the scene string; callers inside this class go through doGetMedia so
     * they never see null.
     */
    protected String getMedia() {
        return mMedia;
    }

    /**
     * Returns the scene or "Common" when none was supplied, so analytics and purchase calls always
     * get a non-null value.
     */
    private String doGetMedia() {
        String media = getMedia();
        if (media == null) {
            media = "Common";
        }

        return media;
    }

    /**
     * Tells the presenter which SKUs to load; subclasses can narrow it.
     */
    protected LicenseUpgradePresenter.SkuListType getSkuListType() {
        return LicenseUpgradePresenter.SkuListType.ALL;
    }

    @Override
    protected int getAppStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_pro_license_upgrade_single_function);

        // Check init
        ThinkLicenseController thinkLicenseController = ThinkLicenseController.getInstance(this);
        // The license controller must be initialised before this screen runs; the exception stops
        // the page early instead of failing later inside the presenter.
        if (!thinkLicenseController.isInitted()) {
            throw new IllegalStateException("ThinkLicenseController is not init");
        }

        BarUtils.setStatusBarLightMode(this,false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg,null));
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.color_edit_bg,null));

        // Reads the extras before initView, because the banner order and the first texts depend on
        // mCurrentBannerType.
        Intent intent = getIntent();
        if (intent != null){
            mMedia = intent.getStringExtra(INTENT_KEY_FROM_MEDIA);
            mCurrentBannerType = (ProLicenseBannerType) intent.getSerializableExtra(INTENT_KEY_BANNER_TYPE);
        }

        // Must run before initView, which uses mIsLittleDevice to choose the visible tip layout.
        mIsLittleDevice = getPhysicsScreenSize(this);

        initView();
        // initData must follow initView because it starts the animation on mTvSubscribe and the
        // presenter may call back into the views.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Guards against the views not being bound yet.
        if (mTvRestore == null) {
            return;
        }

        ProLicenseController proLicenseController = ProLicenseController.getInstance(this);
        // The Pro state is checked on every resume so a purchase made elsewhere changes the link's
        // action from restore to opening the subscription management page.
        if (proLicenseController.isPro()) {
            mTvRestore.setVisibility(View.GONE);
            mTvRestore.setText(getString(R.string.text_manage_subscription));
            mTvRestore.setOnClickListener((v) -> AndroidUtils.openManageSubscriptionPage(ProLicenseUpgradeSingleFunctionActivity.this));
        } else {
            mTvRestore.setText(getString(R.string.text_beauty_restore));
            mTvRestore.setOnClickListener((v) -> {
                // Restore asks the presenter to query existing purchases; the progress dialog and
                // result come back through the restore callbacks below.
                getPresenter().checkIabPurchasesAndRestorePro(true);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Release animation sources
        AnimationUtils.disposeScaleAnimation(mAnimator);

        super.onDestroy();
    }

    protected void initView() {
        // The close button goes through the same exit logic as the back key, so a non-Pro user may
        // see the exit offer first.
        findViewById(R.id.iv_pro_license_upgrade_close).setOnClickListener((v) -> finishActivityIfNeed());

        mVLoading = findViewById(R.id.fl_pro_license_upgrade_loading_container);
        mVOptionContainer = findViewById(R.id.ll_pro_license_upgrade_option_container);
        mVSubscribedContainer = findViewById(R.id.cl_pro_license_upgrade_subscribed_container);

        mRvPrice = findViewById(R.id.rv_pro_license_upgrade_option);
        mRvFeature = findViewById(R.id.rv_pro_license_upgrade_subscribed_option);

        mTvSubscribe = findViewById(R.id.tv_pro_license_upgrade_subscribe);
        mTvDescription = findViewById(R.id.tv_pro_license_upgrade_description);
        mTvRestore = findViewById(R.id.tv_pro_license_upgrade_restore);
        mTvProLicencePrice = findViewById(R.id.tv_pro_licence_price);

        LinearLayout linearLayoutDesContainer = findViewById(R.id.ll_pro_license_tip_container);
        mTvLittleDeviceFunTip = findViewById(R.id.tv_single_pro_top_tip);
        // Only one of the compact tip and the three-line description container is shown, chosen by
        // screen height; both are still filled in by updateShowTextContent.
        mTvLittleDeviceFunTip.setVisibility(mIsLittleDevice ? View.VISIBLE : View.GONE);
        linearLayoutDesContainer.setVisibility(mIsLittleDevice ? View.GONE : View.VISIBLE);
        mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_enhance_2)));

        tvDescriptionTop = findViewById(R.id.tv_description_1);
        tvDescriptionCenter = findViewById(R.id.tv_description_2);
        tvDescriptionBottom = findViewById(R.id.tv_description_3);
        NestedScrollView nestedScrollView = findViewById(R.id.nsv_container);
        // Scrolls the content to its bottom on open.
        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);

        // For non-Pro users the price note shows a loading text until showIabItemsSkuList replaces
        // it; Pro users never see it.
        if (ProLicenseController.getInstance(ProLicenseUpgradeSingleFunctionActivity.this).isPro()) {
            if (mTvProLicencePrice != null) {
                mTvProLicencePrice.setVisibility(View.GONE);
            }
        } else {
            if (mTvProLicencePrice != null) {
                mTvProLicencePrice.setVisibility(View.VISIBLE);
                mTvProLicencePrice.setText(com.velvotra.director.R.string.loading);
            }
        }
        BannerViewPager<ProLicenseBannerType> mViewPager = findViewById(R.id.banner);
        final ProLicenseSingleBannerAdapter bannerAdapter = new ProLicenseSingleBannerAdapter();
        bannerAdapter.isVideoLooping(true);
        // The banner order depends on mCurrentBannerType, so this must run after the intent has
        // been read.
        List<ProLicenseBannerType> typeList = getTopBannerList();
        bannerAdapter.setListener(new ProLicenseSingleBannerAdapter.OnBannerVideoPlayListener() {
            @Override
            public void onVideoPrepared(int position) {
                // Stops the pager's own loop once a video is ready; page changes are then driven
                // by video end events.
                mViewPager.stopLoop();
            }

            @Override
            public void onVideoFinished() {
                if (!mIsBannerAutoPlay) {
                    return;
                }
                // Advances one page and wraps to the start. With four pages and the last one
                // showing, 3 + 1 = 4 is not below the size, so it goes back to 0.
                int itemPosition = mViewPager.getCurrentItem() + 1;
                if (itemPosition >= typeList.size()) {
                    itemPosition = 0;
                }
                if (itemPosition == 0) {
                    mViewPager.setCurrentItem(itemPosition, false);
                } else {
                    mViewPager.setCurrentItem(itemPosition, false);
                }
            }
        });

        DrawableIndicator indicator = findViewById(R.id.banner_indicator);
        indicator.setForegroundGravity(Gravity.CENTER);
        indicator.setIndicatorGap(Utils.dpToPx(6));
        indicator.setIndicatorSize(Utils.dpToPx(5), Utils.dpToPx(5),
                Utils.dpToPx(10), Utils.dpToPx(5));
        indicator.setIndicatorDrawable(R.drawable.ic_pro_license_unselected_indicator,
                R.drawable.ic_pro_license_selected_indicator);
        // Auto play is off and scroll duration is zero, so pages change instantly and only in
        // response to user swipes or the video callback above.
        mViewPager
                .setAdapter(bannerAdapter)
                .setIndicatorView(indicator)
                .setAutoPlay(false)
                .setPageStyle(4, 1.0f)
                .setRevealWidth(1)
                .setCanLoop(true)
                .setScrollDuration(0)
                .create(typeList);
        // Starts on the first entry, which getTopBannerList makes the requested feature type.
        mViewPager.setCurrentItem(0, false);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // After any page selection, video end events may advance the banner and videos
                // stop repeating, so each video plays once and then hands over to the next page.
                mIsBannerAutoPlay = true;
                bannerAdapter.isVideoLooping(false);
                bannerAdapter.setCurrentPosition(position);
                // The position indexes typeList, so the text shown always matches the page's
                // feature.
                updateShowTextContent(typeList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        mTvSubscribe.setOnClickListener((v) -> {
            // Nothing happens until a SKU list has set mCurrentThinkSku.
            if(mCurrentThinkSku == null) return;
            getPresenter().startPurchaseIabProItem(mCurrentThinkSku,doGetMedia());
            // purchase_type comes from mRecommendProduct: "subs" for ProSubs, "inapp" for any
            // other type, and "UNKNOWN" before a list arrives.
            EasyTracker.getInstance().sendEvent("IAP_Begin",
                    new EasyTracker.EventParamBuilder()
                            .add("purchase_scene", doGetMedia())
                            .add("purchase_type", mRecommendProduct == null ? "UNKNOWN"
                                    : (mRecommendProduct.getSkuType() == ThinkSku.SkuType.ProSubs ? "subs" : "inapp"))
                            .add("install_days_count", EditUtils.getAppInstallDays(this))
                            .add("launch_times", ConfigHost.getLaunchTimes(this))
                            .build()
            );
        });

        // Fills the descriptions for the requested type before any page callback fires.
        updateShowTextContent(mCurrentBannerType);

        ConfigHost.setNeedShowMainRecommendFunDialog(this, true);
        // A remote config flag picks the subscribe button label; showIabItemsSkuList and the row
        // callback repeat this choice for SKUs without a trial.
        if (MainRemoteConfigHelper.proLicenseBtnShowContinue()){
            mTvSubscribe.setText(R.string.promotion_update_Continue);
        }else {
            mTvSubscribe.setText(R.string.start_subscription);
        }
    }

    private void initData() {
        // Starts product loading; the presenter answers through showLoadingIabPrice,
        // showIabItemsSkuList or one of the failure callbacks.
        getPresenter().initGPIabProductStatus(getSkuListType() , ProLicenseController.getInstance(getContext()).isPro());

        EasyTracker.getInstance().sendEvent("IAP_View",
                new EasyTracker.EventParamBuilder()
                        .add("purchase_scene", doGetMedia())
                        .add("install_days_count", EditUtils.getAppInstallDays(this))
                        .add("launch_times", ConfigHost.getLaunchTimes(this))
                        .build());
        // Keeps a reference so onDestroy can dispose the animation along with the activity.
        mAnimator = AnimationUtils.getScaleAnimation(mTvSubscribe, 0.9f, 0.9f, 1000L);
        mAnimator.start();
    }

    /**
     * Returns four banner pages, always starting with the current type followed by three related
     * features. For example CUTOUT gives CUTOUT, ENHANCE, DOUBLE_EXPOSE, STICKER.
     */
    private List<ProLicenseBannerType> getTopBannerList() {
        List<ProLicenseBannerType> list = new ArrayList<>();
        switch (mCurrentBannerType) {
            case ENHANCE:
                list.add(ProLicenseBannerType.ENHANCE);
                list.add(ProLicenseBannerType.CUTOUT);
                list.add(ProLicenseBannerType.DOUBLE_EXPOSE);
                list.add(ProLicenseBannerType.RESHAPE);
                break;
            case CUTOUT:
                list.add(ProLicenseBannerType.CUTOUT);
                list.add(ProLicenseBannerType.ENHANCE);
                list.add(ProLicenseBannerType.DOUBLE_EXPOSE);
                list.add(ProLicenseBannerType.STICKER);
                break;
            case CARTOON:
                list.add(ProLicenseBannerType.CARTOON);
                list.add(ProLicenseBannerType.ENHANCE);
                list.add(ProLicenseBannerType.DOUBLE_EXPOSE);
                list.add(ProLicenseBannerType.HAIRSTYLE);
                break;
            case RESHAPE:
                list.add(ProLicenseBannerType.RESHAPE);
                list.add(ProLicenseBannerType.HAIRSTYLE);
                list.add(ProLicenseBannerType.CARTOON);
                list.add(ProLicenseBannerType.ENHANCE);
                break;
            case HAIRSTYLE:
                list.add(ProLicenseBannerType.HAIRSTYLE);
                list.add(ProLicenseBannerType.RESHAPE);
                list.add(ProLicenseBannerType.ENHANCE);
                list.add(ProLicenseBannerType.CARTOON);
                break;
            case STICKER:
                list.add(ProLicenseBannerType.STICKER);
                list.add(ProLicenseBannerType.CARTOON);
                list.add(ProLicenseBannerType.CUTOUT);
                list.add(ProLicenseBannerType.RESHAPE);
                break;
            case DOUBLE_EXPOSE:
                list.add(ProLicenseBannerType.DOUBLE_EXPOSE);
                list.add(ProLicenseBannerType.ENHANCE);
                list.add(ProLicenseBannerType.CUTOUT);
                list.add(ProLicenseBannerType.CARTOON);
                break;
        }
        return list;
    }

    /**
     * Each case sets the three description lines and the compact tip. The tip joins the shared
     * first line with the type's second line, so both layouts carry the same text whichever one is
     * visible.
     */
    private void updateShowTextContent(ProLicenseBannerType type) {
        switch (type) {
            case ENHANCE:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_enhance_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_enhance_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_enhance_3));
                break;
            case CUTOUT:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_cutout_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_cutout_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_cutout_3));
                break;
            case CARTOON:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_ai_filter_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_ai_filter_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_ai_filter_3));
                break;
            case RESHAPE:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_makerup_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_makerup_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_makerup_3));
                break;
            case HAIRSTYLE:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_hairstyle_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_hairstyle_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_hairstyle_3));
                break;
            case STICKER:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_resource_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_resource_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_resource_3));
                break;
            case DOUBLE_EXPOSE:
                mTvLittleDeviceFunTip.setText(getString(R.string.tv_pro_single_tip_ai_filter_1).concat(getString(R.string.tv_pro_single_tip_effect_2)));
                tvDescriptionTop.setText(getString(R.string.tv_pro_single_tip_ai_filter_1));
                tvDescriptionCenter.setText(getString(R.string.tv_pro_single_tip_effect_2));
                tvDescriptionBottom.setText(getString(R.string.tv_pro_single_tip_effect_3));
                break;
        }
    }

    /**
     * Pro users leave at once. Otherwise the exit offer dialog appears only when a recommended
     * price is known and TimeUtils.isOneDay returns false for the last stored show time and now;
     * in every other case the activity just finishes.
     */
    private void finishActivityIfNeed() {
        if (ProLicenseController.getInstance(this).isPro()) {
            finish();
        } else {
            if (!TextUtils.isEmpty(mPriceOfRecommend) &&
                    !TimeUtils.isOneDay(ConfigHost.getLastShowSpecialOfferDialogTime(this), System.currentTimeMillis())) {
                // The time is stored before the dialog is shown, so later exits within the same
                // isOneDay window close directly.
                ConfigHost.setLastShowSpecialOfferDialogTime(this, System.currentTimeMillis());
                ExitProDialogFragment dialogFragment = ExitProDialogFragment.newInstance(mFreeTrialSupport, mFreeTrialDays, mPriceOfRecommend);
                // Accepting the offer buys the recommended SKU rather than the row currently
                // selected.
                dialogFragment.setOnProExitDialogListener(this::orderRecommend);
                dialogFragment.showSafely(ProLicenseUpgradeSingleFunctionActivity.this, "ExitProDialogFragment");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets the result first, and only results it does not claim go to the
        // superclass.
        boolean handled = getPresenter().handleIabActivityResult(requestCode, resultCode, data);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Used when the user is already Pro: switches the layout without the success dialog, toast or
     * analytics event.
     */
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
        dialogFragment.showSafely(ProLicenseUpgradeSingleFunctionActivity.this, "SubscribeSuccessDialogFragment");
        Toast.makeText(this.getApplicationContext(), getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();

        if (mTvProLicencePrice != null) {
            mTvProLicencePrice.setVisibility(View.GONE);
        }

        EasyTracker.getInstance().sendEvent("IAP_Success",
                new EasyTracker.EventParamBuilder()
                        .add("purchase_scene", doGetMedia())
                        .add("purchase_type", mCurrentThinkSku == null ? "UNKNOWN"
                                : (mCurrentThinkSku.getSkuType() == ThinkSku.SkuType.ProSubs ? "subs" : "inapp"))
                        .add("install_days_count", EditUtils.getAppInstallDays(this))
                        .add("launch_times", ConfigHost.getLaunchTimes(this))
                        .build());
    }

    @Override
    public void showProLicensePaused(String resumeTime) {
        // Do nothing
    }

    @Override
    public void showIabItemsSkuList(List<ThinkSku> skuList, IabItemInfoListSummary iabItemInfoListSummary) {
        gDebug.d("showIabItemsSkuList ===> " + skuList.size());

        // The index stays -1 when no summary is given, which sends the flow to the unavailable
        // dialog below.
        int recommendIndex = -1;
        if (iabItemInfoListSummary != null) {
            recommendIndex = iabItemInfoListSummary.getRecommendItemProductIndex();
        }

        // The loading overlay is hidden only on this branch; an index outside the list shows the
        // billing unavailable dialog instead.
        if (recommendIndex >= 0 && recommendIndex < skuList.size()) {
            showLoading(false);
            ThinkSku thinkSku = skuList.get(recommendIndex);
            // The recommended SKU becomes the preselected purchase target before the rows are
            // built, so the adapter receives its item id as the initial selection.
            mCurrentThinkSku = thinkSku;
            initPriceList(skuList , recommendIndex);

            mRecommendProduct = thinkSku;
            if (mRecommendProduct.isSupportFreeTrial()){
                mTvSubscribe.setText(R.string.free_trial_3_days_trial);
            }else {
                if (MainRemoteConfigHelper.proLicenseBtnShowContinue()){
                    mTvSubscribe.setText(R.string.promotion_update_Continue);
                }else {
                    mTvSubscribe.setText(R.string.start_subscription);
                }
            }

            ProLicenseController proLicenseController = ProLicenseController.getInstance(ProLicenseUpgradeSingleFunctionActivity.this);
            // The price fields and texts are only filled for non-Pro users, so for Pro users
            // mPriceOfRecommend stays empty and the exit offer never appears.
            if (!proLicenseController.isPro() && mRecommendProduct != null) {

                mFreeTrialSupport = mRecommendProduct.isSupportFreeTrial();
                mFreeTrialDays = mRecommendProduct.getFreeTrialDays();

                ThinkSku.PriceInfo priceInfo = mRecommendProduct.getPriceInfo();
                Currency currency = Currency.getInstance(priceInfo.currencyCode);
                BillingPeriod billingPeriod = mRecommendProduct.getBillingPeriod();
                DecimalFormat df = new DecimalFormat("0.00");
                // The price is the uppercased currency symbol followed by two fixed decimals. For
                // a currency whose symbol is "$" and a value of 4.5, the text is "$4.50", which
                // IabStringUtil then combines with the billing period.
                String priceText = currency.getSymbol().toUpperCase() + df.format(priceInfo.value);
                String priceForPeriod = IabStringUtil.convertToPricePerPeriod(this, billingPeriod, priceText);

                mPriceOfRecommend = priceForPeriod;

                if (mTvDescription != null) {
                    mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, priceForPeriod));
                }
                DecimalFormat dfDay = new DecimalFormat("0.00");
                // The price note has three forms: a trial message with the trial days and
                // per-period price, hidden but still taking space for lifetime products, or a
                // no-trial message with the per-period price.
                if (mRecommendProduct.isSupportFreeTrial()) {
                    String priceTextDay = currency.getSymbol().toUpperCase() + dfDay.format(priceInfo.value);
                    String priceForPeriodDay = IabStringUtil.convertToPriceEachPeriod(this, billingPeriod, priceTextDay);
                    if (mTvProLicencePrice != null) {
                        mTvProLicencePrice.setVisibility(View.VISIBLE);
                        mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.free_trial_days_trial_update,
                                mRecommendProduct.getFreeTrialDays(), priceForPeriodDay)));
                    }
                } else if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                    if (mTvProLicencePrice != null) {
                        mTvProLicencePrice.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // With no trial
                    if (mTvProLicencePrice != null) {
                        mTvProLicencePrice.setVisibility(View.VISIBLE);
                        String priceTextDay = currency.getSymbol().toUpperCase() + dfDay.format(priceInfo.value);
                        String priceForPeriodDay = IabStringUtil.convertToPriceEachPeriod(this, billingPeriod, priceTextDay);
                        mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.no_trial_sub_info_update, priceForPeriodDay)));
                    }
                }
            }
        } else {
            // Recommend index is invalid
            showBillingServiceUnavailable();
        }
    }

    /**
     * Builds the price rows from the first two SKUs of the list, skipping null entries, and wires
     * row taps to update the selection and every price-related text.
     */
    private void initPriceList(List<ThinkSku> mPriceSkuList, int defaultSelectIndex) {
        if (mRvPrice == null) {
            return;
        }

        mRvPrice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        List<ProLicenseUpgradePriceSingleFunAdapter.AdapterItem> dataList = new ArrayList<>();
        for (int j = 0; j < 2; j++) {
            ThinkSku thinkSku = mPriceSkuList.get(j);
            if (thinkSku == null) {
                continue;
            }
            dataList.add(new ProLicenseUpgradePriceSingleFunAdapter.AdapterItem(thinkSku));

        }

        // The decoration is added only once, because this method runs again whenever a new SKU
        // list arrives and each call would otherwise stack another divider.
        if (mRvPrice.getItemDecorationCount() == 0) {
            mRvPrice.addItemDecoration(new ColorDividerItemDecoration(0, 0, 0));
        }

        RecyclerView.ItemAnimator itemAnimator = mRvPrice.getItemAnimator();
        // Disabling change animations avoids the cross-fade RecyclerView would run on each row
        // when the selection changes.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        ProLicenseUpgradePriceSingleFunAdapter adapter = new ProLicenseUpgradePriceSingleFunAdapter(
                dataList, mCurrentThinkSku != null ? mCurrentThinkSku.getSkuItemId() : null, (holder, position) -> {
            // The tapped SKU becomes the purchase target before any view work, so the subscribe
            // button buys it even if the list view is gone.
            mCurrentThinkSku = holder.getThinkSku();
            if (mRvPrice == null) {
                return;
            }

            RecyclerView.Adapter rvAdapter = mRvPrice.getAdapter();
            if (rvAdapter instanceof ProLicenseUpgradePriceSingleFunAdapter) {
                ((ProLicenseUpgradePriceSingleFunAdapter) rvAdapter).updateSelectItem(position);
            }

            // Repeats the price formatting of showIabItemsSkuList for the tapped SKU, so the
            // button label, description and price note follow the selection.
            ThinkSku.PriceInfo priceInfo = holder.getThinkSku().getPriceInfo();
            Currency currency = Currency.getInstance(priceInfo.currencyCode);
            BillingPeriod billingPeriod = holder.getThinkSku().getBillingPeriod();
            DecimalFormat df = new DecimalFormat("0.00");
            String priceText = currency.getSymbol().toUpperCase() + df.format(priceInfo.value);
            String priceForPeriod = IabStringUtil.convertToPricePerPeriod(this, billingPeriod, priceText);

            if (holder.getThinkSku().isSupportFreeTrial()){
                mTvSubscribe.setText(R.string.free_trial_3_days_trial);
            }else {
                if (MainRemoteConfigHelper.proLicenseBtnShowContinue()){
                    mTvSubscribe.setText(R.string.promotion_update_Continue);
                }else {
                    mTvSubscribe.setText(R.string.start_subscription);
                }
            }

            if (mTvDescription != null) {
                mTvDescription.setText(getString(R.string.text_claim_subscription_with_price, priceForPeriod));
            }

            if (mCurrentThinkSku.isSupportFreeTrial()) {
                if (mTvProLicencePrice != null) {
                    mTvProLicencePrice.setVisibility(View.VISIBLE);
                    mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.free_trial_days_trial_update,
                            mCurrentThinkSku.getFreeTrialDays(),
                            IabStringUtil.convertToPriceEachPeriod(this, billingPeriod, priceText))));
                }
            } else if (billingPeriod.periodType == BillingPeriod.PeriodType.LIFETIME) {
                if (mTvProLicencePrice != null) {
                    mTvProLicencePrice.setVisibility(View.INVISIBLE);
                }

            } else {
                // With no trial
                if (mTvProLicencePrice != null) {
                    mTvProLicencePrice.setVisibility(View.VISIBLE);
                    mTvProLicencePrice.setText(Html.fromHtml(getString(R.string.no_trial_sub_info_update,
                            IabStringUtil.convertToPriceEachPeriod(this, billingPeriod, priceText))));
                }
            }
        });

        mRvPrice.setAdapter(adapter);
        // Applies the recommended index as the selected row once the adapter is attached.
        adapter.updateSelectItem(defaultSelectIndex);
    }

    @Override
    public void showLoadingIabPrice(String message) {
        // Shows the full-screen loading overlay; endLoadingIabPriceInfo or a valid SKU list hides
        // it again.
        showLoading(true);
    }

    @Override
    public void showNoNetworkMessage() {
        Toast.makeText(this.getApplicationContext(), getString(com.velvotra.director.R.string.msg_network_error),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoadIabProSkuFailedMessage() {
        // Closing this dialog finishes the activity, since the page cannot work without prices.
        GPPriceLoadFailedDialogFragment dialogFragment = GPPriceLoadFailedDialogFragment.newInstance();
        if (!dialogFragment.isAdded()) {
            dialogFragment.showSafely(this, "GPPriceLaidFailedDialogFragment");
        }
    }

    @Override
    public void showBillingServiceUnavailable() {
        // Shown when the recommended index is invalid or the presenter reports billing
        // unavailable; closing it leaves the page open.
        GPUnavailableDialogFragment dialogFragment = GPUnavailableDialogFragment.newInstance();
        dialogFragment.showSafely(this, "GPUnavailableDialogFragment");
    }

    @Override
    public void showPlayServiceUnavailable() {
        GPBillingUnavailableDialogFragment dialogFragment = GPBillingUnavailableDialogFragment.newInstance();
        dialogFragment.showSafely(this, "GPBillingUnavailableDialogFragment");
    }

    @Override
    public void showPaymentFailed(String errorMessage) {
        Toast.makeText(this.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAlreadyPurchasedIabLicense() {
        PlayIabLicenseHasPurchasedDialogFragment dialogFragment =
                PlayIabLicenseHasPurchasedDialogFragment.newInstance();
        // Its contact button opens the license controller's feedback flow for license issues.
        dialogFragment.showSafely(this, DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE);
    }

    @Override
    public void showLoadingForIabPurchase(String s) {
        // Shown while a purchase is in progress, under a tag that endLoadingForIabPurchase later
        // dismisses.
        new ProgressDialogFragment.Builder(this)
                .setMessage(com.velvotra.director.R.string.loading)
                .create(s)
                .showSafely(this, DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO);
    }

    @Override
    public void endLoadingForIabPurchase() {
        LicenseDialogs.dismissDialogFragment(this, DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO);
    }

    @Override
    public Context getContext() {
        // Gives the presenter this activity as its context.
        return ProLicenseUpgradeSingleFunctionActivity.this;
    }

    @Override
    public void showLoadingForRestoreIabPro(String s) {
        // Shown while a restore is in progress; endLoadingForRestoreIabPro dismisses it through
        // the same tag.
        new ProgressDialogFragment.Builder(this)
                .setMessage(com.velvotra.director.R.string.loading)
                .create(s)
                .showSafely(this, DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO);
    }

    @Override
    public void endLoadingForRestoreIabPro() {
        LicenseDialogs.dismissDialogFragment(this, DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO);
    }

    @Override
    public void showHandlingIabSubPurchaseQuery(String message) {
        // Shown while a subscription purchase query is being handled;
        // endHandlingIabSubPurchaseQuery dismisses it through the same tag.
        new ProgressDialogFragment.Builder(this)
                .setMessage(com.velvotra.director.R.string.loading)
                .create(message)
                .showSafely(this, DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY);
    }

    @Override
    public void endHandlingIabSubPurchaseQuery() {
        LicenseDialogs.dismissDialogFragment(this, DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY);
    }

    @Override
    public void showNoProPurchasedMessage(boolean autoRestore) {
        // The same toast is shown whether the restore was automatic or user-started.
        Toast.makeText(this.getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void endLoadingIabPriceInfo() {
        showLoading(false);
    }

    @Override
    public void onJumpedToGooglePlayToResume() {
        // Do nothing
    }

    /**
     * Buys the recommended SKU; it is called back by the exit offer dialog.
     */
    public void orderRecommend() {
        getPresenter().startPurchaseIabProItem(mRecommendProduct, doGetMedia());
    }

    /**
     * The overlay may be unbound, so a null view makes this a no-op.
     */
    private void showLoading(boolean show) {
        if (mVLoading == null) {
            return;
        }

        mVLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    /**
     * Fills the subscribed layout with one row per string in the features array resource; the
     * divider is added only on the first call, as in initPriceList.
     */
    private void initFeatureList() {
        if (mRvFeature == null) {
            return;
        }

        mRvFeature.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        if (mRvFeature.getItemDecorationCount() == 0) {
            mRvFeature.addItemDecoration(new ColorDividerItemDecoration(
                    0,ScreenUtils.dp2px(this,8), 0));
        }

        List<ProLicenseUpgradeFeatureAdapter.AdapterItem> dataList = new ArrayList<>();
        String[] features = getResources().getStringArray(R.array.pro_license_upgrade_features);
        for (String featureText : features) {
            dataList.add(new ProLicenseUpgradeFeatureAdapter.AdapterItem(featureText));
        }

        ProLicenseUpgradeFeatureAdapter adapter = new ProLicenseUpgradeFeatureAdapter(dataList);
        mRvFeature.setAdapter(adapter);
    }

    /**
     * Hides the purchase options, shows the feature list and swaps the description to the license
     * note, then starts a delayed transition on the outer container.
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
     * Dialog fragments are public static nested classes so the framework can recreate them with
     * their no-argument constructor.
     */
    public static class PlayIabLicenseHasPurchasedDialogFragment
            extends LicenseDialogs.PlayIabLicenseHasPurchasedBaseDialogFragment {

        public static PlayIabLicenseHasPurchasedDialogFragment newInstance() {
            return new PlayIabLicenseHasPurchasedDialogFragment();
        }

        @Override
        protected void onContactUsButtonClicked() {
            // The fragment may be detached, in which case the click does nothing.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            ThinkLicenseController.getInstance(activity).startFeedbackForLicenseIssue(activity);
        }
    }

    public static class GPPriceLoadFailedDialogFragment
            extends LicenseDialogs.GPPriceLoadFailedBaseDialogFragment {

        public static GPPriceLoadFailedDialogFragment newInstance() {
            return new GPPriceLoadFailedDialogFragment();
        }

        @Override
        protected void onDialogClosed() {
            // Finishing the host closes the upgrade page when the price load failure dialog is
            // dismissed.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.finish();
        }
    }

    public static class GPUnavailableDialogFragment
            extends LicenseDialogs.GPUnavailableBaseDialogFragment {

        public static GPUnavailableDialogFragment newInstance() {
            return new GPUnavailableDialogFragment();
        }

        @Override
        protected void onDialogClosed() {
            // DO nothing
        }
    }

    public static class GPBillingUnavailableDialogFragment
            extends LicenseDialogs.GPBillingUnavailableBaseDialogFragment {

        public static GPBillingUnavailableDialogFragment newInstance() {
            return new GPBillingUnavailableDialogFragment();
        }

        @Override
        protected void onDialogClosed() {
            // DO nothing
        }
    }

    /**
     * Returns true for small screens. Only the display metrics height decides: a height of 1600
     * pixels gives true, while 2340 gives false.
     */
    private boolean getPhysicsScreenSize(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealSize(point);
        int t = context.getResources().getDisplayMetrics().heightPixels;
        if (t < 1920) {
            //说明是小屏
            return true;
        } else {
            return false;
        }
    }
}
