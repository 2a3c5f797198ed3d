/*
 * Shows the explore screen: a strip of category tabs above a pager with one page per category.
 * Once tag data is loaded, initData reuses the explore lists cached in ExploreAllDataHelper, or
 * runs LoadExploreDataTask to fill that cache first. Either path ends in updateData, which builds
 * the pages on a worker thread: a leading hot (or all) page, an optional favorite page at index 1,
 * then one page per tag. mExploreList is written by that worker and read or changed on the main
 * thread, always under mExploreListLock. Favorite changes arrive through EventBus while the view
 * exists, and tab clicks and page swipes keep the two adapters on the same index.
 */
package com.galmerix.editor.main.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.galmerix.editor.R;
import com.galmerix.editor.databinding.FragmentExploreBinding;
import com.galmerix.editor.main.adapter.ExploreCategoryAdapter;
import com.galmerix.editor.main.adapter.ExploreFragmentAdapter;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.fragment.ThinkFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.explore.ExploreAllDataHelper;
import com.welvelix.photoeditor.explore.ExploreFavoriteItemHelper;
import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.explore.LoadExploreDataTask;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.event.ExploreFavoriteUpdateEvent;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.tag.TagData;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExploreFragment extends ThinkFragment {
    private static final ThLog gDebug = ThLog.fromClass(ExploreFragment.class);

    /**
     * Non-null only from onCreateView to onDestroyView; callbacks that may run outside that window
     * check it for null first.
     */
    private FragmentExploreBinding _binding = null;

    /**
     * Pages in display order, shared by both adapters; every read and write holds
     * mExploreListLock.
     */
    private final List<ExploreInfo> mExploreList = new ArrayList<>();
    private final Object mExploreListLock = new Object();

    private ExploreCategoryAdapter mCategoryAdapter = null;
    private ExploreFragmentAdapter mFragmentAdapter = null;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    /**
     * Favorite page entry, kept as one object so its item list can be refreshed in place; created
     * in the initData callback or lazily by updateFavoriteExplore.
     */
    private ExploreInfo mFavoriteExploreItem;

    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    public ExploreFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Used for strings and adapters; cleared in onDetach, so late callbacks check it for null.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        gDebug.d("==> init explore fragment");
        _binding = FragmentExploreBinding.inflate(inflater, container, false);
        // Paired with unregister in onDestroyView, so favorite events are delivered only while the
        // view exists.
        EventBus.getDefault().register(this);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: updateData pushes pages only into adapters that already exist
        // and skips them when they are null.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        FragmentExploreBinding binding = getBinding();
        if (binding != null) {
            // Detaches the pager adapter before the adapter fields and binding are dropped below.
            binding.vpExplore.setAdapter(null);
        }
        // Empties the shared cache that initData checks first, so the next view creation may have
        // to load the data again.
        ExploreAllDataHelper.getInstance().clear();
        // Drops any messages still queued on the main handler for this view.
        mMainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        mCategoryAdapter = null;
        mFragmentAdapter = null;
        _binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mContext = null;
        super.onDetach();
    }

    private FragmentExploreBinding getBinding() {
        return _binding;
    }

    private void initView() {
        FragmentExploreBinding binding = getBinding();
        if (binding == null) {
            return;
        }
        // Pushes the root view below the status bar by setting its top margin to the system-bar
        // inset. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The cast assumes the root view's parent is a FrameLayout; with null params, no
            // margin is set.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.rootView.getLayoutParams();
            if (params != null) {
                params.setMargins(0, insets.top, 0, 0);
            }
            binding.rootView.setLayoutParams(params);
            return windowInsets;
        });

        binding.llExploreProBtn.setOnClickListener(v -> 
                ProLicenseUpgradeActivity.showLicenseUpgradePage(mContext, "explore"));
        RecyclerTabLayout exploreTitle = binding.rtExploreTabs;
        mFragmentAdapter = new ExploreFragmentAdapter(getChildFragmentManager());
        // Keeps one page on each side of the current page alive.
        binding.vpExplore.setOffscreenPageLimit(1);
        binding.vpExplore.setAdapter(mFragmentAdapter);
        binding.vpExplore.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mCategoryAdapter != null) {
                    // A swipe moves the tab highlight to match the new page and warms up the pages
                    // around it.
                    mCategoryAdapter.setCurrentSelectedIndex(position);
                }
                if (mFragmentAdapter != null) {
                    mFragmentAdapter.warmUpAround(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tab clicks come back through onCategoryClickListener, which moves the pager to the
        // clicked position.
        mCategoryAdapter = new ExploreCategoryAdapter(binding.vpExplore, mContext, onCategoryClickListener);
        exploreTitle.setAdapter(mCategoryAdapter);
        exploreTitle.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(6)));
        exploreTitle.setUpWithAdapter(mCategoryAdapter);
        // A zero height hides the tab underline indicator.
        exploreTitle.setIndicatorHeight(0);
    }

    private void initData() {
        TagDataController.getInstance().loadTagData(() -> {
            // The callback can arrive after the fragment has lost its view or context, and then it
            // does nothing.
            if (!isAdded()) {
                return;
            }
            View view = getView();
            if (view == null || mContext == null) {
                return;
            }
            // Must exist before updateData runs, because updateData fills this entry and inserts
            // it when the favorite tab is enabled.
            mFavoriteExploreItem = new ExploreInfo("favorite", mContext.getString(R.string.text_favorite));
            List<ExploreItemInfo> exploreItemInfoList = ExploreAllDataHelper.getInstance().getFunctionList();
            List<TagData> tagDataList = ExploreAllDataHelper.getInstance().getAllTagDataList();
            // The cache is reused only when both lists are non-empty; otherwise the full load runs
            // as a parallel task.
            if (exploreItemInfoList != null && !exploreItemInfoList.isEmpty()
                    && tagDataList != null && !tagDataList.isEmpty()) {
                gDebug.d("initData load cache data");
                updateData(tagDataList, exploreItemInfoList);
            } else {
                gDebug.d("initData load data");
                CustomAsyncTask.executeParallel(getLoadExploreDataTask());
            }
        });
    }

    private LoadExploreDataTask getLoadExploreDataTask() {
        // Keeps only tags whose type equals the EXPLORE name, ignoring case; a null tag list is
        // treated as empty.
        List<TagData> allTagData = TagDataController.getInstance().getTagDataList();
        if (allTagData == null) {
            allTagData = new ArrayList<>();
        }
        List<TagData> tagDataList = allTagData.stream()
                .filter(it -> it.getTagType().equalsIgnoreCase(AssetsDirDataType.EXPLORE.getName()))
                .collect(Collectors.toList());
        LoadExploreDataTask loadExploreDataTask = new LoadExploreDataTask(tagDataList);
        loadExploreDataTask.setListener(new LoadExploreDataTask.OnTaskListener() {
            @Override
            public void onStart() {
                //do nothing
            }

            @Override
            public void onComplete(Pair<List<TagData>, List<ExploreItemInfo>> pair) {
                // The task can finish after the view is gone, and then the result is dropped
                // without being cached.
                if (!isAdded() || getView() == null) {
                    return;
                }
                List<ExploreItemInfo> exploreItemInfos = pair.second;
                List<TagData> exploreTagDataList = pair.first;
                // Stores the result in the shared cache so a later initData can skip this task.
                ExploreAllDataHelper.getInstance().initialize(exploreItemInfos, exploreTagDataList);
                if (!CollectionUtils.isEmpty(exploreTagDataList)) {
                    gDebug.d("==> tag value:" + exploreTagDataList.get(0).getTagDisplayValue());
                }
                updateData(exploreTagDataList, exploreItemInfos);
            }
        });
        return loadExploreDataTask;
    }

    /**
     * Example: items A with tags [t2, t1] and B with [t1] give the distinct tags [t2, t1]. With
     * tagDataList [t1, t2], sorting yields page t1 with A and B, then page t2 with A. A hot page
     * goes in front, and the favorite page goes at index 1 when enabled.
     */
    private void updateData(List<TagData> tagDataList, List<ExploreItemInfo> exploreItemInfoList) {
        // Captured on the calling thread because the worker below reads it, and mContext can be
        // cleared in onDetach.
        final Context context = mContext;
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // The distinct tags keep the order of their first appearance across items and depend
            // on TagData equality.
            List<TagData> explore = exploreItemInfoList.stream()
                    .filter(it -> it.getTags() != null)
                    .flatMap(it -> it.getTags().stream())
                    .distinct()
                    .collect(Collectors.toList());
            List<ExploreInfo> infoList = createExplores(explore, exploreItemInfoList);
            // Orders pages by their tag's position in tagDataList. Tags missing from that list map
            // to Integer.MAX_VALUE and go last, and the stable sort keeps their order among
            // themselves.
            infoList.sort(Comparator.comparingInt(it -> getIndex(tagDataList, it.getCategoryId())));
            ExploreInfo hotExploreItem = new ExploreInfo("hot", context.getString(R.string.text_hot));
            List<ExploreItemInfo> hotExploreItemInfoList = exploreItemInfoList.stream()
                    .filter(ExploreItemInfo::isHot)
                    .collect(Collectors.toList());
            if (!hotExploreItemInfoList.isEmpty()) {
                hotExploreItem.setExploreItemInfoList(hotExploreItemInfoList);
            } else {
                // With no hot items, the first page becomes "all" and holds a copy of every item.
                hotExploreItem = new ExploreInfo("all", context.getString(R.string.all));
                hotExploreItem.setExploreItemInfoList(new ArrayList<>(exploreItemInfoList));
            }
            // Index 0 is always the hot or all page; the favorite insert below relies on it being
            // there.
            infoList.add(0, hotExploreItem);
            if (ConfigHost.isNeedShowFavoriteTAB(context)) {
                List<ExploreItemInfo> favoriteExploreList = ExploreFavoriteItemHelper.parseFavoriteExploreList();
                mFavoriteExploreItem.setExploreItemInfoList(favoriteExploreList);
                // The favorite page sits at index 1, the slot that updateFavoriteExplore replaces
                // or inserts into.
                infoList.add(1, mFavoriteExploreItem);
            }
            // The list is swapped in one locked step, so main-thread readers never see it
            // half-filled.
            synchronized (mExploreListLock) {
                mExploreList.clear();
                mExploreList.addAll(infoList);
            }
            ThreadUtils.runOnUiThread(() -> {
                // The fragment may have lost its view by the time this runs on the UI thread.
                if (!isAdded() || getBinding() == null) {
                    return;
                }
                synchronized (mExploreListLock) {
                    if (mCategoryAdapter != null) {
                        mCategoryAdapter.updateDataList(mExploreList);
                    }
                    if (mFragmentAdapter != null) {
                        mFragmentAdapter.updateData(mExploreList);
                        mFragmentAdapter.warmUpAround(0);
                    }
                }
            });
        });
    }

    /**
     * Linear search by tag id. Returns Integer.MAX_VALUE when the key is absent, so
     * comparingInt sorts it last.
     */
    private static int getIndex(List<TagData> tagDataList, String key) {
        for (int i = 0; i < tagDataList.size(); i++) {
            if (Objects.equals(tagDataList.get(i).getTagId(), key)) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Groups items by tag, so an item with several tags appears under each one, and items with
     * null tags are skipped. It then returns one ExploreInfo per entry of indieList, in that
     * order. Map lookups rely on TagData equality and hash codes.
     */
    public static List<ExploreInfo> createExplores(List<TagData> indieList,
                                                   List<ExploreItemInfo> explores) {
        // 构建 tag -> explore list 映射
        Map<TagData, List<ExploreItemInfo>> tagToExploreListMap = explores.stream()
                .filter(it -> it.getTags() != null)
                .flatMap(explore -> explore.getTags().stream().map(key -> new AbstractMap.SimpleEntry<>(key, explore)))
                .collect(Collectors.groupingBy(Map.Entry::getKey,
                        Collectors.mapping(Map.Entry::getValue, Collectors.toList())));
        // 根据 indieList 生成 Explore 列表
        return indieList.stream().map(tagData -> {
            // A tag with no items gets an immutable empty list.
            List<ExploreItemInfo> exploreInfoList = tagToExploreListMap.getOrDefault(tagData, Collections.emptyList());
            ExploreInfo exploreInfo = new ExploreInfo(tagData.getTagId(), tagData.getTagDisplayValue());
            exploreInfo.setExploreItemInfoList(exploreInfoList);
            return exploreInfo;
        }).collect(Collectors.toList());
    }

    /**
     * Jumps without animation to the page whose category id matches, or to page 0 when none
     * matches. The index is found under the lock and the pager is moved after releasing it.
     */
    public void updateFragmentPosition(String categoryId) {
        int targetIndex = 0;
        synchronized (mExploreListLock) {
            for (int i = 0; i < mExploreList.size(); i++) {
                ExploreInfo info = mExploreList.get(i);
                if (info != null && Objects.equals(info.getCategoryId(), categoryId)) {
                    targetIndex = i;
                    break;
                }
            }
        }
        FragmentExploreBinding binding = getBinding();
        if (binding != null) {
            binding.vpExplore.setCurrentItem(targetIndex, false);
        }
    }

    /**
     * tab 切换回调
     */
    private final ExploreCategoryAdapter.OnCategoryClickListener onCategoryClickListener = (categoryInfo, position) -> {
                gDebug.d("click on category = " + categoryInfo.getCategoryId());
                FragmentExploreBinding binding = getBinding();
                if (binding != null) {
                    // A smooth scroll; onPageSelected then updates the tab highlight.
                    binding.vpExplore.setCurrentItem(position, true);
                }
            };

    /**
     * Runs on the main thread. It is ignored when there is no view or the favorite tab is
     * disabled. The page list is left alone while no pages are loaded yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteExplore(ExploreFavoriteUpdateEvent event) {
        if (_binding == null || !ConfigHost.isNeedShowFavoriteTAB(mContext)) {
            return;
        }
        // The entry can still be null if the event arrives before the initData callback has
        // created it.
        if (mFavoriteExploreItem == null) {
            if (mContext == null) {
                return;
            }
            mFavoriteExploreItem = new ExploreInfo("favorite", mContext.getString(R.string.text_favorite));
        }
        // The favorites are re-read on every event, even when the page list is not loaded yet.
        List<ExploreItemInfo> favoriteExploreList = ExploreFavoriteItemHelper.parseFavoriteExploreList();
        gDebug.d("favoriteExploreList size = " + favoriteExploreList.size());
        mFavoriteExploreItem.setExploreItemInfoList(favoriteExploreList);
        synchronized (mExploreListLock) {
            FragmentExploreBinding binding = getBinding();
            if (binding != null && !mExploreList.isEmpty()) {
                // When the favorite page is already present, slot 1 is replaced and only that page
                // of the pager adapter is updated.
                if (mExploreList.contains(mFavoriteExploreItem) && mExploreList.size() > 1) {
                    mExploreList.set(1, mFavoriteExploreItem);
                    PagerAdapter adapter = binding.vpExplore.getAdapter();
                    if (adapter instanceof ExploreFragmentAdapter) {
                        ((ExploreFragmentAdapter) adapter).updateFavoriteFragment(mFavoriteExploreItem);
                    }
                } else {
                    // Otherwise the page count grows by one: the favorite goes in at index 1, a
                    // new pager adapter is built and filled with the whole list, and the tab strip
                    // is refreshed.
                    mExploreList.add(1, mFavoriteExploreItem);
                    binding.vpExplore.setAdapter(null);
                    mFragmentAdapter = new ExploreFragmentAdapter(getChildFragmentManager());
                    binding.vpExplore.setAdapter(mFragmentAdapter);
                    PagerAdapter adapter = binding.vpExplore.getAdapter();
                    if (adapter instanceof ExploreFragmentAdapter) {
                        ((ExploreFragmentAdapter) adapter).updateData(mExploreList);
                    }
                    if (mCategoryAdapter != null) {
                        mCategoryAdapter.updateDataList(mExploreList);
                    }
                }
            }
        }
    }
}
