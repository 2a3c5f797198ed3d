/*
 * Keeps two parallel lists, pages and titles, that only refreshData rebuilds, always together.
 * getCount and getPageTitle read those lists, and instantiateItem builds one four-column grid per
 * page. Until refreshData runs the adapter reports zero pages. Because getItemPosition returns
 * POSITION_NONE, every refresh rebuilds all pages.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.StartEditLayoutUtils;
import com.welvelix.photoeditor.main.business.FunctionController;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of collage layouts on the start-edit screens: first the hot layouts handed in, then one
 * page per photo count (1 to 16). Show type 1 keeps each count page to its first 12 layouts, other
 * types show them all. Picking a layout asks for that many photos and opens the layout editor with
 * it.
 */
public class NewStartEditLayoutContentAdapter extends PagerAdapter {

    private static final int SHOW_TYPE_PREVIEW = 1;
    private static final int MAX_PHOTO_COUNT = 16;
    private static final int SPAN_COUNT = 4;

    private final Activity mActivity;
    private final int mShowLayoutType;
    private final List<List<LayoutLayout>> mPages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public NewStartEditLayoutContentAdapter(Activity activity, int showLayoutType) {
        mActivity = activity;
        mShowLayoutType = showLayoutType;
    }

    /**
     * Clearing both lists first keeps index i of the titles matching index i of the pages. With a
     * non-empty hot list, position 0 is the hot page and position 1 is the first count page.
     */
    public void refreshData(List<LayoutLayout> hotLayouts) {
        mPages.clear();
        mTitles.clear();
        if (hotLayouts != null && !hotLayouts.isEmpty()) {
            mPages.add(hotLayouts);
            mTitles.add(mActivity.getString(R.string.text_hot));
        }
        // Counts with no layouts get no page, so the titles can skip numbers: if count 5 is empty,
        // the tab after "4" is "6".
        for (int count = 1; count <= MAX_PHOTO_COUNT; count++) {
            List<LayoutLayout> layouts = mShowLayoutType == SHOW_TYPE_PREVIEW
                    ? StartEditLayoutUtils.getStartEditShowLayouts(count)
                    : StartEditLayoutUtils.getStartEditShowAllLayouts(count);
            if (!layouts.isEmpty()) {
                mPages.add(layouts);
                mTitles.add(String.valueOf(count));
            }
        }
        // Notifies the pager and any registered observer, such as the tab adapter, so they read
        // the new count and titles.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes position is below getCount; the titles list is always the same size as the pages
        // list.
        return mTitles.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the RecyclerView that instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        List<LayoutLayout> layouts = mPages.get(position);
        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, SPAN_COUNT));
        // Each cell is a quarter of the screen width; for example, 1080 px gives 270 px cells.
        int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        ShowMoreLayoutAdapter adapter = new ShowMoreLayoutAdapter(mActivity, screenWidth / SPAN_COUNT);
        // The lambda captures this page's list, so index is a position within that page and not
        // across pages.
        adapter.setOnItemClickListener(index -> {
            LayoutLayout layout = layouts.get(index);
            LayoutLayout.LayoutInfo info = layout.getLayoutInfo();
            FunctionController.getInstance().startLayoutFromStartEdit(mActivity, layout.getId(),
                    info.getThemeType(), info.getCount(), info.getTheme());
        });
        recyclerView.setAdapter(adapter);
        adapter.refreshData(layouts, -1);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces the ViewPager to destroy and recreate every page on notifyDataSetChanged, so
        // changed lists after refreshData are shown, at the cost of rebuilding all grids.
        return POSITION_NONE;
    }
}
