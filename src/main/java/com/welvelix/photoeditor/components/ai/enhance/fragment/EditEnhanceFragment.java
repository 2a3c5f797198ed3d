/*
 * Runs the AI enhance screen: it shows a source bitmap, has EditImagePresenter enhance it with the
 * selected model, and displays the result in a before/after ImageComparedView. The start button or
 * the tutorial's OK calls startRequestEnhance, which opens a progress dialog and sends either the
 * cached uploaded URL or a fresh temp file. Results come back through mEnhanceImageContractView,
 * are cached per model key in mEnhanceResults and are applied on the UI thread. Face detection on
 * the source fills a strip of face crops, and tapping one zooms the comparison view onto that
 * face. Exit and apply paths hand mResultBitmap to OnEditEnhanceListener, first showing an
 * interstitial ad to non-pro users when one is loaded, and then dismiss.
 */
package com.welvelix.photoeditor.components.ai.enhance.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.models.ImageEnhanceModel;
import com.welvelix.photoeditor.ai.presenter.EditImagePresenter;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.ai.request.enhance.EnhanceRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.ai.EditBaseFragment;
import com.welvelix.photoeditor.components.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.components.ai.common.CommonProgressFragment;
import com.welvelix.photoeditor.components.ai.enhance.adapter.EditAdvancedModelsTextAdapter;
import com.welvelix.photoeditor.components.ai.enhance.adapter.EditFaceAdapter;
import com.welvelix.photoeditor.components.ai.enhance.data.AdvancedModelsBean;
import com.welvelix.photoeditor.components.ai.enhance.data.EditFaceInfo;
import com.welvelix.photoeditor.components.ai.enhance.data.EnhanceModelType;
import com.welvelix.photoeditor.components.ai.enhance.task.FaceDetectorTask;
import com.welvelix.photoeditor.ai.enhance.view.ImageComparedView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.welvelix.photoeditor.main.ui.fragment.ExitConfirmDialogFragment;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The inherited mShowSaveBtn flag picks one of two button sets: save mode shows a back arrow and a
 * save container, and apply mode shows close and confirm icons. Every show or hide step below
 * branches on that flag.
 */
public class EditEnhanceFragment extends EditBaseFragment implements View.OnClickListener {

    /**
     * The first entry is always the whole image (scale 1, marked original), followed by one entry
     * per detected face; faceDetector clears and rebuilds the list.
     */
    protected List<EditFaceInfo> mFaceInfoList = new ArrayList<>();
    private ImageComparedView mImageComparedView;
    private ImageView mIvCloseView;
    private ImageView mIvBackView;
    private TextView mTvEnhanceTitle;
    private ImageView mIvConfirmView;
    private View mRlBottomFunctionContainer;
    private View mRlFaceContainer;
    private View mTopBarContainer;
    private View mRlStartButtonContainer;
    private Bitmap mBeforeBitmap;
    private CommonProgressFragment mProgressFragment;
    /**
     * Last successful server result; onRequestSave reads its result URL and task id.
     */
    private ResultInfo mResultInfo;
    private EditImagePresenter mEditImagePresenter;
    private ImageView mIvSrcShow;
    private RecyclerView mRvTools;
    /**
     * Set when the user cancels the progress dialog, so the next success callback is discarded;
     * that callback then resets the flag.
     */
    private boolean mIsCancel = false;
    /**
     * True from the moment the comparison view is initialised until a failure or cancel callback,
     * or a success that is not discarded; apply and save refuse to run while it is true.
     */
    private boolean mProcessing;
    /**
     * Previously tapped face; the scroll to the next tapped face is computed from the gap between
     * their centers.
     */
    private EditFaceInfo mLastEditFaceInfo;

    /**
     * Input URL returned by the first successful request. Once set, later requests (for example
     * after switching model) send this URL instead of writing and uploading a new temp file.
     */
    private String mCacheOssImageUrl;
    /**
     * Starts true, so a result shows the face panel unless detection has reported no faces.
     */
    private boolean mHasHumanFace = true;
    private FrameLayout mFlEnhanceModelContainer;
    /**
     * Last x of the compare divider. It starts at half the screen width and is restored after each
     * new result, so switching models keeps the split where the user left it.
     */
    private float mLastPositionX = 0;
    private EditFaceAdapter editFaceAdapter;
    private OnEditEnhanceListener onEditEnhanceListener;
    /**
     * 存放模型结果
     */
    private final Map<String, Bitmap> mEnhanceResults = new ArrayMap<>();
    /**
     * 高级支持模型显示
     */
    private final List<AdvancedModelsBean> mAdvancedModelsBeanList = new ArrayList<>();
    private EditAdvancedModelsTextAdapter mAdvancedModelsAdapter;
    /**
     * 选择模型 默认v1
     */
    private AdvancedModelsBean mAdvancedModelsBean;

