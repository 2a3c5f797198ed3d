/*
 * Runs the lipstick AI editor screen. It offers a row of lipstick colours in a horizontal list;
 * tapping one shows the source image, reuses a cached result from mProcessedMap, or sends an AI
 * request built from the colour's parameter and the seek bar's brush size. Selection state is kept
 * in fields shared with the base class (mCurrentClickPosition, mLastSelectedIndex,
 * mPendingClickPosition, mPurchaseProResource), which the click callback, onResume and the result
 * and cancel hooks all read and rewrite. For pro colours without a licence, the pick is parked and
 * the upgrade page opens; onResume then either replays or rolls back the pick. When launched from
 * an explore flow, the colour matching the explore resource id is clicked automatically, and the
 * effect is applied three seconds after the result arrives.
 */
package com.welvelix.photoeditor.effect.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.ai.request.beauty.LipstickRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.effect.adapter.AIBaseAdapter;
import com.welvelix.photoeditor.effect.model.AIBaseModel;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Only the model list, views and brush size live here; the request, caching and purchase plumbing
 * are inherited from EditAIToolsBaseFragment.
 */
public class EditLipstickFragment extends EditAIToolsBaseFragment {

    /**
     * Model of the last tapped item; onResume checks its pro flag to decide whether a still-unpaid
     * pro selection must be undone.
     */
    private AIBaseModel mCurrentAIModel;
    private AIBaseAdapter mAIBaseAdapter;
    private ImageView mIvShownImageView;

    private TickSeekBar mTickBar;
    private TextView mSeekNumber;

    /**
     * 当前画笔大小
     */
    private int mCurrentBrushSize = 50;

    /**
     * Index 0 is the blank "original" entry, so list indexes, adapter positions and mProcessedMap
     * keys all line up one to one.
     */
    private final List<AIBaseModel> mAIBaseModels = new ArrayList<>();

    private static final ThLog gDebug = ThLog.fromClass(EditLipstickFragment.class);

    private Bitmap mShownBitmap;
    /**
     * Copied from the adapter's click callback; onResume uses it to choose between restoring
     * mCurrentClickPosition and mLastSelectedIndex.
     */
    private boolean mIsFromOutside;

