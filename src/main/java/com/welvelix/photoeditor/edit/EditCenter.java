package com.welvelix.photoeditor.edit;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.activity.MakerEditActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

import java.util.ArrayList;

/**
 * Static entry points from photo or draft selection into the editor; each marks the calling
 * activity's result as OK before launching.
 */
public class EditCenter {

    /**
     * 选完图后开始编辑
     *
     * @param activity    activity
     * @param photos      图片
     * @param imageEngine 图片加载工具
     */
    public static void startEditWithPhotos(FragmentActivity activity, ArrayList<Photo> photos, ImageEngine imageEngine) {
        // The result is set before launching, so whoever started the picking activity receives
        // RESULT_OK once that activity finishes.
        activity.setResult(Activity.RESULT_OK);
        MakerEditActivity.startWithPhotos(activity, photos, imageEngine);
    }

    /**
     * 选完图后开始编辑
     *
     * @param activity    activity
     * @param photos      图片
     * @param imageEngine 图片加载工具
     */
    public static void startEditWithPhotos(FragmentActivity activity, ArrayList<Photo> photos, ImageEngine imageEngine, SubMenuEditToolBarType subMenuEditToolBarType) {
        activity.setResult(Activity.RESULT_OK);
        MakerEditActivity.startWithPhotos(activity, photos, imageEngine, subMenuEditToolBarType);
    }

    /**
     * 选完草稿后开始编辑
     *
     * @param activity    activity
     * @param draftDir    草稿路径
     * @param imageEngine 图片加载工具
     */
    public static void startEditWithDraft(FragmentActivity activity, String draftDir, ImageEngine imageEngine) {
        // Same ordering as the photo variants, but the editor loads its content from the draft
        // directory.
        activity.setResult(Activity.RESULT_OK);
        MakerEditActivity.startWithDraft(activity, draftDir, imageEngine);
    }
}
