package com.welvelix.common.ui.activity.tabactivity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.fragment.ThinkFragment;
import com.welvelix.common.ui.view.ThTabView;

/**
 * Flavor of {@link ThinkFragment} subclass that expects to be hosted in a {@link BaseActivity} and have an tab assigned to it.
 */
public class TabFragment extends ThinkFragment {
    public static final String ARG_KEY_FRAGMENT_TAG = "FragmentTag";
    public static final String ARG_KEY_FRAGMENT_POSITION = "FragmentPosition";

    // The associated activity AFTER TabFragment's view is created
    private BaseActivity mTabFragmentActivity;

    // The unique tag of the fragment
    private String mFragmentTag;

    // The position of the fragment in the hosting activity's tab activity delegate
    private int mFragmentPosition;

    private boolean mIsActive = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before this fragment is created. Without them getArguments()
        // returns null and this line throws. A missing position key reads as 0.
        mFragmentTag = getArguments().getString(ARG_KEY_FRAGMENT_TAG);
        mFragmentPosition = getArguments().getInt(ARG_KEY_FRAGMENT_POSITION);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // Fail fast here, before the tab delegate is used, if the host is not a BaseActivity.
        if (!(activity instanceof BaseActivity)) {
            throw new IllegalStateException("The hosting activity must be ThinkTabActivity!");
        }
        mTabFragmentActivity = (BaseActivity) activity;
        // The fragment registers with the delegate under its position only once its view exists.
        mTabFragmentActivity.getTabActivityDelegate().onTabFragmentReady(this, mFragmentPosition);
    }

    public void onTabSelected() {
    }

    public void onTabUnSelected() {
    }

    /**
     * Subclasses that override onActive or onDeActive must call super, or isActive() will report a
     * stale value.
     */
    public void onActive() {
        mIsActive = true;
    }

    public void onDeActive() {
        mIsActive = false;
    }

    public final boolean isActive() {
        return mIsActive;
    }

    /**
     * Get the tag of the current fragment, which can be used to determine which type of tab the current fragment belongs to.
     */
    public final String getFragmentTag() {
        return mFragmentTag;
    }

    /**
     * Get the assigned position of the tab of the fragment in the hosting activity.
     */
    public final int getFragmentPosition() {
        return mFragmentPosition;
    }

    /**
     * Get the hosting activity AFTER this fragment's view is created.
     */
    protected final BaseActivity getTabFragmentActivity() {
        // Null until onViewCreated has run.
        return mTabFragmentActivity;
    }

    public ThTabView getTabView() {
        // Only valid after onViewCreated, because the activity field is unset before then.
        return getTabFragmentActivity()            // The ThTabView's position is consistent with this fragment
                .getTabActivityDelegate()
                .getTabView(mFragmentPosition);
    }
}
