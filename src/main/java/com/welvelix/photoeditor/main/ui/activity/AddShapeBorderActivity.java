/*
 * Loads a cutout image and its original photo, fits both into the edit area, traces the cutout's
 * outline, and lets the user pick a border style drawn along that outline before saving the
 * composite. onCreate builds the views and reads the intent lists. After the first layout pass,
 * processBitmapFromLocalPath decodes both bitmaps on a background executor and builds the border
 * presets. On the UI thread, setDelayedTasks resizes the edit root to the original's aspect ratio
 * and calls replaceSrcBitmap, which recomputes the outline at that size and writes it into every
 * preset. Saving renders the edit root to a bitmap, passes it to SaveDrawingTask, and returns the
 * resulting Uri as a Photo list.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.ActivityAddShapeBorderBinding;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.components.cutout.BounderFinderUtil;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.components.cutout.CutoutDrawable;
import com.welvelix.photoeditor.components.cutout.SaveDrawingTask;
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
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.utils.PhotoUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Several fields are written on background executor threads and read on the UI thread; results are
 * handed across only through ThreadUtils.runOnUiThread.
 */
public class AddShapeBorderActivity extends PCBaseActivity {

    private static final ThLog gDebug = ThLog.fromClass(AddShapeBorderActivity.class);
    /**
     * Intent extra key; startWithPhotosForResult always puts false under it.
     */
    private static final String KEY_CHANGE_BACKGROUND_SHOW_SAVE = "changeBackgroundShowSave";

    private ActivityAddShapeBorderBinding binding;

    //边框相关
    private ChangeBgEditView mEditView;
    /**
     * Grid adapter for the border presets; it is handed allBorderList after loading and again
     * after each outline recomputation.
     */
    private ChangeBgBorderAdapter bgBorderAdapter;
    /**
     * Cutout scaled to fit the edit area; replaceSrcBitmap later swaps it for the trimmed content
     * bitmap that the edit view shows.
     */
    private Bitmap mSrcBitmap;
    /**
     * Cutout decoded at its original size, before any scaling.
     */
    private Bitmap mViewBitmap;
    /**
     * Original photo after scaleBitmapToTargetSize; its width and height define the aspect ratio
     * for the edit root and for every later target-size computation, so replaceSrcBitmap needs it
     * already loaded.
     */
    private Bitmap mOriginalBitmap;
    /**
     * Kept so setDelayedTasks can reload the same cutout through replaceSrcBitmap.
     */
    private String mCutoutImagePath;
    /**
     * Null until a border item is clicked; a header click clears the border on the edit view but
     * leaves this field as it was.
     */
    private ChangeBgBroderItem mSelectedBorderItem;
    /**
     * Replaced on a background thread by processBitmapFromLocalPath; replaceSrcBitmap then mutates
     * its items' paths in place.
     */
    private List<ChangeBgBroderItem> allBorderList = new ArrayList<>();

    /**
     * Checkerboard drawable shown behind the cutout; getResultBitmap compares against it by
     * identity.
     */
    private CutoutDrawable mTransDrawable;
    /**
     * Background currently shown; onError in the save task puts it back.
     */
    private Drawable mCurrentDrawable;

    /**
     * Fed only from onTouchEvent, so it sees touches that no child view consumed.
     */
    private GestureDetector mGestureDetector;

    /**
     * Original full photos from the intent, passed on when the user re-cuts.
     */
    private ArrayList<Photo> mOriginalPhotoList = new ArrayList<>();
    /**
     * Cutout photos; only the first entry is used, and onActivityResult can replace the whole
     * list.
     */
    private ArrayList<Photo> mCurrentPhotoList = new ArrayList<>();

