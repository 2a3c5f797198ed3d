/*
 * Lets the user pick a detected face in a photo, sends that face's crop through the AI eyes
 * request, and paints the returned bitmap over the face, with a restore button to undo it.
 * initView runs face detection once through FaceDetectorTask, and after a 2-second delay the
 * detected rects go to FaceDetectionView. The view's selection callback then sets mCropBitmap and
 * mCurrentClickPosition, and the start button, resultImageSuccess and the restore button all act
 * on that face index. mHasUsedMap tracks which faces currently show a result. onSave compares
 * mResultBitmap with mSrcBitmap to decide whether a pro check is needed.
 */
package com.welvelix.photoeditor.components.ai.aitools.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.request.aitools.AIEyesRequestParameters;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.components.ai.aitools.model.AIBaseModel;
import com.welvelix.photoeditor.components.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.components.ai.common.event.StartTutorialEvent;
import com.welvelix.photoeditor.components.ai.enhance.task.FaceDetectorTask;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.FaceDetectionView;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAIEyesFragment extends EditAIToolsBaseFragment {

    private FaceDetectionView mFaceDetectionView;
    private RelativeLayout mRlStartBtn;
    private RelativeLayout mRlRestoreBtn;
    private LinearLayout mLlNoFaceView;
    private LottieAnimationView mScanning;
    private FrameLayout mFlCover;
    /**
     * Keyed by face index: true while a result is applied to that face, false after restore, and
     * absent for faces never processed. The start button reuses a cached bitmap only when the
     * entry is explicitly false.
     */
    private final Map<Integer, Boolean> mHasUsedMap = new HashMap<>();

    /**
     * The crop sent with the request. It is set by the face-selection callback, or by
     * initCropBitmap (face 0) when start is pressed before any face was tapped.
     */
    private Bitmap mCropBitmap;
    /**
     * Stays false until the user taps a face; while false, the start button falls back to cropping
     * face index 0.
     */
    private boolean mHasCrop = false;
    /**
     * Starts as mSrcBitmap and goes back to it when restore leaves the view with no cached
     * results. onSave treats "equal to mSrcBitmap" as "nothing to apply".
     */
    private Bitmap mResultBitmap;

    public static EditAIEyesFragment newInstance() {
        return newInstance(false);
    }

    /**
     * Stores the flag under "show_save_button"; the no-argument overload passes false.
     */
    public static EditAIEyesFragment newInstance(boolean showSaveBtn) {
        Bundle bundle = new Bundle();
        EditAIEyesFragment fragment = new EditAIEyesFragment();
        bundle.putBoolean("show_save_button", showSaveBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_ai_eyes, container, false);

        // The tutorial is only attempted when the save button is hidden; showTutorialDialog also
        // checks a first-use flag, so it can still show nothing.
        if (!mShowSaveBtn) {
            showTutorialDialog();
        }

        initView(root);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPurchaseProResource is set by the start button just before opening the upgrade page. If
        // the user comes back as pro, the pending request is sent once with the stored crop, and
        // the flag is cleared so later resumes do not resend it.
        if (mPurchaseProResource && ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mPurchaseProResource = false;
            onRequestAIFeature(mCropBitmap);
        } else if (!ProLicenseController.getInstance(AppContext.get()).isPro()) {
            // Still not pro while purchase-before-use is on: makes the same updateProState(true)
            // call used when a result is applied.
            if (MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
                updateProState(true);
            }
        }
    }

    private void initView(View root) {
        initBaseView(root);

        mRlStartBtn = root.findViewById(R.id.rl_bottom_btn);
        mLlNoFaceView = root.findViewById(R.id.ll_no_face);

        mRlStartBtn.setOnClickListener(v -> {
            if (!mHasCrop) {
                initCropBitmap();
            }

            // A face that was processed and then restored has mHasUsedMap false and an entry in
            // mProcessedMap. For example, after restoring face 1, pressing start reapplies its
            // cached bitmap with no new request. A missing map entry (null) is not FALSE, so it
            // takes the request path below.
            Bitmap processedBitmap = mProcessedMap.get(mCurrentClickPosition);
            if (Boolean.FALSE.equals(mHasUsedMap.get(mCurrentClickPosition)) && processedBitmap != null) {
                mResultBitmap = processedBitmap;
                mFaceDetectionView.setResultBitmap(processedBitmap);
                mHasUsedMap.put(mCurrentClickPosition, true);
                setOpenEyeBtnVisibility(false);
                updateProState(true);
            } else {
                // Non-pro users with purchase-before-use enabled get a pending request plus the
                // upgrade page, and onResume sends the request later. Every other case requests
                // right away with the current crop.
                if (!ProLicenseController.getInstance(AppContext.get()).isPro()) {
                    if (MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
                        mPurchaseProResource = true;
                        showUpgradePage(ProLicenseBannerType.ENHANCE, "ai_tools_eyes");
                    } else {
                        onRequestAIFeature(mCropBitmap);
                    }
                } else {
                    onRequestAIFeature(mCropBitmap);
                }
            }
            EasyTracker.getInstance().sendEvent("CLK_OpenDetectedFaceEyes", null);
        });

        mRlRestoreBtn = root.findViewById(R.id.rl_restore_btn);
        // Restore clears the view's result bitmap, marks the current face unused so the cached
        // bitmap can be reapplied, and shows the start button again.
        mRlRestoreBtn.setOnClickListener(v -> {
            mFaceDetectionView.removeBitmap();
            mHasUsedMap.put(mCurrentClickPosition, false);
            setOpenEyeBtnVisibility(true);
            EasyTracker.getInstance().sendEvent("CLK_OriginalDetectedFace", null);
            // No cached result bitmaps left in the view means nothing is applied. The result
            // reverts to the source, so onSave takes the unchanged path without a pro check.
            if (mFaceDetectionView.getCacheBitmapSize() == 0) {
                updateProState(false);
                mResultBitmap = mSrcBitmap;
            }
            mAIFunUsedViewModel.setAiFunctionIsUsed(false);
        });
        // Initial state: start button shown, restore hidden.
        setOpenEyeBtnVisibility(true);

        mFaceDetectionView = root.findViewById(R.id.iv_image);
        mFaceDetectionView.setListener((cropBitmap, selectedIndex) -> {
            this.mHasCrop = true;
            this.mCropBitmap = cropBitmap;
            this.mCurrentClickPosition = selectedIndex;
            // The button depends on the tapped face: restore if that face currently has a result,
            // start otherwise (including faces never processed).
            setOpenEyeBtnVisibility(!Boolean.TRUE.equals(mHasUsedMap.get(mCurrentClickPosition)));

            EasyTracker.getInstance().sendEvent("CLK_SelectDetectedFace", null);
        });
        mFaceDetectionView.setBitmap(mSrcBitmap);
        mScanning = root.findViewById(R.id.lottie_scanning);
        mFlCover = root.findViewById(R.id.fl_cover);
        // Setting any click listener, even null, makes the cover clickable, so while it is visible
        // it takes touches meant for the face view beneath.
        mFlCover.setOnClickListener(null);
        mScanning.playAnimation();
        mTvTitle.setText(getString(R.string.text_ai_eyes));
        mScanning.setVisibility(View.VISIBLE);
        detectorFace();

        // Runs after detection is started so that a save with no edits passes the source straight
        // through.
        mResultBitmap = mSrcBitmap;
    }

    private void detectorFace() {
        // With no source bitmap, the no-face hint shows for 5 s and the cover stays up, so no face
        // can be selected.
        if (null == mSrcBitmap) {
            mLlNoFaceView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> mLlNoFaceView.setVisibility(View.GONE), 5000);
            mScanning.setVisibility(View.GONE);
            mFlCover.setVisibility(View.VISIBLE);
        } else {
            mFlCover.setVisibility(View.VISIBLE);
            mLlNoFaceView.setVisibility(View.GONE);
            mFaceDetectionView.clearRectList();
            // The listener is attached before run() so the result callback has a target. Both
            // outcomes wait 2000 ms before touching the UI.
            FaceDetectorTask faceDetectorTask = new FaceDetectorTask(null, mSrcBitmap);
            EasyTracker.getInstance().sendEvent("NET_StartDetectFace", null);
            // used_time is elapsed milliseconds; a callback 1500 ms after this line logs 1500.
            long startTime = System.currentTimeMillis();
            faceDetectorTask.setListener(faces -> {
                EasyTracker.getInstance().sendEvent("NET_DetectFaceSuccess",
                        new EasyTracker.EventParamBuilder()
                                .add("used_time", (System.currentTimeMillis() - startTime))
                                .add("face_number", faces.size())
                                .build());
                if (faces.isEmpty()) {
                    new Handler().postDelayed(() -> {
                        mLlNoFaceView.setVisibility(View.VISIBLE);
                        // When the pro container is visible, the hint is re-anchored above
                        // ll_vip_fun_container so the two do not overlap. The cover stays visible,
                        // so no face can be picked.
                        if (mFeatureProContainer.getVisibility() == View.VISIBLE) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlNoFaceView.getLayoutParams();
                            params.removeRule(RelativeLayout.ABOVE);
                            params.addRule(RelativeLayout.ABOVE, R.id.ll_vip_fun_container);
                            mLlNoFaceView.setLayoutParams(params);
                        }
                        new Handler().postDelayed(() -> mLlNoFaceView.setVisibility(View.GONE), 5000);
                        mScanning.setVisibility(View.GONE);
                        mFlCover.setVisibility(View.VISIBLE);
                    }, 2000);
                } else {
                    new Handler().postDelayed(() -> {
                        // Faces were found: the cover and scanning animation are removed so the
                        // rects can be tapped.
                        mFlCover.setVisibility(View.GONE);
                        mScanning.setVisibility(View.GONE);
                        mFaceDetectionView.setRectList(faces);
                    }, 2000);
                }
            });
            faceDetectorTask.run();
        }
    }

    @Override
    protected void resultImageSuccess(ResultInfo resultInfo) {
        super.resultImageSuccess(resultInfo);
        setOpenEyeBtnVisibility(false);
        updateProState(true);
        mIvCompared.setVisibility(View.VISIBLE);
        mResultBitmap = resultInfo.getResultBitmap();
        mFaceDetectionView.setResultBitmap(mResultBitmap);
        mHasUsedMap.put(mCurrentClickPosition, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void showTutorialDialogEvent(StartTutorialEvent event) {
        if (event != null && mLlNoFaceView.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(() -> {
                mLlNoFaceView.setVisibility(View.GONE);
            }, 5000);
        }
    }

    private void initCropBitmap() {
        // Index 0 is the first rect in the view's list, used when the user never tapped a face.
        mCropBitmap = mFaceDetectionView.cropBitmap(0);
    }

    @Override
    protected void showTutorialDialog() {
        // Shows only on first use. Closing the tutorial dismisses this whole fragment; the OK
        // callback does nothing.
        if (ConfigHost.isFirstUseAIEyes(mContext)) {
            AIBaseTutorialFragment enhanceTutorialFragment = AIBaseTutorialFragment.newInstance(true);
            enhanceTutorialFragment.setOnEnhanceTutorialClickListener(new AIBaseTutorialFragment.OnAIBaseTutorialClickListener() {
                @Override
                public void onClose() {
                    EditAIEyesFragment.this.dismissAllowingStateLoss();
                }

                @Override
                public void onAIBaseTutorialClickOk() {

                }
            });
            enhanceTutorialFragment.setType(AIBaseTutorialFragment.AIType.AI_EYES);
            enhanceTutorialFragment.showDialog(getHostActivity(), "EnhanceTutorialFragment");
        }
    }

    @Override
    protected void comparedWithBitmap() {
        // Pressing shows the original and releasing or cancelling shows the result. Returning true
        // consumes the down event, so the matching up arrives here. The analytics event fires on
        // every touch event, moves included.
        mIvCompared.setOnTouchListener((v, event) -> {
            EasyTracker.getInstance().sendEvent("CLK_CheckAIEyes", null);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mFaceDetectionView.setStatus(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mFaceDetectionView.setStatus(false);
            }
            return true;
        });
    }

    @Override
    protected void showProgressFragment() {
        doShowProgressFragment(R.raw.lottie_eye, R.string.text_ai_eyes_progress_content);
    }

    @Override
    protected BaseRequestParameters createRequestParameters(String imagePath) {
        return new AIEyesRequestParameters("byte_dance", imagePath, "true");
    }

    @Override
    protected void startRequest(BaseRequestParameters parameters) {
        // Other parameter types, or a missing presenter, are ignored without sending anything.
        if (parameters instanceof AIEyesRequestParameters && mEditImagePresenter != null) {
            mEditImagePresenter.onRequestImageAIEyes(mContext, (AIEyesRequestParameters) parameters);
        }
    }

    /**
     * Exactly one of the start and restore buttons is visible at any time.
     */
    private void setOpenEyeBtnVisibility(boolean visible) {
        mRlStartBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        mRlRestoreBtn.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    protected List<AIBaseModel> getModelList() {
        return null;
    }

    @Override
    protected void onBack() {
        super.onBack();
        EasyTracker.getInstance().sendEvent("CLK_ExitAIEyes", null);
    }

    @Override
    protected void onClose() {
        super.onClose();
        EasyTracker.getInstance().sendEvent("CLK_ExitAIEyes", null);
    }

    @Override
    protected void onSave() {
        // Objects.equals also returns true when both bitmaps are null. The unchanged image goes to
        // the listener with no pro check. A changed image needs pro; otherwise only the upgrade
        // page opens and nothing is delivered.
        if (Objects.equals(mSrcBitmap, mResultBitmap)) {
            if (listener != null) {
                listener.onDealSuccess(mResultBitmap);
            }
            EasyTracker.getInstance().sendEvent("CLK_ApplyAIEyes",
                    new EasyTracker.EventParamBuilder()
                            .add("is_edit", !mShowSaveBtn)
                            .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                            .build());
        } else {
            if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
                applyResultBitmapAndCloseDialogFragment();
            } else {
                showUpgradePage(ProLicenseBannerType.ENHANCE,"ai_tools_eyes");
            }
        }
    }

    @Override
    protected void onSave(boolean hasDialogDismiss) {
        // Same decision as onSave(), but the fragment is dismissed first when hasDialogDismiss is
        // true. The non-pro branch never dismisses, so the user stays on the upgrade path.
        if (Objects.equals(mSrcBitmap, mResultBitmap)) {
            if (hasDialogDismiss) {
                dismissAllowingStateLoss();
            }
            if (listener != null) {
                listener.onDealSuccess(mResultBitmap);
            }
            EasyTracker.getInstance().sendEvent("CLK_ApplyAIEyes",
                    new EasyTracker.EventParamBuilder()
                            .add("is_edit", !mShowSaveBtn)
                            .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                            .build());
        } else {
            if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
                if (hasDialogDismiss) {
                    dismissAllowingStateLoss();
                }
                applyResultBitmapAndCloseDialogFragment();
            } else {
                showUpgradePage(ProLicenseBannerType.ENHANCE,"ai_tools_eyes");
            }
        }
    }

    private void applyResultBitmapAndCloseDialogFragment() {
        if (listener != null) {
            // Delivers the view's composed result rather than mResultBitmap. is_original is true
            // only when the view model's flag is exactly FALSE; a null value logs false.
            listener.onDealSuccess(mFaceDetectionView.getResultBitmap());
        }
        EasyTracker.getInstance().sendEvent("CLK_ApplyAIEyes",
                new EasyTracker.EventParamBuilder()
                        .add("is_edit", !mShowSaveBtn)
                        .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                        .build());
    }
}
