/*
 * Runs the AI aging effect, listing an original entry plus six age presets in a horizontal picker;
 * the stored user gender picks a female or a male image set. A tap shows the source image, reuses
 * a cached result, opens the upgrade page for a pro preset, or starts a request through the base
 * class. For that request, the createRequestParameters and startRequest hooks here build
 * AIAgesRequestParameters and hand them to the presenter. When launched with an
 * ExploreFunctionInfo argument, startExploreFunction selects the matching preset, and
 * resultImageSuccess then applies the effect after a pause or clears the explore state. onResume
 * replays a pro selection that was deferred by a purchase.
 */
package com.welvelix.photoeditor.effect.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.ai.request.aitools.AIAgesRequestParameters;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.effect.adapter.AIBaseAdapter;
import com.welvelix.photoeditor.effect.model.AIBaseModel;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 类介绍：年龄
 */
public class EditAIAgeFragment extends EditAIToolsBaseFragment {

    /**
     * Fallback model name sent when the remote config value is empty.
     */
    private static final String AI_AGE_MODEL_NAME_TENCENT = "tencent";
    private static final String TAG = "EditAIFilterFragment";

    /**
     * Index 0 is the placeholder that the click handler treats as the original image. The other
     * indexes line up with adapter positions, mCurrentClickPosition and the keys of mProcessedMap.
     */
    private final List<AIBaseModel> ageModels = new ArrayList<>();
    private AIBaseAdapter adapter;
    private AIBaseModel mCurrentAiModel;

    public static EditAIAgeFragment newInstance() {
        return newInstance(false);
    }

    /**
     * Stores only the save-button flag with no explore argument, so startExploreFunction finds no
     * explore info and ends the run for these instances.
     */
    public static EditAIAgeFragment newInstance(boolean showSaveBtn) {
        Bundle args = new Bundle();
        EditAIAgeFragment editAIFilterFragment = new EditAIAgeFragment();
        args.putBoolean("show_save_button", showSaveBtn);
        editAIFilterFragment.setArguments(args);
        return editAIFilterFragment;
    }

    /**
     * 探索功能入口
     */
    public static EditAIAgeFragment newInstance(ExploreFunctionInfo info, boolean showSaveBtn) {
        Bundle args = new Bundle();
        args.putBoolean("show_save_button", showSaveBtn);
        // Read back in startExploreFunction to choose the preset to select automatically.
        args.putParcelable("keyExploreFunction", info);
        EditAIAgeFragment editAIFilterFragment = new EditAIAgeFragment();
        editAIFilterFragment.setArguments(args);
        return editAIFilterFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_ai_age, container, false);
        view.setElevation(1);

