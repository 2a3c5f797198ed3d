package com.welvelix.photoeditor.scrapbook;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.activity.MakerScrapbookActivity;

import java.util.ArrayList;

/**
 * Entry points that open the scrapbook editor. Each marks the calling activity's result as OK
 * before starting the editor.
 */
public class ScrapbookCenter {

    private ScrapbookCenter() {
    }

    public static void startScrapbookWithPhotos(FragmentActivity activity, ArrayList<Photo> photos, ImageEngine imageEngine) {
        activity.setResult(Activity.RESULT_OK);
        MakerScrapbookActivity.startWithPhotos(activity, photos, imageEngine);
    }

    public static void startScrapbookWithDraft(FragmentActivity activity, String draftId, ImageEngine imageEngine) {
        activity.setResult(Activity.RESULT_OK);
        MakerScrapbookActivity.startWithDraft(activity, draftId, imageEngine);
    }
}
