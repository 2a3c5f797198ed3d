/*
 * Runs the shared flow for the AI image tools: it wires the toolbar buttons, the style list and a
 * hold-to-compare button, sends the image to an EditImagePresenter request, and passes the result
 * bitmap to an OnAIToolsListener. A subclass calls onRequestAIFeature, which shows progress and
 * then reuses a cached uploaded URL or compresses the bitmap to a temp file. Either way it builds
 * parameters through createRequestParameters and hands them to startRequest. The presenter answers
 * through mAIToolsImageContractView, which stores the result, may show an interstitial ad and then
 * calls resultImageSuccess; on failure or cancel the selection rolls back to the last successful
 * position. Whether the selected model is pro, together with the user's license, decides whether
 * the pro banner shows and whether applying is blocked by the upgrade page.
 */
package com.welvelix.photoeditor.effect.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.common.EditBaseFragment;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.event.StartTutorialEvent;
import com.welvelix.photoeditor.ai.presenter.EditImagePresenter;
import com.welvelix.photoeditor.ai.pro.AIFunctionUseLimitDialog;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.common.network.data.RequestErrorCode;
import com.welvelix.photoeditor.effect.model.AIBaseModel;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.listener.CompressionBitmapListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.dialog.RequestErrorDialog;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;
import com.welvelix.photoeditor.tools.remove.dialog.ExitConfirmDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the model list, the request parameters, the request start and the progress
 * dialog; this class handles the shared button clicks and the result delivery.
 */
public abstract class EditAIToolsBaseFragment extends EditBaseFragment implements View.OnClickListener {

    /**
     * Fragment tag used when showing the request error dialog.
     */
    protected static final String DIALOG_REQUEST_ERROR = "RequestErrorDialog";

    /**
     * Index into getModelList() of the selected style; checkIsUseProResource and
     * needShowUpgradePage read it, and it is the key under which an arriving result is cached.
     */
    protected int mCurrentClickPosition = 0;

    protected int mLastSelectedIndex = 0;

    protected int mPendingClickPosition = 0;

    /**
     * Position of the last successful result, written by saveCurrentToTempPosition and read by
     * restoreSelectPosition to roll the selection back after a failure or cancel.
     */
    protected int mTempPosition = 0;

    /**
     * Result bitmaps keyed by the style position that was selected when each result arrived.
     */
    protected final SparseArray<Bitmap> mProcessedMap = new SparseArray<>();

    protected RecyclerView mRvStyleContainer;

    protected TextView mTvTitle;

    protected ImageView mIvImage;

    protected ImageView mIvCompared;

    protected ImageView mIvTutorial;

    protected ImageView mIvFinish;

    protected ImageView mIvClose;

    /**
     * Set to true once any result has arrived.
     */
    protected boolean mIsApply = false;

    /**
     * Created in doShowProgressFragment; success, failure, compression failure and cancel each
     * dismiss it, checking isAdded first.
     */
    private CommonProgressFragment mProgressFragment;

    /**
     * Latest result; its task id and result file name are sent as user feedback by onSave and
     * onRequestRating.
     */
    private ResultInfo mResultInfo;

    protected Context mContext;

    protected View mFeatureProContainer;
    private ImageView mProImage;
    /**
     * Parameters of the most recent request built by createRequestParameters.
     */
    protected BaseRequestParameters mBaseRequestParameters;

    protected boolean mPurchaseProResource = false;

    /**
     * Created and bound to mAIToolsImageContractView in onCreate, detached with dropView in
     * onDestroyView.
     */
    protected EditImagePresenter mEditImagePresenter;

    protected OnAIToolsListener listener;

    /**
     * Clamps a negative saved position to 0 (e.g. -1 becomes 0), makes it current again and
     * recomputes the pro banner for the restored item.
     */
    protected void restoreSelectPosition() {
        if (mTempPosition < 0) mTempPosition = 0;
        mCurrentClickPosition = mTempPosition;
        checkIsUseProResource();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVipControlView();
    }

