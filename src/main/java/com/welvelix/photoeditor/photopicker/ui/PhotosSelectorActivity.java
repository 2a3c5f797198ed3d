/*
 * Runs a photo picker screen that fills a grid from the device albums, plus photos from the
 * camera, system import pickers, an external picker app and online search, and keeps the user's
 * picks in mSelectedPhotos. Most selection changes go through the static Result.photos list and
 * are then copied into mSelectedPhotos; deletePhoto and addNewPhoto depend on the two lists
 * keeping the same order. Both the grid adapter and the preview strip adapter are given
 * mSelectedPhotos, and notifyDataChanged and updateTextAndButton refresh them and the bottom bar
 * after each change. onCreate reads the intent, builds the views, then loads albums only when read
 * access exists; initData fills the grid once the album query reports back. done() may show an
 * interstitial first, then doNextActionAfterSelect hands the selection to
 * FunctionController.decideStartActivity.
 */
package com.welvelix.photoeditor.photopicker.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvotra.core.Ads;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ads.BannerAdHelper;
import com.welvelix.photoeditor.common.CommonConstants;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.layout.LayoutCenter;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.LayoutUtils;
import com.welvelix.photoeditor.layout.ServerLayoutExtraDataController;
import com.welvelix.photoeditor.layout.StartLayoutArgs;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.AlbumOnChangeEvent;
import com.welvelix.photoeditor.main.business.event.ClearPhotosSelectedStateEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSelectFinishEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSelectedChangeEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSingleSelectedChangeEvent;
import com.welvelix.photoeditor.main.business.event.StartEditAfterPhotoSelectEvent;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.model.PhotoSelectStartSource;
import com.welvelix.photoeditor.main.model.StartupSelectMode;
import com.welvelix.photoeditor.main.ui.activity.ResourceSearchActivity;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutThemeType;
import com.welvelix.photoeditor.main.utils.MediaScannerConnectionUtils;
import com.welvelix.photoeditor.main.utils.RouterHelper;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.StringUtils;
import com.welvelix.photoeditor.main.utils.UriUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.StartType;
import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;
import com.welvelix.photoeditor.photopicker.models.album.entity.Album;
import com.welvelix.photoeditor.photopicker.models.album.entity.AlbumItem;
import com.welvelix.photoeditor.photopicker.models.googlephoto.HandlerGooglePhotoTask;
import com.welvelix.photoeditor.photopicker.result.Result;
import com.welvelix.photoeditor.photopicker.ui.adapter.AlbumItemsAdapter;
import com.welvelix.photoeditor.photopicker.ui.adapter.LayoutPreviewAdapter;
import com.welvelix.photoeditor.photopicker.ui.adapter.PhotoSelectorAdapter;
import com.welvelix.photoeditor.photopicker.ui.adapter.PhotoSelectorPreviewAdapter;
import com.welvelix.photoeditor.photopicker.ui.dialog.OnlineImageSearchVipTipDialog;
import com.welvelix.photoeditor.photopicker.ui.dialog.PermissionDeniedDialogFragment;
import com.welvelix.photoeditor.photopicker.ui.dialog.PermissionGrantDialogFragment;
import com.welvelix.photoeditor.photopicker.utils.GooglePhotosUtils;
import com.welvelix.photoeditor.photopicker.utils.PermissionUtils;
import com.welvelix.photoeditor.photopicker.view.CustomerRecyclerViewFastScroller;
import com.welvelix.photoeditor.photopicker.view.OnItemTouchListener;
import com.welvelix.photoeditor.photopicker.view.PhotoItemTouchHelperCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @desc 添加图片页面
 */
