/*
 * Runs the screen that puts a new background behind a cut-out subject, lets the user add a border
 * and choose a canvas ratio, and saves the composed image. The static start methods pass the photo
 * lists, and onCreate wires the views and begins loading background categories. Once the bottom
 * sheet has its first layout, a worker decodes and scales the cut-out, traces its outline for the
 * border presets, and hands the subject to the edit view; a chain of short delayed steps then fits
 * the canvas and runs any queued explore steps. Saving passes license and usage gates, renders the
 * edit root at full size, and either returns the result or opens the editor. The drawable pair
 * mCurrentDrawable/mLastDrawable, the pending-save flag and the explore task counter are shared by
 * these paths.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.ActivityChangeBackgroundBinding;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_network.okhttp.listener.DisposeDownloadListener;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.components.cutout.BounderFinderUtil;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.cutout.CutoutDrawable;
import com.welvelix.photoeditor.components.cutout.SaveDrawingTask;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.explore.ExploreActionInfo;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.LoadBackdropCategoriesDataTask;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.hd.CreateHDImageUtils;
import com.welvelix.photoeditor.main.hd.LoadScaleBitmapFactory;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropCategoriesData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter.ChangeBackgroundFragmentAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter.ChangeBackgroundFunAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter.ChangeBackgroundTagAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter.ChangeBgBorderAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.BorderBgItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.BorderLineItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.ChangeBackgroundFunItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.ChangeBgBroderItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.RecycleSlideState;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.task.LoadBackdropItemTask;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.view.ChangeBgEditView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.viewModel.ChangeBgItemSelectorViewModel;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter.FitRatioItemAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.PhotoUtils;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself on the EventBus from onCreate to onDestroy, so a subscribe-success event can
 * resume a save that the usage limit stopped.
 */
public class ChangeBackgroundActivity extends PCBaseActivity {

    private static final ThLog gDebug = ThLog.fromClass(ChangeBackgroundActivity.class);
    /**
     * Request code for the local-background picker opened from onLocalPhoto; onActivityResult
     * matches it to read the chosen image.
     */
    private static final int KEY_REQUEST_CODE_SELECT_BACKGROUND = 0xFF;
    /**
     * Explore action type that selects a backdrop by guid; counted and dispatched in
     * startExploreFunction and handleAction.
     */
    private static final String KEY_BACKGROUND_ID = "background_id";
    /**
     * Explore action type that selects a border preset whose id is read from the action content
     * under KEY_BORDER_GUID.
     */
    private static final String KEY_BORDER = "border";
    /**
     * Key inside a border action's content that holds the id of a preset built in getAllBorders.
     */
    private static final String KEY_BORDER_GUID = "border_guid";
    /**
     * Used both as an explore action type and as the content key holding that action's size value.
     */
    private static final String KEY_BORDER_SIZE = "border_size";
    /**
     * Key inside a background action's content that holds the guid searched for in
     * mAllBackdropList.
     */
    private static final String KEY_BACKGROUND_GUID = "bg_guid";
    /**
     * Intent flag: true puts the screen in single-function mode, where the save container is shown
     * and a finished save opens the editor instead of returning a result.
     */
    private static final String KEY_CHANGE_BACKGROUND_SHOW_SAVE = "changeBackgroundShowSave";

    /**
     * Photo at index 0 is loaded as the AI-feature bitmap and is passed on when the user re-runs
     * the cutout. The intent lookup in initData can leave this null when the caller omitted the
     * extra.
     */
    private ArrayList<Photo> mOriginalPhotoList = new ArrayList<>();

    /**
     * Photo at index 0 is the cut-out image shown in the edit view; onActivityResult replaces the
     * whole list after a re-cutout.
     */
    private ArrayList<Photo> mCurrentPhotoList = new ArrayList<>();
    /**
     * Holds the content bitmap most recently handed to the edit view, set both after the first
     * parse and after a re-cutout.
     */
    private Bitmap mSrcBitmap;
    /**
     * Cut-out decoded at original size and then scaled to fit the edit area; the border outline is
     * traced on this bitmap, before trimming.
     */
    private Bitmap mViewBitmap;
    /**
     * AI-feature bitmap scaled to fit the edit area; its width and height define the "original"
     * ratio and the fitting box used for a re-cutout.
     */
    private Bitmap mOriginalBitmap;
    private ChangeBgEditView mEditView;
    /**
     * Drawable to fall back to when the palette is closed without applying; each committed
     * background change copies the current drawable here first.
     */
    private Drawable mLastDrawable;
    /**
     * Background in effect. It is compared by identity with mTransDrawable to tell whether "no
     * background" is selected.
     */
    private Drawable mCurrentDrawable;
    /**
     * Checkerboard shown when no background is chosen; saving swaps it for a transparent colour so
     * the output keeps its alpha.
     */
    private CutoutDrawable mTransDrawable;
    /**
     * Feeds double taps on the edit container and on the activity to the listener that recentres
     * the subject.
     */
    private GestureDetector mGestureDetector;
    private ActivityChangeBackgroundBinding binding;
    private ChangeBackgroundTagAdapter tagAdapter;
    /**
     * 当前裁剪比例
     */
    private RatioInfo mCurrentRatio;
    /**
     * 确认比例之后，取消回退到之前比例
     */
    private RatioInfo mLastRatio;
    /**
     * Last backdrop the user or an explore action picked; if it is locked and the user is not pro,
     * saving stops at the upgrade page.
     */
    private BackdropItem mSelectedBackdropItem;
    /**
     * Border preset in use, or null for none; updateBorderSize does nothing while it is null, and
     * save analytics report its id.
     */
    private ChangeBgBroderItem mSelectedBorderItem;
    private ChangeBgBorderAdapter bgBorderAdapter;
    /**
     * Picks whose location syncRecycleViewLocationToCoordinator reports: the border panel when
     * true, the background pager when false.
     */
    private boolean mBorderPanelVisible;
    /**
     * Border presets sharing one traced outline. Rebuilt on the worker in
     * processBitmapFromLocalPath and updated in place by replaceSrcBitmap; adapter positions are
     * list index plus one.
     */
    private List<ChangeBgBroderItem> allBorderList = new ArrayList<>();

    private int mCurrentSelectorColor = Color.TRANSPARENT; //取色器当前选择颜色

    /**
     * Replaced wholesale by the loaded category list; its index plus one is the category page
     * index given to the selector ViewModel.
     */
    private List<BackdropCategoriesData> mAllCategoriesList = new ArrayList<>();
    /**
     * Flat list of backdrop items from every category, filled as each category's item task
     * completes; explore background actions search it by guid.
     */
    private final List<BackdropItem> mAllBackdropList = new ArrayList<>();
    /**
     * When true, finishing an explore run hides the progress overlay after 1 s; when false, it
     * starts a save after 3 s so the next step can follow.
     */
    private boolean mIsLastExploreFunction = true;
    /**
     * Sent as the bg_label analytics parameter when a save starts; the tag adapter updates it on
     * selection.
     */
    private String tagName = "color"; // 分类名称
    /**
     * Overwritten in initData from the intent, where a missing extra reads as false.
     */
    private boolean isSingleFunctionModel = true; // 是否为单功能模式，true 表示单功能模式，false 表示多功能模式
    /**
     * Counts explore actions still running: raised once per recognised action before any is
     * handled, lowered as each finishes, and checked for zero in checkAllTasksCompleted.
     */
    private int mExploreFunctionPendingTasks = 0;
    /**
     * Guards checkAllTasksCompleted so that background changes outside an explore run do not
     * trigger the finish logic; cleared the first time that logic fires.
     */
    private boolean isStartExploreFunction = false;
    // 标记：saveChangeBackground before showing pro license;
    // resume after subscribe success if premium is active.
    private boolean mPendingSaveAfterCutoutSubscribe = false;

