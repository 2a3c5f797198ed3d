/*
 * A developer settings screen that builds two lists of toggle and action rows, tags each row with
 * an integer id, and sends every tap through two shared listeners that switch on that id. Toggles
 * write flags through ConfigHost or AppRemoteConfigHost, and several of them flush and then kill
 * the process so the next launch reads the new value from the start. Action rows refresh remote
 * config, copy the push token, pick an image resolution, reset stored guide and recommend flags,
 * store an ad group id, or open other screens. While the lists are built, the Firebase Messaging
 * token is fetched in the background and stored in mPushInstanceToken and shown on its row.
 * initContentView runs again after a remote-config refresh and after the fake-region dialog
 * confirms, which rebuilds every row from the current stored values.
 */
package com.welvelix.photoeditor.main.ui.activity.developer;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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

import com.google.firebase.messaging.FirebaseMessaging;
import com.welmero.photoeditor.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.AppContext;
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
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.configs.AdsGroupType;
import com.welvelix.photoeditor.configs.AdsGroupUtils;
import com.welvelix.photoeditor.main.business.ShortcutLaunchController;
import com.welvelix.photoeditor.main.hd.configs.PictureResolutionType;
import com.welvelix.photoeditor.main.hd.utils.VersionUtils;
import com.galmerix.editor.main.ui.CameraPreviewActivity;
import com.galmerix.editor.main.ui.PreferencesActivity;
import com.welvelix.photoeditor.main.ui.fragment.MainRecommendFunctionDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeveloperBasicActivity extends AppCompatActivity {

    /**
     * Logger used by the token fetch callback to report a failed fetch or the received token.
     */
    private static final ThLog gDebug = ThLog.fromClass(DeveloperBasicActivity.class);

    /**
     * Row ids. The listeners switch on these ids, not on list position, so a row's behavior
     * depends only on its id. Rows that share an id, such as the two camera preview rows, behave
     * the same.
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
    private static final int ITEM_ID_SHOW_PUSH_BACK_PAGE = 106;
    private static final int ITEM_ID_USE_NUMBER_PROGRESS = 107;
    private static final int ITEM_ID_ENABLE_SHOW_HTTP_LOGS = 108;
    private static final int ITEM_ID_SCREEN_SHOT_DEBUG = 109;
    private static final int ITEM_ID_RECOMMEND_FUN_EXIT_EDIT = 110;
    private static final int ITEM_ID_MAXIMUM_SUPPORTED_IMAGE_SIZE = 1000;
    private static final int ITEM_ID_REMOVE_IS_HD = 900;
    private static final int ITEM_USE_MLK_CUTOUT = 1200;
    private static final int ITEM_SPECIAL_NEED_REMOVE = 1300;

    private static final int ITEM_SHOW_PREFERENCE_ACTIVITY = 1100;

    private static final int ITEM_SHOW_CUTOUT_GUIDE = 1400;


    // GROUP_ADS_ID
    private static final int ITEM_ID_SET_ADS_GROUP_BEAUTIFY = 200;
    private static final int ITEM_ID_SET_ADS_GROUP_EDIT = 300;
    private static final int ITEM_ID_SET_ADS_GROUP_AGE = 400;
    private static final int ITEM_ID_SET_ADS_GROUP_REMOVE = 500;

    private static final int ITEM_ID_SHOW_MAIN_PAGE_RECOMMEND_DIALOG = 600;


    private static final int ITEM_ID_SHOW_CAMERA_ACTIVITY = 700;
    private static final int ITEM_ID_SHOW_CAMERA_SHORTCUT = 800;

    /**
     * Holds the last fetched push token for the copy action. It stays null until a fetch succeeds,
     * and the copy case checks for that with TextUtils.isEmpty.
     */
    private String mPushInstanceToken;
    /**
     * Kept as a field so the asynchronous token callback can write its comment. Each rebuild
     * replaces it, so a callback updates whichever row exists when it completes.
     */
    private ThinkListItemViewOperation mPushInstanceTokenOperationItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView and initContentView look up
        // views by id.
        setContentView(R.layout.activity_developer_basic);

        setImmerseStyle();
        initView();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_settings_back);
        // The back arrow only finishes this activity. No state is saved here, because every change
        // is written to ConfigHost as it happens.
        ivBack.setOnClickListener(v -> DeveloperBasicActivity.this.finish());
        initContentView();
    }

    private void setImmerseStyle() {
        // Paints the status bar a light gray. The light-status-bar flag set below keeps its icons
        // readable on that color.
        AndroidUtils.setStatusBarColorCompat(getWindow(), getResources().getColor(R.color.gray_F4F6F5));
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        // Light status bar: status bar icons are drawn dark
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Creates new row objects and adapters on every call and reads each toggle's state, and each
     * label, from ConfigHost or the remote config controller. Calling it again therefore shows
     * what is currently stored. Each call also starts a new token fetch.
     */
    private void initContentView() {

        List<ThinkListItemView> itemList = new ArrayList<>();
        ThinkList remoteConfigTL = findViewById(R.id.tlv_basic);
        ThinkListAdapter remoteConfigTLA = new ThinkListAdapter(itemList);

        // The toggle starts in the controller's current test-mode state. Switching it stores the
        // flag and restarts the process; see afterToggleButtonSwitched.
        ThinkListItemViewToggle enableRemoteTestTogglay = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_REMOTE_CONFIG_TEST,
                getResources().getString(R.string.developer_remote_config_test), AppRemoteConfigController.getInstance().isInTestMode(this));
        enableRemoteTestTogglay.setToggleButtonClickListener(mToggleClickListener);
        itemList.add(enableRemoteTestTogglay);

        ThinkListItemViewOperation versionIdOpt = new ThinkListItemViewOperation(this, ITEM_ID_REMOTE_CONFIG_VERSION_ID, getResources().getString(R.string.developer_remote_config_vsersion_id));
        // Shows the remote config version as the row value. Tapping the row starts a refresh and
        // rebuilds the list two seconds later.
        versionIdOpt.setValue(String.valueOf(AppRemoteConfigController.getInstance().getVersion()));
        versionIdOpt.setThinkItemClickListener(mOperationClickListener);
        itemList.add(versionIdOpt);

        // Created with no value. The token callback at the end of this method fills in its comment
        // when the fetch succeeds.
        mPushInstanceTokenOperationItem = new ThinkListItemViewOperation(this, ITEM_ID_FIREBASE_INSTANCE_ID, getResources().getString(R.string.developer_firs_base_install_id));
        mPushInstanceTokenOperationItem.setThinkItemClickListener(mOperationClickListener);
        itemList.add(mPushInstanceTokenOperationItem);

        ThinkListItemViewToggle enableStagingMode = new ThinkListItemViewToggle(this, ITEM_ID_USE_STAGING_SERVER, getResources().getString(R.string.developer_use_staging_server), ConfigHost.doesUseStagingServer(this));
        enableStagingMode.setToggleButtonClickListener(mToggleClickListener);
        itemList.add(enableStagingMode);

        // The adapter is attached after all four rows are added to itemList.
        remoteConfigTL.setAdapter(remoteConfigTLA);

        List<ThinkListItemView> baseItemList = new ArrayList<>();
        ThinkList basicTk = findViewById(R.id.tlv_basic_other);
        ThinkListAdapter basicAdapter = new ThinkListAdapter(baseItemList);

        ThinkListItemViewToggle debugToggle = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_DEBUG_LOG,
                "Enable Debug Log", ConfigHost.isDebugEnabled(this));
        debugToggle.setToggleButtonClickListener(mToggleClickListener);
        baseItemList.add(debugToggle);

        // The toggle is on whenever a non-empty fake region is stored. The comment shows
        // PCUtils.getRegion, so the region actually in use is visible either way.
        ThinkListItemViewToggle fakeRegionToggle = new ThinkListItemViewToggle(this, ITEM_ID_USE_FAKE_REGION,
                "Use Fake Region", !TextUtils.isEmpty(ConfigHost.getFakeRegion(this)));
        fakeRegionToggle.setComment(PCUtils.getRegion(this));
        fakeRegionToggle.setToggleButtonClickListener(mToggleClickListener);
        baseItemList.add(fakeRegionToggle);

        ThinkListItemViewToggle newMainPageToggle = new ThinkListItemViewToggle(this, ITEM_ID_USE_NEW_MAIN_PAGE,
                "Use New Main Page", ConfigHost.isNewMainPageEnabled(this));
        newMainPageToggle.setToggleButtonClickListener(mToggleClickListener);
        baseItemList.add(newMainPageToggle);

        ThinkListItemViewToggle freeTrialToggle = new ThinkListItemViewToggle(this, ITEM_ID_USE_FREE_TRIAL,
                "Free Trial", ConfigHost.isFreeTrialEnabled(this));
        freeTrialToggle.setToggleButtonClickListener(mToggleClickListener);
        baseItemList.add(freeTrialToggle);

        ThinkListItemViewToggle httpLogShowToggle = new ThinkListItemViewToggle(this, ITEM_ID_ENABLE_SHOW_HTTP_LOGS,
                "Enabled Show Http Logs", ConfigHost.isEnableShowHttpLogs(this));
        httpLogShowToggle.setToggleButtonClickListener(mToggleClickListener);
        baseItemList.add(httpLogShowToggle);

        // Opens a single-choice dialog of picture resolutions and preselects the stored one.
        ThinkListItemViewOperation editSaveSize = new ThinkListItemViewOperation(this, ITEM_ID_MAXIMUM_SUPPORTED_IMAGE_SIZE, "Maximum supported image size");
        editSaveSize.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(editSaveSize);

        ThinkListItemViewOperation editEnter = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_CUSTER_BACK_PAGE, "Show Customer User Back Page");
        editEnter.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(editEnter);

        ThinkListItemViewOperation showPushBackPage = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_PUSH_BACK_PAGE, "Show Push Back Page");
        showPushBackPage.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(showPushBackPage);

        // Resets the stored recommend-function state so the recommendations can appear again.
        ThinkListItemViewOperation recoverRecommendFun = new ThinkListItemViewOperation(this, ITEM_ID_RECOMMEND_FUN_EXIT_EDIT, "Recover Recommend Fun");
        recoverRecommendFun.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(recoverRecommendFun);

        ThinkListItemViewToggle progressToggle = new ThinkListItemViewToggle(this, ITEM_ID_USE_NUMBER_PROGRESS,
                "Use Number Progress", ConfigHost.isUseNumProgress(this));
        progressToggle.setToggleButtonClickListener(mToggleClickListener);
        baseItemList.add(progressToggle);


        ThinkListItemViewToggle screenShotToggle = new ThinkListItemViewToggle(this, ITEM_ID_SCREEN_SHOT_DEBUG,
                "Support ScreenShot ", ConfigHost.isEnableScreenShot(this));
        screenShotToggle.setToggleButtonClickListener(mToggleClickListener);
        baseItemList.add(screenShotToggle);


        ThinkListItemViewToggle disableCDNMode = new ThinkListItemViewToggle(this, ITEM_ID_REMOVE_IS_HD,
                "Disable CDN API Mode", ConfigHost.isDisableCDNAPIMode(this));
        disableCDNMode.setToggleButtonClickListener(mToggleClickListener);
        baseItemList.add(disableCDNMode);


        ThinkListItemViewToggle useMLKToggle = new ThinkListItemViewToggle(this, ITEM_USE_MLK_CUTOUT,
                "Cutout Use MLK Mode", ConfigHost.isUseMLKitCutout(this));
        useMLKToggle.setToggleButtonClickListener(mToggleClickListener);
        baseItemList.add(useMLKToggle);


        ThinkListItemViewToggle removeSpecialNeedDebugToggle = new ThinkListItemViewToggle(this, ITEM_SPECIAL_NEED_REMOVE,
                "Remove Debugging Special Needs", ConfigHost.isRemoveSpecificalNeedDebug(this));
        removeSpecialNeedDebugToggle.setToggleButtonClickListener(mToggleClickListener);
        baseItemList.add(removeSpecialNeedDebugToggle);



        // The stored ad group id is mapped to an AdsGroupType once per build. The label below
        // shows that enum's name, so a newly chosen group appears only after the list is rebuilt.
        String currentGroupId = ConfigHost.getRecommendAdsGroupId(this);
        AdsGroupType typeById = AdsGroupUtils.getAdsGroupTypeById(currentGroupId);

        // Label row only. No click listener is attached to it.
        baseItemList.add(new ThinkListItemViewOperation(this, ITEM_ID_SET_ADS_GROUP_BEAUTIFY,
                "Current_GroupAds_Name:" + typeById.name()));

        // Each of the four GroupAds rows stores a fixed group id string when tapped; see the
        // matching cases in mOperationClickListener.
        ThinkListItemViewOperation setRecommendBeautify = new ThinkListItemViewOperation(this, ITEM_ID_SET_ADS_GROUP_BEAUTIFY, "GroupAds_Beauty");
        setRecommendBeautify.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(setRecommendBeautify);

        ThinkListItemViewOperation setRecommendEdit = new ThinkListItemViewOperation(this, ITEM_ID_SET_ADS_GROUP_EDIT, "GroupAds_Edit");
        setRecommendEdit.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(setRecommendEdit);

        ThinkListItemViewOperation setRecommendAge = new ThinkListItemViewOperation(this, ITEM_ID_SET_ADS_GROUP_AGE, "GroupAds_Age");
        setRecommendAge.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(setRecommendAge);

        ThinkListItemViewOperation setRecommendRemove = new ThinkListItemViewOperation(this, ITEM_ID_SET_ADS_GROUP_REMOVE, "GroupAds_Remove");
        setRecommendRemove.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(setRecommendRemove);


        // Shows MainRecommendFunctionDialog directly, without checking when it was last shown.
        ThinkListItemViewOperation showMainPageRecommendDialog = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_MAIN_PAGE_RECOMMEND_DIALOG, "ShowMainPageRecommendDialog");
        showMainPageRecommendDialog.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(showMainPageRecommendDialog);


        basicTk.setAdapter(basicAdapter);

        // Rows added after the first setAdapter call are attached again by the later setAdapter
        // calls on the same adapter.
        ThinkListItemViewOperation showCameraPreview = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_CAMERA_ACTIVITY, "ShowCameraPreviewActivity");
        showCameraPreview.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(showCameraPreview);
        basicTk.setAdapter(basicAdapter);



        // Asks ShortcutLaunchController to add the app's camera shortcut, using this activity as
        // context.
        ThinkListItemViewOperation showCameraShortcut = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_CAMERA_SHORTCUT, "ShowCameraShortcut");
        showCameraShortcut.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(showCameraShortcut);
        basicTk.setAdapter(basicAdapter);


        ThinkListItemViewOperation showCameraPreview2 = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_CAMERA_ACTIVITY, "ShowCameraPreviewActivity");
        showCameraPreview2.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(showCameraPreview2);

        basicTk.setAdapter(basicAdapter);

        // Opens PreferencesActivity on top of this screen.
        ThinkListItemViewOperation showPreferenceActivty = new ThinkListItemViewOperation(this, ITEM_SHOW_PREFERENCE_ACTIVITY, "ShowPreferenceActivity");
        showPreferenceActivty.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(showPreferenceActivty);
        basicTk.setAdapter(basicAdapter);


        // Sets the stored cutout guide flags back to their first-run values so the guides show
        // again.
        ThinkListItemViewOperation showCutoutGuideResetActivty = new ThinkListItemViewOperation(this, ITEM_SHOW_CUTOUT_GUIDE, "ShowCutoutGuide");
        showCutoutGuideResetActivty.setThinkItemClickListener(mOperationClickListener);
        baseItemList.add(showCutoutGuideResetActivty);
        basicTk.setAdapter(basicAdapter);




        // Fetches the messaging token in the background. On failure the exception is logged and
        // the stored token is left unchanged. On success the token is kept for the copy action and
        // shown as the row's comment.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        gDebug.e("Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();

                    // Log
                    gDebug.d("Refreshed token: " + token);

                    mPushInstanceToken = token;
                    // This guards the row field before it is used. The row is assigned earlier in
                    // this same method, so the field is normally set by the time the callback
                    // runs.
                    if (mPushInstanceTokenOperationItem != null) {
                        mPushInstanceTokenOperationItem.setComment(token);
                    } else {
                        gDebug.e("mPushInstanceTokenOperationItem == null");
                    }
                });
    }


    /**
     * Builds parallel name and value lists from the map in insertion order and preselects the
     * entry whose value equals selected. If no value matches, index 0 is preselected; if several
     * match, the last one wins. For example, with {A:720, B:1080, C:2160} and selected 1080,
     * selectedIndex is 1. Picking an entry always stores its value as the picture resolution,
     * whatever the title says.
     */
    public void singleChoiceItems(final String title,
                                  final LinkedHashMap<String, Integer> sizePixelMap, final int selected) {
        List<String> items = new ArrayList<>();
        final List<Integer> itemValues = new ArrayList<>();

        int selectedIndex = 0;
        int index = 0;
        for (Map.Entry<String, Integer> entry : sizePixelMap.entrySet()) {
            items.add(entry.getKey());
            itemValues.add(entry.getValue());
            // The Integer value is unboxed here, so this compares numbers, not object identity.
            if (entry.getValue() == selected) {
                selectedIndex = index;
            }
            index++;
        }

        // sizeNames and itemValues share the same order, so a dialog index maps directly onto
        // itemValues.
        String[] sizeNames = items.toArray(new String[]{});


        new AlertDialog.Builder(this)
                .setTitle(title) // 设置Dialog 标题
                .setSingleChoiceItems(sizeNames, selectedIndex, (dialogInterface, which) -> {
                    // which is the position of the tapped entry. Its value is stored, and the
                    // dialog is dismissed straight away instead of waiting for a confirm button.
                    ConfigHost.setPictureResolution(DeveloperBasicActivity.this, itemValues.get(which));
                    dialogInterface.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Handles taps on operation rows by their id. Ids with no case here fall through to default,
     * which does nothing.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener = new ThinkListItemView.OnThinkItemClickListener() {

        @Override
        public void onThinkItemClick(ThinkListItemView view, int position, int id) {
            switch (id) {
                case ITEM_ID_REMOTE_CONFIG_VERSION_ID:
                    // The refresh is started without waiting for it to finish. The list is rebuilt
                    // after a fixed 2000 ms delay, so a slower refresh may not show up yet. The
                    // isDestroyed check skips the rebuild if the activity has already gone away.
                    AppRemoteConfigController.getInstance().refresh();
                    Toast.makeText(DeveloperBasicActivity.this, "Refreshing App Remote Config...", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(() -> {
                        if (isDestroyed()) {
                            return;
                        }
                        initContentView();
                    }, 2 * 1000);
                    break;
                case ITEM_ID_FIREBASE_INSTANCE_ID:
                    // The token is empty until the background fetch succeeds, so the toast covers
                    // taps made before then or after a failed fetch.
                    if (TextUtils.isEmpty(mPushInstanceToken)) {
                        Toast.makeText(DeveloperBasicActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                    } else {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // Copies the token as plain text with a null clip label.
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, mPushInstanceToken));
                        Toast.makeText(DeveloperBasicActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                        Log.e("ID", "firebase instance id: ====>" + mPushInstanceToken);
                    }
                    break;

                case ITEM_ID_MAXIMUM_SUPPORTED_IMAGE_SIZE:
                    // Lists every PictureResolutionType in enum declaration order, keyed by enum
                    // name. On Android versions that VersionUtils treats as low, only types with a
                    // value of 1080 or less are offered; for example, a 2160 entry is left out
                    // there.
                    LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
                    for (PictureResolutionType entry : PictureResolutionType.values()) {
                        if (VersionUtils.isLowVersionAndroid()) {
                            if (entry.getTypeValue() <= 1080) {
                                map.put(entry.name(), entry.getTypeValue());
                            }
                        } else {
                            map.put(entry.name(), entry.getTypeValue());
                        }
                    }
                    // Passes the stored resolution in so it is preselected; if it matches nothing
                    // in the map, the first entry is preselected.
                    int currentSize = ConfigHost.getPictureResolution(DeveloperBasicActivity.this);
                    singleChoiceItems(getString(R.string.picture_resolution), map, currentSize);
                    break;

                case ITEM_ID_RECOMMEND_FUN_EXIT_EDIT:
                    // Clears the stored exit-recommend ids, sets the dialog's last show time to 0
                    // and sets the precise-cutout recommend flag back to true.
                    ConfigHost.setEditExitRecommendedFunctionIDs(DeveloperBasicActivity.this, "");
                    ConfigHost.setMainRecommendFunctionDialogShowTime(DeveloperBasicActivity.this, 0L);
                    ConfigHost.setNeedShowRecommendPreciseCutout(DeveloperBasicActivity.this, true);
                    break;

                // Each ad group case stores a fixed id string through the application context. The
                // current-group label does not change until the list is rebuilt.
                case ITEM_ID_SET_ADS_GROUP_BEAUTIFY:
                    ConfigHost.setRecommendAdsGroupId(AppContext.get(), "160538296555");
                    break;
                case ITEM_ID_SET_ADS_GROUP_EDIT:
                    ConfigHost.setRecommendAdsGroupId(AppContext.get(), "161414137644");
                    break;
                case ITEM_ID_SET_ADS_GROUP_AGE:
                    ConfigHost.setRecommendAdsGroupId(AppContext.get(), "159341466426");
                    break;
                case ITEM_ID_SET_ADS_GROUP_REMOVE:
                    ConfigHost.setRecommendAdsGroupId(AppContext.get(), "158513938725");
                    break;

                case ITEM_ID_SHOW_MAIN_PAGE_RECOMMEND_DIALOG:
                    MainRecommendFunctionDialog mainRecommendFunctionDialog = MainRecommendFunctionDialog.newInstance();
                    // showSafely is given this activity and a fixed tag.
                    mainRecommendFunctionDialog.showSafely(DeveloperBasicActivity.this, "MainRecommendFunctionDialog");
                    break;


                case ITEM_ID_SHOW_CAMERA_ACTIVITY:
                    startActivity(new Intent(DeveloperBasicActivity.this, CameraPreviewActivity.class));
                    break;


                case ITEM_ID_SHOW_CAMERA_SHORTCUT:

                    // Delegates shortcut creation to ShortcutLaunchController, passing this
                    // activity.
                    ShortcutLaunchController.getInstance().addAppCameraShortcutPost(DeveloperBasicActivity.this);
                    break;


                case ITEM_SHOW_PREFERENCE_ACTIVITY:

                    Intent intent3 = new Intent(DeveloperBasicActivity.this, PreferencesActivity.class);
                    DeveloperBasicActivity.this.startActivity(intent3);
                    break;

                case ITEM_SHOW_CUTOUT_GUIDE:

                    // Sets the eraser and brush guide flags to show again, passes true to the
                    // two-argument isCutoutFirstEdit call alongside these setters, and re-enables
                    // the two-finger drag tip.
                    ConfigHost.setCutoutGuideTypeEraserNeedShow(DeveloperBasicActivity.this, true);
                    ConfigHost.setCutoutGuideTypeBrushNeedShow(DeveloperBasicActivity.this, true);
                    ConfigHost.isCutoutFirstEdit(DeveloperBasicActivity.this, true);
                    // The offset guide starts again from index 0.
                    ConfigHost.setOffsetGuideIndex(DeveloperBasicActivity.this, 0);
                    ConfigHost.setIsCutoutNeedShowTwoFingersDragTip(DeveloperBasicActivity.this, true);

                    break;


                default:
                    break;
            }
        }
    };

    /**
     * Toggle handling is split in two: the before hook can hold back a switch, and the after hook
     * stores the new state.
     */
    private final ThinkListItemViewToggle.OnToggleButtonClickListener mToggleClickListener = new ThinkListItemViewToggle.OnToggleButtonClickListener() {
        @Override
        public boolean beforeToggleButtonSwitched(View view, int position, int id, boolean currentIsOn) {
            // Turning the fake region on is handed to a dialog, and false is returned for that
            // case. The dialog stores the region and rebuilds the list, and the rebuilt toggle
            // reads its state from ConfigHost. Turning it off returns true and is handled in
            // afterToggleButtonSwitched.
            if (id == ITEM_ID_USE_FAKE_REGION) {
                if (!currentIsOn) {
                    UseFakeRegionDialogFragment fragment = UseFakeRegionDialogFragment.newInstance();
                    // The fragment is shown with the fixed tag "AddToFavoriteDialogFragment".
                    fragment.show(DeveloperBasicActivity.this.getSupportFragmentManager(), "AddToFavoriteDialogFragment");
                    return false;
                }
            }

            return true;
        }

        @Override
        public void afterToggleButtonSwitched(View view, int position, int id, boolean currentIsOn) {
            // currentIsOn is written as the new value for each flag. Cases that call killProcess
            // flush first, so the stored value is written out before the process ends and read
            // fresh on the next launch.
            switch (id) {
                case ITEM_ID_ENABLE_DEBUG_LOG:
                    // The debug-log toggle also sets the screenshot flag to the same value, and it
                    // changes ThLog levels at once, without a restart.
                    ConfigHost.setDebugEnabled(DeveloperBasicActivity.this, currentIsOn);
                    ConfigHost.setEnableScreenShot(DeveloperBasicActivity.this, currentIsOn);
                    if (currentIsOn) {
                        ThLog.enableAllLogLevels();
                    } else {
                        ThLog.disableAllLogLevels();
                    }
                    break;
                case ITEM_ID_ENABLE_REMOTE_CONFIG_TEST:
                    // Remote-config test mode is stored through AppRemoteConfigHost rather than
                    // ConfigHost and is flushed through it before the process is killed.
                    AppRemoteConfigHost.setTestEnabled(DeveloperBasicActivity.this, currentIsOn);
                    AppRemoteConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_USE_STAGING_SERVER:
                    ConfigHost.setUseStagingServer(DeveloperBasicActivity.this, currentIsOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_USE_FAKE_REGION:
                    // Only the off direction reaches this point, because turning the region on is
                    // handled by the dialog. Storing null clears the fake region, and the restart
                    // makes the real region take effect.
                    if (!currentIsOn) {
                        ConfigHost.setFakeRegion(DeveloperBasicActivity.this, null);
                        ConfigHost.flush(DeveloperBasicActivity.this);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    break;
                case ITEM_ID_USE_NEW_MAIN_PAGE:
                    ConfigHost.setNewMainPageEnabled(DeveloperBasicActivity.this, currentIsOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case ITEM_ID_USE_FREE_TRIAL:
                    ConfigHost.setFreeTrialEnabled(DeveloperBasicActivity.this, currentIsOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;

                case ITEM_ID_ENABLE_SHOW_HTTP_LOGS:
                    ConfigHost.setEnableShowHttpLogs(DeveloperBasicActivity.this, currentIsOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;

                case ITEM_ID_USE_NUMBER_PROGRESS:
                    ConfigHost.setUseNumProgress(DeveloperBasicActivity.this, currentIsOn);
                    ConfigHost.flush(DeveloperBasicActivity.this);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;


                case ITEM_ID_SCREEN_SHOT_DEBUG:
                    // The screenshot, CDN mode, cutout mode and special-needs toggles store their
                    // value without flushing or restarting. Code that reads these flags later sees
                    // the new value.
                    ConfigHost.setEnableScreenShot(DeveloperBasicActivity.this, currentIsOn);
                    break;

                case ITEM_ID_REMOVE_IS_HD:
                    ConfigHost.setDisableCDNAPIMode(DeveloperBasicActivity.this, currentIsOn);
                    break;

                case ITEM_USE_MLK_CUTOUT:
                    ConfigHost.setUseMLKitCutout(DeveloperBasicActivity.this, currentIsOn);
                    break;

                case ITEM_SPECIAL_NEED_REMOVE:
                    ConfigHost.setRemoveSpecificalNeedDebug(DeveloperBasicActivity.this,currentIsOn);
                default:
                    break;
            }
        }
    };

    /**
     * Dialog that asks for a country code to use as the fake region. It stores the trimmed,
     * upper-cased entry and rebuilds the host activity's list.
     */
    public static class UseFakeRegionDialogFragment extends ThinkDialogFragment.InActivity<DeveloperBasicActivity> {
        private MaterialEditText mEditText;

        public static UseFakeRegionDialogFragment newInstance() {
            return new UseFakeRegionDialogFragment();
        }

        @Override
        public void onResume() {
            super.onResume();
            // The builder's positive listener is empty, and this listener replaces it on the
            // button. As a result, an empty entry keeps the dialog open and shakes the field
            // instead of dismissing. AlertDialog only creates its buttons once shown, which has
            // happened by onResume.
            AlertDialog dialog = (AlertDialog) getDialog();
            Button addToFavoriteButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            addToFavoriteButton.setOnClickListener(v -> {
                DeveloperBasicActivity activity = getHostActivity();
                // The emptiness check runs on the raw text. The stored value is trimmed and
                // upper-cased, so " us " becomes "US".
                String fakeRegion = mEditText.getText().toString();
                if (TextUtils.isEmpty(fakeRegion)) {
                    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    mEditText.startAnimation(shake);
                } else {
                    ConfigHost.setFakeRegion(activity, fakeRegion.trim().toUpperCase());
                    // Rebuilds the host's lists so the fake-region toggle and its region comment
                    // show the new value. Unlike turning the region off, this path neither flushes
                    // nor restarts the process.
                    activity.initContentView();
                    dismiss();
                }
            });
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without a context the edit text and resources below cannot be created, so an empty
            // dialog that dismisses itself is returned.
            if (getContext() == null) {
                return emptyDialogAndDismiss();
            }

            // The edit text is built in code and kept in mEditText so the positive button handler
            // set in onResume can read it.
            mEditText = new MaterialEditText(getContext());
            mEditText.setMetTextColor(ContextCompat.getColor(getContext(), com.velvotra.director.R.color.th_dialog_content_text));
            mEditText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            mEditText.setHint("Country Code");
            mEditText.setFloatingLabelText(null);
            mEditText.setSingleLine(true);

            // Full width with the standard dialog content padding on every side, taken from the
            // dialog dimension resources.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(getResources().getDimensionPixelSize(com.velvotra.director.R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(com.velvotra.director.R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(com.velvotra.director.R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(com.velvotra.director.R.dimen.th_dialog_content_padding_vertical));
            mEditText.setLayoutParams(lp);

            // The title, the edit text view and an OK button are set here. The OK click is handled
            // by the listener that onResume attaches to the button.
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity())
                    .setTitle("Fake Region")
                    .setView(mEditText)
                    .setPositiveButton(com.velvotra.director.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //process in onResume
                        }
                    });

            return builder.create();
        }


    }
}
