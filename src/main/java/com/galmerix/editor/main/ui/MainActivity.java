/*
 * Runs the app's main screen: a three-page ViewPager2 (home, explore, AI tools) switched from a
 * bottom bar, plus launch-time setup, deep-link and share routing, camera capture, promotion
 * banners, and the rate, recommendation, widget and exit dialogs. onCreate registers for EventBus
 * events, starts asset copying, album scanning and resource downloads, sends the launch intent
 * through checkIfJump, and decides whether an automatic pro page opens. Each onResume then picks
 * which dialog or banner to show. Most flags and counters that drive these choices live in
 * ConfigHost, so they persist across launches; onDestroy stops the handlers, timers, animations
 * and observer this activity starts.
 */
package com.galmerix.editor.main.ui;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.VelvoTraDirector;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.i.a.k.update;
import com.galmerix.editor.R;
import com.galmerix.editor.aitools.faceswap.view.AIPortraitsListActivity;
import com.galmerix.editor.explore.ExploreFunctionStartManager;
import com.galmerix.editor.main.adapter.MainModuleFragmentAdapter;
import com.galmerix.editor.main.ui.dialog.MainPagePlusExpandDialog;
import com.galmerix.editor.main.ui.dialog.MainRecommendFunctionDialog;
import com.galmerix.editor.main.ui.fragment.ExploreFragment;
import com.galmerix.editor.main.ui.fragment.NewHomepageFragment;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.appupdate.UpdateController;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.license.ui.LicenseCheckActivityHelper;
import com.welvelix.photoeditor.ads.CommonRewardVideoActivity;
import com.welvelix.photoeditor.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.common.CommonConstants;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.network.config.RequestUserTrackProfile;
import com.welvelix.photoeditor.configs.FeatureUsageConfigHost;
import com.welvelix.photoeditor.configs.AdsGroupType;
import com.welvelix.photoeditor.configs.ads.AdsGroupUtils;
import com.welvelix.photoeditor.configs.ads.userattribution.UserAttributionConfigHost;
import com.welvelix.photoeditor.draft.ui.DraftListActivity;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.explore.ExploreInfo;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.explore.ExplorePreviewViewModelSingleton;
import com.welvelix.photoeditor.explore.ExploreViewModel;
import com.welvelix.photoeditor.layout.ServerLayoutExtraDataController;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.ShortcutLaunchController;
import com.welvelix.photoeditor.main.business.asynctask.LoadAllLayoutDataTask;
import com.welvelix.photoeditor.main.business.event.AlbumOnChangeEvent;
import com.welvelix.photoeditor.main.business.event.AssetsLocalResourceCopyCompletedEvent;
import com.welvelix.photoeditor.main.business.event.PhotosSelectedEvent;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.business.resourcedownload.ServerSourceController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.model.StartupSelectMode;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.contract.MainContract;
import com.welvelix.photoeditor.main.ui.dialog.AddWidgetDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.AppRateDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.SubscribeSuccessDialogFragment;
import com.welvelix.photoeditor.main.ui.presenter.MainPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerData;
import com.welvelix.photoeditor.main.ui.widget.CollageWidget;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.AssetsUtils;
import com.welvelix.photoeditor.main.utils.CustomerAdvertisingIdClient;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.StoreCenterStartFunctionUtil;
import com.welvelix.photoeditor.main.utils.UriUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.PhotoPickCenter;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import com.welvelix.photoeditor.photopicker.utils.PermissionUtils;
import com.welvelix.photoeditor.pro.festival.bean.FestivalBean;
import com.welvelix.photoeditor.pro.festival.utils.FestivalUtils;
import com.welvelix.photoeditor.pro.festival.utils.TimerUtils;
import com.welvelix.photoeditor.pro.promotion.bean.ProPromotionDismissEvent;
import com.welvelix.photoeditor.pro.promotion.utils.BannerNormalCountDownUtils;
import com.welvelix.photoeditor.pro.unsubscriberestore.utils.UnSubscribeRestoreLicenseCheckHelper;
import com.welvelix.photoeditor.toolbar.ToolbarManager;
import com.welvelix.photoeditor.toolbar.model.UpdateEditEvent;
import com.welvelix.photoeditor.toolbar.model.UpdateLayoutEvent;
import com.welvelix.photoeditor.toolbar.model.UpdatePosterEvent;
import com.welvelix.photoeditor.toolbar.model.UpdateTemplatesEvent;
import com.welvelix.photoeditor.toolbar.ui.activity.ToolbarSettingActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * MainPresenter is bound through the annotation. The activity implements the view contract,
 * handles clicks for the banner views wired in initTopBanner and initBottomBanner through onClick,
 * and receives SubscribeSuccessDialogFragment's success callback in onSubscribeSuccess.
 */
