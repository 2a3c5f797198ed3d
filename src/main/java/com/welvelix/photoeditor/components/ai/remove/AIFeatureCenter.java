/*
 * Static entry point that passes the chosen photos, the main item type and the image engine
 * straight on to AIFeatureActivity.startWithPhotos and adds no logic of its own.
 */
package com.welvelix.photoeditor.components.ai.remove;

import android.app.Activity;

import com.welvelix.photoeditor.components.ai.AIFeatureActivity;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.ArrayList;

public class AIFeatureCenter {
    public static void startAIFeatureWithPhotos(Activity activity, ArrayList<Photo> photos, MainItemType mainItemType, ImageEngine imageEngine) {
        AIFeatureActivity.startWithPhotos(activity, photos, mainItemType, imageEngine);
    }
}
