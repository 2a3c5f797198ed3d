/*
 * Static entry points that open CutoutActivity with a list of photos and an ImageEngine, each
 * passing its arguments straight to the matching CutoutActivity starter.
 */
package com.welvelix.photoeditor.components.cutout;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.activity.CutoutActivity;

import java.util.ArrayList;

public class CutCenter {

    public static void startCutPreWithPhotosForResult(final Activity activity, ArrayList<Photo> photos,
                                                      ImageEngine imageEngine, String extraString, boolean extraFlag) {

        CutoutActivity.startWithPhotosForResult(activity, photos, imageEngine, extraString, extraFlag);
    }

    /**
     * The arguments come in a different order from the overload above, with extraString before
     * imageEngine, and there is no extraFlag.
     */
    public static void startCutPreWithPhotosForResult(final Activity activity, ArrayList<Photo> photos,
                                                      String extraString, ImageEngine imageEngine) {

        CutoutActivity.startWithPhotosForResult(activity, photos, imageEngine, extraString);
    }

    public static void startCutPreWithPhotos(final FragmentActivity activity, ArrayList<Photo> photos,
                                             ImageEngine imageEngine) {
        // Sets RESULT_OK on the calling activity before starting the cutout screen, so that
        // activity reports success when it finishes.
        activity.setResult(Activity.RESULT_OK);
        CutoutActivity.startWithPhotos(activity, photos, imageEngine);
    }
}
