/*
 * Starts the splicing editor. It marks the calling activity's result as RESULT_OK, then builds a
 * SplicingFragment from the photos and the showBack flag and shows it on that activity under the
 * tag SplicingFragment.
 */
package com.welvelix.photoeditor.tools.splicing;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;

import java.util.ArrayList;

public class SplicingCenter {
    private static final ThLog gDebug = ThLog.fromClass(SplicingCenter.class);

    public static void startSplicingWithPhotos(FragmentActivity activity, ArrayList<Photo> photos, boolean showBack, ImageEngine imageEngine) {
        activity.setResult(Activity.RESULT_OK);
        gDebug.d("===> startSplicingWithPhotos");
        SplicingFragment splicingFragment = SplicingFragment.newInstance(photos, showBack);
        splicingFragment.showSafely(activity, "SplicingFragment");
    }
}
