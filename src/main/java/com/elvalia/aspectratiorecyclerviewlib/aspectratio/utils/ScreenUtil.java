package com.elvalia.aspectratiorecyclerviewlib.aspectratio.utils;

import android.content.Context;

/**
 * Keeps the crop screen's context so that sizes given in dp can be turned into pixels.
 */
public class ScreenUtil {

    private static final ScreenUtil sInstance = new ScreenUtil();

    private Context mContext;

    public static ScreenUtil getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public int dpToPx(float dp) {
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }
}