public class PhotosSelectorActivity extends PCBaseActivity implements View.OnClickListener, AlbumItemsAdapter.OnClickListener
        , PhotoSelectorAdapter.OnItemClickListener, PhotoSelectorPreviewAdapter.OnClickListener, OnItemTouchListener
        , EasyPermissions.PermissionCallbacks, LayoutPreviewAdapter.OnItemClickListener {

    /**
     * Intent key for the StartupSelectMode extra. onCreate applies no default, so a launch without
     * it leaves mStartupMode null, and initData's demo-photo branches then match only the REMOVE
     * and ENHANCE start types.
     */
    private static final String INTENT_KEY_STARTUP_MODE = "startup_mode";
    /*-- 启动相册的来源 --*/
    private static final String INTENT_KEY_SELECT_START_SOURCE = "select_start_source";

    /**
     * Intent key for the StartType extra. The same key holds the start type in the saved instance
     * state, and after recreation onCreate reads it back from there.
     */
    private static final String INTENT_STARTUP_TYPE = "startup_type";

    /**
     * Intent key for the target edit function. onCreate reports it in the enter event, and
     * doNextActionAfterSelect passes it to FunctionController.decideStartActivity.
     */
    private static final String INTENT_JUMP_FUN_TYPE = "jump_function_type";

    /**
     * Intent key for the any-number flag. When it is true, updateTextAndButton keeps the Next
     * button enabled whatever the selection size, including zero.
     */
    private static final String INTENT_SUPPORT_ANY_NUMBER = "support_any_number";

    private static final ThLog gDebug = ThLog.fromClass(PhotosSelectorActivity.class);
    /**
     * Holds the top banner. Depending on the pro state and the remote bottom-banner flag, the
     * banner helpers show it, hide it or fill it with a placeholder.
     */
    private FrameLayout mTopAdsContainer;
    /**
     * The placeholder view currently added to mTopAdsContainer, or null. A non-null value stops a
     * second placeholder being inflated, and the banner's onAdShowed callback removes the view and
     * resets this field.
     */
    private View mTopBannerAdsPlaceholderView = null;
    private LinearLayout mRLAlbumItems;
    private RecyclerView mRecyclerViewAlbumItems;
    private RecyclerView mRecyclerViewPhotos;
    private TextView mMessage;
    private AppCompatTextView mBtnNext;
    // RecyclerView滑块:快速滑动时快速定位，并标注当前指示位置
    private CustomerRecyclerViewFastScroller mFastScrollerView;
    private AlbumItemsAdapter mAlbumItemsAdapter;
    private RecyclerView mRecyclerViewPreview;
    private PhotoSelectorPreviewAdapter mPreviewAdapter;
    private TextView mSelectedMessage;
    private TextView mSelectedCount;
    private TextView mSelectedCountShrink;
    private TextView mAlbumName;
    private TextView mAlbumNameForSingle;
    private View mExpandContainer;
    private View mShrinkContainer;

    private FrameLayout mViewPhotoSelectContainer;

    private TextView mTitle;
    private LinearLayout mBottomBarContainer;
    private RelativeLayout mPreviewContainer;
    private RecyclerView mPreviewLayouts;
    private LayoutPreviewAdapter mPreviewLayoutAdapter;
    private View mPhotosTopView;
    private RelativeLayout mRlPhotoContentContainer;
    private View mShowAllAlbums;
    /**
     * Index of the album whose photos the grid shows. updatePhotos sets it, and
     * onPreviewPhotoClick passes it to PhotoPreviewActivity. It stays 0 until the user picks
     * another album.
     */
    private int mCurrAlbumItemIndex;
    /**
     * Shortcut to the app settings page. It is hidden in initView and later shown only when
     * PermissionUtils says the photo-library access hint should appear.
     */
    private View mCameraPermissionContainer;

    private LottieAnimationView mLavSelectAlbumGuide;

    /**
     * Tracks the bottom bar. True means the bar sits at translationY 0 with the preview strip
     * fully shown; false means it is pushed down by the preview container's height.
     * mGlobalLayoutListener sets the starting value and showPreviewItems flips it.
     */
    private boolean mPreviewShown = false;
    /**
     * True when the screen was opened from the plus page. It stops loadAndShowLayoutInfo from
     * showing the layout preview panel, even for the LAYOUT start type.
     */
    private boolean mHasFromPlusPage;
    /**
     * Minimum selection size. It is used only in free-selection mode, where Next turns on once the
     * count reaches it.
     */
    private int mMinCount;
    private String mSelectTipMessage;
    private boolean mSelectPhotoFree;
    /**
     * Selection cap, copied from Setting.count. The add paths use it for the reached-max toasts,
     * the external and import pickers use it as their limit, and it decides between single-pick
     * and multi-pick handling in several places.
     */
    private int maxCount;
    private boolean mSelectedOriginal;
    private boolean mIsShowCamera;
    private boolean mIsShowOnlineImageSearch;
    private boolean mOnlyStartCamera;
    private boolean mSupportAnyNumber;
    private PhotoSelectorAdapter mPhotoSelectorAdapter;
    private ItemTouchHelper itemTouchHelper;
    private FrameLayout mProgressBarContainer;
    private Vibrator vibrator;
    /**
     * Backing list for the grid. In demo modes the demo photos sit at the front, and
     * mPhotoAdapterDemoSize counts them. Imported photos are inserted right after that prefix, and
     * camera photos go through addNewPhoto.
     */
    private final ArrayList<Photo> mPhotoList = new ArrayList<>();
    /**
     * A copy of Setting.selectedPhotos taken in onCreate. initData adds it to Result only when the
     * start source is FromExternShareEdit.
     */
    private ArrayList<Photo> mSettingSelectedPhotos;
    /**
     * The current selection. The grid and preview adapters are given this same list, so each path
     * that changes it calls notifyDataChanged or notifies the preview adapter itself.
     */
    protected volatile ArrayList<Photo> mSelectedPhotos = new ArrayList<>();
    private ViewGroup vBottomBannerAdCardContainer;
    private ViewGroup vBottomBannerAdContainer;
    private BannerAdHelper mBannerAdHelper;

    /**
     * Empty lists passed to mPreviewLayoutAdapter.refreshData when the layout preview panel is
     * hidden, which clears its items.
     */
    private List<LayoutLayout> mEmptyLayoutList;
    private List<Bitmap> mEmptyBitmapList;


    /**
     * Edge length in pixels (60 dp) of the thumbnails that loadLayoutData decodes for the layout
     * preview.
     */
    private int mPreviewViewSize;


    /**
     * Source of the latest pick. onCameraClick sets it and onPhotoClick clears it; done() reports
     * it as "camera" or "album".
     */
    private boolean mIsCamera;
    /**
     * Whether the grid shows the import row. updateLimitedPhotoImportVisibility sets it true only
     * when read access exists and that access is limited. initPhotos passes it to the adapter
     * constructor, so its value must be known before initPhotos runs.
     */
    private boolean mIsShowImportPhoto;
    private ActivityResultLauncher<PickVisualMediaRequest> mPickMorePhotosLauncher;
    /**
     * Remembers whether the grid starts with demo photos and how many there are. Later
     * setPhotoList calls from imports pass these values back, so the demo prefix survives;
     * updatePhotos resets both when the album changes.
     */
    private boolean mPhotoAdapterShowDemoFlag;
    private int mPhotoAdapterDemoSize;

    private StartupSelectMode mStartupMode = StartupSelectMode.NORMAL;

    private SubMenuEditToolBarType mTargetFunction = null;

    private StartType mStartupType = StartType.LAYOUT;
    private PhotoSelectStartSource mSelectStartSource = PhotoSelectStartSource.NORMAL;
    private Ads.BannerAdPresenter mBannerAdPresenter;
    /**
     * Main-thread handler for posted work: the fast-scroller refresh and the delayed
     * permission-denied dialog. onDestroy removes all its pending callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private AdSceneTracker mAdSceneTracker;
    /**
     * Set once an interstitial has been shown on this screen, and checked so that done(),
     * onBackPressed and the entry check in onResume do not show another. doNextActionAfterSelect
     * resets it, so the next visit can show one again.
     */
    private boolean mHasShownInterstitialAd = false;
    /**
     * Allows onResume to try the entry interstitial. onCreate, doNextActionAfterSelect and
     * toAndroidCamera set it, and each onResume clears it. So the attempt happens only on the
     * first resume after one of those setters.
     */
    private boolean mNeedShowInterstitialAds;
    /**
     * Set when the screen hands off to the next page. On the next onResume this picks the EditBack
     * interstitial scene instead of the Enter scene, and is then cleared.
     */
    private boolean mHasEnterEditPage = false;
    /**
     * Number of photos that loadFirstPageList already placed in mPhotoList, or -1 when none were.
     * initData appends only the photos after this index, then resets it to -1.
     */
    private int mProcessedIndex = -1;


    /**
     * One-shot flag. Only the first global layout pass decides where the bottom bar starts.
     */
    private boolean mRecyclerHasInit;
    /**
     * Whether the layout preview panel is currently open. loadAndShowLayoutInfo uses it so the
     * panel opens on the first selected photo and closes when the selection becomes empty.
     */
    private boolean mHasShowPreviewLayout;

    /**
     * Show and hide animations for the album list. showAlbumItems builds them on first use.
     */
    private AnimatorSet setShow;
    private AnimatorSet setHide;

    /**
     * Set true by every tryBindPhotoListFromAlbums call. When onResume finds access but this is
     * still false, access was granted after onCreate, and it starts a forced album load.
     */
    private boolean mHasPermission;

    /**
     * Runs on every layout pass of the photo grid. Only the first pass picks the initial state of
     * the bottom bar; every pass then sets the grid's bottom margin from mPreviewShown.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> { // 布局绘制完毕，执行相应逻辑
        if (!mRecyclerHasInit) {
            mRecyclerHasInit = true;
            // RecyclerView初始化完成之后去收起底部
            if (mSelectStartSource == PhotoSelectStartSource.FromPlusPage) {
                // When mPreviewShown is true the bottom bar sits at translation 0 with the
                // selected-photo strip fully shown. showPreviewItems() relies on this reading of
                // the flag.
                mPreviewShown = true;
                mHasFromPlusPage = true;
            } else {
                mHasFromPlusPage = false;
                if (mStartupType == StartType.LAYOUT || mStartupType == StartType.SPLICING) {
                    mPreviewShown = false;
                    // The bar is pushed down by the full height of the preview container, so only
                    // its top row stays on screen. This state is mPreviewShown == false.
                    int dialogHeight = mPreviewContainer.getMeasuredHeight();
                    mBottomBarContainer.setTranslationY(dialogHeight);
                } else {
                    mPreviewShown = true;
                }
            }
            // The bar's row shows the state that the tray starts in, as showPreviewItems() does after each move.
            mShrinkContainer.setVisibility(mPreviewShown ? View.GONE : View.VISIBLE);
            mExpandContainer.setVisibility(mPreviewShown ? View.VISIBLE : View.GONE);
        }
        // The bottom margin follows the flag: 60 dp when the bar is collapsed, 0 when it is
        // expanded. Because this runs on every layout pass, a flip done by showPreviewItems shows
        // up at the next pass.
        if (!mPreviewShown) {
            if (mRlPhotoContentContainer != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mRlPhotoContentContainer.getLayoutParams();
                marginLayoutParams.bottomMargin = SizeUtils.dp2px(60);
                mRlPhotoContentContainer.setLayoutParams(marginLayoutParams);
            }
        } else {
            if (mRlPhotoContentContainer != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mRlPhotoContentContainer.getLayoutParams();
                marginLayoutParams.bottomMargin = SizeUtils.dp2px(0);
                mRlPhotoContentContainer.setLayoutParams(marginLayoutParams);
            }
        }
    };

    /**
     * MediaStore entry that the camera writes to on API 29 and above. toAndroidCamera creates it
     * and onCameraResultForQ reads the photo back from it.
     */
    private Uri photoUri = null;

    /**
     * 启动PhotosSelectorActivity
     *
     * @param activity  启动源
     * @param src       启动源
     * @param startMode 启动模式
     */
    public static void start(Activity activity, PhotoSelectStartSource src, StartupSelectMode startMode) {
        // This variant sets neither the start type nor the any-number flag. onCreate then reads a
        // null mStartupType and false, so onlySinglePhotoIfNeeded returns false and none of the
        // start-type branches apply.
        Intent starter = new Intent(activity, PhotosSelectorActivity.class);
        starter.putExtra(INTENT_KEY_SELECT_START_SOURCE, src);
        starter.putExtra(INTENT_KEY_STARTUP_MODE, startMode);
        activity.startActivity(starter);
    }

    public static void start(Fragment fragment, PhotoSelectStartSource src, StartupSelectMode startMode) {
        // Uses the framework fragment's host activity as the intent context, but starts the
        // activity through the fragment, so no result is expected.
        Intent starter = new Intent(fragment.getActivity(), PhotosSelectorActivity.class);
        starter.putExtra(INTENT_KEY_SELECT_START_SOURCE, src);
        starter.putExtra(INTENT_KEY_STARTUP_MODE, startMode);
        fragment.startActivity(starter);
    }

    public static void start(androidx.fragment.app.Fragment fragment, PhotoSelectStartSource src, StartupSelectMode startMode) {
        // Uses the support fragment's context for the intent, then starts the activity through the
        // fragment without a request code.
        Intent starter = new Intent(fragment.getContext(), PhotosSelectorActivity.class);
        starter.putExtra(INTENT_KEY_SELECT_START_SOURCE, src);
        starter.putExtra(INTENT_KEY_STARTUP_MODE, startMode);
        fragment.startActivity(starter);
    }


    /**
     * 启动PhotosSelectorActivity
     *
     * @param activity  启动源
     * @param src       启动源
     * @param startMode 启动模式
     * @param startType 启动类型
     */
    public static void start(Activity activity, PhotoSelectStartSource src, StartupSelectMode startMode, StartType startType, boolean isSupportAnyNumber) {

        // Besides the source and mode, this carries the start type and the any-number flag.
        // onCreate reads both, and they shape the grid, the bottom bar and the Next button rules.
        Intent starter = new Intent(activity, PhotosSelectorActivity.class);
        starter.putExtra(INTENT_KEY_SELECT_START_SOURCE, src);
        starter.putExtra(INTENT_KEY_STARTUP_MODE, startMode);
        starter.putExtra(INTENT_STARTUP_TYPE, startType);
        starter.putExtra(INTENT_SUPPORT_ANY_NUMBER, isSupportAnyNumber);
        // Only sticker-cut starts expect a result, under KEY_REQUEST_CODE_STICKER_CUT. Every other type is started
        // without one.
        if (Objects.equals(startType, StartType.STICKER_CUT)) {
            activity.startActivityForResult(starter, RequestCode.KEY_REQUEST_CODE_STICKER_CUT);
        } else {
            activity.startActivity(starter);
        }
    }

    /**
     * 启动PhotosSelectorActivity
     *
     * @param activity  启动源
     * @param src       启动源
     * @param startMode 启动模式
     * @param startType 启动类型
     */
    public static void start(Activity activity, PhotoSelectStartSource src, StartupSelectMode startMode, StartType startType, boolean isSupportAnyNumber, SubMenuEditToolBarType functionType) {
        Intent starter = new Intent(activity, PhotosSelectorActivity.class);
        starter.putExtra(INTENT_KEY_SELECT_START_SOURCE, src);
        starter.putExtra(INTENT_KEY_STARTUP_MODE, startMode);
        starter.putExtra(INTENT_STARTUP_TYPE, startType);
        starter.putExtra(INTENT_SUPPORT_ANY_NUMBER, isSupportAnyNumber);
        // Also carries the target function. onCreate sends it in the enter event and later hands
        // it to FunctionController.
        starter.putExtra(INTENT_JUMP_FUN_TYPE, functionType);
        if (Objects.equals(startType, StartType.STICKER_CUT)) {
            activity.startActivityForResult(starter, RequestCode.KEY_REQUEST_CODE_STICKER_CUT);
        } else {
            activity.startActivity(starter);
        }
    }

    public static void start(Fragment fragment, PhotoSelectStartSource src, StartupSelectMode startMode, StartType startType, boolean isSupportAnyNumber) {
        // Goes through the host activity, so any KEY_REQUEST_CODE_STICKER_CUT result is delivered to the activity,
        // not to the fragment.
        start(fragment.getActivity(), src, startMode, startType, isSupportAnyNumber);
    }

    public static void start(androidx.fragment.app.Fragment fragment, PhotoSelectStartSource src, StartupSelectMode startMode, StartType startType, boolean isSupportAnyNumber) {
        // Routes through the host activity like the framework-fragment overload, so a sticker-cut
        // result reaches the activity.
        start(fragment.getActivity(), src, startMode, startType, isSupportAnyNumber);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent is not read again, so the start source, mode and type from the first
        // launch stay in effect. Only the selection and the bottom-bar texts are reset.
        clearData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photos_selector);
        setStatusBarLightMode(true);
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        // Uses dark navigation-bar icons, to match the light status bar set on the line above.
        insetsController.setAppearanceLightNavigationBars(true);

        mAdSceneTracker = new AdSceneTracker(this, "I_PhotoMultiSelect");


        // Falls back to the Glide engine when no image engine was set before this screen opened.
        if (Setting.imageEngine == null) {
            gDebug.d("imageEngine is null");
            // 接入方没有进行引擎的初始化
            Setting.imageEngine = GlideEngine.getInstance();
        }
        // maxCount must be read before the launcher is registered, because the picker limit comes
        // from it. The PickMultipleVisualMedia contract rejects a limit below 2, so a maxCount of
        // 1 is raised to 2.
        maxCount = Setting.count;
        // Activity-result launchers must be registered before the activity is started, which is
        // why this happens in onCreate. The callback drops null or empty results, and results that
        // arrive while finishing, before importing the rest.
        mPickMorePhotosLauncher = registerForActivityResult(
                new ActivityResultContracts.PickMultipleVisualMedia(Math.max(2, maxCount)),
                uris -> {
                    gDebug.d("PickMultipleVisualMedia result: uris="
                            + (uris == null ? "null" : ("size=" + uris.size()))
                            + ", isFinishing=" + isFinishing());
                    if (uris == null) {
                        gDebug.d("PickMultipleVisualMedia: skip, uris is null");
                        return;
                    }
                    if (uris.isEmpty()) {
                        gDebug.d("PickMultipleVisualMedia: skip, empty list");
                        return;
                    }
                    if (isFinishing()) {
                        gDebug.d("PickMultipleVisualMedia: skip, activity finishing");
                        return;
                    }
                    onImportedPhotosPicked(uris);
                }
        );

        // Subscribes to the selection, finish and album-change events handled below. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        ConfigHost.setNeedShowMainRecommendFunDialog(this, true);

        Intent intent = getIntent();
        // A missing source defaults to NORMAL. Mode and type get no default here.
        mSelectStartSource = (PhotoSelectStartSource) intent.getSerializableExtra(INTENT_KEY_SELECT_START_SOURCE);
        if (mSelectStartSource == null) {
            mSelectStartSource = PhotoSelectStartSource.NORMAL;
        }
        mStartupMode = (StartupSelectMode) intent.getSerializableExtra(INTENT_KEY_STARTUP_MODE);
        mTargetFunction = (SubMenuEditToolBarType) intent.getSerializableExtra(INTENT_JUMP_FUN_TYPE);

        mStartupType = (StartType) intent.getSerializableExtra(INTENT_STARTUP_TYPE);

        mSupportAnyNumber = intent.getBooleanExtra(INTENT_SUPPORT_ANY_NUMBER, false);

        if (mTargetFunction != null) {
            EasyTracker.getInstance().sendEvent("ACT_EnterPicSelect", new EasyTracker.EventParamBuilder()
                    .add("function", mTargetFunction.name().toLowerCase())
                    .build());
        }

        // Allows onResume to try the entry interstitial the first time it runs.
        mNeedShowInterstitialAds = true;

        //重建恢复
        if (savedInstanceState != null) {
            // After recreation, the saved start type replaces the one from the intent, and
            // Setting.count is set again for it: 16 with any-number for LAYOUT, 1 for EDIT, 15
            // with any-number for SCRAPBOOK. Other types keep whatever Setting.count already
            // holds. maxCount is then re-read.
            mStartupType = (StartType) savedInstanceState.getSerializable(INTENT_STARTUP_TYPE);
            FunctionController.getInstance().setStartType(mStartupType);
            if (mStartupType == StartType.LAYOUT) {
                Setting.count = 16;
                mSupportAnyNumber = true;
                ServerLayoutExtraDataController.getInstance().loadLayoutsListFormJson();
            } else if (mStartupType == StartType.EDIT) {
                Setting.count = 1;
            } else if (mStartupType == StartType.SCRAPBOOK) {
                mSupportAnyNumber = true;
                Setting.count = 15;
            }
            maxCount = Setting.count;
        }

        gDebug.d("==> start type:" + mStartupType + ",setting count:" + Setting.count);

        // The remaining Setting values are copied into fields once. Later changes to Setting do
        // not reach this screen.
        mMinCount = Setting.minCount;
        mSelectTipMessage = Setting.selectTipMessage;
        mSelectPhotoFree = Setting.selectPhotoFree;
        mIsShowCamera = Setting.isShowCamera;
        mIsShowOnlineImageSearch = Setting.isShowOnlineImageSearch;

        mSettingSelectedPhotos = new ArrayList<>(Setting.selectedPhotos);

        mOnlyStartCamera = Setting.onlyStartCamera;
        mSelectedOriginal = Setting.selectedOriginal;
        mFileProviderAuthority = Setting.fileProviderAuthority;
        vibrator = (Vibrator) getSystemService(PhotosSelectorActivity.VIBRATOR_SERVICE);
        // Views and adapters have to exist before any album load, because the load callbacks write
        // to the adapters.
        initView();
        // With read access the albums load and the real banners are requested. Without it only the
        // ad placeholders are set up and the permission prompt dialog is shown. onResume or
        // onPermissionsGranted start the load once access appears.
        if (PermissionUtils.hasReadMediaAccess(this)) {
            tryBindPhotoListFromAlbums();
            loadBannerAds();
        } else {
            initBannerAdsPlaceHolder();
            PermissionGrantDialogFragment.newInstance().show(getSupportFragmentManager(), "PermissionGrantDialogFragment");
        }
        mEmptyLayoutList = new ArrayList<>();
        mEmptyBitmapList = new ArrayList<>();
        mPreviewViewSize = SizeUtils.dp2px(60);

        // Registered after initView, because the listener reads the preview and bottom-bar views
        // that initView finds. onDestroy removes it.
        mRecyclerViewPhotos.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        if (mSelectStartSource == PhotoSelectStartSource.FromExternShareEdit) {
            EasyTracker.getInstance().sendEvent("select_photo_from_share_edit", null);
        }

        ConfigHost.setEnterPhotoSelectPageState(this, true);

        String sceneId;
        if (mHasEnterEditPage) {
            mHasEnterEditPage = false;
            sceneId = "I_PhotoMultiSelectEditBack";
        } else {
            sceneId = "I_PhotoMultiSelectEnter";
        }
        // Reports entry into the interstitial scene. On a fresh create mHasEnterEditPage is still
        // false, so the Enter scene id is used.
        AdsInterstitialHelper.enterScene(sceneId);
    }

    /**
     * Pro users: if the remote bottom-banner flag is off, the top container is hidden; if it is
     * on, the bottom card is hidden and the bar is pinned to the parent bottom. Other users get
     * the bottom banner when the flag is on and the type is not LAYOUT, and the top banner
     * otherwise.
     */
    private void loadBannerAds() {
        if (ProLicenseController.getInstance(this).isPro()) {
            if (!MainRemoteConfigHelper.isPhotoSelectorBottomBannerAdEnabled()) {
                mTopAdsContainer.setVisibility(View.GONE);
            } else {
                if (vBottomBannerAdCardContainer != null) {
                    vBottomBannerAdCardContainer.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams lpBottomBarContainer = (RelativeLayout.LayoutParams) mBottomBarContainer.getLayoutParams();
                    lpBottomBarContainer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mBottomBarContainer.setLayoutParams(lpBottomBarContainer);
                }
            }
        } else {
            if (MainRemoteConfigHelper.isPhotoSelectorBottomBannerAdEnabled() && StartType.LAYOUT != mStartupType) {
                loadBottomBanner();
            } else {
                loadAndShowBannerAdIfNeeded();
            }
        }
    }

    /**
     * 占位广告逻辑 没权限的情况下 需要展现占位广告
     */
    private void initBannerAdsPlaceHolder() {
        // Same pro handling as loadBannerAds, but no ad is requested. For other users, with the
        // flag on the bottom card is shown and the bar is anchored above it; with the flag off a
        // clickable placeholder is added to the top container, only once.
        if (ProLicenseController.getInstance(this).isPro()) {
            if (!MainRemoteConfigHelper.isPhotoSelectorBottomBannerAdEnabled()) {
                mTopAdsContainer.setVisibility(View.GONE);
            } else {
                if (vBottomBannerAdCardContainer != null) {
                    vBottomBannerAdCardContainer.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams lpBottomBarContainer = (RelativeLayout.LayoutParams) mBottomBarContainer.getLayoutParams();
                    lpBottomBarContainer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mBottomBarContainer.setLayoutParams(lpBottomBarContainer);
                }
            }
        } else {
            if (MainRemoteConfigHelper.isPhotoSelectorBottomBannerAdEnabled()) {
                if (vBottomBannerAdCardContainer != null) {
                    vBottomBannerAdCardContainer.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lpBottomBarContainer = (RelativeLayout.LayoutParams) mBottomBarContainer.getLayoutParams();
                    lpBottomBarContainer.addRule(RelativeLayout.ABOVE, R.id.view_ad_bottom_container);
                    mBottomBarContainer.setLayoutParams(lpBottomBarContainer);
                }
            } else if (mTopAdsContainer.getVisibility() != View.VISIBLE && mTopBannerAdsPlaceholderView == null) {
                mTopAdsContainer.setVisibility(View.VISIBLE);
                @SuppressLint("InflateParams") View placeholderView = LayoutInflater.from(this).inflate(R.layout.view_edit_banner_placeholder, null);
                // Tapping the placeholder opens the pro upgrade page with the select_banner_pro
                // source.
                placeholderView.setOnClickListener(v -> goLicenseUpgradePage());
                mTopAdsContainer.addView(placeholderView);
                mTopBannerAdsPlaceholderView = placeholderView;
            }
        }
    }

    private void goLicenseUpgradePage() {
        ShowProLicenseUpgradeUtils.openProLicensePage(this, "select_banner_pro");
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mAdSceneTracker != null) {
            // Starts the ad-scene session. doNextActionAfterSelect ends it with onExitScene.
            mAdSceneTracker.onEnterScene();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read access is checked again on every resume, because it can change while the activity
        // is in the background, for example on the settings page opened by
        // openAppPermissionSettingsPage.
        boolean needInitPermission = PermissionUtils.hasReadMediaAccess(this);
        gDebug.d("onResume mPhotoList size = " + mPhotoList.size());
        // First branch: access appeared after onCreate. Second branch: access exists but the grid
        // is still empty, so the load is retried. Both force a reload.
        if (!mHasPermission && needInitPermission) {
            tryBindPhotoListFromAlbums(true);
        } else if (mPhotoList.isEmpty() && needInitPermission) {
            gDebug.d("onResume: mPhotoList empty, retry loading photos");
            tryBindPhotoListFromAlbums(true);
        }

        if (needInitPermission) {
            refreshLimitedImportPhotoRow();
        }
        // With access, the album switcher replaces the title. Without access, the title shows the
        // album label.
        if (mShowAllAlbums != null && mTitle != null) {
            if (needInitPermission) {
                mTitle.setVisibility(View.GONE);
                mShowAllAlbums.setVisibility(View.VISIBLE);
            } else {
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(getString(R.string.album));
                mShowAllAlbums.setVisibility(View.GONE);
            }
        }
        // Tries the entry interstitial once per set of mNeedShowInterstitialAds, never for the
        // quick-start or share-edit sources, and only when an ad is already loaded.
        if (mNeedShowInterstitialAds && !mHasShownInterstitialAd
                && mSelectStartSource != PhotoSelectStartSource.FromExternQuickStart //快速启动不展现
                && mSelectStartSource != PhotoSelectStartSource.FromExternShareEdit //从外部分享进入不展现
                && AdsInterstitialHelper.isAdLoaded()) {

            String sceneId;
            if (mHasEnterEditPage) {
                mHasEnterEditPage = false;
                sceneId = "I_PhotoMultiSelectEditBack";
            } else {
                sceneId = "I_PhotoMultiSelectEnter";
            }

            if (!AdsInterstitialHelper.isAdSceneDisabled(sceneId)) {
                if (mAdSceneTracker != null) {
                    mAdSceneTracker.onTriggerAds(sceneId);
                }
            }

            // mHasShownInterstitialAd becomes true only if the ad was really shown, so done() and
            // onBackPressed can still show theirs after a failed display.
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, sceneId)) {
                String finalSceneId = sceneId;
                AdsInterstitialHelper.showAds(this, sceneId,
                        new AdsInterstitialHelper.InterstitialAdsCallback() {
                            @Override
                            public void onAdClosed(boolean hasShowAd) {
                                if (hasShowAd) {
                                    mHasShownInterstitialAd = true;
                                }
                            }

                            @Override
                            public void onAdShowed() {
                                if (mAdSceneTracker != null) {
                                    mAdSceneTracker.onShowAdsSuccess(finalSceneId);
                                }
                            }
                        });
            } else {
                if (!AdsInterstitialHelper.isAdSceneDisabled(sceneId)) {
                    if (mAdSceneTracker != null) {
                        mAdSceneTracker.onNotShowAds(sceneId, mHasShownInterstitialAd);
                    }
                }
            }
        }
        // Cleared whatever happened above, so later resumes skip the entry attempt until a setter
        // arms it again.
        mNeedShowInterstitialAds = false;
        // Pro state is checked again on each resume, so a purchase made elsewhere hides the ads
        // here; for other users the existing top banner resumes.
        if (ProLicenseController.getInstance(this).isPro()) {
            if (!MainRemoteConfigHelper.isPhotoSelectorBottomBannerAdEnabled()) {
                mTopAdsContainer.setVisibility(View.GONE);
            } else {
                if (vBottomBannerAdCardContainer != null) {
                    vBottomBannerAdCardContainer.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams lpBottomBarContainer = (RelativeLayout.LayoutParams) mBottomBarContainer.getLayoutParams();
                    lpBottomBarContainer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mBottomBarContainer.setLayoutParams(lpBottomBarContainer);
                }
            }
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the start type is saved; onCreate rebuilds the other state from the intent and
        // Setting.
        outState.putSerializable(INTENT_STARTUP_TYPE, mStartupType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches the query callback from the AlbumModel singleton, so a query that finishes
        // later does not call initData on this destroyed activity.
        if (mAlbumModel != null && mQueryCallBack != null) {
            mAlbumModel.removeCallBack(mQueryCallBack);
        }
        mHandler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
        if (mRecyclerViewPhotos != null) {
            mRecyclerViewPhotos.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }

        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }
        // Clears the layout start config held by the FunctionController singleton when the screen
        // goes away.
        FunctionController.getInstance().clearLayoutStartConfig();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Return from the settings page opened with request 12. It is checked before the
        // result-code test, so it runs whatever result the settings page returns, and reloads the
        // albums only if access now exists.
        if (requestCode == 12) {
            gDebug.d("==> request permission result");

            if (PermissionUtils.hasReadMediaAccess(this)) {
                reloadAlbums();
            }

            refreshCameraPermissionContainerVisibility();
        } else if (requestCode == RequestCode.KEY_REQUEST_CODE_ONLINE_IMAGE) {
            // Online search results replace the whole selection. Single-pick start types then go
            // straight to done().
            if (RESULT_OK == resultCode && data != null) {
                List<Photo> postTemplatePhotoList = data.getParcelableArrayListExtra("request_photo_list");
                if (postTemplatePhotoList != null && !postTemplatePhotoList.isEmpty()) {
                    mSelectedPhotos.clear();
                    mSelectedPhotos.addAll(postTemplatePhotoList);
                    if (onlySinglePhotoIfNeeded()) {
                        done();
                    }
                }
            }
        } else if (resultCode != RESULT_OK) {
            // For every other request a non-OK result stops here; only a cancelled external-picker
            // request (32) is tracked.
            if (requestCode == 32) {
                EasyTracker.getInstance().sendEvent("ACT_SelectGooglePhoCancel", null);
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 11) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // API 29 and above read the photo back from photoUri. Older versions use the temp
                // file created before launch.
                onCameraResultForQ();
            } else {
                if (mTempImageFile != null && mTempImageFile.exists()) {
                    onCameraResult();
                } else {
                    throw new RuntimeException("EasyPhotos拍照保存的图片不存在");
                }
            }
        } else if (requestCode == 13) {
            // Return from photo preview: the selection is copied again from Result.photos, since
            // the preview may have changed it. The preview's done flag then continues as if Next
            // had been tapped.
            updateSelectPhotoData(Result.photos);
            gDebug.d("==> preview activity back,photo count:" + Result.photos.size());
            if (data != null) {
                if (data.getBooleanExtra("keyOfPreviewClickDone", false)) {
                    done();
                }
            }

        } else if (requestCode == 32) {
            if (data != null) {
                ClipData clipData = data.getClipData();
                // A pick returned only in getData() is read as a one-item ClipData.
                if (clipData == null && data.getData() != null) {
                    clipData = ClipData.newRawUri(null, data.getData());
                }
                if (clipData != null) {
                    int count = clipData.getItemCount();
                    if (count > 0) {
                        EasyTracker.getInstance().sendEvent("ACT_SelectGooglePhoDone", null);
                    }
                    // Multi-pick adds only as many items as fit. Example: maxCount 9 with 6
                    // selected and 5 returned shows the toast (6 + 5 >= 9), and needReadCount =
                    // min(3, 5) = 3. If the selection is already full, needReadCount is 0 or less,
                    // so no task runs and the summary event is not sent.
                    if (maxCount > 1) {
                        int selectedPhotosCount = mSelectedPhotos.size();
                        if (selectedPhotosCount + count >= maxCount) {
                            Toast toast = Toast.makeText(this, getString(R.string.selector_reach_max_image_hint, maxCount), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        int needReadCount = Math.min(maxCount - selectedPhotosCount, count);
                        // Single-element arrays let the main-thread callbacks update these counters
                        // from inside the lambdas.
                        int[] cloudOriginalCount = new int[1];
                        cloudOriginalCount[0] = 0;
                        int[] localOriginalCount = new int[1];
                        localOriginalCount[0] = 0;
                        for (int i = 0; i < needReadCount; i++) {
                            Uri resultUri = clipData.getItemAt(i).getUri();
                            // Each item is resolved on the shared thread pool with a 1-based
                            // index. The summary event and the button refresh run in the callback
                            // whose index equals needReadCount.
                            HandlerGooglePhotoTask handlerGooglePhotoTask = new HandlerGooglePhotoTask(i + 1, resultUri, (index, pp) -> {
                                if (pp == null) {
                                    return;
                                }
                                // Missing dimensions are filled in on the worker thread, before
                                // the photo reaches the UI thread.
                                PhotosSelectorActivity.this.resizePhotoSize(pp);
                                runOnUiThread(() -> {
                                    // The cloud and local counters are updated before the
                                    // finishing check, so they also count items that arrive while
                                    // the activity is closing.
                                    if (pp.isCloudPhoto) {
                                        cloudOriginalCount[0]++;
                                    } else {
                                        localOriginalCount[0]++;
                                    }
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    updateSelectPhotoData(pp);
                                    if (index == needReadCount) {
                                        // The button is disabled first; updateTextAndButton then
                                        // turns it back on only if the current count meets the
                                        // mode's rule.
                                        mBtnNext.setClickable(false);
                                        mBtnNext.setEnabled(false);
                                        updateTextAndButton();
                                        boolean hasCloudPhotos = cloudOriginalCount[0] > 0;
                                        boolean onlyHasCloudPhotos = hasCloudPhotos && localOriginalCount[0] == 0;
                                        EasyTracker.getInstance().sendEvent("SelectedGooglephotos_info", new EasyTracker.EventParamBuilder()
                                                .add("number", needReadCount)
                                                .add("count_rage", PCUtils.numberRange(needReadCount))
                                                .add("local", localOriginalCount[0])
                                                .add("cloud", cloudOriginalCount[0])
                                                .add("has_cloud_pics", String.valueOf(hasCloudPhotos))
                                                .add("only_has_cloud_pics", onlyHasCloudPhotos)
                                                .build());
                                    }
                                });
                            });
                            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(handlerGooglePhotoTask);
                        }
                    } else {
                        // Single-pick uses only the first returned item and clears any previous
                        // selection, including Result, before it resolves.
                        Uri resultUri = clipData.getItemAt(0).getUri();
                        if (!mSelectedPhotos.isEmpty()) {
                            mSelectedPhotos.clear();
                            Result.clear();
                            notifyDataChanged();
                        }
                        HandlerGooglePhotoTask handlerGooglePhotoTask = new HandlerGooglePhotoTask(1, resultUri, (index, pp) -> {
                            if (pp == null) {
                                return;
                            }
                            PhotosSelectorActivity.this.resizePhotoSize(pp);
                            runOnUiThread(() -> {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                // The resolved photo becomes the only selection and done() runs at
                                // once, so no Next tap is needed.
                                mSelectedPhotos.clear();
                                mSelectedPhotos.add(pp);
                                boolean isCloudPicture = pp.isCloudPhoto;
                                done();
                                EasyTracker.getInstance().sendEvent("SelectedGooglephotos_info", new EasyTracker.EventParamBuilder()
                                        .add("number", 1)
                                        .add("local", !isCloudPicture ? 1 : 0)
                                        .add("cloud", isCloudPicture ? 1 : 0)
                                        .build());
                            });
                        });
                        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(handlerGooglePhotoTask);
                    }
                }
            }
        } else if (requestCode == 49) {
            // Both import pickers report under request 49. Their Uris are added to the grid, not
            // to the selection.
            List<Uri> uriList = extractUrisFromResultIntent(data);
            gDebug.d("REQUEST_IMPORT_PHOTOS_FROM_DOCUMENTS result: size=" + uriList.size());
            if (!uriList.isEmpty()) {
                onImportedPhotosPicked(uriList);
            }
        } else if (requestCode == RequestCode.KEY_REQUEST_CODE_CUT_PRE) {
            // Forwards the returned data as this activity's own OK result and closes.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void reloadAlbums() {
        if (mAlbumModel != null) {
            // Resetting the query state to Init makes tryBindPhotoListFromAlbums take its
            // fresh-query branch.
            mAlbumModel.setQueryState(AlbumModel.QueryState.Init);
        }
        tryBindPhotoListFromAlbums();
    }

    private void clearData() {
        // Result is emptied first and the selection then copied from it, so both lists end up
        // empty together.
        Result.removeAll();
        updateSelectPhotoData(Result.photos);

        mMessage.setText(mSelectTipMessage);
        if (mSelectPhotoFree) {
            mSelectedMessage.setText(getString(R.string.msg_photo_selected_info_free, 0, maxCount));
        } else {
            mSelectedMessage.setText(getString(R.string.msg_photo_selected_info_fixed, maxCount));
        }
        mSelectedCount.setText(getString(R.string.msg_current_selected_photo_count, 0));
        mSelectedCountShrink.setText(getString(R.string.msg_current_selected_photo_count, 0));
    }

    /**
     * 控件初始化
     */
    private void initView() {
        mTopAdsContainer = findViewById(R.id.ads_select_top_card_container);
        vBottomBannerAdCardContainer = findViewById(R.id.view_ad_bottom_container);
        vBottomBannerAdContainer = findViewById(R.id.ads_photo_selector_bottom_card_container);

        ImageView ivBack = findViewById(R.id.iv_photo_selector_back);
        ivBack.setOnClickListener(this);

        mViewPhotoSelectContainer = findViewById(R.id.fragment_photo_select);

        View llAlbumItems = findViewById(R.id.ll_photo_selector_album_items);
        llAlbumItems.setOnClickListener(this);
        mAlbumName = findViewById(R.id.tv_photo_selector_album_items);
        ImageView ivAlbumClose = findViewById(R.id.iv_album_close);
        ivAlbumClose.setOnClickListener(this);
        mSelectedMessage = findViewById(R.id.tv_current_selected);
        mSelectedCount = findViewById(R.id.tv_count_selected);
        mSelectedCountShrink = findViewById(R.id.tv_count_selected_shrink);
        mSelectedCountShrink.setOnClickListener(this);
        View ivPreview = findViewById(R.id.iv_preview_images);
        ivPreview.setOnClickListener(this);
        View ivExpand = findViewById(R.id.iv_photo_selector_fold);
        ivExpand.setOnClickListener(this);
        mCameraPermissionContainer = findViewById(R.id.ll_camera_permission_container);
        if (mCameraPermissionContainer != null) {
            mCameraPermissionContainer.setVisibility(View.GONE);
            mCameraPermissionContainer.setOnClickListener(this);
        }

        ImageView ivEmpty = findViewById(R.id.iv_photo_selector_empty);
        ivEmpty.setOnClickListener(this);

        mTitle = findViewById(R.id.tv_title);
        mPhotosTopView = findViewById(R.id.selector_photos_top_view);

        mProgressBarContainer = findViewById(R.id.view_progress_bar_container);

        mBottomBarContainer = findViewById(R.id.ll_bottom_bar);
        mPreviewContainer = findViewById(R.id.rl_photo_selector_preview_container);

        mMessage = findViewById(R.id.tv_message);
        mMessage.setText(mSelectTipMessage);

        mBtnNext = findViewById(R.id.btn_done);
        mBtnNext.setOnClickListener(this);

        // Single-pick start types finish on tap, so Next stays hidden.
        if (onlySinglePhotoIfNeeded()) {
            mBtnNext.setVisibility(View.INVISIBLE);
        }
        mLavSelectAlbumGuide = findViewById(R.id.lav_photo_selector_album_guide);

        mPreviewLayouts = findViewById(R.id.recyclerview_preview_layouts);

        mPreviewLayoutAdapter = new LayoutPreviewAdapter();
        mPreviewLayoutAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPreviewLayouts.setLayoutManager(linearLayoutManager);
        mPreviewLayouts.setAdapter(mPreviewLayoutAdapter);

        mShrinkContainer = findViewById(R.id.rl_shrink);
        mExpandContainer = findViewById(R.id.rl_expand);
        mRlPhotoContentContainer = findViewById(R.id.rl_photo_content_container);

        mShowAllAlbums = findViewById(R.id.cl_show_all_albums);
        mShowAllAlbums.setOnClickListener(this);
        mAlbumNameForSingle = findViewById(R.id.tv_show_selector_album_name);

        // With a cap of 1 the album switcher takes the title's place. onResume later sets these
        // two views again from the access state.
        if (maxCount == 1) {
            mTitle.setVisibility(View.GONE);
            mShowAllAlbums.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mShowAllAlbums.setVisibility(View.GONE);
        }

        // updateLimitedPhotoImportVisibility has to run before initPhotos, because the grid
        // adapter is built with mIsShowImportPhoto. initPhotos also reads mBottomBarContainer and
        // mViewPhotoSelectContainer, which are found above.
        initAlbumItems();
        updateLimitedPhotoImportVisibility();
        initPhotos();
        initPreview();
        // The ripple guide plays until hideSelectAlbumGuide stores that it was shown.
        if (!ConfigHost.isShownPhotoSelectorAlbumGuide(this) && mLavSelectAlbumGuide != null) {
            mLavSelectAlbumGuide.setVisibility(View.VISIBLE);
            mLavSelectAlbumGuide.setAnimation(R.raw.lottie_button_ripple);
            mLavSelectAlbumGuide.playAnimation();
        }

        // By default the bar is pinned to the parent bottom. The banner methods may anchor it
        // above the bottom ad card instead.
        RelativeLayout.LayoutParams lpBottomBarContainer = (RelativeLayout.LayoutParams) mBottomBarContainer.getLayoutParams();
        lpBottomBarContainer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomBarContainer.setLayoutParams(lpBottomBarContainer);
    }

    private AlbumModel mAlbumModel;
    private AlbumModel.CallBack mQueryCallBack;
    private String mFileProviderAuthority;

    private File mTempImageFile;

    /**
     * 载入本地图片数据
     */
    private void tryBindPhotoListFromAlbums() {
        tryBindPhotoListFromAlbums(false);
    }

    private void tryBindPhotoListFromAlbums(boolean forceReload) {
        // The spinner is hidden by loadFirstPageList when the first page has photos, or by
        // initData.
        if (mProgressBarContainer != null) {
            mProgressBarContainer.setVisibility(View.VISIBLE);
        }

        mHasPermission = true;

        mAlbumModel = AlbumModel.getInstance();

        AlbumModel.QueryState queryState = mAlbumModel.getQueryState();
        gDebug.d("==> start load album data,query state:" + queryState.name());
        // A completed query with album items is used at once. A completed query with no items, or
        // a query still running, gets a callback that calls initData on the UI thread. In any
        // other state a new query starts, with an early first-page callback and a completion
        // callback.
        if (queryState == AlbumModel.QueryState.Completed) {
            if (CollectionUtils.isEmpty(mAlbumModel.getAlbumItems())) {
                mQueryCallBack = () -> runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    initData();
                });
                // Only the latest callback is kept in mQueryCallBack, and that is the one
                // onDestroy removes.
                mAlbumModel.addCallBack(mQueryCallBack);
                mAlbumModel.query();
            } else {
                initData();
            }

        } else if (queryState == AlbumModel.QueryState.Querying) {
            mQueryCallBack = () -> runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                initData();
            });
            mAlbumModel.addCallBack(mQueryCallBack);
        } else {
            mAlbumModel.query(new AlbumModel.CallBack() {
                @Override
                public void onQueryFirstPageCompleted(List<Photo> imageList) {
                    // An empty first page is ignored, and the grid waits for the full result.
                    if (!CollectionUtils.isEmpty(imageList)) {
                        ThreadUtils.runOnUiThread(() -> {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            PhotosSelectorActivity.this.loadFirstPageList(imageList);
                        });
                    }
                }

                @Override
                public void onQueryPhotoAlbumCompleted() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    initData();
                }
            }, forceReload);
        }
    }

    private void loadFirstPageList(List<Photo> imageList) {
        // Records how many photos are already shown. Example: a first page of 60 and a full album
        // of 500 make initData append pp.subList(60, 500), which is 440 photos, instead of
        // rebuilding the list.
        mProcessedIndex = imageList.size();
        mPhotoList.clear();
        mPhotoList.addAll(imageList);
        // The spinner is hidden only when the first page is not empty.
        if (!mPhotoList.isEmpty()) {
            mPhotoAdapterShowDemoFlag = false;
            mPhotoAdapterDemoSize = 0;
            mPhotoSelectorAdapter.setPhotoList(mPhotoList, false, 0);
            if (mProgressBarContainer != null) {
                mProgressBarContainer.setVisibility(View.GONE);
            }
        }
    }

    private void initAlbumItems() {
        mRLAlbumItems = findViewById(R.id.rl_photo_selector_album_items);
        mRLAlbumItems.setOnClickListener(this);

        mRecyclerViewAlbumItems = findViewById(R.id.recyclerview_photo_selector_album_items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewAlbumItems.setLayoutManager(linearLayoutManager);
        // Album list adapter; this activity receives its clicks through onAlbumItemClick.
        mAlbumItemsAdapter = new AlbumItemsAdapter(this, 0, this);
        mRecyclerViewAlbumItems.setAdapter(mAlbumItemsAdapter);
    }

    /**
     * 初始化照片显示控件
     */
    private void initPhotos() {
        mRecyclerViewPhotos = findViewById(R.id.recyclerview_photo_selector_photos);

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerViewPhotos.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        // The camera, online-search and import rows are fixed by the flags known at this point.
        // The import row is later updated through setImportPhotoVisible.
        mPhotoSelectorAdapter = new PhotoSelectorAdapter(this, mIsShowCamera, mIsShowOnlineImageSearch, mIsShowImportPhoto, this, false);
        mPhotoSelectorAdapter.setSelectedList(mSelectedPhotos);
        // The column count comes from a resource, so it can differ by screen configuration.
        int mSpanCount = getResources().getInteger(R.integer.photos_columns);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, mSpanCount);
        mRecyclerViewPhotos.setLayoutManager(gridLayoutManager);
        mRecyclerViewPhotos.setItemAnimator(null);
        mRecyclerViewPhotos.setAdapter(mPhotoSelectorAdapter);
        // 滑块初始化，并设置RecyclerView
        mFastScrollerView = findViewById(R.id.cfv_photos);
        mFastScrollerView.setRecyclerView(mRecyclerViewPhotos);
        // A cap of 1 hides the bottom bar completely and removes the grid container's bottom
        // margin, because the preview strip and Next are not used.
        if (maxCount == 1) {
            mBottomBarContainer.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lpPhotoSelectContainer = (RelativeLayout.LayoutParams) mViewPhotoSelectContainer.getLayoutParams();
            lpPhotoSelectContainer.bottomMargin = 0;
            mViewPhotoSelectContainer.setLayoutParams(lpPhotoSelectContainer);
        }
    }

    private void initPreview() {
        mRecyclerViewPreview = findViewById(R.id.rv_preview_selected_photos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewPreview.setLayoutManager(linearLayoutManager);

        mPreviewAdapter = new PhotoSelectorPreviewAdapter(this, this, mSelectedPhotos, this);
        mRecyclerViewPreview.setAdapter(mPreviewAdapter);
        // Long-press reordering of the strip goes through this helper. The adapter asks for a drag
        // through onStartDrag, and the vibrator is passed in for feedback.
        PhotoItemTouchHelperCallback callback = new PhotoItemTouchHelperCallback(mPreviewAdapter, vibrator);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerViewPreview);
    }

    /**
     * 数据刷新,相册加载完成毕刷新
     */
    private void initData() {
        if (mAlbumModel != null) {
            // Album index 0 is used as the default album: its photos fill the grid and its name is
            // shown.
            ArrayList<AlbumItem> albumItems = mAlbumModel.getAlbumItems();
            if (!CollectionUtils.isEmpty(albumItems)) {
                ArrayList<AlbumItem> albumItemList = new ArrayList<>(albumItems);
                mAlbumItemsAdapter.setDataList(albumItemList);
                List<Photo> pp = mAlbumModel.getCurrAlbumItemPhotos(0);
                // With no first page loaded, the grid is rebuilt from the album. Otherwise only
                // the photos after the first page are appended, and nothing is added when the
                // album is not larger than what is shown; the index is then reset.
                if (mProcessedIndex < 0) {
                    mPhotoList.clear();
                    mPhotoList.addAll(pp);
                } else {
                    int prevListSize = mPhotoList.size();
                    int queryListSize = pp.size();
                    if (prevListSize < queryListSize) {
                        gDebug.d(String.format(Locale.getDefault(), "==> append processed list,processed index:%d,result list size:%d", mProcessedIndex, pp.size()));
                        if (mProcessedIndex < queryListSize) {
                            mPhotoList.addAll(pp.subList(mProcessedIndex, queryListSize));
                        }
                        gDebug.d(String.format(Locale.getDefault(), "==> append processed list size:%d,query list size:%d ", mPhotoList.size(), pp.size()));
                    }
                    mProcessedIndex = -1;
                }

                AlbumItem allAlbumItem = albumItems.get(0);
                if (mAlbumName != null && allAlbumItem != null) {
                    mAlbumName.setText(allAlbumItem.name);
                    mAlbumNameForSingle.setText(allAlbumItem.name);
                    gDebug.d("albumName = " + allAlbumItem.name);
                }

            } else {
                mAlbumNameForSingle.setText(R.string.photo_selector_title);
            }
            // The adapter is refreshed only when there are photos, but the spinner below is hidden
            // in either case.
            if (!mPhotoList.isEmpty()) {
                mPhotoAdapterShowDemoFlag = false;
                mPhotoAdapterDemoSize = 0;
                mPhotoSelectorAdapter.setPhotoList(mPhotoList, false, 0);
                notifyDataChanged();
            }
            if (mProgressBarContainer != null) {
                mProgressBarContainer.setVisibility(View.GONE);
            }

            // Share-edit launches add the photos handed in through Setting to Result; they are
            // copied into the selection below.
            if (mSelectStartSource == PhotoSelectStartSource.FromExternShareEdit) {
                for (Photo photo : mSettingSelectedPhotos) {
                    Result.addPhoto(photo);
                }
            }

            // At most one demo branch runs: the first four are chosen by mode, the last two by
            // start type. The chosen demo photos go at the front of the grid, and their count is
            // kept so imports land after them.
            if (mStartupMode == StartupSelectMode.CUT_DEMO) {
                List<Photo> demoPhotoList = Utils.getCutDemoPhotoList(this);
                mPhotoList.addAll(0, demoPhotoList);
                mPhotoAdapterShowDemoFlag = true;
                mPhotoAdapterDemoSize = demoPhotoList.size();
                mPhotoSelectorAdapter.setPhotoList(mPhotoList, true, demoPhotoList.size());
                mPhotoSelectorAdapter.setDemoPhotoList(demoPhotoList);
            } else if (mStartupMode == StartupSelectMode.AI_FILTER_DEMO) {
                List<Photo> demoPhotoList = Utils.getAIFilterDemoPhotoList(this);
                mPhotoList.addAll(0, demoPhotoList);
                mPhotoAdapterShowDemoFlag = true;
                mPhotoAdapterDemoSize = demoPhotoList.size();
                mPhotoSelectorAdapter.setPhotoList(mPhotoList, true, demoPhotoList.size());
                mPhotoSelectorAdapter.setDemoPhotoList(demoPhotoList);
            } else if (mStartupMode == StartupSelectMode.HAIRSTYLE_DEMO) {
                List<Photo> demoPhotoList = Utils.getHairstyleDemoPhotoList(this);
                mPhotoList.addAll(0, demoPhotoList);
                mPhotoAdapterShowDemoFlag = true;
                mPhotoAdapterDemoSize = demoPhotoList.size();
                mPhotoSelectorAdapter.setPhotoList(mPhotoList, true, demoPhotoList.size());
                mPhotoSelectorAdapter.setDemoPhotoList(demoPhotoList);
            } else if (mStartupMode == StartupSelectMode.AGEING_DEMO) {
                List<Photo> demoPhotoList = Utils.getAgeingDemoPhotoList(this);
                mPhotoList.addAll(0, demoPhotoList);
                mPhotoAdapterShowDemoFlag = true;
                mPhotoAdapterDemoSize = demoPhotoList.size();
                mPhotoSelectorAdapter.setPhotoList(mPhotoList, true, demoPhotoList.size());
                mPhotoSelectorAdapter.setDemoPhotoList(demoPhotoList);
            } else if (mStartupMode == StartupSelectMode.EYES_DEMO) {
                List<Photo> demoPhotoList = Utils.getEyesDemoPhotoList(this);
                mPhotoList.addAll(0, demoPhotoList);
                mPhotoAdapterShowDemoFlag = true;
                mPhotoAdapterDemoSize = demoPhotoList.size();
                mPhotoSelectorAdapter.setPhotoList(mPhotoList, true, demoPhotoList.size());
                mPhotoSelectorAdapter.setDemoPhotoList(demoPhotoList);
            } else if (mStartupType == StartType.REMOVE) {
                List<Photo> demoPhotoList = Utils.getRemoveDemoPhotoList(this);
                mPhotoList.addAll(0, demoPhotoList);
                mPhotoAdapterShowDemoFlag = true;
                mPhotoAdapterDemoSize = demoPhotoList.size();
                mPhotoSelectorAdapter.setPhotoList(mPhotoList, true, demoPhotoList.size());
                mPhotoSelectorAdapter.setDemoPhotoList(demoPhotoList);
            } else if (mStartupType == StartType.ENHANCE) {
                List<Photo> demoPhotoList = Utils.getEnhanceDemoPhotoList(this);
                mPhotoList.addAll(0, demoPhotoList);
                mPhotoAdapterShowDemoFlag = true;
                mPhotoAdapterDemoSize = demoPhotoList.size();
                mPhotoSelectorAdapter.setPhotoList(mPhotoList, true, demoPhotoList.size());
                mPhotoSelectorAdapter.setDemoPhotoList(demoPhotoList);
            }
            // A full refresh, because demo photos may have been inserted after the earlier
            // setPhotoList.
            mPhotoSelectorAdapter.notifyDataSetChanged();

            if (mSelectStartSource == PhotoSelectStartSource.FromExternShareEdit) {

                // Share-edit launches skip manual picking: the selection comes from Result and
                // done() continues at once.
                mSelectedPhotos.addAll(Result.photos);
                done();
            }

            if (ConfigHost.isNeedUpdateWidget(this)) {
                updateWidgetPhotos();
                ConfigHost.setIsUpdateWidget(this, false);
            }
        }
    }

    private void updateWidgetPhotos() {
    }

    @Override
    public void onItemClick(LayoutThemeType layoutThemeType, int cardIndex, int layoutIndex) {
        // A tapped layout in the preview panel starts the layout editor with the current selection
        // and the chosen theme, card and layout indexes.
        LayoutCenter.startLayoutWithPhotos(PhotosSelectorActivity.this, mSelectedPhotos, GlideEngine.getInstance(), new StartLayoutArgs(layoutThemeType, cardIndex, layoutIndex));
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (R.id.iv_photo_selector_back == id) {
            EasyTracker.getInstance().sendEvent("click_select_close", null);
            // Closing goes through onBackPressed, so the exit interstitial logic also applies to
            // the close button.
            onBackPressed();

        } else if (R.id.iv_photo_selector_empty == id) {
            // Clears every selected photo. Result is emptied first, then the selection is copied
            // from it.
            Result.removeAll();
            updateSelectPhotoData(Result.photos);

        } else if (R.id.ll_photo_selector_album_items == id) {
            // Both the album header and the single-mode switcher toggle the album list and dismiss
            // the first-run guide for good.
            showAlbumItems(mRLAlbumItems.getVisibility() == View.GONE);
            hideSelectAlbumGuide();
        } else if (R.id.cl_show_all_albums == id) {
            showAlbumItems(mRLAlbumItems.getVisibility() == View.GONE);
            hideSelectAlbumGuide();
        } else if (R.id.rl_photo_selector_album_items == id) {
            showAlbumItems(false);

        } else if (R.id.btn_done == id) {
            done();

        } else if (R.id.iv_photo_selector_fold == id || R.id.iv_preview_images == id || R.id.tv_count_selected_shrink == id) {

            // All three controls toggle the bottom bar between the collapsed row and the expanded
            // preview strip.
            showPreviewItems();

        } else if (R.id.ll_camera_permission_container == id) {
            // Opens the app settings under request 12, and onActivityResult reloads albums when
            // the user comes back.
            openAppPermissionSettingsPage();
        } else if (R.id.iv_album_close == id) {
            showAlbumItems(mRLAlbumItems.getVisibility() == View.GONE);
        }
    }

    private void showAlbumItems(boolean isShow) {

        // The animators are built on first use and keep mPreviewContainer.getTop() as it is at
        // that moment; later layout changes do not update them.
        if (setShow == null) {
            newAnimators();
        }
        if (isShow) {
            // The list is made visible before the show animation starts; the hide animation sets
            // it to GONE only when it ends.
            mRLAlbumItems.setVisibility(View.VISIBLE);
            setShow.start();
            EasyTracker.getInstance().sendEvent("ACT_ClickSourceSelePage", null);
        } else {
            setHide.start();
        }
    }

    private void showPreviewItems() {
        int dialogHeight = mPreviewContainer.getMeasuredHeight();
        ObjectAnimator objectAnimator;
        if (mPreviewShown) {
            // Animates between 0 and the preview container's height in the direction given by
            // mPreviewShown. The flag flips only in onAnimationEnd, so a second tap during the 300
            // ms run starts from the same, unflipped state.
            objectAnimator = ObjectAnimator.ofFloat(mBottomBarContainer, "translationY", 0, dialogHeight);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(mBottomBarContainer, "translationY", dialogHeight, 0);
        }
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // On end, collapsing (flag true) shows the shrink row and expanding shows the
                // expand row; the flag is then flipped to match the new translation.
                if (mPreviewShown) {
                    mShrinkContainer.setVisibility(View.VISIBLE);
                    mExpandContainer.setVisibility(View.GONE);
                } else {
                    mShrinkContainer.setVisibility(View.GONE);
                    mExpandContainer.setVisibility(View.VISIBLE);
                }
                mPreviewShown = !mPreviewShown;
            }
        });
        objectAnimator.start();
    }

    private void doNextActionAfterSelect() {
        // Set so that the entry interstitial may be tried again when the user comes back from the
        // next page.
        mNeedShowInterstitialAds = true;
        gDebug.d("==> start show edit feature, photo count:" + mSelectedPhotos.size());
        FunctionController.getInstance().decideStartActivity(this, mSelectedPhotos, mTargetFunction);
        // EDIT clears Result after the hand-off, so returning here starts with no selection.
        if (mStartupType == StartType.EDIT) {
            Result.photos.clear();
        }

        EventBus.getDefault().post(new StartEditAfterPhotoSelectEvent());

        mHasShownInterstitialAd = false;

        // Makes the next onResume use the EditBack interstitial scene.
        mHasEnterEditPage = true;

        if (mAdSceneTracker != null) {
            mAdSceneTracker.onExitScene();
        }

        // Share-edit launches close this screen after the hand-off, except for SPLICING.
        if (mSelectStartSource == PhotoSelectStartSource.FromExternShareEdit) {
            if (mStartupType != StartType.SPLICING) {
                finish();
            }
        }
    }

    public void done() {

        // Result.processOriginal runs before any routing, so the hand-off sees the processed
        // selection.
        Result.processOriginal();
        String source = mIsCamera ? "camera" : "album";
        if (mStartupType != null && mStartupType.name() != null) {
            EasyTracker.getInstance().sendEvent("CLK_PicSelectDone", new EasyTracker.EventParamBuilder()
                    .add("function", mStartupType.name().toLowerCase())
                    .add("number", mSelectedPhotos.size())
                    .add("source", source)
                    .build());
        }
        AdsInterstitialHelper.enterScene("I_PhotoMultiSelectDone");
        // Non-pro users without the delay flag may see an interstitial here, and the hand-off then
        // waits until it closes. Otherwise doNextActionAfterSelect runs at once.
        if (!ProLicenseController.getInstance(this).isPro() && !MainRemoteConfigHelper.shouldDelaySelectDoneAdsInEditLoading()) {
            if (mAdSceneTracker != null) {
                mAdSceneTracker.onTriggerAds("I_PhotoMultiSelectDone");
            }
            if (!mHasShownInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_PhotoMultiSelectDone")) {
                gDebug.d("bugs: done: showAd");
                AdsInterstitialHelper.showAds(this, "I_PhotoMultiSelectDone",
                        new AdsInterstitialHelper.InterstitialAdsCallback() {

                            @Override
                            public void onAdClosed(boolean hasShowAd) {
                                doNextActionAfterSelect();
                            }

                            @Override
                            public void onAdShowed() {
                                if (mAdSceneTracker != null) {
                                    mAdSceneTracker.onShowAdsSuccess("I_PhotoMultiSelectDone");
                                }
                            }
                        });
                // Set right after asking to show the ad, so another done() call before it closes
                // cannot request a second one.
                mHasShownInterstitialAd = true;
            } else {
                if (mAdSceneTracker != null) {
                    mAdSceneTracker.onNotShowAds("I_PhotoMultiSelectDone",
                            mHasShownInterstitialAd);
                }
                doNextActionAfterSelect();
            }
        } else {
            doNextActionAfterSelect();
        }

        // These two lines run at once, even while the hand-off is still waiting for the ad to
        // close.
        ConfigHost.setIsPhotoSelectInited(this, true);
        EasyTracker.getInstance().sendEvent("click_select_done", EasyTracker.EventParamBuilder.common(String.valueOf(mSelectedPhotos.size())));
    }

    private void newAnimators() {
        newHideAnim();
        newShowAnim();
    }

    /**
     * 相册列表表示的属性动画
     */
    private void newShowAnim() {

        // The list slides up from the preview container's top to 0 while the whole panel fades in.
        // Both use 300 ms, the animator default for alpha and set explicitly for translation.
        ObjectAnimator y = ObjectAnimator.ofFloat(mRecyclerViewAlbumItems, "translationY", mPreviewContainer.getTop(), 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mRLAlbumItems, "alpha", 0f, 1f);
        y.setDuration(300);

        setShow = new AnimatorSet();
        setShow.setInterpolator(new AccelerateDecelerateInterpolator());

        setShow.play(y).with(alpha);
    }

    /**
     * 相册列表隐藏的属性动画
     */
    private void newHideAnim() {

        // The reverse motion. Its end listener sets the panel to GONE so it stops taking touches
        // once it is invisible.
        ObjectAnimator y = ObjectAnimator.ofFloat(mRecyclerViewAlbumItems, "translationY", 0f, mPreviewContainer.getTop());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mRLAlbumItems, "alpha", 1f, 0f);
        y.setDuration(300);

        setHide = new AnimatorSet();
        setHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                mRLAlbumItems.setVisibility(View.GONE);
            }
        });
        setHide.setInterpolator(new AccelerateInterpolator());

        setHide.play(y).with(alpha);
    }

    @Override
    public void onAlbumItemClick(int position, int albumIndex) {
        EasyTracker.getInstance().sendEvent("CLK_ChangeAlbum", null);
        List<AlbumItem> albumItems = mAlbumModel.getAlbumItems();
        if (albumItems == null || albumItems.isEmpty()) {
            return;
        }
        showAlbumItems(false);
        // Indexes outside the album list are ignored after the list has been hidden.
        if (albumIndex >= 0 && albumIndex < albumItems.size()) {
            try {
                // Local albums, and cloud albums when the external app is missing, just switch the
                // grid. Cloud albums with the app installed open its picker under request 32.
                if (!albumItems.get(albumIndex).isGooglePhoto || !GooglePhotosUtils.isGooglePhotosInstall()) {
                    String albumName = albumItems.get(albumIndex).name;
                    mAlbumName.setText(albumName);
                    mAlbumNameForSingle.setText(albumName);
                    gDebug.d("albumName = " + albumName);
                    updatePhotos(albumIndex);
                } else {
                    Intent peoplePhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // In multi-pick mode the external picker is not opened when the selection is
                    // already full; it allows multiple items whenever there is room.
                    if (maxCount > 1) {
                        if (mSelectedPhotos.size() >= maxCount) {
                            Toast toast = Toast.makeText(this, getString(R.string.selector_reach_max_image_hint, maxCount), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        peoplePhotoIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    } else {
                        peoplePhotoIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    }
                    // The intent names a specific external picker activity by package and class
                    // name. If that activity cannot be found, the catch below shows the album in
                    // the grid instead.
                    peoplePhotoIntent.setClassName("com.google.android.apps.photos", "com.google.android.apps.photos.picker.external.ExternalPickerActivity");
                    startActivityForResult(peoplePhotoIntent, 32);
                    EasyTracker.getInstance().sendEvent("ACT_ClickGooglePhoSelePage", null);
                }
            } catch (ActivityNotFoundException e) {
                String albumName = albumItems.get(albumIndex).name;
                mAlbumName.setText(albumName);
                mAlbumNameForSingle.setText(albumName);
                gDebug.d("albumName = " + albumName);
                updatePhotos(albumIndex);
            }

        }

    }

    private void updatePhotos(int position) {
        // Switching albums drops any demo prefix and the current import insertion point; the grid
        // shows only this album.
        mCurrAlbumItemIndex = position;
        mPhotoList.clear();
        mPhotoList.addAll(mAlbumModel.getCurrAlbumItemPhotos(position));
        mPhotoAdapterShowDemoFlag = false;
        mPhotoAdapterDemoSize = 0;
        mPhotoSelectorAdapter.setPhotoList(mPhotoList, false, 0);
        if (mFastScrollerView != null) {
            // Posted so the handle check runs after the current message, once the data change
            // below has gone through.
            mHandler.post(() -> mFastScrollerView.updateScrollHandleVisibility());
        }
        mPhotoSelectorAdapter.notifyDataSetChanged();
        mRecyclerViewPhotos.scrollToPosition(0);
    }

    @Override
    public void onBackPressed() {
        AdsInterstitialHelper.enterScene("I_PhotoMultiSelectExit");
        RouterHelper.clearPendingActions();
        // An open album list takes the back press and is closed; the screen stays open.
        if (mRLAlbumItems != null && mRLAlbumItems.getVisibility() == View.VISIBLE) {
            showAlbumItems(false);
        } else {
            if (mAdSceneTracker != null) {
                mAdSceneTracker.onTriggerAds("I_PhotoMultiSelectExit");
            }

            // The exit interstitial is shown at most once per visit. finish() runs when the ad
            // appears, and the close callback finishes again only if the activity is still alive.
            if (!mHasShownInterstitialAd && AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_PhotoMultiSelectExit")) {
                mHasShownInterstitialAd = true;
                gDebug.d("bugs: onBackPressed: showAd");
                AdsInterstitialHelper.showAds(this, "I_PhotoMultiSelectExit", new AdsInterstitialHelper.InterstitialAdsCallback() {
                    @Override
                    public void onAdShowed() {
                        finish();
                    }

                    @Override
                    public void onAdClosed(boolean hasShowAd) {
                        if (hasShowAd) {
                            if (mAdSceneTracker != null) {
                                mAdSceneTracker.onShowAdsSuccess("I_PhotoMultiSelectExit");
                            }
                        }
                        if (!isFinishing() && !isDestroyed()) {
                            finish();
                        }
                    }
                });
            } else {
                if (mAdSceneTracker != null) {
                    mAdSceneTracker.onNotShowAds("I_PhotoMultiSelectExit", mHasShownInterstitialAd);
                }
                finish();
            }

        }
    }

    @Override
    public void onPreviewPhotoClick(int position, int previewIndex) {
        int singlePosition = position;
        boolean setSelectedDataIfNeeded = onlySinglePhotoIfNeeded();
        // Single-pick types make the tapped photo the only selection before the preview opens, and
        // the flag passed on tells the preview about it.
        if (setSelectedDataIfNeeded) {
            mSelectedPhotos.clear();
            updateSelectData(singlePosition, false);
        }
        PhotoPreviewActivity.start(this, mCurrAlbumItemIndex, previewIndex, setSelectedDataIfNeeded);
    }

    private boolean onlySinglePhotoIfNeeded() {
        // True for 16 single-photo start types. For these, tapping a photo finishes selection at
        // once and Next stays hidden. A null start type returns false.
        return mStartupType == StartType.EDIT || mStartupType == StartType.CUT
                || mStartupType == StartType.REMOVE
                || mStartupType == StartType.ENHANCE
                || mStartupType == StartType.AI_FILTERS
                || mStartupType == StartType.AI_OLDER
                || mStartupType == StartType.AI_SKY
                || mStartupType == StartType.AI_EYES
                || mStartupType == StartType.AI_HAIR_STYLE
                || mStartupType == StartType.AI_HAIR_COLOR
                || mStartupType == StartType.AI_TOOLS
                || mStartupType == StartType.EFFECT_LIGHT_FX
                || mStartupType == StartType.EFFECT_MIRROR
                || mStartupType == StartType.EFFECT_DOUBLE_EXPOSE
                || mStartupType == StartType.LIPSTICK
                || mStartupType == StartType.RESHAPE;
    }

    @Override
    public void onPhotoClick(int position) {
        mIsCamera = false;
        // Multi-pick tap. Example: with maxCount 9 and 9 selected, the toast appears and nothing
        // is added. Otherwise the photo goes through Result and updateSelectPhotoData.
        if (mSelectedPhotos.size() >= maxCount) {
            Toast toast = Toast.makeText(this, getString(R.string.selector_reach_max_image_hint, maxCount), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        updateSelectData(position, true);
    }

    @Override
    public void onImageSearchClick() {
        // Pro users, or all users when the remote flag allows it, search at once. Others see the
        // tip dialog, whose listener runs the same search.
        if (ProLicenseController.getInstance(this).isPro() || MainRemoteConfigHelper.onlineImageSearchSupportFree()) {
            performImageSearch();
        } else {
            OnlineImageSearchVipTipDialog dialog = OnlineImageSearchVipTipDialog.newInstance();
            dialog.setOnOnlineImageSearchDialogListener(this::performImageSearch);
            dialog.showSafely(this, "OnlineImageSearchVipTipDialog");
        }
    }

    private void performImageSearch() {
        ResourceSearchActivity.searchOnlineImage(this, mStartupType.name(), false, false);
    }

    @Override
    public void onPhotoDelete(int position) {
        // Maps a grid position to its photo and removes the first equal entry in the selection.
        // deletePhoto removes that same index from Result, which relies on the two lists keeping
        // the same order.
        if (position < mPhotoList.size()) {
            Photo photo = mPhotoList.get(position);
            int selectedPhotoIndex = -1;
            for (int i = 0, size = mSelectedPhotos.size(); i < size; i++) {
                if (mSelectedPhotos.get(i).equals(photo)) {
                    selectedPhotoIndex = i;
                    break;
                }
            }
            if (selectedPhotoIndex >= 0) {
                deletePhoto(selectedPhotoIndex);
            }
        }
    }

    @Override
    public void onSelectorChanged(int position) {
        // Single-select path: the tapped photo replaces the selection, without going through
        // Result.
        mSelectedPhotos.clear();
        gDebug.d("==> onSelectorChanged mSelectedPhotos.clear()");

        updateSelectData(position, false);
        gDebug.d("StartUpType is " + mStartupType);
        if (onlySinglePhotoIfNeeded()) {
            done();
        }
    }

    @Override
    public void onImportPhoto() {
        // The import row only works under limited library access; taps are ignored otherwise.
        if (!mIsShowImportPhoto) {
            gDebug.d("onImportPhoto: skip, mIsShowImportPhoto=" + mIsShowImportPhoto
                    + ", launcherNull=" + (mPickMorePhotosLauncher == null));
            return;
        }
        launchImportPhotosByStartActivityForResult();
    }

    private void launchImportPhotosByStartActivityForResult() {
        // API 33 and above use the system photo picker, capped at maxCount, or single-pick when
        // maxCount is 1. Any failure to launch falls back to the document picker, and both report
        // under request 49.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_PICK_IMAGES);
                intent.setType("image/*");
                // Without the max extra the system picker allows a single image, so a cap of 1
                // gives single-pick.
                if (maxCount > 1) {
                    intent.putExtra(android.provider.MediaStore.EXTRA_PICK_IMAGES_MAX, maxCount);
                }
                startActivityForResult(intent, 49);
                gDebug.d("launchImportPhotosByStartActivityForResult: ACTION_PICK_IMAGES launched, maxCount=" + maxCount);
                return;
            } catch (Throwable e) {
                gDebug.d("launchImportPhotosByStartActivityForResult: ACTION_PICK_IMAGES failed, error=" + e.getMessage());
            }
        }
        launchImportPhotosFallback();
    }

    private void launchImportPhotosFallback() {
        try {
            Intent openDocument = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            openDocument.addCategory(Intent.CATEGORY_OPENABLE);
            openDocument.setType("image/*");
            // The document picker always allows multiple files, whatever maxCount is; imports go
            // into the grid, not the selection.
            openDocument.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(openDocument, 49);
        } catch (ActivityNotFoundException e) {
            gDebug.d("launchImportPhotosFallback: no activity found, error=" + e.getMessage());
        } catch (Throwable e) {
            gDebug.d("launchImportPhotosFallback: unexpected error=" + e.getMessage());
        }
    }

    private List<Uri> extractUrisFromResultIntent(Intent data) {
        ArrayList<Uri> uriList = new ArrayList<>();
        if (data == null) {
            return uriList;
        }

        // The single Uri and the clip items are both collected, each Uri once, because pickers
        // fill either or both.
        Uri singleUri = data.getData();
        // Example: getData() A and clip items [A, B] give [A, B]; a clip alone gives all its
        // non-null Uris in order.
        if (singleUri != null) {
            uriList.add(singleUri);
        }

        ClipData clipData = data.getClipData();
        if (clipData != null) {
            int itemCount = clipData.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                ClipData.Item item = clipData.getItemAt(i);
                if (item == null) {
                    continue;
                }
                Uri uri = item.getUri();
                if (uri != null && !uri.equals(singleUri)) {
                    uriList.add(uri);
                }
            }
        }

        return uriList;
    }

    private void updateLimitedPhotoImportVisibility() {
        // Without read access the import row stays hidden; with it, the row shows only when access
        // is limited.
        if (!PermissionUtils.hasReadMediaAccess(this)) {
            mIsShowImportPhoto = false;
            return;
        }
        mIsShowImportPhoto = PermissionUtils.isLimitedPhotoLibraryAccess(this);
    }

    private void refreshLimitedImportPhotoRow() {
        // Does nothing before initPhotos has created the adapter.
        if (mPhotoSelectorAdapter == null) {
            return;
        }
        updateLimitedPhotoImportVisibility();
        mPhotoSelectorAdapter.setImportPhotoVisible(mIsShowImportPhoto);
    }

    private void refreshCameraPermissionContainerVisibility() {
        if (mCameraPermissionContainer == null) {
            return;
        }

        // The hint banner follows PermissionUtils each time a permission result comes in.
        boolean shouldShow = PermissionUtils.shouldShowPhotoLibraryAccessHintBanner(this);
        mCameraPermissionContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private void onImportedPhotosPicked(List<Uri> uriList) {
        gDebug.d("onImportedPhotosPicked: incoming uris.size=" + uriList.size()
                + ", mPhotoList.size=" + mPhotoList.size()
                + ", demoFlag=" + mPhotoAdapterShowDemoFlag
                + ", demoSize=" + mPhotoAdapterDemoSize);
        if (mPhotoSelectorAdapter == null) {
            gDebug.d("onImportedPhotosPicked: skip, mPhotoSelectorAdapter is null");
            return;
        }
        if (uriList.isEmpty()) {
            gDebug.d("onImportedPhotosPicked: skip, uris empty");
            return;
        }

        ArrayList<Photo> importedPhotos = new ArrayList<>();
        int skippedNullUri = 0;
        int skippedDuplicate = 0;
        int skippedGetPhotoNull = 0;
        // Uris are checked only against photos already in mPhotoList, so a Uri repeated within one
        // batch is not filtered here. Null Uris and Uris that Utils.getPhoto cannot resolve are
        // counted and skipped.
        for (Uri uri : uriList) {
            if (uri == null) {
                skippedNullUri++;
                continue;
            }
            boolean exists = false;
            for (Photo photo : mPhotoList) {
                if (photo == null || photo.uri == null) {
                    continue;
                }
                if (photo.uri.equals(uri)) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                skippedDuplicate++;
                continue;
            }

            Photo photo = Utils.getPhoto(this, uri);
            if (photo != null) {
                // Missing dimensions are filled in before insertion, so the later aspect check and
                // thumbnails see real sizes.
                resizePhotoSize(photo);
                importedPhotos.add(photo);
            } else {
                skippedGetPhotoNull++;
                gDebug.d("onImportedPhotosPicked: Utils.getPhoto null, uri=" + uri);
            }
        }
        if (!importedPhotos.isEmpty()) {
            Photo first = importedPhotos.get(0);
            gDebug.d("onImportedPhotosPicked: newPhotos.size=" + importedPhotos.size()
                    + ", skippedNullUri=" + skippedNullUri
                    + ", skippedDuplicate=" + skippedDuplicate
                    + ", skippedGetPhotoNull=" + skippedGetPhotoNull
                    + ", first name=" + first.name + ", uri=" + first.uri);
        } else {
            gDebug.d("onImportedPhotosPicked: newPhotos.size=0"
                    + ", skippedNullUri=" + skippedNullUri
                    + ", skippedDuplicate=" + skippedDuplicate
                    + ", skippedGetPhotoNull=" + skippedGetPhotoNull);
        }

        if (importedPhotos.isEmpty()) {
            gDebug.d("onImportedPhotosPicked: done, nothing to insert");
            return;
        }

        // Example: with three demo photos the imports go at index 3 onward, after the demos; with
        // no demos they go at index 0, and the grid scrolls back to the top to show them.
        int insertIndex = mPhotoAdapterShowDemoFlag ? mPhotoAdapterDemoSize : 0;
        mPhotoList.addAll(insertIndex, importedPhotos);
        gDebug.d("onImportedPhotosPicked: inserted at index=" + insertIndex
                + ", mPhotoList.size(after)=" + mPhotoList.size());
        mPhotoSelectorAdapter.setPhotoList(mPhotoList, mPhotoAdapterShowDemoFlag, mPhotoAdapterDemoSize);
        notifyDataChanged();
        if (mFastScrollerView != null) {
            mHandler.post(() -> mFastScrollerView.updateScrollHandleVisibility());
        }
        if (mRecyclerViewPhotos != null) {
            mRecyclerViewPhotos.scrollToPosition(0);
        }
    }

    private void updateSelectData(int position, boolean isAdd) {
        Photo photo = mPhotoList.get(position);
        // Fills in missing dimensions before the aspect check below.
        resizePhotoSize(mPhotoList.get(position));

        // Reports photos more than three times longer on one side, with the dimensions taken as
        // read. Example: 1000 x 3500 fails (3000 < 3500) with long_height_pic; 0 x 800 fails with
        // size_with_minus.
        if (Math.min(photo.width, photo.height) * 3 < Math.max(photo.width, photo.height)) {
            gDebug.d("Selected Photo check: photo.width: " + photo.width + " , photo.height: " + photo.height);
            String reason;
            if (photo.width > 0 && photo.height > 0) {
                reason = "long_height_pic";
            } else if (photo.width == 0 && photo.height == 0) {
                reason = "both_size_zero";
            } else {
                reason = "size_with_minus";
            }
            EasyTracker.getInstance().sendEvent("ERR_SelectPhotoSizeError"
                    , new EasyTracker.EventParamBuilder()
                            .add("reason", reason)
                            .build());

        }

        // Adding goes through Result and updateSelectPhotoData, which also updates the layout
        // preview. The non-add path appends straight to mSelectedPhotos and leaves Result and the
        // layout preview alone.
        if (isAdd) {
            Result.addPhoto(photo);
        }

        if (!isAdd) {
            mSelectedPhotos.add(photo);
            mPreviewAdapter.notifyDataSetChanged();
            mRecyclerViewPreview.smoothScrollToPosition(mSelectedPhotos.size() - 1);
        } else {
            updateSelectPhotoData(photo);
        }
        // Every grid item is rebound, since a selection change can affect any item's state.
        mPhotoSelectorAdapter.notifyItemRangeChanged(0, mPhotoSelectorAdapter.getItemCount());

        if (onlySinglePhotoIfNeeded()) {
            mBtnNext.setVisibility(View.INVISIBLE);
        }
        // Disabled first; updateTextAndButton turns the button back on when the mode's rule is
        // met.
        mBtnNext.setClickable(false);
        mBtnNext.setEnabled(false);
        updateTextAndButton();
    }

    private void updateSelectPhotoData(Photo photo) {
        mSelectedPhotos.add(photo);
        mPreviewAdapter.notifyDataSetChanged();
        // Scrolls the strip to the newest item once there are at least two.
        if (mSelectedPhotos.size() - 1 > 0) {
            mRecyclerViewPreview.smoothScrollToPosition(mSelectedPhotos.size() - 1);
        }

        loadAndShowLayoutInfo();
    }

    private void updateSelectPhotoData(List<Photo> photoList) {
        mSelectedPhotos.clear();
        // Replaces the whole selection with a copy of the given list and refreshes both adapters.
        mSelectedPhotos.addAll(photoList);
        notifyDataChanged();

        loadAndShowLayoutInfo();
    }

    private void loadAndShowLayoutInfo() {
        // Only LAYOUT launches that did not come from the plus page use the layout preview.
        if (!mHasFromPlusPage && mStartupType == StartType.LAYOUT) {
            if (mSelectedPhotos != null && !mSelectedPhotos.isEmpty()) {
                // The first selected photo opens the panel, whose start listener loads the
                // layouts, and returns. Later changes only reload the layouts. An empty selection
                // closes the panel if it is open.
                if (mSelectedPhotos.size() == 1 && !mHasShowPreviewLayout) {
                    mHasShowPreviewLayout = true;
                    showPreviewLayoutAnimator(true);
                    return;
                }
                loadLayoutData(mSelectedPhotos);
            } else {
                if (mHasShowPreviewLayout) {
                    mHasShowPreviewLayout = false;
                    showPreviewLayoutAnimator(false);
                }
            }
        }
    }

    private void showPreviewLayoutAnimator(boolean show) {
        // Animates the grid container's top margin over 150 dp. Example at density 3 (450 px) and
        // fraction 0.5: showing sets 225 px, hiding sets 450 x (1 - 0.5) = 225 px.
        float maxHeight = SizeUtils.dp2px(150);
        ValueAnimator animator = ValueAnimator.ofFloat(0, maxHeight);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) mViewPhotoSelectContainer.getLayoutParams();
            if (!show) {
                relativeLayout.topMargin = (int) ((1f - animator.getAnimatedFraction()) * maxHeight);
            } else {
                relativeLayout.topMargin = (int) (animator.getAnimatedFraction() * maxHeight);
            }
            mViewPhotoSelectContainer.setLayoutParams(relativeLayout);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show) {
                    loadLayoutData(mSelectedPhotos);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On hide the title and adapter are reset, and an expanded bottom strip is
                // collapsed through showPreviewItems. On show the title changes to the layout
                // prompt.
                if (!show) {
                    mTitle.setText(getString(R.string.text_select_photos));
                    mPreviewLayoutAdapter.refreshData(mEmptyLayoutList, mEmptyBitmapList);
                    if (mPreviewShown) {
                        showPreviewItems();
                    }
                    mPhotosTopView.setVisibility(View.GONE);
                } else {
                    mTitle.setText(getString(R.string.text_choose_layout));
                    mPhotosTopView.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
    }

    private void loadLayoutData(List<Photo> photoList) {
        // Runs off the UI thread on a single-thread executor, so requests run one after another.
        // The photo list is copied first, so changes to the selection during decoding do not
        // affect this run.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Pair<List<LayoutLayout>,
                List<Bitmap>>>() {
            @Override
            public Pair<List<LayoutLayout>, List<Bitmap>> doInBackground() {

                List<Bitmap> tempBitmapList = new ArrayList<>();
                List<Photo> tempPhotoList = new ArrayList<>(photoList);
                long startTime = System.currentTimeMillis();
                for (Photo photo : tempPhotoList) {
                    Bitmap bitmap = BitmapUtils.getScaleBitmap(mPreviewViewSize, mPreviewViewSize, photo.path);
                    // Photos that fail to decode are skipped, so the bitmap list can be shorter
                    // than the photo count used to pick layouts.
                    if (bitmap != null) {
                        tempBitmapList.add(bitmap);
                    }
                }
                gDebug.d(String.format(Locale.getDefault(), "==> cost time:%d", System.currentTimeMillis() - startTime));
                List<LayoutLayout> layoutList = LayoutUtils.getLayoutLayouts(tempPhotoList.size());
                ArrayList<LayoutLayout> tempLayoutList = null;
                ArrayList<Bitmap> newTempBitmapList = null;
                // If either list is empty, both parts of the pair are null, and onSuccess keeps
                // whatever the panel already shows.
                if (!tempBitmapList.isEmpty() && !layoutList.isEmpty()) {
                    tempLayoutList = new ArrayList<>(layoutList);
                    newTempBitmapList = new ArrayList<>(tempBitmapList);
                }
                return new Pair<>(tempLayoutList, newTempBitmapList);
            }

            @Override
            public void onSuccess(Pair<List<LayoutLayout>, List<Bitmap>> result) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (result == null) {
                    return;
                }
                List<LayoutLayout> layoutList = result.first;
                List<Bitmap> wosBitmapList = result.second;
                if (!CollectionUtils.isEmpty(layoutList) && !CollectionUtils.isEmpty(wosBitmapList)) {
                    mPreviewLayoutAdapter.refreshData(layoutList, wosBitmapList);
                    mPreviewLayouts.smoothScrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void onCameraClick() {
        // 启动相机
        mIsCamera = true;
        launchCamera();
        EasyTracker.getInstance().sendEvent("CLK_UseCamera", null);
    }

    /**
     * 启动相机
     */
    private void launchCamera() {
        // Uses the app's default provider authority when none was set.
        if (mFileProviderAuthority == null) {
            // 接入方没有进行初始化
            Setting.fileProviderAuthority = CommonConstants.APP_PHOTO_PROVIDER;
            mFileProviderAuthority = Setting.fileProviderAuthority;
        }
        // 不使用照片选择器自带的拍照
        toAndroidCamera();
    }

    /**
     * 调起系统相机
     */
    private void toAndroidCamera() {
        // Allows the entry interstitial on return and asks the ad layer to skip the app-open ad
        // once when coming back from the camera.
        mNeedShowInterstitialAds = true;
        Ads.getInstance().markBackToFrontAppOpenAdSkipOnce();
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intentCamera.resolveActivity(getPackageManager()) != null) {
            // API 29 and above write to a new MediaStore entry. Older versions write to a temp
            // file exposed through a content Uri; if that file cannot be created, a toast is shown
            // and the camera is not opened.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                photoUri = createImageUri();
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intentCamera, 11);
            } else {
                createCameraTempImageFile();
                if (mTempImageFile != null && mTempImageFile.exists()) {
                    Uri uri = UriUtils.getUri(this, mTempImageFile);
                    intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intentCamera, 11);
                } else {
                    Toast.makeText(this, R.string.camera_temp_file_error, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    private Uri createImageUri() {
        // Inserts an empty image row in external storage when it is mounted and in internal
        // storage otherwise. ContentResolver.insert returns null when the insert fails.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 创建调用系统相机待存入的文件
     */
    private void createCameraTempImageFile() {
        File imageFilePath;
        // Tries, in order: the public Pictures folder, DCIM/Camera, the app's external files
        // directory, its internal files directory, and finally a cache path built from the package
        // name.
        File pictureFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (pictureFile != null) {
            imageFilePath = pictureFile;
        } else {
            imageFilePath = new File(Environment.getExternalStorageDirectory(), File.separator + "DCIM" + File.separator + "Camera" + File.separator);
        }
        if (imageFilePath.exists() && imageFilePath.isDirectory()) {
            //文件夹存在
        } else {
            //文件夹不存在
            if (!imageFilePath.mkdirs()) {
                // 获取外部目录
                imageFilePath = getExternalFilesDir(null);
                if (imageFilePath == null || !imageFilePath.exists()) {
                    imageFilePath = getFilesDir();
                    if (imageFilePath == null || !imageFilePath.exists()) {
                        String cacheDir = File.separator + "data" + File.separator + "data" + File.separator + getPackageName() + File.separator + "cache" + File.separator;
                        imageFilePath = new File(cacheDir);
                        if (!imageFilePath.exists()) {
                            imageFilePath.mkdirs();
                        }
                    }
                }
            }
        }
        try {
            // The temp file gets the IMG prefix, a random middle part and the .jpg suffix. On
            // failure mTempImageFile is null and toAndroidCamera shows the temp-file error.
            mTempImageFile = File.createTempFile("IMG", ".jpg", imageFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            mTempImageFile = null;
        }
    }

    private void onCameraResultForQ() {
        // Needs a loaded album model; without one the captured photo is not handled here.
        if (mAlbumModel == null) {
            return;
        }
        Photo photo = Utils.getPhoto(this, photoUri);
        if (photo == null) {
            return;
        }
        MediaScannerConnectionUtils.refresh(this, new File(photo.path));

        List<AlbumItem> albumItems = mAlbumModel.getAlbumItems();
        if (CollectionUtils.isEmpty(albumItems)) {
            return;
        }

        // A camera-only launch adds the photo to the list and returns RESULT_OK; otherwise the
        // photo is added to the albums and selected.
        if (mOnlyStartCamera || albumItems.isEmpty()) {
            photo.selectedOriginal = mSelectedOriginal;

            mPhotoList.add(photo);
            setResult(RESULT_OK);
            finish();
        } else {
            addNewPhoto(photo);
        }
    }

    /**
     * 系统相机结果回调
     */
    private void onCameraResult() {
        if (mAlbumModel == null) {
            return;
        }

        // Renames the temp file to IMG_ followed by a timestamp to the second. If a file with that
        // name already exists, the temp name is kept.
        String photoName = String.format("IMG_%s.jpg", new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault()).format(new Date()));
        File targetFile = new File(mTempImageFile.getParentFile(), photoName);
        if (!targetFile.exists() && mTempImageFile.renameTo(targetFile)) {
            mTempImageFile = targetFile;
        }

        // 解析照片的size等属性
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, giving the width, height and MIME type for the Photo without
        // loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mTempImageFile.getAbsolutePath(), options);

        // 刷新系统相册
        MediaScannerConnectionUtils.refresh(this, mTempImageFile);

        List<AlbumItem> imageItems = mAlbumModel.getAlbumItems();
        // A null album list counts as not empty here and leads to addNewPhoto.
        if (mOnlyStartCamera || (imageItems != null && imageItems.isEmpty())) {

            Uri uri = UriUtils.getUri(this, mTempImageFile);

            // The date is stored in seconds, so lastModified is divided by 1000.
            Photo photo = new Photo(mTempImageFile.getName(), uri, mTempImageFile.getAbsolutePath(), mTempImageFile.lastModified() / 1000, options.outWidth, options.outHeight, mTempImageFile.length(), options.outMimeType);
            photo.selectedOriginal = mSelectedOriginal;

            mPhotoList.add(photo);
            setResult(RESULT_OK);
            finish();

        } else {
            Uri uri = UriUtils.getUri(this, mTempImageFile);
            Photo photo = new Photo(mTempImageFile.getName(), uri, mTempImageFile.getAbsolutePath(), mTempImageFile.lastModified() / 1000, options.outWidth, options.outHeight, mTempImageFile.length(), options.outMimeType);
            addNewPhoto(photo);
        }
    }

    private void addNewPhoto(Photo photo) {
        // 刷新系统相册
        MediaScannerConnectionUtils.refresh(this, photo.path);

        photo.selectedOriginal = mSelectedOriginal;
        // 有相册列表的情况下，添加新拍摄的照片到第一个相册“全部图片”，并选中
        if (mAlbumModel == null) {
            mAlbumModel = AlbumModel.getInstance();
        }

        String allAlbumName = mAlbumModel.getAllAlbumName(this);

        Album album = mAlbumModel.mAlbums;
        if (album != null) {
            // The photo is put first in the All album and also first in the album named after its
            // parent folder, which addAlbumItem registers.
            AlbumItem allAlbumItem = album.getAlbumItem(allAlbumName);
            if (allAlbumItem != null) {
                allAlbumItem.addImageItem(0, photo);
            }
        }

        File file = new File(photo.path);
        if (file.exists()) {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                String albumPath = parentFile.getAbsolutePath();
                String albumName = StringUtils.getLastPathSegment(albumPath);
                gDebug.d("==> folder name:" + albumPath);
                mAlbumModel.mAlbums.addAlbumItem(albumName, photo.path, photo.uri);
                mAlbumModel.mAlbums.getAlbumItem(albumName).addImageItem(0, photo);
            }
        }

        Result.processOriginal();
        // Result gets the photo before the full check. Example with maxCount 3 and [A, B, C]
        // selected: Result becomes [A, B, C, D], index 2 is removed from both lists, and
        // updateSelectPhotoData then gives [A, B, D] in each.
        Result.addPhoto(photo);

        if (maxCount == mSelectedPhotos.size() && !CollectionUtils.isEmpty(mSelectedPhotos)) {
            int index = mSelectedPhotos.size() - 1;
            mSelectedPhotos.remove(index);
            Result.removePhoto(index);
        }

        updateSelectPhotoData(photo);

        notifyDataChanged();

        ArrayList<AlbumItem> albumItems = mAlbumModel.getAlbumItems();

        if (!CollectionUtils.isEmpty(albumItems)) {
            // Albums are re-sorted and the list selection goes back to the first entry, since the
            // new photo may have changed album order.
            mAlbumModel.sortAlbums(albumItems);
            mAlbumItemsAdapter.setDataList(new ArrayList<>(albumItems));
            mAlbumItemsAdapter.setSelectedPosition(0);
        }
        // Single-pick types continue at once with the captured photo.
        if (onlySinglePhotoIfNeeded()) {
            done();
        }
    }

    private void resizePhotoSize(Photo photo) {
        try {
            // Works out the size only when width or height is 0; an IOException is printed and the
            // photo keeps its old values.
            if (photo.width == 0 || photo.height == 0) {
                gDebug.d("resizePhotoSize for empty width or height case");
                BitmapUtils.calculateLocalImageSizeThroughBitmapOptions(this, photo);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setMsgAndBtnVisibility() {
        // Next is visible once there is a selection, except for single-pick types; the hint
        // message shows only when nothing is selected.
        if (mSelectedPhotos.size() >= 1) {
            mBtnNext.setVisibility(View.VISIBLE);
            mMessage.setVisibility(View.GONE);
            if (onlySinglePhotoIfNeeded()) {
                mBtnNext.setVisibility(View.INVISIBLE);
            }
        } else {
            mBtnNext.setVisibility(View.INVISIBLE);
            mMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        deletePhoto(position);
    }

    private void deletePhoto(int position) {
        // Result is changed first and the selection then copied from it, so both stay in the same
        // order.
        Result.removePhoto(position);
        notifyDataChanged();
        updateSelectPhotoData(Result.photos);
    }

    private void notifyDataChanged() {
        // Rebinds the whole grid, refreshes the strip and then the bottom-bar texts.
        mPhotoSelectorAdapter.notifyItemRangeChanged(0, mPhotoSelectorAdapter.getItemCount());
        if (mPreviewAdapter != null) {
            mPreviewAdapter.notifyDataSetChanged();
        }

        updateTextAndButton();
    }

    private void updateTextAndButton() {
        setMsgAndBtnVisibility();
        // Any-number mode always enables Next, even at zero. Free mode needs at least mMinCount.
        // Fixed mode needs exactly maxCount; with maxCount 4 and 3 selected the label is formatted
        // with 3 and 4 and the button stays disabled.
        if (mSupportAnyNumber) {
            if (mStartupType == StartType.POSTER_TEMPLATE_NORMAL) {
                mBtnNext.setText(getString(R.string.selector_action_done_param, mSelectedPhotos.size(), maxCount));
            } else {
                mBtnNext.setText(getString(R.string.next));
            }
            mBtnNext.setClickable(true);
            mBtnNext.setEnabled(true);
        } else if (mSelectPhotoFree) {
            mBtnNext.setText(getString(R.string.next));
            mBtnNext.setClickable(mSelectedPhotos.size() >= mMinCount);
            mBtnNext.setEnabled(mSelectedPhotos.size() >= mMinCount);
        } else {
            mBtnNext.setText(getString(R.string.selector_action_done_param, mSelectedPhotos.size(), maxCount));
            mBtnNext.setClickable(mSelectedPhotos.size() == maxCount);
            mBtnNext.setEnabled(mSelectedPhotos.size() == maxCount);
        }
        if (mSelectPhotoFree) {
            mSelectedMessage.setText(getString(R.string.msg_photo_selected_info_free, mMinCount, maxCount));
        } else {
            mSelectedMessage.setText(getString(R.string.msg_photo_selected_info_fixed, maxCount));
        }
        mSelectedCount.setText(getString(R.string.msg_current_selected_photo_count, mSelectedPhotos.size()));
        mSelectedCountShrink.setText(getString(R.string.msg_current_selected_photo_count, mSelectedPhotos.size()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedPhotoChange(ClearPhotosSelectedStateEvent event) {
        // Clears only this screen's selection; Result is left as it is.
        if (!CollectionUtils.isEmpty(mSelectedPhotos)) {
            mSelectedPhotos.clear();
            notifyDataChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedPhotoChange(PhotoSelectedChangeEvent event) {
        // Another screen changed Result, so the selection is copied from it again.
        updateSelectPhotoData(Result.photos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleSelectedPhotoChange(PhotoSingleSelectedChangeEvent event) {
        if (event == null) {
            return;
        }
        int position = event.getPosition();
        mSelectedPhotos.clear();
        // A negative position only gives the grid adapter the emptied list; any other position
        // makes that grid photo the only selection.
        if (position < 0) {
            mPhotoSelectorAdapter.setSelectedList(mSelectedPhotos);
        } else {
            updateSelectData(event.getPosition(), false);
            notifyDataChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishPhotoSelectorActivity(PhotoSelectFinishEvent event) {
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateAlbums(AlbumOnChangeEvent event) {
        // Handles a sticky album-change event. Without read access the event is still removed, so
        // it is not delivered again on the next registration.
        gDebug.d("==> onUpdateAlbums");
        if (PermissionUtils.hasReadMediaAccess(this)) {
            initData();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 12) {
            if (PermissionUtils.hasReadMediaAccess(this)) {
                // A forced reload, banners and the import row are applied together once access
                // arrives.
                tryBindPhotoListFromAlbums(true);
                loadBannerAds();
                refreshLimitedImportPhotoRow();
            }
            refreshCameraPermissionContainerVisibility();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 12) {
            if (!PermissionUtils.hasReadMediaAccess(this)) {
                // The denied dialog is shown 500 ms later; onDestroy removes the pending post
                // through mHandler.
                mHandler.postDelayed(this::showPermissionDeniedDialog, 500);
            } else {
                gDebug.d("onPermissionsDenied: skip dialog because media access is still available");
            }

            refreshCameraPermissionContainerVisibility();
        }
    }

    private void showPermissionDeniedDialog() {
        PermissionDeniedDialogFragment permissionDeniedDialogFragment = PermissionDeniedDialogFragment.newInstance();
        // The dialog's action opens the settings page under request 12.
        permissionDeniedDialogFragment.setOnRequestStoragePermissionListener(this::openAppPermissionSettingsPage);
        permissionDeniedDialogFragment.showDialog(this, "PermissionDeniedDialogFragment");
    }

    private void openAppPermissionSettingsPage() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Request 12 sends the return to the settings branch of onActivityResult.
        startActivityForResult(intent, 12);
    }

    private void loadAndShowBannerAdIfNeeded() {
        // Adds the placeholder only when the container is not yet visible and has none; the first
        // shown ad removes it.
        if (mTopAdsContainer.getVisibility() != View.VISIBLE && mTopBannerAdsPlaceholderView == null) {
            mTopAdsContainer.setVisibility(View.VISIBLE);
            @SuppressLint("InflateParams") View placeholderView = LayoutInflater.from(this).inflate(R.layout.view_edit_banner_placeholder, null);
            placeholderView.setOnClickListener(v -> goLicenseUpgradePage());
            mTopAdsContainer.addView(placeholderView);
            mTopBannerAdsPlaceholderView = placeholderView;
        }
        mBannerAdPresenter = Ads.getInstance().showBannerAd(this, mTopAdsContainer, "B_PhotoSelectTopBanner", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                if (mTopAdsContainer != null && mTopBannerAdsPlaceholderView != null) {
                    mTopAdsContainer.removeView(mTopBannerAdsPlaceholderView);
                    mTopBannerAdsPlaceholderView = null;
                }
            }
        });
    }

    private void hideSelectAlbumGuide() {
        // Stores that the guide was seen, so initView does not play it again.
        ConfigHost.setShownPhotoSelectorAlbumGuide(this, true);
        if (mLavSelectAlbumGuide != null) {
            mLavSelectAlbumGuide.cancelAnimation();
            mLavSelectAlbumGuide.setVisibility(View.GONE);
        }
    }

    private void loadBottomBanner() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Loads the bottom banner at most once per activity, since the helper is created only when
        // null. The collapsible flag picks the scene id and the banner style. The show check
        // re-reads the enabled flag, and onNoNeedToLoadAd does nothing.
        if (vBottomBannerAdCardContainer != null && vBottomBannerAdContainer != null && mBannerAdHelper == null) {
            mBannerAdHelper = BannerAdHelper.newInstance(this);
            String sceneId = MainRemoteConfigHelper.isPhotoSelectorBottomBannerAdCollapsible() ? "B_PhotoSelectorPageBottomCollapsible" : "B_PhotoSelectorPageBottom";
            mBannerAdHelper.loadAndShowAd(this, sceneId,
                    vBottomBannerAdCardContainer, vBottomBannerAdContainer,
                    MainRemoteConfigHelper.isPhotoSelectorBottomBannerAdCollapsible(),
                    new BannerAdHelper.BannerAdLoadAndShowCallback() {
                        @Override
                        public boolean isShouldShowAdWithExternalCustomCheck() {
                            return MainRemoteConfigHelper.isPhotoSelectorBottomBannerAdEnabled();
                        }

                        @Override
                        public int getPlaceholderLayoutResId() {
                            return R.layout.view_edit_banner_placeholder;
                        }

                        @Override
                        public void onNoNeedToLoadAd() {

                        }
                    });
        }
    }
}
