/*
 * Builds the settings screen as three lists of tappable rows (general, social, other). Every row
 * carries an item id, and one shared click listener switches on that id to open another screen, a
 * dialog, an external app or the system widget-pin flow. onCreate registers on the event bus,
 * builds the lists through initView and starts the bottom banner once. onResume rebuilds every
 * list and hides the banner card for pro users, and onStart refreshes the toolbar row's on/off
 * value. The save-folder row checks storage permission first, and the folder picker reports back
 * through onDialogBtnClicked, which stores the chosen path.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ads.BannerAdHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.common.ui.folderpicker.FolderPickerDialogFragment;
import com.welvelix.photoeditor.common.ui.folderpicker.OnDialogBtnClickedListener;
import com.welvelix.photoeditor.common.utils.AppLocalUtil;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.ui.activity.developer.DeveloperMainMenuActivity;
import com.welvelix.photoeditor.main.ui.dialog.AppRateDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.ShareAppDialogFragment;
import com.welvelix.photoeditor.main.utils.FeedbackHelper;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.widget.GalmeRixWidget;
import com.welvelix.photoeditor.photopicker.ui.dialog.PermissionGrantDialogFragment;
import com.welvelix.photoeditor.photopicker.utils.PermissionUtils;
import com.welvelix.photoeditor.toolbar.ToolbarConfigHost;
import com.welvelix.photoeditor.toolbar.ui.activity.ToolbarSettingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the folder picker's result listener so a chosen directory comes back through
 * onDialogBtnClicked. It also implements the EasyPermissions callbacks, which receive the
 * runtime-permission results forwarded from onRequestPermissionsResult.
 */