    /**
     * Callbacks posted here are removed in onDestroyView, so the delayed divider and overlay steps
     * in applyResultBitmapForView do not run after the view is gone.
     */
    private final Handler mHandler = new Handler();
    private TextView mTvBubble;
    private View saveContainer;

    public static EditEnhanceFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The flag is stored in the arguments under "show_save_button"; true selects save mode.
     */
    public static EditEnhanceFragment newInstance(boolean showSaveBtn) {
        Bundle args = new Bundle();
        EditEnhanceFragment fragment = new EditEnhanceFragment();
        args.putBoolean("show_save_button", showSaveBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_edit_enhance, container, false);
        // Paired with unregister in onDestroyView, so each view lifecycle registers once;
        // updateProStatus only receives events while registered.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pro users never see the limit tip. For others the base class refreshes it, but it is
        // hidden again while the start button is still showing, before any enhancement has run.
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (mRlLimitCountTipContainer != null) {
                mRlLimitCountTipContainer.setVisibility(View.GONE);
            }
        } else {
            updateVipControlView();
        }

        if (mRlStartButtonContainer.getVisibility() == View.VISIBLE) {
            if (mRlLimitCountTipContainer != null) {
                mRlLimitCountTipContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (mEditImagePresenter != null) {
            mEditImagePresenter.dropView();
        }
        // Drops pending callbacks on mHandler before the view is torn down.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * After a successful subscription, switches to the model at index 1 (Advanced v2 in
     * bindAdvancedModelsList) and requests it after 200 ms. The size check guards that index, and
     * the upgrade bubble is hidden and marked as no longer needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent event) {
        new Handler().postDelayed(() -> {
            if (!CollectionUtils.isEmpty(mAdvancedModelsBeanList) && mAdvancedModelsBeanList.size() > 1) {
                if (mTvBubble != null) {
                    mTvBubble.setVisibility(View.GONE);
                    ConfigHost.setProEnhanceBubbleNeedShow(mContext, false);
                }
                mAdvancedModelsBean = mAdvancedModelsBeanList.get(1);
                updateSelectionState();
                startRequestEnhance(mAdvancedModelsBean.getArgValue());
            }
        }, 200);
    }

