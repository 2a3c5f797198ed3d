package com.welvelix.photoeditor.photopicker.models.googlephoto;

import android.net.Uri;

import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.photopicker.utils.GooglePhotosUtils;

/**
 * Resolves the image behind a Google Photos uri and reports it to the listener.
 */
public class HandlerGooglePhotoTask implements Runnable {
    private final int taskId;
    private final Uri uri;
    private final TaskCompleteListener taskCompleteListener;

    public HandlerGooglePhotoTask(int taskId, Uri uri, TaskCompleteListener taskCompleteListener) {
        this.taskId = taskId;
        this.uri = uri;
        this.taskCompleteListener = taskCompleteListener;
    }

    @Override
    public void run() {
        // The listener is called on whichever thread runs this task, with whatever photo the
        // lookup returned. A null listener skips the report.
        Photo photo = GooglePhotosUtils.getImageUrlWithAuthority(uri);
        if (this.taskCompleteListener != null) {
            this.taskCompleteListener.taskComplete(taskId, photo);
        }
    }


    /**
     * Interface for listening TaskComplete events
     */
    public interface TaskCompleteListener {
        /**
         * When a Task is complete this method will be executed
         *
         * @param id     - Task's id
         * @param result - Task's result
         */
        void taskComplete(int id, Photo result);
    }
}
