/*
 * Shows a cut-out subject over its original photo and lets the user pick a border style and its
 * thickness, then saves the result. Photos arrive in the launch intent; once the first layout pass
 * has measured the bars, a background task loads and scales the cut-out and the original, traces
 * the subject outline into a Path and builds the border list. Back on the main thread, the edit
 * view and adapter get the data and the edit area is resized to fit. The selected border item and
 * its size are shared state kept in step by the adapter callbacks, the seek bar and reloads.
 * Saving captures the edit area, checks a free-use quota for non-pro users, then either returns
 * the photo to the caller or opens the editor.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.ActivityChangeBgBorderBinding;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.components.cutout.BounderFinderUtil;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.cutout.CutoutDrawable;
import com.welvelix.photoeditor.components.cutout.SaveDrawingTask;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.hd.CreateHDImageUtils;
import com.welvelix.photoeditor.main.hd.LoadScaleBitmapFactory;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter.ChangeBgBorderAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.BorderBgItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.BorderLineItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.ChangeBgBroderItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.view.ChangeBgEditView;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 改变背景边框编辑
 */
public class ChangeBgBorderActivity extends PCBaseActivity {
    private static final ThLog gDebug = ThLog.fromClass(ChangeBgBorderActivity.class);

    /**
     * Column count of the border grid; the estimated panel height uses it with the item count to
     * work out how many rows the grid needs.
     */
    private static final int BORDER_PREVIEW_GRID_SPAN = 4;
    /**
     * Number of border presets the panel is assumed to hold, used only for the height estimate;
     * getAllBorders builds exactly this many.
     */
    private static final int BORDER_PREVIEW_GRID_ITEM_COUNT = 7;

    /**
     * Intent flag for the launch mode: true when started with startWithPhotos, false with
     * startWithPhotosForResult; it decides which save control is shown and what happens after
     * saving.
     */
    private static final String KEY_CHANGE_BACKGROUND_SHOW_SAVE = "changeBackgroundShowSave";

    /**
     * The untouched source photos; element 0 supplies the background bitmap. Reassigned from the
     * intent in initData, so it may become null there.
     */
    private ArrayList<Photo> mOriginalPhotoList = new ArrayList<>();
    /**
     * The cut-out photos; element 0's path is the foreground that gets traced. Replaced when a
     * re-cut result comes back.
     */
    private ArrayList<Photo> mCurrentPhotoList = new ArrayList<>();
    /**
     * Cut-out foreground cropped to its visible content, handed to the edit view as its real
     * bitmap.
     */
    private Bitmap mSrcBitmap;
    /**
     * Original photo scaled to the screen fit; its size drives the final size of the edit area.
     */
    private Bitmap mOriginalBitmap;

    private ChangeBgEditView mEditView;
    private List<ChangeBgBroderItem> allBorderList = new ArrayList<>();
    private ChangeBgBroderItem mSelectedBorderItem;
    private ChangeBgBorderAdapter bgBorderAdapter;

    /**
     * Written on the main thread by the insets callbacks and read while scaling on the background
     * thread, hence volatile.
     */
    private volatile int mSystemBarsInsetTop;

    private volatile int mSystemBarsInsetBottom;

    /**
     * Checkerboard drawable shown behind transparent areas; kept so saving can tell by identity
     * whether it is the current background.
     */
    private CutoutDrawable mTransDrawable;

    /**
     * Background currently shown in the edit area, restored on a save error.
     */
    private Drawable mCurrentDrawable;
    private GestureDetector mGestureDetector;

    private ActivityChangeBgBorderBinding binding;
    /**
     * Overwritten in initData from the intent, where a missing extra gives false.
     */
    private boolean isSingleFunctionModel = true;

