/*
 * Builds a developer screen of two lists of toggle and operation rows that read and write debug
 * settings through ConfigHost and AppRemoteConfigHost. initContentView creates the rows from the
 * stored values, wires each to one of two shared listeners, and starts an asynchronous fetch of
 * the Firebase messaging token. It runs again after a remote-config refresh and after the
 * fake-region dialog saves, so the rows show the latest stored values. Both listeners dispatch on
 * the integer row id, and many toggles write a value, flush it and kill the process so the new
 * setting applies on the next launch.
 */
package com.minebex.editor.developer;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.minebex.editor.R;
import com.minebex.editor.main.ui.CameraPreviewActivity;
import com.minebex.editor.main.ui.PreferencesActivity;
import com.minebex.editor.main.ui.dialog.MainRecommendFunctionDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ThLog;
import com.welvelix.common.remoteconfig.AppRemoteConfigController;
import com.welvelix.common.remoteconfig.AppRemoteConfigHost;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.thinklist.ThinkListItemViewToggle;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.main.business.ShortcutLaunchController;
import com.welvelix.photoeditor.main.hd.configs.PictureResolutionType;
import com.welvelix.photoeditor.main.hd.utils.AndroidVersionUtils;
import com.welvelix.photoeditor.main.utils.GooglePlayInnerAppHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供对于开发者有用的功能
 */
public class DeveloperBasicActivity extends AppCompatActivity {

    /**
     * Tagged logger used to report the token fetch result; the debug-log toggle switches ThLog's
     * global levels on or off.
     */
    private static final ThLog gDebug = ThLog.fromClass(DeveloperBasicActivity.class);

    /**
     * Row ids: each is passed to a row's constructor and comes back as viewId in the click and
     * toggle listeners, so a value must match the switch case that handles it.
     */
    private static final int ITEM_ID_REMOTE_CONFIG_VERSION_ID = 1;
    private static final int ITEM_ID_ENABLE_REMOTE_CONFIG_TEST = 2;
    private static final int ITEM_ID_FIREBASE_INSTANCE_ID = 3;
    private static final int ITEM_ID_USE_STAGING_SERVER = 4;

    private static final int ITEM_ID_ENABLE_DEBUG_LOG = 101;
    private static final int ITEM_ID_USE_FAKE_REGION = 102;
    private static final int ITEM_ID_USE_NEW_MAIN_PAGE = 103;
    private static final int ITEM_ID_USE_FREE_TRIAL = 104;
    private static final int ITEM_ID_ENABLE_SHOW_HTTP_LOGS = 108;

    private static final int ITEM_ID_SHOW_MAIN_PAGE_RECOMMEND_DIALOG = 600;
    private static final int ITEM_ID_SHOW_CAMERA_ACTIVITY = 700;
    private static final int ITEM_ID_SHOW_CAMERA_SHORTCUT = 800;

    private static final int ITEM_ID_MAXIMUM_SUPPORTED_IMAGE_SIZE = 1000;

    /**
     * Despite its name, this id drives the Disable CDN API Mode toggle, which writes
     * ConfigHost.setDisableCDNAPIMode.
     */
    private static final int ITEM_ID_REMOVE_IS_HD = 900;

    private static final int ITEM_ID_SHOW_CUSTER_BACK_PAGE = 105;

    private static final int ITEM_ID_SHOW_PUSH_BACK_PAGE = 106;

    private static final int ITEM_ID_USE_NUMBER_PROGRESS = 107;

    private static final int ITEM_ID_SCREEN_SHOT_DEBUG = 109;

    private static final int ITEM_ID_RECOMMEND_FUN_EXIT_EDIT = 110;

    private static final int ITEM_USE_MLK_CUTOUT = 1200;

    private static final int ITEM_SPECIAL_NEED_REMOVE = 1300;

    private static final int ITEM_SHOW_CUTOUT_GUIDE = 1400;

    private static final int ITEM_ID_ALWAYS_SHOW_FESTIVAL_RETAIN = 1001;

