/*
 * Static entry points that open MakerPosterActivity for poster making. One overload starts from a
 * template item, another from a list of photos, and a third from the save screen's photos. The
 * template path passes its item through the PosterController singleton, not through the launch
 * call.
 */
package com.welvelix.photoeditor.poster;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.activity.MakerPosterActivity;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.util.ArrayList;

public class PosterCenter {

    public static void startPosterWithPhotos(FragmentActivity activity, PosterItem posterItem
            , boolean fromTemplate, ImageEngine imageEngine) {
        // The item is stored before the activity launches, so it is already in the shared holder
        // when the activity starts.
        PosterController.getInstance().setPosterItem(posterItem);
        MakerPosterActivity.startWithPhotos(activity, fromTemplate, imageEngine);
    }

    public static void startPosterWithPhotos(FragmentActivity activity, ArrayList<Photo> arrayList
            , boolean fromTemplate, ImageEngine imageEngine) {
        // Only this overload marks the calling activity's result as OK before launching.
        activity.setResult(Activity.RESULT_OK);
        MakerPosterActivity.startWithPhotos(activity, arrayList, fromTemplate, imageEngine);
    }

    public static void startPosterWithPhotosFromSaveFragment(FragmentActivity activity, ArrayList<Photo> arrayList,
                                                             ImageEngine imageEngine){
        MakerPosterActivity.startWithPhotosFromSaveFragment(activity,arrayList,imageEngine);
    }
}
