/*
 * Static entry points that mark the calling activity's result as OK; the edit variant also opens
 * MakerCutEditActivity with the selected photos and the image engine.
 */
package com.welvelix.photoeditor.components.graffiti.server;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.activity.MakerCutEditActivity;

import java.util.ArrayList;

public class GraffitiCenter {

    public static void startGraffitiWithPhotos(FragmentActivity activity,
                                               ArrayList<Photo> editedModeSelectedPhotos, ImageEngine imageEngine){
        activity.setResult(Activity.RESULT_OK);
    }

    public static void startGraffitiEditWithPhotos(FragmentActivity activity,
                                                   ArrayList<Photo> editedModeSelectedPhotos, ImageEngine imageEngine) {
        activity.setResult(Activity.RESULT_OK);
        // The result is set before the editor starts, so RESULT_OK is what the caller receives if
        // this activity finishes.
        MakerCutEditActivity.startWithPhotos(activity, editedModeSelectedPhotos, imageEngine);
    }

}
