/*
 * Records each tab's TabFragment by position as it reports ready. The activity's active and
 * inactive calls are forwarded only to the fragment at the selected position. That position is
 * saved in onSaveInstanceState and restored in onCreate, so onCreate must run before fragments
 * report ready. Tab views come from the descriptor.
 */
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
            // A fresh activity keeps the default selected position of 0.
            mSelectedPosition = savedInstanceState.getInt(KEY_SELECTED_POSITION);
        }
    }

    public void onTabFragmentReady(TabFragment fragment, int position) {
        // put replaces any fragment already at this position, so a recreated fragment takes the
        // place of the old one.
        mTabFragments.put(position, fragment);
        // A fragment that becomes ready after the activity turned active would miss onActive. It
        // is therefore activated here when it is the selected tab and the activity is not paused.
        if (position == mSelectedPosition && !mActivity.isPaused()) {
            fragment.onActive();
        }
    }

    public void onActive() {
        // The fragment is null when the selected tab has not reported ready. Nothing happens then,
        // and onTabFragmentReady activates it later.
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
