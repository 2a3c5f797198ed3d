/*
 * Runs an AI eye edit on the faces found in the source photo. After the view is built, the photo
 * goes to the face detector, and the face boxes are handed to FaceDetectionView. Tapping a face
 * stores its crop and index. The start button then either reuses a cached result for that face or
 * sends the crop to the AI request, with a pro gate in front. mHasUsedMap holds, per face index,
 * whether a result is currently shown, and it drives which of the start and restore buttons is
 * visible. Save compares mResultBitmap with the source to decide between handing back the original
 * and charging for the edited image.
 */
package com.welvelix.photoeditor.effect.fragments;

import android.graphics.Bitmap;
import android.graphics.RectF;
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
import com.welvelix.photoeditor.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.ai.event.StartTutorialEvent;
import com.welvelix.photoeditor.ai.request.aitools.AIEyesRequestParameters;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.FaceDetectorHelper;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.effect.model.AIBaseModel;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.FaceDetectionView;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAIEyesFragment extends EditAIToolsBaseFragment {
    private RelativeLayout mRlStartBtn, mRlRestoreBtn;
    private LinearLayout mLlNoFaceView;
    private FaceDetectionView mFaceDetectionView;
    private Bitmap mResultBitmap;
    /**
     * Face index to whether an AI result is shown on that face. A missing key means the face was
     * never processed, and false means it was processed and then restored.
     */
    private final Map<Integer, Boolean> mHasUsedMap = new HashMap<>();
    private LottieAnimationView mScanning;
    private FrameLayout mFlCover;
    /**
     * Becomes true once the user taps a face. Until then the start button falls back to cropping
     * face 0.
     */
    private boolean mHasCrop = false;
    private Bitmap mCropBitmap;

    /**
     * Empty constructor so the framework can recreate the fragment. Arguments are set only through
     * newInstance.
     */
    public EditAIEyesFragment() {
    }

    public static EditAIEyesFragment newInstance() {
        return newInstance(false);
    }

    /**
     * Puts the show-save flag into the arguments under "show_save_button". The base class is
     * expected to read it into mShowSaveBtn.
     */
    public static EditAIEyesFragment newInstance(boolean showSaveBtn) {
        Bundle args = new Bundle();
        EditAIEyesFragment fragment = new EditAIEyesFragment();
        args.putBoolean("show_save_button", showSaveBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_ai_eyes, container, false);
        // The first-use tutorial is offered only when the save button is hidden.
        if (!mShowSaveBtn) {
            showTutorialDialog();
        }
        initView(view);
        initFeedbackView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Detection starts here and not in onCreateView, because it needs getViewLifecycleOwner(),
        // which is only available once the view exists.
        detectorFace();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the upgrade page: if a purchase was pending and the user is now pro,
        // the request is replayed once on the stored face crop. The flag is cleared first so a
        // later resume does not send it again.
        if (mPurchaseProResource && ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mPurchaseProResource = false;
            onRequestAIFeature(mCropBitmap);
        } else if (!ProLicenseController.getInstance(AppContext.get()).isPro() && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
            // A non-pro user under the purchase-before-use config has the pro marker shown on
            // every resume.
            updateProState(true);
        }
    }

    /**
     * The views must be looked up in this order. setOpenEyeBtnVisibility at the end of the button
     * setup needs both button fields to be assigned already.
     */
    private void initView(View view) {
        initBaseView(view);
        mRlStartBtn = view.findViewById(R.id.rl_bottom_btn);
        mLlNoFaceView = view.findViewById(R.id.ll_no_face);
        mRlStartBtn.setOnClickListener(v -> {
            // No face has been tapped yet, so the first detected face (index 0) is cropped as the
            // default target.
            if (!mHasCrop) {
                initCropBitmap();
            }
            Bitmap bitmap = mProcessedMap.get(mCurrentClickPosition);
            Boolean hasUsed = mHasUsedMap.get(mCurrentClickPosition);
            // The cached bitmap is reused only when the map holds false, meaning this face was
            // processed and then restored. A null entry, for a face never processed, falls through
            // to a new request.
            if (Boolean.FALSE.equals(hasUsed) && bitmap != null) {
                mResultBitmap = bitmap;
                mFaceDetectionView.setResultBitmap(bitmap);
                mHasUsedMap.put(mCurrentClickPosition, true);
                setOpenEyeBtnVisibility(false);
                updateProState(true);
            } else {
                // Non-pro users under purchase-before-use are sent to the upgrade page instead.
                // mPurchaseProResource makes onResume replay this request after a successful
                // purchase.
                if (!ProLicenseController.getInstance(AppContext.get()).isPro()
                        && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
                    mPurchaseProResource = true;
                    showUpgradePage(ProLicenseBannerType.ENHANCE, "ai_tools_eyes");
                    return;
                }
                onRequestAIFeature(mCropBitmap);
            }
        });
        mRlRestoreBtn = view.findViewById(R.id.rl_restore_btn);
        mRlRestoreBtn.setOnClickListener(v -> {
            mFaceDetectionView.removeBitmap();
            // Marks the face as restored but keeps its entry in mProcessedMap, so the next start
            // tap on this face reuses the cached bitmap without a new request.
            mHasUsedMap.put(mCurrentClickPosition, false);
            setOpenEyeBtnVisibility(true);
            EasyTracker.getInstance().sendEvent("CLK_OriginalDetectedFace", null);
            // Once no face holds a cached result, the pro marker is cleared and mResultBitmap
            // points back at the source. onSave then takes its "unchanged" path.
            if (mFaceDetectionView.getCacheBitmapSize() == 0) {
                updateProState(false);
                mResultBitmap = mSrcBitmap;
            }
            mAIFunUsedViewModel.setAiFunctionIsUsed(false);
        });
        setOpenEyeBtnVisibility(true);
        mFaceDetectionView = view.findViewById(R.id.iv_image);
        // Called with the crop and index of a tapped face. The start button is shown unless a
        // result is currently on that face.
        mFaceDetectionView.setListener((bitmap, position) -> {
            mHasCrop = true;
            mCropBitmap = bitmap;
            mCurrentClickPosition = position;
            setOpenEyeBtnVisibility(!Boolean.TRUE.equals(mHasUsedMap.get(mCurrentClickPosition)));
        });
        mFaceDetectionView.setBitmap(mSrcBitmap);
        mScanning = view.findViewById(R.id.lottie_scanning);
        mFlCover = view.findViewById(R.id.fl_cover);
        // Passing a null listener still makes the cover clickable, so taps on it are consumed
        // instead of reaching the image below.
        mFlCover.setOnClickListener(null);
        mScanning.playAnimation();
        mTvTitle.setText(getString(R.string.text_ai_eyes));
        mScanning.setVisibility(View.VISIBLE);
        // Starts equal to the source, so saving before any edit hands back the original without a
        // pro check.
        mResultBitmap = mSrcBitmap;
    }

    private void detectorFace() {
        // Without a source bitmap there is nothing to scan. The no-face hint shows for 5 s, and
        // the cover stays up to block the image.
        if (mSrcBitmap == null) {
            mLlNoFaceView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> mLlNoFaceView.setVisibility(View.GONE), 5000);
            mScanning.setVisibility(View.GONE);
            mFlCover.setVisibility(View.VISIBLE);
            return;
        }
        mFlCover.setVisibility(View.VISIBLE);
        mLlNoFaceView.setVisibility(View.GONE);
        mFaceDetectionView.clearRectList();
        EasyTracker.getInstance().sendEvent("NET_StartDetectFace", null);
        // Start time for the used_time value in the success event. For example, a detection that
        // finishes 800 ms later reports 800.
        long time = System.currentTimeMillis();
        FaceDetectorHelper.newInstance(getViewLifecycleOwner(), new FaceDetectorHelper.FaceDetectorProcessListener() {
            @Override
            public void onFaceDetectorSuccess(List<RectF> rectList) {
                EasyTracker.getInstance().sendEvent("NET_DetectFaceSuccess", new EasyTracker.EventParamBuilder()
                        .add("used_time", System.currentTimeMillis() - time)
                        .add("face_number", rectList.size())
                        .build());
                // Every result is shown only after 2000 ms, so the scanning animation plays for at
                // least that long.
                if (rectList.isEmpty()) {
                    new Handler().postDelayed(() -> {
                        mLlNoFaceView.setVisibility(View.VISIBLE);
                        // When the pro container is visible, the hint is re-anchored above
                        // ll_vip_fun_container so the two do not overlap.
                        if (mFeatureProContainer.getVisibility() == View.VISIBLE) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlNoFaceView.getLayoutParams();
                            layoutParams.removeRule(RelativeLayout.ABOVE);
                            layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_vip_fun_container);
                            mLlNoFaceView.setLayoutParams(layoutParams);
                        }
                        new Handler().postDelayed(() -> mLlNoFaceView.setVisibility(View.GONE), 5000);
                        mScanning.setVisibility(View.GONE);
                        mFlCover.setVisibility(View.VISIBLE);
                    }, 2000);
                    return;
                }
                new Handler().postDelayed(() -> {
                    // Faces were found: the cover and scanner are removed, and the boxes become
                    // tappable in FaceDetectionView.
                    mFlCover.setVisibility(View.GONE);
                    mScanning.setVisibility(View.GONE);
                    mFaceDetectionView.setRectList(rectList);
                }, 2000);
            }

            @Override
            public void onFaceDetectorFailed(String errorMsg) {
                new Handler().postDelayed(() -> {
                    // The user may have closed the tool during the delay; getString then throws.
                    if (!isAdded()) {
                        return;
                    }
                    mLlNoFaceView.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(AppContext.get(), getString(R.string.tv_ai_avatar_one_face));
                    if (mFeatureProContainer.getVisibility() == View.VISIBLE) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlNoFaceView.getLayoutParams();
                        layoutParams.removeRule(RelativeLayout.ABOVE);
                        layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_vip_fun_container);
                        mLlNoFaceView.setLayoutParams(layoutParams);
                    }
                    new Handler().postDelayed(() -> mLlNoFaceView.setVisibility(View.GONE), 5000);
                    mScanning.setVisibility(View.GONE);
                    mFlCover.setVisibility(View.VISIBLE);
                }, 2000);
            }
        }).processFace(mSrcBitmap);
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

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTutorialDialogEvent(StartTutorialEvent event) {
        // If the no-face hint is showing when a tutorial event arrives, it is hidden 5 s later.
        if (event != null && mLlNoFaceView.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(() -> mLlNoFaceView.setVisibility(View.GONE), 5000);
        }
    }

    private void initCropBitmap() {
        mCropBitmap = mFaceDetectionView.cropBitmap(0);
    }


    @Override
    protected void showTutorialDialog() {
        // Shown only on the first use of this tool, as reported by ConfigHost.
        if (!ConfigHost.isFirstUseAIEyes(mContext)) {
            return;
        }
        AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance(true);
        aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(new AIBaseTutorialFragment.OnAIBaseTutorialClickListener() {
            @Override
            public void onAIBaseTutorialClickOk() {

            }

            @Override
            public void onClose() {
                // Closing the tutorial also dismisses this fragment.
                dismissAllowingStateLoss();
            }
        });
        aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.AI_EYES);
        aiBaseTutorialFragment.showSafely(getActivity(), "EnhanceTutorialFragment");
    }

    @Override
    protected void comparedWithBitmap() {
        // Calls setStatus(true) while the compare button is held and setStatus(false) on up or
        // cancel. Returning true consumes ACTION_DOWN, which is what makes the later UP and CANCEL
        // events reach this listener.
        mIvCompared.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mFaceDetectionView.setStatus(true);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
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
    protected BaseRequestParameters createRequestParameters(String AiName) {
        // Fixed request values. No per-style choice exists for this tool.
        return new AIEyesRequestParameters("byte_dance", AiName,
                "true");
    }

    @Override
    protected void startRequest(BaseRequestParameters baseRequestParameters) {
        // Ignores parameters of any other type, and does nothing if no presenter is attached.
        if (!(baseRequestParameters instanceof AIEyesRequestParameters) || mEditImagePresenter == null) {
            return;
        }
        mEditImagePresenter.onRequestImageAIEyes(mContext, (AIEyesRequestParameters) baseRequestParameters);
    }

    @Override
    protected List<AIBaseModel> getModelList() {
        // No model list is supplied for this tool.
        return null;
    }

    /**
     * The start and restore buttons are always opposite: exactly one of them is visible.
     */
    private void setOpenEyeBtnVisibility(boolean startBtnVisibility) {
        mRlStartBtn.setVisibility(startBtnVisibility ? View.VISIBLE : View.GONE);
        mRlRestoreBtn.setVisibility(startBtnVisibility ? View.GONE : View.VISIBLE);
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
        // Bitmap equality here is by reference, so this branch runs only while mResultBitmap is
        // still the source object. The original is then delivered with no pro check.
        if (Objects.equals(mSrcBitmap, mResultBitmap)) {
            if (listener != null) {
                listener.onDealSuccess(mResultBitmap, mIsExploreAutoSave);
            }
            EasyTracker.getInstance().sendEvent("CLK_ApplyAIEyes", new EasyTracker.EventParamBuilder()
                    .add("is_edit", !mShowSaveBtn)
                    .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                    .build());
        } else {
            // An edited result needs pro. Non-pro users get the upgrade page, and nothing is
            // delivered.
            if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
                applyResultBitmapAndCloseDialogFragment();
            } else {
                showUpgradePage(ProLicenseBannerType.ENHANCE, "ai_tools_eyes");
            }
        }
    }

    @Override
    protected void onSave(boolean isApply) {
        // Same decision as onSave(). When isApply is true, the dialog is also dismissed before the
        // bitmap is delivered.
        if (Objects.equals(mSrcBitmap, mResultBitmap)) {
            if (isApply) {
                dismissAllowingStateLoss();
            }
            if (listener != null) {
                listener.onDealSuccess(mResultBitmap, mIsExploreAutoSave);
            }
            EasyTracker.getInstance().sendEvent("CLK_ApplyAIEyes", new EasyTracker.EventParamBuilder()
                    .add("is_edit", !mShowSaveBtn)
                    .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                    .build());
        } else {
            if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
                if (isApply) {
                    dismissAllowingStateLoss();
                }
                applyResultBitmapAndCloseDialogFragment();
            } else {
                showUpgradePage(ProLicenseBannerType.ENHANCE, "ai_tools_eyes");
            }
        }
    }

    /**
     * Delivers FaceDetectionView's composed result bitmap rather than mResultBitmap, then logs the
     * apply event.
     */
    private void applyResultBitmapAndCloseDialogFragment() {
        if (listener != null) {
            listener.onDealSuccess(mFaceDetectionView.getResultBitmap(), mIsExploreAutoSave);
        }
        EasyTracker.getInstance().sendEvent("CLK_ApplyAIEyes", new EasyTracker.EventParamBuilder()
                .add("is_edit", !mShowSaveBtn)
                .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                .build());
    }
}
