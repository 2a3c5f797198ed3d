/*
 * Lets the user crop one image and hands the result back to the caller. The launching intent picks
 * the mode: with an input URI extra the image is loaded from that URI and saved to a temp file,
 * and without one the bitmap comes from CropCacheManager's load queue and goes back through its
 * result queue. The ratio strip updates both mCropRatioInfo and the crop view's aspect ratio. In
 * file mode, save compresses on a worker thread and then posts to mHandler, which on the main
 * thread sets the result and finishes once the loading animation has faded. A bottom banner is
 * shown to non-pro users, and its presenter follows onPause, onResume and onDestroy.
 */
package com.welvelix.photoeditor.components.ucrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.lib_ucrop.CropImageView;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.manager.CropCacheManager;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropActivity extends PCBaseActivity implements View.OnClickListener {

    private static final ThLog gDebug = ThLog.fromClass(CropActivity.class);

    /**
     * Fade-out length in milliseconds used by hideLoading, so a successful file save closes the
     * screen about one second after the write ends.
     */
    private static final long DEFAULT_DELAY_HIDE_DURATION = 1000L;

    /**
     * Sent once the cropped image has been written to mFile
     */
    private static final int TOGGLE_BOTTOM_FEATURES = 1103;

    /**
     * Size of the cropped bitmap, read on the main thread before compression and returned as
     * result extras.
     */
    private int mImageWidth;
    private int mImageHeight;

    /**
     * Ratio last chosen in the strip. It starts as FREE and is only read to fill the analytics
     * event on save.
     */
    private CropRatioInfo mCropRatioInfo;
    /**
     * True when the intent had no input URI. It selects the cache-queue path both for loading and
     * for saving.
     */
    private boolean mUseBitmapFormCache;

    private CropImageView mCropView;
    private LottieAnimationView mLavLoading;
    private View mLoadingView;
    private FrameLayout mBottomAdsContainer;
    private View mBottomAdsPlaceHolder;

    /**
     * The header item returns to free cropping; a content item applies its own ratio width and
     * height.
     */
    private final CropRatioItemAdapter.OnCropRatioItemClickListener mOnCropRatioItemClickListener = new CropRatioItemAdapter.OnCropRatioItemClickListener() {
        @Override
        public void onHeaderItemClicked() {
            mCropRatioInfo = CropRatioType.FREE.getCropRatioInfo();
            mCropView.clearAspectRatio();
        }

        @Override
        public void onContentItemClicked(CropRatioType cropRatioType, int position) {
            mCropRatioInfo = cropRatioType.getCropRatioInfo();
            mCropView.setAspectRatio(cropRatioType.getCropRatioInfo().getRatioWidth(), cropRatioType.getCropRatioInfo().getRatioHeight());
        }
    };

    /**
     * Output file of the URI path. The worker thread sets it and resets it to null when writing
     * fails, and mHandler reads it on the main thread to tell success from failure.
     */
    private File mFile;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views and finish the activity.
     */
    private final Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == TOGGLE_BOTTOM_FEATURES) {
                // mFile is cleared when the write failed; the loading view is hidden so save can be
                // pressed again.
                if (mFile == null) {
                    hideLoading(null);
                    return;
                }
                Uri croppedImageUri = Uri.fromFile(mFile);
                gDebug.d("cropped uri is :" + croppedImageUri);
                // Also records the URI string through ConfigHost, besides returning it in the
                // result intent.
                ConfigHost.setCropSourceFile(getApplicationContext(), croppedImageUri.toString());
                setResult(RESULT_OK, new Intent().putExtra("com.welvelix.ucrop.OutputUri", croppedImageUri).putExtra("com.welvelix.ucrop.ImageWidth", mImageWidth).putExtra("com.welvelix.ucrop.ImageHeight", mImageHeight));
                // The finish itself waits for the loading fade-out to end.
                finishActivity();
            }

        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // Light status-bar mode is turned off, and both system bars take the editor background
        // colour.
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg), true);
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.color_edit_bg));
        initView(getIntent());
    }

    private void initView(@NonNull final Intent intent) {

        mLoadingView = findViewById(R.id.fl_ucrop_loading_container);
        mLavLoading = findViewById(R.id.lav_ucrop_loading);

        mCropView = findViewById(R.id.crop_view);

        Uri sourceUri = intent.getParcelableExtra("com.welvelix.ucrop.InputUri");
        // The mode is fixed once here and is not re-read when saving.
        mUseBitmapFormCache = sourceUri == null;
        if (sourceUri != null) {
            mCropView.setImageUriAsync(sourceUri);
        } else {
            // If the load queue gives no bitmap, no image is set on the crop view.
            Bitmap sourceBitmap = CropCacheManager.getInstance().getBitmapFormLoadQueue();
            if (sourceBitmap != null) {
                mCropView.setImageBitmap(sourceBitmap);
            }
        }

        setupRatioWidget();

        findViewById(R.id.crop_left_cancel).setOnClickListener(this);
        findViewById(R.id.crop_right_save).setOnClickListener(this);

        // Ratio starts as FREE to match the crop view, which has no aspect ratio set until an item
        // is tapped.
        mCropRatioInfo = CropRatioType.FREE.getCropRatioInfo();

        loadBottomAds();
    }

    private void setupRatioWidget() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view_ratio_crop);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        CropRatioItemAdapter cropRatioListAdapter = new CropRatioItemAdapter();
        // Stable ids are set before setAdapter, because RecyclerView rejects this change once the
        // adapter has observers.
        cropRatioListAdapter.setHasStableIds(true);
        cropRatioListAdapter.setOnCropRatioItemClickListener(mOnCropRatioItemClickListener);
        recyclerView.setAdapter(cropRatioListAdapter);

        // One item per CropRatioType constant, in declaration order.
        cropRatioListAdapter.setData(this, Arrays.asList(CropRatioType.values()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crop_left_cancel:
                onBackPressed();
                EasyTracker.getInstance().sendEvent("CLK_CloseCrop", null);
                break;
            case R.id.crop_right_save:
                if (!mUseBitmapFormCache) {
                    Bitmap originalBitmap = mCropView.getCroppedImage();
                    // Without a usable bitmap, save does nothing: no loading view, no file and no
                    // analytics event.
                    if (originalBitmap == null || originalBitmap.isRecycled()) {
                        return;
                    }
                    // The loading view is shown before the work starts; mHandler later hides it or
                    // finishes through it.
                    showLoading();
                    mImageWidth = originalBitmap.getWidth();
                    mImageHeight = originalBitmap.getHeight();
                    // A new single-thread executor is made for each save. Calling shutdown right
                    // after execute lets the queued task run to the end and then frees the thread.
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    executorService.execute(() -> {

                        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                        // Bitmaps with alpha are written as PNG to keep transparency and all
                        // others as JPEG. The file name is the millisecond clock followed by
                        // ".png" or ".jpg".
                        if (originalBitmap.hasAlpha()) {
                            compressFormat = Bitmap.CompressFormat.PNG;
                        }
                        String cropFileName = System.currentTimeMillis() + "." + compressFormat.name().toLowerCase();

                        mFile = new File(PathHelper.getSourceTempDir(), cropFileName);

                        try (FileOutputStream outputStream = new FileOutputStream(mFile)) {
                            // Quality 100 matters only for JPEG, since PNG is lossless. A false
                            // return from compress is turned into an IOException so that one catch
                            // block handles both kinds of failure.
                            if (!originalBitmap.compress(compressFormat, 100, outputStream)) {
                                throw new IOException("compress failed");
                            }
                            outputStream.flush();
                        } catch (IOException e) {
                            gDebug.d("==> crop error,message:" + e.getMessage());
                            // The partial file is deleted and the field nulled, which tells the
                            // handler to hide the loading view instead of returning a result.
                            mFile.delete();
                            mFile = null;
                        } finally {
                            // Always posted, so the handler either sets the result and finishes or,
                            // after an IOException, hides the loading view.
                            mHandler.sendEmptyMessage(TOGGLE_BOTTOM_FEATURES);
                        }
                    });
                    executorService.shutdown();

                } else {
                    // The cache path writes no file and shows no loading view. The bitmap is
                    // handed back in memory and the activity finishes with RESULT_OK but without
                    // result extras.
                    Bitmap originalBitmap = mCropView.getCroppedImage();
                    if (originalBitmap == null || originalBitmap.isRecycled()) {
                        return;
                    }
                    ThreadUtils.runOnUiThread(() -> {
                        CropCacheManager.getInstance().offerBitmapToResultQueue(originalBitmap);
                        setResult(RESULT_OK);
                        finish();
                    });
                }
                // The event is sent for both paths once saving has begun, carrying the ratio
                // chosen at that moment.
                if (mCropRatioInfo != null) {
                    Map<String, Object> params = new EasyTracker.EventParamBuilder()
                            .add("crop_ratio_x", mCropRatioInfo.getRatioWidth())
                            .add("crop_ratio_y", mCropRatioInfo.getRatioHeight()).build();
                    EasyTracker.getInstance().sendEvent("CLK_ApplyCrop", params);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fades the animation to alpha 0 over DEFAULT_DELAY_HIDE_DURATION. At the end it stops the
     * animation, hides the container and then forwards the end callback to the given listener, if
     * any.
     */
    private void hideLoading(@Nullable final AnimatorListenerAdapter listener) {
        if (mLavLoading == null) {
            return;
        }
        mLavLoading.animate()
                .alpha(0f)
                .setDuration(DEFAULT_DELAY_HIDE_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mLavLoading != null) {
                            mLavLoading.cancelAnimation();
                        }
                        if (mLoadingView != null) {
                            // INVISIBLE keeps the container's layout space, so nothing below it
                            // moves.
                            mLoadingView.setVisibility(View.INVISIBLE);
                        }
                        if (listener != null) {
                            listener.onAnimationEnd(animation);
                        }
                    }
                });
    }

    private void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mLavLoading != null) {
            // Alpha is reset to 1 because an earlier hideLoading left it at 0.
            mLavLoading.setAlpha(1f);
            mLavLoading.playAnimation();
        }
    }

    /**
     * Used only after a successful file save, so the screen closes after the fade-out ends.
     */
    private void finishActivity() {
        hideLoading(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
            }
        });
    }

    /**************************************************
     *                  底部广告                        *
     **************************************************/

    private Ads.BannerAdPresenter mBannerAdPresenter;

    /**
     * The placeholder opens the upgrade page tagged "crop" even when the container is missing,
     * because its listener is set before the null check.
     */
    private void loadBottomAds() {
        mBottomAdsContainer = findViewById(R.id.ads_bottom_card_container);
        mBottomAdsPlaceHolder = findViewById(R.id.bottom_banner_pro_place_view);
        mBottomAdsPlaceHolder.setOnClickListener(v -> ProLicenseUpgradeActivity.showLicenseUpgradePage(CropActivity.this, "crop"));
        if (mBottomAdsContainer == null) {
            return;
        }

        // Pro users never load a banner.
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
        // The presenter is kept so the lifecycle callbacks can pause, resume and destroy the
        // banner.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(this, mBottomAdsContainer, "B_EditPageBottom", new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdShowed() {
                // Once an ad shows, the container is made visible and the placeholder is removed
                // from it.
                mBottomAdsContainer.setVisibility(View.VISIBLE);
                if (mBottomAdsPlaceHolder != null) {
                    mBottomAdsContainer.removeView(mBottomAdsPlaceHolder);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pro status is checked again on every resume, so becoming pro on the upgrade page hides
        // the banner when the user returns.
        if (ProLicenseController.getInstance(this).isPro()) {
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            if (mBannerAdPresenter != null) {
                mBannerAdPresenter.resume();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only after super.onDestroy has run.
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }
    }

}