    private void initView(View view) {
        mImageComparedView = view.findViewById(R.id.iv_compared);
        // The slide tip stays off here; setSimulatedAnimation turns it on after the first divider
        // sweep.
        mImageComparedView.setIsNeedShowTip(false);
        mIvSrcShow = view.findViewById(R.id.iv_src_show);
        mIvCloseView = view.findViewById(com.velvotra.director.R.id.iv_close);
        mIvBackView = view.findViewById(R.id.iv_left_back);
        mTvEnhanceTitle = view.findViewById(R.id.tv_enhance_title);
        mIvConfirmView = view.findViewById(R.id.iv_confirm);
        ImageView mIvTutorialView = view.findViewById(R.id.iv_tutorial);
        saveContainer = view.findViewById(R.id.view_save_container);
        mRlBottomFunctionContainer = view.findViewById(R.id.rl_bottom_fun_container);
        mRlFaceContainer = view.findViewById(R.id.ll_bottom_face_list_container);
        // The face strip, start container and model picker all start hidden; showTutorialDialog or
        // a first result reveals them.
        mRlFaceContainer.setVisibility(View.GONE);

        mTopBarContainer = view.findViewById(R.id.top_title_container);

        mRlStartButtonContainer = view.findViewById(R.id.rl_start_enhance_container);
        mRlStartButtonContainer.setVisibility(View.GONE);

        mFlEnhanceModelContainer = view.findViewById(R.id.fl_recycle_view_container);
        mFlEnhanceModelContainer.setVisibility(View.GONE);
        RelativeLayout mIvStartEnhance = view.findViewById(R.id.rl_start_enhance_button);
        mIvStartEnhance.setOnClickListener(this);
        mTvBubble = view.findViewById(com.velvotra.director.R.id.tv_bubble);
        mTvBubble.setVisibility(View.GONE);

        // Save mode swaps the close and confirm icons for a back arrow and save container;
        // startRequestEnhance and cancelEnhance toggle the same pairs.
        if (mShowSaveBtn) {
            mIvCloseView.setVisibility(View.GONE);
            mIvBackView.setVisibility(View.VISIBLE);
            mIvConfirmView.setVisibility(View.GONE);
            saveContainer.setVisibility(View.VISIBLE);
        } else {
            mIvCloseView.setVisibility(View.VISIBLE);
            mIvBackView.setVisibility(View.GONE);
            mIvConfirmView.setVisibility(View.VISIBLE);
            saveContainer.setVisibility(View.GONE);
        }
        mIvCloseView.setOnClickListener(this);
        mIvBackView.setOnClickListener(this);
        mIvConfirmView.setOnClickListener(this);
        mIvTutorialView.setOnClickListener(this);
        saveContainer.setOnClickListener(this);

        mRvTools = view.findViewById(R.id.rv_tools);
        editFaceAdapter = new EditFaceAdapter();
        mRvTools.setAdapter(editFaceAdapter);
        editFaceAdapter.setOnItemClickListener(faceInfo -> {
            EasyTracker.getInstance().sendEvent("CLK_CheckEnhanceFace", null);
            // The whole-image entry resets the zoom to 1, centered on the view.
            if (faceInfo.isOriginalBitmap()) {
                mImageComparedView.setSmoothScale(1f, mImageComparedView.getWidth() / 2, mImageComparedView.getHeight() / 2);
            } else {
                float scale;
                // zoomScale is the face width in view pixels divided by the bitmap width. Below
                // 0.12 the zoom is 2 plus ten times it, so 0.05 gives 2.5 and 0.11 gives 3.1; at
                // 0.12 or more it is 2.
                if (faceInfo.getZoomScale() >= 0.12f) {
                    scale = 2;
                } else {
                    scale = 2 + faceInfo.getZoomScale() * 10;
                }
                if (scale > 4) {
                    scale = 4;
                }

                // The zoom is centered on the face center in view coordinates, because
                // EditFaceInfo holds the view rect built by zoomFaceRectF.
                mImageComparedView.setSmoothScale(scale, (int) faceInfo.getRectF().centerX(), (int) faceInfo.getRectF().centerY());

                if (mLastEditFaceInfo != null) {
                    // Only after an earlier tap: scrolls by the center-to-center gap from the
                    // previous face, so moving between faces pans rather than jumping.
                    mImageComparedView.processScroll(
                            (int) (faceInfo.getRectF().centerX() - mLastEditFaceInfo.getRectF().centerX()),
                            (int) (faceInfo.getRectF().centerY() - mLastEditFaceInfo.getRectF().centerY()),
                            (int) faceInfo.getRectF().centerX(), (int) faceInfo.getRectF().centerY());
                }
            }
            mLastEditFaceInfo = faceInfo;
        });

        // setSrcBitmap must run before the view is created, or neither image is shown.
        if (mSrcBitmap != null) {
            mBeforeBitmap = mSrcBitmap;
        }

        if (mBeforeBitmap != null && mSrcBitmap != null) {
            // The plain source image covers the screen while the comparison view stays invisible
            // until a result arrives.
            mIvSrcShow.setImageBitmap(mSrcBitmap);
            mImageComparedView.setVisibility(View.INVISIBLE);
            // After 100 ms the comparison view is loaded with the source and mProcessing is set,
            // which blocks apply and save until a callback clears it.
            new Handler().postDelayed(() -> {
                mProcessing = true;
                mImageComparedView.initBeforeAfterImage(mBeforeBitmap);
            }, 100);
        }
        // Default divider position is the screen center.
        mLastPositionX = ScreenUtils.getScreenWidth() / 2f;
        bindAdvancedModelsList(view);
        //实例化AI增强上下文
        mEditImagePresenter = new EditImagePresenter();
        // The presenter reports results to mEnhanceImageContractView.
        mEditImagePresenter.takeView(mEnhanceImageContractView);
        // Dragging the divider records its x. While the bubble flag is set it shows the upgrade
        // bubble, then hides it 10 s later and clears the flag.
        mImageComparedView.setOnOuterLayerViewCenterChangeListener(positionX -> {
            mLastPositionX = positionX;
            if (ConfigHost.getProEnhanceBubbleNeedShow(mContext)) {
                mTvBubble.setVisibility(View.VISIBLE);
            }

            if (mTvBubble.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(() -> {
                    mTvBubble.setVisibility(View.GONE);
                    ConfigHost.setProEnhanceBubbleNeedShow(mContext, false);
                }, 1000 * 10);
            }
        });

        // Reset to false here and set true when a result is applied; doStartApplyOrSave reports it
        // as is_original.
        mAIFunUsedViewModel.setAiFunctionIsUsed(false);
        // Only apply mode records the enhancer as used for the exit recommendation.
        if (!mShowSaveBtn) {
            RecommendFunctionUtil.getInstance(mContext).setEditExitRecommendedOrUsedFunction(mContext, RecommendFunctionExitEditType.ENHANCER);
        }
        // Either shows the tutorial or the start screen; no request starts until the user acts.
        showTutorialDialog();
    }