        // initData calls adapter.setData, so the adapter built in setRecyclerView must already
        // exist when it runs.
        initView(view);
        initFeedbackView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the upgrade page with a pro license replays the deferred tap.
        // mPendingClickPosition must be above 0, because the original needs no purchase, and
        // inside the list. For example, tapping pro preset 3 while preset 2 was shown left pending
        // 3 and current 2; here current becomes 3 and the request starts.
        if (mPurchaseProResource && ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mPurchaseProResource = false;
            if (mPendingClickPosition > 0 && mPendingClickPosition < adapter.getItemCount()) {
                saveCurrentToTempPosition();
                mCurrentClickPosition = mPendingClickPosition;
                adapter.setCurrentPosition(mCurrentClickPosition);
                onRequestAIFeature(mSrcBitmap);
            }
        } else {
            // Returning without buying while a pro preset is current moves the highlight back to
            // the last selected index and recomputes the pro state from that item.
            if (mCurrentAiModel != null && mCurrentAiModel.isPro() && !ProLicenseController.getInstance(AppContext.get()).isPro()
                    && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse() && adapter != null && !ageModels.isEmpty() && mLastSelectedIndex >= 0) {
                adapter.setCurrentPosition(mLastSelectedIndex);
                updateProState(ageModels.get(mLastSelectedIndex).isPro());
            }
        }
    }

    private void initView(View view) {
        initBaseView(view);
        mTvTitle.setText(getString(R.string.text_ai_age));
        mIvImage = view.findViewById(R.id.iv_image);
        setImageBitmap(mSrcBitmap);

        // The tutorial is skipped during an explore run and when the fragment was opened in
        // save-button mode.
        if (!ExploreDistributionHelper.getInstance().isRunningExploreFunction() && !mShowSaveBtn) {
            showTutorialDialog();
        }
    }

    @Override
    protected List<AIBaseModel> getModelList() {
        return ageModels;
    }

    @Override
    protected void setRecyclerView() {
        super.setRecyclerView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRvStyleContainer.setLayoutManager(linearLayoutManager);

        adapter = new AIBaseAdapter(mContext);
        // Records the tapped, previous and current positions before branching, so every branch and
        // the later checkIsUseProResource see the new selection.
        adapter.setOnImageClickListener((clickPosition, lastSelectedIndex, hasPurchasedResource) -> {
            mCurrentAiModel = ageModels.get(clickPosition);
            mLastSelectedIndex = lastSelectedIndex;
            mCurrentClickPosition = clickPosition;
            // Position 0 makes the source image the result, hides the compare control and marks
            // the AI function unused.
            if (clickPosition == 0) {
                setImageBitmap(mSrcBitmap);
                mResultBitmap = mSrcBitmap;
                mIvCompared.setVisibility(View.GONE);
                mAIFunUsedViewModel.setAiFunctionIsUsed(false);
            } else {
                Bitmap cacheBitmap = mProcessedMap.get(clickPosition);
                // A cached result for this preset is shown directly, with no new request.
                if (cacheBitmap != null) {
                    mIvCompared.setVisibility(View.VISIBLE);
                    mResultBitmap = cacheBitmap;
                    setImageBitmap(cacheBitmap);
                } else {
                    // The adapter reports the resource as already purchased, so the flag is set
                    // and the request goes out.
                    if (hasPurchasedResource) {
                        mPurchaseProResource = true;
                        onRequestAIFeature(mSrcBitmap);
                    } else {
                        // For a pro preset, a free user and purchase-before-use on: open the
                        // upgrade page and keep the tap in mPendingClickPosition for onResume.
                        // mCurrentClickPosition is rolled back to the previous selection, and any
                        // explore run is ended.
                        if (mCurrentAiModel.isPro() && !ProLicenseController.getInstance(AppContext.get()).isPro()
                                && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
                            mPurchaseProResource = true;
                            showUpgradePage(ProLicenseBannerType.ENHANCE, "ai_tools_age");
                            mPendingClickPosition = mCurrentClickPosition;
                            mCurrentClickPosition = lastSelectedIndex;
                            finishExploreFunction();
                        } else {
                            onRequestAIFeature(mSrcBitmap);
                        }
                    }
                }
            }
            // Runs after every branch, including position 0 and cached results.
            checkIsUseProResource();
        });

       mRvStyleContainer.setAdapter(adapter);
    }

    @Override
    protected void restoreSelectPosition() {
        super.restoreSelectPosition();
        adapter.setCurrentPosition(mCurrentClickPosition);
    }

    @Override
    protected void resultImageSuccess(ResultInfo resultInfo) {
        super.resultImageSuccess(resultInfo);
        Log.d(TAG, "resultImageSuccess: " + resultInfo);
        setImageBitmap(mResultBitmap);

        // Marks the preset that produced this result so the adapter redraws it as selected.
        ageModels.get(mCurrentClickPosition).setSelected(true);
        adapter.notifyDataSetChanged();

        // Reports this explore step as finished. Once the whole run has ended, the waiting dialog
        // found by its tag is dismissed and this fragment's dialog is shown again.
        ExploreDistributionHelper.getInstance().exploreFunctionFinished();
        if (ExploreDistributionHelper.getInstance().isEndExploreFunction() && getActivity() != null) {
            FullWaitingDialogFragment fullWaitingDialogFragment = (FullWaitingDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("FullWaitingDialogFragment");
            if (fullWaitingDialogFragment != null) {
                fullWaitingDialogFragment.dismissAllowingStateLoss();
            }
            if (getDialog() != null) {
                getDialog().show();
            }
        }

        // For an explore launch that is not the last step, the flag is cleared so this fires once,
        // and the effect is applied or saved after 3000 ms. Otherwise the explore state is
        // cleared.
        if (mIsFormExploreFunction && !mIsLastExploreFunction) {
            mIsFormExploreFunction = false;
            new Handler().postDelayed(() -> applyOrSaveAIEffect(mMainItemType), 3000);
        } else {
            ExploreDistributionHelper.getInstance().clear();
        }
    }

    @Override
    protected void showProgressFragment() {
        // No progress dialog is shown while an explore run is active.
        if (ExploreDistributionHelper.getInstance().isRunningExploreFunction()) {
            return;
        }

        doShowProgressFragment(R.raw.lottie_aging, R.string.text_ai_aging_progress_content);
    }

    @Override
    protected BaseRequestParameters createRequestParameters(String url) {
        // The selected preset's integer becomes the request's string argument, so a value of 30 is
        // sent as "30". The model name comes from remote config and falls back to
        // AI_AGE_MODEL_NAME_TENCENT when empty.
        int requestParameter = ageModels.get(mCurrentClickPosition).getRequestParameter();
        String ageModelName = MainRemoteConfigHelper.controllerAIAgeModel();
        if (ageModelName.isEmpty()) {
            ageModelName = AI_AGE_MODEL_NAME_TENCENT;
        }

        return new AIAgesRequestParameters(ageModelName, url, String.valueOf(requestParameter));
    }

    @Override
    protected void startRequest(BaseRequestParameters requestParameters) {
        // Only age parameters are forwarded, and nothing is sent when the presenter is null.
        if (requestParameters instanceof AIAgesRequestParameters && mEditImagePresenter != null) {
            mEditImagePresenter.onRequestImageAIAges(mContext, (AIAgesRequestParameters) requestParameters);
        }
    }

    @Override
    protected void cancelRequestDeal() {
        // A cancelled request moves the highlight back to mTempPosition.
        adapter.setCurrentPosition(mTempPosition);
    }

    private void initData() {
        // Placeholder for position 0, the original image.
        ageModels.add(new AIBaseModel());
        // Only the exact string "Woman" selects the female images; any other value gets the male
        // set. Both branches use the same ids, names, numbers and flags, so each position means
        // the same in either case.
        if (ConfigHost.getAnalyzeUserGender(AppContext.get()).equals("Woman")) {
            ageModels.add(new AIBaseModel("ai_age_1", getString(R.string.text_age_child), R.drawable.img_age_child_female, 10, true));
            ageModels.add(new AIBaseModel("ai_age_2", getString(R.string.text_age_teen), R.drawable.img_age_teen_female, 20, false));
            ageModels.add(new AIBaseModel("ai_age_3", getString(R.string.text_age_young_1), R.drawable.img_age_young_1_female, 30, true));
            ageModels.add(new AIBaseModel("ai_age_4", getString(R.string.text_age_young_2), R.drawable.img_age_young_2_female, 40, true));
            ageModels.add(new AIBaseModel("ai_age_5", getString(R.string.text_age_midlife), R.drawable.img_age_midlife_female, 50, false));
            ageModels.add(new AIBaseModel("ai_age_6", getString(R.string.text_age_old), R.drawable.img_age_old_female, 60, true));
        } else {
            ageModels.add(new AIBaseModel("ai_age_1", getString(R.string.text_age_child), R.drawable.img_age_child_male, 10, true));
            ageModels.add(new AIBaseModel("ai_age_2", getString(R.string.text_age_teen), R.drawable.img_age_teen_male, 20, false));
            ageModels.add(new AIBaseModel("ai_age_3", getString(R.string.text_age_young_1), R.drawable.img_age_young_1_male, 30, true));
            ageModels.add(new AIBaseModel("ai_age_4", getString(R.string.text_age_young_2), R.drawable.img_age_young_2_male, 40, true));
            ageModels.add(new AIBaseModel("ai_age_5", getString(R.string.text_age_midlife), R.drawable.img_age_midlife_male, 50, false));
            ageModels.add(new AIBaseModel("ai_age_6", getString(R.string.text_age_old), R.drawable.img_age_old_male, 60, true));
        }
        adapter.setData(ageModels);
        // Runs after setData because it looks up and selects positions in the filled list and
        // adapter.
        startExploreFunction();
    }

    private void startExploreFunction() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            finishExploreFunction();
            return;
        }

        mExploreFunctionInfo = arguments.getParcelable("keyExploreFunction");

        // A fragment already marked as coming from explore does not start another run.
        if (mIsFormExploreFunction) {
            finishExploreFunction();
            return;
        }

        if (mExploreFunctionInfo == null) {
            finishExploreFunction();
            return;
        }

        mIsLastExploreFunction = mExploreFunctionInfo.isLastFunction();
        String exploreResourceID = mExploreFunctionInfo.getResourceId();
        if (exploreResourceID == null || exploreResourceID.isEmpty()) {
            finishExploreFunction();
            return;
        }

        // Matches the explore resource id against model ids; models whose id is null are skipped.
        Optional<AIBaseModel> first = ageModels
                .stream()
                .filter(item -> item.getId() != null && item.getId().equals(exploreResourceID))
                .findFirst();

        if (!first.isPresent()) {
            finishExploreFunction();
            return;
        }

        first.ifPresent(item -> {
            // Sets the explore flag before selecting the preset, so a later resultImageSuccess
            // sees it and schedules the automatic apply.
            mIsFormExploreFunction = true;
            int index = ageModels.indexOf(item);
            adapter.setCurrentPositionAndClick(index);
        });
    }

    @Override
    protected void onBack() {
        super.onBack();
        EasyTracker.getInstance().sendEvent("CLK_ExitAIAging", null);
    }

    @Override
    protected void onClose() {
        super.onClose();
        EasyTracker.getInstance().sendEvent("CLK_ExitAIAging", null);
    }

    @Override
    protected void onSave() {
        super.onSave();
        // is_edit is the inverse of save-button mode. is_original is true only when the AI-used
        // value is exactly FALSE, so a null value reports false.
        EasyTracker.getInstance().sendEvent("CLK_ApplyAIAging", new EasyTracker.EventParamBuilder()
                .add("age", ageModels.get(mCurrentClickPosition).getName())
                .add("is_edit", !mShowSaveBtn)
                .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                .build());
    }

    @Override
    protected void onSave(boolean convertPhoto) {
        super.onSave(convertPhoto);
        EasyTracker.getInstance().sendEvent("CLK_ApplyAIAging", new EasyTracker.EventParamBuilder()
                .add("age", ageModels.get(mCurrentClickPosition).getName())
                .add("is_edit", !mShowSaveBtn)
                .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                .build());
    }

    @Override
    protected void showTutorialDialog() {
        // Shown only on first use of the aging tool and never during an explore run.
        if (ConfigHost.isFirstUseAIAge(mContext) && !ExploreDistributionHelper.getInstance().isRunningExploreFunction()) {
            TutorialBaseDialog tutorialDialog = TutorialBaseDialog.newInstance();
            tutorialDialog.setAICategory(TutorialBaseDialog.AICategory.AI_AGE);
            tutorialDialog.showDialog(getActivity(), "TutorialBaseDialog");
        }
    }
}
