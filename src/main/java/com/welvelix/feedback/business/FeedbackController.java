/*
 * Keeps the feedback settings for the whole process. A lazily created singleton holds the first
 * context it is given and, once init runs, an app-supplied callback that provides topics,
 * Freshdesk parameters, names, the log folder and image loading. The log collector and the
 * feedback task reach the callback through this instance, so init has to run before they need it.
 * It also derives the app version name and the external-files paths for extra log info and the
 * zipped log archive.
 */
package com.welvelix.feedback.business;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.welvelix.common.util.AndroidUtils;
import com.welvelix.feedback.model.FeedbackData;
import com.welvelix.feedback.model.FeedbackTopicInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedbackController {

    private final Context mAppContext;

    /**
     * Null until init runs. In that state getFeedbackTopicList and getLogDir return null, and
     * getInitCallback returns the null as it is.
     */
    private FeedbackInitCallback mFeedbackInitCallback;

    private boolean mIsInit;

    private FeedbackController(Context appContext) {
        mAppContext = appContext;
    }

    private static volatile FeedbackController gInstance;

    /**
     * Double-checked locking on the volatile field builds the instance once. The context from the
     * first call is the one kept, and contexts passed in later calls are ignored.
     */
    public static FeedbackController getInstance(Context context) {
        if (gInstance == null) {
            synchronized (FeedbackController.class) {
                if (gInstance == null) {
                    gInstance = new FeedbackController(context);
                }
            }
        }

        return gInstance;
    }

    /**
     * Calling this again replaces the callback. mIsInit stays true once it has been set.
     */
    public void init(FeedbackInitCallback feedbackInitCallback) {
        mFeedbackInitCallback = feedbackInitCallback;
        mIsInit = true;
    }

    public boolean isInit() {
        return mIsInit;
    }

    public List<FeedbackTopicInfo> getFeedbackTopicList() {
        if (mFeedbackInitCallback == null) return null;

        return mFeedbackInitCallback.getFeedbackTopics();
    }

    public FeedbackController.FeedbackInitCallback getInitCallback() {
        return mFeedbackInitCallback;
    }

    public interface FeedbackInitCallback {
        FreshDeskParameters getFreshDeskParameters();

        List<FeedbackTopicInfo> getFeedbackTopics();

        String getInternalAppName();

        String getContactAccount();

        String getLogFolderPath();

        void loadAttachmentImage(Uri uri, ImageView imageView);

        /**
         * Reads the context through the static instance, so it depends on getInstance having
         * already created it. That holds whenever the callback was reached through the controller.
         */
        default ThLogCollector getAppLogCollector() {
            return new ThLogCollector(gInstance.mAppContext);
        }

        /**
         * Does nothing unless the app overrides it.
         */
        default void sendFeedback(Context context, FeedbackData feedbackData) {

        }
    }

    public static class FreshDeskParameters {
        public String freshDeskDomain;
        public String freshDeskApiKey;
        public String freshDeskProductId;

        public FreshDeskParameters(String freshDeskDomain, String freshDeskApiKey, String freshDeskProductId) {
            this.freshDeskDomain = freshDeskDomain;
            this.freshDeskApiKey = freshDeskApiKey;
            this.freshDeskProductId = freshDeskProductId;
        }
    }

    private static final String DIR_LOG_EXTRA_INFO = ".extra_info";
    private static final String FILE_LOG_ZIPPED = "logs_%s.zip";

    /**
     * Returns null when AndroidUtils finds no version info for this package.
     */
    public String getAppVersionName() {
        AndroidUtils.VersionInfo versionInfo = AndroidUtils.getVersionInfo(mAppContext, mAppContext.getPackageName());
        if (versionInfo == null) {
            return null;
        } else {
            return versionInfo.versionName;
        }
    }

    /**
     * Null when there is no callback or the callback reports no folder path.
     */
    public File getLogDir() {
        if (mFeedbackInitCallback == null) return null;

        if (mFeedbackInitCallback.getLogFolderPath() != null) {
            return new File(mFeedbackInitCallback.getLogFolderPath());
        }
        return null;
    }

    public File logExtraInfoDir() {
        return new File(mAppContext.getExternalFilesDir(null), DIR_LOG_EXTRA_INFO);
    }

    /**
     * Names the archive from the current time to the second, giving logs_ followed by 14 digits
     * from yyyyMMddHHmmss and then .zip. Locale.US keeps the digits ASCII. Two calls within the
     * same second return the same path.
     */
    public File logZippedFile() {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        return new File(mAppContext.getExternalFilesDir(null), String.format(Locale.US, FILE_LOG_ZIPPED, time));
    }
}
