/*
 * Lets the user frame a face inside a fixed crop frame before the age feature runs. The photo from
 * the intent is decoded and scaled off the main thread, then shown behind a scanning animation
 * before being revealed in a pan-and-zoom view. A timed sequence in initShow runs face detection
 * on the source bitmap to zoom toward the face, then again on a render of the view to center it.
 * Only after that do state-source changes re-run detection on the pixels inside the frame. Every
 * gesture state change disables the crop button; a later detection re-enables it only if a face is
 * found and the zoom sits near the target. Zoom and pan steps compound on one shared Matrix, and
 * crop saves the frame region and hands the saved photo to the AI feature flow.
 */
package com.welvelix.photoeditor.components.ai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;
import com.welvelix.lib_gestureview.views.GestureImageView;
import com.welvelix.lib_guideview.listener.AnimationListenerAdapter;
import com.welvelix.photoeditor.components.ai.enhance.task.FaceDetectorTask;
import com.welvelix.photoeditor.components.ai.remove.AIFeatureCenter;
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

public class AIAgeCropActivity extends SupportAnalyzeImageActivity implements View.OnClickListener, View.OnKeyListener {
    private static final ThLog gDebug = ThLog.fromClass(AIAgeCropActivity.class);
    /**
     * Shared by updateShowArea and translateFaceToCenter; each post-multiplies it, so a centering
     * translation lands on top of the earlier scale and the resulting State carries both.
     */
    private final Matrix matrix = new Matrix();

    private ImageView mIvPreviewShow;
    private ImageView mIvTipIcon;
    private View mViewCrop;
    /**
     * The detected face rect shifted into gesture-view coordinates by zoomRectF; same size as
     * mSrcFaceRect.
     */
    private RectF mCurrentFaceRect;
    private GestureImageView mIvRootShow;
    private ConstraintLayout mClSelectedArea;

    private ProgressBar mLoadBitmapProgress;
    private LottieAnimationView mLScanningProgress;
    private RelativeLayout mRlTopContainer;
    private TextView mTvTipText;
    private TextView mTvBtnCrop;

    private Photo mPhoto;
    private Bitmap mSrcBitmap;
    /**
     * The last face rect reported for the source bitmap, in that bitmap's pixel coordinates.
     */
    private RectF mSrcFaceRect;
    /**
     * Stays true until the second detection pass in faceDetectorAgain reports; until then
     * state-source changes are ignored so the scripted zooms don't trigger re-detection.
     */
    private boolean mIsScanning = true;
    /**
     * Half the horizontal and vertical gap between the gesture view and the source bitmap, used to
     * move face rects from bitmap to view coordinates.
     */
    private float mLeftAndRight = 0;
    private float mTopAndBottom = 0;

    /**
     * Zoom that would make the face fill the crop frame minus padding; updateFaceSizeTip judges
     * the current zoom against it with a tolerance of 1 either way.
     */
    private float mTargetMagnification = 1.0f;
    /**
     * Latest zoom reported by the gesture controller, or 0.1 after a pass that found no face.
     */
    private float mCurrentMagnification = 1.0f;

