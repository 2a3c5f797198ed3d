/*
 * Builds one PosterCenterFragment per PosterItemGroup for a ViewPager and titles each page with
 * the string PosterTagController returns for the lowercased group name. setData replaces the list,
 * and because getItemPosition always answers POSITION_NONE, every existing page is rebuilt on the
 * following notifyDataSetChanged. saveState returns null, so no adapter state is saved.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.business.PosterTagController;
import com.welvelix.photoeditor.main.ui.fragment.PosterCenterFragment;
import com.welvelix.photoeditor.poster.model.PosterItemGroup;

import java.util.List;

public class PosterCenterPagerAdapter extends FragmentStatePagerAdapter {

    private static final ThLog gDebug = ThLog.createCommonLogger("PosterCenterPagerAdapter");

    /**
     * Null until setData is called; getCount treats null as zero pages.
     */
    private List<PosterItemGroup> posterItemGroupList;


    public PosterCenterPagerAdapter(FragmentManager fm) {
        // FragmentPagerAdapter 不会销毁未显示的fragment，FragmentStatePagerAdapter 会销毁未显示的fragment
        super(fm);
    }

    @Override
    public Fragment getItem(int current) {
        gDebug.d("==> current position:" + current);
        // Builds a new fragment from the group at this index whenever the pager asks for a page.
        return PosterCenterFragment.newInstance(posterItemGroupList.get(current));
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String groupName = posterItemGroupList.get(position).getGroupName();
        // Lookup uses the lowercase group name, so groups named "Love" and "love" get the same
        // title.
        return PosterTagController.getInstance().getLocalStrByTag(groupName.toLowerCase());
    }

    @Override
    public int getCount() {
        if (posterItemGroupList == null) {
            return 0;
        }
        return posterItemGroupList.size();
    }

    public void setData(List<PosterItemGroup> posterItemGroupList) {
        this.posterItemGroupList = posterItemGroupList;
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
