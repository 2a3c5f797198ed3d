/*
 * Shows the cut pieces of a picture as a square-celled grid and lets the user share them one by
 * one or save them all. onCreate takes the pieces from the PassOnBitmapUtil singleton and the
 * column and row counts from intent extras. dynamicAddCutView then builds matching rows in six
 * layer containers: images, countdown labels, check icons and three hint rings. Per-cell tap
 * handlers use two maps keyed by image id to pick the path: repeat, out-of-order tip, in-order
 * share, or plain save. The save button writes every piece on a worker thread and reports back
 * through ProgressbarHandler, which closes the progress dialog and shows the success dialog. A
 * pulsing ring hint on the last cell appears until a preference records that it has been shown.
 */
package com.welvelix.photoeditor.tools.ninegrid.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.hd.utils.SavePhotoUtils;
import com.welvelix.photoeditor.main.model.ImageFormatType;
import com.welvelix.photoeditor.main.utils.MediaScannerConnectionUtils;
import com.welvelix.photoeditor.tools.ninegrid.fragment.ContinueShareDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.fragment.CrossCodeTipDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.fragment.NineGridPhotoSaveProgressFragment;
import com.welvelix.photoeditor.tools.ninegrid.fragment.NotInstallInsDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.fragment.SuccessDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.utils.PassOnBitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the back arrow, the save button and the root layout; the grid
 * cells get lambda listeners instead.
 */