    /**
     * Unregistering first stops subscriber events from reaching this fragment while its views are
     * torn down.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (mEditImagePresenter != null) {
            mEditImagePresenter.dropView();
        }
        super.onDestroyView();
    }

    /**
     * Registers with EventBus for the purchase and tutorial events, resets the selection to the
     * first style and binds the presenter to the contract view. It also enters the ad scene whose
     * interstitial may be shown when a result arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mCurrentClickPosition = 0;
        mEditImagePresenter = new EditImagePresenter();
        mEditImagePresenter.takeView(mAIToolsImageContractView);
        AdsInterstitialHelper.enterScene("I_AIFunctionFinish");
    }

    /**
     * Runs on the main thread after a purchase; if the license is now pro, the banner is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatusEvent(SubscribeSuccessEvent event) {
        boolean pro = ProLicenseController.getInstance(AppContext.get()).isPro();
        if (!pro) return;
        updateProState(false);
    }

    /**
     * Delivered on the main thread; hands off to the subclass hook.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTutorialDialogEvent(StartTutorialEvent event) {
        if (event != null) showTutorialDialog();
    }

    /**
     * Shows the pro banner only when the list is non-empty, the position is non-negative, the
     * model at that position is non-null and pro, and the activity is still alive; every other
     * case hides it. Example: position 2 holds a pro model and the activity is running, so
     * updateProState(true) is called, which shows the banner for a non-pro user.
     */
    protected void checkIsUseProResource() {
        List<AIBaseModel> modelList = getModelList();
        if (!CollectionUtils.isEmpty(modelList) && mCurrentClickPosition >= 0) {
            AIBaseModel model = modelList.get(mCurrentClickPosition);
            if (model == null) {
                updateProState(false);
                return;
            }
            boolean pro = model.isPro();
            if (pro) {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    updateProState(false);
                    return;
                }
            }
            updateProState(pro);

        } else {
            updateProState(false);
        }
    }

    /**
     * The banner opens the upgrade page when clicked and starts hidden until a selection is
     * checked.
     */
    protected void initProLayout(View view) {

        mProImage = view.findViewById(R.id.iv_pro_flag);
        mFeatureProContainer = view.findViewById(R.id.i_mode_item_vip);
        mFeatureProContainer.setOnClickListener(v -> showUpgradePage());

        updateProState(false);
    }

    /**
     * mShowSaveBtn picks one of two toolbar layouts: save mode shows the back arrow and the save
     * container, otherwise the close and finish icons show. comparedWithBitmap must run after
     * mIvCompared is found, because it attaches the touch listener to that view.
     */
    protected void initBaseView(View view) {
        mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mIvFinish = view.findViewById(R.id.iv_next);
        mIvFinish.setOnClickListener(this);
        mIvTutorial = view.findViewById(R.id.iv_tutorial);
        mIvTutorial.setOnClickListener(this);
        mRvStyleContainer = view.findViewById(R.id.rv_style);
        mIvCompared = view.findViewById(R.id.iv_compared);
        // Stays hidden until resultImageSuccess reveals it once a result exists.
        mIvCompared.setVisibility(View.GONE);
        comparedWithBitmap();
        mTvTitle = view.findViewById(R.id.tv_title);
        ImageView ivLeftBack = view.findViewById(R.id.iv_left_back);
        ivLeftBack.setOnClickListener(this);
        View viewSaveContainer = view.findViewById(R.id.view_save_container);
        viewSaveContainer.setOnClickListener(this);
        if (mShowSaveBtn) {
            mIvClose.setVisibility(View.GONE);
            ivLeftBack.setVisibility(View.VISIBLE);
            mIvFinish.setVisibility(View.GONE);
            viewSaveContainer.setVisibility(View.VISIBLE);
        } else {
            mIvClose.setVisibility(View.VISIBLE);
            ivLeftBack.setVisibility(View.GONE);
            mIvFinish.setVisibility(View.VISIBLE);
            viewSaveContainer.setVisibility(View.GONE);
        }

        setRecyclerView();
        initProLayout(view);
        // A fresh view starts with the AI function marked as not used; onResultImageSuccess sets
        // the flag to true.
        mAIFunUsedViewModel.setAiFunctionIsUsed(false);
    }

    /**
     * A pro user never sees the banner; for other users visibility follows isShowProFlag. The null
     * checks matter because the views are null until initProLayout runs, while purchase events and
     * other callers can arrive earlier.
     */
    protected void updateProState(boolean isShowProFlag) {
        boolean isPro = ProLicenseController.getInstance(AppContext.get()).isPro();
        if (isPro) {
            if (mProImage != null) {
                mProImage.setVisibility(View.GONE);
            }
            if (mFeatureProContainer != null) {
                mFeatureProContainer.setVisibility(View.GONE);
            }
        } else {
            if (isShowProFlag) {
                if (mProImage != null) {
                    mProImage.setVisibility(View.VISIBLE);
                }
                if (mFeatureProContainer != null) {
                    mFeatureProContainer.setVisibility(View.VISIBLE);
                }
            } else {

                if (mProImage != null) {
                    mProImage.setVisibility(View.GONE);
                }
                if (mFeatureProContainer != null) {
                    mFeatureProContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Default entry used by the banner click, with a fixed source tag.
     */
    protected void showUpgradePage() {
        showUpgradePage(ProLicenseBannerType.ENHANCE, "ai_tools");
    }

    /**
     * Does nothing if the activity is gone. The listed item types map to fixed single-feature
     * pages, for example HAIR_COLOR and HAIR_STYLE both open HAIRSTYLE, so the type argument is
     * used only in the default branch.
     */
    protected void showUpgradePage(ProLicenseBannerType type, String from) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null || fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
            return;
        }
        switch (mMainItemType) {
            case ENHANCE:
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(fragmentActivity, ProLicenseBannerType.ENHANCE, from);
                break;
            case AI_FILTERS:
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(fragmentActivity, ProLicenseBannerType.CARTOON, from);
                break;
            case CUT_OUT:
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(fragmentActivity, ProLicenseBannerType.CUTOUT, from);
                break;
            case EFFECT_DOUBLE_EXPOSE:
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(fragmentActivity, ProLicenseBannerType.DOUBLE_EXPOSE, from);
                break;
            case STICKER:
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(fragmentActivity, ProLicenseBannerType.STICKER, from);
                break;
            case HAIR_COLOR:
            case HAIR_STYLE:
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(fragmentActivity, ProLicenseBannerType.HAIRSTYLE, from);
                break;
            case LIPSTICK:
                ShowProLicenseUpgradeUtils.openSingleProLicensePage(fragmentActivity, ProLicenseBannerType.RESHAPE, from);
                break;
            default:
                ShowProLicenseUpgradeUtils.openProLicensePage(fragmentActivity, type, from);
                break;
        }

    }

    /**
     * The three save ids share one path, which stops early when the selected item is pro and the
     * user isn't.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            onClose();
        } else if (id == R.id.iv_left_back || id == R.id.iv_back) {
            onBack();
        } else if (id == R.id.tv_right_save || id == R.id.view_save_container || id == R.id.iv_next) {
            if (needShowUpgradePage()) {
                return;
            }

            applyOrSaveAIEffect(mMainItemType);
        }
    }

    /**
     * In save-button mode onSave() notifies the listener and keeps the screen open; otherwise
     * onSave(true) also dismisses it.
     */
    @Override
    protected void doStartApplyOrSave() {
        if (mShowSaveBtn) {
            onSave();
        } else {
            onSave(true);
        }
    }

    /**
     * Back asks for confirmation instead of leaving at once.
     */
    protected void onBack() {
        showExitDialog();
    }

    /**
     * Each branch ends the same way: the listener's onExit gets mResultBitmap if both exist, then
     * the dialog is dismissed. For a non-pro user with a loaded ad, that step waits for the ad's
     * callback.
     */
    protected void onClose() {
        AdsInterstitialHelper.enterScene("I_CloseEditFunction");
        boolean isPro = ProLicenseController.getInstance(mContext).isPro();
        if (isPro) {
            if (listener != null && mResultBitmap != null) {
                listener.onExit(mResultBitmap);
            }
            dismissDialog(getHostActivity());
        } else {
            boolean shouldShowAdAndAdLoaded = AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction");
            if (shouldShowAdAndAdLoaded) {
                AdsInterstitialHelper.showAds(getActivity(), "I_CloseEditFunction", isDismiss -> {
                    if (listener != null && mResultBitmap != null) {
                        listener.onExit(mResultBitmap);
                    }
                    dismissDialog(getHostActivity());
                });
            } else {
                if (listener != null && mResultBitmap != null) {
                    listener.onExit(mResultBitmap);
                }
                dismissDialog(getHostActivity());
            }
        }

    }

    /**
     * Clamps a negative position to 0, then returns true and opens the upgrade page only when the
     * selected model is pro and the user is not; an empty list returns false.
     */
    protected boolean needShowUpgradePage() {
        if (mCurrentClickPosition <= 0) mCurrentClickPosition = 0;
        boolean isUpgradePage = false;
        List<AIBaseModel> modelList = getModelList();
        if (!CollectionUtils.isEmpty(modelList)
                && modelList.get(mCurrentClickPosition).isPro()
                && !ProLicenseController.getInstance(AppContext.get()).isPro()) {
            showUpgradePage();
            isUpgradePage = true;
        }
        return isUpgradePage;
    }

    protected void onSave() {
        onSave(false);
    }

    /**
     * Before delivering, reports feedback for the current result (task id, result file name, like
     * state) when a result exists and its file name is non-empty. With isClose false the listener
     * is only notified. With isClose true the dialog is also dismissed, after an interstitial for
     * non-pro users when one is loaded and no reward ad was just shown.
     */
    protected void onSave(boolean isClose) {
        if (mResultInfo != null) {
            String resultUrl = mResultInfo.getResultUrl();
            List<String> notVoteJobIds = new ArrayList<>();
            String fileName = dealUrlString(resultUrl);
            if (!TextUtils.isEmpty(fileName)) {
                notVoteJobIds.add(fileName);
                mEditImagePresenter.onRequestUserOperation(mContext, new UserOperateRequestParameters(mResultInfo.getTaskId(), notVoteJobIds, String.valueOf(mIsLikeOrDisliked)));
            }
        }
        AdsInterstitialHelper.enterScene("I_ApplyAIFunction");
        if (isClose) {
            boolean isPro = ProLicenseController.getInstance(mContext).isPro();
            if (isPro) {
                if (listener != null)
                    listener.onDealSuccess(mResultBitmap, mIsExploreAutoSave);
                dismissDialog(getHostActivity());
            } else {
                boolean shouldShowAdAndAdLoaded = AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyAIFunction");
                if (shouldShowAdAndAdLoaded && !mIsShownRewardAds) {
                    AdsInterstitialHelper.showAds(getActivity(), "I_ApplyAIFunction", isDismiss -> {
                        if (listener != null)
                            listener.onDealSuccess(mResultBitmap, mIsExploreAutoSave);
                        dismissDialog(getHostActivity());
                    });
                } else {
                    // Clears the reward-ad flag so that the next apply can show an interstitial
                    // again.
                    mIsShownRewardAds = false;
                    if (listener != null) listener.onDealSuccess(mResultBitmap, mIsExploreAutoSave);
                    dismissDialog(getHostActivity());
                }
            }

        } else {
            if (listener != null) listener.onDealSuccess(mResultBitmap, mIsExploreAutoSave);
        }

    }

    /**
     * Pressing shows the source bitmap and releasing shows the result. Returning true consumes the
     * touch so that the view keeps receiving the release. sendCompareEvents runs for every touch
     * event, moves included.
     */
    protected void comparedWithBitmap() {
        mIvCompared.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mIvImage.setImageBitmap(mSrcBitmap);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mIvImage.setImageBitmap(mResultBitmap);
            }
            sendCompareEvents();
            return true;
        });
    }

    /**
     * Hook called on each compare touch event; empty here.
     */
    protected void sendCompareEvents() {

    }

    /**
     * Presenter callbacks; success and failure are both posted to the UI thread through
     * ThreadUtils before touching views or fields.
     */
    protected final EditImageContract.V mAIToolsImageContractView = new EditImageContract.V() {

        @Override
        public void onGetProgress(int progress) {
        }

        @Override
        public void onResultImageSuccess(ResultInfo resultInfo) {
            ThreadUtils.runOnUiThread(() -> {
                mIsApply = true;
                // The result state is stored before any ad shows, so it is already cached while
                // the ad is on screen.
                mResultInfo = resultInfo;
                mCacheOssImageUrl = resultInfo.getInputUrl();
                mResultBitmap = resultInfo.getResultBitmap();
                mProcessedMap.put(mCurrentClickPosition, mResultBitmap);

                boolean pro = ProLicenseController.getInstance(mContext).isPro();
                // The interstitial is offered only to non-pro users while the app is in the
                // foreground and an ad is loaded; otherwise resultImageSuccess runs at once.
                if (!pro && AndroidUtils.isForeground()) {
                    boolean shouldShowAndAdLoaded = AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_AIFunctionFinish");
                    if (shouldShowAndAdLoaded) {
                        AdsInterstitialHelper.showAds(getActivity(), "I_AIFunctionFinish", isDismiss -> {
                            resultImageSuccess(resultInfo);
                        });
                    } else {
                        resultImageSuccess(resultInfo);
                    }
                } else {
                    resultImageSuccess(resultInfo);
                }

                // Runs right away, even when resultImageSuccess is waiting for the ad to close.
                mAIFunUsedViewModel.setAiFunctionIsUsed(true);
            });

        }

        @Override
        public void onResultImageFailed(int code, String message) {
            // The rate-limit code gets its own dialog and every other code goes to
            // showErrorDialog; then the selection rolls back to the last successful position.
            ThreadUtils.runOnUiThread(() -> {
                if (mProgressFragment != null && mProgressFragment.isAdded()) {
                    mProgressFragment.dismissDialog(getHostActivity());
                }
                if (code == RequestErrorCode.ERROR_CODE_429002.getErrorCode()) {
                    AIFunctionUseLimitDialog dialog = AIFunctionUseLimitDialog.newInstance();
                    dialog.showDialog(getActivity(), "AIFunctionUseLimitDialog");
                } else {
                    showErrorDialog(code);
                }
                restoreSelectPosition();
                finishExploreFunction();
            });
        }

        @Override
        public void onResultImageCanceled() {

        }


        @Override
        public Presenter getPresenter() {
            return null;
        }
    };

    /**
     * Records the current selection as the last successful one.
     */
    protected void saveCurrentToTempPosition() {
        mTempPosition = mCurrentClickPosition;
    }

    /**
     * Dismisses progress, commits the selection as the rollback target, reveals the compare button
     * and refreshes the pro controls before showing the feedback view.
     */
    protected void resultImageSuccess(ResultInfo resultInfo) {
        if (mProgressFragment != null && mProgressFragment.isAdded()) {
            mProgressFragment.dismissDialog(getHostActivity());
        }

        saveCurrentToTempPosition();

        mIvCompared.setVisibility(View.VISIBLE);
        updateVipControlView();

        showFeedbackView();
    }

    protected void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null && mIvImage != null) {
            mIvImage.setImageBitmap(bitmap);
        }
    }

    /**
     * The result starts equal to the source, so closing before any request hands the original
     * bitmap to onExit.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        this.mSrcBitmap = srcBitmap;
        this.mResultBitmap = srcBitmap;
    }

    protected void setRecyclerView() {

    }

    /**
     * Sends the same feedback that onSave sends, without delivering or closing.
     */
    @Override
    public void onRequestRating() {
        if (mResultInfo != null) {
            String resultUrl = mResultInfo.getResultUrl();
            List<String> notVoteJobIds = new ArrayList<>();
            String fileName = dealUrlString(resultUrl);
            if (!TextUtils.isEmpty(fileName)) {
                notVoteJobIds.add(fileName);
                mEditImagePresenter.onRequestUserOperation(mContext, new UserOperateRequestParameters(mResultInfo.getTaskId(), notVoteJobIds, String.valueOf(mIsLikeOrDisliked)));
            }
        }
    }

    /**
     * Drops the query string, then keeps the last path segment; "dir/abc.jpg?sig=1" gives
     * "abc.jpg". Null or empty input gives "", and "/" splits to an empty array, which the length
     * check turns into "".
     */
    private String dealUrlString(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            String[] splitOne = imageUrl.split("\\?");
            String[] split = splitOne[0].split("/");
            if (split.length > 0) {
                return split[split.length - 1];
            }
        }

        return "";
    }

    /**
     * Hook called after a user cancels from the progress dialog; empty here.
     */
    protected void cancelRequestDeal() {

    }

    /**
     * Hook for the tutorial event; empty here.
     */
    protected void showTutorialDialog() {

    }

    /**
     * Hides the compare button and shows progress first. If an uploaded input URL is cached from
     * an earlier result, compression is skipped and the parameters are flagged to reuse it;
     * otherwise the bitmap is compressed to a temp file in the background.
     */
    protected void onRequestAIFeature(Bitmap compressedImage) {

        mIvCompared.setVisibility(View.GONE);

        showProgressFragment();

        if (!TextUtils.isEmpty(mCacheOssImageUrl)) {
            mBaseRequestParameters = createRequestParameters(mCacheOssImageUrl);
            if (mBaseRequestParameters != null) {
                mBaseRequestParameters.setUseCacheOssImageUrl(true);
                startRequest(mBaseRequestParameters);
            }
        } else {
            if (compressedImage != null) {
                createLocalPath(compressedImage, new CompressionBitmapListener() {
                    @Override
                    public void compressImageFailed() {
                        // The compression callbacks check that the fragment still has its view,
                        // because they may arrive after the user has left.
                        if (isAdded() && !isDetached() && getView() != null) {
                            if (mProgressFragment != null && mProgressFragment.isAdded()) {
                                mProgressFragment.dismissDialog(getHostActivity());
                            }
                            if (mContext != null) {
                                ToastUtils.showToast(mContext, getString(R.string.msg_data_error_failed));
                            }
                        }
                    }

                    @Override
                    public void compressImageCompleted(String tempCompressFileName) {
                        if (isAdded() && !isDetached() && getView() != null) {
                            mBaseRequestParameters = createRequestParameters(tempCompressFileName);
                            if (mBaseRequestParameters != null) {
                                startRequest(mBaseRequestParameters);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the built parameters through the subclass's request.
     */
    protected abstract void startRequest(BaseRequestParameters requestParameters);

    /**
     * Builds the subclass's request from a temp file name or a cached uploaded URL; a null return
     * means no request is started.
     */
    protected abstract BaseRequestParameters createRequestParameters(String tempCompressFileName);

    /**
     * Subclasses typically show progress through doShowProgressFragment.
     */
    protected abstract void showProgressFragment();

    /**
     * Styles shown in the list; positions index into this list.
     */
    protected abstract List<AIBaseModel> getModelList();

    /**
     * Cancelling from the dialog stops the presenter request, dismisses the dialog, runs
     * cancelRequestDeal and rolls the selection back. When the rollback lands on position 0 the
     * compare button is hidden.
     */
    protected void doShowProgressFragment(int max, int progress) {
        mProgressFragment = CommonProgressFragment.newInstance(max, progress);
        mProgressFragment.setOnProgressingListener(() -> {
            if (mEditImagePresenter != null) mEditImagePresenter.cancelRequest();
            mProgressFragment.dismissDialog(getHostActivity());
            cancelRequestDeal();
            restoreSelectPosition();
            if (mCurrentClickPosition == 0) {
                mIvCompared.setVisibility(View.GONE);
            }
        });
        mProgressFragment.showDialog(getActivity(), "CommonProgressFragment");
    }

    /**
     * Only runs while the activity is alive. Known error codes map to their own tip strings, and
     * any other code keeps the default message.
     */
    private void showErrorDialog(int currentCode) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            RequestErrorDialog errorDialog = RequestErrorDialog.newInstance();
            String msg = getString(R.string.ai_fun_default);
            if (currentCode == RequestErrorCode.ERROR_CODE_400001.getErrorCode()) {
                msg = getString(RequestErrorCode.ERROR_CODE_400001.getErrorCodeTip());
            } else if (currentCode == RequestErrorCode.ERROR_CODE_400402.getErrorCode()) {
                msg = getString(RequestErrorCode.ERROR_CODE_400402.getErrorCodeTip());
            } else if (currentCode == RequestErrorCode.ERROR_CODE_400403.getErrorCode()) {
                msg = getString(RequestErrorCode.ERROR_CODE_400403.getErrorCodeTip());
            } else if (currentCode == RequestErrorCode.ERROR_CODE_400404.getErrorCode()) {
                msg = getString(RequestErrorCode.ERROR_CODE_400404.getErrorCodeTip());
            } else if (currentCode == RequestErrorCode.ERROR_CODE_400405.getErrorCode()) {
                msg = getString(RequestErrorCode.ERROR_CODE_400405.getErrorCodeTip());
            } else if (currentCode == RequestErrorCode.ERROR_CODE_429002.getErrorCode()) {
                msg = getString(RequestErrorCode.ERROR_CODE_429002.getErrorCodeTip());
            }
            errorDialog.setErrorMessage(msg);
            if (!errorDialog.isAdded()) {
                errorDialog.showDialog(activity, DIALOG_REQUEST_ERROR);
            }
        }

    }

    public void setListener(OnAIToolsListener listener) {
        this.listener = listener;
    }

    /**
     * onExit receives the bitmap on close; onDealSuccess receives it on apply or save, along with
     * the auto-save flag.
     */
    public interface OnAIToolsListener {
        void onExit(Bitmap resultBitmap);

        void onDealSuccess(Bitmap resultBitmap, boolean isAutoSave);
    }


    /**
     * Acts only on the back key's release, consuming it. Save mode asks for confirmation, while
     * the other mode closes just as the close button does.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                onClose();
            }
            return true;
        }
        return false;
    }

    private void showExitDialog() {
        ExitConfirmDialogFragment.newInstance(MainItemType.AI_TOOLS).showSafely(getActivity(), "ExitConfirmDialogFragment");
    }

    /**
     * Overridable step; the compression utility reports its outcome through the given listener.
     */
    protected void createLocalPath(Bitmap compressedImage, CompressionBitmapListener listener) {
        ImageCompressionUtils.createTempFileUsedByAIFeature(compressedImage, listener);
    }
}
