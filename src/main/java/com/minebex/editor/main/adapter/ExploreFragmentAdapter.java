/*
 * Supplies ViewPager pages for explore categories: one ExploreItemFragment per ExploreInfo,
 * created up front and kept in a list parallel to the categories. Replacing the data or the
 * favorite page swaps fragment instances, and getItemPosition reports the swapped-out ones as gone
 * so the pager rebuilds those pages.
 */
package com.minebex.editor.main.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.minebex.editor.main.ui.fragment.ExploreItemFragment;
import com.welvelix.photoeditor.explore.ExploreInfo;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<ExploreInfo> mExploreList = new ArrayList<>();

    public ExploreFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<ExploreInfo> exploreList) {
        mExploreList.clear();
        mExploreList.addAll(exploreList);
        // Every fragment is recreated, so each previous instance stops matching in
        // getItemPosition.
        mFragments.clear();
        for (ExploreInfo e : mExploreList) {
            mFragments.add(ExploreItemFragment.newInstance(e));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position < 0 || position >= mFragments.size()) {
            // Positions outside 0 to count-1 throw, so the method never returns null.
            throw new IllegalArgumentException("Invalid position: " + position);
        }
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A page keeps its fragment unless that fragment was replaced.
        int index = mFragments.indexOf(object);
        // POSITION_NONE makes FragmentStatePagerAdapter remove and recreate that page. For
        // example, after updateFavoriteFragment the old fragment at index 1 is no longer in the
        // list and gets this value.
        return index >= 0 ? index : POSITION_NONE;
    }

    public void updateFavoriteFragment(ExploreInfo exploreInfo) {
        // Position 1 is treated as the favorite page, so at least two pages must exist, or set(1)
        // throws IndexOutOfBoundsException.
        mExploreList.set(1, exploreInfo);
        mFragments.set(1, ExploreItemFragment.newInstance(exploreInfo));
        notifyDataSetChanged();
    }
}
