/*
 * Hosts the app's main screen: a three-page pager for the home, explore and AI tools tabs, plus
 * the promotion banners, a bottom tip, rate and widget prompts, and the exit reminder dialog.
 * Launch intents from widgets, shortcuts, the toolbar, pushes and share sheets go through
 * checkIfJump, and its result suppresses the automatic pro page. Feature taps from the tabs,
 * dialogs and the explore list go through startFeatureFormSelectMainType, startSingleFunction or
 * startFromMainItemType to FunctionController or to the target activities. Camera and explore
 * picks return through onActivityResult under request codes 11 and 48. Most show-or-skip decisions
 * read and write flags and counters in ConfigHost, so their effect carries across launches.
 */
package com.minebex.editor.main.ui;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.view.AIPortraitsListActivity;
import com.minebex.editor.explore.ExploreFunctionStartManager;
import com.minebex.editor.main.adapter.MainModuleFragmentAdapter;
import com.minebex.editor.main.ui.dialog.MainPagePlusExpandDialog;
import com.minebex.editor.main.ui.dialog.MainRecommendFunctionDialog;
import com.minebex.editor.main.ui.fragment.ExploreFragment;
import com.minebex.editor.main.ui.fragment.NewHomepageFragment;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.appupdate.UpdateController;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.ads.CommonRewardVideoActivity;
import com.welvelix.photoeditor.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.common.CommonConstants;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.WebBrowserController;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.network.config.RequestUserTrackProfile;
import com.welvelix.photoeditor.configs.FeatureUsageConfigHost;
import com.welvelix.photoeditor.configs.AdsGroupType;
import com.welvelix.photoeditor.configs.ads.AdsGroupUtils;
import com.welvelix.photoeditor.configs.ads.userattribution.UserAttributionConfigHost;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The presenter comes from the annotation. The activity is also the view side of MainContract, the
 * click listener for the banner buttons wired in initTopBanner and initBottomBanner, and the
 * callback for the subscribe-success dialog.
 */
