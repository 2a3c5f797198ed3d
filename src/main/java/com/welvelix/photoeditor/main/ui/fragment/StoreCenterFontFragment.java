/*
 * Shows the store's font catalogue as a tab strip over a pager. A background task loads every font
 * item, and loadData groups the items into tag pages: an "all" page, one language page and the
 * remaining tags. Each pager page builds its own vertical list and adapter and records that
 * adapter in adapterMap under the page's tag id. Tapping an undownloaded font asks the host
 * activity to download it and feeds the progress back into that page's adapter; tapping a
 * downloaded font may show an interstitial first and then hands the font guid to the activity.
 * Background downloads reported over EventBus are pushed to every created adapter, and the tab
 * strip and the pager both read dataList, so they are refreshed together.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.FragmentStoreCenterFontBinding;
import com.welmero.photoeditor.databinding.ViewFragmentStoreCenterContentBinding;
import com.welmero.photoeditor.databinding.ViewStoreCenterTagItemBinding;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadFontDataTask;
import com.welvelix.photoeditor.main.business.event.RefreshResourceEvent;
import com.welvelix.photoeditor.main.business.source.ResourceUnlockController;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.adapter.StoreCenterFontItemAdapter;
import com.welvelix.photoeditor.main.ui.view.BindingViewHolder;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreCenterFontFragment extends ThinkDialogFragment.InActivity<StoreCenterActivity> implements StoreCenterActivity.StoreRefreshDataCallback{
    public final static String SOURCE_STORE_CENTER_FONT = "store_center_font";

    /**
     * Null until onCreateView runs; the event handler and refreshAllData check for null before
     * touching views.
     */
    private FragmentStoreCenterFontBinding binding;
    /**
     * Holds at most one pending load; loadData cancels any earlier task before starting a new one.
     */
    private LoadFontDataTask mLoadFontDataTask;
    /**
     * Ordered tag pages; an index here is both a pager page and a tab position. The list is
     * cleared and refilled on each successful load.
     */
    private final List<FontTagItem> dataList = new ArrayList<>();
    /**
     * Keyed by tag id and filled only as the pager creates pages, so it holds adapters for created
     * pages only; re-creating a page overwrites its entry, and the shown code never removes one.
     */
    private final Map<String, StoreCenterFontItemAdapter> adapterMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts the whole
        // fragment lifetime, including time when no view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStoreCenterFontBinding.inflate(inflater, container, false);

        // Each page is inflated fresh from dataList at its position, and the page's root view is
        // the key object returned to the pager, which is why isViewFromObject compares the view
        // with the object.
        binding.vpFontPage.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ViewFragmentStoreCenterContentBinding viewBinding = ViewFragmentStoreCenterContentBinding.inflate(
                        LayoutInflater.from(container.getContext()), container, false);
                // Creates a new adapter for this tag and replaces any earlier entry in adapterMap.
                initFontView(viewBinding.getRoot(), dataList.get(position));
                container.addView(viewBinding.getRoot());
                return viewBinding.getRoot();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return Objects.equals(view, object);
            }
        });

        binding.rtlFontTabs.setPositionThreshold(0);
        // Tabs mirror dataList and are bound to the pager, so a tab tap moves the pager and the
        // pager's position drives the highlight.
        binding.rtlFontTabs.setUpWithAdapter(new RecyclerTabLayout.Adapter<BindingViewHolder<ViewStoreCenterTagItemBinding>>(binding.vpFontPage) {

            @NonNull
            @Override
            public BindingViewHolder<ViewStoreCenterTagItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ViewStoreCenterTagItemBinding tagBinding = ViewStoreCenterTagItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, false);
                return new BindingViewHolder<>(tagBinding.getRoot(), tagBinding);
            }

            @Override
            public void onBindViewHolder(@NonNull BindingViewHolder<ViewStoreCenterTagItemBinding> holder, int position) {
                FontTagItem tagData = dataList.get(position);
                holder.getBinding().tvTag.setText(tagData.tagName);
                // The highlight is decided only when a tab is bound, so a change of selection
                // shows only after that tab is rebound.
                boolean isSelected = position == getCurrentIndicatorPosition();
                holder.getBinding().tvTag.setTextColor(getResources()
                        .getColor(isSelected ? R.color.white : R.color.store_and_poster_title_text_color));
                holder.getBinding().tvTag.setBackground(ResourceUtils.getDrawable(isSelected ?
                        R.drawable.shape_store_poster_btn_selected_bg : R.drawable.shape_store_poster_btn_unselected_bg));
                holder.itemView.setOnClickListener(v -> {
                    // getBindingAdapterPosition returns -1 while the holder is being removed or
                    // detached; the check keeps setCurrentItem from receiving -1.
                    if (holder.getBindingAdapterPosition() >= 0) {
                        binding.vpFontPage.setCurrentItem(holder.getBindingAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }
        });
        // Runs on every view creation; the result fills dataList and then refreshAllData redraws
        // the tabs and pages.
        loadData();
        return binding.getRoot();
    }

    /**
     * Sets up one page: the list and its adapter, click handling for download and use, and the
     * back-to-top button.
     */
    private void initFontView(View rootView, FontTagItem item) {
        RecyclerView recyclerView = rootView.findViewById(R.id.store_fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final StoreCenterFontItemAdapter mAdapter = new StoreCenterFontItemAdapter(getViewLifecycleOwner());
        mAdapter.setData(item.dataItemList.stream().map(StoreCenterFontItemAdapter.FontDataItemWrapper::new)
                        .collect(Collectors.toList()),
                2, 8);
        adapterMap.put(item.tagId, mAdapter);
        // Set before setAdapter below, because RecyclerView refuses a change to stable ids once
        // the adapter has observers.
        mAdapter.setHasStableIds(true);
        mAdapter.setOnFontItemClickListener(new StoreCenterFontItemAdapter.OnFontItemClickListener() {
            @Override
            public void onItemClicked(FontDataItem fontDataItem, int position) {
                // Only UN_DOWNLOAD starts a download; taps on items in any other state do nothing
                // here.
                switch (fontDataItem.getDownloadState()) {
                    case UN_DOWNLOAD:
                        // The host is null when the fragment is detached; in that case the tap is
                        // ignored.
                        StoreCenterActivity activity = getHostActivity();
                        if (null != activity) {
                            activity.startDownloadFontSource(fontDataItem, position, new OnResourceDownloadListener() {
                                @Override
                                public void onResourceDownloadStart(String id) {
                                    // The start time is kept on the item so it can be stored with
                                    // the download record when the unzip succeeds.
                                    fontDataItem.setStartDownloadTime(System.currentTimeMillis());
                                    // Progress 1 marks the item as started before the first real
                                    // progress report arrives.
                                    mAdapter.updateProgress(position, 1);
                                }

                                @Override
                                public void onDownloadProgress(String id, int progress) {
                                    mAdapter.updateProgress(position, progress);
                                }

                                @Override
                                public void onResourceDownloadFailed() {
                                    // Going back to UN_DOWNLOAD lets a later tap retry the
                                    // download.
                                    fontDataItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                                    mAdapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onResourceUnzipComplete(boolean copyResult) {
                                    // A false copyResult is handled like a failed download: the
                                    // state is reset and the row redrawn.
                                    if (!copyResult) {
                                        fontDataItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                                        mAdapter.notifyItemChanged(position);
                                        return;
                                    }
                                    // Progress is forced to 100 and the row redrawn. The guid is
                                    // then recorded with its start time, and the unlock is
                                    // registered under "fonts" with the current time.
                                    mAdapter.updateProgress(position, 100);
                                    mAdapter.notifyItemChanged(position);
                                    SourceDownloadConfigHost.addFontDownloadInfo(fontDataItem.getGuid(),
                                            fontDataItem.getStartDownloadTime());
                                    ResourceUnlockController.getInstance().setDataList(getContext(),
                                            "fonts", fontDataItem.getGuid(), System.currentTimeMillis());
                                }
                            });
                        }
                        break;
                }
            }

            @Override
            public void onItemFinishClicked(FontDataItem fontDataItem, int position) {
                // The scene is entered on every tap, before the host activity is checked.
                AdsInterstitialHelper.enterScene("I_StoreCenterUseFont");
                final StoreCenterActivity activity = getHostActivity();
                if (null != activity) {
                    // With an ad ready, startLayoutIfNeeded waits for the ad callback, whose
                    // boolean is ignored; otherwise it runs at once.
                    if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(activity, "I_StoreCenterUseFont")) {
                        AdsInterstitialHelper.showAds(activity, "I_StoreCenterUseFont",
                                aBoolean -> activity.startLayoutIfNeeded(StoreUseType.FONT, fontDataItem.getGuid()));
                    } else {
                        activity.startLayoutIfNeeded(StoreUseType.FONT, fontDataItem.getGuid());
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        AppCompatImageView ivMoveToBtn = rootView.findViewById(R.id.iv_store_to_top);
        // The button shows once the first visible index passes 5. For example, index 6 shows it
        // and index 5 hides it again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (ivMoveToBtn != null) {
                        if (firstVisibleItemPosition > 5) {
                            ivMoveToBtn.setVisibility(View.VISIBLE);
                        } else {
                            ivMoveToBtn.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // Logs the tap and jumps straight to the first item without a smooth scroll.
        ivMoveToBtn.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_BackToTop", null);
            recyclerView.scrollToPosition(0);
        });
    }

    /**
     * Starts a fresh font load, cancelling any running one so only the latest result is applied.
     */
    private void loadData() {
        if (null != mLoadFontDataTask) {
            mLoadFontDataTask.cancel(true);
            mLoadFontDataTask = null;
        }
        mLoadFontDataTask = new LoadFontDataTask(false);
        mLoadFontDataTask.setListener(new LoadFontDataTask.OnTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(List<FontDataItem> dataItemList) {
                // For a null or empty result only an error event is sent; dataList and the pages
                // keep their previous content.
                if (CollectionUtils.isEmpty(dataItemList)) {
                    EasyTracker.getInstance().sendEvent("ERR_StoreListEmpty", null);
                } else if (null != getActivity()) {
                    String systemLang = Locale.getDefault().getLanguage();
                    // Tab order: "all" first, then the language tab, then the other tags
                    Map<String, FontTagItem> tagItemMap = Optional.ofNullable(TagDataController.getInstance().getTagDataList())
                            .orElse(Collections.emptyList())
                            .stream()
                            .map(tagData -> {
                                // Priority sets the tab order after sorting: 0 for "all", 1 for
                                // the language tab added below, 3 for every other tag.
                                int priority = StringUtils.equalsIgnoreCase(tagData.getTagId(), "all") ? 0 : 3;
                                return new FontTagItem(tagData.getTagId(), tagData.getTagDisplayValue(), new ArrayList<>(), priority);
                            }).collect(Collectors.toMap(item -> item.tagId, item -> item, (oldValue, newValue) -> newValue, HashMap::new));
                    // The language tab uses the system language when any font lists it, otherwise
                    // English. For example, on a device set to "fr" where no font lists "fr", the
                    // tab key is "en" and its name is English's display name in the current
                    // locale. A tag whose id equals that language code is replaced by the language
                    // tab.
                    boolean hasSystemLangData = dataItemList.stream().map(FontDataItem::getLangList)
                            .filter(Objects::nonNull)
                            .anyMatch(list -> list.contains(systemLang));
                    if (hasSystemLangData) {
                        tagItemMap.put(systemLang, new FontTagItem(systemLang, Locale.getDefault().getDisplayLanguage(), new ArrayList<>(), 1));
                    } else {
                        Locale eng = Locale.forLanguageTag("en");
                        tagItemMap.put(eng.getLanguage(), new FontTagItem(eng.getLanguage(), eng.getDisplayLanguage(), new ArrayList<>(), 1));
                    }
                    // Each font is added to every page named in its tag ids and to any page whose
                    // key matches one of its language codes. Codes without a page are dropped by
                    // the null filter.
                    for (FontDataItem dataItem : dataItemList) {
                        Optional.ofNullable(dataItem.getTagIdList())
                                .ifPresent(list -> list.stream()
                                        .map(tagItemMap::get)
                                        .filter(Objects::nonNull)
                                        .forEach(tagItem -> tagItem.dataItemList.add(dataItem)));
                        Optional.ofNullable(dataItem.getLangList())
                                .ifPresent(list -> list.stream()
                                        .map(tagItemMap::get)
                                        .filter(Objects::nonNull)
                                        .forEach(tagItem -> tagItem.dataItemList.add(dataItem)));
                    }
                    // The "all" page, when the tag data defines one, gets every font in load
                    // order.
                    Optional.ofNullable(tagItemMap.get("all"))
                            .ifPresent(tag -> tag.dataItemList.addAll(dataItemList));
                    dataList.clear();
                    // Pages that ended up empty are dropped, so a tag that no font carries gets no
                    // tab. HashMap gives no fixed order, and the stable sort keeps that order
                    // among equal priorities, so the order of the priority-3 tags is not fixed.
                    dataList.addAll(tagItemMap.values().stream().filter(tag -> CollectionUtils.isNotEmpty(tag.dataItemList)).collect(Collectors.toList()));
                    Collections.sort(dataList, Comparator.comparingInt(item -> item.priority));

                    // Pages that already exist are not rebuilt by the pager's refresh, so their
                    // adapters get the new data directly. An adapter whose tag is gone keeps its
                    // old items.
                    adapterMap.entrySet().stream().forEach(entry -> Optional
                            .ofNullable(tagItemMap.get(entry.getKey()))
                            .ifPresent(item -> entry.getValue().setData(item.dataItemList.stream()
                                            .map(StoreCenterFontItemAdapter.FontDataItemWrapper::new)
                                            .collect(Collectors.toList()),
                                    2, 8)));
                    // Redraws the tabs and the pager from the new dataList.
                    refreshAllData();
                }
            }
        });
        CustomAsyncTask.executeParallel(mLoadFontDataTask);
    }

    @Override
    public void onDestroyView() {
        // The load is started again from onCreateView when the view is recreated.
        if (mLoadFontDataTask != null) {
            // Cancelled so a late result does not update a destroyed view.
            mLoadFontDataTask.cancel(true);
            mLoadFontDataTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBackgroundDownloadState(RefreshResourceEvent event) {
        // Only font events are handled; other store types are ignored.
        if (event.getStoreCenterType() == StoreCenterType.FONT) {
            String sourceId = event.getGuid();
            // Skipped when the event has no guid or the view is not created.
            if (!TextUtils.isEmpty(sourceId) && binding != null && binding.vpFontPage != null) {
                int currentIndex = binding.vpFontPage.getCurrentItem();
                if (!CollectionUtils.isEmpty(dataList)) {
                    // Every page adapter already created is told about the background download.
                    FontTagItem tag = dataList.get(currentIndex);
                    // The looked-up tag only gates the loop; the update reaches every adapter,
                    // whichever page is current.
                    if (tag != null) {
                        for (StoreCenterFontItemAdapter adapter : adapterMap.values()) {
                            adapter.updateDownloadStateByGuid(sourceId);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void refreshAllData() {
        // The tabs and the pager both read dataList, so both are refreshed. This runs after each
        // load and when the activity calls it through StoreRefreshDataCallback.
        Optional.ofNullable(binding).map(vb -> vb.rtlFontTabs).map(layout -> layout.getAdapter()).ifPresent(adapter -> adapter.notifyDataSetChanged());
        Optional.ofNullable(binding).map(vb -> vb.vpFontPage).map(ViewPager::getAdapter).ifPresent(PagerAdapter::notifyDataSetChanged);
    }

    /**
     * One tab page: its id, its display name, its fonts, and the priority that sets its place in
     * the sorted tab order.
     */
    static class FontTagItem {
        final String tagId;
        final String tagName;
        final List<FontDataItem> dataItemList;
        final int priority;

        public FontTagItem(String tagId, String tagName, List<FontDataItem> dataList, int priority) {
            this.tagId = tagId;
            this.tagName = tagName;
            // A null list is replaced with an empty one, so the grouping loop can always add to
            // it.
            this.dataItemList = dataList != null ? dataList : new ArrayList<>();
            this.priority = priority;
        }
    }
}
