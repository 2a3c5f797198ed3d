/*
 * Builds and runs a settings screen made of three item lists (general, social, other), a
 * pro-upgrade button and a bottom banner ad. onCreate registers with EventBus, inflates the layout
 * and loads the banner once; onResume rebuilds all three lists and the pro button each time the
 * screen returns, and onStart refreshes the toolbar item's on/off value. Every list item routes
 * taps to one shared listener that switches on the item id to open screens, request permissions,
 * pin a widget or launch share intents. Storage permission results arrive through EasyPermissions;
 * folder-picker results arrive through onDialogBtnClicked. Leaving with back may show an
 * interstitial ad before the activity finishes.
 */
package com.minebex.editor.main.ui;

import android.app.Activity;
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

import com.minebex.editor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ads.BannerAdHelper;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.common.ui.folderpicker.FolderPickerDialogFragment;
import com.welvelix.photoeditor.common.ui.folderpicker.OnDialogBtnClickedListener;
import com.welvelix.photoeditor.common.utils.AppLocalUtil;
import com.welvelix.photoeditor.common.utils.AppRateUtil;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.ui.activity.AboutActivity;
import com.welvelix.photoeditor.main.ui.activity.ChooseLanguageActivity;
import com.welvelix.photoeditor.main.ui.activity.PrivacyPolicyActivity;
import com.welvelix.photoeditor.main.ui.activity.developer.DeveloperMainMenuActivity;
import com.welvelix.photoeditor.main.ui.dialog.AppRateDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.ShareAppDialogFragment;
import com.welvelix.photoeditor.main.ui.widget.CollageWidget;
import com.welvelix.photoeditor.main.utils.FeedbackHelper;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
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

public class SettingsActivity extends PCBaseActivity implements OnDialogBtnClickedListener, EasyPermissions.PermissionCallbacks {
    /**
     * Dialog type accepted by onDialogBtnClicked; results whose type differs are ignored.
     */
    private static final int REQUEST_CODE_DIR = 1;

    /**
     * Kept as a field so onStart can look up the toolbar item by id; each call to
     * fillDataOfGeneral replaces it with a new adapter.
     */
    private ThinkListAdapter mGeneralAdapter;


    /**
     * Stays null until loadBottomBanner first runs; once set, later calls to loadBottomBanner
     * return early, so the banner is requested at most once per activity instance.
     */
    private BannerAdHelper mBannerAdHelper = null;
    /**
     * Outer card holding the banner; onResume hides it for pro users, and loadBottomBanner skips
     * loading if either container is missing from the layout.
     */
    private ViewGroup vBottomBannerAdCardContainer;
    private ViewGroup vBottomBannerAdContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the delegate's mode is already set when the base activity
        // finishes creating itself.
        UIModeUtils.applyLightMode(getDelegate());
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the registration is what lets the
        // SubscribeSuccessEvent handler below receive events.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_settings);
        UIModeUtils.applyNavBarLightMode(this);