    private static final int ITEM_ID_TEST_GOOGLE_PLAY_RATE_DIALOG = 1002;
    private static final int ITEM_ID_RESET_CHANGE_BACKGROUND_LIMIT_COUNT = 1003;

    private static final int ITEM_SHOW_PREFERENCE_ACTIVITY = 1100;

    /**
     * FCM registration token; null until the asynchronous fetch started by initContentView
     * succeeds, which the copy action checks before using it.
     */
    private String mPushInstanceToken;
    /**
     * Token row from the most recent initContentView, so a token that arrives later updates the
     * row currently on screen.
     */
    private ThinkListItemViewOperation mPushInstanceTokenOperationItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the delegate's UI mode is set before the activity
        // creates its views.
        UIModeUtils.applyLightMode(this.getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_basic);
        // Status bar styling runs after setContentView, then initView wires the back button and
        // builds the lists.
        setImmerseStyle();
        initView();
    }

    /**
     * The back arrow just finishes the activity; the lists are built last, by initContentView.
     */
    private void initView() {
        ImageView tvBack = findViewById(R.id.iv_settings_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initContentView();
    }

    private void setImmerseStyle() {
        // Sets the status bar colour, then asks for dark status bar text; setSystemUiVisibility
        // replaces any other system UI flags with the light-status-bar flag alone.
        AndroidUtils.setStatusBarColorCompat(getWindow(), getResources().getColor(R.color.gray_F4F6F5));
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Dispatches taps on operation rows by viewId; an id with no matching case is ignored.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener = new ThinkListItemView.OnThinkItemClickListener() {
        @Override
        public void onThinkItemClick(ThinkListItemView view, int position, int viewId) {
            switch (viewId) {
                case ITEM_ID_REMOTE_CONFIG_VERSION_ID: {
                    // The refresh is asynchronous, so the lists are rebuilt after a fixed 2000 ms
                    // wait to show the new version id. The Handler posts to the main looper this
                    // click runs on, and the isDestroyed check stops a rebuild on an activity that
                    // has already gone.
                    AppRemoteConfigController.getInstance().refresh();
                    Toast.makeText(DeveloperBasicActivity.this, "Refreshing App Remote Config...", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (DeveloperBasicActivity.this.isDestroyed()) {
                                return;
                            }
                            initContentView();
                        }
                    }, 2000);
                }
                break;
                case ITEM_ID_FIREBASE_INSTANCE_ID: {
                    // The token is set only once the FCM fetch succeeds; before that, or after a
                    // failed fetch, a toast is shown instead of copying.
                    if (TextUtils.isEmpty(mPushInstanceToken)) {
                        Toast.makeText(DeveloperBasicActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                    } else {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the raw token as plain text with no label; the log line also
                        // prints it so it can be read from logcat.
                        ClipData clip = ClipData.newPlainText(null, mPushInstanceToken);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(DeveloperBasicActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                        Log.e("ID", "firebase instance id: ====>" + mPushInstanceToken);
                    }
                }
                break;
                case ITEM_ID_SHOW_MAIN_PAGE_RECOMMEND_DIALOG: {
                    MainRecommendFunctionDialog.newInstance().showSafely(DeveloperBasicActivity.this, "MainRecommendFunctionDialog");
                }
                break;
                case ITEM_ID_SHOW_CAMERA_ACTIVITY: {
                    startActivity(new Intent(DeveloperBasicActivity.this, CameraPreviewActivity.class));
                }
                break;
                case ITEM_ID_SHOW_CAMERA_SHORTCUT: {
                    ShortcutLaunchController.getInstance().addAppCameraShortcutPost(DeveloperBasicActivity.this);
                }
                break;
                case ITEM_ID_MAXIMUM_SUPPORTED_IMAGE_SIZE: {
                    // Builds an insertion-ordered map from type name to value in enum order; on
                    // low Android versions only types whose value is 1080 or less are offered.
                    LinkedHashMap<String, Integer> pictureTypes = new LinkedHashMap<>();
                    PictureResolutionType[] types = PictureResolutionType.values();
                    for (PictureResolutionType t :
                            types) {
                        if (AndroidVersionUtils.isLowVersionAndroid()) {
                            if (t.getTypeValue() <= 1080) {
                                pictureTypes.put(t.name(), t.getTypeValue());
                            }
                        } else {
                            pictureTypes.put(t.name(), t.getTypeValue());
                        }
                    }
                    // The stored resolution is a string and must parse as an integer, or parseInt
                    // throws; it is matched against the map's values, not its positions, to
                    // preselect a row.
                    int index = Integer.parseInt(ConfigHost.getPictureResolution(DeveloperBasicActivity.this));
                    singleChoiceItems(getString(R.string.picture_resolution), pictureTypes, index);
                }
                break;
                case ITEM_SHOW_PREFERENCE_ACTIVITY: {
                    startActivity(new Intent(DeveloperBasicActivity.this, PreferencesActivity.class));
                }
                break;
                case ITEM_SHOW_CUTOUT_GUIDE: {
                    // Re-arms the cutout guides: both guide types and the first-edit flag are set
                    // to show again, the offset guide returns to step 0 and the two-finger drag
                    // tip is switched back on.
                    ConfigHost.setCutoutGuideTypeEraserNeedShow(DeveloperBasicActivity.this, true);
                    ConfigHost.setCutoutGuideTypeBrushNeedShow(DeveloperBasicActivity.this, true);
                    ConfigHost.isCutoutFirstEdit(DeveloperBasicActivity.this, true);
                    ConfigHost.setOffsetGuideIndex(DeveloperBasicActivity.this, 0);
                    ConfigHost.setIsCutoutNeedShowTwoFingersDragTip(DeveloperBasicActivity.this, true);

                }
                break;
                case ITEM_ID_RECOMMEND_FUN_EXIT_EDIT: {
                    // Resets the recommendation state to an empty id list, a show time of 0 and
                    // the precise-cutout recommendation flag turned back on.
                    ConfigHost.setEditExitRecommendedFunctionIDs(DeveloperBasicActivity.this, "");
                    ConfigHost.setMainRecommendFunctionDialogShowTime(DeveloperBasicActivity.this, 0);
                    ConfigHost.setNeedShowRecommendPreciseCutout(DeveloperBasicActivity.this, true);
                }
                break;
                case ITEM_ID_TEST_GOOGLE_PLAY_RATE_DIALOG: {
                    GooglePlayInnerAppHelper.innerReview(DeveloperBasicActivity.this);
                }
                break;
                case ITEM_ID_RESET_CHANGE_BACKGROUND_LIMIT_COUNT: {
                    // Sets the change-background used count to 0, which is what the row's label
                    // calls resetting the free use count.
                    ConfigHost.setChangeBgUsedCount(DeveloperBasicActivity.this, 0);
                }
                break;
            }
        }

    };

    /**
     * Gates and applies toggle changes: returning false from beforeToggleButtonSwitched stops the
     * switch, and afterToggleButtonSwitched persists the isOn state it receives.
     */
    private final ThinkListItemViewToggle.OnToggleButtonClickListener mToggleClickListener = new ThinkListItemViewToggle.OnToggleButtonClickListener() {
        @Override
        public boolean beforeToggleButtonSwitched(View view, int position, int viewId, boolean isOn) {
            // For the fake-region row with isOn false, the switch is refused and the region dialog
            // opens instead. The row turns on only through that dialog, which stores a region and
            // rebuilds the lists; the rebuilt row then reads the region as set.
            if (viewId == ITEM_ID_USE_FAKE_REGION && !isOn) {
                UseFakeRegionDialogFragment.newInstance().show(getSupportFragmentManager(), "AddToFavoriteDialogFragment");
                return false;
            }
            return true;
        }

        @Override
        public void afterToggleButtonSwitched(View view, int position, int viewId, boolean isOn) {
            switch (viewId) {
                case ITEM_ID_ENABLE_REMOTE_CONFIG_TEST: {
                    // The value is written and flushed before killProcess so it reaches storage
                    // before the process ends, and it takes effect on the next launch. The other
                    // restarting cases below follow the same write, flush and kill order.
                    AppRemoteConfigHost.setTestEnabled(DeveloperBasicActivity.this, isOn);
                    AppRemoteConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
                case ITEM_ID_USE_STAGING_SERVER: {
                    ConfigHost.setUseStagingServer(DeveloperBasicActivity.this, isOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
                case ITEM_ID_ENABLE_DEBUG_LOG: {
                    // Takes effect at once, without a restart: screenshot support is switched
                    // together with the debug flag, and ThLog's global levels change for the
                    // running process.
                    ConfigHost.setDebugEnabled(DeveloperBasicActivity.this, isOn);

                    ConfigHost.setEnableScreenShot(DeveloperBasicActivity.this, isOn);
                    if (isOn) {
                        ThLog.enableAllLogLevels();
                    } else {
                        ThLog.disableAllLogLevels();
                    }
                }
                break;
                case ITEM_ID_USE_FAKE_REGION: {
                    // Only the off direction is handled here. Clearing the region to null makes
                    // the row build as off next time, because its state is derived from whether a
                    // stored region is non-empty.
                    if (!isOn) {
                        ConfigHost.setFakeRegion(DeveloperBasicActivity.this, null);
                        ConfigHost.flush(DeveloperBasicActivity.this);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
                break;
                case ITEM_ID_USE_NEW_MAIN_PAGE: {
                    ConfigHost.setNewMainPageEnabled(DeveloperBasicActivity.this, isOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
                case ITEM_ID_USE_FREE_TRIAL: {
                    ConfigHost.setFreeTrialEnabled(DeveloperBasicActivity.this, isOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
                case ITEM_ID_USE_NUMBER_PROGRESS: {
                    ConfigHost.setUseNumProgress(DeveloperBasicActivity.this, isOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
                case ITEM_ID_ENABLE_SHOW_HTTP_LOGS: {
                    ConfigHost.setEnableShowHttpLogs(DeveloperBasicActivity.this, isOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
                case ITEM_ID_SCREEN_SHOT_DEBUG: {
                    // This toggle and the ones below it only write their flag; no flush or restart
                    // follows.
                    ConfigHost.setEnableScreenShot(DeveloperBasicActivity.this, isOn);
                }
                break;
                case ITEM_ID_REMOVE_IS_HD: {
                    ConfigHost.setDisableCDNAPIMode(DeveloperBasicActivity.this, isOn);
                }
                break;
                case ITEM_USE_MLK_CUTOUT: {
                    ConfigHost.setUseMLKitCutout(DeveloperBasicActivity.this, isOn);
                }
                break;
                case ITEM_SPECIAL_NEED_REMOVE: {
                    ConfigHost.setRemoveSpecificalNeedDebug(DeveloperBasicActivity.this, isOn);
                }
                break;
                case ITEM_ID_ALWAYS_SHOW_FESTIVAL_RETAIN: {
                    ConfigHost.setDebugFestivalRetainEnabled(DeveloperBasicActivity.this, isOn);
                }
                break;
                default: break;
            }
        }
    };

    /**
     * 初始化调试版本数据
     */
    private void initContentView() {
        // 这是显示 basic 的内容
        // ThinkListItemView 是 list detail 控件数组；ThinkList 是父布局
        final List<ThinkListItemView> thinkListItemViewList = new ArrayList<>();
        // Each call builds both lists from scratch: new item lists and adapters are handed to the
        // ThinkList views, so every toggle starts from the currently stored value.
        final ThinkList tlvBasic = (ThinkList) findViewById(R.id.tlv_basic);
        final ThinkListAdapter mAdapter = new ThinkListAdapter(thinkListItemViewList);

        // App Remote Config: Test Enable
        ThinkListItemViewToggle elivEnableRemoteConfigTest = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_REMOTE_CONFIG_TEST,
                getResources().getString(R.string.developer_remote_config_test),
                AppRemoteConfigController.getInstance().isInTestMode(this));
        elivEnableRemoteConfigTest.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(elivEnableRemoteConfigTest);

        // App Remote Config: Version ID
        ThinkListItemViewOperation elivRemoteConfigVersionId = new ThinkListItemViewOperation(this, ITEM_ID_REMOTE_CONFIG_VERSION_ID,
                getResources().getString(R.string.developer_remote_config_vsersion_id));
        // The version id is shown as the row's value; tapping the row refreshes remote config and
        // rebuilds the lists to update it.
        elivRemoteConfigVersionId.setValue("" + AppRemoteConfigController.getInstance().getVersion());
        elivRemoteConfigVersionId.setThinkItemClickListener(mOperationClickListener);
        thinkListItemViewList.add(elivRemoteConfigVersionId);

        // Firs Base Instance ID
        ThinkListItemViewOperation elivFirebaseInstanceId = new ThinkListItemViewOperation(this, ITEM_ID_FIREBASE_INSTANCE_ID,
                getResources().getString(R.string.developer_firs_base_install_id));
        elivFirebaseInstanceId.setThinkItemClickListener(mOperationClickListener);
        // Kept in a field so the asynchronous token callback can set this row's comment when the
        // token arrives.
        mPushInstanceTokenOperationItem = elivFirebaseInstanceId;
        thinkListItemViewList.add(elivFirebaseInstanceId);

        // Use Staging Server
        ThinkListItemViewToggle elivUseStagingServer = new ThinkListItemViewToggle(this, ITEM_ID_USE_STAGING_SERVER, getResources().getString(R.string.developer_use_staging_server),
                ConfigHost.doesUseStagingServer(this));
        elivUseStagingServer.setToggleButtonClickListener(mToggleClickListener);
        thinkListItemViewList.add(elivUseStagingServer);

        // The adapter is attached after all four basic rows are in its list.
        tlvBasic.setAdapter(mAdapter);


        // 这是显示 basic other 的内容
        final List<ThinkListItemView> thinkOtherListItemViewList = new ArrayList<>();
        final ThinkList tlvBasicOther = (ThinkList) findViewById(R.id.tlv_basic_other);
        final ThinkListAdapter mBasicOtherAdapter = new ThinkListAdapter(thinkOtherListItemViewList);

        // Enable Debug Log
        ThinkListItemViewToggle elivEnableDebugLog = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_DEBUG_LOG, "Enable Debug Log",
                ConfigHost.isDebugEnabled(this));
        elivEnableDebugLog.setToggleButtonClickListener(mToggleClickListener);
        thinkOtherListItemViewList.add(elivEnableDebugLog);

        // Use Fake Region
        ThinkListItemViewToggle elivUseFakeRegion = new ThinkListItemViewToggle(this, ITEM_ID_USE_FAKE_REGION, "Use Fake Region",
                !TextUtils.isEmpty(ConfigHost.getFakeRegion(this)));
        // The toggle is on when a fake region is stored; its comment shows what PCUtils.getRegion
        // returns.
        elivUseFakeRegion.setComment(PCUtils.getRegion(DeveloperBasicActivity.this));
        elivUseFakeRegion.setToggleButtonClickListener(mToggleClickListener);
        thinkOtherListItemViewList.add(elivUseFakeRegion);

        // Use New Main Page
        ThinkListItemViewToggle elivUseNewMainPage = new ThinkListItemViewToggle(this, ITEM_ID_USE_NEW_MAIN_PAGE, "Use New Main Page",
                ConfigHost.isNewMainPageEnabled(this));
        elivUseNewMainPage.setToggleButtonClickListener(mToggleClickListener);
        thinkOtherListItemViewList.add(elivUseNewMainPage);

        // Free Trial
        ThinkListItemViewToggle elivUseFreeTrial = new ThinkListItemViewToggle(this, ITEM_ID_USE_FREE_TRIAL, "Free Trial",
                ConfigHost.isFreeTrialEnabled(this));
        elivUseFreeTrial.setToggleButtonClickListener(mToggleClickListener);
        thinkOtherListItemViewList.add(elivUseFreeTrial);

        // Show Http Logs
        ThinkListItemViewToggle elivEnableShowHttpLogs = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_SHOW_HTTP_LOGS, "Enabled Show Http Logs",
                ConfigHost.isEnableShowHttpLogs(this));
        elivEnableShowHttpLogs.setToggleButtonClickListener(mToggleClickListener);
        thinkOtherListItemViewList.add(elivEnableShowHttpLogs);

        // Tapping this row opens the single-choice resolution dialog assembled in
        // mOperationClickListener.
        ThinkListItemViewOperation elivMaximumSupportedImageSize = new ThinkListItemViewOperation(this, ITEM_ID_MAXIMUM_SUPPORTED_IMAGE_SIZE, "Maximum supported image size");
        elivMaximumSupportedImageSize.setThinkItemClickListener(mOperationClickListener);
        thinkOtherListItemViewList.add(elivMaximumSupportedImageSize);

        ThinkListItemViewOperation elivShowCustomViewId = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_CUSTER_BACK_PAGE, "Show Customer User Back Page");
        elivShowCustomViewId.setThinkItemClickListener(mOperationClickListener);
        thinkOtherListItemViewList.add(elivShowCustomViewId);

        ThinkListItemViewOperation elivShowPushViewId = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_PUSH_BACK_PAGE, "Show Push Back Page");
        elivShowPushViewId.setThinkItemClickListener(mOperationClickListener);
        thinkOtherListItemViewList.add(elivShowPushViewId);

        ThinkListItemViewOperation elivMoreRecommendFuntion = new ThinkListItemViewOperation(this, ITEM_ID_RECOMMEND_FUN_EXIT_EDIT, "Recover Recommend Fun");
        elivMoreRecommendFuntion.setThinkItemClickListener(mOperationClickListener);
        thinkOtherListItemViewList.add(elivMoreRecommendFuntion);

        //使用百分比进度
        ThinkListItemViewToggle elivUseNumberProgress = new ThinkListItemViewToggle(this, ITEM_ID_USE_NUMBER_PROGRESS, "Use Number Progress",
                ConfigHost.isUseNumProgress(this));
        elivUseNumberProgress.setToggleButtonClickListener(mToggleClickListener);
        thinkOtherListItemViewList.add(elivUseNumberProgress);

        // 截屏设置
        ThinkListItemViewToggle elivScreenShotDebug = new ThinkListItemViewToggle(this, ITEM_ID_SCREEN_SHOT_DEBUG, "Support ScreenShot ",
                ConfigHost.isEnableScreenShot(this));
        elivScreenShotDebug.setToggleButtonClickListener(mToggleClickListener);
        thinkOtherListItemViewList.add(elivScreenShotDebug);

        // 设置禁止使用 cdn
        ThinkListItemViewToggle elivDisableCDNAPIMode = new ThinkListItemViewToggle(this, ITEM_ID_REMOVE_IS_HD, "Disable CDN API Mode",
                ConfigHost.isDisableCDNAPIMode(this));
        elivDisableCDNAPIMode.setToggleButtonClickListener(mToggleClickListener);
        thinkOtherListItemViewList.add(elivDisableCDNAPIMode);

        // 使用本地算法
        ThinkListItemViewToggle cutoutUseMLIKMode = new ThinkListItemViewToggle(this, ITEM_USE_MLK_CUTOUT, "Cutout Use MLK Mode",
                ConfigHost.isUseMLKitCutout(this));
        cutoutUseMLIKMode.setToggleButtonClickListener(mToggleClickListener);
        thinkOtherListItemViewList.add(cutoutUseMLIKMode);

        // 移除需要 debug 的东西
        ThinkListItemViewToggle removeDebugNeed = new ThinkListItemViewToggle(this, ITEM_SPECIAL_NEED_REMOVE, "Remove Debugging Special Needs",
                ConfigHost.isRemoveSpecificalNeedDebug(this));
        removeDebugNeed.setToggleButtonClickListener(mToggleClickListener);
        thinkOtherListItemViewList.add(removeDebugNeed);

        ThinkListItemViewToggle elivAlwaysFestivalRetain = new ThinkListItemViewToggle(this, ITEM_ID_ALWAYS_SHOW_FESTIVAL_RETAIN, "Always Show Festival retain fragment",
                ConfigHost.isDebugFestivalRetainEnabled(this));
        elivAlwaysFestivalRetain.setToggleButtonClickListener(mToggleClickListener);
        thinkOtherListItemViewList.add(elivAlwaysFestivalRetain);

        ThinkListItemViewOperation rateDialogTest = new ThinkListItemViewOperation(this, ITEM_ID_TEST_GOOGLE_PLAY_RATE_DIALOG, "Test Google Play Rate Dialog");
        rateDialogTest.setThinkItemClickListener(mOperationClickListener);
        thinkOtherListItemViewList.add(rateDialogTest);

        ThinkListItemViewOperation elivShowMainRecommend = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_MAIN_PAGE_RECOMMEND_DIALOG, "ShowMainPageRecommendDialog");
        elivShowMainRecommend.setThinkItemClickListener(mOperationClickListener);
        thinkOtherListItemViewList.add(elivShowMainRecommend);

        tlvBasicOther.setAdapter(mBasicOtherAdapter);

        ThinkListItemViewOperation elivShowCamera = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_CAMERA_ACTIVITY, "ShowCameraPreviewActivity");
        elivShowCamera.setThinkItemClickListener(mOperationClickListener);
        thinkOtherListItemViewList.add(elivShowCamera);
        tlvBasicOther.setAdapter(mBasicOtherAdapter);

        ThinkListItemViewOperation elivShowCameraShortCut = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_CAMERA_SHORTCUT, "ShowCameraShortcut");
        elivShowCameraShortCut.setThinkItemClickListener(mOperationClickListener);
        thinkOtherListItemViewList.add(elivShowCameraShortCut);
        tlvBasicOther.setAdapter(mBasicOtherAdapter);

        ThinkListItemViewOperation elivShowNewPendingActivity = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_CAMERA_ACTIVITY, "ShowCameraPreviewActivity");
        elivShowNewPendingActivity.setThinkItemClickListener(mOperationClickListener);
        thinkOtherListItemViewList.add(elivShowNewPendingActivity);
        tlvBasicOther.setAdapter(mBasicOtherAdapter);


        ThinkListItemViewOperation elivShowPreferenceActivity = new ThinkListItemViewOperation(this, ITEM_SHOW_PREFERENCE_ACTIVITY, "ShowPreferenceActivity");
        elivShowPreferenceActivity.setThinkItemClickListener(mOperationClickListener);
        thinkOtherListItemViewList.add(elivShowPreferenceActivity);
        tlvBasicOther.setAdapter(mBasicOtherAdapter);

        ThinkListItemViewOperation elivShowCutoutGuide = new ThinkListItemViewOperation(this, ITEM_SHOW_CUTOUT_GUIDE, "ShowCutoutGuide");
        elivShowCutoutGuide.setThinkItemClickListener(mOperationClickListener);
        thinkOtherListItemViewList.add(elivShowCutoutGuide);
        tlvBasicOther.setAdapter(mBasicOtherAdapter);

        //直接更改可以使用的次数
        ThinkListItemViewOperation elivResetLimitCountChangeBackground = new ThinkListItemViewOperation(this, ITEM_ID_RESET_CHANGE_BACKGROUND_LIMIT_COUNT, "Reset Change Background free use count");
        elivResetLimitCountChangeBackground.setThinkItemClickListener(mOperationClickListener);
        thinkOtherListItemViewList.add(elivResetLimitCountChangeBackground);

        // Asks Firebase Messaging for the registration token. The callback runs later, so it
        // writes to fields rather than to local rows; a failed task is logged and leaves the token
        // unchanged. Each rebuild starts another fetch.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    gDebug.e("Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();

                gDebug.d("Refreshed token: " + token);

                mPushInstanceToken = token;
                if (mPushInstanceTokenOperationItem != null) {
                    // The token becomes the row's comment, so it can be read without copying it.
                    mPushInstanceTokenOperationItem.setComment(token);
                } else {
                    gDebug.e("mPushInstanceTokenOperationItem == null");
                }
            }

        });
    }

    /**
     * Flattens the map into parallel label and value lists in insertion order and preselects the
     * row whose value equals select_id. The comparison unboxes the Integer, so values compare
     * numerically. If nothing matches, row 0 is preselected, and if values repeat, the last match
     * wins. For example, values 720 then 1080 with select_id 1080 give selectIndex 1. An empty map
     * gives a dialog with no rows.
     */
    public void singleChoiceItems(String title, LinkedHashMap<String, Integer> stringMap, int select_id) {
        // 数组
        List<String> items = new ArrayList();
        List<Integer> values = new ArrayList();
        int index = 0;
        int selectIndex = 0;
        for (Map.Entry<String, Integer> entrySet : stringMap.entrySet()) {
            items.add(entrySet.getKey());
            values.add(entrySet.getValue());
            if (entrySet.getValue() == select_id) {
                selectIndex = index;
            }
            index++;
        }
        // Picking a row stores its value as a string, the same form that is parsed back when the
        // dialog next opens, then closes the dialog; there is no confirm button.
        AlertDialog dialog = new AlertDialog.Builder(this)
                // 添加标题
                .setTitle(title)
                // 添加一个单选的列表
                .setSingleChoiceItems(items.toArray(new String[0]), selectIndex, (dialog1, which) -> {
                    // which是被选中的位置
                    ConfigHost.setPictureResolution(DeveloperBasicActivity.this, values.get(which).toString());
                    dialog1.dismiss();
                })
                .create();
        dialog.show();
    }

    /**
     * Dialog that asks for a country code; saving it turns fake-region mode on for the host
     * activity.
     */
    public static class UseFakeRegionDialogFragment extends ThinkDialogFragment.InActivity<DeveloperBasicActivity> {

        private MaterialEditText mEditText;

        public static UseFakeRegionDialogFragment newInstance() {
            return new UseFakeRegionDialogFragment();
        }

        @Override
        public void onResume() {
            super.onResume();

            // The positive button's handler is replaced here because a listener given to the
            // AlertDialog runs and then dismisses it; setting the button view's own
            // OnClickListener keeps the dialog open on empty input. getButton returns the button
            // only once the dialog is shown, which is the case by onResume. The cast relies on
            // ThinkDialogFragment.Builder.create returning an AlertDialog.
            final AlertDialog dialog = (AlertDialog) getDialog();
            final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeveloperBasicActivity hostActivity = getHostActivity();
                    // Input is trimmed, and blank input shakes the field and returns without
                    // saving or closing.
                    String fakeRegion = mEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(fakeRegion)) {
                        Animation shakeAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.shake);
                        mEditText.startAnimation(shakeAnimation);
                        return;
                    }

                    // The region is stored upper-cased. The host's initContentView then rebuilds
                    // the lists so the fake-region toggle reads as on, and the dialog closes.
                    ConfigHost.setFakeRegion(hostActivity, fakeRegion.trim().toUpperCase());
                    hostActivity.initContentView();
                    dismiss();
                }
            });
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without a context no views can be built, so an empty dialog is returned and
            // dismissed.
            if (getContext() == null) {
                return emptyDialogAndDismiss();
            }

            // The edit field is kept in a field so the button handler set up in onResume can read
            // it.
            mEditText = new MaterialEditText(getContext());
            mEditText.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));
            mEditText.setFloatingLabel(2);
            mEditText.setHint("Country Code");
            mEditText.setFloatingLabelText(null);
            mEditText.setSingleLine(true);

            LinearLayout.LayoutParams editBoxParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins reuse the dialog content padding so the field lines up with the dialog's
            // text.
            editBoxParams.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical)
            );

            mEditText.setLayoutParams(editBoxParams);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity())
                    .setTitle("Fake Region")
                    .setView(mEditText)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            return builder.create();
        }
    }
}
