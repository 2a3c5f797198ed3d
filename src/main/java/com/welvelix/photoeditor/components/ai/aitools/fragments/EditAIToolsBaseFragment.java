/*
 * Base screen for AI photo tools, where the user picks a style from a list and sees the processed
 * photo. The chosen style's request is built by a subclass and sent through EditImagePresenter,
 * using either an image URL cached from the previous result or a temp file written from the
 * bitmap. Results come back through mAIToolsImageContractView, which caches each result bitmap by
 * list position and records the last successful position so a failure or cancel can roll the
 * selection back. Saving reports which result file was kept and hands the bitmap to
 * OnAIToolsListener. For non-Pro users, Pro styles open an upgrade page and interstitial ads may
 * run before results or exits.
 */
package com.welvelix.photoeditor.components.ai.aitools.fragments;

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
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.presenter.EditImagePresenter;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.components.ai.EditBaseFragment;
import com.welvelix.photoeditor.components.ai.aitools.model.AIBaseModel;
import com.welvelix.photoeditor.components.ai.common.CommonProgressFragment;
import com.welvelix.photoeditor.components.ai.common.event.StartTutorialEvent;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.listener.SaveBitmapListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.welvelix.photoeditor.main.ui.dialog.RequestErrorDialog;
import com.welvelix.photoeditor.main.ui.fragment.ExitConfirmDialogFragment;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.ui.view.zoom.ZoomImageView;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.network.data.RequestErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the style list, request parameters, request start and progress display;
 * setRecyclerView, showTutorialDialog, sendCompareEvents and cancelRequestDeal are optional empty
 * hooks.
 */
