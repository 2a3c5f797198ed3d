/*
 * Builds a developer settings screen from four lists of rows (infos, common, app, features), where
 * each row carries an integer id. Two shared listeners handle every row by switching on that id:
 * one for taps and one for on/off switches. Many actions write a value through ConfigHost, flush
 * it and kill the process, so the app reads the new value on its next launch. Nested dialog
 * fragments edit install time, fake region, user random number and image quality, and some of them
 * call back into the activity to rebuild a list. Two methods pass fixed JSON payloads to the push
 * handler to test notifications.
 */
package com.welvelix.photoeditor.main.ui.activity.developer;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.velvotra.core.Ads;
import com.velvotra.director.activity.AdsDebugActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welmero.photoeditor.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThUserTrackManager;
import com.welvelix.common.push.PushManager;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.remoteconfig.AppRemoteConfigHost;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.thinklist.ThinkListItemViewTextKeyValue;
import com.welvelix.common.ui.thinklist.ThinkListItemViewToggle;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.business.IabController;
import com.welvelix.license.business.ThinkLicenseConfigure;
import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.PermissionManagerHelper;
import com.welvelix.photoeditor.common.glide.MainGlideModule;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.business.NotificationRemindWorker;
import com.welvelix.photoeditor.main.business.asynctask.LoadLayoutDataTask;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.activity.ProLicenseUpgradeActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.utils.DataHelper;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billing controller's lifetime follows the activity: it is created and started in onCreate
 * and disposed in onDestroy. The list rows hold no state of their own here, so a rebuild only
 * needs to call the matching fill method again.
 */
public class DeveloperActivity extends PCBaseActivity {

    /**
     * Each row passes its id to its item constructor, and the listeners receive it back as itemId.
     * Both listeners switch on ids from every list, so ids must stay unique across all four lists.
     * Values 1–17 are used by the info list, 101–120 by the common list, 203–204 by the app list
     * and 301–308 by the features list. Gaps in the numbering do no harm because only equality is
     * tested.
     */
    private static final int ITEM_ID_INSTALL_TIME = 1;
    private static final int ITEM_ID_USER_RANDOM_NUMBER = 2;
    private static final int ITEM_ID_MISC_INFO = 3;
    private static final int ITEM_ID_REMOTE_CONFIG_VERSION_ID = 4;
    private static final int ITEM_ID_ENABLE_REMOTE_CONFIG_TEST = 5;
    private static final int ITEM_ID_ENABLE_REMOTE_CONFIG_FORCE_REFRESH = 6;
    private static final int ITEM_ID_FIREBASE_INSTANCE_ID = 7;
    private static final int ITEM_ID_PRO_OPEN_ID = 8;
    private static final int ITEM_ID_TEST_OPEN_ID = 9;
    private static final int ITEM_ID_CLEAR_DOWNLOAD_SVG = 10;
    private static final int ITEM_ID_RESET_UNLOCK_VIP = 11;
    private static final int ITEM_ID_RESET_VIP_TIP_SHOW_TIME = 12;
    private static final int ITEM_ID_RESET_MAIN_PAGE_AUTO_SHOW_REWARD = 13;
    private static final int ITEM_ID_MAIN_PAGE_BANNER_AD = 14;
    private static final int ITEM_ID_USER_TRACK_DISTINCT_ID = 15;
    private static final int ITEM_ID_ENABLE_PRO_STATUS = 16;
    private static final int ITEM_ID_IMAGE_QUALITY = 17;
    /**
     * Ids from here up to 120 belong to rows built in fillDataOfCommon, and both listeners
     * dispatch on them.
     */
    private static final int ITEM_ID_ENABLE_DEBUG_LOG = 101;
    private static final int ITEM_ID_USE_FAKE_REGION = 102;
    private static final int ITEM_ID_USE_NEW_MAIN_PAGE = 103;
    private static final int ITEM_ID_USE_FREE_TRIAL = 104;
    private static final int ITEM_ID_CLEAR_GLIDE_CACHE = 105;
    private static final int ITEM_ID_USE_STAGING_SERVER = 106;
    private static final int ITEM_ID_USE_OPTIMIZE_FEEDBACK = 107;
    private static final int ITEM_ID_MAKE_A_CRASH = 108;
    private static final int ITEM_ID_OPEN_SYS_USAGE_SETTING = 109;

    private static final int ITEM_ID_OPEN_NOTIFICATION_ACCESS_PERMISSION_SETTING = 110;
    private static final int ITEM_ID_FORCE_GDPR_APPLIES = 111;
    private static final int ITEM_ID_CHECK_STICKERS = 112;

    private static final int ITEM_ID_CHECK_BACKGROUNDS = 113;

    private static final int ITEM_ID_DELETE_PUSH_DATA = 114;

    private static final int ITEM_ID_RESET_PRO = 115;

    private static final int ITEM_ID_ADJUST_FILTER = 117;

    private static final int ITEM_ID_INCLUDE_UNPUBLISHED = 118;

    private static final int ITEM_ID_CLEAR_ALL_CACHE = 119;

    private static final int ITEM_ID_CLEAR_VOTE_DATA = 120;

    /**
     * The app-list ids are 203 and 204. The toast toggle is handled by the toggle listener and the
     * similar-photo row by the operation listener.
     */
    private static final int ITEM_ID_TOAST_PERFORM_SYNC = 203;

    private static final int ITEM_ID_TEST_SIMILAR_PHOTO_CLEAN = 204;
    /**
     * Feature-list ids. Two of them, 303 and 304, share one branch in the tap listener, and
     * several of them lead to branches that do nothing.
     */
    private static final int ITEM_ID_SIMILAR_NOTIFICATION = 301;
    private static final int ITEM_ID_ADS = 302;
    private static final int ITEM_ID_APPLOVIN_MAX_MEDIATION_DEBUGGER = 303;
    private static final int ITEM_ID_OPEN_ADMOB_ADS_DEBUG_PAGE = 304;
    private static final int ITEM_ID_PUSH_RESOURCE_TEST = 305;
    private static final int ITEM_ID_PUSH_JSON_NOTIFICATION_TEST = 306;
    private static final int ITEM_ID_PUSH_UPGRADE_TEST = 307;
    private static final int ITEM_ID_TEST_ADS = 308;


    /**
     * A static logger shared by the activity and its nested code. It records errors from billing
     * disposal, token fetching and JSON parsing, and it logs the refreshed token.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("230A1901330806021D2E072B0E000E1B16"));

    /**
     * Stays null until the messaging token request succeeds, and stays null if the request fails.
     * The copy action checks it with TextUtils.isEmpty, which treats null and "" alike.
     */
    private String mPushInstanceToken;
    /**
     * Points to the token row so the asynchronous token callback can set its comment later.
     * fillDataOfInfos replaces it on each rebuild, and the callback reads the field when it
     * completes, so the callback fills in whichever row is current at that moment.
     */
    private ThinkListItemViewOperation mPushInstanceTokenOperationItem;
    /**
     * Created in initIab and released in onDestroy under a null check, so onDestroy still runs if
     * it was never set.
     */
    private IabController mIabController;
    /**
     * Schedules the notification worker to repeat every 15 minutes, which is the shortest period
     * WorkManager accepts for periodic work, with the first run 10 seconds after it is enqueued.
     * Work with the same tag is cancelled first, so taps that repeat this replace the scheduled
     * work instead of piling up more copies. The Local Notification Debugging row builds the same
     * request with a 15-second first delay.
     */
    private void enterSimilarPhotoCleanModule() {
        PeriodicWorkRequest notificationRemindWork =
                new PeriodicWorkRequest.Builder(NotificationRemindWorker.class, 15, TimeUnit.MINUTES)
                        .addTag(NotificationRemindWorker.TAG)
                        .setInitialDelay(10, TimeUnit.SECONDS)
                        .build();
        WorkManager.getInstance(DeveloperActivity.this).cancelAllWorkByTag(NotificationRemindWorker.TAG);
        WorkManager.getInstance(DeveloperActivity.this).enqueue(notificationRemindWork);
    }

