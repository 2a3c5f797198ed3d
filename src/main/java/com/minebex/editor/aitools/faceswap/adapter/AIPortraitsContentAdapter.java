/*
 * Supplies ViewPager pages, one per category, each holding a two-column vertical grid of that
 * category's styles backed by its own AIPortraitsItemAdapter. addAll replaces the category list
 * and notifies the pager. Because getItemPosition answers POSITION_NONE, every page is then built
 * again through instantiateItem and initView. The item adapter of each built page is recorded in
 * adapterList, so refreshAllData can rebind every grid later. A tap on a style goes from the item
 * adapter's listener, through the page's closure, to the single OnPortraitsItemClickListener held
 * here.
 */
package com.minebex.editor.aitools.faceswap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.model.CategoryItem;
import com.minebex.editor.aitools.faceswap.model.StyleItem;
import com.minebex.editor.main.utils.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIPortraitsContentAdapter extends PagerAdapter {
    private final Context context;
    private List<CategoryItem> mCategoryItems = new ArrayList<>();
    /**
     * Keyed by page position. destroyItem does not remove entries, so each key keeps the adapter
     * of the last page built at that position.
     */
    private final Map<Integer, AIPortraitsItemAdapter> adapterList = new HashMap<>();
    private OnPortraitsItemClickListener onPortraitsItemClickListener;

    public AIPortraitsContentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_fragment_portraits_content, container, false);
        initView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mCategoryItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page's root view itself, so identity is enough to match a
        // view to its page.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt whenever the category list changes.
        return POSITION_NONE;
    }

    public CategoryItem getPageItem(int position) {
        return mCategoryItems.get(position);
    }

    public void addAll(List<CategoryItem> mItems) {
        // Copies the list, so later changes to the caller's list don't reach the pager until
        // addAll is called again.
        this.mCategoryItems = new ArrayList<>(mItems);
        notifyDataSetChanged();
    }

    private void initView(View itemView, int position) {
        RecyclerView recyclerView = itemView.findViewById(R.id.store_fragment_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Each page inflates a fresh RecyclerView, so decorations don't pile up when pages are
        // rebuilt.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, SizeUtils.dp2px(0f), SizeUtils.dp2px(12f)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        AIPortraitsItemAdapter appsAdapter = new AIPortraitsItemAdapter(itemView.getContext());
        // Must be set before setAdapter below, because RecyclerView rejects changing stable ids
        // once the adapter has observers.
        appsAdapter.setHasStableIds(true);
        final CategoryItem categoryItem = mCategoryItems.get(position);
        appsAdapter.setListener(new AIPortraitsItemAdapter.OnStyleClickListener() {
            @Override
            public void onItemClick(StyleItem item) {
                if (onPortraitsItemClickListener != null) {
                    // The category is the one this page was built from, so a tap always reports
                    // the category whose styles the page shows.
                    onPortraitsItemClickListener.onPortraitsItemClick(item, categoryItem);
                }
            }
        });
        recyclerView.setAdapter(appsAdapter);
        appsAdapter.setData(mCategoryItems.get(position).getStyleItems());
        // Replaces any adapter stored earlier for the same position.
        adapterList.put(position, appsAdapter);
    }

    public void refreshAllData() {
        for (AIPortraitsItemAdapter statefulAdapter : adapterList.values()) {
            if (statefulAdapter != null) {
                // Rebinds every cell in place without changing the item set. For example, a grid
                // of 6 styles rebinds positions 0 to 5.
                statefulAdapter.notifyItemRangeChanged(0, statefulAdapter.getItemCount());
            }
        }
    }

    public Map<Integer, AIPortraitsItemAdapter> getAdapterList() {
        return adapterList;
    }

    public List<CategoryItem> getItems() {
        // Returns the live list, not a copy, so changing it skips notifyDataSetChanged.
        return mCategoryItems;
    }

    public interface OnPortraitsItemClickListener {
        void onPortraitsItemClick(StyleItem item, CategoryItem categoryItem);
    }

    public void setOnPortraitsItemClickListener(OnPortraitsItemClickListener onPortraitsItemClickListener) {
        this.onPortraitsItemClickListener = onPortraitsItemClickListener;
    }
}
