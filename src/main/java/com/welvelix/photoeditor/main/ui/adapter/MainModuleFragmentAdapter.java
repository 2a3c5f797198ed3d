/*
 * Backs a ViewPager2 with two pages, the home page and then the more-functions page. Both
 * fragments are built once in the constructor, and createFragment hands back those same instances.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.welvelix.photoeditor.main.ui.activity.MoreFunctionFragment;
import com.welvelix.photoeditor.main.ui.fragment.HomepageFragment;

import java.util.ArrayList;
import java.util.List;

public class MainModuleFragmentAdapter extends FragmentStateAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();

    public MainModuleFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        mFragments.add(HomepageFragment.newInstance());
        mFragments.add(MoreFunctionFragment.newInstance());
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }

    /**
     * An index outside 0..size-1 returns null here, while createFragment throws for the same
     * index.
     */
    public Fragment getItem(int position) {
        if (position >= 0 && position < mFragments.size()) {
            return mFragments.get(position);
        }
        return null;
    }
}
