/*
 * Lets the user place one face from a chosen photo inside a fixed crop frame, then saves that
 * framed region and passes it to the AI age feature. The photo arrives as an intent extra and is
 * decoded off the UI thread. A scanning animation plays over a preview while timed steps detect
 * the face, zoom the image so the face fits the frame, and center it. After that, each gesture
 * change re-runs detection on what lies in the frame and updates a tip and the done button, which
 * only a detection that finds a face ever enables. Tapping done saves the frame region through a
 * background task, and its result starts the age feature.
 */
package com.galmerix.editor.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.galmerix.editor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;
import com.welvelix.lib_gestureview.views.GestureImageView;
import com.welvelix.lib_guideview.listener.AnimationListenerAdapter;
import com.welvelix.photoeditor.ai.AIFeatureCenter;
import com.welvelix.photoeditor.common.FaceDetectorHelper;
import com.welvelix.photoeditor.components.cutout.SaveDrawingTask;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.activity.SupportAnalyzeImageActivity;
import com.welvelix.photoeditor.main.utils.PhotoUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class AIAgeCropActivity extends SupportAnalyzeImageActivity implements View.OnClickListener, View.OnKeyListener {

    private static final ThLog gDebug = ThLog.fromClass(AIAgeCropActivity.class);

    /**
     * Writes the chosen engine into shared Setting before launching, so the new screen reads it
     * from there; the photo travels under the same extra key that initData reads back.
     */
    public static void start(Activity activity, Photo photo, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, AIAgeCropActivity.class);
        intent.putExtra("keyOfPhotoFiles", photo);
        activity.startActivity(intent);
    }

    /**
     * Decoded, scaled source image, set only when the background load succeeds; while it stays
     * null the delayed steps in initShow skip their work.
     */
    private Bitmap mSrcBitmap;
    private Photo mPhoto;

    /**
     * The fixed crop frame; its bounds in its parent drive the target zoom, the centering, the
     * movement area and the region that is captured for saving.
     */
    private View mViewCrop;

    /**
     * Kept between calls: updateShowArea adds its scale to whatever this matrix holds, while
     * translateFaceToCenter first overwrites it with the view's current state.
     */
    private final Matrix matrix = new Matrix();

    // 原始人脸框
    private RectF mSrcFaceRect;

    // 当期人脸框
    private RectF mCurrentFaceRect;

    // 图片显示
    private GestureImageView mIvRootShow;

    //加载图片progress
    private ProgressBar mLoadBitmapProgress;

    //图片扫描的Progress
    private LottieAnimationView mLScanningProgress;

    //图片预览
    private ImageView mIvPreviewShow;

    //人脸选择区域
    private ConstraintLayout mClSelectedArea;

    //底部 完成
    private TextView mTvBtnCrop;

    //图片扫描状态
    private boolean mIsScanning = true;

    /**
     * Half the gap between the gesture view and the bitmap size on each axis, which zoomRectF adds
     * to move a face rect from bitmap to view coordinates. For a 1080 px wide view and a 720 px
     * wide bitmap, mLeftAndRight is 180.
     */
    private float mLeftAndRight = 0;
    private float mTopAndBottom = 0;

    //目标放大倍率，用于判断是否人脸太大需要变小图片
    private float mTargetMagnification = 1;
    //当前放大倍率，用户自己点击过后实时更新当前倍率
    private float mCurrentMagnification = 1;

    //底部提示中的图标
    private ImageView mIvTipIcon;
    //底部提示中的文案
    private TextView mTvTipText;

    private RelativeLayout mRlTopContainer;

    /**
     * The layout must be set before init, because init looks up every view by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_age_crop);
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg, null), true);
        init();
    }

    /**
     * initData runs first, because initDrawContainer reads mPhoto to start loading the image.
     */
    private void init() {
        initData();
        initViews();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mPhoto = intent.getParcelableExtra("keyOfPhotoFiles");
        }
    }

    private void initViews() {
        initBarContainer();
        initDrawContainer();
        initTipContainer();
    }

    private void initBarContainer() {
        ImageView mIvLeftBack = findViewById(R.id.iv_left_back);
        mTvBtnCrop = findViewById(R.id.tv_crop_done);
        // The done button starts disabled and stays so until a detection reports a face.
        updateCropBtnState(false);
        mTvBtnCrop.setOnClickListener(this);
        mIvLeftBack.setOnClickListener(this);
    }

    /**
     * Starts in the scanning state: the animation and preview are shown, and the gesture view and
     * selection area are hidden until initShow's timed steps swap them.
     */
    private void initDrawContainer() {
        mViewCrop = findViewById(R.id.view_crop_frame);
        mIvRootShow = findViewById(R.id.iv_show);
        mLoadBitmapProgress = findViewById(R.id.progress_load_photo);
        mLoadBitmapProgress.setVisibility(View.GONE);
        mLScanningProgress = findViewById(R.id.view_full_progress_container);
        mIvPreviewShow = findViewById(R.id.iv_preview_show);
        mClSelectedArea = findViewById(R.id.cl_select_region);
        mRlTopContainer = findViewById(R.id.rl_tip_container);
        mRlTopContainer.setVisibility(View.GONE);
        mLScanningProgress.setVisibility(View.VISIBLE);
        mIvRootShow.setVisibility(View.GONE);
        mClSelectedArea.setVisibility(View.GONE);
        mIvPreviewShow.setVisibility(View.VISIBLE);

        // While scanning, source changes are ignored. Afterwards, detection runs on the crop-frame
        // capture with isMainFace false, so only the button and tip update, not the zoom.
        mIvRootShow.getController().setOnStateSourceChangeListener(source -> {
            if (mIsScanning) {
                return;
            }
            faceMeshDetector(getMarqueeBitmap(), false, true);
            // 放大缩小状态切换后再判断一次人脸
            updateFaceSizeTip(mCurrentMagnification);
        });
        // Any gesture change records the zoom and disables the button. It stays disabled until a
        // later detection enables it again.
        mIvRootShow.getController().addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                //状态改变时更新当前倍率并改变按钮状态
                mCurrentMagnification = state.getZoom();
                updateCropBtnState(false);
            }

            @Override
            public void onStateReset(State oldState, State newState) {
            }
        });

        if (mPhoto != null) {
            String localPath = mPhoto.path;
            // If the photo has no path, a path is resolved from its content; if both are empty,
            // nothing is loaded and the scanning views stay as they are.
            if (TextUtils.isEmpty(localPath)) {
                localPath = PhotoUtils.getFilePathFromUri(mPhoto, this);
            }
            if (!TextUtils.isEmpty(localPath)) {
                //加载图片
                processBitmapFromLocalPath(localPath);
            }
        }
    }

    private void initTipContainer() {
        mIvTipIcon = findViewById(R.id.iv_tip_icon);
        mTvTipText = findViewById(R.id.tv_tip_content);

    }

    /**
     * Runs a timeline once the bitmap is ready: analysis and preview at once, main-face zoom at 1
     * s, a hide at 2 s, then a second detection and a cross-fade at 5 s. Each delayed step first
     * checks that the activity is still alive, since its Handler can fire after finish.
     */
    private void initShow() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mSrcBitmap != null) {
            doStartAnalyzeImage(mSrcBitmap, MainItemType.AI_AGE);
            mLoadBitmapProgress.setVisibility(View.GONE);
            mIvPreviewShow.setImageBitmap(mSrcBitmap);
        }
        // With isMainFace true and needUpdateStatus false, this step sets the target zoom and
        // animates toward the face, but leaves the tip and button untouched.
        new Handler().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (mSrcBitmap != null) {
                faceMeshDetector(mSrcBitmap, true, false);
                mIvRootShow.setVisibility(View.VISIBLE);
                mClSelectedArea.setVisibility(View.VISIBLE);
                mLoadBitmapProgress.setVisibility(View.GONE);
                mIvRootShow.setImageBitmap(mSrcBitmap);
            }
        }, 1000);

        // Hides the gesture view and selection area again, while the preview and scanning
        // animation remain.
        new Handler().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            mIvRootShow.setVisibility(View.GONE);
            mClSelectedArea.setVisibility(View.GONE);
        }, 2000);

        //更新当前FaceRectF
        new Handler().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (mSrcBitmap != null) {
                // Detects on a capture of the whole gesture view, not just the frame, so the face
                // rects are in view coordinates, which translateFaceToCenter compares with the
                // crop frame's bounds.
                faceDetectorAgain(getBitmap());
                mIvRootShow.setVisibility(View.VISIBLE);
                mClSelectedArea.setVisibility(View.VISIBLE);
                mIvPreviewShow.setVisibility(View.GONE);
                mLScanningProgress.setVisibility(View.GONE);
                AlphaAnimation hidePreviewImageAnimation = getPreviewAlphaAnimation();
                mIvPreviewShow.setAnimation(hidePreviewImageAnimation);
                hidePreviewImageAnimation.start();

                // One animation instance is shared by both views; its end handler makes both of
                // them visible.
                AlphaAnimation animationSet = getShowAlphaAnimation();
                mClSelectedArea.setAnimation(animationSet);
                mIvRootShow.setAnimation(animationSet);
                animationSet.start();

            }
        }, 5000);
    }

    /**
     * A 700 ms fade from opaque to transparent whose end handler hides the preview.
     */
    private AlphaAnimation getPreviewAlphaAnimation() {
        AlphaAnimation hidePreviewImageAnimation = new AlphaAnimation(1, 0);
        hidePreviewImageAnimation.setDuration(700);
        hidePreviewImageAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                mIvPreviewShow.setVisibility(View.GONE);
            }
        });
        return hidePreviewImageAnimation;
    }

    /**
     * A 700 ms fade-in whose end handler shows the gesture view and the selection area.
     */
    private AlphaAnimation getShowAlphaAnimation() {
        AlphaAnimation showRootViewAnimation = new AlphaAnimation(0, 1);
        showRootViewAnimation.setDuration(700);
        showRootViewAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                mIvRootShow.setVisibility(View.VISIBLE);
                mClSelectedArea.setVisibility(View.VISIBLE);
            }
        });
        return showRootViewAnimation;
    }

    /**
     * Decodes on a single background thread. The result is handed to initShow via runOnUiThread,
     * because initShow touches views.
     */
    private void processBitmapFromLocalPath(String localPath) {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return BitmapUtils.getScaleBitmap(AppContext.get(), localPath);
            }

            @Override
            public void onSuccess(Bitmap result) {
                mSrcBitmap = result;
                ThreadUtils.runOnUiThread(() -> initShow());
            }
        });
    }

    /**
     * Derives mTargetMagnification from the face size and the crop frame, animates the zoom around
     * the face, and resets the movement bounds.
     */
    private void updateShowArea(RectF currentFaceRect, RectF srcFaceRect) {
        // The rect from zoomRectF is only shifted, so both ratios are 1 here, the last branch
        // applies, and the margin is 0.6 of the frame width.
        float horizontalRatio = srcFaceRect.width() / currentFaceRect.width();
        float verticalRatio = srcFaceRect.height() / currentFaceRect.height();
        float maxScaleRatio = Math.max(horizontalRatio, verticalRatio);

        float viewAdditionSize;
        // 框太小则框到框的100
        if (maxScaleRatio < 0.5F) {
            viewAdditionSize = 0.2F * mViewCrop.getWidth();
        } else if (maxScaleRatio < 1.0F) {
            // 框不大、不小，则框到框的200
            viewAdditionSize = 0.4F * mViewCrop.getWidth();
        } else {
            // 框太大
            viewAdditionSize = 0.6F * mViewCrop.getWidth();
        }

        // This is the zoom that fits the face into the crop frame minus a margin, a share of the
        // frame's width. For a crop of 1000x1200, a face of 200x200 and a margin of 400, it gives
        // max(600/200, 800/200) = 4.
        float widthScaleRadio = (mViewCrop.getWidth() - viewAdditionSize) / currentFaceRect.width();
        float heightScaleRadio = (mViewCrop.getHeight() - viewAdditionSize) / currentFaceRect.height();
        mTargetMagnification = Math.max(widthScaleRadio, heightScaleRadio);

        //人脸的中心点
        float translateX = currentFaceRect.centerX();
        // The pivot used when the zoom does not enlarge is the face center. A center left or right
        // of the frame uses that face edge instead; vertically, the top edge is the default.
        if (currentFaceRect.centerX() < mViewCrop.getLeft()) {
            translateX = currentFaceRect.left;
        } else if (mCurrentFaceRect.centerX() > mViewCrop.getRight()) {
            translateX = currentFaceRect.right;
        }

        float translateY = currentFaceRect.top;
        if (currentFaceRect.centerY() < mViewCrop.getTop()) {
            translateY = currentFaceRect.top;
        } else if (currentFaceRect.centerY() > mViewCrop.getBottom()) {
            translateY = currentFaceRect.bottom;
        }

        State applyState = new State();
        // Scales about the face center in bitmap coordinates (srcFaceRect), not the shifted
        // view-coordinate rect.
        matrix.postScale(mTargetMagnification, mTargetMagnification, srcFaceRect.centerX(), srcFaceRect.centerY());
        applyState.set(matrix);
        mIvRootShow.getController().animateStateTo(applyState);

        // A target zoom of 1 or less also zooms the image so it covers the frame, pivoting at the
        // point chosen above.
        if (mTargetMagnification <= 1f) {
            updateShowSizeByViewCrop(translateX, translateY);
        }
        setGestureImageViewMoveBounds();
    }

    /**
     * 第二次人脸检测，更新部分状态。
     *
     * @param bitmap 待检测的图片。
     */
    private void faceDetectorAgain(Bitmap bitmap) {
        // getBitmap returns null before the gesture view has a size, and then there is nothing to
        // detect.
        if (bitmap == null) {
            return;
        }

        FaceDetectorHelper.newInstance(this, new FaceDetectorHelper.FaceDetectorProcessListener() {
            @Override
            public void onFaceDetectorSuccess(List<RectF> detectorResultList) {
                //后续不再更新scanning状态
                mIsScanning = false;
                // With no face, after 200 ms the zoom is set to 0.1 about the origin. Since 0.1 is
                // at most 1, updateShowSizeByViewCrop then always scales it up by its frame-fill
                // factor.
                if (detectorResultList.isEmpty()) {
                    //如果没有检测到人脸，则缩小显示
                    new Handler().postDelayed(() -> {
                        mCurrentMagnification = (float) 0.1;
                        mIvRootShow.getController().getState().zoomTo(mCurrentMagnification, 0, 0);
                        mIvRootShow.getController().updateState();
                        if (mCurrentMagnification <= 1f) {
                            updateShowSizeByViewCrop(0, 0);
                        }
                    }, 200);
                } else {
                    // 取人脸列表里面最后一张人脸
                    RectF faceRectF = new RectF(detectorResultList.get(detectorResultList.size() - 1));
                    //手动将人脸放置到ViewCrop的中心点位置
                    translateFaceToCenter(faceRectF);
                }

                // The tip container is shown after any successful detection, with or without a
                // face.
                mRlTopContainer.setVisibility(View.VISIBLE);
                // The button is enabled for a face, but updateHaveFaceTip may disable it again if
                // the current zoom is outside the accepted band.
                updateCropBtnState(!detectorResultList.isEmpty());
                updateHaveFaceTip(!detectorResultList.isEmpty());
            }

            @Override
            public void onFaceDetectorFailed(String message) {
                // A failed detection hides the tip row and keeps the button disabled.
                mRlTopContainer.setVisibility(View.GONE);
                updateCropBtnState(false);
                updateHaveFaceTip(false);
            }
        }).processFace(bitmap);

    }

    /**
     * Moves the image so the face center lands on the frame center. For a frame from 40 to 1040
     * the center is 540, and a face centered at 300 is moved by 240.
     */
    private void translateFaceToCenter(RectF faceRectF) {
        //ViewCrop的中点
        float cropCenterX = (mViewCrop.getRight() - mViewCrop.getLeft()) / 2f + mViewCrop.getLeft();
        float cropCenterY = (mViewCrop.getBottom() - mViewCrop.getTop()) / 2f + mViewCrop.getTop();
        //X和Y的偏移距离
        float translateX = cropCenterX - faceRectF.centerX();
        float translateY = cropCenterY - faceRectF.centerY();
        State appState = new State();
        // The face was found on the view as drawn, so the move starts from the state as shown,
        // which the movement bounds may have held back from the one updateShowArea asked for.
        mIvRootShow.getController().getState().get(matrix);
        matrix.postTranslate(translateX, translateY);
        appState.set(matrix);
        gDebug.d("==> translateFaceToCenter x:" + translateX + ", y:" + translateY);
        gDebug.d("==> translateFaceToCenter matrix" + matrix);
        mIvRootShow.getController().animateStateTo(appState);
    }

    private void setGestureImageViewMoveBounds() {
        // The crop frame's offset from the gesture view's top-left, taken from both views'
        // positions in their parents.
        int top = mViewCrop.getTop() - mIvRootShow.getTop();
        int left = mViewCrop.getLeft() - mIvRootShow.getLeft();
        int offsetSumTop = 0, offsetSumLeft = 0;
        // The loop runs for i = 2, 4, 6 and 8, so each sum is top/2 + top/4 + top/6 + top/8, with
        // integer division per term. For top = 240 that gives 120 + 60 + 40 + 30 = 250. The
        // image may then move within the crop frame inset from its edges by these sums, centred in
        // the view as the crop frame is.
        for (int i = 2; i < 9; i += 2) {
            offsetSumTop += top / i;
            offsetSumLeft += left / i;
        }
        mIvRootShow.getController().getSettings().setMovementArea(mViewCrop.getWidth() - 2 * offsetSumLeft, mViewCrop.getHeight() - 2 * offsetSumTop);
        // Applies the new movement area to the current state, which may move the image back inside
        // it.
        mIvRootShow.getController().updateState();
    }

    /**
     * Zooms by a factor that makes the bitmap's pixel size reach the frame. For a 500x400 bitmap
     * and a 1000x1200 frame, both sides are smaller, so the factor is max(2, 3) = 3. If only one
     * side is smaller, that side's ratio is used; if neither is, the factor is 1 and the zoom is
     * unchanged.
     */
    private void updateShowSizeByViewCrop(float translateX, float translateY) {
        float scale = 1f;
        if (mSrcBitmap.getWidth() < mViewCrop.getWidth() && mSrcBitmap.getHeight() < mViewCrop.getHeight()) {
            //如果小于 就直接充满
            scale = Math.max(mViewCrop.getWidth() * 1f / mSrcBitmap.getWidth(), mViewCrop.getHeight() * 1f / mSrcBitmap.getHeight());
        } else {
            if (mSrcBitmap.getWidth() < mViewCrop.getWidth()) {
                scale = mViewCrop.getWidth() * 1f / mSrcBitmap.getWidth();
            } else if (mSrcBitmap.getHeight() < mViewCrop.getHeight()) {
                scale = mViewCrop.getHeight() * 1f / mSrcBitmap.getHeight();
            }
        }

        // zoomBy multiplies the current zoom, about the given pivot.
        mIvRootShow.getController().getState().zoomBy(scale, translateX, translateY);
        mIvRootShow.getController().updateState();
    }

    /**
     * For a face, the tip is first set to the have-face text, then may be replaced by a too-large
     * or too-small warning.
     */
    private void updateHaveFaceTip(boolean haveFace) {
        if (haveFace) {
            mIvTipIcon.setImageResource(R.drawable.ic_vector_no_face);
            mTvTipText.setText(R.string.text_ai_age_crop_have_face);
            //如果鉴定到了人脸，判断一下当前倍率和目标人脸倍率的差
            updateFaceSizeTip(mCurrentMagnification);
        } else {
            mIvTipIcon.setImageResource(R.drawable.ic_ai_age_error_tip);
            mTvTipText.setText(R.string.text_ai_age_crop_no_face);
        }
    }

    /**
     * Accepts zooms within 1 of the target, ends included. With a target of 4, a zoom of 5.5 warns
     * "too large", 2.5 warns "too small", and anything from 3 to 5 leaves the tip and button as
     * they were. The parameter shadows the field of the same name.
     */
    private void updateFaceSizeTip(float mCurrentMagnification) {
        if (mCurrentMagnification > mTargetMagnification + 1) {
            mIvTipIcon.setImageResource(R.drawable.ic_ai_age_error_tip);
            mTvTipText.setText(R.string.text_ai_age_crop_face_large);
            updateCropBtnState(false);
        } else if (mCurrentMagnification < mTargetMagnification - 1) {
            mIvTipIcon.setImageResource(R.drawable.ic_ai_age_error_tip);
            mTvTipText.setText(R.string.text_ai_age_crop_face_small);
            updateCropBtnState(false);
        }
    }

    /**
     * Runs detection and, after 300 ms, optionally sets the main face and zoom (isMainFace) and
     * optionally refreshes the button and tip (needUpdateStatus). A failure always disables the
     * button, shows the no-face tip and a toast.
     */
    private void faceDetector(Bitmap sourceBitmap, boolean isMainFace, boolean needUpdateStatus) {
        if (sourceBitmap == null) {
            return;
        }
        FaceDetectorHelper.newInstance(this, new FaceDetectorHelper.FaceDetectorProcessListener() {
            @Override
            public void onFaceDetectorSuccess(List<RectF> detectorResultList) {
                gDebug.d("==> onFaceDetectorSuccess");
                new Handler().postDelayed(() -> {
                    if (isMainFace && !detectorResultList.isEmpty()) {
                        //设置主人脸框
                        // 取人脸列表里面最后一张人脸
                        mSrcFaceRect = new RectF(detectorResultList.get(detectorResultList.size() - 1));
                        // These offsets must be set before zoomRectF, which reads them to shift
                        // the face rect.
                        mLeftAndRight = (mIvRootShow.getWidth() - mSrcBitmap.getWidth()) / 2f;
                        mTopAndBottom = (mIvRootShow.getHeight() - mSrcBitmap.getHeight()) / 2f;
                        mCurrentFaceRect = zoomRectF(mSrcFaceRect);
                        updateShowArea(mCurrentFaceRect, mSrcFaceRect);
                    }
                    if (needUpdateStatus) {
                        updateCropBtnState(!detectorResultList.isEmpty());
                        updateHaveFaceTip(!detectorResultList.isEmpty());
                    }

                }, 300);
            }

            @Override
            public void onFaceDetectorFailed(String message) {
                updateCropBtnState(false);
                updateHaveFaceTip(false);
                ToastUtils.showToast(AppContext.get(), getString(R.string.tv_ai_avatar_one_face));
            }
        }).processFace(sourceBitmap);
    }

    /**
     * Adds its own null check, then hands the same arguments to faceDetector.
     */
    private void faceMeshDetector(Bitmap sourceBitmap, boolean isMainFace, boolean needUpdateStatus) {
        if (sourceBitmap == null) {
            return;
        }
        faceDetector(sourceBitmap, isMainFace, needUpdateStatus);
    }

    /**
     * A disabled button also gets grey text, so its state is visible.
     */
    private void updateCropBtnState(boolean enable) {
        mTvBtnCrop.setEnabled(enable);
        mTvBtnCrop.setTextColor(enable ? Color.WHITE : Color.parseColor("#888888"));
    }

    /**
     * 获取截取框中的bitmap
     *
     * @return 截取框中的bitmap，截取失败时返回整个视图的bitmap
     */
    private Bitmap getMarqueeBitmap() {
        int imageWidth = mIvRootShow.getWidth();
        int imageHeight = mIvRootShow.getHeight();
        if (imageWidth > 0 && imageHeight > 0) {
            Bitmap screenShot = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(screenShot);
            mIvRootShow.draw(canvas);
            if (mViewCrop.getWidth() > 0 && mViewCrop.getHeight() > 0) {
                int cropX = Math.max(mViewCrop.getLeft(), 0);
                int cropY = Math.max(mViewCrop.getTop(), 0);
                int cropWidth = mViewCrop.getWidth();
                int cropHeight = mViewCrop.getHeight();

                if (cropX + cropWidth > screenShot.getWidth()) {
                    cropWidth = screenShot.getWidth() - cropX;
                }
                if (cropY + cropHeight > screenShot.getHeight()) {
                    cropHeight = screenShot.getHeight() - cropY;
                }
                if (cropWidth > 0 && cropHeight > 0) {
                    Bitmap cropBitmap = null;
                    try {
                        cropBitmap = Bitmap.createBitmap(screenShot, cropX, cropY, cropWidth, cropHeight);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        return screenShot;
                    }
                    return cropBitmap;
                } else {
                    return screenShot;
                }
            } else {
                return screenShot;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取扫描区域bitmap（包括截取框的bitmap）
     *
     * @return 返回扫描区域的bitmap
     */
    private Bitmap getBitmap() {
        if (mIvRootShow.getWidth() > 0 && mIvRootShow.getHeight() > 0) {
            Bitmap screenShot = Bitmap.createBitmap(mIvRootShow.getWidth(), mIvRootShow.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(screenShot);
            mIvRootShow.draw(canvas);
            return screenShot;
        } else {
            return null;
        }
    }

    /**
     * Returns a new rect moved by the centering offsets, with its size unchanged; the argument
     * itself is not modified.
     */
    private RectF zoomRectF(RectF rect) {
        rect = new RectF(rect.left + mLeftAndRight, rect.top + mTopAndBottom, rect.right + mLeftAndRight, rect.bottom + mTopAndBottom);
        return rect;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_left_back) {
            finish();
        } else if (vId == R.id.tv_crop_done) {
            // save
            saveCropBitmap();
        }
    }

    /**
     * The task gets its image from getCurrentCacheBitmap, so it saves the crop-frame region as it
     * looks when the save runs.
     */
    private void saveCropBitmap() {
        //保存
        SaveDrawingTask saveDrawingTask = new SaveDrawingTask(mOnSaveDrawingTaskListener);
        AsyncTaskHighPriority.executeParallel(saveDrawingTask, new Void[0]);
    }

    /**
     * Shows progress for the save. On success, the saved file's Uri is turned into a Photo, and
     * the age feature starts only if that works; progress is hidden in every outcome.
     */
    private final SaveDrawingTask.OnSaveDrawingTaskListener mOnSaveDrawingTaskListener = new SaveDrawingTask.OnSaveDrawingTaskListener() {
        @Override
        public void onStart() {
            mLoadBitmapProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onComplete(Uri fileUri) {
            ArrayList<Photo> photos = new ArrayList<>();
            Photo photo = Utils.getPhoto(AIAgeCropActivity.this, fileUri);
            if (photo != null) {
                photos.add(photo);
                AIFeatureCenter.startAIFeatureWithPhotos(AIAgeCropActivity.this, photos, MainItemType.AI_AGE, GlideEngine.getInstance());
            }
            mLoadBitmapProgress.setVisibility(View.GONE);
        }

        @Override
        public void onError(Exception exception) {
            gDebug.e("saving error: " + exception.getMessage());
            mLoadBitmapProgress.setVisibility(View.GONE);
            ToastUtils.showToast(AppContext.get(), getString(R.string.msg_data_error_failed));
        }

        @Override
        public Bitmap getCurrentCacheBitmap() {
            return getMarqueeBitmap();
        }
    };

    /**
     * Returning false leaves every key event unconsumed.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onRewardedAdClosedAndRewarded() {

    }

    /**
     * The overridden rewarded-ad hooks do nothing here, and no presenter string is supplied.
     */
    @Override
    protected String getRewardedVideoPresenterStr() {
        return null;
    }

    @Override
    protected void onRewardedAdFailed() {

    }
}
