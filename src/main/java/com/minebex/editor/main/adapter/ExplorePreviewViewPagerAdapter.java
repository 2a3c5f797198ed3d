/*
 * Backs a ViewPager2 with one ExplorePreviewFragment per item in the given list, each built from
 * its item and the shared category string. Clicks inside a fragment reach this adapter's listener.
 * The page count follows the list's size, and the list is held by reference rather than copied.
 */
package com.minebex.editor.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.minebex.editor.main.ui.fragment.ExplorePreviewFragment;
import com.welvelix.photoeditor.explore.ExploreItemInfo;

import java.util.List;

public class ExplorePreviewViewPagerAdapter extends FragmentStateAdapter {
    private final List<ExploreItemInfo> mExploreItemInfoList;
    private final String mCategory;
    private final OnExplorePreviewAdapterListener onListener;

    public interface OnExplorePreviewAdapterListener {
        void onItemClick(ExploreItemInfo exploreItemInfo);
    }

    public ExplorePreviewViewPagerAdapter(@NonNull FragmentActivity fragmentActivity,
                                          List<ExploreItemInfo> exploreItemInfoList,
                                          String category,
                                          OnExplorePreviewAdapterListener onListener) {
        super(fragmentActivity);
        this.mExploreItemInfoList = exploreItemInfoList;
        this.mCategory = category;
        this.onListener = onListener;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The method reference is evaluated here, so a null listener throws NullPointerException
        // when the page is created.
        ExplorePreviewFragment fragment = ExplorePreviewFragment.newInstance(mExploreItemInfoList.get(position), mCategory);
        fragment.setOnListener(onListener::onItemClick);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return mExploreItemInfoList.size();
    }
}
