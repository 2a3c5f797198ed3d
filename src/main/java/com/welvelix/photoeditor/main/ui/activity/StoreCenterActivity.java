/*
 * Runs the resource store: a pager with one fragment per enabled StoreCenterType category, plus
 * the preview, unlock and download work those pages ask this activity to do, and interstitial,
 * rewarded, banner and native ad handling around it. The launch extras set the mode. With no
 * category, every tab is shown and a picked item launches an editing function. With a category,
 * the pager is fixed to that page and the pick is returned to the caller through setResult. A
 * download request first stores the item, position, listener and category in fields; it then
 * either downloads at once or shows a rewarded video, whose reward callback reads those fields to
 * unlock the item and start the real download. Tag data survives recreation through the
 * saved-instance bundle, and EventBus events refresh the pages after a subscription or close the
 * store.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_flycotablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.ads.CommonRewardVideoActivity;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
import com.welvelix.photoeditor.main.business.event.StartEditAfterPhotoSelectEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterItemDataEvent;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.model.TabEntity;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.ui.view.NoScrollViewPager;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SourceItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterGroupInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.utils.ResourceLockConfigHost;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.main.utils.StoreCenterStartFunctionUtil;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreCenterActivity extends CommonRewardVideoActivity {
    /**
     * When true, onResume never offers the entry interstitial; only the one-argument start
     * overload sets it to true.
     */
    public static final String KEY_FROM_JUMP = "from_jump";
    /**
     * Guid of a resource to point at; initView posts a StoreCenterItemDataEvent carrying it one
     * second after the views are built.
     */
    public static final String KEY_RESOURCE_ID = "resource_id";
    /**
     * Serializable StoreCenterType; when present the store is locked to that one category and
     * hands picks back through setResult instead of launching an editor.
     */
    public static final String KEY_SELECTED_ITEM = "select_item";
    private static final ThLog gDebug = ThLog.fromClass(StoreCenterActivity.class);
    /**
     * Bundle key for a serialized copy of TagDataController's list, written in onSaveInstanceState
     * and read back in onRestoreInstanceState.
     */
    private static final String TAG_RESOURCE_KEY = "tag_resource_key";
    /**
     * initTab adds to these lists together, one fragment and one tab entry per category, so index
     * i of each list describes the same page; the pager adapter reads both by that index.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private NoScrollViewPager mViewPager;
    private TextView mTextResManager;
    /**
     * Set after a rewarded video pays out, so the next onRestart calls resetRewardHelper once and
     * then clears it.
     */
    private boolean shouldReset;
    private boolean mIsFromJump;

    /**
     * Item, list position, listener and category of the latest download request; the reward
     * callback needs them because the reward arrives after the request method has returned, and
     * each newer request overwrites them.
     */
    private SourceItem mCurrentSourceItem;
    private int mCurrentPosition;
    private OnResourceDownloadListener mOnResourceDownloadListener;

    /**
     * Null means full-store mode with all tabs; the same value is passed on to the preview
     * screens.
     */
    private StoreCenterType mStoreCenterType;
    private String mResourceGuid;

    private LinearLayout mAdRootContainer;
    private View mBottomAdsPadding;
    private FrameLayout mBottomAdsContainer;
    private Ads.NativeAdPresenter mAdPresenter;
    private Ads.BannerAdPresenter mBannerAdPresenter;

    /**
     * Turns true only when an entry interstitial was actually displayed, so onResume shows it at
     * most once per activity instance.
     */
    private boolean mHasShownInterstitialAd = false;

    /**
     * Main-thread handler for all delayed work here (rewarded reload, padding measurement,
     * resource event); onDestroy clears it so none of that runs after the activity is gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private enum DownloadSourceType {
        sticker,
        font,
        background
    }

    /**
     * Starts as font, but each public download method sets it before it can ask for a rewarded
     * video.
     */
    private DownloadSourceType mDownloadSourceType = DownloadSourceType.font;

    /**
     * Opens the store flagged as a jump entry, which suppresses the entry interstitial; a null
     * selectItem leaves mStoreCenterType null and shows every tab.
     */
    public static void start(Activity activity, StoreCenterType selectItem) {
        Intent intent = new Intent(activity, StoreCenterActivity.class);
        intent.putExtra(KEY_SELECTED_ITEM, selectItem);
        intent.putExtra(KEY_FROM_JUMP, true);
        activity.startActivity(intent);
    }

    /**
     * Opens the store with a resource guid; after the views are built the guid is broadcast as a
     * StoreCenterItemDataEvent together with the category.
     */
    public static void start(Activity activity, StoreCenterType selectItem, String resourceGuid) {
        Intent intent = new Intent(activity, StoreCenterActivity.class);
        intent.putExtra(KEY_SELECTED_ITEM, selectItem);
        intent.putExtra(KEY_FROM_JUMP, false);
        intent.putExtra(KEY_RESOURCE_ID, resourceGuid);
        activity.startActivity(intent);
    }

    /**
     * Opens the store for a result; with a non-null selectItem, a picked item comes back as
     * key_edit_result_type and key_edit_result_guid extras.
     */
    public static void start(Activity activity, StoreCenterType selectItem, int requestCode) {
        Intent intent = new Intent(activity, StoreCenterActivity.class);
        intent.putExtra(KEY_SELECTED_ITEM, selectItem);
        intent.putExtra(KEY_FROM_JUMP, false);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onRewardedAdFailed() {

    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        return "R_UnlockResource";
    }

    /**
     * Runs when the user has earned the reward for the item saved by the last startDownload*Source
     * call. The guid is stored as unlocked so later taps skip the ad, a category-specific event is
     * tracked, and the matching real download starts with the saved position and listener. Each
     * cast matches because the type field and the item field are always set together.
     */
    @Override
    protected void onRewardedAdClosedAndRewarded() {
        ResourceLockConfigHost.setIsResourceUnlocked(getContext(), mCurrentSourceItem.getGuid(), true);

        switch (mDownloadSourceType) {
            case sticker:
                EasyTracker.getInstance().sendEvent("reward_store_sticker_pro", EasyTracker.EventParamBuilder
                        .common(mCurrentSourceItem.getGuid()));
                startRealDownloadStickerSource((StickerItemGroup) mCurrentSourceItem, mCurrentPosition,
                        mOnResourceDownloadListener);
                break;
            case font:
                EasyTracker.getInstance().sendEvent("reward_store_poster_pro", EasyTracker.EventParamBuilder
                        .common(mCurrentSourceItem.getGuid()));
                startRealDownloadFontSource((FontDataItem) mCurrentSourceItem, mCurrentPosition,
                        mOnResourceDownloadListener);
                break;
            case background:
                EasyTracker.getInstance().sendEvent("reward_store_bg_pro", EasyTracker.EventParamBuilder
                        .common(mCurrentSourceItem.getGuid()));
                startRealDownloadBGSource((BackgroundItemGroup) mCurrentSourceItem, mCurrentPosition,
                        mOnResourceDownloadListener);
                break;
            default:
                break;
        }

        if (mCurrentSourceItem != null) {
            shouldReset = true;
        }

        // Another rewarded video is requested half a second later so a further locked item can be
        // unlocked; the destroyed check covers the activity closing in the meantime.
        mHandler.postDelayed(() -> {
            if (!isDestroyed()) {
                loadRewardedVideo();
            }
        }, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_center);

        UIModeUtils.applyNavBarLightMode(this);
        BarUtils.setStatusBarColor(this, getColor(R.color.white), true);

        EventBus.getDefault().register(this);

        // Extras are read before the view setup below, because initTab and initView branch on
        // mStoreCenterType and mResourceGuid.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mStoreCenterType = (StoreCenterType) bundle.getSerializable(KEY_SELECTED_ITEM);
            mIsFromJump = bundle.getBoolean(KEY_FROM_JUMP);
            mResourceGuid = bundle.getString(KEY_RESOURCE_ID);
        }

        // On a fresh start, views and ads are set up here. After recreation this block is skipped
        // and onRestoreInstanceState builds the views, only if saved tag data is present, without
        // loading ads again.
        if(savedInstanceState == null) {
            initView();
            loadRewardedVideo();

            // Pro users get no bottom ad area. Other users get a native card or a banner,
            // depending on two remote config flags, or no area at all when the first flag is off.
            if (ProLicenseController.getInstance(this).isPro()) {
                mBottomAdsPadding.setVisibility(View.GONE);
                mBottomAdsContainer.setVisibility(View.GONE);
            } else {
                if (MainRemoteConfigHelper.shouldStoreCenterBottomNativeCardEnabled()) {
                    if (MainRemoteConfigHelper.shouldStoreCenterUseBottomNativeCard()) {
                        loadBottomNativeAdsCard();
                    } else {
                        loadAndShowBannerAdIfNeeded();
                    }

                } else {
                    mBottomAdsPadding.setVisibility(View.GONE);
                    mBottomAdsContainer.setVisibility(View.GONE);
                }
            }
        }

        // The entry scene is marked on every create, including recreation, while the ad itself is
        // offered from onResume.
        AdsInterstitialHelper.enterScene("I_StoreCenterEnter");
    }

    @Override
    protected int getAppStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Consumes the flag set by the reward callback, so the reward helper is reset only once
        // per rewarded unlock.
        if (shouldReset) {
            resetRewardHelper();
            shouldReset = false;
        }
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            gDebug.d("==> call onRestoreInstanceState");
            // Puts the saved tag data back into TagDataController before initView runs. Any
            // failure, such as a null bundle or an unexpected type, is caught and logged and
            // leaves the views unbuilt.
            ArrayList itemList = (ArrayList) savedInstanceState
                    .getSerializable(TAG_RESOURCE_KEY);
            if (!CollectionUtils.isEmpty(itemList)) {
                TagDataController.getInstance().setTagDataList(itemList);
                initView();
            }
        } catch (Exception e) {
            gDebug.e("==> restore instance state failed:" + e.getMessage());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 跳转进入时不显示插页广告
        if (!mIsFromJump && !mHasShownInterstitialAd
                && AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_StoreCenterEnter")) {
            AdsInterstitialHelper.showAds(this, "I_StoreCenterEnter", new AdsInterstitialHelper.InterstitialAdsCallback() {
                @Override
                public void onAdShowed() {
                    gDebug.d("ad show started");
                }

                @Override
                public void onAdClosed(boolean wasShowed) {
                    if (wasShowed) {
                        // Only an ad that was displayed counts; if it closed without showing, a
                        // later resume may try again.
                        mHasShownInterstitialAd = true;
                    }
                }
            });
        }

        // Checked on every resume so the bottom ad area disappears once the user is pro; otherwise
        // a banner paused in onPause is resumed.
        if (ProLicenseController.getInstance(this).isPro()) {
            mBottomAdsPadding.setVisibility(View.GONE);
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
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
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        gDebug.d("==> call onSaveInstanceState");
        // The list is copied into a new ArrayList so a Serializable list goes into the bundle; a
        // null or empty list writes nothing, and restore then skips rebuilding the views.
        List itemList = TagDataController.getInstance().getTagDataList();
        if (!CollectionUtils.isEmpty(itemList)) {
            outState.putSerializable(TAG_RESOURCE_KEY, new ArrayList<>(itemList));
        }
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onBackPressed() {
        // If the exit ad is shown, finish runs as soon as it appears, and onAdClosed finishes only
        // if that has not already happened; without a loaded ad the store finishes at once.
        AdsInterstitialHelper.enterScene("I_StoreCenterExit");
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_StoreCenterExit")) {
            AdsInterstitialHelper.showAds(this, "I_StoreCenterExit", new AdsInterstitialHelper.InterstitialAdsCallback() {
                @Override
                public void onAdShowed() {
                    finish();
                }

                @Override
                public void onAdClosed(boolean wasShowed) {
                    if (!isFinishing() && !isDestroyed()) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending delayed posts are dropped first so none of them touches views or ad presenters
        // after these are destroyed below.
        mHandler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
        }
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }
        if (mViewPager != null) {
            mViewPager.destroyDrawingCache();
        }
        super.onDestroy();
    }

    private void loadBottomNativeAdsCard() {
        // Returns while the views are not built or once a native ad has been requested, so
        // repeated calls load at most one card.
        if (mBottomAdsContainer == null || mAdPresenter != null) {
            return;
        }

        // A placeholder fills the container while the ad loads, and the padding is measured around
        // it right away.
        AppNativeAdViewIdsFactory.pageBottomMiddleNativeAdView()
                .fillWithPlaceholder(this, mBottomAdsContainer);

        // 处理列表底部Padding
        calculatePaddingBottom();

        // showBottomNativeAdsCard is passed as the callback; the presenter is kept so it can show
        // the ad and be destroyed in onDestroy.
        mAdPresenter = Ads.getInstance().loadNativeAd(this::showBottomNativeAdsCard);
    }

    private void showBottomNativeAdsCard() {
        // Acts only when the ad is ready and the activity is not finishing; otherwise nothing
        // changes.
        if (mAdPresenter != null && mAdPresenter.isAdReady() && !isFinishing()) {
            mBottomAdsPadding.setVisibility(View.VISIBLE);
            mBottomAdsContainer.setVisibility(View.VISIBLE);

            mAdPresenter.showAd(mBottomAdsContainer, AppNativeAdViewIdsFactory.pageBottomMiddleNativeAdView().create(),
                    "N_StoreCenterBottom", new Ads.ShowNativeAdCallback() {
                @Override
                public void onAdShowed() {
                    gDebug.e("==> onAdShowed");
                    // 处理Padding
                    calculatePaddingBottom();
                }

                @Override
                public void onAdFailedToShow() {
                    gDebug.e("==> onAdFailedToShow");
                    // On a failed show, both the padding view and the container are hidden and the
                    // padding is measured again so the pager drops its extra bottom space.
                    mBottomAdsPadding.setVisibility(View.GONE);
                    mBottomAdsContainer.setVisibility(View.GONE);
                    //处理Padding
                    calculatePaddingBottom();
                }
            });
        }
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }

        // Because the container is hidden here, the visibility check below takes the else branch:
        // old views are cleared and a placeholder that opens the pro page stays in place until the
        // banner shows.
        mBottomAdsContainer.setVisibility(View.GONE);

        int visibility = mBottomAdsContainer.getVisibility();
        final View placeHolderView;
        if (visibility == View.VISIBLE) {
            placeHolderView = null;
        } else {
            mBottomAdsContainer.removeAllViews();

            mBottomAdsContainer.setVisibility(View.VISIBLE);

            placeHolderView = LayoutInflater.from(this).inflate(R.layout.view_edit_banner_placeholder, null);
            placeHolderView.setOnClickListener(v -> ShowProLicenseUpgradeUtils.openProLicensePage(this, "edit_banner_pro"));

            mBottomAdsContainer.addView(placeHolderView);
        }

        //处理Padding
        calculatePaddingBottom();

        // On success the placeholder is removed and the area stays visible; on failure the whole
        // area is hidden; either way the padding is measured again.
        mBannerAdPresenter =
                Ads.getInstance()
                        .showBannerAd(this, mBottomAdsContainer,
                                "B_StoreCenterBottom", new Ads.ShowBannerAdCallback() {
                            @Override
                            public void onAdShowed() {
                                mBottomAdsPadding.setVisibility(View.VISIBLE);
                                mBottomAdsContainer.setVisibility(View.VISIBLE);

                                if (placeHolderView != null) {
                                    mBottomAdsContainer.removeView(placeHolderView);
                                }

                                calculatePaddingBottom();
                            }

                            @Override
                            public void onAdFailedToShow() {
                                mBottomAdsPadding.setVisibility(View.GONE);
                                mBottomAdsContainer.setVisibility(View.GONE);

                                calculatePaddingBottom();
                            }
                        });
    }

    // 处理列表的Padding
    private void calculatePaddingBottom() {
        // Skips while the views are not built. After a 500 ms delay, which lets the visibility
        // changes made just before be laid out, the pager's bottom padding is set to the ad root
        // container's height. For example, a container 180 px high gives the pager 180 px of
        // bottom padding.
        if (mViewPager != null && mAdRootContainer != null) {
            mHandler.postDelayed(() -> {
                int adRootContainerHeight = mAdRootContainer.getHeight();
                if (adRootContainerHeight >= 0) {
                    mViewPager.setPadding(0, 0, 0, adRootContainerHeight);
                }
            }, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored entirely, including codes that would otherwise reach
        // the superclass.
        if (data == null) {
            return;
        }

        // Request codes 17 and 2 go to the background flow, 34 and 1 to the sticker flow, and 4096
        // to the filter flow, each only with RESULT_OK and the returned guid; anything else goes
        // to the superclass.
        if (requestCode == 17 &&
                resultCode == Activity.RESULT_OK) {
            String guid = data.getStringExtra("key_edit_result_guid");
            startLayoutIfNeeded(StoreUseType.BACKGROUND, guid);
        } else if (requestCode == 34 &&
                resultCode == Activity.RESULT_OK) {
            String guid = data.getStringExtra("key_edit_result_guid");
            startLayoutIfNeeded(StoreUseType.STICKER, guid);
        } else if (requestCode == 2 &&
                resultCode == Activity.RESULT_OK) {
            String guid = data.getStringExtra("key_edit_result_guid");
            startLayoutIfNeeded(StoreUseType.BACKGROUND, guid);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String guid = data.getStringExtra("key_edit_result_guid");
            startLayoutIfNeeded(StoreUseType.STICKER, guid);
        } else if (requestCode == 4096 && resultCode == Activity.RESULT_OK) {
            String guid = data.getStringExtra("key_edit_result_guid");
            startFilterIfNeeded(StoreUseType.FILTER, guid);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Must run after the extras are read. It builds the tabs and the pager and finds the bottom ad
     * views the ad methods use, which is why those methods return early while the views are null.
     */
    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_poster_center_back);
        ivBack.setOnClickListener(view -> onBackPressed());

        mTextResManager = findViewById(R.id.tv_res_manager);
        mTextResManager.setOnClickListener(view -> startActivity(new Intent(StoreCenterActivity.this, LocalResManagerActivity.class)));

        TextView storeTitle = findViewById(R.id.tv_store_title);
        initTab(storeTitle);

        mAdRootContainer = findViewById(R.id.view_list_bottom_card_container);
        mBottomAdsPadding = findViewById(R.id.view_list_bottom_card_padding);
        mBottomAdsContainer = findViewById(R.id.ads_list_bottom_card_container);

        // 外部跳入 Store Center
        if (mResourceGuid != null) {
            // 延迟发送资源通知消息
            mHandler.postDelayed(() -> EventBus.getDefault().
                    post(new StoreCenterItemDataEvent(mStoreCenterType, mResourceGuid)), 1000);
        }
    }

    /**
     * 初始化 TabLayout、ViewPager
     */
    private void initTab(TextView textView) {
        // The filter category is dropped when config turns the filter store off; each remaining
        // type supplies a fragment class, a title and on and off icons.
        StoreCenterType[] types = StoreCenterType.values();
        if (!ConfigHost.shouldShowFilterStore(AppContext.get())) {
            types = Arrays.stream(types)
                    .filter(type -> type != StoreCenterType.FILTERS)
                    .toArray(StoreCenterType[]::new);
        }
        for (StoreCenterType type : types) {
            try {
                // Fragments are created by reflection; a type whose fragment can't be created is
                // logged and gets no tab either, so both lists keep the same length.
                mFragments.add((Fragment) type.getFragment().newInstance());
                mTabEntities.add(new TabEntity(getString(type.getTextRes()), type.getDrawableOnRes(),
                        type.getDrawableOffRes()));
            } catch (IllegalAccessException | InstantiationException e) {
                gDebug.d("==> init error:" + e.getMessage());
            }
        }

        CommonTabLayout tabLayout = findViewById(R.id.common_tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(new StoreCenterPagerAdapter(getSupportFragmentManager()));
        tabLayout.setCustomTabPercent(true);
        tabLayout.setTabData(mTabEntities);

        // Tab clicks set the pager page and page changes set the tab, so the tab bar and the pager
        // stay on the same index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Without a category, the store shows every tab with swiping and the resource manager
        // button. With a category, the title names it, the tab bar and manager button are hidden,
        // swiping is off and the pager jumps to that category's page index.
        if (mStoreCenterType == null) {
            tabLayout.setVisibility(View.VISIBLE);
            mViewPager.setCanScroll(true);
            mViewPager.setCurrentItem(0);
            if (mTextResManager != null) {
                mTextResManager.setVisibility(View.VISIBLE);
            }
        } else {
            if (textView != null) {
                switch (mStoreCenterType) {
                    case BACKGROUND:
                        textView.setText(R.string.background);
                        break;
                    case FONT:
                        textView.setText(R.string.font);
                        break;
                    case STICKER:
                        textView.setText(R.string.sticker);
                        break;
                    case FILTERS:
                        textView.setText(R.string.filter);
                        break;
                }
            }

            if (mTextResManager != null) {
                mTextResManager.setVisibility(View.GONE);
            }
            tabLayout.setVisibility(View.GONE);
            mViewPager.setCanScroll(false);
            mViewPager.setCurrentItem(mStoreCenterType.getPosition());
        }
    }

    /**
     * Preview screens receive the current category, which is null in full-store mode.
     */
    public void startPreview(StickerItemGroup sticker) {
        StoreCenterPreviewActivity.start(this, mStoreCenterType, sticker);
    }

    public void startPreview(StickerItemGroup sticker, boolean isLock) {
        StoreCenterPreviewActivity.start(this, mStoreCenterType, sticker, isLock);
    }

    public void startPreview(BackgroundItemGroup backgroundItem) {
        StoreCenterPreviewActivity.start(this, mStoreCenterType, backgroundItem);
    }

    public void startPreview(BackgroundItemGroup backgroundItem, boolean isLock) {
        StoreCenterPreviewActivity.start(this, mStoreCenterType, backgroundItem, isLock);
    }

    /**
     * A filter group without preview images opens nothing.
     */
    public void startFilterPreview(FilterGroupInfo filterGroupInfo) {
        if (com.google.android.gms.common.util.CollectionUtils.isEmpty(filterGroupInfo.getPreviewImages())) {
            return;
        }

        StoreCenterFilterPreviewActivity.start(this, mStoreCenterType, filterGroupInfo);
    }

    /**
     * Saves the request in the shared fields before any branch, since the rewarded path finishes
     * later in onRewardedAdClosedAndRewarded. An A/B flag skips the lock check entirely. Otherwise
     * a locked item that was not unlocked before and is not covered by pro opens either the pro
     * page or a rewarded video, depending on a second flag. Any other item downloads straight
     * away.
     */
    public void startDownloadStickerSource(StickerItemGroup sticker, int position,
                                           OnResourceDownloadListener listener) {
        EasyTracker.getInstance().sendEvent("click_store_download_sticker",
                EasyTracker.EventParamBuilder.common(sticker.getGuid()));

        mDownloadSourceType = DownloadSourceType.sticker;
        mCurrentSourceItem = sticker;
        mCurrentPosition = position;
        mOnResourceDownloadListener = listener;

        if (AbTestUtils.resourcePriorityDownload()) {
            startRealDownloadStickerSource(sticker, position, listener);
            return;
        }

        boolean isProMember = ProLicenseController.getInstance(getContext()).isPro();
        if (sticker.isLocked()
                && !ResourceLockConfigHost.isResourceUnlocked(getContext(), sticker.getGuid())
                && !isProMember) {
            if (AbTestUtils.onlySupportBuyVip()) {
                ShowProLicenseUpgradeUtils.openProLicensePage(this, "store_center");
            } else {
                EasyTracker.getInstance().sendEvent("click_store_download_sticker_pro",
                        EasyTracker.EventParamBuilder.common(mCurrentSourceItem.getGuid()));
                showWatchRewardedForUseVideo("unlock_sticker", sticker.getGuid());
            }
        } else {
            startRealDownloadStickerSource(sticker, position, listener);
        }
    }

    /**
     * Marks the item as downloading with its start time and reports the start. Progress is
     * forwarded by guid. The item becomes DOWNLOADED only after its archive unzips, when its guid
     * and start time are recorded and the listener hears of completion. A network failure or a
     * failed unzip sets it back to UN_DOWNLOAD and shows a toast.
     */
    private void startRealDownloadStickerSource(StickerItemGroup sticker, int position,
                                                OnResourceDownloadListener listener) {
        sticker.setDownloadState(DownloadState.DOWNLOADING);
        sticker.setStartDownloadTime(System.currentTimeMillis());
        // 通知下载开始
        if (listener != null) {
            listener.onResourceDownloadStart(sticker.getGuid());
        }

        gDebug.d("==> start download resource,guid:" + sticker.getGuid());
        DownloadManager.getInstance().downloadSticker(sticker, position, new DownloadManager.DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(sticker.getGuid(), progress);
                }
            }

            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFailure(Object error) {
                gDebug.d("==> start download resource failed:" + sticker.getGuid());
                sticker.setDownloadState(DownloadState.UN_DOWNLOAD);
                ToastUtils.downloadFailed(getContext());
            }
        }, new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {
                gDebug.d("==> start un zip");
            }

            @Override
            public void onUnZipComplete(boolean state, int position) {
                gDebug.d("==> start un zip completed,state:" + state);
                if (state) {
                    sticker.setDownloadState(DownloadState.DOWNLOADED);
                    SourceDownloadConfigHost.addStickerDownloadInfo(sticker.getGuid(), sticker.getStartDownloadTime());
                    if (listener != null) {
                        listener.onResourceUnzipComplete(true);
                    }
                } else {
                    sticker.setDownloadState(DownloadState.UN_DOWNLOAD);
                    ToastUtils.downloadFailed(getContext());
                }
            }
        });
    }

    /**
     * Same gating as stickers: shared fields first, then the A/B bypass, then the pro page, a
     * rewarded video or a direct download for locked items.
     */
    public void startDownloadFontSource(FontDataItem fontItem, int position, OnResourceDownloadListener listener) {
        EasyTracker.getInstance().sendEvent("click_store_download_font",
                EasyTracker.EventParamBuilder.common(fontItem.getGuid()));

        mDownloadSourceType = DownloadSourceType.font;
        mCurrentSourceItem = fontItem;
        mCurrentPosition = position;
        mOnResourceDownloadListener = listener;

        if (AbTestUtils.resourcePriorityDownload()) {
            startRealDownloadFontSource(fontItem, position, listener);
            return;
        }

        boolean isProMember = ProLicenseController.getInstance(getContext()).isPro();
        if (fontItem.isLocked()
                && !ResourceLockConfigHost.isResourceUnlocked(getContext(), fontItem.getGuid())
                && !isProMember) {
            if (AbTestUtils.onlySupportBuyVip()) {
                ShowProLicenseUpgradeUtils.openProLicensePage(this, "store_center");
            } else {
                EasyTracker.getInstance().sendEvent("click_store_download_font_pro",
                        EasyTracker.EventParamBuilder.common(mCurrentSourceItem.getGuid()));
                showWatchRewardedForUseVideo("unlock_font", fontItem.getGuid());
            }
        } else {
            startRealDownloadFontSource(fontItem, position, listener);
        }
    }

    /**
     * Fonts have no unzip step. Network success itself marks the item DOWNLOADED, records it and
     * reports completion; failure resets it, tells the listener and shows a toast.
     */
    private void startRealDownloadFontSource(FontDataItem fontItem, int position, OnResourceDownloadListener listener) {
        fontItem.setDownloadState(DownloadState.DOWNLOADING);
        fontItem.setStartDownloadTime(System.currentTimeMillis());

        // 通知下载开始
        if (listener != null) {
            listener.onResourceDownloadStart(fontItem.getGuid());
        }

        DownloadManager.getInstance().downloadFont(fontItem, position, new DownloadManager.DownloadStatusListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onDownloadProgress(fontItem.getGuid(), progress);
                }
            }

            @Override
            public void onSuccess(Object response) {
                fontItem.setDownloadState(DownloadState.DOWNLOADED);
                SourceDownloadConfigHost.addFontDownloadInfo(fontItem.getGuid(), fontItem.getStartDownloadTime());
                if (listener != null) {
                    listener.onResourceUnzipComplete(true);
                }
            }

            @Override
            public void onFailure(Object error) {
                fontItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                if (listener != null) {
                    listener.onResourceDownloadFailed();
                }
                ToastUtils.downloadFailed(getContext());
            }
        });
    }

    /**
     * Same gating as stickers and fonts, with the background category and its own tracking events.
     */
    public void startDownloadBGSource(BackgroundItemGroup backgroundItem, int position,
                                      OnResourceDownloadListener listener) {
        EasyTracker.getInstance().sendEvent("click_store_download_bg",
                EasyTracker.EventParamBuilder.common(backgroundItem.getGuid()));

        mDownloadSourceType = DownloadSourceType.background;
        mCurrentSourceItem = backgroundItem;
        mCurrentPosition = position;
        mOnResourceDownloadListener = listener;
        if (AbTestUtils.resourcePriorityDownload()) {
            startRealDownloadBGSource(backgroundItem, position, listener);
            return;
        }
        boolean isProMember = ProLicenseController.getInstance(getContext()).isPro();
        if (backgroundItem.isLocked()
                && !ResourceLockConfigHost.isResourceUnlocked(getContext(), backgroundItem.getGuid())
                && !isProMember) {
            if (AbTestUtils.onlySupportBuyVip()) {
                ShowProLicenseUpgradeUtils.openProLicensePage(this, "store_center");
            } else {
                EasyTracker.getInstance().sendEvent("click_store_download_bg_pro",
                        EasyTracker.EventParamBuilder.common(mCurrentSourceItem.getGuid()));
                showWatchRewardedForUseVideo("unlock_background",
                        backgroundItem.getGuid());
            }
        } else {
            startRealDownloadBGSource(backgroundItem, position, listener);
        }
    }

    /**
     * Follows the sticker flow: the item is DOWNLOADED and recorded only after a successful unzip,
     * and is reset to UN_DOWNLOAD with a toast when the download or the unzip fails.
     */
    private void startRealDownloadBGSource(BackgroundItemGroup backgroundItem, int position,
                                           OnResourceDownloadListener listener) {
        backgroundItem.setDownloadState(DownloadState.DOWNLOADING);
        backgroundItem.setStartDownloadTime(System.currentTimeMillis());
        if (listener != null) {
            listener.onResourceDownloadStart(backgroundItem.getGuid());
        }

        DownloadManager.getInstance().downloadBackground(backgroundItem, position,
                new DownloadManager.DownloadStatusListener() {
                    @Override
                    public void onProgress(int progress) {
                        if (listener != null) {
                            listener.onDownloadProgress(backgroundItem.getGuid(), progress);
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                    }

                    @Override
                    public void onFailure(Object error) {
                        backgroundItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                        ToastUtils.downloadFailed(getContext());
                    }
                }, new UnZipFolderTask.OnUnZipTaskListener() {
                    @Override
                    public void onUnZipStart() {
                    }

                    @Override
                    public void onUnZipComplete(boolean state, int position) {
                        if (state) {
                            backgroundItem.setDownloadState(DownloadState.DOWNLOADED);
                            SourceDownloadConfigHost.addBackgroundDownloadInfo(backgroundItem.getGuid(),
                                    backgroundItem.getStartDownloadTime());
                            if (listener != null) {
                                listener.onResourceUnzipComplete(true);
                            }
                        } else {
                            backgroundItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                            ToastUtils.downloadFailed(getContext());
                        }
                    }
                });
    }

    /**
     * In full-store mode the chosen item launches its editing function here. In single-category
     * mode the type and guid are handed back to the caller and the store closes.
     */
    public void startLayoutIfNeeded(StoreUseType type, String guid) {
        if (mStoreCenterType == null) {
            StoreCenterStartFunctionUtil.startFunction(StoreCenterActivity.this, type, guid);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_edit_result_type", type);
            intent.putExtra("key_edit_result_guid", guid);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }

    /**
     * Same as startLayoutIfNeeded, except that the launching branch always uses FILTER whatever
     * type is passed.
     */
    public void startFilterIfNeeded(StoreUseType type, String guid) {
        if (mStoreCenterType == null) {
            StoreCenterStartFunctionUtil.startFunction(StoreCenterActivity.this, StoreUseType.FILTER, guid);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_edit_result_type", type);
            intent.putExtra("key_edit_result_guid", guid);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }

    public StoreCenterType getStoreCenterType() {
        return mStoreCenterType;
    }

    /**
     * After a subscription succeeds, every page that implements StoreRefreshDataCallback is told
     * to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent subscribeSuccessEvent) {
        refreshAllData();
    }

    private void refreshAllData() {
        if (mViewPager != null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter instanceof StoreCenterPagerAdapter) {
                ((StoreCenterPagerAdapter) adapter).refreshAllData();
            }
        }
    }

    /**
     * Closes the store once a photo has been picked for editing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitStoreCenter(StartEditAfterPhotoSelectEvent startEditAfterPhotoSelectEvent) {
        finish();
    }

    private Context getContext() {
        return StoreCenterActivity.this;
    }

    /**
     * Serves the fragments already created in initTab instead of making new ones, with titles from
     * the matching tab entries.
     */
    private class StoreCenterPagerAdapter extends FragmentStatePagerAdapter {
        public StoreCenterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabEntities.get(position).getTabTitle();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * Only pages that implement StoreRefreshDataCallback are refreshed; other pages are
         * skipped.
         */
        public void refreshAllData() {
            for (Fragment fragment : mFragments) {
                if (fragment instanceof StoreRefreshDataCallback) {
                    ((StoreRefreshDataCallback) fragment).refreshAllData();
                }
            }
        }

        /**
         * Returning null puts no fragment states into the pager's saved state.
         */
        @Nullable
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Implemented by store pages that must reload their data when the subscription status changes.
     */
    public interface StoreRefreshDataCallback {
        void refreshAllData();
    }

}
