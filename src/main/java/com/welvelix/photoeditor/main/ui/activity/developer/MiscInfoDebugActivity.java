/*
 * A developer screen that lists build, install, channel and identity values and lets a tester
 * change some of the stored settings behind them. onCreate sets the title bar and calls
 * fillDataOfInfos, which rebuilds the whole list from ConfigHost, ChannelController and system
 * values each time it runs. Taps on rows go to one click listener that switches on the row id: it
 * copies a value to the clipboard, flips the channel, or opens one of the nested dialog fragments.
 * Those dialogs write new values through ConfigHost, then either call fillDataOfInfos on the host
 * activity or kill the process. The advertising id is fetched on a worker thread and posted back
 * onto its row once it is known.
 */
package com.welvelix.photoeditor.main.ui.activity.developer;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.welmero.photoeditor.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ThLog;
import com.welvelix.common.ThUserTrackManager;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.thinklist.ThinkListItemViewTextKeyValue;
import com.welvelix.common.ui.thinklist.ThinkListItemViewToggle;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ChannelController;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MiscInfoDebugActivity extends PCBaseActivity {
    /**
     * Shared logger used by the installer lookup, the advertising-id copy and the version-code
     * dialog.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("2A061C07160910082B0A062A0037041B061236130F"));

    /**
     * Row ids must stay distinct, because both listeners below pick their action by id; plain
     * key-value rows are built with id 0 and have no action.
     */
    private static final int ITEM_ID_LAUNCH_COUNT = 1;
    private static final int ITEM_ID_INITIAL_CHANNEL = 2;
    private static final int ITEM_ID_BUILD_CHANNEL = 3;
    private static final int ITEM_ID_FRESH_INSTALL_VERSION = 10;
    private static final int ITEM_ID_IMAGE_QUALITY = 43;
    private static final int ITEM_ID_EDIT_IMAGE_QUALITY = 44;
    private static final int ITEM_ID_USE_EDIT_ORIGINAL_IMAGE = 45;
    private static final int ITEM_ID_IS_OPEN_RATE = 46;
    // =============== 信息 ===============
    // 直接显示文本的，不需要再加 ID 了。在这里也不需要记录了。

    private static final int ITEM_ID_INSTALL_TIME = 11;
    // =============== 操作 ===============
    private static final int ITEM_ID_GOOGLE_ADVERTISING_ID = 7;
    private static final int ITEM_ID_APP_INSTALLER = 8;
    private static final int ITEM_ID_PUSH_INSTANCE_TOKEN = 9;
    private static final int ITEM_ID_PROMOTION_SOURCE = 41;
    private static final int ITEM_ID_USER_TRACK_DISTINCT_ID = 42;

    /**
     * Written only by the worker thread in getGoogleAdvertisingId and read by the copy action. It
     * stays null until a fetch succeeds, so a tap before then copies nothing.
     */
    private String mGoogleAdvertisingId;
    private String mPushInstanceToken;
    /**
     * Points at the advertising-id row from the most recent fillDataOfInfos call, so a fetch that
     * finishes after a rebuild updates the row now on screen.
     */
    private ThinkListItemViewOperation mThinkListItemGoogleAdvertisingId;

    /**
     * One listener serves every operation row; the action is chosen by itemId. Ids with no case
     * here, such as the installer row, reach default and do nothing.
     */
    private ThinkListItemView.OnThinkItemClickListener mInfoOperationClickListener = new ThinkListItemView.OnThinkItemClickListener(){
        @Override
        public void onThinkItemClick(ThinkListItemView itemView, int position, int itemId) {
            switch (itemId){
                case ITEM_ID_LAUNCH_COUNT:
                    LaunchCountDialogFragment.newInstance().show(getSupportFragmentManager(), "LaunchCountDialogFragment");
                    break;
                case ITEM_ID_INITIAL_CHANNEL:
                    ChannelController.Channel changeToChannel;
                    // Flips between two channels: any initial channel other than NineApps becomes
                    // NineApps, and NineApps becomes Global. Tapping twice from Global goes Global
                    // to NineApps and back to Global.
                    changeToChannel = ChannelController.getInitialChannel(getApplicationContext()) != ChannelController.Channel.NineApps
                            ? ChannelController.Channel.NineApps
                            : ChannelController.Channel.Global;
                    // Stores both the channel id and the channel name as promotion source, then
                    // rebuilds so the Initial Channel and Promotion Source rows show the new
                    // values.
                    ConfigHost.setChannelId(MiscInfoDebugActivity.this, changeToChannel.getId());
                    ConfigHost.setPromotionSource(MiscInfoDebugActivity.this, changeToChannel.getName());
                    fillDataOfInfos();
                    break;
                case ITEM_ID_BUILD_CHANNEL:
                    // Runs channel initialisation again, then rebuilds the list so the rows show
                    // whatever it stored.
                    ChannelController.initChannel(MiscInfoDebugActivity.this);
                    fillDataOfInfos();
                    break;
                case ITEM_ID_GOOGLE_ADVERTISING_ID:
                    // Copies only once the worker thread has filled the field; an empty or null id
                    // makes the tap a no-op with no toast.
                    if (!TextUtils.isEmpty(mGoogleAdvertisingId)){
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null, mGoogleAdvertisingId);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(MiscInfoDebugActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                        gDebug.e("===>"+mGoogleAdvertisingId);
                    }
                    break;
                case ITEM_ID_FRESH_INSTALL_VERSION:
                    // The dialog opens prefilled with the stored code, and showSafely is given
                    // this activity as the host that the dialog later refreshes.
                    UpdateVersionCodeDialogFragment.newInstance(
                            ConfigHost.getFreshInstallVersionCode(MiscInfoDebugActivity.this))
                            .showSafely(MiscInfoDebugActivity.this, "UpdateVersionCodeDialogFragment");
                    break;
                case ITEM_ID_PUSH_INSTANCE_TOKEN:
                    String token = mPushInstanceToken;
                    // An empty token gets a "not found" toast instead of copying an empty string.
                    if (!TextUtils.isEmpty(token)) {
                        ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null, token);
                        clipBoard.setPrimaryClip(clip);
                        Toast.makeText(MiscInfoDebugActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MiscInfoDebugActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ITEM_ID_INSTALL_TIME:
                    InstallTimeDialogFragment.newInstance().show(getSupportFragmentManager(), "InstallTimeDialogFragment");
                    break;
                case ITEM_ID_USER_TRACK_DISTINCT_ID:
                    String dcUserIdentityId = ThUserTrackManager.getDCID(MiscInfoDebugActivity.this);
                    // Returns instead of breaking; the effect is the same, because nothing follows
                    // the switch.
                    if(TextUtils.isEmpty(dcUserIdentityId)){
                        Toast.makeText(MiscInfoDebugActivity.this, "DcUserIdentityId is not found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, dcUserIdentityId);
                    clipBoard.setPrimaryClip(clip);
                    Toast.makeText(MiscInfoDebugActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                    Log.e("ID",  "DcUserIdentityId instance id: ====>"+ dcUserIdentityId);
                    break;
                case ITEM_ID_IMAGE_QUALITY:
                    // Passes the stored quality so the picker opens on the current value.
                    UserImageQualityDialogFragment.newInstance(
                            ConfigHost.getUserImageQuality(MiscInfoDebugActivity.this))
                            .show(getSupportFragmentManager(), "UserImageQualityDialogFragment");
                    break;
                case ITEM_ID_EDIT_IMAGE_QUALITY:
                    // Passes the stored edit quality so the picker opens on the current value.
                    UserEditImageQualityDialogFragment.newInstance(
                            ConfigHost.getUserEditImageQuality(MiscInfoDebugActivity.this))
                            .show(getSupportFragmentManager(), "UserEditImageQualityDialogFragment");
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Persists the two toggle rows; each switch writes the new state straight to ConfigHost.
     */
    private final ThinkListItemViewToggle.OnToggleButtonClickListener mToggleClickListener = new ThinkListItemViewToggle.OnToggleButtonClickListener() {
        @Override
        public boolean beforeToggleButtonSwitched(View view, int viewItemPosition, int viewItemId,boolean isOn) {
            // Returns true for every row without checking anything.
            return true;
        }

        @Override
        public void afterToggleButtonSwitched(View view, int viewItemPosition, int viewItemId, boolean isOn) {
            if(viewItemId== ITEM_ID_IS_OPEN_RATE){
                // Writes the new state, then reads it back for the toast, so the toast shows what
                // ConfigHost actually holds.
                ConfigHost.setOpenDebugAppRate(getApplicationContext(),isOn);
                Toast.makeText(getApplicationContext(),"DebugAppRate is :"+ConfigHost.isOpenDebugAppRate(getApplicationContext()),Toast.LENGTH_SHORT).show();
            }else if(viewItemId==ITEM_ID_USE_EDIT_ORIGINAL_IMAGE){
                // Same write-then-read-back pattern as the app-rate toggle, for the original-image
                // edit flag.
                ConfigHost.setOpenEditUseOriginalImage(getApplicationContext(),isOn);
                Toast.makeText(getApplicationContext(),"Edit Use Original Image is :"+ConfigHost.isOpenEditUseOriginalImage(getApplicationContext()),Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * 异步获取 GoogleAdvertisingId，并在主线程更新列表项
     */
    private void getGoogleAdvertisingId(){
        //创建线程去执行获取 Google Advertising Id的操作，该步操作需要一点时间
        AsyncTask.execute(() -> {
            try {
                // Any of the three caught failures leaves the field null and the row without a
                // comment, and nothing is logged.
                mGoogleAdvertisingId = AdvertisingIdClient.getAdvertisingIdInfo(MiscInfoDebugActivity.this).getId();
                // The row's view may only be changed on the main thread, so the update is posted
                // there from the worker.
                runOnUiThread(() -> mThinkListItemGoogleAdvertisingId.setComment(mGoogleAdvertisingId));
            } catch (IOException | GooglePlayServicesRepairableException |
                    GooglePlayServicesNotAvailableException e) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout is inflated only after the
        // mode is applied.
        UIModeUtils.applyLightMode(getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_info_debug);
        setupTitle();
        // Must follow setContentView, because fillDataOfInfos looks up R.id.tlv_infos in the
        // inflated layout.
        fillDataOfInfos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupTitle() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.developer_mode_fun_misc));

        ImageView ivBack = findViewById(R.id.iv_settings_back);

        // The back arrow just finishes this screen; nothing needs saving, since every change is
        // written when it is made.
        ivBack.setOnClickListener(view -> finish());
    }

    /**
     * 更新 ThinkList 数据
     */
    private void fillDataOfInfos() {
        // A new list is built on every call, so every refresh re-reads all values and starts
        // another advertising-id fetch.
        List<ThinkListItemView> itemList = new LinkedList<>();

        // ===============信息===============
        ThinkListItemViewTextKeyValue itemBuildTime = new ThinkListItemViewTextKeyValue(this,0,"Build Time", getBuildTime());
        itemList.add(itemBuildTime);

        // Locale.US keeps the digits ASCII on any device; the time zone is the device default, so
        // stored millis 0 show as 1970-01-01 00:00:00 only on a UTC device.
        SimpleDateFormat installTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date installDate = new Date(ConfigHost.getInstallTime(this));
        ThinkListItemViewOperation itemInstallTime = new ThinkListItemViewOperation(this, ITEM_ID_INSTALL_TIME, "Install Time");
        itemInstallTime.setValue(installTimeFormat.format(installDate));
        itemInstallTime.setThinkItemClickListener(mInfoOperationClickListener);
        itemList.add(itemInstallTime);

        ThinkListItemViewTextKeyValue itemBuildType = new ThinkListItemViewTextKeyValue(this,0,"Build Type",
                        PCUtils.isBuildTypeDebug() ? "Debug" : "Release");
        itemList.add(itemBuildType);

        ThinkListItemViewTextKeyValue itemAndroidId = new ThinkListItemViewTextKeyValue(this,0,"Android Id", AndroidUtils.getAndroidId(MiscInfoDebugActivity.this));
        itemList.add(itemAndroidId);

        ThinkListItemViewOperation launchCount = new ThinkListItemViewOperation(this,ITEM_ID_LAUNCH_COUNT,"Launch Count");
        // Concatenating with an empty string turns the int count into text, for example 3 becomes
        // "3".
        launchCount.setValue("" + ConfigHost.getLaunchTimes(MiscInfoDebugActivity.this));
        launchCount.setThinkItemClickListener(mInfoOperationClickListener);
        itemList.add(launchCount);

        ThinkListItemViewOperation itemFreshInstallVersionCode = new ThinkListItemViewOperation(this, ITEM_ID_FRESH_INSTALL_VERSION, "Fresh Install Version Code");
        itemFreshInstallVersionCode.setValue(String.valueOf(ConfigHost.getFreshInstallVersionCode(MiscInfoDebugActivity.this)));
        itemFreshInstallVersionCode.setThinkItemClickListener(mInfoOperationClickListener);
        itemList.add(itemFreshInstallVersionCode);

        ThinkListItemViewOperation initialChannel = new ThinkListItemViewOperation(this,ITEM_ID_INITIAL_CHANNEL,"Initial Channel");
        initialChannel.setValue(ChannelController.getInitialChannel(MiscInfoDebugActivity.this).getName());
        initialChannel.setThinkItemClickListener(mInfoOperationClickListener);
        itemList.add(initialChannel);

        ThinkListItemViewOperation buildChannel = new ThinkListItemViewOperation(this,ITEM_ID_BUILD_CHANNEL,"Build Channel");
        buildChannel.setValue(ChannelController.getBuildChannel().getName());
        buildChannel.setThinkItemClickListener(mInfoOperationClickListener);
        itemList.add(buildChannel);

        // Created without a value; its comment is filled in later by the worker thread in
        // getGoogleAdvertisingId.
        mThinkListItemGoogleAdvertisingId = new ThinkListItemViewOperation(this, ITEM_ID_GOOGLE_ADVERTISING_ID, "Google Advertising Id");
        mThinkListItemGoogleAdvertisingId.setThinkItemClickListener(mInfoOperationClickListener);
        itemList.add(mThinkListItemGoogleAdvertisingId);
        //异步的方式获取Google Advertising Id
        getGoogleAdvertisingId();

        ThinkListItemViewOperation installOperation = new ThinkListItemViewOperation(this, ITEM_ID_APP_INSTALLER,"BatteryDrainApp Installer");
        // PackageManager returns null when no installer is recorded, for example for an app
        // installed over adb, which shows as "unknown".
        String installer = getAppInstaller();
        installOperation.setValue(installer == null ? "unknown" : installer);
        installOperation.setThinkItemClickListener(mInfoOperationClickListener);
        itemList.add(installOperation);


        ThinkListItemViewOperation promotionSource = new ThinkListItemViewOperation(this, ITEM_ID_PROMOTION_SOURCE, "Promotion Source");
        // This row gets no click listener, so tapping it does nothing.
        promotionSource.setValue(ConfigHost.getPromotionSource(MiscInfoDebugActivity.this));
        itemList.add(promotionSource);

        ThinkListItemViewOperation userTrackDistinctId =   new ThinkListItemViewOperation(this, ITEM_ID_USER_TRACK_DISTINCT_ID,"DC User Identify Id（Tap to Copy)");
        // Shown as the comment line; tapping copies the same id, read again from
        // ThUserTrackManager at that moment.
        userTrackDistinctId.setComment(ThUserTrackManager.getDCID(MiscInfoDebugActivity.this));
        userTrackDistinctId.setThinkItemClickListener(mInfoOperationClickListener);
        itemList.add(userTrackDistinctId);

        ThinkListItemViewOperation itemImageQuality = new ThinkListItemViewOperation(this, ITEM_ID_IMAGE_QUALITY, "Image Quality");
        itemImageQuality.setValue(String.valueOf(ConfigHost.getUserImageQuality(this)));
        itemImageQuality.setThinkItemClickListener(mInfoOperationClickListener);
        itemList.add(itemImageQuality);

        ThinkListItemViewOperation itemEditImageQuality = new ThinkListItemViewOperation(this, ITEM_ID_EDIT_IMAGE_QUALITY, "Edit Image Quality");
        itemEditImageQuality.setValue(String.valueOf(ConfigHost.getUserEditImageQuality(this)));
        itemEditImageQuality.setThinkItemClickListener(mInfoOperationClickListener);
        itemList.add(itemEditImageQuality);

        // 更新数据
        ThinkList thinkList = findViewById(R.id.tlv_infos);
        // Both adapters wrap the same itemList object. The two toggle rows appended below are in
        // the list by the time infosLt.setAdapter installs the second adapter.
        thinkList.setAdapter(new ThinkListAdapter(itemList));

        ThinkList infosLt = findViewById(R.id.tlv_infos);
        ThinkListAdapter adapter = new ThinkListAdapter(itemList);

        // Each toggle starts in its stored state, so the switch matches ConfigHost after every
        // rebuild.
        ThinkListItemViewToggle editOriginalImage = new ThinkListItemViewToggle(this,ITEM_ID_USE_EDIT_ORIGINAL_IMAGE,"Edit Use Original Image",ConfigHost.isOpenEditUseOriginalImage(MiscInfoDebugActivity.this));
        editOriginalImage.setToggleButtonClickListener(mToggleClickListener);
        itemList.add(editOriginalImage);

        ThinkListItemViewToggle isOpenRate = new ThinkListItemViewToggle(this,ITEM_ID_IS_OPEN_RATE,"Turn on/off - app rate - restrictions",ConfigHost.isOpenDebugAppRate(MiscInfoDebugActivity.this));
        isOpenRate.setToggleButtonClickListener(mToggleClickListener);
        itemList.add(isOpenRate);

        infosLt.setAdapter(adapter);


    }

    private String getBuildTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Formats a fixed millisecond constant with the same pattern and locale as Install Time,
        // so the value shown never changes at runtime.
        return dateFormat.format(new Date(1784007700393L));
    }

    private String getAppInstaller() {
        PackageManager pm = getPackageManager();
        // Logged as well as returned, so the raw value, including null, shows in the log.
        String installer = pm.getInstallerPackageName(getPackageName());
        gDebug.d("app installer: " + installer);
        return installer;
    }


    /**
     * Picks an image quality between 50 and 100 and saves it. The app process is then ended, so
     * the new value is in use when the app next starts.
     */
    public static class UserImageQualityDialogFragment extends ThinkDialogFragment {
        public static UserImageQualityDialogFragment newInstance(int userImageQuality) {
            UserImageQualityDialogFragment fragment = new UserImageQualityDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("currentNumber",userImageQuality);
            fragment.setArguments(bundle);
            return fragment;
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (getActivity() == null || getArguments() == null) {
                // With no activity or no arguments there is nothing to build the picker from, so
                // an empty dialog is returned and dismissed.
                return emptyDialogAndDismiss();
            }
            FrameLayout frameLayout = new FrameLayout(getActivity());
            final NumberPicker numberPicker = new NumberPicker(getActivity());
            numberPicker.setMaxValue(100);
            numberPicker.setMinValue(50);
            // With wrapping off, NumberPicker clamps setValue into the range, so a stored 30 opens
            // as 50 and a stored 120 opens as 100.
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setValue(getArguments().getInt("currentNumber"));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            numberPicker.setLayoutParams(params);
            frameLayout.addView(numberPicker);


            return new ThinkDialogFragment.Builder(getActivity())
                    .setTitle("Setting Image Quality")
                    .setView(frameLayout)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.save, (dialog, which) -> {
                        int number = numberPicker.getValue();
                        // ConfigHost.flush runs before killProcess, because nothing after the kill
                        // executes.
                        ConfigHost.setUserImageQuality(getContext(), number);
                        ConfigHost.flush(getContext());
                        android.os.Process.killProcess(android.os.Process.myPid());
                    })
                    .create();
        }
    }

    /**
     * Same flow as UserImageQualityDialogFragment, but for the edit quality, limited to 2 through
     * 5.
     */
    public static class UserEditImageQualityDialogFragment extends ThinkDialogFragment {
        public static UserEditImageQualityDialogFragment newInstance(int userImageQuality) {
            UserEditImageQualityDialogFragment fragment = new UserEditImageQualityDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("currentNumber",userImageQuality);
            fragment.setArguments(bundle);
            return fragment;
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (getActivity() == null || getArguments() == null) {
                return emptyDialogAndDismiss();
            }
            FrameLayout frameLayout = new FrameLayout(getActivity());
            final NumberPicker numberPicker = new NumberPicker(getActivity());
            numberPicker.setMaxValue(5);
            numberPicker.setMinValue(2);
            // Wrapping is off, so an out-of-range stored value is clamped: a stored 8 opens as 5
            // and a stored 0 opens as 2.
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setValue(getArguments().getInt("currentNumber"));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            numberPicker.setLayoutParams(params);
            frameLayout.addView(numberPicker);


            return new ThinkDialogFragment.Builder(getActivity())
                    .setTitle("Setting Edit Image Quality")
                    .setView(frameLayout)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.save, (dialog, which) -> {
                        int number = numberPicker.getValue();
                        // Saves and flushes before ending the process, because nothing after
                        // killProcess runs.
                        ConfigHost.setUserEditImageQuality(getContext(), number);
                        ConfigHost.flush(getContext());
                        android.os.Process.killProcess(android.os.Process.myPid());
                    })
                    .create();
        }
    }

    /**
     * Extends the InActivity variant so getHostActivity is typed as this activity and can call
     * fillDataOfInfos directly.
     */
    public static class UpdateVersionCodeDialogFragment extends ThinkDialogFragment.InActivity<MiscInfoDebugActivity> {
        private static final String KEY_VERSION_CODE = "version_code";

        public static UpdateVersionCodeDialogFragment newInstance(long versionCode) {
            UpdateVersionCodeDialogFragment fragment = new UpdateVersionCodeDialogFragment();
            Bundle args = new Bundle();
            args.putLong(KEY_VERSION_CODE, versionCode);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The code arrives as a long from newInstance but is parsed and saved as an int when
            // the user confirms.
            long versionCode = getArguments().getLong(KEY_VERSION_CODE);
            final MaterialEditText inputEditText = new MaterialEditText(getActivity());
            inputEditText.setMetTextColor(ContextCompat.getColor(getHostActivity(), com.welvelix.common.ui.R.color.th_dialog_content_text));
            inputEditText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            inputEditText.setHint("Version Code");
            inputEditText.setText(String.valueOf(versionCode));
            inputEditText.setFloatingLabelText(null);
            inputEditText.setSingleLine(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(com.welvelix.common.ui.R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(com.welvelix.common.ui.R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(com.welvelix.common.ui.R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(com.welvelix.common.ui.R.dimen.th_dialog_content_padding_vertical));
            inputEditText.setLayoutParams(layoutParams);
            // Restricts the keyboard to digits; the value is still checked when OK is pressed.
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

            // The positive button is created with a null listener, and its real handler is
            // attached in onShow. AlertDialog dismisses automatically on a button listener set
            // through the builder, while this one stays open on bad input.
            final AlertDialog dialog = new ThinkDialogFragment.Builder(getActivity())
                    .setTitle("Update Version Code")
                    .setView(inputEditText)
                    .setPositiveButton(R.string.ok, null)
                    .create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // The button exists only once the dialog is shown, which is why it is looked
                    // up inside onShow.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String input = inputEditText.getText().toString();
                            // Empty input shakes the field and keeps the dialog open.
                            if (TextUtils.isEmpty(input)) {
                                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                                inputEditText.startAnimation(shake);
                                return;
                            }
                            gDebug.d("version code: " + input);

                            try {
                                // Input too large for an int, such as 2147483648, throws
                                // NumberFormatException and gets the same shake as empty input;
                                // 120 is saved as 120.
                                int versionCode = Integer.parseInt(input);
                                ConfigHost.setFreshInstallVersionCode(getHostActivity(), versionCode);
                                // Refreshes the host list before dismissing, so the Fresh Install
                                // Version Code row shows the new value straight away.
                                getHostActivity().fillDataOfInfos();
                                dialog.dismiss();
                            } catch (NumberFormatException e) {
                                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                                inputEditText.startAnimation(shake);
                            }
                        }
                    });
                }
            });
            return dialog;
        }
    }

    /**
     * Offers two launch-count edits; each writes through ConfigHost and then rebuilds the host
     * list.
     */
    public static class LaunchCountDialogFragment extends ThinkDialogFragment {
        public static LaunchCountDialogFragment newInstance() {
            LaunchCountDialogFragment fragment = new LaunchCountDialogFragment();
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<ListItemData> items = new ArrayList<>();
            items.add(new ListItemData(0, "Reset to 0"));
            items.add(new ListItemData(1, "Increase"));

            return new Builder(getActivity())
                    .setTitle("Launch Count")
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the position in items, so 0 is "Reset to 0" and 1 is
                            // "Increase"; reordering items changes which case runs.
                            switch (which) {
                                case 0:
                                    ConfigHost.setLaunchTimes(getActivity(), 0);
                                    ((MiscInfoDebugActivity)getActivity()).fillDataOfInfos();
                                    break;

                                case 1:
                                    // Reads the stored count and writes it back one higher, so 7
                                    // becomes 8.
                                    ConfigHost.setLaunchTimes(getActivity(), ConfigHost.getLaunchTimes(getActivity()) + 1);
                                    ((MiscInfoDebugActivity)getActivity()).fillDataOfInfos();
                                    break;

                                default:
                                    break;
                            }
                        }
                    }).create();
        }
    }

    /**
     * Rewrites the stored install time, either to a fixed constant or to now.
     */
    public static class InstallTimeDialogFragment extends ThinkDialogFragment {
        public static InstallTimeDialogFragment newInstance() {
            InstallTimeDialogFragment fragment = new InstallTimeDialogFragment();
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final List<ListItemData> items = new ArrayList<>();
            items.add(new ListItemData(0, "Reset to Show Ads"));
            items.add(new ListItemData(1, "Set to Current"));

            return new Builder(getActivity())
                    .setTitle("Change Install Time")
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which follows the order of items: 0 is "Reset to Show Ads" and 1 is
                            // "Set to Current".
                            switch (which) {
                                case 0:
                                    // Stores a fixed millisecond constant as the install time.
                                    ConfigHost.setInstallTime(getActivity(),946684800000L);
                                    break;

                                case 1:
                                    // Stores the current wall-clock time, so the Install Time row
                                    // shows this moment once the list is rebuilt.
                                    ConfigHost.setInstallTime(getActivity(), System.currentTimeMillis());
                                    break;

                                default:
                                    break;
                            }
                        }
                    }).create();
        }
    }


}
