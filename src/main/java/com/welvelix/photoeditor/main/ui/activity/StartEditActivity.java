/*
 * Builds the start-edit hub screen: a pager of hot layouts with a linked tab strip, a horizontal
 * recommendation banner, poster groups by tag, and the first ten sticker and background groups,
 * plus interstitial ads on entry and exit and a native card ad for users who are not pro. onCreate
 * styles the window, then initView wires every list and click handler and finishes by calling
 * loadData, which asks the presenter for banner data and starts parallel tasks whose callbacks
 * fill the adapters. Banner results come back through loadLocalBannerData and
 * loadServerBannerData, which drop poster entries before display. The flag mHasShownInterstitialAd
 * is shared by onStart and onBackPressed, so once one interstitial has been shown or started,
 * neither path starts another.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvotra.core.NativeAdViewIds;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.ads.NativeAdHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.StartEditLayoutUtils;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.LoadBackgroundDataTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadBannerDataTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadStickerDataTask;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.ui.adapter.MainBackgroundAdapter;
import com.welvelix.photoeditor.main.ui.adapter.MainStickerAdapter;
import com.welvelix.photoeditor.main.ui.adapter.NewStartEditLayoutContentAdapter;
import com.welvelix.photoeditor.main.ui.adapter.NewStartEditLayoutTitleAdapter;
import com.welvelix.photoeditor.main.ui.adapter.PosterClassificationAdapter;
import com.welvelix.photoeditor.main.ui.adapter.StartEditBannerAdapter;
import com.welvelix.photoeditor.main.ui.contract.MainContract;
import com.welvelix.photoeditor.main.ui.presenter.MainPresenter;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerData;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerType;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.HomeDataTransmitUtil;
import com.welvelix.photoeditor.main.utils.ParsePosterUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.poster.PosterCenter;
import com.welvelix.photoeditor.poster.PosterParseUtils;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 开始编辑
 */
@RequiresPresenter(MainPresenter.class)
public class StartEditActivity extends PCBaseActivity<MainContract.P> implements MainContract.V {

    /**
     * Takes an Activity rather than a Context because overridePendingTransition is an Activity
     * method; passing 0 for both animations opens this screen with no transition.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, StartEditActivity.class);
        context.startActivity(intent);
        // 关闭原有的过场动画
        context.overridePendingTransition(0, 0);
    }

    /**
     * Passed as the type argument of the layout content adapter in initView.
     */
    private static final int SHOW_LAYOUT_TYPE = 1;

    /**
     * Set in onStart only when the callback reports the enter ad is showing, and set in
     * onBackPressed before the exit ad is requested; while it stays false, each later onStart may
     * retry the enter ad.
     */
    private boolean mHasShownInterstitialAd = false;

    private ProgressBar mProgressBar;
    private MainBackgroundAdapter mBackgroundAdapter;
    private PosterClassificationAdapter posterAdapter;
    private MainStickerAdapter mStickerAdapter;
    private NewStartEditLayoutContentAdapter mLayoutContentAdapter;
    private StartEditBannerAdapter mStartEditBannerAdapter;

    /**
     * Created at field initialisation with this activity; onResume either destroys its ad for pro
     * users or loads one through loadCardNativeAd.
     */
    private final NativeAdHelper mNativeAdHelper = NativeAdHelper.newInstance(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_edit);

        Window window = getWindow();
        // White status and navigation bars need the light-appearance flags below, which switch the
        // bar icons to dark so they stay visible.
        window.setStatusBarColor(getResources().getColor(R.color.white));
        window.setNavigationBarColor(getResources().getColor(R.color.white));
        WindowInsetsControllerCompat windowInsetsController
                = WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(true);
        windowInsetsController.setAppearanceLightNavigationBars(true);

