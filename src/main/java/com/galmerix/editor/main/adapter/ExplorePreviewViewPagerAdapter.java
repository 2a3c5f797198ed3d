/*
 * Feeds a ViewPager2 one ExplorePreviewFragment per explore item, each built from its item and the
 * shared category string. Clicks inside a fragment are forwarded to the adapter's listener. The
 * item list is fixed at construction; the pager reads its size through getItemCount and builds
 * fragments lazily through createFragment.
 */
package com.galmerix.editor.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galmerix.editor.main.ui.fragment.ExplorePreviewFragment;
import com.welvelix.photoeditor.explore.ExploreItemInfo;

import java.util.Collections;
import java.util.List;

public class ExplorePreviewViewPagerAdapter extends FragmentStateAdapter {

    private final List<ExploreItemInfo> mExploreItemInfoList;
    private final String mCategory;

    private final OnExplorePreviewAdapterListener onListener;

    public interface OnExplorePreviewAdapterListener {
        void onItemClick(ExploreItemInfo itemInfo);
    }

    public ExplorePreviewViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<ExploreItemInfo> exploreItemInfoList, String category, OnExplorePreviewAdapterListener listener) {
        super(fragmentActivity);
        // Wraps the caller's list in a read-only view rather than copying it, so later changes to
        // the original list still show through here.
        this.mExploreItemInfoList = Collections.unmodifiableList(exploreItemInfoList);
        this.mCategory = category;
        this.onListener = listener;
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // An empty list makes getItemCount return 0, so this throw is reached only when the pager
        // requests a fragment anyway.
        if (mExploreItemInfoList.isEmpty()) {
            throw new IllegalStateException("Explore preview data is empty");
        }
        // Clamps the position into range: with 3 items, position 5 becomes 2 and -1 becomes 0.
        int safePosition = Math.min(Math.max(position, 0), Math.max(0, mExploreItemInfoList.size() - 1));
        ExploreItemInfo itemInfo = mExploreItemInfoList.get(safePosition);
        ExplorePreviewFragment fragment = ExplorePreviewFragment.newInstance(itemInfo, mCategory);
        // The method reference reads onListener now, so a null listener throws
        // NullPointerException here rather than when the fragment is clicked.
        fragment.setOnListener(this.onListener::onItemClick);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return mExploreItemInfoList.size();
    }
}
