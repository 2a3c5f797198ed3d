package com.welvelix.lib_flycotablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab bar of the app's layouts, over FlycoTabLayout's CommonTabLayout.
 */
public class CommonTabLayout extends com.flyco.tablayout.CommonTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With true, the tabs share the bar's width in equal parts instead of each taking its text's
     * width.
     */
    public void setCustomTabPercent(boolean customTabPercent) {
        setTabSpaceEqual(customTabPercent);
    }
}
