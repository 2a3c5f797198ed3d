/*
 * Runs a crop-and-rotate screen for a single image. The image and the crop options come from the
 * launching Intent, either as an input/output URI pair or as a bitmap held in BitmapCacheManager,
 * and they configure the GestureCropImageView and OverlayView taken from the UCropView. The user
 * rotates with a ruler or with 90-degree buttons and resets with a restore label. Saving may first
 * show an interstitial ad, then crops to the output URI and returns the URI, aspect ratio, offsets
 * and size. Failures return result code 96 with the throwable. A blocking view and a Lottie
 * loading animation cover the crop area until the image loads and while it saves, and every
 * finish() call sits inside finishActivity.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.velvotra.core.Ads;
import com.airbnb.lottie.LottieAnimationView;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.elvalia.croppylib.rotateview.RulerView;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.ucrop.callback.BitmapCropCallback;
import com.welvelix.ucrop.model.AspectRatio;
import com.welvelix.ucrop.view.GestureCropImageView;
import com.welvelix.ucrop.view.OverlayView;
import com.welvelix.ucrop.view.TransformImageView;
import com.welvelix.ucrop.view.UCropView;

import java.util.ArrayList;
import java.util.Arrays;

public class CorrectionActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    /**
     * Used when the Intent names no compression format; PNG is lossless, so the quality value has
     * no effect on it.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

    public static final int DEFAULT_COMPRESS_QUALITY = 100;

    private static final ThLog gDebug = ThLog.fromClass(CorrectionActivity.class);

    /**
     * Fade-out time in milliseconds for the loading animation when hideLoading is asked to
     * animate; otherwise the fade takes 0 ms.
     */
    private static final long DEFAULT_DELAY_HIDE_DURATION = 1000;

    /**
     * True until the first onScale callback, which records that scale in mOriginScale as the
     * baseline that a reset zooms back to.
     */
    private boolean isFirst = true;
    private float mOriginScale = 1f;

    /**
     * Last ruler value already applied, so each ruler change rotates only by the difference:
     * moving from 10 to 25 rotates by 15.
     */
    private int lastDegree;

    private Ads.BannerAdPresenter mBannerAdPresenter;

    private UCropView mUCropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    private View mBlockingView;
    private View mLoadingView;
    private LottieAnimationView mLavLoading;

    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = DEFAULT_COMPRESS_QUALITY;
    /**
     * Set when the image came from BitmapCacheManager rather than from URIs; cropAndSaveImage then
     * returns an error instead of cropping, because no output URI exists.
     */
    private boolean mLoadFromCache;

    private RulerView mRulerView;
    private TextView mTvResetRotate;

    private FrameLayout mBottomAdsContainer;
    private View mBottomAdsPlaceHolder;

    static {
        // Turns on AppCompat vector drawables from resources for the whole process, before any
        // layout of this class is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Callbacks from the crop view that track the baseline scale, reveal the image once loading
     * ends and finish with an error if loading fails.
     */
    private final TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
            if (isFirst) {
                mOriginScale = currentScale;
                isFirst = false;
            }
            // Only shows the reset label here; it is hidden again by a reset or by moving the
            // ruler back to 0.
            if (currentScale > mOriginScale) {
                mTvResetRotate.setVisibility(View.VISIBLE);
            }
            gDebug.d("onScale = " + currentScale);
        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view to full opacity over 300 ms once the bitmap is ready.
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());

            // Lets touches reach the crop view again by making the overlay blocking view
            // non-clickable.
            mBlockingView.setClickable(false);
            supportInvalidateOptionsMenu();

            hideLoading(true, null);
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // Records the error as the result before the animated finish, so the caller receives
            // code 96.
            setResultError(e);
            finishActivity(true);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        boolean isDarkStatusBar;
        AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        // Only these two app types get the dark status bar; the flag also chooses inverted
        // light-icon appearance below.
        if (appType == AppType.GalmeRix || appType == AppType.PicsLeap) {
            isDarkStatusBar = true;
        } else {
            isDarkStatusBar = false;
        }
        // The theme is only switched above API 34, and it must be set before super.onCreate and
        // setContentView so the window picks it up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (isDarkStatusBar) {
                setTheme(R.style.AppTheme_StatusBarBlack);
            } else {
                setTheme(R.style.AppTheme_StatusBarWhite);
            }
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_correction);

        Window window = getWindow();
        // Both system bars take the editor background color; the light-appearance flags are the
        // inverse of isDarkStatusBar so icons stay readable.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.edit_normal_fragment_bg_color));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.edit_normal_fragment_bg_color));
        final WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsControllerCompat.setAppearanceLightStatusBars(!isDarkStatusBar);
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(!isDarkStatusBar);

        // setupViews must run first because setImageData and processOptions write to
        // mGestureCropImageView and mOverlayView, which would still be null otherwise.
        setupViews();

        setImageData(getIntent());

        // Pinch-to-scale stays on, but the rotate gesture is off; rotation happens only through
        // the ruler and the rotate buttons.
        setAllowedGestures(true, false);

        addBlockingView();

        loadBottomAds();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mGestureCropImageView != null) {
            // Stops running zoom or wrap animations so they do not keep driving the view while the
            // screen is hidden.
            mGestureCropImageView.cancelAllAnimations();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checked on every resume, so a purchase made on another screen hides the banner when
        // the user returns.
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }

        // The shared cached bitmap is released only when the activity is really finishing, not
        // when it is destroyed for a configuration change.
        if (isFinishing()) {
            BitmapCacheManager.getInstance().clearLoadBitmap();
        }
    }

    private void loadBottomAds() {
        mBottomAdsContainer = findViewById(R.id.ads_bottom_card_container);

        mBottomAdsPlaceHolder = findViewById(R.id.bottom_banner_pro_place_view);
        // Tapping the placeholder opens the pro upgrade page; it does nothing when no application
        // context is available.
        mBottomAdsPlaceHolder.setOnClickListener(view -> {
            Context contextApp = AppContext.get();
            if (contextApp == null) {
                return;
            }
            ShowProLicenseUpgradeUtils.openSingleProLicensePage(contextApp, ProLicenseBannerType.CUTOUT, "Correction");
        });

        // Without the container no banner is requested and pro users see nothing to hide.
        if (mBottomAdsContainer == null) {
            return;
        }

        // load Ad
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            loadAndShowBannerAdIfNeeded();
        }
    }

    private void loadAndShowBannerAdIfNeeded() {
        if (mBottomAdsContainer == null) {
            return;
        }
        // The returned presenter is kept so onResume, onPause and onDestroy can forward lifecycle
        // calls to the banner.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(this, mBottomAdsContainer, "B_EditPageBottom", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                // Once an ad is shown the container becomes visible and the upgrade placeholder is
                // taken out of it, so the two never show together.
                mBottomAdsContainer.setVisibility(View.VISIBLE);

                if(mBottomAdsPlaceHolder != null) {
                    mBottomAdsContainer.removeView(mBottomAdsPlaceHolder);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cancel and save buttons are given this listener in setupViews; the restore
        // label gets its own lambda in setupRotateWidget.
        if (id == R.id.crop_left_cancel) {
            onBackPressed();
        } else if (id == R.id.crop_right_save) {
            applyFeature();
        } else if (id == R.id.tvRotateRestore) {
            resetScaleAndRotation();
            mRulerView.setValue(0);
        }
    }

    private void setImageData(@NonNull Intent intent) {
        Uri inputUri = intent.getParcelableExtra("com.welvelix.ucrop.InputUri");
        Uri outputUri = intent.getParcelableExtra("com.welvelix.ucrop.OutputUri");

        // Options are applied before the image is set, so aspect ratio and size limits are in
        // place when loading starts.
        processOptions(intent);

        // Both URIs are needed for the URI path; if either is missing the code falls back to the
        // cached bitmap.
        if (inputUri != null && outputUri != null) {
            try {
                mLoadFromCache = false;
                mGestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setResultError(e);
                finishActivity(false);
            }
        } else {
            Bitmap loadBitmap = BitmapCacheManager.getInstance().getLoadBitmap();
            if (loadBitmap != null) {
                mLoadFromCache = true;
                mGestureCropImageView.setImageBitmap(loadBitmap);
            } else {
                // With neither URIs nor a cached bitmap, the activity returns an error and
                // finishes without the fade.
                setResultError(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
                finishActivity(false);
            }
        }
    }

    private void processOptions(@NonNull Intent intent) {
        // Bitmap compression options
        String compressionFormatName = intent.getStringExtra("com.welvelix.ucrop.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        if (!TextUtils.isEmpty(compressionFormatName)) {
            // The name must match a Bitmap.CompressFormat constant exactly, such as PNG, JPEG or
            // WEBP.
            compressFormat = Bitmap.CompressFormat.valueOf(compressionFormatName);
        }
        mCompressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;

        mCompressQuality = intent.getIntExtra("com.welvelix.ucrop.CompressionQuality", DEFAULT_COMPRESS_QUALITY);

        // Gestures options
        mGestureCropImageView.setMaxBitmapSize(intent.getIntExtra("com.welvelix.ucrop.MaxBitmapSize", 0));
        // Float.MAX_VALUE as the default multiplier leaves zoom-in unbounded by this option.
        mGestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.welvelix.ucrop.MaxScaleMultiplier", Float.MAX_VALUE));
        // Time in milliseconds for the animation that moves the image back to cover the crop
        // bounds; it defaults to 300.
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.welvelix.ucrop.ImageToCropBoundsAnimDuration", 300));

        // Crop image view options
        mOverlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.welvelix.ucrop.FreeStyleCrop", false));
        mOverlayView.setDimmedColor(intent.getIntExtra("com.welvelix.ucrop.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));

        mOverlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.welvelix.ucrop.CircleDimmedLayer", false));

        mOverlayView.setShowCropFrame(intent.getBooleanExtra("com.welvelix.ucrop.ShowCropFrame", true));
        mOverlayView.setCropFrameColor(intent.getIntExtra("com.welvelix.ucrop.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        mOverlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.welvelix.ucrop.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));

        mOverlayView.setShowCropGrid(intent.getBooleanExtra("com.welvelix.ucrop.ShowCropGrid", true));
        // Default grid is 2 by 2 cells.
        mOverlayView.setCropGridRowCount(intent.getIntExtra("com.welvelix.ucrop.CropGridRowCount", 2));
        mOverlayView.setCropGridColumnCount(intent.getIntExtra("com.welvelix.ucrop.CropGridColumnCount", 2));
        mOverlayView.setCropGridColor(intent.getIntExtra("com.welvelix.ucrop.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        mOverlayView.setCropGridStrokeWidth(intent.getIntExtra("com.welvelix.ucrop.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

        // Aspect ratio options
        float aspectRatioX = intent.getFloatExtra("com.welvelix.ucrop.AspectRatioX", 0);
        float aspectRatioY = intent.getFloatExtra("com.welvelix.ucrop.AspectRatioY", 0);

        int aspectRatioSelectedByDefault = intent.getIntExtra("com.welvelix.ucrop.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("com.welvelix.ucrop.AspectRatioOptions");

        // An explicit ratio wins only when both parts are positive: X 4 and Y 3 give 1.333.
        // Otherwise the list entry at the default index is used if that index is inside the list;
        // failing both, 0 is passed.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRatioSelectedByDefault < aspectRatioList.size()) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioX() / aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioY());
        } else {
            mGestureCropImageView.setTargetAspectRatio(0);
        }

        // Result bitmap max size options
        int maxSizeX = intent.getIntExtra("com.welvelix.ucrop.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("com.welvelix.ucrop.MaxSizeY", 0);

        // Result size limits are applied only when both are positive; otherwise the view keeps its
        // own limits.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    private void setupViews() {
        findViewById(R.id.crop_left_cancel).setOnClickListener(this);
        findViewById(R.id.crop_right_save).setOnClickListener(this);

        mUCropView = findViewById(R.id.ucrop);
        // The crop image view and the overlay both belong to the UCropView, and the listener is
        // attached before any image is set so the first onScale is seen.
        mGestureCropImageView = mUCropView.getCropImageView();
        mGestureCropImageView.setTransformImageListener(mImageListener);
        mOverlayView = mUCropView.getOverlayView();

        setupRotateWidget();

        mLoadingView = findViewById(R.id.fl_ucrop_loading_container);
        mLavLoading = findViewById(R.id.lav_ucrop_loading);
        // The loading overlay starts hidden and is shown only while saving.
        mLoadingView.setVisibility(View.GONE);
    }

    private void setupRotateWidget() {
        mRulerView = findViewById(R.id.ruler_view);
        mTvResetRotate = findViewById(R.id.tvRotateRestore);

        // Each change rotates by value minus lastDegree, then stores value, so the total applied
        // ruler rotation equals the ruler reading; the reset label shows whenever the reading is
        // not 0.
        mRulerView.setOnRulerValueChangeListener((value, isFromUser) -> {
            gDebug.d("value ==> " + value);

            rotateByAngle(value - lastDegree);
            lastDegree = value;

            if (value == 0) {
                mTvResetRotate.setVisibility(View.GONE);
            } else {
                mTvResetRotate.setVisibility(View.VISIBLE);
            }
        });
        // Set after the listener is attached, so the ruler starts at 0 in step with lastDegree.
        mRulerView.setValue(0);

        findViewById(R.id.rlRotateLeft).setOnClickListener(v -> {
            // The 90-degree buttons rotate the image without touching the ruler or lastDegree; a
            // reset still undoes them because it rotates back by the view's current angle.
            rotateByAngle(-90);
            mTvResetRotate.setVisibility(View.VISIBLE);
        });

        findViewById(R.id.rlRotateRight).setOnClickListener(v -> {
            rotateByAngle(90);
            mTvResetRotate.setVisibility(View.VISIBLE);
        });

        mTvResetRotate.setOnClickListener(view -> {
            // If setting the ruler to 0 fires the listener, it rotates by minus lastDegree; the
            // following reset then rotates back by whatever angle remains.
            mRulerView.setValue(0);
            resetScaleAndRotation();
        });
    }

    /**
     * Returns the image to 0 degrees and the baseline scale. Zeroing lastDegree first means a
     * later ruler reset to 0 computes a delta of 0 and adds no rotation.
     */
    private void resetScaleAndRotation() {
        lastDegree = 0;
        if (mTvResetRotate != null) {
            mTvResetRotate.setVisibility(View.GONE);
        }
        // Running animations are cancelled first so an in-flight wrap animation does not fight the
        // new rotation and zoom.
        mGestureCropImageView.cancelAllAnimations();
        mGestureCropImageView.postRotate(-mGestureCropImageView.getCurrentAngle());
        mGestureCropImageView.zoomInImage(mOriginScale);
        // Moves and scales the image so that it again fully covers the crop rectangle after the
        // change.
        mGestureCropImageView.setImageToWrapCropBounds();
    }

    /**
     * Relative rotation: the angle is added to the current one, then the image is wrapped back
     * over the crop bounds.
     */
    private void rotateByAngle(int angle) {
        mGestureCropImageView.cancelAllAnimations();
        mGestureCropImageView.postRotate(angle);
        mGestureCropImageView.setImageToWrapCropBounds();
    }

    /**
     * Skews the image by mapping the crop rectangle's corners to shifted positions. For a 200 by
     * 100 rect and angle 20, the top-left corner moves to (20,0) and both right corners move in to
     * x 190, while the bottom-left corner stays put.
     */
    private void polyToPoly(int angle) {
        if (mGestureCropImageView == null) {
            return;
        }
        if (mGestureCropImageView.getCropRect() == null) {
            return;
        }
        RectF rectF = mGestureCropImageView.getCropRect();
        float[] src = new float[]{
                0, 0,
                0, rectF.height(),
                rectF.width(), rectF.height(),
                rectF.width(), 0
        };
        float[] dst = new float[]{
                angle, 0,
                0, rectF.height(),
                rectF.width() - angle / 2f, rectF.height(),
                rectF.width() - angle / 2f, 0
        };
        gDebug.d("src = " + Arrays.toString(src) + " - dst = " + Arrays.toString(dst));
        mGestureCropImageView.cancelAllAnimations();
        mGestureCropImageView.postPolyToPoly(src, dst);
        mGestureCropImageView.setImageToWrapCropBounds();
    }

    /**
     * Enables or disables the scale and rotate gestures of the crop image view.
     *
     * @param scale  - set resize scale capability
     * @param rotate - set rotate capability
     */
    private void setAllowedGestures(boolean scale, boolean rotate) {
        mGestureCropImageView.setScaleEnabled(scale);
        mGestureCropImageView.setRotateEnabled(rotate);
    }

    /**
     * Adds a full-size clickable view below the toolbar inside crop_box that swallows touches
     * while the image loads or saves; onLoadComplete makes it non-clickable, and cropAndSaveImage
     * makes it clickable again.
     */
    private void addBlockingView() {
        if (mBlockingView == null) {
            mBlockingView = new View(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.rl_tool_bar);
            mBlockingView.setLayoutParams(lp);
            mBlockingView.setClickable(true);
        }

        RelativeLayout relativeLayout = findViewById(R.id.crop_box);
        relativeLayout.addView(mBlockingView);
    }

    protected void cropAndSaveImage() {
        // The loading animation and the blocking view keep the user from changing the crop while
        // it is saved.
        showLoading();

        mBlockingView.setClickable(true);
        supportInvalidateOptionsMenu();

        // Cropping runs only for the URI path; a cached bitmap has no output URI, so that path
        // returns an error instead.
        if(!mLoadFromCache) {
            mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {

                @Override
                public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                    // The result carries the aspect ratio the view was targeting, not one measured
                    // from the saved image.
                    setResultUri(resultUri, mGestureCropImageView.getTargetAspectRatio(), offsetX, offsetY, imageWidth, imageHeight);
                    finishActivity(true);
                }

                @Override
                public void onCropFailure(@NonNull Throwable t) {
                    setResultError(t);
                    finishActivity(true);
                }
            });
        } else {
            setResultError(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
            finishActivity(true);
        }

    }

    /**
     * Fills the RESULT_OK Intent with the output URI, the aspect ratio, the image size and the
     * crop offsets under the ucrop extra keys.
     */
    protected void setResultUri(Uri uri, float resultAspectRatio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        setResult(RESULT_OK, new Intent()
                .putExtra("com.welvelix.ucrop.OutputUri", uri)
                .putExtra("com.welvelix.ucrop.CropAspectRatio", resultAspectRatio)
                .putExtra("com.welvelix.ucrop.ImageWidth", imageWidth)
                .putExtra("com.welvelix.ucrop.ImageHeight", imageHeight)
                .putExtra("com.welvelix.ucrop.OffsetX", offsetX)
                .putExtra("com.welvelix.ucrop.OffsetY", offsetY));
    }

    protected void setResultError(Throwable throwable) {
        // Errors use result code 96, so the caller can tell them apart from RESULT_OK and from a
        // plain cancel.
        setResult(96, new Intent().putExtra("com.welvelix.ucrop.Error", throwable));
    }

    private void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mLavLoading != null) {
            mLavLoading.setAlpha(1f);
            mLavLoading.playAnimation();
        }
    }

    /**
     * Fades the Lottie view to alpha 0, over 1000 ms when animate is true or at once otherwise.
     * When the fade ends, it stops the animation, hides the container as INVISIBLE and passes the
     * end event on to the optional listener.
     */
    private void hideLoading(boolean animate, AnimatorListenerAdapter animatorListenerAdapter) {
        mLavLoading.animate().alpha(0f).setDuration(animate ? DEFAULT_DELAY_HIDE_DURATION : 0).setListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mLavLoading != null) {
                            mLavLoading.cancelAnimation();
                        }
                        if (mLoadingView != null) {
                            mLoadingView.setVisibility(View.INVISIBLE);
                        }
                        if (animatorListenerAdapter != null) {
                            animatorListenerAdapter.onAnimationEnd(animation);
                        }
                    }
                });
    }

    /**
     * finish() is called only after the loading fade ends, so with animate true the result is
     * returned about one second after the call.
     */
    private void finishActivity(boolean animate) {
        hideLoading(animate, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        exitFeature();
    }

    /**
     * Enters the ad scene and sends the exit event first. Pro users finish at once; others see the
     * interstitial only if one is loaded and finish in its callback, or finish directly if none is
     * loaded.
     */
    private void exitFeature() {
        //应用返回退出时打点
        AdsInterstitialHelper.enterScene("I_CloseEditFunction");

        EasyTracker.getInstance().sendEvent("CLK_ExitFit", null);

        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            finishActivity(false);
            return;
        }

        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(AppContext.get(), "I_CloseEditFunction")) {
            AdsInterstitialHelper.showAds(this, "I_CloseEditFunction", ret -> {
                finishActivity(false);
            });
        } else {
            finishActivity(false);
        }
    }

    /**
     * Pro users save at once. Others save after a loaded interstitial's callback fires, or
     * straight away when no ad is ready.
     */
    private void applyFeature() {
        AdsInterstitialHelper.enterScene("I_ApplyAIFunction");

        //如果是pro用户，直接执行保存
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            cropAndSaveImage();
            return;
        }


        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(AppContext.get(), "I_ApplyAIFunction")) {
            AdsInterstitialHelper.showAds(this, "I_ApplyAIFunction", ret -> {
                cropAndSaveImage();
            });
        } else {
            cropAndSaveImage();
        }
    }

}