public class NineGridResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Callback handed to the cross-code and not-installed dialogs; each non-repeat cell tap
     * replaces it with one bound to that cell, so a dialog opened afterwards reverts the cell that
     * opened it.
     */
    private ValueListener valueListener;
    /**
     * Fetched while the activity is constructed, so every dialog starter uses this one manager.
     */
    private final FragmentManager mFragmentManager = getSupportFragmentManager();
    /**
     * Created during construction, which runs on the main thread, so messages from the save worker
     * are handled there; the weak reference keeps a pending message from holding the activity
     * alive.
     */
    private final ProgressbarHandler mHandler = new ProgressbarHandler(new WeakReference<>(this));
    /**
     * Grid pieces in row-major order; the image with id k shows mBitmaps[k], and every cell
     * handler reads the piece by that same index.
     */
    private Bitmap[] mBitmaps;
    private Boolean isSave = false;

    /**
     * Per-row containers for the three hint rings; bitmapUpIntroduction replaces all three arrays
     * on each call, so only the current row's slot is filled when the caller reads it.
     */
    private LinearLayout[] mLLInnerCircle;
    private LinearLayout[] mLLMiddleCircle;
    private LinearLayout[] mLLOuterCircle;
    /**
     * Static copies of the grid size and pieces, set in onCreate and read by the save-all worker;
     * being static, they hold whatever the most recently created instance stored.
     */
    private static int sWidthCopies;
    private static int sHeightCopies;
    private static Bitmap[] sBitmaps;
    /**
     * Columns and rows from the intent extras; both must be positive, because the layout code
     * divides by them and a zero would throw ArithmeticException.
     */
    private int mWidthCopies;
    private int mHeightCopies;

    /**
     * One hint layer per ring size, each filled with the ring rows that bitmapUpIntroduction
     * builds.
     */
    private LinearLayout mLLIntroductionInnerCircle;
    private LinearLayout mLLIntroductionMiddleCircle;
    private LinearLayout mLLIntroductionOutCircle;
    /**
     * Parallel containers for the piece images, the number labels and the check icons; each
     * receives one row per grid row, all with the same size.
     */
    private LinearLayout mLayoutBitmap;
    private LinearLayout mLayoutNum;
    private LinearLayout mLayoutSelected;
    /**
     * The rings made by the latest setIntroduction call; after the grid is built they belong to
     * the last cell, which is the cell cancelIntroduction hides.
     */
    private AppCompatImageView mIvInnerCircle;
    private AppCompatImageView mIvMiddleCircle;
    private AppCompatImageView mIvOuterCircle;
    private AppCompatTextView mTvTextIntroduction;
    /**
     * Stored value of the isFirstShare preference, read only while the last cell is built; null
     * means the hint has not yet been recorded as shown.
     */
    private String mIsFirstMask;

    /**
     * Replaced by a fresh instance in startSave and by the return value of
     * NineGridPhotoSaveProgressFragment.shutdown() in shutdown.
     */
    private NineGridPhotoSaveProgressFragment nineGridPhotoSaveProgressFragment = new NineGridPhotoSaveProgressFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_grid_result);
        // White status bar with dark icons, and content laid out behind the status bar.
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Replaces the process-wide VM policy with one built from an empty builder, so the
        // installed policy enables no checks.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        ActionBar aBar = getSupportActionBar();
        if (aBar != null) {
            aBar.hide();
        }
        PassOnBitmapUtil instance = PassOnBitmapUtil.getInstance();
        // Both counts are still zero at this point, so the fallback is an empty array; it stays
        // only when the singleton holds no pieces, and the cell builder then skips setting images.
        mBitmaps = new Bitmap[mWidthCopies * mHeightCopies];
        if (instance.getBitmaps() != null) {
            mBitmaps = instance.getBitmaps();
        }
        setDarkStatusIcon(getWindow());

        Intent intent = getIntent();
        // A missing extra yields 0.
        mWidthCopies = intent.getIntExtra("mWidthCopies", 0);
        mHeightCopies = intent.getIntExtra("mHeightCopies", 0);

        // Published for the save-all worker, which runs after onCreate and reads only the static
        // fields.
        sWidthCopies = mWidthCopies;
        sHeightCopies = mHeightCopies;
        sBitmaps = mBitmaps;
        // Must come after the counts are read, because the layout sizes and loops depend on them.
        initView();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_result_activity_back) {
            EasyTracker.getInstance().sendEvent("ACT_ClickBack2EditGrid", null);
            // The back arrow opens the editor screen instead of finishing this one.
            startBackSelectDialogFragment();
        } else if (viewId == R.id.tv_result_activity_save_background) {
            EasyTracker.getInstance().sendEvent("ACT_ClickSaveGrid", null);
            // Hides the hint, then shows the progress dialog before the pieces are written.
            cancelIntroduction();
            startSave();
            // Writes each piece on the shared pool so the UI thread stays free; message 17 after
            // the loop lets the main-thread handler close the progress dialog. The loop expects
            // sBitmaps to hold at least sWidthCopies * sHeightCopies entries.
            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                for (int i = 0; i < sWidthCopies * sHeightCopies; i++) {
                    saveBitmap(sBitmaps[i]);
                }
                mHandler.sendEmptyMessage(17);
            });
        } else if (viewId == R.id.cl_nine_grid_result) {
            // Tapping the background only dismisses the hint.
            cancelIntroduction();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the activity is not finished; it opens the editor screen just
        // as the back arrow does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            startBackSelectDialogFragment();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the looper of the thread that built it and acts only on message 17, which is sent
     * when the save-all loop ends.
     */
    static class ProgressbarHandler extends Handler {
        private final WeakReference<NineGridResultActivity> activityWeakReference;

        ProgressbarHandler(WeakReference<NineGridResultActivity> activityWeakReference) {
            this.activityWeakReference = activityWeakReference;
        }

        public void handleMessage(Message msg) {
            if (msg.what == 17) {
                NineGridResultActivity activity = activityWeakReference.get();
                // Skips UI work once the activity is gone or closing, so no dialog is shown on a
                // dead window.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The progress dialog is closed before the success dialog is shown.
                activity.shutdown();
                activity.startSuccessDialogFragment();
            }
        }
    }

    /**
     * Implemented per cell tap; both callbacks restore the cell to its unselected look and set its
     * mapSelected entry to false.
     */
    public interface ValueListener {
        void dialogIsCancel(String data);
        void dialogIsContinue();
    }

    /**
     * ORs the light-status-bar flag into the current flags so the other flags set in onCreate are
     * kept; a null window or decor view is ignored.
     */
    private void setDarkStatusIcon(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Wires the three click targets to onClick and caches the layer containers and intro text,
     * then builds the grid; dynamicAddCutView needs those containers cached first.
     */
    private void initView() {
        ConstraintLayout constraintLayout = findViewById(R.id.cl_nine_grid_result);
        constraintLayout.setOnClickListener(this);
        AppCompatImageView imageView = findViewById(R.id.iv_result_activity_back);
        imageView.setOnClickListener(this);
        AppCompatTextView textView = findViewById(R.id.tv_result_activity_save_background);
        textView.setOnClickListener(this);
        mLLIntroductionInnerCircle = findViewById(R.id.layout_result_activity_cut_show_introduction_1);
        mLLIntroductionMiddleCircle = findViewById(R.id.layout_result_activity_cut_show_introduction_2);
        mLLIntroductionOutCircle = findViewById(R.id.layout_result_activity_cut_show_introduction_3);
        mLayoutBitmap = findViewById(R.id.layout_result_activity_cut_show);
        mLayoutNum = findViewById(R.id.layout_result_activity_cut_show_text);
        mLayoutSelected = findViewById(R.id.layout_result_activity_cut_show_pic_select);
        mTvTextIntroduction = findViewById(R.id.tv_nine_grid_share_introduction_content);
        dynamicAddCutView();
    }

    /**
     * Empties all six layer containers so that a rebuild does not stack new rows onto old ones.
     */
    private void removeLayout() {
        mLayoutBitmap.removeAllViews();
        mLayoutNum.removeAllViews();
        mLayoutSelected.removeAllViews();
        mLLIntroductionInnerCircle.removeAllViews();
        mLLIntroductionMiddleCircle.removeAllViews();
        mLLIntroductionOutCircle.removeAllViews();
    }

    /**
     * Builds one row container for each ring layer, bitmapWidth per column wide and bitmapWidth
     * high, matching a grid row so the rings line up with the cells. Each call allocates new
     * arrays of length mHeightCopies and fills only slot mHeight; the caller adds that slot right
     * after calling.
     */
    private void bitmapUpIntroduction(int mHeight, int bitmapWidth) {
        mLLInnerCircle = new LinearLayout[mHeightCopies];
        mLLInnerCircle[mHeight] = new LinearLayout(this);
        LayoutParams innerCircle = new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        );
        innerCircle.width = bitmapWidth * mWidthCopies;
        innerCircle.height = bitmapWidth;
        mLLInnerCircle[mHeight].setLayoutParams(innerCircle);
        mLLInnerCircle[mHeight].setOrientation(LinearLayout.HORIZONTAL);
        mLLInnerCircle[mHeight].setGravity(Gravity.CENTER_HORIZONTAL);

        mLLMiddleCircle = new LinearLayout[mHeightCopies];
        mLLMiddleCircle[mHeight] = new LinearLayout(this);
        LayoutParams middleCircle = new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        );

        middleCircle.width = bitmapWidth * mWidthCopies;
        middleCircle.height = bitmapWidth;
        mLLMiddleCircle[mHeight].setLayoutParams(middleCircle);
        mLLMiddleCircle[mHeight].setOrientation(LinearLayout.HORIZONTAL);
        mLLMiddleCircle[mHeight].setGravity(Gravity.CENTER_HORIZONTAL);

        mLLOuterCircle = new LinearLayout[mHeightCopies];
        mLLOuterCircle[mHeight] = new LinearLayout(this);
        LayoutParams outerCircle = new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        );

        outerCircle.width = bitmapWidth * mWidthCopies;
        outerCircle.height = bitmapWidth;
        mLLOuterCircle[mHeight].setLayoutParams(outerCircle);
        mLLOuterCircle[mHeight].setOrientation(LinearLayout.HORIZONTAL);
        mLLOuterCircle[mHeight].setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * This override and the three that follow only delegate to the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the grid from mBitmaps and the counts. For each row it creates same-sized rows in
     * the image, label, check and ring layers; for each cell it adds an image, a countdown label,
     * a hidden check icon and three ring views. It also wires the cell handlers, which share two
     * maps local to this build.
     */
    private void dynamicAddCutView() {
        removeLayout();
        // Looks up the platform status bar height by name; if no such resource existed the
        // identifier would be 0 and getDimensionPixelSize would throw Resources.NotFoundException.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕信息：屏幕x，y轴大小
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels + statusBarHeight;
        //设置切图数量
        int sum = mWidthCopies * mHeightCopies;
        // sum counts down from the cell total while deleteIndex counts up from 0; in a 3 x 3 grid
        // the first cell is labelled 9 with image id 0 and the last is labelled 1 with id 8.
        int deleteIndex = 0;

        // Height share takes three elevenths off the screen height and width share takes an eighth
        // off the width. Example: 2400 x 1080 px with 3 x 3 gives (2400 - 218 * 3) / 3 = 582 and
        // (1080 - 135) / 3 = 315.
        int bitmapHeight = (screenHeight - screenHeight / 11 * 3) / mHeightCopies;
        int bitmapWidth = (screenWidth - screenWidth / 8) / mWidthCopies;

        // Per-cell state keyed by image id: mapSelected says whether the cell shows its check mark
        // (all start false), and isSavePic whether it was already shared or saved, which sends
        // later taps to the repeat path.
        Map<Integer, Boolean> mapSelected = new HashMap<>();

        Map<Integer, Boolean> isSavePic = new HashMap<>();

        for (int i = 0; i < mHeightCopies; i++) {
            //直线布局容纳一行bitmap
            LinearLayout[] parentLayoutResultActivity = new LinearLayout[mHeightCopies];
            // A new array per row with only slot i used; the row is reachable afterwards only
            // through its parent container.
            parentLayoutResultActivity[i] = new LinearLayout(this);
            LayoutParams parentLayoutParamsResultActivity = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            );
            // Cells are square, with the smaller share as the side so the grid fits both ways; in
            // the example min(315, 582) = 315 and a row is 945 x 315.
            int bitmapAreaHeight = Math.min(bitmapWidth, bitmapHeight);

            parentLayoutParamsResultActivity.width = bitmapAreaHeight * mWidthCopies;
            parentLayoutParamsResultActivity.height = bitmapAreaHeight;
            parentLayoutResultActivity[i].setLayoutParams(parentLayoutParamsResultActivity);
            parentLayoutResultActivity[i].setOrientation(LinearLayout.HORIZONTAL);
            parentLayoutResultActivity[i].setGravity(Gravity.CENTER_HORIZONTAL);

            //直线布局容纳一行text
            LinearLayout[] layoutTextResultActivity = new LinearLayout[mHeightCopies];
            layoutTextResultActivity[i] = new LinearLayout(this);
            LayoutParams layoutParamsTextResultActivity = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            );
            layoutParamsTextResultActivity.width = bitmapAreaHeight * mWidthCopies;
            layoutParamsTextResultActivity.height = bitmapAreaHeight;
            layoutTextResultActivity[i].setLayoutParams(layoutParamsTextResultActivity);
            layoutTextResultActivity[i].setOrientation(LinearLayout.HORIZONTAL);
            layoutTextResultActivity[i].setGravity(Gravity.CENTER_HORIZONTAL);
            // Builds this row's three ring containers, which are added a few steps below.
            bitmapUpIntroduction(i, bitmapAreaHeight);
            //直线布局容纳一行选定图片
            LinearLayout[] selectedImageResultActivity = new LinearLayout[mHeightCopies];
            selectedImageResultActivity[i] = new LinearLayout(this);
            LayoutParams layoutParamsSelectedImageResultActivity = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            );
            layoutParamsSelectedImageResultActivity.width = bitmapAreaHeight * mWidthCopies;
            layoutParamsSelectedImageResultActivity.height = bitmapAreaHeight;
            selectedImageResultActivity[i].setLayoutParams(layoutParamsSelectedImageResultActivity);
            selectedImageResultActivity[i].setOrientation(LinearLayout.HORIZONTAL);
            selectedImageResultActivity[i].setGravity(Gravity.CENTER_HORIZONTAL);

            // The same row index goes into every layer, so rows stay aligned across layers.
            mLayoutNum.addView(layoutTextResultActivity[i]);
            mLayoutBitmap.addView(parentLayoutResultActivity[i]);
            mLayoutSelected.addView(selectedImageResultActivity[i]);

            mLLIntroductionInnerCircle.addView(mLLInnerCircle[i]);
            mLLIntroductionMiddleCircle.addView(mLLMiddleCircle[i]);
            mLLIntroductionOutCircle.addView(mLLOuterCircle[i]);

            for (int j = 0; j < mWidthCopies; j++) {
                AppCompatImageView mImageView = new AppCompatImageView(this);
                LayoutParams layoutParamsImageResultActivity = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                );
                // realBitmapSize is the row height unless the row is too narrow for mWidthCopies
                // squares, in which case it is the row width divided by the column count.
                int realBitmapSize = parentLayoutParamsResultActivity.height;
                int width = parentLayoutParamsResultActivity.width;
                if (parentLayoutParamsResultActivity.height * mWidthCopies > parentLayoutParamsResultActivity.width) {
                    realBitmapSize = width / mWidthCopies;
                }
                layoutParamsImageResultActivity.width = realBitmapSize;
                layoutParamsImageResultActivity.height = realBitmapSize;
                // A 5 px gap on the left and top of each image.
                layoutParamsImageResultActivity.setMargins(5, 5, 0, 0);
                mImageView.setLayoutParams(layoutParamsImageResultActivity);
                // Recreates the three ring views for this cell, sized from the image and given id
                // sum; the fields keep pointing at the newest set.
                setIntroduction(layoutParamsImageResultActivity.width, layoutParamsImageResultActivity.height, sum);
                AppCompatTextView mTextView = new AppCompatTextView(this);
                LayoutParams layoutParamsTextResultActivityLine = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                );
                // Label is a quarter of the cell and centred by equal margins: a 315 px cell gives
                // a 78 px box with 157 - 39 = 118 px on each side.
                layoutParamsTextResultActivityLine.height = layoutParamsImageResultActivity.width / 4;
                layoutParamsTextResultActivityLine.width = layoutParamsImageResultActivity.width / 4;
                layoutParamsTextResultActivityLine.setMargins(
                    layoutParamsImageResultActivity.width / 2 - layoutParamsTextResultActivityLine.width / 2, layoutParamsImageResultActivity.width / 2 - layoutParamsTextResultActivityLine.width / 2, layoutParamsImageResultActivity.width / 2 - layoutParamsTextResultActivityLine.width / 2, layoutParamsImageResultActivity.width / 2 - layoutParamsTextResultActivityLine.width / 2
                );
                mTextView.setLayoutParams(layoutParamsTextResultActivityLine);
                // Label id and text are the countdown number, so labels run from the cell total at
                // top-left down to 1 at bottom-right.
                mTextView.setId(sum);
                mTextView.setText(sum + "");
                mTextView.setMaxHeight(layoutParamsTextResultActivityLine.height);
                mTextView.setMaxWidth(layoutParamsTextResultActivityLine.width);
                // 1 selects uniform autosizing, so the number shrinks to fit the quarter-size box.
                mTextView.setAutoSizeTextTypeWithDefaults(1);
                mTextView.setTextColor(getResources().getColor(R.color.white));
                mTextView.setTypeface(Typeface.DEFAULT_BOLD);
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_nine_grid_result_text_background));
                AppCompatImageView selectedImageView = new AppCompatImageView(this);
                LayoutParams selectedImageViewLayoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                );
                selectedImageViewLayoutParams.height = layoutParamsImageResultActivity.width / 4;
                selectedImageViewLayoutParams.width = layoutParamsImageResultActivity.width / 4;
                selectedImageViewLayoutParams.setMargins(
                    layoutParamsImageResultActivity.width / 2 - selectedImageViewLayoutParams.width / 2, layoutParamsImageResultActivity.width / 2 - selectedImageViewLayoutParams.width / 2, layoutParamsImageResultActivity.width / 2 - selectedImageViewLayoutParams.width / 2, layoutParamsImageResultActivity.width / 2 - selectedImageViewLayoutParams.width / 2
                );
                selectedImageView.setLayoutParams(selectedImageViewLayoutParams);
                selectedImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_nine_grid_result_activity_pic_selected));
                // The check icon starts hidden; the cell handlers swap it with the number label.
                selectedImageView.setVisibility(View.INVISIBLE);
                mImageView.setOnClickListener(v -> {
                    // Repeat path: the cell was already shared or saved, so the continue-share
                    // dialog opens and the share file is rewritten with this piece.
                    if (Boolean.TRUE.equals(isSavePic.get(mImageView.getId()))) {
                        EasyTracker.getInstance().sendEvent("ACT_ClickPhoGrid", new EasyTracker.EventParamBuilder().add("value1", "repeat").build());
                        startContinueShareDialogFragment();
                        saveBitmap(this, mBitmaps[mImageView.getId()]);
                        mTextView.setVisibility(View.INVISIBLE);
                        selectedImageView.setVisibility(View.VISIBLE);
                        mapSelected.put(mImageView.getId(), true);
                        isSavePic.put(mImageView.getId(), true);
                    } else {
                        // Disabled while the tap is handled and enabled again at the end of this
                        // branch.
                        mImageView.setEnabled(false);
                        // Installed before any dialog opens, so the cross-code and not-installed
                        // dialogs get this cell's callback.
                        valueListener = new ValueListener() {
                            @Override
                            public void dialogIsCancel(String data) {
                                mTextView.setVisibility(View.VISIBLE);
                                selectedImageView.setVisibility(View.INVISIBLE);
                                mapSelected.put(
                                    mImageView.getId(), false
                                );
                            }

                            @Override
                            public void dialogIsContinue() {
                                mTextView.setVisibility(View.VISIBLE);
                                selectedImageView.setVisibility(View.INVISIBLE);
                                mapSelected.put(
                                    mImageView.getId(), false
                                );
                            }
                        };

                        // mapSelected is seeded false for every cell, so this branch runs until
                        // the cell is marked; a true entry goes to the plain save branch below.
                        if (Boolean.FALSE.equals(mapSelected.get(mImageView.getId()))) {
                            cancelIntroduction();
                            // Looks at the cell with the next id. If it is present and unselected
                            // the tap is out of order (skip): a tip opens and the piece is written
                            // without marking. For the last id the entry is null, so the tap
                            // counts as in order; in a 3 x 3 grid id 8 is the first in-order tap,
                            // and id 7 only after id 8.
                            if (Boolean.FALSE.equals(mapSelected.get(mImageView.getId() + 1))) {
                                EasyTracker.getInstance().sendEvent("ACT_ClickPhoGrid", new EasyTracker.EventParamBuilder().add("value1", "skip").build());
                                startCrossCodeDialogFragment();
                                int viewId = mImageView.getId();
                                // Bounds checks keep the array read inside mBitmaps.
                                if (viewId < 0) {
                                    return;
                                }
                                if (viewId >= mBitmaps.length) {
                                    return;
                                }
                                saveBitmap(this, mBitmaps[mImageView.getId()]);
                            } else {
                                EasyTracker.getInstance().sendEvent("ACT_ClickPhoGrid", new EasyTracker.EventParamBuilder().add("value1", "in_order").build());

                                // In-order tap: without the target package the cell is reverted
                                // and the not-installed dialog opens; otherwise the cell is marked
                                // selected and saved and sharing starts.
                                if (!checkAppInstalled(this)) {
                                    mTextView.setVisibility(View.VISIBLE);
                                    selectedImageView.setVisibility(View.INVISIBLE);
                                    mapSelected.put(mImageView.getId(), false);
                                    startNotInstallInsDialogFragment();
                                } else {
                                    mTextView.setVisibility(View.INVISIBLE);
                                    selectedImageView.setVisibility(View.VISIBLE);
                                    isSavePic.put(mImageView.getId(), true);
                                    mapSelected.put(mImageView.getId(), true);
                                    // shareImage runs only when the share file was written, and
                                    // only after checkAppInstalled returned true.
                                    if (saveBitmap(this, mBitmaps[mImageView.getId()])) {
                                        shareImage();
                                    }
                                }
                            }
                        } else {
                            // Cell already selected: keeps it marked and rewrites the share file.
                            mTextView.setVisibility(View.INVISIBLE);
                            selectedImageView.setVisibility(View.VISIBLE);
                            isSavePic.put(mImageView.getId(), true);
                            saveBitmap(this, mBitmaps[mImageView.getId()]);
                            mapSelected.put(mImageView.getId(), true);
                        }
                        mImageView.setEnabled(true);
                    }
                });

                // Mirrors the image listener, keyed by the image's id, so tapping the number acts
                // like tapping the picture; its in-order branch also bounds-checks the id before
                // saving.
                mTextView.setOnClickListener(v -> {
                    if (Boolean.TRUE.equals(isSavePic.get(mImageView.getId()))) {
                        EasyTracker.getInstance().sendEvent("ACT_ClickPhoGrid", new EasyTracker.EventParamBuilder().add("value1", "repeat").build());
                        startContinueShareDialogFragment();
                        saveBitmap(this, mBitmaps[mImageView.getId()]);
                        mTextView.setVisibility(View.INVISIBLE);
                        selectedImageView.setVisibility(View.VISIBLE);
                        isSavePic.put(mImageView.getId(), true);
                        mapSelected.put(mImageView.getId(), true);
                        //图片被更改选中状态，选中布局显示
                    } else {
                        mImageView.setEnabled(false);
                        valueListener = new ValueListener() {
                            @Override
                            public void dialogIsCancel(String data) {
                                mTextView.setVisibility(View.VISIBLE);
                                selectedImageView.setVisibility(View.INVISIBLE);
                                mapSelected.put(mImageView.getId(), false);
                            }

                            @Override
                            public void dialogIsContinue() {
                                mTextView.setVisibility(View.VISIBLE);
                                selectedImageView.setVisibility(View.INVISIBLE);
                                mapSelected.put(mImageView.getId(), false);

                            }
                        };
                        if (Boolean.FALSE.equals(mapSelected.get(mImageView.getId()))) {
                            cancelIntroduction();
                            if (Boolean.FALSE.equals(mapSelected.get(mImageView.getId() + 1))) {
                                EasyTracker.getInstance().sendEvent("ACT_ClickPhoGrid", new EasyTracker.EventParamBuilder().add("value1", "skip").build());
                                startCrossCodeDialogFragment();
                                int viewId = mImageView.getId();
                                if (viewId < 0) {
                                    return;
                                }
                                if (viewId >= mBitmaps.length) {
                                    return;
                                }
                                saveBitmap(this, mBitmaps[mImageView.getId()]);
                            } else {
                                EasyTracker.getInstance().sendEvent("ACT_ClickPhoGrid", new EasyTracker.EventParamBuilder().add("value1", "in_order").build());
                                if (!checkAppInstalled(this)) {
                                    mTextView.setVisibility(View.VISIBLE);
                                    selectedImageView.setVisibility(View.INVISIBLE);
                                    mapSelected.put(mImageView.getId(), false);
                                    startNotInstallInsDialogFragment();
                                } else {
                                    mTextView.setVisibility(View.INVISIBLE);
                                    selectedImageView.setVisibility(View.VISIBLE);
                                    isSavePic.put(mImageView.getId(), true);
                                    mapSelected.put(mImageView.getId(), true);
                                    int viewId = mImageView.getId();
                                    if (viewId < 0) {
                                        return;
                                    }
                                    if (viewId >= mBitmaps.length) {
                                        return;
                                    }
                                    if (saveBitmap(this, mBitmaps[mImageView.getId()])) {
                                        shareImage();
                                    }
                                }
                            }
                        } else {
                            mTextView.setVisibility(View.INVISIBLE);
                            selectedImageView.setVisibility(View.VISIBLE);
                            isSavePic.put(mImageView.getId(), true);
                            saveBitmap(this, mBitmaps[mImageView.getId()]);
                            mapSelected.put(mImageView.getId(), true);
                        }
                        mImageView.setEnabled(true);
                    }
                });

                // The check icon is visible only on marked cells, so tapping it always takes the
                // repeat path.
                selectedImageView.setOnClickListener(v ->
                {
                    EasyTracker.getInstance().sendEvent("ACT_ClickPhoGrid", new EasyTracker.EventParamBuilder().add("value1", "repeat").build());
                    startContinueShareDialogFragment();
                    saveBitmap(this, mBitmaps[mImageView.getId()]);
                    mTextView.setVisibility(View.INVISIBLE);
                    selectedImageView.setVisibility(View.VISIBLE);
                    mapSelected.put(mImageView.getId(), true);
                    isSavePic.put(mImageView.getId(), true);
                    //图片被更改选中状态，选中布局显示
                });

                // Each cell adds one view to each of the three layers at the same column position.
                layoutTextResultActivity[i].addView(mTextView);
                selectedImageResultActivity[i].addView(selectedImageView);

                // Ids are set after the listeners are built; the lambdas call getId() at click
                // time, so they see this index.
                mImageView.setId(deleteIndex);
                // Skipped when mBitmaps is the empty fallback, leaving the cell without an image.
                if (mBitmaps.length > 0) {
                    mImageView.setImageBitmap(mBitmaps[deleteIndex]);
                }
                // Seeds every cell as unselected so the first-tap branches apply.
                mapSelected.put(mImageView.getId(), false);
                parentLayoutResultActivity[i].addView(mImageView);

                // Only the cell labelled 1, the last built, shows its rings; the rings of every
                // other cell are made transparent.
                if (sum == 1) {
                    mIvInnerCircle.setVisibility(View.VISIBLE);
                    mIvMiddleCircle.setVisibility(View.VISIBLE);
                    mIvOuterCircle.setVisibility(View.VISIBLE);
                } else {
                    mIvInnerCircle.setAlpha(0f);
                    mIvMiddleCircle.setAlpha(0f);
                    mIvOuterCircle.setAlpha(0f);
                }
                SharedPreferences sharedPre = null;
                // The preference is read only at the last cell, so earlier cells use whatever the
                // field already holds.
                if (i == mHeightCopies - 1 && j == mWidthCopies - 1) {
                    sharedPre = getSharedPreferences("isFirstShare", Context.MODE_PRIVATE);
                    mIsFirstMask = sharedPre.getString("isFirstShare", null);
                }

                // Rings are attached to this row while no shown-marker is stored; once one is, the
                // intro text is hidden instead.
                if (mIsFirstMask == null) {
                    mLLInnerCircle[i].addView(mIvInnerCircle);
                    mLLMiddleCircle[i].addView(mIvMiddleCircle);
                    mLLOuterCircle[i].addView(mIvOuterCircle);
                } else {
                    mTvTextIntroduction.setVisibility(View.INVISIBLE);
                }

                // Same condition as the read above, so sharedPre is non-null here; stores the
                // marker for later visits, and apply writes it asynchronously.
                if (i == mHeightCopies - 1 && j == mWidthCopies - 1) {
                    SharedPreferences.Editor editor = sharedPre.edit();
                    editor.putString("isFirstShare", "false");
                    editor.apply();
                }
                deleteIndex++;
                sum--;
            }
        }
    }


    /**
     * Makes the three ring views for one cell, each a quarter of the cell size, centred by equal
     * margins and hidden at first. The inner ring stays still at 0.3 alpha, while the middle and
     * outer rings get the repeating pulse animations.
     */
    private void setIntroduction(int mBitmapWidth, int mBitmapHeight, int mId) {
        mIvInnerCircle = new AppCompatImageView(this);
        LayoutParams imageViewLayoutParamsOuter = new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        );
        imageViewLayoutParamsOuter.width = mBitmapWidth / 4;
        imageViewLayoutParamsOuter.height = mBitmapHeight / 4;
        imageViewLayoutParamsOuter.setMargins(
            mBitmapWidth / 2 - imageViewLayoutParamsOuter.width / 2,
            mBitmapWidth / 2 - imageViewLayoutParamsOuter.width / 2,
            mBitmapWidth / 2 - imageViewLayoutParamsOuter.width / 2,
            mBitmapWidth / 2 - imageViewLayoutParamsOuter.width / 2
        );

        mIvInnerCircle.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_nine_grid_introduction_circle));
        mIvInnerCircle.setId(mId);

        mIvInnerCircle.setAlpha(0.3f);
        mIvInnerCircle.setLayoutParams(imageViewLayoutParamsOuter);
        mIvInnerCircle.setMaxHeight(imageViewLayoutParamsOuter.height);
        mIvInnerCircle.setMaxWidth(imageViewLayoutParamsOuter.width);
        mIvInnerCircle.setVisibility(View.INVISIBLE);

        mIvMiddleCircle = new AppCompatImageView(this);
        LayoutParams imageViewLayoutParamsCenter = new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        );
        imageViewLayoutParamsCenter.width = mBitmapWidth / 4;
        imageViewLayoutParamsCenter.height = mBitmapHeight / 4;
        imageViewLayoutParamsCenter.setMargins(
            mBitmapWidth / 2 - imageViewLayoutParamsCenter.width / 2,
            mBitmapWidth / 2 - imageViewLayoutParamsCenter.width / 2,
            mBitmapWidth / 2 - imageViewLayoutParamsCenter.width / 2,
            mBitmapWidth / 2 - imageViewLayoutParamsCenter.width / 2
        );
        mIvMiddleCircle.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_nine_grid_introduction_circle));
        mIvMiddleCircle.setId(mId);

        /*水波纹动画*/
        mIvMiddleCircle.setAnimation(setAnimMiddleCircle());
        mIvMiddleCircle.setLayoutParams(imageViewLayoutParamsCenter);
        mIvMiddleCircle.setVisibility(View.INVISIBLE);

        mIvOuterCircle = new AppCompatImageView(this);
        LayoutParams outerCircle = new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        );
        outerCircle.width = mBitmapWidth / 4;
        outerCircle.height = mBitmapHeight / 4;
        // Margins use the middle ring's width, which equals this ring's width because both are
        // mBitmapWidth / 4.
        outerCircle.setMargins(
            mBitmapWidth / 2 - imageViewLayoutParamsCenter.width / 2,
            mBitmapWidth / 2 - imageViewLayoutParamsCenter.width / 2,
            mBitmapWidth / 2 - imageViewLayoutParamsCenter.width / 2,
            mBitmapWidth / 2 - imageViewLayoutParamsCenter.width / 2
        );
        mIvOuterCircle.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_nine_grid_introduction_circle));
        mIvOuterCircle.setId(mId);

        /*水波纹动画*/
        mIvOuterCircle.setAnimation(setAnimOuterCircle());
        mIvOuterCircle.setLayoutParams(outerCircle);
        mIvOuterCircle.setVisibility(View.INVISIBLE);
    }

    /**
     * Works through the ring fields, so it clears both alpha and visibility of the last-built
     * cell's rings and of the intro text.
     */
    private void cancelIntroduction() {
        mIvInnerCircle.setAlpha(0f);
        mIvMiddleCircle.setAlpha(0f);
        mIvOuterCircle.setAlpha(0f);
        mTvTextIntroduction.setAlpha(0f);
        mIvInnerCircle.setVisibility(View.INVISIBLE);
        mIvMiddleCircle.setVisibility(View.INVISIBLE);
        mIvOuterCircle.setVisibility(View.INVISIBLE);
        mTvTextIntroduction.setVisibility(View.INVISIBLE);
    }

    /**
     * Middle ring grows from 1.0x to 1.8x about its centre while fading from full to half opacity,
     * repeating every 800 ms.
     */
    private Animation setAnimMiddleCircle() {
        //缩放与渐隐动画
        AnimationSet animUp = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.8f, 1.0f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        //设置动画时间
        scaleAnimation.setDuration(800);
        // The infinite repeat is set on each child because the set itself does not
        // repeat. The set's 800 ms duration also applies to the alpha child, which has none of its
        // own.
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        alphaAnimation.setRepeatCount(Animation.INFINITE);

        animUp.setDuration(800);
        animUp.addAnimation(scaleAnimation);
        animUp.addAnimation(alphaAnimation);
        return animUp;
    }

    /**
     * Outer ring starts at the scale and alpha the middle ring ends on (1.8x, 0.5) and grows to
     * 2.8x while fading to 0.1, so the two play as one widening ripple.
     */
    private Animation setAnimOuterCircle() {
        //缩放与渐隐动画
        AnimationSet animUp = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.8f, 2.8f, 1.8f, 2.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.1f);
        //设置动画时间
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        alphaAnimation.setRepeatCount(Animation.INFINITE);

        animUp.setDuration(800);
        animUp.addAnimation(scaleAnimation);
        animUp.addAnimation(alphaAnimation);
        return animUp;
    }

    /*
     * Save the bitmap as the shared image file in the picture directory
     */
    private boolean saveBitmap(Context context, Bitmap bm) {
        String picDirPath = ConfigHost.getSavePicDirPath(context);
        String imgFormat = ConfigHost.getImageFormat(context);
        Bitmap.CompressFormat cFormat = Bitmap.CompressFormat.PNG;
        // Case-insensitive match on the configured format name; any value other than png or jpeg
        // keeps the PNG default, and the file name stays shareImage.jpeg whichever format is used.
        if (imgFormat.equalsIgnoreCase(ImageFormatType.PNG.name().toLowerCase())) {
            cFormat = Bitmap.CompressFormat.PNG;
        } else if (imgFormat.equalsIgnoreCase(ImageFormatType.JPEG.name().toLowerCase())) {
            cFormat = Bitmap.CompressFormat.JPEG;
        }
        File dirFile = new File(picDirPath);
        // A failed mkdirs is only logged; opening the stream then throws an IOException and the
        // method returns false.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            if (!dirFile.mkdirs()) {
                Log.e("TAG", "dir " + dirFile.getAbsolutePath() + " create failed!");
            }
        }
        try {
            // Same name in the configured folder on every call, so each write replaces the
            // previous share file.
            File smallFile = new File(dirFile, "/shareImage.jpeg");
            try (FileOutputStream fileOutputStream = new FileOutputStream(smallFile)) {
                // Quality 100; if compress reports failure the method returns false.
                if (!bm.compress(cFormat, 100, fileOutputStream)) {
                    return false;
                }
                fileOutputStream.flush();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the share file back from a fixed path under DCIM. It finds what saveBitmap(Context,
     * Bitmap) wrote only when the configured save folder is DCIM/MineBex.
     */
    private void shareImage() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        file = new File(file + "/" + "MineBex" + "/" + "shareImage" + ".jpeg");
        // ACTION_SEND aimed at one package; the read-URI grant lets that app open the URI the
        // helper returns.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, AndroidUtils.getFileUri(NineGridResultActivity.this, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage("com.instagram.android");
        startActivity(intent);
        EasyTracker.getInstance().sendEvent("PGV_Go2InsGrid", new EasyTracker.EventParamBuilder().add("success", "true").add("value2", "click_photo").build());
    }

    /**
     * Save-all path: each call writes its own file through SavePhotoUtils and asks the media
     * scanner to index it when a file comes back; it uses the application context rather than the
     * activity.
     */
    private void saveBitmap(Bitmap bm) {
        File file = SavePhotoUtils.saveBitmapToDisk(bm, ConfigHost.getSavePicDirPath(AppContext.get()));
        if (file != null) {
            MediaScannerConnectionUtils.refresh(AppContext.get(), file);
        }
    }

    /**
     * Shows a new progress dialog under the tag save; shutdown closes it when the worker's message
     * arrives.
     */
    private void startSave() {
        nineGridPhotoSaveProgressFragment = NineGridPhotoSaveProgressFragment.newInstance();
        nineGridPhotoSaveProgressFragment.showSafely(NineGridResultActivity.this, "save");
    }

    private void shutdown() {
        nineGridPhotoSaveProgressFragment = NineGridPhotoSaveProgressFragment.shutdown();
    }

    /**
     * Opens the editor activity and does not finish this one, so this screen stays on the back
     * stack.
     */
    private void startBackSelectDialogFragment() {
        Intent nineGridImageEditorActivity = new Intent(this, NineGridImageEditorActivity.class);
        startActivity(nineGridImageEditorActivity);
    }

    /**
     * Passes the current valueListener, so the dialog reports back to the cell that was tapped
     * last.
     */
    private void startNotInstallInsDialogFragment() {
        NotInstallInsDialogFragment notInstallInsDialogFragment = new NotInstallInsDialogFragment();
        notInstallInsDialogFragment.setValueListener(valueListener);
        notInstallInsDialogFragment.show(mFragmentManager, null);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which leaves
     * packageInfo null and the result false.
     */
    private boolean checkAppInstalled(Context context) {
        String pkName = "com.instagram.android";
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Also receives the current valueListener, so the tip dialog can revert the cell that was
     * tapped out of order.
     */
    private void startCrossCodeDialogFragment() {
        CrossCodeTipDialogFragment crossCodeTipDialogFragment = new CrossCodeTipDialogFragment();
        crossCodeTipDialogFragment.setValueListener(valueListener);
        crossCodeTipDialogFragment.show(mFragmentManager, null);
    }

    /**
     * Takes no listener, so this dialog does not change cell state.
     */
    private void startContinueShareDialogFragment() {
        ContinueShareDialogFragment continueShareDialogFragment = new ContinueShareDialogFragment();
        continueShareDialogFragment.show(mFragmentManager, null);
    }

    /**
     * Shown by the handler once every piece has been saved.
     */
    private void startSuccessDialogFragment() {
        SuccessDialogFragment successDialogFragment = new SuccessDialogFragment();
        successDialogFragment.show(mFragmentManager, null);
    }

    /**
     * Boxed value, so it is null if setSave was given null.
     */
    public Boolean getSave() {
        return isSave;
    }

    public void setSave(Boolean save) {
        isSave = save;
    }

}
