/*
 * Pages a ViewPager through one ExploreItemFragment per explore category, keeping created
 * fragments in a cache keyed by position. getItem returns the cached fragment or creates and
 * caches one, and warmUpAround fills the cache ahead of time. Because getItemPosition reports
 * every page as changed, each notifyDataSetChanged makes the pager drop and rebuild its pages.
 * updateData and updateFavoriteFragment clear the cache first, so rebuilt pages come from the
 * current list.
 */
package com.galmerix.editor.main.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galmerix.editor.main.ui.fragment.ExploreItemFragment;
import com.welvelix.photoeditor.explore.ExploreInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExploreFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<ExploreInfo> mExploreList = new ArrayList<>();
    private final Map<Integer, Fragment> mFragmentCache = new HashMap<>(); // 用于存储fragment对象

    public ExploreFragmentAdapter(FragmentManager fm) {
        // With this behavior only the current page's fragment is resumed; the others stop at
        // STARTED.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void updateData(List<ExploreInfo> list) {
        mExploreList.clear();
        mExploreList.addAll(list);
        mFragmentCache.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position < 0 || position >= mExploreList.size()) {
            // Positions outside the list throw, because getItem is declared to return a non-null
            // fragment.
            throw new IllegalArgumentException("Invalid position: " + position);
        }
        Fragment fragment = mFragmentCache.get(position);
        if (fragment == null) {
            fragment = ExploreItemFragment.newInstance(mExploreList.get(position));
            mFragmentCache.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mExploreList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as removed on each notify, so all pages
        // are recreated.
        return POSITION_NONE; // 全部当做新的，移除再更新
    }

    public void updateFavoriteFragment(ExploreInfo exploreInfo) {
        if (mExploreList.size() > 1) {
            // The entry at position 1 is replaced only when the list has at least two entries.
            mExploreList.set(1, exploreInfo);
        }
        if (mFragmentCache.containsKey(1)) {
            Fragment fragment = mFragmentCache.get(1);
            if (fragment instanceof ExploreItemFragment) {
                ((ExploreItemFragment) fragment).updateContent(exploreInfo);
            }
            // Both branches clear the cache and notify, so the next getItem builds a fresh
            // fragment for every page.
            mFragmentCache.clear();
            notifyDataSetChanged();
        } else {
            mFragmentCache.clear();
            notifyDataSetChanged();
        }
    }

    public void warmUpAround(int index) {
        if (mExploreList.isEmpty()) return;
        ensureFragment(index);
        // For example, index 0 on a three-item list caches pages 0 and 1, and ensureFragment skips
        // -1.
        ensureFragment(index - 1);
        ensureFragment(index + 1);
    }

    /**
     * 如果没有 fragment就进行创建
     * @param pos position
     */
    private void ensureFragment(int pos) {
        if (pos < 0 || pos >= mExploreList.size()) return;
        if (mFragmentCache.containsKey(pos)) return;
        mFragmentCache.put(pos, ExploreItemFragment.newInstance(mExploreList.get(pos)));
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // The pager's per-page fragment state is saved by the base adapter.
        return super.saveState();
    }
}
