/*
 * Hosts the poster template center: a tab strip and a ViewPager of poster groups, filter and
 * search entry points, bottom ads, and per-item download and unlock. On create, tag data is loaded
 * first and then poster groups, and the groups feed both the pager adapter and the tab adapter.
 * Child screens call back into startSelectedPoster, startDownloadPoster and setMaskViewVisibility.
 * mCurrentPosterItem, mCurrentPosition and mOnResourceDownloadListener are saved on each download
 * attempt so that a rewarded-video unlock can resume that same download afterwards. Interstitial
 * scenes are entered on open and on exit, and their ads are shown at resume, on back, or before a
 * template opens.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.ads.CommonRewardVideoActivity;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadIsFailure;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.ui.adapter.PosterCenterPagerAdapter;
import com.welvelix.photoeditor.main.ui.adapter.PosterTabAdapter;
import com.welvelix.photoeditor.main.ui.adapter.ShowPosterItemDetailsDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.PosterFilterDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.PosterFilterTabDialogFragment;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.utils.FeedbackHelper;
import com.welvelix.photoeditor.main.utils.PosterDataUtil;
import com.welvelix.photoeditor.main.utils.ResourceLockConfigHost;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.poster.PosterCenter;
import com.welvelix.photoeditor.poster.PosterController;
import com.welvelix.photoeditor.poster.PosterDetailController;
import com.welvelix.photoeditor.poster.model.PosterFilterConditionsItem;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.welvelix.photoeditor.poster.model.PosterItemGroup;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PosterCenterActivity<P extends Presenter> extends CommonRewardVideoActivity<P> {
    /**
     * Group name that marks the group holding every poster; setDataList searches only groups with
     * this name, ignoring case, when looking for a preselected poster guid.
     */
    public static final String CONSTANTS_ALL = "all";

    private static final String KEY_FROM_PUSH = "from_push";
    private static final String KEY_SELECT_TAG_NAME = "select_tag_name";
    private static final String KEY_SELECT_POSTER_GUID = "select_poster_guid";
    private static final String TAG_RESOURCE_KEY = "tag_resource_key";
    private static final String KEY_FINISH_POSTER_CENTER = "finish_poster_center";
    private static final String KEY_FROM_JUMP = "from_jump";
    private static final String KEY_HAS_REQUEST_CODE = "has_request_code";
    private static final ThLog gDebug = ThLog.fromClass(PosterCenterActivity.class);
    /**
     * Guid of a poster whose details dialog should open once data arrives; null means nothing is
     * preselected.
     */
    private String mSelectPosterGuid = null;
    private boolean mIsFromPush;
    private boolean mIsFromJump;
    private ViewPager mViewPager;
    private PosterCenterPagerAdapter mPosterCenterPagerAdapter;
    private PosterTabAdapter mPosterTabAdapter;
    /**
     * Adapter position of the item that last started a download, kept so a rewarded unlock can
     * restart the download with the same position.
     */
    private int mCurrentPosition;
    /**
     * Listener from the last download request, reused by onRewardedAdClosedAndRewarded after the
     * user earns the unlock.
     */
    private OnResourceDownloadListener mOnResourceDownloadListener;
    private View mMaskView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Limits the exit interstitial shown before a template to once for the life of this activity.
     */
    private boolean mHasShownInterstitialAd = false;
    /**
     * Set when a pro page is opened from startSelectedPoster; onResume clears it and then opens
     * the template, so the template starts whether or not the user bought anything.
     */
    private boolean mHasShownProLicense;

    private ViewGroup mBottomAdsContainer;
    private Ads.BannerAdPresenter mBannerAdPresenter;
    private FrameLayout mAdsContainer;
    private Ads.NativeAdPresenter mAdPresenter;
    private String mTagName = null;
    private ImageView mIvPosterFilter;
    private PosterItemGroup mSelectedPosterItemGroup;
    /**
     * Poster-count filter conditions picked in the filter dialog, passed back in so the dialog
     * reopens with the same selection.
     */
    private ArrayList<PosterFilterConditionsItem> mSelectedPosterNumberList = new ArrayList<>();
    private ArrayList<PosterFilterConditionsItem> mSelectedPosterRatioList = new ArrayList<>();
    private PosterItem mCurrentPosterItem;
    /**
     * Set after a rewarded unlock so onRestart calls resetRewardHelper once when the user returns.
     */
    private boolean shouldReset;
    /**
     * True when launched through startForResult; a poster tap then returns the guid to the caller
     * instead of opening the editor.
     */
    private boolean mHasRequestCode;
    /**
     * When true, startTemplate finishes this activity after opening the editor.
     */
    private boolean mIsFinishPosterCenter = false;

    public static void start(Activity activity, String tagName) {
        // Opens the center on the group whose name equals tagName, with no preselected poster and
        // every flag false.
        PosterCenterActivity.start(activity, null, false, false, false, tagName);
    }

    /**
     * Result mode: only has_request_code is set, so the other extras fall back to their defaults
     * in onCreate (null guid and tag, false flags).
     */
    public static void startForResult(Activity context) {
        Intent intent = new Intent(context, PosterCenterActivity.class);
        intent.putExtra(KEY_HAS_REQUEST_CODE, true);
        context.startActivityForResult(intent, 4609);
    }

    public static void start(Activity activity) {
        PosterCenterActivity.start(activity, false);
    }

    public static void start(Activity activity, boolean isFromJump) {
        // isFromJump, when true, stops onResume from showing the enter interstitial.
        PosterCenterActivity.start(activity, null, isFromJump, false, false, null);
    }

    public static void start(Activity activity, boolean isFromJump, boolean isFinishPosterCenter) {
        PosterCenterActivity.start(activity, null, isFromJump, false, isFinishPosterCenter, null);
    }

    public static void start(Activity activity, String selectPosterGuid, boolean isFromJump, boolean isFromPush, String tagName) {
        PosterCenterActivity.start(activity, selectPosterGuid, isFromJump, isFromPush, false, tagName);
    }

    /**
     * Every start overload funnels into this method. A null guid or tag name is stored as a
     * missing extra, so onCreate reads it back as null. FLAG_ACTIVITY_NEW_TASK lets the launch
     * work from any activity context passed in.
     */
    public static void start(Activity activity, String selectPosterGuid, boolean isFromJump, boolean isFromPush, boolean isFinishPosterCenter, String tagName) {
        Intent i = new Intent(activity, PosterCenterActivity.class);
        i.putExtra(KEY_SELECT_POSTER_GUID, selectPosterGuid);
        i.putExtra(KEY_FROM_JUMP, isFromJump);
        i.putExtra(KEY_SELECT_TAG_NAME, tagName);
        i.putExtra(KEY_FROM_PUSH, isFromPush);
        i.putExtra(KEY_FINISH_POSTER_CENTER, isFinishPosterCenter);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        // Placement name the base rewarded-video activity uses to load and show the unlock video.
        return "R_UnlockResource";
    }

    @Override
    protected void onRewardedAdClosedAndRewarded() {
        // Marks this poster unlocked for good, so the lock check in startDownloadPoster passes on
        // later taps, and then downloads it at once with the position and listener saved from the
        // tap that asked for the unlock.
        ResourceLockConfigHost.setIsResourceUnlocked(getContext(), mCurrentPosterItem.getGuid(), true);
        EasyTracker.getInstance().sendEvent("reward_poster_pro_item",
                EasyTracker.EventParamBuilder.common(mCurrentPosterItem.getGuid()));
        startRealDownloadPosterSource(mCurrentPosterItem, mCurrentPosition, mOnResourceDownloadListener);
        if (mCurrentPosterItem != null) {
            shouldReset = true;
        }
        // A fresh rewarded video is requested after 500 ms so another locked item can be unlocked.
        // onDestroy removes this callback, and the isDestroyed check covers the same case.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    loadRewardedVideo();
                }
            }
        }, 500L);
    }

    @Override
    protected void onRewardedAdFailed() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the guid and the jump and push flags are refreshed here; the tag name and the
        // loaded list are left as they were, and nothing is reloaded.
        super.onNewIntent(intent);
        mSelectPosterGuid = intent.getStringExtra(KEY_SELECT_POSTER_GUID);
        mIsFromJump = intent.getBooleanExtra(PosterCenterActivity.KEY_FROM_JUMP, false);
        mIsFromPush = intent.getBooleanExtra(PosterCenterActivity.KEY_FROM_PUSH, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_center);
        BarUtils.setStatusBarColor(this, getColor(R.color.gray_F4F6F5), true);
        BarUtils.setStatusBarLightMode(this, true);

        BarUtils.setNavBarColor(this, getColor(R.color.gray_F4F6F5));
        BarUtils.setNavBarLightMode(this, true);
        UIModeUtils.applyNavBarLightMode(this);

        // Every extra has a default, so a missing intent leaves the guid and tag null and all
        // flags false.
        Intent intent = getIntent();
        if (intent != null) {
            mTagName = intent.getStringExtra(KEY_SELECT_TAG_NAME);
            mSelectPosterGuid = intent.getStringExtra(KEY_SELECT_POSTER_GUID);
            mIsFromJump = intent.getBooleanExtra(KEY_FROM_JUMP, false);
            mIsFromPush = intent.getBooleanExtra(KEY_FROM_PUSH, false);
            mHasRequestCode = intent.getBooleanExtra(KEY_HAS_REQUEST_CODE, false);
            mIsFinishPosterCenter = intent.getBooleanExtra(KEY_FINISH_POSTER_CENTER, false);
        }

        // initView must run before the ad logic below, because it looks up mBottomAdsContainer and
        // mAdsContainer.
        initView();
        recordIsUsed();
        loadRewardedVideo();

        // Bottom ad decision: pro users, or a disallowed bottom native placement, hide the
        // container. Otherwise the container shows only when remote config allows all poster ads
        // or the list-card placement is disallowed, and the bottom card is enabled. For example, a
        // non-pro user with both placements allowed, show-all off and the card enabled gets no
        // bottom ad. Remote config then chooses between a native card and a banner.
        if (ProLicenseController.getInstance(this).isPro() ||
                !Ads.getInstance().shouldShowAd(AdType.Native, "N_PosterCenterBottom")) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            if (MainRemoteConfigHelper.isShowPosterCenterAdsAll() ||
                    !Ads.getInstance().shouldShowAd(AdType.Native, "N_PosterCenterListCard")) {
                if (MainRemoteConfigHelper.shouldPosterCenterBottomNativeCardEnabled()) {
                    mBottomAdsContainer.setVisibility(View.VISIBLE);
                    if (MainRemoteConfigHelper.shouldPosterCenterUseBottomNativeCard()) {
                        loadBottomNativeAdsCard();
                    } else {
                        loadAndShowBannerAdIfNeeded();
                    }
                } else {
                    mBottomAdsContainer.setVisibility(View.GONE);
                }
            } else {
                mBottomAdsContainer.setVisibility(View.GONE);
            }
        }
        // Entering the scene here lets onResume decide whether an enter interstitial is loaded and
        // ready to show.
        AdsInterstitialHelper.enterScene("I_PosterCenterEnter");

    }

    /**
     * 记录用户是否点击过该功能
     */
    private void recordIsUsed() {
        ConfigHost.setPosterIsUsed(this, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (shouldReset) {
            // Runs once after a reward so the base class's rewarded-video state is ready for the
            // next locked item.
            resetRewardHelper();
            shouldReset = false;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        gDebug.d("==> call onRestoreInstanceState");
        // Puts the tag list saved by onSaveInstanceState back into the shared TagDataController,
        // but only if the saved list is non-empty.
        ArrayList tagDataList = (ArrayList) savedInstanceState.getSerializable(TAG_RESOURCE_KEY);
        if (!CollectionUtils.isEmpty(tagDataList)) {
            TagDataController.getInstance().setTagDataList(tagDataList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.resume();
        }

        // The enter interstitial is skipped when the center was opened by a jump. When it is
        // shown, nothing runs after it closes.
        if (!mIsFromJump && AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_PosterCenterEnter")) {
            AdsInterstitialHelper.showAds(this, "I_PosterCenterEnter", isClicked -> {
            });
        }

        if (mHasShownProLicense) {
            mHasShownProLicense = false;
            startTemplate(mCurrentPosterItem);
        }
        // Hides the bottom ads again on every resume, so a purchase made on another screen takes
        // effect when the user comes back.
        if (ProLicenseController.getInstance(this).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        gDebug.d("==> call onSaveInstanceState");
        // The tag list is copied into a new ArrayList so it can be stored as one serializable
        // value. It is saved before super so it goes into the same bundle.
        List tagDataList = TagDataController.getInstance().getTagDataList();
        if (!CollectionUtils.isEmpty(tagDataList)) {
            outState.putSerializable(TAG_RESOURCE_KEY, new ArrayList<>(tagDataList));
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        AdsInterstitialHelper.enterScene("I_PosterCenterExit");
        // If an exit interstitial is ready, the activity finishes once the ad is shown. The close
        // callback finishes it too, but only if it is not already finishing or destroyed, so
        // finish is not called twice.
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_PosterCenterExit")) {
            AdsInterstitialHelper.showAds(this, "I_PosterCenterExit", new AdsInterstitialHelper.InterstitialAdsCallback() {

                @Override
                public void onAdShowed() {
                    PosterCenterActivity.this.finish();
                }

                @Override
                public void onAdClosed(boolean isClicked) {
                    if (!isFinishing() && !isDestroyed()) {
                        PosterCenterActivity.this.finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending rewarded-video reload posted by onRewardedAdClosedAndRewarded, so it
        // never runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
            mBannerAdPresenter = null;
        }
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
            mAdPresenter = null;
        }
        // Releases the shared poster data held by PosterDataUtil when this screen goes away.
        PosterDataUtil.getInstance().release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadBottomNativeAdsCard() {
        if (mAdsContainer == null) {
            return;
        }

        // Only one native ad load per activity: a second call returns while a presenter exists.
        if (mAdPresenter != null) {
            return;
        }

        // Fills the container with a placeholder first, so the space is taken while the ad loads;
        // showBottomNativeAdsCard runs when the load finishes.
        AppNativeAdViewIdsFactory.pageBottomMiddleNativeAdView()
                .fillWithPlaceholder(this, mAdsContainer);
        mAdPresenter = Ads.getInstance().loadNativeAd(this::showBottomNativeAdsCard);
    }

    private void showBottomNativeAdsCard() {
        // The ad is shown only if it is ready and the activity is not finishing. If showing fails,
        // the whole bottom area is hidden.
        if (mAdPresenter != null && mAdPresenter.isAdReady() && !isFinishing()) {
            mBottomAdsContainer.setVisibility(View.VISIBLE);
            mAdPresenter.showAd(mAdsContainer, AppNativeAdViewIdsFactory.pageBottomMiddleNativeAdView().create(), "N_PosterCenterBottom", new Ads.ShowNativeAdCallback() {
                @Override
                public void onAdShowed() {
                    gDebug.e("==> onAdShowed");
                }

                @Override
                public void onAdFailedToShow() {
                    gDebug.e("==> onAdFailedToShow");
                    mBottomAdsContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mAdsContainer == null) {
            return;
        }
        // The container has just been hidden, so the branch below runs on every call: old views
        // are cleared and a placeholder that opens the pro page is added.
        mAdsContainer.setVisibility(View.GONE);
        View placeHolderView = null;
        if (mAdsContainer.getVisibility() != View.VISIBLE) {
            mAdsContainer.removeAllViews();
            mAdsContainer.setVisibility(View.VISIBLE);
            placeHolderView = LayoutInflater.from(this).inflate(R.layout.view_edit_banner_placeholder, null);
            placeHolderView.setOnClickListener(v -> {
                ShowProLicenseUpgradeUtils.openProLicensePage(this, "edit_banner_pro");
            });
            mAdsContainer.addView(placeHolderView);
        }
        View finalPlaceHolderView = placeHolderView;

        // Once the banner shows, the placeholder is removed so only the ad stays. If the banner
        // fails, the placeholder stays but the whole bottom area is hidden.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(this, mAdsContainer, "B_PosterCenterBottom", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                mBottomAdsContainer.setVisibility(View.VISIBLE);
                if (finalPlaceHolderView != null) {
                    mAdsContainer.removeView(finalPlaceHolderView);
                }
            }

            @Override
            public void onAdFailedToShow() {
                mBottomAdsContainer.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        TextView tvFeedback = findViewById(R.id.tv_feedback);
        tvFeedback.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("ACT_ClickMailFeedback", Collections.singletonMap("source", "Poster"));
            FeedbackHelper.openFeedbackPage(this, "Poster");
        });

        ImageView ivBack = findViewById(R.id.iv_poster_center_back);
        ivBack.setOnClickListener(v -> onBackPressed());
        mMaskView = findViewById(R.id.view_mask);

        // With a preselected guid the mask covers the list while the details dialog opens.
        // Otherwise the mask is INVISIBLE, not GONE, and setDataList sets it INVISIBLE again if
        // the guid is not found.
        mMaskView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mSelectPosterGuid)) {
            mMaskView.setVisibility(View.VISIBLE);
        } else {
            mMaskView.setVisibility(View.INVISIBLE);
        }
        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.tl_poster_table_layout);
        mViewPager = findViewById(R.id.poster_view_pager);
        mPosterCenterPagerAdapter = new PosterCenterPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPosterCenterPagerAdapter);
        mPosterTabAdapter = new PosterTabAdapter(mViewPager);
        recyclerTabLayout.setUpWithAdapter(mPosterTabAdapter);
        recyclerTabLayout.setIndicatorHeight(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip's highlight in step with swipes in the pager.
                mPosterTabAdapter.setSelectedPosition(position);
                mPosterTabAdapter.refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBottomAdsContainer = findViewById(R.id.view_list_bottom_card_container);
        mBottomAdsContainer.setVisibility(View.GONE);
        mAdsContainer = findViewById(R.id.ads_list_bottom_card_container);

        ImageView ivSearch = findViewById(R.id.iv_search);
        ImageView ivPosterFilterTags = findViewById(R.id.iv_poster_filter_tags);
        mIvPosterFilter = findViewById(R.id.iv_poster_filter);
        mIvPosterFilter.setOnClickListener(v -> showPosterFilterDialog());
        ivPosterFilterTags.setOnClickListener(v -> showPosterFilterTagsDialog());

        ivSearch.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("ACT_ClicksSearchBG", null);
            ResourceSearchActivity.searchPoster(PosterCenterActivity.this, false);
        });

        mIvPosterFilter.setVisibility(View.VISIBLE);
        ivPosterFilterTags.setVisibility(View.VISIBLE);
        // Search is shown for English locales, or for every language when remote config enables
        // it.
        boolean languageIsEn = Locale.ENGLISH.getLanguage().equalsIgnoreCase(Locale.getDefault().getLanguage());
        ivSearch.setVisibility(MainRemoteConfigHelper.isSearchSupportAllLang() || languageIsEn ? View.VISIBLE : View.GONE);

        // Data loading starts only after the adapters above exist, because setDataList writes into
        // both of them.
        initData();
    }

    private void initData() {
        // A pending item in PosterDetailController is consumed once: it is cleared, its details
        // dialog opens at position 0, and the tag and poster data load is skipped for this launch.
        PosterItem item = PosterDetailController.getInstance().getPosterItem();
        if (item != null) {
            PosterDetailController.getInstance().setPosterItem(null);
            ShowPosterItemDetailsDialogFragment.newInstance(item, 0).showSafely(this, "showPosterItemDetailsDialogFragment");
            return;
        }

        // Tag data must exist before poster data is loaded, so an empty tag list is loaded first
        // and loadPosterData runs as its callback.
        if (CollectionUtils.isEmpty(TagDataController.getInstance().getTagDataList())) {
            TagDataController.getInstance().loadTagData(this::loadPosterData);
            return;
        }
        loadPosterData();
    }

    @Override
    protected int getAppStatusBarColor() {
        return Color.WHITE;
    }

    private void loadPosterData() {
        PosterDataUtil posterDataUtil = PosterDataUtil.getInstance();
        // With no cached groups, a load is started and setDataList runs from the load listener;
        // cached groups are used at once.
        if (CollectionUtils.isEmpty(posterDataUtil.getAllPosterItemGroupList())) {
            posterDataUtil.loadPosterData();
            posterDataUtil.setPosterLoadListener(() ->
                    setDataList(PosterDataUtil.getInstance().getAllPosterItemGroupList()));
        } else {
            setDataList(PosterDataUtil.getInstance().getAllPosterItemGroupList());
        }
    }

    private void setDataList(List<PosterItemGroup> posterItemGroups) {
        // An empty or null list leaves both adapters and the selection untouched.
        if (CollectionUtils.isEmpty(posterItemGroups)) {
            return;
        }
        // Both adapters get the same copied list, so tab index i and pager page i always refer to
        // the same group.
        ArrayList<PosterItemGroup> posterGroupList = new ArrayList<>(posterItemGroups);
        mPosterCenterPagerAdapter.setData(posterGroupList);
        mPosterTabAdapter.setData(posterGroupList);
        // Every group whose name equals the tag is selected in turn without breaking, so the last
        // match wins. If no name matches, the tab selection stays as it was.
        if (mTagName != null) {
            for (int i = 0; i < posterGroupList.size(); i++) {
                if (posterGroupList.get(i).getGroupName().equals(mTagName)) {
                    mPosterTabAdapter.setSelectedPosition(i);
                    mPosterTabAdapter.setSelectedPage(i);
                }
            }
        } else {
            mPosterTabAdapter.setSelectedPosition(0);
            mPosterTabAdapter.setSelectedPage(0);
            mViewPager.setCurrentItem(0);
        }

        // The guid is matched ignoring case, and only inside groups named "all". position is the
        // item's index within that group's list, which is passed to the details dialog; if there
        // is no match, the mask is cleared.
        if (mSelectPosterGuid != null) {
            PosterItem pi = null;
            int position = 0;
            for (PosterItemGroup posterItemGroup : posterGroupList) {
                if (CONSTANTS_ALL.equalsIgnoreCase(posterItemGroup.getGroupName())) {
                    List<PosterItem> list = posterItemGroup.getPosterItemList();
                    gDebug.d("==> list size:" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        PosterItem posterItem = list.get(i);
                        gDebug.d("==> poster item guid:" + posterItem.getGuid());
                        if (posterItem.getGuid().equalsIgnoreCase(mSelectPosterGuid)) {
                            position = i;
                            pi = posterItem;
                            break;
                        }
                    }
                }
            }
            if (pi != null) {
                ShowPosterItemDetailsDialogFragment
                        .newInstance(pi, position, false)
                        .showSafely(this, "ShowPosterItemDetailsDialogFragment");
            } else {
                mMaskView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showPosterFilterTagsDialog() {
        // The current pager index picks the group to highlight in the tab dialog, because tab and
        // pager indexes line up.
        int currentPosition = mViewPager.getCurrentItem();
        if (currentPosition >= 0) {
            ArrayList<PosterItemGroup> itemGroup = mPosterTabAdapter.getPosterItemGroup();
            if (!CollectionUtils.isEmpty(itemGroup)) {
                PosterFilterTabDialogFragment posterFilterTabDialogFragment
                        = PosterFilterTabDialogFragment.newInstance(itemGroup);
                posterFilterTabDialogFragment.setSelectedPosterItemGroup(itemGroup.get(currentPosition));
                posterFilterTabDialogFragment.setOnPosterFilterListener(posterItemGroup -> {
                    mSelectedPosterItemGroup = posterItemGroup;
                    if (mPosterTabAdapter != null && mViewPager != null) {
                        // The group picked in the dialog is located by identity or equality in the
                        // tab adapter's list, and the tabs and pager then jump to that index.
                        int selectedPosition = mPosterTabAdapter.getPosterItemGroup().indexOf(mSelectedPosterItemGroup);
                        mPosterTabAdapter.setSelectedPosition(selectedPosition);
                        mPosterTabAdapter.setSelectedPage(selectedPosition);
                        mViewPager.setCurrentItem(selectedPosition);
                    }
                });
                posterFilterTabDialogFragment.showSafely(this, "PosterFilterTabDialogFragment");
            }
        }
    }

    private void showPosterFilterDialog() {
        // 筛选
        List<PosterItemGroup> mPosterItemGroupList = PosterDataUtil.getInstance().getAllPosterItemGroupList();
        if (mPosterItemGroupList == null) {
            return;
        }
        // The dialog gets a copy of the full, unfiltered group list each time, together with the
        // last chosen conditions.
        ArrayList<PosterItemGroup> posterItemGroups = new ArrayList<>(mPosterItemGroupList);
        PosterFilterDialogFragment fragment = PosterFilterDialogFragment.newInstance(posterItemGroups);
        fragment.setSelectedPosterNumberList(mSelectedPosterNumberList);
        fragment.setSelectedPosterRatioList(mSelectedPosterRatioList);
        fragment.setOnPosterFilterListener((posterItemGroup, posterFilterConditionsItems, posterRatioFilterConditionsItems) -> {
            mSelectedPosterNumberList = posterFilterConditionsItems;
            mSelectedPosterRatioList = posterRatioFilterConditionsItems;
            // A non-empty filter result replaces both adapters' data. An empty result with active
            // conditions keeps whatever was shown before.
            if (!posterItemGroup.isEmpty()) {
                mPosterCenterPagerAdapter.setData(posterItemGroup);
                mPosterTabAdapter.setData(posterItemGroup);
            }
            // Clearing both condition lists brings back the full list, and the filter icon's
            // selected state shows whether any condition is active.
            if (mSelectedPosterNumberList.isEmpty() && mSelectedPosterRatioList.isEmpty()) {
                mPosterCenterPagerAdapter.setData(mPosterItemGroupList);
                mPosterTabAdapter.setData(new ArrayList<>(mPosterItemGroupList));
            }

            mIvPosterFilter.setSelected(!mSelectedPosterNumberList.isEmpty() || !mSelectedPosterRatioList.isEmpty());
        });
        fragment.showSafely(this, "PosterFilterTabDialogFragment");
    }

    private void setCurrentClickPosterItem(PosterItem posterItem) {
        mCurrentPosterItem = posterItem;
    }

    public void startSelectedPoster(PosterItem posterItem) {
        // Result mode skips ads and pro prompts: the item is stored in PosterController and its
        // guid is returned under key_poster_selected_guid_reselect.
        if (mHasRequestCode) {
            setCurrentClickPosterItem(posterItem);
            PosterController.getInstance().setPosterItem(posterItem);
            Intent intent = new Intent();
            intent.putExtra("key_poster_selected_guid_reselect", posterItem.getGuid());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            AdsInterstitialHelper.enterScene("I_PosterCenterExit");
            setCurrentClickPosterItem(posterItem);
            // isShownProLicense has side effects: when it returns true it also counts this
            // showing, so it is called only once per tap.
            if (isShownProLicense()) {
                mHasShownProLicense = true;
                if (!MainRemoteConfigHelper.isOpenContinueIapPageEnabled()) {
                    ShowProLicenseUpgradeUtils.openProLicensePage(getContext(), "poster_item");
                } else {
                    ShowProLicenseUpgradeUtils.openProPromotionPage(getContext(), "poster_item_continue");
                }
            } else {
                // Show the exit interstitial once, then open the template
                if (!mHasShownInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_PosterCenterExit")) {
                    // The template opens when the interstitial closes, whether or not it was
                    // clicked. The flag is set right after asking for the ad, so later taps skip
                    // the ad.
                    AdsInterstitialHelper.showAds(this, "I_PosterCenterExit", isClicked -> startTemplate(posterItem));
                    mHasShownInterstitialAd = true;
                } else {
                    startTemplate(posterItem);
                }
            }
        }
    }

    private void startTemplate(PosterItem posterItem) {
        // The editor is opened with photo selection backed by the Glide engine.
        PosterCenter.startPosterWithPhotos(this, posterItem, false, GlideEngine.getInstance());
        if (mIsFinishPosterCenter) {
            finish();
        }
    }

    private boolean isShownProLicense() {
        boolean isShownProLicense = false;
        boolean isPro = ProLicenseController.getInstance(getContext()).isPro();
        // The pro prompt shows only for non-pro users with the remote switch on, below the remote
        // count cap, and after the remote interval in milliseconds has passed since the last
        // showing. For example, with count 2, cap 3 and interval 3600000: a prompt 600000 ms ago
        // returns false, while one 4000000 ms ago returns true and stores count 3 and the current
        // time. At count 3, further calls return false.
        if (!isPro && MainRemoteConfigHelper.isOpenPosterResourceShowProLicenseEnabled()) {
            int showCount = ConfigHost.getPosterResourceShowProLicenseCount(getContext());
            int resourceShowProLicenseCount = (int) MainRemoteConfigHelper.getResourceShowProLicenseCount();
            if (showCount >= resourceShowProLicenseCount) {
                return false;
            }
            long lastTime = ConfigHost.getPosterResourceShowProLicenseTime(getContext());
            long local_interval = System.currentTimeMillis() - lastTime;
            long remote_interval = MainRemoteConfigHelper.getResourceShowProLicenseInterval();
            if (local_interval < remote_interval) {
                return false;
            } else {
                isShownProLicense = true;
                ConfigHost.setPosterResourceShowProLicenseCount(this, showCount + 1);
                ConfigHost.setPosterResourceShowProLicenseTime(this, System.currentTimeMillis());
            }
        }
        return isShownProLicense;
    }

    /**
     * The item, position and listener are saved before any branch, so a rewarded unlock started
     * below can resume this exact download.
     */
    public void startDownloadPoster(PosterItem posterItem, int position, OnResourceDownloadListener onResourceDownloadListener) {
        setCurrentClickPosterItem(posterItem);
        mCurrentPosition = position;
        mOnResourceDownloadListener = onResourceDownloadListener;

        // When this A/B flag is on, downloads start without the lock check, so locked items
        // download for everyone.
        if (AbTestUtils.resourcePriorityDownload()) {
            startRealDownloadPosterSource(posterItem, position, onResourceDownloadListener);
        } else {
            // An item needs unlocking only if it is locked, not unlocked before, and the user is
            // not pro. It then either goes to the pro page or offers a rewarded video, and this
            // call does not download it.
            if (posterItem.isLocked() && !ResourceLockConfigHost.isResourceUnlocked(getContext(), posterItem.getGuid())
                    && !ProLicenseController.getInstance(getContext()).isPro()) {
                if (AbTestUtils.onlySupportBuyVip()) {
                    ShowProLicenseUpgradeUtils.openProLicensePage(getContext(), "poster_center");
                } else {
                    EasyTracker.getInstance().sendEvent("click_poster_pro_item",
                            EasyTracker.EventParamBuilder.common(posterItem.getGuid()));
                    showWatchRewardedForUseVideo("unlock_poster_center", posterItem.getGuid());
                }
                return;
            }
            startRealDownloadPosterSource(posterItem, position, onResourceDownloadListener);
        }
    }

    private void startRealDownloadPosterSource(final PosterItem posterItem, int position, final OnResourceDownloadListener onResourceDownloadListener) {
        EasyTracker.getInstance().sendEvent("click_poster_item_download",
                EasyTracker.EventParamBuilder.common(posterItem.getGuid()));
        // The item is marked downloading and its start time is stamped before the request. That
        // time is later stored with the download record once unzip succeeds.
        posterItem.setDownloadState(DownloadState.DOWNLOADING);
        posterItem.setStartDownloadTime(System.currentTimeMillis());
        if (onResourceDownloadListener != null) {
            onResourceDownloadListener.onResourceDownloadStart(posterItem.getGuid());
        }
        // A finished download is not handled in onSuccess; the item is only marked downloaded when
        // the unzip callback reports success.
        DownloadManager.getInstance().downloadPoster(posterItem, position, new DownloadManager.DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                if (onResourceDownloadListener != null) {
                    onResourceDownloadListener.onDownloadProgress(posterItem.getGuid(), progress);
                }
            }

            @Override
            public void onSuccess(Object downloadFileInfo) {
            }

            @Override
            public void onFailure(Object downloadInfo) {
                // Other screens learn of the failure through the event bus; the item state is
                // reset right after, and the listener is told.
                EventBus.getDefault().post(new PosterItemDownloadIsFailure());
                posterItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                if (onResourceDownloadListener != null) {
                    onResourceDownloadListener.onResourceDownloadFailed();
                }
                ToastUtils.downloadFailed(PosterCenterActivity.this.getContext());
            }
        }, new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
            }

            @Override
            public void onUnZipComplete(boolean isSuccess, int i) {
                // The listener hears about completion only on success. A failed unzip reaches it
                // as a failed download and shows a toast.
                if (isSuccess) {
                    posterItem.setDownloadState(DownloadState.DOWNLOADED);
                    SourceDownloadConfigHost.addPosterDownloadInfo(posterItem.getGuid(), posterItem.getStartDownloadTime());
                    if (onResourceDownloadListener != null) {
                        onResourceDownloadListener.onResourceUnzipComplete(true);
                    }
                    return;
                }
                posterItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                if (onResourceDownloadListener != null) {
                    onResourceDownloadListener.onResourceDownloadFailed();
                }
                ToastUtils.downloadFailed(PosterCenterActivity.this);
            }
        });
    }

    /**
     * Returns the activity itself as the Context.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Called from the poster details dialog. After a push launch it removes the mask and closes
     * the dialog so the list is usable; for any other launch it closes the whole center.
     */
    public void setMaskViewVisibility() {
        if (mIsFromPush) {
            mMaskView.setVisibility(View.GONE);
            dismissDialogFragmentSafely("ShowPosterItemDetailsDialogFragment");
        } else {
            finish();
        }
    }

}
