/*
 * Runs the AI filter editing screen. It loads filter categories and then styles on background
 * tasks, flattens the styles into one horizontal list headed by an Original entry, and keeps the
 * category row in step with the style row as either one scrolls. Choosing a style does one of
 * three things: it shows the source image, reuses a bitmap cached for that style id, or uploads
 * the image and asks EditImagePresenter for a result, which comes back through
 * mAIFilterImageContractView. mSuccessApplyId records the style whose result is on screen, and it
 * is the rollback target when a request fails or is cancelled. Pro badges, upgrade prompts and
 * interstitial ads gate selection, finishing and exiting, and the host learns the outcome through
 * OnAiFilterFragmentListener.
 */
package com.welvelix.photoeditor.components.ai.aifilter.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.presenter.EditImagePresenter;
import com.welvelix.photoeditor.ai.request.aifilter.AIFilterRequestParameters;
import com.welvelix.photoeditor.ai.request.base.UserOperateRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.components.ai.EditBaseFragment;
import com.welvelix.photoeditor.components.ai.aifilter.adapter.AIFilterCategoryAdapter;
import com.welvelix.photoeditor.components.ai.aifilter.adapter.AIFilterStyleAdapter;
import com.welvelix.photoeditor.ai.aifilter.models.AIFilterCategoryModel;
import com.welvelix.photoeditor.ai.aifilter.models.AiFilterStyleModel;
import com.welvelix.photoeditor.components.ai.aifilter.task.LoadLocalCategoryDataTask;
import com.welvelix.photoeditor.components.ai.aifilter.task.LoadLocalStyleDataTask;
import com.welvelix.photoeditor.components.ai.common.CommonProgressFragment;
import com.welvelix.photoeditor.components.ai.common.NumberProgressFragment;
import com.welvelix.photoeditor.components.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.components.ai.common.event.StartTutorialEvent;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.welvelix.photoeditor.main.ui.dialog.RequestErrorDialog;
import com.welvelix.photoeditor.main.ui.fragment.ExitConfirmDialogFragment;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.utils.ImageCompressionUtils;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.network.data.RequestErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * aI滤镜效果界面
 */
public class EditAIFilterFragment extends EditBaseFragment implements View.OnClickListener {

    private static final ThLog gDebug = ThLog.createCommonLogger("EditAIFilterFragment");
    /**
     * Id of the Original entry at index 0 of mStyleModelList. startRequestAiFilter shows
     * mSrcBitmap for this id instead of sending a request.
     */
    private static final String ORIGINAL_ID = "0";
    private static final String DIALOG_REQUEST_ERROR = "RequestErrorDialog";
    private AIFilterCategoryAdapter mCategoryAdapter;
    private AIFilterStyleAdapter mStyleAdapter;
    private RecyclerView mRvStyle;
    /**
     * Each request creates only one of these two progress dialogs, chosen by remote config in
     * showProgressFragment. The success and failure paths dismiss whichever one is added.
     */
    private NumberProgressFragment mProgressFragment;
    private CommonProgressFragment mCommonProgressFragment;

    /**
     * Attached to mAIFilterImageContractView in onCreateView and detached in onDestroyView.
     */
    private EditImagePresenter mEditImagePresenter;

    // Logic
    private final List<AIFilterCategoryModel> mCategoryModelList = new ArrayList<>();
    /**
     * Flattened style list: index 0 is the Original entry, followed by each category's styles in
     * descending listOrder. Indexes here are the style adapter's positions.
     */
    private final List<AiFilterStyleModel> mStyleModelList = new ArrayList<>();
    /**
     * Result bitmaps keyed by style id. An entry is added on each network success, so picking that
     * style again shows the cached result without a new request.
     */
    private final Map<String, Bitmap> mProcessedMap = new HashMap<>();
    /**
     * Starts as the first category's id. sendTracks moves it to the applied style's category.
     */
    private String mCurrentUsedCategoryId;
    /**
     * Style chosen most recently, whose result may still be pending. The success callback files
     * the result under this model's id.
     */
    private AiFilterStyleModel mCurrentUsedStyleModel;
    /**
     * Id of the style whose result is on screen, or ORIGINAL_ID while the source is shown. Aborted
     * or failed requests restore the selection to it.
     */
    private String mSuccessApplyId;
    /**
     * Only checked for emptiness, by the style click listener, which ignores taps until styles
     * have loaded.
     */
    private List<AiFilterStyleModel> mCategoryStyleModels = new ArrayList<>();
    /**
     * Adapter position of the last tapped style. onResume restores the highlight to it when the
     * user comes back without buying.
     */
    private int mLastSelectedStyleIndex = 0;

    /**
     * Most recent network result. It is not reset when Original or a cached style is shown later.
     */
    private ResultInfo mResultInfo;
    private ImageView mIvCompared;
    private ImageView mIvImage;

