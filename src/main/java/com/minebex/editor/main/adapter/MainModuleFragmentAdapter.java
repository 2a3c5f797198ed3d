/*
 * Supplies the three pages of a ViewPager2 main screen: the homepage at position 0, explore at 1
 * and more functions at 2. All three fragments are built once in the constructor and kept in a
 * list. createFragment hands back the stored instance at the requested position rather than making
 * a new one.
 */
package com.minebex.editor.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.minebex.editor.main.ui.fragment.ExploreFragment;
import com.minebex.editor.main.ui.fragment.MoreFunctionFragment;
import com.minebex.editor.main.ui.fragment.NewHomepageFragment;

import java.util.ArrayList;
import java.util.List;

public class MainModuleFragmentAdapter extends FragmentStateAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public MainModuleFragmentAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);

        mFragments.add(NewHomepageFragment.newInstance());
        mFragments.add(ExploreFragment.newInstance());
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

    @Nullable
    public Fragment getItem(int position) {
        // Unlike createFragment, where List.get throws for a bad index, this returns null when the
        // position is out of range.
        return position >= 0 && position < mFragments.size() ? mFragments.get(position) : null;
    }

}
