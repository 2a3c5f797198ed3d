package com.welvelix.common.ui.activity.tabactivity;

import android.os.Bundle;
import android.util.SparseArray;

import com.welvelix.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.view.ThTabView;

/**
 * Keeps the TabFragments of a tabbed BaseActivity by position, and tells the selected one when the
 * activity becomes active or inactive.
 */
public class TabActivityDelegate {
    private static final String KEY_SELECTED_POSITION = "TabActivityDelegate.SelectedPosition";

    /**
     * What a tabbed activity gives: the tab view at each position.
     */
    public interface TabDescriptor {
        ThTabView getTabView(int position);
    }

    private final BaseActivity mActivity;
    private final TabDescriptor mTabDescriptor;
    private final SparseArray<TabFragment> mTabFragments = new SparseArray<>();
    private int mSelectedPosition;

    public TabActivityDelegate(BaseActivity activity, TabDescriptor tabDescriptor) {
        mActivity = activity;
        mTabDescriptor = tabDescriptor;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mSelectedPosition = savedInstanceState.getInt(KEY_SELECTED_POSITION);
        }
    }

    public void onTabFragmentReady(TabFragment fragment, int position) {
        mTabFragments.put(position, fragment);
        if (position == mSelectedPosition && !mActivity.isPaused()) {
            fragment.onActive();
        }
    }

    /**
     * Called by the tabbed activity when the user switches to the tab at position, so that the
     * shown tab is the one told when the activity becomes active or inactive. While the activity
     * is not paused, the tab left is told it is inactive and the shown one that it is active.
     */
    public void onTabSelected(int position) {
        boolean isActive = !mActivity.isPaused();
        if (isActive) {
            onDeActive();
        }
        mSelectedPosition = position;
        if (isActive) {
            onActive();
        }
    }

    public void onActive() {
        TabFragment fragment = mTabFragments.get(mSelectedPosition);
        if (fragment != null) {
            fragment.onActive();
        }
    }

    public void onDeActive() {
        TabFragment fragment = mTabFragments.get(mSelectedPosition);
        if (fragment != null) {
            fragment.onDeActive();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_SELECTED_POSITION, mSelectedPosition);
    }

    public ThTabView getTabView(int position) {
        return mTabDescriptor.getTabView(position);
    }
}