public abstract class EditAIToolsBaseFragment extends EditBaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used for the Pro license and ad checks in onClose, onSave and the result
     * callback.
     */
    protected Context mContext;
    /**
     * Created and attached to the contract view in onCreate, and detached with dropView in
     * onDestroyView.
     */
    protected EditImagePresenter mEditImagePresenter;
    /**
     * Holds the parameters of the latest request built in onRequestAIFeature, or null if the
     * subclass returned none.
     */
    protected BaseRequestParameters mBaseRequestParameters;

    /**
     * Receives the final bitmap on save or exit; when null, those callbacks are skipped but the
     * fragment still dismisses.
     */
    protected OnAIToolsListener listener;
    /**
     * A new instance is made for each request in doShowProgressFragment and dismissed on success,
     * failure or cancel.
     */
    private CommonProgressFragment mProgressFragment;
    private ImageView mProImage;
    protected View mFeatureProContainer;


    protected RecyclerView mRvStyleContainer;
    protected ZoomImageView mIvImage;
    protected ImageView mIvFinish;
    protected ImageView mIvClose;
    protected ImageView mIvCompared;
    protected ImageView mIvTutorial;

    protected TextView mTvTitle;
    protected static final String DIALOG_REQUEST_ERROR = "RequestErrorDialog";
    private ResultInfo mResultInfo;

    /**
     * Index into getModelList() of the style being applied; mTempPosition keeps the last index
     * whose request succeeded.
     */
    protected int mCurrentClickPosition = 0;
    protected int mLastSelectedIndex = 0;
    protected int mPendingClickPosition = 0;
    protected int mTempPosition = 0;


    //  the position in recycleView -> the processed bitmap
    protected final SparseArray<Bitmap> mProcessedMap = new SparseArray<>();
    /**
     * Becomes true on the first successful result and is not reset in this class.
     */
    protected boolean mIsApply = false;   //isApply
    protected boolean mPurchaseProResource = false; //Whether to buy a Pro resource


    /**
     * Rolls the selection back to the last successful style, clamping a negative value to 0 (for
     * example -1 becomes 0), then refreshes the Pro badge so it matches that style rather than the
     * failed one.
     */
    protected void restoreSelectPosition() {
        if (mTempPosition < 0) {
            mTempPosition = 0;
        }
        mCurrentClickPosition = mTempPosition;
        checkIsUseProResource();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes Pro-dependent views each time the fragment resumes, so a license bought
        // elsewhere is shown.
        updateVipControlView();
    }

    @Override
    public void onDestroyView() {
        //unregister event
        EventBus.getDefault().unregister(this);
        if (mEditImagePresenter != null) {
            mEditImagePresenter.dropView();
        }
        super.onDestroyView();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //register event
        EventBus.getDefault().register(this);
        mCurrentClickPosition = 0;
        mEditImagePresenter = new EditImagePresenter();
        mEditImagePresenter.takeView(mAIToolsImageContractView);
    }


    /**
     * Delivered on the main thread; acts only when the license is now Pro, and updateProState then
     * hides the badge and Pro container whatever its argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatusEvent(SubscribeSuccessEvent subscribeSuccessEvent) {
        if (!ProLicenseController.getInstance(com.welvelix.common.AppContext.get()).isPro()) {
            return;
        }
        updateProState(false);
    }

    /**
     * Delivered on the main thread; a null event is ignored, and showTutorialDialog does nothing
     * unless a subclass overrides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTutorialDialogEvent(StartTutorialEvent event) {
        if (event != null) {
            showTutorialDialog();
        }
    }
    protected void showTutorialDialog() {

    }


    /**
     * Shows the Pro badge only when the style at the current position is Pro and the activity is
     * still alive; an empty list, a negative position, a null model or a finishing activity all
     * hide it.
     */
    protected void checkIsUseProResource() {
        List<AIBaseModel> list = getModelList();
        if (CollectionUtils.isEmpty(list) || mCurrentClickPosition < 0) {
            updateProState(false);
            return;
        }
        AIBaseModel themeModel = list.get(mCurrentClickPosition);
        if (themeModel == null) {
            updateProState(false);
            return;
        }
        boolean proResource = themeModel.isPro();
        if (proResource) {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                updateProState(false);
                return;
            }
        }
        updateProState(proResource);
    }

    /**
     * Needs a layout with iv_pro_flag and i_mode_item_vip; tapping the container opens the upgrade
     * page, and both views start hidden.
     */
    protected void initProLayout(View rootView) {
        mProImage = rootView.findViewById(R.id.iv_pro_flag);
        mFeatureProContainer = rootView.findViewById(R.id.i_mode_item_vip);
        mFeatureProContainer.setOnClickListener(view -> {
            showUpgradePage();
        });
        updateProState(false);
    }

    /**
     * Binds the shared toolbar views from the inflated root and must run before a request, because
     * later steps use mIvCompared; mIvImage is not bound here.
     */
    protected void initBaseView(View rootView) {
        mIvClose = rootView.findViewById(com.velvotra.director.R.id.iv_close);
        mIvClose.setOnClickListener(this);

        mIvFinish = rootView.findViewById(R.id.iv_next);
        mIvFinish.setOnClickListener(this);

        mIvTutorial = rootView.findViewById(R.id.iv_tutorial);
        mIvTutorial.setOnClickListener(this);

        mRvStyleContainer = rootView.findViewById(R.id.rv_style);
        mIvCompared = rootView.findViewById(R.id.iv_compared);
        // Stays hidden until resultImageSuccess shows it, so there is nothing to compare before
        // the first result.
        mIvCompared.setVisibility(View.GONE);
        comparedWithBitmap();
        mTvTitle = rootView.findViewById(com.welvelix.license.R.id.tv_title);  //title
        ImageView backIv = rootView.findViewById(R.id.iv_left_back);
        backIv.setOnClickListener(this);
        View saveContainer = rootView.findViewById(R.id.view_save_container);
        saveContainer.setOnClickListener(this);
        // Save mode shows the back arrow and save container and keeps the screen open on save;
        // otherwise the close and finish icons are used and saving exits.
        if (mShowSaveBtn) {
            mIvClose.setVisibility(View.GONE);
            backIv.setVisibility(View.VISIBLE);
            mIvFinish.setVisibility(View.GONE);
            saveContainer.setVisibility(View.VISIBLE);
        } else {
            mIvClose.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.GONE);
            mIvFinish.setVisibility(View.VISIBLE);
            saveContainer.setVisibility(View.GONE);
        }
        // The list hook runs before initProLayout, which calls updateProState(false) and hides the
        // badge until a style is checked.
        setRecyclerView();  //recyclerView
        initProLayout(rootView);  //Pro Button
        // Reset to false on setup; onResultImageSuccess sets it to true.
        mAIFunUsedViewModel.setAiFunctionIsUsed(false);
    }


    /**
     * The list is indexed by the same positions as the RecyclerView, mCurrentClickPosition and
     * mProcessedMap.
     */
    protected abstract List<AIBaseModel> getModelList();

    /**
     * Receives either the cached remote URL or a local temp file path; returning null means no
     * request is started.
     */
    protected abstract BaseRequestParameters createRequestParameters(String imagePath);

    protected void setRecyclerView() {
    }

    /**
     * Pro users never see the badge or Pro container whatever the argument; non-Pro users see them
     * exactly when pro is true. The null checks allow calls before initProLayout has bound the
     * views.
     */
    protected void updateProState(boolean pro) {
        if (ProLicenseController.getInstance(com.welvelix.common.AppContext.get()).isPro()) {
            if (mProImage != null) {
                mProImage.setVisibility(View.GONE);
            }
            if (mFeatureProContainer != null) {
                mFeatureProContainer.setVisibility(View.GONE);
            }
        } else {
            if (pro) {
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
     * Defaults to the ENHANCE banner with source "ai_tools"; the banner type is used only by the
     * general page in the default branch.
     */
    protected void showUpgradePage() {
        showUpgradePage(ProLicenseBannerType.ENHANCE, "ai_tools");
    }

    /**
     * Returns quietly if the activity is gone. The inherited mMainItemType picks a single-function
     * page with a mapped banner, for example HAIR_COLOR and HAIR_STYLE both map to HAIRSTYLE and
     * LIPSTICK maps to RESHAPE; any other type opens the general page with the caller's banner
     * type.
     */
    protected void showUpgradePage(ProLicenseBannerType licenseBannerType, String source) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (mMainItemType) {
            case ENHANCE: {
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(activity, ProLicenseBannerType.ENHANCE, source);
                break;
            }
            case AI_FILTERS: {
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(activity, ProLicenseBannerType.CARTOON, source);
                break;
            }
            case LIPSTICK: {
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(activity, ProLicenseBannerType.RESHAPE, source);
                break;
            }
            case CUT_OUT: {
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(activity, ProLicenseBannerType.CUTOUT, source);
                break;
            }
            case STICKER: {
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(activity, ProLicenseBannerType.STICKER, source);
                break;
            }
            case EFFECT_DOUBLE_EXPOSE: {
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(activity, ProLicenseBannerType.DOUBLE_EXPOSE, source);
                break;
            }
            case HAIR_COLOR:
            case HAIR_STYLE: {
                ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(activity, ProLicenseBannerType.HAIRSTYLE, source);
                break;
            }
            default:
                ProLicenseUpgradeActivity.showLicenseUpgradePage(activity, true, licenseBannerType, source);
                break;
        }
    }

    /**
     * The three save ids apply or save only if needShowUpgradePage returns false; when it returns
     * true it has already opened the upgrade page instead.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.velvotra.director.R.id.iv_close) {
            onClose();
        } else if (id == R.id.tv_right_save || id == R.id.iv_next || id == R.id.view_save_container) {
            if (!needShowUpgradePage()) {
                applyOrSaveAIEffect(mMainItemType);
            }
        } else if (id == R.id.iv_left_back || id == R.id.iv_back) {
            onBack();
        }
    }

    /**
     * Save mode delivers the result and stays open; otherwise onSave(true) delivers, possibly
     * shows an ad, and dismisses.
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
     * Back goes through the exit confirmation rather than closing at once.
     */
    protected void onBack() {
        showExitDialog();
    }

    // close ai-tool features
    protected void onClose() {
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (listener != null && mResultBitmap != null) {
                listener.onExit(mResultBitmap);
            }
            dismissAllowingStateLoss();
        } else {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_CloseEditFunction")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_CloseEditFunction", isSuccess -> {
                    if (listener != null && mResultBitmap != null) {
                        listener.onExit(mResultBitmap);
                    }
                    dismissAllowingStateLoss();
                });
            } else {
                if (listener != null && mResultBitmap != null) {
                    listener.onExit(mResultBitmap);
                }
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Clamps a negative position to 0 before indexing. Returns true, after opening the upgrade
     * page, only when the list is non-empty, the selected style is Pro and the user is not.
     */
    protected boolean needShowUpgradePage() {
        if (mCurrentClickPosition <= 0) {
            mCurrentClickPosition = 0;
        }
        List<AIBaseModel> list = getModelList();
        if (!CollectionUtils.isEmpty(list)) {
            AIBaseModel themeModel = list.get(mCurrentClickPosition);
            if (themeModel.isPro() && !ProLicenseController.getInstance(com.welvelix.common.AppContext.get()).isPro()) {
                showUpgradePage();
                return true;
            }
        }
        return false;
    }

    protected void onSave() {
        onSave(false);
    }

    /**
     * First reports the kept result file name with its task id, skipped when there is no result
     * yet or the name is empty. Because setSrcBitmap sets both bitmaps, onDealSuccess receives the
     * original photo if no request has succeeded.
     */
    protected void onSave(boolean isNeedExit) {
        // report the result file the user kept
        if (mResultInfo != null) {
            String url = mResultInfo.getResultUrl();
            List<String> user_use_results = new ArrayList<>();
            String filename = dealUrlString(url);
            if (!TextUtils.isEmpty(filename)) {
                user_use_results.add(filename);
                mEditImagePresenter.onRequestUserOperation(mContext, new UserOperateRequestParameters(mResultInfo.getTaskId(), user_use_results));
            }
        }

        // when exiting, non-pro users may see an interstitial ad first
        if (isNeedExit) {
            if (ProLicenseController.getInstance(mContext).isPro()) {
                if (listener != null) {
                    listener.onDealSuccess(mResultBitmap);
                }
                dismissAllowingStateLoss();
            } else if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyAIFunction")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_ApplyAIFunction", isSuccess -> {
                    if (listener != null) {
                        listener.onDealSuccess(mResultBitmap);
                    }
                    dismissAllowingStateLoss();
                });
            } else {
                if (listener != null) {
                    listener.onDealSuccess(mResultBitmap);
                }
                dismissAllowingStateLoss();
            }
        } else {
            if (listener != null) {
                listener.onDealSuccess(mResultBitmap);
            }
        }
    }


    /**
     * Presenter callbacks may arrive off the main thread, so success and failure switch to the UI
     * thread. Progress and cancel are ignored here, and getPresenter returns null.
     */
    protected final EditImageContract.V mAIToolsImageContractView = new EditImageContract.V() {

        @Override
        public void onGetProgress(int progress) {
        }

        @Override
        public void onResultImageCanceled() {
        }

        @Override
        public void onResultImageSuccess(ResultInfo resultInfo) {
            // State is set before any ad runs so that resultImageSuccess and a later save see the
            // new result. The input URL is kept as mCacheOssImageUrl so the next style request can
            // skip the upload. Pro users, or an app in the background, get resultImageSuccess at
            // once; others may see an ad first.
            ThreadUtils.runOnUiThread(() -> {
                mIsApply = true;
                mResultInfo = resultInfo;
                mCacheOssImageUrl = resultInfo.getInputUrl();
                mResultBitmap = resultInfo.getResultBitmap();
                mProcessedMap.put(mCurrentClickPosition, mResultBitmap);
                if (ProLicenseController.getInstance(mContext).isPro() || !AndroidUtils.isForeground()) {
                    resultImageSuccess(resultInfo);
                } else {
                    if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_AIFunctionFinish")) {
                        AdsInterstitialHelper.showAds(getHostActivity(), "I_AIFunctionFinish", isSuccess -> {
                            resultImageSuccess(resultInfo);
                        });
                    } else {
                        resultImageSuccess(resultInfo);
                    }
                }
                // Marked used as soon as the result arrives, even while an ad is still showing.
                mAIFunUsedViewModel.setAiFunctionIsUsed(true);
            });
        }

        @Override
        public void onResultImageFailed(int code, String message) {
            // Closes the progress dialog, shows a message for the error code and rolls the
            // selection back to the last successful style.
            ThreadUtils.runOnUiThread(() -> {
                if (mProgressFragment != null && mProgressFragment.isAdded()) {
                    mProgressFragment.dismissAllowingStateLoss();
                }
                showErrorDialog(code);
                restoreSelectPosition();
            });
        }

        @Override
        public Presenter getPresenter() {
            return null;
        }
    };

    /**
     * Pressing shows the source bitmap and releasing shows the result. Returning true consumes the
     * touch so the release still reaches this listener; sendCompareEvents runs for every touch
     * event, including moves.
     */
    protected void comparedWithBitmap() {
        mIvCompared.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mIvImage.setImageBitmap(mSrcBitmap);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mIvImage.setImageBitmap(mResultBitmap);
            }
            sendCompareEvents();
            return true;
        });
    }

    protected void sendCompareEvents() {

    }

    /**
     * Records the current position as the last successful one and shows the compare button;
     * subclasses that override this should call super so rollback keeps working.
     */
    protected void resultImageSuccess(ResultInfo resultInfo) {
        if (mProgressFragment != null && mProgressFragment.isAdded()) {
            mProgressFragment.dismissAllowingStateLoss();
        }
        saveCurrentToTempPosition();
        mIvCompared.setVisibility(View.VISIBLE);
        updateVipControlView();
    }

    protected void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null && mIvImage != null) {
            mIvImage.setImageBitmap(bitmap);
        }
    }

    protected void saveCurrentToTempPosition() {
        mTempPosition = mCurrentClickPosition;
    }

    /**
     * Both bitmaps start as the same input, so comparing or saving before any request uses the
     * original photo.
     */
    public void setSrcBitmap(Bitmap bitmap) {
        mSrcBitmap = bitmap;
        mResultBitmap = bitmap;
    }

    // get filename from oss url
    private String dealUrlString(String input_url) {
        if (!TextUtils.isEmpty(input_url)) {
            String[] paths = input_url.split("\\?")[0].split("/");
            if (paths.length > 0) {
                return paths[paths.length - 1];
            }
        }
        return "";
    }

    /*** sub-class override ***/
    protected abstract void startRequest(BaseRequestParameters parameters);


    /**
     * The progress dialog is shown before the request starts. A URL cached from the previous
     * success is preferred and flagged so the image is not uploaded again. Otherwise the bitmap is
     * written to a temp file asynchronously and the parameters are built from that path in the
     * callback.
     */
    protected void onRequestAIFeature(Bitmap bitmap) {
        mIvCompared.setVisibility(View.GONE);
        showProgressFragment();
        if (!TextUtils.isEmpty(mCacheOssImageUrl)) {
            mBaseRequestParameters = createRequestParameters(mCacheOssImageUrl);
            if (mBaseRequestParameters != null) {
                mBaseRequestParameters.setUseCacheOssImageUrl(true);
                startRequest(mBaseRequestParameters);
            }
        } else if (bitmap != null) {
            createLocalPath(bitmap, localPath -> {
                BaseRequestParameters parameters = createRequestParameters(localPath);
                mBaseRequestParameters = parameters;
                if (parameters != null) {
                    startRequest(parameters);
                }
            });
        }
    }

    protected abstract void showProgressFragment();
    protected void cancelRequestDeal() {
    }

    /**
     * Each call makes a new dialog. Its cancel listener stops the presenter request, closes the
     * dialog, runs the cancelRequestDeal hook and rolls the selection back; if that lands on
     * position 0, the compare button is hidden.
     */
    protected void doShowProgressFragment(int progressCurrent, int progressTotal) {
        mProgressFragment = CommonProgressFragment.newInstance(progressCurrent, progressTotal);
        mProgressFragment.setOnProgressingListener(() -> {
            if (mEditImagePresenter != null) {
                mEditImagePresenter.cancelRequest();
            }
            mProgressFragment.dismissDialog(getActivity());
            cancelRequestDeal();
            restoreSelectPosition();
            if (mCurrentClickPosition == 0) {
                mIvCompared.setVisibility(View.GONE);
            }
        });
        mProgressFragment.showDialog(getActivity(), "CommonProgressFragment");
    }

    /**
     * Five known error codes map to their own tip strings, and any other code gets the default
     * message; nothing is shown if the activity is gone.
     */
    private void showErrorDialog(int code) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        RequestErrorDialog requestErrorDialog = RequestErrorDialog.newInstance();
        int stringRes = R.string.ai_fun_default;
        if (code == RequestErrorCode.ERROR_CODE_400001.getErrorCode()) {
            stringRes = RequestErrorCode.ERROR_CODE_400001.getErrorCodeTip();
        } else if (code == RequestErrorCode.ERROR_CODE_400402.getErrorCode()) {
            stringRes = RequestErrorCode.ERROR_CODE_400402.getErrorCodeTip();
        } else if (code == RequestErrorCode.ERROR_CODE_400403.getErrorCode()) {
            stringRes = RequestErrorCode.ERROR_CODE_400403.getErrorCodeTip();
        } else if (code == RequestErrorCode.ERROR_CODE_400404.getErrorCode()) {
            stringRes = RequestErrorCode.ERROR_CODE_400404.getErrorCodeTip();
        } else if (code == RequestErrorCode.ERROR_CODE_400405.getErrorCode()) {
            stringRes = RequestErrorCode.ERROR_CODE_400405.getErrorCodeTip();
        }
        requestErrorDialog.setErrorMessage(getString(stringRes));
        boolean added = requestErrorDialog.isAdded();
        if (!added) {
            requestErrorDialog.showDialog(activity, DIALOG_REQUEST_ERROR);
        }
    }

    /**
     * Only the release of the back key is handled and consumed. Save mode asks for confirmation,
     * while otherwise it closes like the close icon, delivering the current result.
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
        } else {
            return false;
        }
    }

    /**
     * Opens the shared exit confirmation with an empty list and the AI_TOOLS type.
     */
    private void showExitDialog() {
        ExitConfirmDialogFragment fragment = ExitConfirmDialogFragment.newInstance(new ArrayList<>(), MainItemType.AI_TOOLS);
        fragment.showDialog(getActivity(), "ExitConfirmDialogFragment");
    }

    /**
     * Compresses the bitmap into a temp file and forwards only its path; with a null listener the
     * path is dropped.
     */
    protected void createLocalPath(Bitmap bitmap, SaveBitmapListener saveBitmapListener) {
        ImageCompressionUtils.createTempFileUsedByAIFeature(bitmap, (saveBitmap, localPath) -> {
            if (saveBitmapListener != null) {
                saveBitmapListener.onSaveComplete(localPath);
            }
        });
    }

    public void setListener(OnAIToolsListener listener) {
        this.listener = listener;
    }

    /**
     * onDealSuccess gets the applied result when saving, and onExit gets the current result when
     * the screen is closed.
     */
    public interface OnAIToolsListener {
        void onDealSuccess(Bitmap bitmap);

        void onExit(Bitmap bitmap);
    }
}
