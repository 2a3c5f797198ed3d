/*
 * Runs the home screen of an editing app. It builds a scrolling page with a grid of feature
 * shortcuts, an auto-playing recommendation banner, a category list filled from explore data and a
 * compact top bar, and it routes every tap to the host activity or the view model along with an
 * analytics event. onViewCreated sets things up in a fixed order: view model, views and listeners,
 * the scroll-hint animation, then the banner. Category content comes from a cached explore list
 * when there is one; otherwise tag data is loaded first and a background task runs after it. The
 * items are built on a pool thread and handed to the adapter on the UI thread. A scroll listener
 * fades in the top bar and switches the status bar mode past a threshold measured after the first
 * layout, and it dismisses a bouncing scroll hint on the first clear downward scroll.
 */
package com.galmerix.editor.main.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.galmerix.editor.R;
import com.galmerix.editor.databinding.FragmentNewHomepageBinding;
import com.galmerix.editor.main.adapter.HomepageCategoryAdapter;
import com.galmerix.editor.main.adapter.HomepageCategoryContentAdapter;
import com.galmerix.editor.main.adapter.MainFunAdapter;
import com.galmerix.editor.main.adapter.RecommendFeatureBannerAdapter;
import com.galmerix.editor.main.adapter.TopFloatMainFunAdapter;
import com.galmerix.editor.main.bean.AiEditFunData;
import com.galmerix.editor.main.bean.MainFunData;
import com.galmerix.editor.main.bean.RecommendFeatureBannerItemInfo;
import com.galmerix.editor.main.bean.RecommendFunData;
import com.galmerix.editor.main.configs.MainTopFeatureConfigs;
import com.galmerix.editor.main.recommend_feeds.OriginalRecommendFeed;
import com.galmerix.editor.main.recommend_feeds.RecommendFeeds;
import com.galmerix.editor.main.recommend_feeds.RecommendFeedsJsonParser;
import com.galmerix.editor.main.ui.MainActivity;
import com.minebex.editor.main.ui.SettingsActivity;
import com.galmerix.editor.main.viewmodel.HomepageViewModel;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.fragment.ThinkFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.explore.ExploreAllDataHelper;
import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.explore.LoadExploreDataTask;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.pro.festival.bean.FestivalBean;
import com.welvelix.photoeditor.pro.festival.utils.FestivalUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class NewHomepageFragment extends ThinkFragment {
    /**
     * Host context, held from onAttach until onDetach. Click handlers check it for null so that a
     * tap arriving after detach does nothing.
     */
    private Context mContext;
    /**
     * Pro entry icon found in initView. onResume shows or hides it from the license state on every
     * resume, so the icon follows license changes made on other screens.
     */
    private ImageView mProEnter;
    /**
     * View binding that exists only from onCreateView until onDestroyView. Read it through
     * getBinding and null-check it, because background callbacks can outlive the view.
     */
    private FragmentNewHomepageBinding _binding = null;
    private HomepageViewModel mViewModel = null;
    /**
     * Adapter for the category list. onDestroyView sets it to null, and updateAdapterData then
     * drops any result that finishes on a worker thread afterwards instead of writing to a
     * released view.
     */
    private HomepageCategoryAdapter mCategoryAdapter;

    /**
     * The only animator for the scroll hint, either the endless bounce or the slide-out.
     * cancelScrollTipAnimator runs before each new assignment so that two animators never drive
     * the same view.
     */
    private ObjectAnimator mScrollTipAnimator;
    /**
     * Banner items shared by the banner builders and the page click handler. The builders append
     * to this same list and return it, and initBanner hands it to the banner, so a clicked
     * position indexes straight into it. It must be cleared before each rebuild or the items
     * repeat.
     */
    private final List<RecommendFeatureBannerItemInfo> mBannerItems = new ArrayList<>();
    /**
     * Scroll offset in pixels at which the top float bar starts to appear: banner height plus
     * mScrollHeight, measured once after the first layout. It stays zero until then.
     */
    private int mStartHeight;
    /**
     * Distance in pixels over which the float bar fades from transparent to opaque: two thirds of
     * the features container height.
     */
    private int mScrollHeight;
    /**
     * Runs posted view updates on the main thread. onDestroyView removes everything still pending
     * on it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private static final ThLog gDebug = ThLog.fromClass(NewHomepageFragment.class);
    private boolean mShownScrollTips = false;  //Set the mark to prevent the monitoring of swipes again after the animation ends or is cancelled.

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        mContext = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager attaches the returned
        // root view itself.
        gDebug.d("==> init homepage fragment");
        _binding = FragmentNewHomepageBinding.inflate(inflater, container, false);
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view model is fetched first so category clicks find it ready. initData starts the
        // scroll hint only after initView has wired the views, and initBanner reads the banner
        // views from the root passed in here.
        mViewModel = new ViewModelProvider(this).get(HomepageViewModel.class);
        initView();
        initData();
        initBanner(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContext != null && mProEnter != null) {
            if (ProLicenseController.getInstance(mContext).isPro()) {
                mProEnter.setVisibility(View.GONE);
            } else {
                mProEnter.setVisibility(View.VISIBLE);
            }
        }
        // The binding is null once the view is gone, so only the pro icon state is refreshed in
        // that case.
        FragmentNewHomepageBinding binding = this.getBinding();
        if (binding == null) {
            return;
        }
        float scrollY = binding.svRootView.getScrollY();
        gDebug.d("scrollY = " + scrollY);
        // Restores the float bar and status bar state for the current scroll position when the
        // page comes back, using the same rule as the scroll listener. Before the first layout
        // (mStartHeight still 0) the page is at its top, so the bar stays hidden.
        if (scrollY < mStartHeight || mStartHeight == 0) {
            binding.topFloatContainer.setVisibility(View.GONE);
            binding.topFloatContainer.setAlpha(0.0f);
            setStatusBarLightMode(false);
            return;
        }

        // Posted rather than applied inline. onDestroyView removes a post that has not run yet, so
        // it cannot touch a released binding. The alpha uses the same ramp as the scroll listener
        // below.
        mMainHandler.post(()->{
            binding.topFloatContainer.setVisibility(View.VISIBLE);
            float alpha = Math.min(1.0f, 1.0f * (scrollY - mStartHeight) / mScrollHeight);
            binding.topFloatContainer.setAlpha(alpha);
            setStatusBarLightMode(alpha > 0);
        });
    }

    @Override
    public void onDestroyView() {
        // Listeners and the adapter are detached while the binding still exists; the binding
        // reference is dropped only after that.
        FragmentNewHomepageBinding binding = this.getBinding();
        if (binding != null) {
            binding.svRootView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            binding.rvHomepageCategory.setAdapter(null);
        }
        // Drops the float-bar update that onResume may have posted but not yet run.
        mMainHandler.removeCallbacksAndMessages(null);
        // Cancelling the slide-out animator also runs its end listener, which can mark the hint as
        // shown and hide it.
        cancelScrollTipAnimator();
        // With the adapter gone, a category list still being built on a worker thread is discarded
        // in updateAdapterData.
        mCategoryAdapter = null;
        this._binding = null;
        super.onDestroyView();
    }

    @Nullable
    private FragmentNewHomepageBinding getBinding() {
        return this._binding;
    }

    @NonNull
    private HomepageViewModel getViewModel() {
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get(HomepageViewModel.class);
        }

        return mViewModel;
    }

    private void initView() {
        // Without a host activity no view is wired and no data is requested.
        FragmentActivity activityContext = getActivity();
        if (activityContext == null) {
            return;
        }

        // Each view lookup is null-checked, so a layout without that view just skips its listener.
        final View ivBottomSettings = findViewById(R.id.iv_bottom_settings);
        if (ivBottomSettings != null) {
            ivBottomSettings.setOnClickListener((v) -> {
                if (mContext == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("CLK_Setting", EasyTracker.EventParamBuilder.common("main"));
                Intent intent = new Intent(mContext, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
        }

        final View ivStore = findViewById(R.id.iv_home_store);
        if (ivStore != null) {
            ivStore.setOnClickListener((v) -> {
                if (mContext == null) {
                    return;
                }
                // The settings and store clicks both log an event and start the screen with
                // FLAG_ACTIVITY_NEW_TASK.
                EasyTracker.getInstance().sendEvent("tap_store", EasyTracker.EventParamBuilder.common("main"));
                Intent mainIntent = new Intent(mContext, StoreCenterActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
                // Written only after the store launch, so a tap that returns early on a null
                // context leaves the flag unchanged.
                ConfigHost.setShownMainPageStoreSmallCircle(mContext, false);
            });
        }

        mProEnter = (ImageView) findViewById(R.id.iv_home_pro);
        if (mProEnter != null) {
            mProEnter.setOnClickListener((v) -> {
                if (mContext == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("tap_entry_pro", EasyTracker.EventParamBuilder.common("main"));
                ShowProLicenseUpgradeUtils.openProLicensePage(mContext, "main_entry");
            });
        }

        final View llEditContainer = findViewById(R.id.ll_edit_container);
        if (llEditContainer != null) {
            llEditContainer.setOnClickListener((v) -> {
                // Uses the source tag "ai_edits" for the launch, the same tag used by
                // onClickAIEditItem in the category list.
                EasyTracker.getInstance()
                        .sendEvent("CLK_MainPageFunction",
                                new EasyTracker.EventParamBuilder()
                                        .add("function", "ai_edits")
                                        .add("scene", "rec_fun_list")
                                        .build());
                startFeaturesFormSelectedMainType(MainItemType.EDIT, "ai_edits");
            });
        }

        final View llToolsContainer = findViewById(R.id.ll_tools_container);
        if (llToolsContainer != null) {
            llToolsContainer.setOnClickListener((v) -> {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    // Passes module index 2 to the host, the same index used by the
                    // enhanced-entrance child click in onItemClickListener. Any host that is not
                    // MainActivity ignores the tap.
                    mainActivity.switchMainModule(2);
                }
            });
        }

        // Runs before the binding check below; initTopFunctionList does its own null check.
        initTopFunctionList();

        final FragmentNewHomepageBinding binding = getBinding();
        if (binding == null) {
            // Category data is still requested here, but mCategoryAdapter is unset on this path,
            // so updateAdapterData discards the built list.
            updateHomepageCategoryListItems(activityContext);
            return;
        }

        // Scrolls back to the top over 1000 ms. Through the scroll listener this hides the float
        // bar again once the offset drops below mStartHeight.
        binding.ivDown.setOnClickListener((v) -> binding.svRootView.smoothScrollTo(0, 0, 1000));

        binding.svRootView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Dismisses the hint when a single scroll step moves down by more than 4 dp;
                // smaller or upward steps leave it alone. Once the slide-out has ended,
                // mShownScrollTips makes the condition false, so later scrolls only update the
                // float bar.
                if (isShouldShowScrollTip(activityContext) && scrollY - oldScrollY > Utils.dpToPx(4.0f)) {
                    cancelScrollTipAnimator();
                    // Slides the hint from its current offset to its own height plus 8 dp, which
                    // puts it below its resting place. Example: a 48 px tall hint at density 2
                    // ends at 48 + 16 = 64 px.
                    mScrollTipAnimator = ObjectAnimator.ofFloat(binding.llHomepageScrollTip,
                            "translationY",
                            binding.llHomepageScrollTip.getTranslationY(),
                            binding.llHomepageScrollTip.getHeight() + Utils.dpToPx(8.0f));
                    // The hint slides for 1500 ms. AnticipateInterpolator first moves it slightly
                    // the opposite way before it moves down.
                    mScrollTipAnimator.setDuration(1500).setInterpolator(new AnticipateInterpolator());
                    mScrollTipAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The listener can also fire from a cancel during teardown. In that
                            // case the flag is not set and the view is not hidden.
                            if (!activityContext.isFinishing() && !activityContext.isDestroyed()) {
                                mShownScrollTips = true;
                                binding.llHomepageScrollTip.setVisibility(View.GONE);
                            }
                        }
                    });
                    mScrollTipAnimator.start();
                }

                // Above the threshold the bar is removed from layout and made fully transparent,
                // and the status bar is set to non-light mode.
                if (scrollY < mStartHeight) {
                    binding.topFloatContainer.setVisibility(View.GONE);
                    binding.topFloatContainer.setAlpha(0.0f);
                    setStatusBarLightMode(false);
                    return;
                }

                binding.topFloatContainer.setVisibility(View.VISIBLE);
                // Alpha ramps linearly over mScrollHeight and is capped at 1. Example: banner 400
                // px and features container 600 px give mScrollHeight 400 and mStartHeight 800.
                // Then scrollY 1000 gives 0.5, scrollY 1200 or more gives 1.0, and scrollY exactly
                // 800 gives a visible but transparent bar.
                float alpha = Math.min(1.0f, 1.0f * (scrollY - mStartHeight) / mScrollHeight);
                binding.topFloatContainer.setAlpha(alpha);
                // Light status bar mode turns on as soon as any part of the bar is visible, and
                // off again when alpha is 0.
                setStatusBarLightMode(alpha > 0);
            }
        });

        // Pads the float bar from the status bar inset: 1.5 times on top and 0.75 times at the
        // bottom. Example: an inset of 24 px gives 36 px of top padding and 18 px of bottom
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.svRootView, (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            binding.topFloatContainer.setPadding(0, (int) (systemBars.top * 1.5f), 0, (int) (systemBars.top * 0.75f));
            // Returns the insets without consuming them, so child views still receive them.
            return windowInsets;
        });

        // View heights are zero before layout, so the measurement waits for the first global
        // layout. The listener removes itself first so that later layouts do not move the
        // threshold.
        binding.svRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.svRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: features container 600 px gives mScrollHeight 400; a 400 px banner then
                // gives mStartHeight 800.
                mScrollHeight = (int)(binding.llFeaturesContainer.getHeight() * 2.0f / 3.0f);
                int top = binding.vpAiToolsBanner.getHeight() + mScrollHeight;
                mStartHeight = top;
            }
        });

        // The adapter starts with the view model's initial items. setData replaces them once the
        // explore-based list has been built.
        mCategoryAdapter = new HomepageCategoryAdapter(HomepageViewModel.getHomepageCategoryListItems(activityContext), onItemClickListener);
        binding.rvHomepageCategory.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        binding.rvHomepageCategory.setAdapter(mCategoryAdapter);

        updateHomepageCategoryListItems(activityContext);
    }

    /**
     * Uses the cached explore function list when it is non-empty; otherwise it loads the data
     * first. Either path ends in processExploreItems, and each call rebuilds and replaces the
     * whole category list.
     */
    public void updateHomepageCategoryListItems(@NonNull Context activityContext) {
        gDebug.d("start update home page category");
        List<ExploreItemInfo> exploreItemInfoList = ExploreAllDataHelper.getInstance().getFunctionList();
        if (exploreItemInfoList != null && !exploreItemInfoList.isEmpty()) {
            gDebug.d("updateHomepageCategoryListItems load cache");
            processExploreItems(activityContext, exploreItemInfoList);
        } else {
            gDebug.d("start load and progress explore data");
            loadAndProcessExploreData();
        }
    }

    private void processExploreItems(@NonNull Context activityContext,
                                     @NonNull List<ExploreItemInfo> exploreItemInfoList) {
        // Builds the items on a worker thread from the shared pool. updateAdapterData then
        // switches back to the UI thread to apply them.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(()->
                updateAdapterData(buildHomepageItems(activityContext, exploreItemInfoList)));
    }

    private void loadAndProcessExploreData() {
        // The task is created inside the callback, so its tag list is read only after the tag data
        // has finished loading.
        TagDataController.getInstance().loadTagData(() ->
                CustomAsyncTask.executeParallel(getLoadExploreDataTask()));
    }

    @NonNull
    private LoadExploreDataTask getLoadExploreDataTask() {
        // Keeps only tags whose type matches the explore type name, compared case-insensitively.
        // When there is no tag data, or no tag matches, the task gets an empty list.
        final List<TagData> tagDataList = TagDataController.getInstance().getTagDataList();
        if (CollectionUtils.isEmpty(tagDataList)) {
            gDebug.d("tag data list is empty, skip explore filter");
            return getLoadExploreDataTask(new ArrayList<>());
        } else {
            final List<TagData> exploreFilteredTagDataList = tagDataList.stream()
                    .filter((data)-> AssetsDirDataType.EXPLORE.getName().equalsIgnoreCase(data.getTagType()))
                    .collect(Collectors.toList());

            gDebug.d("progress tag completed, tag data size:" + tagDataList.size() +
                    ", explore tag data list:" + exploreFilteredTagDataList.size());
            return getLoadExploreDataTask(exploreFilteredTagDataList);
        }
    }

    @NonNull
    private LoadExploreDataTask getLoadExploreDataTask(@NonNull List<TagData> tagDataList) {
        LoadExploreDataTask loadExploreDataTask = new LoadExploreDataTask(tagDataList);
        loadExploreDataTask.setListener(new LoadExploreDataTask.OnTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(@Nullable Pair<List<TagData>, List<ExploreItemInfo>> tagDataInfoPair) {
                // If the fragment has lost its activity or the task produced no pair, the result
                // is dropped. Otherwise the second element, the explore items, goes through the
                // same build path as cached data.
                Context ctx = getActivity();
                if (ctx != null && tagDataInfoPair != null) {
                    processExploreItems(ctx, tagDataInfoPair.second);
                }
            }
        });

        return loadExploreDataTask;
    }

    @NonNull
    private List<HomepageCategoryAdapter.IMultiItem> buildHomepageItems(
            @NonNull Context activityContext,
            @NonNull List<ExploreItemInfo> exploreItemInfoList) {
        final List<HomepageCategoryAdapter.IMultiItem> multiItems = new ArrayList<>();

        final HomepageCategoryAdapter.TitleAdapterItem aiEditTitleItem =
                new HomepageCategoryAdapter.TitleAdapterItem(activityContext.getString(R.string.main_ai_edit_title), "ai_edits", true);
        multiItems.add(aiEditTitleItem);
        multiItems.add(new HomepageCategoryAdapter.AIEditAdapterItem(HomepageViewModel.getHomepageAIEdits()));
        List<RecommendFeeds> recommendFeeds = RecommendFeedsJsonParser.getRecommendFeedList(exploreItemInfoList);
        for (RecommendFeeds recommendFeed : recommendFeeds) {
            final OriginalRecommendFeed originalRecommendFeed = recommendFeed.getOriginalRecommendFeeds();
            // Logs the item count of each feed, not the size of the whole explore list.
            gDebug.d("exploreItemInfoList size = " +  recommendFeed.getItems().size());

            final HomepageCategoryAdapter.TitleAdapterItem categoryTitleItem =
                    new HomepageCategoryAdapter.TitleAdapterItem(originalRecommendFeed.getTitle(),
                            originalRecommendFeed.getCategoryRouter(), originalRecommendFeed.isShowMore());
            multiItems.add(categoryTitleItem);

            multiItems.add(new HomepageCategoryAdapter.RecommendFeedListAdapterItem(recommendFeed));
        }

        return multiItems;
    }

    private void updateAdapterData(@NonNull List<HomepageCategoryAdapter.IMultiItem> itemList) {
        // The adapter may have been cleared by onDestroyView while the list was being built; the
        // check then drops the update.
        ThreadUtils.runOnUiThread(()-> {
            if (mCategoryAdapter != null) {
                mCategoryAdapter.setData(itemList);
            }
        });
    }

    private void setStatusBarLightMode(boolean isLightMode) {
        // Scroll callbacks and posted updates can arrive while the activity is finishing. Only a
        // live MainActivity receives the status bar change.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.setStatusBarLightMode(isLightMode);
        }
    }

    private void initData() {
        //show scroll tip
        showScrollTip();
    }

    private void initBanner(View view) {
        BannerViewPager<RecommendFeatureBannerItemInfo> viewPager = view.findViewById(R.id.vp_ai_tools_banner);
        RecommendFeatureBannerAdapter adapter = new RecommendFeatureBannerAdapter();

        DrawableIndicator indicator = view.findViewById(R.id.indicator_ai_tools_banner);
        indicator.setForegroundGravity(Gravity.CENTER);
        indicator.setIndicatorGap(Utils.dpToPx(6.0f));
        indicator.setIndicatorSize(Utils.dpToPx(5.0f), Utils.dpToPx(5.0f), Utils.dpToPx(10.0f), Utils.dpToPx(5.0f));
        indicator.setIndicatorDrawable(R.drawable.ic_pro_license_unselected_indicator,
                R.drawable.ic_pro_license_selected_indicator);
        // Clears before the builders append, so a rebuilt view does not keep the previous banner
        // items.
        mBannerItems.clear();
        List<RecommendFeatureBannerItemInfo> bannerItemInfoList = getDefaultBannerItems();
        FestivalBean festivalBean = FestivalUtils.getFestivalInfoFromJson();
        // Within a festival the festival set replaces the defaults. The clear discards the
        // defaults appended just above, so the list holds only the festival items.
        boolean isHoliday = FestivalUtils.isWithinFestival(festivalBean);
        if (isHoliday){
            // Festival items replace the default ones
            mBannerItems.clear();
            bannerItemInfoList = getFestivalBannerItems(festivalBean);
        }
        // A festival type that getFestivalBannerItems does not recognise leaves the list empty;
        // the defaults are appended to the same list in that case.
        if(CollectionUtils.isEmpty(bannerItemInfoList)){
            bannerItemInfoList = getDefaultBannerItems();
        }
        gDebug.d("==> create banner size:" + bannerItemInfoList.size());
        // The banner plays automatically, loops and uses a scroll duration of 0. The list passed
        // to create is mBannerItems itself, which keeps click positions aligned with it.
        viewPager.setAdapter(adapter)
                .setAutoPlay(true)
                .setIndicatorView(indicator)
                .setPageStyle(4, 1.0f)
                .setRevealWidth(1)
                .setCanLoop(true)
                .setScrollDuration(0)
                .setOnPageClickListener((position)-> {
                    // Ignores positions outside the list before looking up the feature type to
                    // start.
                    if (position >= 0 && position < mBannerItems.size()) {
                        startFeaturesFormSelectedMainType(mBannerItems.get(position).getMainItemType(), "mainpage_recommend_banner");
                    }
                })
                .create(bannerItemInfoList);
    }

    private void startFeaturesFormSelectedMainType(@NonNull MainItemType mainItemType, @NonNull String from) {
        // Only a MainActivity host starts the feature; with any other host, or none, the tap does
        // nothing.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.startFeatureFormSelectMainType(mainItemType, from);
        }
    }

    @NonNull
    private List<RecommendFeatureBannerItemInfo> getDefaultBannerItems() {
        if(isHighDevice()){
            gDebug.d("==> apply high image resource");
            mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.ENHANCE, R.drawable.recommend_high_banner_enhance, R.string.text_recommend_banner_enhance));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.FILTERS, R.drawable.recommend_high_banner_filters, R.string.text_recommend_banner_filters));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.AI_PORTRAITS, R.drawable.recommend_high_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.REMOVE, R.drawable.recommend_high_banner_remove, R.string.text_recommend_banner_remove));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.LAYOUT, R.drawable.recommend_high_banner_collage, R.string.text_recommend_banner_collage));
        }else {
            gDebug.d("==> apply short image resource");
            mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.ENHANCE, R.drawable.recommend_banner_enhance, R.string.text_recommend_banner_enhance));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.FILTERS, R.drawable.recommend_banner_filters, R.string.text_recommend_banner_filters));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.AI_PORTRAITS, R.drawable.recommend_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.REMOVE, R.drawable.recommend_banner_remove, R.string.text_recommend_banner_remove));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.LAYOUT, R.drawable.recommend_banner_collage, R.string.text_recommend_banner_collage));
        }
        return mBannerItems;
    }

    @NonNull
    private List<RecommendFeatureBannerItemInfo> getFestivalBannerItems(FestivalBean festivalBean) {
        // Appends the same five features in the same order as the defaults; each festival swaps in
        // its own drawables for some of them. Mother's day and valentine's day swap enhance and
        // collage, christmas swaps AI portraits and collage, and the four other listed types use
        // the default images. An unknown type appends nothing. festivalBean must be non-null
        // because getType is called on it directly.
        switch (festivalBean.getType()) {
            case "mother_day":
                if(isHighDevice()){
                    gDebug.d("==> apply high image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.ENHANCE, R.drawable.recommend_high_banner_enhance_mother, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.FILTERS, R.drawable.recommend_high_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.AI_PORTRAITS, R.drawable.recommend_high_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.REMOVE, R.drawable.recommend_high_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.LAYOUT, R.drawable.recommend_high_banner_collage_mother, R.string.text_recommend_banner_collage));
                }else {
                    gDebug.d("==> apply short image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.ENHANCE, R.drawable.recommend_banner_enhance_mother, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.FILTERS, R.drawable.recommend_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.AI_PORTRAITS, R.drawable.recommend_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.REMOVE, R.drawable.recommend_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.LAYOUT, R.drawable.recommend_banner_collage_mother, R.string.text_recommend_banner_collage));
                }
                break;
            case "christmas":
                if(isHighDevice()){
                    gDebug.d("==> apply high image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.ENHANCE, R.drawable.recommend_high_banner_enhance, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.FILTERS, R.drawable.recommend_high_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.AI_PORTRAITS, R.drawable.recommend_high_banner_ai_portrials_christmas, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.REMOVE, R.drawable.recommend_high_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.LAYOUT, R.drawable.recommend_high_banner_collage_christmas, R.string.text_recommend_banner_collage));
                }else {
                    gDebug.d("==> apply short image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.ENHANCE, R.drawable.recommend_banner_enhance, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.FILTERS, R.drawable.recommend_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.AI_PORTRAITS, R.drawable.recommend_banner_ai_portrials_christmas, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.REMOVE, R.drawable.recommend_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.LAYOUT, R.drawable.recommend_banner_collage, R.string.text_recommend_banner_collage));
                }
                break;
            case "valentine_day":
                if(isHighDevice()){
                    gDebug.d("==> apply high image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.ENHANCE, R.drawable.recommend_high_banner_enhance_valentines, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.FILTERS, R.drawable.recommend_high_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.AI_PORTRAITS, R.drawable.recommend_high_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.REMOVE, R.drawable.recommend_high_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.LAYOUT, R.drawable.recommend_high_banner_collage_valentines, R.string.text_recommend_banner_collage));
                }else {
                    gDebug.d("==> apply short image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.ENHANCE, R.drawable.recommend_banner_enhance_valentines, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.FILTERS, R.drawable.recommend_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.AI_PORTRAITS, R.drawable.recommend_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.REMOVE, R.drawable.recommend_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.LAYOUT, R.drawable.recommend_banner_collage_valentines, R.string.text_recommend_banner_collage));
                }
                break;
            case "thanksgiving_day":
            case "halloween":
            case "new_year":
            case "black_friday":
                if(isHighDevice()){
                    gDebug.d("==> apply high image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.ENHANCE, R.drawable.recommend_high_banner_enhance, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.FILTERS, R.drawable.recommend_high_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.AI_PORTRAITS, R.drawable.recommend_high_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.REMOVE, R.drawable.recommend_high_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.LAYOUT, R.drawable.recommend_high_banner_collage, R.string.text_recommend_banner_collage));
                }else {
                    gDebug.d("==> apply short image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.ENHANCE, R.drawable.recommend_banner_enhance, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.FILTERS, R.drawable.recommend_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.AI_PORTRAITS, R.drawable.recommend_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.REMOVE, R.drawable.recommend_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(MainItemType.LAYOUT, R.drawable.recommend_banner_collage, R.string.text_recommend_banner_collage));
                }
                break;
            default:
                break;
        }
        return mBannerItems;
    }

    private boolean isHighDevice(){
        FragmentActivity activity = getActivity();
        // With no live activity the screen cannot be measured, so the taller images are chosen.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Compares the screen height in density-independent pixels against 720. Example: 2400
            // px at density 3.0 is 800 dp and counts as high; 1280 px at density 2.0 is 640 dp and
            // does not.
            return dm.heightPixels / dm.density >= 720;
        }
        return true;
    }

    private void initTopFunctionList() {
        final FragmentNewHomepageBinding binding = this.getBinding();
        if (binding == null) {
            return;
        }
        // Create the adapter
        MainFunAdapter adapter = new MainFunAdapter();
        binding.rvMainFun.setAdapter(adapter);
        // Create a layout manager with 4 columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.rvMainFun.setLayoutManager(gridLayoutManager);
        // The grid shows the top feature list followed by the expanded list in one four-column
        // adapter.
        List<MainFunData> mainFunDataList = MainTopFeatureConfigs.getTopMainFunDataListByGroupType();
        mainFunDataList.addAll(MainTopFeatureConfigs.getMainFunExpandDataListByGroupType());
        adapter.setMainFunDataList(mainFunDataList);
        adapter.setOnMainFunClickListener(mainFunData -> {
            // The analytics function name is "top_" plus the lower-cased feature type name. The
            // scene and the "main_page_top" source are the same for the grid and the float row.
            EasyTracker.getInstance()
                    .sendEvent("CLK_MainPageFunction",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", "top_" + mainFunData.getMainItemType().name().toLowerCase())
                                    .add("scene", "rec_fun_list")
                                    .build());
            startFeaturesFormSelectedMainType(mainFunData.getMainItemType(), "main_page_top");
            // Clears the hot mark on the clicked data object once the feature has been started.
            if (mainFunData.isHot()) {
                mainFunData.setHot(false);
            }
        });

        // A horizontal row of features inside topFloatContainer, the bar that the scroll listener
        // fades in; its clicks are handled the same way as the grid.
        TopFloatMainFunAdapter floatAdapter = new TopFloatMainFunAdapter();
        binding.rvTopMoreFeatures.setAdapter(floatAdapter);
        LinearLayoutManager floatLayoutManager = new LinearLayoutManager(mContext);
        floatLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvTopMoreFeatures.setLayoutManager(floatLayoutManager);
        List<MainFunData> topFloatMainFunDataList = MainTopFeatureConfigs.getMainFunUseTopFloatContainer();
        floatAdapter.setMainFunDataList(topFloatMainFunDataList);
        floatAdapter.setOnMainFunClickListener(mainFunData -> {
            EasyTracker.getInstance()
                    .sendEvent("CLK_MainPageFunction",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", "top_" + mainFunData.getMainItemType().name().toLowerCase())
                                    .add("scene", "rec_fun_list")
                                    .build());
            startFeaturesFormSelectedMainType(mainFunData.getMainItemType(), "main_page_top");
            if (mainFunData.isHot()) {
                mainFunData.setHot(false);
            }
        });
    }

    /**
     * Shows the scroll tip with a looping bounce animation when it should be displayed
     */
    public void showScrollTip() {
        FragmentActivity activityContext = getActivity();
        if (activityContext == null
                || activityContext.isFinishing()
                || activityContext.isDestroyed()) {
            return;
        }

        // Visibility is set from the current condition on every call, so calling it again hides
        // the hint once it should no longer show.
        boolean isShowTips = isShouldShowScrollTip(activityContext);
        final FragmentNewHomepageBinding binding = getBinding();
        if (binding != null) {
            // Dynamically determine whether relevant elements need to be displayed
            binding.llHomepageScrollTip.setVisibility(isShowTips ? View.VISIBLE : View.GONE);
            if (isShowTips) {
                // Cancel previous animations and start a new one
                cancelScrollTipAnimator();
                // Bounces from 0 up 8 dp, down to 8 dp below rest, and back to 0 every 2000 ms
                // until cancelled. Example: at density 2 the offsets are 0, -16, 16 and 0 px.
                mScrollTipAnimator = ObjectAnimator.ofFloat(
                        binding.llHomepageScrollTip,
                        "translationY",
                        0f, -Utils.dpToPx(8.0f), Utils.dpToPx(8.0f), 0f);
                mScrollTipAnimator.setDuration(2000);
                mScrollTipAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mScrollTipAnimator.start();
            }
        }
    }

    private boolean isShouldShowScrollTip(@NonNull FragmentActivity activityContext) {
        // Shows the hint only when the config says the bottom function tip is not needed and the
        // hint has not been dismissed by this fragment instance. The flag is never reset, so it
        // also holds after the view is recreated.
        return !ConfigHost.isNeedShowMainPageBottomFunTip(activityContext)
                && !mShownScrollTips;
    }

    private void cancelScrollTipAnimator() {
        if (mScrollTipAnimator != null) {
            mScrollTipAnimator.cancel();
            // Cleared after cancelling so a second call is a no-op.
            mScrollTipAnimator = null;
        }
    }

    public static NewHomepageFragment newInstance() {
        return new NewHomepageFragment();
    }

    /**
     * Handles taps from the category list and sends each one either to the view model or, for
     * feature shortcuts, to the host activity.
     */
    private final HomepageCategoryAdapter.OnItemClickListener onItemClickListener = new HomepageCategoryAdapter.OnItemClickListener() {
        @Override
        public void onClickItem(@NonNull HomepageCategoryAdapter.IMultiItem parentItem, @NonNull HomepageCategoryContentAdapter.IMultiItem item, int position) {
            final FragmentActivity activityContext = getActivity();
            if (activityContext == null) {
                return;
            }

            // For a plain list parent, item type 0 is a content item and opens that entry; any
            // other type opens the category's "more" page using its show-more category id.
            if (parentItem instanceof HomepageCategoryAdapter.ListAdapterItem) {
                HomepageCategoryAdapter.ListAdapterItem listAdapterItem = (HomepageCategoryAdapter.ListAdapterItem) parentItem;
                switch (item.getItemType()) {
                    case 0:
                        getViewModel().handleClickCategoryItem(activityContext, listAdapterItem.getInfo().getRouter(), ((HomepageCategoryContentAdapter.ContentAdapterItem) item).getInfo());
                        break;
                    default:
                        getViewModel().handleClickShowCategoryMore(activityContext, listAdapterItem.getInfo().getRouter(), listAdapterItem.getInfo().getShowMoreCategoryId());
                        break;
                }
            } else if (parentItem instanceof HomepageCategoryAdapter.RecommendFeedListAdapterItem) {
                HomepageCategoryAdapter.RecommendFeedListAdapterItem listAdapterItem = (HomepageCategoryAdapter.RecommendFeedListAdapterItem) parentItem;
                // For a recommend feed, the feed's category router is used both for opening an
                // entry and for the "more" page.
                String categoryRouter = listAdapterItem.getRecommendFeedInfo().getOriginalRecommendFeeds().getCategoryRouter();
                List<ExploreItemInfo> itemList = listAdapterItem.getRecommendFeedInfo().getItems();
                switch (item.getItemType()) {
                    case 0:
                        // A position outside the feed's items returns before the analytics event
                        // below, so no event is sent for it.
                        if (position < 0 || position >= itemList.size()) {
                            return;
                        }
                        ExploreItemInfo exploreItemInfo = itemList.get(position);
                        // Builds the explore context from the router, passed twice, and the whole
                        // item list, so the opened screen knows the entry's neighbours.
                        getViewModel().handleClickItemForExplore(activityContext,new ExploreInfo(categoryRouter, categoryRouter, itemList), exploreItemInfo);
                        break;
                    default:
                        getViewModel().handleClickShowCategoryMore(activityContext, categoryRouter);
                        break;
                }
            }
            // Sent after either branch, and also when the parent is neither list type.
            EasyTracker.getInstance()
                    .sendEvent("CLK_MainPageFunction",
                            new EasyTracker.EventParamBuilder()
                                    .add("scene", "home_page").build());
        }

        @Override
        public void onClickItemChildView(@NonNull HomepageCategoryAdapter.IMultiItem parentItem, int childViewId, int lastPos) {
            FragmentActivity context = getActivity();
            if (context == null) {
                return;
            }
            if (R.id.iv_homepage_category_title_item_more == childViewId) {
                // Assumes that taps on the "more" icon come only from title items; the cast fails
                // for any other parent type.
                getViewModel().handleClickShowCategoryMore(context, ((HomepageCategoryAdapter.TitleAdapterItem) parentItem).getRouter());
            } else if (R.id.fl_homepage_category_enhanced_entrance == childViewId && context instanceof MainActivity) {
                ((MainActivity) context).switchMainModule(2);
            }
        }

        @Override
        public void onClickPopularItem(@NonNull RecommendFunData recommendFunData, int lastPos) {
            // Sends two events per tap: one for trending picks and one main-page event with a
            // "trend_" prefix. Then it starts the feature with the trending-picks source.
            EasyTracker.getInstance()
                    .sendEvent("CLK_TrendingPicks",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", recommendFunData.getMainItemType().name().toLowerCase())
                                    .build());
            EasyTracker.getInstance()
                    .sendEvent("CLK_MainPageFunction",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", "trend_"+recommendFunData.getMainItemType().name().toLowerCase())
                                    .add("scene", "rec_fun_list")
                                    .build());
            startFeaturesFormSelectedMainType(recommendFunData.getMainItemType(), "mainpage_trending_picks");
        }

        @Override
        public void onClickAIEditItem(@NonNull AiEditFunData aiEditFunData, int lastPos) {
            // The function name is "ai_edits_" plus the lower-cased feature type name, and the
            // launch uses the same "ai_edits" source as the AI edits container click in initView.
            EasyTracker.getInstance()
                    .sendEvent("CLK_MainPageFunction",
                            new EasyTracker.EventParamBuilder()
                                    .add("function", "ai_edits_"+aiEditFunData.getMainItemType().name().toLowerCase())
                                    .add("scene", "rec_fun_list")
                                    .build());
            startFeaturesFormSelectedMainType(aiEditFunData.getMainItemType(), "ai_edits");
        }
    };
}