    /**
     * Set while a pro style waits on a purchase. onResume applies mCurrentUsedStyleModel and
     * clears the flag once the user is pro.
     */
    private boolean mPurchaseProResource = false;
    /**
     * Whether the selected style is pro. Every updateProState call writes it, even for pro users,
     * and finish and save read it to decide on the upgrade page.
     */
    private boolean mHasUseProResource;
    private ImageView mProImage;
    private View mFeatureProContainer;
    /**
     * Horizontal delta of the last style-row scroll. startCategoryScrolling uses its sign and then
     * resets it to 0.
     */
    private int mDx = 0;
    /**
     * Copied from the style click listener's last argument. When true, onResume skips restoring
     * the last highlight.
     */
    private boolean isSelectedResourceFromOutside = false;
    private static final String EXTRA_SUB_CATEGORY_ID = "EXTRA_SUB_CATEGORY_ID";
    private static final String EXTRA_RESOURCE_ID = "EXTRA_RESOURCE_ID";
    private RelativeLayout mRlFilterContainer;
    private RelativeLayout mRlCommonContainer;

    /**
     * Maps the four listed request error codes to their tip strings. Any other code falls back to
     * the generic data-error message.
     */
    private int getResId(int errorCode) {
        int resId = R.string.msg_data_error_failed;
        if (errorCode == RequestErrorCode.ERROR_CODE_400001.getErrorCode()) {
            resId = RequestErrorCode.ERROR_CODE_400001.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_400402.getErrorCode()) {
            resId = RequestErrorCode.ERROR_CODE_400402.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_400403.getErrorCode()) {
            resId = RequestErrorCode.ERROR_CODE_400403.getErrorCodeTip();
        } else if (errorCode == RequestErrorCode.ERROR_CODE_400404.getErrorCode()) {
            resId = RequestErrorCode.ERROR_CODE_400404.getErrorCodeTip();
        }
        return resId;
    }

    /**
     * Host callback. It may be null, so every call site checks it first.
     */
    private OnAiFilterFragmentListener listener;

    public static EditAIFilterFragment newInstance(String subCategoryId, String resId) {
        return newInstance(false, subCategoryId, resId);
    }

    public static EditAIFilterFragment newInstance() {
        return newInstance(false, null, null);
    }

