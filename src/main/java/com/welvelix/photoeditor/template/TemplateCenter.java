/*
 * Static entry points that open the poster maker screen from a template flow. The photo-list
 * overload sets the calling activity's result to OK and then passes the photos along. The
 * PosterItem overload stores the item in the PosterController singleton and launches without it.
 * The save-fragment variant only forwards its photos to the matching start method.
 */
package com.welvelix.photoeditor.template;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.activity.MakerPosterActivity;
import com.welvelix.photoeditor.poster.PosterController;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.util.ArrayList;

public class TemplateCenter {

    public static void startPosterWithPhotos(FragmentActivity fragmentActivity, ArrayList<Photo> photoList, boolean isTemplate, ImageEngine imageEngine){

        // Set before launching so the caller's own result reads RESULT_OK when it finishes. The
        // other two entry points leave the result untouched.
        fragmentActivity.setResult(Activity.RESULT_OK);
        MakerPosterActivity.startWithPhotos(fragmentActivity, photoList, isTemplate, imageEngine);
    }

    public static void startPosterWithPhotos(FragmentActivity fragmentActivity, PosterItem posterItem, boolean isTemplate ,ImageEngine imageEngine) {
        // Must run before the launch, since the item is not passed to startWithPhotos and is
        // handed over only through the shared singleton.
        PosterController.getInstance().setPosterItem(posterItem);
        MakerPosterActivity.startWithPhotos(fragmentActivity, isTemplate ,imageEngine );
    }

    public static void startPosterWithPhotosFromSaveFragment(FragmentActivity fragmentActivity, ArrayList<Photo> photoList, ImageEngine imageEngine){
        MakerPosterActivity.startWithPhotosFromSaveFragment(fragmentActivity, photoList, imageEngine);
    }
}
