package com.welvelix.photoeditor.main.config;

import java.util.ArrayList;

/**
 * The photo picker's options for the current pick, set by whoever opens the picker and read by its
 * screens. Counts are how many pictures (and videos) may be picked.
 */
public class Setting {
    public static ImageEngine imageEngine = null;
    public static int count = 1;
    public static int minCount = 1;
    public static int pictureCount = -1;
    public static int videoCount = -1;
    public static long minSize = 1;
    public static int minWidth = 1;
    public static int minHeight = 1;
    public static boolean selectedOriginal = false;
    public static ArrayList<Photo> selectedPhotos = new ArrayList<>();
    public static boolean selectPhotoFree = false;
    public static boolean onlyStartCamera = false;
    public static boolean showVideo = false;
    public static boolean showGif = false;
    public static boolean isShowCamera = true;
    public static boolean isShowOnlineImageSearch = false;
    public static String selectTipMessage = null;
    public static String fileProviderAuthority = null;

    /**
     * Only videos may be picked when the picture count is zero and videos are shown.
     */
    public static boolean isOnlyVideo() {
        return showVideo && pictureCount == 0;
    }
}
