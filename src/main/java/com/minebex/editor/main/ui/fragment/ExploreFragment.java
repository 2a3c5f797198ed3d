/*
 * Builds the explore screen: a tab strip and a ViewPager of category pages, filled from tag data
 * and explore items. initData waits for TagDataController to load its tags. It then uses lists
 * cached in ExploreAllDataHelper, or runs LoadExploreDataTask to fetch and cache them. Either way,
 * updateData groups the items into one category per tag on a background pool and sorts them by tag
 * order. It adds a hot (or all) tab and, optionally, a favorite tab, then passes the list to both
 * adapters on the UI thread. mExploreList is shared by that background worker and UI-thread
 * readers and is guarded by mExploreListLock.
 */
package com.minebex.editor.main.ui.fragment;

import android.content.Context;
import android.os.Bundle;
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

import com.blankj.utilcode.util.ThreadUtils;
import com.minebex.editor.R;
import com.minebex.editor.databinding.FragmentExploreBinding;
import com.minebex.editor.main.adapter.ExploreCategoryAdapter;
import com.minebex.editor.main.adapter.ExploreFragmentAdapter;
import com.minebex.editor.main.ui.ProLicenseUpgradeActivity;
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
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that span.
     */
    private FragmentExploreBinding _binding = null;

    private Context mContext;
    /**
     * Entry i is tab and page i: hot or all at 0, favorite at 1 when shown, then the categories.
     */
    private final List<ExploreInfo> mExploreList = new ArrayList<>();
    /**
     * Every read and write of mExploreList happens inside a block on this lock.
     */
    private final Object mExploreListLock = new Object();
    private ExploreCategoryAdapter mCategoryAdapter = null;
    /**
     * Created in the initData callback; until then it is null, and updateFavoriteExplore returns
     * early.
     */
    private ExploreInfo mFavoriteExploreItem;

    public ExploreFragment() {
    }

    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the string and config lookups made in callbacks that run after attachment.
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        _binding = FragmentExploreBinding.inflate(inflater, container, false);
        // Paired with the unregister in onDestroyView, so favorite events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        // Runs before initData, so both adapters exist when updateData posts its results.
        initView();
        initData();
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        _binding = null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Adapters and data are already set up in onCreateView.
    }

    private FragmentExploreBinding getBinding() {
        // requireNonNull throws NullPointerException if this is called after the view is
        // destroyed.
        return Objects.requireNonNull(_binding);
    }

    private void initView() {
        // Sets a top margin equal to the system bar inset, so the content sits below the status
        // bar. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().rootView, (v, insets) -> {
            Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The cast requires rootView's layout params to be FrameLayout.LayoutParams.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (getBinding().rootView.getLayoutParams());
            if (params != null) {
                params.setMargins(0, statusInsets.top, 0, 0);
            }
            getBinding().rootView.setLayoutParams(params);
            return insets;
        });
        getBinding().llExploreProBtn.setOnClickListener(
                v -> ProLicenseUpgradeActivity.showLicenseUpgradePage(mContext, "explore")
        );
        RecyclerTabLayout tabLayout = getBinding().rtExploreTabs;

        //initialize view pager
        ExploreFragmentAdapter adapter = new ExploreFragmentAdapter(getChildFragmentManager());
        getBinding().vpExplore.setAdapter(adapter);
        getBinding().vpExplore.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping pages keeps the tab highlight in step; onCategoryClickListener handles
                // the other direction, from a tab tap to the page.
                if (mCategoryAdapter != null) {
                    mCategoryAdapter.setCurrentSelectedIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //initialize recycler view
        mCategoryAdapter = new ExploreCategoryAdapter(getBinding().vpExplore, mContext, onCategoryClickListener);
        tabLayout.setAdapter(mCategoryAdapter);
        tabLayout.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(6)));
        tabLayout.setUpWithAdapter(mCategoryAdapter);
        // A height of zero hides the tab strip's indicator.
        tabLayout.setIndicatorHeight(0);
    }

    private void initData() {
        TagDataController.getInstance().loadTagData(() -> {
            // Created before any data load, so updateData can always fill it.
            mFavoriteExploreItem = new ExploreInfo("favorite", mContext.getString(R.string.text_favorite));
            //load
            List<ExploreItemInfo> exploreItemList = ExploreAllDataHelper.getInstance().getFunctionList();
            List<TagData> tagDataList = ExploreAllDataHelper.getInstance().getAllTagDataList();
            // If either cached list is null or empty, the data is loaded again in full; otherwise
            // the cached lists are reused.
            if (exploreItemList == null || exploreItemList.isEmpty() || tagDataList == null || tagDataList.isEmpty()) {
                gDebug.d("initData load data");
                CustomAsyncTask.executeParallel(getLoadExploreDataTask());
            } else {
                gDebug.d("initData load cache data");
                // load cache data
                updateData(tagDataList, exploreItemList);
            }
        });

    }

    @NonNull
    private LoadExploreDataTask getLoadExploreDataTask() {
        // Keeps only the tags whose type equals the EXPLORE name, ignoring case.
        List<TagData> functionTagDataList = TagDataController.getInstance().getTagDataList()
                .stream().filter(tagData -> tagData.getTagType().equalsIgnoreCase(AssetsDirDataType.EXPLORE.getName()))
                .collect(Collectors.toList());
        LoadExploreDataTask loadDataForExploreTask = new LoadExploreDataTask(functionTagDataList);
        loadDataForExploreTask.setListener(new LoadExploreDataTask.OnTaskListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(@Nullable Pair<List<TagData>, List<ExploreItemInfo>> pairData) {
                // Caches the results in ExploreAllDataHelper, so a later initData takes the cache
                // path, then builds the tabs.
                List<ExploreItemInfo> exploreItemList = pairData.second;
                List<TagData> tagData = pairData.first;
                ExploreAllDataHelper.getInstance().initialize(exploreItemList, tagData);
                updateData(tagData, exploreItemList);
            }
        });
        return loadDataForExploreTask;
    }

    private void updateData(List<TagData> tagData, List<ExploreItemInfo> exploreItemList) {
        // Runs on a background pool and touches no views until runOnUiThread.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // Collects every tag used by any item; distinct keeps the first-seen order and relies
            // on TagData equality.
            List<ExploreInfo> exploreList = createExplores(
                    exploreItemList.stream().filter(e -> e.getTags() != null).flatMap(e -> e.getTags()
                                    .stream())
                            .distinct().collect(Collectors.toList()),
                    exploreItemList
            );
            // Tabs follow the order of their tag id in tagData. Unmatched ones get
            // MAX_VALUE and go last, keeping their relative order because List.sort is stable.
            // E.g. tagData [A,B] and tabs [X,B,A] give [A,B,X].
            exploreList.sort(Comparator.comparingInt(e -> getIndex(tagData, e.getCategoryId())));
            // The first tab lists the items marked hot. If there are none, it becomes an "all" tab
            // holding a copy of every item, so 10 items with none hot give an all tab of 10.
            ExploreInfo hotExplore = new ExploreInfo("hot", mContext.getString(R.string.text_hot));
            List<ExploreItemInfo> hotList = exploreItemList.stream().filter(ExploreItemInfo::isHot).collect(Collectors.toList());
            if (!hotList.isEmpty()) {
                hotExplore.setExploreItemInfoList(hotList);
            } else {
                hotExplore = new ExploreInfo("all", mContext.getString(R.string.all));
                hotExplore.setExploreItemInfoList(new ArrayList<>(exploreItemList));
            }
            // Index 0 is fixed here and the favorite tab goes to index 1, so the final order looks
            // like [hot, favorite, A, B, X].
            exploreList.add(0, hotExplore);

            if (ConfigHost.isNeedShowFavoriteTAB(mContext)) {
                List<ExploreItemInfo> favoriteExploreItemList = ExploreFavoriteItemHelper.parseFavoriteExploreList();
                mFavoriteExploreItem.setExploreItemInfoList(favoriteExploreItemList);
                exploreList.add(1, mFavoriteExploreItem);
            }
            // The list is replaced under the lock, so updateFragmentPosition and the favorite
            // handler never see it half filled.
            synchronized (mExploreListLock) {
                mExploreList.clear();
                mExploreList.addAll(exploreList);
            }
            // Both adapters get the shared list itself, and the lock is held while they take it.
            ThreadUtils.runOnUiThread(() -> {
                synchronized (mExploreListLock) {
                    if (mCategoryAdapter != null) {
                        mCategoryAdapter.updateDataList(mExploreList);
                    }
                    // The view can be destroyed before the background work ends; in that case the
                    // pager update is skipped.
                    if (_binding != null) {
                        PagerAdapter adapter = getBinding().vpExplore.getAdapter();
                        if (adapter instanceof ExploreFragmentAdapter) {
                            ((ExploreFragmentAdapter) adapter).updateData(mExploreList);
                        }
                    }
                }
            });
        });

    }

    /**
     * Linear search for categoryId among the tag ids in tagData. It returns the position, or
     * Integer.MAX_VALUE when absent, so the sort puts that category last. It runs on each
     * comparison, so each call costs O(tags).
     */
    private static int getIndex(@NonNull List<TagData> tagData, final String categoryId) {
        for (int i = 0; i < tagData.size(); i++) {
            String tag = tagData.get(i).getTagId();
            if (tag.equals(categoryId)) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Maps each item to every tag it carries, so an item tagged [A,B] appears under both. It then
     * emits one ExploreInfo per entry of tags, in that order, with an empty list for tags without
     * items. For example, i1[A,B] and i2[B] with tags [A,B,C] give A:[i1], B:[i1,i2], C:[]. Items
     * without tags are dropped, and grouping uses TagData equality.
     */
    @NonNull
    public static List<ExploreInfo> createExplores(
            @NonNull List<TagData> tags,
            @NonNull List<ExploreItemInfo> exploreItems
    ) {
        Map<TagData, List<ExploreItemInfo>> tagToExploreItemsMap = exploreItems.stream()
                .filter(exploreItem -> exploreItem.getTags() != null) // skip items without tags
                .flatMap(exploreItem -> exploreItem.getTags()
                        .stream()
                        .map(tag -> new AbstractMap.SimpleEntry<>(tag, exploreItem))
                )
                .collect(Collectors.groupingBy(
                        Map.Entry::getKey,
                        Collectors.mapping(Map.Entry::getValue, Collectors.toList())
                ));

        return tags.stream()
                .map(tag -> {
                    List<ExploreItemInfo> list = tagToExploreItemsMap.getOrDefault(tag, Collections.emptyList());
                    ExploreInfo explore = new ExploreInfo(tag.getTagId(), tag.getTagDisplayValue());
                    explore.setExploreItemInfoList(list);
                    return explore;
                })
                .collect(Collectors.toList());
    }

    /**
     * Selects the first tab whose category id matches, without animation. Position 0 is used when
     * nothing matches or the list is empty. It needs the view, because getBinding throws after
     * onDestroyView.
     */
    public void updateFragmentPosition(String categoryId) {
        int tabPosition = 0;
        synchronized (mExploreListLock) {
            for (int i = 0; i < mExploreList.size(); i++) {
                ExploreInfo exploreInfo = mExploreList.get(i);
                if (exploreInfo != null && Objects.equals(exploreInfo.getCategoryId(), categoryId)) {
                    tabPosition = i;
                    break;
                }
            }
        }
        getBinding().vpExplore.setCurrentItem(tabPosition, false);
    }

    /**
     * Tapping a tab scrolls the pager to that page with animation.
     */
    private final ExploreCategoryAdapter.OnCategoryClickListener onCategoryClickListener = (exploreInfo, position) -> {
        // handle the click event for category.
        gDebug.d("click on category = " + exploreInfo.getCategoryId());
        getBinding().vpExplore.setCurrentItem(position, true);
    };

    /**
     * Delivered on the main thread. It returns early if the view is gone or the tags are not
     * loaded yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFavoriteExplore(ExploreFavoriteUpdateEvent eventMsg) {
        if (_binding == null || mFavoriteExploreItem == null) {
            return;
        }
        if (ConfigHost.isNeedShowFavoriteTAB(mContext)) {
            List<ExploreItemInfo> favoriteExploreItemList = ExploreFavoriteItemHelper.parseFavoriteExploreList();
            gDebug.d("favoriteExploreList size = " + favoriteExploreItemList.size());
            mFavoriteExploreItem.setExploreItemInfoList(favoriteExploreItemList);
            synchronized (mExploreListLock) {
                // The favorite tab is already shown: index 1, where updateData put it, is updated
                // in place, and only the favorite page is refreshed.
                if (mExploreList.contains(mFavoriteExploreItem)) {
                    mExploreList.set(1, mFavoriteExploreItem);
                    PagerAdapter adapter = getBinding().vpExplore.getAdapter();
                    if (adapter instanceof ExploreFragmentAdapter) {
                        ((ExploreFragmentAdapter) adapter).updateFavoriteFragment(mFavoriteExploreItem);
                    }
                } else if (!mExploreList.isEmpty()) {
                    // The favorite tab was newly enabled, so it is inserted at index 1 and every
                    // later page shifts by one. The pager gets a fresh adapter so all its pages
                    // are rebuilt. An empty list means data has not loaded yet; updateData adds
                    // the tab then.
                    mExploreList.add(1, mFavoriteExploreItem);
                    getBinding().vpExplore.setAdapter(null);
                    ExploreFragmentAdapter adapter = new ExploreFragmentAdapter(getChildFragmentManager());
                    getBinding().vpExplore.setAdapter(adapter);
                    PagerAdapter adapter1 = getBinding().vpExplore.getAdapter();
                    if (adapter1 instanceof ExploreFragmentAdapter) {
                        ((ExploreFragmentAdapter) adapter1).updateData(mExploreList);
                    }
                    if (mCategoryAdapter != null) {
                        mCategoryAdapter.updateDataList(mExploreList);
                    }
                }
            }
        }
    }
}
