package com.welvelix.photoeditor.photopicker.result;

import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;

import java.util.ArrayList;

/**
 * The photos picked so far in the open picker, in pick order. The picker screens share this one
 * list.
 */
public class Result {
    public static final ArrayList<Photo> photos = new ArrayList<>();

    private Result() {
    }

    /**
     * Returns 0 when added, -1 when the picture limit and -2 when the video limit is reached.
     */
    public static int addPhoto(Photo photo) {
        if (isVideo(photo)) {
            if (Setting.videoCount != -1 && countVideos() >= Setting.videoCount) {
                return -2;
            }
        } else if (Setting.pictureCount != -1 && photos.size() - countVideos() >= Setting.pictureCount) {
            return -1;
        }
        photo.selectedOriginal = Setting.selectedOriginal;
        photos.add(photo);
        return 0;
    }

    public static void removePhoto(Photo photo) {
        photos.remove(photo);
    }

    public static void removePhoto(int index) {
        if (index >= 0 && index < photos.size()) {
            photos.remove(index);
        }
    }

    public static void removeAll() {
        photos.clear();
    }

    public static void clear() {
        photos.clear();
    }

    public static int count() {
        return photos.size();
    }

    public static boolean isEmpty() {
        return photos.isEmpty();
    }

    public static String getPhotoPath(int index) {
        return photos.get(index).path;
    }

    /**
     * Marks every picked photo with whether the original was asked for.
     */
    public static void processOriginal() {
        for (Photo photo : photos) {
            photo.selectedOriginal = Setting.selectedOriginal;
        }
    }

    private static boolean isVideo(Photo photo) {
        return photo.type != null && photo.type.startsWith("video");
    }

    private static int countVideos() {
        int count = 0;
        for (Photo photo : photos) {
            if (isVideo(photo)) {
                count++;
            }
        }
        return count;
    }
}