    /**
     * Launch mode whose saved photo goes back to the caller as an activity result instead of
     * opening the editor. Also sets the shared image engine when it differs.
     */
    public static void startWithPhotosForResult(Activity activity, ArrayList<Photo> originalPhotoList, ArrayList<Photo> photoPaths, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine)
            Setting.imageEngine = imageEngine;
        Intent intent = new Intent(activity, ChangeBgBorderActivity.class);
        intent.putExtra("keyOfOriginalPhoto", originalPhotoList);
        intent.putExtra("keyOfPhotoFiles", photoPaths);
        intent.putExtra(KEY_CHANGE_BACKGROUND_SHOW_SAVE, false);
        // KEY_REQUEST_CODE_ADD_FLOAT_PHOTO results carry the saved photo under "keyOfPhotoFiles".
        activity.startActivityForResult(intent, RequestCode.KEY_REQUEST_CODE_ADD_FLOAT_PHOTO);
    }

    /**
     * Launch mode without a result: after saving, the new photo is opened in the editor and this
     * screen finishes.
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> originalPhotoList, ArrayList<Photo> photoPaths, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine)
            Setting.imageEngine = imageEngine;
        Intent intent = new Intent(activity, ChangeBgBorderActivity.class);
        intent.putExtra("keyOfOriginalPhoto", originalPhotoList);
        intent.putExtra("keyOfPhotoFiles", photoPaths);
        intent.putExtra(KEY_CHANGE_BACKGROUND_SHOW_SAVE, true);
        activity.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Two specific app types get a dark window; every other type gets the light status bar
        // colour and dark icons.
        AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        boolean isBlackBackground = appType == AppType.GalmeRix || appType == AppType.PicsLeap;

        // The theme must be applied before super.onCreate inflates anything, and only runs on
        // versions above API 34.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (isBlackBackground) {
                setTheme(R.style.AppTheme_StatusBarBlack);
            } else {
                setTheme(R.style.AppTheme_StatusBarWhite);
            }
        }
        super.onCreate(savedInstanceState);
        binding = ActivityChangeBgBorderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (isBlackBackground) {
            window.setStatusBarColor(getColor(R.color.black));
            window.setNavigationBarColor(getColor(R.color.black));
        } else {
            window.setStatusBarColor(getColor(R.color.light_status_bar_color));
            window.setNavigationBarColor(getColor(R.color.light_status_bar_color));
        }

        // Icon colour is the inverse of the background: light backgrounds get dark icons and vice
        // versa.
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(!isBlackBackground);
        windowInsetsController.setAppearanceLightNavigationBars(!isBlackBackground);

        // initData must run after initView, because it sets the background on the edit root that
        // initView wired up and reads the intent lists that the click handlers later use.
        initView();
        initData();
        // Photo loading waits for the first layout of the bottom panel, because the target size
        // for scaling subtracts the measured top bar, bottom panel and system bar heights; before
        // layout these would be zero.
        binding.llBottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View contentView = ChangeBgBorderActivity.this.findViewById(android.R.id.content);
                WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(contentView);
                if (windowInsetsCompat != null) {
                    Insets statusBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
                    Insets navigationBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
                    mSystemBarsInsetTop = statusBars.top;
                    mSystemBarsInsetBottom = navigationBars.bottom;
                }
                // Insets are read here too, since the apply-insets callback may not have fired
                // yet; without them the fallback height would include the system bars.
                startParsePhotoData();
                // Removed after the first call so photo parsing starts only once per activity
                // instance.
                binding.llBottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    private void initView() {
        binding.cutLeftCancel.setOnClickListener(v -> onBackPressed());

        binding.ivSave.setOnClickListener(v -> startSaveBitmapOnResult());
        binding.viewSaveContainer.setOnClickListener(v -> startSaveBitmapOnResult());
        binding.ivBackgroundChangeAgain.setOnClickListener(v -> {
            // Opens the cut-out screen again with the current image rectangle; a result for the
            // re-adjust request code is handled in onActivityResult.
            FunctionCutoutActivity.startWithPhotos(ChangeBgBorderActivity.this, mOriginalPhotoList, mCurrentPhotoList, GlideEngine.getInstance(), true, mEditView.getImageRect());
        });

        mEditView = new ChangeBgEditView(this);
        binding.editRootView.addView(mEditView);

        mGestureDetector = new GestureDetector(this, onGestureListener);
        // Every touch on the edit container is consumed and fed to the gesture detector, so only
        // its double tap (recentre) acts there.
        binding.rlEditViewContainer.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            return true;
        });

        final View contentView = findViewById(android.R.id.content);
        // Pads the content view by the status and navigation bar sizes and keeps the cached inset
        // values current.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            mSystemBarsInsetTop = statusBars.top;
            mSystemBarsInsetBottom = navigationBars.bottom;
            contentView.setPadding(0, statusBars.top, 0, navigationBars.bottom);
            return insets;
        });

        initBorder();
    }

    private void initBorder() {
        // Label starts at 0 because no border is selected and the mask covers the panel.
        binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), 0));

        // Header click clears the selection and locks the slider behind the mask; an item click
        // unlocks it and loads the item's current size into the slider and label.
        bgBorderAdapter = new ChangeBgBorderAdapter(new ChangeBgBorderAdapter.OnBorderItemListener() {
            @Override
            public void onHeaderClick(int selectedCount) {
                binding.tvBorderMask.setVisibility(View.VISIBLE);
                updateBorderSeekEnableState(false);

                mSelectedBorderItem = null;
                mEditView.setChangeBgBroderItem(null);
            }

            @Override
            public void onBorderItemClick(ChangeBgBroderItem item) {
                if (item != null) {
                    EasyTracker.getInstance().sendEvent("CLK_UseBorder", null);

                    binding.tvBorderMask.setVisibility(View.GONE);
                    updateBorderSeekEnableState(true);

                    mSelectedBorderItem = item;
                    mEditView.setChangeBgBroderItem(mSelectedBorderItem);

                    int size;
                    // Dotted lines get a slider range of 25 and a label four times the size, so
                    // path size 15 shows progress 15 and label 60; a solid line of 15 shows label
                    // 15. Size 5, the slider minimum, is always labelled 1.
                    switch (mSelectedBorderItem.getType()) {
                        case LINE:
                        case ALL:
                            if (mSelectedBorderItem.getLine() != null) {
                                size = mSelectedBorderItem.getLine().getPathSize();
                                // Line为虚线时，设置进度条的最大值为原值的1/4
                                if (mSelectedBorderItem.getLine().isDottedLine()) {
                                    // ALL shares this branch, so an ALL item's slider range and
                                    // label follow its line part.
                                    binding.seekBorderSize.setMax(25);
                                    binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), size == 5 ? 1 : size * 4));
                                } else {
                                    binding.seekBorderSize.setMax(100);
                                    binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), size == 5 ? 1 : size));
                                }
                                binding.seekBorderSize.setProgress(size);
                            }
                            break;
                        // Background-only borders use the plain size as label, without the special
                        // case for 5.
                        case BG:
                            if (mSelectedBorderItem.getBg() != null) {
                                binding.seekBorderSize.setMax(100);
                                size = mSelectedBorderItem.getBg().getPathSize();
                                binding.seekBorderSize.setProgress(size);
                                binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), size));
                            }
                            break;
                    }
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, BORDER_PREVIEW_GRID_SPAN);
        binding.rvBorder.setLayoutManager(layoutManager);
        binding.rvBorder.setAdapter(bgBorderAdapter);

        // Minimum 5 matches the clamp in the seek listener and the threshold used when a selection
        // is restored.
        binding.seekBorderSize.setMin(5);
        binding.seekBorderSize.setMax(100);
        binding.seekBorderSize.setOnSeekChangeListener(borderSeekListener);
        // The mask starts visible, so the slider begins disabled until a border is chosen.
        updateBorderSeekEnableState(binding.tvBorderMask.getVisibility() != View.VISIBLE);
        // An empty click listener makes the mask consume taps so the disabled panel underneath
        // gets none.
        binding.tvBorderMask.setOnClickListener(view -> {
            // Intercept the touch event, and it does nothing.
        });
    }

    /**
     * Shows the loading overlay, installs the checkerboard background with 30-pixel cells, reads
     * the launch extras and picks which save control is visible.
     */
    private void initData() {
        binding.viewProgressContainer.setVisibility(View.VISIBLE);

        CutoutDrawable.Builder builder = new CutoutDrawable.Builder();
        builder.colorOdd(getResources().getColor(R.color.cutout_mosaic_bg_color_1, null));
        builder.colorEven(getResources().getColor(R.color.cutout_mosaic_bg_color_2, null));
        builder.size(30);
        // Both fields point at the same object; getResultBitmap compares them by identity to
        // decide whether to hide the checkerboard before capture.
        mCurrentDrawable = mTransDrawable = CutoutDrawable.create(builder);
        binding.editRootView.setCustomBackgroundDrawable(mCurrentDrawable);
        isSingleFunctionModel  = getIntent().getBooleanExtra(KEY_CHANGE_BACKGROUND_SHOW_SAVE, false);
        mOriginalPhotoList  = getIntent().getParcelableArrayListExtra("keyOfOriginalPhoto");
        mCurrentPhotoList  = getIntent().getParcelableArrayListExtra("keyOfPhotoFiles");

        // The standalone mode shows the larger save container; the result mode shows the save icon
        // in the top bar.
        if (isSingleFunctionModel) {
            binding.ivSave.setVisibility(View.GONE);
            binding.viewSaveContainer.setVisibility(View.VISIBLE);
        } else {
            binding.ivSave.setVisibility(View.VISIBLE);
            binding.viewSaveContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads only the first current photo. With a null list, an empty list or a photo without a
     * path, the overlay is hidden and the screen stays empty rather than finishing.
     */
    private void startParsePhotoData() {
        if (mCurrentPhotoList != null && mOriginalPhotoList != null && !mCurrentPhotoList.isEmpty()) {
            Photo currentPhoto = mCurrentPhotoList.get(0);
            if (currentPhoto != null && currentPhoto.path != null) {
                processBitmapFromLocalPath(currentPhoto.path);
            } else {
                binding.viewProgressContainer.setVisibility(View.GONE);
            }
        } else {
            binding.viewProgressContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Runs loading and tracing on ThreadUtils' single background thread; onSuccess runs on the
     * main thread and either installs the results or finishes the activity when anything failed to
     * load.
     */
    private void processBitmapFromLocalPath(String cutoutImageFasPath) {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Path>() {
            // These carry the two bitmaps from the background step to onSuccess, which only
            // receives the traced path.
            private Bitmap scaledOriginalBitmap;
            private Bitmap realContentBitmap;

            @Override
            public Path doInBackground() {
                Bitmap originalImageBitmap = BitmapUtils.getBitmapForOriginalSize(ChangeBgBorderActivity.this, cutoutImageFasPath);
                // The background photo comes from the first original photo, not from the path
                // argument, so a re-cut keeps the same background.
                Bitmap localCallbackOriginalBitmap = LoadScaleBitmapFactory.getInstance().getBitmapForAIFeature(mOriginalPhotoList.get(0));

                if (originalImageBitmap != null && localCallbackOriginalBitmap != null) {
                    // Both bitmaps go through the same screen fit, so the traced outline and the
                    // background share one coordinate scale.
                    scaledOriginalBitmap = scaleBitmapToTargetSize(localCallbackOriginalBitmap);
                    Bitmap scaledCutoutForegroundBitmap = scaleBitmapToTargetSize(originalImageBitmap);
                    realContentBitmap = CutUtils.getCutoutRealContentSize(scaledCutoutForegroundBitmap);
                    // The outline is traced on the full scaled cut-out, not the cropped content,
                    // so its coordinates match the scaled original.
                    return BounderFinderUtil.findAndConnectBoundaryPath(scaledCutoutForegroundBitmap);
                }
                return null;
            }

            @Override
            public void onSuccess(Path srcBitmap) {
                if (srcBitmap != null && realContentBitmap != null) {
                    // The same outline serves as both the background shape and the line path of
                    // every preset.
                    allBorderList = getAllBorders(srcBitmap, srcBitmap);
                    mOriginalBitmap = scaledOriginalBitmap;
                    mSrcBitmap = realContentBitmap;
                    applyInitialData();
                } else {
                    // A missing bitmap or outline closes the screen with no result set.
                    binding.viewProgressContainer.setVisibility(View.GONE);
                    finish();
                }
            }
        });
    }

    /**
     * Shared by first load and reload after a re-cut. The selection id and size are read before
     * the posted block, while the old border objects are still current.
     */
    private void applyInitialData() {
        final String selectedBorderId = mSelectedBorderItem != null ? mSelectedBorderItem.getId() : null;
        final int selectedBorderSize = getSelectedBorderSize(mSelectedBorderItem);
        final int originalWidth = mOriginalBitmap.getWidth();
        final int originalHeight = mOriginalBitmap.getHeight();

        // Posted to the edit root so the edit view receives its bitmaps on the main thread after
        // the current pass.
        binding.editRootView.post(() -> {
            mEditView.setRealBitmap(mSrcBitmap);

            mEditView.setOffsetWidth(0);
            mEditView.setOffsetHeight(0);

            mEditView.setOriginalBitmap(mOriginalBitmap);
            mEditView.setData();

            mEditView.moveToCenter();

            // The new list replaces the old presets, so a previous selection is restored by id
            // rather than by object.
            bgBorderAdapter.setBorderList(allBorderList);
            reapplySelectedBorderIfNeeded(selectedBorderId, selectedBorderSize);
            bgBorderAdapter.reClickBorderItem();

            // The edit area is sized from the scaled original once the bottom panel has laid out
            // again.
            scheduleAdjustEditRootSizeAfterBottomLaidOut(originalWidth, originalHeight);
        });
    }

    /**
     * Waits for the next layout of the bottom panel before sizing; if its observer is no longer
     * alive, sizing happens right away with whatever sizes the views have.
     */
    private void scheduleAdjustEditRootSizeAfterBottomLaidOut(int originalWidth, int originalHeight) {
        final

        ViewTreeObserver bottomHeightObserver = binding.llBottomLayout.getViewTreeObserver();
        if (!bottomHeightObserver.isAlive()) {
            adjustEditRootSize(originalWidth, originalHeight);
            return;
        }
        // One-shot: the listener removes itself first so sizing runs once per scheduling.
        bottomHeightObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomHeightObserver.removeOnGlobalLayoutListener(this);
                adjustEditRootSize(originalWidth, originalHeight);
            }
        });
    }

    /**
     * Returns the size of the part the slider controls (background for BG, line for LINE and ALL),
     * or -1 when nothing is selected or that part is missing.
     */
    private int getSelectedBorderSize(ChangeBgBroderItem borderItem) {
        if (borderItem == null) {
            return -1;
        }
        switch (borderItem.getType()) {
            case BG:
                return borderItem.getBg() != null
                        ? borderItem.getBg().getPathSize()
                        : -1;
            case LINE:
            case ALL:
                return borderItem.getLine() != null
                        ? borderItem.getLine().getPathSize()
                        : -1;
            default:
                // Reached only for a type outside BG, LINE and ALL.
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Re-selects the border whose id matches the earlier selection and, when a real size was
     * saved, restores it. On first load the id is null, so nothing happens.
     */
    private void reapplySelectedBorderIfNeeded(String selectedBorderId, int selectedBorderSize) {
        if (selectedBorderId == null || allBorderList.isEmpty()) {
            return;
        }

        for (int index = 0; index < allBorderList.size(); index++) {
            if (selectedBorderId.equals(allBorderList.get(index).getId())) {
                // Adapter positions are one ahead of list indices, matching the header entry that
                // clears the border.
                bgBorderAdapter.clickAndUpdateBorderItem(index + 1);
                // The -1 "no size" marker and any value below the slider minimum of 5 are skipped,
                // leaving the preset's default size.
                if (selectedBorderSize >= 5) {
                    updateBorderSize(selectedBorderSize);
                }
                return;
            }
        }
    }

    /**
     * All four flags are toggled together so the slider neither reacts to touch nor takes focus
     * while locked.
     */
    private void updateBorderSeekEnableState(boolean enable) {
        binding.seekBorderSize.setEnabled(enable);
        binding.seekBorderSize.setClickable(enable);
        binding.seekBorderSize.setFocusable(enable);
        binding.seekBorderSize.setFocusableInTouchMode(enable);
    }

    /**
     * Sizes the edit root to the largest box with the original's aspect ratio that fits the edit
     * container, centres it, and then hides the loading overlay.
     */
    private void adjustEditRootSize(int originalWidth, int originalHeight) {
        int availableWidth = binding.rlEditViewContainer.getWidth();
        int availableHeight = binding.rlEditViewContainer.getHeight();

        // Fall back to an estimated area when the container has not been laid out yet
        if (availableWidth <= 0 || availableHeight <= 0) {
            availableWidth = ScreenUtils.getScreenWidth();
            availableHeight = computeFallbackAvailableEditHeightPx();
        }
        // Fit scale example: original 1080x1440 in a 1000x1200 container gives min(0.926, 0.833) =
        // 0.833, so the edit root becomes 900x1200.
        float scale = Math.min((float) availableWidth / originalWidth, (float) availableHeight / originalHeight);

        gDebug.d("availableHeight = " + availableHeight);

        // Setting EditRoot to the size that can be displayed
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.editRootView.getLayoutParams();
        // Casting to int truncates, so the box can be a pixel smaller than the exact product.
        layoutParams.width = (int) (originalWidth * scale);
        layoutParams.height = (int) (originalHeight * scale);
        layoutParams.gravity = Gravity.CENTER;
        binding.editRootView.setLayoutParams(layoutParams);

        // Re-center the edit view and hide the progress after a short delay
        Handler handler = new Handler();
        // The 300 ms delay gives the new layout params time to take effect before recentring; the
        // overlay stays up until then.
        handler.postDelayed(() -> {
            mEditView.moveToCenter();
            binding.viewProgressContainer.setVisibility(View.GONE);
        }, 300);
    }

    /**
     * Scales a bitmap uniformly to fit the screen width and the estimated edit height, enlarging
     * small images and shrinking large ones.
     */
    private Bitmap scaleBitmapToTargetSize(Bitmap originalBitmap) {
        int viewportWidth = ScreenUtils.getScreenWidth();
        int viewportHeight = computeFallbackAvailableEditHeightPx();

        // Example: a 4000x3000 bitmap in a 1080x1500 viewport gives min(0.27, 0.5) = 0.27, so
        // about 1080x810.
        float scaleFactor = Math.min((float) viewportWidth / originalBitmap.getWidth(),
                (float) viewportHeight / originalBitmap.getHeight());

        Matrix transformMatrix = new Matrix();
        transformMatrix.setScale(scaleFactor, scaleFactor);

        // Filtering is off, so resampling uses nearest-neighbour sampling.
        return Bitmap.createBitmap(originalBitmap, 0, 0,
                originalBitmap.getWidth(), originalBitmap.getHeight(),
                transformMatrix, false);
    }

    /**
     * Estimated edit height: screen height minus the top bar, the bottom panel (measured or
     * estimated, whichever is larger), and the top and bottom system bar insets.
     */
    private int computeFallbackAvailableEditHeightPx() {
        int topBarHeight = binding.cutRlTopBar.getHeight();
        int bottomPanelHeight = Math.max(binding.llBottomLayout.getHeight(), estimateBottomPanelMinHeightPx());
        return ScreenUtils.getScreenHeight() - topBarHeight - bottomPanelHeight - mSystemBarsInsetTop - mSystemBarsInsetBottom;
    }

    /**
     * Estimates the bottom panel height from layout constants for when it has not been measured or
     * measures smaller.
     */
    private int estimateBottomPanelMinHeightPx() {
        int screenWidth = ScreenUtils.getScreenWidth();
        int seekBarWidth = Math.max(0, screenWidth - SizeUtils.dp2px(8));
        int itemSize = Math.max(1, seekBarWidth / BORDER_PREVIEW_GRID_SPAN);
        int rowHeight = itemSize + SizeUtils.dp2px(8);
        // Ceiling division: 7 items in 4 columns gives (7 + 3) / 4 = 2 rows.
        int rowCount = Math.max(1, (BORDER_PREVIEW_GRID_ITEM_COUNT + BORDER_PREVIEW_GRID_SPAN - 1) / BORDER_PREVIEW_GRID_SPAN);
        int recyclerViewHeight = rowHeight * rowCount;
        int titleSpacing = SizeUtils.dp2px(8);
        int seekBarHeight = getResources().getDimensionPixelSize(R.dimen.dp_52);
        // Example on a 1080-pixel screen where 8dp is 24px: items are 264px, rows 288px, two rows
        // 576px, plus 24px spacing and the dp_52 slider height.
        return seekBarHeight + recyclerViewHeight + titleSpacing;
    }

    private final OnSeekChangeListener borderSeekListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            int progress = seekParams.progress;
            // Progress below 5 is raised to 5 so the border never gets thinner than the slider
            // minimum.
            progress = Math.max(progress, 5);

            updateBorderSize(progress);
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar tickSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(TickSeekBar tickSeekBar) {

        }
    };


    /**
     * Applies a size to the selected border: the edit view redraws with it, the slider is synced,
     * the item's part sizes are stored for reselection, and the label is refreshed. Does nothing
     * when no border is selected.
     */
    private void updateBorderSize(int size) {
        if (mSelectedBorderItem != null) {
            mEditView.setBorderPathSize(size);
            // Syncing progress here also covers calls from reapplySelectedBorderIfNeeded, where
            // the slider has not moved.
            binding.seekBorderSize.setProgress(size);

            switch (mSelectedBorderItem.getType()) {
                case LINE:
                    if (mSelectedBorderItem.getLine() != null) {
                        mSelectedBorderItem.getLine().setPathSize(size);

                        if (mSelectedBorderItem.getLine().isDottedLine()) {
                            binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), size == 5 ? 1 : size * 4));
                        } else {
                            binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), size == 5 ? 1 : size));
                        }
                    }
                    break;
                // ALL sets the same size on both parts, and its label is never multiplied by four,
                // even for a dotted line.
                case ALL:
                    if (mSelectedBorderItem.getLine() != null) {
                        mSelectedBorderItem.getLine().setPathSize(size);
                    }
                    if (mSelectedBorderItem.getBg() != null) {
                        mSelectedBorderItem.getBg().setPathSize(size);
                    }
                    binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), size == 5 ? 1 : size));

                    break;
                case BG:
                    if (mSelectedBorderItem.getBg() != null) {
                        mSelectedBorderItem.getBg().setPathSize(size);
                    }
                    binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), size == 5 ? 1 : size));
                    break;
            }
        }
    }


    /**
     * Non-pro users have a use counter checked against a remote limit before saving; then the edit
     * area is captured on the main thread and written out by a parallel save task.
     */
    private void startSaveBitmapOnResult() {
        if (!ProLicenseController.getInstance(ChangeBgBorderActivity.this).isPro()) {
            int changeBgUsedCount = ConfigHost.getChangeBgUsedCount(ChangeBgBorderActivity.this);
            int maxCount = (int) MainRemoteConfigHelper.getChangeBackgroundUsedCount();
            // Example: with a limit of 3, a stored count of 2 proceeds and stores 3; the next
            // attempt sees 3 >= 3 and opens the upgrade page without saving.
            if (changeBgUsedCount >= maxCount) {

                ShowProLicenseUpgradeUtils.openSingleProLicensePage(ChangeBgBorderActivity.this, ProLicenseBannerType.CUTOUT, "ChangeBgBorder");
                return;
            }
            // The count rises before the save starts, whatever the save's outcome.
            changeBgUsedCount++;
            ConfigHost.setChangeBgUsedCount(ChangeBgBorderActivity.this, changeBgUsedCount);
        }

        // Create a CacheBitmap before entering the save process
        Bitmap cacheBitmap = getResultBitmap();
        // The capture above is done before the task runs and handed to it through
        // getCurrentCacheBitmap.
        AsyncTaskHighPriority.executeParallel(new SaveDrawingTask(new SaveDrawingTask.OnSaveDrawingTaskListener() {

            @Override
            public void onStart() {
                EasyTracker.getInstance()
                        .sendEvent("CLK_ApplyCutoutBG",
                                new EasyTracker.EventParamBuilder().add("is_use_border", mSelectedBorderItem != null).add("border", mSelectedBorderItem == null ? "null" : mSelectedBorderItem.getId()).build());

                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete(Uri successUri) {
                binding.progressBar.setVisibility(View.GONE);

                // Wraps the saved Uri in a single Photo for whichever destination follows.
                ArrayList<Photo> newPhotos = new ArrayList<>();
                newPhotos.add(Utils.getPhoto(ChangeBgBorderActivity.this, successUri));
                // Result mode returns the photo under the same key the launcher sent; standalone
                // mode opens the editor. Both then close this screen.
                if (!isSingleFunctionModel) {
                    Intent intent = new Intent();
                    intent.putExtra("keyOfPhotoFiles", newPhotos);
                    setResult(RESULT_OK, intent);
                } else {
                    EditCenter.startEditWithPhotos(ChangeBgBorderActivity.this, newPhotos, GlideEngine.getInstance());
                }
                finish();
            }

            @Override
            public void onError(Exception e) {
                gDebug.e("save error", e);
                binding.progressBar.setVisibility(View.GONE);
                // Undoes getResultBitmap's changes so the user can keep editing with the
                // checkerboard back.
                mEditView.setIfCanEnterEditMode(true);
                binding.editRootView.setCustomBackgroundDrawable(mCurrentDrawable);
            }

            @Override
            public Bitmap getCurrentCacheBitmap() {

                return cacheBitmap;
            }
        }), new Void[]{});
    }

    /**
     * Locks editing and, when the checkerboard is showing, swaps in a transparent background so it
     * is not baked into the image; then captures the edit root and builds a scaled copy from it.
     * Returns null when the capture fails.
     */
    private Bitmap getResultBitmap() {
        mEditView.setIfCanEnterEditMode(false);
        if (mCurrentDrawable == mTransDrawable) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            binding.editRootView.setCustomBackgroundDrawable(colorDrawable);
        }
        Bitmap originalCache = binding.editRootView.getBitmapFromEditRootView();
        if (originalCache == null) {
            return null;
        }
        // The scaled bitmap is built from the edit root itself, using the capture only for its
        // width and height.
        return CreateHDImageUtils.createScaleBitmap(originalCache.getWidth(), originalCache.getHeight(), binding.editRootView);
    }

    /**
     * Double tap recentres the image; all other gestures keep the default no-op behaviour.
     */
    private final GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mEditView.moveToCenter();

            return true;
        }
    };

    /**
     * Touches that reach the activity unconsumed also go to the detector, so double tap works
     * outside the edit container.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }


    /**
     * Builds the seven presets, each with an id, a preview drawable, a tile colour and a line
     * part, a background part or both. Line parts use borderPath and background parts use
     * srcBitmap; the only caller passes the same path for both.
     */
    public List<ChangeBgBroderItem> getAllBorders(Path srcBitmap, Path borderPath) {
        List<ChangeBgBroderItem> borders = new ArrayList<>();

        //虚线
        borders.add(new ChangeBgBroderItem("dotted_line", R.drawable.img_border_item_2,
                Color.parseColor("#AECAE4"),
                new BorderLineItem(borderPath, Color.WHITE, 15, true)
        ));

        //紫色描边
        borders.add(new ChangeBgBroderItem("line_purple", R.drawable.img_border_item_3,
                Color.parseColor("#C2AEE4"),
                new BorderLineItem(borderPath, Color.parseColor("#8327DE"), 15)
        ));

        //霓虹
        borders.add(new ChangeBgBroderItem("line_neon", R.drawable.img_border_item_4,
                Color.parseColor("#848484"),
                new BorderLineItem(borderPath, Color.parseColor("#FFB0F7"), 15, true, Color.parseColor("#EE88D3"), false)
        ));

        //描边+底色
        borders.add(new ChangeBgBroderItem("line_bg", R.drawable.img_border_item_5,
                Color.parseColor("#E4AEE2"),
                new BorderLineItem(borderPath, Color.parseColor("#FF07E6"), 8),
                new BorderBgItem(srcBitmap, Color.parseColor("#9278EF"), 35)
        ));

        //白色边框
        borders.add(new ChangeBgBroderItem("bg_white_1", R.drawable.img_border_item_1,
                Color.parseColor("#9AF1F1"),
                new BorderBgItem(srcBitmap, Color.WHITE, 35)
        ));

        //黄色边框
        borders.add(new ChangeBgBroderItem("bg_yellow", R.drawable.img_border_item_6,
                Color.parseColor("#FE9431"),
                new BorderBgItem(srcBitmap, Color.parseColor("#FFEA2E"), 70, true, 35)
        ));

        //白色底
        borders.add(new ChangeBgBroderItem(" ", R.drawable.img_border_item_7,
                Color.parseColor("#FFD7B2"),
                new BorderBgItem(srcBitmap, Color.WHITE, 50)
        ));

        // Ids must stay distinct, since reselection after a reload matches the first equal id.
        return borders;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request KEY_REQUEST_CODE_CUT_ADJUST_AGAIN replaces the current photos and reloads from the first one. The
        // original photo list is kept.
        if (resultCode == RESULT_OK && requestCode == RequestCode.KEY_REQUEST_CODE_CUT_ADJUST_AGAIN) {
            if (data != null) {
                ArrayList<Photo> newPhotoList = data.getParcelableArrayListExtra("keyOfPhotoFiles");
                if (newPhotoList != null && !newPhotoList.isEmpty()) {
                    mCurrentPhotoList = newPhotoList;
                    // Only the foreground changes; the background is reloaded from the unchanged
                    // original list, and the current border and size are restored by
                    // applyInitialData.
                    processBitmapFromLocalPath(newPhotoList.get(0).path);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