    /**
     * Multi-function entry: both lists are always put in, the save flag is false, and the finished
     * image comes back through setResult under keyOfPhotoFiles. The global image engine is
     * replaced only when it differs.
     */
    public static void startWithPhotosForResult(Activity activity, ArrayList<Photo> originalPhotoList, ArrayList<Photo> photoFiles, ImageEngine imageEngine, int requestCode) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, ChangeBackgroundActivity.class);
        intent.putExtra("keyOfOriginalPhoto", originalPhotoList);
        intent.putExtra("keyOfPhotoFiles", photoFiles);
        intent.putExtra(KEY_CHANGE_BACKGROUND_SHOW_SAVE, false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Single-function entry: null lists are left out of the intent, and startParsePhotoData then
     * does nothing because it needs both lists to be non-empty.
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> originalPhotoList, ArrayList<Photo> photoFiles, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, ChangeBackgroundActivity.class);
        if (originalPhotoList != null)
            intent.putExtra("keyOfOriginalPhoto", originalPhotoList);
        if (photoFiles != null)
            intent.putExtra("keyOfPhotoFiles", photoFiles);
        intent.putExtra(KEY_CHANGE_BACKGROUND_SHOW_SAVE, true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        // Two app types use the dark look; every other type gets light bars with dark icons.
        final boolean isDarkStyle = appType == AppType.GalmeRix || appType == AppType.PicsLeap;
        // The theme is set only above UPSIDE_DOWN_CAKE and before super.onCreate, because a theme
        // takes effect only if set before the activity inflates its views.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (isDarkStyle) {
                setTheme(R.style.AppTheme_StatusBarBlack);
            } else {
                setTheme(R.style.AppTheme_StatusBarWhite);
            }
        }
        super.onCreate(savedInstanceState);
        binding = ActivityChangeBackgroundBinding.inflate(getLayoutInflater());
        // The layout comes from view binding; every later view access goes through this binding
        // field.
        setContentView(binding.getRoot());
        // 适配系统状态栏和导航栏的颜色
        Window window = getWindow();
        // Status and navigation bars take black in the dark style and a light colour otherwise.
        if (isDarkStyle) {
            window.setStatusBarColor(getColor(R.color.black));
            window.setNavigationBarColor(getColor(R.color.black));
        } else {
            window.setStatusBarColor(getColor(R.color.light_status_bar_color));
            window.setNavigationBarColor(getColor(R.color.light_status_bar_color));
        }
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
        // Light appearance turns the bar icons dark, so it is the inverse of the dark style.
        windowInsetsControllerCompat.setAppearanceLightStatusBars(!isDarkStyle);
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(!isDarkStyle);

        // initView runs first because it builds mEditView and tagAdapter, which initData's
        // background replacement and the category loader callback rely on.
        initView();
        initData();
        EventBus.getDefault().register(this);
        // Parsing waits for the bottom sheet's first layout because the fitting size subtracts its
        // height; before layout that height is 0 and the canvas would be sized too tall.
        binding.llBottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                startParsePhotoData();
                // Removing the listener inside the callback limits parsing to one run, since later
                // layout passes would otherwise decode the photos again.
                binding.llBottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pro status and the remote limit may change while the screen is hidden, so the tip bar is
        // rebuilt on every resume.
        updateCutoutVipTipBar();
        // If we arrived here via cutout pro banner upgrade + premium.
        tryConsumePendingSaveAfterSubscribe();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the handler may start the save, which reads views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeSuccess(SubscribeSuccessEvent event) {
        tryConsumePendingSaveAfterSubscribe();
    }

    // Resumes a save that was blocked by the cutout save limit once the user has become pro.
    private void tryConsumePendingSaveAfterSubscribe() {
        // Both onResume and the subscribe event call this. Clearing the flag before saving keeps
        // the second call from saving a second time.
        if (mPendingSaveAfterCutoutSubscribe && ProLicenseController.getInstance(this).isPro()) {
            mPendingSaveAfterCutoutSubscribe = false;
            executeSaveDrawingTask();
        }
    }

    /**
     * Shows how many limited saves remain, but hides the bar when the limit is zero or less (limit
     * off) or the user is pro.
     */
    private void updateCutoutVipTipBar() {
        long limit = MainRemoteConfigHelper.getCutoutSaveLimitCount();
        if (limit <= 0 || ProLicenseController.getInstance(this).isPro()) {
            binding.rlVipTipContainer.setVisibility(View.GONE);
            return;
        }

        binding.rlVipTipContainer.setVisibility(View.VISIBLE);
        long used = ConfigHost.getCutoutSaveUsedCount(this);
        // Once the quota is used up, a fixed message replaces the count.
        if (used >= limit) {
            binding.tvVipControlTipContent.setText(
                    getString(R.string.text_cutout_vip_control_tip_content_new));
            return;
        }

        // Remaining count is clamped to int for the format string; with a limit of 5 and 2 used it
        // shows 3.
        long remainingLong = Math.max(0L, limit - used);
        int remaining = remainingLong > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) remainingLong;
        binding.tvVipControlTipContent.setText(
                getString(R.string.text_remove_vip_control_tip_content, remaining));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; only RESULT_OK is acted on.
        if (resultCode == RESULT_OK) {
            // The picker may return either a list or a single Photo under the same key; the list
            // is tried first and only its first photo is used.
            if (requestCode == KEY_REQUEST_CODE_SELECT_BACKGROUND && data != null) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("customerStickerCutout");
                if (photos != null && !photos.isEmpty()) {
                    Photo photo = photos.get(0);
                    replaceBackgroundDrawable(photo.path, false);
                } else {
                    Photo photo = data.getParcelableExtra("customerStickerCutout");
                    if (photo == null) {
                        return;
                    }
                    replaceBackgroundDrawable(photo.path, false);
                }
            } else if (requestCode == RequestCode.KEY_REQUEST_CODE_CUT_ADJUST_AGAIN && data != null) {
                ArrayList<Photo> photoFiles = data.getParcelableArrayListExtra("keyOfPhotoFiles");
                if (photoFiles != null && !photoFiles.isEmpty()) {
                    mCurrentPhotoList = photoFiles;
                    Photo photo = photoFiles.get(0);
                    replaceSrcBitmap(photo.path);
                }

            }
        }
        // super is called after the codes above are handled, so results for other request codes
        // still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        binding.cutLeftCancel.setOnClickListener((View.OnClickListener) v -> onBackPressed());

        // Two save triggers exist; initData shows just one of them depending on single-function
        // mode.
        binding.ivSave.setOnClickListener(clickedView -> startSaveBitmapOnResult());
        binding.viewSaveContainer.setOnClickListener(clickedView -> startSaveBitmapOnResult());

        // The "original" button returns to the checkerboard, remembers the previous background,
        // and turns the reset tip off for good.
        binding.ivCategoryOriginal.setOnClickListener(view -> {
            mLastDrawable = mCurrentDrawable;
            mCurrentDrawable = mTransDrawable;
            replaceBackground(mCurrentDrawable);
            ConfigHost.setNeedShowChangeBackgroundTip(ChangeBackgroundActivity.this, false);
            hideResetBackgroundTip();
        });

        binding.ivBackgroundChangeAgain.setOnClickListener(clickedView -> {
            // Analytics event for re-running the cutout from this screen.
            EasyTracker.getInstance().sendEvent("CLK_Recutout", new EasyTracker.EventParamBuilder()
                    .add("scene", "changebg")
                    .build());

            // Re-cutout receives the current image rect from the edit view along with both photo
            // lists.
            FunctionCutoutActivity.startWithPhotos(ChangeBackgroundActivity.this, mOriginalPhotoList, mCurrentPhotoList, GlideEngine.getInstance(), true, mEditView.getImageRect());
        });

        binding.ivBackgroundChangeRadio.setOnClickListener(view -> showRatio());

        // Closing the ratio panel reverts to the last applied ratio. The comparison is by
        // reference; setRatioInfo with false only refits the layout.
        binding.ivRatioClose.setOnClickListener(view -> {
            if (mCurrentRatio != mLastRatio) {
                mCurrentRatio = mLastRatio;
                setRatioInfo(mCurrentRatio, false);
            }
            hideRatio();
        });

        // Applying commits the previewed ratio so a later close no longer reverts it.
        binding.ivRatioApply.setOnClickListener(view -> {
            mLastRatio = mCurrentRatio;
            setRatioInfo(mCurrentRatio, false);
            hideRatio();
        });

        // The edit view is built in code and added to editRootView, so it exists before any bitmap
        // or border is handed to it.
        mEditView = new ChangeBgEditView(this);
        binding.editRootView.addView(mEditView);

        // The ratio panel starts hidden; showRatio and hideRatio toggle it.
        binding.rlRatioContainer.setVisibility(View.GONE);

        binding.talBackgroundCategory.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(6)));
        // The tag strip drives the view pager; its listener records the chosen tag name for
        // analytics.
        tagAdapter = new ChangeBackgroundTagAdapter(binding.vpBackgroundItem);
        tagAdapter.setListener(tagName -> this.tagName = tagName);
        binding.vpBackgroundItem.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Swiping the pager moves the tag strip's highlight to the same page.
            @Override
            public void onPageSelected(int position) {
                gDebug.d("onPageSelected position: " + position);
                tagAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The colour wheel previews live without changing mCurrentDrawable; only the apply button
        // commits the colour.
        binding.colorPickerView.setOnColorChangeListener(color -> {
            mCurrentSelectorColor = color;
            replaceBackground(new ColorDrawable(mCurrentSelectorColor));
        });

        // Applying saves the old background into mLastDrawable, commits the picked colour and
        // brings the toolbars back.
        binding.ivPaletteApply.setOnClickListener(v -> {
            mLastDrawable = mCurrentDrawable;
            mCurrentDrawable = new ColorDrawable(mCurrentSelectorColor);
            binding.cutRlTopBar.setVisibility(View.VISIBLE);
            binding.viewBackgroundPalette.setVisibility(View.GONE);
            binding.rlBackgroundAdjust.setVisibility(View.VISIBLE);
            binding.llBottomLayout.setVisibility(View.VISIBLE);
            startAnimator(binding.llBottomLayout);
        });

        // Closing restores the background that onSolidItemHeaderClicked saved in mLastDrawable
        // before the palette opened.
        binding.ivPaletteClose.setOnClickListener(v -> {
            binding.cutRlTopBar.setVisibility(View.VISIBLE);
            binding.viewBackgroundPalette.setVisibility(View.GONE);
            binding.rlBackgroundAdjust.setVisibility(View.VISIBLE);
            binding.llBottomLayout.setVisibility(View.VISIBLE);
            replaceBackground(mLastDrawable);
            startAnimator(binding.llBottomLayout);
        });

        mGestureDetector = new GestureDetector(this, onGestureListener);
        // The bottom layout acts as a bottom sheet; its state and slide changes drive the edit
        // area's size and scale.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(binding.llBottomLayout);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The root coordinator view is told each sheet state so it can track where the
                // panels sit.
                binding.viewRoot.setState(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // On each slide frame the toolbar and panel window positions are sent to the root,
                // and startAnimator rescales the edit container to follow the sheet's top.
                final int[] location = new int[2];
                binding.rlBackgroundAdjust.getLocationInWindow(location);
                binding.viewRoot.setToolsBarLocation(location);
                syncRecycleViewLocationToCoordinator();
                startAnimator(bottomSheet);
            }
        });
        // The root's state is seeded once, since the callback fires only on later changes.
        binding.viewRoot.setState(behavior.getState());
        // A tap on the root empty area marks the edit view's item as no longer in use.
        binding.viewRoot.setOnClickListener(view -> mEditView.setItemIsUsing(false));

        binding.flTipArea.setOnClickListener(v -> hideResetBackgroundTip());

        // Every touch on the edit container goes to the gesture detector, and returning true
        // consumes it so the detector sees whole gestures such as double taps.
        binding.rlEditViewContainer.setOnTouchListener((v, event) -> {
            gDebug.d("onTouchListener");
            mGestureDetector.onTouchEvent(event);
            return true;
        });

        View rootView = findViewById(android.R.id.content);
        // Root is padded by the status-bar top and navigation-bar bottom insets; the insets are
        // returned as they are so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
            Insets navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            rootView.setPadding(0, systemBars.top, 0, navigationBars.bottom);
            return windowInsets;
        });
        initRatio();
        initBorder();

        // Tapping the tip bar opens the cutout upgrade page.
        binding.rlVipTipContainer.setOnClickListener(v ->
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(
                        ChangeBackgroundActivity.this,
                        ProLicenseBannerType.CUTOUT,
                        "ChangeBackground"));
        updateCutoutVipTipBar();
    }

    private void initBorder() {
        // The size label starts at 0 until a border is picked.
        binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), 0));
        bgBorderAdapter = new ChangeBgBorderAdapter(new ChangeBgBorderAdapter.OnBorderItemListener() {
            @Override
            public void onHeaderClick(int position) {//清除边框
                binding.tvBorderMask.setVisibility(View.VISIBLE);
                mEditView.setChangeBgBroderItem(null);
            }

            @Override
            public void onBorderItemClick(ChangeBgBroderItem item) {
                if (item == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("CLK_UseBorder", null);
                binding.tvBorderMask.setVisibility(View.GONE);
                mSelectedBorderItem = item;
                mEditView.setChangeBgBroderItem(mSelectedBorderItem);
                // Seek range and label depend on the border type. A dotted line caps the slider at
                // 25 and shows size times four, so 15 reads 60; other lines cap at 100. The
                // minimum size 5 is shown as 1.
                switch (mSelectedBorderItem.getType()) {
                    case LINE:
                        if (mSelectedBorderItem.getLine() != null) {
                            if (mSelectedBorderItem.getLine().isDottedLine()) {
                                binding.seekBorderSize.setMax(25);
                                binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), mSelectedBorderItem.getLine().getPathSize() != 5 ? mSelectedBorderItem.getLine().getPathSize() * 4 : 1));
                            } else {
                                binding.seekBorderSize.setMax(100);
                                binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), mSelectedBorderItem.getLine().getPathSize() != 5 ? mSelectedBorderItem.getLine().getPathSize() : 1));
                            }
                            // Progress is set after the maximum so the stored size falls inside
                            // the new range.
                            binding.seekBorderSize.setProgress(mSelectedBorderItem.getLine().getPathSize());
                        }
                        break;
                    // Background-only borders show their raw size in the label, with no 5-to-1
                    // mapping at this point.
                    case BG:
                        if (mSelectedBorderItem.getBg() != null) {
                            binding.seekBorderSize.setMax(100);
                            binding.seekBorderSize.setProgress(mSelectedBorderItem.getBg().getPathSize());
                            binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), mSelectedBorderItem.getBg().getPathSize()));
                        }
                        break;
                    // Combined borders take slider range and label from their line part only.
                    case ALL:
                        if (mSelectedBorderItem.getLine() != null) {
                            if (mSelectedBorderItem.getLine().isDottedLine()) {
                                binding.seekBorderSize.setMax(25);
                                binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), mSelectedBorderItem.getLine().getPathSize() != 5 ? mSelectedBorderItem.getLine().getPathSize() * 4 : 1));
                            } else {
                                binding.seekBorderSize.setMax(100);
                                binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), mSelectedBorderItem.getLine().getPathSize() != 5 ? mSelectedBorderItem.getLine().getPathSize() : 1));
                            }
                            binding.seekBorderSize.setProgress(mSelectedBorderItem.getLine().getPathSize());
                        }
                        break;
                }
            }
        });

        binding.rvBorder.setAdapter(bgBorderAdapter);
        // Border presets are laid out four to a row.
        binding.rvBorder.setLayoutManager(new GridLayoutManager(this, 4));
        // Setting a listener makes the container clickable, so taps on it are consumed.
        binding.rvBorderFunContainer.setOnClickListener(view -> {

        });
        binding.rvBorderFunContainer.setLayoutManager(new GridLayoutManager(this, 2));
        // The two-item function grid switches between the border panel and the background pager
        // plus its category strip and tip.
        ChangeBackgroundFunAdapter funAdapter = new ChangeBackgroundFunAdapter(changeBackgroundFunItem -> {
            gDebug.d("funItem = " + changeBackgroundFunItem);
            if (changeBackgroundFunItem == ChangeBackgroundFunItem.Border) {
                EasyTracker.getInstance().sendEvent("CLK_ChangeToBorder", null);
                mBorderPanelVisible = true;
                binding.rlBorderContainer.setVisibility(View.VISIBLE);
                binding.vpBackgroundItem.setVisibility(View.GONE);
                binding.rlCategoryContainer.setVisibility(View.GONE);
                binding.flTipArea.setVisibility(View.GONE);
            } else {
                mBorderPanelVisible = false;
                binding.rlBorderContainer.setVisibility(View.GONE);
                binding.vpBackgroundItem.setVisibility(View.VISIBLE);
                binding.rlCategoryContainer.setVisibility(View.VISIBLE);
                binding.flTipArea.setVisibility(View.VISIBLE);
            }
            // Posted so the panel position is read only after the visibility change has been laid
            // out.
            binding.llBottomLayout.post(this::syncRecycleViewLocationToCoordinator);
        });

        // Clickable mask that consumes taps landing on it while no border is chosen.
        binding.tvBorderMask.setOnClickListener(view -> {

        });
        binding.rvBorderFunContainer.setAdapter(funAdapter);

        // Minimum 5 matches the clamp in borderSeekListener.
        binding.seekBorderSize.setMin(5);
        binding.seekBorderSize.setMax(100);

        binding.seekBorderSize.setOnSeekChangeListener(borderSeekListener);

    }

    private void initRatio() {
        // Ratio presets scroll horizontally in one row.
        binding.rvRadio.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        FitRatioItemAdapter adapter = new FitRatioItemAdapter();
        adapter.setHasStableIds(true);
        adapter.setOnRatioItemClickListener((ratioItem, index) -> {
            // A new instance keeps mLastRatio and the shared ratio presets untouched
            if (ratioItem == RatioType.RATIO_ORIGINAL) {
                // Needs mOriginalBitmap, which processBitmapFromLocalPath sets; the original ratio
                // is that bitmap's own width and height.
                mCurrentRatio = new RatioInfo(mOriginalBitmap.getWidth(), mOriginalBitmap.getHeight());
            } else if (ratioItem == RatioType.RATIO_WALLPAPER) {
                // Wallpaper ratio copies the screen size.
                mCurrentRatio = new RatioInfo(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            } else {
                mCurrentRatio = ratioItem.getRatioInfo();
            }
            // Clicking only previews the ratio; apply or close decides whether it stays.
            setRatioInfo(mCurrentRatio, false);
        });
        // The list offers every RatioType value, in declaration order.
        adapter.setData(this, Arrays.asList(RatioType.values()));
        binding.rvRadio.setAdapter(adapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // The progress overlay stays up through parsing and any explore run; the failure and
        // completion paths hide it.
        binding.viewProgressContainer.setVisibility(View.VISIBLE);
        // Checkerboard drawable built from two colours in 30-unit squares.
        CutoutDrawable.Builder builder = new CutoutDrawable.Builder();
        builder.colorOdd(getResources().getColor(R.color.cutout_mosaic_bg_color_1, null));
        builder.colorEven(getResources().getColor(R.color.cutout_mosaic_bg_color_2, null));
        builder.size(30);
        mTransDrawable = CutoutDrawable.create(builder);
        // All three fields start at the checkerboard, so "original" and palette close both fall
        // back to it before any other background is set.
        mCurrentDrawable = mTransDrawable;
        mLastDrawable = mTransDrawable;
        replaceBackground(mCurrentDrawable);

        // A missing flag means multi-function mode.
        isSingleFunctionModel = getIntent().getBooleanExtra(KEY_CHANGE_BACKGROUND_SHOW_SAVE, false);
        // These lookups return null when the caller left the extras out.
        mOriginalPhotoList = getIntent().getParcelableArrayListExtra("keyOfOriginalPhoto");
        mCurrentPhotoList = getIntent().getParcelableArrayListExtra("keyOfPhotoFiles");

        // Only the save control that fits the current mode is shown.
        if (isSingleFunctionModel) {
            binding.ivSave.setVisibility(View.GONE);
            binding.viewSaveContainer.setVisibility(View.VISIBLE);
        } else {
            binding.ivSave.setVisibility(View.VISIBLE);
            binding.viewSaveContainer.setVisibility(View.GONE);
        }
        final File contentDir = PathHelper.getSourceServerTree(AssetsDirDataType.BACKDROP_CATEGORIES);
        final File backupDir = PathHelper.getSourceLocalTree(AssetsDirDataType.BACKDROP_CATEGORIES);
        // The server-supplied category folder is used when it exists; otherwise the local copy is
        // read.
        final File srcDir = contentDir.exists() ? contentDir : backupDir;
        LoadBackdropCategoriesDataTask loadBackdropCategoriesDataTask = new LoadBackdropCategoriesDataTask(srcDir);
        loadBackdropCategoriesDataTask.setListener(mOnTaskListener);
        // Categories load on a high-priority parallel task; mOnTaskListener receives the list.
        AsyncTaskHighPriority.executeParallel(loadBackdropCategoriesDataTask);
        gDebug.d("===> --------- initData Time " + System.currentTimeMillis());
    }

    @SuppressLint("NotifyDataSetChanged")
    private void startParsePhotoData() {
        gDebug.d("===> --------- startParsePhotoData Time " + System.currentTimeMillis());
        // Both lists must be non-empty: the current list supplies the cut-out path and the
        // original list supplies the AI bitmap.
        if (mCurrentPhotoList != null && mOriginalPhotoList != null && !mCurrentPhotoList.isEmpty() && !mOriginalPhotoList.isEmpty()) {
            Photo firstPhoto = mCurrentPhotoList.get(0);
            String photoPath = firstPhoto != null ? firstPhoto.path : null;
            // When the photo has no path, one is resolved from its uri instead.
            if (TextUtils.isEmpty(photoPath)) {
                photoPath = PhotoUtils.getFilePathFromUri(mCurrentPhotoList.get(0), this);

            }
            if (!TextUtils.isEmpty(photoPath)) {
                processBitmapFromLocalPath(photoPath);
            }
        }

    }

    /**
     * Reports the window position of whichever panel is visible so the root can place its slide
     * handling.
     */
    private void syncRecycleViewLocationToCoordinator() {
        final int[] location = new int[2];
        if (mBorderPanelVisible) {
            binding.rlBorderContainer.getLocationInWindow(location);
        } else {
            binding.vpBackgroundItem.getLocationInWindow(location);
        }
        binding.viewRoot.setRecycleViewLocation(ChangeBackgroundActivity.this, location);
    }

    private void startAnimator(View bottomSheet) {

        // Available height is screen height minus the bottom layout plus one and a half toolbar
        // heights.
        float width = ScreenUtils.getScreenWidth();
        float height = (int) (ScreenUtils.getScreenHeight() - binding.llBottomLayout.getHeight() + binding.rlBackgroundAdjust.getHeight() * 1.5F);
        float bottomSheetHeight = bottomSheet.getY();
        gDebug.d("==> parentY = " + bottomSheetHeight);
        float px = width / 2;
        // Scale is the sheet's top Y over the available height. With screen 2000, bottom layout
        // 800 and toolbar 100, height is 1350; a sheet top of 1080 gives 0.8. A value above 1 or 0
        // or less resets to 1.
        float py = bottomSheetHeight / height;
        if (py > 1 || py <= 0) {
            py = 1;
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.rlEditViewContainer.getLayoutParams();
        int newWidth = ScreenUtils.getScreenWidth();
        int newHeight = (int) height;
        // Layout params are reassigned only when they change, since setLayoutParams requests a new
        // layout and this runs on every slide frame.
        if (params.width != newWidth || params.height != newHeight) {
            params.width = newWidth;
            params.height = newHeight;
            binding.rlEditViewContainer.setLayoutParams(params);
        }
        gDebug.d("py = " + py + "height = " + height + " width = " + width + " editView w = " + binding.editRootView.getWidth() + " editView h = " + binding.editRootView.getHeight());

        // Scaling pivots at the top centre, so the canvas shrinks toward the top bar and stays
        // horizontally centred.
        binding.rlEditViewContainer.setScaleX(py);
        binding.rlEditViewContainer.setScaleY(py);
        binding.rlEditViewContainer.setPivotX(px);
        binding.rlEditViewContainer.setPivotY(0);
    }

    /**
     * Alternative sizing: height is root height minus top bar and sheet height, and scale is the
     * container's current height over that.
     */
    private void startAnimator1(View bottomSheet) {
        float width = ScreenUtils.getScreenWidth();
        float height = binding.viewRoot.getHeight() - binding.cutRlTopBar.getHeight() - bottomSheet.getHeight();
        float px = width / 2;
        float py = binding.rlEditViewContainer.getHeight() / height;
        if (py > 1 || py <= 0) {
            py = 1;
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.rlEditViewContainer.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        params.height = (int) height;
        binding.rlEditViewContainer.setLayoutParams(params);
        gDebug.d("py = " + py + "height = " + height + " width = " + width + " editView w = " + binding.editRootView.getWidth() + " editView h = " + binding.editRootView.getHeight());

        binding.rlEditViewContainer.setScaleX(py);
        binding.rlEditViewContainer.setScaleY(py);
        binding.rlEditViewContainer.setPivotX(px);
        binding.rlEditViewContainer.setPivotY(0);
    }

    /**
     * Sends the size to the edit view and slider and stores it on the selected border's parts. The
     * label maps 5 to 1 and shows a dotted line's size times four, so 10 reads 40.
     */
    private void updateBorderSize(int progress) {
        if (mSelectedBorderItem != null) {
            mEditView.setBorderPathSize(progress);
            binding.seekBorderSize.setProgress(progress);
            switch (mSelectedBorderItem.getType()) {
                case LINE:
                    if (mSelectedBorderItem.getLine() != null) {
                        // The size is written into the line item itself, so re-selecting the
                        // preset later restores it.
                        mSelectedBorderItem.getLine().setPathSize(progress);
                        if (mSelectedBorderItem.getLine().isDottedLine()) {
                            binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), progress != 5 ? progress * 4 : 1));
                        } else {
                            binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), progress == 5 ? 1 : progress));
                        }
                    }
                    break;
                case BG:
                    if (mSelectedBorderItem.getBg() != null) {
                        mSelectedBorderItem.getBg().setPathSize(progress);
                    }
                    binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), progress == 5 ? 1 : progress));
                    break;
                // A combined border gets the same size on its line and its background.
                case ALL:
                    if (mSelectedBorderItem.getLine() != null) {
                        mSelectedBorderItem.getLine().setPathSize(progress);
                    }
                    if (mSelectedBorderItem.getBg() != null) {
                        mSelectedBorderItem.getBg().setPathSize(progress);
                    }
                    binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), progress == 5 ? 1 : progress));
                    break;
            }
        }
    }

    /**
     * Gates run in order. A locked backdrop for a non-pro user opens the upgrade page without
     * setting the pending flag. Next comes the cutout save quota. Last comes the change-background
     * count, which is raised before saving starts.
     */
    private void startSaveBitmapOnResult() {
        if (mSelectedBackdropItem != null && mSelectedBackdropItem.isLock() && !ProLicenseController
                .getInstance(this).isPro()) {
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(this,
                    ProLicenseBannerType.CUTOUT, "ChangeBackground");
            return;
        }

        if (!ProLicenseController.getInstance(this).isPro()) {
            long cutoutLimit = MainRemoteConfigHelper.getCutoutSaveLimitCount();
            // A limit of zero or less switches the cutout quota off.
            if (cutoutLimit > 0) {
                long cutoutUsed = ConfigHost.getCutoutSaveUsedCount(this);
                if (cutoutUsed >= cutoutLimit) {
                    // The pending flag lets onResume or the subscribe event resume this save once
                    // the user is pro.
                    mPendingSaveAfterCutoutSubscribe = true;
                    ShowProLicenseUpgradeUtils.openSingleProLicensePage(this,
                            ProLicenseBannerType.CUTOUT, "ChangeBackground");
                    return;
                }
            }

            final int changeBgUsed = ConfigHost.getChangeBgUsedCount(this);
            final long changeBgLimit = MainRemoteConfigHelper.getChangeBackgroundUsedCount();
            // Unlike the cutout limit, a non-positive value does not skip this check: with a limit
            // of 0, every non-pro save stops here. With limit 3 and 2 used, the save proceeds and
            // the count becomes 3.
            if (changeBgUsed >= changeBgLimit) {
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(this,
                        ProLicenseBannerType.CUTOUT, "ChangeBackground");
                return;
            }
            ConfigHost.setChangeBgUsedCount(this, changeBgUsed + 1);
        }

        executeSaveDrawingTask();
    }

    /**
     * The result bitmap is captured on the calling thread before the task starts; the task's
     * listener hands back that captured bitmap. A save resumed by
     * tryConsumePendingSaveAfterSubscribe comes straight here, skipping the counters.
     */
    private void executeSaveDrawingTask() {
        final Bitmap bitmap = getResultBitmap();
        SaveDrawingTask saveChangeBackground = new SaveDrawingTask(new SaveDrawingTask.OnSaveDrawingTaskListener() {
            @Override
            public Bitmap getCurrentCacheBitmap() {
                return bitmap;
            }

            @Override
            public void onStart() {
                // Analytics read mCurrentRatio, which is set only after a successful parse.
                EasyTracker.getInstance().sendEvent("CLK_ApplyCutoutBG", new EasyTracker.EventParamBuilder()
                        .add("ratio", mCurrentRatio.toString())
                        .add("bg_label", tagName)
                        .add("is_use_border", mSelectedBorderItem != null)
                        .add("border", mSelectedBorderItem == null ? "null" : mSelectedBorderItem.getId())
                        .build());
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete(Uri url) {
                // Successfully returned a result image means the background replacement is successful.
                recordCutoutAiSuccessForSaveLimitIfNeeded();

                binding.progressBar.setVisibility(View.GONE);
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(Utils.getPhoto(ChangeBackgroundActivity.this, url));
                // In multi-function mode the saved photo is returned to the caller under
                // keyOfPhotoFiles.
                if (!isSingleFunctionModel) {
                    Intent intent = new Intent();
                    intent.putExtra("keyOfPhotoFiles", photos);
                    setResult(RESULT_OK, intent);
                } else {
                    // The checkerboard is put back because getResultBitmap replaced it with a
                    // transparent colour for rendering.
                    if (mCurrentDrawable == mTransDrawable) {
                        doReplaceBackground(mTransDrawable);
                    }
                    // 单独功能的 直接进入到编辑
                    EditCenter.startEditWithPhotos(ChangeBackgroundActivity.this, photos, GlideEngine.getInstance());
                }
                // The screen closes after every successful save, in both modes.
                finish();
            }


            @Override
            public void onError(Exception exception) {
                // On failure, the overlays are hidden and edit mode is re-enabled, undoing what
                // getResultBitmap did, so the user can keep working.
                binding.progressBar.setVisibility(View.GONE);
                binding.viewProgressContainer.setVisibility(View.GONE);
                mEditView.setIfCanEnterEditMode(true);
                if (mCurrentDrawable == mTransDrawable) {
                    doReplaceBackground(mTransDrawable);
                }
            }
        });
        AsyncTaskHighPriority.executeParallel(saveChangeBackground);
    }

    /**
     * Counts only successful saves, and only for non-pro users while a positive limit is set; the
     * gate in startSaveBitmapOnResult reads this count.
     */
    private void recordCutoutAiSuccessForSaveLimitIfNeeded() {
        if (ProLicenseController.getInstance(this).isPro()) {
            return;
        }
        long limit = MainRemoteConfigHelper.getCutoutSaveLimitCount();
        if (limit <= 0) {
            return;
        }
        long used = ConfigHost.getCutoutSaveUsedCount(this);
        ConfigHost.setCutoutSaveUsedCount(this, used + 1);
    }

    private Bitmap getResultBitmap() {
        // Edit mode is switched off before capture and stays off until a save error restores it.
        mEditView.setIfCanEnterEditMode(false);
        // With no background chosen, the checkerboard is swapped for transparent so it does not
        // appear in the output.
        if (mCurrentDrawable == mTransDrawable) {
            binding.editRootView.setCustomBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Bitmap bitmap = binding.editRootView.getBitmapFromEditRootView();
        Drawable drawable = binding.editRootView.getBackgroundImageDrawable();
        // A bitmap background sets the output size, so a 3000×2000 photo behind a 1080×720 view
        // yields a 3000×2000 render; otherwise the captured view size is used.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                bitmap = bitmapDrawable.getBitmap();
            }
        }
        if (bitmap != null) {
            // Re-renders editRootView at the chosen size. When neither bitmap is available, null
            // is handed to the save task.
            return CreateHDImageUtils.createScaleBitmap(bitmap.getWidth(), bitmap.getHeight(), binding.editRootView);
        }
        return null;
    }

    /**
     * Always refits the canvas to the ratio; only with restoreImageIfNeed true does it also
     * restore the edit view and centre it in the new size, which only the 60 ms step in
     * setDelayedTasks asks for.
     */
    private void setRatioInfo(RatioInfo ratioInfo, boolean restoreImageIfNeed) {
        final int[] stickerSize = adjustStickerSize(ratioInfo);
        if (restoreImageIfNeed) {
            mEditView.restore();
            mEditView.moveToCenter(stickerSize);
        }
    }

    private int[] adjustStickerSize(RatioInfo ratioInfo) {
        final int[] stickerSize = new int[2];
        final int screenWidth = ScreenUtils.getScreenWidth();
        final int videoWidth = ratioInfo.getRatioWidth();
        final int videoHeight = ratioInfo.getRatioHeight();
        final float screenHeight = ScreenUtils.getScreenHeight() - binding.llBottomLayout.getHeight() + binding.rlBackgroundAdjust.getHeight() * 1.5F;
        // Fits the ratio inside the available area by the smaller factor. Screen 1080 wide and
        // 1350 available with a 3000×4000 ratio gives min(0.36, 0.3375), so 1012×1350 with
        // 34-pixel side margins.
        final float min = Math.min((screenWidth * 1.0F) / videoWidth, (screenHeight * 1.0F) / videoHeight);
        final int targetWidth = (int) (videoWidth * 1.0F * min);
        final int targetHeight = (int) (videoHeight * 1.0F * min);
        gDebug.d(String.format(Locale.getDefault(), "==> targetWidth:%d,targetHeight:%d", targetWidth, targetHeight));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.editRootView.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        // Equal start and end margins centre the canvas horizontally.
        int margin = (screenWidth - targetWidth) / 2;
        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd(margin);
        binding.editRootView.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.pvPickView.getLayoutParams();
        params.width = targetWidth;
        // The returned size is the fitted canvas size used by moveToCenter.
        stickerSize[0] = targetWidth;

        params.height = targetHeight;
        stickerSize[1] = targetHeight;
        binding.pvPickView.setLayoutParams(layoutParams);

        CoordinatorLayout.LayoutParams params1 = (CoordinatorLayout.LayoutParams) binding.rlEditViewContainer.getLayoutParams();
        // Container sits below the top bar and spans the full width and available height.
        params1.topMargin = binding.cutRlTopBar.getHeight();
        params1.height = (int) screenHeight;
        params1.width = screenWidth;
        binding.rlEditViewContainer.setLayoutParams(params1);

        // Rescales against the ratio panel so the fitted canvas follows the current layout.
        startAnimator(binding.rlRatioContainer);

        return stickerSize;
    }

    private void showRatio() {
        // The ratio panel replaces the bottom sheet, toolbar and top bar; the visibility changes
        // come before the rescale so it reads the new layout.
        binding.rlRatioContainer.setVisibility(View.VISIBLE);
        binding.llBottomLayout.setVisibility(View.GONE);
        binding.rlBackgroundAdjust.setVisibility(View.GONE);
        binding.cutRlTopBar.setVisibility(View.GONE);
        binding.rvBorderFunContainer.setVisibility(View.GONE);
        startAnimator(binding.rlRatioContainer);
        // Refits with the current ratio so the preview matches it as the panel opens.
        setRatioInfo(mCurrentRatio, false);
    }

    private void hideRatio() {
        binding.rlRatioContainer.setVisibility(View.GONE);
        binding.llBottomLayout.setVisibility(View.VISIBLE);
        binding.rlBackgroundAdjust.setVisibility(View.VISIBLE);
        binding.cutRlTopBar.setVisibility(View.VISIBLE);
        binding.rvBorderFunContainer.setVisibility(View.VISIBLE);
        // Rescaling against the restored bottom layout brings the canvas back to its sheet-driven
        // size.
        startAnimator(binding.llBottomLayout);
    }

    /**
     * The first non-checkerboard background shows the reset tip once; showResetBackgroundTip then
     * clears the flag.
     */
    private void replaceBackground(Drawable drawable) {
        if (ConfigHost.isNeedShowChangeBackgroundTip(ChangeBackgroundActivity.this)
                && drawable != mTransDrawable) {
            showResetBackgroundTip();
        }
        doReplaceBackground(drawable);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void doReplaceBackground(final Drawable drawable) {
        // Posted to the UI thread so callers on any thread can change the background. Each change
        // also runs checkAllTasksCompleted, which acts only during an explore run.
        ThreadUtils.runOnUiThread(() -> {
            binding.editRootView.setCustomBackgroundDrawable(drawable);
            checkAllTasksCompleted();
        });
    }

    /**
     * Loads an image file on a single background thread and, if it decodes, records the previous
     * drawable and applies the new one. An empty path does nothing.
     */
    private void replaceBackgroundDrawable(String filePath, boolean isAutoStartExploreFunDelay) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        ThreadUtils.SimpleTask<Bitmap> simpleTask = new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws ExecutionException, InterruptedException {
                // Blocks the worker until Glide finishes the decode; submit without a size loads
                // the original dimensions.
                return GlideApp.with(AppContext.get()).asBitmap().load(filePath).submit().get();
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    gDebug.d("replace successfully");
                    BitmapDrawable bgDrawable =
                            new BitmapDrawable(getResources(), bitmap);
                    // Recording the old drawable first keeps the palette close path able to
                    // revert.
                    mLastDrawable = mCurrentDrawable;
                    mCurrentDrawable = bgDrawable;
                    replaceBackground(mCurrentDrawable);
                }
                // Passing true schedules the next step here. If a function follows, the result is saved
                // after 3 s; for the last one, the progress overlay is hidden after 1 s.
                if (isAutoStartExploreFunDelay) {
                    if (!mIsLastExploreFunction) {
                        // 延时三秒 启动下一个功能
                        new Handler().postDelayed(() -> startSaveBitmapOnResult(), 3000);
                    } else {
                        new Handler().postDelayed(() -> {
                            binding.viewProgressContainer.setVisibility(View.GONE);
                        }, 1000);
                    }
                }
            }

        };
        ThreadUtils.executeBySingle(simpleTask);
    }

    /**
     * Reloads the subject after a re-cutout. The new bitmap is fitted into the box derived from
     * mOriginalBitmap, not from its own size, so the subject keeps the same canvas scale as the
     * first load.
     */
    private void replaceSrcBitmap(String newPath) {
        binding.viewProgressContainer.setVisibility(View.VISIBLE);
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(() -> {
            Bitmap newBitmap = BitmapUtils.getBitmapForOriginalSize(ChangeBackgroundActivity.this, newPath);
            if (newBitmap == null) {
                ThreadUtils.runOnUiThread(() -> binding.viewProgressContainer.setVisibility(View.GONE));
                return;
            }
            int[] targetSize = getEditViewTargetSize(mOriginalBitmap.getWidth(), mOriginalBitmap.getHeight());
            // Uses the smaller scale so the whole bitmap fits; a 2000×2000 cut-out into a
            // 1080×1440 box scales by 0.54.
            float scale = Math.min(targetSize[0] / (float) (newBitmap.getWidth()), targetSize[1] / (float) (newBitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap scaledBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, false);

            Path contourPath, borderPath;
            // A recycled bitmap gets an empty outline and skips trimming, leaving newBitmap at its
            // decoded size.
            if (!scaledBitmap.isRecycled()) {
                borderPath = BounderFinderUtil.findAndConnectBoundaryPath(scaledBitmap);
                contourPath = borderPath;
                newBitmap = CutUtils.getCutoutRealContentSize(scaledBitmap);
            } else {
                contourPath = new Path();
                borderPath = contourPath;
            }

            // Every preset is updated in place so items the adapter or the edit view already hold
            // trace the new outline.
            for (ChangeBgBroderItem item : allBorderList) {
                switch (item.getType()) {
                    case LINE:
                        if (item.getLine() != null) {
                            item.getLine().setLinePath(contourPath);
                        }
                        break;
                    case BG:
                        if (item.getBg() != null) {
                            item.getBg().setBgPath(borderPath);
                        }
                        break;
                    case ALL:
                        if (item.getLine() != null) {
                            item.getLine().setLinePath(contourPath);
                        }
                        if (item.getBg() != null) {
                            item.getBg().setBgPath(borderPath);
                        }
                        break;
                }
            }
            Bitmap finalNewBitmap = newBitmap;
            ThreadUtils.runOnUiThread(() -> {
                if (finalNewBitmap != null) {
                    // The list is set now and again after 50 ms together with the path refresh;
                    // re-clicking the selected border then reapplies it to the new outline.
                    bgBorderAdapter.setBorderList(allBorderList);
                    mSrcBitmap = finalNewBitmap;
                    mEditView.replace(finalNewBitmap);

                    new Handler().postDelayed(() -> {
                        bgBorderAdapter.setBorderList(allBorderList);
                        mEditView.refreshPath();
                        binding.viewProgressContainer.setVisibility(View.GONE);
                        bgBorderAdapter.reClickBorderItem();
                    }, 50);
                }
            });
        });
        // shutdown lets the one queued task finish and then releases the executor's thread.
        singleThreadExecutor.shutdown();

    }

    /**
     * On a worker thread, decodes the cut-out and the AI bitmap, fits both to the edit area, trims
     * the subject, traces its outline, and builds the border presets before returning to the UI
     * thread.
     */
    private void processBitmapFromLocalPath(String path) {
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(() -> {
            mViewBitmap = BitmapUtils.getBitmapForOriginalSize(ChangeBackgroundActivity.this, path);
            mOriginalBitmap = LoadScaleBitmapFactory.getInstance().getBitmapForAIFeature(mOriginalPhotoList.get(0));
            if (mViewBitmap == null || mOriginalBitmap == null) {
                // If either decode fails, the screen closes.
                finish();
                return;
            }
            // Each bitmap is scaled by its own dimensions, so both fit the same box even when
            // their sizes differ.
            mOriginalBitmap = scaleBitmapToTargetSize(mOriginalBitmap);
            mViewBitmap = scaleBitmapToTargetSize(mViewBitmap);

            final long startTime = System.nanoTime();
            // The returned bitmap is the one handed to the edit view as its subject; the timing is
            // only logged.
            final Bitmap realContentBitmap = CutUtils.getCutoutRealContentSize(mViewBitmap);
            final long costTime = (System.nanoTime() - startTime) / 1000000;
            gDebug.d("processBitmapFromLocalPath getCutoutRealContentSize cost = " + costTime + "ms");

            // 边线，边框相关处理
            final long boundaryStartTime = System.nanoTime();
            // The outline is traced on the scaled bitmap before trimming, so its coordinates are
            // in that bitmap's space.
            final Path borderPath = BounderFinderUtil.findAndConnectBoundaryPath(mViewBitmap);
            final long boundaryCostTime = (System.nanoTime() - boundaryStartTime) / 1000000;
            gDebug.d("processBitmapFromLocalPath findAndConnectBoundaryPath cost = " + boundaryCostTime + "ms");

            // Line and background borders share the same outline object.
            final Path contourPath = borderPath;
            // Assigned on the worker and read on the UI thread only after the post below.
            allBorderList = getAllBorders(borderPath, contourPath);
            ThreadUtils.runOnUiThread(() -> handleBitmapProcessingResult(realContentBitmap));
        });
        singleThreadExecutor.shutdown();
    }

    /**
     * Scales a bitmap to fit the edit area by the smaller factor, up or down: 4000×3000 into
     * 1080×1350 becomes 1080×810, and 500×500 becomes 1080×1080.
     */
    private Bitmap scaleBitmapToTargetSize(Bitmap bitmap) {
        final int[] targetSize = getEditViewTargetSize(bitmap.getWidth(), bitmap.getHeight());
        final float scale = Math.min(targetSize[0] / (float) (bitmap.getWidth()), targetSize[1] / (float) (bitmap.getHeight()));
        final Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Filtering is off, so pixels are sampled without smoothing.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    private void handleBitmapProcessingResult(final Bitmap realContentBitmap) {
        // Without a subject, the overlay is hidden and nothing further runs, so no ratio is set
        // and no explore step starts.
        if (realContentBitmap == null) {
            binding.viewProgressContainer.setVisibility(View.GONE);
            gDebug.d("realContentBitmap is null");
            return;
        }
        gDebug.d("realContentBitmap size = " + realContentBitmap.getWidth() + " - " + realContentBitmap.getHeight());
        mSrcBitmap = realContentBitmap;
        mEditView.setRealBitmap(realContentBitmap);
        mEditView.setOffsetWidth(0);
        mEditView.setOffsetHeight(0);
        mEditView.setOriginalBitmap(mOriginalBitmap);
        mEditView.setData();
        // Both fields point to one object, which the ratio close button's reference check relies
        // on.
        mLastRatio = mCurrentRatio = new RatioInfo(mOriginalBitmap.getWidth(), mOriginalBitmap.getHeight());
        setDelayedTasks();
        // The border list reaches the adapter only after the edit view has its data.
        bgBorderAdapter.setBorderList(allBorderList);
    }

    /**
     * Staged on the main looper at 40, 60, 80 and 100 ms: open the ratio panel, fit and recentre
     * with restore, fit again and close the panel, then recentre and start any explore step. The
     * delays keep this order, each running after the previous layout change is posted.
     */
    private void setDelayedTasks() {
        new Handler().postDelayed(this::showRatio, 40);

        new Handler().postDelayed(() -> setRatioInfo(mCurrentRatio, true), 60);

        new Handler().postDelayed(() -> {
            setRatioInfo(mCurrentRatio, false);
            hideRatio();
        }, 80);

        new Handler().postDelayed(() -> {
            mEditView.moveToCenter();
            startExploreFunction();
        }, 100);
    }

    /**
     * Same fitting rule as adjustStickerSize. It reads view heights, so it depends on the bottom
     * layout having been laid out, which is why parsing waits for the first layout pass.
     */
    private int[] getEditViewTargetSize(int ratioWidth, int ratioHeight) {
        gDebug.d("==> ------------ ratioWidth:" + ratioWidth + ",ratioHeight:" + ratioHeight);
        final int[] targetSize = new int[2];
        final int widthPixels = ScreenUtils.getScreenWidth();
        final float editViewHeight =
                ScreenUtils.getScreenHeight() - binding.llBottomLayout.getHeight() + binding.rlBackgroundAdjust.getHeight() * 1.5F;
        gDebug.d("==> ------------ binding.llBottomLayout.getHeight():" + binding.llBottomLayout.getHeight());
        gDebug.d("==> ------------ binding.rlBackgroundAdjust.getHeight():" + binding.rlBackgroundAdjust.getHeight());
        gDebug.d("==> ------------ widthPixels:" + widthPixels + ",editViewHeight:" + editViewHeight);
        final float min = Math.min((widthPixels * 1.0F) / (float) ratioWidth, editViewHeight / (float) ratioHeight);
        gDebug.d("==> ------------ min:" + min);
        targetSize[0] = (int) (ratioWidth * 1.0F * min);
        targetSize[1] = (int) (ratioHeight * 1.0F * min);
        gDebug.d("==> ------------ targetWidth:" + targetSize[0] + ",targetHeight:" + targetSize[1]);
        return targetSize;
    }


    private void showResetBackgroundTip() {
        // Already visible means the tip is showing, so nothing more is done.
        if (binding.flTipArea.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.flTipArea.setVisibility(View.VISIBLE);
        // The flag is cleared as soon as the tip appears, so it shows only once.
        ConfigHost.setNeedShowChangeBackgroundTip(ChangeBackgroundActivity.this, false);
        // Auto-hides after 5 s; the hide method ignores a tip that is already gone.
        ThreadUtils.runOnUiThreadDelayed(this::hideResetBackgroundTip, 5 * 1000L);
    }

    private void hideResetBackgroundTip() {
        if (binding.flTipArea.getVisibility() == View.GONE) {
            return;
        }
        binding.flTipArea.setVisibility(View.GONE);
    }

    private final GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Double tap recentres the subject in the edit view.
        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            gDebug.d("onDoubleTap");
            mEditView.moveToCenter();
            return true;
        }

        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            gDebug.d("onDown");
            return super.onDown(e);
        }

    };

    /**
     * Builds seven presets: line-only, line plus background, and background-only. Line parts take
     * linePath and background parts take bgPath. Ids are matched by explore border actions, and
     * one id is a single space. List order sets adapter positions, offset by one for the header.
     */
    public List<ChangeBgBroderItem> getAllBorders(Path bgPath, Path linePath) {
        List<ChangeBgBroderItem> allBorders = new ArrayList<>();
        allBorders.add(new ChangeBgBroderItem("dotted_line", R.drawable.img_border_item_2, Color.parseColor("#AECAE4"),
                new BorderLineItem(linePath, Color.WHITE, 15, true)));

        allBorders.add(new ChangeBgBroderItem("line_purple", R.drawable.img_border_item_3, Color.parseColor("#C2AEE4"),
                new BorderLineItem(linePath, Color.parseColor("#8327DE"), 15)));

        allBorders.add(new ChangeBgBroderItem("line_neon", R.drawable.img_border_item_4, Color.parseColor("#848484"),
                new BorderLineItem(linePath, Color.parseColor("#FFB0F7"), 15, true, Color.parseColor("#EE88D3"), false)));

        allBorders.add(new ChangeBgBroderItem("line_bg", R.drawable.img_border_item_5, Color.parseColor("#E4AEE2"),
                new BorderLineItem(linePath, Color.parseColor("#FF07E6"), 8), new BorderBgItem(bgPath, Color.parseColor("#9278EF"), 35)));

        allBorders.add(new ChangeBgBroderItem("bg_white_1", R.drawable.img_border_item_1, Color.parseColor("#9AF1F1"),
                new BorderBgItem(bgPath, Color.WHITE, 35)));

        allBorders.add(new ChangeBgBroderItem("bg_yellow", R.drawable.img_border_item_6, Color.parseColor("#FE9431"),
                new BorderBgItem(bgPath, Color.parseColor("#FFEA2E"), 70, true, 35)));

        allBorders.add(new ChangeBgBroderItem(" ", R.drawable.img_border_item_7, Color.parseColor("#FFD7B2"),
                new BorderBgItem(bgPath, Color.WHITE, 50)));

        return allBorders;
    }

    private final OnSeekChangeListener borderSeekListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            // Values under 5 are raised to 5, so a drag to 2 applies size 5.
            int progress = Math.max(seekParams.progress, 5);
            gDebug.d("progress = " + progress + " seekParams.progress = " + seekParams.progress);
            updateBorderSize(progress);
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {

        }
    };

    /**
     * Relays pager events: slide states and window positions go to the root, and item clicks
     * change the background or open the upgrade page.
     */
    private final ChangeBackgroundFragmentAdapter.OnChangeBackgroundFragmentListener onChangeBackgroundFragmentListener =
            new ChangeBackgroundFragmentAdapter.OnChangeBackgroundFragmentListener() {
                @Override
                public void onSlideUp(int[] location) {
                    binding.viewRoot.setRecycleViewState(ChangeBackgroundActivity.this,
                            RecycleSlideState.UP, location);
                    final int[] coordinates = new int[2];
                    binding.rlBackgroundAdjust.getLocationInWindow(coordinates);
                    binding.viewRoot.setToolsBarLocation(coordinates);
                    // Slide up and down also resync the panel location; centring only updates the
                    // toolbar.
                    syncRecycleViewLocationToCoordinator();
                }

                @Override
                public void onSlideDown(int[] location) {
                    binding.viewRoot.setRecycleViewState(ChangeBackgroundActivity.this,
                            RecycleSlideState.DOWN, location);
                    final int[] coordinates = new int[2];
                    binding.rlBackgroundAdjust.getLocationInWindow(coordinates);
                    binding.viewRoot.setToolsBarLocation(coordinates);
                    syncRecycleViewLocationToCoordinator();
                }

                @Override
                public void onSlideToCenter() {
                    binding.viewRoot.setRecycleViewState(RecycleSlideState.CENTER);
                    final int[] coordinates = new int[2];
                    binding.rlBackgroundAdjust.getLocationInWindow(coordinates);
                    binding.viewRoot.setToolsBarLocation(coordinates);
                }

                @Override
                public void onLocalPhoto() {
                    // 跳转到本地图片
                    PhotosSingleSelectorActivity.start(ChangeBackgroundActivity.this, "background",
                            true, true, false, KEY_REQUEST_CODE_SELECT_BACKGROUND);
                }

                @Override
                public void onBackdropItemClicked(@NonNull BackdropItem backdropItem) {
                    EasyTracker.getInstance().sendEvent("cut_edit_bg_click_vip", null);
                    final File file = PathHelper.getSourceBackdropItemByName(backdropItem.getGuid());
                    // The selection and pro flag are set before the file check, so a locked item
                    // blocks saving even when its file is not local yet.
                    mSelectedBackdropItem = backdropItem;
                    if (mSelectedBackdropItem.isLock() && !ProLicenseController.getInstance(ChangeBackgroundActivity.this).isPro()) {
                        binding.ivProFlag.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivProFlag.setVisibility(View.GONE);
                    }
                    // A backdrop with no local file leaves the background unchanged.
                    if (!file.exists()) {
                        return;
                    }
                    replaceBackgroundDrawable(file.getAbsolutePath(), false);
                }

                @Override
                public void onOnlineProItemClicked() {
                    EasyTracker.getInstance().sendEvent("cut_edit_bg_online_img", null);
                    ShowProLicenseUpgradeUtils.openSingleProLicensePage(
                            ChangeBackgroundActivity.this,
                            ProLicenseBannerType.CUTOUT,
                            "ChangeBackground");
                }

                @Override
                public LiveData<ColorDrawable> onSolidItemPickClicked() {
                    // Starts screen colour picking and returns LiveData that receives each sampled
                    // colour.
                    final MutableLiveData<ColorDrawable> colorFromScreenLiveData = new MutableLiveData<>();
                    boolean isProMember = ProLicenseController
                            .getInstance(ChangeBackgroundActivity.this)
                            .isPro();
                    EasyTracker.getInstance().sendEvent(
                            "ACT_ClickCoPickerBackground",
                            new EasyTracker.EventParamBuilder()
                                    .add("pro_mumber", isProMember)
                                    .build());
                    // 为view初始化size信息
                    ColorDrawable colorDrawable = new ColorDrawable();
                    // Bounds are set up front so the shared ColorDrawable fills the canvas when
                    // applied.
                    colorDrawable.setBounds(
                            0,
                            0,
                            binding.editRootView.getMeasuredWidth(),
                            binding.editRootView.getMeasuredHeight()
                    );
                    // 显示 PickView
                    binding.pvPickView.setVisibility(View.VISIBLE);

                    // 初始化Bitmap和Canvas，用于从屏幕获取颜色
                    Bitmap screenShotBitmap =
                            Bitmap.createBitmap(
                                    binding.editRootView.getMeasuredWidth(),
                                    binding.editRootView.getMeasuredHeight(),
                                    Bitmap.Config.ARGB_4444
                            );
                    // 处理拾色器的坐标变化
                    BiConsumer<Float, Float> pickStartEvent =
                            getFloatFloatBiConsumer(screenShotBitmap, colorDrawable,
                                    colorFromScreenLiveData);
                    // The same sampler handles both the first touch and every move.
                    binding.pvPickView.setPickStartListener(pickStartEvent);
                    binding.pvPickView.setPickUpdateListener(pickStartEvent);
                    // 对两种退出操作的处理
                    Runnable exitEvent = () -> {
                        binding.pvPickView.setVisibility(View.INVISIBLE);
                        binding.pvPickView.clearListeners();

                        // 更新 modeView 注意顺序颜色
                        new ViewModelProvider(ChangeBackgroundActivity.this)
                                .get(ChangeBgItemSelectorViewModel.class)
                                .setSelectedItem(
                                        ChangeBgItemSelectorViewModel.ChangeBgPageType.COLOR_PICK_FINISH,
                                        0,
                                        -1
                                );
                    };

                    binding.pvPickView.setPickCancelListener(exitEvent);
                    BiConsumer<Float, Float> pickEndEvent = (x, y) -> {
                        EasyTracker.getInstance().sendEvent("ACT_FinishCoPicker", Collections.emptyMap());
                        exitEvent.run();
                    };
                    binding.pvPickView.setPickEndListener(pickEndEvent);

                    // Posted so picking starts after the picker view has been laid out.
                    binding.pvPickView.post(binding.pvPickView::startPick);
                    return colorFromScreenLiveData;
                }

                @Override
                public void onSolidItemContentClicked(Drawable drawable, int position) {
                    gDebug.d("onSolidItemContentClicked position = " + position);
                    // Any real position closes the picker; -1 leaves it open.
                    if (position > -1) {
                        binding.pvPickView.setVisibility(View.INVISIBLE);
                        binding.pvPickView.clearListeners();
                    }
                    drawable.setBounds(0, 0, binding.editRootView.getMeasuredWidth(), binding.editRootView.getMeasuredHeight());
                    mLastDrawable = mCurrentDrawable;
                    // A transparent colour maps to the checkerboard so "no background" keeps its
                    // identity marker.
                    if (drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getColor() == Color.TRANSPARENT) {
                        mCurrentDrawable = mTransDrawable;
                    } else {
                        mCurrentDrawable = drawable;
                    }
                    replaceBackground(mCurrentDrawable);
                }

                @Override
                public void onGradientItemClicked(Drawable drawable, GradientBackground item, int position) {
                    binding.pvPickView.setVisibility(View.INVISIBLE);
                    binding.pvPickView.clearListeners();
                    // Pro gradients are blocked when clicked, unlike backdrops, which preview
                    // freely and are gated at save.
                    if (item.isPro() && !ProLicenseController.getInstance(ChangeBackgroundActivity.this).isPro()) {
                        ShowProLicenseUpgradeUtils.openSingleProLicensePage(ChangeBackgroundActivity.this, ProLicenseBannerType.CUTOUT, "ChangeBackground");
                        return;
                    }
                    mLastDrawable = mCurrentDrawable;
                    mCurrentDrawable = drawable;
                    replaceBackground(mCurrentDrawable);
                }

                @Override
                public void onSolidItemHeaderClicked(int position) {
                    // Opening the palette collapses the sheet and records the current background
                    // so closing can restore it.
                    collapseBottomSheet();
                    mLastDrawable = mCurrentDrawable;
                    binding.cutRlTopBar.setVisibility(View.INVISIBLE);
                    binding.viewBackgroundPalette.setVisibility(View.VISIBLE);
                    binding.rlBackgroundAdjust.setVisibility(View.GONE);
                    binding.llBottomLayout.setVisibility(View.INVISIBLE);
                    binding.pvPickView.setVisibility(View.INVISIBLE);
                    binding.pvPickView.clearListeners();
                    startAnimator(binding.llBottomLayout);
                }

                @Override
                public void onSolidItemFooterClicked(int position) {
                }
            };

    /**
     * Collapses the sheet only if it is not collapsed yet, then always rescales the canvas.
     */
    private void collapseBottomSheet() {
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(binding.llBottomLayout);
        if (behavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        startAnimator(binding.llBottomLayout);
    }

    /**
     * Expands the sheet only if it is not expanded yet, then always rescales the canvas.
     */
    private void expandBottomSheet() {
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(binding.llBottomLayout);
        if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        startAnimator(binding.llBottomLayout);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity also go to the gesture detector, so a double tap outside
        // the container recentres too.
        return mGestureDetector.onTouchEvent(event);
    }


    private final LoadBackdropCategoriesDataTask.OnTaskListener mOnTaskListener = new LoadBackdropCategoriesDataTask.OnTaskListener() {
        @Override
        public void onStart() {

        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onComplete(List<BackdropCategoriesData> backdropCategoriesDataList) {
            // The old list is emptied before the field points at the new one.
            mAllCategoriesList.clear();
            mAllCategoriesList = backdropCategoriesDataList;
            ChangeBackgroundFragmentAdapter adapter =
                    new ChangeBackgroundFragmentAdapter(getSupportFragmentManager(), ChangeBackgroundActivity.this);
            adapter.setBackdropCategoriesDataList(backdropCategoriesDataList);
            adapter.setOnChangeBackgroundFragmentListener(onChangeBackgroundFragmentListener);
            final int[] location = new int[2];
            // Panel and toolbar positions are sent to the root once the pager adapter is known.
            binding.vpBackgroundItem.getLocationInWindow(location);
            binding.viewRoot.setRecycleViewLocation(ChangeBackgroundActivity.this, location);
            final int[] coordinates = new int[2];
            binding.rlBackgroundAdjust.getLocationInWindow(coordinates);
            binding.viewRoot.setToolsBarLocation(coordinates);

            tagAdapter.setDate(backdropCategoriesDataList);
            binding.vpBackgroundItem.setAdapter(adapter);
            // The strip is attached after its data and the pager adapter are set.
            binding.talBackgroundCategory.setUpWithAdapter(tagAdapter);
            binding.talBackgroundCategory.setIndicatorHeight(0);

            // Each category's items load on a separate parallel task, so mAllBackdropList fills in
            // completion order.
            for (BackdropCategoriesData backdropCategoriesData : backdropCategoriesDataList) {
                final File backdropItemListFile = PathHelper.getSourceBackdropItemListByName(backdropCategoriesData.getCategoryId());
                LoadBackdropItemTask loadBackdropItemTask =
                        getLoadBackdropItemTask(backdropItemListFile, backdropCategoriesData);
                AsyncTaskHighPriority.executeParallel(loadBackdropItemTask);
            }
        }
    };

    /**
     * One-shot sizing of the edit container below the top bar, using the same available-height
     * formula; it removes itself after the first pass.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.rlEditViewContainer.getLayoutParams();
            params.topMargin = binding.cutRlTopBar.getHeight();
            params.height = (int) (ScreenUtils.getScreenHeight() - binding.llBottomLayout.getHeight() + binding.rlBackgroundAdjust.getHeight() * 1.5F);
            params.width = ScreenUtils.getScreenWidth();
            binding.rlEditViewContainer.setLayoutParams(params);
            binding.rlEditViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    /**
     * Builds one category's item loader. On completion, the items are attached to the category and
     * appended to the flat list, which explore background lookups need before they can find a
     * guid.
     */
    @NonNull
    private LoadBackdropItemTask getLoadBackdropItemTask(File backdropItemListFile,
                                                         BackdropCategoriesData backdropCategoriesData) {
        LoadBackdropItemTask loadBackdropItemTask = new LoadBackdropItemTask(backdropItemListFile,
                backdropCategoriesData.getCategoryId());
        loadBackdropItemTask.setListener(new LoadBackdropItemTask.OnTaskListener() {
            @Override
            public void onComplete(List<BackdropItem> backdropItemList) {
                backdropCategoriesData.setBackdropItemList(backdropItemList);
                mAllBackdropList.addAll(backdropItemList);
                gDebug.d("mAllBackdropList size = " + mAllBackdropList.size());
            }

            @Override
            public void onStart() {

            }
        });
        return loadBackdropItemTask;
    }

    @NonNull
    private BiConsumer<Float, Float> getFloatFloatBiConsumer(Bitmap
                                                                     screenShotBitmap,
                                                             ColorDrawable colorDrawable,
                                                             MutableLiveData<ColorDrawable>
                                                                     colorFromScreenLiveData) {
        // One canvas wraps the screenshot bitmap and is reused for every sample.
        Canvas canvas = new Canvas(screenShotBitmap);

        return (x, y) -> {
            // 从屏幕获取颜色 创建一个透明的view 重新绘制、取色
            replaceBackground(new ColorDrawable(Color.TRANSPARENT));
            binding.editRootView.draw(canvas);
            // Coordinates are capped at the bitmap's last column and row so drags past the right
            // or bottom edge still sample.
            int pickedColor =
                    screenShotBitmap.getPixel(
                            (int) Math.min(x, screenShotBitmap.getWidth() - 1),
                            (int) Math.min(y, screenShotBitmap.getHeight() - 1)
                    );
            // 同步picker选色器颜色模式 透明则退回透明背景
            if (pickedColor != Color.TRANSPARENT) {
                // The same ColorDrawable is mutated and posted each time, so observers receive one
                // shared instance.
                colorDrawable.setColor(pickedColor);
                colorDrawable.setBounds(
                        0,
                        0,
                        binding.editRootView.getMeasuredWidth(),
                        binding.editRootView.getMeasuredHeight()
                );
                colorFromScreenLiveData.postValue(colorDrawable);
                binding.pvPickView.setPickedColor(pickedColor);
                mLastDrawable = mCurrentDrawable;
                mCurrentDrawable = colorDrawable;
                replaceBackground(colorDrawable);
            } else {
                // A transparent sample shows the checkerboard and leaves mCurrentDrawable
                // unchanged.
                colorFromScreenLiveData.postValue(new ColorDrawable(Color.TRANSPARENT));
                binding.pvPickView.setPickedColor(pickedColor);
                replaceBackground(mTransDrawable);
            }

        };
    }

    ////////////////// change background explore function start logic /////////////////////

    private void startExploreFunction() {
        // Takes the first queued explore function, marks it as processed, and records whether it
        // is the last. Only cutout functions with actions run; every other early return hides the
        // overlay.
        List<ExploreFunctionInfo> functionList = ExploreDistributionHelper.getInstance().getFunctionList();
        if (functionList == null || functionList.isEmpty()) {
            binding.viewProgressContainer.setVisibility(View.GONE);
            return;
        }
        ExploreFunctionInfo exploreFunctionInfo = functionList.get(0);
        if (exploreFunctionInfo == null) {
            binding.viewProgressContainer.setVisibility(View.GONE);
            return;
        }
        // 标记功能已取出
        ExploreDistributionHelper.getInstance().deleteProcessedFunction(exploreFunctionInfo);

        SubMenuEditToolBarType function = exploreFunctionInfo.getFunction();
        // The last-function mark is set on the info before it is read back into
        // mIsLastExploreFunction.
        exploreFunctionInfo.setLastFunction(ExploreDistributionHelper.getInstance().isEndExploreFunction());
        mIsLastExploreFunction = exploreFunctionInfo.isLastFunction();

        // Non-cutout functions are taken off the queue but not run here.
        if (function != SubMenuEditToolBarType.CUTOUT) {
            binding.viewProgressContainer.setVisibility(View.GONE);
            return;
        }
        List<ExploreActionInfo> actionInfoList = exploreFunctionInfo.getActions();
        if (actionInfoList == null) {
            binding.viewProgressContainer.setVisibility(View.GONE);
            return;
        }

        // 遍历并计算待处理任务
        for (ExploreActionInfo action : actionInfoList) {
            // All actions are counted before any runs, so one that finishes at once cannot bring
            // the counter to zero early; with three actions, the first completion leaves 2.
            switch (action.getActionType()) {
                case KEY_BACKGROUND_ID:
                case KEY_BORDER:
                case KEY_BORDER_SIZE:
                    mExploreFunctionPendingTasks++;
                    break;
            }
            gDebug.d("pendingTasks: " + mExploreFunctionPendingTasks);
        }
        // Set after counting and before handling, so completions during handling can end the run.
        isStartExploreFunction = true;
        // 执行所有操作
        for (ExploreActionInfo action : actionInfoList) {
            handleAction(action);
        }

    }

    // 处理单个操作
    private void handleAction(ExploreActionInfo action) {
        // Unrecognised action types are neither counted nor handled.
        switch (action.getActionType()) {
            case KEY_BACKGROUND_ID:
                handleBackgroundAction(action);
                break;
            case KEY_BORDER:
                handleBorderAction(action);
                break;
            case KEY_BORDER_SIZE:
                handleBorderSizeAction(action);
                break;
        }
    }

    /**
     * Selects the border whose id matches the action content by clicking its adapter position
     * (index plus one for the header). Each path lowers the counter exactly once.
     */
    private void handleBorderAction(ExploreActionInfo action) {
        gDebug.d("action = " + action);
        String borderGuid = (String) action.getActionContent().get(KEY_BORDER_GUID);
        if (borderGuid == null || borderGuid.isEmpty()) {
            decrementTaskCounter(); // 处理完成，递减计数器
            return;
        }
        Optional<ChangeBgBroderItem> optionalChangeBgBroderItem = allBorderList.stream().filter(
                item -> item.getId().equals(borderGuid)).findFirst();
        if (optionalChangeBgBroderItem.isPresent()) {
            optionalChangeBgBroderItem.ifPresent(changeBgBroderItem -> {
                int index = allBorderList.indexOf(changeBgBroderItem) + 1;
                if (bgBorderAdapter != null) {
                    bgBorderAdapter.clickAndUpdateBorderItem(index);
                }
                decrementTaskCounter();
            });
        } else {
            decrementTaskCounter();
        }
    }

    private void handleBorderSizeAction(ExploreActionInfo action) {
        // The value must be an Integer if present; the cast throws otherwise. A missing size
        // defaults to 100.
        int borderSize = Optional.ofNullable(action.getActionContent().get(KEY_BORDER_SIZE)) // 获取动作内容中的边框大小
                .map(b -> (Integer) b) // 强制转换为 Integer 类型
                .orElse(100); // 如果没有设置边框大小，默认设为 100
        gDebug.d("borderSize = " + borderSize);
        // Size 0 clears the border through the header item; other sizes apply only if a border is
        // already selected.
        if (borderSize == 0 && bgBorderAdapter != null) {
            bgBorderAdapter.clickHeaderItem(0);
        } else {
            updateBorderSize(borderSize);
        }
        decrementTaskCounter();
    }

    // 处理背景操作
    private void handleBackgroundAction(ExploreActionInfo action) {
        // Finds the backdrop by guid, selects its category page and item in the ViewModel (both
        // indices plus one), updates the pro flag, and applies or downloads it. A missing guid
        // only lowers the counter.
        String guid = (String) action.getActionContent().get(KEY_BACKGROUND_GUID);
        if (guid == null || guid.isEmpty()) {
            decrementTaskCounter();
            return;
        }
        ChangeBgItemSelectorViewModel changeBgItemSelectorViewModel =
                new ViewModelProvider(ChangeBackgroundActivity.this).get(ChangeBgItemSelectorViewModel.class);
        Optional<BackdropItem> backdropItemOptional =
                mAllBackdropList.stream().filter(item -> item.getGuid().equals(guid)).findFirst();
        if (backdropItemOptional.isPresent()) {
            backdropItemOptional.ifPresent(backdropItem -> {
                mSelectedBackdropItem = backdropItem;
                Optional<BackdropCategoriesData> first =
                        mAllCategoriesList.stream().filter(item -> item.getCategoryId().equals(backdropItem.getCategoryId())).findFirst();
                if (first.isPresent()) {
                    first.ifPresent(backdropCategoriesData -> {
                        int categoryIndex = mAllCategoriesList.indexOf(backdropCategoriesData) + 1;
                        List<BackdropItem> backdropItemList = backdropCategoriesData.getBackdropItemList();
                        int backdropIndex = backdropItemList.indexOf(backdropItem) + 1;
                        changeBgItemSelectorViewModel.setSelectedItem(ChangeBgItemSelectorViewModel.ChangeBgPageType.ONLINE, categoryIndex, backdropIndex);
                    });
                }
                // 处理VIP，标记Pro
                if (mSelectedBackdropItem.isLock() && !ProLicenseController.getInstance(ChangeBackgroundActivity.this).isPro()) {
                    binding.ivProFlag.setVisibility(View.VISIBLE);
                } else {
                    binding.ivProFlag.setVisibility(View.GONE);
                }
                processBackdropItem(backdropItem);
            });
        } else {
            // 处理背景项未找到的情况
            ExploreDistributionHelper.getInstance().cancel();
            binding.viewProgressContainer.setVisibility(View.GONE);
            decrementTaskCounter();
        }
    }

    // 处理背景项
    private void processBackdropItem(BackdropItem backdropItem) {
        // A local file lowers the counter before the asynchronous load starts. A missing file
        // starts a download unless one is already under way.
        File file = PathHelper.getSourceBackdropItemByName(backdropItem.getGuid());
        if (file.exists()) {
            gDebug.d("file.exists");
            decrementTaskCounter();
            backdropItem.setDownloadState(DownloadState.DOWNLOADED);
            replaceBackgroundDrawable(file.getAbsolutePath(), false);
        } else {
            if (backdropItem.getDownloadState() != DownloadState.DOWNLOADING) {
                downloadBackgroundItem(backdropItem);
            }
        }
    }

    // 下载背景项目
    private void downloadBackgroundItem(BackdropItem backdropItem) {
        // Marking the item as downloading first stops processBackdropItem from starting a second
        // request.
        backdropItem.setDownloadState(DownloadState.DOWNLOADING);
        EditRequestCenter.getInstance().downloadBackdropItem(backdropItem.getBaseUrl(), backdropItem.getGuid(), backdropItem.getOriginal(), new DisposeDownloadListener() {
            @Override
            public void onProgress(int progress) {
                backdropItem.setDownloadProgress(progress);
            }

            @Override
            public void onSuccess(Object response) {
                gDebug.d("download onSuccess");
                handleDownloadSuccess(response, backdropItem);
                // The counter drops after handleDownloadSuccess has started the background load.
                decrementTaskCounter(); // 处理完成，递减计数器
            }

            @Override
            public void onFailure(Object error) {
                // After a failure the state resets so the item can be downloaded again.
                backdropItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                decrementTaskCounter();
            }
        });
    }

    // 抽取的递减计数器方法
    private void decrementTaskCounter() {
        // Every finished explore action comes through here, and the completion check follows right
        // away.
        mExploreFunctionPendingTasks--;
        checkAllTasksCompleted();
    }

    // 如果所有任务已经完成，则保存图片
    private void checkAllTasksCompleted() {
        // Fires once per run because the flag is cleared. Unless this is the last function, a save
        // follows after 3 s and its completion continues the chain; otherwise the overlay hides
        // after 1 s.
        if (mExploreFunctionPendingTasks <= 0 && isStartExploreFunction) {
            gDebug.d("All actions are completed.");
            isStartExploreFunction = false;
            ExploreDistributionHelper.getInstance().exploreFunctionFinished();
            if (!mIsLastExploreFunction) {
                // 延时三秒 启动下一个功能
                new Handler().postDelayed(this::startSaveBitmapOnResult, 3000);
            } else {
                new Handler().postDelayed(() -> {
                    binding.viewProgressContainer.setVisibility(View.GONE);
                }, 1000);
            }
        }
    }

    // 处理下载成功
    private void handleDownloadSuccess(Object response, BackdropItem backdropItem) {
        // Non-File responses are ignored and the item stays marked as downloading.
        if (response instanceof File) {
            File originalFile = (File) response;
            // The download is copied into the categories source folder under its file name; the
            // item is applied only if its guid's file then exists.
            File newFile = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKDROP_CATEGORIES), originalFile.getName());
            Utils.copyNormalFile(originalFile, newFile);
            if (newFile.exists()) {
                File file = PathHelper.getSourceBackdropItemByName(backdropItem.getGuid());
                if (file.exists()) {
                    backdropItem.setDownloadState(DownloadState.DOWNLOADED);
                    EasyTracker.getInstance().sendEvent("cut_edit_bg_click_vip", null);
                    // Passing false leaves scheduling the next explore step to the task counter.
                    replaceBackgroundDrawable(file.getAbsolutePath(), false);
                } else {
                    backdropItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                }
            } else {
                backdropItem.setDownloadState(DownloadState.UN_DOWNLOAD);
            }
        }
    }

    ////////////////// change background explore function end logic ///////////////////////
}
