package com.welvelix.photoeditor.main.ui.activity;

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
import android.graphics.Paint;
import android.net.Uri;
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
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.galmerix.editor.main.ui.CameraPreviewActivity;
import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.VelvoTraDirector;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.appupdate.UpdateController;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.license.ui.LicenseCheckActivityHelper;
import com.welvelix.photoeditor.ads.CommonRewardVideoActivity;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.WebBrowserController;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.userattribution.UserAttributionConfigHost;
import com.welvelix.photoeditor.components.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.components.ai.faceswap.view.AIPortraitsListActivity;
import com.welvelix.photoeditor.configs.AdsGroupType;
import com.welvelix.photoeditor.configs.AdsGroupUtils;
import com.welvelix.photoeditor.layout.manager.LayoutManager;
import com.welvelix.photoeditor.layout.manager.StartLayoutManager;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.ShortcutLaunchController;
import com.welvelix.photoeditor.main.business.event.AlbumOnChangeEvent;
import com.welvelix.photoeditor.main.business.event.AssetsLocalResourceCopyCompletedEvent;
import com.welvelix.photoeditor.main.business.event.PhotosSelectedEvent;
import com.welvelix.photoeditor.main.business.resourcedownload.ServerSourceController;
import com.welvelix.photoeditor.main.config.Code;
import com.welvelix.photoeditor.main.config.FeatureUsageConfigHost;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.model.StartupSelectMode;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.ui.adapter.MainFunEffectAdapter;
import com.welvelix.photoeditor.main.ui.adapter.MainFunTemplateAdapter;
import com.welvelix.photoeditor.main.ui.adapter.MainModuleFragmentAdapter;
import com.welvelix.photoeditor.main.ui.contract.MainContract;
import com.welvelix.photoeditor.main.ui.dialog.AddWidgetDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.AppRateDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.MainPagePlusExpandDialog;
import com.welvelix.photoeditor.main.ui.dialog.SubscribeSuccessDialogFragment;
import com.welvelix.photoeditor.main.ui.fragment.HomepageFragment;
import com.welvelix.photoeditor.main.ui.fragment.MainRecommendFunctionDialog;
import com.welvelix.photoeditor.main.ui.presenter.MainPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerData;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.AssetsUtils;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.UriUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.widget.GalmeRixWidget;
import com.welvelix.photoeditor.network.config.RequestUserTrackProfile;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.PhotoPickCenter;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;
import com.welvelix.photoeditor.photopicker.utils.PermissionUtils;
import com.welvelix.photoeditor.photopicker.utils.SingleThreadPoolUtils;
import com.welvelix.photoeditor.poster.PosterDetailController;
import com.welvelix.photoeditor.pro.festival.bean.FestivalBean;
import com.welvelix.photoeditor.pro.festival.utils.FestivalUtils;
import com.welvelix.photoeditor.pro.festival.utils.TimerUtils;
import com.welvelix.photoeditor.pro.promotion.bean.ProPromotionDismissEvent;
import com.welvelix.photoeditor.pro.promotion.ui.activity.ProPromotionActivity;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Main screen. It holds the homepage and AI tools pages in a pager, the top and bottom pro
 * banners, and the exit dialog. It uses Code.REQUEST_CAMERA for the camera and
 * Code.REQUEST_PERMISSION for the notification permission.
 */
@RequiresPresenter(MainPresenter.class)
public class MainActivity extends CommonRewardVideoActivity<MainContract.P> implements MainContract.V, View.OnClickListener, SubscribeSuccessDialogFragment.SubscribeSuccessCallback {

    private static final ThLog gDebug = ThLog.fromClass(MainActivity.class);

    /**
     * Bundle keys written in onSaveInstanceState and read in onRestoreInstanceState. They keep the
     * tag data list, the camera temp file path (before Android 10) and the MediaStore photo Uri
     * (Android 10 and later), so a camera result that arrives after the activity was recreated
     * still finds where the photo went.
     */
    private static final String TAG_RESOURCE_KEY = "tag_resource_key";
    private static final String TAG_TEMP_IMAGE_FILE_KEY = "tag_temp_image_file_key";
    private static final String TAG_PHOTO_URI_KEY = "tag_photo_uri_key";
    /**
     * Fragment tag that onBackPressed looks up to avoid stacking a second exit dialog. It equals
     * the simple class name of ExitConfirmAndReminderDialogFragment, which is the tag the dialog
     * is shown with, so the lookup finds a dialog that is already on screen.
     */
    private static final String DIALOG_TAG_EXIT_CONFIRM = "ExitConfirmAndReminderDialogFragment";

    /**
     * Set only on a fresh create, from the result of checkIfJump on the launch intent. When true,
     * onCreate skips the automatic pro page and onStart reports the entry as is_push; intents
     * handled later in onNewIntent do not change it.
     */
    private boolean mIsFromFeatureJump = false;

    private RelativeLayout rlTemplateLayout;
    /**
     * Feature last picked through startActivityFromType. startFromMainItemType reads this field
     * instead of taking a parameter, so it must be set first; startActivityFromType does both
     * steps in that order.
     */
    private MainItemType mMainItemType = MainItemType.LAYOUT;
    /**
     * Debounce handler for album re-queries: every image change clears its pending messages and
     * posts queryAlbumAfterOnChange one second later, so a burst of changes leads to one query.
     */
    private final Handler mMediaScannerHandler = new Handler();
    private RecyclerView mRvMainFunExpand;
    private ViewPager2 mVpMainModule;
    private View mWhiteMask;
    private LayoutSlidingDirection mCurrentDirection = LayoutSlidingDirection.UP;
    private LayoutSlidingDirection mLastDirection = LayoutSlidingDirection.UP;
    private View mVProPromotionBanner;
    private ContentObserver mContentObserver;
    /**
     * Camera target before Android 10. createCameraTempImageFile creates it, onCameraResult
     * renames it and builds a Photo from it, and it is saved across recreation by path.
     */
    private File mTempImageFile;
    private LicenseCheckActivityHelper mLicenseCheckActivityHelper;
    /**
     * Festival loaded in loadProInfoForProPromotionBannerIfNeeded. The banner close handler checks
     * whether the current time is outside this festival's window to decide if a close counts
     * toward the show limit.
     */
    private FestivalBean mFestivalBean;
    private AppCompatImageView mIvProPromotionBannerIcon;
    private AppCompatTextView mTvProPromotionCountDownTime;
    private AppCompatTextView mTvProPromotionBannerDiscount;
    private AppCompatTextView mTvProPromotionBannerPrice;
    private AppCompatTextView mTvProPromotionBannerOriginalPrice;
    private View mLightView;
    /**
     * Shine animation that sweeps over the top banner; the old one is disposed before a new one is
     * created and again in onDestroy.
     */
    private ObjectAnimator mLightAnimation;
    private RelativeLayout mBottomFunTip;
    /**
     * animatorSet bounces the bottom tip, and mAnimationTimer runs animatorTimerTask every two
     * seconds, which restarts or pauses the bounce through mHandler. Both are cancelled when the
     * plus button is tapped.
     */
    private AnimatorSet animatorSet;
    private Timer mAnimationTimer;
    private View mBottomBannerView;
    /**
     * Blocks showBottomBannerView from scheduling a second pop-in while one is pending, because
     * the view stays GONE until the pop-in animation ends.
     */
    private boolean mBottomBannerIsVisible = false;
    private ViewGroup mVWebEntrance;
    private View mVWebPromotionRedDot;
    private View mProEnter;
    private int mExpandViewHeight;
    private boolean mExpandState = true;
    /**
     * MediaStore row created by createImageUri for a capture on Android 10 and later. It is read
     * after a successful capture, and after any other result it is deleted and set back to null.
     */
    private Uri photoUri = null;
    /**
     * Elapsed-realtime timestamp of the last back press, used for the three-second double-press
     * exit when the exit dialog is disabled.
     */
    private long mLastBackPressedTimeMS = 0L;

