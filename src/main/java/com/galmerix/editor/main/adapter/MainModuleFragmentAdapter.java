/*
 * Feeds the main screen's three ViewPager2 pages, creating a fresh homepage, explore or
 * more-function fragment for each position.
 */
package com.galmerix.editor.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galmerix.editor.main.ui.fragment.ExploreFragment;
import com.galmerix.editor.main.ui.fragment.MoreFunctionFragment;
import com.galmerix.editor.main.ui.fragment.NewHomepageFragment;

public class MainModuleFragmentAdapter extends FragmentStateAdapter {

    public static final int PAGE_HOMEPAGE = 0;
    public static final int PAGE_EXPLORE = 1;
    public static final int PAGE_MORE_FUNCTION = 2;

    private static final int PAGE_COUNT = 3;

    public MainModuleFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case PAGE_HOMEPAGE:
                return NewHomepageFragment.newInstance();
            case PAGE_EXPLORE:
                return ExploreFragment.newInstance();
            case PAGE_MORE_FUNCTION:
                return MoreFunctionFragment.newInstance();
        }
        // Positions outside 0 to 2 throw; getItemCount returns 3, so ViewPager2 only asks for
        // valid ones.
        throw new IllegalArgumentException("Invalid position: " + position);
    }

    /**
     * Builds the "f" plus item id tag that FragmentStateAdapter gives its fragments. With the
     * default item id equal to position, getFragmentTag(1) gives "f1", which finds the explore
     * page through findFragmentByTag.
     */
    public static String getFragmentTag(int position) {
        return "f" + position;
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }
}
