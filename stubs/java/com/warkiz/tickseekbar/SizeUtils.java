// Stand-in for com.warkiz.widget:tickseekbar (SizeUtils).
package com.warkiz.tickseekbar;

import android.content.Context;

public class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
