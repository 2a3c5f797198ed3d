/*
 * Builds a developer settings screen from two ThinkList lists whose rows are toggles and tappable
 * operations keyed by integer item ids. initContentView creates every row from current ConfigHost
 * and AppRemoteConfigController values and wires it to one of two shared listeners. Those
 * listeners switch on the item id to write a setting, launch a screen or dialog, or reset
 * counters. Several toggles save their value and then kill the process, so the new value is only
 * read on the next launch. The lists are rebuilt by calling initContentView again after a remote
 * config refresh and after UseFakeRegionDialogFragment stores a region. Each build also fetches
 * the FCM token asynchronously and shows it on the token row.
 */
package com.galmerix.editor.developer;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.galmerix.editor.R;
import com.galmerix.editor.main.ui.AIFeatureGuideContainerActivity;
import com.galmerix.editor.main.ui.CameraPreviewActivity;
import com.galmerix.editor.main.ui.PreferencesActivity;
import com.galmerix.editor.main.ui.dialog.MainRecommendFunctionDialog;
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
import com.welvelix.photoeditor.ai.common.AIBaseTutorialFragment;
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
 * Activity hosting the developer screen. Apart from its views, its only state is the FCM token and
 * the row that displays it, and both are rewritten on every list build.
 */
@SuppressWarnings("all")
public class DeveloperBasicActivity extends AppCompatActivity {

    /**
     * Class-wide logger, used here to report the outcome of the FCM token request.
     */
    private final static ThLog gDebug = ThLog.fromClass(DeveloperBasicActivity.class);

    /**
     * Item ids tie each row to its handling in mOperationClickListener and mToggleClickListener,
     * which dispatch on the id rather than on the row position. In this class the numbers are only
     * passed to row constructors and compared in those switches.
     */
    private static final int ITEM_ID_REMOTE_CONFIG_VERSION_ID = 1;
    private static final int ITEM_ID_ENABLE_REMOTE_CONFIG_TEST = 2;
    private static final int ITEM_ID_FIREBASE_INSTANCE_ID = 3;
    private static final int ITEM_ID_USE_STAGING_SERVER = 4;

    private static final int ITEM_ID_ENABLE_DEBUG_LOG = 101;
    private static final int ITEM_ID_USE_FAKE_REGION = 102;
    private static final int ITEM_ID_USE_NEW_MAIN_PAGE = 103;
    private static final int ITEM_ID_USE_FREE_TRIAL = 104;
    private static final int ITEM_ID_SHOW_CUSTER_BACK_PAGE = 105;

    private static final int ITEM_ID_MAXIMUM_SUPPORTED_IMAGE_SIZE = 1000;
    private static final int ITEM_ID_USE_NUMBER_PROGRESS = 107;
    private static final int ITEM_ID_ENABLE_SHOW_HTTP_LOGS = 108;
    private static final int ITEM_ID_SCREEN_SHOT_DEBUG = 109;
    private static final int ITEM_ID_RECOMMEND_FUN_EXIT_EDIT = 110;
    private static final int ITEM_ID_SHOW_PUSH_BACK_PAGE = 106;
    private static final int ITEM_ID_SHOW_MAIN_PAGE_RECOMMEND_DIALOG = 600;
    private static final int ITEM_ID_SHOW_CAMERA_ACTIVITY=700;
    private static final int ITEM_ID_SHOW_CAMERA_SHORTCUT=800;
    private static final int ITEM_ID_REMOVE_IS_HD = 900;

