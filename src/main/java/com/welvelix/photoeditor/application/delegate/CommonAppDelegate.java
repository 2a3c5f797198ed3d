/*
 * Performs general app setup across the lifecycle. onCreate keeps the application context, assigns
 * a persistent per-user random number, registers an activity lifecycle listener, enables Stetho
 * only in debug builds, configures the update module and push monitor, and initialises feedback
 * with a callback whose methods read the stored context. onFreshInstall records the install time
 * and first-run flags. onRemoteConfigReady copies several remote flags and the toolbar's maximum
 * Android version into local config storage.
 */
package com.welvelix.photoeditor.application.delegate;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.facebook.stetho.Stetho;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThinkActivityLifecycleListener;
import com.welvelix.common.appupdate.UpdateController;
import com.welvelix.common.appupdate.model.InitParam;
import com.welvelix.feedback.business.FeedbackController;
import com.welvelix.feedback.business.ThLogCollector;
import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.configs.AppSdkConfig;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.logcollect.LogManager;
import com.welvelix.photoeditor.main.business.push.UserPresentMonitor;
import com.welvelix.photoeditor.main.utils.FeedbackHelper;
import com.welvelix.photoeditor.toolbar.ToolbarConfigHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CommonAppDelegate extends ApplicationDelegateAdapter {

    private static final ThLog gDebug = ThLog.fromClass(CommonAppDelegate.class);

    /**
     * Assigned first in onCreate, before FeedbackController.init, because mFeedbackInitCallback
     * reads it for topic strings, the log folder path and the log collector.
     */
    private Context mAppContext;

    @Override
    public void onCreate(Application application) {
        mAppContext = application.getApplicationContext();

        // Init user random number
        initUserRandomNumber(application);

        // Monitor activity lifecycle
        application.registerActivityLifecycleCallbacks(new ThinkActivityLifecycleListener());

        // Stetho plugin
        if (PCUtils.isBuildTypeDebug()) {
            Stetho.initializeWithDefaults(application);
        }

        initAppUpdate(application);

        UserPresentMonitor.getInstance().init();

        // Init FeedbackController
        FeedbackController.getInstance(application).init(mFeedbackInitCallback);

    }

    /**
     * init app update module
     *
     * @param application the application holds the CommonAppDelegate
     */
    private void initAppUpdate(Application application) {
        // Builds the update parameters from the running version code, the notification icon, an
        // icon background color resolved from the primary color resource, and the default top
        // banner drawable.
        UpdateController.getInstance().init(application, new InitParam.Builder(application)
            .currentVersionCode(PCUtils.getVersionCode())
            .notificationIconResId(R.drawable.ic_notification)
            .notificationIconBgColor(ContextCompat.getColor(application, R.color.colorPrimary))
            .defaultTopBannerDrawableResId(R.drawable.pic_update_top_banner)
            .build());
    }

    @Override
    public void onFreshInstall(Application application, int currentVersionCode) {

        // Wall-clock milliseconds at the first launch of a fresh install.
        ConfigHost.setInstallTime(application, System.currentTimeMillis());

        // Marks the fresh install as eligible for OOBE-done tracking, paired with the
        // not-yet-tracked flag set below.
        ConfigHost.setOobeDoneEligible(application, true);

        // OOBE done has not been tracked yet for a fresh install
        ConfigHost.setHasTrackedOobeDone(application, false);
    }

    @Override
    public void onRemoteConfigReady(Application application) {

        // Whether first download push image
        boolean isFirstDownloadPushImage = MainRemoteConfigHelper.shouldFirstDownloadPushImage();
        // Both branches write the flag, so a remote value that turns false also clears a true
        // stored earlier. The next two flags follow the same pattern.
        if (isFirstDownloadPushImage) {
            ConfigHost.setShouldFirstDownloadPushImage(application, true);
        } else {
            ConfigHost.setShouldFirstDownloadPushImage(application, false);
        }

        // Whether should use test action for notification's delete button
        boolean useFakePushDeleteAction = MainRemoteConfigHelper.shouldUseFakePushDeleteAction();
        if (useFakePushDeleteAction) {
            ConfigHost.setUseFakePushDeleteAction(application, true);
        } else {
            ConfigHost.setUseFakePushDeleteAction(application, false);
        }

        // Whether should show setting icon in ToolBar
        if (MainRemoteConfigHelper.shouldShowToolBarSettingIcon()) {
            ConfigHost.setShouldShowToolBarSettingIcon(application, true);
        } else {
            ConfigHost.setShouldShowToolBarSettingIcon(application, false);
        }

        // Notification ToolBar support max Android Version
        ToolbarConfigHost.setNotificationToolbarSupportMaxVersion(application,
            MainRemoteConfigHelper.getToolbarSupportMaxAndroidVersion());

    }

    /**
     * Init user random number in [0, 100) if it has not been set yet.
     */
    private void initUserRandomNumber(Application application) {
        // The bound passed to nextInt is exclusive, so stored values lie in 0..99.
        int userRandomNumberRange = 100;
        // A negative stored value means unset. Once a value is saved it is kept across launches,
        // so a user who drew 42 stays at 42.
        if (ConfigHost.getUserRandomNumber(application) < 0) {
            int userRandomNumber = new Random().nextInt(userRandomNumberRange);
            ConfigHost.setUserRandomNumber(application, userRandomNumber);
        }
    }

    /**
     * Supplies the feedback module with topics, the app name, Freshdesk parameters, the log folder
     * and a log collector. Its methods read mAppContext when they are called, not when the
     * callback is constructed.
     */
    private final FeedbackController.FeedbackInitCallback mFeedbackInitCallback
        = new FeedbackController.FeedbackInitCallback() {
        @Override
        public List<FeedbackTopicInfo> getFeedbackTopics() {

            Map<String, FeedbackHelper.FeedbackCategory> sourceCategoryMap
                = FeedbackHelper.getSourceCategoryMap();
            // Only the "Default" category is used. If the map has no such key, the topic list is
            // empty rather than null.
            FeedbackHelper.FeedbackCategory category = sourceCategoryMap.get("Default");
            if (category == null) {
                return Collections.emptyList();
            }

            List<FeedbackTopicInfo> feedbackTopicInfos = new ArrayList<>(category.issuePairList.size());
            for (Pair<String, Integer> pair : category.issuePairList) {
                // Each pair holds a topic key and a string resource ID; the ID is resolved to text
                // through the app context.
                FeedbackTopicInfo info = new FeedbackTopicInfo(pair.first, mAppContext.getString(pair.second));
                feedbackTopicInfos.add(info);
            }
            return feedbackTopicInfos;
        }

        @Override
        public String getInternalAppName() {
            return "MineBex";
        }

        @Override
        public FeedbackController.FreshDeskParameters getFreshDeskParameters() {
            // Reads the Freshdesk domain, API key and product ID from the app module build config
            // on each call.
            AppSdkConfig appSdkConfig = ApplicationDelegateManager.getAppModuleBuildConfig().appSdkConfig;
            return new FeedbackController.FreshDeskParameters(
                appSdkConfig.getFreshdeskDomain(),
                appSdkConfig.getFreshdeskApiKey(),
                appSdkConfig.getFreshdeskProductId());
        }

        @Override
        public String getContactAccount() {
            // Returns null, so no contact account is supplied.
            return null;
        }

        @Override
        public String getLogFolderPath() {
            return LogManager.getLogFilesFolderPath(mAppContext);
        }

        @Override
        public void loadAttachmentImage(Uri imageUri, ImageView imageView) {

        }

        @Override
        public ThLogCollector getAppLogCollector() {
            // A new collector is created on each call.
            return new ThLogCollector(mAppContext);
        }
    };

}
