/*
 * Runs the photo enhance screen. It sends the source bitmap through EditImagePresenter to a remote
 * enhance request for the selected model, then shows the returned bitmap in a before/after
 * comparison view, with shortcuts that zoom onto detected faces. A run can start from the start
 * button, which is checked against a free-use counter and the pro license, from a tap on a model,
 * or after the user comes back from the upgrade page. mWaitEnhanceFromProLicense,
 * mShouldContinueEnhanceAfterProLicense and mPendingEnhanceModelName carry a pending run across
 * that detour, and onResume or updateProStatus clears them. Results are cached per model arg
 * value, and the input URL from the first result is reused by later requests. Closing or applying
 * passes mResultBitmap to OnEditEnhanceListener, with an interstitial ad shown first for non-pro
 * users when one is loaded.
 */
package com.welvelix.photoeditor.ai.enhance.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.ai.common.EditBaseFragment;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.enhance.adapter.EditAdvancedModelsTextAdapter;
import com.welvelix.photoeditor.ai.enhance.adapter.EditFaceAdapter;
import com.welvelix.photoeditor.ai.enhance.data.AdvancedModelsBean;
import com.welvelix.photoeditor.ai.enhance.data.EditFaceInfo;
import com.welvelix.photoeditor.components.ai.enhance.data.EnhanceModelType;
import com.welvelix.photoeditor.ai.enhance.view.ImageComparedView;
import com.welvelix.photoeditor.ai.models.ImageEnhanceModel;
import com.welvelix.photoeditor.ai.presenter.EditImagePresenter;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.ai.request.enhance.EnhanceRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.FaceDetectorHelper;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.components.cutout.CutUtils;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.listener.CompressionBitmapListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;
import com.welvelix.photoeditor.tools.remove.dialog.ExitConfirmDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that a single onClick handles every button in the layout by
 * switching on the view id.
 */
public class EditEnhanceFragment extends EditBaseFragment implements View.OnClickListener {

    private static final ThLog gDebug = ThLog.createCommonLogger("EditEnhanceFragment");
    private ImageComparedView mImageComparedView;
    private ImageView mIvSrcShow;
    private ImageView mIvCloseView;
    private ImageView mIvBackView;
    private ImageView mIvConfirmView;
    private View mRlStartButtonContainer;
    private View mRlFaceContainer;
    private View mRlBottomContainer;
    private View mTopBarContainer;
    private View mTopProcessContainer;
    private FrameLayout mFlEnhanceModelContainer;
    private View saveContainer;
    private TextView mTvBubble;
    private EditFaceAdapter editFaceAdapter;
    private EditAdvancedModelsTextAdapter mAdvancedModelsAdapter;
    private CommonProgressFragment mProgressFragment;
    private EditImagePresenter mEditImagePresenter;
    /**
     * faceDetector rebuilds this list on each pass. The first entry is the whole-image item and
     * the rest are one entry per detected face; the list is then handed to editFaceAdapter.
     */
    protected List<EditFaceInfo> mFaceInfoList = new ArrayList<>();
    private ResultInfo mResultInfo;
    /**
     * Input URL from the first successful result. Once it is set, startRequestEnhance skips
     * compression and passes this URL with the cache flag instead of a new temp file.
     */
    private String mCacheOssImageUrl;
    /**
     * Set when the user cancels from the progress dialog. The next success callback reads it,
     * drops that result and resets it to false.
     */
    private boolean mIsCancel = false;
    /**
     * Left side of the comparison and the bitmap that is compressed for upload; it is taken from
     * mSrcBitmap in setSrcBitmap and initView.
     */
    private Bitmap mBeforeBitmap;
    /**
     * Set by face detection. applyResultBitmapForView reads it to decide whether the face list and
     * bottom bar are shown with a result.
     */
    private boolean mHasHumanFace = false;
    private EditFaceInfo mLastEditFaceInfo;
    /**
     * Last x position of the comparison divider. It starts at half the screen width and is
     * restored each time a result is applied.
     */
    private float mLastPositionX = 0;
    /**
     * Keyed by model arg value and holding the bitmap returned by CutUtils, so reselecting a model
     * that already has a result skips the network request.
     */
    private final Map<String, Bitmap> mEnhanceResults = new ArrayMap<>();
    private OnEditEnhanceListener onEditEnhanceListener;
    private AdvancedModelsBean mAdvancedModelsBean;
    private final List<AdvancedModelsBean> mAdvancedModelsBeanList = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set 100 ms after initView, when the comparison view is initialised, and cleared by the
     * success, failure and cancel callbacks. While it is true, doStartApplyOrSave shows a wait
     * toast instead of applying.
     */
    private boolean mProcessing;
    /**
     * True while the upgrade page opened by this screen is pending. The next onResume or
     * SubscribeSuccessEvent consumes it together with the two fields below.
     */
    private boolean mWaitEnhanceFromProLicense = false;
    /**
     * Taken from remote config when the free-use limit blocked a start. It lets onResume run the
     * pending model even if the user did not become pro.
     */
    private boolean mShouldContinueEnhanceAfterProLicense = false;
    /**
     * Arg value of the model to run once the upgrade detour ends; an empty string means nothing is
     * pending.
     */
    private String mPendingEnhanceModelName = "";

    /**
     * Builds the close/confirm variant without a save button.
     */
    public static EditEnhanceFragment newInstance() {
        return newInstance(false);
    }