    /**
     * Countdowns that write the top banner's time label. startFestivalCountDown disposes both
     * before it starts, and startNormalCountDown disposes the normal one, so each new countdown
     * replaces the running one of its kind.
     */
    private BannerNormalCountDownUtils mBannerNormalCountDownUtils;
    private TimerUtils mFestivalTimerUtils;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getAppStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running instance goes through the same routing as the launch
        // intent, but its result is not stored in mIsFromFeatureJump.
        checkIfJump(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code.REQUEST_CAMERA comes from openCamera. On Android 10 and later the photo was written to
        // the MediaStore row in photoUri. Earlier versions use the temp file, and a missing file
        // throws a RuntimeException. Other results remove the empty MediaStore row on Android 10
        // and later.
        if (requestCode == Code.REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                onCameraResultForQ();
            } else {
                if (mTempImageFile == null || !mTempImageFile.exists()) {
                    throw new RuntimeException("EasyPhotos拍照保存的图片不存在");
                }
                onCameraResult();
            }

        } else if (requestCode == Code.REQUEST_CAMERA && Build.VERSION.SDK_INT > Build.VERSION_CODES.P && photoUri != null) {
            getContentResolver().delete(photoUri, null, null);
            photoUri = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.light_bg_color, null));
        BarUtils.setStatusBarLightMode(this, true);

        // Registered early so the sticky AssetsLocalResourceCopyCompletedEvent is delivered as
        // soon as it exists, and so photo-selected and promotion-dismiss events reach this
        // activity. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        Context context = AppContext.get();

        // The helper starts a background license refresh right away. Watching for license changes
        // is started in onStart and stopped in onStop.
        mLicenseCheckActivityHelper = new UnSubscribeRestoreLicenseCheckHelper(this);
        mLicenseCheckActivityHelper.init();
        mLicenseCheckActivityHelper.checkLicenseUpdateInBackground();

        // Copies the bundled assets once. The copy is skipped while one is already running or
        // after the finished flag was stored. loadLocalResource handles the completion event and
        // parses the local layouts.
        if (!AssetsUtils.getInstance().IsCopyingInitAssets() && !ConfigHost.getCopyAssetsDataFinish(context)) {
            gDebug.d("==> mainActivity==>start copy local resource");
            AssetsUtils.getInstance().copyAssetsToPhone();
        }

        // launchTimes is read before it is increased below, so on the very first launch it is 0.
        // Full layout JSON parsing is then skipped, and first_opp is reported as true.
        int launchTimes = ConfigHost.getLaunchTimes(context);
        if (launchTimes > 0) {
            LayoutManager.getInstance().parseAllLayoutJson();
        }

        EasyTracker.getInstance().sendEvent("ACT_EnterMainPage", new EasyTracker.EventParamBuilder()
                .add("first_opp", launchTimes <= 0)
                .add("is_pro", ProLicenseController.getInstance(this).isPro())
                .build());

        // Only on a fresh start. After recreation, tag loading, the update check, retention
        // reporting, jump handling and the launch counter increment are all skipped; tag data
        // comes back through onRestoreInstanceState.
        if (savedInstanceState == null){
            TagDataController.getInstance().loadTagData();

            checkAppUpdate();

            PCUtils.reportRetentionDay1IfNeeded(this);

            if (this.getIntent() != null){
                gDebug.d("intent ===> " + this.getIntent());
                mIsFromFeatureJump = checkIfJump(this.getIntent());
            }

            // Example: a stored count of 0 becomes 1 here, so on the first launch onStart reports
            // is_first_open as true (count at most 1) and showAddWidgetDialogIfNeeded declines (it
            // needs a count above 1).
            ConfigHost.setLaunchTimes(context, launchTimes + 1);
        }

        // The automatic pro page is considered only when no jump was handled and the policy page
        // was accepted, and only if ProPromotionActivity did not start itself. Each automatic
        // showing increases the stored show count and records the show time.
        if (!mIsFromFeatureJump && ConfigHost.hasShownAcceptPolicyPage(getContext())) {
            if (!ProPromotionActivity.startIfNeeded(this)) {
                if (PCUtils.shouldShowProSub(this)) {
                    startShowProAuto();
                    ConfigHost.setProSubShowCount(this, ConfigHost.getProSubShowCount(this) + 1);
                    ConfigHost.setProSubShowTime(this, System.currentTimeMillis());
                    EasyTracker.getInstance().sendEvent("shown_pro_sub", null);
                }
            }
        }

        // Albums are queried here only if storage permission is already held; without it nothing
        // is queried.
        queryAlbumIfNeeded();

        // The observer is created here. onStart creates one only if this field is still null.
        registerContentObserverIfNeed();

        initView();

        ServerSourceController.getInstance().startDownloadServerResource();

        WebBrowserController.getInstance().init(this);

        ConfigHost.setPhotoSaveSuccessLastTime(this, false);

        // The toolbar service starts only when notifications are enabled. If the user later grants
        // notification permission, onRequestPermissionsResult starts it.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            ToolbarManager.getInstance(this).startToolbarServiceOnAppOpenIfNeeded();
        }

        // The stored ads group id is mapped to a group type whose lower-case enum name is sent as
        // the recommended feature group, together with attribution and scene main_page.
        String adsGroupId = ConfigHost.getRecommendAdsGroupId(this);
        AdsGroupType adsGroupType = AdsGroupUtils.getAdsGroupTypeById(adsGroupId);
        EasyTracker.getInstance().sendEvent("ACT_Show_Group_Sorting",
                new EasyTracker.EventParamBuilder()
                        .add("is_attribution_user", UserAttributionConfigHost.isAttributed(this))
                        .add("ad_group_id", adsGroupId)
                        .add("recom_feature_group_id", adsGroupType.name().toLowerCase())
                        .add("scene", "main_page")
                        .build());

        gDebug.d("Handle ump start");
        // UMP handling runs last, after the views exist; its completion callback only writes a log
        // line.
        VelvoTraDirector.handleUmp(this, () -> gDebug.d("Handle ump complete"));
    }

    /**
     * Runs the update check one second after creation. It is skipped if the activity is finishing
     * by then, so no update dialog is attached to a closing activity.
     */
    private void checkAppUpdate() {
        new Handler().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }

            UpdateController.getInstance().checkUpdateAvailabilityAndShowDialog(MainActivity.this);
        }, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code.REQUEST_PERMISSION comes from onProPromotionPageDismiss. When the request is interrupted,
        // grantResults is empty and nothing happens.
        if (requestCode == Code.REQUEST_PERMISSION) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    EasyTracker.getInstance().sendEvent("Notification_Permission_Granted", null);
                    ToolbarManager.getInstance(this).startToolbarServiceOnAppOpenIfNeeded();
                    // The pending camera shortcut post is made at most once: its flag is cleared
                    // before the shortcut is posted.
                    if (ConfigHost.getNeedAddAppCameraShortcutPost(this)) {
                        ConfigHost.setNeedAddAppCameraShortcutPost(this, false);
                        ShortcutLaunchController.getInstance().addAppCameraShortcutPost(this);
                    }
                } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                    EasyTracker.getInstance().sendEvent("Notification_Permission_Denied", null);
                }
            }
        }
    }

    private void initView() {
        mProEnter = findViewById(R.id.iv_home_pro);
        ImageView mainMenuSettings = findViewById(R.id.iv_bottom_settings);
        mVWebEntrance = findViewById(R.id.fl_home_web_entrance);
        mVWebPromotionRedDot = findViewById(R.id.v_web_promotion_red_dot);
        mWhiteMask = findViewById(R.id.view_mask);
        View ivStore = findViewById(R.id.iv_home_store);
        // The store button opens the store center in a new task and clears the small circle marker
        // on the main page store icon.
        ivStore.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_ResourceStore", EasyTracker.EventParamBuilder.common("main"));
            Intent intent = new Intent(this, StoreCenterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            ConfigHost.setShownMainPageStoreSmallCircle(this, false);
        });
        mProEnter.setOnClickListener(this);
        mainMenuSettings.setOnClickListener(this);

        // The web entrance may be missing from the layout, so every use of it and of its red dot
        // is null-checked.
        if (mVWebEntrance != null) {
            // The first click stores that the red dot was seen; onPageSelected reads that flag, so
            // the dot does not return.
            mVWebEntrance.setOnClickListener(view -> {
                EasyTracker.getInstance().sendEvent("CLK_RecommendWeb", null);
                ConfigHost.setShownWebPromotionRedDot(MainActivity.this, true);
                if (mVWebPromotionRedDot != null) {
                    mVWebPromotionRedDot.setVisibility(View.GONE);
                }
                WebPromotionActivity.start(MainActivity.this);
            });
        }

        initTopBanner();

        initBottomBanner();

        initBottomFun();

        // Swiping is off, so pages change only through switchMainModule. The offscreen limit of 2
        // keeps pages within two positions of the current one attached.
        mVpMainModule = findViewById(R.id.vp_main_module);
        mVpMainModule.setUserInputEnabled(false);
        mVpMainModule.setOffscreenPageLimit(2);
        mVpMainModule.setAdapter(new MainModuleFragmentAdapter(this));
        mVpMainModule.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // On page 0 the settings and store icons show and the web entrance hides; on any
                // other page it is the reverse. The web red dot shows only off page 0 and only
                // until the entrance has been clicked once.
                boolean homepageSelected = position == 0;
                mainMenuSettings.setVisibility(homepageSelected ? View.VISIBLE : View.GONE);
                ivStore.setVisibility(homepageSelected ? View.VISIBLE : View.GONE);

                if (mVWebEntrance != null) {
                    mVWebEntrance.setVisibility(homepageSelected ? View.GONE : View.VISIBLE);
                }
                if (mVWebPromotionRedDot != null) {
                    mVWebPromotionRedDot.setVisibility(homepageSelected || ConfigHost.isShownWebPromotionRedDot(MainActivity.this) ? View.GONE : View.VISIBLE);
                }

                // Keeps the bottom tab highlight in step with the page, including pages changed
                // from code.
                updateModuleSelectedState(position == 0);

                AppCompatImageView ivTitle = findViewById(R.id.iv_title);
                ivTitle.setImageResource(homepageSelected ? R.drawable.ic_vector_home_title : R.drawable.ic_vector_ai_tools_title);
            }
        });
    }

    /**
     * Marks either the homepage tab or the AI tools tab (icon and label) as selected, never both.
     */
    private void updateModuleSelectedState(boolean homepageSelected) {
        findViewById(R.id.iv_main_module_homepage).setSelected(homepageSelected);
        findViewById(R.id.tv_main_module_homepage).setSelected(homepageSelected);
        findViewById(R.id.iv_main_module_ai_tools).setSelected(!homepageSelected);
        findViewById(R.id.tv_main_module_ai_tools).setSelected(!homepageSelected);
    }

    /**
     * Only binds the banner views and click handlers. Whether the banner shows is decided later by
     * loadProInfoForProPromotionBannerIfNeeded and showNormalBanner.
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
        ivProPromotionBannerClose.setOnClickListener(MainActivity.this);
        tvProPromotionBannerSubscribe.setOnClickListener(MainActivity.this);
    }

    /**
     * The bottom banner starts GONE; it becomes visible only when the pop-in animation of
     * showBottomBannerView ends.
     */
    private void initBottomBanner() {
        mBottomBannerView = findViewById(R.id.bottom_banner_container);
        mBottomBannerView.setVisibility(View.GONE);
        ImageView bottomBannerClose = findViewById(R.id.iv_bottom_banner_close);
        LinearLayout bottomBannerNormalContainer = findViewById(R.id.ll_text_container);
        bottomBannerNormalContainer.setOnClickListener(this);
        bottomBannerClose.setOnClickListener(this);
    }

    private void initBottomFun() {
        mBottomFunTip = findViewById(R.id.rl_bottom_tip);
        ImageView bottomAdd = findViewById(R.id.iv_bottom_add);
        RelativeLayout homePageLayout = findViewById(R.id.rl_main_module_homepage);
        RelativeLayout aiToolsLayout = findViewById(R.id.rl_main_module_ai_tools);
        View aiToolsRedDot = findViewById(R.id.v_main_module_ai_tools_red_dot);
        // The AI tools red dot shows until the AI tools tab is tapped once, which stores the flag.
        aiToolsRedDot.setVisibility(ConfigHost.isShownAIToolsRedDot(this) ? View.GONE : View.VISIBLE);

        // CycleInterpolator(2) returns sin(4πt), a value between -1 and 1, so translationY = -6 +
        // 6 × that value swings between -12 and 0 px twice in one second and ends back at -6 px.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mBottomFunTip, View.TRANSLATION_Y.getName(), -6f, 0f);
        animator.setDuration(1000);
        animator.setInterpolator(new CycleInterpolator(2));

        animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        // The timer fires every 2000 ms from the start, even while the tip is hidden. It only
        // sends messages to mHandler, which touches the animator on the main thread.
        mAnimationTimer = new Timer();
        mAnimationTimer.schedule(animatorTimerTask, 0, 2000);
        // The tip shows and bounces only while the stored flag is set; once the plus button clears
        // it, the tip stays hidden on later launches.
        mBottomFunTip.setVisibility(ConfigHost.isNeedShowMainPageBottomFunTip(this) ? View.VISIBLE : View.GONE);
        if (ConfigHost.isNeedShowMainPageBottomFunTip(this)) {
            animatorSet.start();
        }

        // One dialog instance is reused for every plus tap; the isAdded check keeps it from being
        // shown twice.
        MainPagePlusExpandDialog dialog = MainPagePlusExpandDialog.newInstance();
        dialog.setOnMainPagePlusExpandFunListener(new MainPagePlusExpandDialog.OnMainPagePlusExpandFunListener() {
            @Override
            public void onFunctionClick(MainItemType functionName) {
                // Plus menu picks are routed with source plus_page, the same path used by the
                // homepage.
                startFeatureFormSelectMainType(functionName, "plus_page");
            }

            @Override
            public void onClosePlusExpandDialog() {
                // Closing the plus menu asks the current page to show its scroll tip, but only
                // when that page is the HomepageFragment.
                if (mVpMainModule != null) {
                    RecyclerView.Adapter<?> adapter = mVpMainModule.getAdapter();
                    if (adapter instanceof MainModuleFragmentAdapter) {
                        Fragment fragment = ((MainModuleFragmentAdapter) adapter).getItem(mVpMainModule.getCurrentItem());
                        if (fragment instanceof HomepageFragment) {
                            ((HomepageFragment) fragment).showScrollTip();
                        }
                    }
                }
            }
        });

        bottomAdd.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "bottom_plus_page")
                    .build());
            EasyTracker.getInstance().sendEvent("CLK_MainpageBottomFunction",
                    new EasyTracker.EventParamBuilder().add("function", "plus_page")
                            .build());
            // The first plus tap stops the tip for good: the flag is stored, and the animator and
            // timer are cancelled. A cancelled Timer cannot be scheduled again, so the tip does
            // not bounce again in this activity instance.
            ConfigHost.setNeedShowMainPageBottomFunTip(this, false);
            mBottomFunTip.setVisibility(View.GONE);
            animatorSet.cancel();
            mAnimationTimer.cancel();
            if (!dialog.isAdded()) {
                dialog.showDialog(this, "MainPagePlusExpandDialog");
            }
        });

        homePageLayout.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_MainpageBottomFunction",
                    new EasyTracker.EventParamBuilder().add("function", "homepage")
                            .build());
            switchMainModule(0);
        });

        aiToolsLayout.setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_MainpageBottomFunction",
                    new EasyTracker.EventParamBuilder().add("function", "ai_tools")
                            .build());
            EasyTracker.getInstance().sendEvent("CLK_MainAITools", null);
            ConfigHost.setShownAIToolsRedDot(MainActivity.this, true);
            aiToolsRedDot.setVisibility(View.GONE);
            switchMainModule(1);
        });
    }

    /**
     * Ignores calls made before initView, calls without an adapter, and out-of-range indexes; for
     * example index 1 with a one-page adapter does nothing. The switch happens without smooth
     * scrolling.
     */
    public void switchMainModule(int index) {
        if (mVpMainModule == null) {
            return;
        }

        RecyclerView.Adapter<?> adapter = mVpMainModule.getAdapter();
        if (adapter == null) {
            return;
        }

        if (index < 0 || index >= adapter.getItemCount()) {
            return;
        }

        mVpMainModule.setCurrentItem(index, false);
    }

    /**
     * Maps a main page item to its launcher and sends a click event tagged with source. TEMPLATES
     * and POSTER both open the poster center, CUT and CUT_OUT both open cutout, AI_PORTRAITS sends
     * no click event here, and any type not listed opens the general editor. After the switch,
     * every type, including those that fall to default, is marked as used under its item type
     * name.
     */
    public void startFeatureFormSelectMainType(MainItemType functionName, String source) {
        switch (functionName) {
            case LAYOUT:
                startActivityFromType(MainItemType.LAYOUT);
                EasyTracker.getInstance().sendEvent("CLK_Layout",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case TEMPLATES:
            case POSTER:
                startActivityFromType(MainItemType.POSTER);
                EasyTracker.getInstance().sendEvent("CLK_Poster",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                // Opening the poster center clears the main page's template try-now marker.
                ConfigHost.setShownMainPageTemplateTryNow(getContext(), false);
                break;
            case FILTERS:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.FILTER);
                EasyTracker.getInstance().sendEvent("CLK_Filters",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case CAMERA:
                // The click event is sent after openCamera returns, so it is also sent when there
                // is no camera app and only a toast appears.
                openCamera();
                EasyTracker.getInstance().sendEvent("CLK_Camera",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case RESHAPE:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.RESHAPE);
                EasyTracker.getInstance().sendEvent("CLK_Reshape",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case AI_PORTRAITS:
                // AI features go through startSingleFunction, which may show a first-use tutorial
                // before the feature starts.
                startSingleFunction(functionName, source);
                break;
            case REMOVE:
                FunctionController.getInstance().startAIRemove(this);
                EasyTracker.getInstance().sendEvent("CLK_Remove",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case ENHANCE:
                startSingleFunction(functionName, source);
                EasyTracker.getInstance().sendEvent("CLK_Enhancer",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case AI_FILTERS:
                startSingleFunction(functionName, source);
                EasyTracker.getInstance().sendEvent("CLK_AIFilter",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case AI_AGE:
                startSingleFunction(functionName, source);
                EasyTracker.getInstance().sendEvent("CLK_AIAging",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case AI_EYES:
                startSingleFunction(functionName, source);
                EasyTracker.getInstance().sendEvent("CLK_AIEyes",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case AI_SKY:
                startSingleFunction(functionName, source);
                EasyTracker.getInstance().sendEvent("CLK_AISky",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case LIPSTICK:
                startSingleFunction(functionName, source);
                EasyTracker.getInstance().sendEvent("CLK_Makeup",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case DOUBLE_EXPOSE:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.DOUBLE_EXPOSE);
                EasyTracker.getInstance().sendEvent("CLK_DoubleExpose",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case CUT:
            case CUT_OUT:
                FunctionController.getInstance().startCut(this);
                EasyTracker.getInstance().sendEvent("CLK_Cutout",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case HAIR_COLOR:
                startSingleFunction(functionName, source);
                EasyTracker.getInstance().sendEvent("CLK_HairDyeing",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case HAIR_STYLE:
                startSingleFunction(functionName, source);
                EasyTracker.getInstance().sendEvent("CLK_HairStyle",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case MORE:
                // MORE switches to page 1 instead of opening a feature.
                switchMainModule(1);
                EasyTracker.getInstance().sendEvent("CLK_MainpageClickMore",
                        new EasyTracker.EventParamBuilder().add("scene", source)
                                .build());
                break;
            case EFFECT_MIRROR:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.MIRROR);
                EasyTracker.getInstance().sendEvent("CLK_Mirror",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            case TEXT:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.TEXT);
                EasyTracker.getInstance().sendEvent("CLK_Text",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
            default:
                startActivityFromType(MainItemType.EDIT);
                EasyTracker.getInstance().sendEvent("CLK_Edit",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", source)
                                .build());
                break;
        }
        FeatureUsageConfigHost.setMainFeatureEntryUsed(this, functionName.getItemTypeName(), true);
    }

    private void openCamera() {
        // Called before leaving for the camera app; the Ads call marks the next back-to-front
        // app-open ad to be skipped once.
        Ads.getInstance().markBackToFrontAppOpenAdSkipOnce();

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE; in that case only
        // the no-camera toast is shown.
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // Android 10 and later: the camera writes into a new, empty MediaStore row. This
                // branch returns early, so the recommend-dialog flag set further down is not set
                // on this path.
                photoUri = createImageUri();
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(takePhotoIntent, Code.REQUEST_CAMERA);
                return;
            } else {
                // Before Android 10 the photo goes to a temp file. If the file could not be made,
                // a toast is shown and no capture starts, but the recommend-dialog flag below is
                // still set.
                createCameraTempImageFile();
                if (mTempImageFile != null && mTempImageFile.exists()) {
                    // This local photoUri hides the field of the same name, so on this path the
                    // field is left unchanged and onActivityResult relies on mTempImageFile.
                    Uri photoUri = UriUtils.getUri(this, mTempImageFile);
                    takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(takePhotoIntent, Code.REQUEST_CAMERA);
                } else {
                    Toast.makeText(this, R.string.camera_temp_file_error, Toast.LENGTH_SHORT).show();
                }
            }
            // Makes the next onResume offer the recommend-function dialog, subject to the checks
            // in showRecommendFunctionDialog.
            ConfigHost.setNeedShowMainRecommendFunDialog(this, true);
        } else {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts an empty image row into the external images table when storage is mounted, otherwise
     * into the internal one. ContentResolver.insert can return null, and the result goes to the
     * camera as EXTRA_OUTPUT as it is.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState(); // 判断是否有SD卡
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    new ContentValues());
        }
    }

    /**
     * Picks a directory for the capture: public Pictures, else DCIM/Camera on external storage. If
     * that directory neither exists nor can be created, it falls back to the app's external files
     * dir, then its internal files dir, then a fixed cache path under the package data directory.
     * The later fallbacks are only checked for existence. On IOException the field becomes null,
     * and openCamera reports that with a toast.
     */
    private void createCameraTempImageFile() {
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (fileDir == null) {
            fileDir = new File(
                    Environment.getExternalStorageDirectory(),
                    File.separator + "DCIM" + File.separator + "Camera" + File.separator);
        }

        if (!(fileDir.exists() && fileDir.isDirectory())) {
            if (!fileDir.mkdirs()) {
                fileDir = getExternalFilesDir(null);
                if (fileDir == null || !fileDir.exists()) {
                    fileDir = getFilesDir();
                    if (fileDir == null || !fileDir.exists()) {
                        String cacheDirPath = File.separator + "data" + File.separator + "data" + File.separator + getPackageName() + File.separator + "cache" + File.separator;
                        fileDir = new File(cacheDirPath);
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                    }
                }
            }
        }

        try {
            // createTempFile puts a generated part between IMG and .jpg, so repeated captures do
            // not clash. onCameraResult later renames the file to a timestamped name.
            mTempImageFile = File.createTempFile("IMG", ".jpg", fileDir);
        } catch (IOException e) {
            e.printStackTrace();
            mTempImageFile = null;
        }
    }

    /**
     * Builds a Photo from the MediaStore row the camera wrote. If the row cannot be read, nothing
     * opens and the row is kept.
     */
    private void onCameraResultForQ() {
        Photo photo = Utils.getPhoto(this, photoUri);
        if (photo == null) {
            return;
        }
        ArrayList<Photo> newPhotoList = new ArrayList<>();
        newPhotoList.add(photo);

        // The start type is set before decideStartActivity so the single captured photo opens in
        // the edit flow.
        FunctionController.getInstance().setStartType(StartType.EDIT);
        FunctionController.getInstance().decideStartActivity(this, newPhotoList);
    }

    private void onCameraResult() {
        // The new name follows the pattern IMG_yyyyMMdd_HH_mm_ss.jpg in the device locale, in the
        // same directory as the temp file.
        final String fileName = String.format("IMG_%s.jpg", new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault()).format(new Date()));

        File newFile = new File(mTempImageFile.getParentFile(), fileName);
        // The rename is skipped when a file with that name already exists (two captures in the
        // same second) or when renameTo fails; the temp name is then kept.
        if (!newFile.exists() && mTempImageFile.renameTo(newFile)) {
            mTempImageFile = newFile;
        }

        // inJustDecodeBounds reads only the image header and fills outWidth, outHeight and
        // outMimeType without loading pixels; if decoding fails the sizes are -1 and the type is
        // null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mTempImageFile.getAbsolutePath(), options);

        Uri photoUri = UriUtils.getUri(this, mTempImageFile);
        // lastModified is in milliseconds and the Photo gets seconds; for example 12,345 ms
        // becomes 12.
        Photo photo = new Photo(mTempImageFile.getName(),
                photoUri, mTempImageFile.getAbsolutePath(),
                mTempImageFile.lastModified() / 1000, options.outWidth, options.outHeight,
                mTempImageFile.length(), options.outMimeType);
        ArrayList<Photo> newPhotoList = new ArrayList<>();
        newPhotoList.add(photo);

        FunctionController.getInstance().setStartType(StartType.EDIT);
        FunctionController.getInstance().decideStartActivity(this, newPhotoList);
    }

    private void initMainFunctions() {
        rlTemplateLayout = findViewById(R.id.rl_template_container);

        MainFunTemplateAdapter mainFunTemplateAdapter = new MainFunTemplateAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mainFunTemplateAdapter.setOnTemplateClickListener(item -> {
            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "poster")
                    .build());
            PosterDetailController.getInstance().setPosterItem(item);
            PosterCenterActivity.start(this, item.getGuid(), false, false, null);
        });

        MainFunEffectAdapter mainFunEffectAdapter = new MainFunEffectAdapter(MainActivity.this);
        LinearLayoutManager layoutManagerEffect = new LinearLayoutManager(getContext());
        layoutManagerEffect.setOrientation(LinearLayoutManager.HORIZONTAL);

        List<SubMenuEditToolBarType> fxList = new ArrayList<>();
        fxList.add(SubMenuEditToolBarType.MIRROR);
        fxList.add(SubMenuEditToolBarType.DOUBLE_EXPOSE);
        fxList.add(SubMenuEditToolBarType.LIGHT_FX);
        mainFunEffectAdapter.setTypeList(fxList);
        mainFunEffectAdapter.setOnEffectClickListener(effectType -> {
            EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "effects_" + effectType.name().toLowerCase())
                    .build());
            PhotoSelectStartSource source = PhotoSelectStartSource.NORMAL;
            FunctionController.getInstance().startEdit(MainActivity.this, source, effectType);
        });
    }

    /**
     * On first use the tutorial dialog is shown and its button starts the enhancer; otherwise the
     * enhancer starts directly. The first-use flag is only read here.
     */
    private void startAIEnhance() {
        if (ConfigHost.isFirstUseEnhance(MainActivity.this)) {
            AIBaseTutorialFragment fragment = AIBaseTutorialFragment.newInstance();
            fragment.setOnEnhanceTutorialClickListener(() -> FunctionController.getInstance().startAIEnhance(MainActivity.this));
            fragment.setType(AIBaseTutorialFragment.AIType.ENHANCE);
            fragment.showDialog(this, "AIBaseTutorialFragment");
        } else {
            FunctionController.getInstance().startAIEnhance(this);
        }

    }

    private void startAIEyes() {
        if (ConfigHost.isFirstUseAIEyes(MainActivity.this)) {
            AIBaseTutorialFragment fragment = AIBaseTutorialFragment.newInstance();
            fragment.setOnEnhanceTutorialClickListener(() -> FunctionController.getInstance().startAIEyes(MainActivity.this));
            fragment.setType(AIBaseTutorialFragment.AIType.AI_EYES);
            fragment.showDialog(this, "AIBaseTutorialFragment");
        } else {
            FunctionController.getInstance().startAIEyes(MainActivity.this);
        }

    }

    /**
     * Every AI case follows one pattern: while its first-use flag is set, a tutorial dialog tagged
     * AIBaseTutorialFragment is shown with that feature's AIType and its button starts the
     * feature; otherwise the feature starts at once. HAIR_COLOR and HAIR_STYLE both read the
     * hairstyle first-use flag. Types without a case do nothing.
     */
    private void startSingleFunction(MainItemType itemType, String source) {
        switch (itemType) {
            case AI_PORTRAITS:
                if (ConfigHost.isFirstUseAIPortrait(this)) {
                    AIBaseTutorialFragment aiPortraitTutorialFragment = AIBaseTutorialFragment.newInstance();
                    aiPortraitTutorialFragment.setOnEnhanceTutorialClickListener(() -> {
                        // AI portraits get the click source passed on to the list screen.
                        AIPortraitsListActivity.start(this, source);
                    });
                    aiPortraitTutorialFragment.setType(AIBaseTutorialFragment.AIType.AI_PORTRAIT);
                    aiPortraitTutorialFragment.showDialog(this, "AIBaseTutorialFragment");
                } else {
                    AIPortraitsListActivity.start(this, source);
                }
                break;
            case ENHANCE:
                if (ConfigHost.isFirstUseEnhance(MainActivity.this)) {
                    AIBaseTutorialFragment fragment = AIBaseTutorialFragment.newInstance();
                    fragment.setOnEnhanceTutorialClickListener(() -> FunctionController.getInstance().startAIEnhance(MainActivity.this));
                    fragment.setType(AIBaseTutorialFragment.AIType.ENHANCE);
                    fragment.showDialog(this, "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAIEnhance(MainActivity.this);
                }
                break;
            case AI_FILTERS:
                if (ConfigHost.isFirstUseAIFilter(MainActivity.this)) {
                    AIBaseTutorialFragment fragment = AIBaseTutorialFragment.newInstance();
                    fragment.setOnEnhanceTutorialClickListener(() -> FunctionController.getInstance().startAIFilters(MainActivity.this));
                    fragment.setType(AIBaseTutorialFragment.AIType.AI_FILTER);
                    fragment.showDialog(this, "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAIFilters(MainActivity.this);
                }
                break;
            case AI_AGE:
                if (ConfigHost.isFirstUseAIAge(MainActivity.this)) {
                    AIBaseTutorialFragment fragment = AIBaseTutorialFragment.newInstance();
                    fragment.setOnEnhanceTutorialClickListener(() -> FunctionController.getInstance().startAIOlder(MainActivity.this));
                    fragment.setType(AIBaseTutorialFragment.AIType.AI_AGE);
                    fragment.showDialog(this, "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAIOlder(MainActivity.this);
                }
                break;
            case AI_EYES:
                if (ConfigHost.isFirstUseAIEyes(MainActivity.this)) {
                    AIBaseTutorialFragment fragment = AIBaseTutorialFragment.newInstance();
                    fragment.setOnEnhanceTutorialClickListener(() -> FunctionController.getInstance().startAIEyes(MainActivity.this));
                    fragment.setType(AIBaseTutorialFragment.AIType.AI_EYES);
                    fragment.showDialog(this, "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAIEyes(MainActivity.this);
                }
                break;
            case AI_SKY:
                if (ConfigHost.isFirstUseSky(MainActivity.this)) {
                    AIBaseTutorialFragment fragment = AIBaseTutorialFragment.newInstance();
                    fragment.setOnEnhanceTutorialClickListener(() -> FunctionController.getInstance().startAISky(MainActivity.this));
                    fragment.setType(AIBaseTutorialFragment.AIType.AI_SKY);
                    fragment.showDialog(this, "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAISky(MainActivity.this);
                }
                break;
            case LIPSTICK:
                if (ConfigHost.isFirstUseMakeup(MainActivity.this)) {
                    AIBaseTutorialFragment fragment = AIBaseTutorialFragment.newInstance();
                    fragment.setOnEnhanceTutorialClickListener(() -> FunctionController.getInstance().startLipstick(MainActivity.this));
                    fragment.setType(AIBaseTutorialFragment.AIType.LIPSTICK);
                    fragment.showDialog(this, "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startLipstick(MainActivity.this);
                }
                break;
            case HAIR_COLOR:
                if (ConfigHost.isFirstUseHairstyle(MainActivity.this)) {
                    AIBaseTutorialFragment fragment = AIBaseTutorialFragment.newInstance();
                    fragment.setOnEnhanceTutorialClickListener(() -> FunctionController.getInstance().startAIHairColor(MainActivity.this));
                    fragment.setType(AIBaseTutorialFragment.AIType.HAIR_COLOR);
                    fragment.showDialog(this, "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAIHairColor(MainActivity.this);
                }
                break;
            case HAIR_STYLE:
                if (ConfigHost.isFirstUseHairstyle(MainActivity.this)) {
                    AIBaseTutorialFragment fragment = AIBaseTutorialFragment.newInstance();
                    fragment.setOnEnhanceTutorialClickListener(() -> FunctionController.getInstance().startAIHairStyle(MainActivity.this));
                    fragment.setType(AIBaseTutorialFragment.AIType.HAIRSTYLE);
                    fragment.showDialog(this, "AIBaseTutorialFragment");
                } else {
                    FunctionController.getInstance().startAIHairStyle(MainActivity.this);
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

        // Creates and registers the media observer only if onCreate has not done so already.
        if (mContentObserver == null) {
            registerContentObserverIfNeed();
        }
        // Paired with stopObserveLicenseChange in onStop, so license changes are watched only
        // while the screen is started.
        if (mLicenseCheckActivityHelper != null) {
            mLicenseCheckActivityHelper.startObserveLicenseChange();
        }

        initRecordUserInfo();

        // The event carries pro state, whether this is a first open (stored launch count at most
        // 1, a value onCreate has already raised to 1 on the first launch) and whether the launch
        // intent was handled as a jump.
        if (getIntent() != null) {
            EasyTracker.getInstance().sendEvent("enter_main_page",
                    new EasyTracker.EventParamBuilder()
                            .add("is_pro", ProLicenseController.getInstance(MainActivity.this).isPro())
                            .add("is_first_open", ConfigHost.getLaunchTimes(MainActivity.this) <= 1)
                            .add("is_push", mIsFromFeatureJump)
                            .build());
        } else {
            EasyTracker.getInstance().sendEvent("enter_main_page",
                    null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLicenseCheckActivityHelper != null) {
            mLicenseCheckActivityHelper.stopObserveLicenseChange();
        }
    }

    /**
     * Restores what onSaveInstanceState stored: the tag list only when it is non-empty, plus the
     * camera temp file path and the MediaStore Uri, so a capture result delivered after recreation
     * can still be handled.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        gDebug.d("==> call onRestoreInstanceState");

        @SuppressWarnings({"unchecked", "rawtypes"})
        ArrayList tagItemList = (ArrayList) savedInstanceState.getSerializable(TAG_RESOURCE_KEY);
        if (!CollectionUtils.isEmpty(tagItemList)) {
            TagDataController.getInstance().setTagDataList(tagItemList);
        }
        String tempImagePath = savedInstanceState.getString(TAG_TEMP_IMAGE_FILE_KEY);
        if (tempImagePath != null) {
            mTempImageFile = new File(tempImagePath);
        }
        Uri savedPhotoUri = savedInstanceState.getParcelable(TAG_PHOTO_URI_KEY);
        if (savedPhotoUri != null) {
            photoUri = savedPhotoUri;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        gDebug.d("===> onResume");

        // Pro state is checked again on every resume, so a purchase made on another screen hides
        // the pro entry; after that the dialog and banner chain runs.
        updateViewStatusWithPro();
        showRecommendFunctionDialog();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        gDebug.d("==> call onSaveInstanceState");

        // The tag list is copied into an ArrayList so it can be stored as a Serializable; its
        // elements must be serializable too, or saving the state fails.
        List<?> tagDataList = TagDataController.getInstance().getTagDataList();
        if (!CollectionUtils.isEmpty(tagDataList)) {
            ArrayList<?> tagItemList = new ArrayList<>(tagDataList);
            outState.putSerializable(TAG_RESOURCE_KEY, tagItemList);
        }
        // Only non-null camera state is written, so restore leaves the fields unchanged when
        // nothing was saved.
        if (mTempImageFile != null) {
            outState.putString(TAG_TEMP_IMAGE_FILE_KEY, mTempImageFile.getAbsolutePath());
        }
        if (photoUri != null) {
            outState.putParcelable(TAG_PHOTO_URI_KEY, photoUri);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // EventBus is unregistered first so no subscriber runs during teardown. Then the light
        // animation, both countdowns and the media observer are stopped, and Glide's memory cache
        // is cleared.
        EventBus.getDefault().unregister(this);

        AnimationUtils.disposeTranslationAnimation(mLightAnimation);
        disposeAllTimerCountDown();

        if (mContentObserver != null) {
            getContentResolver().unregisterContentObserver(mContentObserver);
        }

        GlideApp.get(AppContext.get()).clearMemory();

        super.onDestroy();
    }

    private void initRecordUserInfo() {
        RequestUserTrackProfile.getInstance().fetchFirebaseUserIdAsync(this);
    }

    /**
     * Hides the pro entry and the top banner for pro users. For non-pro users it shows the pro
     * entry and clears the stored purchase token to an empty string on every call. It also
     * dismisses the base class's rewarded dialog.
     */
    private void updateViewStatusWithPro() {
        if (ProLicenseController.getInstance(this).isPro()) {
            mProEnter.setVisibility(View.GONE);

            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }
        } else {
            mProEnter.setVisibility(View.VISIBLE);
            ConfigHost.setPurchaseToken(this, "");
        }

        if (mVProPromotionBanner != null && mVProPromotionBanner.getVisibility() != View.VISIBLE) {
            if (mProEnter != null) {
                mProEnter.setVisibility(View.VISIBLE);
            }
        }

        dismissWatchRewardedForNormalDialog();
    }

    /* Content Observer */

    private void registerContentObserverIfNeed() {
        // One observer watches both the external and internal image tables, including their
        // descendants. It ignores URIs that do not contain images, drops a repeat of the last path
        // (case-insensitive), and debounces everything else into a single album re-query one
        // second after the last change.
        mContentObserver = new ContentObserver(new Handler()) {

            // Kept per observer instance, so only a change for the same path twice in a row is
            // dropped; changes to different paths alternating are all processed.
            private String mLastUpdateFilePath = null;

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (uri.toString().contains("images")) {
                    String path = uri.getPath();
                    if (path != null && path.equalsIgnoreCase(mLastUpdateFilePath)) {
                        gDebug.d("duplicate media file update change");
                        return;
                    }
                    mLastUpdateFilePath = path;
                    // removeCallbacksAndMessages(null) clears everything pending on this handler,
                    // which is used only for this debounce.
                    mMediaScannerHandler.removeCallbacksAndMessages(null);
                    mMediaScannerHandler.postDelayed(MainActivity.this::queryAlbumAfterOnChange, 1000L);
                }
            }
        };

        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mContentObserver);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mContentObserver);
    }

    /**
     * Re-queries only if storage permission is held and an earlier query has completed, so a query
     * still running is not started again.
     */
    private void queryAlbumAfterOnChange() {
        if (EasyPermissions.hasPermissions(this, PermissionUtils.getStoragePermission())) {
            final AlbumModel instance = AlbumModel.getInstance();
            if (instance.getQueryState() == AlbumModel.QueryState.Completed) {
                instance.query(() -> {
                    gDebug.d("=== onQueryPhotoAlbumCompleted ===");
                    // Posted as sticky, so a subscriber that registers after the query ends still
                    // receives the latest album change.
                    EventBus.getDefault().postSticky(new AlbumOnChangeEvent());
                });
            }
        }
    }

    /* Jump Code */

    private void checkWidgetFunctions(Intent intent) {

        // Widget taps carry keyOfWidgetsFunctionCode. The layout value opens the layout picker,
        // the template value opens the poster center, the edit value opens the editor, and any
        // other value does nothing.
        if (intent.getExtras() == null) {
            return;
        } else if (intent.getExtras().get("keyOfWidgetsFunctionCode") == null) {
            return;
        }

        if (intent.getExtras().get("keyOfWidgetsFunctionCode").toString().equals("keyOfWidgetsFunctionCode_layout")) {
            startActivityFromType(MainItemType.LAYOUT);
        } else if (intent.getExtras().get("keyOfWidgetsFunctionCode").toString().equals("keyOfWidgetsFunctionCode_template")) {
            PosterCenterActivity.start(this, false);
        } else if (Objects.requireNonNull(intent.getExtras().get("keyOfWidgetsFunctionCode")).toString().equals("keyOfWidgetsFunctionCode_edit")) {
            startActivityFromType(MainItemType.EDIT);
        }
    }

    /**
     * Routes an incoming intent and returns whether it was handled as a jump. An intent without an
     * action returns false before anything runs. The widget extra and the camera-preview extra are
     * acted on first but do not decide the result; the action chain below does.
     */
    private boolean checkIfJump(Intent intent) {
        if (intent == null) {
            return false;
        }

        if (intent.getAction() == null) {
            return false;
        }

        checkWidgetFunctions(intent);


        if (intent.getAction() != null) {
            if (Objects.equals(intent.getStringExtra("keyOfCameraActivity") ,"cameraPreviewActivity")) {
                startActivity(new Intent(this, CameraPreviewActivity.class));
            }
        }

        final String action = intent.getAction();
        final String guid = intent.getStringExtra("push_id");
        gDebug.d("action: " + action);
        gDebug.d("guid: " + guid);

        boolean ret;
        ret = true;
        // action_jump_poster is matched twice. This case-insensitive branch takes every source
        // except Toolbar, so the exact-match branch further down only sees the Toolbar source.
        if ("action_jump_poster".equalsIgnoreCase(action)
                && !"Toolbar".equals(intent.getStringExtra("source"))) {
            EasyTracker.getInstance().sendEvent("push_open_layout", EasyTracker.EventParamBuilder.common("main"));
            EasyTracker.getInstance().sendEvent("notify_open_pushbanner_control", EasyTracker.EventParamBuilder.common("main"));
            PosterCenterActivity.start(this, true);
        } else if ("action_jump_sticker".equalsIgnoreCase(action)) {
            EasyTracker.getInstance().sendEvent("push_open_sticker", EasyTracker.EventParamBuilder.common("main"));
            EasyTracker.getInstance().sendEvent("notify_open_pushbanner_control", EasyTracker.EventParamBuilder.common("main"));
            StoreCenterActivity.start(this, StoreCenterType.STICKER);
        } else if ("action_jump_background".equalsIgnoreCase(action)) {
            EasyTracker.getInstance().sendEvent("push_open_background", EasyTracker.EventParamBuilder.common("main"));
            EasyTracker.getInstance().sendEvent("notify_open_pushbanner_control", EasyTracker.EventParamBuilder.common("main"));
            StoreCenterActivity.start(this, StoreCenterType.BACKGROUND);
        } else if ("action_jump_upgrade_notification".equalsIgnoreCase(action)) {
            // Pro users are not sent to the upgrade page, and the intent then counts as not
            // handled.
            if (!ProLicenseController.getInstance(this).isPro()) {
                ProLicenseUpgradeActivity.showLicenseUpgradePage(this, "push_upgrade");
            } else {
                ret = false;
            }
        } else if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            String mimeType = intent.getType();
            // Only image MIME types are accepted; any other share returns false and nothing opens.
            if (mimeType == null || !mimeType.startsWith("image/")) {
                return false;
            }
            ArrayList<Uri> sharedImageUriList = new ArrayList<>();
            if (Intent.ACTION_SEND.equals(action)) {
                Uri sharedImageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                sharedImageUriList.add(sharedImageUri);
                if (sharedImageUri == null) {
                    return false;
                }
            } else {
                sharedImageUriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                // A multiple share must hold 1 to 9 images; for example 10 images return false.
                if (sharedImageUriList == null || sharedImageUriList.size() == 0 || sharedImageUriList.size() > 9) {
                    return false;
                }
            }

            // The short class name of the target component picks the mode. Names containing EDIT
            // allow 1 photo and the edit flow, names containing LAYOUT allow 16 and the layout
            // flow. Any other name keeps the limit of 1 and leaves the controller's start type as
            // it was.
            ComponentName componentName = intent.getComponent();
            if (componentName == null) {
                return false;
            }

            int photoPickCount = 1;

            String activityName = componentName.getShortClassName();
            if (activityName.contains("EDIT")) {
                photoPickCount = 1;
                FunctionController.getInstance().setStartType(StartType.EDIT);
                EasyTracker.getInstance().sendEvent("push_open_poster", new EasyTracker.EventParamBuilder()
                        .add("pics_count", String.valueOf(sharedImageUriList.size()))
                        .build());
            } else if (activityName.contains("LAYOUT")) {
                photoPickCount = 16;
                FunctionController.getInstance().setStartType(StartType.LAYOUT);
                EasyTracker.getInstance().sendEvent("push_open_layout", new EasyTracker.EventParamBuilder()
                        .add("pics_count", String.valueOf(sharedImageUriList.size()))
                        .build());
            }

            // Example: three images shared to the EDIT entry exceed the limit of 1 and return
            // false, while the same three shared to the LAYOUT entry pass.
            if (sharedImageUriList.size() > photoPickCount) {
                return false;
            }

            // The tip shows the range 1 to the number of URIs shared, while the picker accepts
            // between 1 and photoPickCount photos.
            final String tipMessage = getString(R.string.tip_select_photos_range, 1, sharedImageUriList.size());
            ArrayList<Photo> sharedPhotoList = new ArrayList<>();
            for (Uri uri : sharedImageUriList) {
                Photo photo = Utils.getPhoto(this, uri);
                // URIs that cannot be read as a Photo are dropped, so the picker may start with
                // fewer photos than were shared.
                if (photo != null) {
                    sharedPhotoList.add(photo);
                }
            }

            // The white mask covers the main page until a PhotosSelectedEvent arrives, which
            // hideWhiteMaskIfNeed handles.
            if (mWhiteMask != null) {
                mWhiteMask.setVisibility(View.VISIBLE);
            }

            gDebug.d("==> select photo list size:" + sharedPhotoList.size());

            // Layout mode hands the picker start to StartLayoutManager as a callback, while edit
            // mode opens the picker directly. The count is copied into a final local so the lambda
            // can capture it.
            if (FunctionController.getInstance().getStartType() == StartType.LAYOUT) {
                final int finalPhotoPickCount = photoPickCount;
                StartLayoutManager.startLayoutActivity(() ->
                        PhotoPickCenter.createAlbum(MainActivity.this, true, GlideEngine.getInstance())
                                .setMinCount(1)
                                .setCount(finalPhotoPickCount)
                                .setFileProviderAuthority("com.welvelix.galmerix.fileprovider")
                                .setSelectTipMessage(tipMessage)
                                .setSelectPhotoFree(true)
                                .setSelectedPhotos(sharedPhotoList)
                                .start(PhotoSelectStartSource.FromExternShareEdit, StartupSelectMode.NORMAL));
            } else {
                PhotoPickCenter.createAlbum(MainActivity.this, true, GlideEngine.getInstance())
                        .setMinCount(1)
                        .setCount(photoPickCount)
                        .setFileProviderAuthority("com.welvelix.galmerix.fileprovider")
                        .setSelectTipMessage(tipMessage)
                        .setSelectPhotoFree(true)
                        .setSelectedPhotos(sharedPhotoList)
                        .start(PhotoSelectStartSource.FromExternShareEdit, StartupSelectMode.NORMAL);
            }
        } else if ("action_jump_layout".equals(action)) {
            // Toolbar jumps post the matching update event with false and send a toolbar event;
            // other sources are tracked as shortcuts. Either way the target opens as an external
            // quick start. The poster, templates and edit branches below follow the same pattern.
            if ("Toolbar".equals(intent.getStringExtra("source"))) {
                EventBus.getDefault().post(new UpdateLayoutEvent(false));
                EasyTracker.getInstance().sendEvent("notif_toolbar_open_layout", EasyTracker.EventParamBuilder.common("main"));
            } else {
                EasyTracker.getInstance().sendEvent("shortcut_open_layout", EasyTracker.EventParamBuilder.common("main"));
            }
            startActivityFromType(MainItemType.LAYOUT, true);
        } else if ("action_jump_gallery".equals(action)) {
            gDebug.w("===> Jump to Gallery");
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
            // Templates jumps open the poster center, the same target as poster jumps.
            startActivityFromType(MainItemType.POSTER, true);
        } else if ("action_jump_edit".equals(action)) {
            if ("Toolbar".equals(intent.getStringExtra("source"))) {
                EventBus.getDefault().post(new UpdateEditEvent(false));
                EasyTracker.getInstance().sendEvent("notif_toolbar_open_edit", EasyTracker.EventParamBuilder.common("main"));
            } else {
                EasyTracker.getInstance().sendEvent("shortcut_open_edit", EasyTracker.EventParamBuilder.common("main"));
            }
            startActivityFromType(MainItemType.EDIT, true);
        } else if ("action_jump_toolbar_setting".equals(action)) {
            EasyTracker.getInstance().sendEvent("notif_toolbar_tap_setting", EasyTracker.EventParamBuilder.common("main"));
            startActivity(new Intent(getContext(), ToolbarSettingActivity.class));
        } else {
            // Actions not listed, including action_jump_camera, count as not handled.
            ret = false;
        }

        // Checked after the chain, so action_jump_camera opens the camera preview while the method
        // still returns false.
        if ("action_jump_camera".equals(action)) {
            startActivity(new Intent(this, CameraPreviewActivity.class));
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        EasyTracker.getInstance().sendEvent("CLK_ExitApp", null);

        // With the remote exit dialog enabled, a back press shows the exit reminder unless one is
        // already shown. Otherwise two presses within 3000 ms of elapsed time finish the activity;
        // for example presses at 10,000 and 12,500 ms exit, while presses at 10,000 and 13,500 ms
        // only show the toast again and reset the timestamp.
        if (MainRemoteConfigHelper.isExitConfirmDialogEnabled()) {
            String name = ExitConfirmAndReminderDialogFragment.class.getSimpleName();
            FragmentManager fm = getSupportFragmentManager();
            Fragment prev = fm.findFragmentByTag(DIALOG_TAG_EXIT_CONFIRM);
            if (prev == null) {
                needShowType();
                // needShowType refills unUsedType with the full candidate list whenever it would
                // be empty, so get(0) always has an element; the first unused feature is
                // recommended.
                final ExitConfirmAndReminderDialogFragment fragment = ExitConfirmAndReminderDialogFragment.newInstance(unUsedType.get(0));
                if (!fragment.isAdded()) {
                    fragment.showSafely(this, name);
                }
            }
        } else {
            if (SystemClock.elapsedRealtime() - mLastBackPressedTimeMS <= 3000L) {
                EasyTracker.getInstance().sendEvent("exit_app", null);
                finish();
            } else {
                Toast.makeText(this, com.velvotra.director.R.string.th_toast_press_again_to_exit, Toast.LENGTH_SHORT).show();
                mLastBackPressedTimeMS = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_bottom_settings:
                EasyTracker.getInstance().sendEvent("CLK_Setting", EasyTracker.EventParamBuilder.common("main"));
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_pro_promotion_banner_subscribe:
                EasyTracker.getInstance().sendEvent("click_pro_promotion_banner_subscribe", null);
                ProLicenseUpgradeActivity.showLicenseUpgradePage(this, "pro_promotion_banner");
                if (mVProPromotionBanner != null) {
                    mVProPromotionBanner.setVisibility(View.GONE);
                }
                if (mProEnter != null) {
                    mProEnter.setVisibility(View.VISIBLE);
                }
                // Subscribing sets the show count to 3, the limit hasShownNormalBanner checks, so
                // the normal banner does not come back. The show time is recorded as well.
                ConfigHost.setMainBannerShowCount(getContext(), 3L);
                disposeAllTimerCountDown();
                ConfigHost.setMainBannerShowTime(getContext(), System.currentTimeMillis());
                break;
            case R.id.iv_pro_promotion_banner_close:
                if (mVProPromotionBanner != null) {
                    mVProPromotionBanner.setVisibility(View.GONE);
                }
                if (mProEnter != null) {
                    mProEnter.setVisibility(View.VISIBLE);
                }
                // A close counts toward the limit of 3 only outside the loaded festival's window,
                // or, when no festival is loaded, only if festivals are disabled remotely and the
                // normal banner was eligible. Example: count 2 and a close outside the window give
                // 3, which hides the normal banner from then on.
                if (mFestivalBean != null) {
                    long startTime = mFestivalBean.getStartTimeMillis();
                    long duration = mFestivalBean.getDurationMillis();
                    if (System.currentTimeMillis() < startTime || System.currentTimeMillis() > startTime + duration) {
                        long showCount = ConfigHost.getMainBannerShowCount(getContext());
                        showCount += 1;
                        ConfigHost.setMainBannerShowCount(getContext(), showCount);
                    }
                } else {
                    if (!MainRemoteConfigHelper.isOpenFestivalEnabled() && hasShownNormalBanner(getContext())) {
                        long showCount = ConfigHost.getMainBannerShowCount(getContext());
                        showCount += 1;
                        ConfigHost.setMainBannerShowCount(getContext(), showCount);
                    }
                }
                // Both close paths stop the countdowns and store the close time, which starts the
                // show interval that must pass before the banner returns.
                disposeAllTimerCountDown();
                ConfigHost.setMainBannerShowTime(getContext(), System.currentTimeMillis());
                break;
            case R.id.iv_bottom_banner_close:
                // The closed flag is stored. The top pro banner requires this flag, so it can
                // appear from the next banner check.
                mBottomBannerView.setVisibility(View.GONE);
                ConfigHost.setMainBottomBannerIsClose(this, true);
                break;
            case R.id.ll_text_container:
                EasyTracker.getInstance().sendEvent("click_pro_promotion_bottom_banner_subscribe", null);
                ProLicenseUpgradeActivity.showLicenseUpgradePage(this, "main_bottom_banner");
                ConfigHost.setMainBottomBannerIsClose(this, true);
                break;
            case R.id.iv_home_pro:
            case R.id.view_pro_container:
                EasyTracker.getInstance().sendEvent("tap_entry_pro", EasyTracker.EventParamBuilder.common("main"));
                ProLicenseUpgradeActivity.showLicenseUpgradePage(this, "main_entry");
                break;
        }
    }

    /**
     * Plays the pop-in animation after delayTime ms and sets the view VISIBLE only when it ends.
     * mBottomBannerIsVisible blocks repeat calls in the meantime; showBottomBannerIsNeeded resets
     * it before calling.
     */
    private void showBottomBannerView(long delayTime) {
        if (mBottomBannerView == null) {
            return;
        }

        if (mBottomBannerView.getVisibility() == View.VISIBLE || mBottomBannerIsVisible) {
            return;
        }

        mBottomBannerIsVisible = true;

        Animation anim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.pop_in_fade_scale);
        anim.setAnimationListener(new Animation.AnimationListener() {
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

        Handler handler = new Handler();
        handler.postDelayed(() -> mBottomBannerView.startAnimation(anim), delayTime);
    }

    private void hideBottomBannerView() {
        if (mBottomBannerView == null) {
            return;
        }

        if (mBottomBannerView.getVisibility() == View.GONE) {
            return;
        }
        mBottomBannerIsVisible = false;
        mBottomBannerView.setVisibility(View.GONE);
    }

    /* Other Method */

    private void queryAlbumIfNeeded() {
        // Album data is loaded only with storage permission already held; this method never asks
        // for permission.
        if (EasyPermissions.hasPermissions(this, PermissionUtils.getStoragePermission())) {
            gDebug.d("==> query permission granted");
            realQueryAlbum();
        }
    }

    private void realQueryAlbum() {
        AlbumModel.getInstance().query();
    }

    /* Jump Code */
    private void startActivityFromType(MainItemType mainItemType) {
        startActivityFromType(mainItemType, false);
    }

    /**
     * Stores the type, then launches it. externInvoked marks the picker source as
     * FromExternQuickStart for layout and edit and is passed to the poster center.
     */
    private void startActivityFromType(MainItemType mainItemType, boolean externInvoked) {
        mMainItemType = mainItemType;
        startFromMainItemType(externInvoked);
    }

    private void startFromMainItemType(boolean externalInvoked) {
        PhotoSelectStartSource selectPhotoFrom = PhotoSelectStartSource.NORMAL;

        if (externalInvoked) {
            selectPhotoFrom = PhotoSelectStartSource.FromExternQuickStart;
        }

        switch (mMainItemType) {
            case LAYOUT:
                FunctionController.getInstance().startLayout(this, StoreUseType.NONE, "", selectPhotoFrom);
                break;
            case POSTER:
                PosterCenterActivity.start(this, externalInvoked);
                break;
            case RESHAPE:
                // RESHAPE and CUT_OUT ignore the external flag and always start as normal.
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.RESHAPE);
                break;
            case CUT_OUT:
                FunctionController.getInstance().startCut(this);
                break;
            case EDIT:
                FunctionController.getInstance().startEdit(this, selectPhotoFrom);
                break;
            case GALLERY:
                // GALLERY opens the system gallery in a new task and finishes this activity. If no
                // app handles the gallery category, it retries with ACTION_VIEW on the image
                // directory type; if that fails too, it only logs and the main page stays open.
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
                    } catch (ActivityNotFoundException e2) {
                        gDebug.e("failed to open sys gallery with setType category :", e);
                        EasyTracker.getInstance().sendEvent("ERR_OpenSysGallery", null);
                    }
                }
                break;
            // Other types, for example FILTERS, do nothing here; startFeatureFormSelectMainType
            // routes those itself.
            default:
                break;
        }
    }

    private void startShowProAuto() {
        ProLicenseUpgradeActivity.showLicenseUpgradePage(this, "auto_show");
    }

    /* 获取推荐权益 */
    private List<Integer> allType = new ArrayList<>();
    /**
     * Exit reminder lists that live as fields, so each back press that shows the dialog appends to
     * allType again; the distinct calls in needShowType remove those duplicates.
     */
    private List<Integer> usedType = new ArrayList<>();
    private List<Integer> unUsedType = new ArrayList<>();

    /**
     * Int constants for the exit reminder, stored in the dialog's arguments and switched on by the
     * dialog and by both exit callbacks.
     */
    @interface ExitReminderType {
        int UNKNOWN =                   5;
        int EXIT_POSTER =               1;
        int EXIT_CUTOUT =               2;
        int EXIT_SIMILAR_CLEAN_UP =     3;
        int EXIT_LONG_PHOTO =           4;
        int EXIT_ADD_WIDGET =           6;
    }

    /**
     * Computes unUsedType as the three candidates (poster, cutout, widget) minus those already
     * used: poster used, cutout used, or at least one widget. Example: poster used and no widget
     * gives [CUTOUT, ADD_WIDGET], so cutout is recommended. When all three are used, the poster,
     * cutout and long-photo flags are reset and the full list is offered, starting with poster.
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

        unUsedType = allType.stream().distinct().collect(Collectors.toList());
        allType = allType.stream().distinct().collect(Collectors.toList());
        usedType = usedType.stream().distinct().collect(Collectors.toList());

        for (int i = 0; i < allType.size(); i++) {
            for (int j = 0; j < usedType.size(); j++) {
                if (Objects.equals(allType.get(i), usedType.get(j))) {
                    // allType.get(i) is an Integer, so remove(Object) is called and removes by
                    // value, not by index.
                    unUsedType.remove(allType.get(i));
                }
            }
        }

        if (unUsedType.size() == 0) {
            ConfigHost.setPosterIsUsed(this, false);
            ConfigHost.setCutoutIsUsed(this, false);
            ConfigHost.setLongPhotoIsUsed(this, false);
            // unUsedType now refers to the same list object as allType, and usedType is emptied.
            unUsedType = allType;
            usedType.removeAll(usedType);
        }
    }

    /**
     * Exit dialog hosted by MainActivity. It shows a native ad card for non-pro users when the ad
     * placement allows, a recommendation for the type passed in its arguments, a try-now button
     * that calls onExitReminderTryItButtonClicked and an exit button that calls
     * onExitReminderExitButtonClicked.
     */
    public static class ExitConfirmAndReminderDialogFragment extends ThinkDialogFragment.InActivity<MainActivity> {
        private static final String KEY_EXIT_REMINDER_TYPE = "exit_reminder_type";

        private TextView mWarningDetailsTextViewTitle;
        private TextView mWarningDetailsTextView;
        private ImageView titleImageView;
        private Ads.NativeAdPresenter mAdPresenter;

        /**
         * The type is passed through arguments so it survives the fragment being recreated by the
         * framework.
         */
        public static ExitConfirmAndReminderDialogFragment newInstance(int type) {
            ExitConfirmAndReminderDialogFragment fragment = new ExitConfirmAndReminderDialogFragment();
            Bundle args = new Bundle();
            args.putInt(KEY_EXIT_REMINDER_TYPE, type);
            fragment.setCancelable(true);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Sizes the window to 85% of the screen width with wrap-content height on a transparent
         * background; for example 1080 px wide gives 918 px. It returns early if the dialog or
         * host is missing.
         */
        @Override
        public void onStart() {
            super.onStart();
            final Dialog dialog = getDialog();
            final Activity activity = getHostActivity();
            if (dialog == null || activity == null) {
                return;
            }

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(com.velvotra.director.R.color.transparent);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View dialog = View.inflate(getContext(), R.layout.dialog_exit_reminder, null);

            CardView cvAd = dialog.findViewById(R.id.cv_ad);
            ProLicenseController proLicenseController = ProLicenseController.getInstance(getHostActivity());
            Ads ads = Ads.getInstance();
            boolean isPro = proLicenseController.isPro();
            boolean noAppExitDialogAd = !ads.shouldShowAd(AdType.Native, "N_AppExitDialogCard");
            // The ad loads only for non-pro users when the N_AppExitDialogCard placement should
            // show; otherwise the whole ad card is hidden.
            if (!isPro && !noAppExitDialogAd) {
                final LinearLayout adContainer = dialog.findViewById(R.id.ll_ad_container);
                mAdPresenter = ads.loadNativeAd(() -> {
                    // The load callback can arrive after the dialog is gone, so a detached
                    // fragment skips showing the ad.
                    if (isDetached()) {
                        return;
                    }

                    // Old content is cleared before showing the ad; if showing fails, a
                    // placeholder layout fills the container at full width.
                    adContainer.removeAllViews();
                    mAdPresenter.showAd(adContainer, NativeAdViewIdsFactory.native1().create(), "N_AppExitDialogCard", new Ads.ShowNativeAdCallback() {
                        @Override
                        public void onAdFailedToShow() {
                            View ph = View.inflate(getContext(), R.layout.view_ads_native_1_placeholder, null);
                            adContainer.addView(ph, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    });
                });
            } else {
                cvAd.setVisibility(View.GONE);
            }

            titleImageView = dialog.findViewById(R.id.iv_image);
            // This default image stays only for types setRecommendedInformation does not handle.
            titleImageView.setImageResource(R.drawable.photo_art_ending);
            TextView confirmButton = dialog.findViewById(R.id.btn_exit);
            TextView cancelButton = dialog.findViewById(R.id.btn_later);
            mWarningDetailsTextViewTitle = dialog.findViewById(R.id.tv_warning_details_title);
            mWarningDetailsTextView = dialog.findViewById(R.id.tv_warning_details);

            Bundle arguments = getArguments();
            // Without arguments the buttons get no listeners; newInstance always sets arguments.
            if (arguments != null) {
                final int type = arguments.getInt(KEY_EXIT_REMINDER_TYPE);
                setRecommendedInformation(type);
                // The cancel button is relabelled as try-now, so staying in the app starts the
                // recommended feature.
                cancelButton.setText(getString(R.string.exit_try_now));

                cancelButton.setOnClickListener(view -> {
                    EasyTracker.getInstance().sendEvent("CLK_CancelExitApp", null);
                    // The dialog is dismissed first, then the type is handed to the host, which
                    // starts the feature.
                    dismissSafely(getHostActivity());
                    ((MainActivity) getHostActivity()).onExitReminderTryItButtonClicked(type);
                });

                confirmButton.setOnClickListener(view -> {
                    EasyTracker.getInstance().sendEvent("CLK_ConfimExitApp", null);

                    dismissSafely(getHostActivity());
                    // Before the host finishes, the shared single-thread pool is shut down, but
                    // only if it was created.
                    if (SingleThreadPoolUtils.hasInit()) {
                        SingleThreadPoolUtils.getInstance().closeThreadPool(true);
                    }

                    ((MainActivity) getHostActivity()).onExitReminderExitButtonClicked(type);
                });
            }

            return dialog;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            final FragmentActivity activity = getActivity();
            if (activity != null) {
                // Non-pro users see a remove-ads row that opens the upgrade page and dismisses the
                // dialog while allowing state loss; pro users do not see the row.
                View removeAdsContainer = view.findViewById(R.id.ll_exit_reminder_remove_ads_container);

                boolean isPro = ProLicenseController.getInstance(activity).isPro();
                if (isPro) {
                    removeAdsContainer.setVisibility(View.GONE);
                } else {
                    removeAdsContainer.setVisibility(View.VISIBLE);
                    removeAdsContainer.setOnClickListener(clickView -> {
                        EasyTracker.getInstance().sendEvent("click_main_remove_ads", null);
                        ProLicenseUpgradeActivity.showLicenseUpgradePage(activity, "main_remove_ads");
                        dismissAllowingStateLoss();
                    });
                }
            }
        }

        @Override
        public void onDestroy() {
            // Releases the native ad presenter created in onCreateView, if an ad load was started.
            if (mAdPresenter != null) {
                mAdPresenter.destroy();
            }

            super.onDestroy();
        }

        /* 设置推荐信息，title和图片 */
        private void setRecommendedInformation(int exitReminderType) {
            switch (exitReminderType) {
                case ExitReminderType.EXIT_ADD_WIDGET:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit", EasyTracker.EventParamBuilder.common("AddWidget"));
                    titleImageView.setImageResource(R.drawable.ic_widget_exit_confim);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_add_widget);
                    mWarningDetailsTextView.setText(R.string.exit_add_widget_info);

                    break;
                case ExitReminderType.EXIT_POSTER:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit", EasyTracker.EventParamBuilder.common("Poster"));
                    titleImageView.setImageResource(R.drawable.ic_exit_poster);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_poster);
                    mWarningDetailsTextView.setText(R.string.exit_poster_info);

                    break;
                case ExitReminderType.EXIT_CUTOUT:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit", EasyTracker.EventParamBuilder.common("Cutout"));
                    titleImageView.setImageResource(R.drawable.ic_exit_cutout);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_cutout);
                    mWarningDetailsTextView.setText(R.string.exit_cutout_info);

                    break;
                case ExitReminderType.EXIT_SIMILAR_CLEAN_UP:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit", EasyTracker.EventParamBuilder.common("Similar_Clean_up"));
                    titleImageView.setImageResource(R.drawable.img_exit_similar_clean_up);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_similar_clean_up);
                    mWarningDetailsTextView.setText(R.string.exit_similar_clean_up_info);

                    break;
                case ExitReminderType.EXIT_LONG_PHOTO:
                    EasyTracker.getInstance().sendEvent("Show_FunctionRecommend_AppExit", EasyTracker.EventParamBuilder.common("LongImageCollage"));
                    titleImageView.setImageResource(R.drawable.img_exit_splice);
                    mWarningDetailsTextViewTitle.setText(R.string.exit_long_photo);
                    mWarningDetailsTextView.setText(R.string.exit_long_photo_info);

                    break;
            }

        }
    }

    void onExitReminderExitButtonClicked(int type) {
        checkAdsAndFinish(type);
    }

    /**
     * Sends the confirm event for known types and then finishes in every case; an unknown type
     * only finishes.
     */
    private void checkAdsAndFinish(int type) {
        switch (type) {
            case ExitReminderType.EXIT_SIMILAR_CLEAN_UP:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit", EasyTracker.EventParamBuilder.common("Similar_Clean_up"));
                break;
            case ExitReminderType.EXIT_CUTOUT:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit", EasyTracker.EventParamBuilder.common("Cutout"));
                break;
            case ExitReminderType.EXIT_POSTER:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit", EasyTracker.EventParamBuilder.common("Poster"));
                break;
            case ExitReminderType.EXIT_LONG_PHOTO:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit", EasyTracker.EventParamBuilder.common("LongImageCollage"));
                break;
            case ExitReminderType.EXIT_ADD_WIDGET:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit", EasyTracker.EventParamBuilder.common("AddWidget"));
                break;
        }
        finish();
    }

    /**
     * Starts the recommended feature for the type. SIMILAR_CLEAN_UP and unknown types do nothing,
     * and ADD_WIDGET asks the launcher through addWidget.
     */
    void onExitReminderTryItButtonClicked(int type) {
        switch (type) {
            case ExitReminderType.EXIT_SIMILAR_CLEAN_UP:
                break;
            case ExitReminderType.EXIT_CUTOUT:
                EasyTracker.getInstance().sendEvent("CLK_TryNow_AppExit", EasyTracker.EventParamBuilder.common("Cutout"));
                FunctionController.getInstance().startCut(this);
                break;
            case ExitReminderType.EXIT_POSTER:
                EasyTracker.getInstance().sendEvent("CLK_TryNow_AppExit", EasyTracker.EventParamBuilder.common("Poster"));
                PosterCenterActivity.start(this, false);
                break;
            case ExitReminderType.EXIT_LONG_PHOTO:
                EasyTracker.getInstance().sendEvent("CLK_TryNow_AppExit", EasyTracker.EventParamBuilder.common("LongImageCollage"));
                FunctionController.getInstance().startSplicing(this);
                break;
            case ExitReminderType.EXIT_ADD_WIDGET:
                EasyTracker.getInstance().sendEvent("CLK_ConfirmExit_AppExit", EasyTracker.EventParamBuilder.common("AddWidget"));
                addWidget();
                break;
        }
    }


    public void showPolicyActivity() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        // Rewarded ad placement used by the base class for this screen.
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

    private enum LayoutSlidingDirection {
        UP,
        DOWN
    }

    /**
     * True when the stored flag is set and, on Android 13 and later, notification permission is
     * granted; below Android 13 the permission part always passes.
     */
    private boolean isNeedShowRecommendFunDialog() {
        boolean needShowRecommendFunDialog = ConfigHost.isNeedShowMainRecommendFunDialog(MainActivity.this);
        if (!needShowRecommendFunDialog) {
            return false;
        }

        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    private boolean isNeedShowBottomBanner() {
        // All of these must hold: the bottom tip flag is cleared, the bottom banner has not been
        // closed, the first photo-save flag is set, the user is not pro, and notifications are
        // allowed under the same rule as isNeedShowRecommendFunDialog.
        boolean tipNeedShow = !ConfigHost.isNeedShowMainPageBottomFunTip(this);
        boolean bottomBannerIsClosed = ConfigHost.getMainBottomBannerIsClose(this);
        boolean photoSaved = ConfigHost.getPhotoSaveSuccessFirstTime(this);
        boolean isPro = ProLicenseController.getInstance(MainActivity.this).isPro();
        boolean allowNotification = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
        return tipNeedShow && !bottomBannerIsClosed && photoSaved && !isPro && allowNotification;
    }

    /**
     * ENHANCER goes through startAIEnhance, so a first use gets the tutorial; the other types
     * start directly, and types without a case do nothing.
     */
    private void startRecommendFunction(RecommendFunctionExitEditType type) {
        switch (type) {
            case ENHANCER:
                startAIEnhance();
                break;
            case REMOVE:
                FunctionController.getInstance().startAIRemove(this);
                break;
            case AI_FILTER:
                FunctionController.getInstance().startAIFilters(this);
                break;
            case CUTOUT:
                FunctionController.getInstance().startCut(this);
                break;
            case LIGHT_FX:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.LIGHT_FX);
                break;
            case FILTER:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.FILTER);
                break;
            case HAIR_STYLE:
                FunctionController.getInstance().startAIHairStyle(this);
                break;
            case DOUBLE_EXPOSE:
                FunctionController.getInstance().startEdit(this, PhotoSelectStartSource.NORMAL, SubMenuEditToolBarType.DOUBLE_EXPOSE);
                break;
        }
    }

    /**
     * Runs on every resume. When the stored flag and RecommendFunctionUtil both allow it, the flag
     * is cleared and the recommend dialog is shown unless the add-widget dialog is visible;
     * closing it triggers the banner check. In every other case the banner check runs at once, and
     * the add-widget dialog is offered unless the recommend dialog is still visible.
     */
    private void showRecommendFunctionDialog() {
        if (isNeedShowRecommendFunDialog()) {
            if (RecommendFunctionUtil.getInstance(this).isNeedShowMainRecommendFunDialog()) {
                // The flag is cleared before showing, so later resumes do not show the dialog
                // again until openCamera sets the flag once more.
                ConfigHost.setNeedShowMainRecommendFunDialog(this, false);
                AddWidgetDialogFragment addWidgetDialogFragment = (AddWidgetDialogFragment) getSupportFragmentManager().findFragmentByTag("AddWidgetDialogFragment");
                if (addWidgetDialogFragment != null && addWidgetDialogFragment.isVisible()) {
                    showBottomBannerIsNeeded();
                    return;
                } else {
                    MainRecommendFunctionDialog mainRecommendFunctionDialog = MainRecommendFunctionDialog.newInstance();
                    mainRecommendFunctionDialog.setOnRecommendFunctionClickListener(new MainRecommendFunctionDialog.OnRecommendFunctionClickListener() {
                        @Override
                        public void onRecommendFunctionClick(RecommendFunctionExitEditType type) {
                            startRecommendFunction(type);
                        }

                        @Override
                        public void onClose() {
                            showBottomBannerIsNeeded();
                        }
                    });
                    mainRecommendFunctionDialog.showSafely(MainActivity.this, "MainRecommendFunctionDialog");
                }
            } else {
                showBottomBannerIsNeeded();
                MainRecommendFunctionDialog mainRecommendFunctionDialog = (MainRecommendFunctionDialog) getSupportFragmentManager().findFragmentByTag("MainRecommendFunctionDialog");
                if (mainRecommendFunctionDialog != null && mainRecommendFunctionDialog.isVisible()) {
                    return;
                }
                showAddWidgetDialogIfNeeded();
            }
        } else {
            showBottomBannerIsNeeded();
            MainRecommendFunctionDialog mainRecommendFunctionDialog = (MainRecommendFunctionDialog) getSupportFragmentManager().findFragmentByTag("MainRecommendFunctionDialog");
            if (mainRecommendFunctionDialog != null && mainRecommendFunctionDialog.isVisible()) {
                return;
            }
            showAddWidgetDialogIfNeeded();
        }
    }

    private void showAddWidgetDialogIfNeeded() {
        // Needs the recommend flag still set, the add-widget flag, and a stored launch count above
        // 1, which rules out the first launch. newInstance may return null, and then nothing is
        // shown.
        if (ConfigHost.isNeedShowMainRecommendFunDialog(MainActivity.this)
                && ConfigHost.isNeedShowAddWidgetDialog(MainActivity.this) && ConfigHost.getLaunchTimes(MainActivity.this) > 1) {
            AddWidgetDialogFragment addWidgetDialogFragment = AddWidgetDialogFragment.newInstance(MainActivity.this);
            if (addWidgetDialogFragment != null) {
                addWidgetDialogFragment.showSafely(this, "AddWidgetDialogFragment");
            }
        }
    }

    /**
     * Either the bottom banner pops in after one second, or the bottom banner is hidden and the
     * top pro banner is considered instead. Resetting mBottomBannerIsVisible lets a new pop-in be
     * scheduled; the visibility check in showBottomBannerView still stops it if the banner is
     * already on screen.
     */
    private void showBottomBannerIsNeeded() {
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

    private void loadProInfoForProPromotionBannerIfNeeded(){
        boolean isPro = ProLicenseController.getInstance(this).isPro();
        // The top banner needs a non-pro user who has entered the photo picker, has the first
        // photo-save flag and has closed the bottom banner; otherwise it is hidden.
        if (!isPro && ConfigHost.hasEnterPhotoSelectPage(this) && ConfigHost.getPhotoSaveSuccessFirstTime(this) && ConfigHost.getMainBottomBannerIsClose(this)) {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.VISIBLE);
            }

            Context applicationContext = getContext();
            // With festivals enabled, the show interval since the last close or subscribe must
            // have passed and a festival must load. Inside the festival window the festival art
            // and a countdown to its end are shown; outside it the normal banner is shown if it is
            // still eligible.
            if (MainRemoteConfigHelper.isOpenFestivalEnabled()) {
                long lastShownTime = ConfigHost.getMainBannerShowTime(applicationContext);
                long showInterval = ConfigHost.getMainBannerShowInterval(applicationContext);
                long currentTime = System.currentTimeMillis();
                // Example: an interval of 86,400,000 ms with the last showing 3,600,000 ms ago is
                // still inside the interval, so the banner stays hidden.
                if (currentTime - lastShownTime < showInterval) {
                    if (mVProPromotionBanner != null) {
                        mVProPromotionBanner.setVisibility(View.GONE);
                    }
                    return;
                }

                mFestivalBean = FestivalUtils.getFestivalInfoFromJson();
                if (mFestivalBean == null) {
                    if (mVProPromotionBanner != null) {
                        mVProPromotionBanner.setVisibility(View.GONE);
                    }
                    return;
                }
                long startTimeMillis = mFestivalBean.getStartTimeMillis();
                long duration = mFestivalBean.getDurationMillis();
                boolean isStarted = System.currentTimeMillis() >= startTimeMillis;
                boolean isInDuration = System.currentTimeMillis() <= startTimeMillis + duration;
                // The window includes both ends: start <= now <= start + duration.
                if (isStarted && isInDuration) {
                    String onLineImageIconUrl = mFestivalBean.getBannerImageUrl();
                    FestivalBean localFestivalBean = null;
                    // An online image URL is used first. Without one, the local festival list is
                    // searched for the same type and its bundled image is used if found.
                    if (!StringUtils.isEmpty(onLineImageIconUrl)) {
                        if (mIvProPromotionBannerIcon != null) {
                            GlideApp.with(getApplicationContext())
                                    .load(onLineImageIconUrl)
                                    .placeholder(R.drawable.img_vector_pro_promotion_banner_icon)
                                    .into(mIvProPromotionBannerIcon);
                        }
                    } else {
                        List<FestivalBean> festivalBeanList = FestivalUtils.getLocalFestivalList(MainActivity.this);
                        localFestivalBean = festivalBeanList.stream()
                                .filter(item -> item.getType().equals(mFestivalBean.getType()))
                                .findFirst()
                                .orElse(null);
                        if (localFestivalBean != null && mIvProPromotionBannerIcon != null) {
                            mIvProPromotionBannerIcon.setImageResource(localFestivalBean.getLocalBannerImageResId());
                        }
                    }

                    // If the remote entry has no start or no duration, the matching local entry's
                    // times are used, or both become 0 without one. The local entry is looked up
                    // only when there is no online image.
                    if (startTimeMillis == 0 || duration == 0) {
                        if (localFestivalBean != null) {
                            startTimeMillis = localFestivalBean.getStartTimeMillis();
                            duration = localFestivalBean.getDurationMillis();
                        } else {
                            startTimeMillis = 0;
                            duration = 0;
                        }
                    }
                    // Example: start 1,000,000 and duration 500,000 give an end of 1,500,000; at
                    // now 1,200,000 the countdown gets 300,000 ms.
                    long leftTime = startTimeMillis + duration;
                    long countDownTime = leftTime - System.currentTimeMillis();

                    startFestivalCountDown(countDownTime);
                    showBannerAndStartLightAnim();
                } else {
                    if (hasShownNormalBanner(applicationContext)) {
                        showNormalBanner();
                    }
                }
            } else {
                if (hasShownNormalBanner(applicationContext)) {
                    showNormalBanner();
                }
            }
        } else {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops any running countdown first so only this one writes the label. Each tick posts the
     * label update to the UI thread. On completion the timer disposes itself, clears the label and
     * falls back to the normal banner if it is still eligible.
     */
    private void startFestivalCountDown(long countDownTime) {
        disposeAllTimerCountDown();
        mFestivalTimerUtils = new TimerUtils(countDownTime);
        mFestivalTimerUtils.setShowCountDownListener(new TimerUtils.ShowCountDownListener() {
            @Override
            public void showTime(String text) {
                runOnUiThread(() -> {
                    // The tick text is split on colons and the first four fields fill the banner
                    // format in order; for example 01:02:03:04 gives the fields 01, 02, 03 and 04.
                    String[] times = text.split(":");
                    if (times.length > 0 && mTvProPromotionCountDownTime != null) {
                        mTvProPromotionCountDownTime.setText(
                                String.format(getString(R.string.text_banner_count_down), times[0], times[1], times[2], times[3])
                        );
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

    /**
     * Replaces any running normal countdown and writes each tick's text to the banner label on the
     * UI thread.
     */
    private void startNormalCountDown() {
        disposeNormalBannerTimerCountDown();
        mBannerNormalCountDownUtils = new BannerNormalCountDownUtils();
        mBannerNormalCountDownUtils.setShowCountDownListener(countText -> {
            runOnUiThread(() -> {
                if (mTvProPromotionCountDownTime != null) {
                    mTvProPromotionCountDownTime.setText(countText);
                }
            });
        });
        mBannerNormalCountDownUtils.startDiscountCountDown();
    }

    /**
     * Cancels and clears the field, so disposing twice does nothing and a new countdown can be
     * created.
     */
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
     * Checks whether the normal banner may show and hides the top banner whenever the answer is
     * false. It returns false once the show count reaches 3 or while the show interval since the
     * last close or subscribe has not passed; for example count 2 with the interval passed returns
     * true.
     */
    private boolean hasShownNormalBanner(Context applicationContext) {
        long hasShowBannerCount = ConfigHost.getMainBannerShowCount(applicationContext);
        if (hasShowBannerCount >= 3) {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }
            return false;
        }
        long lastShownTime = ConfigHost.getMainBannerShowTime(applicationContext);
        long showInterval = ConfigHost.getMainBannerShowInterval(applicationContext);
        if (System.currentTimeMillis() - lastShownTime < showInterval) {
            if (mVProPromotionBanner != null) {
                mVProPromotionBanner.setVisibility(View.GONE);
            }
            return false;
        }
        return true;
    }

    private void showNormalBanner() {
        // The normal banner shows only after the bottom banner was closed; it then gets the
        // default icon, a fresh normal countdown and the shine animation.
        if (!ConfigHost.getMainBottomBannerIsClose(MainActivity.this)) {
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
            // The shine travels 60 dp converted to pixels, about 180 px at density 3.0. Any
            // previous animation is disposed first so only one runs.
            int width = ScreenUtils.dp2px(getContext(), 60);
            AnimationUtils.disposeTranslationAnimation(mLightAnimation);
            mLightAnimation = AnimationUtils.getLightViewAnimation(mLightView, width);
            mLightAnimation.start();
        }
        updateBannerDiscountInfo();
    }

    private void updateBannerDiscountInfo() {
        if (mTvProPromotionBannerDiscount != null && mTvProPromotionBannerPrice != null && mTvProPromotionBannerOriginalPrice != null) {
            // The remote-config discount string is parsed as a fraction, so 0.3 becomes 30 and is
            // shown as 30%. An empty recommended price shows fallback text and hides the
            // struck-through original price.
            float discount = Float.parseFloat(MainRemoteConfigHelper.getBannerDiscount());
            int discountNum = (int) (discount * 100);
            mTvProPromotionBannerDiscount.setText(getString(R.string.fill_limited_time_discount, discountNum + "%"));
            mTvProPromotionBannerDiscount.invalidate();

            mTvProPromotionBannerPrice.setText(ConfigHost.getRecommendPrice(this).equals("") ? getString(R.string.text_banner_content) : ConfigHost.getRecommendPrice(this));
            mTvProPromotionBannerOriginalPrice.setVisibility(ConfigHost.getRecommendPrice(this).equals("") ? View.GONE : View.VISIBLE);
            mTvProPromotionBannerOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvProPromotionBannerOriginalPrice.setText(ConfigHost.getRecommendOriginalPrice(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProPromotionPageDismiss(ProPromotionDismissEvent event) {
        gDebug.d("onProPromotionPageDismiss");
        Handler handler = new Handler();
        // Waits 500 ms after the promotion page closes, then on Android 13 and later asks for
        // notification permission if it is denied. Nothing happens if the activity is finishing or
        // destroyed by then.
        handler.postDelayed(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS}, Code.REQUEST_PERMISSION);
                    EasyTracker.getInstance().sendEvent("Show_SystemNotificationDialog", null);
                }
            }
        }, 500);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideWhiteMaskIfNeed(PhotosSelectedEvent event) {
        // Hides the white mask that checkIfJump showed for shared photos, once a selection event
        // arrives.
        if (mWhiteMask != null && mWhiteMask.getVisibility() == View.VISIBLE) {
            mWhiteMask.setVisibility(View.GONE);
        }
    }

    /**
     * Sticky, so a copy that finished before this activity registered is still delivered when it
     * registers. The event is removed after the local layouts are parsed, so later registrations
     * do not parse them again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loadLocalResource(AssetsLocalResourceCopyCompletedEvent event) {
        gDebug.d("==> local file copy completed");
        LayoutManager.getInstance().parseLocalLayoutJson();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onSubscribeSuccess() {
        // Refreshes the pro-related views right after a purchase, then shows the rate dialog if
        // PCUtils allows it.
        updateViewStatusWithPro();
        if (PCUtils.shouldShowRateDialog(this)) {
            AppRateDialogFragment appRateDialogFragment = AppRateDialogFragment.newInstance();
            appRateDialogFragment.showSafely(this, "AppRateDialogFragment");
        }
    }

    /**
     * On Android 8 and later, asks the launcher to pin the widget when pinning is supported, with
     * an immutable broadcast to the widget provider as the callback. The show event is sent on
     * Android 8 and later even when pinning is not supported; below Android 8 nothing happens.
     */
    private void addWidget() {
        AppWidgetManager widgetManager = getSystemService(AppWidgetManager.class);
        ComponentName widgetProvider = new ComponentName(this, GalmeRixWidget.class);
        Bundle args = new Bundle();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if(widgetManager.isRequestPinAppWidgetSupported()){
                PendingIntent intent = PendingIntent.getBroadcast(this, 0, new Intent(this, GalmeRixWidget.class), PendingIntent.FLAG_IMMUTABLE);
                widgetManager.requestPinAppWidget(widgetProvider, args, intent);
            }
            EasyTracker.getInstance().sendEvent("ACT_ShowAddWidgetDialog",
                    new EasyTracker.EventParamBuilder()
                            .add("scene", "exit_dialog")
                            .build());
        }

    }

    @Override
    public void loadLocalBannerData(List<BannerData> data) {
    }

    @Override
    public void loadServerBannerData(List<BannerData> data) {
    }

    public void loadJsonData(int posterCount, MainFunTemplateAdapter mainFunTemplateAdapter) {
    }

    /**
     * Runs on the Timer's thread every two seconds and only sends messages, leaving the animator
     * work to mHandler on the main thread: 4354 while the tip is visible, 4353 otherwise.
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
     * Bound to the thread that builds the activity, the main thread, so the animator is used
     * there. 4354 restarts the bounce; 4353 cancels the animator and timer once the tip flag is
     * cleared, otherwise it pauses the animator. Returning false passes the message on to the
     * Handler's own handleMessage as well.
     */
    private final Handler mHandler = new Handler(msg -> {
        if (msg.what == 4353) {
            if (!ConfigHost.isNeedShowMainPageBottomFunTip(MainActivity.this)) {
                animatorSet.cancel();
                mAnimationTimer.cancel();
            } else {
                animatorSet.pause();
            }
        } else if (msg.what == 4354) {
            animatorSet.start();
        }

        return false;
    });
}