    /**
     * Builds exactly two models: index 0 is Default (v1) and index 1 is Advanced v2.
     * updateProStatus relies on this order, and each bean's arg value is both the cache key and
     * the request mode.
     */
    private void bindAdvancedModelsList(View view) {
        RecyclerView mRecyclerView = view.findViewById(R.id.rv_models_text);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdvancedModelsBeanList.add(new AdvancedModelsBean(getResources().getString(R.string.btn_advanced_v1), ImageEnhanceModel.Default.getName(), EnhanceModelType.Default));
        mAdvancedModelsBeanList.add(new AdvancedModelsBean(getResources().getString(R.string.btn_advanced_v2), ImageEnhanceModel.Advanced_v2.getName(), EnhanceModelType.Advanced_V2));
        mAdvancedModelsAdapter = new EditAdvancedModelsTextAdapter(mAdvancedModelsBeanList);
        mRecyclerView.setAdapter(mAdvancedModelsAdapter);
        mAdvancedModelsAdapter.setOnItemClickListener(advancedModelsBean -> {
            //非vip去升级
            if (advancedModelsBean.isPro() && !ProLicenseController.getInstance(mContext).isPro()) {
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(mContext, ProLicenseBannerType.ENHANCE, "enhance");
                return;
            }

            mTvBubble.setVisibility(View.GONE);
            ConfigHost.setProEnhanceBubbleNeedShow(mContext, false);
            this.mAdvancedModelsBean = advancedModelsBean;
            Bitmap bitmap = null;
            String argKey = mAdvancedModelsBean.getArgValue();
            // A model already run is shown from the cache with no new request; otherwise a request
            // starts with that model.
            if (!TextUtils.isEmpty(argKey)) {
                bitmap = mEnhanceResults.get(argKey);
            }
            if (bitmap != null) {
                applyResultBitmapForView(bitmap);
            } else {
                startRequestEnhance(mAdvancedModelsBean.getArgValue());
            }
            updateSelectionState();
        });

        // Default selection is v1; an empty arg value later skips caching.
        mAdvancedModelsBean = mAdvancedModelsBeanList.get(0);
    }

    /**
     * Clears every flag, marks only the current model, then refreshes every row so exactly one
     * item looks selected.
     */
    private void updateSelectionState() {
        for (AdvancedModelsBean advancedModelsBean : mAdvancedModelsBeanList) {
            advancedModelsBean.setSelected(false);
        }
        mAdvancedModelsBean.setSelected(true);
        mAdvancedModelsAdapter.notifyItemRangeChanged(0, mAdvancedModelsBeanList.size());
    }

    private void applyResultBitmapForView(Bitmap resultBitmap) {
        FragmentActivity activity = getActivity();
        // Does nothing once the host activity is finishing or destroyed, which guards callbacks
        // that arrive late.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Dismisses the progress dialog and restores the exit and confirm buttons before the
        // result is shown.
        cancelEnhance();
        this.mResultBitmap = resultBitmap;
        mImageComparedView.setAfterBitmap(mResultBitmap);
        mImageComparedView.setIsDrawResolution(true);
        // The labels show the source and result pixel sizes in the text_enhance_resolution format,
        // so upscaling is visible on each side.
        mImageComparedView.setBeforeResolutionText(String.format(getString(R.string.text_enhance_resolution), mBeforeBitmap.getWidth(), mBeforeBitmap.getHeight()));
        mImageComparedView.setAfterResolutionText(String.format(getString(R.string.text_enhance_resolution), mResultBitmap.getWidth(), mResultBitmap.getHeight()));
        // The face strip is shown only when detection found at least one face.
        if (mHasHumanFace) {
            mRlBottomFunctionContainer.setVisibility(View.VISIBLE);
            mRlFaceContainer.setVisibility(View.VISIBLE);
        } else {
            mRlBottomFunctionContainer.setVisibility(View.GONE);
            mRlFaceContainer.setVisibility(View.GONE);
        }
        mTopBarContainer.setVisibility(View.VISIBLE);

        updateVipControlView();
        setSimulatedAnimation();
        mAIFunUsedViewModel.setAiFunctionIsUsed(true);
        mImageComparedView.setVisibility(View.VISIBLE);
        mFlEnhanceModelContainer.setVisibility(View.VISIBLE);
        // Restoring the divider is posted so it runs after the view is made visible. The source
        // overlay is hidden 200 ms later, once the comparison view can be seen beneath it.
        mHandler.post(() -> mImageComparedView.setCenterLinePosition(mLastPositionX));
        mHandler.postDelayed(() -> mIvSrcShow.setVisibility(View.GONE), 200);
    }

