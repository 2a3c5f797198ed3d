/*
 * Builds and runs the home screen inside MainActivity. The screen is a scrolling page with an
 * auto-playing feature banner, a grid of top feature shortcuts, a floating shortcut bar that fades
 * in on scroll, a bobbing scroll hint, and a category list filled from explore data. onViewCreated
 * runs setup in a fixed order: initView, then initData, then initBanner. Most of that setup reads
 * views through getBinding, so it is valid only between onCreateView and onDestroyView. Category
 * items are built on a worker pool, either from the cached explore list or after tag data and a
 * LoadExploreDataTask finish, and are handed to the adapter on the UI thread. Banner, grid, float
 * bar, trending and AI-edit taps launch through startFeaturesFormSelectedMainType, while category
 * entries go through HomepageViewModel.
 */
package com.minebex.editor.main.ui.fragment;

import static com.welvelix.photoeditor.main.model.MainItemType.AI_PORTRAITS;
import static com.welvelix.photoeditor.main.model.MainItemType.EDIT;
import static com.welvelix.photoeditor.main.model.MainItemType.ENHANCE;
import static com.welvelix.photoeditor.main.model.MainItemType.FILTERS;
import static com.welvelix.photoeditor.main.model.MainItemType.LAYOUT;
import static com.welvelix.photoeditor.main.model.MainItemType.REMOVE;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.minebex.editor.R;
import com.minebex.editor.databinding.FragmentNewHomepageBinding;
import com.minebex.editor.main.adapter.HomepageCategoryAdapter;
import com.minebex.editor.main.adapter.HomepageCategoryContentAdapter;
import com.minebex.editor.main.adapter.MainFunAdapter;
import com.minebex.editor.main.adapter.RecommendFeatureBannerAdapter;
import com.minebex.editor.main.adapter.TopFloatMainFunAdapter;
import com.minebex.editor.main.bean.AiEditFunData;
import com.minebex.editor.main.bean.MainFunData;
import com.minebex.editor.main.bean.RecommendFeatureBannerItemInfo;
import com.minebex.editor.main.bean.RecommendFunData;
import com.minebex.editor.main.configs.MainTopFeatureConfigs;
import com.minebex.editor.main.recommend_feeds.OriginalRecommendFeed;
import com.minebex.editor.main.recommend_feeds.RecommendFeeds;
import com.minebex.editor.main.recommend_feeds.RecommendFeedsJsonParser;
import com.minebex.editor.main.ui.MainActivity;
import com.minebex.editor.main.ui.SettingsActivity;
import com.minebex.editor.main.viewmodel.HomepageViewModel;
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
import java.util.Objects;
import java.util.stream.Collectors;

public class NewHomepageFragment extends ThinkFragment {
    private static final ThLog gDebug = ThLog.fromClass(NewHomepageFragment.class);

    /**
     * View binding for the current view: set in onCreateView and cleared in onDestroyView so the
     * fragment does not keep the old view hierarchy. Read it only through getBinding, which throws
     * when it is null.
     */
    private FragmentNewHomepageBinding _binding = null;
    /**
     * Cached view model, scoped to this fragment by ViewModelProvider(this); getViewModel repeats
     * the lookup if this is still null.
     */
    private HomepageViewModel mViewModel = null;

    /**
     * Backing list for the banner. The same list object is passed to BannerViewPager.create and
     * indexed by the page click listener, so page positions and entries stay aligned. initBanner
     * clears it before refilling because this field outlives each view recreation.
     */
    private final List<RecommendFeatureBannerItemInfo> mBannerItems = new ArrayList<>();

    /**
     * Adapter of the vertical category list. initView creates it with the view model's initial
     * items, and updateAdapterData replaces them once explore data is built.
     */
    private HomepageCategoryAdapter mCategoryAdapter;

