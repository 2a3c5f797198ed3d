/*
 * Pages background groups for a store screen in a ViewPager, one page per BackgroundTagData, each
 * page holding a vertical RecyclerView backed by a StoreCenterBackgroundItemAdapter. When a page
 * is created its item adapter gets that tag's groups, each wrapped in BackgroundItemGroupWrapper,
 * and is recorded in a map keyed by page position so refreshAllData can rebind every recorded page
 * at once. Item events from a page are sent to the single OnBackgroundListener: download requests
 * with their progress listener, previews, and a finish tap that asks for layout with the
 * BACKGROUND use type and the group's guid. Each page also shows a back-to-top button once it is
 * scrolled past its first few rows.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundTagData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StoreCenterBackgroundContentAdapter extends PagerAdapter {

    private final LifecycleOwner mLifeCycleOwner;
    /**
     * Keyed by page position; instantiating a page at a position already in the map replaces the
     * earlier adapter.
     */
    private final Map<Integer, StoreCenterBackgroundItemAdapter> adapterList = new HashMap<>();
    private List<BackgroundTagData> mItems = new ArrayList<>();

    private OnBackgroundListener backgroundListener;

    public void setBackgroundListener(OnBackgroundListener backgroundListener) {
        this.backgroundListener = backgroundListener;
    }

    public interface OnBackgroundListener {
        void onStartDownloadBGSource(BackgroundItemGroup itemGroup, int Position, OnResourceDownloadListener listener);

        void onStartPreview(BackgroundItemGroup itemGroup);

        void onStartLayoutIfNeeded(StoreUseType useType, String resId);
    }

    public StoreCenterBackgroundContentAdapter(LifecycleOwner lifecycleOwner) {
        mLifeCycleOwner = lifecycleOwner;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without attaching and then added by hand, because the PagerAdapter
        // contract has instantiateItem add the page to the container itself.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_fragment_store_center_content, container, false);
        initView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so removing it detaches the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, so identity comparison is enough.
        return view == object;
    }

    public BackgroundTagData getPageItem(int position) {
        return mItems.get(position);
    }

    public void addAll(List<BackgroundTagData> backgroundTagDataList) {
        // The incoming list is copied, so later changes by the caller cannot alter the page count
        // behind the pager's back.
        mItems = new ArrayList<>(backgroundTagDataList);
        notifyDataSetChanged();
    }

    /**
     * Builds one page: sets up its list, wires item events to the outer listener, fills it from
     * mItems at this position, records the adapter, and adds the back-to-top behaviour.
     */
    private void initView(View view, int position) {
        RecyclerView backgroundRecycle = view.findViewById(R.id.store_fragment_recycler_view);
        backgroundRecycle.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        backgroundRecycle.setHasFixedSize(true);
        backgroundRecycle.setItemAnimator(new DefaultItemAnimator());
        StoreCenterBackgroundItemAdapter itemAdapter = new StoreCenterBackgroundItemAdapter(mLifeCycleOwner);
        // RecyclerView throws if stable ids are switched on after the adapter has observers, so
        // this must come before setAdapter.
        itemAdapter.setHasStableIds(true);
        itemAdapter.setOnBackgroundItemClickListener(new StoreCenterBackgroundItemAdapter.OnBackgroundItemClickListener() {
            @Override
            public void onItemDownloadClicked(BackgroundItemGroup itemGroup, int itemPosition, OnResourceDownloadListener listener) {
                if (backgroundListener != null) {
                    backgroundListener.onStartDownloadBGSource(itemGroup, itemPosition, listener);
                }
            }

            @Override
            public void onItemClicked(BackgroundItemGroup itemGroup) {
                if (backgroundListener != null) {
                    backgroundListener.onStartPreview(itemGroup);
                }
            }

            @Override
            public void onItemFinishClicked(BackgroundItemGroup itemGroup, int itemPosition) {
                // A finish tap with no group is ignored; otherwise only the group's guid is passed
                // on.
                if (itemGroup != null && backgroundListener != null) {
                    backgroundListener.onStartLayoutIfNeeded(StoreUseType.BACKGROUND, itemGroup.getGuid());
                }
            }
        });
        backgroundRecycle.setAdapter(itemAdapter);
        // mItems must hold an entry for this position, which holds as long as the pager only asks
        // for positions below getCount.
        itemAdapter.setData(mItems.get(position).getBackgroundItemGroupList().stream().map(StoreCenterBackgroundItemAdapter.BackgroundItemGroupWrapper::new).collect(Collectors.toList()), 2, 6);
        adapterList.put(position, itemAdapter);

        final AppCompatImageView ivMoveToBtn = view.findViewById(R.id.iv_store_to_top);
        backgroundRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    // Despite its name the value is the first visible position: when it is 6 or
                    // more the button shows, and at 5 or less it is hidden.
                    int lastItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (ivMoveToBtn != null) {
                        if (lastItemPosition > 5) {
                            ivMoveToBtn.setVisibility(View.VISIBLE);
                        } else {
                            ivMoveToBtn.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        ivMoveToBtn.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_BackToTop", null);
            // Sends a tracking event, then jumps straight to the first row without animating.
            backgroundRecycle.scrollToPosition(0);
        });
    }

    /**
     * Returns the live map, so callers see pages created later and can change the map.
     */
    public Map<Integer, StoreCenterBackgroundItemAdapter> getAdapterList() {
        return adapterList;
    }

    public List<BackgroundTagData> getItems() {
        return mItems;
    }

    /**
     * Rebinds every row of every recorded page without changing their structure; null entries in
     * the map are skipped.
     */
    public void refreshAllData() {
        for (StoreCenterBackgroundItemAdapter adapter : adapterList.values()) {
            if (adapter != null) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        }
    }
}
