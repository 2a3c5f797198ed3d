/*
 * Builds one pager page per category, and each page is a two-column vertical grid of that
 * category's style items with its own AIPortraitsItemAdapter. addAll replaces the category list
 * and calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, every existing
 * page is then destroyed and rebuilt from the new list. Each page stores its grid adapter in
 * adapterList under its position, so refreshAllData can later rebind every grid built so far. A
 * tap on any grid cell goes to the registered listener along with the category of the page it came
 * from.
 */
package com.galmerix.editor.aitools.faceswap.adapter;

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
import com.galmerix.editor.R;
import com.galmerix.editor.main.utils.GridSpaceItemDecoration;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.CategoryItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIPortraitsContentAdapter extends PagerAdapter {

    /**
     * Used for the grid layout managers built in initView; the page views themselves inflate from
     * the container's context.
     */
    private final Context context;
    /**
     * Decides the page count and page contents; addAll swaps in a fresh copy, so later edits to
     * the caller's list do not reach the pager.
     */
    private List<CategoryItem> mCategoryItems = new ArrayList<>();
    private OnPortraitsItemClickListener onPortraitsItemClickListener;

    public interface OnPortraitsItemClickListener {
        void onPortraitsItemClick(StyleItem styleItem, CategoryItem categoryItem);
    }

    /**
     * Maps page position to its grid adapter. Entries are added in initView and nothing here
     * removes them, so a rebuilt page overwrites the earlier entry for the same position.
     */
    private final Map<Integer, AIPortraitsItemAdapter> adapterList = new HashMap<>();

    public AIPortraitsContentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false so the page is added explicitly below and returned as the key
        // object that isViewFromObject compares by identity.
        View view = LayoutInflater.from(container.getContext()).
                inflate(R.layout.item_fragment_portraits_content, container, false);
        initView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mCategoryItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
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

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..getCount()-1; the title adapter
     * calls this for each tab.
     */
    public CategoryItem getPageItem(int position) {
        return mCategoryItems.get(position);
    }

    public void addAll(List<CategoryItem> data) {
        // Copying means a null argument throws NullPointerException from the ArrayList
        // constructor.
        mCategoryItems = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<CategoryItem> getItems() {
        // Returns the live internal list, not a copy.
        return mCategoryItems;
    }

    private void initView(View view, int position) {
        RecyclerView recyclerView = view.findViewById(R.id.store_fragment_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2,
                SizeUtils.dp2px(0), SizeUtils.dp2px(12)));
        recyclerView.setLayoutManager(gridLayoutManager);
        // Tells RecyclerView that changes to the adapter's contents do not change the list's own
        // size, so item changes need no full re-layout of the parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final AIPortraitsItemAdapter resourceAdapter = new AIPortraitsItemAdapter(view.getContext());
        // Ids come from AIPortraitsItemAdapter.getItemId, which uses each item's hashCode. This
        // must be set before setAdapter, because RecyclerView rejects changing it once observers
        // are registered.
        resourceAdapter.setHasStableIds(true);
        // The lambda captures the page position and looks up the category only when the tap
        // happens, so it reports whatever category sits at that index at that moment.
        resourceAdapter.setListener(styleItem -> {
            if (onPortraitsItemClickListener != null) {
                onPortraitsItemClickListener.onPortraitsItemClick(styleItem, mCategoryItems.get(position));
            }
        });
        recyclerView.setAdapter(resourceAdapter);
        resourceAdapter.setData(mCategoryItems.get(position).getStyleItems());
        adapterList.put(position, resourceAdapter);
    }

    public Map<Integer, AIPortraitsItemAdapter> getAdapterList() {
        return adapterList;
    }

    public void setOnPortraitsItemClickListener(OnPortraitsItemClickListener onPortraitsItemClickListener) {
        this.onPortraitsItemClickListener = onPortraitsItemClickListener;
    }

    /**
     * Rebinds every item of every recorded grid, so a change in the values onBindViewHolder reads
     * shows up without rebuilding the pages; null entries are skipped.
     */
    public void refreshAllData() {
        Collection<AIPortraitsItemAdapter> values = adapterList.values();
        for (AIPortraitsItemAdapter resourceAdapter : values) {
            if (resourceAdapter != null) {
                resourceAdapter.notifyItemRangeChanged(0, resourceAdapter.getItemCount());
            }
        }
    }
}
