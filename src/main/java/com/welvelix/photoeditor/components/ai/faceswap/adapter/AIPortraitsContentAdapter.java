/*
 * Pager adapter in which each page is a two-column grid of one category's styles. addAll replaces
 * the category list, and because getItemPosition returns POSITION_NONE every page is rebuilt. Each
 * built page gets its own AIPortraitsItemAdapter, kept in adapterList by page position so that
 * refreshAllData can rebind them. Taps in a grid are forwarded, together with the page's category,
 * to the listener set through setOnPortraitsItemClickListener.
 */
package com.welvelix.photoeditor.components.ai.faceswap.adapter;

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
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.CategoryItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;
import com.galmerix.editor.main.utils.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIPortraitsContentAdapter extends PagerAdapter {

    private final Context context;
    private OnPortraitsItemClickListener onPortraitsItemClickListener;
    private List<CategoryItem> mCategoryItems = new ArrayList<>();
    /**
     * initView adds or replaces entries but nothing removes them, so the map can hold adapters of
     * pages the pager has destroyed.
     */
    private final Map<Integer, AIPortraitsItemAdapter> adapterList = new HashMap<>();

    public AIPortraitsContentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // The inflated page view is itself the key object returned to the pager, which
        // isViewFromObject matches by identity.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_fragment_portraits_content, container, false);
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


    public CategoryItem getPageItem(int index) {
        return mCategoryItems.get(index);
    }

    public void addAll(List<CategoryItem> items) {
        // Copies the list, so later changes to the caller's list do not reach the pager. A list
        // returned earlier by getItems stops being the live one.
        mCategoryItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    private void initView(final View view, int position) {

        RecyclerView recyclerView = view.findViewById(R.id.store_fragment_recycler_view);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        // The decoration gets the same span count, 2, as the layout manager.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, SizeUtils.dp2px(0), SizeUtils.dp2px(12)));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        AIPortraitsItemAdapter storeFragmentAdapter = new AIPortraitsItemAdapter(view.getContext());
        // The stable ids come from AIPortraitsItemAdapter.getItemId, which uses each style's
        // hashCode.
        storeFragmentAdapter.setHasStableIds(true);
        storeFragmentAdapter.setListener(item -> {
            if (onPortraitsItemClickListener != null) {
                // The category is looked up when the tap happens, using the captured page
                // position, so it reflects the current list.
                onPortraitsItemClickListener.onPortraitsItemClick(item, mCategoryItems.get(position));
            }
        });
        recyclerView.setAdapter(storeFragmentAdapter);
        storeFragmentAdapter.setData(mCategoryItems.get(position).getStyleItems());
        // A page re-created at the same position replaces the older adapter in the map.
        adapterList.put(position, storeFragmentAdapter);


    }


    public void refreshAllData(){
        for (AIPortraitsItemAdapter adapter: adapterList.values()) {
            if(adapter!=null){
                // Rebinds every row of each kept adapter without replacing its data, so
                // onBindViewHolder runs again for each row.
                adapter.notifyItemRangeChanged(0,adapter.getItemCount());
            }
        }
    }


    /**
     * Returns the live map, not a copy.
     */
    public Map<Integer, AIPortraitsItemAdapter> getAdapterList() {
        return adapterList;
    }

    public List<CategoryItem> getItems() {
        return mCategoryItems;
    }

    public interface OnPortraitsItemClickListener {
        void onPortraitsItemClick(StyleItem styleItem, CategoryItem categoryItem);
    }



    public void setOnPortraitsItemClickListener(OnPortraitsItemClickListener listener) {
        this.onPortraitsItemClickListener = listener;
    }






}