@RequiresPresenter(MainPresenter.class)
public class MainActivity extends CommonRewardVideoActivity<MainContract.P> implements
        MainContract.V, View.OnClickListener, SubscribeSuccessDialogFragment.SubscribeSuccessCallback {

    private static final ThLog gDebug = ThLog.fromClass(MainActivity.class);

    /**
     * The same tag is used both to look up and to show the exit dialog, so a second back press
     * while the dialog is up finds it and shows no second copy.
     */
    private static final String DIALOG_TAG_EXIT_CONFIRM = "ExitConfirmAndReminderDialogFragment";

    /**
     * The key under which onSaveInstanceState stores the tag list and onRestoreInstanceState reads
     * it back. onCreate only loads tag data on a fresh start, so restored instances depend on this
     * key.
     */
    private static final String TAG_RESOURCE_KEY = "tag_resource_key";

    /**
     * Holds the absolute path of mTempImageFile across recreation. The camera app may run long
     * enough for this activity to be destroyed before the result for request 11 arrives.
     */
    private static final String KEY_CAMERA_TEMP_FILE = "camera_temp_file";

    /**
     * Holds photoUri across recreation for the same reason as the temp file path, on Android 10
     * and later.
     */
    private static final String KEY_CAMERA_PHOTO_URI = "camera_photo_uri";

    /**
     * Camera output file before Android 10. createCameraTempImageFile creates it, openCamera hands
     * its Uri to the camera, and onCameraResult renames it and reads it. It is null when creation
     * failed.
     */
    private File mTempImageFile;

    /**
     * Reloaded from FestivalUtils each time the top banner is decided or closed. It is not kept up
     * to date between those calls.
     */
    private FestivalBean mFestivalBean;
    /**
     * At most one festival countdown and one normal countdown exist at a time. Every start
     * disposes the previous ones first, and the close and subscribe actions and onDestroy dispose
     * both.
     */
    private TimerUtils mFestivalTimerUtils;
    private BannerNormalCountDownUtils mBannerNormalCountDownUtils;
    /**
     * The sweep animation on the banner light view. It is disposed before a new one replaces it
     * and again in onDestroy.
     */
    private ObjectAnimator mLightAnimation;

    /**
     * Set only on first creation from checkIfJump. When true, the activity was opened to do a
     * specific job, so the automatic promotion and pro pages are skipped and onStart reports the
     * entry as a push.
     */
    private boolean mIsFromFeatureJump = false;
    private ViewPager2 mVpMainModule;
    /**
     * Written by startActivityFromType just before startFromMainItemType reads it. The default is
     * only seen if startFromMainItemType were called directly.
     */
    private MainItemType mMainItemType = MainItemType.LAYOUT;

    /**
     * Debounces album re-queries from the content observer. Each media change cancels the pending
     * query and schedules a new one.
     */
    private final Handler mMediaScannerHandler = new Handler();

    /**
     * Full-screen mask shown while a shared set of images is handed to the photo picker.
     * hideWhiteMaskIfNeed removes it when the picker posts PhotosSelectedEvent.
     */
    private View mWhiteMask;

    private ContentObserver mContentObserver;
    /**
     * Marks that a show of the bottom banner is already scheduled. This covers the delay window,
     * during which the view itself is not yet VISIBLE.
     */
    private boolean mBottomBannerIsVisible = false;
    private View mVProPromotionBanner;
    private View mBottomBannerView;
    private AppCompatImageView mIvProPromotionBannerIcon;
    private AppCompatTextView mTvProPromotionCountDownTime;
    private AppCompatTextView mTvProPromotionBannerOriginalPrice;
    private AppCompatTextView mTvProPromotionBannerPrice;
    private AppCompatTextView mTvProPromotionBannerDiscount;

    private View mLightView;
    private RelativeLayout mBottomFunTip;
    /**
     * The explore item chosen before opening the single photo picker under request 48. The result
     * handler pairs it with the picked photo. It is not saved in instance state.
     */
    private ExploreItemInfo mExploreItemInfo;

    /**
     * The elapsed-realtime stamp of the last back press that only showed the press-again toast. It
     * is compared against a three-second window.
     */
    private long mLastBackPressedTimeMS = 0L;

    /**
     * Per-instance guard so at most one rate dialog request is made while this activity lives,
     * whichever of the three triggers fires first.
     */
    private boolean mRateDialogRequested = false;

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        checkIfJump(newIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 pairs with the two startActivityForResult calls in openCamera.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                // Above P (Android 10 and later), the photo was written to the MediaStore entry in
                // photoUri; otherwise it went to mTempImageFile. Results other than RESULT_OK
                // remove the empty MediaStore entry on Android 10 and later.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    onCameraResultForQ();
                } else {
                    if (mTempImageFile != null && mTempImageFile.exists()) {
                        onCameraResult();
                    } else {
                        throw new RuntimeException("EasyPhotos拍照保存的图片不存在");
                    }
                }
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && photoUri != null) {
                getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
        } else if (requestCode == 48) {
            if (resultCode == RESULT_OK && data != null) {
                Photo photo = data.getParcelableExtra("customerStickerCutout");
                if (photo == null) {
                    gDebug.d("Photo is null");
                    return;
                }
                //选择图片成功
                ExploreFunctionStartManager.startExploreFunction(this, mExploreItemInfo, photo.path);
                gDebug.d("Photo set successfully: " + photo.path);
            } else {
                gDebug.d("Result not OK or data is null");
            }
        }
    }

    /**
     * Written by openCamera on Android 10 and later and read back in onCameraResultForQ. It is
     * also kept in the saved instance state.
     */
    private Uri photoUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the window must be edge-to-edge before the layout is set, and
        // EventBus must be registered before any sticky event from the asset copy can be missed.
        super.onCreate(savedInstanceState);

        // Edge-to-edge lets content draw under the system bars. initView then pads the root view
        // by the navigation bar inset so the bottom tabs stay reachable.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        // Light status bar icons suit the first page, which is shown at start. The pager callback
        // switches to dark icons on the other tabs.
        setStatusBarLightMode(false);

        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsController.setAppearanceLightNavigationBars(true);

        // Registered this early because loadLocalResource is a sticky subscriber. If the asset
        // copy finished before this point, its event is delivered at registration.
        EventBus.getDefault().register(MainActivity.this);

        Context context = AppContext.get();
        AssetsUtils assetsUtils = AssetsUtils.getInstance();
        // Starts the asset copy only when no copy is running and none has finished before. This
        // keeps a relaunch during a copy from starting a second one.
        if (!assetsUtils.IsCopyingInitAssets() && !ConfigHost.getCopyAssetsDataFinish(context)) {
            gDebug.d("==> mainActivity==>start copy local resource");
            assetsUtils.copyAssetsToPhone();
        }

        // Read before the increment further down. A value of 0 therefore means this is the very
        // first launch, both here and for the first_opp event at the end of onCreate.
        int launchTimes = ConfigHost.getLaunchTimes(context);
        if (launchTimes > 0) {
            //读取服务端本地和服务端数据
            ServerLayoutExtraDataController.getInstance().loadLayoutsListFormJson();
        } else {
            // On the first launch, the rate timer baseline is set to now. onResume later measures
            // its two-day reset window from this value.
            ConfigHost.setRateShowTime(context, System.currentTimeMillis());
        }

        // Runs only on a fresh start, not on recreation after rotation or process death. The
        // launch counter therefore counts real launches, and tag data comes from the saved state
        // instead.
        if (savedInstanceState == null) {
            TagDataController.getInstance().loadTagData();
            checkAppUpdate();
            PCUtils.reportRetentionDay1IfNeeded(this);

            if (getIntent() != null) {
                gDebug.d("intent ===> " + getIntent());
                // A handled jump marks the activity as opened for a specific job, which skips the
                // automatic pro pages below.
                mIsFromFeatureJump = checkIfJump(getIntent());
            }

            //增加app启动次数
            ConfigHost.setLaunchTimes(context, launchTimes + 1);
        }

        //无上一级页面进入MainActivity且未显示过付费引导页面才能显示
        if (!mIsFromFeatureJump && ConfigHost.hasShownAcceptPolicyPage(getContext())) {
            // startIfNeeded reports whether it opened the promotion page. Only when it did not can
            // the pro subscription page open automatically. Each auto-show bumps the show count
            // and stamps the time, which shouldShowProSub can read on later launches.
            if (!ProPromotionActivity.startIfNeeded(this)) {
                // 显示Pro产品
                if (PCUtils.shouldShowProSub(this)) {
                    startShowProAuto();

                    ConfigHost.setProSubShowCount(this, ConfigHost.getProSubShowCount(this) + 1);
                    ConfigHost.setProSubShowTime(this, System.currentTimeMillis());

                    EasyTracker.getInstance().sendEvent("shown_pro_sub", null);
                }
            }
        }

        // Queries the album only if storage permission is already granted. The observer then keeps
        // the album fresh after later media changes.
        queryAlbumIfNeeded();
        registerContentObserverIfNeed();
        initView();
        //开始下载服务器素材资源
        ServerSourceController.getInstance().startDownloadServerResource();

        WebBrowserController.getInstance().init(this);

        // Clears the last-save flag on every creation, so a save state from a past session does
        // not carry into this one.
        ConfigHost.setPhotoSaveSuccessLastTime(this, false);
        // The toolbar service is started only when notifications are enabled. Otherwise it waits
        // for a grant through request 12 in onRequestPermissionsResult.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            ToolbarManager.getInstance(this).startToolbarServiceOnAppOpenIfNeeded();
        }

        // Reports the attribution-based ads group and the matching feature group, as a lower-case
        // enum name, for the main page.
        String attributeId = UserAttributionConfigHost.getRecommendAdsGroupId(this);
        AdsGroupType type = AdsGroupUtils.getAdsGroupTypeById(attributeId);
        EasyTracker.getInstance()
                .sendEvent("ACT_Show_Group_Sorting", new EasyTracker.EventParamBuilder()
                        .add("is_attribution_user", UserAttributionConfigHost.isAttributed(this))
                        .add("ad_group_id", attributeId)
                        .add("recom_feature_group_id", type.name().toLowerCase())
                        .add("scene", "main_page")
                        .build());

        gDebug.d("Handle ump start");
        // Hands consent handling to the ads director. The callback only logs that it is done.
        VelvoTraDirector.handleUmp(this, () -> gDebug.d("Handle ump complete"));

        // Sends system back gestures and presses through the overridden onBackPressed, so the exit
        // dialog and double-press logic apply to both.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MainActivity.this.onBackPressed();
            }
        });

        // first_opp is true only when the launch count read above was 0, before the increment.
        EasyTracker.getInstance().sendEvent("ACT_EnterMainPage", new EasyTracker.EventParamBuilder()
                .add("first_opp", launchTimes <= 0)
                .add("is_pro", ProLicenseController.getInstance(this).isPro())
                .build());
        // Fetches the advertising id off the main thread and stores it when the activity is still
        // alive.
        getUserGoogleAdsId();
    }

    /**
     * Waits one second before the update check so it does not compete with startup work. It is
     * skipped if the activity is finishing by then.
     */
    private void checkAppUpdate() {
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            UpdateController.getInstance().checkUpdateAvailabilityAndShowDialog(this);
        }, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 12 pairs with the notification permission request in onProPromotionPageDismiss.
        // An empty result array, which means an interrupted request, is ignored.
        if (requestCode == 12) {
            if (grantResults.length > 0) {
                final int authorized = PackageManager.PERMISSION_GRANTED;
                if (grantResults[0] == authorized) {
                    EasyTracker.getInstance().sendEvent("Notification_Permission_Granted", null);
                    // With notifications now allowed, this starts the toolbar service that
                    // onCreate skipped. A pending camera shortcut post is sent once, and its flag
                    // is cleared first so it cannot repeat.
                    ToolbarManager.getInstance(this).startToolbarServiceOnAppOpenIfNeeded();
                    boolean needAddAppCameraShortcutPost = ConfigHost.getNeedAddAppCameraShortcutPost(this);
                    if (needAddAppCameraShortcutPost) {
                        ConfigHost.setNeedAddAppCameraShortcutPost(this, false);
                        ShortcutLaunchController.getInstance().addAppCameraShortcutPost(this);
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    EasyTracker.getInstance().sendEvent("Notification_Permission_Denied", null);
                }
            }
        }
    }

    private void initView() {
        // initBottomFun must run before the pager callback is registered, because
        // updateModuleSelectedState hides mBottomFunTip, which initBottomFun assigns.
        mWhiteMask = findViewById(R.id.view_mask);

        initTopBanner();
        initBottomBanner();
        initBottomFun();

        mVpMainModule = findViewById(R.id.vp_main_module);
        // Swiping is off, so tabs change only through the bottom buttons and switchMainModule. An
        // offscreen limit of 3 keeps all three pages alive between tab switches.
        mVpMainModule.setUserInputEnabled(false);
        mVpMainModule.setOffscreenPageLimit(3);
        mVpMainModule.setAdapter(new MainModuleFragmentAdapter(this));
        mVpMainModule.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Page 0 gets light status bar icons, and pages 1 and 2 get dark ones.
                boolean isLight = position == 0;
                updateModuleSelectedState(position);
                setStatusBarLightMode(!isLight);
            }
        });

        View root = findViewById(R.id.root_view);
        // Pads only the bottom by the navigation bar height. For example, a 48 px bar gives 48 px
        // of padding. The insets are returned unconsumed so child views still see them.
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            view.setPadding(0, 0, 0, bars.bottom);
            return insets;
        });
    }

    /**
     * True gives dark status bar icons for light backgrounds, and false gives light icons.
     */
    public void setStatusBarLightMode(boolean isLightMode) {
        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(isLightMode);
    }

    /**
     * Each bottom icon and label pair is selected only for its page: 0 is home, 1 is explore and 2
     * is AI tools. Opening explore ends the bottom tip for good, because the flag is cleared in
     * ConfigHost.
     */
    private void updateModuleSelectedState(int position) {
        findViewById(R.id.iv_main_module_homepage).setSelected(position == 0);
        findViewById(R.id.tv_main_module_homepage).setSelected(position == 0);

        findViewById(R.id.iv_bottom_explore).setSelected(position == 1);
        findViewById(R.id.tv_bottom_explore).setSelected(position == 1);

        findViewById(R.id.iv_main_module_ai_tools).setSelected(position == 2);
        findViewById(R.id.tv_main_module_ai_tools).setSelected(position == 2);
        if (position == 1) {
            ConfigHost.setNeedShowMainPageBottomFunTip(this, false);
            mBottomFunTip.setVisibility(View.GONE);
        }

        // Any position other than 0 and 1 is reported as aitools.
        String location = "home";
        if (position == 0) {
            location = "home";
        } else if (position == 1) {
            location = "explore";
        } else {
            location = "aitools";
        }

        EasyTracker.getInstance()
                .sendEvent("ACT_ChangeMainpageTab",
                        new EasyTracker.EventParamBuilder().add("page", location).build());
    }

    /**
     * Keeps references to the banner views that the countdown, discount and light animation code
     * update later. Only the close and subscribe buttons get click handling, through onClick.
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
     * The bottom banner starts hidden. showBottomBannerView fades it in later, and its text area
     * and close button are handled in onClick.
     */
    private void initBottomBanner() {
        mBottomBannerView = findViewById(R.id.bottom_banner_container);
        mBottomBannerView.setVisibility(View.GONE);

        ImageView ivBannerClose = findViewById(R.id.iv_bottom_banner_close);
        LinearLayout llTextContainer = findViewById(R.id.ll_text_container);

        llTextContainer.setOnClickListener(this);
        ivBannerClose.setOnClickListener(this);
    }

    /**
     * Wires the bottom tab buttons, their red dots and the bobbing tip over the explore tab. The
     * dot states are persisted in ConfigHost, so they survive relaunches.
     */
    private void initBottomFun() {
        mBottomFunTip = findViewById(R.id.rl_bottom_tip);
        RelativeLayout homepageAddView = findViewById(R.id.rl_main_module_homepage_add);
        RelativeLayout homepageView = findViewById(R.id.rl_main_module_homepage);
        RelativeLayout aiToolsView = findViewById(R.id.rl_main_module_ai_tools);

        View exploreRedDot = findViewById(R.id.v_main_module_explore_red_dot);
        // The explore dot stays until the plus button is first used. INVISIBLE, rather than GONE,
        // keeps its layout space.
        exploreRedDot.setVisibility(ConfigHost.isShownExploreRedDot(this) ? View.INVISIBLE : View.VISIBLE);

        View aiToolsRedDot = findViewById(R.id.v_main_module_ai_tools_red_dot);
        // The AI tools dot appears only after the explore dot is gone and before AI tools has been
        // opened, so the two dots are shown in sequence.
        aiToolsRedDot.setVisibility(
                ConfigHost.isShownExploreRedDot(this) && (!ConfigHost.isShownAIToolsRedDot(this)) ? View.VISIBLE : View.GONE);

        //func tip animation
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBottomFunTip, View.TRANSLATION_Y.getName(), -6f, 0f);

        animator.setDuration(1000);
        animator.setInterpolator(new CycleInterpolator(2));
        animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        // The timer task first runs at once and then every two seconds. Each run decides through
        // mHandler whether to restart or pause the bob.
        mAnimationTimer = new Timer();
        mAnimationTimer.schedule(animatorTimerTask, 0, 2000);

        mBottomFunTip.setVisibility(ConfigHost.isNeedShowMainPageBottomFunTip(this)
                ? View.VISIBLE : View.GONE);

        // The animation only starts when the tip is due. The timer takes over restarting it after
        // that.
        if (ConfigHost.isNeedShowMainPageBottomFunTip(this)) {
            animatorSet.start();
        }

        MainPagePlusExpandDialog dialog = MainPagePlusExpandDialog.newInstance();
        dialog.setOnMainPagePlusExpandFunListener(new MainPagePlusExpandDialog.OnMainPagePlusExpandFunListener() {
            @Override
            public void onFunctionClick(MainItemType mainItemType) {
                startFeatureFormSelectMainType(mainItemType, "plus_page");
            }

            @Override
            public void onClosePlusExpandDialog() {
                if (mVpMainModule != null) {
                    RecyclerView.Adapter<?> adapter = mVpMainModule.getAdapter();
                    if (adapter instanceof MainModuleFragmentAdapter) {
                        Fragment currentFragment = ((MainModuleFragmentAdapter) adapter)
                                .getItem(mVpMainModule.getCurrentItem());

                        if (currentFragment instanceof NewHomepageFragment) {
                            ((NewHomepageFragment) currentFragment).showScrollTip();
                        }
                    }
                }
            }
        });

        // The plus button opens the explore tab. It marks the explore dot as seen, hides that dot
        // and then shows the AI tools dot unless AI tools was already opened.
        homepageAddView.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction",
                    new EasyTracker.EventParamBuilder().add("function", "bottom_plus_page").build());

            EasyTracker.getInstance().sendEvent("CLK_MainpageBottomFunction",
                    new EasyTracker.EventParamBuilder().add("function", "plus_page").build());

            switchMainModule(1);
            ConfigHost.setShownExploreRedDot(this, true);
            exploreRedDot.setVisibility(View.INVISIBLE);
            aiToolsRedDot.setVisibility(ConfigHost.isShownAIToolsRedDot(this)
                    ? View.GONE : View.VISIBLE);
        });

        homepageView.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_MainpageBottomFunction",
                    new EasyTracker.EventParamBuilder().add("function", "homepage").build());
            switchMainModule(0);

            // Returning home shows the AI tools dot again while explore has been seen and AI tools
            // has not.
            if (ConfigHost.isShownExploreRedDot(this) && (!ConfigHost.isShownAIToolsRedDot(this))) {
                ConfigHost.setShownAIToolsRedDot(this, false);
                aiToolsRedDot.setVisibility(View.VISIBLE);
            }
        });

        aiToolsView.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_MainpageBottomFunction",
                    new EasyTracker.EventParamBuilder().add("function", "ai_tools").build());
            EasyTracker.getInstance().sendEvent("CLK_MainAITools", null);
            // Opening AI tools marks its dot as seen permanently before switching pages.
            ConfigHost.setShownAIToolsRedDot(this, true);
            aiToolsRedDot.setVisibility(View.GONE);
            switchMainModule(2);
        });
    }

    /**
     * Ignores calls made before the pager or its adapter exist and out-of-range positions. For
     * example, position 3 with three pages does nothing. The switch is not animated.
     */
    public void switchMainModule(int position) {
        if (mVpMainModule == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = mVpMainModule.getAdapter();
        if (adapter == null) {
            return;
        }
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        mVpMainModule.setCurrentItem(position, false);
    }

    /**
     * Explore always sits at page 1. After switching there, the fragment at that position is told
     * which tab to show.
     */
    public void switchExploreFragment(String tabName) {
        if (mVpMainModule == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = mVpMainModule.getAdapter();
        if (adapter == null) {
            return;
        }
        int position = 1;
        if (position >= adapter.getItemCount()) {
            return;
        }
        mVpMainModule.setCurrentItem(position, false);
        if (adapter instanceof MainModuleFragmentAdapter) {
            Fragment currentFragment = ((MainModuleFragmentAdapter) adapter).getItem(mVpMainModule.getCurrentItem());
            if (currentFragment instanceof ExploreFragment) {
                ExploreFragment exploreFragment = (ExploreFragment) currentFragment;
                gDebug.d("exploreFragment.isAdded() =" + exploreFragment.isAdded());
                gDebug.d("exploreFragment.isVisible() =" + exploreFragment.isVisible());
                gDebug.d("exploreFragment.isDetached() =" + exploreFragment.isDetached());
                gDebug.d("exploreFragment.isResumed() =" + exploreFragment.isResumed());

                // A fragment that is not added means the adapter's fragments are stale, so a fresh
                // adapter is set. The tab name is only forwarded when the looked-up fragment is
                // already added.
                if (!exploreFragment.isAdded()) {
                    RecyclerView.Adapter<?> newAdapter = new MainModuleFragmentAdapter(MainActivity.this);
                    mVpMainModule.setAdapter(newAdapter);
                }

                if (exploreFragment.isAdded()) {
                    exploreFragment.updateFragmentPosition(tabName);
                }

            }
        }
    }

    /**
     * First tries CustomerAdvertisingIdClient on the shared thread pool. If that throws, it falls
     * back to the Play services AdvertisingIdClient on AsyncTask's executor. Either result is
     * saved on the UI thread, and only while the activity is not finishing or destroyed.
     */
    private void getUserGoogleAdsId() {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                String googleAdsId = CustomerAdvertisingIdClient.getGoogleAdId(MainActivity.this);
                ThreadUtils.runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    gDebug.d("googleAdId = " + googleAdsId);
                    ConfigHost.setUserGoogleAdsId(MainActivity.this, googleAdsId);
                });
            } catch (Exception exception) {
                // Failures of this fallback are caught and dropped, so the stored id keeps its
                // earlier value.
                AsyncTask.execute(() -> {
                    try {
                        AdvertisingIdClient.Info info =
                                AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this);
                        String googleAdsId = info.getId();
                        runOnUiThread(() -> {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            gDebug.d("googleAdId = " + googleAdsId);
                            ConfigHost.setUserGoogleAdsId(MainActivity.this, googleAdsId);
                        });
                    } catch (IOException | GooglePlayServicesRepairableException
                             | GooglePlayServicesNotAvailableException e) {
                    }
                });
            }
        });
    }

    /**
     * Maps a main feature type to its entry and sends one click event tagged with homeItemName as
     * the scene. Every path, including the default, then marks the feature entry as used.
     */
    public void startFeatureFormSelectMainType(MainItemType mainItemType, String homeItemName) {
        switch (mainItemType) {
            case LAYOUT:
                startActivityFromType(MainItemType.LAYOUT);
                EasyTracker.getInstance().sendEvent("CLK_Layout",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());

                break;
            // TEMPLATES and POSTER both open the poster center and also turn off the template
            // try-now prompt.
            case TEMPLATES:
            case POSTER:
                startActivityFromType(MainItemType.POSTER);
                EasyTracker.getInstance().sendEvent("CLK_Poster",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                ConfigHost.setShownMainPageTemplateTryNow(getContext(), false);
                break;
            case CUT:
            case CUT_OUT:
                FunctionController.getInstance().startCut(this);
                EasyTracker.getInstance().sendEvent("CLK_Cutout",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case FILTERS:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL,
                        SubMenuEditToolBarType.FILTERS);
                EasyTracker.getInstance().sendEvent("CLK_Filters",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());

                break;
            case CAMERA:
                openCamera();
                EasyTracker.getInstance().sendEvent("CLK_Camera",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case AI_PORTRAITS:
                // AI features go through startSingleFunction, which first shows a guide on first
                // use.
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_AIYearbook",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case RESHAPE:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL,
                        SubMenuEditToolBarType.RESHAPE);
                EasyTracker.getInstance().sendEvent("CLK_Reshape",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case REMOVE:
                FunctionController.getInstance().startAIRemove(this);
                EasyTracker.getInstance().sendEvent("CLK_Remove",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case ENHANCE:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_Enhancer",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case AI_FILTERS:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_AIFilter",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case AI_AGE:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_AIAging",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case AI_EYES:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_AIEyes",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            // AI_SKY is the only case here that sends no click event.
            case AI_SKY:
                startSingleFunction(mainItemType);
                break;
            case DOUBLE_EXPOSE:
                FunctionController.getInstance()
                        .startEdit(this, PhotoSelectStartSource.NORMAL,
                                SubMenuEditToolBarType.DOUBLE_EXPOSE);
                EasyTracker.getInstance().sendEvent("CLK_DoubleExpose",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case TEXT:
                FunctionController.getInstance()
                        .startEdit(this, PhotoSelectStartSource.NORMAL,
                                SubMenuEditToolBarType.TEXT);
                EasyTracker.getInstance().sendEvent("CLK_Text",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case EFFECT_MIRROR:
                FunctionController.getInstance()
                        .startEdit(this, PhotoSelectStartSource.NORMAL,
                                SubMenuEditToolBarType.MIRROR);
                EasyTracker.getInstance().sendEvent("CLK_Mirror",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case HAIR_COLOR:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_HairDyeing",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case HAIR_STYLE:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_HairStyle",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case LIPSTICK:
                startSingleFunction(mainItemType);
                EasyTracker.getInstance().sendEvent("CLK_Makeup",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());

                break;
            case MORE:
                //switch find category
                switchMainModule(2);
                EasyTracker.getInstance().sendEvent("CLK_MainpageClickMore",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
            case SCRAPBOOK:
                EasyTracker.getInstance()
                        .sendEvent("tap_entry_scrapbook", EasyTracker.EventParamBuilder.common("main"));
                startActivityFromType(MainItemType.SCRAPBOOK);
                break;
            // Any type not listed above opens the plain editor.
            default:
                startActivityFromType(MainItemType.EDIT);
                EasyTracker.getInstance().sendEvent("CLK_Edit",
                        new EasyTracker.EventParamBuilder().add("scene", homeItemName).build());
                break;
        }

        FeatureUsageConfigHost.setMainFeatureEntryUsed(this, mainItemType.getItemTypeName(), true);
    }

    private void openCamera() {
        // Called before handing control to the camera app, whose return brings this app back to
        // the front.
        Ads.getInstance().markBackToFrontAppOpenAdSkipOnce();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture, so the user gets a toast
        // instead of a crash.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // On Android 10 and later the camera writes into a new MediaStore row. The early
            // return means the recommend-dialog flag below is set only on the older path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                photoUri = createImageUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 允许写入Uri对应的资源
                startActivityForResult(intent, 11);
                return;
            } else {
                // Before Android 10 the camera writes into a file this app creates. The file is
                // exposed through UriUtils, and the camera app is granted access through the
                // intent flag.
                createCameraTempImageFile();
                if (mTempImageFile != null && mTempImageFile.exists()) {
                    Uri uri = UriUtils.getUri(this, mTempImageFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 11);
                } else {
                    Toast.makeText(this, R.string.camera_temp_file_error, Toast.LENGTH_SHORT).show();
                }
            }
            // Asks onResume to consider the recommend-function dialog after the camera returns. On
            // this older path it is also set when the temp file could not be created.
            ConfigHost.setNeedShowMainRecommendFunDialog(this, true);
        } else {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Android Q创建图片地址Uri,用于保存拍照后的照片 Android 10 以后使用这种方法
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Picks the first usable folder in this order: public Pictures, then DCIM/Camera on external
     * storage, then app external files, then app internal files, then a hard-coded cache path. A
     * random temp name is then created inside it.
     */
    private void createCameraTempImageFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(),
                    File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
        }
        // Falls back only when the chosen folder is missing and cannot be created. An existing
        // folder is used as it is.
        if (!dir.exists() || !dir.isDirectory()) {
            if (!dir.mkdirs()) {
                dir = getExternalFilesDir(null);
                // SD卡不可用时，保存到应用私有目录中
                if (dir == null || !dir.exists()) {
                    dir = getFilesDir();
                    if (dir == null || !dir.exists()) {
                        // 使用/data/data/%package_name%/cache路径
                        dir = new File(File.separator + "data" + File.separator + "data" + File.separator + getPackageName() +
                                File.separator + "cache" + File.separator);
                        if (!dir.exists())
                            dir.mkdirs();
                    }
                }
            }
        }

        try {
            // createTempFile inserts a unique part between the IMG prefix and the .jpg suffix. On
            // failure the field is null, and openCamera shows the temp-file error toast.
            mTempImageFile = File.createTempFile("IMG", ".jpg", dir);
        } catch (IOException e) {
            e.printStackTrace();
            mTempImageFile = null;
        }
    }

    /***
     * Android 版本 Q使用这个方法处理图片
     */
    private void onCameraResultForQ() {
        // Builds a Photo from the MediaStore Uri the camera filled. Nothing happens if it cannot
        // be read.
        Photo photo = Utils.getPhoto(this, photoUri);
        if (photo == null) {
            return;
        }
        ArrayList<Photo> selectedPhotos = new ArrayList<>();
        selectedPhotos.add(photo);
        // A captured photo always opens in the editor as a one-item selection.
        FunctionController.getInstance().setStartType(StartType.EDIT);
        FunctionController.getInstance().decideStartActivity(this, selectedPhotos);
    }

    private void onCameraResult() {
        // Renames the temp file to a timestamped IMG_ name. If that name already exists or the
        // rename fails, the temp name is kept.
        String path = String.format("IMG_%s.jpg", new SimpleDateFormat("yyyyMMdd_HH_mm_ss",
                Locale.getDefault()).format(new Date()));
        File toFile = new File(mTempImageFile.getParentFile(), path);
        if (!toFile.exists()) {
            if (mTempImageFile.renameTo(toFile)) {
                mTempImageFile = toFile;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the width, height and mime type from the header, without decoding pixels, to
        // fill the Photo record.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mTempImageFile.getAbsolutePath(), options);
        Uri uri = UriUtils.getUri(this, mTempImageFile);
        // lastModified is in milliseconds. Dividing by 1000 stores seconds, so 1,700,000,000,123
        // ms becomes 1,700,000,000.
        Photo photo = new Photo(mTempImageFile.getName(), uri, mTempImageFile.getAbsolutePath(), mTempImageFile.lastModified() / 1000,
                options.outWidth, options.outHeight, mTempImageFile.length(), options.outMimeType);
        ArrayList<Photo> selectedPhotos = new ArrayList<>();
        selectedPhotos.add(photo);
        FunctionController.getInstance().setStartType(StartType.EDIT);
        FunctionController.getInstance().decideStartActivity(this, selectedPhotos);
    }


    /**
     * The first use goes through the tutorial container instead of the enhancer itself.
     */
    private void startAIEnhance() {
        if (ConfigHost.isFirstUseEnhance(this)) {
            startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType.ENHANCE);
        } else {
            FunctionController.getInstance().startAIEnhance(this);
        }
    }

    private void startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType aiType) {
        AIFeatureGuideContainerActivity.startWithPhotos(this, aiType);
    }

    /**
     * For each AI feature, a first-use flag in ConfigHost decides between the tutorial container
     * and the feature itself. Types without a case do nothing.
     */
    public void startSingleFunction(MainItemType currentMainItemType) {
        switch (currentMainItemType) {
            // AI portraits is the only feature that opens its own list activity when the tutorial
            // is not needed.
            case AI_PORTRAITS:
                if (ConfigHost.isFirstUseAIPortrait(this)) {
                    AIFeatureGuideContainerActivity.startWithPhotos(this,
                            AIBaseTutorialFragment.AIType.AI_PORTRAIT);
                } else {
                    AIPortraitsListActivity.start(this);
                }
                break;
            case AI_EYES:
                if (ConfigHost.isFirstUseAIEyes(this)) {
                    startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType.AI_EYES);
                } else {
                    FunctionController.getInstance().startAIEyes(this);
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
            case LIPSTICK:
                if (ConfigHost.isFirstUseMakeup(this)) {
                    startAIFeatureGuideActivity(AIBaseTutorialFragment.AIType.LIPSTICK);
                } else {
                    FunctionController.getInstance().startLipstick(this);
                }
                break;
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
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        // Re-registers the media observer only if none exists. onCreate registers one first, and
        // onDestroy unregisters it without clearing the field.
        super.onStart();
        gDebug.d("===> onStart");
        if (mContentObserver == null) {
            registerContentObserverIfNeed();
        }

        initRecordUserInfo();

        // is_first_open compares against 1, because onCreate has already counted this launch by
        // now.
        if (getIntent() != null) {
            EasyTracker.getInstance().sendEvent("enter_main_page", new EasyTracker.EventParamBuilder()
                    .add("is_pro", ProLicenseController.getInstance(this).isPro())
                    .add("is_first_open", ConfigHost.getLaunchTimes(this) <= 1)
                    .add("is_push", mIsFromFeatureJump)
                    .build());
        } else {
            EasyTracker.getInstance().sendEvent("enter_main_page", null);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Restores what onCreate skips on recreation: the tag list, and whichever camera target,
        // file or Uri, was pending when the activity was destroyed.
        super.onRestoreInstanceState(savedInstanceState);
        gDebug.d("==> call onRestoreInstanceState");
        ArrayList tagDataList = ((ArrayList) savedInstanceState.getSerializable(TAG_RESOURCE_KEY));
        // An empty or missing list leaves the controller's current data in place.
        if (!CollectionUtils.isEmpty(tagDataList)) {
            TagDataController.getInstance().setTagDataList(tagDataList);
        }
        String tempImagePath = savedInstanceState.getString(KEY_CAMERA_TEMP_FILE);
        if (tempImagePath != null) {
            mTempImageFile = new File(tempImagePath);
        }
        Uri savedPhotoUri = savedInstanceState.getParcelable(KEY_CAMERA_PHOTO_URI);
        if (savedPhotoUri != null) {
            photoUri = savedPhotoUri;
        }
    }

    /**
     * Created in initBottomFun and driven from mHandler. It is cancelled in onDestroy.
     */
    private AnimatorSet animatorSet;
    private Timer mAnimationTimer;
    /**
     * Runs on the Timer's own thread, so it only reads the tip's visibility and hands the
     * animation work to mHandler on the main thread.
     */
    private final TimerTask animatorTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mBottomFunTip != null && mBottomFunTip.getVisibility() == View.VISIBLE) {
                mHandler.sendEmptyMessage(4354);
            } else {
                mHandler.sendEmptyMessage(4353);
            }
        }
    };
    /**
     * Created with the activity on the main thread, so messages run there. One message code
     * restarts the bob. The other pauses it while the tip should still show, or cancels both the
     * animation and the timer once the tip is no longer needed, which ends the polling.
     */
    private final Handler mHandler = new Handler(message -> {
        if (message.what == 4353) {
            final boolean needShowTip = ConfigHost.isNeedShowMainPageBottomFunTip(this);
            if (!needShowTip) {
                animatorSet.cancel();
                mAnimationTimer.cancel();
            } else {
                animatorSet.pause();
            }
        } else if (message.what == 4354) {
            animatorSet.start();
        }
        return false;
    });

    @Override
    protected void onResume() {
        // Each time the page returns, this refreshes the pro state, runs the dialog and banner
        // chain, and then checks the rate dialog triggers.
        super.onResume();
        gDebug.d("===> onResume");

        updateViewStatusWithPro();

        // Decides in one chain between the recommend dialog, the add-widget dialog, and the bottom
        // or top banner.
        showRecommendFunctionDialog();

        boolean rateFlag = PCUtils.shouldShowRateDialog(this);
        int photoSaveSuccessfulCount = ConfigHost.getPhotoSaveSuccessCount(this);
        int rateShowCount = ConfigHost.getRateShowCount(this);
        int launchTimes = ConfigHost.getLaunchTimes(this);

        long installTimes = PCUtils.getInstallDaysNumber(this);
        gDebug.d("launchTimes =  " + launchTimes + " installDaysNumber = " + installTimes);

        // One instance serves all three triggers. showSafely guards the show itself, and
        // mRateDialogRequested keeps the triggers from firing more than once.
        AppRateDialogFragment rateDialogFragment =
                AppRateDialogFragment.newInstance(AppRateDialogFragment.SourceType.MainPage);
        gDebug.d("==> rate info,showRateDialog:" + rateFlag +
                ",photoSaveSuccessfulCount:" + photoSaveSuccessfulCount + ",rateShowCount:" + rateShowCount);

        // There are three separate triggers for the same dialog instance. The first is day 2 after
        // install with a save made the next day. The second is the second launch. The third is the
        // second successful save after one earlier showing. Each one is skipped once any trigger has
        // requested the dialog in this activity.
        if (!mRateDialogRequested && installTimes == 2 && rateFlag && ConfigHost.getIsSaveResourceTheNextDay(this)) {
            rateDialogFragment.showSafely(this, "AppRateDialogFragment");
            mRateDialogRequested = true;
        }

        if (launchTimes == 2 && !mRateDialogRequested) {
            rateDialogFragment.showSafely(this, "AppRateDialogFragment");
            mRateDialogRequested = true;
        }

        if (rateFlag && photoSaveSuccessfulCount == 2 && rateShowCount == 1 &&
                !mRateDialogRequested) {
            rateDialogFragment.showSafely(this, "AppRateDialogFragment");
            mRateDialogRequested = true;
        } else {
            // Reached whenever the third trigger's full condition is false, even if another
            // trigger just fired. After two days, 2 × 86,400,000 = 172,800,000 ms, which still
            // fits an int, with a first save recorded, the save count, show count and first-save
            // flag are reset and the clock restarts.
            long intervals = System.currentTimeMillis() - ConfigHost.getRateShowTime(this);
            gDebug.d("==> rate info intervals:" + intervals);
            if (intervals >= (24 * 60 * 60 * 1000 * 2) && ConfigHost.getPhotoSaveSuccessFirstTime(this)) {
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
        // Saves a copy of the tag data, so it is restored even if its controller lost it when the
        // process died.
        List tagDataList = TagDataController.getInstance().getTagDataList();
        if (!CollectionUtils.isEmpty(tagDataList)) {
            outState.putSerializable(TAG_RESOURCE_KEY, new ArrayList<>(tagDataList));
        }
        // Only the target that openCamera set is saved: the file before Android 10 or the Uri
        // after.
        if (mTempImageFile != null) {
            outState.putString(KEY_CAMERA_TEMP_FILE, mTempImageFile.getAbsolutePath());
        }
        if (photoUri != null) {
            outState.putParcelable(KEY_CAMERA_PHOTO_URI, photoUri);
        }

        // The values are put into the bundle before super so they are part of the saved state.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super. EventBus is unregistered first so no event reaches a
        // half-torn-down activity, and the timer, pending handler messages and animations are
        // stopped so none touch dead views.
        EventBus.getDefault().unregister(MainActivity.this);
        AnimationUtils.disposeTranslationAnimation(mLightAnimation);
        if (mAnimationTimer != null) {
            mAnimationTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        disposeAllTimerCountDown();

        if (mContentObserver != null) {
            getContentResolver().unregisterContentObserver(mContentObserver);
        }

        Context context = AppContext.get();

        // Frees Glide's memory cache for the whole app when the main page goes away.
        GlideApp.get(context).clearMemory();
        super.onDestroy();
    }

    private void initRecordUserInfo() {
        // Starts the async user id fetch on every onStart.
        RequestUserTrackProfile.getInstance().fetchFirebaseUserIdAsync(this);
    }

    private void updateViewStatusWithPro() {
        // A pro user loses the top promotion banner. Any open rewarded-for-normal dialog is
        // dismissed in every case.
        boolean proFlag = ProLicenseController.getInstance(this).isPro();
        if (proFlag) {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }
        }
        dismissWatchRewardedForNormalDialog();
    }

    private void registerContentObserverIfNeed() {
        // Watches image changes in both external and internal MediaStore trees, descendants
        // included. Each change re-queries the album after a one-second quiet period.
        mContentObserver = new ContentObserver(new Handler()) {

            private String mLastUpdateFilePath = null;

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Only Uris whose text contains images count. Other media changes are ignored.
                if (uri.toString().contains("images")) {
                    String path = uri.getPath();
                    // A repeat notification for the same path as the last one is dropped, compared
                    // without regard to case. A null path never matches, so it is never treated as
                    // a repeat.
                    if (path != null && path.equalsIgnoreCase(mLastUpdateFilePath)) {
                        gDebug.d("duplicate media file update change");
                        return;
                    }
                    mLastUpdateFilePath = path;
                    // Debounce: for example, three changes 200 ms apart cancel each other's
                    // pending query, and one query runs one second after the last change.
                    mMediaScannerHandler.removeCallbacksAndMessages(null);
                    mMediaScannerHandler.postDelayed(() -> queryAlbumAfterOnChange(), 1000);
                }
            }
        };
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mContentObserver);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mContentObserver);
    }

    private void queryAlbumAfterOnChange(){
        // Re-queries only with storage permission, and only when the previous query has completed.
        // This avoids overlapping queries, and a change during a query is not replayed.
        if (EasyPermissions.hasPermissions(this, PermissionUtils.getStoragePermission())) {
            AlbumModel albumModel = AlbumModel.getInstance();
            if (albumModel.getQueryState() == AlbumModel.QueryState.Completed) {
                albumModel.query(() -> {
                    gDebug.d("=== onQueryPhotoAlbumCompleted ===");
                    // Posted sticky so screens that subscribe after the query finishes still see
                    // that the album changed.
                    EventBus.getDefault().postSticky(new AlbumOnChangeEvent());
                });
            }
        }
    }

    /**
     * Reads the widget function code from the extras. A missing bundle or code does nothing, and
     * an unknown code falls through all three branches.
     */
    private void checkWidgetFunctions(Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }
        if (intent.getExtras().get("keyOfWidgetsFunctionCode") == null) {
            return;
        }
        //判断是否包含widget的功能跳转
        if (intent.getExtras().get("keyOfWidgetsFunctionCode").toString().equals("keyOfWidgetsFunctionCode_layout")) {
            startActivityFromType(MainItemType.LAYOUT);
        } else if (intent.getExtras().get("keyOfWidgetsFunctionCode").toString().equals("keyOfWidgetsFunctionCode_template")) {
            PosterCenterActivity.start(this, false);
        } else if (Objects.requireNonNull(intent.getExtras().get("keyOfWidgetsFunctionCode")).toString().equals("keyOfWidgetsFunctionCode_edit")) {
            startActivityFromType(MainItemType.EDIT);
        }
    }

    /**
     * Runs the action that a launch intent asks for. It returns true when the activity was opened
     * just to start that feature, and false for no action, unknown actions, rejected shares, pro
     * users hitting upgrade pushes, and camera jumps.
     */
    private boolean checkIfJump(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            checkWidgetFunctions(intent);
            // The camera flag extra opens the camera preview in addition to any action below, with
            // no effect on the return value.
            if (intent.getAction() != null && Objects.equals(intent.getStringExtra("keyOfCameraActivity"), "cameraPreviewActivity")) {
                startActivity(new Intent(this, CameraPreviewActivity.class));
            }

            String action = intent.getAction();
            String pushId = intent.getStringExtra("push_id");
            gDebug.d("==> action:" + action + ", guid: " + pushId);
            // A poster push is handled here unless it came from the toolbar. Toolbar poster taps
            // fall through to the later action_jump_poster branch, which posts the toolbar event.
            if ("action_jump_poster".equalsIgnoreCase(action)
                    && !"Toolbar".equals(intent.getStringExtra("source"))) {
                EasyTracker.getInstance().sendEvent("push_open_layout", EasyTracker.EventParamBuilder.common("main"));
                EasyTracker.getInstance().sendEvent("notify_open_pushbanner_control", EasyTracker.EventParamBuilder.common("main"));

                PosterCenterActivity.start(this, true);
            } else if ("action_jump_sticker".equalsIgnoreCase(action)) {
                EasyTracker.getInstance().sendEvent("push_open_sticker",
                        EasyTracker.EventParamBuilder.common("main"));
                EasyTracker.getInstance().sendEvent("notify_open_pushbanner_control",
                        EasyTracker.EventParamBuilder.common("main"));

                StoreCenterActivity.start(this, StoreCenterType.STICKER);
            } else if ("action_jump_background".equalsIgnoreCase(action)) {
                EasyTracker.getInstance().sendEvent("push_open_background",
                        EasyTracker.EventParamBuilder.common("main"));
                EasyTracker.getInstance().sendEvent("notify_open_pushbanner_control",
                        EasyTracker.EventParamBuilder.common("main"));
                StoreCenterActivity.start(this, StoreCenterType.BACKGROUND);
            } else if ("action_jump_upgrade_notification".equalsIgnoreCase(action)) {
                // Upgrade pushes do nothing for pro users and return false, so the normal startup
                // promotion logic still runs.
                ProLicenseController proLicenseController = ProLicenseController.getInstance(this);
                if (proLicenseController.isPro()) {
                    return false;
                }
                ShowProLicenseUpgradeUtils.openProLicensePage(this, "push_upgrade");
            } else if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                // Accepts only image shares. Single shares need a non-null stream Uri, and
                // multiple shares need between 1 and 9 Uris, for example 10 shared images are
                // rejected.
                String type = intent.getType();
                if (type != null && type.startsWith("image/")) {

                    ArrayList<Uri> imageUris = new ArrayList<>();
                    if (Intent.ACTION_SEND.equals(action)) {
                        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        imageUris.add(uri);

                        if (uri == null) {
                            return false;
                        }
                    } else {
                        imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

                        if (imageUris == null || imageUris.size() == 0 || imageUris.size() > 9) {
                            return false;
                        }
                    }

                    // The target component name tells which share entry the user picked: names
                    // containing EDIT allow 1 image, names containing LAYOUT allow up to 16, and
                    // any other name keeps the limit of 1.
                    ComponentName component = intent.getComponent();
                    if (component == null) {
                        return false;
                    }

                    int minCount = 1;
                    int maxCount = 1;
                    if (component.getShortClassName().contains("EDIT")) {
                        FunctionController.getInstance().setStartType(StartType.EDIT);
                        minCount = 1;
                        maxCount = 1;

                        EasyTracker.getInstance().sendEvent("push_open_poster",
                                new EasyTracker.EventParamBuilder()
                                        .add("pics_count", String.valueOf(imageUris.size()))
                                        .build());
                    } else if (component.getShortClassName().contains("LAYOUT")) {
                        FunctionController.getInstance().setStartType(StartType.LAYOUT);
                        minCount = 1;
                        maxCount = 16;

                        EasyTracker.getInstance().sendEvent("push_open_layout",
                                new EasyTracker.EventParamBuilder()
                                        .add("pics_count", String.valueOf(imageUris.size()))
                                        .build());
                    }

                    // For example, 3 images shared to the EDIT entry exceed its limit of 1 and are
                    // rejected, while the same 3 to the LAYOUT entry pass.
                    if (maxCount < imageUris.size()) {
                        return false;
                    }

                    // The tip's range runs from minCount to the number of shared images, for
                    // example 1 to 3 for three images to layout.
                    String tip = getString(R.string.tip_select_photos_range, minCount, imageUris.size());
                    ArrayList<Photo> selectedPhotos = new ArrayList<>();
                    // Uris that cannot be turned into a Photo are skipped, so the preselection may
                    // hold fewer items than were shared.
                    for (Uri uri : imageUris) {
                        Photo photo = Utils.getPhoto(this, uri);
                        if (photo != null) {
                            selectedPhotos.add(photo);
                        }
                    }

                    // Covers the main page while the picker opens. PhotosSelectedEvent hides it
                    // again.
                    if (mWhiteMask != null) {
                        mWhiteMask.setVisibility(View.VISIBLE);
                    }
                    gDebug.d("==> select photo list size:" + selectedPhotos.size());
                    PhotoPickCenter.createAlbum(this, true, GlideEngine.getInstance())
                            .setMinCount(minCount)
                            .setCount(maxCount)
                            .setFileProviderAuthority(CommonConstants.APP_PHOTO_PROVIDER)
                            .setSelectTipMessage(tip)
                            .setSelectPhotoFree(true)
                            .setSelectedPhotos(selectedPhotos)
                            .start(PhotoSelectStartSource.FromExternShareEdit, StartupSelectMode.NORMAL);
                } else {
                    return false;
                }
            } else if ("action_jump_layout".equals(action)) {
                // Toolbar launches also post an update event and log a toolbar event. Other
                // sources log a shortcut event. Both open the feature as an external quick start.
                if ("Toolbar".equals(intent.getStringExtra("source"))) {
                    EventBus.getDefault().post(new UpdateLayoutEvent(false));
                    EasyTracker.getInstance().sendEvent("notif_toolbar_open_layout", EasyTracker.EventParamBuilder.common("main"));
                } else {
                    EasyTracker.getInstance().sendEvent("shortcut_open_layout", EasyTracker.EventParamBuilder.common("main"));
                }

                startActivityFromType(MainItemType.LAYOUT, true);
            } else if ("action_jump_gallery".equals(action)) {
                gDebug.w("===> Jump to Gallery");
                // Opens the system gallery. startFromMainItemType finishes this activity once it
                // succeeds.
                startActivityFromType(MainItemType.GALLERY, true);
            } else if ("action_jump_poster".equals(action)) {
                if ("Toolbar".equals(intent.getStringExtra("source"))) {
                    EventBus.getDefault().post(new UpdatePosterEvent(false));
                    EasyTracker.getInstance().sendEvent("notif_toolbar_open_poster", EasyTracker.EventParamBuilder.common("main"));
                } else {
                    EasyTracker.getInstance().sendEvent("shortcut_open_poster", EasyTracker.EventParamBuilder.common("main"));

                }
                startActivityFromType(MainItemType.POSTER, true);
            } else if ("action_jump_templates".equals(action)) {
                if ("Toolbar".equals(intent.getStringExtra("source"))) {
                    EventBus.getDefault().post(new UpdateTemplatesEvent(false));
                    EasyTracker.getInstance().sendEvent("notif_toolbar_open_templates", EasyTracker.EventParamBuilder.common("main"));
                } else {
                    EasyTracker.getInstance().sendEvent("shortcut_open_templates", EasyTracker.EventParamBuilder.common("main"));

                }
                startActivityFromType(MainItemType.POSTER, true);
            } else if ("action_jump_toolbar_setting".equals(action)) {
                EasyTracker.getInstance().sendEvent("notif_toolbar_tap_setting", EasyTracker.EventParamBuilder.common("main"));
                startActivity(new Intent(getContext(), ToolbarSettingActivity.class));
            } else if ("action_jump_customer_back_upgrade".equalsIgnoreCase(action)) {
                ProLicenseController proLicenseController = ProLicenseController.getInstance(this);
                if (proLicenseController.isPro()) {
                    return false;
                }
                ShowProLicenseUpgradeUtils.openProLicensePage(this, "push_upgrade");
            } else if ("action_jump_camera".equals(action)) {
                // Returns false even though it starts a screen, so a camera jump does not suppress
                // the startup promotion logic.
                startActivity(new Intent(this, CameraPreviewActivity.class));
                return false;
            } else if ("action_jump_edit".equals(action)) {
                if ("Toolbar".equals(intent.getStringExtra("source"))) {
                    EventBus.getDefault().post(new UpdateEditEvent(false));
                    EasyTracker.getInstance().sendEvent("notif_toolbar_open_edit", EasyTracker.EventParamBuilder.common("main"));
                } else {
                    EasyTracker.getInstance().sendEvent("shortcut_open_edit", EasyTracker.EventParamBuilder.common("main"));
                }
                startActivityFromType(MainItemType.EDIT, true);
            } else {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // With the remote exit-dialog switch on, back shows the reminder dialog. Otherwise the
        // user must press back twice within three seconds to exit.
        EasyTracker.getInstance().sendEvent("CLK_ExitApp", null);
        if (MainRemoteConfigHelper.isExitConfirmDialogEnabled()) {

            if (getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_EXIT_CONFIRM) == null) {
                // Refreshes unUsedType right before it is read, so the dialog shows the first
                // feature the user has not tried.
                needShowType();
                ExitConfirmAndReminderDialogFragment exitConfirmDialogFragment =
                        ExitConfirmAndReminderDialogFragment.newInstance(unUsedType.get(0));
                if (!exitConfirmDialogFragment.isAdded()) {
                    exitConfirmDialogFragment.showSafely(this, DIALOG_TAG_EXIT_CONFIRM);
                }
            }

        } else {
            // For example, a press at 10,000 ms shows the toast and stores the time, and a press
            // at 12,500 ms is 2,500 ms later, which is within 3,000, so the activity finishes.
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
    public void onClick(View v) {
        // Handles the top banner's close and subscribe buttons, the bottom banner's text and
        // close, and the pro entry ids.
        int id = v.getId();
        if (id == R.id.iv_pro_promotion_banner_close) {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }

            // Closing the top banner counts as one show during a festival. Outside one, it counts
            // only while the normal banner is still allowed. The close time restarts the interval
            // that hasShownNormalBanner checks.
            mFestivalBean = FestivalUtils.getFestivalInfoFromJson();
            boolean isWithinFestival = FestivalUtils.isWithinFestival(mFestivalBean);
            if (isWithinFestival) {
                long mainBannerShowCount = ConfigHost.getMainBannerShowCount(getContext()) + 1L;
                ConfigHost.setMainBannerShowCount(getContext(), mainBannerShowCount);
            } else {
                boolean hasShownNormalBanner = hasShownNormalBanner(getContext());
                if (hasShownNormalBanner) {
                    long mainBannerShowCount = ConfigHost.getMainBannerShowCount(getContext()) + 1L;
                    ConfigHost.setMainBannerShowCount(getContext(), mainBannerShowCount);
                }
            }
            disposeAllTimerCountDown();
            ConfigHost.setMainBannerShowTime(getContext(), System.currentTimeMillis());
        } else if (id == R.id.ll_text_container) {
            EasyTracker.getInstance().sendEvent("click_pro_promotion_bottom_banner_subscribe", null);
            ShowProLicenseUpgradeUtils.openProLicensePage(this, "main_bottom_banner");
            // Opening the upgrade page from the bottom banner also marks that banner closed, which
            // lets the top banner appear on later checks.
            ConfigHost.setMainBottomBannerIsClose(this, true);
        } else if (id == R.id.tv_pro_promotion_banner_subscribe) {
            EasyTracker.getInstance().sendEvent("click_pro_promotion_banner_subscribe", null);
            ShowProLicenseUpgradeUtils.openProLicensePage(this, "pro_promotion_banner");

            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }

            // Subscribing sets the count straight to 3, the limit in hasShownNormalBanner, so the
            // normal banner does not come back.
            long mainBannerShowCount = 3;
            ConfigHost.setMainBannerShowCount(getContext(), mainBannerShowCount);
            disposeAllTimerCountDown();
            ConfigHost.setMainBannerShowTime(getContext(), System.currentTimeMillis());
        } else if (id == R.id.view_pro_container || id == R.id.iv_home_pro) {
            EasyTracker.getInstance().sendEvent("tap_entry_pro", EasyTracker.EventParamBuilder.common("main"));
            ShowProLicenseUpgradeUtils.openProLicensePage(this, "main_entry");
        } else if (id == R.id.iv_bottom_banner_close) {
            // A closed bottom banner stays closed across launches, and its closed flag is what
            // allows the top banner to show.
            mBottomBannerView.setVisibility(View.GONE);
            ConfigHost.setMainBottomBannerIsClose(this, true);
        }
    }

    /**
     * Fades the bottom banner in after the given delay. The view becomes VISIBLE only when the
     * animation ends, and both the visibility check and the flag keep a second call from
     * scheduling another run.
     */
    private void showBottomBannerView(long delayOpenTime) {
        if (mBottomBannerView == null) {
            return;
        }
        if (mBottomBannerView.getVisibility() == View.VISIBLE || mBottomBannerIsVisible) {
            return;
        }
        mBottomBannerIsVisible = true;
        Animation fadeInWithScale = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.pop_in_fade_scale);
        fadeInWithScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cancels the finished animation so it holds no further callbacks on the view.
                mBottomBannerView.setVisibility(View.VISIBLE);
                fadeInWithScale.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        new Handler().postDelayed(() -> mBottomBannerView.startAnimation(fadeInWithScale), delayOpenTime);
    }

    private void queryAlbumIfNeeded() {
        // Without storage permission no query is made here. The content observer path checks
        // permission the same way.
        if (EasyPermissions.hasPermissions(this, PermissionUtils.getStoragePermission())) {
            gDebug.d("==> query permission granted");
            realQueryAlbum();
        }
    }

    private void realQueryAlbum() {
        AlbumModel.getInstance().query();
    }

    /**
     * Feature launches from inside the app are treated as normal starts, not external quick
     * starts.
     */
    private void startActivityFromType(MainItemType itemType) {
        startActivityFromType(itemType, false);
    }

    /**
     * Stores the type first, because startFromMainItemType reads it from the field.
     */
    private void startActivityFromType(MainItemType itemType, boolean isFromExternQuickStart) {
        this.mMainItemType = itemType;
        startFromMainItemType(isFromExternQuickStart);
    }

    private void startFromMainItemType(boolean isFromExternQuickStart) {
        // External quick starts, from shortcuts, the toolbar or widgets, pass their own start
        // source to the photo picker features. POSTER gets the same meaning as a flag.
        PhotoSelectStartSource startSource = PhotoSelectStartSource.NORMAL;
        if (isFromExternQuickStart) {
            startSource = PhotoSelectStartSource.FromExternQuickStart;
        }

        switch (mMainItemType) {
            case EDIT:
                FunctionController.getInstance().startEdit(this, startSource);
                break;
            case LAYOUT:
                FunctionController.getInstance().startLayout(this, StoreUseType.NONE, "", startSource);
                break;
            case SCRAPBOOK:
                FunctionController.getInstance().startScrapbook(this, startSource);
                break;
            case POSTER:
                PosterCenterActivity.start(this, isFromExternQuickStart);
                break;
            case CUT:
            case CUT_OUT:
                FunctionController.getInstance().startCut(this);
                break;
            // Reshape always starts as NORMAL, even for quick starts.
            case RESHAPE:
                FunctionController.getInstance()
                        .startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.RESHAPE);
                break;
            case GALLERY:
                // Opens the system gallery app and finishes the main page. If no app handles that
                // category, it tries a generic image directory view. If both fail, the page stays
                // open and only error events are sent.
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
                    } catch (ActivityNotFoundException exception) {
                        gDebug.e("failed to open sys gallery with setType category :", e);
                        EasyTracker.getInstance().sendEvent("ERR_OpenSysGallery", null);
                    }
                }
                break;
            default:
                break;

        }
    }

    private void startShowProAuto() {
        ShowProLicenseUpgradeUtils.openProLicensePage(this, "auto_show");
    }

    /**
     * Exit reminder bookkeeping. needShowType fills these before every back-press dialog, and
     * unUsedType's first entry picks which feature the dialog promotes.
     */
    private List<Integer> allType = new ArrayList<>();
    private List<Integer> usedType = new ArrayList<>();
    private List<Integer> unUsedType = new ArrayList<>();

    /**
     * Candidates are poster (1), cutout (2) and add widget (6), in that order. Used features are
     * removed, so for example poster used and cutout unused leaves [2, 6] and the dialog promotes
     * cutout.
     */
    private void needShowType() {
        allType.add(1);
        allType.add(2);
        allType.add(6);

        if (ConfigHost.getPosterIsUsed(this)) {
            usedType.add(1);
        }
        if (ConfigHost.getCutoutIsUsed(this)) {
            usedType.add(2);
        }
        if (ConfigHost.getWidgetCount(this) > 0) {
            usedType.add(6);
        }

        // The distinct steps keep each type once, even though repeated calls keep appending to
        // allType and usedType.
        allType = allType.stream().distinct().collect(Collectors.toList());
        unUsedType = allType.stream().distinct().collect(Collectors.toList());
        usedType = usedType.stream().distinct().collect(Collectors.toList());

        for (int i = 0; i < allType.size(); i++) {
            for (int j = 0; j < usedType.size(); j++) {
                if (Objects.equals(allType.get(i), usedType.get(j))) {
                    // get returns an Integer, so remove takes the object overload and drops the
                    // value, not the entry at that index.
                    unUsedType.remove(allType.get(i));
                }
            }
        }

        // Once every candidate is used, the poster, cutout and long photo used flags are cleared
        // and the full list comes back, so the dialog starts over with poster.
        if (unUsedType.isEmpty()) {
            ConfigHost.setPosterIsUsed(this, false);
            ConfigHost.setCutoutIsUsed(this, false);
            ConfigHost.setLongPhotoIsUsed(this, false);
            unUsedType = allType;
            usedType.removeAll(usedType);
        }
    }


    /**
     * Int codes shared by needShowType, the exit dialog's contents and its two button handlers.
     * Only 1, 2 and 6 are chosen by needShowType, but the switches also handle 3 and 4.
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
     * Called from the exit dialog's exit button after the dialog is dismissed.
     */
    void onExitReminderExitButtonClicked(int exitReminderType) {
        checkAdsAndFinish(exitReminderType);
    }

    /**
     * Called from the dialog's try-now button. It opens the promoted feature and leaves the main
     * page open. Type 3 does nothing.
     */
    void onExitReminderTryItButtonClicked(int exitReminderType) {
        switch (exitReminderType) {
            case MainActivity.ExitReminderType.EXIT_POSTER:
                EasyTracker.getInstance().sendEvent("CLK_TryNow_AppExit",
                        EasyTracker.EventParamBuilder.common("Poster"));
                PosterCenterActivity.start(this, false);
                break;
            case MainActivity.ExitReminderType.EXIT_CUTOUT:
                EasyTracker.getInstance().sendEvent("CLK_TryNow_AppExit",
                        EasyTracker.EventParamBuilder.common("Cutout"));
                FunctionController.getInstance().startCut(this);
                break;
            case MainActivity.ExitReminderType.EXIT_SIMILAR_CLEAN_UP:
                break;

            case MainActivity.ExitReminderType.EXIT_ADD_WIDGET:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit", EasyTracker.EventParamBuilder
                        .common("AddWidget"));
                addWidget();
                break;
            case MainActivity.ExitReminderType.EXIT_LONG_PHOTO:
                EasyTracker.getInstance().sendEvent("CLK_TryNow_AppExit",
                        EasyTracker.EventParamBuilder.common("LongImageCollage"));
                FunctionController.getInstance().startSplicing(this);
                break;
            default:
                break;
        }
    }

    /**
     * Logs which reminder was shown when the user confirmed exit, then finishes in every case,
     * including unknown types.
     */
    private void checkAdsAndFinish(int exitReminderType) {
        switch (exitReminderType) {
            case MainActivity.ExitReminderType.EXIT_POSTER:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit",
                        EasyTracker.EventParamBuilder.common("Poster"));
                break;
            case MainActivity.ExitReminderType.EXIT_CUTOUT:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit",
                        EasyTracker.EventParamBuilder.common("Cutout"));
                break;
            case MainActivity.ExitReminderType.EXIT_SIMILAR_CLEAN_UP:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit",
                        EasyTracker.EventParamBuilder.common("Similar_Clean_up"));
                break;
            case MainActivity.ExitReminderType.EXIT_ADD_WIDGET:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit",
                        EasyTracker.EventParamBuilder.common("AddWidget"));
                break;
            case MainActivity.ExitReminderType.EXIT_LONG_PHOTO:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit",
                        EasyTracker.EventParamBuilder.common("LongImageCollage"));
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    protected String getRewardedVideoPresenterStr() {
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
     * The recommend dialog needs its pending flag in ConfigHost and, on Android 13 and later,
     * granted notification permission.
     */
    private boolean isNeedShowRecommendFunDialog() {

        boolean isNeedShow = ConfigHost.isNeedShowMainRecommendFunDialog(this);
        if (!isNeedShow) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    /**
     * The bottom banner shows only after the bottom tip is done, while it has not been closed,
     * after the first successful save, for non-pro users, and with notification permission on
     * Android 13 and later.
     */
    private boolean isNeedShowBottomBanner() {
        boolean isNeedShow = ConfigHost.isNeedShowMainPageBottomFunTip(this);
        if (isNeedShow) {
            return false;
        }
        boolean isClosed = ConfigHost.getMainBottomBannerIsClose(this);
        if (isClosed) {
            return false;
        }
        boolean isSavePhoto = ConfigHost.getPhotoSaveSuccessFirstTime(this);
        if (!isSavePhoto) {
            return false;
        }
        if (ProLicenseController.getInstance(this).isPro()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    private void startRecommendFunction(RecommendFunctionExitEditType recommendFunctionType) {
        // Unlike the main entry, the AI filter and hair style choices here skip the first-use
        // tutorial. The enhancer still goes through startAIEnhance.
        switch (recommendFunctionType) {
            case REMOVE:
                FunctionController.getInstance().startAIRemove(this);
                break;
            case ENHANCER:
                startAIEnhance();
                break;
            case AI_FILTER:
                FunctionController.getInstance().startAIFilters(this);
                break;
            case CUTOUT:
                FunctionController.getInstance().startCut(this);
                break;
            case LIGHT_FX:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL,
                        SubMenuEditToolBarType.LIGHT_FX);
                break;
            case FILTER:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL,
                        SubMenuEditToolBarType.FILTERS);
                break;
            case HAIR_STYLE:
                FunctionController.getInstance().startAIHairStyle(this);
                break;
            case DOUBLE_EXPOSE:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL,
                        SubMenuEditToolBarType.DOUBLE_EXPOSE);
                break;
            default:
                break;
        }
    }

    /**
     * While the recommend flag is pending and the util agrees, this shows the recommend dialog and
     * clears the flag. If the add-widget dialog is already up, it only shows the banner. In every
     * other case it shows the banner and then the add-widget dialog, unless the recommend dialog
     * is visible.
     */
    private void showRecommendFunctionDialog() {
        if (isNeedShowRecommendFunDialog()) {
            if (RecommendFunctionUtil.getInstance(this).isNeedShowMainRecommendFunDialog()) {
                // The flag is cleared before showing, so a resume while the dialog is up does not
                // queue a second one.
                ConfigHost.setNeedShowMainRecommendFunDialog(this, false);
                AddWidgetDialogFragment addWidgetDialog = (AddWidgetDialogFragment) getSupportFragmentManager()
                        .findFragmentByTag("AddWidgetDialogFragment");
                if (addWidgetDialog != null && addWidgetDialog.isVisible()) {
                    showBottomBannerIsNeeded();
                    return;
                }
                MainRecommendFunctionDialog dialog = MainRecommendFunctionDialog.newInstance();
                dialog.setOnRecommendFunctionClickListener(new MainRecommendFunctionDialog.OnRecommendFunctionClickListener() {
                    @Override
                    public void onRecommendFunctionClick(RecommendFunctionExitEditType type) {
                        startRecommendFunction(type);
                    }

                    @Override
                    public void onClose() {
                        // Closing the dialog continues with the banner step that the other paths
                        // take at once.
                        showBottomBannerIsNeeded();
                    }
                });
                dialog.showSafely(this, "MainRecommendFunctionDialog");
            } else {
                showBottomBannerIsNeeded();

                MainRecommendFunctionDialog dialog = (MainRecommendFunctionDialog) getSupportFragmentManager()
                        .findFragmentByTag("MainRecommendFunctionDialog");
                if (dialog != null && dialog.isVisible()) {
                    return;
                }
                showAddWidgetDialogIfNeeded();
            }
        } else {
            showBottomBannerIsNeeded();

            MainRecommendFunctionDialog dialog = (MainRecommendFunctionDialog) getSupportFragmentManager()
                    .findFragmentByTag("MainRecommendFunctionDialog");
            if (dialog != null && dialog.isVisible()) {
                return;
            }
            showAddWidgetDialogIfNeeded();
        }
    }

    private void showAddWidgetDialogIfNeeded() {
        // Shows the add-widget dialog only while the recommend flag is still pending, the widget
        // prompt is enabled, and this is at least the second launch.
        boolean isNeedShow = ConfigHost.isNeedShowMainRecommendFunDialog(this);
        if (!isNeedShow) {
            return;
        }
        boolean isAddWidget = ConfigHost.isNeedShowAddWidgetDialog(this);
        if (!isAddWidget) {
            return;
        }
        long launchTimes = ConfigHost.getLaunchTimes(this);
        if (launchTimes <= 1) {
            return;
        }
        // newInstance may return null, for example when a widget cannot be offered, so the result
        // is checked before showing.
        AddWidgetDialogFragment dialog = AddWidgetDialogFragment.newInstance(this);
        if (dialog != null) {
            dialog.showSafely(this, "AddWidgetDialogFragment");
        }
    }

    private void showBottomBannerIsNeeded() {
        // The bottom and top banners are alternatives: when the bottom banner is not due, it is
        // hidden and the top promotion banner is considered instead.
        if (isNeedShowBottomBanner()) {
            if (mBottomBannerView != null) {
                // The flag is reset so showBottomBannerView is not blocked by an earlier scheduled
                // show, and only the visibility check remains.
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

    private void loadProInfoForProPromotionBannerIfNeeded() {
        boolean isPro = ProLicenseController.getInstance(this).isPro();
        boolean photoSaveSuccessFirstTime = ConfigHost.getPhotoSaveSuccessFirstTime(this);
        boolean isClosed = ConfigHost.getMainBottomBannerIsClose(this);
        boolean hasEnterPhotoSelectPage = ConfigHost.hasEnterPhotoSelectPage(this);
        // The top banner needs a non-pro user who has opened photo selection, saved a first photo
        // and closed the bottom banner. Any missing condition hides it.
        if (isPro || !hasEnterPhotoSelectPage || !photoSaveSuccessFirstTime || !isClosed) {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }
            return;
        }
        if (mVProPromotionBanner != null) {
            mVProPromotionBanner.setVisibility(View.VISIBLE);
        }

        Context context = getContext();
        mFestivalBean = FestivalUtils.getFestivalInfoFromJson();
        boolean isWithinFestival = FestivalUtils.isWithinFestival(mFestivalBean);
        // During a festival, the banner waits out the show interval since the last close, then
        // needs festival data and a current time within the window from start to start plus
        // duration.
        if (isWithinFestival) {
            //判断banner间隔
            long showTime = ConfigHost.getMainBannerShowTime(context);
            long showInterval = ConfigHost.getMainBannerShowInterval(context);
            if (System.currentTimeMillis() - showTime < showInterval) {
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
            //判断节日banner时间限制
            long startTimeMillis = mFestivalBean.getStartTimeMillis();
            long durationMillis = mFestivalBean.getDurationMillis();
            // For example, with start 1,000 and duration 500, a time of 1,200 is inside the window
            // and 1,600 is outside. Outside the window the normal banner is tried instead.
            if (!(System.currentTimeMillis() < startTimeMillis || System.currentTimeMillis() > startTimeMillis + durationMillis)) {
                //没有banner图地址时使用本地banner图
                String bannerImageUrl = mFestivalBean.getBannerImageUrl();
                FestivalBean localFestival = null;
                // Without a remote image, the local festival of the same type supplies a bundled
                // image. A remote image loads through Glide with a placeholder.
                if (StringUtils.isEmpty(bannerImageUrl)) {
                    ArrayList<FestivalBean> localFestivalList =
                            FestivalUtils.getLocalFestivalList(this);
                    localFestival = localFestivalList.stream()
                            .filter(festivalBean -> festivalBean.getType().equals(mFestivalBean.getType()))
                            .findFirst().orElse(null);
                    if (localFestival != null) {
                        if (mIvProPromotionBannerIcon != null) {
                            mIvProPromotionBannerIcon.setImageResource(localFestival.getLocalBannerImageResId());
                        }
                    }
                } else {
                    if (mIvProPromotionBannerIcon != null) {
                        RequestBuilder<Drawable> requestBuilder = GlideApp.with(getApplicationContext()).load(bannerImageUrl).placeholder(R.drawable.img_vector_pro_promotion_banner_icon);
                        requestBuilder.into(mIvProPromotionBannerIcon);
                    }
                }
                // Zero remote times fall back to the local festival's times. For example, a start
                // of 1,000 and duration of 500 at time 1,200 counts down 300 ms. Without a local
                // match the count starts from a negative value.
                if (startTimeMillis == 0 || durationMillis == 0) {
                    if (localFestival != null) {
                        startTimeMillis = localFestival.getStartTimeMillis();
                        durationMillis = localFestival.getDurationMillis();
                        startFestivalCountDown(startTimeMillis + durationMillis - System.currentTimeMillis());
                    } else {
                        startFestivalCountDown(0 - System.currentTimeMillis());
                    }
                } else {
                    startFestivalCountDown(startTimeMillis + durationMillis - System.currentTimeMillis());
                }
                showBannerAndStartLightAnim();
                return;
            }
            if (hasShownNormalBanner(context)) {
                showNormalBanner();
            }
            return;

        }
        if (hasShownNormalBanner(context)) {
            showNormalBanner();
        }
    }

    private void startFestivalCountDown(long countTime) {
        // Any running countdown of either kind is stopped first, so only this one updates the
        // banner text.
        disposeAllTimerCountDown();
        mFestivalTimerUtils = new TimerUtils(countTime);
        mFestivalTimerUtils.setShowCountDownListener(new TimerUtils.ShowCountDownListener() {
            @Override
            public void showTime(String time) {
                MainActivity.this.runOnUiThread(() -> {
                    // The formatted text takes the first four colon-separated fields of the time
                    // string. Callbacks may arrive off the main thread, so the text is set through
                    // runOnUiThread.
                    String[] split = time.split(":");
                    if (split.length > 0) {
                        if (mTvProPromotionCountDownTime != null) {
                            mTvProPromotionCountDownTime.setText(String.format(getString(R.string.text_banner_count_down), split[0], split[1], split[2], split[3]));
                        }
                    }
                });
            }

            @Override
            public void completed() {
                // At the end the festival timer is dropped, its text cleared, and the normal
                // banner shown if its count and interval allow.
                disposeFestivalTimerCountDown();
                MainActivity.this.runOnUiThread(() -> {
                    //去除倒计时
                    if (mTvProPromotionCountDownTime != null) {
                        mTvProPromotionCountDownTime.setText("");
                    }
                    //展示常规banner
                    boolean hasShownNormalBanner = hasShownNormalBanner(MainActivity.this.getContext());
                    if (hasShownNormalBanner) {
                        showNormalBanner();
                    }
                });
            }
        });
        mFestivalTimerUtils.startCountDown();
    }

    private void startNormalCountDown() {
        // Replaces any earlier normal countdown before starting a new one.
        disposeNormalBannerTimerCountDown();
        mBannerNormalCountDownUtils = new BannerNormalCountDownUtils();
        mBannerNormalCountDownUtils.setShowCountDownListener(time -> {
            MainActivity.this.runOnUiThread(() -> {
                if (mTvProPromotionCountDownTime != null) {
                    mTvProPromotionCountDownTime.setText(time);
                }
            });
        });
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

    private void disposeAllTimerCountDown() {
        disposeNormalBannerTimerCountDown();
        disposeFestivalTimerCountDown();
    }

    /**
     * Allows the normal banner while fewer than 3 shows have been counted and the show interval
     * since the last show has passed. As a side effect, it hides the banner whenever it returns
     * false.
     */
    private boolean hasShownNormalBanner(Context context) {
        long mainBannerShowCount = ConfigHost.getMainBannerShowCount(context);
        if (mainBannerShowCount >= 3) {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }
            return false;
        }
        long showTime = ConfigHost.getMainBannerShowTime(context);
        long showInterval = ConfigHost.getMainBannerShowInterval(context);
        // For example, with an interval of 86,400,000 ms and a last show 3,600,000 ms ago, the
        // check fails and the banner stays hidden.
        if ((System.currentTimeMillis() - showTime) < showInterval) {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }
            return false;
        }
        return true;
    }

    private void showNormalBanner() {
        // The normal banner also needs the bottom banner to be closed first.
        boolean isClosed = ConfigHost.getMainBottomBannerIsClose(this);
        if (!isClosed) {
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

    /**
     * Restarts the light sweep and refreshes the discount and price texts for both banner kinds.
     */
    private void showBannerAndStartLightAnim() {
        if (mLightView != null) {
            mLightView.setVisibility(View.VISIBLE);
            // The sweep width is 60 dp, for example 180 px at density 3. The old animation is
            // disposed before the new one is built.
            int lightViewWidth = SizeUtils.dp2px(60f);
            AnimationUtils.disposeTranslationAnimation(mLightAnimation);
            mLightAnimation = AnimationUtils.getLightViewAnimation(mLightView, lightViewWidth);
            mLightAnimation.start();
        }
        updateBannerDiscountInfo();
    }

    private void updateBannerDiscountInfo() {
        if (mTvProPromotionBannerDiscount == null || mTvProPromotionBannerPrice == null || mTvProPromotionBannerOriginalPrice == null) {
            return;
        }
        // The remote value is a fraction. For example, 0.5 times 100 gives 50, shown as 50%.
        int bannerDiscount = (int) (Float.parseFloat(MainRemoteConfigHelper.getBannerDiscount()) * 100f);
        setTextViewStyles(mTvProPromotionBannerDiscount);
        mTvProPromotionBannerDiscount.setText(getString(R.string.fill_limited_time_discount, bannerDiscount + "%"));
        mTvProPromotionBannerDiscount.invalidate();
        // An empty recommended price falls back to the generic banner text and hides the original
        // price.
        mTvProPromotionBannerPrice.setText(ConfigHost.getRecommendPrice(
                this).isEmpty() ? getString(R.string.text_banner_content) : ConfigHost.getRecommendPrice(this));
        mTvProPromotionBannerOriginalPrice.setVisibility(ConfigHost.getRecommendPrice(this).isEmpty() ? View.GONE : View.VISIBLE);
        // Replaces the paint flags with strike-through, so the original price is drawn crossed
        // out.
        mTvProPromotionBannerOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置划线
        mTvProPromotionBannerOriginalPrice.setText(ConfigHost.getRecommendOriginalPrice(this));
    }

    /**
     * Paints the text with a horizontal gradient. The width is estimated as character count times
     * text size, for example 10 characters at 40 px give 400 px. Text past that width keeps the
     * end color because of CLAMP.
     */
    private void setTextViewStyles(TextView textView) {
        float titlePaintTextSize = textView.getPaint().getTextSize();
        float titlePaintWidth = textView.getText().length() * titlePaintTextSize;
        final int titleGradingStartColor = Color.parseColor("#FD6A10");
        final int titleGradingEndColor = Color.parseColor("#F53B65");
        LinearGradient titleLinearGradient = new LinearGradient(0, 0, titlePaintWidth, 0, titleGradingStartColor,
                titleGradingEndColor, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(titleLinearGradient);
        textView.invalidate();
    }

    public void exploreSelectPhotoAndStartFunction(ExploreItemInfo exploreItemInfo) {
        // AI portraits starts without a photo. Other explore functions first open the single photo
        // picker, and the result comes back under request 48 with this stored item.
        mExploreItemInfo = exploreItemInfo;
        if (exploreItemInfo.getMainFunction().getFunction() == SubMenuEditToolBarType.AI_PORTRAITS) {
            ExploreFunctionStartManager.startExploreFunction(this, mExploreItemInfo);
        } else {
            // The picker reads its image engine from this static setting, so it must be set before
            // the picker starts.
            Setting.imageEngine = GlideEngine.getInstance();
            PhotosSingleSelectorActivity.start(MainActivity.this, true, false, 48);
        }
    }

    public void startExploreListRecommendFunction(ExploreItemInfo exploreItemInfo) {
        gDebug.d("startExploreListRecommendFunction exploreItemInfo = " + exploreItemInfo);
        switch (exploreItemInfo.getMainFunction().getFunction()) {
            case COLLAGE:
                // Collage items load all layout data on a parallel executor. When the item's
                // resource id matches a layout guid, a layout click event is sent.
                LoadAllLayoutDataTask loadAllLayoutDataTask = getLoadAllLayoutDataTask(exploreItemInfo);
                CustomAsyncTask.executeParallel(loadAllLayoutDataTask);
                break;
            case TEMPLATE:
                // Opens the poster center on the item's resource id.
                PosterCenterActivity.start(this, exploreItemInfo.getMainFunction().getResourceId(), false, false, false, null);
                EasyTracker.getInstance().sendEvent("CLK_Poster",
                        new EasyTracker.EventParamBuilder().add("scene", "explore_recommend_function").build());
                ConfigHost.setShownMainPageTemplateTryNow(this, false);
                break;
            case FILTERS:
                StoreCenterStartFunctionUtil.startFunction(this, StoreUseType.FILTER,
                        exploreItemInfo.getMainFunction().getResourceId());
                EasyTracker.getInstance().sendEvent("CLK_Filters",
                        new EasyTracker.EventParamBuilder().add("scene", "explore_recommend_function").build());
                break;
            case REMOVE:
                FunctionController.getInstance().startAIRemove(this);
                EasyTracker.getInstance().sendEvent("CLK_Remove",
                        new EasyTracker.EventParamBuilder().add("scene", "explore_recommend_function").build());
                break;
            case AI_ENHANCE:
                startAIEnhance();
                break;
            default:
                break;
        }
    }

    private LoadAllLayoutDataTask getLoadAllLayoutDataTask(ExploreItemInfo exploreItemInfo) {
        LoadAllLayoutDataTask loadAllLayoutDataTask = new LoadAllLayoutDataTask();
        loadAllLayoutDataTask.setListener(new LoadAllLayoutDataTask.OnTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(List<LayoutDataItem> layoutDataItemList) {
                layoutDataItemList.stream().filter(layoutDataItem ->
                                layoutDataItem.getGuid().equals(exploreItemInfo.getMainFunction().getResourceId())).
                        findFirst().ifPresent(it -> {
                            EasyTracker.getInstance().sendEvent("CLK_Layout",
                                    new EasyTracker.EventParamBuilder().add("scene", "explore_recommend_function").build());
                        });
            }
        });
        return loadAllLayoutDataTask;
    }

    public void previewExploreItem(ExploreInfo exploreInfo, ExploreItemInfo exploreItemInfo) {
        // Fills the shared preview view model before starting the preview activity, which reads
        // the category, list and chosen item from it.
        ExploreViewModel exploreViewModel = ExplorePreviewViewModelSingleton.getInstance(getApplication());
        exploreViewModel.setCategory(exploreInfo.getCategoryId());
        exploreViewModel.setExploreItemInfoList(exploreInfo.getExploreItemInfoList());
        exploreViewModel.setExploreGuid(exploreItemInfo);
        ExploreItemPreviewActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProPromotionPageDismiss(ProPromotionDismissEvent event) {
        gDebug.d("onProPromotionPageDismiss");
        final Handler handler = new Handler();
        // Waits half a second after the promotion page closes. Then, on Android 13 and later, it
        // asks for notification permission if it is denied. The answer arrives as request 12.
        handler.postDelayed(() -> {
            if (!isFinishing() && !isDestroyed()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        == PackageManager.PERMISSION_DENIED) {

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS}, 12);
                    EasyTracker.getInstance().sendEvent("Show_SystemNotificationDialog", null);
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
    public void loadLocalResource(@NonNull AssetsLocalResourceCopyCompletedEvent event) {
        gDebug.d("==> local file copy completed,start parse local layouts");
        ServerLayoutExtraDataController.getInstance().loadLocalLayoutData();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent subscribeSuccessEvent) {
        gDebug.d("==> onSubscribeSuccess");
        ConfigHost.setPhotoSaveSuccessFirstTime(MainActivity.this, false);
    }

    @Override
    public void onSubscribeSuccess() {
        gDebug.d("==> onSubscribeSuccess");
        updateViewStatusWithPro();

        ConfigHost.setPhotoSaveSuccessFirstTime(MainActivity.this, false);
    }

    @Override
    public void loadLocalBannerData(List<BannerData> bannerDataList) {

    }

    @Override
    public void loadServerBannerData(List<BannerData> bannerDataList) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The exit reminder dialog. It promotes one unused feature, may show a native ad, and reports
     * its button choices back to the host MainActivity.
     */
    public static class ExitConfirmAndReminderDialogFragment extends ThinkDialogFragment.InActivity<MainActivity> {

        private static final String KEY_EXIT_REMINDER_TYPE = "exit_reminder_type";

        private Ads.NativeAdPresenter mAdPresenter;
        private ImageView titleImageView;
        private TextView mWarningDetailsTextViewTitle, mWarningDetailsTextView;

        /**
         * The show type is kept in the arguments, so it survives fragment recreation.
         */
        public static ExitConfirmAndReminderDialogFragment newInstance(int showType) {
            ExitConfirmAndReminderDialogFragment fragment = new ExitConfirmAndReminderDialogFragment();
            Bundle args = new Bundle();
            args.putInt(KEY_EXIT_REMINDER_TYPE, showType);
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
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

                // The dialog is 85% of the screen width, for example 918 px on a 1080 px display,
                // with a height that fits its content on a transparent background.
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            }
        }


        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View dialogView = View.inflate(getContext(), R.layout.dialog_exit_reminder, null);


            CardView ll_ad = dialogView.findViewById(R.id.cv_ad);
            boolean proFlag = ProLicenseController.getInstance(getHostActivity()).isPro();
            // A native ad loads only for non-pro users when the ads layer allows this placement.
            // Otherwise the ad card is hidden.
            boolean showAd = Ads.getInstance().shouldShowAd(AdType.Native,
                    "N_AppExitDialogCard");
            if (!proFlag && showAd) {
                LinearLayout llAdContainer = dialogView.findViewById(R.id.ll_ad_container);
                mAdPresenter = Ads.getInstance().loadNativeAd(() -> {
                    // The load callback can arrive after the dialog is gone, so a detached
                    // fragment skips showing the ad.
                    if (isDetached()) {
                        return;
                    }

                    llAdContainer.removeAllViews();

                    mAdPresenter.showAd(llAdContainer, NativeAdViewIdsFactory.native1().create(),
                            "N_AppExitDialogCard", new Ads.ShowNativeAdCallback() {

                                @Override
                                public void onAdFailedToShow() {
                                    // If the ad fails to show, a placeholder view fills the
                                    // container so the layout keeps its shape.
                                    View adView = View.inflate(getContext(),
                                            R.layout.view_ads_native_1_placeholder, null);
                                    llAdContainer.addView(adView,
                                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                            });
                });
            } else {
                ll_ad.setVisibility(View.GONE);
            }


            titleImageView = (ImageView) dialogView.findViewById(R.id.iv_image);
            titleImageView.setImageResource(R.drawable.ic_launcher_big);

            TextView tvExit = dialogView.findViewById(R.id.btn_exit);
            TextView tvLater = dialogView.findViewById(R.id.btn_later);

            mWarningDetailsTextViewTitle = dialogView.findViewById(R.id.tv_warning_details_title);
            mWarningDetailsTextView = dialogView.findViewById(R.id.tv_warning_details);

            Bundle arguments = getArguments();
            if (arguments != null) {
                // Without arguments the buttons get no listeners and the default title image
                // stays. With arguments, the content matches the type and both buttons report it.
                final int type = arguments.getInt(KEY_EXIT_REMINDER_TYPE);
                setRecommendedInformation(type);
                // The second button is relabeled as try-now and leads to the promoted feature.
                tvLater.setText(getString(R.string.exit_try_now));
                tvLater.setOnClickListener(view -> {
                    EasyTracker.getInstance().sendEvent("CLK_CancelExitApp", null);

                    // The dialog is dismissed before the host acts, so a finish or a new screen
                    // does not leave it attached.
                    dismissSafely(getHostActivity());
                    ((MainActivity) getHostActivity()).onExitReminderTryItButtonClicked(type);
                });

                tvExit.setOnClickListener(view -> {
                    EasyTracker.getInstance().sendEvent("CLK_ConfimExitApp", null);

                    dismissSafely(getHostActivity());
                    ((MainActivity) getHostActivity()).onExitReminderExitButtonClicked(type);
                });
            }

            return dialogView;
        }

        @Override
        public void onViewCreated(@NonNull View dialogView, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(dialogView, savedInstanceState);

            FragmentActivity activity = getActivity();
            if (activity != null) {
                View removeAdsContainer = dialogView.findViewById(R.id.ll_exit_reminder_remove_ads_container);
                // The remove-ads entry is hidden for pro users. For others it opens the upgrade
                // page and dismisses the dialog, allowing state loss.
                if (ProLicenseController.getInstance(activity).isPro()) {
                    removeAdsContainer.setVisibility(View.GONE);
                } else {
                    removeAdsContainer.setVisibility(View.VISIBLE);
                    removeAdsContainer.setOnClickListener(view -> {
                        EasyTracker.getInstance().sendEvent("click_main_remove_ads", null);
                        ShowProLicenseUpgradeUtils.openProLicensePage(activity, "main_remove_ads");
                        dismissAllowingStateLoss();
                    });
                }
            }
        }

        @Override
        public void onDestroy() {
            // Releases the native ad when the dialog is destroyed.
            if (mAdPresenter != null) {
                mAdPresenter.destroy();
            }
            super.onDestroy();
        }

        /**
         * Sets the image, title and text for the type and logs a show event. Unknown types keep
         * the default launcher image.
         */
        private void setRecommendedInformation(int exitType) {

            switch (exitType) {
                case MainActivity.ExitReminderType.EXIT_POSTER:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit",
                            EasyTracker.EventParamBuilder.common("Poster"));
                    titleImageView.setImageResource(R.drawable.ic_exit_poster);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_poster);
                    mWarningDetailsTextView.setText(R.string.exit_poster_info);
                    break;

                case MainActivity.ExitReminderType.EXIT_CUTOUT:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit",
                            EasyTracker.EventParamBuilder.common("Cutout"));
                    titleImageView.setImageResource(R.drawable.ic_exit_cutout);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_cutout);
                    mWarningDetailsTextView.setText(R.string.exit_cutout_info);
                    break;

                case MainActivity.ExitReminderType.EXIT_SIMILAR_CLEAN_UP:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit",
                            EasyTracker.EventParamBuilder.common("Similar_Clean_up"));
                    titleImageView.setImageResource(R.drawable.img_exit_similar_clean_up);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_similar_clean_up);
                    mWarningDetailsTextView.setText(R.string.exit_similar_clean_up_info);
                    break;

                case MainActivity.ExitReminderType.EXIT_ADD_WIDGET:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit",
                            EasyTracker.EventParamBuilder.common("AddWidget"));
                    titleImageView.setImageResource(R.drawable.ic_widget_exit_confim);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_add_widget);
                    mWarningDetailsTextView.setText(R.string.exit_add_widget_info);
                    break;

                case MainActivity.ExitReminderType.EXIT_LONG_PHOTO:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit",
                            EasyTracker.EventParamBuilder.common("LongImageCollage"));
                    titleImageView.setImageResource(R.drawable.img_exit_splice);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_long_photo);
                    mWarningDetailsTextView.setText(R.string.exit_long_photo_info);
                    break;

                default:
                    break;
            }
        }
    }


    private void addWidget() {
        // On Android 8 and later, this asks the launcher to pin a collage widget when pinning is
        // supported. The show event is sent on those versions whether or not pinning is supported,
        // and older versions do nothing.
        AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
        ComponentName myProvider = new ComponentName(this, CollageWidget.class);
        Bundle extras = new Bundle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isRequestPinAppWidgetSupported = appWidgetManager.isRequestPinAppWidgetSupported();
            if (isRequestPinAppWidgetSupported) {
                // This broadcast goes to CollageWidget when the pin completes. FLAG_IMMUTABLE
                // keeps other apps from altering it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                        new Intent(this, CollageWidget.class),
                        PendingIntent.FLAG_IMMUTABLE);  //this is pin callback intent, Android will automatically send us a broadcast when it is pinned

                appWidgetManager.requestPinAppWidget(myProvider, extras, pendingIntent);
            }

            EasyTracker.getInstance().sendEvent("ACT_ShowAddWidgetDialog",
                    new EasyTracker.EventParamBuilder().add("scene", "exit_dialog").build());
        }
    }
}