    /**
     * Context held between onAttach and onDetach; click handlers test it for null so taps arriving
     * after detach are ignored.
     */
    private Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 获取上下文
        mContext = context;
    }

    @Override
    public void onDetach() {
        // Cleared so late click or resume callbacks skip their work instead of using a detached
        // context.
        mContext = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentNewHomepageBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The view model is fetched before initView so it already exists when the click handlers
        // set up there fire. initView must also run before initData, because the scroll listener
        // it installs is what later dismisses the hint that initData shows.
        mViewModel = new ViewModelProvider(this).get(HomepageViewModel.class);
        initView();
        initData();
        initBanner(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so a change to the pro license made while away shows up
        // when the user comes back. mProEnter stays null until initView has found the view.
        if (mContext != null && mProEnter != null) {
            if (ProLicenseController.getInstance(mContext).isPro()) {
                mProEnter.setVisibility(View.GONE);
            } else {
                mProEnter.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancel before clearing the binding: Animator.cancel also delivers onAnimationEnd, and
        // the slide-out animation's end listener calls getBinding, which would throw once _binding
        // is null. Cancelling also stops the infinitely repeating bounce from outliving its view.
        cancelScrollTipAnimator();
        _binding = null;
    }

    /**
     * Shows the hint and starts its bounce when isShouldShowScrollTip allows it, otherwise hides
     * the hint row. It returns early without a live activity. It is public so the host can call it
     * again, and any running hint animator is cancelled first so only one animator drives the
     * view.
     */
    public void showScrollTip() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean shouldShowScrollTip = isShouldShowScrollTip(activity);
        // Visibility is set in both cases, so a hint left visible by an earlier call is hidden
        // once it should no longer show.
        getBinding().llHomepageScrollTip.setVisibility(shouldShowScrollTip ? View.VISIBLE : View.GONE);
        if (shouldShowScrollTip) {
            cancelScrollTipAnimator();
            // Keyframes 0, -8dp, +8dp, 0 make the hint rise, drop below its rest spot and settle
            // back, one full cycle per 2000 ms, repeated until cancelled.
            mScrollTipAnimator = ObjectAnimator.ofFloat(getBinding().llHomepageScrollTip, "translationY", 0f, -Utils.dpToPx(8), Utils.dpToPx(8), 0f);
            mScrollTipAnimator.setDuration(2000);
            mScrollTipAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mScrollTipAnimator.start();
        }
    }

    private FragmentNewHomepageBinding getBinding() {
        // Throws NullPointerException when called outside the view lifecycle, that is before
        // onCreateView or after onDestroyView, instead of handing out a null binding.
        return Objects.requireNonNull(_binding);
    }

    /**
     * Lazy accessor used by the category click handlers; it returns the same fragment-scoped
     * instance that onViewCreated obtained.
     */
    private HomepageViewModel getViewModel() {
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get(HomepageViewModel.class);
        }
        return mViewModel;
    }

    /**
     * Pro entry icon. onResume toggles it by license state; it is null until initView runs, or if
     * the lookup found no such view.
     */
    private ImageView mProEnter;

    /**
     * Wires the header entries, the top feature lists, the scroll behaviour, the insets, the
     * one-shot height measurement and the category list. Without an attached activity it returns
     * at once, leaving the listeners and the category adapter unset.
     */
    private void initView() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // 设置
        final View settingsEntry = findViewById(R.id.iv_bottom_settings);
        // Each entry is wired only if the lookup found it; the mContext check inside drops taps
        // that arrive after detach.
        if (settingsEntry != null) {
            settingsEntry.setOnClickListener(v -> {
                if (mContext == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("CLK_Setting", EasyTracker.EventParamBuilder.common("main"));
                Intent intent = new Intent(mContext, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
        }

        // 商店
        final View storeEntry = findViewById(R.id.iv_home_store);
        if (storeEntry != null) {
            storeEntry.setOnClickListener(v -> {
                if (mContext == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("tap_store", EasyTracker.EventParamBuilder.common("main"));
                Intent intent = new Intent(mContext, StoreCenterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // After the store screen is started, the store small-circle setting is written as
                // false through ConfigHost.
                ConfigHost.setShownMainPageStoreSmallCircle(mContext, false);
            });
        }

        // pro
        mProEnter = (ImageView) findViewById(R.id.iv_home_pro);
        // Kept in a field rather than a local so onResume can show or hide it by license state.
        if(mProEnter != null) {
            mProEnter.setOnClickListener(v -> {
                if (mContext == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("tap_entry_pro", EasyTracker.EventParamBuilder.common("main"));
                ShowProLicenseUpgradeUtils.openProLicensePage(mContext, "main_entry");
            });
        }

        // 去到具体功能页面
        final View editContainer = findViewById(R.id.ll_edit_container);
        if (editContainer != null) {
            editContainer.setOnClickListener(v -> {
                // Tracks the tap with function ai_edits and scene rec_fun_list, then opens the
                // EDIT feature with the same ai_edits scene the AI-edit tiles use.
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder()
                        .add("function", "ai_edits").add("scene", "rec_fun_list").build());
                startFeaturesFormSelectedMainType(EDIT, "ai_edits");
            });
        }

        // 去到Tools页
        final View toolsContainer = findViewById(R.id.ll_tools_container);
        if (toolsContainer != null) {
            toolsContainer.setOnClickListener(v -> {
                // The activity is looked up on each tap rather than captured, and only a
                // MainActivity host can switch modules. Index 2 is also the module that the
                // category list's enhanced entrance opens.
                FragmentActivity currentActivity = getActivity();
                if (currentActivity instanceof MainActivity) {
                    ((MainActivity) currentActivity).switchMainModule(2);
                }
            });
        }

        // 初始化置顶功能列表
        initTopFunctionList();

        // Scrolls the page back to the top over 1000 ms.
        getBinding().ivDown.setOnClickListener(v -> {
            getBinding().svRootView.smoothScrollTo(0, 0, 1000);
        });
        getBinding().svRootView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 判断是否显示滑动提示
                boolean shouldShowScrollTip = isShouldShowScrollTip(activity);
                // Only a downward move larger than 4dp within a single scroll event dismisses the
                // hint. At density 3, scrollY going from 100 to 115 (15px against a 12px limit)
                // triggers it, while slow or upward scrolls leave it bobbing.
                if (shouldShowScrollTip && (scrollY - oldScrollY) > Utils.dpToPx(4)) {
                    // Cancelling here also fires onAnimationEnd of a slide-out already in flight,
                    // which marks the hint shown and hides it before the new animator starts.
                    cancelScrollTipAnimator();
                    // Slides the hint from its current offset down by its own height plus 8dp, so
                    // it leaves from wherever the bounce had it at that moment.
                    mScrollTipAnimator = ObjectAnimator.ofFloat(getBinding().llHomepageScrollTip, "translationY", getBinding().llHomepageScrollTip.getTranslationY(), getBinding().llHomepageScrollTip.getHeight() + Utils.dpToPx(8));
                    mScrollTipAnimator.setDuration(1500).setInterpolator(new AnticipateInterpolator());
                    mScrollTipAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The end callback can arrive while the screen is closing; the
                            // activity check keeps it from touching views then.
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            // Recorded only in this fragment instance, so the hint stays
                            // suppressed for later scrolls and showScrollTip calls until the
                            // fragment is recreated.
                            mShownScrollTips = true;
                            getBinding().llHomepageScrollTip.setVisibility(View.GONE);
                        }
                    });
                    mScrollTipAnimator.start();
                }

                // Both thresholds come from the one-time layout measurement. Below mStartHeight
                // the float bar is hidden; past it, alpha rises linearly over mScrollHeight
                // pixels. Example: a 300px banner and a 600px features container give
                // mScrollHeight 400 and mStartHeight 700. Then scrollY 900 yields alpha min(1,
                // 200/400) = 0.5, and scrollY 1100 or more yields 1.
                if (scrollY < mStartHeight) {
                    getBinding().topFloatContainer.setVisibility(View.GONE);
                    getBinding().topFloatContainer.setAlpha(0f);
                    // Status bar light mode follows the bar and is off while the bar is hidden.
                    setStatusBarLightMode(false);
                } else {
                    getBinding().topFloatContainer.setVisibility(View.VISIBLE);
                    float alpha = Math.min(1.0f, 1.0f * (scrollY - mStartHeight) / mScrollHeight);
                    getBinding().topFloatContainer.setAlpha(alpha);
                    // At exactly mStartHeight alpha is 0, so the bar is made visible but light
                    // mode stays off until scrolling passes that point.
                    setStatusBarLightMode(alpha > 0.0f);
                }
            }
        });

        // Pads the float bar from the system bars' top inset: a 96px inset gives 144px top padding
        // and 72px bottom padding. The insets object is returned as received.
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().svRootView, (v, windowInsets) -> {
            Insets statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            getBinding().topFloatContainer.setPadding(0, (int) (statusBars.top * 1.5f), 0, (int) (statusBars.top * 0.75f));
            return windowInsets;
        });
        getBinding().svRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the thresholds are measured once, after the first
                // layout has given real heights; later size changes do not update them.
                getBinding().svRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The fade distance is two thirds of the features container height. The fade
                // starts once the banner plus that distance have scrolled past.
                mScrollHeight = (int) (getBinding().llFeaturesContainer.getHeight() * 2.0f / 3.0f);
                int bannerHeight = getBinding().vpAiToolsBanner.getHeight();
                mStartHeight = bannerHeight + mScrollHeight;
            }
        });

        // The adapter starts with the view model's items so the list has content while explore
        // data loads; updateHomepageCategoryListItems then replaces them.
        mCategoryAdapter = new HomepageCategoryAdapter(HomepageViewModel.getHomepageCategoryListItems(activity), onItemClickListener);
        getBinding().rvHomepageCategory.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        getBinding().rvHomepageCategory.setAdapter(mCategoryAdapter);
        updateHomepageCategoryListItems(activity);
    }

    /**
     * Chooses the source for the category list: the cached explore function list when it holds
     * items, otherwise a full tag-then-explore load. Either way the adapter changes later on the
     * UI thread, not before this returns.
     */
    public void updateHomepageCategoryListItems(Context context) {
        gDebug.d("start update home page category");
        // 获取并解析缓存的Explore列表数据
        final List<ExploreItemInfo> functionList = ExploreAllDataHelper.getInstance().getFunctionList();
        if (functionList != null && !functionList.isEmpty()) {
            gDebug.d("updateHomepageCategoryListItems load cache");
            processExploreItems(context, functionList);
        } else {
            gDebug.d("start load and progress explore data");
            loadAndProcessExploreData();
        }
    }

    // 处理 ExploreItemInfo 列表数据
    private void processExploreItems(Context context, List<ExploreItemInfo> items) {
        // Item building runs on the shared worker pool because it parses the explore items. Only
        // updateAdapterData touches the adapter, and it does so on the UI thread. On the worker,
        // the context serves only for the title string lookup.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            List<HomepageCategoryAdapter.IMultiItem> itemsList = buildHomepageItems(context, items);
            updateAdapterData(itemsList);
        });
    }

    /**
     * Tag data must be loaded first because getLoadExploreDataTask reads the tag list when it
     * builds the task. The task is started from the load callback through executeParallel.
     */
    private void loadAndProcessExploreData() {
        /* 先加载Tag数据，完成后再执行回调 */
        TagDataController.getInstance().loadTagData(() -> {
            /* 异步加载Explore数据 */
            CustomAsyncTask.executeParallel(getLoadExploreDataTask(), new Void[0]);
        });
    }

    /**
     * 创建并配置异步加载Explore数据的异步任务
     */
    private LoadExploreDataTask getLoadExploreDataTask() {
        // Keeps only tags whose type equals the EXPLORE asset directory name, ignoring case; an
        // empty result still produces a task.
        final List<TagData> allTagDataList = TagDataController.getInstance().getTagDataList();
        // 遍历并筛选对应Explore类型的数据列表
        final List<TagData> exploreTagDataList = allTagDataList.stream()
                .filter(tagData -> AssetsDirDataType.EXPLORE.getName().equalsIgnoreCase(tagData.getTagType()))
                .collect(Collectors.toList());
        gDebug.d("progress tag completed, tag data size:" + allTagDataList.size() + ", explore tag data list:" + exploreTagDataList.size());
        return getLoadExploreDataTask(exploreTagDataList);
    }

    private LoadExploreDataTask getLoadExploreDataTask(List<TagData> exploreTagDataList) {
        // The listener passes the task's explore items to processExploreItems, the same background
        // build path used for cached data.
        LoadExploreDataTask task = new LoadExploreDataTask(exploreTagDataList);
        task.setListener(new LoadExploreDataTask.OnTaskListener() {
            @Override
            public void onStart() {
            }

            // 接收异步任务返回的结果
            @Override
            public void onComplete(Pair<List<TagData>, List<ExploreItemInfo>> result) {
                // The task can finish after the fragment has left its activity; without one there
                // is no context for the build, so the result is dropped.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // 解析数据，更新分类列表
                processExploreItems(activity, result.second);
            }
        });
        return task;
    }

    /**
     * Builds the flat multi-type list in display order. First comes a fixed AI edits title with
     * show-more on, followed by its AI edit row. Then, for each parsed recommend feed, comes a
     * title carrying the feed's title, category router and show-more flag, followed by that feed's
     * item row. n feeds give 2 + 2n entries; for example, 3 feeds give 8. A parse that yields no
     * feeds still leaves the AI edits pair.
     */
    private List<HomepageCategoryAdapter.IMultiItem> buildHomepageItems(Context context, List<ExploreItemInfo> items) {
        final List<HomepageCategoryAdapter.IMultiItem> categoryListItems = new ArrayList<>();
        categoryListItems.add(new HomepageCategoryAdapter.TitleAdapterItem(context.getString(R.string.main_ai_edit_title), "ai_edits", true));
        categoryListItems.add(new HomepageCategoryAdapter.AIEditAdapterItem(HomepageViewModel.getHomepageAIEdits()));
        // 解析Explore数据，为列表添加数据
        final List<RecommendFeeds> recommendFeedList = RecommendFeedsJsonParser.getRecommendFeedList(items);
        for (RecommendFeeds recommendFeeds : recommendFeedList) {
            final OriginalRecommendFeed originalRecommendFeeds = recommendFeeds.getOriginalRecommendFeeds();
            gDebug.d("exploreItemInfoList size = " + recommendFeeds.getItems().size());
            categoryListItems.add(new HomepageCategoryAdapter.TitleAdapterItem(
                    originalRecommendFeeds.getTitle(),
                    originalRecommendFeeds.getCategoryRouter(),
                    originalRecommendFeeds.isShowMore()));
            categoryListItems.add(new HomepageCategoryAdapter.RecommendFeedListAdapterItem(recommendFeeds));
        }
        return categoryListItems;
    }

    private void updateAdapterData(List<HomepageCategoryAdapter.IMultiItem> items) {
        // Posted to the UI thread because callers run on the worker pool. The null check covers an
        // initView that returned early without creating the adapter.
        ThreadUtils.runOnUiThread(() -> {
            if (mCategoryAdapter != null) {
                mCategoryAdapter.setData(items);
            }
        });
    }

    /**
     * Forwards to MainActivity only while the activity is alive; any other host is ignored.
     */
    private void setStatusBarLightMode(boolean lightMode) {
        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setStatusBarLightMode(lightMode);
        }
    }

    /**
     * Fade distance in pixels for the float bar, set by the global layout listener and zero until
     * it runs.
     */
    private int mScrollHeight;
    /**
     * Scroll offset at which the float bar starts to appear: the banner height plus mScrollHeight.
     */
    private int mStartHeight;
    /**
     * The single live hint animator, either the repeating bounce or the slide-out;
     * cancelScrollTipAnimator cancels and clears it.
     */
    private ObjectAnimator mScrollTipAnimator;
    /**
     * Becomes true when the slide-out ends, and after that the hint cannot show again in this
     * instance.
     */
    private boolean mShownScrollTips = false;

    /**
     * Shared listener for every row kind in the category list; each handler needs a live activity
     * and ignores taps without one.
     */
    private final HomepageCategoryAdapter.OnItemClickListener onItemClickListener = new HomepageCategoryAdapter.OnItemClickListener() {
        @Override
        public void onClickItem(HomepageCategoryAdapter.IMultiItem item, HomepageCategoryContentAdapter.IMultiItem contentItem, int position) {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            // Two row kinds carry clickable content. Content item type 0 is a regular entry; any
            // other type is treated as the list footer that opens more of the category.
            if (item instanceof HomepageCategoryAdapter.ListAdapterItem) {
                HomepageCategoryAdapter.ListAdapterItem listAdapterItem = (HomepageCategoryAdapter.ListAdapterItem)item;
                if (contentItem.getItemType() == 0) {
                    getViewModel().handleClickCategoryItem(activity, listAdapterItem.getInfo().getRouter(),
                            ((HomepageCategoryContentAdapter.ContentAdapterItem)contentItem).getInfo());
                } else {
                    // it's list footer item
                    getViewModel().handleClickShowCategoryMore(activity, listAdapterItem.getInfo().getRouter(), listAdapterItem.getInfo().getShowMoreCategoryId());
                }
            } else if (item instanceof HomepageCategoryAdapter.RecommendFeedListAdapterItem) {
                HomepageCategoryAdapter.RecommendFeedListAdapterItem listAdapterItem = (HomepageCategoryAdapter.RecommendFeedListAdapterItem)item;
                String router = listAdapterItem.getRecommendFeedInfo().getOriginalRecommendFeeds().getCategoryRouter();
                List<ExploreItemInfo> exploreItemInfoList = listAdapterItem.getRecommendFeedInfo().getItems();
                if (contentItem.getItemType() == 0) {
                    // position indexes the feed's own item list. The whole list goes into
                    // ExploreInfo, with the router in both of its first two arguments, so the
                    // target receives the tapped item together with its neighbours.
                    ExploreItemInfo exploreItemInfo = exploreItemInfoList.get(position);
                    ExploreInfo exploreInfo = new ExploreInfo(router, router, exploreItemInfoList);
                    getViewModel().handleClickItemForExplore(activity, exploreInfo, exploreItemInfo);
                } else {
                    // it's list footer item
                    getViewModel().handleClickShowCategoryMore(activity, router);
                }
            }

            // Sent after either branch, and also when the row matches neither kind.
            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                            new EasyTracker.EventParamBuilder().add("scene", "home_page").build());
        }

        @Override
        public void onClickItemChildView(HomepageCategoryAdapter.IMultiItem item, int viewId, int position) {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            // The more icon belongs to title rows, so the item is cast to TitleAdapterItem and its
            // router opens the full category.
            if (R.id.iv_homepage_category_title_item_more == viewId) {
                getViewModel().handleClickShowCategoryMore(activity, ((HomepageCategoryAdapter.TitleAdapterItem)item).getRouter());
            } else if (R.id.fl_homepage_category_enhanced_entrance == viewId) {
                if(activity instanceof MainActivity) {
                ((MainActivity)activity).switchMainModule(2);
                }
            }
        }

        // Sends two events built from the lower-cased MainItemType name, one under
        // CLK_TrendingPicks and one prefixed trend_ under CLK_MainPageFunction, then launches that
        // type with the trending picks scene.
        @Override
        public void onClickPopularItem(RecommendFunData data, int position) {
            // 点击热门的统计，借用Main Page里面的Trending数据，单独统计
            EasyTracker.getInstance().sendEvent("CLK_TrendingPicks", new EasyTracker.EventParamBuilder().add("function", data.getMainItemType().name().toLowerCase()).build());

            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                    new EasyTracker.EventParamBuilder().add("function", "trend_" + data.getMainItemType().name().toLowerCase()).add("scene", "rec_fun_list").build());

            startFeaturesFormSelectedMainType(data.getMainItemType(), "mainpage_trending_picks");
        }

        // AI edit tiles log a function name prefixed with ai_edits_ and launch with the same
        // ai_edits scene that the edit container uses.
        @Override
        public void onClickAIEditItem(AiEditFunData data, int position) {
            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                    new EasyTracker.EventParamBuilder().add("function", "ai_edits_" + data.getMainItemType().name().toLowerCase()).add("scene", "rec_fun_list").build());
            startFeaturesFormSelectedMainType(data.getMainItemType(), "ai_edits");
        }
    };

    /**
     * Only shows the scroll hint. initView has already installed the scroll listener, so a later
     * downward scroll can dismiss it.
     */
    private void initData() {

        // 弹出滑动额提示
        showScrollTip();
    }


    /**
     * Sets up the banner indicator, picks festival or default items, and creates the looping
     * auto-play banner. The getter fills mBannerItems and returns that same list to create, so a
     * click position maps straight to the tapped entry.
     */
    private void initBanner(View view) {
        BannerViewPager bannerViewPager = view.findViewById(R.id.vp_ai_tools_banner);
        RecommendFeatureBannerAdapter bannerAdapter = new RecommendFeatureBannerAdapter();
        DrawableIndicator bannerIndicatorView = view.findViewById(R.id.indicator_ai_tools_banner);

        bannerIndicatorView.setForegroundGravity(Gravity.CENTER);
        // Indicator sizes and the gap are converted from dp so they scale with screen density.
        int indicatorSize = Utils.dpToPx(5);
        bannerIndicatorView.setIndicatorGap(Utils.dpToPx(6));
        bannerIndicatorView.setIndicatorSize(indicatorSize, indicatorSize, Utils.dpToPx(10), indicatorSize);
        bannerIndicatorView.setIndicatorDrawable(R.drawable.ic_pro_license_unselected_indicator, R.drawable.ic_pro_license_selected_indicator);

        // Festival info is read from JSON on each call; outside a festival window the default set
        // is used.
        FestivalBean festivalBean = FestivalUtils.getFestivalInfoFromJson();
        boolean isFestivalPeriod = FestivalUtils.isWithinFestival(festivalBean);

        // Cleared first because the fragment instance, and so this list, survives view recreation;
        // without the clear, each new view would append five more entries.
        mBannerItems.clear();
        List<RecommendFeatureBannerItemInfo> featureBannerItemInfos;
        if (isFestivalPeriod) {
            featureBannerItemInfos = getFestivalBannerItems(festivalBean);
        } else {
            featureBannerItemInfos = getDefaultBannerItems();
        }

        // Looping and auto-play are on, and create hands the filled list to the adapter.
        bannerViewPager.setAdapter(bannerAdapter)
                .setAutoPlay(true)
                .setIndicatorView(bannerIndicatorView)
                .setPageStyle(4, 1.0f)
                .setRevealWidth(1)
                .setCanLoop(true)
                .setScrollDuration(0)
                .setOnPageClickListener(position -> {
                    // position indexes mBannerItems, the same list given to create.
                    RecommendFeatureBannerItemInfo featureBannerItemInfo = mBannerItems.get(position);
                    if (featureBannerItemInfo != null) { // 按理这个条件不可能不成立
                        startFeaturesFormSelectedMainType(featureBannerItemInfo.getMainItemType(), "mainpage_recommend_banner");
                    }
                }).create(featureBannerItemInfos);
    }


    /**
     * 根据主业务类型跳转到对应页面
     *
     * @param itemType 业务类型
     * @param scene    业务开启的场景，
     */
    private void startFeaturesFormSelectedMainType(MainItemType itemType, String scene) {
        // Launching is delegated to MainActivity, which receives the type and the scene string.
        // With any other host, or none, the request does nothing.
        final FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).startFeatureFormSelectMainType(itemType, scene);
        }
    }

    private List<RecommendFeatureBannerItemInfo> getDefaultBannerItems() {
        // Both branches add the same five features in the same order, ENHANCE, FILTERS,
        // AI_PORTRAITS, REMOVE, LAYOUT; only the artwork set differs, chosen by screen height.
        if (isHighDevice()) {
            gDebug.d("==> apply high image resource");
            mBannerItems.add(new RecommendFeatureBannerItemInfo(ENHANCE, R.drawable.recommend_high_banner_enhance, R.string.text_recommend_banner_enhance));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(FILTERS, R.drawable.recommend_high_banner_filters, R.string.text_recommend_banner_filters));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(AI_PORTRAITS, R.drawable.recommend_high_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(REMOVE, R.drawable.recommend_high_banner_remove, R.string.text_recommend_banner_remove));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(LAYOUT, R.drawable.recommend_high_banner_collage, R.string.text_recommend_banner_collage));
        } else {
            gDebug.d("==> apply short image resource");
            mBannerItems.add(new RecommendFeatureBannerItemInfo(ENHANCE, R.drawable.recommend_banner_enhance, R.string.text_recommend_banner_enhance));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(FILTERS, R.drawable.recommend_banner_filters, R.string.text_recommend_banner_filters));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(AI_PORTRAITS, R.drawable.recommend_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(REMOVE, R.drawable.recommend_banner_remove, R.string.text_recommend_banner_remove));
            mBannerItems.add(new RecommendFeatureBannerItemInfo(LAYOUT, R.drawable.recommend_banner_collage, R.string.text_recommend_banner_collage));
        }
        return mBannerItems;
    }

    private List<RecommendFeatureBannerItemInfo> getFestivalBannerItems(FestivalBean festivalBean) {
        // Every case keeps the default five features and their order and swaps only some artwork.
        // The four grouped holidays reuse the default art; christmas changes AI portraits
        // everywhere and collage only on tall screens; valentine_day and mother_day change enhance
        // and collage. A type with no case adds nothing, so the banner is created empty.
        switch (festivalBean.getType()) {
            case "new_year":
            case "halloween":
            case "thanksgiving_day":
            case "black_friday":
                if (isHighDevice()) {
                    gDebug.d("==> apply high image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(ENHANCE, R.drawable.recommend_high_banner_enhance, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(FILTERS, R.drawable.recommend_high_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(AI_PORTRAITS, R.drawable.recommend_high_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(REMOVE, R.drawable.recommend_high_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(LAYOUT, R.drawable.recommend_high_banner_collage, R.string.text_recommend_banner_collage));
                } else {
                    gDebug.d("==> apply short image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(ENHANCE, R.drawable.recommend_banner_enhance, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(FILTERS, R.drawable.recommend_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(AI_PORTRAITS, R.drawable.recommend_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(REMOVE, R.drawable.recommend_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(LAYOUT, R.drawable.recommend_banner_collage, R.string.text_recommend_banner_collage));
                }
                break;
            case "christmas":
                if (isHighDevice()) {
                    gDebug.d("==> apply high image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(ENHANCE, R.drawable.recommend_high_banner_enhance, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(FILTERS, R.drawable.recommend_high_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(AI_PORTRAITS, R.drawable.recommend_high_banner_ai_portrials_christmas, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(REMOVE, R.drawable.recommend_high_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(LAYOUT, R.drawable.recommend_high_banner_collage_christmas, R.string.text_recommend_banner_collage));
                } else {
                    gDebug.d("==> apply short image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(ENHANCE, R.drawable.recommend_banner_enhance, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(FILTERS, R.drawable.recommend_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(AI_PORTRAITS, R.drawable.recommend_banner_ai_portrials_christmas, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(REMOVE, R.drawable.recommend_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(LAYOUT, R.drawable.recommend_banner_collage, R.string.text_recommend_banner_collage));
                }
                break;
            case "valentine_day":
                if (isHighDevice()) {
                    gDebug.d("==> apply high image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(ENHANCE, R.drawable.recommend_high_banner_enhance_valentines, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(FILTERS, R.drawable.recommend_high_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(AI_PORTRAITS, R.drawable.recommend_high_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(REMOVE, R.drawable.recommend_high_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(LAYOUT, R.drawable.recommend_high_banner_collage_valentines, R.string.text_recommend_banner_collage));
                } else {
                    gDebug.d("==> apply short image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(ENHANCE, R.drawable.recommend_banner_enhance_valentines, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(FILTERS, R.drawable.recommend_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(AI_PORTRAITS, R.drawable.recommend_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(REMOVE, R.drawable.recommend_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(LAYOUT, R.drawable.recommend_banner_collage_valentines, R.string.text_recommend_banner_collage));
                }
                break;
            case "mother_day":
                if (isHighDevice()) {
                    gDebug.d("==> apply high image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(ENHANCE, R.drawable.recommend_high_banner_enhance_mother, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(FILTERS, R.drawable.recommend_high_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(AI_PORTRAITS, R.drawable.recommend_high_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(REMOVE, R.drawable.recommend_high_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(LAYOUT, R.drawable.recommend_high_banner_collage_mother, R.string.text_recommend_banner_collage));
                } else {
                    gDebug.d("==> apply short image resource");
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(ENHANCE, R.drawable.recommend_banner_enhance_mother, R.string.text_recommend_banner_enhance));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(FILTERS, R.drawable.recommend_banner_filters, R.string.text_recommend_banner_filters));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(AI_PORTRAITS, R.drawable.recommend_banner_ai_portrials, R.string.text_recommend_banner_ai_portrials));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(REMOVE, R.drawable.recommend_banner_remove, R.string.text_recommend_banner_remove));
                    mBannerItems.add(new RecommendFeatureBannerItemInfo(LAYOUT, R.drawable.recommend_banner_collage_mother, R.string.text_recommend_banner_collage));
                }
                break;
        }
        return mBannerItems;
    }

    /**
     * 判断当前手机的分辨率
     */
    private boolean isHighDevice() {
        // Falls back to the tall-screen artwork when the activity is gone, since there are no
        // metrics to read.
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Compares the screen height in dp against 720. For example, 2400px at density 2.75 is
        // about 873dp, giving tall art, while 1280px at density 2.0 is 640dp, giving short art.
        return (dm.heightPixels / dm.density) >= 720;
    }

    private void initTopFunctionList() {
        // Top grid with four columns, filled with the top features followed by the expand features
        // appended to the same list.
        MainFunAdapter mainFunAdapter = new MainFunAdapter();
        getBinding().rvMainFun.setAdapter(mainFunAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        getBinding().rvMainFun.setLayoutManager(gridLayoutManager);
        List<MainFunData> mainFunDataList = MainTopFeatureConfigs.getTopMainFunDataListByGroupType();
        mainFunDataList.addAll(MainTopFeatureConfigs.getMainFunExpandDataListByGroupType());
        mainFunAdapter.setMainFunDataList(mainFunDataList);
        mainFunAdapter.setOnMainFunClickListener(data -> {
            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                    new EasyTracker.EventParamBuilder().add("function", "top_" + data.getMainItemType().name().toLowerCase()).add("scene", "rec_fun_list").build());
            startFeaturesFormSelectedMainType(data.getMainItemType(), "main_page_top");
            // The hot flag is cleared on the data object after the launch request.
            if (data.isHot()) {
                data.setHot(false);
            }
        });

        // Horizontal strip shown inside the fading float bar, with the same tracking, scene and
        // hot handling as the grid.
        TopFloatMainFunAdapter topFloatMainFunAdapter = new TopFloatMainFunAdapter();
        getBinding().rvTopMoreFeatures.setAdapter(topFloatMainFunAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        getBinding().rvTopMoreFeatures.setLayoutManager(linearLayoutManager);
        topFloatMainFunAdapter.setMainFunDataList(MainTopFeatureConfigs.getMainFunUseTopFloatContainer());
        topFloatMainFunAdapter.setOnMainFunClickListener(data -> {
            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                    new EasyTracker.EventParamBuilder().add("function", "top_" + data.getMainItemType().name().toLowerCase()).add("scene", "rec_fun_list").build());
            startFeaturesFormSelectedMainType(data.getMainItemType(), "main_page_top");
            if (data.isHot()) {
                data.setHot(false);
            }
        });
    }

    /**
     * The hint is allowed only when ConfigHost reports no pending bottom function tip and this
     * instance has not yet finished the slide-out.
     */
    private boolean isShouldShowScrollTip(FragmentActivity activity) {
        return !ConfigHost.isNeedShowMainPageBottomFunTip(activity) && !mShownScrollTips;
    }

    /**
     * Nulled after cancelling so a repeat call does nothing and a new animator can take its place.
     */
    private void cancelScrollTipAnimator() {
        if(mScrollTipAnimator != null) {
            mScrollTipAnimator.cancel();
            mScrollTipAnimator = null;
        }

    }

    /**
     * Factory that takes no parameters and sets no arguments.
     */
    public static NewHomepageFragment newInstance() {
        return new NewHomepageFragment();
    }
}
