/*
 * Loads the first picked photo, shrinks it off the main thread, shows it in a zoomable view under
 * a grid mask, and cuts the area under the mask into square tiles. onCreate resolves and decodes
 * the file, and a pool thread compresses it. The handler's message 17 then puts the image on
 * screen and calls drawImageMask, which sets the cut-frame size and corners. Picking a grid,
 * rotating or zooming changes the shared state: mBitmap, the column and row counts, the frame size
 * and mPointF. Preview and OK run a task that calls handleCutBitmap in the background, then pass
 * the tiles through the PassOnBitmapUtil singleton.
 */
package com.welvelix.photoeditor.tools.ninegrid.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.tools.ninegrid.adapter.SpecificationAdapter;
import com.welvelix.photoeditor.tools.ninegrid.fragment.CuttingDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.fragment.NineGridExitConfirmDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.fragment.PreviewDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.fragment.StartMakingDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.fragment.TransitionDialogFragment;
import com.welvelix.photoeditor.tools.ninegrid.info.Event;
import com.welvelix.photoeditor.tools.ninegrid.utils.PassOnBitmapUtil;
import com.welvelix.photoeditor.tools.ninegrid.view.TouchZoomImgView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 *修改图片页面
 *
 */
public class NineGridImageEditorActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    private static final ThLog gDebug = ThLog.fromClass(NineGridResultActivity.class);
    /**
     * Message 17 from the compression thread arrives here on the main thread. The handler holds
     * the activity only weakly.
     */
    private final ProgressbarHandler mHandler = new ProgressbarHandler(new WeakReference<>(this));
    /**
     * Local path of the first photo, or of a cache copy made from its content URI.
     */
    private String mFilePath;
    private TouchZoomImgView mTouchZoomImgView;
    private AppCompatTextView mTvTopBackground;
    private AppCompatTextView mBottomBackground;
    /**
     * Working image. The compression step replaces it and so does each rotation, so every later
     * cut uses the latest version.
     */
    private Bitmap mBitmap;

    //FragmentManager
    private final FragmentManager fragmentManager = getSupportFragmentManager();

    //确切列数
    private int mWidthCopies = 2;
    /**
     * Rows of the grid; mWidthCopies holds the columns. 2 by 1 is the default, matching list
     * position 0 and the reset in the handler.
     */
    private int mHeightCopies = 1;
    /**
     * Screen size in pixels, refreshed by getScreenSize before each layout calculation that needs
     * it.
     */
    private int mScreenWidth;

    //屏幕高度
    private int mScreenHeight;

    //九宫图切图后Bitmap数组
    private Bitmap[] mBitmaps;

    //生成图片时坐标点
    private PointF mPointF;
    /**
     * Used only as the lower-cased parameter of the exit tracking event.
     */
    private MainItemType mMainItemType = MainItemType.NINE_GRID;
    private AppCompatImageView ivImgTurnLeft;
    private AppCompatImageView ivImgTurnRight;
    private AppCompatImageView ivPreview;

    //生成图片时切图的宽度
    private float mCutFrameWidth;
    /**
     * Size of the whole cut frame in view pixels, written by drawImageMask; handleCutBitmap
     * divides it by the column and row counts to get one cell.
     */
    private float mCutFrameHeight;
    private ChangeGestureGuidance changeGestureGuidance;
    private AppCompatImageView mIvMaskShow;
    private View mViewIntroduction;
    private AppCompatButton mBtnIntroduction;
    private AppCompatImageView mIvIntroductionGasMove;
    private AppCompatTextView mTvIntroductionMove;
    private AppCompatTextView mTvIntroductionOneFinger;
    private AppCompatImageView mIvIntroductionGasZoom;
    private AppCompatTextView mTvIntroductionZoom;
    private AppCompatTextView mTvIntroductionTwoFinger;
    private AppCompatImageView mIvIntroductionGasReset;
    private AppCompatTextView mTvIntroductionReset;
    private AppCompatTextView mTvIntroductionDoubleClick;
    private boolean isFirst = true;//是否强制刷新图
    /**
     * Kept so the cutting dialog can be dismissed after the task ends.
     */
    private CuttingDialogFragment mCuttingDialogFragment;
    private TransitionDialogFragment mTransitionDialogFragment;
    /**
     * Set when a result arrives after the fragment state is saved, when showing a dialog is not
     * allowed; onStart clears it and shows the preview.
     */
    private boolean mPendingPreview;
    /**
     * Same deferral for the first-run introduction dialog.
     */
    private boolean mPendingIntroduction;

    /**
     * Replaces the global image engine only when a different one is given, then starts this screen
     * with the photo list under "keyOfPhotoFiles"; onCreate uses only the first entry.
     * FLAG_ACTIVITY_NEW_TASK is added on each start.
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> photoFiles, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) Setting.imageEngine = imageEngine;
        Intent intent = new Intent(activity, NineGridImageEditorActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoFiles);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Same launch from a platform Fragment, using its host activity as the Intent context.
     */
    public static void startWithPhotos(Fragment fragment, ArrayList<Photo> photoFiles, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) Setting.imageEngine = imageEngine;
        Intent intent = new Intent(fragment.getActivity(), NineGridImageEditorActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoFiles);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    /**
     * Same launch from an AndroidX Fragment.
     */
    public static void startWithPhotos(androidx.fragment.app.Fragment fragment, ArrayList<Photo> photoFiles, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) Setting.imageEngine = imageEngine;
        Intent intent = new Intent(fragment.getActivity(), NineGridImageEditorActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photoFiles);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_grid_image_editor);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // Registered before any work starts so Event posts reach onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Takes the path of the first photo; if it is empty or the photo is null, falls back to
        // resolving the photo's URI, which gives null for a null photo.
        List<Photo> parcelableArrayList = getIntent().getParcelableArrayListExtra("keyOfPhotoFiles");
        if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
            Photo photo = parcelableArrayList.get(0);
            if (photo != null) {
                mFilePath = photo.path;
            }
            if (TextUtils.isEmpty(mFilePath))
                mFilePath = getFilePathFromUri(photo);
        }
        // Full-size decode. If it yields null, no dialog is shown and no compression runs, and the
        // screen stays without an image.
        mBitmap = BitmapFactory.decodeFile(mFilePath);

        if (mBitmap != null) {
            // The transition dialog stays up until message 17 dismisses it.
            showTransitionDialogFragment();
            // Compression runs on the shared pool. It overwrites mBitmap from that thread, then
            // sends message 17 so the main thread shows the result.
            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                mBitmap = compressBitmap(mBitmap);
                mHandler.sendEmptyMessage(17);
            });
        }

        // Views are bound after the background work has started, so message 17 may arrive before
        // layout; the handler re-posts itself in that case.
        initView();
        //设置状态栏深色图标
        setDarkStatusIcon(getWindow());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        boolean isMove = event.isMove();
        boolean isChange = event.isChange();
        if (isMove || isChange) {
            SharedPreferences sharedPreferences = getSharedPreferences("isFirstMaskMove", Context.MODE_PRIVATE);
            String flag = sharedPreferences.getString("isFirstMaskMove", null);
            // A null value means the guide was never shown; any stored string counts as already
            // shown.
            if (flag == null) {
                showGestureGuidanceZoomPicture();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("isFirstMaskMove", "false");
                editor.apply();
            }
        }
        if (event.isShutdown()) {
            ivPreview.setEnabled(true);
        }
    }

    /**
     * 通过uri获取文件的绝对路径
     *
     * @return String
     */
    private String getFilePathFromUri(Photo mPhoto) {
        // A file URI gives its path directly. A content URI is copied into the external cache as
        // "temp_" plus its display name, and that copy's path is returned. Any other scheme, a
        // null photo or URI, or a failed copy returns null.
        if (mPhoto == null) return null;
        Uri uri = mPhoto.uri;
        if (uri == null) return null;
        File file = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            try {
                // Only the first row is read, for the display name. An empty cursor leaves the
                // file null.
                if (cursor.moveToFirst()) {
                    String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                    InputStream is = null;
                    BufferedOutputStream bos = null;
                    try {
                        is = contentResolver.openInputStream(uri);
                        // The cache name depends only on the display name, so picking a photo with
                        // the same name again overwrites the earlier copy.
                        file = new File(getExternalCacheDir().getAbsolutePath(), "temp_" + displayName);
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        byte[] buffer = new byte[4096];
                        int len = 0;
                        // Copies in 4096-byte chunks until read returns no more bytes.
                        while ((len = is.read(buffer)) > 0) {
                            bos.write(buffer, 0, len);
                        }
                    } catch (IOException e) {
                        gDebug.e(e.getMessage());
                        // Discarding the file makes the caller's decode get null instead of a
                        // partial image.
                        file = null;
                    } finally {
                        if (bos != null) {
                            try {
                                bos.close();
                            } catch (IOException e) {
                                gDebug.e(e.getMessage());
                                // close flushes the buffered bytes, so a failure here may mean the
                                // copy is incomplete; the file is dropped for that reason.
                                file = null;
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                gDebug.e(e.getMessage());
                            }
                        }
                    }
                }
            } finally {
                // The cursor is closed even when the copy throws.
                cursor.close();
            }
        }

        return file != null ? file.getAbsolutePath() : null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows any dialog that could not be shown while the state was saved: the introduction
        // first, then the preview.
        if (mPendingIntroduction) {
            mPendingIntroduction = false;
            showFunctionIntroduction();
        }
        if (mPendingPreview) {
            mPendingPreview = false;
            startImgPreview();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Clicks from views with no matching branch do nothing.
        int id = view.getId();
        if (id == R.id.iv_image_editor_return_select_img) {
            EasyTracker.getInstance().sendEvent("CLK_ExitEdit", EasyTracker.EventParamBuilder.common(mMainItemType.name().toLowerCase()));
            startBackSelectDialogFragment();
        } else if (id == R.id.btn_activity_image_editor_introduction_1_4) {
            shutdownIntroduction();
        } else if (id == R.id.iv_image_editor_OK) {
            // The type parameter joins columns and rows as text, so 3 by 2 is sent as "32".
            // CutBitmapTask then cuts the tiles and opens the result screen.
            EasyTracker.getInstance().sendEvent("ACT_FinishEditGrid",new EasyTracker.EventParamBuilder().add("type",mWidthCopies+String.valueOf(mHeightCopies)).build());
            CutBitmapTask cutBitmapTask = new CutBitmapTask(new WeakReference<>(this));
            cutBitmapTask.execute();
        } else if (id == R.id.iv_image_editor_preview) {
            // Disabled so repeated taps cannot start overlapping preview tasks; onEvent enables it
            // again when an event reports shutdown.
            ivPreview.setEnabled(false);
            EasyTracker.getInstance().sendEvent("ACT_ClickPreviewGrid",null);
            CutBitmapTaskForPreview cutBitmapTaskForPreview = new CutBitmapTaskForPreview(new WeakReference<>(this));
            cutBitmapTaskForPreview.execute();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Rotation happens on ACTION_DOWN, which also swaps in the pressed icon; ACTION_UP
        // restores the normal icon. Returning true on every action keeps the up event coming to
        // this listener.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (view.getId() == R.id.iv_image_editor_turn_left) {
                    ivImgTurnLeft.setImageResource(R.drawable.ic_nine_grid_activity_image_editor_turn_left_1);
                    // Each press creates a new bitmap turned 90 degrees and stores it in mBitmap,
                    // so later cuts use the rotated image.
                    Bitmap rotationBitmap = imgRotation(mBitmap, -90);
                    mBitmap = rotationBitmap;
                    mTouchZoomImgView.setImageBitmap(rotationBitmap);
                    EasyTracker.getInstance().sendEvent("ACT_ClickRotaLeftGrid",null);
                    return true;
                } else if (view.getId() == R.id.iv_image_editor_turn_right) {
                    ivImgTurnRight.setImageResource(R.drawable.ic_nine_grid_activity_image_editor_turn_right_1);
                    Bitmap rotationBitmap = imgRotation(mBitmap, 90);
                    mTouchZoomImgView.setImageBitmap(rotationBitmap);
                    mBitmap = rotationBitmap;
                    EasyTracker.getInstance().sendEvent("ACT_ClickRotaRightGrid",null);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (view.getId() == R.id.iv_image_editor_turn_left) {
                    ivImgTurnLeft.setImageResource(R.drawable.ic_nine_grid_activity_image_editor_turn_left);
                    return true;
                } else if (view.getId() == R.id.iv_image_editor_turn_right) {
                    ivImgTurnRight.setImageResource(R.drawable.ic_nine_grid_activity_image_editor_turn_right);
                    return true;
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation through the exit dialog instead of finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            startBackSelectDialogFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭简介
     */
    private void shutdownIntroduction() {
        // INVISIBLE hides each guide view but keeps its space in the layout.
        mViewIntroduction.setVisibility(View.INVISIBLE);
        mIvIntroductionGasMove.setVisibility(View.INVISIBLE);
        mTvIntroductionMove.setVisibility(View.INVISIBLE);
        mTvIntroductionOneFinger.setVisibility(View.INVISIBLE);
        mIvIntroductionGasZoom.setVisibility(View.INVISIBLE);
        mTvIntroductionZoom.setVisibility(View.INVISIBLE);
        mTvIntroductionTwoFinger.setVisibility(View.INVISIBLE);
        mIvIntroductionGasReset.setVisibility(View.INVISIBLE);
        mTvIntroductionReset.setVisibility(View.INVISIBLE);
        mTvIntroductionDoubleClick.setVisibility(View.INVISIBLE);
        mBtnIntroduction.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示结果页面
     */
    private void showResultActivity() {
        // The tiles go through the singleton because they are not put in the Intent; only the grid
        // counts travel as extras.
        PassOnBitmapUtil instance = PassOnBitmapUtil.getInstance();
        if (mBitmaps != null) instance.setBitmaps(mBitmaps);
        setResult(Activity.RESULT_OK, new Intent());
        //装图片
        Intent intent = new Intent(NineGridImageEditorActivity.this, NineGridResultActivity.class);
        intent.putExtra("mWidthCopies", mWidthCopies);
        intent.putExtra("mHeightCopies", mHeightCopies);
        startActivity(intent);
    }

    /**
     * 裁剪图片
     */
    private void handleCutBitmap() {
        //因裁剪的时候Image被缩放比例了，所以现在裁剪原图用到的要把原图缩放一下
        Matrix matrix = new Matrix();
        // The cut point is the frame's top-left in the view. The bitmap is scaled by the view's
        // zoom factor so that its pixels line up with those view coordinates before cutting.
        mPointF = mTouchZoomImgView.getCutPoint();
        float doubleFingerProportion = mTouchZoomImgView.getDoubleFingerProportion();
        matrix.setScale(doubleFingerProportion, doubleFingerProportion);
        Bitmap tempBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, false);

        // Tiles are stored row by row, so tile (row i, column j) lands at index i * columns + j;
        // for 3 by 2 that gives 6 entries.
        mBitmaps = new Bitmap[mWidthCopies * mHeightCopies];
        int index = 0;
        // Example: a 1080 by 720 frame cut 3 by 2 gives 360 by 360 cells.
        int widthFrame = (int) (mCutFrameWidth / mWidthCopies);
        int heightFrame = (int) (mCutFrameHeight / mHeightCopies);
        int bitmapWidth = tempBitmap.getWidth();
        int bitmapHeight = tempBitmap.getHeight();
        int startWidth = (int) mPointF.x;
        int startHeight = (int) mPointF.y;
        for (int i = 0; i < mHeightCopies; i++) {
            // Each row starts again from the frame's left x.
            int tempStartWidth = startWidth;
            for (int j = 0; j < mWidthCopies; j++) {
                int restWidth = bitmapWidth - tempStartWidth;
                int restHeight = bitmapHeight - startHeight;
                // Near the image edge the cell shrinks to what is left, and the smaller size
                // carries over to later tiles. Example: bitmap width 1000, start 0, cell 360 gives
                // tiles at 0 and 360, then only 280 remain, so the third tile is 280 wide.
                if (restWidth < widthFrame)
                    widthFrame = restWidth;
                if (restHeight < heightFrame)
                    heightFrame = restHeight;
                // A frame that sits left of or above the image starts at 0.
                if (tempStartWidth < 0)
                    tempStartWidth = 0;
                if (startHeight < 0)
                    startHeight = 0;
                // Tiles are square, with the smaller of the two cell sides.
                int lastWidth = Math.min(widthFrame, heightFrame);
                mBitmaps[index] = Bitmap.createBitmap(tempBitmap, tempStartWidth, startHeight, lastWidth, lastWidth);
                index++;
                tempStartWidth += widthFrame;
            }
            // The next row starts one cell width lower, using the width as changed by any clamp.
            startHeight += widthFrame;
        }
    }

    /**
     * 显示退出确认对话框
     */
    private void startBackSelectDialogFragment() {
        // Used for both the return button and the back key.
        NineGridExitConfirmDialogFragment exitConfirmDialogFragment = NineGridExitConfirmDialogFragment.newInstance();
        exitConfirmDialogFragment.showSafely(this, "ExitConfirmDialogFragment");
    }

    /**
     * 根据寬高加載bitmap
     *
     * @param imageFile 图片数据字节数组
     * @return Bitmap
     */
    private Bitmap decodeBitmap(byte[] imageFile) {
        // Null or empty data returns null. The first decode reads only the size, the second
        // decodes with a power-of-two sample chosen for about 1080 by 1920, and RGB_565 stores two
        // bytes per pixel instead of four.
        if (imageFile == null || imageFile.length == 0) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageFile, 0, imageFile.length, options);
        int desiredWidth = 1080;
        int desiredHeight = 1920;
        options.inSampleSize = calculateInSampleSize(options, desiredWidth, desiredHeight);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(imageFile, 0, imageFile.length, options);
    }

    /**
     * 返回要缩到大约所需尺寸的大小
     *
     * @param options       图片数据的尺寸
     * @param reqWidth      需要控制的宽度
     * @param reqHeight     需要控制的高度
     * @return  inSampleSize
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Doubles the sample while both half-dimensions, divided by it, stay at or above the
        // target, so the result never drops below the target on either side. Example: 8000 by 6000
        // gives halves 4000 and 3000; at sample 1 both fit, so it becomes 2; at 2, 3000/2 = 1500
        // is below 1920, so 2 is returned. An image already within target returns 1.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 压缩图片
     *
     * @param image 原图
     * @return 压缩后的Bitmap
     */
    private Bitmap compressBitmap(Bitmap image) {
        // A null or recycled image returns null. The image is first encoded as JPEG at quality
        // 100, with the buffer pre-sized to half the raw pixel bytes.
        if (image == null || image.isRecycled()) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(image.getByteCount() / 2);
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩
        // Integer division truncates, so 4,194,303 bytes counts as 3 MB and takes the
        // quality-reduction branch.
        int currentSizeMB = baos.size() / 1024 / 1024;
        if (currentSizeMB >= 4) {
            // Read bitmap with reduced size
            return decodeBitmap(baos.toByteArray());
        } else {
            int options = 100;
            // Lowers quality in steps of 10 while the output is over 1 MB. The loop stops at
            // quality 20: after 30 becomes 20 the test fails. The final bytes are decoded into a
            // new bitmap.
            while (baos.size() > 1024 * 1024 && options > 20) { // 循环判断如果压缩后图片是否大于1M,大于继续压缩
                baos.reset(); // 重置baos即清空baos
                options -= 10;// 每次都减少10
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            }
            byte[] bytes = baos.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }

    /**
     * 设置状态栏深色图标
     *
     * @param window Window
     */
    private void setDarkStatusIcon(Window window) {
        // Keeps the existing UI flags and adds the light-status-bar flag; a null window is
        // ignored.
        if (window != null) {
            View decorView = window.getDecorView();
            int ui = decorView.getSystemUiVisibility();
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(ui);
        }
    }


    /**
     * 加载界面View
     */
    private void initView() {
        //activity背景
        AppCompatImageView ivActivityBackGround = findViewById(R.id.iv_image_editor_background);
        ivActivityBackGround.setOnClickListener(this);
        //完成
        AppCompatImageView iv_image_editor_OK = findViewById(R.id.iv_image_editor_OK);
        iv_image_editor_OK.setOnClickListener(this);

        //返回选图界面
        AppCompatImageView mIvReturnSelectImg = findViewById(R.id.iv_image_editor_return_select_img);
        mIvReturnSelectImg.setOnClickListener(this);
        ivImgTurnLeft = findViewById(R.id.iv_image_editor_turn_left);
        ivImgTurnLeft.setOnTouchListener(this);
        ivImgTurnRight = findViewById(R.id.iv_image_editor_turn_right);
        ivImgTurnRight.setOnTouchListener(this);
        ivPreview = findViewById(R.id.iv_image_editor_preview);
        ivPreview.setOnClickListener(this);

        //底部黑色背景
        mBottomBackground = findViewById(R.id.tv_image_editor_bottom_background);
        //顶部黑色背景
        mTvTopBackground = findViewById(R.id.tv_image_editor_top_background);
        //裁剪后Bitmap展示的View
        mIvMaskShow = findViewById(R.id.imageview);
        mViewIntroduction = findViewById(R.id.activity_main_introduction);
        mIvIntroductionGasMove = findViewById(R.id.iv_activity_image_editor_introduction_1_1);
        mTvIntroductionMove = findViewById(R.id.iv_activity_image_editor_introduction_1_2);
        mTvIntroductionOneFinger = findViewById(R.id.iv_activity_image_editor_introduction_1_3);
        mIvIntroductionGasZoom = findViewById(R.id.iv_activity_image_editor_introduction_2_1);
        mTvIntroductionZoom = findViewById(R.id.iv_activity_image_editor_introduction_2_2);
        mTvIntroductionTwoFinger = findViewById(R.id.iv_activity_image_editor_introduction_2_3);
        mIvIntroductionGasReset = findViewById(R.id.iv_activity_image_editor_introduction_3_1);
        mTvIntroductionReset = findViewById(R.id.iv_activity_image_editor_introduction_3_2);
        mTvIntroductionDoubleClick = findViewById(R.id.iv_activity_image_editor_introduction_3_3);
        mBtnIntroduction = findViewById(R.id.btn_activity_image_editor_introduction_1_4);
        mBtnIntroduction.setOnClickListener(this);
        // The guide starts hidden and appears only through onEvent.
        shutdownIntroduction();
        onButtonAdapt();
        mTouchZoomImgView = new TouchZoomImgView(this, null);
        int[] location = new int[2];
        mTouchZoomImgView.setChangeGestureGuidance(changeGestureGuidance);
        mTouchZoomImgView.getLocationInWindow(location);
        mTouchZoomImgView = findViewById(R.id.iv_image_editor_zoom);
        mTouchZoomImgView.setOnClickListener(this);
        // Every touch is forwarded to the zoom view's own handler and consumed.
        mTouchZoomImgView.setOnTouchListener((v, event) -> {
            mTouchZoomImgView.onTouch(v, event);
            return true;
        });
        getScreenSize();
    }

    private void showFunctionIntroduction() {
        // Shows the start-making dialog once per install, recorded under "isFirstMask".
        SharedPreferences sharedPreferences = getSharedPreferences("isFirstMask", Context.MODE_PRIVATE);
        String flag = sharedPreferences.getString("isFirstMask", null);
        if (flag == null) {
            showStartMakingDialogFragment();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("isFirstMask", "false");
            editor.apply();
        }
    }

    /**
     * 图片缩放手势引导
     */
    private void showGestureGuidanceZoomPicture() {
        // Shows all guide views; the guide's button calls shutdownIntroduction to hide them again.
        mViewIntroduction.setVisibility(View.VISIBLE);
        mIvIntroductionGasMove.setVisibility(View.VISIBLE);
        mTvIntroductionMove.setVisibility(View.VISIBLE);
        mTvIntroductionOneFinger.setVisibility(View.VISIBLE);
        mIvIntroductionGasZoom.setVisibility(View.VISIBLE);
        mTvIntroductionZoom.setVisibility(View.VISIBLE);
        mTvIntroductionTwoFinger.setVisibility(View.VISIBLE);
        mIvIntroductionGasReset.setVisibility(View.VISIBLE);
        mTvIntroductionReset.setVisibility(View.VISIBLE);
        mTvIntroductionDoubleClick.setVisibility(View.VISIBLE);
        mBtnIntroduction.setVisibility(View.VISIBLE);
    }

    /**
     * 图片旋转
     *
     * @param bitmap Bitmap
     * @param degree 旋转角度
     * @return Bitmap
     */
    private Bitmap imgRotation(Bitmap bitmap, float degree) {
        Matrix matrix = new Matrix();
        // Rotates about the centre. createBitmap sizes the output to the rotated bounds, so 90
        // degrees turns 4000 by 3000 into 3000 by 4000; no filtering is applied.
        matrix.setRotate(degree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        return bitmap;
    }

    /**
     * 重绘九宫遮罩并播放缩放动画
     */
    private void imageScaleAnimation() {
        // Redraws the mask for the newly chosen grid, then scales the zoom view up from 70% width
        // and 80% height to full size around the screen centre over 400 ms. After that it
        // re-centres the image and rereads the cut point.
        getScreenSize();
        drawImageMask();
        int centerX = mScreenWidth / 2;
        int centerY = mScreenHeight / 2;
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.8f, 1.0f, centerX, centerY);
        scaleAnimation.setDuration(400);
        mTouchZoomImgView.startAnimation(scaleAnimation);
        mTouchZoomImgView.showCenter();
        mPointF = mTouchZoomImgView.getCutPoint();
    }

    private void onButtonAdapt() {
        // Maps list positions to grid sizes: 0 is 2 by 1, 1 is 3 by 1, and 2 to 6 are 3 columns by
        // 2 to 6 rows. Other positions change nothing. Each call installs a new adapter.
        RecyclerView recyclerView = findViewById(R.id.rv_activity_image_editor);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        SpecificationAdapter specificationAdapter = new SpecificationAdapter();
        specificationAdapter.setOnItemClickListener((view, position) -> {
            if (position == 0) {
                mWidthCopies = 2;
                mHeightCopies = 1;
                imageScaleAnimation();
                EasyTracker.getInstance().sendEvent("ACT_ClickTypeGrid",null);
            } else if (position == 1) {
                mWidthCopies = 3;
                mHeightCopies = 1;
                imageScaleAnimation();
                EasyTracker.getInstance().sendEvent("ACT_ClickTypeGrid",null);
            } else if (position == 2) {
                mWidthCopies = 3;
                mHeightCopies = 2;
                imageScaleAnimation();
                EasyTracker.getInstance().sendEvent("ACT_ClickTypeGrid",null);
            } else if (position == 3) {
                mWidthCopies = 3;
                mHeightCopies = 3;
                imageScaleAnimation();
                EasyTracker.getInstance().sendEvent("ACT_ClickTypeGrid",null);
            } else if (position == 4) {
                mWidthCopies = 3;
                mHeightCopies = 4;
                imageScaleAnimation();
                EasyTracker.getInstance().sendEvent("ACT_ClickTypeGrid",null);
            } else if (position == 5) {
                mWidthCopies = 3;
                mHeightCopies = 5;
                imageScaleAnimation();
                EasyTracker.getInstance().sendEvent("ACT_ClickTypeGrid",null);
            } else if (position == 6) {
                mWidthCopies = 3;
                mHeightCopies = 6;
                imageScaleAnimation();
                EasyTracker.getInstance().sendEvent("ACT_ClickTypeGrid",null);
            }
        });
        recyclerView.setAdapter(specificationAdapter);
    }

    private void startImgPreview() {
        // Shares the tiles through the same singleton as the result screen; only the counts go in
        // the dialog arguments.
        PassOnBitmapUtil instance = PassOnBitmapUtil.getInstance();
        if (mBitmaps != null) instance.setBitmaps(mBitmaps);
        FragmentManager manager = getSupportFragmentManager();
        PreviewDialogFragment dialogFragment = new PreviewDialogFragment();
        Bundle args = new Bundle();
        args.putInt("mWidthCopies", mWidthCopies);
        args.putInt("mHeightCopies", mHeightCopies);
        dialogFragment.setArguments(args);
        dialogFragment.show(manager, null);
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * 获取屏幕的宽高
     */
    private void getScreenSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the default display's metrics in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the system "status_bar_height" dimension and returns its size in pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 绘制图片九宫遮罩
     */
    private void drawImageMask() {
        // Builds a mask bitmap the size of the zoom view plus 100 extra rows and fills it with the
        // mask colour. It clears one transparent square per cell and outlines each cell with
        // 5-pixel white lines. It also stores the frame size, passes the frame corners to the zoom
        // view, and shows the mask in mIvMaskShow.
        int statusHeight = getStatusBarHeight();
        int[] tvTopPosition = new int[2];
        int[] tvBottomPosition = new int[2];
        mTvTopBackground.getLocationInWindow(tvTopPosition);
        mBottomBackground.getLocationInWindow(tvBottomPosition);
        int bitmapWidth = mTouchZoomImgView.getWidth();
        int bitmapHeight = mTouchZoomImgView.getHeight();
        // Spins until the zoom view has a size; the handler only calls this after layout.
        while (bitmapHeight <= 0 && bitmapWidth <= 0) {
            bitmapWidth = mTouchZoomImgView.getWidth();
            bitmapHeight = mTouchZoomImgView.getHeight();
        }

        bitmapHeight += 100;//此代码有待商榷
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);            //注意canvas的宽高为图片大小
        canvas.drawColor(getResources().getColor(R.color.nine_grid_image_editor_mask)); //设置背景为半透明黑色
        Paint zonePaint = new Paint(); //透明的paint
        zonePaint.setStyle(Paint.Style.FILL);
        zonePaint.setColor(Color.argb(0, 255, 255, 255));
        // SRC_IN scales the source by the destination's alpha, and the source alpha here is 0, so
        // each filled rect clears those pixels to transparent.
        zonePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Paint linePaint = new Paint();  //白色5个像素宽的线Paint
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(5);
        // a1 and a2 bound the free band between the top and bottom bars in coordinates below the
        // status bar.
        float a1 = tvTopPosition[1] - statusHeight;
        float a2 = tvBottomPosition[1] - statusHeight - mTvTopBackground.getHeight();
        getScreenSize();
        // Chooses the layout that fits. If a cell sized from the screen width is smaller than one
        // sized from the band height, cells span the full width; otherwise they are sized from the
        // height. Example: width 1080 with 3 columns gives 360; a band of 1200 with 2 rows gives
        // 600, so the width branch runs.
        if ((mScreenWidth / mWidthCopies) < (int) (a2 - a1) / mHeightCopies) {
            float startX = 0;
            float startY;
            float stopX;
            float stopY;
            float s1 = (float) mScreenWidth / mWidthCopies;//格子的边长
            float endX = (float) mScreenWidth / mWidthCopies;//当前列的右边界
            float primaryY = (a1 + a2) / 2;
            // Centres the block vertically. Example: a1 200 and a2 1400 give a centre of 800; for
            // 3 by 2 the half block is 180 * 2 = 360, so startY is 440 and stopY is 440 + 2 * 360
            // = 1160, a 1080 by 720 frame.
            startY = primaryY - (mScreenWidth / mWidthCopies / 2) * mHeightCopies;
            stopX = mScreenWidth + startX;
            stopY = mHeightCopies * endX + startY;
            mCutFrameHeight = stopY - startY;
            mCutFrameWidth = stopX - startX;
            mTouchZoomImgView.setTopLeft(new PointF(startX, startY));
            mTouchZoomImgView.setBottomRight(new PointF(stopX, stopY));
            float endY = startY + endX;
            // Draws column by column, stepping down the rows inside each column; startY and endY
            // return to the top row before the next column.
            for (int x = 0; x < mWidthCopies; x++) {
                int tempStartX = (int) startX;
                int tempStopX = (int) endX;
                canvas.drawRect(new Rect(tempStartX, (int) startY, tempStopX, (int) endY), zonePaint);
                //左
                canvas.drawLine(startX, startY, startX, endY, linePaint);
                //上
                canvas.drawLine(startX, startY, endX, startY, linePaint);
                //右
                canvas.drawLine(endX, startY, endX, endY, linePaint);
                //下
                canvas.drawLine(startX, endY, endX, endY, linePaint);


                for (int y = 1; y < mHeightCopies; y++) {
                    startY += s1;
                    endY += s1;

                    canvas.drawRect(new Rect(tempStartX, (int) startY, tempStopX, (int) endY), zonePaint);
                    //左
                    canvas.drawLine(startX, startY, startX, endY, linePaint);
                    //上
                    canvas.drawLine(startX, startY, endX, startY, linePaint);
                    //右
                    canvas.drawLine(endX, startY, endX, endY, linePaint);
                    //下
                    canvas.drawLine(startX, endY, endX, endY, linePaint);
                }
                startX += s1;
                endX += s1;
                startY = primaryY - (mScreenWidth / mWidthCopies / 2) * mHeightCopies;
                endY = startY + s1;
                // Sets the same mask bitmap on each pass, so the view always shows the latest
                // drawing.
                mIvMaskShow.setImageBitmap(bitmap);
            }
        } else {
            // Height-limited layout: a 30-pixel inset from the top bar, and the cell side is the
            // band height minus the inset, divided by the rows.
            float width = 30;
            float startX = 0;
            float startY = 0;
            float endX = 0;
            float endY = 0;
            float stopX;
            float stopY;

            float hf = a2 - width;
            float s = hf / mHeightCopies;//格子的边长
            // Centres a block three cells wide: the screen centre minus one and a half cells.
            startX = (mScreenWidth / 2 - (s / 2f + s));
            endX = startX + s;
            startY = tvTopPosition[1] - statusHeight + width;
            endY = startY + s;
            stopX = startX + s * 3;
            // The bottom edge is the bottom bar's raw window y, without the status-bar offset used
            // for the top.
            stopY = tvBottomPosition[1];

            float cutFrameHeight = stopY - startY;
            // The setters and the direct assignments below write the same two fields.
            setCutFrameHeight(cutFrameHeight);
            float cutFrameWidth = stopX - startX;
            setCutFrameWidth(cutFrameWidth);
            mCutFrameHeight = cutFrameHeight;
            mCutFrameWidth = cutFrameWidth;

            mTouchZoomImgView.setTopLeft(new PointF(startX, startY));
            mTouchZoomImgView.setBottomRight(new PointF(stopX, stopY));
            int tempStartY = (int) (startY);
            int tempStopY = (int) (endY);
            for (int x = 0; x < mWidthCopies; x++) {
                int tempStartX = (int) startX;
                int tempStopX = (int) endX;
                canvas.drawRect(new Rect(tempStartX, tempStartY, tempStopX, tempStopY), zonePaint);
                //左
                canvas.drawLine(startX, startY, startX, endY, linePaint);
                //上
                canvas.drawLine(startX, startY, endX, startY, linePaint);
                //右
                canvas.drawLine(endX, startY, endX, endY, linePaint);
                //下
                canvas.drawLine(startX, endY, endX, endY, linePaint);

                for (int y = 1; y < mHeightCopies; y++) {
                    startY += s;
                    endY += s;
                    tempStartY = (int) (startY);
                    tempStopY = (int) (endY);
                    canvas.drawRect(new Rect(tempStartX, tempStartY, tempStopX, tempStopY), zonePaint);
                    //左
                    canvas.drawLine(startX, startY, startX, endY, linePaint);
                    //上
                    canvas.drawLine(startX, startY, endX, startY, linePaint);
                    //右
                    canvas.drawLine(endX, startY, endX, endY, linePaint);
                    //下
                    canvas.drawLine(startX, endY, endX, endY, linePaint);
                }
                startX += s;
                endX += s;
                startY = tvTopPosition[1] - statusHeight + width;
                endY = startY + s;
                tempStartY = (int) (startY);
                tempStopY = (int) (endY);
                mIvMaskShow.setImageBitmap(bitmap);

            }
        }
    }

    /**
     * 隐藏裁剪中的dialog
     */
    private void shutdownCuttingDialogFragment() {
        // dismissAllowingStateLoss lets the dialog close even after the state is saved, when a
        // plain dismiss would throw.
        if (mCuttingDialogFragment != null)
            mCuttingDialogFragment.dismissAllowingStateLoss();
    }

    /**
     * 显示裁剪中的dialog
     */
    private void showCuttingDialogFragment() {
        // Uses the support fragment manager, whose isStateSaved the tasks check before showing
        // later dialogs.
        mCuttingDialogFragment = new CuttingDialogFragment();
        mCuttingDialogFragment.show(fragmentManager, null);
    }

    /**
     * 显示开始制作的dialog
     */
    private void showStartMakingDialogFragment() {
        StartMakingDialogFragment mStartMaking = new StartMakingDialogFragment();
        mStartMaking.show(fragmentManager, null);
    }


    private void showTransitionDialogFragment() {
        // Stored so the handler can dismiss it once compression ends.
        mTransitionDialogFragment = new TransitionDialogFragment();
        mTransitionDialogFragment.show(fragmentManager, null);
    }

    private void shutdownTransitionDialogFragment() {
        if (mTransitionDialogFragment != null)
            mTransitionDialogFragment.dismissAllowingStateLoss();
    }

    public void setCutFrameWidth(float cutFrameWidth) {
        mCutFrameWidth = cutFrameWidth;
    }

    public void setCutFrameHeight(float cutFrameHeight) {
        mCutFrameHeight = cutFrameHeight;
    }

    /**
     * Callback type handed to the zoom view through setChangeGestureGuidance.
     */
    public interface ChangeGestureGuidance {
        void scaleChange();
    }

    /**
     * Static, with a weak reference, so a queued message does not keep a finished activity alive.
     * It is created with the activity's fields on the main thread and handles messages there.
     */
    static class ProgressbarHandler extends Handler {
        private final WeakReference<NineGridImageEditorActivity> activityWeakReference;

        ProgressbarHandler(WeakReference<NineGridImageEditorActivity> ninepuzzleMainActivityWeakReference) {
            this.activityWeakReference = ninepuzzleMainActivityWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 17, sent when compression ends, is handled.
            if (msg.what == 17) {
                NineGridImageEditorActivity activity = activityWeakReference.get();
                if (activity == null || activity.isDestroyed()) return;
                // The mask is drawn over the laid-out zoom view, so a message that comes before
                // its first layout is handled again after it.
                if (activity.mTouchZoomImgView.getWidth() <= 0 && activity.mTouchZoomImgView.getHeight() <= 0) {
                    activity.mTouchZoomImgView.post(() -> sendEmptyMessage(17));
                    return;
                }
                // Shows the compressed image and resets the grid to 2 by 1 with a fresh adapter,
                // matching list position 0. It then draws the mask, reads the cut point and closes
                // the transition dialog.
                activity.mTouchZoomImgView.setImageBitmap(activity.mBitmap);
                activity.mWidthCopies = 2;
                activity.mHeightCopies = 1;
                activity.setFirst(true);
                activity.onButtonAdapt();
                activity.drawImageMask();
                activity.mPointF = activity.mTouchZoomImgView.getCutPoint();
                activity.shutdownTransitionDialogFragment();
                // If the state is already saved, the introduction waits for onStart.
                if (activity.fragmentManager.isStateSaved()) activity.mPendingIntroduction = true;
                else activity.showFunctionIntroduction();
            }
        }
    }

    /**
     * Shows the cutting dialog on the main thread, cuts the tiles in the background, then closes
     * the dialog and opens the preview, or defers it to onStart.
     */
    static class CutBitmapTaskForPreview extends AsyncTask<Void, Void, Void> {

        private final WeakReference<NineGridImageEditorActivity> activityWeakReference;

        CutBitmapTaskForPreview(WeakReference<NineGridImageEditorActivity> nineGridImageEditorActivityRef) {
            this.activityWeakReference = nineGridImageEditorActivityRef;
        }

        @Override
        protected void onPreExecute() {
            activityWeakReference.get().showCuttingDialogFragment();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            activityWeakReference.get().handleCutBitmap();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            NineGridImageEditorActivity activity = activityWeakReference.get();
            if (activity == null || activity.isDestroyed()) return;
            activity.shutdownCuttingDialogFragment();
            if (activity.fragmentManager.isStateSaved()) activity.mPendingPreview = true;
            else activity.startImgPreview();
        }
    }

    /**
     * Same cutting flow as the preview task, but it ends by opening the result screen with the
     * tiles.
     */
    static class CutBitmapTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<NineGridImageEditorActivity> activityWeakReference;

        CutBitmapTask(WeakReference<NineGridImageEditorActivity> nineGridImageEditorActivityRef) {
            this.activityWeakReference = nineGridImageEditorActivityRef;
        }

        @Override
        protected void onPreExecute() {
            activityWeakReference.get().showCuttingDialogFragment();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            activityWeakReference.get().handleCutBitmap();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            NineGridImageEditorActivity activity = activityWeakReference.get();
            if (activity == null || activity.isDestroyed()) return;
            activity.shutdownCuttingDialogFragment();
            activity.showResultActivity();
        }
    }

}