public class SettingsActivity extends PCBaseActivity implements
        OnDialogBtnClickedListener, EasyPermissions.PermissionCallbacks {

    /**
     * Passed to the folder picker and matched in onDialogBtnClicked; no other request code is
     * acted on there.
     */
    private static final int REQUEST_CODE_DIR = 1;

    /**
     * Row ids carry no meaning beyond naming a row. They must stay distinct across all three
     * lists, because the single click listener and getItemByItemId both look rows up by id.
     */
    private static final int ITEM_ID_SAVE_ROUTE = 13;
    private static final int ITEM_ID_TOOLBAR = 15;

    private static final int ITEM_ID_LANGUAGE = 27;

    private static final int ITEM_ID_SHARE_APPS = 21;
    private static final int ITEM_ID_SHARE_INSTAGRAM = 22;
    private static final int ITEM_ID_SHARE_FACEBOOK = 23;
    private static final int ITEM_ID_SHARE_TIKTOK = 24;

    private static final int ITEM_ID_SEND_FEEDBACK = 31;
    private static final int ITEM_ID_PRIVACY_POLICY = 32;
    private static final int ITEM_ID_RATE = 34;
    private static final int ITEM_ID_ABOUT = 35;

    private static final int ITEM_ID_DEVELOP = 36;
    private static final int ITEM_ID_MANGER_SUB = 38;
    private static final int ITEM_ID_WIDGET = 37;

    /**
     * The banner card and its inner container are fetched again on every initView call.
     * mBannerAdHelper becomes non-null on the first load, and loadBottomBanner checks it so the
     * banner is requested at most once per activity instance.
     */
    private ViewGroup vBottomBannerAdCardContainer;
    private ViewGroup vBottomBannerAdContainer;
    private BannerAdHelper mBannerAdHelper = null;

    /**
     * Only the general adapter is kept in a field, because onStart must find the toolbar row in it
     * again. It is replaced each time fillDataOfGeneral runs.
     */
    private ThinkListAdapter mGeneralAdapter;

    /**
     * Dispatches on itemId rather than position, because the pro-only and developer rows in the
     * other list shift positions depending on state.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOnThinkItemClickListener = (view, position, itemId) -> {

        switch (itemId) {

            case ITEM_ID_TOOLBAR: {
                startActivity(new Intent(SettingsActivity.this, ToolbarSettingActivity.class));
                break;
            }

            case ITEM_ID_SAVE_ROUTE:
                // With storage permission already held, the folder picker opens at once; otherwise
                // the permission grant dialog is shown instead.
                final boolean hasStoragePermission = EasyPermissions.hasPermissions(SettingsActivity.this, PermissionUtils.getStoragePermission());
                if (hasStoragePermission) {
                    startFolderPickerDialog();
                } else {
                    PermissionGrantDialogFragment.newInstance(2)
                            .show(getSupportFragmentManager(), "PermissionGrantDialogFragment");
                }
                break;

            case ITEM_ID_LANGUAGE:
                final Intent selectLanguageActivity = new Intent(this, ChooseLanguageActivity.class);
                startActivity(selectLanguageActivity);
                break;

            case ITEM_ID_SHARE_APPS:
                // The first share goes through ShareAppDialogFragment tagged "Setting". Once the
                // shared-for-award flag is set, later taps send the plain share intent directly.
                if (!ConfigHost.getIsSharedAppForAward(getApplicationContext())) {
                    ShareAppDialogFragment shareAppDialogFragment = ShareAppDialogFragment.newInstance("Setting");
                    shareAppDialogFragment.show(getSupportFragmentManager(), null);
                } else {
                    shareApp();
                }
                break;

            case ITEM_ID_SHARE_INSTAGRAM:
                // setPackage limits the intent to the installed app. If that app is missing,
                // startActivity throws, and the catch reopens the same address without a package
                // so any browser can handle it.
                Uri uriSTG = Uri.parse("https://www.instagram.com/example_account/");
                Intent linkSTG = new Intent(Intent.ACTION_VIEW, uriSTG);
                linkSTG.setPackage("com.instagram.android");
                try {
                    startActivity(linkSTG);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_account/")));
                }
                break;

            case ITEM_ID_SHARE_FACEBOOK:
                // The primary address comes from remote config. The fallback opens the site's home
                // page rather than the configured address.
                Uri uri = Uri.parse(MainRemoteConfigHelper.getFacebookShareAddress());
                Intent link = new Intent(Intent.ACTION_VIEW, uri);
                link.setPackage("com.facebook.katana");
                try {
                    startActivity(link);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/")));
                }
                break;

            case ITEM_ID_SHARE_TIKTOK:
                // Same pattern as the rows above: a remote-config address is tried against the
                // package set below, and the fallback opens the site's home page.
                Uri uri1 = Uri.parse(MainRemoteConfigHelper.getTikTokShareAddress());
                Intent link1 = new Intent(Intent.ACTION_VIEW, uri1);
                link1.setPackage("com.instagram.android");
                try {
                    startActivity(link1);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/")));
                }
                break;

            case ITEM_ID_RATE:
                AppRateDialogFragment.newInstance().showSafely(this, "SettingsRateStarsDialogFragment");
                break;

            case ITEM_ID_SEND_FEEDBACK:
                // The tracking event and the feedback page receive the same source string,
                // "SetFeedback", so both can be matched to this row.
                EasyTracker.getInstance().sendEvent("ACT_ClickMailFeedback",
                        Collections.singletonMap("source", "SetFeedback"));
                FeedbackHelper.openFeedbackPage(this, "SetFeedback");
                break;

            case ITEM_ID_PRIVACY_POLICY: {
                final Intent privacyPolicyActivity = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                startActivity(privacyPolicyActivity);
                break;
            }

            case ITEM_ID_ABOUT: {
                final Intent aboutActivity = new Intent(this, AboutActivity.class);
                // This is the only row launch in the listener that adds FLAG_ACTIVITY_NEW_TASK.
                aboutActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(aboutActivity);
                break;
            }

            case ITEM_ID_DEVELOP: {
                final Intent developIntent = new Intent(this, DeveloperMainMenuActivity.class);
                startActivity(developIntent);
                break;
            }

            case ITEM_ID_MANGER_SUB:
                AndroidUtils.openManageSubscriptionPage(this);
                break;

            case ITEM_ID_WIDGET:
                // With at least one widget already counted, for example a count of 1, only a toast
                // is shown. The return leaves the lambda, so no pin request is made.
                if (ConfigHost.getWidgetCount(this) > 0) {
                    ToastUtils.showToast(SettingsActivity.this, getString(R.string.widget_added_tip));
                    return;
                }

                addWidget();
                break;

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView must come before the find calls in setupTitle and
        // initView. initData runs last because loadBottomBanner needs the containers that initView
        // looks up.
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy. It lets
        // updateProStatus(SubscribeSuccessEvent) receive purchase events while the screen exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_settings);

        setupTitle();
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The cast holds because fillDataOfGeneral always creates this row as a
        // ThinkListItemViewOperation. Re-reading the setting here shows a toggle change made in
        // ToolbarSettingActivity once the user returns.
        ThinkListItemViewOperation itemView = (ThinkListItemViewOperation) mGeneralAdapter.getItemByItemId(ITEM_ID_TOOLBAR);
        itemView.setValue(getString(ToolbarConfigHost.getNotificationToolbarEnabled(this) ?
                                                com.velvotra.director.R.string.th_thinklist_item_toggle_on : com.velvotra.director.R.string.th_thinklist_item_toggle_off));

        // Sets the main-recommend-dialog flag to true on every start of this screen.
        ConfigHost.setNeedShowMainRecommendFunDialog(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding all three lists on each resume picks up changes made elsewhere: language,
        // widget count, developer flags and pro status, which adds or removes the subscription
        // row. On first launch the lists are therefore built twice, once in onCreate and once
        // here.
        initView();

        // For pro users the whole banner card is hidden; for other users its visibility is left to
        // the banner helper.
        if (ProLicenseController.getInstance(this).isPro()) {
            if (vBottomBannerAdCardContainer != null) {
                vBottomBannerAdCardContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed activity and could still
        // deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void setupTitle() {
        ImageView backIv = findViewById(R.id.iv_settings_back);
        // The back arrow finishes directly, so it skips the interstitial check in onBackPressed.
        backIv.setOnClickListener(v -> finish());
    }

    private void initView() {
        vBottomBannerAdCardContainer = findViewById(R.id.view_ad_bottom_container);
        vBottomBannerAdContainer = findViewById(R.id.ads_settings_bottom_card_container);

        initProContainer();
        fillDataOfGeneral();
        fillDataOfSocial();
        fillDataOfOther();
    }

    private void initData() {
        loadBottomBanner();
    }

    private void initProContainer() {
        // Delegates so the same refresh can also run from the subscription event handler.
        updateProStatus();
    }

    private void updateProStatus() {
        TextView tvUpgrade = findViewById(R.id.tv_update_now);
        // Pro users see the renewal label in upper case, and everyone else sees the update label.
        // The click target is the same in both cases: the upgrade page with source "setting".
        if (ProLicenseController.getInstance(this).isPro()) {
            tvUpgrade.setText(getString(R.string.renewal).toUpperCase());
        } else {
            tvUpgrade.setText(getString(R.string.text_update_now));
        }
        tvUpgrade.setOnClickListener(view -> ProLicenseUpgradeActivity.showLicenseUpgradePage(
                SettingsActivity.this, "setting"));
    }

    private void fillDataOfGeneral() {
        // Builds four rows: toolbar, widget, language and save route. The toolbar and widget rows
        // show an on/off value; the widget reads "on" whenever the stored widget count is above
        // zero.
        List<ThinkListItemView> thinkItemViewList = new ArrayList<>();

        ThinkListItemViewOperation thinkListItemViewOperation;

        //Toolbar
        thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_TOOLBAR, getString(R.string.title_toolbar));
        thinkListItemViewOperation.setBigIcon(R.drawable.ic_setting_picture_notify_bar);
        thinkListItemViewOperation.setValue(getString(ToolbarConfigHost.getNotificationToolbarEnabled(this) ?
                com.velvotra.director.R.string.th_thinklist_item_toggle_on : com.velvotra.director.R.string.th_thinklist_item_toggle_off));
        thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemViewList.add(thinkListItemViewOperation);

        //Add Widget
        thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_WIDGET, getString(R.string.set_widget_name));
        thinkListItemViewOperation.setBigIcon(R.drawable.ic_setting_widget);
        thinkListItemViewOperation.setValue(getString(ConfigHost.getWidgetCount(this) > 0 ?
                        com.velvotra.director.R.string.th_thinklist_item_toggle_on : com.velvotra.director.R.string.th_thinklist_item_toggle_off));
        thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemViewList.add(thinkListItemViewOperation);

        //Language
        thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_LANGUAGE, getString(com.velvotra.director.R.string.change_language));
        thinkListItemViewOperation.setBigIcon(R.drawable.ic_setting_language);
        // Shows the display name of the saved language, or the fallback name when no entry matches
        // (see getLanguageDisplayName).
        thinkListItemViewOperation.setValue(getLanguageDisplayName());
        thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemViewList.add(thinkListItemViewOperation);

        // Unlike the rows above, this row sets no value. Choosing a folder rebuilds the list, but
        // the saved path is not displayed here.
        thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_SAVE_ROUTE, getString(R.string.save_route));
        thinkListItemViewOperation.setBigIcon(R.drawable.ic_setting_picture_save_route);
        thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemViewList.add(thinkListItemViewOperation);

        // Stored in the field so onStart can fetch the toolbar row by id.
        mGeneralAdapter = new ThinkListAdapter(thinkItemViewList);
        mGeneralAdapter.setShowDivider(false);

        final ThinkList generalThinkList = findViewById(R.id.tl_general);
        generalThinkList.setAdapter(mGeneralAdapter);
    }

    private void fillDataOfSocial() {
        List<ThinkListItemView> thinkItemViewList = new ArrayList<>();

        ThinkListItemViewOperation thinkListItemViewOperation;
        // Each social row gets a trailing arrow image. The adapter stays local because nothing
        // looks these rows up later.
        thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_SHARE_APPS, getString(com.velvotra.director.R.string.share));
        thinkListItemViewOperation.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        thinkListItemViewOperation.setBigIcon(R.drawable.ic_vector_share_apps);
        thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemViewList.add(thinkListItemViewOperation);

        thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_SHARE_INSTAGRAM, getString(R.string.tv_result_instagram));
        thinkListItemViewOperation.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        thinkListItemViewOperation.setBigIcon(R.drawable.img_instagram);
        thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemViewList.add(thinkListItemViewOperation);

        thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_SHARE_FACEBOOK, getString(R.string.tv_result_facebook));
        thinkListItemViewOperation.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        thinkListItemViewOperation.setBigIcon(R.drawable.img_facebook);
        thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemViewList.add(thinkListItemViewOperation);

        thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_SHARE_TIKTOK, getString(R.string.tv_result_tiktok));
        thinkListItemViewOperation.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        thinkListItemViewOperation.setBigIcon(R.drawable.ic_vector_tik_tok);
        thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemViewList.add(thinkListItemViewOperation);

        final ThinkListAdapter uiOtherAdapter = new ThinkListAdapter(thinkItemViewList);
        uiOtherAdapter.setShowDivider(false);

        final ThinkList userFeedbackThinkList = findViewById(R.id.tl_social);
        userFeedbackThinkList.setAdapter(uiOtherAdapter);
    }

    private void fillDataOfOther() {
        List<ThinkListItemView> thinkItemViewList = new ArrayList<>();

        ThinkListItemViewOperation thinkListItemViewOperation;

        //Rate
        thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_RATE, getString(com.velvotra.director.R.string.rate));
        thinkListItemViewOperation.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        thinkListItemViewOperation.setBigIcon(R.drawable.ic_vector_rate);
        thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemViewList.add(thinkListItemViewOperation);

        //Feedback
        thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_SEND_FEEDBACK, getString(com.velvotra.director.R.string.feedback));
        thinkListItemViewOperation.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        thinkListItemViewOperation.setBigIcon(R.drawable.ic_vector_message);
        thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemViewList.add(thinkListItemViewOperation);

        //Privacy Policy
        thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_PRIVACY_POLICY, getString(com.velvotra.director.R.string.privacy_policy));
        thinkListItemViewOperation.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        thinkListItemViewOperation.setBigIcon(R.drawable.ic_vector_protect);
        thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemViewList.add(thinkListItemViewOperation);

        // The subscription row exists only while the user is pro. Because initView runs on each
        // resume, the row appears after a purchase once the user returns to this screen.
        if (ProLicenseController.getInstance(this).isPro()) {
            thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_MANGER_SUB, getString(R.string.text_manager_subscription));
            thinkListItemViewOperation.setRemarkImageView(R.drawable.ic_vector_right_arraw);
            thinkListItemViewOperation.setBigIcon(R.drawable.ic_vector_manage_subscription);
            thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
            thinkItemViewList.add(thinkListItemViewOperation);
        }

        //About
        thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_ABOUT, getString(com.velvotra.director.R.string.about));
        thinkListItemViewOperation.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        thinkListItemViewOperation.setBigIcon(R.drawable.ic_vector_about);
        thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
        thinkItemViewList.add(thinkListItemViewOperation);

        // The developer row needs both the developer-door flag and the debug flag. Its title and
        // comment are fixed strings rather than resources.
        if (ConfigHost.doesDeveloperDoorOpened(getApplicationContext()) && ConfigHost.isDebugEnabled(getApplicationContext())) {
            thinkListItemViewOperation = new ThinkListItemViewOperation(this, ITEM_ID_DEVELOP, "Developer Mode");
            thinkListItemViewOperation.setBigIcon(R.drawable.ic_vector_developer);
            thinkListItemViewOperation.setComment("You are in developer mode");
            thinkListItemViewOperation.setThinkItemClickListener(mOnThinkItemClickListener);
            thinkItemViewList.add(thinkListItemViewOperation);
        }
        // Rows appear in the list in the order they were added above.
        final ThinkListAdapter uiOtherAdapter = new ThinkListAdapter(thinkItemViewList);
        uiOtherAdapter.setShowDivider(false);

        final ThinkList userFeedbackThinkList = findViewById(R.id.tl_other);
        userFeedbackThinkList.setAdapter(uiOtherAdapter);
    }

    private void addWidget() {
        // Widget pinning needs Android 8.0 (API 26). On older devices the tap does nothing, and no
        // event is tracked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(this, GalmeRixWidget.class);
            // An empty options bundle is passed with the pin request.
            Bundle successCallback = new Bundle();
            // When the launcher cannot pin widgets, no request is made, but the tracking event
            // below is still sent.
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent pinnedWidgetCallbackIntent = new Intent(this, GalmeRixWidget.class);
                pinnedWidgetCallbackIntent.setComponent(myProvider);
                // The success callback is a broadcast to GalmeRixWidget through an immutable
                // PendingIntent; Android 12 and above reject PendingIntents that declare no
                // mutability flag.
                appWidgetManager.requestPinAppWidget(myProvider, successCallback,
                        PendingIntent.getBroadcast(this, 0, pinnedWidgetCallbackIntent,
                                PendingIntent.FLAG_IMMUTABLE));
            }

            // Sent on every Android 8.0+ tap that reaches here, whether or not the pin dialog
            // appeared.
            EasyTracker.getInstance().sendEvent("ACT_ShowAddWidgetDialog",
                    new EasyTracker.EventParamBuilder().add("scene", "setting_page").build());
        }
    }

    private String getLanguageDisplayName() {
        final String savedLanguageCode = ConfigHost.getLanguage(this);
        String displayName;
        // The loop starts at index 1, so entry 0 is never matched. A saved code that matches none
        // of the later entries, or is null, falls through to the null call below. For example, a
        // saved code equal to LANGUAGES[2] returns that locale's display name.
        for (int i = 1; i < ChooseLanguageActivity.LANGUAGES.length; i++) {
            if (ChooseLanguageActivity.LANGUAGES[i].equals(savedLanguageCode)) {
                displayName = AppLocalUtil.getLocaleDisplayName(this, ChooseLanguageActivity.LANGUAGES[i]);
                return displayName;
            }
        }
        // Passes null to AppLocalUtil when no entry from index 1 onward matches.
        displayName = AppLocalUtil.getLocaleDisplayName(this, null);
        return displayName;
    }

    @Override
    public void onDialogBtnClicked(Intent args, int which, int resultCode, int requestCode) {
        // Only REQUEST_CODE_DIR results are handled, and only when they are RESULT_OK; cancelled
        // picks change nothing.
        switch (requestCode) {
            case REQUEST_CODE_DIR:
                if (resultCode == RESULT_OK) {
                    // The picker returns the chosen directory under the "keyCurrentDirectory"
                    // extra. The path is saved to ConfigHost, and the general list is rebuilt,
                    // which also replaces mGeneralAdapter.
                    String path = args.getStringExtra("keyCurrentDirectory");
                    ConfigHost.setSavePicDirPath(this, path);
                    fillDataOfGeneral();
                }
                break;
        }
    }

    private void shareApp() {
        // Sends a plain-text share of the string resource filled with the remote-config share URL.
        // No chooser is wrapped around it, so the system resolves the target.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.new_msg_app_share,
                MainRemoteConfigHelper.getShareUrl()));
        startActivity(sendIntent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 12 leads anywhere here. Storage permission is checked again before
        // opening the picker, because perms may list only part of what was requested.
        if (requestCode == 12) {
            final boolean hasStoragePermission = EasyPermissions.hasPermissions(this, PermissionUtils.getStoragePermission());
            if (hasStoragePermission) {
                startFolderPickerDialog();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When a permission is permanently denied, the app-settings dialog is offered; for any
        // other denial the activity finishes.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial for placement "I_ExitSetting" is shown only when it should be shown and
        // is already loaded; otherwise the screen finishes at once.
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(SettingsActivity.this, "I_ExitSetting")) {
            AdsInterstitialHelper.showAds(SettingsActivity.this, "I_ExitSetting"
                    , new AdsInterstitialHelper.InterstitialAdsCallback() {
                        @Override
                        public void onAdShowed() {
                            // Finishing as soon as the ad shows means the activity is already
                            // closing behind the ad.
                            SettingsActivity.this.finish();
                        }

                        @Override
                        public void onAdClosed(boolean adActuallyShown) {
                            // Covers the case where onAdShowed never ran. The checks stop a second
                            // finish when the activity is already finishing or destroyed.
                            if (!SettingsActivity.this.isFinishing() && !SettingsActivity.this.isDestroyed()) {
                                SettingsActivity.this.finish();
                            }
                        }
                    });
        } else {
            finish();
        }
    }

    private void startFolderPickerDialog() {

        // The request code routes the picker's result back to onDialogBtnClicked.
        FolderPickerDialogFragment folderPaperDialogFragment = FolderPickerDialogFragment.newInstance
                (null, REQUEST_CODE_DIR);
        folderPaperDialogFragment.show(getSupportFragmentManager(), "FolderPickerDialogFragment");
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the upgrade button can be updated
     * safely from any posting thread. This public overload only forwards to the private
     * no-argument refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent event) {
        updateProStatus();
    }

    @Override
    protected int getAppStatusBarColor() {
        // Supplies the status bar color the base activity applies.
        return getResources().getColor(R.color.gray_F4F6F5);
    }

    private void loadBottomBanner() {
        // Returns early if the activity is closing or destroyed, if either container is missing,
        // or if a helper already exists. Together these stop a duplicate load; the method is only
        // called from initData in onCreate.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (vBottomBannerAdCardContainer == null) {
            return;
        }

        if (vBottomBannerAdContainer == null) {
            return;
        }

        if (mBannerAdHelper != null) {
            return;
        }

        mBannerAdHelper = BannerAdHelper.newInstance(this);
        // The collapsible flag picks both the placement name and the collapsible argument. For
        // example, true gives "B_SettingsPageBottomCollapsible" with collapsible set to true.
        String placement = MainRemoteConfigHelper.isSettingsBottomBannerAdCollapsible() ? "B_SettingsPageBottomCollapsible" :
                "B_SettingsPageBottom";
        mBannerAdHelper.loadAndShowAd(this, placement, vBottomBannerAdCardContainer,
                vBottomBannerAdContainer, MainRemoteConfigHelper.isSettingsBottomBannerAdCollapsible(),
                new BannerAdHelper.BannerAdLoadAndShowCallback() {

                    @Override
                    public boolean isShouldShowAdWithExternalCustomCheck() {
                        // Adds the remote-config enable switch to the helper's own checks; when it
                        // returns false, no banner should be shown.
                        return MainRemoteConfigHelper.isSettingsBottomBannerAdEnabled();
                    }

                    @Override
                    public int getPlaceholderLayoutResId() {
                        // Layout the helper may place in the container as a placeholder.
                        return R.layout.view_edit_banner_placeholder;
                    }

                    @Override
                    public void onNoNeedToLoadAd() {
                    }
                });

    }
}
