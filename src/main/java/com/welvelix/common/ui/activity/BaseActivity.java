/*
 * Gives every activity one shared startup. Before super.onCreate, ThemeActivityDelegate asks for a
 * window with no title; after it, the delegate sets the screen orientation. A TabActivityDelegate
 * is built only when a subclass returns a descriptor from getTabDescriptor, and it is then told
 * about resume, pause and state saving. setTheme records the last theme id so subclasses can read
 * it back.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.activity.tabactivity.TabActivityDelegate;

/**
 * 为各Activity提供的基础类
 */
public abstract class BaseActivity extends ThinkActivity {

    private final ThemeActivityDelegate mThemeActivityDelegate = new ThemeActivityDelegate();
    /**
     * Last id passed to setTheme; 0 until setTheme is first called.
     */
    private int mConfiguredThemeResId;

    /**
     * Null unless getTabDescriptor returned non-null in onCreate, so each lifecycle forward checks
     * for null first.
     */
    private TabActivityDelegate mTabActivityDelegate;


    @Override
    public void setTheme(int resId) {
        // Override to save already configured theme resource id
        mConfiguredThemeResId = resId;
        super.setTheme(resId);
    }

    /**
     * ThemedBaseActivity compares this with the theme manager's init theme ids.
     */
    protected int getConfiguredThemeResId() {
        return mConfiguredThemeResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate and any subclass setContentView, because window features
        // must be requested before content exists.
        mThemeActivityDelegate.onPreCreate(this);

        super.onCreate(savedInstanceState);

        mThemeActivityDelegate.onPostCreate(this, forcePortraitInPhones());

        TabActivityDelegate.TabDescriptor tabDescriptor = getTabDescriptor();
        if (tabDescriptor != null) {
            mTabActivityDelegate = new TabActivityDelegate(this, tabDescriptor);
            mTabActivityDelegate.onCreate(savedInstanceState);
        }
    }

    /**
     * Subclasses override this to get tabs; the default null means no tab delegate is created.
     */
    protected TabActivityDelegate.TabDescriptor getTabDescriptor() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mTabActivityDelegate != null) {
            mTabActivityDelegate.onActive();
        }
    }

    @Override
    protected void onPause() {
        // Tabs are deactivated before super.onPause, the reverse of the order used in onResume.
        if (mTabActivityDelegate != null) {
            mTabActivityDelegate.onDeActive();
        }

        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mTabActivityDelegate != null) {
            mTabActivityDelegate.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }


    /**
     * Also throws if called before onCreate has run.
     */
    public TabActivityDelegate getTabActivityDelegate() {
        if (mTabActivityDelegate == null) {
            throw new IllegalStateException("Call getTabActivityDelegate() only when getTabDescriptor returns valid value!");
        }

        return mTabActivityDelegate;
    }

    /**
     * 默认竖屏
     */
    protected boolean forcePortraitInPhones() {
        // Tablets ignore this value; see ThemeActivityDelegate.onPostCreate.
        return true;
    }
}