    private void setSimulatedAnimation() {
        // Runs only on the first enhance ever: it sweeps the divider from the center to the left
        // edge and back over 2 s, for example 540 to 0 to 540 on a 1080 px wide screen.
        if (!ConfigHost.isFirstShowEnhanceSlide(mContext)) {
            return;
        }

        float halfW = ScreenUtils.getScreenWidth() / 2f;
        ValueAnimator mAnimator = ValueAnimator.ofFloat(halfW, 0, halfW);
        mAnimator.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            if (mImageComparedView != null) {
                mImageComparedView.setCenterLinePosition(value);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is read before it is cleared, so the tip is enabled for this first run
                // and the flag stays false afterwards.
                mImageComparedView.setIsNeedShowTip(ConfigHost.isFirstShowEnhanceSlide(mContext));
                ConfigHost.setIsFirstShowEnhanceSlide(mContext, false);
            }
        });
        mAnimator.setDuration(2000);
        mAnimator.start();
    }

    /**
     * All three bitmaps start as the source, so exiting before any result hands the original back.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        this.mSrcBitmap = srcBitmap;
        this.mBeforeBitmap = srcBitmap;
        this.mResultBitmap = srcBitmap;
    }

    private void faceDetector(Bitmap bitmap) {
        // With no bitmap the face strip stays hidden and the list is left as is.
        if (bitmap == null) {
            mRlFaceContainer.setVisibility(View.GONE);
        } else {
            FaceDetectorTask faceDetectorTask = new FaceDetectorTask(null, bitmap);
            faceDetectorTask.run();
            mFaceInfoList.clear();
            // The whole-image entry goes first with scale 1 and the original flag, so the strip
            // always offers a way back to the full view.
            mFaceInfoList.add(new EditFaceInfo(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), bitmap, 1, true));
            faceDetectorTask.setListener(faceRectList -> {
                // An empty list of rects hides the strip, and applyResultBitmapForView keeps it
                // hidden.
                mHasHumanFace = !faceRectList.isEmpty();
                if (!mHasHumanFace) {
                    mRlFaceContainer.setVisibility(View.GONE);
                } else {
                    // One horizontal row of crops.
                    mRvTools.setLayoutManager(new GridLayoutManager(mContext, 1, RecyclerView.HORIZONTAL, false));
                    for (RectF rectF : faceRectList) {
                        // viewRectF is in view coordinates and drives zoom and scroll. The crop below
                        // uses rectF, which is in bitmap coordinates.
                        RectF viewRectF = zoomFaceRectF(rectF);
                        Bitmap faceBitmap;
                        int width = (int) rectF.width();
                        int height = (int) rectF.height();
                        // Scale is the face width on screen over the bitmap width. With view zoom
                        // 0.5 a 400 px face is 200 view px; on a 2000 px bitmap that is 0.1, which
                        // the click handler turns into a zoom of 3.
                        float scale = viewRectF.width() / bitmap.getWidth();
                        try {
                            // The crop uses bitmap coordinates. If createBitmap rejects the rect,
                            // for example one that extends past the bitmap edge, the whole bitmap
                            // is used as the thumbnail.
                            faceBitmap = Bitmap.createBitmap(bitmap, (int) rectF.left, (int) rectF.top, width, height, null, false);
                        } catch (Exception e) {
                            faceBitmap = bitmap;
                        }
                        EditFaceInfo faceInfo = new EditFaceInfo(viewRectF, faceBitmap, scale, false);
                        mFaceInfoList.add(faceInfo);
                    }
                    if (mFaceInfoList != null) {
                        editFaceAdapter.setFaceInfoList(mFaceInfoList);
                    }
                }
            });
        }
    }

    /**
     * Maps bitmap coordinates to view coordinates: multiplies by the view's zoom scale, then adds
     * the horizontal and vertical offsets. With scale 0.5 and a left offset of 40, a face left of
     * 100 becomes 90.
     */
    private RectF zoomFaceRectF(RectF rectF) {
        float scale = mImageComparedView.getZoomScale();
        return new RectF(rectF.left * scale + mImageComparedView.getLeftAndRight(),
                rectF.top * scale + mImageComparedView.getTopAndBottom(),
                rectF.right * scale + mImageComparedView.getLeftAndRight(),
                rectF.bottom * scale + mImageComparedView.getTopAndBottom());
    }

    /**
     * Shown only in save mode after an enhancement has started; the list passed is empty.
     */
    private void showExitDialog() {
        ExitConfirmDialogFragment.newInstance(new ArrayList<>(), MainItemType.ENHANCE).showDialog(getActivity(), "ExitConfirmDialogFragment");
    }

    /**
     * Cancelling the progress dialog sets mIsCancel so a late success is dropped. It restores the
     * source as the result, cancels the request and buttons, and reports a close with the source
     * before dismissing the screen.
     */
    private class ProgressListener implements CommonProgressFragment.OnProcessingListener {
        @Override
        public void onCancel() {
            mIsCancel = true;
            mResultBitmap = mSrcBitmap;
            if (mEditImagePresenter != null) {
                mEditImagePresenter.cancelRequest();
            }
            cancelEnhance();
            if (onEditEnhanceListener != null) {
                onEditEnhanceListener.onEditClose(mResultBitmap);
            }
            dismissAllowingStateLoss();
        }
    }

    private final EditImageContract.V mEnhanceImageContractView = new EditImageContract.V() {
        @Override
        public void onResultImageSuccess(ResultInfo resultInfo) {
            // A canceled run only resets the flag, since cancel already cleaned up. A missing
            // result or model restores the buttons on the UI thread.
            if (mIsCancel || resultInfo == null || mAdvancedModelsBean == null) {
                if (!mIsCancel) {
                    ThreadUtils.runOnUiThread(() -> cancelEnhance());
                }
                mIsCancel = false;
                return;
            }

            mProcessing = false;
            ConfigHost.setEnhanceNeedShowTip(mContext, false);
            mResultInfo = resultInfo;
            // The uploaded input URL is kept so the next model can reuse it without another
            // upload.
            mCacheOssImageUrl = resultInfo.getInputUrl();

            // The result is cached under the model selected when the callback arrives.
            String argKey = mAdvancedModelsBean.getArgValue();

            Bitmap bitmap = mResultInfo.getResultBitmap();
            if (bitmap != null && !TextUtils.isEmpty(argKey)) {
                mEnhanceResults.put(argKey, bitmap);
                // Posted to the main thread because it touches views.
                ThreadUtils.runOnUiThread(() -> applyResultBitmapForView(bitmap));
            } else {
                ThreadUtils.runOnUiThread(() -> cancelEnhance());
            }
        }


        @Override
        public void onGetProgress(int progress) {
            //进度回调暂不提供此返回数据
        }

        // A failure closes the whole enhance screen after a toast.
        @Override
        public void onResultImageFailed(int imageMode, String message) {
            mProcessing = false;
            ThreadUtils.runOnUiThread(() -> {
                cancelEnhance();
                Toast.makeText(mContext, "Image Failed", Toast.LENGTH_SHORT).show();
                dismissAllowingStateLoss();
            });
        }

        // A server-side cancel keeps the screen open and only restores the buttons.
        @Override
        public void onResultImageCanceled() {
            mProcessing = false;
            ThreadUtils.runOnUiThread(() -> {
                cancelEnhance();
                Toast.makeText(mContext, "Image Canceled", Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public Presenter getPresenter() {
            return null;
        }
    };

    /**
     * Exit and confirm controls are hidden for the whole request; cancelEnhance brings them back
     * on success, failure or cancel. The progress dialog opens before either branch, so every
     * failure path must end in cancelEnhance.
     */
    private void startRequestEnhance(String modeType) {
        if (mShowSaveBtn) {
            saveContainer.setVisibility(View.GONE);
            mIvBackView.setVisibility(View.GONE);
        } else {
            mIvConfirmView.setVisibility(View.GONE);
            mIvCloseView.setVisibility(View.GONE);
        }
        showProgressFragment();
        //如果有缓存图直接用上次返回结果进行再次请求
        //实例化图片效果增强的请求参数
        if (!TextUtils.isEmpty(mCacheOssImageUrl)) {
            // Reuse path: the cached input URL is sent with setUseCacheOssImageUrl(true).
            EnhanceRequestParameters parameters = new EnhanceRequestParameters(modeType, mCacheOssImageUrl, "2");
            parameters.setUseCacheOssImageUrl(true);
            if (mEditImagePresenter != null) {
                mEditImagePresenter.onRequestImageEnhance(mContext, parameters);
            }
        } else {
            // First request: mBeforeBitmap is written to a temp file. An empty path means no
            // request is sent, and the progress dialog is dismissed instead.
            ImageCompressionUtils.createTempFileUsedByAIFeature(mBeforeBitmap, (outputBitmap, imagePath) -> {
                if (!TextUtils.isEmpty(imagePath)) {
                    EnhanceRequestParameters parameters = new EnhanceRequestParameters(modeType, imagePath, "2");
                    if (mEditImagePresenter != null) {
                        mEditImagePresenter.onRequestImageEnhance(mContext, parameters);
                    }
                } else {
                    ThreadUtils.runOnUiThread(() -> cancelEnhance());
                }
            });
        }
    }

    /**
     * A new dialog is created on each call and replaces the field, so cancelEnhance always
     * dismisses the latest one.
     */
    private void showProgressFragment() {
        mProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_enhance, R.string.text_enhance_progress_content);
        mProgressFragment.setOnProgressingListener(new ProgressListener());
        mProgressFragment.showDialog(getActivity(), "RemoveProgressFragment");
    }

    /**
     * Without a host activity nothing is touched. Otherwise it dismisses the progress dialog if
     * attached and shows the pair of buttons for the current mode.
     */
    private void cancelEnhance() {
        if (getHostActivity() == null) {
            return;
        }

        if (mProgressFragment != null && mProgressFragment.isAdded()) {
            mProgressFragment.dismissAllowingStateLoss();
        }
        if (mShowSaveBtn) {
            saveContainer.setVisibility(View.VISIBLE);
            mIvBackView.setVisibility(View.VISIBLE);
        } else {
            mIvConfirmView.setVisibility(View.VISIBLE);
            mIvCloseView.setVisibility(View.VISIBLE);
        }
    }

    private void showTutorialDialog() {
        // On first use the tutorial's OK starts the request and face detection directly, and its
        // close reports the current result and dismisses the screen.
        if (ConfigHost.isFirstUseEnhance(mContext)) {
            AIBaseTutorialFragment aiBaseTutorialFragment = AIBaseTutorialFragment.newInstance(true);
            aiBaseTutorialFragment.setOnEnhanceTutorialClickListener(new AIBaseTutorialFragment.OnAIBaseTutorialClickListener() {
                @Override
                public void onAIBaseTutorialClickOk() {
                    String modeType = ImageEnhanceModel.Default.name();
                    if (mAdvancedModelsBean != null) {
                        modeType = mAdvancedModelsBean.getArgValue();
                    }
                    startRequestEnhance(modeType);
                    faceDetector(mSrcBitmap);
                }

                @Override
                public void onClose() {
                    if (onEditEnhanceListener != null) {
                        onEditEnhanceListener.onEditClose(mResultBitmap);
                    }
                    dismissAllowingStateLoss();
                }
            });
            aiBaseTutorialFragment.setType(AIBaseTutorialFragment.AIType.ENHANCE);
            aiBaseTutorialFragment.showDialog(getHostActivity(), "EnhanceTutorialFragment");
        } else {
            // Otherwise, including taps on the tutorial icon later, the start screen is shown with
            // confirm and save hidden, since no result exists yet.
            mTopBarContainer.setVisibility(View.VISIBLE);
            if (mShowSaveBtn) {
                saveContainer.setVisibility(View.GONE);
                mIvBackView.setVisibility(View.VISIBLE);
            } else {
                mIvConfirmView.setVisibility(View.GONE);
                mIvCloseView.setVisibility(View.VISIBLE);
            }
            mTvEnhanceTitle.setVisibility(View.VISIBLE);
            mRlStartButtonContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pro users close at once. Non-pro users see the interstitial first when it is loaded, and the
     * close is reported from the ad callback. onEditClose is skipped when mResultBitmap is null,
     * but the screen is still dismissed.
     */
    private void exitEnhanceFeature() {
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (onEditEnhanceListener != null && mResultBitmap != null) {
                onEditEnhanceListener.onEditClose(mResultBitmap);
            }
            dismissAllowingStateLoss();
        } else {
            //展示插屏广告之前，判断广告加载情况，加载完成后展示广告
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", isAdShown -> {
                    if (onEditEnhanceListener != null && mResultBitmap != null) {
                        onEditEnhanceListener.onEditClose(mResultBitmap);
                    }
                    dismissAllowingStateLoss();
                });
            } else {
                //关闭不展示插屏广告
                if (onEditEnhanceListener != null && mResultBitmap != null) {
                    onEditEnhanceListener.onEditClose(mResultBitmap);
                }
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Same branching as exitEnhanceFeature, but it reports onEditEnhanced. The non-pro paths check
     * isAdded before dismissing.
     */
    private void applyEnhanceResultAndShowInterstitialAds() {
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (onEditEnhanceListener != null && mResultBitmap != null) {
                onEditEnhanceListener.onEditEnhanced(mResultBitmap);
            }
            dismissAllowingStateLoss();
        } else {
            //展示插屏广告之前，判断广告加载情况，加载完成后展示广告
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyAIFunction")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_ApplyAIFunction", isAdShown -> {
                    if (onEditEnhanceListener != null && mResultBitmap != null) {
                        onEditEnhanceListener.onEditEnhanced(mResultBitmap);
                    }
                    if (isAdded()) {
                        dismissAllowingStateLoss();
                    }
                });
            } else {
                if (onEditEnhanceListener != null && mResultBitmap != null) {
                    onEditEnhanceListener.onEditEnhanced(mResultBitmap);
                }
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.velvotra.director.R.id.iv_close:
            case R.id.iv_left_back:
                if (mShowSaveBtn) {
                    // In save mode, once the start button is gone (an enhancement has begun) an
                    // exit confirmation is shown; before that the host activity is finished
                    // outright.
                    if (mRlStartButtonContainer.getVisibility() == View.GONE) {
                        showExitDialog();
                    } else {
                        getHostActivity().finish();
                    }
                } else {
                    exitEnhanceFeature();
                }
                EasyTracker.getInstance().sendEvent("CLK_ExitEnhance", null);
                break;
            case R.id.iv_confirm:
            case R.id.view_save_container:
                applyOrSaveAIEffect(MainItemType.ENHANCE);
                break;
            case R.id.iv_tutorial:
                showTutorialDialog();
                break;
            // Starts with the selected model, falling back to the Default name, and runs face
            // detection on the source in the same step.
            case R.id.rl_start_enhance_button:
                //点击开始增强
                mRlBottomFunctionContainer.setVisibility(View.GONE);
                mRlStartButtonContainer.setVisibility(View.GONE);
                mTvEnhanceTitle.setVisibility(View.GONE);
                String modeType = ImageEnhanceModel.Default.name();
                if (mAdvancedModelsBean != null) {
                    modeType = mAdvancedModelsBean.getArgValue();
                }
                startRequestEnhance(modeType);
                faceDetector(mSrcBitmap);
                break;
        }
    }

    @Override
    protected void doStartApplyOrSave() {
        //请求画质增强保存
        onRequestSave();

        // Save mode passes the result to the listener without an ad and without dismissing.
        if (mShowSaveBtn) {
            if (mProcessing) {
                Toast.makeText(mContext, R.string.tv_wait_processing, Toast.LENGTH_SHORT).show();
                return;
            }

            if (onEditEnhanceListener != null && mResultBitmap != null) {
                onEditEnhanceListener.onEditEnhanced(mResultBitmap);
            }
        } else {
            // After a user cancel mProcessing is cleared, so applying is allowed and delivers the
            // source.
            if (mIsCancel) {
                mProcessing = false;
            }

            if (mProcessing) {
                Toast.makeText(mContext, R.string.tv_wait_processing, Toast.LENGTH_SHORT).show();
                return;
            }

            applyEnhanceResultAndShowInterstitialAds();
        }

        // is_original is true when no result has been applied, the AI-used flag still being false.
        EasyTracker.getInstance()
                .sendEvent("CLK_ApplyEnhance", new EasyTracker.EventParamBuilder()
                        .add("is_edit", false)
                        .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                        .build());
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is handled only on key up and mirrors the close button. Returning true consumes it;
        // any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mShowSaveBtn) {
                if (mRlStartButtonContainer.getVisibility() == View.GONE) {
                    showExitDialog();
                } else {
                    getHostActivity().finish();
                }
            } else {
                exitEnhanceFeature();
            }

            return true;
        }
        return false;
    }

    private void onRequestSave() {
        // Nothing is sent without a result or when the URL reduces to an empty name; otherwise the
        // file name and task id are reported.
        if (mResultInfo == null) {
            return;
        }
        String outUrl = mResultInfo.getResultUrl();
        List<String> imageUrlList = new ArrayList<>();
        String newOutUrl = dealUrlString(outUrl);
        if (!TextUtils.isEmpty(newOutUrl)) {
            imageUrlList.add(newOutUrl);
            mEditImagePresenter.onRequestUserOperation(mContext, new UserOperateRequestParameters(mResultInfo.getTaskId(), imageUrlList));
        }
    }

    /**
     * Drops the query and returns the last path segment: "a/b/out.jpg?x=1" gives "out.jpg". Java's
     * split drops trailing empty parts, so "a/b/" gives "b", and a null or empty URL gives "".
     */
    private String dealUrlString(String url) {
        String result = "";
        if (!TextUtils.isEmpty(url)) {
            //去掉查询参数，取最后一段路径
            String[] urls = url.split("\\?")[0].split("/");
            if (urls.length > 0) {
                result = urls[urls.length - 1];
            }
        }
        return result;
    }

    /**
     * With no listener set, results and closes are not delivered, but every path still dismisses.
     */
    public void setOnEditEnhanceListener(OnEditEnhanceListener onEditEnhanceListener) {
        this.onEditEnhanceListener = onEditEnhanceListener;
    }

    /**
     * onEditEnhanced fires on apply or save with the current result; onEditClose fires on exit,
     * cancel or tutorial close with the current result or the source.
     */
    public interface OnEditEnhanceListener {
        void onEditEnhanced(Bitmap bitmap);

        void onEditClose(Bitmap bitmap);
    }
}