    /**
     * Stores the flag in the fragment arguments under show_save_button, so it survives fragment
     * re-creation.
     */
    public static EditEnhanceFragment newInstance(boolean showSaveBtn) {
        Bundle bundle = new Bundle();
        EditEnhanceFragment fragment = new EditEnhanceFragment();
        bundle.putBoolean("show_save_button", showSaveBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears the flag on every bean and then marks mAdvancedModelsBean, which must be non-null.
     * The adapter is told about the whole range, so both chips redraw.
     */
    private void updateSelectionState() {
        for (AdvancedModelsBean bean : mAdvancedModelsBeanList) {
            bean.setSelected(false);
        }
        mAdvancedModelsBean.setSelected(true);
        mAdvancedModelsAdapter.notifyItemRangeChanged(0, mAdvancedModelsBeanList.size());
    }

    /**
     * Receives presenter callbacks. Each path that touches views moves to the main thread through
     * ThreadUtils.runOnUiThread first.
     */
    private final EditImageContract.V mEnhanceImageContractView = new EditImageContract.V() {
        @Override
        public void onResultImageSuccess(ResultInfo resultInfo) {
            gDebug.d("==> progress enhance success");
            // A cancelled run, a null result or a missing model selection all return here. Only
            // when the cause was not a cancel is the UI restored through cancelEnhance. mIsCancel
            // is reset in every case, so one cancel drops only this one result.
            if (mIsCancel || resultInfo == null || mAdvancedModelsBean == null) {
                if (!mIsCancel && mAdvancedModelsBean != null) {
                    ThreadUtils.runOnUiThread(() -> cancelEnhance());
                }
                mIsCancel = false;
                return;
            }
            mProcessing = false;
            mResultInfo = resultInfo;
            // The server-side copy of the input is remembered so that switching models later does
            // not compress and upload the image again.
            mCacheOssImageUrl = mResultInfo.getInputUrl();
            String argValue = mAdvancedModelsBean.getArgValue();
            Bitmap resultBitmap = mResultInfo.getResultBitmap();
            long startTime = System.nanoTime();
            // Combines mSrcBitmap with the returned bitmap. The combined bitmap, not the raw
            // result, is what gets cached and shown, and a null return is treated as a failure
            // below.
            Bitmap bitmap = CutUtils.applyScaledTransparencyFromOriginal(mSrcBitmap, resultBitmap);
            long endTime = System.nanoTime();
            gDebug.d("applyScaledTransparencyFromOriginal: " + (endTime - startTime) / 1_000_000 + " ms");
            // A result is cached only when it has a non-empty model key. The UI update checks
            // attachment again because the fragment may have been removed while the request was
            // running.
            if (bitmap != null && !TextUtils.isEmpty(argValue)) {
                mEnhanceResults.put(argValue, bitmap);
                ThreadUtils.runOnUiThread(() -> {
                    if (!isAdded() || isDetached() || getView() == null) {
                        return;
                    }
                    applyResultBitmapForView(bitmap);
                });
            } else {
                ThreadUtils.runOnUiThread(() -> cancelEnhance());
            }
        }

        @Override
        public void onResultImageFailed(int errCode, String errorMessage) {
            // Clears the processing flag so apply is no longer blocked, then restores the pre-run
            // controls and shows a short toast.
            mProcessing = false;
            ThreadUtils.runOnUiThread(() -> {
                cancelEnhance();
                Toast.makeText(mContext, "Image Failed", Toast.LENGTH_SHORT).show();
            });
        }

        // Progress values are ignored; the progress dialog receives no updates from here.
        @Override
        public void onGetProgress(int progress) {
        }

        @Override
        public void onResultImageCanceled() {
            // Same recovery as a failure, but with a cancel toast.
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
     * Shows a fresh or cached result on the main thread. It dismisses the progress dialog, brings
     * back the exit and apply buttons for the current layout mode, sets the after bitmap and both
     * resolution labels, and switches the top area from the process bar to the title bar. It then
     * reveals the comparison view and the model chips, and hides the start button.
     */
    private void applyResultBitmapForView(Bitmap resultBitmap) {
        FragmentActivity activity = getActivity();
        if (activity != null && mProgressFragment != null) {
            mProgressFragment.dismissSafely(activity);
        }
        // Save-button mode shows back plus save; the other mode shows close plus confirm. This
        // mirrors the split in initView and undoes the hiding done in startRequestEnhance.
        if (mShowSaveBtn) {
            saveContainer.setVisibility(View.VISIBLE);
            mIvBackView.setVisibility(View.VISIBLE);
        } else {
            mIvConfirmView.setVisibility(View.VISIBLE);
            mIvCloseView.setVisibility(View.VISIBLE);
        }
        mResultBitmap = resultBitmap;
        mImageComparedView.setAfterBitmap(mResultBitmap);
        mImageComparedView.setIsDrawResolution(true);
        // Both labels use the same format string with width then height. For example, a 1024×768
        // source and a 2048×1536 result get those two pairs of numbers.
        mImageComparedView.setBeforeResolutionText(String.format(getString(R.string.text_enhance_resolution),
                mBeforeBitmap.getWidth(), mBeforeBitmap.getHeight()));
        mImageComparedView.setAfterResolutionText(String.format(getString(R.string.text_enhance_resolution),
                mResultBitmap.getWidth(), mResultBitmap.getHeight()));
        // mHasHumanFace comes from face detection, which is started 300 ms after the request, so a
        // fast result may be shown before detection has finished.
        if (mHasHumanFace) {
            mRlFaceContainer.setVisibility(View.VISIBLE);
            mRlBottomContainer.setVisibility(View.VISIBLE);
        } else {
            mRlFaceContainer.setVisibility(View.GONE);
            mRlBottomContainer.setVisibility(View.GONE);
        }
        mTopBarContainer.setVisibility(View.VISIBLE);
        mTopProcessContainer.setVisibility(View.GONE);
        mRlStartButtonContainer.setVisibility(View.GONE);
        // Refreshes pro-related controls in the base class now that a result exists.
        updateVipControlView();
        // Plays the divider demo sweep only on the first enhance ever; see setSimulatedAnimation.
        setSimulatedAnimation();
        mImageComparedView.setVisibility(View.VISIBLE);
        mFlEnhanceModelContainer.setVisibility(View.VISIBLE);
        // Posted to the next main-loop message so the divider is put back where the user last left
        // it after the visibility changes above take effect.
        mHandler.post(() -> mImageComparedView.setCenterLinePosition(mLastPositionX));
        // The plain source preview stays on top for 200 ms more, so the comparison view is already
        // drawn underneath before the placeholder disappears.
        mHandler.postDelayed(() -> mIvSrcShow.setVisibility(View.GONE), 200);
        showFeedbackView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_enhance, container, false);
        // Registration here is matched by unregister in onDestroyView; it delivers
        // SubscribeSuccessEvent to updateProStatus.
        EventBus.getDefault().register(this);
        initView(view);
        initFeedbackView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the tutorial on first use and resets the layout to the pre-run state.
        showTutorialDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is back from the upgrade page. The pending run goes ahead if they are now pro,
        // or if remote config allowed continuing after the free limit. All three fields are
        // cleared before starting, so a later resume cannot start the same run twice.
        if (mWaitEnhanceFromProLicense) {
            boolean shouldContinueEnhance = (mContext != null
                    && ProLicenseController.getInstance(mContext).isPro())
                    || mShouldContinueEnhanceAfterProLicense;
            String pendingModelName = mPendingEnhanceModelName;
            mWaitEnhanceFromProLicense = false;
            mShouldContinueEnhanceAfterProLicense = false;
            mPendingEnhanceModelName = "";
            if (shouldContinueEnhance && !TextUtils.isEmpty(pendingModelName)) {
                startEnhanceWithFaceDetect(pendingModelName);
            }
        }
        // While the start button is visible, the base-class limit tip is kept hidden.
        if (mRlStartButtonContainer.getVisibility() == View.VISIBLE && mRlLimitCountTipContainer != null) {
            mRlLimitCountTipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the contract view from the presenter and drops every pending handler post,
        // including the 300 ms face detection and the 10 s bubble hide, so none of them runs
        // against destroyed views.
        if (mEditImagePresenter != null) {
            mEditImagePresenter.dropView();
        }
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread whenever a subscription succeeds, whether or not this screen
     * opened the upgrade page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent event) {
        if (mContext != null && ProLicenseController.getInstance(mContext).isPro()) {
            String pendingModelName = mPendingEnhanceModelName;
            // A run was waiting on the purchase. The bubble is hidden for good, the bean matching
            // the pending arg value is selected, and the run starts at once. Clearing the fields
            // first stops onResume from starting a second run.
            if (mWaitEnhanceFromProLicense && !TextUtils.isEmpty(pendingModelName)) {
                mWaitEnhanceFromProLicense = false;
                mShouldContinueEnhanceAfterProLicense = false;
                mPendingEnhanceModelName = "";
                if (mTvBubble != null) {
                    mTvBubble.setVisibility(View.GONE);
                    ConfigHost.setProEnhanceBubbleNeedShow(mContext, false);
                }
                for (AdvancedModelsBean bean : mAdvancedModelsBeanList) {
                    if (TextUtils.equals(bean.getArgValue(), pendingModelName)) {
                        mAdvancedModelsBean = bean;
                        updateSelectionState();
                        break;
                    }
                }
                startEnhanceWithFaceDetect(pendingModelName);
                return;
            }
            // With no pending run, the purchase came from elsewhere. After 200 ms the second bean,
            // the Advanced_V2 entry added in bindAdvancedModelsList, is selected and requested
            // directly. The size check guards the index-1 access.
            mHandler.postDelayed(() -> {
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
    }

    /**
     * Looks up views, sets the initial visibility for the current layout mode, wires click
     * listeners, builds the face and model lists, and creates the presenter. It expects mSrcBitmap
     * to have been set through setSrcBitmap before the view is created.
     */
    private void initView(View rootView) {
        mImageComparedView = rootView.findViewById(R.id.iv_compared);
        mImageComparedView.setIsNeedShowTip(false);
        mIvSrcShow = rootView.findViewById(R.id.iv_src_show);
        mIvCloseView = rootView.findViewById(R.id.iv_close);
        mIvBackView = rootView.findViewById(R.id.iv_left_back);
        mIvConfirmView = rootView.findViewById(R.id.iv_confirm);
        ImageView mIvTutorial = rootView.findViewById(R.id.iv_tutorial);
        saveContainer = rootView.findViewById(R.id.view_save_container);
        mRlFaceContainer = rootView.findViewById(R.id.ll_bottom_face_list_container);
        mRlFaceContainer.setVisibility(View.GONE);
        mRlBottomContainer = rootView.findViewById(R.id.rl_bottom_fun_container);
        mTopBarContainer = rootView.findViewById(R.id.top_title_container);
        mTopProcessContainer = rootView.findViewById(R.id.rl_process_top_container);
        mRlStartButtonContainer = rootView.findViewById(R.id.rl_start_enhance_container);
        mRlStartButtonContainer.setVisibility(View.GONE);
        mFlEnhanceModelContainer = rootView.findViewById(R.id.fl_recycle_view_container);
        mFlEnhanceModelContainer.setVisibility(View.GONE);
        RelativeLayout rlStartEnhanceButton = rootView.findViewById(R.id.rl_start_enhance_button);
        rlStartEnhanceButton.setOnClickListener(this);
        View mIvCancel = rootView.findViewById(R.id.iv_cancel);
        mIvCancel.setOnClickListener(this);
        mTvBubble = rootView.findViewById(R.id.tv_bubble);
        mTvBubble.setVisibility(View.GONE);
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
        mIvTutorial.setOnClickListener(this);
        saveContainer.setOnClickListener(this);
        RecyclerView mRcvToolsList = rootView.findViewById(R.id.rv_tools);
        // A grid with one span laid out horizontally gives a single scrolling row of face
        // thumbnails.
        mRcvToolsList.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false));
        editFaceAdapter = new EditFaceAdapter();
        mRcvToolsList.setAdapter(editFaceAdapter);
        editFaceAdapter.setOnItemClickListener(editFaceInfo -> {
            EasyTracker.getInstance().sendEvent("CLK_CheckEnhanceFace", null);
            // The whole-image item resets the zoom to 1 around the view centre.
            if (editFaceInfo.isOriginalBitmap()) {
                mImageComparedView.setSmoothScale(1f, mImageComparedView.getWidth() / 2,
                        mImageComparedView.getHeight() / 2);
            } else {
                // Faces whose view width is at least 0.12 of the bitmap width get 2x zoom; smaller
                // faces get 2 + scale × 10, capped at 4. For example, a scale of 0.05 gives 2.5,
                // and a scale of 0.2 gives 2.0.
                float channelSize = editFaceInfo.getZoomScale() >= 0.12f ? 2.0f : 2.0f + editFaceInfo.getZoomScale() * 10;
                channelSize = channelSize > 4.0f ? 4.0f : channelSize;
                mImageComparedView.setSmoothScale(channelSize,
                        (int) editFaceInfo.getRectF().centerX(),
                        (int) editFaceInfo.getRectF().centerY());
                // When moving from one item to another, the view also scrolls by the offset
                // between the two centres, so the new face lands where the old one was.
                if (mLastEditFaceInfo != null) {
                    mImageComparedView.processScroll((int) (editFaceInfo.getRectF().centerX() - mLastEditFaceInfo.getRectF().centerX()),
                            (int) (editFaceInfo.getRectF().centerY() - mLastEditFaceInfo.getRectF().centerY()),
                            (int) editFaceInfo.getRectF().centerX(),
                            (int) editFaceInfo.getRectF().centerY());
                }
            }
            mLastEditFaceInfo = editFaceInfo;
        });
        if (mSrcBitmap != null) {
            mBeforeBitmap = mSrcBitmap;
        }
        // The comparison view stays invisible while a plain ImageView shows the source. Its
        // initialisation is delayed 100 ms, and that delay is also where mProcessing first turns
        // true.
        if (mBeforeBitmap != null && mSrcBitmap != null) {
            mIvSrcShow.setImageBitmap(mSrcBitmap);
            mImageComparedView.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(() -> {
                mProcessing = true;
                mImageComparedView.initBeforeAfterImage(mBeforeBitmap);
            }, 100L);
        }
        mLastPositionX = ScreenUtils.getScreenWidth() / 2F;
        bindAdvancedModelsList(rootView);
        mEditImagePresenter = new EditImagePresenter();
        mEditImagePresenter.takeView(mEnhanceImageContractView);
        // Each divider move stores its position for later restoring. If the pro bubble is still
        // pending in config it is shown, and it is hidden 10 s later with the config flag cleared,
        // so it appears at most until that timeout first fires.
        mImageComparedView.setOnOuterLayerViewCenterChangeListener(position -> {
            mLastPositionX = position;
            if (ConfigHost.getProEnhanceBubbleNeedShow(mContext)) {
                mTvBubble.setVisibility(View.VISIBLE);
            }
            if (mTvBubble.getVisibility() == View.VISIBLE) {
                mHandler.postDelayed(() -> {
                    mTvBubble.setVisibility(View.GONE);
                    ConfigHost.setProEnhanceBubbleNeedShow(mContext, false);
                }, 10000);
            }
        });
    }

    /**
     * Adds exactly two beans, the default model at index 0 and Advanced_V2 at index 1.
     * cancelEnhance relies on index 0 and updateProStatus on index 1.
     */
    private void bindAdvancedModelsList(View rootView) {
        RecyclerView modelsListView = rootView.findViewById(R.id.rv_models_text);
        modelsListView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mAdvancedModelsBeanList.add(new AdvancedModelsBean(getResources().
                getString(R.string.btn_advanced_v1), ImageEnhanceModel.Default.getName(), EnhanceModelType.Default));
        mAdvancedModelsBeanList.add(new AdvancedModelsBean(getResources().
                getString(R.string.btn_advanced_v2), ImageEnhanceModel.Advanced_v2.getName(), EnhanceModelType.Advanced_V2));

        mAdvancedModelsAdapter = new EditAdvancedModelsTextAdapter(mAdvancedModelsBeanList);
        modelsListView.setAdapter(mAdvancedModelsAdapter);
        mAdvancedModelsAdapter.setOnItemClickListener(advancedModelsBean -> {
            // A pro-only model tapped by a non-pro user records a pending run without the continue
            // flag and opens the upgrade page. onResume will run it only if the user has become
            // pro.
            if (advancedModelsBean.isPro() && !ProLicenseController.getInstance(mContext).isPro()) {
                mWaitEnhanceFromProLicense = true;
                mShouldContinueEnhanceAfterProLicense = false;
                mPendingEnhanceModelName = advancedModelsBean.getArgValue();
                showEnhanceUpgradePage();
                return;
            }
            mTvBubble.setVisibility(View.GONE);
            ConfigHost.setProEnhanceBubbleNeedShow(mContext, false);
            mAdvancedModelsBean = advancedModelsBean;
            String argValue = mAdvancedModelsBean.getArgValue();
            Bitmap cacheBitmap = null;
            // A cached bitmap for this model is shown directly; otherwise a new request starts
            // with the progress dialog.
            if (!TextUtils.isEmpty(argValue)) {
                cacheBitmap = mEnhanceResults.get(argValue);
            }
            if (cacheBitmap != null) {
                applyResultBitmapForView(cacheBitmap);
            } else {
                startRequestEnhance(mAdvancedModelsBean.getArgValue());
            }
            // The selection is updated after the request or display call, so the chip follows the
            // tap even while the request is running.
            updateSelectionState();
        });

        // The default model starts selected, so mAdvancedModelsBean is non-null once the view
        // exists.
        mAdvancedModelsBean = mAdvancedModelsBeanList.get(0);
    }

    /**
     * Only on the first enhance ever, this sweeps the divider from screen centre to the left edge
     * and back over 2000 ms to show that it can be dragged.
     */
    private void setSimulatedAnimation() {
        if (!ConfigHost.isFirstShowEnhanceSlide(mContext)) {
            return;
        }
        float centerPosition = ScreenUtils.getScreenWidth() / 2F;
        ValueAnimator animator = ValueAnimator.ofFloat(centerPosition, 0, centerPosition);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (mImageComparedView != null) {
                mImageComparedView.setCenterLinePosition(value);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The config flag is still true when this reads it, so the tip turns on right
                // after the first sweep; the flag is then cleared, so the sweep never repeats.
                mImageComparedView.setIsNeedShowTip(ConfigHost.isFirstShowEnhanceSlide(mContext));
                ConfigHost.setIsFirstShowEnhanceSlide(mContext, false);
            }
        });
        animator.setDuration(2000);
        animator.start();
    }

    /**
     * All three fields point at the same bitmap, so closing before any result returns the source
     * unchanged.
     */
    public void setSrcBitmap(Bitmap bitmap) {
        mSrcBitmap = bitmap;
        mBeforeBitmap = mSrcBitmap;
        mResultBitmap = mSrcBitmap;
    }

    /**
     * Detects faces in the source and builds the face shortcut list. It returns early, and hides
     * the face UI, when there is no bitmap or view, and returns without doing anything when the
     * view lifecycle owner is gone.
     */
    private void faceDetector(Bitmap bitmap) {
        if (bitmap == null || !isAdded() || (getView() == null)) {
            mRlBottomContainer.setVisibility(View.GONE);
            mRlFaceContainer.setVisibility(View.GONE);
            return;
        }
        LifecycleOwner owner = getViewLifecycleOwnerLiveData().getValue();
        if (owner == null) {
            return;
        }
        mFaceInfoList.clear();
        // The first item covers the whole bitmap with scale 1 and marks the original, which the
        // click handler treats as a zoom reset.
        EditFaceInfo originalFace = new EditFaceInfo(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), bitmap, 1.0f, true);
        mFaceInfoList.add(originalFace);
        FaceDetectorHelper.FaceDetectorProcessListener listener = new FaceDetectorHelper.FaceDetectorProcessListener() {
            @Override
            public void onFaceDetectorSuccess(List<RectF> faceList) {
                if (!isAdded() || isDetached() || (getView() == null)) {
                    return;
                }
                gDebug.d("==> face detector successful");
                // An empty face list means no faces, so the face row stays hidden and the adapter
                // is not updated.
                mHasHumanFace = faceList.isEmpty() ? false : true;
                if (!mHasHumanFace) {
                    mRlFaceContainer.setVisibility(View.GONE);
                    return;
                }
                Bitmap faceBitmap;
                // For each face, the rectangle is mapped into view coordinates for zooming and
                // cropped from the bitmap for the thumbnail. zoomScale is the mapped width over
                // the bitmap width; for example, a 200-px mapped face on a 1000-px bitmap gives
                // 0.2.
                for (RectF rectF : faceList) {
                    RectF zoomFaceRatio = zoomFaceRectF(rectF);
                    int width = (int) rectF.width();
                    int height = (int) rectF.height();
                    float zoomScale = zoomFaceRatio.width() / bitmap.getWidth();
                    try {
                        faceBitmap = Bitmap.createBitmap(bitmap, (int) rectF.left, (int) rectF.top, width, height, null, false);
                        gDebug.d("==> create face bitmap,w:" + faceBitmap.getWidth() + ",h:" + faceBitmap.getHeight());
                    } catch (Exception e) {
                        // A crop that fails, for example because the rectangle reaches outside the
                        // bitmap, falls back to the whole bitmap as the thumbnail.
                        faceBitmap = bitmap;
                    }
                    EditFaceInfo editFaceInfo = new EditFaceInfo(zoomFaceRatio, faceBitmap, zoomScale, false);
                    mFaceInfoList.add(editFaceInfo);
                }
                if (mFaceInfoList != null) {
                    editFaceAdapter.setFaceInfoList(mFaceInfoList);
                }
            }

            @Override
            public void onFaceDetectorFailed(String errorMsg) {
                if (!isAdded() || isDetached() || (getView() == null)) {
                    return;
                }
                gDebug.d("==> face detector failed,errorMsg:" + errorMsg);
                // On a detection failure the face row is hidden and the start button shown again.
                mRlFaceContainer.setVisibility(View.GONE);
                mRlStartButtonContainer.setVisibility(View.VISIBLE);
            }
        };
        FaceDetectorHelper faceDetectorHelper = FaceDetectorHelper.newInstance(owner, listener);
        faceDetectorHelper.processFace(bitmap);
    }


    /**
     * Maps a rectangle from bitmap pixels to comparison-view coordinates by scaling, then adding
     * the view's horizontal and vertical offsets. For example, with zoom 0.5 and a left offset of
     * 40, a bitmap left of 100 maps to 90.
     */
    private RectF zoomFaceRectF(RectF rectF) {
        float zoomRatio = mImageComparedView.getZoomScale();
        return new RectF(rectF.left * zoomRatio + mImageComparedView.getLeftAndRight(),
                rectF.top * zoomRatio + mImageComparedView.getTopAndBottom(),
                rectF.right * zoomRatio + mImageComparedView.getLeftAndRight(),
                rectF.bottom * zoomRatio + mImageComparedView.getTopAndBottom());
    }

    private void showExitDialog() {
        ExitConfirmDialogFragment dialogFragment = ExitConfirmDialogFragment.newInstance(MainItemType.ENHANCE);
        dialogFragment.showSafely(getActivity(), "ExitConfirmDialogFragment");
    }

    /**
     * Hides the exit and apply buttons and opens the progress dialog. The request then goes out
     * with the remembered input URL when there is one; otherwise the before bitmap is first
     * compressed to a temp file.
     */
    private void startRequestEnhance(String mezSelectedTypeValue) {
        if (mShowSaveBtn) {
            saveContainer.setVisibility(View.GONE);
            mIvBackView.setVisibility(View.GONE);
        } else {
            mIvConfirmView.setVisibility(View.GONE);
            mIvCloseView.setVisibility(View.GONE);
        }
        gDebug.d("==> start progress enhance feature");
        showProgressFragment();
        if (!TextUtils.isEmpty(mCacheOssImageUrl)) {
            // The third constructor argument is passed as the string "2" on both paths.
            EnhanceRequestParameters params = new EnhanceRequestParameters(mezSelectedTypeValue, mCacheOssImageUrl, "2");
            params.setUseCacheOssImageUrl(true);
            if (mEditImagePresenter != null) {
                mEditImagePresenter.onRequestImageEnhance(mContext, params);
            }
        } else {
            // The compression callbacks check attachment first because the fragment can go away
            // while the file is being written. An empty output path is handled like a failure.
            ImageCompressionUtils.createTempFileUsedByAIFeature(mBeforeBitmap, new CompressionBitmapListener() {
                @Override
                public void compressImageFailed() {
                    if (!isAdded() || isDetached() || (getView() == null)) {
                        return;
                    }
                    cancelEnhance();
                    if (mContext != null) {
                        ToastUtils.showToast(mContext, getString(R.string.msg_data_error_failed));
                    }
                }

                @Override
                public void compressImageCompleted(String outputImagePath) {
                    if (!isAdded() || isDetached() || (getView() == null)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(outputImagePath)) {
                        EnhanceRequestParameters params = new EnhanceRequestParameters(mezSelectedTypeValue, outputImagePath, "2");
                        if (mEditImagePresenter != null) {
                            mEditImagePresenter.onRequestImageEnhance(mContext, params);
                        }
                    } else {
                        cancelEnhance();
                        if (mContext != null) {
                            ToastUtils.showToast(mContext, getString(R.string.msg_data_error_failed));
                        }
                    }
                }
            });
        }
    }

    /**
     * Hides the start button and sends the request, then runs face detection on the source 300 ms
     * later, so detection does not delay the request.
     */
    private void startEnhanceWithFaceDetect(String enhanceModelName) {
        mRlStartButtonContainer.setVisibility(View.GONE);
        startRequestEnhance(enhanceModelName);
        mHandler.postDelayed(() -> faceDetector(mSrcBitmap), 300);
    }

    /**
     * Never limits pro users. A negative free count from remote config means no limit. Otherwise a
     * start is blocked once the next one would go over the free count: with a free count of 3 and
     * 3 uses, 4 > 3, so it is blocked; a free count of 0 blocks every start.
     */
    private boolean shouldLimitEnhanceStart() {
        if (mContext == null || ProLicenseController.getInstance(mContext).isPro()) {
            return false;
        }
        long freeUseCount = MainRemoteConfigHelper.getEnhanceStartFreeUseCount();
        if (freeUseCount < 0) {
            return false;
        }
        long currentUseCount = ConfigHost.getEnhanceStartUseCount(mContext);
        return currentUseCount + 1 > freeUseCount;
    }

    /**
     * Counts a start only for non-pro users and only when the free count is positive, which keeps
     * the counter in step with the check above.
     */
    private void recordEnhanceStartUseCountIfNeeded() {
        if (mContext == null || ProLicenseController.getInstance(mContext).isPro()) {
            return;
        }
        long freeUseCount = MainRemoteConfigHelper.getEnhanceStartFreeUseCount();
        if (freeUseCount <= 0) {
            return;
        }
        int currentUseCount = ConfigHost.getEnhanceStartUseCount(mContext);
        ConfigHost.setEnhanceStartUseCount(mContext, currentUseCount + 1);
    }

    private void showEnhanceUpgradePage() {
        if (mContext == null) {
            return;
        }
        ShowProLicenseUpgradeUtils.openSingleProLicensePage(mContext, ProLicenseBannerType.ENHANCE, "enhance");
    }

    /**
     * Creates a new progress dialog on each run and stores it for later dismissal. Its cancel
     * action marks the run cancelled, reverts mResultBitmap to the source and cancels the request.
     */
    private void showProgressFragment() {
        mProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_enhance, R.string.text_enhance_progress_content);
        mProgressFragment.setOnProgressingListener(() -> {
            mIsCancel = true;
            mResultBitmap = mSrcBitmap;
            if (mEditImagePresenter != null) {
                mEditImagePresenter.cancelRequest();
            }
            // Cancelling an Advanced_V2 run keeps the screen open; for any other model, the cancel
            // closes the whole screen and hands back the source bitmap.
            if (mAdvancedModelsBean != null && mAdvancedModelsBean.getEnhanceModelType() == EnhanceModelType.Advanced_V2) {
                return;
            }
            if (onEditEnhanceListener != null) {
                onEditEnhanceListener.onEditClose(mResultBitmap);
            }
            cancelEnhance();
            dismissAllowingStateLoss();
        });
        FragmentActivity activity = getActivity();
        if (activity != null) {
            mProgressFragment.showSafely(activity, "RemoveProgressFragment");
        }
    }

    /**
     * Dismisses the progress dialog, then restores the pre-run layout. For an Advanced_V2 run it
     * instead moves the selection back to the default model and returns before the layout restore
     * below. mAdvancedModelsBean must be non-null here.
     */
    private void cancelEnhance() {
        FragmentActivity activity = getActivity();
        if (activity != null && mProgressFragment != null) {
            mProgressFragment.dismissSafely(activity);
        }
        if (mAdvancedModelsBean.getEnhanceModelType() == EnhanceModelType.Advanced_V2) {
            mAdvancedModelsBean = mAdvancedModelsBeanList.get(0);
            updateSelectionState();
            return;
        }
        if (mShowSaveBtn) {
            saveContainer.setVisibility(View.VISIBLE);
            mIvBackView.setVisibility(View.VISIBLE);
        } else {
            mIvConfirmView.setVisibility(View.VISIBLE);
            mIvCloseView.setVisibility(View.VISIBLE);
        }
        mTopProcessContainer.setVisibility(View.VISIBLE);
        mRlStartButtonContainer.setVisibility(View.VISIBLE);
    }

    /**
     * On first use it shows the tutorial, where OK starts face detection and close leaves the
     * screen. Whether or not the tutorial is shown, the layout is reset to the pre-run state with
     * the title bar hidden, the process bar shown and the start button shown.
     */
    private void showTutorialDialog() {
        if (ConfigHost.isFirstUseEnhance(mContext)) {
            AIBaseTutorialFragment enhanceTutorialFragment = AIBaseTutorialFragment.newInstance(true);
            enhanceTutorialFragment.setOnEnhanceTutorialClickListener(new AIBaseTutorialFragment.OnAIBaseTutorialClickListener() {
                @Override
                public void onAIBaseTutorialClickOk() {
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
            enhanceTutorialFragment.setType(AIBaseTutorialFragment.AIType.ENHANCE);
            enhanceTutorialFragment.showSafely(getActivity(), "EnhanceTutorialFragment");
        }
        mTopBarContainer.setVisibility(View.GONE);
        mTopProcessContainer.setVisibility(View.VISIBLE);
        mRlStartButtonContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Pro users leave at once. Others see the close interstitial first if it is loaded. In every
     * path the listener receives mResultBitmap, skipped only when it is null, and the dialog is
     * dismissed.
     */
    private void exitEnhanceFeature() {
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (onEditEnhanceListener != null && mResultBitmap != null) {
                onEditEnhanceListener.onEditClose(mResultBitmap);
            }
            dismissAllowingStateLoss();
            return;
        }
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
            AdsInterstitialHelper.showAds(getActivity(), "I_CloseEditFunction", result -> {
                if (onEditEnhanceListener != null && mResultBitmap != null) {
                    onEditEnhanceListener.onEditClose(mResultBitmap);
                }
                dismissAllowingStateLoss();
            });
        } else {
            if (onEditEnhanceListener != null && mResultBitmap != null) {
                onEditEnhanceListener.onEditClose(mResultBitmap);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Same flow as exitEnhanceFeature but reports onEditEnhanced. The ad is skipped when a reward
     * ad was already shown, and that flag is reset on the no-ad branch.
     */
    private void applyEnhanceResultAndShowInterstitialAds() {
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (onEditEnhanceListener != null && mResultBitmap != null) {
                onEditEnhanceListener.onEditEnhanced(mResultBitmap);
            }
            dismissAllowingStateLoss();
            return;
        }
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyAIFunction") && !mIsShownRewardAds) {
            AdsInterstitialHelper.showAds(getActivity(), "I_ApplyAIFunction", result -> {
                if (onEditEnhanceListener != null && mResultBitmap != null) {
                    onEditEnhanceListener.onEditEnhanced(mResultBitmap);
                }
                dismissAllowingStateLoss();
            });
        } else {
            mIsShownRewardAds = false;
            if (onEditEnhanceListener != null && mResultBitmap != null) {
                onEditEnhanceListener.onEditEnhanced(mResultBitmap);
            }
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // In save-button mode, once the start button is hidden an exit dialog asks for
        // confirmation; before that, the activity is simply finished. The close and back buttons
        // share this logic below.
        if (id == R.id.iv_cancel) {
            if (mShowSaveBtn) {
                if (mRlStartButtonContainer.getVisibility() == View.GONE) {
                    showExitDialog();
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            } else {
                AdsInterstitialHelper.enterScene("I_CloseEditFunction");
                exitEnhanceFeature();
            }
            EasyTracker.getInstance().sendEvent("CLK_ExitEnhance", null);
        } else if (id == R.id.iv_tutorial) {
            showTutorialDialog();
        } else if (id == R.id.rl_start_enhance_button) {
            // Used as the fallback only when no model is selected. After bindAdvancedModelsList a
            // bean is always set, so its arg value is normally used.
            String selectedModelName = ImageEnhanceModel.Default.name();
            if (mAdvancedModelsBean != null) {
                selectedModelName = mAdvancedModelsBean.getArgValue();
            }
            // Over the free limit, the run is parked and the upgrade page opened. Whether it
            // continues without buying comes from remote config.
            if (shouldLimitEnhanceStart()) {
                mWaitEnhanceFromProLicense = true;
                mShouldContinueEnhanceAfterProLicense = MainRemoteConfigHelper.getEnhanceContinueGenerateWhenLimit();
                mPendingEnhanceModelName = selectedModelName;
                showEnhanceUpgradePage();
                return;
            }
            // The start is counted before the run begins, so a failed or cancelled request still
            // uses up one free start.
            recordEnhanceStartUseCountIfNeeded();
            startEnhanceWithFaceDetect(selectedModelName);
        } else if (id == R.id.iv_close || id == R.id.iv_left_back) {
            if (mShowSaveBtn) {
                if (mRlStartButtonContainer.getVisibility() == View.GONE) {
                    showExitDialog();
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            } else {
                AdsInterstitialHelper.enterScene("I_CloseEditFunction");
                exitEnhanceFeature();
            }
            EasyTracker.getInstance().sendEvent("CLK_ExitEnhance", null);
        } else if (id == R.id.view_save_container || id == R.id.iv_confirm) {
            // Handed to the base class along with the ENHANCE item type.
            applyOrSaveAIEffect(MainItemType.ENHANCE);
        }
    }

    /**
     * Reports the saved result first, then delivers it. In save-button mode this waits while
     * processing. In the other mode a cancelled run clears the processing flag before the check,
     * so applying after a cancel is allowed.
     */
    @Override
    protected void doStartApplyOrSave() {
        AdsInterstitialHelper.enterScene("I_ApplyAIFunction");
        onRequestSave();
        if (mShowSaveBtn) {
            if (mProcessing) {
                Toast.makeText(mContext, R.string.tv_wait_processing, Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (onEditEnhanceListener != null && mResultBitmap != null) {
                    onEditEnhanceListener.onEditEnhanced(mResultBitmap);
                }
            }
        } else {
            if (mIsCancel) {
                mProcessing = false;
            }
            if (mProcessing) {
                Toast.makeText(mContext, R.string.tv_wait_processing, Toast.LENGTH_SHORT).show();
                return;
            } else {
                applyEnhanceResultAndShowInterstitialAds();
            }
        }
        EasyTracker.getInstance().sendEvent("CLK_ApplyEnhance",
                new EasyTracker.EventParamBuilder().add("is_edit", false).build());
    }


    /**
     * The back key acts on release only, matching the close button but without the enterScene
     * call. It returns true to consume the release; the press itself is not consumed.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (mShowSaveBtn) {
                    if (mRlStartButtonContainer.getVisibility() == View.GONE) {
                        showExitDialog();
                    } else {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                } else {
                    exitEnhanceFeature();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the task id, the file name of the result URL and the like or dislike value as a
     * string. Nothing is sent before a result exists or when the URL yields an empty name.
     */
    private void onRequestSave() {
        if (mResultInfo != null) {
            String resultUrl = mResultInfo.getResultUrl();
            List<String> features = new ArrayList<>();
            resultUrl = dealUrlString(resultUrl);
            if (!TextUtils.isEmpty(resultUrl)) {
                features.add(resultUrl);
                UserOperateRequestParameters params = new UserOperateRequestParameters(mResultInfo.getTaskId(), features, String.valueOf(mIsLikeOrDisliked));
                mEditImagePresenter.onRequestUserOperation(mContext, params);
            }
        }
    }

    /**
     * Sends the same payload as onRequestSave, here when the user rates the result.
     */
    @Override
    protected void onRequestRating() {
        if (mResultInfo != null) {
            String resultUrl = mResultInfo.getResultUrl();
            List<String> features = new ArrayList<>();
            resultUrl = dealUrlString(resultUrl);
            if (!TextUtils.isEmpty(resultUrl)) {
                features.add(resultUrl);
                UserOperateRequestParameters params = new UserOperateRequestParameters(mResultInfo.getTaskId(), features, String.valueOf(mIsLikeOrDisliked));
                mEditImagePresenter.onRequestUserOperation(mContext, params);
            }
        }
    }

    // Returns the last path segment of the url, without query arguments
    private String dealUrlString(String s) {
        String result = "";
        if (!TextUtils.isEmpty(s)) {
            // For example, a/b/c.jpg?k=v keeps only a/b/c.jpg and gives c.jpg. With a trailing
            // slash, as in a/b/, split drops the trailing empty piece and the result is b.
            String noArgsUrl = s.split("\\?")[0];
            String[] urlSplit = noArgsUrl.split("/");
            if (urlSplit.length > 0) {
                result = urlSplit[urlSplit.length - 1];
            }
        }
        return result;
    }

    /**
     * The listener receives the bitmap on close or apply; when none is set, those paths only
     * dismiss.
     */
    public void setOnEditEnhanceListener(OnEditEnhanceListener onEditEnhanceListener) {
        this.onEditEnhanceListener = onEditEnhanceListener;
    }

    /**
     * onEditClose receives the bitmap current at exit, which is the source when there is no result
     * or after a cancel. onEditEnhanced receives the applied result.
     */
    public interface OnEditEnhanceListener {

        void onEditClose(Bitmap bitmap);

        void onEditEnhanced(Bitmap bitmap);
    }
}
