/*
 * Process-wide lazily created singleton that keeps one Activity reference; setHeldActivity
 * replaces it (null included) and get returns whatever was last set.
 */
package com.velvotra.core;

import android.app.Activity;

public class HeldActivity {
    private static volatile HeldActivity gInstance;
    private Activity mHeldActivity;

    public static HeldActivity getInstance() {
        if (gInstance == null) {
            synchronized (HeldActivity.class) {
                if (gInstance == null) {
                    gInstance = new HeldActivity();
                }
            }
        }
        return gInstance;
    }

    private HeldActivity() {
    }

    public void setHeldActivity(Activity activity) {
        mHeldActivity = activity;
    }

    public Activity get() {
        return mHeldActivity;
    }
}
