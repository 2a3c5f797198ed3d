/*
 * Static entry points that open MakerLayoutActivity, either with a list of photos or with a saved
 * draft named by a string. Each one first marks the calling activity's result as RESULT_OK, then
 * delegates to the matching MakerLayoutActivity starter, passing the image engine and any extra
 * arguments through unchanged.
 */
package com.welvelix.photoeditor.layout;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.activity.MakerLayoutActivity;

import java.util.ArrayList;

public class LayoutCenter {

    public static void startLayoutWithPhotos(FragmentActivity activity, ArrayList<Photo> photoList, ImageEngine imageEngine) {
        // The result is set before launching, so whoever started the calling activity receives
        // RESULT_OK once it finishes.
        activity.setResult(Activity.RESULT_OK);
        MakerLayoutActivity.startWithPhotos(activity, photoList, imageEngine);
    }

    public static void startLayoutWithPhotos(FragmentActivity activity, ArrayList<Photo> photoList, ImageEngine imageEngine, StartLayoutArgs startLayoutArgs) {
        activity.setResult(Activity.RESULT_OK);
        MakerLayoutActivity.startWithPhotos(activity, photoList, imageEngine, startLayoutArgs);
    }

    public static void startLayoutWithDraft(FragmentActivity activity, String draftName, ImageEngine imageEngine) {
        activity.setResult(Activity.RESULT_OK);
        MakerLayoutActivity.startWithDraft(activity, draftName, imageEngine);
    }

    public static void startLayoutWithDraft(FragmentActivity activity, String draftName, boolean isLocal, ImageEngine imageEngine) {
        activity.setResult(Activity.RESULT_OK);
        MakerLayoutActivity.startWithDraft(activity, draftName, isLocal, imageEngine);
    }

}