    /**
     * The flag is stored under "show_save_button" and read back in onCreateView; true shows the
     * top bar with save and hides the bottom bar.
     */
    public static EditLipstickFragment newInstance(final boolean isShow) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("show_save_button", isShow);
        final EditLipstickFragment fragment = new EditLipstickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores the explore function info, which startExploreFunction reads to auto-select a
     * colour.
     */
    public static EditLipstickFragment newInstance(final ExploreFunctionInfo functionInfo, final boolean isShow) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("show_save_button", isShow);
        bundle.putParcelable("keyExploreFunction", functionInfo);
        final EditLipstickFragment fragment = new EditLipstickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_edit_lipstick, container, false);
        view.setElevation(1);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            mShowSaveBtn = arguments.getBoolean("show_save_button", false);
        }
        // initView must run before initData, because initData calls setData on the adapter that
        // initRecyclerView creates.
        initView(view);
        initFeedbackView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the upgrade page with a licence now active: the parked pick is replayed.
        // Position 0 is the original and is never parked, so it is rejected along with
        // out-of-range values.
        if (mPurchaseProResource && ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mPurchaseProResource = false;
            if (mPendingClickPosition <= 0 || mPendingClickPosition >= mAIBaseAdapter.getItemCount()) {
                return;
            }
            saveCurrentToTempPosition();
            // Promotes the parked position to current before requesting, since
            // createRequestParameters reads mCurrentClickPosition.
            mCurrentClickPosition = mPendingClickPosition;
            mAIBaseAdapter.setCurrentPosition(mCurrentClickPosition);
            onRequestAIFeature(mSrcBitmap);
            return;
        }
        // Still not pro after visiting the upgrade page while purchase-before-use is on: the
        // highlighted item is reset to a non-pro or earlier pick. The guards avoid indexing an
        // empty list or a negative position.
        if (mCurrentAIModel != null && mCurrentAIModel.isPro() && !ProLicenseController.getInstance(AppContext.get()).isPro() && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
            if (mIsFromOutside) {
                if (mAIBaseAdapter == null || mAIBaseModels.isEmpty()  || mCurrentClickPosition < 0) {
                    return;
                }
                mAIBaseAdapter.setCurrentPosition(mCurrentClickPosition);
                updateProState(mAIBaseModels.get(mCurrentClickPosition).isPro());
            } else {
                if (mAIBaseAdapter == null || mAIBaseModels.isEmpty() || mLastSelectedIndex < 0) {
                    return;
                }
                mAIBaseAdapter.setCurrentPosition(mLastSelectedIndex);
                updateProState(mAIBaseModels.get(mLastSelectedIndex).isPro());
            }
        }
    }

    private void initView(@NonNull final View view) {
        initBaseView(view);
        final RelativeLayout bottomLayout = view.findViewById(R.id.rl_bottom_container);
        final RelativeLayout topLayout = view.findViewById(R.id.rl_main_top);
        final ImageView ivBack = view.findViewById(R.id.iv_back);
        final View saveContainer = view.findViewById(R.id.view_save_container);
        ivBack.setOnClickListener(this);
        saveContainer.setOnClickListener(this);

        mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mIvCompared = view.findViewById(R.id.iv_compared);

        mTickBar = view.findViewById(R.id.seek_progress);
        // The bar starts at the default brush size of 50, so the first request uses 50 unless the
        // user drags it.
        mTickBar.setProgress(mCurrentBrushSize);

        mSeekNumber = view.findViewById(R.id.tv_number);

        mIvShownImageView = view.findViewById(R.id.iv_show);
        // Shows the source image right away if the base class already holds one; setImageBitmap
        // also keeps mShownBitmap in sync.
        if (mSrcBitmap != null) {
            mShownBitmap = mSrcBitmap;
            mIvShownImageView.setImageBitmap(mShownBitmap);
        }
        if (mShownBitmap != null) {
            setImageBitmap(mShownBitmap);
        }

        initSeekBar();
        initRecyclerView(view);

        // Press-and-hold comparison: down shows the source only once a result exists, and up shows
        // the result. A null result on up is ignored by setImageBitmap. Returning true consumes
        // every event, so this view never gets clicks.
        mIvCompared.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN && mResultBitmap != null) {
                setImageBitmap(mSrcBitmap);
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                setImageBitmap(mResultBitmap);
            }
            return true;
        });
        // Either the top layout or the bottom layout is visible, never both.
        if (mShowSaveBtn) {
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
        }

        // Adds the pro layout after the list exists.
        initProLayout(view);

        // 正在运行探索功能时，不自动弹出教程弹窗
        if (!ExploreDistributionHelper.getInstance().isRunningExploreFunction()) {
            showTutorialDialog();
        }
    }

    @Override
    protected void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        mShownBitmap = bitmap;
        mIvShownImageView.setImageBitmap(mShownBitmap);
    }

    private void initRecyclerView(final View view) {
        final RecyclerView recyclerView = view.findViewById(R.id.rv_style_list);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        mAIBaseAdapter = new AIBaseAdapter(mContext);
        // Each tap goes down one of four paths: position 0 restores the source and marks the AI
        // function unused; a cached result is shown without a new request; an outside click
        // requests at once and sets mPurchaseProResource; a normal tap on a pro colour without a
        // licence, with purchase-before-use enabled, opens the upgrade page.
        mAIBaseAdapter.setOnImageClickListener((currentPosition, lastPosition, isFromOutside) -> {
            mIsFromOutside = isFromOutside;
            mCurrentClickPosition = currentPosition;
            mLastSelectedIndex = lastPosition;
            recyclerView.scrollToPosition(mCurrentClickPosition);
            gDebug.d("mCurrent position = " + mCurrentClickPosition);
            // Throws if the adapter ever reports a position outside mAIBaseModels.
            mCurrentAIModel = mAIBaseModels.get(mCurrentClickPosition);

                if(mCurrentClickPosition == 0) {
                    mResultBitmap = mSrcBitmap;
                    setImageBitmap(mSrcBitmap);
                    mAIFunUsedViewModel.setAiFunctionIsUsed(false);
                } else {
                    Bitmap result =  mProcessedMap.get(mCurrentClickPosition);
                    if (result != null) {
                        mResultBitmap =result;
                        setImageBitmap(mResultBitmap);
                    } else {
                        if (isFromOutside) {
                            mPurchaseProResource = true;
                            onRequestAIFeature(mSrcBitmap);
                        } else {
                            if (mCurrentAIModel.isPro() && !ProLicenseController.getInstance(AppContext.get()).isPro() && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
                                mPurchaseProResource = true;
                                showUpgradePage(ProLicenseBannerType.RESHAPE,"ai_tools_lipstick");
                                // Parks the tapped position for onResume and reverts current to
                                // the previous pick, so nothing is processed until payment.
                                mPendingClickPosition = mCurrentClickPosition;
                                mCurrentClickPosition = mLastSelectedIndex;
                                // Ends any running explore chain, since it cannot continue past a
                                // paywall.
                                finishExploreFunction();
                            } else {
                                onRequestAIFeature(mSrcBitmap);
                            }
                        }
                    }
            }
            // Runs after every path, so the pro banner follows the final current selection.
            checkIsUseProResource();
        });
        recyclerView.setAdapter(mAIBaseAdapter);
    }

    private void initData() {
        // The no-argument model is the "original" entry that the click callback handles at
        // position 0.
        mAIBaseModels.add(new AIBaseModel());
        // startExploreFunction finds entries by getId(), and createRequestParameters sends their
        // getParameter() value.
        mAIBaseModels.add(new AIBaseModel("lipstick_color_1", "R01", R.drawable.img_lipstick_0,"202,74,75", false));
        mAIBaseModels.add(new AIBaseModel("lipstick_color_2", "R02", R.drawable.img_lipstick_1,"152,59,52", true));
        mAIBaseModels.add(new AIBaseModel("lipstick_color_3", "R03", R.drawable.img_lipstick_2,"125,33,47", false));
        mAIBaseModels.add(new AIBaseModel("lipstick_color_4", "R04", R.drawable.img_lipstick_3,"170,50,47", true));
        mAIBaseModels.add(new AIBaseModel("lipstick_color_5", "R05", R.drawable.img_lipstick_4,"117,28,34", true));
        mAIBaseModels.add(new AIBaseModel("lipstick_color_6", "R06", R.drawable.img_lipstick_5,"228,33,38", true));
        mAIBaseModels.add(new AIBaseModel("lipstick_color_7", "R07", R.drawable.img_lipstick_6,"130,20,86", false));
        mAIBaseModels.add(new AIBaseModel("lipstick_color_8", "R08", R.drawable.img_lipstick_7,"183,93,55", true));
        mAIBaseModels.add(new AIBaseModel("lipstick_color_9", "R09", R.drawable.img_lipstick_8,"254,104,19", true));
        mAIBaseModels.add(new AIBaseModel("lipstick_color_10", "R010", R.drawable.img_lipstick_9,"243,79,115", false));
        mAIBaseModels.add(new AIBaseModel("lipstick_color_11", "R011", R.drawable.img_lipstick_10,"240,43,173", false));
        // The list is passed by reference, so later setSelected calls on models show up after
        // notifyDataSetChanged.
        mAIBaseAdapter.setData(mAIBaseModels);
        // Called after setData so the index lookup and the adapter click below see a populated
        // list.
        startExploreFunction();
    }

    /**
     * Every path that does not find a matching colour calls finishExploreFunction. A fragment
     * already in explore mode also finishes instead of re-running, which keeps the auto-click from
     * firing twice.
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
        // Saved so resultImageSuccess knows whether to chain onward or to clear the explore
        // helper.
        mIsLastExploreFunction = mExploreFunctionInfo.isLastFunction();
        String resourceId = mExploreFunctionInfo.getResourceId();
        if (resourceId == null || resourceId.isEmpty()) {
            finishExploreFunction();
        }else {
            Optional<AIBaseModel> modelOptional = mAIBaseModels.stream()
                    .filter(aiModel -> aiModel.getId() != null && aiModel.getId().equals(resourceId))
                    .findFirst();
            if (!modelOptional.isPresent()) {
                finishExploreFunction();
                return;
            }
            // Always runs here, because the absent case returned above; the flag is set before the
            // click so the callback and result hooks see explore mode.
            modelOptional.ifPresent(aiModel -> {
                mIsFormExploreFunction = true;
                int index = mAIBaseModels.indexOf(aiModel);

                Log.d("EditLipstickFragment", "indexOf: " + index);
                // Selects and clicks the matched index through the adapter, which sends it through
                // the same click callback a user tap would use.
                mAIBaseAdapter.setCurrentPositionAndClick(index);
            });
        }
    }
    @Override
    protected void showProgressFragment() {
        // During an explore run the progress animation is suppressed.
        if (!ExploreDistributionHelper.getInstance().isRunningExploreFunction()) {
            doShowProgressFragment(R.raw.lottie_lipstick, R.string.text_make_up_progress_content);
        }
    }

    @Override
    protected BaseRequestParameters createRequestParameters(String path) {
        // Adds the brush size as the last field; a parameter "a,b,c" with size 50 becomes
        // "a,b,c,50". mCurrentClickPosition must point at a colour entry, not be out of range.
        String makeupParam = mAIBaseModels.get(mCurrentClickPosition).getParameter()+","+mCurrentBrushSize;
        return new LipstickRequestParameters("tencent", path, makeupParam);
    }

    @Override
    protected void startRequest(BaseRequestParameters parameters) {
        // Other parameter types, or a missing presenter, are dropped silently.
        if (parameters instanceof LipstickRequestParameters && mEditImagePresenter != null) {
            mEditImagePresenter.onRequestImageLipstick(mContext, (LipstickRequestParameters) parameters);
        }
    }

    @Override
    protected void resultImageSuccess(ResultInfo info) {
        // After the base handling, shows mResultBitmap and marks the model selected so the adapter
        // can redraw its state.
        super.resultImageSuccess(info);
        setImageBitmap(mResultBitmap);
        mAIBaseModels.get(mCurrentClickPosition).setSelected(true);
        mAIBaseAdapter.notifyDataSetChanged();
        ExploreDistributionHelper.getInstance().exploreFunctionFinished();
        // When the explore chain has ended, the tagged waiting dialog is dismissed with state loss
        // allowed, and this fragment's dialog is shown if present.
        if (ExploreDistributionHelper.getInstance().isEndExploreFunction() && getActivity() != null) {
            final FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            final FullWaitingDialogFragment keepWaitingDialogFragment = (FullWaitingDialogFragment) supportFragmentManager.findFragmentByTag("FullWaitingDialogFragment");
            if (keepWaitingDialogFragment != null) {
                keepWaitingDialogFragment.dismissAllowingStateLoss();
            }
            if (getDialog() != null) {
                getDialog().show();
            }
        }
        // A non-final explore step clears its flag and applies or saves after 3000 ms to hand off
        // to the next function; in all other cases the explore helper is cleared.
        if (mIsFormExploreFunction && !mIsLastExploreFunction) {
            mIsFormExploreFunction = false;
            new Handler().postDelayed(()-> applyOrSaveAIEffect(mMainItemType), 3000);
        } else {
            ExploreDistributionHelper.getInstance().clear();
        }
        // Reapplies the highlight after notifyDataSetChanged.
        mAIBaseAdapter.setCurrentPosition(mCurrentClickPosition);
    }

    private void initSeekBar() {
        mTickBar.setOnSeekChangeListener(mOnTickSeekBarChangeListener);
        // Sets the label for the initial size before any drag.
        setSeekBarSize();
    }

    @Override
    protected void cancelRequestDeal() {
        // A cancelled or failed request puts the highlight back on the previous pick and ends any
        // explore chain.
        mAIBaseAdapter.setCurrentPosition(mLastSelectedIndex);
        finishExploreFunction();
    }

    @Override
    protected void restoreSelectPosition() {
        mAIBaseAdapter.setCurrentPosition(mLastSelectedIndex);
    }


    /**
     * Dragging only updates the stored size and its label; the current result is not reprocessed,
     * and the new size applies to the next request.
     */
    private final OnSeekChangeListener mOnTickSeekBarChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            mCurrentBrushSize = seekParams.progress;
            setSeekBarSize();
        }

        @Override
        public void onStartTrackingTouch(TickSeekBar tickSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(TickSeekBar tickSeekBar) {

        }
    };

    private void setSeekBarSize() {
        // Fills the brush-size format string with the current integer size.
        mSeekNumber.setText(String.format(getString(R.string.graffiti_brush_size), mCurrentBrushSize));
    }

    @Override
    protected void showTutorialDialog() {
        // Shown only on first makeup use and outside explore runs; initView checks the explore
        // state too, so both checks must allow it.
        if (ConfigHost.isFirstUseMakeup(mContext) && !ExploreDistributionHelper.getInstance().isRunningExploreFunction()) {
            final TutorialBaseDialog tutorialBaseDialog = TutorialBaseDialog.newInstance();
            tutorialBaseDialog.setAICategory(TutorialBaseDialog.AICategory.LIPSTICK);
            tutorialBaseDialog.showDialog(getActivity(), "TutorialBaseDialog");
        }
    }

    @Override
    protected List<AIBaseModel> getModelList() {
        // Returns the live list rather than a copy, so the base class reads the same models this
        // fragment mutates.
        return  mAIBaseModels;
    }

    @Override
    protected void onBack() {
        super.onBack();
        // Back and close send the same close event, after the base handling.
        EasyTracker.getInstance().sendEvent("CLK_CloseMakeup",null);
    }

    @Override
    protected void onClose() {
        super.onClose();
        EasyTracker.getInstance().sendEvent("CLK_CloseMakeup",null);
    }

    @Override
    protected void onSave() {
        super.onSave();
        // is_edit is the inverse of the save-button flag. is_original is true only when the used
        // value is exactly FALSE; a null value reports false.
        EasyTracker.getInstance().sendEvent("CLK_ApplyMakeup",new EasyTracker.EventParamBuilder()
                .add("is_edit", !mShowSaveBtn)
                .add("used_lipstick", mAIBaseModels.get(mCurrentClickPosition).getName())
                .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                .build());
    }

    @Override
    protected void onSave(boolean isRevertApplyAgain) {
        // Same tracking as onSave(), applied to the variant that takes the revert-and-apply-again
        // flag.
        super.onSave(isRevertApplyAgain);
        EasyTracker.getInstance().sendEvent("CLK_ApplyMakeup",new EasyTracker.EventParamBuilder()
                .add("is_edit", !mShowSaveBtn)
                .add("used_lipstick", mAIBaseModels.get(mCurrentClickPosition).getName())
                .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                .build());
    }

}
