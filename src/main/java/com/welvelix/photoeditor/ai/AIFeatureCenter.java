/*
 * Static entry point for AI features: it passes the activity, selected photos, chosen feature type
 * and image engine unchanged to AIFeatureActivity.startWithPhotos and keeps no state of its own.
 */
package com.welvelix.photoeditor.ai;

import android.app.Activity;

import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.ArrayList;

public class AIFeatureCenter {


    /**
     * 跳转ai功能
     *
     * @param function 点进去的具体的ai功能
     */
    public static void startAIFeatureWithPhotos(Activity activity, ArrayList<Photo> photos,MainItemType function, ImageEngine imageEngine) {
       AIFeatureActivity.startWithPhotos(activity,  photos,function, imageEngine);
    }


}