    private static final int ITEM_ID_USE_MLK_CUTOUT = 1200;
    private static final int ITEM_SPECIAL_NEED_REMOVE = 1300;
    private static final int ITEM_ID_ALWAYS_SHOW_FESTIVAL_RETAIN = 1001;
    private static final int ITEM_SHOW_PREFERENCE_ACTIVITY = 1100;
    private static final int ITEM_SHOW_CUTOUT_GUIDE = 1400;
    private static final int ITEM_ID_RESET_CHANGE_BACKGROUND_LIMIT_COUNT = 1003;
    private static final int ITEM_ID_TEST_GOOGLE_PLAY_RATE_DIALOG = 1002;
    private static final int ITEM_ID_TEST_AI_FUNCTION_GUIDE_ACTIVITY = 1004;
    /**
     * Token row, captured during the build so the asynchronous token callback can write the token
     * into its comment. It is reassigned on each rebuild, so a later callback targets the newest
     * row.
     */
    private ThinkListItemViewOperation mPushInstanceTokenOperationItem;
    /**
     * Last FCM token received, null until the first successful fetch. A tap on the token row
     * copies this value, so a tap before the fetch completes only shows a toast.
     */
    private String mPushInstanceToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the light mode is already set on the delegate when the
        // activity is set up.
        UIModeUtils.applyLightMode(getDelegate());
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById call in the
        // build needs these views to exist.
        setContentView(R.layout.activity_developer_basic);
        setImmerseStyle();
        initView();

    }

    private void initView() {
        ImageView ivSettingsBack = findViewById(R.id.iv_settings_back);
        // The back arrow simply finishes the activity; nothing on this screen needs saving,
        // because every change is written as it happens.
        ivSettingsBack.setOnClickListener(v -> finish());
        initContentView();
    }

    private void setImmerseStyle() {
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        //设置状态栏背景
        getWindow().setStatusBarColor(getResources().getColor(R.color.gray_F4F6F5));
        //浅色状态栏，使用深色图标
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initContentView() {
        // Each call makes new row lists and new adapters, so calling it again replaces the shown
        // rows with rows that read current settings, rather than updating the old rows.
        List<ThinkListItemView> thinkListItemViewList = new ArrayList<>();
        ThinkList thinkList = findViewById(R.id.tlv_basic);
        ThinkListAdapter adapter = new ThinkListAdapter(thinkListItemViewList);

        {
            // The toggle starts in the controller's current test-mode state. Switching it stores
            // the flag and restarts the process, see afterToggleButtonSwitched.
            final ThinkListItemViewToggle itemView = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_REMOTE_CONFIG_TEST, getResources().getString(R.string.developer_remote_config_test), AppRemoteConfigController.getInstance().isInTestMode(this));
            itemView.setToggleButtonClickListener(mToggleClickListener);
            thinkListItemViewList.add(itemView);

        }

        //创建ThinkListItemViewOperation
        ThinkListItemViewOperation itemView;
        {
            itemView = new ThinkListItemViewOperation(this, ITEM_ID_REMOTE_CONFIG_VERSION_ID, getResources().getString(R.string.developer_remote_config_vsersion_id));
            // Shows the remote config version. A tap triggers a refresh, and the list is rebuilt
            // two seconds later so the new version appears.
            itemView.setValue(String.valueOf(AppRemoteConfigController.getInstance().getVersion()));
            itemView.setThinkItemClickListener(mOperationClickListener);
            thinkListItemViewList.add(itemView);

        }

        {
            itemView = new ThinkListItemViewOperation(this, ITEM_ID_FIREBASE_INSTANCE_ID, getResources().getString(R.string.developer_firs_base_install_id));
            itemView.setThinkItemClickListener(mOperationClickListener);
            // The reference is kept so the token callback at the end of this method can fill in
            // the comment once the token arrives.
            mPushInstanceTokenOperationItem = itemView;
            thinkListItemViewList.add(itemView);
        }

        {
            // Reflects the stored staging-server flag; switching it saves the flag and kills the
            // process.
            ThinkListItemViewToggle toggle = new ThinkListItemViewToggle(this, ITEM_ID_USE_STAGING_SERVER, getResources().getString(R.string.developer_use_staging_server), ConfigHost.doesUseStagingServer(this));
            toggle.setToggleButtonClickListener(mToggleClickListener);
            thinkListItemViewList.add(toggle);
        }

        thinkList.setAdapter(adapter);

        List<ThinkListItemView> thinkListOhterItemViewList = new ArrayList<>();
        ThinkList thinkListOther = findViewById(R.id.tlv_basic_other);
        // The adapter variable is reused for the second list, which wraps
        // thinkListOhterItemViewList. That list keeps receiving rows after the first setAdapter
        // call below, and each later setAdapter passes the same adapter again.
        adapter = new ThinkListAdapter(thinkListOhterItemViewList);

        {
            // Reflects the debug flag. Switching it also sets the screenshot flag and turns all
            // ThLog levels on or off at once.
            ThinkListItemViewToggle itemViewToggle = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_DEBUG_LOG, "Enable Debug Log", ConfigHost.isDebugEnabled(this));
            itemViewToggle.setToggleButtonClickListener(mToggleClickListener);
            thinkListOhterItemViewList.add(itemViewToggle);
        }

        {
            // The toggle shows as on whenever any non-empty fake region is stored. Its comment
            // shows the region that PCUtils reports, so an active override is visible right away.
            final boolean isUseFakeRegion = !TextUtils.isEmpty(ConfigHost.getFakeRegion(this));
            ThinkListItemViewToggle itemViewToggle = new ThinkListItemViewToggle(this, ITEM_ID_USE_FAKE_REGION, "Use Fake Region", isUseFakeRegion);
            itemViewToggle.setComment(PCUtils.getRegion(this));
            itemViewToggle.setToggleButtonClickListener(mToggleClickListener);
            thinkListOhterItemViewList.add(itemViewToggle);
        }

        {
            final boolean isNewMainPageEnabled = ConfigHost.isNewMainPageEnabled(this);
            ThinkListItemViewToggle itemViewToggle = new ThinkListItemViewToggle(this, ITEM_ID_USE_NEW_MAIN_PAGE, "Use New Main Page", isNewMainPageEnabled);
            itemViewToggle.setToggleButtonClickListener(mToggleClickListener);
            thinkListOhterItemViewList.add(itemViewToggle);
        }

        {
            final boolean isFreeTrialEnabled = ConfigHost.isFreeTrialEnabled(this);
            ThinkListItemViewToggle itemViewToggle = new ThinkListItemViewToggle(this, ITEM_ID_USE_FREE_TRIAL, "Free Trial", isFreeTrialEnabled);
            itemViewToggle.setToggleButtonClickListener(mToggleClickListener);
            thinkListOhterItemViewList.add(itemViewToggle);
        }

        {
            // Despite its name, this local holds the HTTP-log flag, which is the value this row
            // displays.
            final boolean isFreeTrialEnabled = ConfigHost.isEnableShowHttpLogs(this);
            ThinkListItemViewToggle itemViewToggle = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_SHOW_HTTP_LOGS, "Enabled Show Http Logs", isFreeTrialEnabled);
            itemViewToggle.setToggleButtonClickListener(mToggleClickListener);
            thinkListOhterItemViewList.add(itemViewToggle);
        }

        {
            //测试最大支持的图片尺寸
            ThinkListItemViewOperation maximum = new ThinkListItemViewOperation(this, ITEM_ID_MAXIMUM_SUPPORTED_IMAGE_SIZE, "Maximum supported image size");
            // A tap opens a single-choice dialog of PictureResolutionType values, built in the
            // click listener's resolution case.
            maximum.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(maximum);
        }

        {
            //展示老客户反馈界面
            ThinkListItemViewOperation maximum = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_CUSTER_BACK_PAGE, "Show Customer User Back Page");
            maximum.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(maximum);
        }

        {
            //展示消息盒子反馈界面
            ThinkListItemViewOperation maximum = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_PUSH_BACK_PAGE, "Show Push Back Page");
            maximum.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(maximum);
        }

        {
            //恢复推荐功能
            ThinkListItemViewOperation maximum = new ThinkListItemViewOperation(this, ITEM_ID_RECOMMEND_FUN_EXIT_EDIT, "Recover Recommend Fun");
            maximum.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(maximum);
        }

        {
            //是否使用数字进度
            ThinkListItemViewToggle itemView1 = new ThinkListItemViewToggle(this, ITEM_ID_USE_NUMBER_PROGRESS, "Use Number Progress", ConfigHost.isUseNumProgress(this));
            itemView1.setToggleButtonClickListener(mToggleClickListener);
            thinkListOhterItemViewList.add(itemView1);
        }

        {
            //是否支持ScreenShot
            ThinkListItemViewToggle itemView1 = new ThinkListItemViewToggle(this, ITEM_ID_SCREEN_SHOT_DEBUG, "Support ScreenShot ", ConfigHost.isEnableScreenShot(this));
            itemView1.setToggleButtonClickListener(mToggleClickListener);
            thinkListOhterItemViewList.add(itemView1);
        }

        {
            //是否禁用 CDN API 模式
            final boolean remoteEnable = ConfigHost.isDisableCDNAPIMode(this);
            // This row uses the ITEM_ID_REMOVE_IS_HD id, and the toggle listener maps that id to
            // the disable-CDN-API-mode setting.
            ThinkListItemViewToggle itemView1 = new ThinkListItemViewToggle(this, ITEM_ID_REMOVE_IS_HD, "Disable CDN API Mode", remoteEnable);
            itemView1.setToggleButtonClickListener(mToggleClickListener);
            thinkListOhterItemViewList.add(itemView1);
        }

        {
            //扣图策略选择
            final boolean isUseMLKitCutout = ConfigHost.isUseMLKitCutout(this);
            // The toggle reflects which cutout strategy is stored; switching it only writes the
            // flag and does not restart.
            ThinkListItemViewToggle itemView2 = new ThinkListItemViewToggle(this, ITEM_ID_USE_MLK_CUTOUT, "Cutout Use MLK Mode", isUseMLKitCutout);
            itemView2.setToggleButtonClickListener(mToggleClickListener);
            thinkListOhterItemViewList.add(itemView2);
        }

        {
            //移除测试场景
            final boolean isRemoveSpecialNeedDebug = ConfigHost.isRemoveSpecificalNeedDebug(this);
            // Mirrors the stored flag for removing the special-needs debug scenario; switching it
            // writes that flag.
            ThinkListItemViewToggle itemView2 = new ThinkListItemViewToggle(this, ITEM_SPECIAL_NEED_REMOVE, "Remove Debugging Special Needs", isRemoveSpecialNeedDebug);
            itemView2.setToggleButtonClickListener(mToggleClickListener);
            thinkListOhterItemViewList.add(itemView2);
        }

        {
            //始终显示节日Retain
            final boolean isEnableFollowingSys = ConfigHost.isDebugFestivalRetainEnabled(this);
            // Shows whether the debug override that always shows the festival retain fragment is
            // on; switching it stores the flag without a restart.
            ThinkListItemViewToggle itemViewToggle = new ThinkListItemViewToggle(this, ITEM_ID_ALWAYS_SHOW_FESTIVAL_RETAIN, "Always Show Festival retain fragment", isEnableFollowingSys
            );
            itemViewToggle.setToggleButtonClickListener(mToggleClickListener);
            thinkListOhterItemViewList.add(itemViewToggle);
        }

        {
            //测试Google Play Rate Dialog
            ThinkListItemViewOperation operation = new ThinkListItemViewOperation(this, ITEM_ID_TEST_GOOGLE_PLAY_RATE_DIALOG, "Test Google Play Rate Dialog");
            operation.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(operation);
        }

        {
            //展示主页推荐
            ThinkListItemViewOperation itemView2 = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_MAIN_PAGE_RECOMMEND_DIALOG, "ShowMainPageRecommendDialog");
            itemView2.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(itemView2);
        }
        thinkListOther.setAdapter(adapter);

        {
            //打开相机页
            ThinkListItemViewOperation operation = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_CAMERA_ACTIVITY, "ShowCameraPreviewActivity");
            operation.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(operation);
        }
        thinkListOther.setAdapter(adapter);

        {
            //添加相机快捷方式
            ThinkListItemViewOperation operation = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_CAMERA_SHORTCUT, "ShowCameraShortcut");
            operation.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(operation);
        }
        thinkListOther.setAdapter(adapter);

        {
            //打开camera
            ThinkListItemViewOperation operation = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_CAMERA_ACTIVITY, "ShowCameraPreviewActivity");
            operation.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(operation);
        }
        thinkListOther.setAdapter(adapter);

        {

            ThinkListItemViewOperation operation = new ThinkListItemViewOperation(this, ITEM_SHOW_PREFERENCE_ACTIVITY, "ShowPreferenceActivity");
            operation.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(operation);
        }
        thinkListOther.setAdapter(adapter);

        {
            // A tap resets the cutout guide flags, so the cutout guides show again.
            ThinkListItemViewOperation operation = new ThinkListItemViewOperation(this, ITEM_SHOW_CUTOUT_GUIDE, "ShowCutoutGuide");
            operation.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(operation);
        }
        thinkListOther.setAdapter(adapter);

        {
            // A tap sets the stored change-background usage count back to zero.
            ThinkListItemViewOperation operation = new ThinkListItemViewOperation(this, ITEM_ID_RESET_CHANGE_BACKGROUND_LIMIT_COUNT , "Reset Change Background free use count");
            operation.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(operation);
        }
        thinkListOther.setAdapter(adapter);

        {
            ThinkListItemViewOperation operation = new ThinkListItemViewOperation(this, ITEM_ID_TEST_AI_FUNCTION_GUIDE_ACTIVITY,"Test the initial boot page of the AI function");
            operation.setThinkItemClickListener(mOperationClickListener);
            thinkListOhterItemViewList.add(operation);
        }
        thinkListOther.setAdapter(adapter);

        thinkListOther.setAdapter(adapter);
        // Asks FCM for the registration token on every build. The listener runs later, so the
        // token row may show no comment at first.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // On failure the exception is logged and the stored token stays as it was, so copying
            // still uses any earlier token.
            if (!task.isSuccessful()) {
                gDebug.e("Fetching FCM registration token failed", task.getException());
                return;
            }

            // Get new FCM registration token
            String token = task.getResult();

            gDebug.d("Refreshed token: " + token);
            mPushInstanceToken = token;
            // Guards the case where the row reference is not set, so a late callback logs an error
            // instead of failing.
            if (mPushInstanceTokenOperationItem != null) {
                mPushInstanceTokenOperationItem.setComment(token);
            } else {
                gDebug.e("mPushInstanceTokenOperationItem == null");
            }
        });
    }


    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener
            = new ThinkListItemView.OnThinkItemClickListener() {
        @Override
        public void onThinkItemClick(ThinkListItemView thinkListItemView, int position, int itemId) {
            // Dispatches on the row's item id. Ids with no case fall to default and do nothing.
            switch (itemId) {
                case ITEM_ID_REMOTE_CONFIG_VERSION_ID:
                    AppRemoteConfigController.getInstance().refresh();
                    Toast.makeText(DeveloperBasicActivity.this, "Refreshing App Remote Config...", Toast.LENGTH_SHORT).show();
                    // Gives the refresh two seconds before rebuilding the list. No completion
                    // signal is awaited, so a slower refresh shows the old version until the next
                    // rebuild.
                    new Handler().postDelayed(() -> {
                        // The delayed task can outlive the activity; rebuilding a destroyed
                        // activity's views is skipped.
                        if (DeveloperBasicActivity.this.isDestroyed()) {
                            return;
                        }

                        DeveloperBasicActivity.this.initContentView();
                    }, 2000);
                    break;
                case ITEM_ID_MAXIMUM_SUPPORTED_IMAGE_SIZE: {
                    LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
                    for (PictureResolutionType value : PictureResolutionType.values()) {
                        // On low Android versions only resolutions up to 1080 are offered; for
                        // example, a 2160 entry is dropped there. Other versions list every value.
                        if (AndroidVersionUtils.isLowVersionAndroid()) {
                            if (value.getTypeValue() <= 1080) {
                                map.put(value.name(), value.getTypeValue());
                            }
                        } else {
                            map.put(value.name(), value.getTypeValue());
                        }
                    }
                    // The stored resolution is a String, and singleChoiceItems needs it as an int
                    // for the preselection.
                    final String pictureResolution = ConfigHost.getPictureResolution(DeveloperBasicActivity.this);
                    // The stored resolution (the largest size until one is picked) parses as an
                    // int and picks which row is preselected.
                    singleChoiceItems(getString(R.string.picture_resolution), map, Integer.parseInt(pictureResolution));
                    break;
                }
                case ITEM_ID_SHOW_MAIN_PAGE_RECOMMEND_DIALOG: {
                    MainRecommendFunctionDialog.newInstance().showSafely(DeveloperBasicActivity.this, "MainRecommendFunctionDialog");
                    break;
                }
                case ITEM_ID_FIREBASE_INSTANCE_ID: {
                    // Covers both a null token, because the fetch has not finished or has failed,
                    // and an empty one.
                    if (TextUtils.isEmpty(mPushInstanceToken)) {
                        Toast.makeText(DeveloperBasicActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                    } else {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // The clip label is left null; only the token text is copied.
                        ClipData clipData = ClipData.newPlainText(null, mPushInstanceToken);
                        clipboard.setPrimaryClip(clipData);
                        Toast.makeText(DeveloperBasicActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                        // Also logs the token, so it can be read from logcat when the clipboard is
                        // not handy.
                        Log.e("ID", "firebase instance id: ====>" + mPushInstanceToken);
                    }
                    break;
                }
                case ITEM_ID_SHOW_CAMERA_ACTIVITY: {
                    startActivity(new Intent(DeveloperBasicActivity.this, CameraPreviewActivity.class));
                    break;
                }
                case ITEM_ID_SHOW_CAMERA_SHORTCUT: {
                    ShortcutLaunchController.getInstance().addAppCameraShortcutPost(DeveloperBasicActivity.this);
                    break;
                }
                case ITEM_SHOW_PREFERENCE_ACTIVITY: {
                    DeveloperBasicActivity.this.startActivity(new Intent(DeveloperBasicActivity.this, PreferencesActivity.class));
                    break;
                }
                case ITEM_SHOW_CUTOUT_GUIDE: {
                    // Each call re-arms one piece of cutout onboarding: the eraser and brush
                    // guides, the first-edit state, the offset guide from index 0, and the
                    // two-finger drag tip.
                    ConfigHost.setCutoutGuideTypeEraserNeedShow(DeveloperBasicActivity.this, true);
                    ConfigHost.setCutoutGuideTypeBrushNeedShow(DeveloperBasicActivity.this, true);
                    ConfigHost.isCutoutFirstEdit(DeveloperBasicActivity.this, true);
                    ConfigHost.setOffsetGuideIndex(DeveloperBasicActivity.this, 0);
                    ConfigHost.setIsCutoutNeedShowTwoFingersDragTip(DeveloperBasicActivity.this, true);
                    break;
                }
                case ITEM_ID_RECOMMEND_FUN_EXIT_EDIT:
                    // Clears the stored exit-edit function ids to an empty string and resets the
                    // dialog's show time to 0. It also re-enables the precise cutout
                    // recommendation, so the recommendations appear again.
                    ConfigHost.setEditExitRecommendedFunctionIDs(DeveloperBasicActivity.this, "");
                    ConfigHost.setMainRecommendFunctionDialogShowTime(DeveloperBasicActivity.this, 0);
                    ConfigHost.setNeedShowRecommendPreciseCutout(DeveloperBasicActivity.this, true);
                    break;
                case ITEM_ID_RESET_CHANGE_BACKGROUND_LIMIT_COUNT:
                    ConfigHost.setChangeBgUsedCount(DeveloperBasicActivity.this, 0);
                    break;
                case  ITEM_ID_TEST_GOOGLE_PLAY_RATE_DIALOG:
                    // Starts the in-app review flow through GooglePlayInnerAppHelper, which uses
                    // this activity.
                    GooglePlayInnerAppHelper.innerReview(DeveloperBasicActivity.this);
                    break;
                case  ITEM_ID_TEST_AI_FUNCTION_GUIDE_ACTIVITY:
                    // Opens the AI feature guide for the ENHANCE type.
                    AIFeatureGuideContainerActivity.startWithPhotos(DeveloperBasicActivity.this, AIBaseTutorialFragment.AIType.ENHANCE);
                default:
                    break;
            }
        }
    };
    /**
     * Shows a single-choice dialog whose labels are the map keys in insertion order, preselecting
     * the row whose value equals value. For example, with the map {A=720, B=1080, C=2160} and
     * value 1080, rows are A, B, C and index becomes 1. If nothing matches, index stays 0 and the
     * first row is selected.
     */
    public void singleChoiceItems(String title, LinkedHashMap<String, Integer> linkedHashMap, int value) {
        List<String> listKey = new ArrayList<>();
        List<Integer> listValue = new ArrayList<>();
        int index = 0;
        for (Map.Entry<String, Integer> integerEntry : linkedHashMap.entrySet()) {
            listKey.add(integerEntry.getKey());
            listValue.add(integerEntry.getValue());
            // The Integer is unboxed for the comparison. Each match overwrites index, so with
            // duplicate values the last matching row is preselected.
            if (integerEntry.getValue() == value) {
                index = listKey.size() - 1;
            }
        }
        // The dialog has no OK button. Picking a row saves it and closes the dialog at once.
        new AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(listKey.toArray(new String[]{}), index, (dialog, which) -> {
            // listValue has the same order as listKey, so which maps a tapped label to its value.
            // Picking B above stores the string "1080".
            ConfigHost.setPictureResolution(DeveloperBasicActivity.this, listValue.get(which).toString());
            dialog.dismiss();
        }).create().show();
    }

    private final ThinkListItemViewToggle.OnToggleButtonClickListener mToggleClickListener
            = new ThinkListItemViewToggle.OnToggleButtonClickListener() {
        // Runs before the switch flips. Returning false keeps the current state.
        @Override
        public boolean beforeToggleButtonSwitched(View view, int position, int itemId, boolean isOn) {
            // For the fake-region row, a false isOn vetoes the flip and opens the dialog for a
            // country code instead. Once a code is stored, the dialog rebuilds the list, and the
            // toggle then reads as on.
            if (itemId == ITEM_ID_USE_FAKE_REGION && !isOn) {
                UseFakeRegionDialogFragment.newInstance().show(getSupportFragmentManager(), "AddToFavoriteDialogFragment");
                return false;
            }
            return true;
        }

        @Override
        public void afterToggleButtonSwitched(View view, int position, int itemId, boolean isOn) {
            switch (itemId) {
                case ITEM_ID_ENABLE_REMOTE_CONFIG_TEST:
                    // The setting is flushed before killProcess, because nothing after the kill
                    // runs. The new test mode takes effect when the app starts again.
                    AppRemoteConfigHost.setTestEnabled(DeveloperBasicActivity.this, isOn);
                    AppRemoteConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_USE_STAGING_SERVER:
                    ConfigHost.setUseStagingServer(DeveloperBasicActivity.this, isOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_ENABLE_DEBUG_LOG:
                    ConfigHost.setDebugEnabled(DeveloperBasicActivity.this, isOn);
                    // The debug toggle drives two settings at once, so turning debug on also
                    // enables the screenshot flag, and turning it off disables it.
                    ConfigHost.setEnableScreenShot(DeveloperBasicActivity.this, isOn);
                    if (isOn) {
                        // Applies the log level change right away in this process, without a
                        // restart.
                        ThLog.enableAllLogLevels();
                    } else {
                        ThLog.disableAllLogLevels();
                    }
                    break;

                case ITEM_ID_USE_FAKE_REGION:
                    // When switched off, the stored fake region is cleared with null, flushed and
                    // the process killed, so the real region is used on the next launch.
                    if (!isOn) {
                        ConfigHost.setFakeRegion(DeveloperBasicActivity.this, null);
                        ConfigHost.flush(DeveloperBasicActivity.this);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    break;
                case ITEM_ID_USE_NEW_MAIN_PAGE:
                    ConfigHost.setNewMainPageEnabled(DeveloperBasicActivity.this, isOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_USE_FREE_TRIAL:
                    ConfigHost.setFreeTrialEnabled(DeveloperBasicActivity.this, isOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_REMOVE_IS_HD:
                    // Stored without flushing or restarting, like the screenshot, MLK cutout,
                    // festival and special-need toggles below.
                    ConfigHost.setDisableCDNAPIMode(DeveloperBasicActivity.this, isOn);
                    break;
                case ITEM_ID_ALWAYS_SHOW_FESTIVAL_RETAIN:
                    ConfigHost.setDebugFestivalRetainEnabled(DeveloperBasicActivity.this, isOn);
                    break;
                case ITEM_ID_USE_NUMBER_PROGRESS:
                    ConfigHost.setUseNumProgress(DeveloperBasicActivity.this, isOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_ENABLE_SHOW_HTTP_LOGS:
                    ConfigHost.setEnableShowHttpLogs(DeveloperBasicActivity.this, isOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_SCREEN_SHOT_DEBUG:
                    ConfigHost.setEnableScreenShot(DeveloperBasicActivity.this, isOn);
                    break;
                case ITEM_ID_USE_MLK_CUTOUT:
                    ConfigHost.setUseMLKitCutout(DeveloperBasicActivity.this, isOn);
                    break;
                case ITEM_SPECIAL_NEED_REMOVE:
                    ConfigHost.setRemoveSpecificalNeedDebug(DeveloperBasicActivity.this, isOn);
                default:
                    break;
            }
        }
    };

    /**
     * Dialog fragment hosted by DeveloperBasicActivity that asks for a fake region country code
     * and stores it upper-cased.
     */
    public static class UseFakeRegionDialogFragment extends ThinkDialogFragment.InActivity<DeveloperBasicActivity> {
        private MaterialEditText mEditText;

        public static UseFakeRegionDialogFragment newInstance() {
            return new UseFakeRegionDialogFragment();
        }

        @Override
        public void onResume() {
            super.onResume();
            AlertDialog dialog = (AlertDialog) getDialog();

            Button ok = dialog.getButton(Dialog.BUTTON_POSITIVE);
            ok.setOnClickListener(view -> {
                // Read at click time, so the host activity is the current one.
                DeveloperBasicActivity activity = getHostActivity();
                // Surrounding spaces are trimmed before the empty check, so input of only spaces
                // counts as empty and triggers the shake.
                String fakeRegion = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(fakeRegion)) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    mEditText.startAnimation(animation);
                } else {
                    // Stored upper-cased; for example, input " us " becomes "US".
                    ConfigHost.setFakeRegion(activity, fakeRegion.trim().toUpperCase());
                    // Rebuilds the host list so the fake-region toggle and its comment show the
                    // new value before the dialog closes.
                    activity.initContentView();
                    dismiss();
                }
            });
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getContext();
            // Without a context no views can be made, so an empty dialog is returned and
            // dismissed.
            if (context == null) {
                return emptyDialogAndDismiss();
            }

            // The edit text is built in code and kept in a field, so the click handler set in
            // onResume can read its text.
            mEditText = new MaterialEditText(context);
            mEditText.setMetTextColor(ContextCompat.getColor(context, R.color.th_dialog_content_text));
            mEditText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            mEditText.setHint("Country Code");
            // A null floating label text, used together with the hint "Country Code" set above.
            mEditText.setFloatingLabelText(null);
            mEditText.setSingleLine(true);
            // Margins come from the dialog's content padding dimensions, so the field lines up
            // with standard dialog content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            mEditText.setLayoutParams(layoutParams);

            return new ThinkDialogFragment.Builder(getActivity())
                    .setTitle("Fake Region")
                    .setView(mEditText)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing
                        }
                    })
                    .create();
        }
    }
}