    /**
     * Stores the save-button flag and the optional sub-category and resource ids in the arguments.
     * onCreateView reads the flag, and jumpToTargetResource reads the ids after styles load. The
     * shorter overloads pass false for the flag.
     */
    public static EditAIFilterFragment newInstance(boolean showSaveButton, String subCategoryId, String resId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_save_button", showSaveButton);
        bundle.putString(EXTRA_SUB_CATEGORY_ID, subCategoryId);
        bundle.putString(EXTRA_RESOURCE_ID, resId);
        EditAIFilterFragment fragment = new EditAIFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets source and result to the same bitmap, so finishing without applying a style hands back
     * the input. Must be called before onCreateView, because initView displays mSrcBitmap and
     * initData builds the Original entry from it.
     */
    public void setSrcBitmap(final Bitmap srcBitmap) {
        mSrcBitmap = srcBitmap;
        mResultBitmap = srcBitmap;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_ai_filter, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowSaveBtn = bundle.getBoolean("show_save_button", false);
        }
        // Undone in onDestroyView. The two @Subscribe methods receive events only between these
        // points.
        EventBus.getDefault().register(this);
        mEditImagePresenter = new EditImagePresenter();
        mEditImagePresenter.takeView(mAIFilterImageContractView);
        // initView must run before initData, because the load callbacks call setData on the
        // adapters created in initView.
        initView(view);
        initData();
        // AI_FILTER is passed to RecommendFunctionUtil only in editor mode, where the save button
        // is hidden.
        if (!mShowSaveBtn) {
            RecommendFunctionUtil.getInstance(mContext).setEditExitRecommendedOrUsedFunction(mContext, RecommendFunctionExitEditType.AI_FILTER);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from the upgrade page: if a style was held for purchase and the user is now
        // pro, apply it now.
        if (mPurchaseProResource && ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mPurchaseProResource = false;
            startRequestAiFilter(mCurrentUsedStyleModel);
        } else if (!isSelectedResourceFromOutside && mHasUseProResource
                && !ProLicenseController.getInstance(AppContext.get()).isPro()
                && MainRemoteConfigHelper.getAiFilterPurchaseBeforeUse() && mStyleAdapter != null
                && !mStyleModelList.isEmpty() && mLastSelectedStyleIndex >= 0) {
            // Otherwise, if a pro style is still marked for a non-pro user under the
            // purchase-before-use rule, the highlight goes back to mLastSelectedStyleIndex and the
            // badges follow that entry's pro flag.
            mStyleAdapter.setCurrentPosition(mLastSelectedStyleIndex);
            updateProState(mStyleModelList.get(mLastSelectedStyleIndex).isPro());
        }
    }

    /**
     * Loads categories first, then styles in a nested task, because grouping styles needs the
     * category order. Both tasks run through AsyncTaskHighPriority.executeParallel, and their
     * listeners update the adapters.
     */
    private void initData() {
        LoadLocalCategoryDataTask loadLocalCategoryDataTask = new LoadLocalCategoryDataTask();
        loadLocalCategoryDataTask.setListener(categoryModelList -> {
            // An empty category list ends loading here, so styles are never loaded and style taps
            // stay ignored.
            if (CollectionUtils.isEmpty(categoryModelList)) {
                return;
            }
            // Highest listOrder first. The category row and the style grouping below both follow
            // this order.
            categoryModelList.sort(Comparator.comparing(AIFilterCategoryModel::getListOrder, Collections.reverseOrder()));

            mCategoryModelList.addAll(categoryModelList);
            mCategoryAdapter.setData(mCategoryModelList);

            LoadLocalStyleDataTask loadLocalStyleDataTask = new LoadLocalStyleDataTask();
            loadLocalStyleDataTask.setListener(styleModelList -> {
                FragmentActivity activity = getHostActivity();
                // The style load may finish after the fragment has detached or the activity is
                // closing. Touching views or calling getString then would fail, so the result is
                // dropped.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()
                        || !EditAIFilterFragment.this.isAdded()
                        || mContext == null) {
                    return;
                }
                if (!CollectionUtils.isEmpty(styleModelList)
                        && !CollectionUtils.isEmpty(mCategoryModelList)) {
                    List<Pair<Integer, List<AiFilterStyleModel>>> itemList = new ArrayList<>();
                    for (int i = 0; i < mCategoryModelList.size(); i++) {
                        List<AiFilterStyleModel> models = new ArrayList<>();
                        // Styles whose category id matches no loaded category are left out of the
                        // list.
                        for (int j = 0; j < styleModelList.size(); j++) {
                            if (styleModelList.get(j).getCategoryId().equals(mCategoryModelList.get(i).getId())) {
                                models.add(styleModelList.get(j));
                            }
                        }
                        itemList.add(new Pair<>(mCategoryModelList.get(i).getListOrder(), models));
                    }
                    // Sorts the groups by listOrder, descending. For orders 3 and 5, o2 - o1 = 2
                    // is positive, so the group with order 5 goes first. Integer.compare only
                    // reduces the difference to its sign.
                    itemList.sort((o1, o2) -> {
                        int res = o2.first - o1.first;
                        return Integer.compare(res, 0);
                    });
                    for (int i = 0; i < itemList.size(); i++) {
                        Pair<Integer, List<AiFilterStyleModel>> pair = itemList.get(i);
                        mStyleModelList.addAll(pair.second);
                    }
                    // Filtered before the Original entry is inserted at 241, so this list holds
                    // only the first category's real styles.
                    mCategoryStyleModels = mStyleModelList.stream().
                            filter(aiFilterStyleModel -> aiFilterStyleModel.getCategoryId().equals(mCategoryModelList.get(0).getId()))
                            .collect(Collectors.toList());
                    mCurrentUsedCategoryId = mCategoryModelList.get(0).getId();

                    // The Original entry carries the first category's id, so category taps and
                    // scroll syncing count it as part of the first category.
                    AiFilterStyleModel aiFilterStyleModel = new AiFilterStyleModel(ORIGINAL_ID, getString(R.string.original), mSrcBitmap);
                    aiFilterStyleModel.setCategoryId(mCurrentUsedCategoryId);
                    mCurrentUsedStyleModel = aiFilterStyleModel;
                    // Initial state: the source is shown and is the rollback target.
                    mSuccessApplyId = ORIGINAL_ID;
                    mStyleModelList.add(0, aiFilterStyleModel);
                    mStyleAdapter.setData(mStyleModelList);
                    // Runs after setData so that the adapters' position lookups can find the
                    // entries.
                    if (jumpToTargetResource()) {
                        gDebug.d("apply target resource");
                    }
                }
            });
            AsyncTaskHighPriority.executeParallel(loadLocalStyleDataTask);
        });
        AsyncTaskHighPriority.executeParallel(loadLocalCategoryDataTask);
    }

