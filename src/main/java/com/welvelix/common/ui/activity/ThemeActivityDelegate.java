/*
 * Applies window and orientation settings for BaseActivity. onPreCreate requests a window with no
 * title, and onPostCreate chooses the screen orientation.
 */
package com.welvelix.common.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.welvelix.common.util.AndroidUtils;

public class ThemeActivityDelegate {

    public void onPreCreate(Activity activity) {
        // AppCompat activities take the feature through supportRequestWindowFeature instead of the
        // framework call.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    public void onPostCreate(Activity activity, boolean forcePortraitInPhones) {
        // Tablets always get UNSPECIFIED. Phones get PORTRAIT only when forcePortraitInPhones is
        // true and the API level is not 26 (O). For example, a phone on API 26 with the flag true
        // gets UNSPECIFIED.
        if (AndroidUtils.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            if (forcePortraitInPhones) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }
}