    /**
     * Stores the engine in the global Setting before launching, then passes the photo as a
     * parcelable extra under the key initData reads back.
     */
    public static void start(Activity activity, Photo photo, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, AIAgeCropActivity.class);
        intent.putExtra("keyOfPhotoFiles", photo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_age_crop);
        // Turns off light status-bar mode and paints the bar with the editor background color so
        // it blends with the layout.
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg, null));
        init();
    }

    private void init() {
        // Data must load first: initViews reads mPhoto to decide whether to start decoding.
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
        ImageView ivLeftBack = findViewById(R.id.iv_left_back);
        mTvBtnCrop = findViewById(R.id.tv_crop_done);
        // The crop button starts disabled; only a face detection result can enable it.
        updateCropBtnState(false);
        mTvBtnCrop.setOnClickListener(this);
        ivLeftBack.setOnClickListener(this);
    }

    private void initDrawContainer() {
        mViewCrop = findViewById(R.id.view_crop_frame);
        mIvRootShow = findViewById(R.id.iv_show);
        mLoadBitmapProgress = findViewById(R.id.progress_load_photo);
        mLoadBitmapProgress.setVisibility(View.GONE);
        mLScanningProgress = findViewById(R.id.view_full_progress_container);
        mIvPreviewShow = findViewById(R.id.iv_preview_show);
        mClSelectedArea = findViewById(R.id.cl_select_region);
        mRlTopContainer = findViewById(R.id.rl_tip_container);
        // Initial state: scanning animation and static preview visible; the gesture view,
        // selection area and tip row stay hidden until the timed sequence in initShow reveals
        // them.
        mRlTopContainer.setVisibility(View.GONE);
        mLScanningProgress.setVisibility(View.VISIBLE);
        mIvRootShow.setVisibility(View.GONE);
        mClSelectedArea.setVisibility(View.GONE);
        mIvPreviewShow.setVisibility(View.VISIBLE);

        // Fires when the controller's state source changes; while scanning it returns early,
        // afterwards it detects on just the framed pixels and refreshes the tip and button.
        mIvRootShow.getController().setOnStateSourceChangeListener(source -> {
            if (mIsScanning) return;
            faceMeshDetector(getMarqueeBitmap(), false, true);
            updateFaceSizeTip(mCurrentMagnification);
        });

        mIvRootShow.getController().addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                // Records the zoom for size checks and disables cropping on every change, so a
                // moved or resized frame must pass detection again.
                mCurrentMagnification = state.getZoom();
                updateCropBtnState(false);
            }

            @Override
            public void onStateReset(State oldState, State newState) {
            }
        });

        if (mPhoto != null) {
            String localPath = mPhoto.path;
            // Falls back to resolving a file path from the photo's Uri; if both are empty nothing
            // is decoded and the scanning animation remains.
            if (TextUtils.isEmpty(localPath)) {
                localPath = PhotoUtils.getFilePathFromUri(mPhoto, this);
            }
            if (!TextUtils.isEmpty(localPath)) {
                processBitmapFromLocalPath(localPath);
            }
        }
    }

    private void initTipContainer() {
        mIvTipIcon = findViewById(R.id.iv_tip_icon);
        mTvTipText = findViewById(R.id.tv_tip_content);
    }

    private void initShow() {
        // The decode finishes asynchronously, so the activity may already be closing when this
        // runs.
        if (isFinishing() || isDestroyed()) return;
        if (mSrcBitmap != null) {
            // Hands the bitmap to the inherited analysis with the AI_AGE type, then shows it as
            // the static preview under the scanning animation.
            doStartAnalyzeImage(mSrcBitmap, MainItemType.AI_AGE);
            Glide.with(this).load(mSrcBitmap).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    mLoadBitmapProgress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    mLoadBitmapProgress.setVisibility(View.GONE);
                    return false;
                }
            }).into(mIvPreviewShow);
        }

        // Step one after 1 s: detect on the full source bitmap with translation on, so
        // updateShowArea zooms toward the face while the gesture view is briefly shown.
        new Handler().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            if (mSrcBitmap != null) {
                faceMeshDetector(mSrcBitmap, true, false);
                mIvRootShow.setVisibility(View.VISIBLE);
                mClSelectedArea.setVisibility(View.VISIBLE);
                Glide.with(this).load(mSrcBitmap).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mLoadBitmapProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mLoadBitmapProgress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(mIvRootShow);
            }
        }, 1000);

        // Step two after 2 s: hide the gesture view and selection area again so only the preview
        // shows during the zoom.
        new Handler().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            mIvRootShow.setVisibility(View.GONE);
            mClSelectedArea.setVisibility(View.GONE);
        }, 2000);

        // Step three after 5 s: detect on a render of the view as it now looks, center that face
        // in the frame, and cross-fade from preview to the interactive view.
        new Handler().postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            if (mSrcBitmap != null) {
                // getBitmap draws the view at its laid-out size, so rects from this pass are
                // already in view coordinates and need no zoomRectF shift.
                faceDetectorAgain(getBitmap());
                mIvRootShow.setVisibility(View.VISIBLE);
                mClSelectedArea.setVisibility(View.VISIBLE);
                mIvPreviewShow.setVisibility(View.GONE);
                mLScanningProgress.setVisibility(View.GONE);
                Glide.with(this).load(mSrcBitmap).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mLoadBitmapProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mLoadBitmapProgress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(mIvRootShow);

                // Fades the preview from opaque to clear over 700 ms; its end listener sets it
                // GONE.
                AlphaAnimation showAlphaAnimation = getPreviewAlphaAnimation();
                mIvPreviewShow.setAnimation(showAlphaAnimation);
                showAlphaAnimation.start();

                // One fade-in instance is shared by both views; its end listener forces both
                // VISIBLE.
                AlphaAnimation alphaAnimation = getShowAlphaAnimation();
                mClSelectedArea.setAnimation(alphaAnimation);
                mIvRootShow.setAnimation(alphaAnimation);
                alphaAnimation.start();
            }
        }, 5000);
    }

    private AlphaAnimation getPreviewAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(700);
        alphaAnimation.setAnimationListener(new AnimationListenerAdapter() {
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

        return alphaAnimation;
    }

    private AlphaAnimation getShowAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(700);
        alphaAnimation.setAnimationListener(new AnimationListenerAdapter() {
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

        return alphaAnimation;
    }
    private void processBitmapFromLocalPath(String imagePath) {
        // Decodes a scaled bitmap on a single background thread, then stores it and runs initShow
        // on the UI thread, which begins the timed sequence.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return BitmapUtils.getScaleBitmap(AppContext.get(), imagePath);
            }

            @Override
            public void onSuccess(Bitmap result) {
                mSrcBitmap = result;
                ThreadUtils.runOnUiThread(() -> initShow());
            }
        });
    }

    private void updateShowPoint(RectF faceRect, RectF selectedRect, float centerX, float centerY) {
        float magnificationScale = Math.max(
                selectedRect.width() / faceRect.width(),
                selectedRect.height() / faceRect.height());

        float paddingX;
        if (magnificationScale < 0.5f) {
            paddingX = 200;
        } else if (magnificationScale < 1f) {
            paddingX = 400;
        } else {
            paddingX = 600;
        }

        float targetW = mViewCrop.getWidth() - paddingX;
        float targetH = mViewCrop.getHeight() - paddingX;

         mTargetMagnification = Math.max(targetW / faceRect.width(),
                targetH / faceRect.height());

        State state = new State();
        matrix.postScale(mTargetMagnification, mTargetMagnification, centerX, centerY);
        state.set(matrix);
        mIvRootShow.getController().animateStateTo(state);

        if (mTargetMagnification <= 1) {
            updateShowSizeByViewCrop(centerX, centerY);
        }

        setGestureImageViewMoveBounds();
    }

    private void updateShowArea(RectF faceRect, RectF selectedRect) {
        // In the only call, faceRect is selectedRect shifted by zoomRectF with the same size, so
        // this ratio is 1 and paddingX comes out as 600.
        float magnificationScale = Math.max(
                selectedRect.width() / faceRect.width(),
                selectedRect.height() / faceRect.height());

        float paddingX;
        if (magnificationScale < 0.5f) {
            paddingX = 200;
        } else if (magnificationScale < 1f) {
            paddingX = 400;
        } else {
            paddingX = 600;
        }

        // Example: a 1000x1200 frame and a 200x250 face give targetW 400 and targetH 600, so the
        // target zoom is max(2.0, 2.4) = 2.4.
        float targetW = mViewCrop.getWidth() - paddingX;
        float targetH = mViewCrop.getHeight() - paddingX;

        mTargetMagnification = Math.max(targetW / faceRect.width(),
                 targetH / faceRect.height());

        // Default anchor is the face's horizontal center and top edge; it moves to the face's near
        // edge when the face center lies outside the frame on that side. The anchor is used only
        // when the target zoom is 1 or below.
        float targetX = faceRect.centerX();
        float targetY = faceRect.top;
        if (faceRect.centerX() < mViewCrop.getLeft()) {
            targetX = faceRect.left;
        } else if (mCurrentFaceRect.centerX() > mViewCrop.getRight()) {
            targetX = faceRect.right;
        }

        if (faceRect.centerY() < mViewCrop.getTop()) {
            targetY = faceRect.top;
        } else if (faceRect.centerY() > mViewCrop.getBottom()) {
            targetY = faceRect.bottom;
        }

        State state = new State();
        // Scales about the center of the unshifted source rect and animates to the accumulated
        // matrix.
        matrix.postScale(mTargetMagnification, mTargetMagnification, selectedRect.centerX(), selectedRect.centerY());
        state.set(matrix);
        mIvRootShow.getController().animateStateTo(state);

        // A target zoom of 1 or below means the face is large for the frame; the view is then
        // enlarged so the bitmap still covers the frame.
        if (mTargetMagnification <= 1) {
            updateShowSizeByViewCrop(targetX, targetY);
        }

        setGestureImageViewMoveBounds();
    }

    private void faceDetectorAgain(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // Uses a fresh detector on the current view render; the listener takes the last rect in
        // the result list.
        FaceDetectorTask mStateTask = new FaceDetectorTask(null, bitmap);
        mStateTask.run();

        mStateTask.setListener(result -> {
            // Ends the scripted phase: state-source changes will now trigger detection on the
            // framed region.
            mIsScanning = false;
            if (!result.isEmpty()) {
                translateFaceToCenter(new RectF(result.get(result.size() - 1)));
            } else {
                // No face: after 200 ms zooms out to 0.1 about the origin, then, because 0.1 is
                // below 1, zooms back up so the bitmap covers the frame.
                ThreadUtils.runOnUiThread(() -> new Handler().postDelayed(() -> {
                    int x = 0;
                    int y = 0;
                    mCurrentMagnification = 0.1f;
                    mIvRootShow.getController().getState().zoomTo(mCurrentMagnification, x, y);
                    mIvRootShow.getController().updateState();
                    if (mCurrentMagnification <= 1) {
                        updateShowSizeByViewCrop(x, y);
                    }
                }, 200));
            }

            // The tip row appears only once this pass reports, showing either the face or no-face
            // message.
            mRlTopContainer.setVisibility(View.VISIBLE);
            updateCropBtnState(!result.isEmpty());
            updateHaveFaceTip(!result.isEmpty());
        });
    }

    private void translateFaceToCenter(RectF srcRect) {
        // Frame center in its parent's coordinates, for example left 100 and right 900 give 500; a
        // face centered at x 300 then needs offsetX 200.
        float currentCenterX = (mViewCrop.getRight() - mViewCrop.getLeft()) / 2.0f + mViewCrop.getLeft();
        float currentCenterY = (mViewCrop.getBottom() - mViewCrop.getTop()) / 2.0f + mViewCrop.getTop();

        float offsetX = currentCenterX - srcRect.centerX();
        float offsetY = currentCenterY - srcRect.centerY();

        State toState = new State();
        matrix.postTranslate(offsetX, offsetY);
        toState.set(matrix);
        mIvRootShow.getController().animateStateTo(toState);
    }

    private void setGestureImageViewMoveBounds() {
        // Gaps between the crop frame and the gesture view's top and left edges.
        int moveTop = mViewCrop.getTop() - mIvRootShow.getTop();
        int moveLeft = mViewCrop.getLeft() - mIvRootShow.getLeft();
        int moveHeightScale = 0;
        int moveWidthScale = 0;
        // Adds gap/2 + gap/4 + gap/6 + gap/8 with integer division, about 25/24 of the gap; for a
        // gap of 48 that is 24 + 12 + 8 + 6 = 50.
        for (int i = 2; i < 9; i = i+2) {
            moveHeightScale += moveTop / i;
            moveWidthScale += moveLeft / i;
        }

        // Sets the viewport's top-left to the frame's top-left pushed out by those amounts; the
        // second call receives the frame's right and bottom edges pulled in by the same amounts.
        mIvRootShow.getController().getSettings().setViewportTop(mViewCrop.getTop() + moveHeightScale,
                mViewCrop.getLeft() + moveWidthScale);

        mIvRootShow.getController().getSettings().setViewport(mViewCrop.getRight() - moveWidthScale,
                mViewCrop.getBottom() - moveHeightScale);
        mIvRootShow.getController().updateState();
    }

    private void updateShowSizeByViewCrop(float x, float y) {
        float scaleMultiple;
        // Picks a factor so the bitmap covers the frame: if both sides are smaller, the larger
        // ratio, for example 800x600 in a 1000x1200 frame gives max(1.25, 2.0) = 2.0; if only one
        // side is smaller, that side's ratio; otherwise 1.
        if (mSrcBitmap.getWidth() < mViewCrop.getWidth() && mSrcBitmap.getHeight() < mViewCrop.getHeight()) {
            scaleMultiple = Math.max(mViewCrop.getWidth() * 1.0f / mSrcBitmap.getWidth(),
                    mViewCrop.getHeight() * 1.0f / mSrcBitmap.getHeight());
        } else if (mSrcBitmap.getWidth() < mViewCrop.getWidth()){
            scaleMultiple = mViewCrop.getWidth() * 1.0f / mSrcBitmap.getWidth();
        } else if (mSrcBitmap.getHeight() < mViewCrop.getHeight()){
            scaleMultiple = mViewCrop.getHeight() * 1.0f / mSrcBitmap.getHeight();
        } else scaleMultiple = 1.0f;
        // zoomBy multiplies the current zoom about (x, y) rather than setting it, so the factor
        // stacks on the zoom already applied.
        mIvRootShow.getController().getState().zoomBy(scaleMultiple, x, y);
        mIvRootShow.getController().updateState();
    }

    private void updateHaveFaceTip(boolean hasFace) {
        if (hasFace) {
            // Shows the face-found icon and text, then runs the size check, which can override
            // both with a too-large or too-small warning.
            mIvTipIcon.setImageResource(R.drawable.ic_vector_no_face);
            mTvTipText.setText(R.string.text_ai_age_crop_have_face);
            updateFaceSizeTip(mCurrentMagnification);
        } else {
            mIvTipIcon.setImageResource(R.drawable.ic_ai_age_error_tip);
            mTvTipText.setText(R.string.text_ai_age_crop_no_face);
        }
    }

    private void updateFaceSizeTip(float magnification) {
        // Example with target 2.4: zoom 3.5 warns too large, zoom 1.3 warns too small, and zoom
        // 2.0 leaves the current tip and button unchanged.
        if (magnification > mTargetMagnification + 1){
            mIvTipIcon.setImageResource(R.drawable.ic_ai_age_error_tip);
            mTvTipText.setText(R.string.text_ai_age_crop_face_large);
            updateCropBtnState(false);
        } else if (magnification < mTargetMagnification - 1){
            mIvTipIcon.setImageResource(R.drawable.ic_ai_age_error_tip);
            mTvTipText.setText(R.string.text_ai_age_crop_face_small);
            updateCropBtnState(false);
        }
    }

    private void faceDetector(Bitmap bitmap,boolean needTranslate,boolean needChangeTip) {
        if (bitmap == null) return;

        FaceDetectorTask mStateTask = new FaceDetectorTask(null,bitmap);
        mStateTask.run();

        mStateTask.setListener(result -> {
            // Translation path: converts the last face rect from bitmap to view coordinates using
            // the centering gap, then zooms toward it.
            if (needTranslate){
                if (!result.isEmpty()) {
                    mSrcFaceRect = new RectF(result.get(result.size() - 1));

                    // Offsets assume the bitmap is centered in the view at its own pixel size, for
                    // example a 1080-wide view and a 720-wide bitmap give 180.
                    mLeftAndRight = (mIvRootShow.getWidth() - mSrcBitmap.getWidth()) / 2.0f;
                    mTopAndBottom = (mIvRootShow.getHeight() - mSrcBitmap.getHeight()) / 2.0f;

                    mCurrentFaceRect = zoomRectF(mSrcFaceRect);
                    updateShowArea(mCurrentFaceRect, mSrcFaceRect);
                    gDebug.d("faceDetector");
                }
            }
            // Tip path: a found face enables cropping, then updateHaveFaceTip may disable it again
            // if the zoom is out of range.
            if (needChangeTip){
                updateCropBtnState(!result.isEmpty());
                updateHaveFaceTip(!result.isEmpty());
            }
        });
    }

    private void faceMeshDetector(Bitmap bitmap,boolean needTranslate,boolean needChangeTip) {
        if (bitmap == null) return;
        // Only forwards to faceDetector when the bitmap is non-null; faceDetector repeats the same
        // null check.
        faceDetector(bitmap,needTranslate,needChangeTip);
    }

    private void updateCropBtnState(boolean hasFace) {
        mTvBtnCrop.setEnabled(hasFace);
        // Enabled shows white text; disabled shows grey text and ignores clicks.
        mTvBtnCrop.setTextColor(hasFace ? Color.WHITE : Color.parseColor("#888888"));
    }

    private Bitmap getMarqueeBitmap() {
        // Draws the gesture view into an ARGB_4444 bitmap of its full size, then cuts out the crop
        // frame's rectangle, using the frame's left and top as pixel offsets. Before the frame has
        // a size, the whole render is returned.
        Bitmap rootViewBitmap = Bitmap.createBitmap(mIvRootShow.getWidth(), mIvRootShow.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas cacheCanvas = new Canvas(rootViewBitmap);
        mIvRootShow.draw(cacheCanvas);
        if (mViewCrop.getWidth() > 0 && mViewCrop.getHeight() > 0) {
            return Bitmap.createBitmap(rootViewBitmap,
                    Math.max(mViewCrop.getLeft(), 0), Math.max(mViewCrop.getTop(), 0),
                    mViewCrop.getWidth(), mViewCrop.getHeight());
        }
        return rootViewBitmap;
    }

    private Bitmap getBitmap() {
        // Returns null until the view is laid out; faceDetectorAgain skips detection in that case.
        if (mIvRootShow.getWidth() > 0 && mIvRootShow.getHeight() > 0) {
            Bitmap rootViewBitmap = Bitmap.createBitmap(mIvRootShow.getWidth(), mIvRootShow.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas cacheCanvas = new Canvas(rootViewBitmap);
            mIvRootShow.draw(cacheCanvas);
            return rootViewBitmap;
        }
        return null;
    }


    private RectF zoomRectF(RectF faceRect) {
        RectF copyRect = new RectF();
        // Shifts every edge by the same offsets and keeps the size, for example left 100 with
        // mLeftAndRight 180 becomes 280.
        copyRect.left = faceRect.left + mLeftAndRight;
        copyRect.top = faceRect.top + mTopAndBottom;
        copyRect.right = faceRect.right + mLeftAndRight;
        copyRect.bottom = faceRect.bottom + mTopAndBottom;
        return copyRect;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_back) {
            finish();
        } else if (id == R.id.tv_crop_done) {
            saveCropBitmap();
        }
    }

    private void saveCropBitmap() {
        // Runs the save on the parallel executor; the task pulls its image through
        // getCurrentCacheBitmap below, so exactly the framed pixels are saved.
        AsyncTaskHighPriority.executeParallel(new SaveDrawingTask(mOnSaveDrawingTaskListener));
    }

    private final SaveDrawingTask.OnSaveDrawingTaskListener mOnSaveDrawingTaskListener = new SaveDrawingTask.OnSaveDrawingTaskListener() {

        @Override
        public void onStart() {
            mLoadBitmapProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onComplete(Uri mOutPutUri) {
            ArrayList<Photo> photos = new ArrayList<>();
            Photo saveDrawingPhoto = Utils.getPhoto(AIAgeCropActivity.this, mOutPutUri);
            if (saveDrawingPhoto != null) {
                photos.add(saveDrawingPhoto);
                AIFeatureCenter.startAIFeatureWithPhotos(AIAgeCropActivity.this, photos, MainItemType.AI_AGE, GlideEngine.getInstance());
            }
            mLoadBitmapProgress.setVisibility(View.GONE);
        }

        @Override
        public void onError(Exception e) {
            // Logs the failure, hides the progress bar and shows a generic data-error toast.
            gDebug.e("saving error: " + e.getMessage());
            mLoadBitmapProgress.setVisibility(View.GONE);
            ToastUtils.showToast(AppContext.get(), getString(R.string.msg_data_error_failed));
        }

        @Override
        public Bitmap getCurrentCacheBitmap() {
            // Re-renders the view at save time, so the output matches whatever is in the frame
            // when crop is pressed.
            return getMarqueeBitmap();
        }
    };

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returns false so key events are never consumed here.
        return false;
    }

    @Override
    protected void onRewardedAdClosedAndRewarded() {

    }

    @Override
    protected void onRewardedAdFailed() {

    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        return null;
    }
}
