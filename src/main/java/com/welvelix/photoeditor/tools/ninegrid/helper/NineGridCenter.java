/*
 * Entry point that starts the nine-grid editor with the chosen photos and image engine, after
 * marking the calling activity's result as OK.
 */
package com.welvelix.photoeditor.tools.ninegrid.helper;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.tools.ninegrid.activity.NineGridImageEditorActivity;

import java.util.ArrayList;

/**
 * 工作台中心，用于启动九宫格相关功能
 */
public class NineGridCenter {
    /**
     * 启动九宫格界面
     *
     * @param activity    上下文
     * @param photos      选中照片集合
     * @param imageEngine 图片解析引擎
     */
    public static void startNineGridWithPhotos(FragmentActivity activity, ArrayList<Photo> photos, ImageEngine imageEngine) {
        // Setting the result does not finish the activity. It only fixes the RESULT_OK its starter
        // receives once the activity does finish.
        activity.setResult(Activity.RESULT_OK);
        NineGridImageEditorActivity.startWithPhotos(activity, photos, imageEngine);
    }
}