        setupTitle();
        // initView must run before onStart, because onStart reads mGeneralAdapter, which
        // fillDataOfGeneral creates inside initView.
        initView();
        // Only the banner load happens here, once per creation, unlike initView, which onResume
        // repeats.
        initData();
    }


    @Override
    protected void onStart() {
        // The cast holds because fillDataOfGeneral always builds the ITEM_ID_TOOLBAR entry as a
        // ThinkListItemViewOperation; this updates only its value text, without rebuilding the
        // list.
        super.onStart();
        ((ThinkListItemViewOperation) mGeneralAdapter.getItemByItemId(ITEM_ID_TOOLBAR))
                .setValue(getString(ToolbarConfigHost.getNotificationToolbarEnabled(this) ? R.string.th_thinklist_item_toggle_on : R.string.th_thinklist_item_toggle_off));

        //返回首页的时候让他弹出应用推荐的弹窗
        ConfigHost.setNeedShowMainRecommendFunDialog(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds every list and the pro button on each resume, so changes made on other screens
        // (language, toolbar, widget count, pro status) show without restarting the activity; the
        // two ad container fields are looked up again too.
        initView();


        //如果是pro用户，默认隐藏广告
        if (ProLicenseController.getInstance(this).isPro()) {
            if (vBottomBannerAdCardContainer != null) {
                // Only hidden for pro users here; nothing in this method shows the container
                // again.
                vBottomBannerAdCardContainer.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy; skipping this would leave EventBus holding the
        // destroyed activity, and a second register of the same object would throw.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void setupTitle() {
        ImageView iv_settings_back = findViewById(R.id.iv_settings_back);
        iv_settings_back.setOnClickListener(view -> SettingsActivity.this.finish());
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
        // updateProStatus is also called by the SubscribeSuccessEvent handler, so the button text
        // changes as soon as a subscription succeeds.
        updateProStatus();
    }

    private void updateProStatus() {
        TextView tv_update_now = findViewById(R.id.tv_update_now);
        if (ProLicenseController.getInstance(this).isPro()) {
            // Pro users see the renewal text in upper case; everyone else sees the upgrade text.
            // Both paths open the same pro page with source "setting".
            tv_update_now.setText(getString(R.string.renewal).toUpperCase());
        } else {
            tv_update_now.setText(getString(R.string.text_update_now));
        }

        tv_update_now.setOnClickListener(view -> ShowProLicenseUpgradeUtils.openProLicensePage(this, "setting"));
    }

    /**
     * Builds the general list in the order toolbar, widget, language, save route, and replaces
     * mGeneralAdapter; it is also rerun after a new save folder is chosen.
     */
    private void fillDataOfGeneral() {
        List<ThinkListItemView> itemViewList = new ArrayList<>();
        ThinkListItemViewOperation toolbarItem = new ThinkListItemViewOperation(this, ITEM_ID_TOOLBAR, getString(R.string.title_toolbar));
        toolbarItem.setBigIcon(R.drawable.ic_setting_picture_notify_bar);
        toolbarItem.setValue(getString(ToolbarConfigHost.getNotificationToolbarEnabled(this) ? R.string.th_thinklist_item_toggle_on : R.string.th_thinklist_item_toggle_off));
        toolbarItem.setThinkItemClickListener(mOnThinkItemClickListener);
        itemViewList.add(toolbarItem);
        ThinkListItemViewOperation widgetItem = new ThinkListItemViewOperation(this, ITEM_ID_WIDGET, getString(R.string.set_widget_name));
        widgetItem.setBigIcon(R.drawable.ic_setting_widget);
        // The widget item shows "on" when ConfigHost reports at least one widget; a count of zero
        // shows "off".
        boolean isAdded = ConfigHost.getWidgetCount(this) > 0;
        widgetItem.setValue(getString(isAdded ? R.string.th_thinklist_item_toggle_on : R.string.th_thinklist_item_toggle_off));
        widgetItem.setThinkItemClickListener(mOnThinkItemClickListener);
        itemViewList.add(widgetItem);

        ThinkListItemViewOperation languageItem = new ThinkListItemViewOperation(this, ITEM_ID_LANGUAGE, getString(R.string.change_language));
        languageItem.setBigIcon(R.drawable.ic_setting_language);
        languageItem.setValue(getLanguageDisplayName());
        languageItem.setThinkItemClickListener(mOnThinkItemClickListener);
        itemViewList.add(languageItem);

        ThinkListItemViewOperation saveRouteItem = new ThinkListItemViewOperation(this, ITEM_ID_SAVE_ROUTE, getString(R.string.save_route));
        saveRouteItem.setBigIcon(R.drawable.ic_setting_picture_save_route);
        // The save-route item carries no value text, so the chosen folder path is not displayed in
        // this list.
        saveRouteItem.setThinkItemClickListener(mOnThinkItemClickListener);
        itemViewList.add(saveRouteItem);

        mGeneralAdapter = new ThinkListAdapter(itemViewList);
        // The adapter is set on a fresh list every call; the old adapter and its items are dropped
        // rather than updated.
        mGeneralAdapter.setShowDivider(false);
        ((ThinkList) findViewById(R.id.tl_general)).setAdapter(mGeneralAdapter);
    }

    /**
     * Each of these four rows shows a right-arrow remark image and routes to the shared click
     * listener; the adapter is local because nothing else looks these items up.
     */
    private void fillDataOfSocial() {
        List<ThinkListItemView> itemViewList = new ArrayList<>();
        ThinkListItemViewOperation shareItem = new ThinkListItemViewOperation(this, ITEM_ID_SHARE_APPS, getString(R.string.share));
        shareItem.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        shareItem.setBigIcon(R.drawable.ic_vector_share_apps);
        shareItem.setThinkItemClickListener(mOnThinkItemClickListener);
        itemViewList.add(shareItem);
        ThinkListItemViewOperation instagramItem = new ThinkListItemViewOperation(this, ITEM_ID_SHARE_INSTAGRAM, getString(R.string.tv_result_instagram));
        instagramItem.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        instagramItem.setBigIcon(R.drawable.img_instagram);
        instagramItem.setThinkItemClickListener(mOnThinkItemClickListener);
        itemViewList.add(instagramItem);
        ThinkListItemViewOperation facebookItem = new ThinkListItemViewOperation(this, ITEM_ID_SHARE_FACEBOOK, getString(R.string.tv_result_facebook));
        facebookItem.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        facebookItem.setBigIcon(R.drawable.img_facebook);
        facebookItem.setThinkItemClickListener(mOnThinkItemClickListener);
        itemViewList.add(facebookItem);
        ThinkListItemViewOperation tikTokItem = new ThinkListItemViewOperation(this, ITEM_ID_SHARE_TIKTOK, getString(R.string.tv_result_tiktok));
        tikTokItem.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        tikTokItem.setBigIcon(R.drawable.ic_vector_tik_tok);
        tikTokItem.setThinkItemClickListener(mOnThinkItemClickListener);
        itemViewList.add(tikTokItem);

        ThinkListAdapter mSocialAdapter = new ThinkListAdapter(itemViewList);
        mSocialAdapter.setShowDivider(false);
        ((ThinkList) findViewById(R.id.tl_social)).setAdapter(mSocialAdapter);
    }

    /**
     * Builds the other list in the order rate, feedback, privacy policy, manage subscription (pro
     * users only), about, developer mode (only when both developer flags are set).
     */
    private void fillDataOfOther() {
        List<ThinkListItemView> itemViewList = new ArrayList<>();
        ThinkListItemViewOperation rateItem = new ThinkListItemViewOperation(this, ITEM_ID_RATE, getString(R.string.rate));
        rateItem.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        rateItem.setBigIcon(R.drawable.ic_vector_rate);
        rateItem.setThinkItemClickListener(mOnThinkItemClickListener);
        itemViewList.add(rateItem);
        ThinkListItemViewOperation feedbackItem = new ThinkListItemViewOperation(this, ITEM_ID_SEND_FEEDBACK, getString(R.string.feedback));
        feedbackItem.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        feedbackItem.setBigIcon(R.drawable.ic_vector_message);
        feedbackItem.setThinkItemClickListener(mOnThinkItemClickListener);
        itemViewList.add(feedbackItem);
        ThinkListItemViewOperation privacyPolicyItem = new ThinkListItemViewOperation(this, ITEM_ID_PRIVACY_POLICY, getString(R.string.privacy_policy));
        privacyPolicyItem.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        privacyPolicyItem.setBigIcon(R.drawable.ic_vector_protect);
        privacyPolicyItem.setThinkItemClickListener(mOnThinkItemClickListener);
        itemViewList.add(privacyPolicyItem);

        // Pro status is read at build time, so the manage-subscription row appears or disappears
        // only when this list is rebuilt, for example on the next onResume.
        if (ProLicenseController.getInstance(this).isPro()) {
            ThinkListItemViewOperation managerSubscriptionItem = new ThinkListItemViewOperation(this, ITEM_ID_MANGER_SUB, getString(R.string.text_manager_subscription));
            managerSubscriptionItem.setRemarkImageView(R.drawable.ic_vector_right_arraw);
            managerSubscriptionItem.setBigIcon(R.drawable.ic_vector_manage_subscription);
            managerSubscriptionItem.setThinkItemClickListener(mOnThinkItemClickListener);
            itemViewList.add(managerSubscriptionItem);
        }

        ThinkListItemViewOperation aboutItem = new ThinkListItemViewOperation(this, ITEM_ID_ABOUT, getString(R.string.about));
        aboutItem.setRemarkImageView(R.drawable.ic_vector_right_arraw);
        aboutItem.setBigIcon(R.drawable.ic_vector_about);
        aboutItem.setThinkItemClickListener(mOnThinkItemClickListener);
        itemViewList.add(aboutItem);
        // 开发者
        if (ConfigHost.doesDeveloperDoorOpened(getApplicationContext()) && ConfigHost.isDebugEnabled(getApplicationContext())) {
            ThinkListItemViewOperation developerItem = new ThinkListItemViewOperation(this, ITEM_ID_DEVELOP, "Developer Mode");
            developerItem.setBigIcon(R.drawable.ic_vector_developer);
            developerItem.setComment("You are in developer mode");
            developerItem.setThinkItemClickListener(mOnThinkItemClickListener);
            itemViewList.add(developerItem);
        }

        ThinkListAdapter mOtherAdapter = new ThinkListAdapter(itemViewList);
        mOtherAdapter.setShowDivider(false);
        ((ThinkList) findViewById(R.id.tl_other)).setAdapter(mOtherAdapter);

    }


    /**
     * Item ids used by the shared click listener to tell rows apart; they are not in numeric
     * order, but each must stay unique across all three lists because one switch handles them all.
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
    private static final int ITEM_ID_DEVELOP = 36;
    private static final int ITEM_ID_ABOUT = 35;
    private static final int ITEM_ID_MANGER_SUB = 38;
    private static final int ITEM_ID_WIDGET = 37;

    /**
     * One listener serves every row in all three lists; an id that matches no case falls to
     * default and does nothing.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOnThinkItemClickListener =
            (view, position, itemId) -> {
                switch (itemId) {
                    case ITEM_ID_TOOLBAR:
                        Intent intent = new Intent(SettingsActivity.this, ToolbarSettingActivity.class);
                        startActivity(intent);
                        break;
                    case ITEM_ID_WIDGET:
                        // The widget count is checked again at tap time, so a widget added after
                        // the list was built gives the already-added toast instead of a second pin
                        // request.
                        if (ConfigHost.getWidgetCount(this) > 0) {
                            ToastUtils.showToast(this, getString(R.string.widget_added_tip));
                        } else {
                            addWidget();
                        }
                        break;
                    case ITEM_ID_LANGUAGE:
                        startActivity(new Intent(SettingsActivity.this, ChooseLanguageActivity.class));
                        break;
                    case ITEM_ID_SAVE_ROUTE:
                        // With storage permission the folder picker opens at once; without it a
                        // grant dialog is shown, and the picker opens later from
                        // onPermissionsGranted.
                        if (EasyPermissions.hasPermissions(SettingsActivity.this, PermissionUtils.getStoragePermission())) {
                            startFolderPickerDialog();
                        } else {
                            PermissionGrantDialogFragment mPermissionGrantDialogFragment = PermissionGrantDialogFragment.newInstance(2);
                            mPermissionGrantDialogFragment.show(getSupportFragmentManager(), "PermissionGrantDialogFragment");
                        }
                        break;
                    case ITEM_ID_SHARE_APPS:
                        // Until ConfigHost records that the app was shared for the award, tapping
                        // opens the award dialog; after that, tapping goes straight to the
                        // plain-text share sheet.
                        if (!ConfigHost.getIsSharedAppForAward(getApplicationContext())) {
                            ShareAppDialogFragment.newInstance("Setting").show(getSupportFragmentManager(), null);
                        } else {
                            shareApp();
                        }

                        break;
                    case ITEM_ID_SHARE_INSTAGRAM:
                        Uri instagramUri = Uri.parse("https://www.instagram.com/example_account/");
                        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, instagramUri);
                        final String packageNameInstagram = "com.instagram.android";
                        // Setting the package limits the intent to that one app; if it is not
                        // installed, startActivity throws and the catch opens the same address
                        // without a package, letting any handler take it.
                        instagramIntent.setPackage(packageNameInstagram);
                        try {
                            startActivity(instagramIntent);
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_account/")));
                        }
                        break;
                    case ITEM_ID_SHARE_FACEBOOK:
                        // The address comes from remote config; the fallback in the catch opens a
                        // fixed site root instead of that address.
                        Uri facebookUri = Uri.parse(MainRemoteConfigHelper.getFacebookShareAddress());
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, facebookUri);
                        final String packageNameFacebook = "com.facebook.katana";
                        facebookIntent.setPackage(packageNameFacebook);
                        try {
                            startActivity(facebookIntent);
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/")));
                        }
                        break;
                    case ITEM_ID_SHARE_TIKTOK:
                        Uri tiktokUri = Uri.parse(MainRemoteConfigHelper.getTikTokShareAddress());
                        Intent tiktokIntent = new Intent(Intent.ACTION_VIEW, tiktokUri);
                        final String packageNameTiktok = "com.zhiliaoapp.musically";
                        tiktokIntent.setPackage(packageNameTiktok);
                        try {
                            startActivity(tiktokIntent);
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/")));
                        }
                        break;
                    case ITEM_ID_SEND_FEEDBACK:
                        // The tracking event is sent before the feedback page opens, with the same
                        // "SetFeedback" source passed to both.
                        EasyTracker.getInstance()
                                .sendEvent("ACT_ClickMailFeedback", Collections.singletonMap("source", "SetFeedback"));
                        FeedbackHelper.openFeedbackPage(this, "SetFeedback");
                        break;
                    case ITEM_ID_RATE:
                        AppRateUtil.startRate(SettingsActivity.this, AppRateDialogFragment.SourceType.SetRate);
                        break;
                    case ITEM_ID_PRIVACY_POLICY:
                        startActivity(new Intent(getApplicationContext(), PrivacyPolicyActivity.class));
                        break;
                    case ITEM_ID_DEVELOP:
                        startActivity(new Intent(this, DeveloperMainMenuActivity.class));
                        break;
                    case ITEM_ID_ABOUT:
                        Intent aboutIntent = new Intent(SettingsActivity.this, AboutActivity.class);
                        // Started with FLAG_ACTIVITY_NEW_TASK, unlike the other screens opened
                        // here.
                        aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(aboutIntent);
                        break;
                    case ITEM_ID_MANGER_SUB:
                        AndroidUtils.openManageSubscriptionPage(this);
                        break;
                    default:
                        break;
                }
            };

    /**
     * Does nothing below Android O. On O and later the pin request is made only when the launcher
     * supports pinning, while the tracking event is sent either way. The immutable broadcast
     * PendingIntent targets CollageWidget and is fired by the system if the pin succeeds. The
     * success bundle is passed empty.
     */
    private void addWidget() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(this, CollageWidget.class);
            Bundle successCallback = new Bundle();
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent pinnedWidgetCallbackIntent = new Intent(this, CollageWidget.class);
                pinnedWidgetCallbackIntent.setComponent(myProvider);
                PendingIntent successPendingIntent = PendingIntent.getBroadcast(this, 0, pinnedWidgetCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                appWidgetManager.requestPinAppWidget(myProvider, successCallback, successPendingIntent);
            }
            EasyTracker.getInstance().sendEvent("ACT_ShowAddWidgetDialog",
                    new EasyTracker.EventParamBuilder()
                            .add("scene", "setting_page")
                            .build());
        }
    }

    /**
     * Looks up the saved language tag in ChooseLanguageActivity.LANGUAGES and returns that
     * locale's display name. The search starts at index 1, so entry 0 is never compared; a tag
     * matching no later entry, including a null one, falls through to the null-locale display
     * name.
     */
    private String getLanguageDisplayName() {
        String languageTag = ConfigHost.getLanguage(this);
        int i = 1;
        while (i < ChooseLanguageActivity.LANGUAGES.length) {
            // equals is called on the array entry, so a null saved tag simply fails each
            // comparison instead of throwing.
            if (ChooseLanguageActivity.LANGUAGES[i].equals(languageTag)) {
                return AppLocalUtil.getLocaleDisplayName(this, ChooseLanguageActivity.LANGUAGES[i]);
            }
            i++;
        }
        return AppLocalUtil.getLocaleDisplayName(this, null);
    }

    @Override
    public void onDialogBtnClicked(Intent intent, int positionId, int resultCode, int type) {
        // Ignores dialogs of other types and any cancelled result, so the save path changes only
        // on an OK result from a REQUEST_CODE_DIR dialog.
        if (type != REQUEST_CODE_DIR) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The chosen folder comes from the "keyCurrentDirectory" extra and is saved unchecked; the
        // general list is then rebuilt.
        String newSavePath = intent.getStringExtra("keyCurrentDirectory");
        ConfigHost.setSavePicDirPath(this, newSavePath);
        fillDataOfGeneral();
    }

    private void shareApp() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The share URL from remote config is formatted into the share message string before being
        // sent as EXTRA_TEXT.
        String shareBody = getString(R.string.new_msg_app_share, MainRemoteConfigHelper.getShareUrl());
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(sendIntent);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the folder picker only for request code 12, and only if every storage permission
        // is now held, since a partial grant still reaches this callback.
        if (requestCode == 12
                && EasyPermissions.hasPermissions(this, PermissionUtils.getStoragePermission())) {
            startFolderPickerDialog();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial opens the system app-settings dialog; any other denial finishes this
        // settings screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The scene is entered before the check, whether or not an ad ends up showing.
        AdsInterstitialHelper.enterScene("I_ExitSetting");

        //广告不展示时直接finish()
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_ExitSetting")) {
            // When an ad is ready, finishing waits for the ad callbacks; otherwise the else branch
            // finishes at once. super.onBackPressed is not called on either path.
            AdsInterstitialHelper.showAds(this, "I_ExitSetting", new AdsInterstitialHelper.InterstitialAdsCallback() {
                @Override
                public void onAdShowed() {
                    // The activity finishes as soon as the ad appears, so the ad is displayed over
                    // a closing screen.
                    finish();
                }

                @Override
                public void onAdClosed(boolean hasClickedAd) {
                    // By close time the activity has normally finished already from onAdShowed;
                    // the check keeps finish from being called on a finishing or destroyed
                    // activity.
                    if (!isFinishing() && !isDestroyed()) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    private void startFolderPickerDialog() {
        // The picker's result comes back through onDialogBtnClicked, which accepts only type
        // REQUEST_CODE_DIR.
        FolderPickerDialogFragment mCreateFolderDialogFragment = FolderPickerDialogFragment.newInstance(null, 1);
        mCreateFolderDialogFragment.show(getSupportFragmentManager(), "FolderPickerDialogFragment");
    }


    /**
     * Runs on the main thread because it touches views; it refreshes only the pro button, not the
     * lists or the ad container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent subscribeSuccessEvent) {
        updateProStatus();
    }


    private void loadBottomBanner() {
        // Skips loading once the activity is finishing or destroyed, so no ad is attached to a
        // dead window.
        if (!isFinishing() && !isDestroyed()) {
            if (vBottomBannerAdCardContainer == null || vBottomBannerAdContainer == null) {
                return;
            }

            if (mBannerAdHelper != null) {
                return;
            }

            mBannerAdHelper = BannerAdHelper.newInstance(this);

            // Remote config decides whether the bottom banner is collapsible; the flag is passed
            // on to the helper as is.
            boolean needShowLayerBottomDistance = MainRemoteConfigHelper.isSettingsBottomBannerAdCollapsible();

            mBannerAdHelper.loadAndShowAd(this,
                    "B_SettingsBottom",
                    vBottomBannerAdCardContainer,
                    vBottomBannerAdContainer,
                    needShowLayerBottomDistance,
                    new BannerAdHelper.BannerAdLoadAndShowCallback() {
                        @Override
                        public int getPlaceholderLayoutResId() {
                            return R.layout.view_edit_banner_placeholder;
                        }


                        //广告加载显示前判断是否需要展示广告
                        @Override
                        public boolean isShouldShowAdWithExternalCustomCheck() {
                            // Checked by the helper before loading, so remote config can turn this
                            // banner off without code changes.
                            return MainRemoteConfigHelper.isSettingsBottomBannerAdEnabled();
                        }

                        @Override
                        public void onNoNeedToLoadAd() {

                        }
                    });
        }
    }


}
