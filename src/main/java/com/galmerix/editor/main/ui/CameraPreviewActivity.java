/*
 * Runs a capture-then-review loop: on first creation it launches the system camera, shows the
 * returned photo in a zoomable preview, and offers retake, gallery or edit. Capture takes one of
 * two paths chosen by SDK level. Above Android P the camera writes into a new MediaStore row held
 * in photoUri. Otherwise it writes into a temp file, mTempImageFile, which is renamed and wrapped
 * in a Photo. Both targets are saved in the instance state so a result arriving after recreation
 * can still be read. Once a photo exists, an orientation listener rotates the buttons and the
 * preview to match how the device is held.
 */
package com.galmerix.editor.main.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velvotra.core.Ads;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.galmerix.editor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.alexvasilkov.gestures.State;
import com.welvelix.lib_gestureview.views.GestureImageView;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.event.EnterEditByCameraShortcut;
import com.welvelix.photoeditor.main.config.Code;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.utils.UriUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.photopicker.StartType;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CameraPreviewActivity extends PCBaseActivity implements View.OnClickListener {

    private static final ThLog gDebug = ThLog.fromClass(CameraPreviewActivity.class);
    /**
     * MediaStore row the camera writes into on API levels above P; restored in onCreate so
     * onCameraResultForQ can resolve it after recreation.
     */
    private Uri photoUri = null;
    private GestureImageView mIvResultPreview;
    private LinearLayout mProgress;
    /**
     * Set only by the two camera-result handlers; while null, startEdit returns at once and the
     * orientation listener stays off.
     */
    private Photo mResultPhoto;
    /**
     * Camera output file below Android Q; replaced by the renamed file once the result arrives.
     */
    private File mTempImageFile;
    /**
     * Pixel size of the captured image, taken from its decoded bounds and used as divisors when
     * computing originalScale.
     */
    private float imageWidth = 1f, imageHeight = 1f;
    private OrientationEventListener orientationEventListener;
    private ImageView ivCamera;
    private ImageView ivGallery;
    private ImageView ivEdit;
    /**
     * Zoom that fits the whole image inside the preview; it is reapplied together with each new
     * rotation.
     */
    private float originalScale = 1.0f;
    /**
     * rotate holds the current angle in degrees (0, 90, -90 or 180) and lastRotate the angle
     * before the latest sensor event, so the animation runs only on a real change.
     */
    private int rotate = 0, lastRotate = 0;
    /**
     * True while a retake started from the review screen is pending; it tells onActivityResult
     * that a cancelled camera should return to the preview instead of closing.
     */
    private boolean isOpenCameraAgain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview);

        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg,null), true);

        initView();
        // A fresh start opens the camera at once. On recreation the camera is not relaunched; only
        // its output targets are restored so onActivityResult can find the image.
        if (savedInstanceState == null) {
            openCamera();
        } else {
            photoUri = savedInstanceState.getParcelable("photo_uri");
            String tempPath = savedInstanceState.getString("temp_image_path");
            if (tempPath != null) {
                mTempImageFile = new File(tempPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putParcelable("photo_uri", photoUri);
        if (mTempImageFile != null) {
            outState.putString("temp_image_path", mTempImageFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CAMERA is the request code used by both startActivityForResult calls in openCamera.
        if (requestCode == Code.REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // Same SDK test as openCamera, so the result is read from where the camera was
                // told to write: the MediaStore Uri above P, the temp file otherwise.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    onCameraResultForQ();
                } else {
                    // Below Q, a missing temp file ends in a RuntimeException rather than a silent
                    // return.
                    if (mTempImageFile == null || !mTempImageFile.exists()) {
                        throw new RuntimeException("EasyPhotos拍照保存的图片不存在");
                    }
                    onCameraResult();
                }
            } else {
                // A cancelled first capture closes the screen, since there is nothing to preview.
                // A cancelled retake keeps the current photo and clears the flag.
                if (!isOpenCameraAgain) {
                    finish();
                } else {
                    isOpenCameraAgain = false;
                }
            }
        }
    }

    private void initView() {
        mIvResultPreview = findViewById(R.id.iv_preview);
        mProgress = findViewById(R.id.view_content_progress_container);
        RelativeLayout rlRetakeContainer = findViewById(R.id.rl_retake_container);
        ImageView ivLeftBack = findViewById(R.id.iv_left_back);
        ivCamera = findViewById(R.id.iv_retake_icon);
        TextView tvRetake = findViewById(R.id.tv_retake_tip);

        RelativeLayout rlGalleryContainer = findViewById(R.id.rl_gallery_container);
        ivGallery = findViewById(R.id.iv_gallery_icon);
        TextView tvGallery = findViewById(R.id.tv_gallery_tip);

        RelativeLayout rlEditContainer = findViewById(R.id.rl_edit_container);
        ivEdit = findViewById(R.id.iv_edit_icon);
        TextView tvEdit = findViewById(R.id.tv_edit_tip);

        RelativeLayout rlTopToolsContainer = findViewById(R.id.rl_top_bar);

        ivLeftBack.setOnClickListener(view -> onBackPressed());
        mIvResultPreview.setOnClickListener(this);
        rlGalleryContainer.setOnClickListener(this);
        rlEditContainer.setOnClickListener(this);
        rlRetakeContainer.setOnClickListener(this);

        // OrientationEventListener reports the device angle in degrees. Only four bands around 0,
        // 90, 180 and 270 change the layout; angles in the gaps leave rotate as it was.
        // ORIENTATION_UNKNOWN (-1) satisfies orientation <= 30 and so counts as upright.
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Sensor events can still arrive while the activity is closing, so the views are
                // left untouched then.
                if(isDestroyed() || isFinishing()){
                    return;
                }
                lastRotate = rotate;
                // Example: a reading of 95 falls in 80 to 100, hides the labels and the top bar
                // and sets rotate to -90. A later reading of 60 lies between bands and keeps -90.
                if (orientation >= 330 || orientation <= 30){
                    tvGallery.setVisibility(View.VISIBLE);
                    tvEdit.setVisibility(View.VISIBLE);
                    tvRetake.setVisibility(View.VISIBLE);
                    rlTopToolsContainer.setVisibility(View.VISIBLE);
                    rotate = 0;
                } else if(orientation > 80 && orientation < 100){
                    tvGallery.setVisibility(View.INVISIBLE);
                    tvEdit.setVisibility(View.INVISIBLE);
                    tvRetake.setVisibility(View.INVISIBLE);
                    rlTopToolsContainer.setVisibility(View.INVISIBLE);
                    rotate = -90;
                } else if(orientation > 150 && orientation < 210){
                    tvGallery.setVisibility(View.INVISIBLE);
                    tvEdit.setVisibility(View.INVISIBLE);
                    tvRetake.setVisibility(View.INVISIBLE);
                    rlTopToolsContainer.setVisibility(View.INVISIBLE);
                    rotate = 180;
                } else if(orientation > 260 && orientation < 280){
                    tvGallery.setVisibility(View.INVISIBLE);
                    tvEdit.setVisibility(View.INVISIBLE);
                    tvRetake.setVisibility(View.INVISIBLE);
                    rlTopToolsContainer.setVisibility(View.INVISIBLE);
                    rotate = 90;
                }
                // Comparing with lastRotate skips re-rotating and re-animating while the device
                // stays within one band.
                if (lastRotate != rotate) {
                    ivCamera.setRotation(rotate);
                    ivGallery.setRotation(rotate);
                    ivEdit.setRotation(rotate);
                    // 方向发生变化的时候，图片也需要跟着旋转一定的角度
                    new Handler().postDelayed(() -> {
                        // Runs 200 ms later through a Handler on the current thread's looper. Zoom
                        // and rotation both pivot on the view centre, so the fitted image turns in
                        // place. Example: with originalScale 0.36 and rotate 90, the preview
                        // animates to 0.36 zoom turned 90 degrees about its centre.
                        State state = new State();
                        state.zoomTo(originalScale,
                                (float) (mIvResultPreview.getWidth()) / 2.0f,
                                (float) (mIvResultPreview.getHeight()) / 2.0f);
                        state.rotateTo(rotate,
                                (float) (mIvResultPreview.getWidth()) / 2.0f,
                                (float) (mIvResultPreview.getHeight()) / 2.0f);
                        mIvResultPreview.getController().animateStateTo(state);
                    }, 200);
                }
            }
        };
        // initView runs in onCreate before any result exists; onResume enables the listener once a
        // photo has been loaded.
        if (null != mResultPhoto) {
            orientationEventListener.enable();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_edit_container) {
            EasyTracker.getInstance().sendEvent("CLK_EditPicCameraShortcut", null);
            startEdit();
        } else if (id == R.id.rl_gallery_container) {
            openGallery();
        } else if (id == R.id.rl_retake_container) {
            EasyTracker.getInstance().sendEvent("CLK_TakeAgainCameraShortcut", null);
            // The flag is set before launching so that a cancel seen in onActivityResult keeps the
            // current preview.
            isOpenCameraAgain = true;
            openCamera();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the spinner that startEdit shows, once the user comes back to this screen.
        hideProgress();
        if (null != mResultPhoto) {
            orientationEventListener.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disabled in onPause so sensor callbacks stop while the screen is hidden; onResume
        // re-enables it.
        orientationEventListener.disable();
    }

    private void showProgress() {
        if (mProgress == null) {
            return;
        }
        mProgress.setVisibility(View.VISIBLE);
    }


    private void hideProgress() {
        if (mProgress == null) {
            return;
        }
        mProgress.setVisibility(View.GONE);
    }

    private void openGallery() {
        EasyTracker.getInstance().sendEvent("CLK_GalleryCameraShortcut", null);
        // ACTION_MAIN with CATEGORY_APP_GALLERY opens the gallery app itself; nothing is returned
        // to this screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_GALLERY);
        startActivity(intent);
    }

    private void openCamera() {
        Ads.getInstance().markBackToFrontAppOpenAdSkipOnce();
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE; that case gets a
        // toast instead of a launch.
        if (null != intentCamera.resolveActivity(getPackageManager())) {
            //android 10 适配
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // The MediaStore row is created before launch and handed to the camera as
                // EXTRA_OUTPUT, with write permission granted on it. The facing extras ask for the
                // rear camera, and apps that do not read them ignore them.
                photoUri = createImageUri();
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intentCamera.putExtra("android.intent.extras.CAMERA_FACING", 0);
                intentCamera.putExtra("android.intent.extras.LENS_FACING_FRONT", 0); // 直接调用后置摄像头
                intentCamera.putExtra("android.intent.extra.USE_FRONT_CAMERA", false);
                startActivityForResult(intentCamera, Code.REQUEST_CAMERA);
            } else {
                // Below Q the output is a real file. If it could not be created, mTempImageFile is
                // null and a toast is shown instead of launching the camera.
                createCameraTempImageFile();
                if (mTempImageFile != null && mTempImageFile.exists()) {
                    Uri uri = UriUtils.getUri(this, mTempImageFile);
                    intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intentCamera.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
                    startActivityForResult(intentCamera, Code.REQUEST_CAMERA);
                } else {
                    Toast.makeText(CameraPreviewActivity.this, R.string.camera_temp_file_error, Toast.LENGTH_SHORT).show();
                }
                //需要显示推荐Dialog
                    ConfigHost.setNeedShowMainRecommendFunDialog(this, true);
            }
        } else {
            Toast.makeText(CameraPreviewActivity.this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    private Uri createImageUri() {
        // Uses the external images collection when storage is mounted, otherwise the internal one.
        // The empty ContentValues creates a row with no metadata, and insert may return null if
        // the provider refuses.
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    private void createCameraTempImageFile() {
        File tempFile;
        // Fallback chain for the parent directory: the public Pictures folder, then DCIM/Camera
        // under external storage. If neither exists and mkdirs fails, the app's external files dir
        // is tried, then its internal files dir, then a hand-built cache path.
        File parentFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (parentFile == null) {
            parentFile = new File(Environment.getExternalStorageDirectory(),
                    File.separator + "DCIM" + File.separator + "Camera" + File.separator);
        }
        if (!(parentFile.exists() && parentFile.isDirectory())) {
            boolean mkdir = parentFile.mkdirs();
            if (!mkdir) {
                parentFile = getExternalFilesDir(null);//Android/data/packagename/files
                if (parentFile == null || !parentFile.exists()) {
                    parentFile = getFilesDir();//data/data/packagename/files
                    if (parentFile == null || !parentFile.exists()) {
                        String root = File.separator + "data" + File.separator + "data" + File.separator
                                + getPackageName() + File.separator + "cache" + File.separator;
                        parentFile = new File(root);
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                    }
                }
            }
        }
        try {
            // createTempFile inserts a generated string between the IMG prefix and .jpg, so each
            // call gets a new file. An IOException leaves mTempImageFile null.
            tempFile = File.createTempFile("IMG", ".jpg", parentFile);
        } catch (IOException e) {
            e.printStackTrace();
            tempFile = null;
        }
        mTempImageFile = tempFile;
    }


    /**
     * 针对Android 10 拍照回调
     */
    private void onCameraResultForQ() {
        // Resolves the MediaStore Uri to a Photo. If that yields null, mResultPhoto becomes null,
        // the preview is not updated and startEdit does nothing.
        mResultPhoto = Utils.getPhoto(CameraPreviewActivity.this, photoUri);
        if (null == mResultPhoto) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 先不加载图片
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the header is read: outWidth and outHeight are filled and
        // no bitmap is allocated.
        BitmapFactory.decodeFile(mResultPhoto.path, options);

        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        Glide.with(CameraPreviewActivity.this)
                .load(mResultPhoto.uri)
                .into(mIvResultPreview);
        // The fit scale uses the preview view's own size. Example: a 1080x1920 view and a
        // 3000x4000 image give min(1920/4000, 1080/3000) = min(0.48, 0.36) = 0.36.
        originalScale = Math.min(mIvResultPreview.getHeight() / imageHeight, mIvResultPreview.getWidth() / imageWidth);
    }

    /**
     * 针对Android Q以下的拍照回调
     * */
    private void onCameraResult() {
        // The temp file is renamed in place to IMG_ plus a yyyyMMdd_HH_mm_ss timestamp and .jpg.
        // If that name already exists or renameTo fails, the temp name is kept and used below.
        String nameFormat = "IMG_%s";
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault()).format(new Date());
        String latestImagePath = String.format(nameFormat, timeStamp) + ".jpg";
        File srcFile = mTempImageFile;
        File destFile = new File(srcFile.getParentFile(), latestImagePath);
        if (!destFile.exists()) {
            if (srcFile.renameTo(destFile)) {
                srcFile = destFile;
                mTempImageFile = destFile;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 先不加载图片
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
        Uri uri = UriUtils.getUri(CameraPreviewActivity.this, srcFile);
        // lastModified is in milliseconds and is divided by 1000 to give seconds. Width, height
        // and MIME type come from the bounds-only decode above.
        mResultPhoto = new Photo(srcFile.getName(), uri, srcFile.getAbsolutePath(), srcFile.lastModified() / 1000, options.outWidth, options.outHeight, srcFile.length(), options.outMimeType);

        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        Glide.with(CameraPreviewActivity.this)
                .load(mResultPhoto.uri)
                .into(mIvResultPreview);
        // Unlike the Q path, the fit scale here comes from the screen size rather than the preview
        // view's size.
        originalScale = Math.min((float)ScreenUtils.getScreenHeight() / imageHeight, (float)ScreenUtils.getScreenWidth() / imageWidth);
    }

    private void startEdit() {
        // Without a captured photo the edit button does nothing.
        if (null == mResultPhoto) {
            return;
        }
        showProgress();

        ArrayList<Photo> list = new ArrayList<>();
        list.add(mResultPhoto);
        // The start type is set first, then decideStartActivity receives a one-element list
        // holding the captured photo. The EventBus post then notifies subscribers of
        // EnterEditByCameraShortcut.
        FunctionController.getInstance().setStartType(StartType.EDIT);
        FunctionController.getInstance().decideStartActivity(CameraPreviewActivity.this, list);
        EventBus.getDefault().post(new EnterEditByCameraShortcut());
    }
}
