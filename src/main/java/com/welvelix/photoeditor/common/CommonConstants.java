/*
 * Holds app-wide constants: application-id strings, keys for photo selection, share and feedback
 * URLs, notification ids and channels, and size and time limits. The values are static and public,
 * and the only one computed at runtime is the file provider authority.
 */
package com.welvelix.photoeditor.common;

import com.welvelix.photoeditor.application.ApplicationDelegateManager;

public class CommonConstants {
    /**
     * Resolved once, when the class is initialized, from the application delegate's build config,
     * so the delegate factory must be usable before this class is first touched.
     */
    public static final String APP_PHOTO_PROVIDER = ApplicationDelegateManager.Factory.getInstance().appModuleBuildConfig.buildConfig.getFileProvider();

    public static final String NOTIFICATION_CHANNEL_MESSAGE_DRAFT_UPDATE = "message update draft";

    public static final String APP_AI_CARTOON = "ai.photo.art.style.avatar.cartoon";
    public static final String APP_AI_ART = "ai.photo.generator.art.avatar.cartoon.paint";

    /**
     * Holds the same string as APP_AI_ART.
     */
    public static final String APP_PHOTO_AI_ART = "ai.photo.generator.art.avatar.cartoon.paint";
    public static final String APP_VIDEO_COLLAGE = "magicvideo.videoeditor.videomaker.videocollage";

    public static final String APP_PHOTO_AI_ENHANCE = "photo.enhancer.ai.avatar.removal.cutout.retouch";
    public static final String APP_PHOTO_ART = "photoeditor.minebex.ai.editor.galmerix";
    public static final String APP_TIK_SHOW = "videoeditor.videomaker.slideshow.photovideomaker.music";

    public static final String APP_FACE_SHOW = "ai.photo.editor.faceswap.avatar";

    public static final float MAX_SUPPORT_SIZE = 268000F;

    /**
     * 365 × 24 × 60 × 60 × 1000 = 31,536,000,000 ms. The first factor is a long, so the product is
     * computed in long and does not overflow int.
     */
    public static final long ONE_YEAR_MS = 365L * 24 * 60 * 60 * 1000;

    /**
     * All factors are int: 2 × 86,400,000 = 172,800,000 ms, which fits in an int (below
     * 2,147,483,647) before it is widened to long.
     */
    public static final long RATE_INTERVAL_TIME = 2 * 24 * 60 * 60 * 1000;

    public static final String SELECT_PHOTO_COUNT = "select_photo_count";
    public static final String SELECT_PHOTO_INDEX = "select_photo_index";

    public static final String TWITTER_TOPIC = "#MineBex";
    public static final String PHOTO_SAVE_DIR_NAME = "MineBex";
    public static final String INTERNAL_APP_NAME = "MineBex";

    public static final String NORMAL_SHARE_URL = "https://share.example/";
    public static final String URL_RESULT_FEEDBACK = "https://feedback.example/";
    public static final String URL_KEY_ANCHOR = "anchor";

    public static class NotificationIds {
        public static final int TOOLBAR_NOTIFICATION_ID = 1002;
    }

    public static class NotificationChannel {
        public static final String TOOLBAR_CHANNEL_ID = "toolbar";
    }
}