@RequiresPresenter(MainPresenter.class)
public class MainActivity extends CommonRewardVideoActivity<MainContract.P> implements
        MainContract.V, View.OnClickListener,
        SubscribeSuccessDialogFragment.SubscribeSuccessCallback {
    private static final ThLog gDebug = ThLog.fromClass(MainActivity.class);
    /**
     * Bundle keys read in onRestoreInstanceState. The temp file and photo uri keys are also
     * written by onSaveInstanceState so a camera capture survives recreation; the resource key is
     * only read, restoring tag data when a bundle carries a non-empty list under it.
     */
    private static final String TAG_RESOURCE_KEY = "tag_resource_key";
    private static final String TAG_TEMP_IMAGE_FILE_KEY = "tag_temp_image_file_key";
    private static final String TAG_PHOTO_URI_KEY = "tag_photo_uri_key";

    /**
     * Request codes that route results back to this activity: 11 is checked in onActivityResult
     * for the system camera, 12 in onRequestPermissionsResult for the notification permission, and
     * 48 in onActivityResult for the single photo selector started from the explore flow.
     */
    private static final int REQUEST_CODE_CAMERA = 11;
    private static final int REQUEST_CODE_POST_NOTIFICATION = 12;
    private static final int REQUEST_CODE_SELECT_PHOTO = 48;

    /**
     * MediaStore entry that createImageUri inserts for the camera on API 29 and above. It is saved
     * across recreation, read by onCameraResultForQ on success, and deleted and cleared when the
     * capture is cancelled.
     */
    private Uri photoUri = null;

    /**
     * Written by startActivityFromType right before startFromMainItemType reads it, so it only
     * holds the most recently requested module and has no meaning between those calls.
     */
    private MainItemType mMainItemType = MainItemType.LAYOUT;

    /**
     * Main-thread handler for delayed UI work (update check, bottom banner animation, notification
     * request after the promo page) and the callback thread for the content observer. onDestroy
     * removes all its messages so none of that work runs on a dead activity.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Separate handler used only for the debounced album rescan, so cancelling pending rescans in
     * the observer doesn't drop mHandler's other delayed work.
     */
    private final Handler mMediaScannerHandler = new Handler(Looper.getMainLooper());

    /**
     * Set once a bottom banner animation has been scheduled, so repeated showBottomBannerView
     * calls during the delay don't stack animations; showBottomBannerIsNeeded resets it to false
     * before each new attempt.
     */
    private boolean mBottomBannerIsVisible = false;

    /**
     * Tag used both to show the exit dialog and, in onBackPressed, to check whether one is already
     * attached, so rapid back presses don't open two.
     */
    private static final String DIALOG_TAG_EXIT_CONFIRM = "ExitConfirmAndReminderDialogFragment";
    private AppCompatImageView mIvProPromotionBannerIcon;
    private AppCompatTextView mTvProPromotionCountDownTime;
    private AppCompatTextView mTvProPromotionBannerDiscount;
    private AppCompatTextView mTvProPromotionBannerPrice;
    private AppCompatTextView mTvProPromotionBannerOriginalPrice;
    private View mVProPromotionBanner;
    private View mLightView;
    /**
     * Light sweep over mLightView on the top banner; showBannerAndStartLightAnim disposes the
     * previous animation before creating a new one, and onDestroy disposes the current one.
     */
    private ObjectAnimator mLightAnimation;
    /**
     * Countdown drivers for the top banner's time text. startFestivalCountDown disposes both
     * before starting its own, while startNormalCountDown only replaces the normal one;
     * disposeAllTimerCountDown stops both.
     */
    private TimerUtils mFestivalTimerUtils;
    private BannerNormalCountDownUtils mBannerNormalCountDownUtils;
    /**
     * Festival info re-read from json each time the banner is evaluated or closed, so it reflects
     * the current festival data rather than a cached copy.
     */
    private FestivalBean mFestivalBean;
    /**
     * Bouncing tip above the bottom bar. It stays visible only while the stored flag is set and is
     * hidden for good once the explore page is selected.
     */
    private RelativeLayout mBottomFunTip;
    private AnimatorSet animatorSet;
    private Timer mAnimationTimer;
    /**
     * Explore item waiting for a photo: set in exploreSelectPhotoAndStartFunction and read when
     * the selector returns with REQUEST_CODE_SELECT_PHOTO. It is not saved across recreation.
     */
    private ExploreItemInfo mExploreItemInfo;
    /**
     * Overlay made visible while a shared-image album is opening from checkIfJump and hidden when
     * PhotosSelectedEvent arrives in hideWhiteMaskIfNeed.
     */
    private View mWhiteMask;
    /**
     * Hosts the three main pages; user swiping is turned off in initView, so pages change only
     * through switchMainModule and switchExploreFragment.
     */
    private ViewPager2 mVpMainModule;
    private View mBottomBannerView;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes deep links when the activity is already running. The boolean result is discarded
        // here, so a new intent never affects the automatic pro page decision, which only happens
        // in onCreate.
        checkIfJump(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On API 29 and above the photo was written into the MediaStore entry at photoUri; on 28
        // and below into mTempImageFile, which must still exist for onCameraResult to build a
        // Photo from it.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    onCameraResultForQ();
                } else {
                    if (mTempImageFile != null && mTempImageFile.exists()) {
                        onCameraResult();
                    } else {
                        // On API 28 and below, a missing temp file after a successful capture
                        // throws here and does not return quietly. A cancelled capture (result not
                        // OK) skips this block; on API 29 and above it removes the empty MediaStore
                        // entry.
                        throw new RuntimeException("EasyPhotos拍照保存的图片不存在");
                    }
                }
                return;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && photoUri != null) {
                // Clearing photoUri after the delete keeps onSaveInstanceState from saving a uri
                // whose row no longer exists.
                getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
        } else if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The selector returns the chosen Photo under this extra key. Its path is passed
                // along with the stored mExploreItemInfo, so exploreSelectPhotoAndStartFunction
                // must have run before this result arrives.
                Photo photo = data.getParcelableExtra("customerStickerCutout");
                if (photo == null) {
                    gDebug.d("Photo is null");
                    return;
                }
                ExploreFunctionStartManager.startExploreFunction(this, mExploreItemInfo, photo.path);
                gDebug.d("Photo set successfully: " + photo.path);
            } else {
                gDebug.d("Result not OK or data is null");
            }
        }
    }

    /**
     * Camera output file on API 28 and below. openCamera creates it, onCameraResult renames it to
     * its final name, and onSaveInstanceState stores its absolute path so a recreated activity can
     * still process the capture.
     */
    private File mTempImageFile;
    /**
     * True when checkIfJump opened another screen for the launch intent. It suppresses the
     * automatic pro pages in onCreate and is reported as is_push in onStart.
     */
    private boolean mIsFromFeatureJump = false;
    /**
     * Elapsed-realtime of the last back press, used by onBackPressed for the press-twice-to-exit
     * window when the exit dialog is disabled by remote config.
     */
    private long mLastBackPressedTimeMS = 0L;
    /**
     * Set by whichever rate trigger in onResume shows the dialog first, so later triggers in the
     * same activity instance skip it; a recreated activity starts at false again.
     */
    private boolean mRateDialogRequested = false;
    /**
     * Created in onCreate; it observes license changes only while the activity is started, between
     * onStart and onStop.
     */
    private LicenseCheckActivityHelper mLicenseCheckActivityHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        update.ok(this);
        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing means the layout must reserve space for system bars itself;
        // initView pads the root by the navigation bar inset to do that.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        // Passing false gives the status bar a dark appearance with light icons, matching the home
        // page; onPageSelected flips it to light appearance for the other two pages.
        setStatusBarLightMode(false);
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        // Navigation bar icons are set to the dark-on-light style once and are not changed by page
        // switches.
        insetsController.setAppearanceLightNavigationBars(true);


        // Registering here means sticky events posted before this point, such as the asset copy
        // completion handled by loadLocalResource, are delivered right away; onDestroy unregisters
        // so the bus doesn't keep this activity.
        EventBus.getDefault().register(this);

        Context context = AppContext.get();

        // The helper is created and initialised once per activity instance, starts a background
        // license check immediately, and is told to start and stop observing license changes in
        // onStart and onStop.
        mLicenseCheckActivityHelper = new UnSubscribeRestoreLicenseCheckHelper(this);
        mLicenseCheckActivityHelper.init();
        mLicenseCheckActivityHelper.checkLicenseUpdateInBackground();

        // Copy init resources to sdcard if not
        if (!AssetsUtils.getInstance().IsCopyingInitAssets() && !ConfigHost.getCopyAssetsDataFinish(context)) {
            // The copy starts only when no copy is currently running and no finished copy has been
            // recorded in ConfigHost, so repeated launches don't copy again.
            gDebug.d("==> mainActivity==>start copy local resource");
            AssetsUtils.getInstance().copyAssetsToPhone();
        }

        TagDataController.getInstance().loadTagData();

        // Scans the album only when storage permission is already granted; this path never asks
        // for the permission.
        queryAlbumIfNeeded();

        // Watches image changes so the album is rescanned after photos are added or removed;
        // onStart uses the field being non-null to avoid registering twice.
        registerContentObserverIfNeed();

        // Views are bound before the launch intent is routed below, because the share branch of
        // checkIfJump shows mWhiteMask and would find it null otherwise.
        initView();

        // fetch server resource
        ServerSourceController.getInstance().startDownloadServerResource();

        // The toolbar service is started only when the app may post notifications; when permission
        // is granted later, onRequestPermissionsResult starts it instead.
        boolean areNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (areNotificationEnabled) {
            ToolbarManager.getInstance(context).startToolbarServiceOnAppOpenIfNeeded();
        }

        gDebug.d("Handle ump start");
        VelvoTraDirector.handleUmp(this, () -> gDebug.d("Handle ump complete"));

        // The dispatcher callback forwards system back presses to the overridden onBackPressed,
        // which either opens the exit dialog or applies the double-press rule.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        });

        // Read before it is incremented below, so 0 means this is the first launch and every use
        // of launchTimes in this method refers to the count before this launch.
        int launchTimes = ConfigHost.getLaunchTimes(context);
        // savedInstanceState is null only on a fresh start, so launch counting, intent routing,
        // the update check and the automatic pro pages don't repeat when the activity is
        // recreated.
        if (savedInstanceState == null) {

            PCUtils.reportRetentionDay1IfNeeded(context);
            if (getIntent() != null) {
                gDebug.d("intent ===> " + getIntent());
                mIsFromFeatureJump = checkIfJump(getIntent());
            }
            // From the second launch on the layouts list is loaded from json here; on the first
            // launch the rate timer is started instead, which onResume's 48-hour reset later
            // measures from.
            if (launchTimes > 0) {
                ServerLayoutExtraDataController.getInstance().loadLayoutsListFormJson();
            } else {
                ConfigHost.setRateShowTime(context, System.currentTimeMillis());
            }
            ConfigHost.setLaunchTimes(context, (launchTimes + 1));

            // Automatic pro pages only follow a normal open, and only after the accept-policy page
            // has been seen. ProPromotionActivity takes priority; the pro subscription page opens
            // only when that did not start and PCUtils.shouldShowProSub allows it.
            if (!mIsFromFeatureJump) {
                boolean hasShownAcceptPolicyPage = ConfigHost.hasShownAcceptPolicyPage(getContext());
                if (hasShownAcceptPolicyPage) {
                    boolean startIfNeeded = ProPromotionActivity.startIfNeeded(this);
                    if (!startIfNeeded) {
                        if (PCUtils.shouldShowProSub(context)) {
                            startShowProAuto();
                            // Each automatic subscription page show increments the stored count
                            // and records the current time alongside the tracking event.
                            int proSubShowCount = ConfigHost.getProSubShowCount(context);
                            ConfigHost.setProSubShowCount(context, proSubShowCount + 1);
                            ConfigHost.setProSubShowTime(context, System.currentTimeMillis());
                            EasyTracker.getInstance().sendEvent("shown_pro_sub", null);
                        }
                    }
                }

            }
            // Runs only on fresh starts; checkAppUpdate delays the check by one second and skips
            // it if the activity is finishing by then.
            checkAppUpdate();
        } else {
            // On recreation the layouts list is reloaded regardless of the launch count, since the
            // fresh-start branch that loads it is skipped.
            gDebug.d("reload layout resource");
            ServerLayoutExtraDataController.getInstance().loadLayoutsListFormJson();
        }
        // first_opp is true only on the first launch because launchTimes holds the value read
        // before the increment above.
        EasyTracker.getInstance().sendEvent("th_enter_main_ui", new EasyTracker.EventParamBuilder()
                .add("first_opp", launchTimes <= 0)
                .add("is_pro", ProLicenseController.getInstance(context).isPro())
                .build());
        getUserGoogleAdsId();
        ConfigHost.setPhotoSaveSuccessLastTime(context, false);


        // Reports which ads group this user is sorted into; the group type's enum name is
        // lowercased for the recom_feature_group_id parameter, e.g. a constant named GROUP_A would
        // be sent as group_a.
        String adsGroupId = UserAttributionConfigHost.getRecommendAdsGroupId(context);
        AdsGroupType adsGroupTypeById = AdsGroupUtils.getAdsGroupTypeById(adsGroupId);
        EasyTracker.getInstance().sendEvent("ACT_Show_Group_Sorting", new EasyTracker.EventParamBuilder()
                .add("is_attribution_user", UserAttributionConfigHost.isAttributed(context))
                .add("ad_group_id", adsGroupId)
                .add("recom_feature_group_id", adsGroupTypeById.name().toLowerCase())
                .add("scene", "main_page")
                .build());

        // 首次启动后请求通知权限
        if (launchTimes > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                    // The request only fires when the platform says a rationale should be shown,
                    // which it reports after an earlier denial; each request increments the stored
                    // count that is also reported with the result.
                    boolean permissionShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);
                    if (permissionShouldShow) {
                        int times = ConfigHost.getNotificationPermissionRequestTimes(context) + 1;
                        ConfigHost.setNotificationPermissionRequestTimes(context, times);
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATION);
                        EasyTracker.getInstance().sendEvent("th_perm_req_notification", new EasyTracker.EventParamBuilder()
                                .add("times", times)
                                .build());
                    }
                }
            }
        }
    }

    private void checkAppUpdate() {
        // Posted on mHandler with a 1000 ms delay; the isFinishing check stops the update dialog
        // from being shown on a closing activity, and onDestroy drops the call if it is still
        // pending.
        mHandler.postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            UpdateController.getInstance().checkUpdateAvailabilityAndShowDialog(this);
        }, 1_000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request was interrupted, in which case nothing is
        // reported or started.
        if (requestCode == REQUEST_CODE_POST_NOTIFICATION) {
            if (grantResults.length > 0) {
                int times = ConfigHost.getNotificationPermissionRequestTimes(this);
                // A stored count of 0 is reported as 1, so a result is never reported as attempt
                // zero even if the request was not counted before it was made.
                times = times == 0 ? 1 : times;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EasyTracker.getInstance().sendEvent("Notification_Permission_Granted", null);
                    EasyTracker.getInstance().sendEvent("th_perm_req_result_notification",
                            new EasyTracker.EventParamBuilder()
                                    .add("result", 1)
                                    .add("times", times)
                                    .build());
                    // Granting the permission starts the toolbar service that onCreate skipped,
                    // and adds the pending camera shortcut post once, clearing its flag before
                    // adding so it isn't repeated.
                    ToolbarManager.getInstance(this).startToolbarServiceOnAppOpenIfNeeded();
                    if (ConfigHost.getNeedAddAppCameraShortcutPost(this)) {
                        ConfigHost.setNeedAddAppCameraShortcutPost(this, false);
                        ShortcutLaunchController.getInstance().addAppCameraShortcutPost(this);
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    EasyTracker.getInstance().sendEvent("Notification_Permission_Denied", null);
                    EasyTracker.getInstance().sendEvent("th_perm_req_result_notification",
                            new EasyTracker.EventParamBuilder()
                                    .add("result", 0)
                                    .add("times", times)
                                    .build());
                }
            }
        }
    }

    private void initView() {
        mWhiteMask = findViewById(R.id.view_mask);
        initTopBanner();
        initBottomBanner();
        initBottomFun();

        mVpMainModule = findViewById(R.id.vp_main_module);
        // Swipe is turned off so only the bottom bar and explicit switch calls change pages; an
        // offscreen limit of 1 keeps one neighbouring page alive on each side of the current one.
        mVpMainModule.setUserInputEnabled(false);
        mVpMainModule.setOffscreenPageLimit(1);
        MainModuleFragmentAdapter mainModuleFragmentAdapter = new MainModuleFragmentAdapter(this);
        mVpMainModule.setAdapter(mainModuleFragmentAdapter);
        // onPageSelected updates the bottom bar highlight and page tracking, and gives the explore
        // and AI tools pages a light status bar appearance with dark icons.
        mVpMainModule.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                boolean isHomePage = position == 0;
                updateModuleSelectedState(position);
                setStatusBarLightMode(!isHomePage);
            }
        });

        // Only the bottom padding is set, equal to the navigation bar inset, so the bottom bar
        // clears the gesture or button area while content still draws under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_view), (view, windowInsets) -> {
            Insets systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());

            view.setPadding(
                    0,
                    0,
                    0,
                    systemBarInsets.bottom
            );

            // Returning the insets unconsumed lets child views still read and apply them.
            return windowInsets;
        });
    }

    @Override
    public void setStatusBarLightMode(boolean isLight) {
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        insetsController.setAppearanceLightStatusBars(isLight);
    }

    /**
     * Index 0 is home, 1 explore and 2 AI tools; the tracking label maps any index other than 0
     * and 1 to aitools.
     */
    private void updateModuleSelectedState(int index) {
        findViewById(R.id.iv_main_module_homepage).setSelected(index == 0);
        findViewById(R.id.tv_main_module_homepage).setSelected(index == 0);
        findViewById(R.id.iv_bottom_explore).setSelected(index == 1);
        findViewById(R.id.tv_bottom_explore).setSelected(index == 1);
        findViewById(R.id.iv_main_module_ai_tools).setSelected(index == 2);
        findViewById(R.id.tv_main_module_ai_tools).setSelected(index == 2);
        // Reaching explore retires the bottom tip for good; animatorTimerTask then finds the tip
        // hidden and the flag cleared, and cancels both the animator and its timer.
        if (index == 1) {
            ConfigHost.setNeedShowMainPageBottomFunTip(this, false);
            mBottomFunTip.setVisibility(View.GONE);
        }
        String page = index == 0 ? "home" : index == 1 ? "explore" : "aitools";
        EasyTracker.getInstance().sendEvent("ACT_ChangeMainpageTab", new EasyTracker.EventParamBuilder()
                .add("page", page)
                .build());
    }

    /**
     * Caches the top promotion banner views for loadProInfoForProPromotionBannerIfNeeded and its
     * helpers; only the close and subscribe views get this activity as click listener, and both
     * are handled in onClick.
     */
    private void initTopBanner() {
        mVProPromotionBanner = findViewById(R.id.i_main_pro_promotion_banner);
        mIvProPromotionBannerIcon = findViewById(R.id.iv_pro_promotion_banner_icon);
        mTvProPromotionCountDownTime = findViewById(R.id.tv_pro_promotion_banner_time);
        AppCompatImageView ivProPromotionBannerClose = findViewById(R.id.iv_pro_promotion_banner_close);
        AppCompatTextView tvProPromotionBannerSubscribe = findViewById(R.id.tv_pro_promotion_banner_subscribe);
        mTvProPromotionBannerDiscount = findViewById(R.id.tv_pro_promotion_banner_discount);
        mTvProPromotionBannerPrice = findViewById(R.id.tv_pro_promotion_banner_price);
        mTvProPromotionBannerOriginalPrice = findViewById(R.id.tv_pro_promotion_banner_origin_price);
        mLightView = findViewById(R.id.banner_light_view);

        ivProPromotionBannerClose.setOnClickListener(this);
        tvProPromotionBannerSubscribe.setOnClickListener(this);
    }

    /**
     * The bottom banner starts hidden; showBottomBannerView later reveals it with an animation,
     * and its close icon and text area are handled in onClick.
     */
    private void initBottomBanner() {
        mBottomBannerView = findViewById(R.id.bottom_banner_container);
        mBottomBannerView.setVisibility(View.GONE);
        ImageView closeBtn = findViewById(R.id.iv_bottom_banner_close);
        LinearLayout llTextContainer = findViewById(R.id.ll_text_container);
        llTextContainer.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    private void initBottomFun() {
        mBottomFunTip = findViewById(R.id.rl_bottom_tip);
        RelativeLayout addLayout = findViewById(R.id.rl_main_module_homepage_add);
        RelativeLayout homepageLayout = findViewById(R.id.rl_main_module_homepage);
        RelativeLayout aiToolsLayout = findViewById(R.id.rl_main_module_ai_tools);
        View exploreRedDot = findViewById(R.id.v_main_module_explore_red_dot);
        // The explore dot shows until the explore page has been opened once; the AI tools dot
        // shows only after that and until AI tools has been opened, so the two dots appear one
        // after the other.
        exploreRedDot.setVisibility(ConfigHost.isShownExploreRedDot(this) ? View.INVISIBLE : View.VISIBLE);
        View aiToolsRedDot = findViewById(R.id.v_main_module_ai_tools_red_dot);
        aiToolsRedDot.setVisibility(ConfigHost.isShownExploreRedDot(this) && !ConfigHost.isShownAIToolsRedDot(this) ? View.VISIBLE : View.GONE);

        // The bounce moves the tip from -6 px to 0 over 1000 ms; CycleInterpolator(2) makes the
        // motion oscillate twice within that time, giving a short double bounce.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mBottomFunTip, View.TRANSLATION_Y.getName(), -6, 0);
        translationY.setDuration(1000);
        translationY.setInterpolator(new CycleInterpolator(2));
        animatorSet = new AnimatorSet();
        animatorSet.play(translationY);
        mAnimationTimer = new Timer();
        // The timer fires every 2000 ms from its own thread, leaving about a second of rest after
        // each 1000 ms bounce; because of that thread, the task posts its animator calls to
        // mHandler.
        mAnimationTimer.schedule(animatorTimerTask, 0, 2000);
        // Visibility and the first bounce both depend on the same stored flag, so a retired tip
        // neither shows nor animates at startup.
        mBottomFunTip.setVisibility(ConfigHost.isNeedShowMainPageBottomFunTip(this) ? View.VISIBLE : View.GONE);
        if (ConfigHost.isNeedShowMainPageBottomFunTip(this)) {
            animatorSet.start();
        }
        // The listener routes a picked function through startFeatureFormSelectMainType with scene
        // plus_page; on close it asks the current page's fragment, found by adapter tag, to show
        // its scroll tip when it is the home fragment.
        MainPagePlusExpandDialog plusExpandDialog = MainPagePlusExpandDialog.newInstance();
        plusExpandDialog.setOnMainPagePlusExpandFunListener(new MainPagePlusExpandDialog.OnMainPagePlusExpandFunListener() {
            @Override
            public void onFunctionClick(MainItemType functionType) {
                startFeatureFormSelectMainType(functionType, "plus_page");
            }

            @Override
            public void onClosePlusExpandDialog() {
                if (mVpMainModule != null) {
                    String fragmentTag = MainModuleFragmentAdapter.getFragmentTag(mVpMainModule.getCurrentItem());
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                    if (fragment instanceof NewHomepageFragment) {
                        ((NewHomepageFragment) fragment).showScrollTip();
                    }
                }
            }
        });
        // The plus button opens page 1, explore, and marks the explore dot as seen, which lets the
        // AI tools dot appear if AI tools hasn't been opened yet.
        addLayout.setOnClickListener((v) -> {
            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder()
                    .add("function", "bottom_plus_page")
                    .build());

            EasyTracker.getInstance().sendEvent("CLK_MainpageBottomFunction", new EasyTracker.EventParamBuilder()
                    .add("function", "plus_page")
                    .build());
            switchMainModule(1);
            ConfigHost.setShownExploreRedDot(this, true);
            exploreRedDot.setVisibility(View.INVISIBLE);
            aiToolsRedDot.setVisibility(ConfigHost.isShownAIToolsRedDot(this) ? View.GONE : View.VISIBLE);
        });
        // Returning home shows the AI tools dot again when explore has been seen and AI tools has
        // not; the stored flag written here is false, the same value the condition already
        // required.
        homepageLayout.setOnClickListener((v) -> {
            EasyTracker.getInstance().sendEvent("CLK_MainpageBottomFunction", new EasyTracker.EventParamBuilder()
                    .add("function", "homepage")
                    .build());
            switchMainModule(0);
            if (ConfigHost.isShownExploreRedDot(this) && !ConfigHost.isShownAIToolsRedDot(this)) {
                ConfigHost.setShownAIToolsRedDot(this, false);
                aiToolsRedDot.setVisibility(View.VISIBLE);
            }
        });
        // Opening AI tools marks its dot as seen permanently before switching to page 2.
        aiToolsLayout.setOnClickListener((v) -> {
            EasyTracker.getInstance().sendEvent("CLK_MainpageBottomFunction", new EasyTracker.EventParamBuilder()
                    .add("function", "ai_tools")
                    .build());
            EasyTracker.getInstance().sendEvent("CLK_MainAITools", null);
            ConfigHost.setShownAIToolsRedDot(this, true);
            aiToolsRedDot.setVisibility(View.GONE);
            switchMainModule(2);
        });

    }

    /**
     * Ignores any index outside the adapter's range, e.g. 3 with three pages, and jumps without
     * smooth scrolling; onPageSelected then updates highlight, status bar and tracking when the
     * page actually changes.
     */
    public void switchMainModule(int index) {
        if (mVpMainModule != null) {
            RecyclerView.Adapter<?> adapter = mVpMainModule.getAdapter();
            if (adapter != null) {
                if (index >= 0 && index < adapter.getItemCount()) {
                    gDebug.d("==> switchMainModule position = " + index);
                    mVpMainModule.setCurrentItem(index, false);
                }
            }
        }
    }

    /**
     * Jumps to page 1 and, for a non-empty guid, asks the explore fragment found by its adapter
     * tag to move to that item; if no ExploreFragment is attached under that tag yet, only the
     * page switch happens.
     */
    public void switchExploreFragment(String guid) {
        if (mVpMainModule != null) {
            RecyclerView.Adapter<?> adapter = mVpMainModule.getAdapter();
            if (adapter != null) {
                if (1 < adapter.getItemCount()) {
                    mVpMainModule.setCurrentItem(1, false);
                    String fragmentTag = MainModuleFragmentAdapter.getFragmentTag(1);
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                    if (fragment instanceof ExploreFragment) {
                        if (!TextUtils.isEmpty(guid)) {
                            ((ExploreFragment) fragment).updateFragmentPosition(guid);
                        }
                    }
                }
            }
        }
    }

    /**
     * Created at construction, before initBottomFun schedules it. Each tick restarts the bounce
     * while the tip is visible; when the tip is hidden it pauses if the stored flag says the tip
     * may return, and otherwise cancels both the animator and the timer, ending the repeats.
     */
    private final TimerTask animatorTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mBottomFunTip != null && mBottomFunTip.getVisibility() == View.VISIBLE) {
                mHandler.post(() -> animatorSet.start());
            } else {
                mHandler.post(() -> {
                    if (ConfigHost.isNeedShowMainPageBottomFunTip(AppContext.get())) {
                        animatorSet.pause();
                    } else {
                        animatorSet.cancel();
                        mAnimationTimer.cancel();
                    }
                });
            }
        }
    };
    /**
     * Working lists for the exit reminder choice, filled by needShowType on each back press. They
     * persist between calls, and the distinct() passes there keep repeated adds from piling up
     * duplicates.
     */
    private List<Integer> allType = new ArrayList<>();
    private List<Integer> usedType = new ArrayList<>();
    private List<Integer> unUsedType = new ArrayList<>();

    /**
     * 获取用户Google广告Id
     */
    private void getUserGoogleAdsId() {
        // Advertising id lookups block, so they run on a worker pool; the result is stored only if
        // the activity is still alive when the posted UI-thread runnable runs.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                String googleAdId = CustomerAdvertisingIdClient.getGoogleAdId(this);
                ThreadUtils.runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    gDebug.d("googleAdId = " + googleAdId);
                    ConfigHost.setUserGoogleAdsId(this, googleAdId);
                });
            } catch (Exception e) {
                // Any failure of the first lookup falls back to Google Play services'
                // AdvertisingIdClient on AsyncTask's executor; its declared failures are ignored,
                // leaving the previously stored id unchanged.
                AsyncTask.execute(() -> {
                    try {
                        final String id = AdvertisingIdClient.getAdvertisingIdInfo(this)
                                .getId();
                        runOnUiThread(() -> {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            gDebug.d("googleAdId = " + id);
                            ConfigHost.setUserGoogleAdsId(this, id);
                        });
                    } catch (IOException | GooglePlayServicesRepairableException |
                             GooglePlayServicesNotAvailableException ignore) {
                    }

                });
            }
        });
    }

    /**
     * 根据首页功能快捷入口item进行跳转
     * @param mainItemType 首页功能
     */
    public void startFeatureFormSelectMainType(@NonNull MainItemType mainItemType, String scene) {
        // Each item type either opens a module through startActivityFromType, starts an editor
        // tool directly through FunctionController, or goes through startSingleFunction for AI
        // features that have a tutorial; most branches send a click event tagged with the caller's
        // scene.
        switch (mainItemType) {
            case LAYOUT:
                startActivityFromType(MainItemType.LAYOUT);
                EasyTracker.getInstance().sendEvent("CLK_Layout", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case SCRAPBOOK:
                EasyTracker.getInstance().sendEvent("tap_entry_scrapbook",
                        EasyTracker.EventParamBuilder.common("main"));
                startActivityFromType(MainItemType.SCRAPBOOK);
                break;
            // POSTER and TEMPLATES share the poster center entry and both clear the home page
            // template try-now flag.
            case POSTER:
            case TEMPLATES:
                startActivityFromType(MainItemType.POSTER);
                EasyTracker.getInstance().sendEvent("CLK_Poster", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                ConfigHost.setShownMainPageTemplateTryNow(getContext(), false);
                break;
            case EFFECT_MIRROR:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.MIRROR);
                EasyTracker.getInstance().sendEvent("CLK_Mirror", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case DOUBLE_EXPOSE:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.DOUBLE_EXPOSE);
                EasyTracker.getInstance().sendEvent("CLK_DoubleExpose", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case TEXT:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.TEXT);
                EasyTracker.getInstance().sendEvent("CLK_Text", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case AI_FILTERS:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_AIFilter", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case LIPSTICK:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_Makeup", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case EDIT:
                startActivityFromType(MainItemType.EDIT);
                EasyTracker.getInstance().sendEvent("CLK_Edit", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case REMOVE:
                FunctionController.getInstance().startAIRemove(this);
                EasyTracker.getInstance().sendEvent("CLK_Remove", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case ENHANCE:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_Enhancer", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case AI_SKY:
                startSingleFunction(mainItemType);
                break;
            case AI_PORTRAITS:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_AIYearbook", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case RESHAPE:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.RESHAPE);
                EasyTracker.getInstance().sendEvent("CLK_Reshape", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case CUT:
            case CUT_OUT:
                FunctionController.getInstance().startCut(this);
                EasyTracker.getInstance().sendEvent("CLK_Cutout", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case HAIR_STYLE:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_HairStyle", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case FILTERS:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.FILTER);
                EasyTracker.getInstance().sendEvent("CLK_Filters", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case HAIR_COLOR:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_HairDyeing", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case AI_AGE:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_AIAging", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case AI_EYES:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_AIEyes", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            // Camera capture is started here; its result returns through onActivityResult with
            // REQUEST_CODE_CAMERA.
            case CAMERA:
                openCamera();
                EasyTracker.getInstance().sendEvent("CLK_Camera", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            case MORE:
                // MORE does not launch anything; it switches to page 2, the AI tools list.
                switchMainModule(2);
                EasyTracker.getInstance().sendEvent("CLK_MainpageClickMore", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
            default:
                // Any type not listed above falls back to the plain editor, reported as CLK_Edit.
                startActivityFromType(MainItemType.EDIT);
                EasyTracker.getInstance().sendEvent("CLK_Edit", new EasyTracker.EventParamBuilder()
                        .add("scene", scene)
                        .build());
                break;
        }
        // Runs after every branch, including MORE and the default, recording the entry as used
        // under the type's name.
        FeatureUsageConfigHost.setMainFeatureEntryUsed(this, mainItemType.getItemTypeName(), true);
    }

    /**
     * 打开相机进行拍照
     */
    private void openCamera() {
        // The next return to the foreground skips the app-open ad once, because the camera app
        // briefly takes the user out of this app.
        Ads.getInstance().markBackToFrontAppOpenAdSkipOnce();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // On API 29 and above the camera writes straight into a new MediaStore entry and is
            // granted write access to it; on 28 and below it writes to a temp file whose uri
            // UriUtils provides.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                photoUri = createImageUri();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
            } else {
                createCameraTempImageFile();
                if (mTempImageFile != null && mTempImageFile.exists()) {
                    // Wrap up the image file into a URI for the camera app to use.
                    Uri uriForFile = UriUtils.getUri(this, mTempImageFile);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);

                    startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                } else {
                    Toast.makeText(this, R.string.camera_temp_file_error,
                            Toast.LENGTH_SHORT).show();
                }
                // Only this path sets the recommendation flag, which showRecommendFunctionDialog
                // reads and clears on a later onResume.
                ConfigHost.setNeedShowMainRecommendFunDialog(this, true);
            }
        } else {
            Toast.makeText(this, R.string.msg_no_camera,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 创建图片地址uri,用于保存拍照后的照片 适配android 10
     *
     * @return 图片的uri
     */
    private Uri createImageUri() {
        // Inserts an empty image row and returns its uri for the camera to fill; onActivityResult
        // deletes the row if the capture is cancelled.
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }


    /**
     * Create a temporary image file into which the camera application will dump
     * the full-resolution image captured
     */
    private void createCameraTempImageFile() {
        // Tries directories in order: public Pictures, then DCIM/Camera on external storage when
        // that is null, then app external files, app files and finally the app's cache path under
        // /data/data. Fallbacks after the first two only apply when the chosen directory is
        // missing and mkdirs fails.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            storageDir = new File(Environment.getExternalStorageDirectory(),
                    File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
        }
        if (!storageDir.exists() || !storageDir.isDirectory()) {
            if (!storageDir.mkdirs()) {
                storageDir = getExternalFilesDir(null);
                if (storageDir == null || !storageDir.exists()) {
                    storageDir = getFilesDir();
                    if (storageDir == null || !storageDir.exists()) {
                        storageDir = new File(
                                File.separator + "data" +
                                        File.separator + "data" +
                                        File.separator + getPackageName() +
                                        File.separator + "cache" +
                                        File.separator);
                        if (!storageDir.exists()) {
                            storageDir.mkdirs();
                        }
                    }
                }
            }
        }
        // createTempFile inserts generated digits between prefix and suffix, e.g.
        // IMG1234567890.jpg, so repeated captures don't reuse a name.
        String timeStamp = "IMG";
        try {
            mTempImageFile = File.createTempFile(timeStamp, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            mTempImageFile = null;
        }
    }

    /**
     * Builds a Photo from the MediaStore entry at photoUri; if that yields null nothing starts.
     * Otherwise the single photo opens in EDIT start mode through FunctionController.
     */
    private void onCameraResultForQ() {
        Photo photo = Utils.getPhoto(this, photoUri);
        if (photo == null) {
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        FunctionController.getInstance().setStartType(StartType.EDIT);
        FunctionController.getInstance().decideStartActivity(this, photos);
    }

    private void onCameraResult() {
        // Renames the temp file to IMG_ plus a local timestamp in yyyyMMdd_HH_mm_ss form in the
        // same directory; if that name already exists or the rename fails, the temp name is kept.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault()).format(new Date());
        String picName = String.format("IMG_%s.jpg", timeStamp);
        File finalFile = new File(mTempImageFile.getParentFile(), picName);
        if (!finalFile.exists() && mTempImageFile.renameTo(finalFile)) {
            mTempImageFile = finalFile;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth, outHeight and outMimeType without allocating the
        // bitmap, so large photos cost no memory here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mTempImageFile.getAbsolutePath(), options);
        Uri uri = UriUtils.getUri(this, mTempImageFile);
        // lastModified is in milliseconds; dividing by 1000 gives seconds, e.g. 1700000000123
        // becomes 1700000000.
        Photo photo = new Photo(mTempImageFile.getName(), uri, mTempImageFile.getAbsolutePath(), mTempImageFile.lastModified() / 1000,
                options.outWidth, options.outHeight, mTempImageFile.length(), options.outMimeType);

        ArrayList<Photo> pathList = new ArrayList<>();
        pathList.add(photo);
        FunctionController.getInstance().setStartType(StartType.EDIT);
        FunctionController.getInstance().decideStartActivity(this, pathList);
    }

    private void startAIEnhance() {
        // First use opens the tutorial guide instead of the feature; the first-use flag is only
        // read here, not changed.
        if (ConfigHost.isFirstUseEnhance(this)) {
            startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType.ENHANCE);
        } else {
            FunctionController.getInstance().startAIEnhance(this);
        }
    }

    private void startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType mAIType) {
        AIFeatureGuideContainerActivity.startWithPhotos(this, mAIType);
    }

    /**
     * Each AI feature checks its own first-use flag and opens the tutorial guide on first use,
     * otherwise starts the feature. HAIR_COLOR checks the hairstyle flag, so both share one
     * first-use state; types not listed do nothing.
     */
    public void startSingleFunction(@NonNull MainItemType itemType) {
        switch (itemType) {
            case HAIR_STYLE:
                if (ConfigHost.isFirstUseHairstyle(this)) {
                    startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType.HAIRSTYLE);
                } else {
                    FunctionController.getInstance().startAIHairStyle(this);
                }
                break;
            case HAIR_COLOR:
                if (ConfigHost.isFirstUseHairstyle(this)) {
                    startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType.HAIR_COLOR);
                } else {
                    FunctionController.getInstance().startAIHairColor(this);
                }
                break;
            case ENHANCE:
                startAIEnhance();
                break;
            case AI_AGE:
                if (ConfigHost.isFirstUseAIAge(this)) {
                    startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType.AI_AGE);
                } else {
                    FunctionController.getInstance().startAIOlder(this);
                }
                break;
            case AI_EYES:
                if (ConfigHost.isFirstUseAIEyes(this)) {
                    startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType.AI_EYES);
                } else {
                    FunctionController.getInstance().startAIEyes(this);
                }
                break;
            case AI_PORTRAITS:
                if (ConfigHost.isFirstUseAIPortrait(this)) {
                    AIFeatureGuideContainerActivity.startWithPhotos(this, AIBaseTutorialFragment.AIType.AI_PORTRAIT);
                } else {
                    AIPortraitsListActivity.start(this);
                }
                break;
            case AI_FILTERS:
                if (ConfigHost.isFirstUseAIFilter(this)) {
                    startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType.AI_FILTER);
                } else {
                    FunctionController.getInstance().startAIFilters(this);
                }
                break;
            case AI_SKY:
                if (ConfigHost.isFirstUseSky(this)) {
                    startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType.AI_SKY);
                } else {
                    FunctionController.getInstance().startAISky(this);
                }
                break;
            case LIPSTICK:
                if (ConfigHost.isFirstUseMakeup(this)) {
                    startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType.LIPSTICK);
                } else {
                    FunctionController.getInstance().startLipstick(this);
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        gDebug.d("===> onStart");
        // onCreate already registered the observer, so this only registers again when the field
        // has been cleared, which only onDestroy does.
        if (mContentObserver == null) {
            registerContentObserverIfNeed();
        }
        if (mLicenseCheckActivityHelper != null) {
            mLicenseCheckActivityHelper.startObserveLicenseChange();
        }
        // Requests the Firebase user id on every start through RequestUserTrackProfile.
        initRecordUserInfo();
        // is_first_open is true only while the stored launch count is at most 1, i.e. during the
        // first launch after onCreate incremented it from 0.
        if (getIntent() != null) {
            EasyTracker.getInstance().sendEvent("th_enter_main_ui", new EasyTracker.EventParamBuilder()
                    .add("is_pro", ProLicenseController.getInstance(this).isPro())
                    .add("is_first_open", ConfigHost.getLaunchTimes(this) <= 1)
                    .add("is_push", mIsFromFeatureJump)
                    .build());
        } else {
            EasyTracker.getInstance().sendEvent("th_enter_main_ui", null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLicenseCheckActivityHelper != null) {
            mLicenseCheckActivityHelper.stopObserveLicenseChange();
        }
    }


    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Restores the camera target so a capture result delivered to a recreated activity can
        // still be processed by onActivityResult.
        super.onRestoreInstanceState(savedInstanceState);
        gDebug.d("==> call onRestoreInstanceState");
        String tempImagePath = savedInstanceState.getString(TAG_TEMP_IMAGE_FILE_KEY);
        if (tempImagePath != null) {
            mTempImageFile = new File(tempImagePath);
        }
        Uri savedPhotoUri = savedInstanceState.getParcelable(TAG_PHOTO_URI_KEY);
        if (savedPhotoUri != null) {
            photoUri = savedPhotoUri;
        }
        // Tag data is only replaced when the bundle holds a non-empty list under the resource key.
        ArrayList serializable = (ArrayList) savedInstanceState.getSerializable(TAG_RESOURCE_KEY);
        if (!CollectionUtils.isEmpty(serializable)) {
            TagDataController.getInstance().setTagDataList(serializable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        gDebug.d("===> onResume");

        // Pro-dependent views are refreshed first, then showRecommendFunctionDialog runs the
        // dialog and banner chain, and only then the rate dialog triggers below.
        updateViewStatusWithPro();

        showRecommendFunctionDialog();

        boolean isCurrentDayShowRateDialog = PCUtils.shouldShowRateDialog(this);
        int photoSaveSuccessfulCount = ConfigHost.getPhotoSaveSuccessCount(this);
        int rateShowCount = ConfigHost.getRateShowCount(this);
        int launchTimes = ConfigHost.getLaunchTimes(this);
        long installDaysNumber = PCUtils.getInstallDaysNumber(this);
        gDebug.d("launchTimes =  " + launchTimes + " installDaysNumber = " + installDaysNumber);
        // A new fragment is created on each resume, but at most one trigger shows it because each
        // trigger sets mRateDialogRequested.
        AppRateDialogFragment appRateDialogFragment = AppRateDialogFragment.newInstance(AppRateDialogFragment.SourceType.MainPage);
        gDebug.d("==> rate info,showRateDialog:" + isCurrentDayShowRateDialog + ",photoSaveSuccessfulCount:" + photoSaveSuccessfulCount + ",rateShowCount:" + rateShowCount);
        // There are three triggers for the rate dialog, all gated on shouldShowRateDialog for the
        // current day: the second install day after a save on the next day, the second launch, or
        // the second successful save after one earlier rate show. Each one is skipped once any
        // trigger has requested the dialog in this activity.
        if (!mRateDialogRequested
                && installDaysNumber == 2
                && isCurrentDayShowRateDialog
                && ConfigHost.getIsSaveResourceTheNextDay(this)) {
            appRateDialogFragment.showSafely(this, "AppRateDialogFragment");
            mRateDialogRequested = true;
        }
        if (launchTimes == 2
                && !mRateDialogRequested
                && isCurrentDayShowRateDialog) {
            appRateDialogFragment.showSafely(this, "AppRateDialogFragment");
            mRateDialogRequested = true;
        }

        // The else branch runs whenever this third trigger doesn't fire, including when an earlier
        // trigger already showed the dialog in this resume.
        if (isCurrentDayShowRateDialog && photoSaveSuccessfulCount == 2 && rateShowCount == 1
                && !mRateDialogRequested) {
            appRateDialogFragment.showSafely(this, "AppRateDialogFragment");
            mRateDialogRequested = true;
        } else {
            long timeDiff = System.currentTimeMillis() - ConfigHost.getRateShowTime(this);
            gDebug.d("==> rate info intervals:" + timeDiff);
            // 48 hours is 48 × 60 × 60 × 1000 = 172,800,000 ms. Once that much has passed since
            // the stored rate time and a first save is recorded, the save count, rate show count
            // and first-save flag reset and the timer restarts from now.
            long interval48Hours = 48 * 60 * 60 * 1000L;
            if (timeDiff >= interval48Hours && ConfigHost.getPhotoSaveSuccessFirstTime(this)) {
                gDebug.d("==> rate info reset rate data");
                ConfigHost.setRateShowTime(this, System.currentTimeMillis());
                ConfigHost.setPhotoSaveSuccessCount(this, 0);
                ConfigHost.setRateShowCount(this, 0);
                ConfigHost.setPhotoSaveSuccessFirstTime(this, false);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        gDebug.d("==> call onSaveInstanceState");
        // Only non-null camera targets are written, so onRestoreInstanceState's null checks skip
        // keys that were never stored.
        if (mTempImageFile != null) {
            outState.putString(TAG_TEMP_IMAGE_FILE_KEY, mTempImageFile.getAbsolutePath());
        }
        if (photoUri != null) {
            outState.putParcelable(TAG_PHOTO_URI_KEY, photoUri);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Activity 销毁时，无论什么原因销毁（如应用杀死了activity），都需要解注册
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // 如果动画开启，则销毁
        AnimationUtils.disposeTranslationAnimation(mLightAnimation);
        // 销毁handler，防止内存泄漏
        mHandler.removeCallbacksAndMessages(null);

        // 清除媒体监听轮询
        mMediaScannerHandler.removeCallbacksAndMessages(null);

        // Cancelling the timer stops animatorTimerTask from posting further bounces to a destroyed
        // activity.
        if (mAnimationTimer != null) {
            mAnimationTimer.cancel();
            mAnimationTimer = null;
        }

        if (null != animatorSet) animatorSet.cancel();

        // Stops both banner countdowns so their listeners no longer post text updates to the
        // banner views.
        disposeAllTimerCountDown();

        // Unregisters the one observer that was registered for both the external and internal
        // image uris.
        if (mContentObserver != null) {
            getContentResolver().unregisterContentObserver(mContentObserver);
            mContentObserver = null;
        }
        if (mAnimationTimer != null) {
            mAnimationTimer.cancel();
        }
        // 动画销毁
        AnimationUtils.disposeTranslationAnimation(mLightAnimation);
        // 移除所有事件
        mHandler.removeCallbacksAndMessages(null);
        mMediaScannerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Null before registration and after onDestroy; onStart uses null to decide whether to
     * register again.
     */
    private ContentObserver mContentObserver;

    /**
     * 初始化用户信息
     */
    private void initRecordUserInfo() {
        RequestUserTrackProfile.getInstance().fetchFirebaseUserIdAsync(this);
    }

    private void updateViewStatusWithPro() {
        // Pro users lose the top promotion banner; the rewarded-video dialog from the base
        // activity is dismissed for every user.
        if (ProLicenseController.getInstance(this).isPro()) {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }
        }
        dismissWatchRewardedForNormalDialog();
    }

    /**
     * 注册内容联系，媒体改变会有回调
     */
    private void registerContentObserverIfNeed() {
        // Callbacks run on mHandler. Uris without images in them are ignored, and a repeat of the
        // last path, compared ignoring case, is dropped; otherwise any pending rescan is cancelled
        // and a new one scheduled 1000 ms out, so a burst of changes causes one scan.
        mContentObserver = new ContentObserver(mHandler) {
            private String mLastUpdateFilePath = null;

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (uri.toString().contains("images")) {
                    String updateFilePath = uri.getPath();
                    if (updateFilePath != null && updateFilePath.equalsIgnoreCase(mLastUpdateFilePath)) {
                        gDebug.d("duplicate media file update change");
                        return;
                    }
                    mLastUpdateFilePath = updateFilePath;

                    mMediaScannerHandler.removeCallbacksAndMessages(null);

                    // 延迟 1 秒后重新扫描
                    mMediaScannerHandler.postDelayed(MainActivity.this::queryAlbumAfterOnChange, 1000);
                }
            }
        };

        // Both image collections are watched including descendants, so changes to single item uris
        // also reach onChange.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mContentObserver);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mContentObserver);
    }

    /**
     * 监听到媒体变化之后，在上一次扫描完成的条件下重新扫描媒体
     */
    private void queryAlbumAfterOnChange() {
        // Without storage permission no scan runs; a scan still in progress also skips this one,
        // and a later change notification schedules another attempt.
        if (EasyPermissions.hasPermissions(this, PermissionUtils.getStoragePermission())) {
            AlbumModel albumModel = AlbumModel.getInstance();

            // 只有扫描完毕之后才可以再次启动扫面
            if (albumModel.getQueryState() == AlbumModel.QueryState.Completed) {
                albumModel.query(() -> {
                    gDebug.d("=== onQueryPhotoAlbumCompleted ===");
                    // 发送 sticky 类型的照片扫描完毕事件
                    EventBus.getDefault().postSticky(new AlbumOnChangeEvent());
                });
            }
        }
    }

    private static final String DIALOG_TAG_ADD_WIDGET = "AddWidgetDialogFragment";

    /**
     * 检查桌面小组件相关功能，如果指定 intent 则跳转到指定的功能页面
     *
     * @param intent 判断 Intent
     */
    private void checkWidgetFunctions(Intent intent) {
        // Reads the widget function code extra and opens layout, the poster center or edit; any
        // other code, or no extra, does nothing. It has no effect on checkIfJump's return value.
        if (intent.getExtras() != null && intent.getExtras().get("keyOfWidgetsFunctionCode") != null) {

            if (intent.getExtras().get("keyOfWidgetsFunctionCode").toString().equals("keyOfWidgetsFunctionCode_layout")) {
                startActivityFromType(MainItemType.LAYOUT);
            } else if (intent.getExtras().get("keyOfWidgetsFunctionCode").toString().equals("keyOfWidgetsFunctionCode_template")) {
                PosterCenterActivity.start(this, false);
            } else if (Objects.requireNonNull(intent.getExtras().get("keyOfWidgetsFunctionCode")).toString().equals("keyOfWidgetsFunctionCode_edit")) {
                startActivityFromType(MainItemType.EDIT);
            }
        }
    }

    /**
     * 判断是否有 Intent 跳转到其它界面
     *
     * @return 是否已跳转到其它界面
     */
    private boolean checkIfJump(Intent intent) {
        // Only intents with an action are examined. Widget codes and the camera extra are handled
        // before any action branch; the action then selects one branch, and true is returned only
        // when that branch opened a screen and reports it, which suppresses the automatic pro
        // pages in onCreate.
        if (intent != null && intent.getAction() != null) {
            checkWidgetFunctions(intent);


            if (intent.getAction() != null &&
                    Objects.equals(intent.getStringExtra("keyOfCameraActivity"), "cameraPreviewActivity")) {
                startActivity(new Intent(this, CameraPreviewActivity.class));
            }
            String action = intent.getAction();

            String pushId = intent.getStringExtra("push_id");
            gDebug.d("==> action:" + action + ", guid: " + pushId);
            // Matches action_jump_poster in any letter case unless the source is Toolbar; Toolbar
            // poster launches fall through to the exact-match branch further down, which posts
            // UpdatePosterEvent.
            if ("action_jump_poster".equalsIgnoreCase(action)
                    && !"Toolbar".equals(intent.getStringExtra("source"))) {
                EasyTracker.getInstance().sendEvent("push_open_layout",
                        EasyTracker.EventParamBuilder.common("main"));
                EasyTracker.getInstance().sendEvent("notify_open_pushbanner_control",
                        EasyTracker.EventParamBuilder.common("main"));
                PosterCenterActivity.start(this, true);
                return true;
            } else if ("action_jump_sticker".equalsIgnoreCase(action)) {
                EasyTracker.getInstance().sendEvent("push_open_sticker",
                        EasyTracker.EventParamBuilder.common("main"));
                EasyTracker.getInstance().sendEvent("notify_open_pushbanner_control",
                        EasyTracker.EventParamBuilder.common("main"));
                StoreCenterActivity.start(this, StoreCenterType.STICKER);
                return true;
            } else if ("action_jump_background".equalsIgnoreCase(action)) {
                EasyTracker.getInstance().sendEvent("push_open_background",
                        EasyTracker.EventParamBuilder.common("main"));
                EasyTracker.getInstance().sendEvent("notify_open_pushbanner_control",
                        EasyTracker.EventParamBuilder.common("main"));
                StoreCenterActivity.start(this, StoreCenterType.BACKGROUND);
                return true;
            } else if ("action_jump_upgrade".equalsIgnoreCase(action)) {
                // For pro users nothing opens, and the method falls through to return false.
                boolean isPro = ProLicenseController.getInstance(this).isPro();
                if (!isPro) {
                    ShowProLicenseUpgradeUtils.openProLicensePage(this, "push_upgrade");
                    return true;
                }
            } else if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                // Only image mime types are handled. A single share needs a non-null stream uri; a
                // multiple share needs 1 to 9 uris, so 10 shared images return false.
                String type = intent.getType();
                if (type != null && type.startsWith("image/")) {
                    ArrayList<Uri> arrayList = new ArrayList<>();
                    if (Intent.ACTION_SEND.equals(action)) {
                        Uri mImageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        arrayList.add(mImageUri);
                        if (mImageUri == null) {
                            return false;
                        }
                    } else {
                        ArrayList<Uri> imageList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                        if (imageList == null) {
                            return false;
                        }
                        if (imageList.size() == 0 || imageList.size() > 9) {
                            return false;
                        }
                        arrayList.addAll(imageList);
                    }
                    // The target component's short class name picks the mode: containing EDIT
                    // allows 1 photo, containing LAYOUT allows 16, and anything else keeps the
                    // limit of 1 without setting a start type.
                    ComponentName componentName = intent.getComponent();
                    if (componentName == null) {
                        return false;
                    }
                    int maxNumber = 1;
                    if (componentName.getShortClassName().contains("EDIT")) {
                        FunctionController.getInstance().setStartType(StartType.EDIT);
                        maxNumber = 1;
                        EasyTracker.getInstance().sendEvent("push_open_poster", new EasyTracker.EventParamBuilder()
                                .add("pics_count", String.valueOf(arrayList.size()))
                                .build());
                    } else if (componentName.getShortClassName().contains("LAYOUT")) {
                        FunctionController.getInstance().setStartType(StartType.LAYOUT);
                        maxNumber = 16;
                        EasyTracker.getInstance().sendEvent("push_open_layout", new EasyTracker.EventParamBuilder()
                                .add("pics_count", String.valueOf(arrayList.size()))
                                .build());
                    }
                    // Too many photos for the mode rejects the share, e.g. 3 images sent to an
                    // EDIT alias gives maxNumber 1, which is less than 3, so false is returned.
                    if (maxNumber < arrayList.size()) {
                        return false;
                    }
                    String tip = getString(R.string.tip_select_photos_range, 1, arrayList.size());
                    ArrayList<Photo> selectedPhotos = new ArrayList<>();
                    // Uris that can't be turned into a Photo are dropped, so the album may open
                    // with fewer preselected photos than were shared.
                    for (Uri uri : arrayList) {
                        Photo photo = Utils.getPhoto(this, uri);
                        if (photo != null) {
                            selectedPhotos.add(photo);
                        }
                    }

                    // The mask covers the screen until hideWhiteMaskIfNeed receives
                    // PhotosSelectedEvent.
                    if (mWhiteMask != null) {
                        mWhiteMask.setVisibility(View.VISIBLE);
                    }
                    gDebug.d("==> select photo list size:" + selectedPhotos.size());
                    PhotoPickCenter.createAlbum(this, true, GlideEngine.getInstance())
                            .setMinCount(1)
                            .setCount(maxNumber)
                            .setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER)
                            .setSelectTipMessage(tip)
                            .setSelectPhotoFree(true)
                            .setSelectedPhotos(selectedPhotos)
                            .start(PhotoSelectStartSource.FromExternShareEdit, StartupSelectMode.NORMAL);

                    return true;
                }
            } else if ("action_jump_layout".equals(action)) {
                // Toolbar launches post UpdateLayoutEvent(false) and are reported as toolbar
                // opens; any other source is reported as a shortcut. The poster, templates and
                // edit branches below follow the same pattern with their own events.
                String source = intent.getStringExtra("source");
                if ("Toolbar".equals(source)) {
                    EventBus.getDefault().post(new UpdateLayoutEvent(false));
                    EasyTracker.getInstance().sendEvent("notif_toolbar_open_layout", EasyTracker.EventParamBuilder
                            .common("main"));
                } else {
                    EasyTracker.getInstance().sendEvent("shortcut_open_layout", EasyTracker.EventParamBuilder
                            .common("main"));
                }
                startActivityFromType(MainItemType.LAYOUT, true);
                return true;
            } else if ("action_jump_gallery".equals(action)) {
                gDebug.w("===> Jump to Gallery");
                // The system gallery branch finishes this activity on success, so the main screen
                // closes behind it.
                startActivityFromType(MainItemType.GALLERY, true);
                return true;
            } else if ("action_jump_poster".equals(action)) {
                String source = intent.getStringExtra("source");
                if ("Toolbar".equals(source)) {
                    EventBus.getDefault().post(new UpdatePosterEvent(false));
                    EasyTracker.getInstance().sendEvent("notif_toolbar_open_poster", EasyTracker.EventParamBuilder
                            .common("main"));
                } else {
                    EasyTracker.getInstance().sendEvent("shortcut_open_poster", EasyTracker.EventParamBuilder
                            .common("main"));
                }
                startActivityFromType(MainItemType.POSTER, true);
                return true;
            } else if ("action_jump_templates".equals(action)) {
                String source = intent.getStringExtra("source");
                if ("Toolbar".equals(source)) {
                    EventBus.getDefault().post(new UpdateTemplatesEvent(false));
                    EasyTracker.getInstance().sendEvent("notif_toolbar_open_templates", EasyTracker.EventParamBuilder
                            .common("main"));
                } else {
                    EasyTracker.getInstance().sendEvent("shortcut_open_templates", EasyTracker.EventParamBuilder
                            .common("main"));
                }
                startActivityFromType(MainItemType.POSTER, true);
                return true;
            } else if ("action_jump_toolbar_setting".equals(action)) {
                EasyTracker.getInstance().sendEvent("notif_toolbar_tap_setting", EasyTracker.EventParamBuilder
                        .common("main"));
                startActivity(new Intent(getContext(), ToolbarSettingActivity.class));
                return true;
            } else if ("action_jump_draft_update".equals(action)) {
                startActivity(new Intent(this, DraftListActivity.class));
                return true;
            } else if ("action_jump_customer_back_upgrade".equalsIgnoreCase(action)) {
                boolean isPro = ProLicenseController.getInstance(this).isPro();
                if (!isPro) {
                    ShowProLicenseUpgradeUtils.openProLicensePage(this, "push_upgrade");
                    return true;
                }
            } else if ("action_jump_camera".equals(action)) {

                // Opens the camera preview but returns false, so the automatic pro pages in
                // onCreate may still follow.
                startActivity(new Intent(this, CameraPreviewActivity.class));
            } else if ("action_jump_edit".equals(action)) {
                String source = intent.getStringExtra("source");
                if ("Toolbar".equals(source)) {
                    EventBus.getDefault().post(new UpdateEditEvent(false));
                    EasyTracker.getInstance().sendEvent("notif_toolbar_open_edit", EasyTracker.EventParamBuilder
                            .common("main"));
                } else {
                    EasyTracker.getInstance().sendEvent("shortcut_open_edit", EasyTracker.EventParamBuilder
                            .common("main"));
                }
                startActivityFromType(MainItemType.EDIT, true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        EasyTracker.getInstance().sendEvent("CLK_ExitApp", null);

        // With the exit dialog enabled by remote config, a back press shows it unless one with
        // that tag is already attached; its type is the first feature not yet used, as computed by
        // needShowType.
        if (MainRemoteConfigHelper.isExitConfirmDialogEnabled()) {
            if (getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_EXIT_CONFIRM) == null) {
                needShowType();
                ExitConfirmAndReminderDialogFragment fragment = ExitConfirmAndReminderDialogFragment.newInstance(unUsedType.get(0));
                if (!fragment.isAdded()) {
                    fragment.showSafely(this, "ExitConfirmAndReminderDialogFragment");
                }
            }
        } else {
            // Without the dialog, two presses within 3000 ms exit. E.g. presses at 10,000 and
            // 12,500 ms elapsed exit; a second press at 14,000 only shows the toast again and
            // restarts the window.
            if (SystemClock.elapsedRealtime() - mLastBackPressedTimeMS <= 3000) {
                EasyTracker.getInstance().sendEvent("exit_app", null);
                finish();
            } else {
                Toast.makeText(this, R.string.th_toast_press_again_to_exit, Toast.LENGTH_SHORT).show();
                mLastBackPressedTimeMS = SystemClock.elapsedRealtime();
            }
        }
    }


    @Override
    public void onClick(@NonNull View view) {
        // Handles the banner views registered in initTopBanner and initBottomBanner, plus the pro
        // entry ids when they are wired to this listener.
        switch (view.getId()) {
            case R.id.iv_bottom_banner_close: {
                mBottomBannerView.setVisibility(View.GONE);
                ConfigHost.setMainBottomBannerIsClose(this, true);
                break;
            }
            case R.id.view_pro_container:
            case R.id.iv_home_pro: {
                EasyTracker.getInstance().sendEvent("tap_entry_pro", EasyTracker.EventParamBuilder.common("main"));
                ShowProLicenseUpgradeUtils.openProLicensePage(this, "main_entry");
                break;
            }
            // Closing counts as one show toward the limit of 3 only when a festival is running or
            // the normal banner was eligible; either way the countdowns stop and the close time is
            // stored, restarting the show interval.
            case R.id.iv_pro_promotion_banner_close: {
                if (mVProPromotionBanner != null) {
                    mVProPromotionBanner.setVisibility(View.GONE);
                }
                mFestivalBean = FestivalUtils.getFestivalInfoFromJson();
                if (FestivalUtils.isWithinFestival(mFestivalBean)) {
                    long showCount = ConfigHost.getMainBannerShowCount(getContext()) + 1;
                    ConfigHost.setMainBannerShowCount(getContext(), showCount);
                } else if (hasShownNormalBanner(getContext())) {
                    long showCount = ConfigHost.getMainBannerShowCount(getContext()) + 1;
                    ConfigHost.setMainBannerShowCount(getContext(), showCount);
                }
                disposeAllTimerCountDown();
                ConfigHost.setMainBannerShowTime(getContext(), System.currentTimeMillis());
                break;
            }
            case R.id.ll_text_container: {
                // Tapping the bottom banner text opens the pro page and marks the bottom banner
                // closed, which also makes the top promotion banner eligible on later resumes.
                EasyTracker.getInstance().sendEvent("click_pro_promotion_bottom_banner_subscribe", null);
                ShowProLicenseUpgradeUtils.openProLicensePage(this, "main_bottom_banner");
                ConfigHost.setMainBottomBannerIsClose(this, true);
                break;
            }
            case R.id.tv_pro_promotion_banner_subscribe: {
                EasyTracker.getInstance().sendEvent("click_pro_promotion_banner_subscribe", null);
                ShowProLicenseUpgradeUtils.openProLicensePage(this, "pro_promotion_banner");
                if (mVProPromotionBanner != null) {
                    mVProPromotionBanner.setVisibility(View.GONE);
                }
                // Setting the count to 3 reaches hasShownNormalBanner's limit, so the normal
                // banner won't show again; the festival path itself checks only the interval.
                ConfigHost.setMainBannerShowCount(getContext(), 3);
                disposeAllTimerCountDown();
                ConfigHost.setMainBannerShowTime(getContext(), System.currentTimeMillis());
                break;
            }
            default:
                break;
        }
    }

    /**
     * 显示底部弹出的banner
     *
     * @param delay 延迟时间
     */
    private void showBottomBannerView(long delay) {
        // Schedules only when the banner is hidden and no earlier call is pending; the view
        // becomes visible at animation end, so mBottomBannerIsVisible covers the gap until then.
        if (mBottomBannerView != null && mBottomBannerView.getVisibility() != View.VISIBLE &&
                !mBottomBannerIsVisible) {

            mBottomBannerIsVisible = true;
            Animation animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.pop_in_fade_scale);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBottomBannerView.setVisibility(View.VISIBLE);
                    animation.cancel();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The delayed runnable checks the activity is alive, since the delay can outlast it;
            // onDestroy also removes it from mHandler.
            mHandler.postDelayed(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (mBottomBannerView != null) {
                    mBottomBannerView.startAnimation(animation);
                }
            }, delay);
        }
    }

    /**
     * 如果有权限就扫描缓存内容
     */
    private void queryAlbumIfNeeded() {
        if (EasyPermissions.hasPermissions(this, PermissionUtils.getStoragePermission())) {
            // Album scanning is started only with storage permission already granted.
            gDebug.d("==> query permission granted");
            realQueryAlbum();
        }
    }

    /**
     * 查询缓存内容
     */
    private void realQueryAlbum() {
        AlbumModel albumModel = AlbumModel.getInstance();
        albumModel.query();
    }

    /**
     * 获取跳转具体功能页面
     *
     * @param mainItemType 主页选项
     */
    private void startActivityFromType(@NonNull MainItemType mainItemType) {
        startActivityFromType(mainItemType, false);
    }


    /**
     * 跳转到指定的模块页面
     *
     * @param mainItemType 选择的模块类型
     * @param isQuickStart 是否为快速启动方式
     */
    private void startActivityFromType(@NonNull MainItemType mainItemType, boolean isQuickStart) {
        // Stores the type in the field before dispatching; the one-argument overload passes
        // isQuickStart as false.
        mMainItemType = mainItemType;
        startFromMainItemType(isQuickStart);
    }

    /**
     * 根据 mMainItemType 启动对应功能
     *
     * @param isQuickStart 是否快速启动
     */
    private void startFromMainItemType(boolean isQuickStart) {
        // Quick starts come from deep links and mark the photo selection source as
        // FromExternQuickStart; RESHAPE, CUT and GALLERY don't use this source.
        PhotoSelectStartSource fromType = PhotoSelectStartSource.NORMAL;
        if (isQuickStart) {
            fromType = PhotoSelectStartSource.FromExternQuickStart;
        }
        switch (mMainItemType) {
            case LAYOUT:
                FunctionController.getInstance().startLayout(this, StoreUseType.NONE, "", fromType);
                break;
            case POSTER:
                PosterCenterActivity.start(this, isQuickStart);
                break;
            case CUT:
                FunctionController.getInstance().startCut(this);
                break;
            case RESHAPE:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.RESHAPE);
                break;
            case SCRAPBOOK:
                FunctionController.getInstance().startScrapbook(this, fromType);
                break;
            case GALLERY:
                // Opens the system gallery app in a new task and finishes this activity. If
                // nothing handles CATEGORY_APP_GALLERY it tries a generic image directory view,
                // and if that fails too, the activity stays open and an error event is sent.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_APP_GALLERY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    EasyTracker.getInstance().sendEvent("ACT_JumpToSysGallery", null);
                    finish();
                } catch (ActivityNotFoundException e) {
                    EasyTracker.getInstance().sendEvent("ERR_NotFoundSysGallery", null);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setType("vnd.android.cursor.dir/image");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException ex) {
                        gDebug.e("failed to open sys gallery with setType category :", e);
                        EasyTracker.getInstance().sendEvent("ERR_OpenSysGallery", null);
                    }
                }
                break;
            case EDIT:
                FunctionController.getInstance().startEdit(this, fromType);
                break;
            default:
                break;
        }
    }

    private void startShowProAuto() {
        ShowProLicenseUpgradeUtils.openProLicensePage(this, "auto_show");
    }

    /**
     * All three reminder types start as candidates and used features are removed. E.g. poster
     * used, cutout unused and no widgets gives [EXIT_CUTOUT, EXIT_ADD_WIDGET], so the dialog shows
     * cutout. When all three are used, the poster, cutout and long photo flags are cleared and
     * every type becomes a candidate again, starting with poster.
     */
    private void needShowType() {
        allType.add(ExitReminderType.EXIT_POSTER);
        allType.add(ExitReminderType.EXIT_CUTOUT);
        allType.add(ExitReminderType.EXIT_ADD_WIDGET);

        if (ConfigHost.getPosterIsUsed(this)) {
            usedType.add(ExitReminderType.EXIT_POSTER);
        }
        if (ConfigHost.getCutoutIsUsed(this)) {
            usedType.add(ExitReminderType.EXIT_CUTOUT);
        }
        if (ConfigHost.getWidgetCount(this) > 0) {
            usedType.add(ExitReminderType.EXIT_ADD_WIDGET);
        }

        // distinct() removes the duplicates that repeated calls add to these field lists, e.g.
        // allType holding poster twice after a second back press.
        allType = allType.stream().distinct().collect(Collectors.toList());
        unUsedType = allType.stream().distinct().collect(Collectors.toList());
        usedType = usedType.stream().distinct().collect(Collectors.toList());


        // Each type found in usedType is removed from the copy; remove is called with an Integer
        // object, so it removes by value rather than by index.
        for (int i = 0; i < allType.size(); i++) {
            for (int j = 0; j < usedType.size(); j++) {
                if (Objects.equals(allType.get(i), usedType.get(j))) {
                    unUsedType.remove(allType.get(i));
                }
            }
        }
        if (unUsedType.isEmpty()) {
            ConfigHost.setPosterIsUsed(this, false);
            ConfigHost.setCutoutIsUsed(this, false);
            ConfigHost.setLongPhotoIsUsed(this, false);
            unUsedType = allType;
            usedType.removeAll(usedType);
        }
    }

    /**
     * Called by the dialog's try-now button after it dismisses; each type opens its feature, while
     * clean-up and unknown types do nothing.
     */
    void onExitReminderTryItButtonClicked(@ExitReminderType int type) {
        switch (type) {
            case ExitReminderType.EXIT_POSTER:
                EasyTracker.getInstance().sendEvent("CLK_TryNow_AppExit",
                        EasyTracker.EventParamBuilder.common("Poster"));
                PosterCenterActivity.start(this, false);
                break;
            case ExitReminderType.EXIT_CUTOUT:
                EasyTracker.getInstance().sendEvent("CLK_TryNow_AppExit",
                        EasyTracker.EventParamBuilder.common("Cutout"));
                FunctionController.getInstance().startCut(this);
                break;
            case ExitReminderType.EXIT_ADD_WIDGET:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit",
                        EasyTracker.EventParamBuilder.common("AddWidget"));
                addWidget();
                break;
            case ExitReminderType.EXIT_LONG_PHOTO:
                EasyTracker.getInstance().sendEvent("CLK_TryNow_AppExit",
                        EasyTracker.EventParamBuilder.common("LongImageCollage"));
                FunctionController.getInstance().startSplicing(this);
                break;
            case ExitReminderType.EXIT_SIMILAR_CLEAN_UP:
            case ExitReminderType.UNKNOWN:
            default:
                break;
        }
    }

    void onExitReminderExitButtonClicked(@ExitReminderType int type) {
        checkAdsAndFinish(type);
    }

    /**
     * Reports which reminder was on screen, then finishes the activity for every type, including
     * unknown ones.
     */
    private void checkAdsAndFinish(@ExitReminderType int type) {
        switch (type) {
            case ExitReminderType.EXIT_POSTER:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit",
                        EasyTracker.EventParamBuilder.common("Poster"));
                break;
            case ExitReminderType.EXIT_CUTOUT:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit",
                        EasyTracker.EventParamBuilder.common("Cutout"));
                break;
            case ExitReminderType.EXIT_ADD_WIDGET:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit",
                        EasyTracker.EventParamBuilder.common("AddWidget"));
                break;
            case ExitReminderType.EXIT_LONG_PHOTO:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit",
                        EasyTracker.EventParamBuilder.common("LongImageCollage"));
                break;
            case ExitReminderType.EXIT_SIMILAR_CLEAN_UP:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit",
                        EasyTracker.EventParamBuilder.common("Similar_Clean_up"));
                break;
            case ExitReminderType.UNKNOWN:
            default:
                break;
        }
        finish();
    }


    @Override
    protected String getRewardedVideoPresenterStr() {
        // Placement key the base rewarded-video activity uses for this screen's rewarded ad.
        return "R_UnlockResource";
    }

    @Override
    protected void onRewardedAdClosedAndRewarded() {
        EasyTracker.getInstance().sendEvent("main_gift_reward_success", null);
    }

    @Override
    protected void onRewardedAdFailed() {
        EasyTracker.getInstance().sendEvent("main_gift_reward_fail", null);
    }

    /**
     * Int constants used as reminder types with this annotation; they travel to the dialog through
     * its arguments bundle and back through the button callbacks.
     */
    @interface ExitReminderType {
        int EXIT_POSTER = 1;
        int EXIT_CUTOUT = 2;
        int EXIT_SIMILAR_CLEAN_UP = 3;
        int EXIT_LONG_PHOTO = 4;
        int UNKNOWN = 5;
        int EXIT_ADD_WIDGET = 6;
    }

    /**
     * Exit dialog hosted by MainActivity that recommends a feature before exit and may show a
     * native ad; its buttons call back into the activity's exit reminder methods with the type it
     * was created with.
     */
    public static class ExitConfirmAndReminderDialogFragment extends ThinkDialogFragment.InActivity<MainActivity> {
        private static final String KEY_EXIT_REMINDER_TYPE = "exit_reminder_type";
        private Ads.NativeAdPresenter mAdPresenter;
        private ImageView titleImageView;

        private TextView mWarningDetailsTextViewTitle;

        private TextView mWarningDetailsTextView;

        /**
         * The type is stored in arguments so a recreated fragment still knows which reminder to
         * show.
         */
        public static ExitConfirmAndReminderDialogFragment newInstance(@ExitReminderType int type) {
            ExitConfirmAndReminderDialogFragment fragment = new ExitConfirmAndReminderDialogFragment();
            Bundle args = new Bundle();
            args.putInt(KEY_EXIT_REMINDER_TYPE, type);
            fragment.setCancelable(true);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            Activity activity = getHostActivity();
            if (dialog != null && activity != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Width is 85% of the display width, e.g. 1080 px gives 918 px; the transparent
                // background lets the layout's own card shape show.
                dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            @SuppressLint("InflateParams") View rootView = View.inflate(getContext(), R.layout.dialog_exit_reminder, null);

            FragmentActivity activity = getHostActivity();
            // If the host is gone, the bare layout is returned without ad, content or listeners.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return rootView;
            }

            CardView adCardView = rootView.findViewById(R.id.cv_ad);
            boolean isProUser = ProLicenseController.getInstance(activity).isPro();
            // The ad loads only for non-pro users when the ad library allows this placement;
            // otherwise the ad card is hidden.
            boolean isLastTimeAdVisible = Ads.getInstance().shouldShowAd(AdType.Native, "N_AppExitDialogCard");
            // 如果用户非 Pro 且广告可用，则加载广告，否则隐藏广告容器
            if (!isProUser && isLastTimeAdVisible) {
                LinearLayout adContainer = rootView.findViewById(R.id.ll_ad_container);
                // The load callback returns early once the fragment is detached; otherwise the
                // container is cleared and the ad shown, with a placeholder view added if showing
                // fails.
                mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
                    if (isDetached()) {
                        return;
                    }
                    adContainer.removeAllViews();
                    mAdPresenter.showAd(adContainer, NativeAdViewIdsFactory.native1().create(), "N_AppExitDialogCard", new Ads.ShowNativeAdCallback() {
                        @Override
                        public void onAdFailedToShow() {
                            @SuppressLint("InflateParams") View placeholderView = View.inflate(
                                    getContext(), R.layout.view_ads_native_1_placeholder, null);
                            adContainer.addView(placeholderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    });
                });
            } else {
                adCardView.setVisibility(View.GONE);
            }

            titleImageView = rootView.findViewById(R.id.iv_image);
            titleImageView.setImageResource(R.drawable.ic_launcher_big);
            TextView exitButton = rootView.findViewById(R.id.btn_exit);
            TextView laterButton = rootView.findViewById(R.id.btn_later);
            mWarningDetailsTextViewTitle = rootView.findViewById(R.id.tv_warning_details_title);
            mWarningDetailsTextView = rootView.findViewById(R.id.tv_warning_details);
            Bundle args = getArguments();
            if (args != null) {
                // The type's image, title and text are set and reported; the later button is
                // relabelled try now and, like the exit button, dismisses the dialog before
                // calling back into the activity with the same type.
                int exitRemainderType = args.getInt(KEY_EXIT_REMINDER_TYPE);
                setRecommendedInformation(exitRemainderType);
                laterButton.setText(getString(R.string.exit_try_now));
                laterButton.setOnClickListener(v -> {
                    EasyTracker.getInstance().sendEvent("CLK_CancelExitApp", null);
                    dismissSafely(getHostActivity());
                    ((MainActivity) getHostActivity()).onExitReminderTryItButtonClicked(exitRemainderType);
                });
                exitButton.setOnClickListener(v -> {
                    EasyTracker.getInstance().sendEvent("CLK_ConfimExitApp", null);
                    dismissSafely(getHostActivity());
                    ((MainActivity) getHostActivity()).onExitReminderExitButtonClicked(exitRemainderType);
                });
            }
            return rootView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            FragmentActivity activity = getActivity();
            // Non-pro users get a remove-ads row that opens the pro page and dismisses with state
            // loss allowed, so it works even after the host has saved state.
            if (activity != null) {
                View removeAdsContainer = view.findViewById(R.id.ll_exit_reminder_remove_ads_container);
                if (ProLicenseController.getInstance(activity).isPro()) {
                    removeAdsContainer.setVisibility(View.GONE);
                } else {
                    removeAdsContainer.setVisibility(View.VISIBLE);
                    removeAdsContainer.setOnClickListener(v -> {
                        EasyTracker.getInstance().sendEvent("click_main_remove_ads", null);
                        ShowProLicenseUpgradeUtils.openProLicensePage(activity, "main_remove_ads");
                        dismissAllowingStateLoss();
                    });
                }
            }
        }

        @Override
        public void onDestroy() {
            // Releases the native ad presenter when the dialog is destroyed.
            if (mAdPresenter != null) {
                mAdPresenter.destroy();
            }
            super.onDestroy();
        }

        private void setRecommendedInformation(int exitRemainderType) {
            switch (exitRemainderType) {
                case ExitReminderType.EXIT_POSTER:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit",
                            EasyTracker.EventParamBuilder.common("Poster"));
                    titleImageView.setImageResource(R.drawable.ic_exit_poster);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_poster);
                    mWarningDetailsTextView.setText(R.string.exit_poster_info);
                    break;
                case ExitReminderType.EXIT_CUTOUT:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit",
                            EasyTracker.EventParamBuilder.common("Cutout"));
                    titleImageView.setImageResource(R.drawable.ic_exit_cutout);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_cutout);
                    mWarningDetailsTextView.setText(R.string.exit_cutout_info);
                    break;

                case ExitReminderType.EXIT_ADD_WIDGET:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit",
                            EasyTracker.EventParamBuilder.common("AddWidget"));
                    titleImageView.setImageResource(R.drawable.ic_widget_exit_confim);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_add_widget);
                    mWarningDetailsTextView.setText(R.string.exit_add_widget_info);
                    break;
                case ExitReminderType.EXIT_LONG_PHOTO:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit",
                            EasyTracker.EventParamBuilder.common("LongImageCollage"));
                    titleImageView.setImageResource(R.drawable.img_exit_splice);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_long_photo);
                    mWarningDetailsTextView.setText(R.string.exit_long_photo_info);
                    break;
                case ExitReminderType.EXIT_SIMILAR_CLEAN_UP:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit",
                            EasyTracker.EventParamBuilder.common("Similar_Clean_up"));
                    titleImageView.setImageResource(R.drawable.img_exit_similar_clean_up);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_similar_clean_up);
                    mWarningDetailsTextView.setText(R.string.exit_similar_clean_up_info);
                case ExitReminderType.UNKNOWN:
                default:
                    break;
            }
        }
    }
    /**
     * Requires the stored flag, set after the camera is opened on API 28 and below; on Android 13
     * and above it also needs notification permission, while below that the flag alone decides.
     */
    private boolean isNeedShowRecommendFunDialog() {
        if (!ConfigHost.isNeedShowMainRecommendFunDialog(this)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return true;
            }
        }
        return false;
    }
    /**
     * Never while the bottom tip is still shown. Otherwise it needs the bottom banner not closed,
     * a first save recorded and no pro license, plus notification permission on Android 13 and
     * above.
     */
    private boolean isNeedShowBottomBanner() {
        if (ConfigHost.isNeedShowMainPageBottomFunTip(this)) {
            return false;
        }
        // 不是手动关闭 / 保存第一次到现在 或保存第一次后又保存成功 / 不是订阅Pro
        if (!ConfigHost.getMainBottomBannerIsClose(this)
                && ConfigHost.getPhotoSaveSuccessFirstTime(this)
                && !ProLicenseController.getInstance(this).isPro()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 首页功能推荐点击后跳转相应功能页面
     *
     * @param type 首页推荐功能点点击功能
     */
    private void startRecommendFunction(@NonNull RecommendFunctionExitEditType type) {
        // Unlike startSingleFunction, these start the feature directly without the first-use
        // tutorial, except ENHANCER, which goes through startAIEnhance and its tutorial check.
        switch (type) {

            case LIGHT_FX:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.LIGHT_FX);
                break;
            case REMOVE:
                FunctionController.getInstance().startAIRemove(this);
                break;
            case ENHANCER:
                startAIEnhance();
                break;
            case HAIR_STYLE:
                FunctionController.getInstance().startAIHairStyle(this);
                break;
            case DOUBLE_EXPOSE:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.DOUBLE_EXPOSE);
                break;
            case CUTOUT:
                FunctionController.getInstance().startCut(this);
                break;
            case AI_FILTER:
                FunctionController.getInstance().startAIFilters(this);
                break;
            case FILTER:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.FILTER);
                break;
            default:
                break;
        }
    }


    /**
     * 如果满足相应条件就显示指定的功能推荐弹窗
     */
    private void showRecommendFunctionDialog() {
        // Order of precedence: the recommendation dialog if its flag and RecommendFunctionUtil
        // allow; otherwise the bottom or top banner, then the add-widget dialog if no
        // recommendation dialog is visible. The flag is cleared as soon as the dialog is chosen,
        // so it appears once.
        if (isNeedShowRecommendFunDialog()) {
            if (RecommendFunctionUtil.getInstance().isNeedShowMainRecommendFunDialog()) {
                ConfigHost.setNeedShowMainRecommendFunDialog(this, false);
                // 如果 Widget 弹窗显示则不显示功能弹窗
                AddWidgetDialogFragment fragment = (AddWidgetDialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_ADD_WIDGET);
                // A visible widget dialog wins: the recommendation is skipped this time, but its
                // flag has already been cleared.
                if (fragment != null && fragment.isVisible()) {
                    showBottomBannerIsNeeded();
                    return;
                }

                // 显示指定的功能推荐弹窗
                MainRecommendFunctionDialog mainRecommendFunctionDialog = MainRecommendFunctionDialog.newInstance();
                mainRecommendFunctionDialog.setOnRecommendFunctionClickListener(new MainRecommendFunctionDialog.OnRecommendFunctionClickListener() {
                    @Override
                    public void onRecommendFunctionClick(RecommendFunctionExitEditType type) {
                        startRecommendFunction(type);
                    }

                    @Override
                    public void onClose() {
                        // Closing the recommendation dialog continues with the banner decision
                        // that would otherwise have run in place of the dialog.
                        showBottomBannerIsNeeded();
                    }
                });
                mainRecommendFunctionDialog.showSafely(this, "MainRecommendFunctionDialog");
            } else {
                showBottomBannerIsNeeded();
                MainRecommendFunctionDialog mainRecommendFunctionDialog = (MainRecommendFunctionDialog) getSupportFragmentManager()
                        .findFragmentByTag("MainRecommendFunctionDialog");
                if (mainRecommendFunctionDialog == null || !mainRecommendFunctionDialog.isVisible()) {
                    showAddWidgetDialogIfNeeded();
                }
            }
        } else {
            showBottomBannerIsNeeded();
            MainRecommendFunctionDialog mainRecommendFunctionDialog = (MainRecommendFunctionDialog) getSupportFragmentManager()
                    .findFragmentByTag("MainRecommendFunctionDialog");
            if (mainRecommendFunctionDialog == null || !mainRecommendFunctionDialog.isVisible()) {
                showAddWidgetDialogIfNeeded();
            }
        }
    }

    // 如果满足条件则显示 widget 弹窗
    private void showAddWidgetDialogIfNeeded() {
        // Needs the recommendation flag still set, the widget-dialog flag and more than one
        // launch; newInstance may return null, in which case nothing shows.
        if (ConfigHost.isNeedShowMainRecommendFunDialog(this)
                && ConfigHost.isNeedShowAddWidgetDialog(this)
                && ConfigHost.getLaunchTimes(this) > 1) {
            AddWidgetDialogFragment addWidgetDialog = AddWidgetDialogFragment.newInstance(this);
            if (addWidgetDialog != null) {
                addWidgetDialog.showSafely(this, DIALOG_TAG_ADD_WIDGET);
            }
        }
    }
    private void showBottomBannerIsNeeded() {
        // The bottom and top banners exclude each other: when the bottom one qualifies it is
        // scheduled after 1000 ms; otherwise it is hidden and the top promotion banner is
        // evaluated.
        if (isNeedShowBottomBanner()) {
            if (mBottomBannerView != null) {
                mBottomBannerIsVisible = false;
                showBottomBannerView(1000);
            }
        } else {
            if (mBottomBannerView != null) {
                mBottomBannerView.setVisibility(View.GONE);
            }
            loadProInfoForProPromotionBannerIfNeeded();
        }
    }

    /*
     * 获取 pro 信息为顶部 banner 做准备
     */
    private void loadProInfoForProPromotionBannerIfNeeded() {
        // The top banner needs a non-pro user who has entered the photo selector, has a first save
        // recorded and has closed the bottom banner; failing any of these hides it.
        boolean isPro;
        isPro = ProLicenseController.getInstance(this).isPro();
        if (isPro || !ConfigHost.hasEnterPhotoSelectPage(this)
                || !ConfigHost.getPhotoSaveSuccessFirstTime(this)
                || !ConfigHost.getMainBottomBannerIsClose(this)) {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }
            return;
        }

        if (mVProPromotionBanner != null) {
            mVProPromotionBanner.setVisibility(View.VISIBLE);
        }
        // Festival Pro Banner
        Context context = getContext();
        mFestivalBean = FestivalUtils.getFestivalInfoFromJson();
        // During a festival the banner waits for the stored interval since the last show or close;
        // a missing festival bean hides it too.
        if (FestivalUtils.isWithinFestival(mFestivalBean)) {
            long showTime = ConfigHost.getMainBannerShowTime(context);
            long baseTime = ConfigHost.getMainBannerShowInterval(context);
            long timeDiff = System.currentTimeMillis() - showTime;
            if (timeDiff < baseTime) {
                if (mVProPromotionBanner != null) {
                    mVProPromotionBanner.setVisibility(View.GONE);
                }
                return;
            }
            if (mFestivalBean == null) {
                if (mVProPromotionBanner != null) {
                    mVProPromotionBanner.setVisibility(View.GONE);
                }
                return;
            }

            long startTimeMillis = mFestivalBean.getStartTimeMillis();
            long durationMills = mFestivalBean.getDurationMillis();
            // Outside the festival window the normal banner is used when eligible, e.g. start
            // 1,000,000 and duration 500,000 ms cover 1,000,000 to 1,500,000, so a current time of
            // 1,600,000 falls to the normal banner.
            if (System.currentTimeMillis() < startTimeMillis || System.currentTimeMillis() > (startTimeMillis + durationMills)) {
                if (hasShownNormalBanner(context)) {
                    showNormalBanner();
                }
                return;
            }

            // A remote banner image loads through Glide with the default icon as placeholder;
            // without one, the local festival of the same type supplies the image resource.
            String bannerImageUrl = mFestivalBean.getBannerImageUrl();
            boolean isEmpty = StringUtils.isEmpty(bannerImageUrl);
            FestivalBean localFestivalBean = null;
            if (!isEmpty) {
                if (mIvProPromotionBannerIcon != null) {
                    GlideApp.with(getApplicationContext())
                            .load(bannerImageUrl)
                            .placeholder(R.drawable.img_vector_pro_promotion_banner_icon)
                            .into(mIvProPromotionBannerIcon);
                }
            } else {
                localFestivalBean = FestivalUtils.getLocalFestivalList(this).stream()
                        .filter(festival -> festival.getType().equals(mFestivalBean.getType()))
                        .findFirst()
                        .orElse(null);
                if (localFestivalBean != null && mIvProPromotionBannerIcon != null) {
                    mIvProPromotionBannerIcon.setImageResource(localFestivalBean.getLocalBannerImageResId());
                }
            }
            // With both start and duration set, the countdown ends at their sum; if either is 0
            // the local festival's end time is used instead, or 0 when no local festival of that
            // type was found.
            long endTimeMillis = startTimeMillis + durationMills;
            if (startTimeMillis == 0 || durationMills == 0) {
                if (localFestivalBean != null) {
                    endTimeMillis = localFestivalBean.getStartTimeMillis() + localFestivalBean.getDurationMillis();
                } else {
                    endTimeMillis = 0;
                }
            }
            // The countdown length is the end time minus now, e.g. an end 3,600,000 ms ahead gives
            // a one-hour countdown.
            startFestivalCountDown(endTimeMillis - System.currentTimeMillis());
            showBannerAndStartLightAnim();
        } else {
            if (hasShownNormalBanner(context)) {
                showNormalBanner();
            }
        }
    }

    private void startFestivalCountDown(long countDown) {
        // Any running countdown is stopped first. Updates are posted with runOnUiThread; the time
        // string is split on colons and its first four fields fill the countdown text, e.g.
        // 01:02:03:04 supplies four values in that order. On completion the festival timer is
        // disposed and the normal banner may take over.
        disposeAllTimerCountDown();
        mFestivalTimerUtils = new TimerUtils(countDown);
        mFestivalTimerUtils.setShowCountDownListener(new TimerUtils.ShowCountDownListener() {
            @Override
            public void showTime(String time) {
                runOnUiThread(() -> {
                    String[] timesArray = time.split(":");
                    if (timesArray.length > 0) {
                        if (mTvProPromotionCountDownTime != null) {
                            mTvProPromotionCountDownTime.setText(String.format(getString(R.string.text_banner_count_down), timesArray[0], timesArray[1], timesArray[2], timesArray[3]));
                        }
                    }
                });
            }

            @Override
            public void completed() {
                disposeFestivalTimerCountDown();
                runOnUiThread(() -> {
                    if (mTvProPromotionCountDownTime != null) {
                        mTvProPromotionCountDownTime.setText("");
                    }
                    if (hasShownNormalBanner(getContext())) {
                        showNormalBanner();
                    }
                });
            }
        });
        mFestivalTimerUtils.startCountDown();
    }

    private void startNormalCountDown() {
        // Replaces only the normal countdown and posts each formatted time to the banner text on
        // the UI thread.
        disposeNormalBannerTimerCountDown();
        mBannerNormalCountDownUtils = new BannerNormalCountDownUtils();
        mBannerNormalCountDownUtils.setShowCountDownListener(mainBannerDiscountCountDownTime -> runOnUiThread(() -> {
            if (mTvProPromotionCountDownTime != null) {
                mTvProPromotionCountDownTime.setText(mainBannerDiscountCountDownTime);
            }
        }));
        mBannerNormalCountDownUtils.startDiscountCountDown();
    }

    private void disposeNormalBannerTimerCountDown() {
        if (mBannerNormalCountDownUtils != null) {
            mBannerNormalCountDownUtils.cancel();
            mBannerNormalCountDownUtils = null;
        }
    }

    private void disposeFestivalTimerCountDown() {
        if (mFestivalTimerUtils != null) {
            mFestivalTimerUtils.cancel();
            mFestivalTimerUtils = null;
        }
    }

    /**
     * Stops both countdowns; called before a festival countdown starts, on banner close or
     * subscribe, and in onDestroy.
     */
    private void disposeAllTimerCountDown() {
        disposeNormalBannerTimerCountDown();
        disposeFestivalTimerCountDown();
    }

    private boolean hasShownNormalBanner(@NonNull Context context) {
        // Returns true when the normal banner may show now. It returns false and hides the banner
        // once it has been shown 3 times, or when less than the stored interval has passed since
        // the last show or close, e.g. with an 86,400,000 ms interval a close 10 hours ago gives
        // false.
        long maxShowCount = 3;
        if (ConfigHost.getMainBannerShowCount(context) >= maxShowCount) {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }
            return false;
        }
        long showTime = ConfigHost.getMainBannerShowTime(context);
        long baseTime = ConfigHost.getMainBannerShowInterval(context);
        long timeDiff = System.currentTimeMillis() - showTime;

        if (timeDiff < baseTime) {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }
            return false;
        }
        return true;
    }

    private void showNormalBanner() {
        // Shows only after the bottom banner has been closed; sets the default icon, starts the
        // normal countdown and runs the light sweep.
        if (!ConfigHost.getMainBottomBannerIsClose(this)) {
            return;
        }
        if (mVProPromotionBanner != null) {
            mVProPromotionBanner.setVisibility(View.VISIBLE);
        }
        if (mIvProPromotionBannerIcon != null) {
            mIvProPromotionBannerIcon.setImageResource(R.drawable.ic_vector_pro_promotion_banner_icon);
        }
        startNormalCountDown();
        showBannerAndStartLightAnim();
    }

    private void showBannerAndStartLightAnim() {
        if (mLightView != null) {
            mLightView.setVisibility(View.VISIBLE);
            // The sweep spans 60 dp in pixels, e.g. 180 px at 3x density; the previous animation
            // is disposed first so only one runs at a time.
            int animationLength = SizeUtils.dp2px(60);
            AnimationUtils.disposeTranslationAnimation(mLightAnimation);
            mLightAnimation = AnimationUtils.getLightViewAnimation(mLightView, animationLength);
            mLightAnimation.start();
        }
        updateBannerDiscountInfo();
    }

    private void updateBannerDiscountInfo() {
        if (mTvProPromotionBannerDiscount != null
                && mTvProPromotionBannerPrice != null
                && mTvProPromotionBannerOriginalPrice != null) {
            // The remote discount is a fraction scaled to a whole percent, e.g. "0.5" becomes 50
            // and is shown as "50%".
            int discount = (int) (Float.parseFloat(MainRemoteConfigHelper.getBannerDiscount()) * 100);
            setTextViewStyles(mTvProPromotionBannerDiscount);
            mTvProPromotionBannerDiscount.setText(getString(R.string.fill_limited_time_discount, discount + "%"));
            mTvProPromotionBannerDiscount.invalidate();
            // An empty recommended price shows the default banner text and hides the original
            // price; otherwise both prices show, the original one struck through.
            mTvProPromotionBannerPrice.setText(ConfigHost.getRecommendPrice(this).isEmpty() ? getString(R.string.text_banner_content) : ConfigHost.getRecommendPrice(this));
            mTvProPromotionBannerOriginalPrice.setVisibility(ConfigHost.getRecommendPrice(this).isEmpty() ? View.GONE : View.VISIBLE);
            mTvProPromotionBannerOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvProPromotionBannerOriginalPrice.setText(ConfigHost.getRecommendOriginalPrice(this));
        }
    }

    private void setTextViewStyles(@NonNull TextView textView) {
        // The gradient runs horizontally over text size times character count, an estimate of the
        // text width, e.g. 36 px × 8 characters = 288 px; CLAMP keeps the end colour past that
        // point.
        LinearGradient mLinearGradientTopView = new LinearGradient(0, 0,
                textView.getPaint().getTextSize() * textView.getText().length(), 0,
                Color.parseColor("#FD6A10"), Color.parseColor("#F53B65"),
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(mLinearGradientTopView);
        textView.invalidate();
    }

    public void exploreSelectPhotoAndStartFunction(ExploreItemInfo exploreItemInfo) {
        // The item is stored before the check, so an item without a main function is kept but
        // nothing starts. AI portraits start directly without a photo; other functions open the
        // single photo selector, whose result returns through onActivityResult with
        // REQUEST_CODE_SELECT_PHOTO.
        mExploreItemInfo = exploreItemInfo;
        if (null == mExploreItemInfo.getMainFunction()) return;
        if (mExploreItemInfo.getMainFunction().getFunction() == SubMenuEditToolBarType.AI_PORTRAITS) {
            ExploreFunctionStartManager.startExploreFunction(this, mExploreItemInfo);
        } else {
            // The static image engine is set before the selector starts, because the selector
            // reads its engine from Setting.
            Setting.imageEngine = GlideEngine.getInstance();
            PhotosSingleSelectorActivity.start(this, true, false, REQUEST_CODE_SELECT_PHOTO, "Main_Activity");
        }
    }

    public void startExploreListRecommendFunction(ExploreItemInfo exploreItemInfo) {
        gDebug.d("startExploreListRecommendFunction exploreItemInfo = " + exploreItemInfo);
        // Items without a main function do nothing; each handled function opens its module with
        // the item's resource id where one is needed and reports the scene
        // explore_recommend_function.
        if (exploreItemInfo.getMainFunction() != null) {
            switch (exploreItemInfo.getMainFunction().getFunction()) {
                case COLLAGE:
                    LoadAllLayoutDataTask loadAllLayoutDataTask = getLoadAllLayoutDataTask(exploreItemInfo);
                    // The layout data is loaded on a parallel executor, and its listener from
                    // getLoadAllLayoutDataTask reports the click after loading.
                    CustomAsyncTask.executeParallel(loadAllLayoutDataTask);
                    break;
                case TEMPLATE:
                    PosterCenterActivity.start(this, exploreItemInfo.getMainFunction().getResourceId(), false, false, false, null);
                    EasyTracker.getInstance().sendEvent("CLK_Poster", new EasyTracker.EventParamBuilder()
                            .add("scene", "explore_recommend_function")
                            .build());
                    ConfigHost.setShownMainPageTemplateTryNow(this, false);
                    break;
                case FILTER:
                    StoreCenterStartFunctionUtil.startFunction(this, StoreUseType.FILTER, exploreItemInfo.getMainFunction().getResourceId());
                    EasyTracker.getInstance().sendEvent("CLK_Filters", new EasyTracker.EventParamBuilder()
                            .add("scene", "explore_recommend_function")
                            .build());
                    break;
                case AI_ENHANCE:
                    startAIEnhance();
                    break;
                case REMOVE:
                    FunctionController.getInstance().startAIRemove(this);
                    EasyTracker.getInstance().sendEvent("CLK_Remove", new EasyTracker.EventParamBuilder()
                            .add("scene", "explore_recommend_function")
                            .build());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On completion it looks for the layout whose guid equals the item's resource id and sends
     * CLK_Layout only if one is found; a null item, function or resource id sends nothing.
     */
    private LoadAllLayoutDataTask getLoadAllLayoutDataTask(ExploreItemInfo exploreItemInfo) {
        LoadAllLayoutDataTask loadAllLayoutDataTask = new LoadAllLayoutDataTask();
        loadAllLayoutDataTask.setListener(new LoadAllLayoutDataTask.OnTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(List<LayoutDataItem> allLayoutItems) {
                Optional<ExploreFunctionInfo> first = Optional.ofNullable(exploreItemInfo)
                        .map(ExploreItemInfo::getMainFunction);
                ExploreFunctionInfo exploreFunctionInfo = first.orElse(null);
                if (null != exploreFunctionInfo && null != exploreFunctionInfo.getResourceId()) {
                    String resourceId = exploreFunctionInfo.getResourceId();
                    allLayoutItems.stream()
                            .filter(item -> resourceId.equals(item.getGuid()))
                            .findFirst()
                            .ifPresent(it -> EasyTracker.getInstance().sendEvent("CLK_Layout", new EasyTracker.EventParamBuilder()
                                    .add("scene", "explore_recommend_function")
                                    .build()));
                }
            }
        });
        return loadAllLayoutDataTask;
    }

    public void previewExploreItem(ExploreInfo exploreInfo, ExploreItemInfo exploreItemInfo) {
        // Category, item list and selected item are handed to an application-scoped view model
        // singleton, so these setters must run before the preview activity starts.
        ExploreViewModel exploreViewModel = ExplorePreviewViewModelSingleton.getInstance(getApplication());
        exploreViewModel.setCategory(exploreInfo.getCategoryId());
        exploreViewModel.setExploreItemInfoList(exploreInfo.getExploreItemInfoList());
        exploreViewModel.setExploreGuid(exploreItemInfo);
        ExploreItemPreviewActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProPromotionPageDismiss(ProPromotionDismissEvent event) {
        gDebug.d("onProPromotionPageDismiss");
        // 联动android 13的通知权限申请
        mHandler.postDelayed(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                    int times = ConfigHost.getNotificationPermissionRequestTimes(this) + 1;
                    ConfigHost.setNotificationPermissionRequestTimes(this, times);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATION);
                    EasyTracker.getInstance().sendEvent("th_perm_req_notification", new EasyTracker.EventParamBuilder()
                            .add("times", times)
                            .build());
                }
            }
        }, 500);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideWhiteMaskIfNeed(PhotosSelectedEvent event) {
        if (mWhiteMask != null && mWhiteMask.getVisibility() == View.VISIBLE) {
            mWhiteMask.setVisibility(View.GONE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loadLocalResource(AssetsLocalResourceCopyCompletedEvent event) {
        gDebug.d("==> local file copy completed,start parse local layouts");
        ServerLayoutExtraDataController.getInstance().loadLocalLayoutData();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent event) {
        gDebug.d("==> onSubscribeSuccess");
        ConfigHost.setPhotoSaveSuccessFirstTime(this, false);
    }

    @Override
    public void onSubscribeSuccess() {
        gDebug.d("==> onSubscribeSuccess");
        updateViewStatusWithPro();
        ConfigHost.setPhotoSaveSuccessFirstTime(this, false);
    }

    private void addWidget() {
        // On Android 8.0 and above it asks the launcher to pin the widget when pinning is
        // supported, with an immutable broadcast to CollageWidget as the success callback; the
        // tracking event is sent even when pinning isn't supported, and below 8.0 nothing happens.
        AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
        ComponentName componentName = new ComponentName(this, CollageWidget.class);
        Bundle bundle = new Bundle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent pinnedShortcutCallbackIntent = new Intent(this, CollageWidget.class);
                PendingIntent successCallback = PendingIntent.getBroadcast(this, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                appWidgetManager.requestPinAppWidget(componentName, bundle, successCallback);
            }
            EasyTracker.getInstance().sendEvent("ACT_ShowAddWidgetDialog", new EasyTracker.EventParamBuilder()
                    .add("scene", "exit_dialog")
                    .build());
        }
    }
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loadLocalBannerData(List<BannerData> bannerData) {

    }

    @Override
    public void loadServerBannerData(List<BannerData> bannerData) {

    }

}