    /**
     * Binds views and listeners and creates both adapters. It must finish before the data
     * callbacks in initData use those adapters.
     */
    private void initView(View view) {
        view.findViewById(R.id.iv_filter_cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_filter_finish).setOnClickListener(this);

        mIvImage = view.findViewById(R.id.iv_image);
        mIvCompared = view.findViewById(R.id.iv_compared);
        // Holding the compare button shows the source, and releasing it shows the result.
        // Returning true consumes ACTION_DOWN so that ACTION_UP is delivered here.
        mIvCompared.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mIvImage.setImageBitmap(mSrcBitmap);
                EasyTracker.getInstance().sendEvent("CLK_CheckAIFilter", null);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mIvImage.setImageBitmap(mResultBitmap);
            }
            return true;
        });
        // Stays hidden until a filtered result is shown.
        mIvCompared.setVisibility(View.GONE);
        mIvImage.setImageBitmap(mSrcBitmap);
        mRlFilterContainer = view.findViewById(R.id.rl_filter_top);
        mRlCommonContainer = view.findViewById(R.id.rl_common_top);
        initTopStatus();
        RecyclerView rvCategory = view.findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mCategoryAdapter = new AIFilterCategoryAdapter(getActivity());

        mRvStyle = view.findViewById(R.id.rv_style);
        CenterLayoutManager layoutManager = new CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvStyle.setLayoutManager(layoutManager);
        mStyleAdapter = new AIFilterStyleAdapter(getActivity());
        // 点击原图
        ImageView ivCategoryOriginal = view.findViewById(R.id.iv_category_original);
        // Builds a fresh Original model instead of reusing index 0, and startRequestAiFilter then
        // shows the source and hides the compare button. Category position -1 leaves no category
        // highlighted.
        ivCategoryOriginal.setOnClickListener(v -> {
            mStyleAdapter.setCurrentPosition(0);
            mCategoryAdapter.setCurrentPosition(-1);
            rvCategory.scrollToPosition(0);
            mRvStyle.scrollToPosition(0);
            mCurrentUsedStyleModel = new AiFilterStyleModel(ORIGINAL_ID, getString(R.string.original), mSrcBitmap);
            updateProState(mCurrentUsedStyleModel.isPro());
            startRequestAiFilter(mCurrentUsedStyleModel);
            mAIFunUsedViewModel.setAiFunctionIsUsed(false);
        });
        // 点击类别
        mCategoryAdapter.setListener((model, isHasPointRedDot) -> {
            if (CollectionUtils.isEmpty(mCategoryModelList)) {
                return;
            }
            if (model == null) {
                return;
            }
            // Finds the tapped category's first style. The first category matches at index 0, the
            // Original entry, and scrolls to the start. Any other category scrolls two positions
            // beyond its first style: a first match at 12 scrolls to 14.
            for (int i = 0; i < mStyleModelList.size(); i++) {
                if (!Objects.equals(model.getId(), mStyleModelList.get(i).getCategoryId())) {
                    continue;
                }
                if (i == 0) {
                    mRvStyle.scrollToPosition(0);
                } else {
                    mRvStyle.scrollToPosition(i + 2);
                }
                break;
            }
            EasyTracker.getInstance().sendEvent("CLK_ChangeAIFilterLabel", null);
        });

        // 点击风格
        mStyleAdapter.setOnImageClickListener((model, position, index, isSelectedResourceFromOutside) -> {
            // Written to the field, which the parameter shadows, so that onResume can read it.
            this.isSelectedResourceFromOutside = isSelectedResourceFromOutside;
            // Empty until styles load, so taps before then do nothing.
            if (CollectionUtils.isEmpty(mCategoryStyleModels)) {
                return;
            }
            if (model == null) {
                return;
            }
            if (index == 0) {
                mAIFunUsedViewModel.setAiFunctionIsUsed(false);
            }
            layoutManager.smoothScrollToPosition(mRvStyle, new RecyclerView.State(), index);
            mCurrentUsedStyleModel = model;
            mLastSelectedStyleIndex = position;
            // Sets mHasUseProResource before the gate below reads it.
            updateProState(model.isPro());
            // An outside selection applies at once but still sets mPurchaseProResource, so
            // onResume applies it again if the user is pro on return.
            if (isSelectedResourceFromOutside) {
                mPurchaseProResource = true;
                startRequestAiFilter(mCurrentUsedStyleModel);
            } else {
                // Purchase-before-use: a non-pro user who picks a pro style goes to the upgrade
                // page instead of applying it. onResume finishes the apply after a purchase.
                if (mHasUseProResource && !ProLicenseController.getInstance(AppContext.get()).isPro()
                        && MainRemoteConfigHelper.getAiFilterPurchaseBeforeUse()) {
                    mPurchaseProResource = true;
                    showUpgradePage();
                } else {
                    startRequestAiFilter(mCurrentUsedStyleModel);
                }
            }
        });
        // While scrolling, the sign of the delta picks which edge's style decides the category. At
        // idle mDx is already 0, so the last visible style decides.
        mRvStyle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mDx = dx;
                startCategoryScrolling(rvCategory);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startCategoryScrolling(rvCategory);
                }
            }
        });
        mRvStyle.setAdapter(mStyleAdapter);
        rvCategory.setAdapter(mCategoryAdapter);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.view_save_container).setOnClickListener(this);
        // Highlights the Original slot before any data is present.
        mStyleAdapter.setCurrentPosition(0);

        // pro view
        mProImage = view.findViewById(R.id.iv_pro_flag);
        mFeatureProContainer = view.findViewById(R.id.i_mode_item_vip);
        mFeatureProContainer.setOnClickListener(v -> {
            showUpgradePage();
        });
        // Starts with badges hidden and mHasUseProResource false.
        updateProState(false);
        if (!mShowSaveBtn) {
            showTutorialDialog();
        }
        // The AI function counts as unused until a network result succeeds.
        mAIFunUsedViewModel.setAiFunctionIsUsed(false);
    }

    /**
     * Shows a style in one of three ways. ORIGINAL_ID shows the source and hides the compare
     * button. An id already in mProcessedMap reuses its bitmap, falling back to the source if the
     * stored value is null. Any other id starts a network request keyed by the style key, and the
     * result arrives through mAIFilterImageContractView. Only the first two ways set
     * mSuccessApplyId here.
     */
    private void startRequestAiFilter(AiFilterStyleModel model) {
        String id = model.getId();
        if (id.equals(ORIGINAL_ID)) {
            mSuccessApplyId = ORIGINAL_ID;
            mIvImage.setImageBitmap(mSrcBitmap);
            mResultBitmap = mSrcBitmap;
            mIvCompared.setVisibility(View.GONE);
        } else if (mProcessedMap.containsKey(id)) {
            mIvCompared.setVisibility(View.VISIBLE);
            mSuccessApplyId = model.getId();
            mResultBitmap = mProcessedMap.get(mSuccessApplyId);
            if (mResultBitmap != null) {
                mIvImage.setImageBitmap(mResultBitmap);
            } else {
                mIvImage.setImageBitmap(mSrcBitmap);
            }
        } else {
            onRequestImageAIFilter(model.getStyleKey());
        }
        // Sent on every call, including Original and cached styles, not only for network requests.
        EasyTracker.getInstance().sendEvent("CLK_UseAIFilter", new EasyTracker.EventParamBuilder()
                .add("scene", mShowSaveBtn ? "main_page" : "edit_page")
                .add("style", model.getName())
                .add("label", model.getName())
                .add("pro", model.isPro())
                .build());
    }

    /**
     * Picks one visible style and selects its category. Scrolling left (mDx < 0) uses the first
     * visible position plus one, and anything else uses the last visible position. Example: with
     * positions 0 to 4 visible, dx -8 gives index 1, while dx 8 or the idle callback gives 4.
     */
    private void startCategoryScrolling(RecyclerView rvCategory) {
        int start = 0;
        int end = 0;
        RecyclerView.LayoutManager layoutManager = mRvStyle.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            start = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() + 1;
            end = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        int index = mDx < 0 ? start : end;
        // findLastVisibleItemPosition returns -1 when nothing is laid out, and this check skips
        // that case.
        if (index >= 0) {
            for (int i = 0; i < mCategoryModelList.size(); i++) {
                if (mCategoryModelList.get(i).getId().equals(mStyleModelList.get(index).getCategoryId())) {
                    // The category row is moved only when the category differs from the current
                    // selection, which avoids re-scrolling on every scroll callback.
                    if (mCategoryAdapter.getCurrentPosition() != i) {
                        rvCategory.scrollToPosition(i);
                        mCategoryAdapter.setCurrentPosition(i);
                    }
                    break;
                }
            }
        }
        // Reset so that the idle callback after the scroll falls back to the last visible style.
        mDx = 0;
    }

    /**
     * Runs on the UI thread after a network result, possibly after an interstitial closes. It
     * turns off the first-use tip flag and sets the number dialog to 100 before dismissing it. It
     * then shows the result and the compare button and marks the current model selected for the
     * adapter redraw.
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
    }

    /**
     * Pro users never see the badge or the upgrade container. For other users, visibility follows
     * the argument. The flag is stored in every case.
     */
    private void updateProState(boolean hasUseProResource) {
        if (ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mProImage.setVisibility(View.GONE);
            mFeatureProContainer.setVisibility(View.GONE);
        } else {
            if (hasUseProResource) {
                mProImage.setVisibility(View.VISIBLE);
                mFeatureProContainer.setVisibility(View.VISIBLE);
            } else {
                mProImage.setVisibility(View.GONE);
                mFeatureProContainer.setVisibility(View.GONE);
            }
        }
        mHasUseProResource = hasUseProResource;
    }

    @Override
    public void onDestroyView() {
        // Mirrors the registration in onCreateView so that events stop reaching a destroyed view.
        EventBus.getDefault().unregister(this);
        if (mEditImagePresenter != null) {
            mEditImagePresenter.dropView();
        }
        super.onDestroyView();
    }

    /**
     * Leaves the screen and passes the current mResultBitmap to onExit; this is the source if
     * nothing was applied. For non-pro users with the I_ExitFilter interstitial loaded, the exit
     * runs in the ad's completion callback.
     */
    private void exitFilterFeature() {
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (null != listener) {
                listener.onExit(mResultBitmap);
            }
            dismissAllowingStateLoss();
        } else {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ExitFilter")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_ExitFilter", isAdShowed -> {
                    if (null != listener) {
                        listener.onExit(mResultBitmap);
                    }
                    dismissAllowingStateLoss();
                });
            } else {
                if (null != listener) {
                    listener.onExit(mResultBitmap);
                }
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Same flow as exitFilterFeature, but calls onFinish and uses the I_ApplyFilter placement. The
     * dismiss is guarded because the host may be gone by the time the ad or the listener returns.
     */
    private void applyFilterFeature() {
        if (ProLicenseController.getInstance(mContext).isPro()) {
            if (null != listener) {
                listener.onFinish(mResultBitmap);
            }
            dismissAllowingStateLoss();
        } else {
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyFilter")) {
                AdsInterstitialHelper.showAds(getHostActivity(), "I_ApplyFilter", isAdShowed -> {
                    if (null != listener) {
                        listener.onFinish(mResultBitmap);
                    }
                    if (mContext != null && getActivity() != null) {
                        dismissAllowingStateLoss();
                    }
                });
            } else {
                if (null != listener) {
                    listener.onFinish(mResultBitmap);
                }
                if (getActivity() != null && !getActivity().getSupportFragmentManager().isDestroyed()) {
                    dismissAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Main-page back button: shows the confirmation dialog.
            case R.id.iv_back:
                showExitDialog();
                EasyTracker.getInstance().sendEvent("CLK_ExitAIFilter",
                        new EasyTracker.EventParamBuilder().
                                add("scene", "main_page").
                                build());
                break;
            // Editor cancel: leaves through exitFilterFeature, which may show an ad first.
            case R.id.iv_filter_cancel:
                exitFilterFeature();
                EasyTracker.getInstance().sendEvent("CLK_ExitAIFilter",
                        new EasyTracker.EventParamBuilder().
                                add("scene", "edit_page").
                                build());
                break;
            // Editor finish: a non-pro user holding a pro style goes to the upgrade page only when
            // purchase-before-use is off. With it on, the gate sits in the style click listener
            // instead.
            case R.id.iv_filter_finish:
                if (mCurrentUsedStyleModel != null) {
                    if (mHasUseProResource && !ProLicenseController.getInstance(AppContext.get()).isPro()
                            && !MainRemoteConfigHelper.getAiFilterPurchaseBeforeUse()) {
                        showUpgradePage();
                    } else {
                        applyOrSaveAIEffect(MainItemType.AI_FILTERS);
                    }
                }
                break;
            // Main-page save checks for a pro style for non-pro users whatever the remote setting
            // is.
            case R.id.view_save_container:
                if (mCurrentUsedStyleModel != null) {
                    if (mHasUseProResource && !ProLicenseController.getInstance(AppContext.get()).isPro()) {
                        showUpgradePage();
                    } else {
                        applyOrSaveAIEffect(MainItemType.AI_FILTERS);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void doStartApplyOrSave() {
        sendTracks();
        onUserOperateRequest();
        if (mShowSaveBtn) {
            if (null != listener) {
                listener.onFinish(mResultBitmap);
            }
        } else {
            applyFilterFeature();
        }
    }

    private void showUpgradePage() {
        // Skipped when the activity is gone or finishing, since the upgrade page is started from
        // it.
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ProLicenseUpgradeSingleFunctionActivity.showLicenseUpgradePage(
                activity, ProLicenseBannerType.CARTOON, "ai_filter");
    }

    private void showExitDialog() {
        // Opens the shared exit confirmation with an empty list and the AI_FILTERS type.
        ExitConfirmDialogFragment.newInstance(new ArrayList<>(), MainItemType.AI_FILTERS).showDialog(getActivity(), "ExitConfirmDialogFragment");
    }

    /**
     * Receives presenter results for requests started in startRequest. Success and failure move
     * their work onto the UI thread, because these callbacks can arrive on another thread.
     */
    private final EditImageContract.V mAIFilterImageContractView = new EditImageContract.V() {
        @Override
        public void onResultImageSuccess(ResultInfo resultInfo) {
            gDebug.d("==> request ai filter successful");
            ThreadUtils.runOnUiThread(() -> {
                mResultInfo = resultInfo;
                mResultBitmap = resultInfo.getResultBitmap();
                // Keeping the uploaded input URL lets onRequestImageAIFilter skip compression and
                // upload for the next style.
                mCacheOssImageUrl = resultInfo.getInputUrl();
                // Files the result under the style that is current when the response is handled.
                mSuccessApplyId = mCurrentUsedStyleModel.getId();
                mProcessedMap.put(mSuccessApplyId, mResultBitmap);
                boolean isPro = ProLicenseController.getInstance(mContext).isPro();
                // Only non-pro users with the app in the foreground can get an interstitial, and
                // requestAiFilterSuccess then runs when the ad ends.
                if (!isPro && AndroidUtils.isForeground()) {
                    if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(mContext, "I_ApplyFilter")) {
                        AdsInterstitialHelper.showAds(getHostActivity(), "I_ApplyFilter", isAdShowed -> requestAiFilterSuccess());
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
        public void onResultImageFailed(int errorCode, String errorMessage) {
            gDebug.w("onResultImageFailed, errorCode: " + errorCode + ", reason: " + errorMessage);
            ThreadUtils.runOnUiThread(() -> {
                if (mProgressFragment != null && mProgressFragment.isAdded()) {
                    mProgressFragment.dismissAllowingStateLoss();
                }
                if (mCommonProgressFragment != null && mCommonProgressFragment.isAdded()) {
                    mCommonProgressFragment.dismissAllowingStateLoss();
                }
                RequestErrorDialog requestErrorDialog = RequestErrorDialog.newInstance();
                // Translates the code through getResId, so unknown codes show the generic message.
                int resId = getResId(errorCode);
                String msg = getString(resId);
                requestErrorDialog.setErrorMessage(msg);
                if (!requestErrorDialog.isAdded()) {
                    requestErrorDialog.showDialog(getActivity(), DIALOG_REQUEST_ERROR);
                }
                // Moves the selection back to the last applied style and recomputes the pro badge.
                backToLastItemForProcessAbort();
            });
        }

        @Override
        public void onResultImageCanceled() {
            gDebug.w("onResultImageCanceled");
        }

        @Override
        public void onGetProgress(int progress) {
            // Only the numbered dialog shows a count. The plain progress dialog gets no updates.
            if (mProgressFragment != null) {
                ThreadUtils.runOnUiThread(() -> mProgressFragment.setCount(progress));
            }
        }

        @Override
        public Presenter getPresenter() {
            return null;
        }
    };

    private void onRequestImageAIFilter(String styleKey) {
        // Shows a progress dialog before any upload or request begins.
        showProgressFragment();
        if (!TextUtils.isEmpty(mCacheOssImageUrl)) {
            startRequest(mCacheOssImageUrl, styleKey, true);
        } else {
            // First request: the source is compressed to a temp file, and the callback supplies
            // the uploaded URL, which is requested with the cache flag off.
            ImageCompressionUtils.createTempFileUsedByAIFeature(mSrcBitmap, (inputBitmap, ossImageUrl) -> startRequest(ossImageUrl, styleKey));
        }
    }

    private void startRequest(String ossImageUrl, String styleKey) {
        startRequest(ossImageUrl, styleKey, false);
    }

    private void startRequest(String ossImageUrl, String styleKey, boolean useCacheOssImageUrl) {
        // Passes null as the first argument and a fixed "4_5" value. The flag tells the request
        // whether the URL came from the cache.
        AIFilterRequestParameters parameters = new AIFilterRequestParameters(null, ossImageUrl, styleKey, "4_5");
        parameters.setUseCacheOssImageUrl(useCacheOssImageUrl);
        if (mEditImagePresenter != null) {
            mEditImagePresenter.onRequestImageAIFilter(mContext, parameters);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProStatus(SubscribeSuccessEvent event) {
        if (!ProLicenseController.getInstance(AppContext.get()).isPro()) {
            return;
        }
        updateProState(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartTutorialEvent event) {
        if (event != null) {
            showTutorialDialog();
        }
    }

    /**
     * Removes the query and returns the last path segment: "a/b/out.jpg?sig=1" gives "out.jpg".
     * Null or empty input gives an empty string, and so does a URL with nothing before "?".
     */
    private String dealUrlString(String url) {
        String ret = "";
        if (!TextUtils.isEmpty(url)) {
            String[] strings = url.split("\\?");
            strings = strings[0].split("/");
            if (strings.length > 0) {
                ret = strings[strings.length - 1];
            }
        }
        return ret;
    }

    /**
     * Reports the task id and result file name of the last network result. Nothing is sent when
     * there is no result or when the file name comes out empty.
     */
    private void onUserOperateRequest() {
        if (mResultInfo != null) {
            //将onResultImageSuccess()返回的resultUrl转换为文件名
            String resultUrl = mResultInfo.getResultUrl();
            List<String> fileNames = new ArrayList<>();
            String resultFileName = dealUrlString(resultUrl);
            if (!TextUtils.isEmpty(resultFileName)) {
                fileNames.add(resultFileName);
                mEditImagePresenter.onRequestUserOperation(mContext, new UserOperateRequestParameters(mResultInfo.getTaskId(), fileNames));
            }
        }
    }

    /**
     * Shown only while ConfigHost reports first use. Called from initView in editor mode and on
     * StartTutorialEvent.
     */
    private void showTutorialDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (ConfigHost.isFirstUseAIFilter(mContext)) {
            TutorialBaseDialog tutorialBaseDialog = TutorialBaseDialog.newInstance();
            tutorialBaseDialog.setAICategory(TutorialBaseDialog.AICategory.FILTER);
            tutorialBaseDialog.showDialog(activity, "TutorialBaseDialog");
        }
    }

    /**
     * Remote config picks the numbered or the plain dialog. Cancelling either one cancels the
     * presenter request, rolls the selection back and dismisses the dialog.
     */
    private void showProgressFragment() {
        if (MainRemoteConfigHelper.isUseNumberProgressDialog()) {
            mProgressFragment = NumberProgressFragment.newInstance(R.raw.lottie_ai_filter, R.string.text_ai_filter_progress_content);
            mProgressFragment.setOnProgressingListener(() -> {
                if (mEditImagePresenter != null) {
                    mEditImagePresenter.cancelRequest();
                }
                backToLastItemForProcessAbort();
                if (mProgressFragment != null) {
                    mProgressFragment.dismissDialog(getActivity());
                }
            });
            mProgressFragment.showDialog(getHostActivity(), "NumberProgressFragment");
        } else {
            mCommonProgressFragment = CommonProgressFragment.newInstance(R.raw.lottie_ai_filter, R.string.text_ai_filter_progress_content);
            mCommonProgressFragment.setOnProgressingListener(() -> {
                if (mEditImagePresenter != null) {
                    mEditImagePresenter.cancelRequest();
                }
                backToLastItemForProcessAbort();
                if (mCommonProgressFragment != null) {
                    mCommonProgressFragment.dismissDialog(getActivity());
                }
            });
            mCommonProgressFragment.showDialog(getHostActivity(), "CommonProgressFragment");
        }
    }

    /**
     * Restores the style row to match what is on screen. Example: a style at position 5 is
     * applied, then a tap on position 8 fails. The selection is cleared to -1, restoreAdapterPos
     * finds mSuccessApplyId at 5 and selects it, and the badge follows that style's pro flag.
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
        // i indexes mStyleModelList, so it matches the adapter position. If no id matches, the
        // cleared selection stays.
        for (int i = 0; i < mStyleModelList.size(); i++) {
            if (mStyleModelList.get(i).getId().equals(mSuccessApplyId)) {
                mStyleAdapter.setCurrentPosition(i);
                break;
            }
        }
    }

    /**
     * Starts at 1 to skip the Original entry. If no later entry has the applied id, isPro stays
     * false and the badges are hidden.
     */
    private void checkHasUseProResource() {
        int i = 1;
        boolean isPro = false;
        for (; i < mStyleModelList.size(); i++) {
            if (mStyleModelList.get(i).getId().equals(mSuccessApplyId)) {
                isPro = mStyleModelList.get(i).isPro();
                break;
            }
        }
        updateProState(isPro);
    }

    /**
     * Looks up the applied style after the Original entry. If none matches, the style is reported
     * as "Original" and the category stays as it was.
     */
    private void sendTracks() {
        if (TextUtils.isEmpty(mSuccessApplyId)) {
            return;
        }
        if (mSuccessApplyId != null) {
            AiFilterStyleModel styleModel = null;
            for (int i = 1; i < mStyleModelList.size(); i++) {
                if (mStyleModelList.get(i).getId().equals(mSuccessApplyId)) {
                    styleModel = mStyleModelList.get(i);
                    mCurrentUsedCategoryId = styleModel.getCategoryId();
                    break;
                }
            }
            // mCurrentUsedCategoryId starts as the first category and follows the applied style
            // when one is found. The event is sent only for a category with that id.
            for (AIFilterCategoryModel model : mCategoryModelList) {
                if (model.getId().equals(mCurrentUsedCategoryId)) {
                    EasyTracker.getInstance().sendEvent("CLK_ApplyAIFilter", new EasyTracker.EventParamBuilder()
                            .add("scene", mShowSaveBtn ? "main_page" : "edit_page")
                            .add("style", styleModel == null ? "Original" : styleModel.getName())
                            .add("label", model.getName())
                            .add("pro", mCurrentUsedStyleModel.isPro())
                            .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                            .build());
                }
            }

        }
    }

    /**
     * Main-page mode shows rl_filter_top and hides rl_common_top, and editor mode does the
     * reverse. Both views must be found before this runs.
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
     * Preselects the category and style named in the arguments. Returns true only if both are
     * found and the style is applied. The category may still end up selected when the resource id
     * is missing or not found. Runs after the styles are in the adapter, since positions are
     * looked up there.
     */
    private boolean jumpToTargetResource() {
        gDebug.d("JumpToTargetResource enter");
        Bundle bundle = getArguments();
        if (bundle == null) {
            return false;
        }
        String subCategoryId = bundle.getString(EXTRA_SUB_CATEGORY_ID);
        if (subCategoryId != null && !subCategoryId.isEmpty()) {
            if (mCategoryAdapter == null) {
                return false;
            }
            int specifiedCategoryIndex = mCategoryAdapter.getSpecifiedCategoryPosition(subCategoryId);
            if (specifiedCategoryIndex == -1) {
                return false;
            }
            gDebug.d("JumpToTargetResource find specified category");

            if (getView() == null) {
                return false;
            }
            RecyclerView rvCategory = getView().findViewById(R.id.rv_category);
            rvCategory.scrollToPosition(specifiedCategoryIndex);
            mCategoryAdapter.setCurrentPosition(specifiedCategoryIndex);

            String resId = bundle.getString(EXTRA_RESOURCE_ID);
            if (resId != null && !resId.isEmpty()) {
                if (mStyleAdapter == null) {
                    return false;
                }
                int specifiedNeonPosition = mStyleAdapter.getSpecifiedNeonPosition(resId);
                if (specifiedNeonPosition == -1) {
                    return false;
                }
                gDebug.d("JumpToTargetResource find specified resource");
                if (mRvStyle == null) {
                    return false;
                }
                mRvStyle.scrollToPosition(specifiedNeonPosition);
                // Selects and applies through the adapter rather than calling startRequestAiFilter
                // directly.
                mStyleAdapter.updateAndApplySelectedItem(specifiedNeonPosition);
                return true;
            }
        }

        return false;
    }

    /**
     * Must be set before finishing or exiting, or the result bitmap is not delivered.
     */
    public void setListener(OnAiFilterFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * <p>
     * 用于Activity和Fragment通信的回调接口
     */
    public interface OnAiFilterFragmentListener {
        /**
         * Called on apply or save with mResultBitmap, which is the source bitmap if no style was
         * applied.
         */
        void onFinish(Bitmap resultBitmap);

        /**
         * Called when leaving without applying, and still receives the current mResultBitmap.
         */
        void onExit(Bitmap resultBitmap);
    }
}
