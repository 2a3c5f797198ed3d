/*
 * Shows a photo with a row of filter categories and a row of styles, both loaded from local data.
 * Picking a style either shows a bitmap already held for that style id or sends the source photo
 * to a server filter request through EditImagePresenter. onCreateView registers on EventBus and
 * attaches the presenter's view before any request can start. onViewCreated builds the bitmap
 * cache and then loads categories, which in turn triggers the style load. Style clicks are gated
 * by license, free-use counts and remote flags, and a gated action can be parked in pending flags
 * that onResume or a subscription event later consume. Results come back through the contract view
 * and update the shown bitmap and applied id, and exit or apply hands the current bitmap to the
 * listener, in some cases after an interstitial ad.
 */
package com.welvelix.photoeditor.ai.aifilter.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.aifilter.adapter.AIFilterCategoryAdapter;
import com.welvelix.photoeditor.ai.aifilter.adapter.AIFilterStyleAdapter;
import com.welvelix.photoeditor.ai.aifilter.loader.AIFilterBitmapLoader;
import com.welvelix.photoeditor.ai.aifilter.models.AIFilterCategoryModel;
import com.welvelix.photoeditor.ai.aifilter.models.AiFilterStyleModel;
import com.welvelix.photoeditor.ai.aifilter.task.LoadLocalCategoryDataTask;
import com.welvelix.photoeditor.ai.aifilter.task.LoadLocalStyleDataTask;
import com.welvelix.photoeditor.ai.common.EditBaseFragment;
import com.welvelix.photoeditor.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.event.StartTutorialEvent;
import com.welvelix.photoeditor.ai.presenter.EditImagePresenter;
import com.welvelix.photoeditor.ai.pro.AIFunctionUseLimitDialog;
import com.welvelix.photoeditor.ai.request.aifilter.AIFilterRequestParameters;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.network.data.RequestErrorCode;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.lru.BaseBitmapCache;
import com.welvelix.photoeditor.lru.BitmapWrapper;
import com.welvelix.photoeditor.lru.CacheKey;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.listener.CompressionBitmapListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.ui.dialog.RequestErrorDialog;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.tools.remove.dialog.CommonProgressFragment;
import com.welvelix.photoeditor.tools.remove.dialog.ExitConfirmDialogFragment;
import com.welvelix.photoeditor.tools.remove.dialog.NumberProgressFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAIFilterFragment extends EditBaseFragment implements View.OnClickListener {
    private static final ThLog gDebug = ThLog.createCommonLogger("EditAIFilterFragment");
    private static final String EXTRA_SUB_CATEGORY_ID = "EXTRA_SUB_CATEGORY_ID";
    private static final String EXTRA_RESOURCE_ID = "EXTRA_RESOURCE_ID";
    private static final String DIALOG_REQUEST_ERROR = "RequestErrorDialog";
    /**
     * Id of the unfiltered "Original" entry. initializeDefaultStyle inserts it at index 0 of
     * mStyleModelList, and any style whose id equals it shows mSrcBitmap directly instead of
     * starting a request.
     */
    private static final String ORIGINAL_ID = "0";

    /**
     * Pro call-to-action view. updateProState shows it only for a non-pro user on a pro style, and
     * tapping it opens the upgrade page.
     */
    private View mFeatureProContainer;
    private AIFilterBitmapLoader mAiFilterBitmapLoader;
    private BaseBitmapCache mBaseBitmapCache;
    private ImageView mIvImage;
    private ImageView mIvCompared;
    private ImageView mProImage;
    private OnAiFilterFragmentListener listener;
    private RelativeLayout mRlFilterContainer;
    private RelativeLayout mRlCommonContainer;
    private NumberProgressFragment mProgressFragment;
    private CommonProgressFragment mCommonProgressFragment;
    private RecyclerView mRvStyle;
    private AIFilterCategoryAdapter mCategoryAdapter;
    private AIFilterStyleAdapter mStyleAdapter;
    private EditImagePresenter mEditImagePresenter;
    /**
     * Style currently selected in the strip. It can differ from the one whose result is on screen
     * (mSuccessApplyId) while a request is running or after one is aborted.
     */
    private AiFilterStyleModel mCurrentUsedStyleModel;

    private String mCurrentUsedCategoryId;

    /**
     * Categories sorted by listOrder in descending order. This order drives the grouping of styles
     * and the positions used by the category adapter.
     */
    private final List<AIFilterCategoryModel> mCategoryModelList = new ArrayList<>();
    /**
     * Flat list of styles grouped by category in the same order as mCategoryModelList, with the
     * Original entry at index 0. Adapter positions are taken as indexes into this list by
     * restoreAdapterPos, restoreLastSelectedStyleIfNeeded and startCategoryScrolling.
     */
    private List<AiFilterStyleModel> mStyleModelList = new ArrayList<>();
    /**
     * Styles of the first category. It stays empty until loadStyleData has run, and the style
     * click listener ignores clicks while it is empty.
     */
    private List<AiFilterStyleModel> mCategoryStyleModels = new ArrayList<>();
    /**
     * Adapter index reported by the style click listener. restoreLastSelectedStyleIfNeeded moves
     * the highlight back to it when a gated click is abandoned.
     */
    private int mLastSelectedStyleIndex = 0;
    private boolean mPurchaseProResource = false;
    /**
     * Together with the next four flags, records which action to replay once the upgrade page
     * closes. consumePendingActionAfterUpgradeIfNeeded checks them in a fixed priority order.
     */
    private boolean mShouldContinueGenerateAfterUpgradePage = false;
    private boolean mPendingGenerateAfterUpgradePage = false;
    private boolean mPendingGenerateRequirePro = false;
    private boolean mPendingSaveAfterUpgradePage = false;
    private boolean mPendingRestoreLastSelectionAfterUpgradePage = false;
    /**
     * Pro flag of the style last passed to updateProState, whatever the user's license.
     * shouldBlockSaveForCurrentStyle reads it.
     */
    private boolean mHasUseProResource;
    /**
     * Id of the style whose result is currently displayed; ORIGINAL_ID when the source is shown.
     * It is the anchor for restoring the selection after a failed or cancelled request and for
     * picking the style in sendTracks.
     */
    private String mSuccessApplyId;
    /**
     * Horizontal delta from the last onScrolled. Its sign picks which edge of the style strip
     * decides the highlighted category, and startCategoryScrolling resets it to 0 after each use.
     */
    private int mDx = 0;
    private boolean isSelectedResourceFromOutside = false;
    /**
     * Set to true only just before the delayed explore auto-save. doStartApplyOrSave passes it on
     * as the save-to-gallery flag.
     */
    private boolean isExploreAutoSave = false;

    private ResultInfo mResultInfo;
    /**
     * Maps style id to result URL, filled on each successful request. It is shared by reference
     * with AIFilterBitmapLoader and cleared when the view is destroyed.
     */
    private final Map<String, String> mUrlMap = new ArrayMap<>();
    /**
     * Main-thread handler used for result handling and the 3000 ms explore auto-save.
     * onDestroyView removes all of its callbacks, so no delayed save runs after the view is gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Host callbacks. onExit gets the bitmap currently shown when the user leaves; onFinish gets
     * it together with a flag telling the host whether to save to the gallery.
     */
    public interface OnAiFilterFragmentListener {

        void onExit(Bitmap bitmap);

        void onFinish(Bitmap bitmap, boolean savePhoto);
    }

    /**
     * Receives presenter results. Success is re-posted to the main handler, failure is moved to
     * the UI thread, and progress values are forwarded to the number dialog.
     */
    private final EditImageContract.V mAIFilterImageContractView = new EditImageContract.V() {
        @Override
        public void onResultImageSuccess(ResultInfo resultInfo) {
            gDebug.d("==> request ai filter successful");
            mHandler.post(() -> {
                mResultInfo = resultInfo;
                mResultBitmap = mResultInfo.getResultBitmap();
                mCacheOssImageUrl = resultInfo.getInputUrl();
                mSuccessApplyId = mCurrentUsedStyleModel.getId();
                // With an empty id nothing is cached, but the result is still displayed.
                if (!TextUtils.isEmpty(mSuccessApplyId)) {
                    if (mResultBitmap != null) {
                        mBaseBitmapCache.put(new CacheKey(mSuccessApplyId), mResultBitmap);
                    }

                    String url = resultInfo.getResultUrl();
                    if (!TextUtils.isEmpty(url)) {
                        mUrlMap.put(mSuccessApplyId, url);
                    }
                }

                if (!ProLicenseController.getInstance(mContext).isPro() && AndroidUtils.isForeground()) {
                    if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyFilter")) {
                        AdsInterstitialHelper.showAds(getActivity(), "I_ApplyFilter", ad -> requestAiFilterSuccess());
                    } else {
                        requestAiFilterSuccess();
                    }
                } else {
                    requestAiFilterSuccess();
                }
                mAIFunUsedViewModel.setAiFunctionIsUsed(true);
            });
        }

        @Override
        public void onResultImageFailed(int errorCode, String errorMsg) {
            // The fragment may outlive its activity while the request runs, so failures that
            // arrive after teardown are dropped before any dialog is shown.
            if (getHostActivity().isDestroyed() || getHostActivity().isFinishing() || getContext() == null)
                return;
            gDebug.w("onResultImageFailed, errorCode: " + errorCode + ", reason: " + errorMsg);
            ThreadUtils.runOnUiThread(() -> {
                if (mProgressFragment != null && mProgressFragment.isAdded()) {
                    mProgressFragment.dismissAllowingStateLoss();
                }
                if (mCommonProgressFragment != null && mCommonProgressFragment.isAdded()) {
                    mCommonProgressFragment.dismissAllowingStateLoss();
                }
                // The rate-limit code gets its own dialog. Every other code shows
                // RequestErrorDialog with the message chosen by getResId, for example an unknown
                // code 500 falls back to msg_data_error_failed.
                if (errorCode == RequestErrorCode.ERROR_CODE_429002.getErrorCode()) {
                    AIFunctionUseLimitDialog.newInstance().showDialog(EditAIFilterFragment.this.getActivity(),
                            "AIFunctionUseLimitDialog");
                } else {
                    RequestErrorDialog errorDialog = RequestErrorDialog.newInstance();
                    int resId = getResId(errorCode);
                    errorDialog.setErrorMessage(getString(resId));
                    if (!errorDialog.isAdded()) {
                        errorDialog.showDialog(getActivity(), DIALOG_REQUEST_ERROR);
                    }
                }
                // Moves the highlight back to the last style that actually produced the displayed
                // image, and ends any running explore flow.
                backToLastItemForProcessAbort();
                finishExploreFunction();
            });
        }

        @Override
        public void onResultImageCanceled() {
            gDebug.w("onResultImageCanceled");
        }

        @Override
        public void onGetProgress(int progress) {
            if (mProgressFragment != null) {
                ThreadUtils.runOnUiThread(() -> mProgressFragment.setCount(progress));
            }
        }

        @Override
        public Presenter getPresenter() {
            // Returns null; the presenter is attached to this view in onCreateView through
            // takeView.
            return null;
        }
    };

    /**
     * Maps the five known server codes to their tip string resources. Any other code returns the
     * generic data-error string.
     */
    private int getResId(int errorCode) {
        if (errorCode == RequestErrorCode.ERROR_CODE_400001.getErrorCode()) {
            return RequestErrorCode.ERROR_CODE_400001.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_400402.getErrorCode()) {
            return RequestErrorCode.ERROR_CODE_400402.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_400403.getErrorCode()) {
            return RequestErrorCode.ERROR_CODE_400403.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_400404.getErrorCode()) {
            return RequestErrorCode.ERROR_CODE_400404.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_429002.getErrorCode()) {
            return RequestErrorCode.ERROR_CODE_429002.getErrorCodeTip();
        }
        return R.string.msg_data_error_failed;
    }

    /**
     * Deep-link entry in the edit scene: the two ids are read back by jumpToTargetResource after
     * the styles load.
     */
    public static EditAIFilterFragment newInstance(String subCategoryId, String resourceId) {
        return newInstance(false, subCategoryId, resourceId);
    }

    public static EditAIFilterFragment newInstance() {
        return newInstance(false, null, null);
    }

    /**
     * "show_save_button" selects the main-page scene (save button, exit confirm dialog) versus the
     * edit scene. onCreateView reads it before initView, which depends on it.
     */
    public static EditAIFilterFragment newInstance(boolean showSaveBtn, String subCategoryId, String resourceId) {
        Bundle args = new Bundle();
        args.putBoolean("show_save_button", showSaveBtn);
        args.putString(EXTRA_SUB_CATEGORY_ID, subCategoryId);
        args.putString(EXTRA_RESOURCE_ID, resourceId);
        EditAIFilterFragment fragment = new EditAIFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Explore-flow entry. It carries no sub-category id, so jumpToTargetResource returns false and
     * startExploreFunction reads "keyExploreFunction" instead.
     */
    public static EditAIFilterFragment newInstance(ExploreFunctionInfo exploreFunctionInfo, boolean showSaveBtn) {
        Bundle args = new Bundle();
        args.putBoolean("show_save_button", showSaveBtn);
        args.putParcelable("keyExploreFunction", exploreFunctionInfo);
        EditAIFilterFragment fragment = new EditAIFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before the view is created: initView displays mSrcBitmap and
     * initializeDefaultStyle captures it in the Original entry. Resetting the result to the source
     * means that exiting without any filter returns the original image.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        mSrcBitmap = srcBitmap;
        mResultBitmap = mSrcBitmap;
    }

    /**
     * Order matters here. The save-button flag is read before initView because initTopStatus and
     * the tutorial check depend on it. The presenter takes its view before any request can be
     * sent. EventBus registration is paired with unregister in onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_ai_filter, container, false);
        Bundle args = getArguments();
        if (args != null) {
            mShowSaveBtn = args.getBoolean("show_save_button", false);
        }
        EventBus.getDefault().register(this);
        mEditImagePresenter = new EditImagePresenter();
        mEditImagePresenter.takeView(mAIFilterImageContractView);
        initView(rootView);
        initFeedbackView(rootView);
        // Only the edit scene records the exit recommendation.
        if (!mShowSaveBtn) {
            RecommendFunctionUtil.getInstance().
                    setEditExitRecommendedOrUsedFunction(getContext(), RecommendFunctionExitEditType.AI_FILTER);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBitmapCache();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        consumePendingActionAfterUpgradeIfNeeded();
    }


    @Override
    protected void onRequestRating() {
        if (mResultInfo != null) {
            String url = mResultInfo.getResultUrl();
            List<String> ossKeyList = new ArrayList<>();
            String ossKey = dealUrlString(url);
            if (!TextUtils.isEmpty(ossKey)) {
                ossKeyList.add(ossKey);
                UserOperateRequestParameters parameters = new UserOperateRequestParameters(mResultInfo.getTaskId(),
                        ossKeyList, String.valueOf(mIsLikeOrDisliked));
                mEditImagePresenter.onRequestUserOperation(mContext, parameters);
            }
        }
    }

    private void initData() {
        gDebug.d("start initData");
        loadCategoryData();
    }

    private void initBitmapCache() {
        // LRU of result bitmaps keyed by CacheKey(styleId), tied to the view lifecycle. The
        // eviction hook only logs.
        mBaseBitmapCache = new BaseBitmapCache(getViewLifecycleOwner(), "EditAIFilterFragment") {
            @Override
            protected void onBitmapEvicted(boolean evicted, @NonNull CacheKey key, @Nullable BitmapWrapper oldValue, @Nullable BitmapWrapper newValue) {
                if (evicted) {
                    gDebug.d("LruCache evicted bitmap for key: " + key);
                }
            }
        };
        // The loader receives both the cache and the id-to-URL map that success callbacks fill.
        mAiFilterBitmapLoader = new AIFilterBitmapLoader(mBaseBitmapCache, mUrlMap);
    }


    /**
     * Loads categories on a background task. The listener sorts them by listOrder from highest to
     * lowest (orders 3, 1, 2 become 3, 2, 1), appends them, and only then starts the style load.
     * An empty category result stops the chain, so no styles are loaded.
     */
    private void loadCategoryData() {
        LoadLocalCategoryDataTask loadLocalCategoryDataTask = new LoadLocalCategoryDataTask();
        loadLocalCategoryDataTask.setListener(modelList -> {
            if (CollectionUtils.isEmpty(modelList)) return;
            modelList.sort(Comparator.comparing(AIFilterCategoryModel::getListOrder, Collections.reverseOrder()));
            mCategoryModelList.addAll(modelList);
            if (mCategoryAdapter != null) {
                mCategoryAdapter.setData(mCategoryModelList);
            }
            loadStyleData();
        });
        AsyncTaskHighPriority.executeParallel(loadLocalCategoryDataTask, new Void[0]);
    }

    /**
     * Flattens the grouped styles, inserts the Original entry, hands the list to the adapter, then
     * applies either a deep-linked resource or an explore resource. Results that arrive after the
     * activity is gone, or with no styles or categories, are dropped.
     */
    private void loadStyleData() {
        LoadLocalStyleDataTask loadLocalStyleTask = new LoadLocalStyleDataTask();
        loadLocalStyleTask.setListener(models -> {
            if (!isFragmentValid() || CollectionUtils.isEmpty(models) || CollectionUtils.isEmpty(mCategoryModelList))
                return;

            List<Pair<Integer, List<AiFilterStyleModel>>> groupedAndSorted = groupAndSortStylesByCategory(models);

            // A style whose category id matches no loaded category ends up in no group, so it
            // never reaches this list.
            if (mStyleModelList == null)
                mStyleModelList = new ArrayList<>();

            for (Pair<Integer, List<AiFilterStyleModel>> pair : groupedAndSorted) {
                mStyleModelList.addAll(pair.second);
            }

            initializeDefaultStyle();

            if (mStyleAdapter != null) {
                mStyleAdapter.setData(mStyleModelList);
            }
            gDebug.d("finish loadStyleData");
            if (jumpToTargetResource()) {
                gDebug.d("apply target resource");
            } else {
                startExploreFunction();
            }
        });
        AsyncTaskHighPriority.executeParallel(loadLocalStyleTask, new Void[0]);
    }

    /**
     * Every condition must hold for UI work on a task result: a live, non-finishing activity, the
     * fragment added, and a context present.
     */
    private boolean isFragmentValid() {
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded() && mContext != null;
    }

    /**
     * Builds one (listOrder, styles) pair per category, keeping each style's load order within its
     * group. Example: categories A(3), B(1) and styles [b1, a1, a2] give [(3, [a1, a2]), (1,
     * [b1])]. Because the categories are already sorted the same way, the sort leaves their order
     * unchanged.
     */
    private List<Pair<Integer, List<AiFilterStyleModel>>> groupAndSortStylesByCategory(List<AiFilterStyleModel> allStyles) {

        return mCategoryModelList.stream()
                .map(category -> {
                    List<AiFilterStyleModel> styles = allStyles.stream()
                            .filter(s -> s.getCategoryId().equals(category.getId()))
                            .collect(Collectors.toList());
                    return new Pair<>(category.getListOrder(), styles);
                })
                .sorted((a, b) -> Integer.compare(b.first, a.first))
                .collect(Collectors.toList());
    }

    /**
     * Puts the Original entry at index 0 and makes it the current and applied style. Every real
     * style therefore sits one position after its index among the loaded styles, which is why some
     * loops over mStyleModelList start at 1.
     */
    private void initializeDefaultStyle() {
        if (mCategoryModelList.isEmpty())
            return;

        String firstCategoryId = mCategoryModelList.get(0).getId();

        mCategoryStyleModels = mStyleModelList.stream()
                .filter(s -> s.getCategoryId().equals(firstCategoryId))
                .collect(Collectors.toList());

        mCurrentUsedCategoryId = firstCategoryId;

        // The Original model carries the first category's id, so scrolling onto index 0 highlights
        // the first category.
        AiFilterStyleModel defaultStyle = new AiFilterStyleModel(ORIGINAL_ID, getString(R.string.original), mSrcBitmap);
        defaultStyle.setCategoryId(firstCategoryId);
        mCurrentUsedStyleModel = defaultStyle;
        mSuccessApplyId = ORIGINAL_ID;
        mStyleModelList.add(0, defaultStyle);
    }


    /**
     * Wires both top bars, the compare button, the two strips and the pro badge. Index 0
     * (Original) is selected before any data arrives.
     */
    private void initView(final View rootView) {
        ImageView cancelImage = rootView.findViewById(R.id.iv_filter_cancel);
        cancelImage.setOnClickListener(this);

        ImageView filterFinishImage = rootView.findViewById(R.id.iv_filter_finish);
        filterFinishImage.setOnClickListener(this);


        mIvImage = rootView.findViewById(R.id.iv_image);
        mIvCompared = rootView.findViewById(R.id.iv_compared);
        // Holding the compare button shows the source, and releasing it shows the result. The
        // listener returns true so that it keeps receiving the up event after consuming the down
        // event.
        mIvCompared.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mIvImage.setImageBitmap(mSrcBitmap);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mIvImage.setImageBitmap(mResultBitmap);
            }
            return true;
        });

        // Hidden until a filtered result exists; showCachedBitmap and requestAiFilterSuccess make
        // it visible.
        mIvCompared.setVisibility(View.GONE);

        mIvImage.setImageBitmap(mSrcBitmap);

        mRlFilterContainer = rootView.findViewById(R.id.rl_filter_top);
        mRlCommonContainer = rootView.findViewById(R.id.rl_common_top);
        initTopStatus();


        RecyclerView rvCategory = rootView.findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mCategoryAdapter = new AIFilterCategoryAdapter(getActivity());

        mRvStyle = rootView.findViewById(R.id.rv_style);
        CenterLayoutManager layoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRvStyle.setLayoutManager(layoutManager);
        mStyleAdapter = new AIFilterStyleAdapter(getActivity());

        // The Original shortcut selects index 0 and clears the category highlight with -1. Its
        // fresh Original model has no category id and takes the no-network branch of
        // startRequestAiFilter.
        rootView.findViewById(R.id.iv_category_original).setOnClickListener(v -> {
            mStyleAdapter.setCurrentPosition(0);
            mCategoryAdapter.setCurrentPosition(-1);
            rvCategory.scrollToPosition(0);
            mRvStyle.scrollToPosition(0);
            mCurrentUsedStyleModel = new AiFilterStyleModel(ORIGINAL_ID, getString(R.string.original), mSrcBitmap);
            updateProState(mCurrentUsedStyleModel.isPro());
            startRequestAiFilter(mCurrentUsedStyleModel);
            mAIFunUsedViewModel.setAiFunctionIsUsed(false);
        });
        // Scrolls the style strip to the first style of the tapped category. Index 0 is scrolled
        // to exactly; otherwise the target is i + 2, for example a first match at 5 scrolls to 7.
        mCategoryAdapter.setListener((categoryModel, position) -> {
            if (CollectionUtils.isEmpty(mCategoryModelList) || categoryModel == null || mStyleModelList == null)
                return;
            for (int i = 0; i < mStyleModelList.size(); i++) {
                if (Objects.equals(categoryModel.getId(), mStyleModelList.get(i).getCategoryId())) {
                    if (i == 0) {
                        mRvStyle.scrollToPosition(i);
                    } else {
                        mRvStyle.scrollToPosition(i + 2);
                    }
                    return;
                }
            }
        });

        // Remembers whether the adapter reports the selection as coming from outside, which later
        // suppresses restoring the last selection. It then records the previous index for possible
        // restore, refreshes the pro badge and runs the license gate.
        mStyleAdapter.setOnImageClickListener((model, lastStyleIndex, position, isSelectedResourceFromOutside) -> {
            this.isSelectedResourceFromOutside = isSelectedResourceFromOutside;
            if (CollectionUtils.isEmpty(mCategoryStyleModels) || model == null)
                return;

            if (position == 0) {
                mAIFunUsedViewModel.setAiFunctionIsUsed(false);
            }
            layoutManager.smoothScrollToPosition(mRvStyle, new RecyclerView.State(), position);
            mCurrentUsedStyleModel = model;
            mLastSelectedStyleIndex = lastStyleIndex;
            updateProState(model.isPro());
            handleStyleClickBeforeGenerate(model, isSelectedResourceFromOutside);
        });

        // Keeps the category highlight in step with the style strip, both while scrolling and once
        // scrolling stops.
        mRvStyle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mDx = dx;
                startCategoryScrolling(rvCategory);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startCategoryScrolling(rvCategory);
                }
            }
        });

        mRvStyle.setAdapter(mStyleAdapter);
        rvCategory.setAdapter(mCategoryAdapter);

        ImageView backImage = rootView.findViewById(R.id.iv_back);
        backImage.setOnClickListener(this);
        View saveContainer = rootView.findViewById(R.id.view_save_container);
        saveContainer.setOnClickListener(this);
        mStyleAdapter.setCurrentPosition(0);

        mProImage = rootView.findViewById(R.id.iv_pro_flag);
        mFeatureProContainer = rootView.findViewById(R.id.i_mode_item_vip);
        // The pro banner opens the upgrade page without parking any pending action.
        mFeatureProContainer.setOnClickListener(view -> showUpgradePage());
        updateProState(false);
        if (!mShowSaveBtn) {
            showTutorialDialog();
        }
        mAIFunUsedViewModel.setAiFunctionIsUsed(false);

    }

    /**
     * Original shows the source synchronously. Any other id is looked up through the loader on the
     * thread pool: a hit is shown directly, and a miss starts the server request with the style
     * key. The callback bails out if the fragment lost its view in the meantime. The click event
     * is tracked in both branches, before any result is known.
     */
    private void startRequestAiFilter(AiFilterStyleModel model) {
        String styleId = model.getId();

        if (styleId.equals(ORIGINAL_ID)) {
            mSuccessApplyId = ORIGINAL_ID;
            mIvImage.setImageBitmap(mSrcBitmap);
            mResultBitmap = mSrcBitmap;
            mIvCompared.setVisibility(View.GONE);
        } else {
            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> mAiFilterBitmapLoader.loadBitmapAsync(new CacheKey(styleId),
                    (bitmap) -> {
                        if (!isAdded() || isDetached() || getView() == null) {
                            return;
                        }
                        if (bitmap != null) {
                            showCachedBitmap(styleId, bitmap);
                        } else {
                            gDebug.d("Miss all caches for: " + styleId + ". Requesting AI Server...");
                            onRequestImageAIFilter(model.getStyleKey());
                        }
                    })
            );
        }
        EasyTracker.EventParamBuilder paramBuilder = new EasyTracker.EventParamBuilder()
                .add("scene", mShowSaveBtn ? "main_page" : "edit_page")
                .add("style", model.getName())
                .add("label", model.getName())
                .add("pro", model.isPro());
        EasyTracker.getInstance().sendEvent("CLK_UseAIFilter", paramBuilder.build());
    }

    /**
     * Displays a stored result without a request. mResultInfo is left unchanged, so rating and
     * user-operation reports keep using the last server response.
     */
    private void showCachedBitmap(final String styleId, final Bitmap cachedBitmap) {
        mIvCompared.setVisibility(View.VISIBLE);
        mSuccessApplyId = styleId;
        mResultBitmap = cachedBitmap;
        mIvImage.setImageBitmap(mResultBitmap);
    }

    /**
     * Picks a style position from the visible range: when scrolling back (dx < 0) it uses first
     * visible + 1, otherwise the last visible. Example: visible 4..9 gives 5 when scrolling back
     * and 9 otherwise. It then highlights the category owning that style, and only scrolls the
     * category strip if the highlight actually changes.
     */
    private void startCategoryScrolling(RecyclerView rvCategory) {
        int firstVisibleItemPosition = 0;
        int lastVisibleItemPosition = 0;
        RecyclerView.LayoutManager layoutManager = mRvStyle.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            firstVisibleItemPosition++;
        }
        int position;
        if (mDx < 0) {
            position = firstVisibleItemPosition;
        } else {
            position = lastVisibleItemPosition;
        }
        if (position >= 0) {
            for (int i = 0; i < mCategoryModelList.size(); i++) {
                if (mCategoryModelList.get(i).getId().equals(mStyleModelList.get(position).getCategoryId())) {
                    if (mCategoryAdapter.getCurrentPosition() != i) {
                        rvCategory.scrollToPosition(i);
                        mCategoryAdapter.setCurrentPosition(i);
                    }
                    break;
                }
            }
        }
        // Reset so the idle-state call that follows a fling uses the last visible item.
        mDx = 0;
    }

    /**
     * Completes the progress dialog at 100 and dismisses both dialogs, shows the result and
     * compare button, and marks the current style selected. It then advances the explore helper.
     * In a non-final explore step it schedules an auto-save after 3000 ms; otherwise it clears the
     * explore helper.
     */
    private void requestAiFilterSuccess() {
        ConfigHost.setAIFilterNeedShowTip(mContext, false);
        if (mProgressFragment != null && mProgressFragment.isAdded()) {
            mProgressFragment.setCount(100);
            mProgressFragment.dismissAllowingStateLoss();
        }
        if (mCommonProgressFragment != null && mCommonProgressFragment.isAdded()) {
            mCommonProgressFragment.dismissAllowingStateLoss();
        }
        updateVipControlView();
        mIvCompared.setVisibility(View.VISIBLE);
        if (mIvImage != null) {
            mIvImage.setImageBitmap(mResultBitmap);
        }
        mCurrentUsedStyleModel.setSelected(true);
        mStyleAdapter.notifyDataSetChanged();
        ExploreDistributionHelper.getInstance().exploreFunctionFinished();
        // When the explore flow has ended, the shared waiting dialog is removed and this
        // fragment's own dialog is shown.
        if (ExploreDistributionHelper.getInstance().isEndExploreFunction()) {
            if (getActivity() != null) {
                FullWaitingDialogFragment dialogFragment = (FullWaitingDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
                if (getDialog() != null) {
                    getDialog().show();
                }
            }
        }
        if (mIsFormExploreFunction && !mIsLastExploreFunction) {
            mIsFormExploreFunction = false;
            mHandler.postDelayed(() -> {
                isExploreAutoSave = true;
                applyOrSaveAIEffect(mMainItemType);
            }, 3000);
        } else {
            ExploreDistributionHelper.getInstance().clear();
        }
        showFeedbackView();
    }

    /**
     * Badge and banner are visible only for a non-pro user on a pro style and hidden in every
     * other combination. The style's pro flag is stored even for pro users, but
     * shouldBlockSaveForCurrentStyle ignores it for them.
     */
    private void updateProState(boolean currentUsedStyleIsPro) {
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mProImage.setVisibility(View.GONE);
            mFeatureProContainer.setVisibility(View.GONE);
        } else {
            if (currentUsedStyleIsPro) {
                mProImage.setVisibility(View.VISIBLE);
                mFeatureProContainer.setVisibility(View.VISIBLE);
            } else {
                mProImage.setVisibility(View.GONE);
                mFeatureProContainer.setVisibility(View.GONE);
            }
        }
        mHasUseProResource = currentUsedStyleIsPro;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (mEditImagePresenter != null) {
            mEditImagePresenter.dropView();
        }
        mUrlMap.clear();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    /**
     * Pro users leave immediately. Others may first see an interstitial, and onExit plus dismiss
     * then run from the ad callback. Each path passes the currently shown bitmap.
     */
    private void exitFilterFeature() {
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (listener != null) {
                listener.onExit(mResultBitmap);
            }
            dismissAllowingStateLoss();
            return;
        }
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ExitFilter")) {
            AdsInterstitialHelper.showAds(getActivity(), "I_ExitFilter", result -> {
                if (listener != null) {
                    listener.onExit(mResultBitmap);
                }
                dismissAllowingStateLoss();
            });
        } else {
            if (listener != null) {
                listener.onExit(mResultBitmap);
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Like exitFilterFeature, but the ad is also skipped after a rewarded ad has just been shown.
     * The else branch resets mIsShownRewardAds, so that skip applies only once.
     */
    private void applyFilterFeature(boolean saveToGallery) {
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (listener != null) {
                listener.onFinish(mResultBitmap, saveToGallery);
            }
            dismissAllowingStateLoss();
            return;
        }
        if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyFilter") && !mIsShownRewardAds) {
            AdsInterstitialHelper.showAds(getActivity(), "I_ApplyFilter", result -> {
                if (listener != null) {
                    listener.onFinish(mResultBitmap, saveToGallery);
                }
                if (mContext != null && getActivity() != null) {
                    dismissAllowingStateLoss();
                }
            });
        } else {
            mIsShownRewardAds = false;
            if (listener != null) {
                listener.onFinish(mResultBitmap, saveToGallery);
            }
            if (getActivity() != null && !getActivity().getSupportFragmentManager().isDestroyed()) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            AdsInterstitialHelper.enterScene("I_ExitFilter");
            if (mShowSaveBtn) {
                showExitDialog();
            } else {
                exitFilterFeature();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_filter_cancel) {
            AdsInterstitialHelper.enterScene("I_ExitFilter");
            exitFilterFeature();
            EasyTracker.getInstance().sendEvent("CLK_ExitAIFilter",
                    new EasyTracker.EventParamBuilder().add("scene", "edit_page").build());
        } else if (viewId == R.id.iv_back) {
            showExitDialog();
            EasyTracker.getInstance().sendEvent("CLK_ExitAIFilter",
                    new EasyTracker.EventParamBuilder().add("scene", "main_page").build());
        } else if (viewId == R.id.view_save_container) {
            if (mCurrentUsedStyleModel != null) {
                if (shouldBlockSaveForCurrentStyle()) {
                    schedulePendingSaveAfterUpgrade();
                    showUpgradePage();
                    return;
                }
                applyOrSaveAIEffect(MainItemType.AI_FILTERS);
            }
        } else if (viewId == R.id.iv_filter_finish) {
            if (mCurrentUsedStyleModel != null) {
                if (shouldBlockSaveForCurrentStyle()) {
                    schedulePendingSaveAfterUpgrade();
                    showUpgradePage();
                    return;
                }
                applyOrSaveAIEffect(MainItemType.AI_FILTERS);
            }
        }
    }

    @Override
    protected void doStartApplyOrSave() {
        sendTracks();
        onUserOperateRequest();
        if (mShowSaveBtn) {
            if (listener != null) {
                listener.onFinish(mResultBitmap, isExploreAutoSave);
            }
        } else {
            applyFilterFeature(isExploreAutoSave);
        }
    }


    /**
     * Opens the single upgrade page with the CARTOON banner type and the "ai_filter" source. It
     * does nothing if the activity is gone.
     */
    private void showUpgradePage() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ShowProLicenseUpgradeUtils.openSingleProLicensePage(activity,
                ProLicenseBannerType.CARTOON, "ai_filter");
    }

    /**
     * Decision order: pro users and Original generate at once. A non-pro style uses a free use if
     * any remain; otherwise, depending on a remote flag, it either parks a generate that runs
     * after the upgrade page regardless of purchase, or parks a restore of the previous selection.
     * A pro style generates at once when purchase-before-use is off, since saving is then gated
     * instead; otherwise it parks a generate that needs pro.
     */
    private void handleStyleClickBeforeGenerate(AiFilterStyleModel model, boolean isFromOutside) {
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            clearPendingGenerateState();
            startRequestAiFilter(model);
            return;
        }
        if (ORIGINAL_ID.equals(model.getId())) {
            clearPendingGenerateState();
            startRequestAiFilter(model);
            return;
        }
        if (!model.isPro()) {
            if (canUseNonProStyleForFree()) {
                // The free use is counted before the request is sent, so a later failure still
                // consumes it.
                increaseNonProStyleFreeUseCount();
                clearPendingGenerateState();
                startRequestAiFilter(model);
                return;
            }
            if (MainRemoteConfigHelper.getAiFilterContinueGenerateWhenLimit()) {
                schedulePendingGenerateAfterUpgrade(false);
            } else {
                clearPendingGenerateState();
                scheduleRestoreLastSelectionAfterUpgrade();
            }
            showUpgradePage();
            if (!isFromOutside) {
                finishExploreFunction();
            }
            return;
        }
        if (!MainRemoteConfigHelper.getAiFilterPurchaseBeforeUse()) {
            clearPendingGenerateState();
            startRequestAiFilter(model);
            return;
        }
        schedulePendingGenerateAfterUpgrade(true);
        showUpgradePage();
        if (!isFromOutside) {
            finishExploreFunction();
        }
    }



    /**
     * A negative remote count means unlimited, 0 means none, and n allows n uses. Example: limit 3
     * with 2 recorded returns true, with 3 recorded returns false.
     */
    private boolean canUseNonProStyleForFree() {
        long useCount = MainRemoteConfigHelper.getAiFilterPurchaseBeforeUseFreeUseCount();
        if (useCount < 0) {
            return true;
        }
        if (useCount == 0) {
            return false;
        }
        return getNonProStyleFreeUseCount() < useCount;
    }

    /**
     * Without a context the count reads as 0.
     */
    private int getNonProStyleFreeUseCount() {
        if (mContext == null) {
            return 0;
        }
        return ConfigHost.getAiFilterProStyleFreeUseCount(mContext);
    }

    /**
     * Persists count + 1. Without a context nothing is recorded.
     */
    private void increaseNonProStyleFreeUseCount() {
        if (mContext == null) {
            return;
        }
        int count = ConfigHost.getAiFilterProStyleFreeUseCount(mContext);
        ConfigHost.setAiFilterProStyleFreeUseCount(mContext, count + 1);
    }

    /**
     * Blocks saving only when the shown style is pro, the user is not pro, and purchase-before-use
     * is off, that is, when pro styles were allowed to generate freely.
     */
    private boolean shouldBlockSaveForCurrentStyle() {
        return mHasUseProResource && !ProLicenseController.getInstance(AppContext.get()).isPro()
                && !MainRemoteConfigHelper.getAiFilterPurchaseBeforeUse();
    }
    /**
     * requirePro true means the parked generate runs only if the user became pro; false means it
     * runs after the upgrade page either way.
     */
    private void schedulePendingGenerateAfterUpgrade(boolean requirePro) {
        mPurchaseProResource = true;
        mPendingGenerateAfterUpgradePage = true;
        mPendingGenerateRequirePro = requirePro;
        mShouldContinueGenerateAfterUpgradePage = !requirePro;
    }

    private void schedulePendingSaveAfterUpgrade() {
        mPendingSaveAfterUpgradePage = true;
    }

    private void scheduleRestoreLastSelectionAfterUpgrade() {
        mPendingRestoreLastSelectionAfterUpgradePage = true;
    }

    private void clearPendingGenerateState() {
        mPurchaseProResource = false;
        mPendingGenerateAfterUpgradePage = false;
        mPendingGenerateRequirePro = false;
        mShouldContinueGenerateAfterUpgradePage = false;
    }

    /**
     * Priority: a pending save runs only once the user is pro and otherwise stays parked; then a
     * pending generate either runs or restores the previous selection; then a pending restore runs
     * only for non-pro users. Flags are cleared before acting, so the second caller (onResume
     * after the subscription event) finds nothing left to do.
     */
    private void consumePendingActionAfterUpgradeIfNeeded() {
        boolean isProNow = ProLicenseController.getInstance(AppContext.get()).isPro();
        if (mPendingSaveAfterUpgradePage && isProNow) {
            mPendingSaveAfterUpgradePage = false;
            applyOrSaveAIEffect(MainItemType.AI_FILTERS);
            return;
        }
        if (mPendingGenerateAfterUpgradePage && mCurrentUsedStyleModel != null) {
            if (isProNow || !mPendingGenerateRequirePro) {
                clearPendingGenerateState();
                startRequestAiFilter(mCurrentUsedStyleModel);
            } else {
                clearPendingGenerateState();
                restoreLastSelectedStyleIfNeeded();
            }
            return;
        }
        if (mPendingRestoreLastSelectionAfterUpgradePage && !isProNow) {
            mPendingRestoreLastSelectionAfterUpgradePage = false;
            restoreLastSelectedStyleIfNeeded();
        }
    }

    /**
     * Moves the highlight back to the index saved at click time and refreshes the badge from that
     * entry. It is skipped for outside selections, an empty list or a negative index.
     * mCurrentUsedStyleModel is not changed here.
     */
    private void restoreLastSelectedStyleIfNeeded() {
        if (isSelectedResourceFromOutside || mStyleAdapter == null || mStyleModelList.isEmpty()) {
            return;
        }
        if (mLastSelectedStyleIndex < 0) {
            return;
        }
        mStyleAdapter.setCurrentPosition(mLastSelectedStyleIndex);
        updateProState(mStyleModelList.get(mLastSelectedStyleIndex).isPro());
    }

    private void showExitDialog() {
        ExitConfirmDialogFragment.newInstance(MainItemType.AI_FILTERS)
                .showSafely(getActivity(), "ExitConfirmDialogFragment");
    }

    /**
     * Shows a progress dialog unless an explore flow is running. After a first success the
     * uploaded input URL is reused with the cache flag set; otherwise the source bitmap is
     * compressed into a temp file first. A compression failure dismisses the dialogs and shows a
     * toast without restoring the selection.
     */
    private void onRequestImageAIFilter(String filterKey) {
        if (!ExploreDistributionHelper.getInstance().isRunningExploreFunction()) {
            showProgressFragment();
        }
        if (!TextUtils.isEmpty(mCacheOssImageUrl)) {
            startRequest(mCacheOssImageUrl, filterKey, true);
        } else {
            CompressionBitmapListener compressionBitmapListener = new CompressionBitmapListener() {
                @Override
                public void compressImageFailed() {
                    if (!isAdded() || isDetached() || getView() == null) {
                        return;
                    }
                    if (mProgressFragment != null && mProgressFragment.isAdded()) {
                        mProgressFragment.dismissAllowingStateLoss();
                    }
                    if (mCommonProgressFragment != null && mCommonProgressFragment.isAdded()) {
                        mCommonProgressFragment.dismissAllowingStateLoss();
                    }
                    if (mContext != null) {
                        ToastUtils.showToast(mContext, getString(R.string.msg_data_error_failed));
                    }
                }

                @Override
                public void compressImageCompleted(String imageUrl) {
                    if (!isAdded() || isDetached() || getView() == null) {
                        return;
                    }
                    startRequest(imageUrl, filterKey);
                }
            };
            ImageCompressionUtils.createTempFileUsedByAIFeature(mSrcBitmap, compressionBitmapListener);
        }
    }

    private void startRequest(String imageUrl, String filterKey) {
        startRequest(imageUrl, filterKey, false);
    }

    /**
     * Enters the apply-filter ad scene before sending, so the success path can check for a loaded
     * interstitial. It builds the parameters with a null first argument and the fixed "4_5" value.
     */
    private void startRequest(String imageUrl, String filterKey, boolean useCacheOssImageUrl) {
        AdsInterstitialHelper.enterScene("I_ApplyFilter");
        AIFilterRequestParameters aiFilterRequestParameters = new AIFilterRequestParameters(null, imageUrl,
                filterKey, "4_5");
        aiFilterRequestParameters.setUseCacheOssImageUrl(useCacheOssImageUrl);
        if (mEditImagePresenter != null) {
            mEditImagePresenter.onRequestImageAIFilter(mContext, aiFilterRequestParameters);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent event) {
        if (!ProLicenseController.getInstance(AppContext.get()).isPro()) {
            return;
        }
        consumePendingActionAfterUpgradeIfNeeded();
        updateProState(false);
    }

    @SuppressWarnings({"unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartTutorialEvent event) {
        if (event != null) {
            showTutorialDialog();
        }
    }

    /**
     * Drops the query string and returns the last path segment, for example "a/b/key.jpg?x=1"
     * gives "key.jpg". Because split discards trailing empty strings, "a/b/" gives "b". Empty or
     * null input gives "".
     */
    private String dealUrlString(String url) {
        if (!TextUtils.isEmpty(url)) {
            String tempString = url.split("\\?")[0];
            String[] stringArg = tempString.split("/");
            if (stringArg.length > 0) {
                return stringArg[stringArg.length - 1];
            }
        }
        return "";
    }

    /**
     * Same report as onRequestRating, sent at apply time from doStartApplyOrSave.
     */
    private void onUserOperateRequest() {
        if (mResultInfo != null) {
            String url = mResultInfo.getResultUrl();
            List<String> ossKeyList = new ArrayList<>();
            String ossKey = dealUrlString(url);
            if (!TextUtils.isEmpty(ossKey)) {
                ossKeyList.add(ossKey);
                UserOperateRequestParameters parameters = new UserOperateRequestParameters(mResultInfo.getTaskId(),
                        ossKeyList, String.valueOf(mIsLikeOrDisliked));
                mEditImagePresenter.onRequestUserOperation(mContext, parameters);
            }
        }
    }

    /**
     * Shown only on first use of the filter and never during an explore flow.
     */
    private void showTutorialDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (ConfigHost.isFirstUseAIFilter(mContext) && !ExploreDistributionHelper.getInstance().isRunningExploreFunction()) {
            TutorialBaseDialog tutorialDialog = TutorialBaseDialog.newInstance();
            tutorialDialog.setAICategory(TutorialBaseDialog.AICategory.FILTER);
            tutorialDialog.showDialog(activity, "TutorialBaseDialog");
        }
    }

    /**
     * Remote config chooses the number or the plain dialog. In both, the cancel action cancels the
     * request and moves the highlight back to the applied style. Each call creates a new instance,
     * replacing the field's previous dialog.
     */
    private void showProgressFragment() {
        if (MainRemoteConfigHelper.isUseNumberProgressDialog()) {
            mProgressFragment = NumberProgressFragment
                    .newInstance(R.raw.lottie_ai_filter, R.string.text_ai_filter_progress_content);

            mProgressFragment.setOnProgressingListener(() -> {
                if (mEditImagePresenter != null) {
                    mEditImagePresenter.cancelRequest();
                }
                backToLastItemForProcessAbort();
                if (mProgressFragment != null) {
                    mProgressFragment.dismissDialog(getActivity());
                }
            });
            mProgressFragment.showDialog(getActivity(), "NumberProgressFragment");
        } else {
            mCommonProgressFragment = CommonProgressFragment
                    .newInstance(R.raw.lottie_ai_filter, R.string.text_ai_filter_progress_content);

            mCommonProgressFragment.setOnProgressingListener(() -> {
                if (mEditImagePresenter != null) {
                    mEditImagePresenter.cancelRequest();
                }
                backToLastItemForProcessAbort();
                if (mCommonProgressFragment != null) {
                    mCommonProgressFragment.dismissDialog(getActivity());
                }
            });
            mCommonProgressFragment.showDialog(getActivity(), "CommonProgressFragment");
        }
    }

    /**
     * The -1 clears the highlight; restoreAdapterPos then selects the applied id if it is found,
     * so an id missing from the list leaves nothing highlighted. The badge is then recomputed from
     * the applied style.
     */
    private void backToLastItemForProcessAbort() {
        if (mSuccessApplyId.equals(ORIGINAL_ID)) {
            mStyleAdapter.setCurrentPosition(0);
        } else {
            mStyleAdapter.setCurrentPosition(-1);
        }
        restoreAdapterPos();
        checkHasUseProResource();
    }

    private void restoreAdapterPos() {
        for (int i = 0; i < mStyleModelList.size(); i++) {
            if (mStyleModelList.get(i).getId().equals(mSuccessApplyId)) {
                mStyleAdapter.setCurrentPosition(i);
                break;
            }
        }
    }

    /**
     * Starts at 1 to skip Original. An applied id that is not found counts as non-pro.
     */
    private void checkHasUseProResource() {
        boolean currentUsedStyleIsPro = false;
        for (int i = 1; i < mStyleModelList.size(); i++) {
            if (mStyleModelList.get(i).getId().equals(mSuccessApplyId)) {
                currentUsedStyleIsPro = mStyleModelList.get(i).isPro();
                break;
            }
        }
        updateProState(currentUsedStyleIsPro);
    }

    /**
     * Finds the applied style and its category, then emits one apply event for that category. For
     * Original, styleModel stays null and the category keeps its previous value, which
     * initializeDefaultStyle sets to the first category. "pro" reflects the current selection
     * rather than the applied one, and "is_original" is true when the AI-used flag is false.
     */
    private void sendTracks() {
        if (TextUtils.isEmpty(mSuccessApplyId) || mSuccessApplyId == null) {
            return;
        }
        AiFilterStyleModel styleModel = null;
        for (int i = 1; i < mStyleModelList.size(); i++) {
            if (mStyleModelList.get(i).getId().equals(mSuccessApplyId)) {
                styleModel = mStyleModelList.get(i);
                mCurrentUsedCategoryId = styleModel.getCategoryId();
                break;
            }
        }
        for (AIFilterCategoryModel categoryModel : mCategoryModelList) {
            if (categoryModel.getId().equals(mCurrentUsedCategoryId)) {
                EasyTracker.EventParamBuilder paramBuilder = new EasyTracker.EventParamBuilder()
                        .add("scene", mShowSaveBtn ? "main_page" : "edit_page")
                        .add("style", styleModel == null ? "Original" : styleModel.getName())
                        .add("label", categoryModel.getName())
                        .add("pro", mCurrentUsedStyleModel.isPro())
                        .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()));
                EasyTracker.getInstance().sendEvent("CLK_ApplyAIFilter", paramBuilder.build());
            }
        }
    }

    /**
     * The main-page scene shows the filter top bar; the edit scene shows the common one.
     */
    private void initTopStatus() {
        if (mShowSaveBtn) {
            mRlCommonContainer.setVisibility(View.GONE);
            mRlFilterContainer.setVisibility(View.VISIBLE);
        } else {
            mRlCommonContainer.setVisibility(View.VISIBLE);
            mRlFilterContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a non-empty sub-category id known to the category adapter, then a resource id known to
     * the style adapter. It returns true only when both are found and the item is applied. If only
     * the category matches, the category strip is still scrolled but false is returned, so the
     * explore path runs next.
     */
    private boolean jumpToTargetResource() {
        gDebug.d("JumpToTargetResource enter");
        Bundle arguments = getArguments();
        if (arguments == null) return false;
        String subCategoryId = arguments.getString(EXTRA_SUB_CATEGORY_ID);
        if (subCategoryId != null && !subCategoryId.isEmpty()) {
            if (mCategoryAdapter == null)
                return false;
            int specifiedCategoryPosition = mCategoryAdapter.getSpecifiedCategoryPosition(subCategoryId);
            if (specifiedCategoryPosition == -1)
                return false;
            gDebug.d("JumpToTargetResource find specified category");
            if (getView() == null) return false;
            RecyclerView rvCategory = getView().findViewById(R.id.rv_category);
            rvCategory.scrollToPosition(specifiedCategoryPosition);
            mCategoryAdapter.setCurrentPosition(specifiedCategoryPosition);
            String resourceId = arguments.getString(EXTRA_RESOURCE_ID);
            if (resourceId != null && !resourceId.isEmpty()) {
                if (mStyleAdapter == null) return false;
                int specifiedNeonPosition = mStyleAdapter.getSpecifiedNeonPosition(resourceId);
                if (specifiedNeonPosition == -1)
                    return false;
                gDebug.d("JumpToTargetResource find specified resource");
                if (mRvStyle == null)
                    return false;
                mRvStyle.scrollToPosition(specifiedNeonPosition);
                mStyleAdapter.updateAndApplySelectedItem(specifiedNeonPosition);
                return true;
            }
        }
        return false;
    }

    /**
     * Each early exit ends the explore flow. An existing mIsFormExploreFunction also exits, so the
     * flow is not started twice. The resource matches the first style whose name or id equals it;
     * the flag is set before the category lookup, so an unknown category leaves it set without
     * applying anything.
     */
    private void startExploreFunction() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            finishExploreFunction();
            return;
        }
        mExploreFunctionInfo = arguments.getParcelable("keyExploreFunction");
        if (mIsFormExploreFunction) {
            finishExploreFunction();
            return;
        }
        if (mExploreFunctionInfo == null) {
            finishExploreFunction();
            return;
        }
        mIsLastExploreFunction = mExploreFunctionInfo.isLastFunction();
        String resourceId = mExploreFunctionInfo.getResourceId();
        if (resourceId == null || resourceId.isEmpty()) {
            finishExploreFunction();
            return;
        }
        gDebug.d(" mStyleModelList= " + mStyleModelList);
        for (AiFilterStyleModel item : mStyleModelList) {
            gDebug.d(" item= " + item);
        }
        gDebug.d("resourceId = " + resourceId);
        Optional<AiFilterStyleModel> optional = mStyleModelList.stream()
                .filter(style -> (style.getName() != null && style.getName().equals(resourceId)) ||
                        (style.getId() != null && style.getId().equals(resourceId)))
                .findFirst();
        if (optional.isPresent()) {
            optional.ifPresent(aiFilterStyleModel -> {
                mIsFormExploreFunction = true;
                int specifiedCategoryPosition = mCategoryAdapter.getSpecifiedCategoryPosition(aiFilterStyleModel.getCategoryId());
                if (specifiedCategoryPosition != -1) {
                    gDebug.d("JumpToTargetResource find specified category");
                    if (getView() != null) {
                        RecyclerView rvCategory = getView().findViewById(R.id.rv_category);
                        rvCategory.scrollToPosition(specifiedCategoryPosition);
                        mCategoryAdapter.setCurrentPosition(specifiedCategoryPosition);
                        int specifiedNeonPosition = mStyleModelList.indexOf(aiFilterStyleModel);
                        mRvStyle.scrollToPosition(specifiedNeonPosition);
                        mStyleAdapter.updateAndApplySelectedItem(specifiedNeonPosition);
                    }
                }
            });
        } else {
            gDebug.d("filterStyleModel not found");
            finishExploreFunction();
        }
    }

    /**
     * With no listener, exit and apply still dismiss the fragment but deliver no bitmap.
     */
    public void setListener(OnAiFilterFragmentListener listener) {
        this.listener = listener;
    }
}