    /**
     * setContentView must run before setupTitle and the fill methods, because they all look up
     * views by id from this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);

        // The four fill calls only decide the order of rows within each list. Each call fills its
        // own ThinkList view, so their order among themselves does not affect the screen.
        setupTitle();
        initIab();

        fillDataOfInfos();
        fillDataOfCommon();
        fillDataOfApp();
        fillDataOfFeatures();
    }

    /**
     * Builds the billing controller with the public key supplied by the license configuration and
     * starts its client right away. onDestroy is the only place that disposes it.
     */
    private void initIab() {
        mIabController = new IabController(this, ThinkLicenseConfigure.getPlayBillingBase64ApiPublicKey());
        mIabController.startIabClient();

    }

    /**
     * The back button calls finish(), so leaving this screen runs the normal destroy path, which
     * disposes the billing client.
     */
    private void setupTitle() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getConfigure()
                .setTitleText(TitleBar.TitleMode.View, "Developer")
                .showBackButton(view -> finish())
                .apply();
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The disposal is wrapped in try/catch so that an exception while disposing is only logged and
     * super.onDestroy() still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (mIabController != null) {
                mIabController.disposeIabClient();
            }
        } catch (Exception e) {
            gDebug.e(e);
        }
        super.onDestroy();
    }

    /**
     * Builds the info list and starts a new token fetch. It runs in onCreate and again after the
     * install time is changed or the remote config version row is tapped. Each run creates new
     * rows and a new adapter for the same ThinkList, so the values on screen are read fresh from
     * ConfigHost and the remote config controller.
     */
    private void fillDataOfInfos() {
        List<ThinkListItemView> thinkListItemViewList = new ArrayList<>();

        // Id 0 is not a case in either switch and this row gets no listener, so it only displays
        // the build time.
        ThinkListItemViewTextKeyValue buildTimeItem = new ThinkListItemViewTextKeyValue(this, 0, "Build Time", getBuildTime());
        thinkListItemViewList.add(buildTimeItem);

        // Locale.US keeps the digits and separators ASCII on any device. The formatter still uses
        // the device's default time zone, so the same install time can show differently on
        // different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date installDate = new Date(ConfigHost.getInstallTime(DeveloperActivity.this));
        ThinkListItemViewOperation installItem = new ThinkListItemViewOperation(this, ITEM_ID_INSTALL_TIME, "Install Time");
        installItem.setValue(sdf.format(installDate));
        installItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(installItem);

        ThinkListItemViewOperation userRandomNumberItem = new ThinkListItemViewOperation(this, ITEM_ID_USER_RANDOM_NUMBER, "User Random Number");
        // Shows the stored number as a string. Tapping the row opens a picker that is seeded with
        // this same stored value.
        userRandomNumberItem.setValue(String.valueOf(ConfigHost.getUserRandomNumber(DeveloperActivity.this)));
        userRandomNumberItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(userRandomNumberItem);

        ThinkListItemViewOperation miscInfoItem = new ThinkListItemViewOperation(this, ITEM_ID_MISC_INFO, "Misc Infos");
        miscInfoItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(miscInfoItem);

        // The switch starts from the controller's current test-mode state. Changing it persists
        // the new state and restarts the process.
        ThinkListItemViewToggle testEnableItem = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_REMOTE_CONFIG_TEST,
                "Enable Remote Config Test", AppRemoteConfigController.getInstance().isInTestMode(this));
        testEnableItem.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(testEnableItem);

        ThinkListItemViewOperation remoteConfigVersionItem = new ThinkListItemViewOperation(this, ITEM_ID_REMOTE_CONFIG_VERSION_ID,
                "Remote Config Version ID");
        // Shows the version the controller holds right now. Tapping the row triggers a refresh and
        // rebuilds this list two seconds later, so the new version can appear.
        remoteConfigVersionItem.setValue(String.valueOf(AppRemoteConfigController.getInstance().getVersion()));
        remoteConfigVersionItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(remoteConfigVersionItem);


        ThinkListItemViewToggle remoteConfigForceRefreshItem = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_REMOTE_CONFIG_FORCE_REFRESH,
                "Remote Config Force Refresh", AppRemoteConfigController.getInstance().isInForceRefreshMode(this));
        remoteConfigForceRefreshItem.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(remoteConfigForceRefreshItem);

        ThinkList infoThinkList = findViewById(R.id.tlv_infos);
        // The adapter is built with the same list object that the following rows are appended to.
        // setAdapter runs only after the last row is added.
        ThinkListAdapter configureThinkListAdapter = new ThinkListAdapter(thinkListItemViewList);

        ThinkListItemViewOperation testInstanceIDItem = new ThinkListItemViewOperation(this, ITEM_ID_FIREBASE_INSTANCE_ID,
                "Firebase Instance ID（Tap to Copy)");
        testInstanceIDItem.setThinkItemClickListener(mOperationClickListener);
        // Stored in the field as well as added to the list, so the token callback can reach this
        // exact row.
        mPushInstanceTokenOperationItem = testInstanceIDItem;
        thinkListItemViewList.add(mPushInstanceTokenOperationItem);

        //DcUserIdentityIdItem
        ThinkListItemViewOperation dcUserIdItem = new ThinkListItemViewOperation(this, ITEM_ID_USER_TRACK_DISTINCT_ID,
                "DC User Identify Id（Tap to Copy)");
        // The DCID goes in as the row's comment and not its value. A tap reads the DCID again
        // instead of reading this text.
        dcUserIdItem.setComment(ThUserTrackManager.getDCID(DeveloperActivity.this));
        dcUserIdItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(dcUserIdItem);

        ThinkListItemViewOperation testProItem = new ThinkListItemViewOperation(this, ITEM_ID_PRO_OPEN_ID, "Pro Test");
        testProItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(testProItem);

        ThinkListItemViewOperation testActivityItem = new ThinkListItemViewOperation(this, ITEM_ID_TEST_OPEN_ID, "Activity Test");
        testActivityItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(testActivityItem);

        ThinkListItemViewOperation clearDownloadSVGFinishItem = new ThinkListItemViewOperation(this, ITEM_ID_CLEAR_DOWNLOAD_SVG, "Clear Download SVG");
        clearDownloadSVGFinishItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(clearDownloadSVGFinishItem);

        ThinkListItemViewOperation resetUnlockVipItem = new ThinkListItemViewOperation(this, ITEM_ID_RESET_UNLOCK_VIP, "Reset Unlock VIP");
        resetUnlockVipItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(resetUnlockVipItem);

        ThinkListItemViewOperation resetVipTipShowTimeItem = new ThinkListItemViewOperation(this, ITEM_ID_RESET_VIP_TIP_SHOW_TIME, "Reset VIP Tip Show Time");
        resetVipTipShowTimeItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(resetVipTipShowTimeItem);

        ThinkListItemViewOperation resetAutoVideoShowTimeItem = new ThinkListItemViewOperation(this, ITEM_ID_RESET_MAIN_PAGE_AUTO_SHOW_REWARD, "Reset Main Page Reward Time");
        resetAutoVideoShowTimeItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(resetAutoVideoShowTimeItem);

        ThinkListItemViewToggle toggleMainPageBannerAd = new ThinkListItemViewToggle(this, ITEM_ID_MAIN_PAGE_BANNER_AD, "Show Main Page Banner Ad",
                ConfigHost.shouldShowMainPageBannerAd(this));
        toggleMainPageBannerAd.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(toggleMainPageBannerAd);

        // Unlike most switches, this one is persisted by the toggle listener without a flush or a
        // process restart.
        ThinkListItemViewToggle toggleEnableProStatus = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_PRO_STATUS, "Enable Pro Status",
                ConfigHost.isEnableProStatus(this));
        toggleEnableProStatus.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(toggleEnableProStatus);

        ThinkListItemViewOperation imageQualityItem = new ThinkListItemViewOperation(this, ITEM_ID_IMAGE_QUALITY,
                "Image Quality");
        // Shows the stored image quality. The edit dialog limits new values to the range 50–100.
        imageQualityItem.setValue(String.valueOf(ConfigHost.getUserImageQuality(DeveloperActivity.this)));
        imageQualityItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(imageQualityItem);

        infoThinkList.setAdapter(configureThinkListAdapter);

        // The token arrives asynchronously, after this method has returned. On failure the error
        // is logged and mPushInstanceToken keeps its previous value. On success the token is
        // stored for the copy action and written as the comment of the current token row.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                gDebug.e("Fetching FCM registration token failed", task.getException());
                return;
            }

            // Get new FCM registration token
            String token = task.getResult();
            gDebug.d("Refreshed token: " + token);
            mPushInstanceToken = token;

            // This guards against the field being null when the callback completes. It is assigned
            // earlier in this same method, so the else branch only logs.
            if (mPushInstanceTokenOperationItem != null) {
                mPushInstanceTokenOperationItem.setComment(token);
            } else {
                gDebug.e("mPushInstanceTokenOperationItem == null");
            }
        });
    }

    /**
     * Formats a fixed epoch-milliseconds constant instead of reading anything at runtime, so the
     * shown value changes only when that constant changes. It uses the same pattern and locale as
     * the install time row.
     */
    private String getBuildTime() {
        long timestamp = 1728725781076L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date(timestamp);
        return format.format(date);
    }

    /**
     * Builds the common list. It runs in onCreate and again after UseFakeRegionDialogFragment
     * saves a region, and that rebuild is what makes the fake-region switch show as on.
     */
    private void fillDataOfCommon() {
        List<ThinkListItemView> thinkListItemViewList = new ArrayList<>();

        ThinkListItemViewToggle enableDebugLog = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_DEBUG_LOG, "Enable Debug Log",
                ConfigHost.isDebugEnabled(this));
        enableDebugLog.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(enableDebugLog);

        ThinkListItemViewToggle useFakeRegion = new ThinkListItemViewToggle(this, ITEM_ID_USE_FAKE_REGION, "Use Fake Region",
                !TextUtils.isEmpty(ConfigHost.getFakeRegion(this)));
        useFakeRegion.setComment(PCUtils.getRegion(this));
        useFakeRegion.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(useFakeRegion);

        ThinkListItemViewToggle useNewMainPage = new ThinkListItemViewToggle(this, ITEM_ID_USE_NEW_MAIN_PAGE, "Use New Main Page",
                ConfigHost.isNewMainPageEnabled(DeveloperActivity.this));
        useNewMainPage.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(useNewMainPage);

        ThinkListItemViewToggle useFreeTrial = new ThinkListItemViewToggle(this, ITEM_ID_USE_FREE_TRIAL, "Free Trial",
                ConfigHost.isFreeTrialEnabled(this));
        useFreeTrial.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(useFreeTrial);

        ThinkListItemViewOperation clearGlideCache = new ThinkListItemViewOperation(this, ITEM_ID_CLEAR_GLIDE_CACHE, "Clear Glide Cache");
        clearGlideCache.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(clearGlideCache);

        // Changing this switch, like most in this list, persists the value and kills the process.
        // The new server choice takes effect on the next launch.
        ThinkListItemViewToggle useStagingServerToggleItem = new ThinkListItemViewToggle(this, ITEM_ID_USE_STAGING_SERVER,
                "Use Staging Server", ConfigHost.doesUseStagingServer(this));
        useStagingServerToggleItem.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(useStagingServerToggleItem);

        ThinkListItemViewToggle useOptimizeFeedbackToggleItem = new ThinkListItemViewToggle(this, ITEM_ID_USE_OPTIMIZE_FEEDBACK,
                " Use Optimize Feedback", ConfigHost.doesUseOptimizeFeedback(this));
        useOptimizeFeedbackToggleItem.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(useOptimizeFeedbackToggleItem);

        // Persisted without a flush or a restart when changed.
        ThinkListItemViewToggle forceGdprApplies = new ThinkListItemViewToggle(this, ITEM_ID_FORCE_GDPR_APPLIES,
                " Force GDPR apply", ConfigHost.shouldForceGdprApplies(this));
        forceGdprApplies.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(forceGdprApplies);

        ThinkListItemViewOperation makeACrashItem = new ThinkListItemViewOperation(this, ITEM_ID_MAKE_A_CRASH, "Make a Crash");
        makeACrashItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(makeACrashItem);

        ThinkListItemViewOperation openSysUsageSettingItem = new ThinkListItemViewOperation(this, ITEM_ID_OPEN_SYS_USAGE_SETTING,
                "Open System Usage Setting");
        openSysUsageSettingItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(openSysUsageSettingItem);

        ThinkListItemViewOperation openSysNotificationSettingItem = new ThinkListItemViewOperation(this, ITEM_ID_OPEN_NOTIFICATION_ACCESS_PERMISSION_SETTING,
                "Open Notification Access Setting");
        openSysNotificationSettingItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(openSysNotificationSettingItem);

        ThinkListItemViewOperation checkStickerItem = new ThinkListItemViewOperation(this, ITEM_ID_CHECK_STICKERS,
                "Check Stickers Resource");
        checkStickerItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(checkStickerItem);

        ThinkListItemViewOperation checkBackgroundItem = new ThinkListItemViewOperation(this, ITEM_ID_CHECK_BACKGROUNDS,
                "Check Backgrounds Resource");
        checkBackgroundItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(checkBackgroundItem);

        ThinkListItemViewOperation deletePushItem = new ThinkListItemViewOperation(this, ITEM_ID_DELETE_PUSH_DATA,
                "Delete Push Data");
        deletePushItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(deletePushItem);

        ThinkListItemViewOperation resetProItem = new ThinkListItemViewOperation(this, ITEM_ID_RESET_PRO,
                "Reset Pro");
        resetProItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(resetProItem);

        // The initial state comes from the stored flag. The toggle listener flips that stored flag
        // instead of writing the switch's reported state.
        ThinkListItemViewToggle adjustItem = new ThinkListItemViewToggle(this, ITEM_ID_ADJUST_FILTER, "Enable Adjust Filter",
                ConfigHost.isAdjustFilterEnabled(this));
        adjustItem.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(adjustItem);

        // Changing this switch also resets every source update time through clearAllDataCache
        // before the flag is flipped.
        ThinkListItemViewToggle unpublishedItem = new ThinkListItemViewToggle(this, ITEM_ID_INCLUDE_UNPUBLISHED, "Enable Include Unpublished",
                ConfigHost.isIncludeUnpublishedEnabled(this));
        unpublishedItem.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(unpublishedItem);

        ThinkListItemViewOperation clearAllCacheItem = new ThinkListItemViewOperation(this, ITEM_ID_CLEAR_ALL_CACHE,
                "Clear All Data Cache");
        clearAllCacheItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(clearAllCacheItem);


        ThinkListItemViewOperation clearVoteDataItem = new ThinkListItemViewOperation(this, ITEM_ID_CLEAR_VOTE_DATA,
                "Clear Vote Local Data");
        clearVoteDataItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(clearVoteDataItem);


        // The common list has its own ThinkList view, so rebuilding it leaves the other three
        // lists as they are.
        ThinkList commonThinkList = findViewById(R.id.tlv_common);
        ThinkListAdapter commonThinkListAdapter = new ThinkListAdapter(thinkListItemViewList);
        commonThinkList.setAdapter(commonThinkListAdapter);
    }

    /**
     * Builds the app list from two rows: a tap row that schedules the notification worker and a
     * switch for the sync toast.
     */
    private void fillDataOfApp() {
        List<ThinkListItemView> thinkListItemViewList = new ArrayList<>();

        ThinkListItemViewOperation enterSimilarPhotoCleanModule = new ThinkListItemViewOperation(this, ITEM_ID_TEST_SIMILAR_PHOTO_CLEAN,
                "Enter Similar Photo Clean");
        enterSimilarPhotoCleanModule.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(enterSimilarPhotoCleanModule);

        ThinkListItemViewToggle isToastPerformSyncEnabledToggleItem = new ThinkListItemViewToggle(this, ITEM_ID_TOAST_PERFORM_SYNC,
                "Toast when Account Sync",
                ConfigHost.isToastPerformSyncEnabled(this));
        isToastPerformSyncEnabledToggleItem.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(isToastPerformSyncEnabledToggleItem);

        // The local names repeat those from fillDataOfCommon, but this fills the separate app list
        // view.
        ThinkList commonThinkList = findViewById(R.id.tlv_app);
        ThinkListAdapter commonThinkListAdapter = new ThinkListAdapter(thinkListItemViewList);
        commonThinkList.setAdapter(commonThinkListAdapter);
    }


    /**
     * Builds the features list of debugging rows. Each row is a tap row dispatched by the
     * operation listener.
     */
    private void fillDataOfFeatures() {
        List<ThinkListItemView> thinkListItemViewList = new ArrayList<>();

        ThinkListItemViewOperation similarNotificationItem = new ThinkListItemViewOperation(this, ITEM_ID_SIMILAR_NOTIFICATION,
                "Local Notification Debugging");
        similarNotificationItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(similarNotificationItem);

        ThinkListItemViewOperation admobAdsItem = new ThinkListItemViewOperation(this, ITEM_ID_ADS,
                "Ads");
        admobAdsItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(admobAdsItem);

        ThinkListItemViewOperation admobAdsTestItem = new ThinkListItemViewOperation(this, ITEM_ID_TEST_ADS,
                "Test Ads");
        admobAdsTestItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(admobAdsTestItem);

        // This row and the Admob row share one branch in the listener, and both open the same Ads
        // test suite.
        ThinkListItemViewOperation applovinMaxMediationDebuggerItem = new ThinkListItemViewOperation(this, ITEM_ID_APPLOVIN_MAX_MEDIATION_DEBUGGER,
                "Applovin Max Mediation Debugger");
        applovinMaxMediationDebuggerItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(applovinMaxMediationDebuggerItem);

        ThinkListItemViewOperation admobMediationDebuggerItem = new ThinkListItemViewOperation(this, ITEM_ID_OPEN_ADMOB_ADS_DEBUG_PAGE,
                "Admob Mediation Debugger");
        admobMediationDebuggerItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(admobMediationDebuggerItem);

        ThinkListItemViewOperation pushResourceItem = new ThinkListItemViewOperation(this, ITEM_ID_PUSH_RESOURCE_TEST,
                "Push Resource(Background/Sticker/Poster)");
        pushResourceItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(pushResourceItem);

        ThinkListItemViewOperation pushJsonNotificationTestItem = new ThinkListItemViewOperation(this, ITEM_ID_PUSH_JSON_NOTIFICATION_TEST,
                "Push Json Notification");
        pushJsonNotificationTestItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(pushJsonNotificationTestItem);

        ThinkListItemViewOperation pushUpgradeTestItem = new ThinkListItemViewOperation(this, ITEM_ID_PUSH_UPGRADE_TEST,
                "Push Upgrade");
        pushUpgradeTestItem.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(pushUpgradeTestItem);

        ThinkList featureThinkList = findViewById(R.id.tlv_features);
        ThinkListAdapter featureThinkListAdapter = new ThinkListAdapter(thinkListItemViewList);
        featureThinkList.setAdapter(featureThinkListAdapter);
    }

    /**
     * A field initializer, so it is set during construction, before onCreate runs the fill methods
     * that pass it to the rows. The same applies to mToggleClickListener.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener = new ThinkListItemView.OnThinkItemClickListener() {
        @Override
        public void onThinkItemClick(ThinkListItemView view, int position, int itemId) {

            Intent intent;
            // Ids with no matching case, such as the build-time row's 0, fall through the switch
            // and do nothing.
            switch (itemId) {
                case ITEM_ID_INSTALL_TIME:
                    InstallTimeDialogFragment dialogFragment = InstallTimeDialogFragment.newInstance();
                    dialogFragment.show(getSupportFragmentManager(), "InstallTimeDialogFragment");
                    break;
                case ITEM_ID_USER_RANDOM_NUMBER:
                    // Passes the stored number as the starting value of the picker. The picker
                    // allows 0–99 and clamps anything outside that range.
                    UserRandomNumberDialogFragment userRandomNumberDialogFragment = UserRandomNumberDialogFragment.newInstance(
                            ConfigHost.getUserRandomNumber(DeveloperActivity.this));
                    userRandomNumberDialogFragment.show(getSupportFragmentManager(), "UserRandomNumberDialogFragment");
                    break;
                case ITEM_ID_MISC_INFO:
                    intent = new Intent(DeveloperActivity.this, MiscInfoDebugActivity.class);
                    startActivity(intent);
                    break;
                case ITEM_ID_FIREBASE_INSTANCE_ID:
                    // Covers both a token that has not arrived yet and a failed fetch. Either way,
                    // a toast is shown instead of an empty string being copied.
                    if (TextUtils.isEmpty(mPushInstanceToken)) {
                        Toast.makeText(DeveloperActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                    } else {
                        ClipboardManager clipboardManager = (ClipboardManager) DeveloperActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        // A null label is accepted for plain-text clip data. Only the token text
                        // itself goes to the clipboard.
                        ClipData clipData = ClipData.newPlainText(null, mPushInstanceToken);
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(DeveloperActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                        Log.e("ID", "firebase instance id: ====>" + mPushInstanceToken);
                    }
                    break;
                case ITEM_ID_PRO_OPEN_ID:
                    ProLicenseUpgradeActivity.showLicenseUpgradePage(DeveloperActivity.this, "test");
                    break;
                case ITEM_ID_CLEAR_DOWNLOAD_SVG:
                    // Runs in two stages. First, the locally listed layouts are parsed off the
                    // main thread. Then onPostExecute starts LoadLayoutDataTask and, in its
                    // onComplete, deletes downloaded layouts that are not in that local list. The
                    // second task is created in onPostExecute so that it only starts once the
                    // local list exists.
                    AsyncTask<Void, Void, List<LayoutDataItem>> allDataTask = new AsyncTask<Void, Void, List<LayoutDataItem>>() {
                        @Override
                        protected List<LayoutDataItem> doInBackground(Void... params) {
                            // Reads the locally stored layout list file as text and parses it into
                            // items. The true flag is passed through unchanged to the parser.
                            File localListFile = PathHelper.getSourceLocalTree(AssetsDirDataType.LAYOUT);
                            String localListStr = FileHelper.readFileAsStr(localListFile);
                            return DataHelper.parseLayoutDataItemList(localListStr, true);
                        }

                        @Override
                        protected void onPostExecute(List<LayoutDataItem> layoutDataItemLocalList) {

                            LoadLayoutDataTask removeDataTask = new LoadLayoutDataTask(true);

                            removeDataTask.setListener(new LoadLayoutDataTask.OnTaskListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onComplete(List<LayoutDataItem> layoutDataItemList) {
                                    // The download set holds the guids of layouts recorded as
                                    // downloaded. An item is removed only if it is in this set and
                                    // not in the local list. Example: with the set {A, B}, the
                                    // local list [A] and the loaded items [A, B], only B is
                                    // removed.
                                    TreeSet<String> layoutSet = SourceDownloadConfigHost.getLayoutSet();
                                    // The guids are collected into a list so that each loaded item
                                    // can be checked with contains. This check is linear, so the
                                    // cost grows with the product of the two list sizes.
                                    List<String> localListGuidList = new ArrayList<>();
                                    for (LayoutDataItem layoutDataItem : layoutDataItemLocalList) {
                                        localListGuidList.add(layoutDataItem.getGuid());
                                    }
                                    // Remove downloaded layouts that are not part of the local list
                                    for (LayoutDataItem layoutDataItem : layoutDataItemList) {
                                        if (layoutSet.contains(layoutDataItem.getGuid())) {
                                            if (!localListGuidList.contains(layoutDataItem.getGuid())) {
                                                // The guid is removed from the download set before
                                                // the file is deleted, so the record is cleared even
                                                // if the file is missing or cannot be deleted.
                                                SourceDownloadConfigHost.removeLayoutSet(layoutDataItem.getGuid());

                                                // The file name is the last segment of the item's
                                                // path after splitting on "/". Example: "x/y/name"
                                                // gives "name". A path with no slash is used whole.
                                                String[] strArr = layoutDataItem.getPath().split("/");
                                                String destName = strArr[strArr.length - 1];
                                                File file = new File(PathHelper.getSourceDir(AssetsDirDataType.LAYOUT), destName);
                                                // Deletion is attempted only for files that exist.
                                                // The result of delete() is not checked, and the
                                                // completion toast appears either way.
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }
                                        }
                                    }
                                    Toast.makeText(DeveloperActivity.this, "delete finish!",
                                            Toast.LENGTH_SHORT).show();

                                }
                            });
                            // Runs the load task on the parallel executor used elsewhere in this
                            // class.
                            AsyncTaskHighPriority.executeParallel(removeDataTask);
                        }
                    };
                    // execute() uses AsyncTask's default serial executor, so this read waits
                    // behind any other AsyncTask started the same way.
                    allDataTask.execute();
                    break;
                // Both this Activity Test row and the Pro Test row are in the list, but this
                // branch does nothing.
                case ITEM_ID_TEST_OPEN_ID:
                    break;
                case ITEM_ID_RESET_UNLOCK_VIP:
                    // Each of the three reset branches writes zero and flushes before killing the
                    // process, so the reset value is stored before the process ends. The following
                    // break is never reached, because the process stops first.
                    ConfigHost.setRewardedInterstitialAdShowTime(DeveloperActivity.this, 0);
                    ConfigHost.flush(DeveloperActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_RESET_VIP_TIP_SHOW_TIME:
                    ConfigHost.setRewardedVipTipShowTime(DeveloperActivity.this, 0);
                    ConfigHost.flush(DeveloperActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_RESET_MAIN_PAGE_AUTO_SHOW_REWARD:
                    ConfigHost.setMainPageRewardedVideoAdShowTime(DeveloperActivity.this, 0L);
                    ConfigHost.flush(DeveloperActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_IMAGE_QUALITY:
                    // Seeds the quality picker with the stored value. The picker allows only
                    // 50–100, so a stored value outside that range is shown clamped.
                    UserImageQualityDialogFragment userImageQualityDialogFragment = UserImageQualityDialogFragment.newInstance(ConfigHost.getUserImageQuality(DeveloperActivity.this));
                    userImageQualityDialogFragment.show(getSupportFragmentManager(), "UserImageQualityDialogFragment");
                    break;
                case ITEM_ID_USER_TRACK_DISTINCT_ID:
                    // Reads the DCID again on each tap instead of using the row's comment text. If
                    // it is null or empty, a toast is shown instead of copying.
                    String dcid = ThUserTrackManager.getDCID(DeveloperActivity.this);
                    if (TextUtils.isEmpty(dcid)) {
                        Toast.makeText(DeveloperActivity.this, "DcUserIdentityId is not found", Toast.LENGTH_SHORT).show();
                    } else {
                        ClipboardManager clipboardManager = (ClipboardManager) DeveloperActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText(null, dcid);
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(DeveloperActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                        Log.e("ID", "DcUserIdentityId instance id: ====>" + dcid);
                    }
                    break;
                case ITEM_ID_CLEAR_GLIDE_CACHE:
                    // Clearing runs asynchronously, so the toast that follows appears before the
                    // cache has actually been cleared.
                    AsyncTaskHighPriority.executeParallel(new MainGlideModule.ClearGlideCacheAsyncTask(DeveloperActivity.this));
                    Toast.makeText(DeveloperActivity.this, "Cleared!", Toast.LENGTH_SHORT).show();
                    break;
                case ITEM_ID_MAKE_A_CRASH:
                    // Throws straight out of the click handler to crash the app on purpose. No
                    // break is needed after a throw.
                    throw new RuntimeException("Test Crash");
                case ITEM_ID_OPEN_SYS_USAGE_SETTING:
                    // Sets the flag before handing off to the helper that opens the usage-access
                    // permission settings.
                    mIsStartedGrantPermission = true;
                    PermissionManagerHelper.performGrantUsageAccessPermission(DeveloperActivity.this);
                    break;

                case ITEM_ID_OPEN_NOTIFICATION_ACCESS_PERMISSION_SETTING:
                    break;
                case ITEM_ID_CHECK_BACKGROUNDS:
                    break;
                case ITEM_ID_CHECK_STICKERS:
                    break;

                case ITEM_ID_DELETE_PUSH_DATA:
                    // If the stored push data exists and cannot be deleted, a failure toast is
                    // shown and the break skips resetting the time. File.delete() returns false
                    // for a directory that is not empty. If nothing exists, the update time is
                    // still reset and success is reported.
                    File pushData = PathHelper.getSourceServerTree(AssetsDirDataType.PUSH);
                    if (pushData.exists()) {
                        if (!pushData.delete()) {
                            Toast.makeText(DeveloperActivity.this.getApplicationContext(), "Delete Push Data Failed!", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    // Setting the last push update time to 0 is the reset step, and it uses the
                    // application context like the toasts around it.
                    ConfigHost.setLastUpdatePushSourceTime(DeveloperActivity.this.getApplicationContext(), 0);
                    Toast.makeText(DeveloperActivity.this.getApplicationContext(), "Delete Push Data Successfully!", Toast.LENGTH_SHORT).show();
                    break;

                case ITEM_ID_RESET_PRO:
                    // Clears the saved license profile through the license controller singleton.
                    // There is no restart, so the result depends on when other code reads the
                    // license again.
                    ThinkLicenseController license = ThinkLicenseController.getInstance(getApplicationContext());
                    license.resetSavedUserLicenseProfile();
                    Toast.makeText(getApplicationContext(), "Reset Pro Successfully!", Toast.LENGTH_SHORT).show();
                    break;
                case ITEM_ID_CLEAR_ALL_CACHE:
                    // Resets every source update time to zero and then shows a confirmation toast.
                    clearAllDataCache();
                    Toast.makeText(DeveloperActivity.this, "缓存已清除", Toast.LENGTH_SHORT).show();
                    break;
                case ITEM_ID_CLEAR_VOTE_DATA:
                    // Only clears the flag that records the vote dialog as shown. Nothing else is
                    // reset.
                    ConfigHost.setHasShownVoteDialog(DeveloperActivity.this, false);
                    Toast.makeText(DeveloperActivity.this, "Vote Info Cleared", Toast.LENGTH_SHORT).show();
                    break;

                case ITEM_ID_REMOTE_CONFIG_VERSION_ID:
                    // refresh() is started, and this code does not wait for it. After a fixed 2000
                    // ms, the info list is rebuilt so it can show the new version. If the refresh
                    // takes longer, the old version is still displayed.
                    AppRemoteConfigController.getInstance().refresh();
                    Toast.makeText(DeveloperActivity.this, "Refreshing App Remote Config...", Toast.LENGTH_SHORT).show();
                    // The no-argument Handler binds to the looper of the current thread, which is
                    // the main thread for click callbacks. The isDestroyed check stops the rebuild
                    // from touching views after the activity is gone.
                    new Handler().postDelayed(() -> {
                        if (isDestroyed()) {
                            return;
                        }
                        fillDataOfInfos();
                    }, 2000);
                    break;
                case ITEM_ID_TEST_SIMILAR_PHOTO_CLEAN:
                    enterSimilarPhotoCleanModule();
                    break;
                case ITEM_ID_SIMILAR_NOTIFICATION:
                    // Same request as enterSimilarPhotoCleanModule apart from a 15-second first
                    // delay. Cancelling by tag before enqueueing keeps only the new request
                    // scheduled.
                    PeriodicWorkRequest notificationRemindWork =
                            new PeriodicWorkRequest.Builder(NotificationRemindWorker.class, 15, TimeUnit.MINUTES)
                                    .addTag(NotificationRemindWorker.TAG)
                                    .setInitialDelay(15, TimeUnit.SECONDS)
                                    .build();
                    WorkManager.getInstance(DeveloperActivity.this).cancelAllWorkByTag(NotificationRemindWorker.TAG);
                    WorkManager.getInstance(DeveloperActivity.this).enqueue(notificationRemindWork);
                    break;
                case ITEM_ID_ADS:
                    intent = new Intent(DeveloperActivity.this, AdsDebugActivity.class);
                    startActivity(intent);
                    break;
                case ITEM_ID_TEST_ADS:
                    break;
                // The Admob and Applovin rows fall through to the same call, which opens the Ads
                // library's test suite.
                case ITEM_ID_OPEN_ADMOB_ADS_DEBUG_PAGE:
                case ITEM_ID_APPLOVIN_MAX_MEDIATION_DEBUGGER:
                    Ads.getInstance().openTestSuite(DeveloperActivity.this);
                    break;
                // Both push test branches hand off to the methods at the end of the class. Those
                // methods build a JSON payload and pass it to the push handler.
                case ITEM_ID_PUSH_RESOURCE_TEST:
                    pushResourceNotification();
                    break;
                case ITEM_ID_PUSH_JSON_NOTIFICATION_TEST:
                    pushJsonNotification();
                    break;
                case ITEM_ID_PUSH_UPGRADE_TEST:
                    break;
            }
        }
    };
    /**
     * Handles every on/off row. The before-hook can veto a switch, and the after-hook persists the
     * reported state, with most cases then killing the process.
     */
    private final ThinkListItemViewToggle.OnToggleButtonClickListener mToggleClickListener = new ThinkListItemViewToggle.OnToggleButtonClickListener() {

        @Override
        public boolean beforeToggleButtonSwitched(View toggleView, int position, int itemId, boolean isOn) {
            if (itemId == ITEM_ID_USE_FAKE_REGION) {
                if (!isOn) {
                    UseFakeRegionDialogFragment useFakeRegionDialogFragment = UseFakeRegionDialogFragment.newInstance();
                    useFakeRegionDialogFragment.show(getSupportFragmentManager(), "AddToFavoriteDialogFragment");
                    return false;
                }
            }
            return true;
        }

        @Override
        public void afterToggleButtonSwitched(View toggleView, int position, int itemId, boolean isOn) {
            // isOn here is the state after switching. Ids not listed, such as those for tap rows,
            // are ignored.
            switch (itemId) {
                case ITEM_ID_ENABLE_REMOTE_CONFIG_TEST:
                    // These two cases write through AppRemoteConfigHost instead of ConfigHost,
                    // then flush and restart so the controller starts in the new mode.
                    AppRemoteConfigHost.setTestEnabled(DeveloperActivity.this, isOn);
                    AppRemoteConfigHost.flush(DeveloperActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_ENABLE_REMOTE_CONFIG_FORCE_REFRESH:
                    AppRemoteConfigHost.setForceRefreshEnabled(DeveloperActivity.this, isOn);
                    AppRemoteConfigHost.flush(DeveloperActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_ENABLE_PRO_STATUS:
                    ConfigHost.setEnableProStatus(DeveloperActivity.this, isOn);
                    break;
                case ITEM_ID_ENABLE_DEBUG_LOG:
                    // Persisted and applied to ThLog at once, so logging changes in the running
                    // process without a restart.
                    ConfigHost.setDebugEnabled(DeveloperActivity.this, isOn);
                    if (isOn) {
                        ThLog.enableAllLogLevels();
                    } else {
                        ThLog.disableAllLogLevels();
                    }
                    break;
                case ITEM_ID_USE_FAKE_REGION:
                    // Only turning the switch off is handled here, because turning it on was
                    // vetoed in the before-hook. Storing null removes the fake region, and the
                    // restart applies the change.
                    if (!isOn) {
                        ConfigHost.setFakeRegion(DeveloperActivity.this, null);
                        ConfigHost.flush(DeveloperActivity.this);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    break;
                case ITEM_ID_USE_NEW_MAIN_PAGE:
                    ConfigHost.setNewMainPageEnabled(DeveloperActivity.this, isOn);
                    ConfigHost.flush(DeveloperActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_USE_FREE_TRIAL:
                    ConfigHost.setFreeTrialEnabled(DeveloperActivity.this, isOn);
                    ConfigHost.flush(DeveloperActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_MAIN_PAGE_BANNER_AD:
                    ConfigHost.setShouldShowMainPageBannerAd(DeveloperActivity.this, isOn);
                    ConfigHost.flush(DeveloperActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_USE_STAGING_SERVER:
                    ConfigHost.setUseStagingServer(DeveloperActivity.this, isOn);
                    ConfigHost.flush(DeveloperActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_USE_OPTIMIZE_FEEDBACK:
                    ConfigHost.setUseOptimizeFeedback(DeveloperActivity.this, isOn);
                    ConfigHost.flush(DeveloperActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_FORCE_GDPR_APPLIES:
                    ConfigHost.setForceGdprApplies(DeveloperActivity.this, isOn);
                    break;
                case ITEM_ID_TOAST_PERFORM_SYNC:
                    ConfigHost.setIsToastPerformSyncEnabled(DeveloperActivity.this, isOn);
                    break;
                case ITEM_ID_ADJUST_FILTER:
                    // Flips the stored flag and does not use isOn, so the result is the opposite
                    // of whatever was stored, even if the switch showed something else.
                    ConfigHost.setAdjustFilterEnabled(DeveloperActivity.this, !ConfigHost.isAdjustFilterEnabled(DeveloperActivity.this));
                    break;
                case ITEM_ID_INCLUDE_UNPUBLISHED:
                    // The caches are cleared before the flag is flipped, so every source is
                    // fetched again with the new include-unpublished setting. Like the
                    // adjust-filter case, this negates the stored flag and does not use isOn.
                    clearAllDataCache();
                    ConfigHost.setIncludeUnpublishedEnabled(DeveloperActivity.this, !ConfigHost.isIncludeUnpublishedEnabled(DeveloperActivity.this));
                    Toast.makeText(DeveloperActivity.this, "缓存已清除", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Writes 0 as the last update time for each resource source and for the album update time. It
     * is shared by the Clear All Data Cache row and the include-unpublished switch. The tags time
     * is written twice, and both writes store 0.
     */
    private void clearAllDataCache() {
        ConfigHost.setLastUpdateTagsSourceTime(DeveloperActivity.this, 0);
        //push
        ConfigHost.setLastUpdatePushSourceTime(DeveloperActivity.this, 0);
        ConfigHost.setLastUpdateBackgroundSourceTime(DeveloperActivity.this, 0);
        //banner
        ConfigHost.setLastUpdateBannerSourceTime(DeveloperActivity.this, 0);
        //cutBackDrop
        ConfigHost.setLastUpdateCutBackdropCategoriesSourceTime(DeveloperActivity.this, 0);
        //font
        ConfigHost.setLastUpdateFontSourceTime(DeveloperActivity.this, 0);
        ConfigHost.setLastUpdateIrregularLayoutSourceTime(DeveloperActivity.this, 0);
        //popular
        ConfigHost.setLastUpdatePopularMaterialsSourceTime(DeveloperActivity.this, 0);
        //poster
        ConfigHost.setLastUpdatePosterSourceTime(DeveloperActivity.this, 0);
        //regularLayout
        ConfigHost.setLastUpdateRegularLayoutSourceTime(DeveloperActivity.this, 0);
        ConfigHost.setLastUpdateSourceTime(DeveloperActivity.this, 0);
        //sticker
        ConfigHost.setLastUpdateStickerSourceTime(DeveloperActivity.this, 0);
        //tag
        ConfigHost.setLastUpdateTagsSourceTime(DeveloperActivity.this, 0);
        //watermark
        ConfigHost.setLastUpdateWatermarkSourceTime(DeveloperActivity.this, 0);
        ConfigHost.setLastAlbumUpdateTime(DeveloperActivity.this, 0);
    }
    /**
     * Set to true when the usage-access settings are opened from the list.
     */
    private boolean mIsStartedGrantPermission = false;


    /**
     * A two-choice dialog that rewrites the stored install time. Choice 0 stores a fixed constant
     * timestamp, and choice 1 stores the current time. Both choices then rebuild the host's info
     * list so the Install Time row shows the new value.
     */
    public static class InstallTimeDialogFragment extends ThinkDialogFragment {

        public static InstallTimeDialogFragment newInstance() {
            return new InstallTimeDialogFragment();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<ListItemData> dataList = new ArrayList<>();
            // The ids 0 and 1 given to these entries are the values that the which switch below
            // compares against.
            dataList.add(new ListItemData(0, "Reset to Show Ads"));
            dataList.add(new ListItemData(1, "Set to Current"));


            return new Builder(getActivity())
                    .setTitle("Change Install Time")
                    .setItems(dataList, (dialog, which) -> {
                        switch (which) {
                            case 0:
                                // The setter receives getActivity() before the null check that
                                // follows. The rebuild casts the host to DeveloperActivity, so
                                // this fragment expects to be shown from this activity.
                                ConfigHost.setInstallTime(getActivity(), 946684800000L);
                                if (getActivity() != null) {
                                    ((DeveloperActivity) getActivity()).fillDataOfInfos();
                                }
                                break;
                            case 1:
                                ConfigHost.setInstallTime(getActivity(), System.currentTimeMillis());
                                if (getActivity() != null) {
                                    ((DeveloperActivity) getActivity()).fillDataOfInfos();
                                }
                                break;
                        }
                    })
                    .create();
        }
    }

    /**
     * InActivity<DeveloperActivity> gives a typed getHostActivity(), which the positive-button
     * handler uses to save the region and rebuild the common list.
     */
    public static class UseFakeRegionDialogFragment extends ThinkDialogFragment.InActivity<DeveloperActivity> {

        public static UseFakeRegionDialogFragment newInstance() {
            return new UseFakeRegionDialogFragment();
        }

        /**
         * Created in onCreateDialog and read in the button listener set up in onResume, which runs
         * after the dialog has been created.
         */
        private MaterialEditText mEditText;

        /**
         * AlertDialog buttons exist only once the dialog is shown, so the listener is attached
         * here and not in onCreateDialog. Replacing the button's own click listener stops the
         * automatic dismiss, which lets empty input shake the field while the dialog stays open.
         */
        @Override
        public void onResume() {
            super.onResume();

            AlertDialog alertDialog = (AlertDialog) getDialog();
            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(view -> {
                DeveloperActivity activity = getHostActivity();
                // Empty input only shakes the field. Other input is trimmed and uppercased before
                // it is stored, for example " us " becomes "US". Input made only of spaces is not
                // empty, so it passes the check and is stored as "", which the switch then shows
                // as off.
                String countryCode = mEditText.getText().toString();
                if (TextUtils.isEmpty(countryCode)) {
                    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    mEditText.startAnimation(shake);
                } else {
                    ConfigHost.setFakeRegion(activity, countryCode.trim().toUpperCase());
                    // The common list is rebuilt so the fake-region switch reads the new non-empty
                    // region as on. The dialog is then dismissed by hand.
                    activity.fillDataOfCommon();
                    dismiss();
                }
            });
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // If there is no context, the view cannot be built, so an empty dialog is returned and
            // the fragment dismisses itself.
            if (getContext() == null) {
                return emptyDialogAndDismiss();
            }

            mEditText = new MaterialEditText(getContext());
            mEditText.setMetTextColor(ContextCompat.getColor(getContext(), com.velvotra.director.R.color.th_dialog_content_text));
            mEditText.setFloatingLabel(2);
            mEditText.setHint("Country Code");
            mEditText.setFloatingLabelText(null);
            mEditText.setSingleLine(true);
            // The edit field is given the dialog's content padding as margins, and it spans the
            // full dialog width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(com.velvotra.director.R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(com.velvotra.director.R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(com.velvotra.director.R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(com.velvotra.director.R.dimen.th_dialog_content_padding_vertical));
            mEditText.setLayoutParams(layoutParams);

            // The positive button handler here is left empty because onResume replaces the
            // button's click listener.
            return new Builder(getActivity())
                    .setTitle("Fake Region")
                    .setView(mEditText)
                    .setPositiveButton(com.velvotra.director.R.string.ok, (dialog, which) -> {
                        //set in onResume()
                    })
                    .create();
        }
    }


    /**
     * Edits the user random number with a picker limited to 0–99. The starting value travels in
     * the arguments Bundle under "currentNumber", so it survives the fragment being recreated.
     */
    public static class UserRandomNumberDialogFragment extends ThinkDialogFragment {
        public static UserRandomNumberDialogFragment newInstance(int number) {
            UserRandomNumberDialogFragment userRandomNumberDialogFragment = new UserRandomNumberDialogFragment();
            Bundle args = new Bundle();
            args.putInt("currentNumber", number);
            userRandomNumberDialogFragment.setArguments(args);
            return userRandomNumberDialogFragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without a host activity or arguments, the picker cannot be built or seeded, so an
            // empty dialog is returned and the fragment dismisses itself.
            if (getActivity() == null || getArguments() == null) {
                return emptyDialogAndDismiss();
            }

            FrameLayout frameLayout = new FrameLayout(getActivity());
            final NumberPicker numberPicker = new NumberPicker(getActivity());
            // The range is set before setValue, and wrapping is turned off, so a starting value
            // outside 0–99 is clamped to the nearest end.
            numberPicker.setMaxValue(99);
            numberPicker.setMinValue(0);
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setValue(getArguments().getInt("currentNumber"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            numberPicker.setLayoutParams(layoutParams);
            frameLayout.addView(numberPicker);

            return new Builder(getActivity())
                    .setTitle("User Random Number")
                    .setView(frameLayout)
                    .setNegativeButton(com.velvotra.director.R.string.cancel, null)
                    .setPositiveButton(com.velvotra.director.R.string.save, (dialog, which) -> {
                        // Saving stores the picked number, flushes and kills the process, so the
                        // new number applies from the next launch. Cancel leaves the stored value
                        // unchanged.
                        int number = numberPicker.getValue();
                        ConfigHost.setUserRandomNumber(getContext(), number);
                        ConfigHost.flush(getContext());
                        android.os.Process.killProcess(android.os.Process.myPid());
                    })
                    .create();
        }
    }

    /**
     * Same structure as the random number dialog, but with a picker limited to 50–100. Example: a
     * stored value of 30 opens with 50 shown, and saving stores 50.
     */
    public static class UserImageQualityDialogFragment extends ThinkDialogFragment {
        public static UserImageQualityDialogFragment newInstance(int number) {
            UserImageQualityDialogFragment userImageQualityDialogFragment = new UserImageQualityDialogFragment();
            Bundle args = new Bundle();
            args.putInt("currentNumber", number);
            userImageQualityDialogFragment.setArguments(args);
            return userImageQualityDialogFragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (getActivity() == null || getArguments() == null) {
                return emptyDialogAndDismiss();
            }

            FrameLayout frameLayout = new FrameLayout(getActivity());
            final NumberPicker numberPicker = new NumberPicker(getActivity());
            // The maximum is set before the minimum, so the range never has a maximum below its
            // minimum. The default minimum of 0 is below 100, and only then is it raised to 50.
            numberPicker.setMaxValue(100);
            numberPicker.setMinValue(50);
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setValue(getArguments().getInt("currentNumber"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            numberPicker.setLayoutParams(layoutParams);
            frameLayout.addView(numberPicker);

            return new Builder(getActivity())
                    .setTitle("Setting Image Quality")
                    .setView(frameLayout)
                    .setNegativeButton(com.velvotra.director.R.string.cancel, null)
                    .setPositiveButton(com.velvotra.director.R.string.save, (dialog, which) -> {
                        // Same save path as the random number dialog: store the value, flush and
                        // restart the process.
                        int number = numberPicker.getValue();
                        ConfigHost.setUserImageQuality(getContext(), number);
                        ConfigHost.flush(getContext());
                        android.os.Process.killProcess(android.os.Process.myPid());
                    })
                    .create();
        }
    }

    /**
     * Builds a fixed background-resource payload and passes it to the push broadcast handler, as
     * if it had arrived from the push service. The type passed is "type_sticker". A parse failure
     * is only logged, and nothing is sent.
     */
    private void pushResourceNotification() {
        try {
            JSONObject stickerObject = new JSONObject("{\n" +
                    "  \"custom_action_type\": \"customer_back_type_background\",\n" +
                    "  \"action_info\": {\n" +
                    "    \"guid\": \"N0038BC1B6EA4C718C87AA46BF761C60\",\n" +
                    "    \"logo\": \"\",\n" +
                    "    \"title\": \"New Background\",\n" +
                    "    \"content\": \"\uD83C\uDF3EThanksgiving \uD83D\uDC14\",\n" +
                    "    \"background\": \"https://resource.example/minebex/background/B0038_banner.png\",\n" +
                    "    \"icon\": \"https://resource.example/minebex/user_return/bg_push_logo.png\",\n" +
                    "    \"head_title\": \"Background\",\n" +
                    "    \"head_content\": \"New backgrounds are arriving.\",\n" +
                    "    \"image_url\": \"https://resource.example/minebex/user_return/bg_push.png\"\n" +
                    "  }\n" +
                    "}");
            // The current time in milliseconds becomes the message id, so taps at different times
            // get different ids. Two calls in the same millisecond would get the same id.
            long uniqueId = System.currentTimeMillis();
            PushManager.getInstance(DeveloperActivity.this).getPushBroadcastHandler()
                    .handlePushData(DeveloperActivity.this, String.valueOf(uniqueId),
                            "type_sticker",
                            null, stickerObject, false);
        } catch (JSONException e) {
            gDebug.e("Unexpected JSONException when receiving push data: ", e);
        }
    }

    /**
     * Same path as pushResourceNotification, but with a json_notification payload and the type
     * "type_auto". This tests the plain text notification instead of the resource one.
     */
    private void pushJsonNotification() {
        try {
            JSONObject stickerObject = new JSONObject("{\n" +
                    "  \"custom_action_type\": \"json_notification\",\n" +
                    "  \"action_info\": {\n" +
                    "    \"guid\": \"N0038BC1B6EA4C718C87AA46BF761C60\",\n" +
                    "    \"logo\": \"\",\n" +
                    "    \"title\": \"CollageArt · Popular Materials\",\n" +
                    "    \"content\": \"Petal stickers, already used by 3000 users \",\n" +
                    "    \"content_desc\": \"New on Christmas Poster\uD83C\uDF84\uD83C\uDF84\uD83C\uDF84\"\n" +
                    "  }\n" +
                    "}");
            // As in the resource test, the message id comes from the current time, so each tap
            // sends a new id.
            long uniqueId = System.currentTimeMillis();
            PushManager.getInstance(DeveloperActivity.this).getPushBroadcastHandler()
                    .handlePushData(DeveloperActivity.this, String.valueOf(uniqueId),
                            "type_auto",
                            null, stickerObject, false);
        } catch (JSONException e) {
            gDebug.e("Unexpected JSONException when receiving push data: ", e);
        }
    }
}