    /**
     * @param activity                       来源Activity
     * @param photos                         待抠图的源格式不变的全图
     * @param currentPhotos                  从背景图库前的进来图
     * @param engine                         图片加载引擎
     * @param result                         请求码，用于接收返回值
     */
    public static void startWithPhotosForResult(
            Activity activity,
            ArrayList<Photo> photos,
            ArrayList<Photo> currentPhotos,
            ImageEngine engine,
            int result
    ) {
        // Setting.imageEngine is a shared static, so this changes the engine for every later
        // reader, not only this screen.
        if (Setting.imageEngine != engine) {
            Setting.imageEngine = engine;
        }

        Intent intent = new Intent(activity, AddShapeBorderActivity.class);
        // The same two keys are read back in initData.
        intent.putExtra("keyOfOriginalPhoto", photos);
        intent.putExtra("keyOfPhotoFiles", currentPhotos);
        intent.putExtra(KEY_CHANGE_BACKGROUND_SHOW_SAVE, false);
        // The caller gets back keyOfPhotoFiles with one Photo when the save completes.
        activity.startActivityForResult(intent, result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddShapeBorderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        final AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();

        Window window = getWindow();
        // Status and navigation bars share the edit background color so they blend with the
        // screen.
        int statusBarColor = getColor(R.color.edit_background_color);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(getColor(R.color.edit_background_color));
        // Light status bar icons are used for every app type except GalmeRix and PhotoUp.
        boolean isLightMode = appType != AppType.GalmeRix && appType != AppType.PhotoUp;
        BarUtils.setStatusBarLightMode(this, isLightMode);
        // initView creates mEditView and the adapter, which initData and later loading depend on.
        initView();
        initData();
        // Loading waits for the first global layout because edit root width and height are
        // divisors in the scale computations and are zero before layout.
        binding.llBottomLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        startParsePhotoData();
                        // Global layout fires on every pass, so the listener removes itself and
                        // the photo data is parsed once.
                        binding.llBottomLayout.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request KEY_REQUEST_CODE_CUT_ADJUST_AGAIN returns a new cutout under keyOfPhotoFiles. Only the first photo is
            // used, and an empty or missing list is ignored.
            if (requestCode == RequestCode.KEY_REQUEST_CODE_CUT_ADJUST_AGAIN && data != null) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfPhotoFiles");
                if (photos != null && !photos.isEmpty()) {
                    mCurrentPhotoList = photos;
                    // Reloads only the cutout; mOriginalBitmap from the first load still defines
                    // the target size.
                    replaceSrcBitmap(photos.get(0).path);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void initView() {
        // Cancel goes through onBackPressed, so it behaves like the system back key.
        binding.cutLeftCancel.setOnClickListener(v -> onBackPressed());

        binding.viewSaveContainer.setOnClickListener(v -> startSaveBitmapOnResult());

        // Re-cutout launches FunctionCutoutActivity with both photo lists and the edit view's
        // current image rect.
        binding.ivBackgroundChangeAgain.setOnClickListener(v -> {

            EasyTracker.getInstance().sendEvent("CLK_Recutout",
                    new EasyTracker.EventParamBuilder()
                            .add("scene", "changebg")
                            .build());

            FunctionCutoutActivity.startWithPhotos(
                    this,
                    mOriginalPhotoList,
                    mCurrentPhotoList,
                    GlideEngine.getInstance(),
                    true,
                    mEditView.getImageRect()

            );
        });
        // The edit view is built in code and added to editRootView, which
        // getBitmapFromEditRootView later renders.
        mEditView = new ChangeBgEditView(this);
        binding.editRootView.addView(mEditView);
        mGestureDetector = new GestureDetector(this, onGestureListener);

        // Tapping the root clears the edit view's in-use state for the item.
        binding.viewRoot.setOnClickListener(view -> {
            mEditView.setItemIsUsing(false);
        });

        initBorder();
    }

    private void initBorder() {
        // The size label starts at 0 until a border item is chosen.
        binding.tvBorderSize.setText(String.format(getResources().getString(R.string.remove_brush_size), 0));
        bgBorderAdapter = new ChangeBgBorderAdapter(new ChangeBgBorderAdapter.OnBorderItemListener() {
            @Override
            public void onHeaderClick(int position) {
                // Choosing the header shows the mask over the size controls and removes any border
                // from the edit view.
                binding.tvBorderMask.setVisibility(View.VISIBLE);
                mEditView.setChangeBgBroderItem(null);
            }

            @Override
            public void onBorderItemClick(ChangeBgBroderItem item) {
                // A null item is ignored, so mSelectedBorderItem keeps its previous value.
                if (item == null) {
                    return;
                }
                EasyTracker.getInstance().sendEvent("CLK_UseBorder", null);

                binding.tvBorderMask.setVisibility(View.GONE);
                mSelectedBorderItem = item;
                mEditView.setChangeBgBroderItem(mSelectedBorderItem);
                // Sets the seek range and label for the chosen style. Dotted lines use max 25 and
                // a label of size times 4, so pathSize 15 shows 60. Solid lines use max 100 and
                // show the raw size. Size 5, the minimum, is shown as 1.
                switch (mSelectedBorderItem.getType()) {
                    case ALL:
                    case LINE:
                        if (mSelectedBorderItem.getLine() != null) {
                            if (mSelectedBorderItem.getLine().isDottedLine()) {
                                binding.seekBorderSize.setMax(100 / 4F);
                                binding.tvBorderSize.setText(String.format(getResources()
                                                .getString(R.string.remove_brush_size),
                                        mSelectedBorderItem.getLine().getPathSize() != 5 ? (mSelectedBorderItem.getLine().getPathSize() * 4) : 1));
                            } else {
                                binding.seekBorderSize.setMax(100F);
                                binding.tvBorderSize.setText(String.format(getResources()
                                                .getString(R.string.remove_brush_size),
                                        mSelectedBorderItem.getLine().getPathSize() != 5 ? (mSelectedBorderItem.getLine().getPathSize()) : 1));
                            }
                            // Progress is set after setMax so the new range for this item applies.
                            binding.seekBorderSize.setProgress(mSelectedBorderItem.getLine().getPathSize());
                        }
                        break;
                    // Background-only items use range 5 to 100 and show the raw size; 35 shows 35.
                    // Unlike the line branch, 5 is not remapped to 1 here.
                    case BG:
                        if (mSelectedBorderItem.getBg() != null) {
                            binding.seekBorderSize.setMax(100F);
                            binding.seekBorderSize.setProgress(mSelectedBorderItem.getBg().getPathSize());
                            binding.tvBorderSize.setText(String.format(getResources()
                                    .getString(R.string.remove_brush_size), mSelectedBorderItem.getBg().getPathSize()));
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        binding.rvBorder.setAdapter(bgBorderAdapter);
        // Four columns, so the seven presets fill one row of four and one of three.
        binding.rvBorder.setLayoutManager(new GridLayoutManager(this, 4));
        // The empty listener makes the mask consume taps so controls beneath it can't be reached.
        binding.tvBorderMask.setOnClickListener(v -> {
            //这里的点击事件只为了拦截不让可以点击到下面。
        });

        // A minimum of 5 matches the Math.max floor in borderSeekListener, so border sizes never
        // go below 5.
        binding.seekBorderSize.setMin(5F);
        binding.seekBorderSize.setMax(100F);
        binding.seekBorderSize.setOnSeekChangeListener(borderSeekListener);
    }


    private void initData() {
        // The progress overlay stays up until replaceSrcBitmap's delayed post, or
        // handleBitmapProcessingResult with null content, hides it.
        binding.viewProgressContainer.setVisibility(View.VISIBLE);
        // Checkerboard with 30-unit cells in two alternating colors, marking transparent areas.
        CutoutDrawable.Builder builder = new CutoutDrawable.Builder();
        builder.colorOdd(getResources().getColor(R.color.cutout_mosaic_bg_color_1, null));
        builder.colorEven(getResources().getColor(R.color.cutout_mosaic_bg_color_2, null));
        builder.size(30);
        mTransDrawable = CutoutDrawable.create(builder);
        // Starting with the checkerboard lets getResultBitmap know to swap in a transparent
        // background before capture.
        mCurrentDrawable = mTransDrawable;
        replaceBackground(mTransDrawable);


        Intent data = getIntent();
        if (data != null) {
            // Either list is null if its extra is missing; startParsePhotoData checks for that.
            mOriginalPhotoList = data.getParcelableArrayListExtra("keyOfOriginalPhoto");
            mCurrentPhotoList = data.getParcelableArrayListExtra("keyOfPhotoFiles");
        }
        binding.viewSaveContainer.setVisibility(View.VISIBLE);

        gDebug.d("===> --------- initData Time " + System.currentTimeMillis());
    }

    private void startParsePhotoData() {
        gDebug.d("===> --------- startParsePhotoData Time " + System.currentTimeMillis());
        // Both lists need at least one entry. Otherwise nothing is loaded and the progress overlay
        // stays visible.
        if (mCurrentPhotoList != null && mOriginalPhotoList != null && !mCurrentPhotoList.isEmpty() && !mOriginalPhotoList.isEmpty()) {
            Photo photo = mCurrentPhotoList.get(0);
            // A null photo or empty path falls back to resolving the photo's Uri to a file path.
            String path = photo != null ? photo.path : null;
            if (TextUtils.isEmpty(path)) {
                path = PhotoUtils.getFilePathFromUri(mCurrentPhotoList.get(0), this);
            }
            if (!TextUtils.isEmpty(path)) {
                processBitmapFromLocalPath(path);
            }
        }
    }

    /**
     * 1.更新编辑区的界面。
     * 2.本地的数据进行更新。
     *
     * @param progress
     */
    private void updateBorderSize(int progress) {
        // Does nothing until a border item has been selected.
        if (mSelectedBorderItem == null) {
            return;
        }
        // The edit view and seek bar are updated first, then the item's stored size and the label.
        mEditView.setBorderPathSize(progress);
        binding.seekBorderSize.setProgress(progress);
        switch (mSelectedBorderItem.getType()) {
            // ALL writes the same size to both line and background. The label shows the raw value,
            // so 30 shows 30 and 5 shows 1.
            case ALL:
                if (mSelectedBorderItem.getLine() != null) {
                    mSelectedBorderItem.getLine().setPathSize(progress);
                }
                if (mSelectedBorderItem.getBg() != null) {
                    mSelectedBorderItem.getBg().setPathSize(progress);
                }
                binding.tvBorderSize.setText(String.format(getResources()
                                .getString(R.string.remove_brush_size),
                        progress != 5 ? (progress) : 1));
                break;
            // Dotted lines label size times 4 to match the 0 to 25 range set on selection, so 10
            // shows 40; 5 still shows 1.
            case LINE:
                if (mSelectedBorderItem.getLine() != null) {
                    mSelectedBorderItem.getLine().setPathSize(progress);
                    if (mSelectedBorderItem.getLine().isDottedLine()) {
                        binding.tvBorderSize.setText(String.format(getResources()
                                        .getString(R.string.remove_brush_size),
                                progress != 5 ? (progress * 4) : 1));
                    } else {
                        binding.tvBorderSize.setText(String.format(getResources()
                                        .getString(R.string.remove_brush_size),
                                progress != 5 ? (progress) : 1));
                    }
                }
                break;
            // The label is written even when the item has no background part.
            case BG:
                if (mSelectedBorderItem.getBg() != null) {
                    mSelectedBorderItem.getBg().setPathSize(progress);
                }
                binding.tvBorderSize.setText(String.format(getResources()
                        .getString(R.string.remove_brush_size), progress != 5 ? (progress) : 1));
                break;
            default:
                break;
        }
    }

    private final OnSeekChangeListener borderSeekListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            // Floors the value at 5, the seek bar minimum, so a reading below 5 is treated as 5.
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
     * 手势
     */
    private final GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Double-tap recenters the content in the edit view and consumes the event.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            gDebug.d("onDoubleTap");
            mEditView.moveToCenter();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            gDebug.d("onDown");
            // Defers to the default onDown result; the log is only for tracing.
            return super.onDown(e);
        }
    };

    private void startSaveBitmapOnResult() {
        // Rendered synchronously on the UI thread before the task starts, then handed to the task
        // through getCurrentCacheBitmap. It may be null if nothing could be measured.
        Bitmap bitmap = getResultBitmap();
        AsyncTaskHighPriority.executeParallel(new SaveDrawingTask(new SaveDrawingTask.OnSaveDrawingTaskListener() {
            @Override
            public void onStart() {
                // Logs whether a border was used and its id, or "null" when none was chosen.
                EasyTracker.getInstance().sendEvent("CLK_ApplyCutoutBG",
                        new EasyTracker.EventParamBuilder()
                                .add("is_use_border", mSelectedBorderItem != null ? true : false)
                                .add("border", mSelectedBorderItem != null ? mSelectedBorderItem.getId() : "null")
                                .build());
                //显示外层进度条
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete(Uri uri) {
                binding.progressBar.setVisibility(View.GONE);
                // Wraps the saved Uri in a one-item list under keyOfPhotoFiles, the key callers
                // read, then closes the screen.
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(Utils.getPhoto(AddShapeBorderActivity.this, uri));
                Intent data = new Intent();
                data.putExtra("keyOfPhotoFiles", photos);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onError(Exception e) {
                // Undoes the state changed for capture: re-enables edit mode and restores the
                // background replaced in getResultBitmap.
                binding.progressBar.setVisibility(View.GONE);
                gDebug.d("save bitmap error: " + e);
                mEditView.setIfCanEnterEditMode(true);
                replaceBackground(mCurrentDrawable);
            }

            @Override
            public Bitmap getCurrentCacheBitmap() {
                return bitmap;
            }

        }));
    }

    /**
     * 获取当前所有图层合并后的图
     *
     * @return
     */
    private Bitmap getResultBitmap() {
        // Edit mode is turned off for the capture; only the save error path turns it back on.
        mEditView.setIfCanEnterEditMode(false);
        // The checkerboard is swapped for transparent so the saved image keeps real transparency
        // instead of the pattern.
        if (mCurrentDrawable == mTransDrawable) {
            binding.editRootView.setCustomBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Only the size of this bitmap is used. A BitmapDrawable background overrides it, so the
        // output takes that bitmap's width and height, for example 1200x1600 for such a
        // background.
        Bitmap resultBitmap = binding.editRootView.getBitmapFromEditRootView();
        Drawable bgDrawable = binding.editRootView.getBackgroundImageDrawable();
        if (bgDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) bgDrawable;
            if (bitmapDrawable.getBitmap() != null) {
                resultBitmap = bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap = null;
        if (resultBitmap != null) {
            // createScaleBitmap renders editRootView at the chosen size; the method returns null
            // when no source size was found.
            bitmap = CreateHDImageUtils.createScaleBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), binding.editRootView);
        }
        return bitmap;
    }

    private void replaceBackground(final Drawable background) {
        doReplaceBackground(background);
    }

    /**
     * Posting through ThreadUtils lets this run from any thread, as the view must be touched on
     * the UI thread.
     */
    private void doReplaceBackground(final Drawable background) {
        ThreadUtils.runOnUiThread(() -> binding.editRootView.setCustomBackgroundDrawable(background));
    }

    /**
     * Reloads the cutout on a new single-thread executor and rescales it to the size fitted from
     * mOriginalBitmap's aspect ratio. Example: target 900x1200 and cutout 1800x2400 give scale
     * min(0.5, 0.5) = 0.5, so the cutout becomes 900x1200.
     */
    private void replaceSrcBitmap(String cutoutImagePath) {
        // 显示进度条
        binding.viewProgressContainer.setVisibility(View.VISIBLE);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            final Bitmap originalBitmap = BitmapUtils.getBitmapForOriginalSize(this, cutoutImagePath);
            // Dereferences mOriginalBitmap, so processBitmapFromLocalPath must have loaded it
            // first.
            int[] targetSize = getEditViewTargetSize(mOriginalBitmap.getWidth(), mOriginalBitmap.getHeight());
            int targetWidth = targetSize[0];
            int targetHeight = targetSize[1];
            float scaleX = targetWidth / (float) originalBitmap.getWidth();
            float scaleY = targetHeight / (float) originalBitmap.getHeight();
            // Taking the smaller factor keeps the aspect ratio and fits both sides inside the
            // target.
            float scale = Math.min(scaleX, scaleY);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            final Bitmap bitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, false);
            Bitmap realContentBitmap;
            Path boundaryPath = new Path();
            // If the scaled bitmap is recycled, the path stays empty and the unscaled bitmap is
            // used as content.
            if (!bitmap.isRecycled()) {
                boundaryPath = BounderFinderUtil.findAndConnectBoundaryPath(bitmap);
                realContentBitmap = CutUtils.getCutoutRealContentSize(bitmap);
            } else {
                realContentBitmap = originalBitmap;
            }
            // Writes the new outline into every existing preset in place, so items the adapter
            // already holds draw the recomputed path. ALL items get it for both line and
            // background.
            for (ChangeBgBroderItem item : allBorderList) {
                switch (item.getType()) {
                    case ALL:
                        if (item.getLine() != null) {
                            item.getLine().setLinePath(boundaryPath);
                        }
                        if (item.getBg() != null) {
                            item.getBg().setBgPath(boundaryPath);
                        }
                        break;
                    case LINE:
                        if (item.getLine() != null) {
                            item.getLine().setLinePath(boundaryPath);
                        }
                        break;
                    case BG:
                        if (item.getBg() != null) {
                            item.getBg().setBgPath(boundaryPath);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Edit view and adapter updates happen on the UI thread. After a 50 ms delay the list
            // is set again, paths refreshed, the overlay hidden and the selected item re-clicked
            // so its size and label are reapplied.
            ThreadUtils.runOnUiThread(() -> {
                if (realContentBitmap != null) {
                    bgBorderAdapter.setBorderList(allBorderList);
                    mSrcBitmap = realContentBitmap;
                    mEditView.replace(mSrcBitmap);
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        bgBorderAdapter.setBorderList(allBorderList);
                        mEditView.refreshPath();
                        // 隐藏进度条
                        binding.viewProgressContainer.setVisibility(View.GONE);
                        bgBorderAdapter.reClickBorderItem();
                    }, 50);
                }
            });
        });
        // shutdown lets the single worker end after its task; it does not cancel the task.
        executor.shutdown();
    }

    /**
     * Runs the first load on a background thread. On success it hands the trimmed content to
     * handleBitmapProcessingResult; if either bitmap fails to load, the activity finishes without
     * a result.
     */
    private void processBitmapFromLocalPath(String cutoutImagePath) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // Stored for setDelayedTasks, which reloads the same file at the final size.
            mCutoutImagePath = cutoutImagePath;
            mViewBitmap = BitmapUtils.getBitmapForOriginalSize(this, cutoutImagePath);
            // Only the first original photo is loaded.
            mOriginalBitmap = LoadScaleBitmapFactory.getInstance().getBitmapForAIFeature(mOriginalPhotoList.get(0));
            if (mViewBitmap != null && mOriginalBitmap != null) {
                mOriginalBitmap = scaleBitmapToTargetSize(mOriginalBitmap);
                // The original was already fitted to the edit root, so this returns about its own
                // size. Example: root 1080x1200 and original 3000x4000 give scale min(0.36, 0.3) =
                // 0.3, so 900x1200. A 1500x2000 cutout then scales by 0.6 to 900x1200.
                int[] targetSize = getEditViewTargetSize(mOriginalBitmap.getWidth(), mOriginalBitmap.getHeight());
                int targetWidth = targetSize[0];
                int targetHeight = targetSize[1];
                float scaleX = targetWidth / (float) mViewBitmap.getWidth();
                float scaleY = targetHeight / (float) mViewBitmap.getHeight();
                float scale = Math.min(scaleX, scaleY);
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                mSrcBitmap = Bitmap.createBitmap(mViewBitmap, 0, 0, mViewBitmap.getWidth(), mViewBitmap.getHeight(), matrix, false);
                Bitmap realContentBitmap = CutUtils.getCutoutRealContentSize(mSrcBitmap);
                // The same outline object is passed as both the background and line path, so all
                // presets share it.
                Path boundaryPath = BounderFinderUtil.findAndConnectBoundaryPath(mSrcBitmap);
                allBorderList = getAllBorders(boundaryPath, boundaryPath);
                ThreadUtils.runOnUiThread(() -> handleBitmapProcessingResult(realContentBitmap));
            } else {
                finish();
            }
        });
        executor.shutdown();
    }

    /**
     * Fits the bitmap inside the edit root with aspect ratio kept, by the smaller of the two axis
     * scales; see the 3000x4000 example above.
     */
    private Bitmap scaleBitmapToTargetSize(Bitmap bitmap) {
        float scaleX = binding.editRootView.getWidth() / (float) bitmap.getWidth();
        float scaleY = binding.editRootView.getHeight() / (float) bitmap.getHeight();
        float scale = Math.min(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * On null content only the overlay is hidden, so the delayed resize and reload are skipped.
     */
    private void handleBitmapProcessingResult(Bitmap realContentBitmap) {
        if (realContentBitmap != null) {
            mEditView.setRealBitmap(mSrcBitmap);
            mEditView.setOffsetWidth(0f);
            mEditView.setOffsetHeight(0f);
            mEditView.setOriginalBitmap(mOriginalBitmap);
            // setData is called after the bitmaps and offsets are set on the edit view.
            mEditView.setData();
            bgBorderAdapter.setBorderList(allBorderList);
            setDelayedTasks();
        } else {
            // 隐藏进度条
            binding.viewProgressContainer.setVisibility(View.GONE);
            gDebug.d("realContentBitmap is null");
        }
    }

    private void setDelayedTasks() {
        Handler handler = new Handler();
        // After 100 ms it resizes the edit root to the original's ratio, centers the content, then
        // reloads the cutout so the outline is traced at the final size.
        handler.postDelayed(() -> {
            setRatioInfo(new RatioInfo(mOriginalBitmap.getWidth(), mOriginalBitmap.getHeight()), true);
            mEditView.moveToCenter();
            replaceSrcBitmap(mCutoutImagePath);
        }, 100);
    }

    /**
     * With needReceive true the edit view is restored, given mSrcBitmap again and centered on the
     * new size; the only caller passes true.
     */
    private void setRatioInfo(RatioInfo ratioInfo, boolean needReceive) {
        int[] targetSize = adjustStickerSize(ratioInfo);
        if (needReceive) {
            mEditView.restore();
            mEditView.replace(mSrcBitmap);
            mEditView.moveToCenter(targetSize);
        }
    }

    /**
     * Fits the ratio inside the current edit root and applies that size with equal start and end
     * margins. Example: root 1080x1200 and ratio 900x1200 give scale min(1.2, 1.0) = 1.0, so
     * 900x1200 with margins of (1080 - 900) / 2 = 90.
     */
    private int[] adjustStickerSize(RatioInfo ratioInfo) {
        int templateWidth = binding.editRootView.getWidth();
        int ratioWidth = ratioInfo.getRatioWidth();
        int ratioHeight = ratioInfo.getRatioHeight();
        int templateHeight = binding.editRootView.getHeight();

        float scaleX = templateWidth / (float) ratioWidth;
        float scaleY = templateHeight / (float) ratioHeight;
        float scale = Math.min(scaleX, scaleY);
        // A paddingRatio of 1.0 leaves the fitted size unchanged.
        float paddingRatio = 1.0f;
        int targetWidth = (int) (ratioWidth * paddingRatio * scale);
        int targetHeight = (int) (ratioHeight * paddingRatio * scale);
        gDebug.d(String.format(Locale.getDefault(), "==> targetWidth:%d,targetHeight:%d", targetWidth, targetHeight));

        // The cast requires editRootView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.editRootView.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        int[] targetSize = new int[2];
        targetSize[0] = targetWidth;
        targetSize[1] = targetHeight;
        int marginStart = (templateWidth - targetWidth) / 2; // 计算左右边距
        layoutParams.setMarginStart(marginStart); // 设置左边距
        layoutParams.setMarginEnd(marginStart); // 设置右边距
        binding.editRootView.setLayoutParams(layoutParams);
        return targetSize;
    }

    /**
     * Same fit computation as adjustStickerSize, but it only returns the size and leaves the
     * layout unchanged; ints are truncated, so sides can come out one pixel short.
     */
    private int[] getEditViewTargetSize(int ratioWidth, int ratioHeight) {
        gDebug.d("==> ------------ ratioWidth:" + ratioWidth + ",ratioHeight:" + ratioHeight);
        int[] targetSize = new int[2];
        int templateWidth = binding.editRootView.getWidth();
        int templateHeight = binding.editRootView.getHeight();

        float scaleX = templateWidth / (float) ratioWidth;
        float scaleY = templateHeight / (float) ratioHeight;
        float scale = Math.min(scaleX, scaleY);
        float paddingRatio = 1.0f;
        int targetWidth = (int) (ratioWidth * paddingRatio * scale);
        int targetHeight = (int) (ratioHeight * paddingRatio * scale);
        gDebug.d("==> ------------ targetWidth:" + targetWidth + ",targetHeight:" + targetHeight);
        targetSize[0] = targetWidth;
        targetSize[1] = targetHeight;
        return targetSize;
    }

    /**
     * Builds seven fixed presets in grid order: three line-only, one line plus background, three
     * background-only. Each item receives the given paths, which replaceSrcBitmap later
     * overwrites.
     */
    public List<ChangeBgBroderItem> getAllBorders(Path bgPath, Path linePath) {
        List<ChangeBgBroderItem> borderList = new ArrayList<>();
        BorderLineItem borderLineItem1 = new BorderLineItem(linePath, Color.WHITE,
                15, true);
        ChangeBgBroderItem changeBgBroderItem1 = new ChangeBgBroderItem("dotted_line"
                // 点状线
                , R.drawable.img_border_item_2,
                Color.parseColor("#AECAE4"), borderLineItem1);
        borderList.add(changeBgBroderItem1);

        BorderLineItem borderLineItem2 = new BorderLineItem(linePath, Color.parseColor("#8327DE"),
                15);
        ChangeBgBroderItem changeBgBroderItem2 = new ChangeBgBroderItem("line_purple"
                // 紫黑线
                , R.drawable.img_border_item_3,
                Color.parseColor("#C2AEE4"), borderLineItem2);
        borderList.add(changeBgBroderItem2);

        BorderLineItem borderLineItem3 = new BorderLineItem(linePath, Color.parseColor("#FFB0F7"),
                15, true, Color.parseColor("#EE88D3"), false);
        ChangeBgBroderItem changeBgBroderItem3 = new ChangeBgBroderItem("line_neon"
                // 粉暖调
                , R.drawable.img_border_item_4,
                Color.parseColor("#848484"), borderLineItem3);
        borderList.add(changeBgBroderItem3);

        BorderLineItem borderLineItem4 = new BorderLineItem(linePath, Color.parseColor("#FF07E6"),
                8);
        BorderBgItem borderBgItem1 = new BorderBgItem(bgPath, Color.parseColor("#9278EF"),
                35);
        ChangeBgBroderItem changeBgBroderItem4 = new ChangeBgBroderItem("line_bg"
                // 蓝紫/粉
                , R.drawable.img_border_item_5,
                Color.parseColor("#E4AEE2"), borderLineItem4, borderBgItem1);
        borderList.add(changeBgBroderItem4);

        BorderBgItem borderBgItem2 = new BorderBgItem(bgPath, Color.WHITE, 35);
        ChangeBgBroderItem changeBgBroderItem5 = new ChangeBgBroderItem("bg_white_1"
                // 青蓝
                , R.drawable.img_border_item_1,
                Color.parseColor("#9AF1F1"), borderBgItem2);
        borderList.add(changeBgBroderItem5);

        BorderBgItem borderBgItem3 = new BorderBgItem(bgPath, Color.parseColor("#FFEA2E"), 70, true, 35);
        ChangeBgBroderItem changeBgBroderItem6 = new ChangeBgBroderItem("bg_yellow"
                // 嫩粉/嫩黄光
                , R.drawable.img_border_item_6,
                Color.parseColor("#FE9431"), borderBgItem3);
        borderList.add(changeBgBroderItem6);

        BorderBgItem borderBgItem4 = new BorderBgItem(bgPath, Color.WHITE, 50);
        // This preset's id is a single space, which is what the save event logs for it.
        ChangeBgBroderItem changeBgBroderItem7 = new ChangeBgBroderItem(" "
                , R.drawable.img_border_item_7,
                Color.parseColor("#FFD7B2"), borderBgItem4);
        borderList.add(changeBgBroderItem7);
        return borderList;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by child views reach here; the detector's result is returned
        // as handled.
        return mGestureDetector.onTouchEvent(event);
    }
}
