/*
 * Configures and opens the photo picker through shared static state. createAlbum first resets
 * Setting and the Result list, then stores the camera, online-search and image-engine choices. The
 * chained setters write into Setting, and start reads the activity from a weak reference and opens
 * PhotosSelectorActivity. Setting is global, so the setters must be called after createAlbum and
 * before start. A setter called on an older instance changes the pick that is currently being set
 * up.
 */
package com.welvelix.photoeditor.photopicker;

import android.app.Activity;

import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.StartupSelectMode;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.photopicker.result.Result;
import com.welvelix.photoeditor.photopicker.ui.PhotosSelectorActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Opens the photo picker. createAlbum resets the picker's Setting and the photos picked before
 * for a new pick, the setters fill it in, and start opens PhotosSelectorActivity for the feature
 * given by StartType.
 */
public class PhotoPickCenter {

    /**
     * The weak reference keeps a stored builder from holding a finished activity; once that
     * activity is collected, start does nothing.
     */
    private final WeakReference<Activity> mActivity;

    private PhotoPickCenter(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static PhotoPickCenter createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        // This overload turns online image search on.
        return createAlbum(activity, isShowCamera, true, imageEngine);
    }

    public static PhotoPickCenter createAlbum(Activity activity, boolean isShowCamera,
                                              boolean isShowOnlineImageSearch, ImageEngine imageEngine) {
        // The reset must come before the assignments below, or it would undo them, and a previous
        // pick's count, limits or selected photos would carry over.
        clearSetting();
        Setting.isShowCamera = isShowCamera;
        Setting.isShowOnlineImageSearch = isShowOnlineImageSearch;
        Setting.imageEngine = imageEngine;
        return new PhotoPickCenter(activity);
    }

    private static void clearSetting() {
        // This empties the shared list of photos picked in the previous session.
        Result.clear();
        // By default exactly one photo is picked.
        Setting.count = 1;
        Setting.minCount = 1;
        // -1 means no limit: Result.addPhoto checks a limit only when it isn't -1. With
        // pictureCount 3 and three pictures already picked, it returns -1 and adds nothing.
        Setting.pictureCount = -1;
        Setting.videoCount = -1;
        Setting.selectedOriginal = false;
        Setting.selectedPhotos.clear();
        Setting.selectPhotoFree = false;
        Setting.onlyStartCamera = false;
        Setting.selectTipMessage = null;
        Setting.fileProviderAuthority = null;
    }

    public PhotoPickCenter setCount(int count) {
        // The count is stored as given; it is not checked against minCount.
        Setting.count = count;
        return this;
    }

    public PhotoPickCenter setMinCount(int minCount) {
        Setting.minCount = minCount;
        return this;
    }

    public PhotoPickCenter setFileProviderAuthority(String fileProviderAuthority) {
        Setting.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    public PhotoPickCenter setSelectTipMessage(String selectTipMessage) {
        Setting.selectTipMessage = selectTipMessage;
        return this;
    }

    /**
     * With a free selection, fewer photos than the count may be picked.
     */
    public PhotoPickCenter setSelectPhotoFree(boolean selectPhotoFree) {
        Setting.selectPhotoFree = selectPhotoFree;
        return this;
    }

    /**
     * Photos that are picked already when the picker opens, such as ones shared into the app.
     */
    public PhotoPickCenter setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        // The given photos are copied into the shared list rather than kept. A null argument would
        // fail on addAll after the list has been emptied.
        Setting.selectedPhotos.clear();
        Setting.selectedPhotos.addAll(selectedPhotos);
        return this;
    }

    public void start(PhotoSelectStartSource source, StartupSelectMode startMode) {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        // Only the source and startup mode are passed here, with no StartType.
        PhotosSelectorActivity.start(activity, source, startMode);
    }

    public void start(PhotoSelectStartSource source, StartupSelectMode startMode, StartType startType) {
        // The default is false, so any-number selection stays off.
        start(source, startMode, startType, false);
    }

    public void start(PhotoSelectStartSource source, StartupSelectMode startMode, StartType startType,
                      boolean isSupportAnyNumber) {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        PhotosSelectorActivity.start(activity, source, startMode, startType, isSupportAnyNumber);
    }

    public void start(PhotoSelectStartSource source, StartupSelectMode startMode, StartType startType,
                      SubMenuEditToolBarType functionType) {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        // This overload always passes false for any-number selection, together with the
        // edit-toolbar function to open.
        PhotosSelectorActivity.start(activity, source, startMode, startType, false, functionType);
    }
}