        // initView must run after setContentView because it looks up views from that layout, and
        // it starts data loading at its end.
        initView();
        // Uses the same scene key that onStart checks, and runs in onCreate so it happens before
        // the first onStart.
        AdsInterstitialHelper.enterScene("I_PlusCreatePageEnter");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground, so the flag is what stops the enter ad
        // from repeating once it has been shown.
        if (!mHasShownInterstitialAd &&
                AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_PlusCreatePageEnter")) {
            AdsInterstitialHelper.showAds(this, "I_PlusCreatePageEnter", isShowingAd -> {
                if (isShowingAd) {
                    mHasShownInterstitialAd = true;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on each resume, so a pro state gained while another screen was on top hides and
        // destroys the card when the user comes back.
        if (ProLicenseController.getInstance(this).isPro()) {
            findViewById(R.id.cv_start_edit_native_ad_container).setVisibility(View.GONE);
            mNativeAdHelper.destroyAd();
        } else {
            loadCardNativeAd();
        }
    }

    @Override
    public void onBackPressed() {
        EasyTracker.getInstance().sendEvent(
                "tap_exit_create",
                EasyTracker.EventParamBuilder.common(null));

        // The exit scene is entered on every back press, even when the ad is then skipped because
        // the flag is already set.
        AdsInterstitialHelper.enterScene("I_PlusCreatePageExit");
        // If the enter ad was already shown, no exit ad is tried and the activity simply finishes.
        if (!mHasShownInterstitialAd &&
                AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_PlusCreatePageExit")) {
            // Set before requesting the ad so that a second back press while the ad is loading or
            // visible falls through to finish() instead of requesting another ad.
            mHasShownInterstitialAd = true;
            AdsInterstitialHelper.showAds(this, "I_PlusCreatePageExit",
                    new AdsInterstitialHelper.InterstitialAdsCallback() {
                        // Finishing as soon as the ad shows means the user lands on the previous
                        // screen when the ad closes.
                        @Override
                        public void onAdShowed() {
                            // 关闭本Activity
                            StartEditActivity.this.finish();
                        }

                        @Override
                        public void onAdClosed(boolean isUserAction) {
                            // onAdShowed has usually finished the activity already; this guard
                            // avoids a second finish call when the ad is closed.
                            if (!isFinishing() && !isDestroyed()) {
                                // 关闭本Activity
                                StartEditActivity.this.finish();
                            }
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void loadLocalBannerData(List<BannerData> bannerDataList) {
        // Receives locally stored banners from the presenter; an empty list is ignored so the
        // shown data is kept. Poster entries are dropped, e.g. [STICKER, POSTER, FONT] becomes
        // [STICKER, FONT]. The adapter check covers calls arriving before initView has created it.
        if (mStartEditBannerAdapter != null && bannerDataList.size() != 0) {
            // 过滤条件
            List<BannerData> filterData = new ArrayList<BannerData>();
            for (int i = 0; i < bannerDataList.size(); i++) {
                if (bannerDataList.get(i).getResourceType() != BannerType.POSTER) {
                    filterData.add(bannerDataList.get(i));
                }
            }
            mStartEditBannerAdapter.setData(filterData);
        }
    }

    @Override
    public void loadServerBannerData(List<BannerData> bannerDataList) {
        // Same filtering as the local path; whichever of the local or server results arrives later
        // is the list last passed to setData.
        if (mStartEditBannerAdapter != null && bannerDataList.size() != 0) {

            // 过滤条件
            List<BannerData> filterData = new ArrayList<>();
            for (int i = 0; i < bannerDataList.size(); i++) {
                if (bannerDataList.get(i).getResourceType() != BannerType.POSTER) {
                    filterData.add(bannerDataList.get(i));
                }
            }

            mStartEditBannerAdapter.setData(filterData);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Computes a spacing in pixels from the screen width minus 316dp, split into eight gaps with
     * integer division. Example: a 1080px wide screen at density 3 gives (1080 - 948) / 8 = 16px.
     */
    private int paddingSize() {
        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        int paddingSize = (screenWidth - Utils.dpToPx(316)) / 8;
        return paddingSize;
    }

    private void initView() {
        PosterClassificationAdapter classificationAdapter;

        // The text and the icon next to it open the same all-layouts screen and log the same
        // event.
        findViewById(R.id.tv_all_layout).setOnClickListener(v -> {
            Intent intent = new Intent(this, StartEditAllLayoutActivity.class);
            startActivity(intent);

            EasyTracker.getInstance().sendEvent(
                    "ACT_ClickMoreLayoutCreate",
                    EasyTracker.EventParamBuilder.common(null));
        });

        findViewById(R.id.iv_all_layout).setOnClickListener(v -> {
            Intent intent = new Intent(this, StartEditAllLayoutActivity.class);
            startActivity(intent);

            EasyTracker.getInstance().sendEvent(
                    "ACT_ClickMoreLayoutCreate",
                    EasyTracker.EventParamBuilder.common(null));
        });

        // Routing the close button through onBackPressed gives it the same tracking event and
        // exit-ad handling as the system back key.
        findViewById(R.id.iv_close).setOnClickListener(v -> onBackPressed());

        // Layout
        mProgressBar = findViewById(R.id.pb_layout);
        mLayoutContentAdapter = new NewStartEditLayoutContentAdapter(this, SHOW_LAYOUT_TYPE);

        ViewPager viewPager = findViewById(R.id.vp_layout);
        // The pager height fits three rows, each 75dp tall with spacing above and below. Example:
        // spacing 16px and 75dp = 225px gives 16*2*3 + 225*3 = 771px. The cast requires the
        // pager's parent to be a LinearLayout.
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).height = (paddingSize() * 2 * 3 + Utils.dpToPx(75) * 3);
        viewPager.setAdapter(mLayoutContentAdapter);
        // Keeps two pages on each side of the current one alive, so nearby layout pages are not
        // rebuilt when the user swipes.
        viewPager.setOffscreenPageLimit(2);

        // Layout Title
        NewStartEditLayoutTitleAdapter titleAdapter = new NewStartEditLayoutTitleAdapter(viewPager);
        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_view_layout_hot);
        recyclerTabLayout.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(12)));
        // The title adapter is built around the pager, so tapping a title can drive the pager.
        recyclerTabLayout.setUpWithAdapter(titleAdapter);
        // A zero-height indicator hides the underline; the selected title is shown only through
        // the adapter's selected position.
        recyclerTabLayout.setIndicatorHeight(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

                EasyTracker.getInstance().sendEvent(
                        "ACT_SwitchLayoutCreate",
                        new EasyTracker.EventParamBuilder()
                                .add("value1", "preview")
                                .build());

                // Keeps the title strip in step with swipes; refreshData redraws the titles so the
                // new selection appears.
                titleAdapter.setSelectedPosition(position);
                titleAdapter.refreshData();
            }
        });



        // Banner
        RecyclerView tryRecyclerView = findViewById(R.id.recycler_view_try);

        tryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Adds 12dp of left and right spacing to each banner card.
        tryRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(12)));

        mStartEditBannerAdapter = new StartEditBannerAdapter();
        tryRecyclerView.setAdapter(mStartEditBannerAdapter);

        mStartEditBannerAdapter.setOnClickListener(new StartEditBannerAdapter.OnClickListener() {
            @Override
            public void onItemClick(View itemView, int position, List<BannerData> bannerDataList) {
                // Handles a tapped banner by its resource type after logging its id. Stickers and
                // backgrounds count as downloaded when a file named by the resource guid exists in
                // that type's source directory, and then open the preview screen. Posters start
                // the poster flow with photos. Fonts are only parsed and given a download state,
                // with no navigation.
                BannerData bannerData = bannerDataList.get(position);
                BannerType bannerType = bannerData.getResourceType();
                String baseUrl = bannerData.getBaseUrl();
                String resourceInfo = bannerData.getResourceInfo();
                String resourceGuid = bannerData.getResourceGuid();

                EasyTracker.getInstance().sendEvent(
                        "ACT_ClickRecomCreate",
                        new EasyTracker.EventParamBuilder()
                                .add("ID", resourceGuid)
                                .build());

                switch (bannerType) {
                    case STICKER:
                        File stickerFile = new File(PathHelper.getSourceDir(AssetsDirDataType.STICKER), resourceGuid);
                        boolean stickerIsDownLoad = stickerFile.exists();
                        StickerItemGroup stickerItemGroup = DataHelper.parseStickerItemGroupData(baseUrl,
                                resourceInfo, stickerIsDownLoad);
                        // The parser may return null, for example for resource info it cannot
                        // read; then the tap does nothing.
                        if (stickerItemGroup != null) {
                            StoreCenterPreviewActivity.start(getContext(), stickerItemGroup);
                        }
                        break;
                    case POSTER:
                        PosterItem item = PosterParseUtils.parsePoster(baseUrl, resourceInfo, true);
                        if (item != null) {
                            PosterCenter.startPosterWithPhotos(StartEditActivity.this, item, true, GlideEngine.getInstance());
                        }
                        break;
                    case BACKGROUND:
                        File backgroundFile = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND), resourceGuid);
                        boolean is_download = backgroundFile.exists();
                        BackgroundItemGroup backgroundItemGroup = DataHelper.parseBackgroundGroupData(baseUrl, resourceInfo, is_download);
                        if (backgroundItemGroup != null) {
                            StoreCenterPreviewActivity.start(getContext(), backgroundItemGroup);
                        }
                        break;
                    case FONT:
                        FontDataItem fontDataItem = DataHelper.parseFontDataItem(AppContext.get(), baseUrl, resourceInfo, true);
                        if (fontDataItem != null) {
                            // The local font file name is the last path segment, e.g. a path
                            // ending in "/b.ttf" is looked up as "b.ttf" in the font source
                            // directory.
                            String[] fontDownloadPathSplit = fontDataItem.getPath().split("/");
                            String fontDownloadActualPath = fontDownloadPathSplit[fontDownloadPathSplit.length - 1];
                            File fontFile = new File(PathHelper.getSourceDir(AssetsDirDataType.FONT), fontDownloadActualPath);
                            fontDataItem.setDownloadState(fontFile.exists() ? DownloadState.DOWNLOADED : DownloadState.UN_DOWNLOAD);
                        }
                        break;
                }
            }

            @Override
            public void setImageData(AppCompatImageView imageView, BannerData bannerData) {

                // Only sticker and background banners get an image here, taken from the parsed
                // group's base URL and banner URL; other types, or a failed parse, leave the view
                // unchanged.
                if(bannerData.getResourceType()==BannerType.STICKER){
                    File stickerFile = new File(PathHelper.getSourceDir(AssetsDirDataType.STICKER),bannerData.getResourceGuid());
                    StickerItemGroup stickerItemGroup = DataHelper.parseStickerItemGroupData(bannerData.getBaseUrl(),bannerData.getResourceInfo(),stickerFile.exists());
                    if(stickerItemGroup!=null){
                        setImageDataForRecycleView(stickerItemGroup.getBaseUrl(),stickerItemGroup.getUrlBanner(),R.drawable.ic_vector_store_placeholder_banner,imageView);
                    }
                }else if(bannerData.getResourceType()==BannerType.BACKGROUND){
                    File backgroundFile = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND),bannerData.getResourceGuid());
                    BackgroundItemGroup backgroundItemGroup = DataHelper.parseBackgroundGroupData(bannerData.getBaseUrl(),bannerData.getResourceInfo(),backgroundFile.exists());
                    if(backgroundItemGroup!=null){
                        setImageDataForRecycleView(backgroundItemGroup.getBaseUrl(),backgroundItemGroup.getUrlBanner(),R.drawable.ic_vector_store_placeholder_banner,imageView);
                    }
                }
            }
        });

        // Poster
        RecyclerView posterRecyclerView = findViewById(R.id.rv_poster_classification);
        posterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Turning off nested scrolling keeps this vertical list from handling nested scroll events
        // itself, so the page around it does the scrolling.
        posterRecyclerView.setNestedScrollingEnabled(false);
        classificationAdapter = new PosterClassificationAdapter(this, this);
        // Stored in a field as well because the poster parsing callback in loadData sets its data
        // later.
        posterAdapter = classificationAdapter;
        posterRecyclerView.setAdapter(posterAdapter);

        // A tag's "more" action logs an event and opens the poster center filtered to that tag.
        classificationAdapter.setOnClickListener((tag)->{

            EasyTracker.getInstance().sendEvent(
                    "ACT_ClickMorePosterCreate",
                    EasyTracker.EventParamBuilder.common(null));

            PosterCenterActivity.start(StartEditActivity.this, tag);
        });

        // Sticker
        RecyclerView stickerRecyclerView = findViewById(R.id.rv_sticker);
        RecyclerView backgroundRecyclerView = findViewById(R.id.rv_background);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerRecyclerView.setLayoutManager(linearLayoutManager);
        mStickerAdapter = new MainStickerAdapter();
        // Sticker and background items open the same preview screen, told apart by the
        // StoreCenterType passed with the item.
        mStickerAdapter.setOnItemClickListener(data -> {
                    StoreCenterPreviewActivity.start(this, StoreCenterType.STICKER, data);
                }
        );
        stickerRecyclerView.setAdapter(mStickerAdapter);

        LinearLayoutManager linearLayoutManagerBackground = new LinearLayoutManager(getContext());
        linearLayoutManagerBackground.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundRecyclerView.setLayoutManager(linearLayoutManagerBackground);
        mBackgroundAdapter = new MainBackgroundAdapter();
        mBackgroundAdapter.setOnItemClickListener(data -> {
            StoreCenterPreviewActivity.start(this, StoreCenterType.BACKGROUND, data);
        });
        backgroundRecyclerView.setAdapter(mBackgroundAdapter);

        // The recommendation headers open the full store center at the sticker or background tab.
        findViewById(R.id.sticker_materials_recommend).setOnClickListener(view -> {
            StoreCenterActivity.start(this, StoreCenterType.STICKER);
        });

        findViewById(R.id.background_materials_recommend).setOnClickListener(view -> {
            StoreCenterActivity.start(this, StoreCenterType.BACKGROUND);
        });

        // Called last because its callbacks use the adapters and the progress bar created above.
        loadData();
    }

    /**
     * The banner URL is built by EditRequestCenter from the base and banner parts and shown as a
     * bitmap with a placeholder until it loads. Glide binds requests to the given context's
     * lifecycle, so using the application context means leaving this activity does not cancel the
     * load.
     */
    private void setImageDataForRecycleView(String baseUrl,String urlBanner,int defaultResourceId,ImageView imageView){
        String imageUrl = EditRequestCenter.getItemUrl(baseUrl,urlBanner);
        GlideApp.with(AppContext.get()).asBitmap().load(imageUrl)
                .placeholder(defaultResourceId).into(imageView);
    }

    /**
     * Starts a server banner fetch only when the shared holder has no server list (null); an empty
     * but non-null cached list does not trigger a fetch. The result goes through the same poster
     * filter as the presenter callbacks, and an empty result leaves the banner untouched.
     */
    private void checkBannerData() {

        List<BannerData> serviceDataList = HomeDataTransmitUtil.getInstance().getBannerServiceDataList();

        if (serviceDataList == null) {
            LoadBannerDataTask loadBannerDataTask = new LoadBannerDataTask(PathHelper.getSourceServerTree(AssetsDirDataType.BANNER));
            loadBannerDataTask.setListener(new LoadBannerDataTask.OnTaskListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(List<BannerData> bannerDataList) {
                    if (bannerDataList.isEmpty()) {
                        return;
                    }
                    // 过滤条件
                    List<BannerData> filterData = new ArrayList<BannerData>();
                    for (int i = 0; i < bannerDataList.size(); i++) {
                        if (bannerDataList.get(i).getResourceType() != BannerType.POSTER) {
                            filterData.add(bannerDataList.get(i));
                        }
                    }
                    mStartEditBannerAdapter.setData(filterData);
                }
            });
            // Runs in parallel with the other loading tasks, so the order in which results arrive
            // is not fixed.
            CustomAsyncTask.executeParallel(loadBannerDataTask);
        }
    }

    private void loadData() {
        // The presenter answers through loadLocalBannerData and loadServerBannerData; local data
        // is requested first so something can appear before the server reply.
        getPresenter().loadConvenientBannerLocalData();
        getPresenter().loadConvenientBannerServerData();

        // The bar is hidden at once because the hot layouts come straight from
        // StartEditLayoutUtils, with no waiting.
        mProgressBar.setVisibility(View.GONE);
        List<LayoutLayout> startEditShowHotLayouts = StartEditLayoutUtils.getStartEditShowHotLayouts();
        mLayoutContentAdapter.refreshData(startEditShowHotLayouts);

        // The callback may run off the main thread, so the adapter is updated through ThreadUtils
        // on the UI thread; an empty map leaves the poster list as it is.
        ParsePosterUtils.ParsePosterGroupByTag((resultMap)->{
            if(!resultMap.isEmpty()) {
                ThreadUtils.runOnUiThread(()->{
                    posterAdapter.setResultMap(resultMap);
                });
            }
        });

        LoadStickerDataTask loadStickerDataTask = new LoadStickerDataTask(false);
        loadStickerDataTask.setListener(new LoadStickerDataTask.OnTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(List<StickerItemGroup> stickerData) {
                // Only the first ten sticker groups are shown; a shorter list is shown whole.
                mStickerAdapter.setData(stickerData.stream().limit(10).collect(Collectors.toList()));
            }
        });
        // Sticker and background tasks run in parallel and fill separate adapters, so neither
        // depends on the other finishing first.
        CustomAsyncTask.executeParallel(loadStickerDataTask);

        LoadBackgroundDataTask loadBackgroundDataTask = new LoadBackgroundDataTask(false);
        loadBackgroundDataTask.setListener(new LoadBackgroundDataTask.OnTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(List<BackgroundItemGroup> backgroundData) {
                // Only the first ten background groups are shown, as for stickers.
                mBackgroundAdapter.setData(backgroundData.stream().limit(10).collect(Collectors.toList()));
            }
        });
        CustomAsyncTask.executeParallel(loadBackgroundDataTask);
    }


    private void loadCardNativeAd() {
        // onResume calls this on every resume, so an ad already on screen is kept instead of being
        // loaded again.
        if (mNativeAdHelper.isShowingAd()) {
            return;
        }
        // The outer card view is the container that isShouldHideWhenShowAdFailed returning true
        // allows the helper to hide when the ad cannot be shown; the inner layout holds the ad
        // view.
        mNativeAdHelper.loadAndShowAd(this,
                "N_EditPageListCard",
                findViewById(R.id.cv_start_edit_native_ad_container),
                findViewById(R.id.ll_ad_container),
                new NativeAdHelper.NativeAdLoadAndShowCallback() {
                    @Override
                    public NativeAdViewIds createNativeAdView() {
                        return AppNativeAdViewIdsFactory.storeCenterNativeAdView().create();
                    }

                    @Override
                    public int getPlaceholderLayoutResId() {
                        // The placeholder layout comes from another module's resources and is
                        // shown while the ad loads.
                        return com.velvotra.director.R.layout.view_ads_native_2_placeholder;
                    }

                    @Override
                    public boolean doActionBeforeShowAd() {
                        // Returning false means no extra step runs before the ad is shown.
                        return false;
                    }

                    @Override
                    public boolean isShouldHideWhenShowAdFailed() {
                        return true;
                    }

                    // Nothing needs to happen when the helper decides no ad should load.
                    @Override
                    public void onNoNeedToLoadAd() {

                    }
                });
    }
}
