/*
 * Supplies a ViewPager with one page per sticker tag. Each page holds a vertical RecyclerView
 * backed by its own StoreCenterStickerItemAdapter, filled with that tag's sticker groups. Item
 * clicks, download requests and finish clicks are passed on to OnStickerListener. Each page's item
 * adapter is kept by page position so that refreshAllData can rebind all of them, and each page
 * has a back-to-top button that appears once the list has been scrolled down.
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
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerTagData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StoreCenterStickerContentAdapter extends PagerAdapter {

    /**
     * addAll replaces this list with a copy, so later changes to the caller's list do not change
     * the page count.
     */
    private List<StickerTagData> mItems = new ArrayList<>();
    /**
     * Filled in initView, keyed by page position. A page that is instantiated again overwrites its
     * entry; destroyItem leaves the map unchanged.
     */
    private final Map<Integer, StoreCenterStickerItemAdapter> adapterList = new HashMap<>();

    private OnStickerListener stickerListener;
    private final LifecycleOwner mLifecycleOwner;

    public StoreCenterStickerContentAdapter(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public void setStickerListener(OnStickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    /**
     * instantiateItem returns the page view itself as the key object, so a reference comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_fragment_store_center_content, container, false);

        // The page is fully built, list and adapter included, before it is added to the pager
        // container.
        initView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Indexes the list directly, so a position outside 0 to getCount() - 1 throws.
     */
    public StickerTagData getPageItem(int position) {
        return mItems.get(position);
    }

    public void addAll(List<StickerTagData> list) {
        mItems = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Builds one page: the RecyclerView setup, a new item adapter wired to the sticker listener,
     * the back-to-top button, and the sticker groups of the tag at this position.
     */
    private void initView(View view, int position) {
        RecyclerView recyclerView = view.findViewById(R.id.store_fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        StoreCenterStickerItemAdapter adapter = new StoreCenterStickerItemAdapter(mLifecycleOwner);
        adapter.setHasStableIds(true);
        adapter.setOnStickerItemClickListener(new StoreCenterStickerItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(StickerItemGroup stickerItemGroup) {
                if (stickerListener != null) {
                    stickerListener.onStartPreview(stickerItemGroup);
                }
            }

            @Override
            public void onItemDownloadClicked(StickerItemGroup stickerItemGroup, int position, OnResourceDownloadListener listener) {
                if (stickerListener != null) {
                    stickerListener.onStartDownloadBGSource(stickerItemGroup, position, listener);
                }
            }

            @Override
            public void onItemFinishClicked(StickerItemGroup stickerItemGroup, int position) {
                if (stickerListener != null) {
                    // Only the store type and the group's guid are passed on; the position is not
                    // forwarded.
                    stickerListener.onStartLayoutIfNeeded(StoreUseType.STICKER, stickerItemGroup.getGuid());
                }
            }
        });

        AppCompatImageView ivMoveToBtn = view.findViewById(R.id.iv_store_to_top);

        // Show the back-to-top button once the list is scrolled past the first few items
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (ivMoveToBtn != null) {
                        // Example: when the first visible item is at position 6 or later the
                        // button shows; at position 5 or earlier it hides.
                        if (firstItemPosition > 5) {
                            ivMoveToBtn.setVisibility(View.VISIBLE);
                        } else {
                            ivMoveToBtn.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });


        // Records a tracking event and then jumps straight to the first item without a smooth
        // scroll.
        ivMoveToBtn.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_BackToTop", null);
            recyclerView.scrollToPosition(0);
        });

        recyclerView.setAdapter(adapter);
        // Each sticker group of this page's tag is wrapped for the item adapter; the adapter is
        // attached to the RecyclerView first.
        adapter.setData(mItems.get(position).getStickerItemGroupList().stream().map(StoreCenterStickerItemAdapter.StickerItemGroupWrapper::new).collect(Collectors.toList()), 2, 6);
        adapterList.put(position, adapter);
    }

    /**
     * Returns the live map rather than a copy.
     */
    public Map<Integer, StoreCenterStickerItemAdapter> getAdapterList() {
        return adapterList;
    }

    public List<StickerTagData> getItems() {
        return mItems;
    }

    /**
     * Rebinds every item of every page adapter created so far. No payload is passed, so each row
     * does a full bind.
     */
    public void refreshAllData() {
        Collection<StoreCenterStickerItemAdapter> adapters = adapterList.values();
        for (StoreCenterStickerItemAdapter adapter : adapters) {
            if (adapter != null) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        }
    }

    public interface OnStickerListener {
        void onStartPreview(StickerItemGroup stickerItemGroup);

        void onStartDownloadBGSource(StickerItemGroup stickerItemGroup, int position, OnResourceDownloadListener listener);

        void onStartLayoutIfNeeded(StoreUseType storeUseType, String guid);
    }
}
