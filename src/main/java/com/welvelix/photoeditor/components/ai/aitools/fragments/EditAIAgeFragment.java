/*
 * Lets the user pick a target age for a photo and shows the AI-processed result, building on
 * EditAIToolsBaseFragment for layout, request flow and result state. initData fills a list whose
 * index 0 is the untouched original and whose indices 1 to 6 are age styles. The adapter click
 * handler does one of four things: show the original, reuse a cached result from mProcessedMap,
 * open the upgrade page, or start a new request. createRequestParameters builds each request from
 * the selected model and startRequest sends it. onResume replays or rolls back a selection left
 * pending by a purchase.
 */
package com.welvelix.photoeditor.components.ai.aitools.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.request.aitools.AIAgesRequestParameters;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.components.ai.aitools.adater.AIBaseAdapter;
import com.welvelix.photoeditor.components.ai.aitools.model.AIBaseModel;
import com.welvelix.photoeditor.components.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.main.ui.view.zoom.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class EditAIAgeFragment extends EditAIToolsBaseFragment {

    private static final String TAG = "EditAIFilterFragment";
    /**
     * Age model name sent when the remote config value is empty.
     */
    private static final String AI_AGE_MODEL_NAME_TENCENT = "tencent";
    private AIBaseModel mCurrentAiModel;


    /**
     * List index equals adapter position; mCurrentClickPosition, mPendingClickPosition and
     * mLastSelectedIndex all index into this list.
     */
    private final List<AIBaseModel> ageModels = new ArrayList<>();
    private AIBaseAdapter adapter;


    public static EditAIAgeFragment newInstance() {
        return newInstance(false);
    }

    /**
     * Stores the flag in the fragment arguments under the key show_save_button.
     */
    public static EditAIAgeFragment newInstance(boolean showSaveBtn) {
        Bundle args = new Bundle();
        EditAIAgeFragment fragment = new EditAIAgeFragment();
        args.putBoolean("show_save_button", showSaveBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_ai_age, container, false);
        initView(view);
        // initData hands the list to adapter, so the adapter created in setRecyclerView must
        // already exist by this point.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user returned from the upgrade page as Pro, so the blocked click is replayed.
        // Position 0 is the original and needs no request, so only positions 1 and above are
        // replayed.
        if (mPurchaseProResource && ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mPurchaseProResource = false;
            if (mPendingClickPosition > 0 && mPendingClickPosition < adapter.getItemCount()) {
                saveCurrentToTempPosition();
                mCurrentClickPosition = mPendingClickPosition;
                adapter.setCurrentPosition(mCurrentClickPosition);
                onRequestAIFeature(mSrcBitmap);
            }
        } else if (mCurrentAiModel != null && mCurrentAiModel.isPro()
                && !ProLicenseController.getInstance(AppContext.get()).isPro() && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()
                && adapter != null && !ageModels.isEmpty() && mLastSelectedIndex >= 0) {
            // Still not Pro after returning, with a Pro model selected and purchase-before-use
            // enabled: the highlight goes back to the selection made before the Pro style, and the
            // Pro state is updated for that model.
            adapter.setCurrentPosition(mLastSelectedIndex);
            updateProState(ageModels.get(mLastSelectedIndex).isPro());
        }
    }

    private void initView(View view) {
        initBaseView(view);
        mTvTitle.setText(getString(R.string.text_ai_age));
        mIvImage = view.findViewById(R.id.iv_image);
        setImageBitmap(mSrcBitmap);
        if (!mShowSaveBtn) {
            showTutorialDialog();
        }
    }

    @Override
    protected void setRecyclerView() {
        super.setRecyclerView();
        mRvStyleContainer.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new AIBaseAdapter(mContext);
        // clickedIndex is the tapped position and lastSelectedIndex the one highlighted before it;
        // both index ageModels.
        adapter.setOnImageClickListener((clickedIndex, lastSelectedIndex) -> {
            mCurrentAiModel = ageModels.get(clickedIndex);
            mLastSelectedIndex = lastSelectedIndex;
            mCurrentClickPosition = clickedIndex;
            // Position 0 is the original: no request is sent, the source image becomes the result
            // and the AI-used flag is cleared.
            if (clickedIndex == 0) {
                setImageBitmap(mSrcBitmap);
                mResultBitmap = mSrcBitmap;
                mIvCompared.setVisibility(View.GONE);
                mAIFunUsedViewModel.setAiFunctionIsUsed(false);
            } else {
                // A style already processed is shown from the cache instead of being requested
                // again.
                Bitmap bitmap = mProcessedMap.get(clickedIndex);
                if (bitmap != null) {
                    mIvCompared.setVisibility(View.VISIBLE);
                    mResultBitmap = bitmap;
                    setImageBitmap(bitmap);
                } else if (mCurrentAiModel.isPro() && !ProLicenseController.getInstance(AppContext.get()).isPro()
                        && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
                    // 打开内购界面
                    mPurchaseProResource = true;
                    showUpgradePage(ProLicenseBannerType.ENHANCE, "ai_tools_age");
                    // Order matters: the tapped position must be saved as pending before
                    // mCurrentClickPosition is rolled back to the previous selection; onResume
                    // replays it if the user becomes Pro.
                    mPendingClickPosition = mCurrentClickPosition;
                    mCurrentClickPosition = lastSelectedIndex;
                } else {
                    onRequestAIFeature(mSrcBitmap);
                }
                // Sent for every non-original tap, whether the result comes from the cache, the
                // upgrade page or a new request.
                EasyTracker.getInstance().sendEvent("CLK_UseAIAging", null);
            }
            checkIsUseProResource();
        });
        mRvStyleContainer.setAdapter(adapter);

    }

    @Override
    protected void restoreSelectPosition() {
        super.restoreSelectPosition();
        // Syncs the adapter highlight with mCurrentClickPosition after the base class's handling.
        adapter.setCurrentPosition(mCurrentClickPosition);
    }

    @Override
    protected void resultImageSuccess(ResultInfo resultInfo) {
        super.resultImageSuccess(resultInfo);
        Log.d(TAG, "resultImageSuccess: " + resultInfo);
        setImageBitmap(mResultBitmap);
        // Marks the model at the current position as selected and redraws the whole list.
        ageModels.get(mCurrentClickPosition).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showProgressFragment() {
        doShowProgressFragment(R.raw.lottie_aging, R.string.text_ai_aging_progress_content);
    }

    @Override
    protected BaseRequestParameters createRequestParameters(String imageUrl) {
        // Each age style carries its own request value; for example, position 3 gives 30, which is
        // sent as the string "30".
        int requestParameter = ageModels.get(mCurrentClickPosition).getRequestParameter();
        // An empty remote value falls back to the tencent model name.
        final String aiAgeModel = MainRemoteConfigHelper.controllerAIAgeModel().isEmpty() ? AI_AGE_MODEL_NAME_TENCENT : MainRemoteConfigHelper.controllerAIAgeModel();
        return new AIAgesRequestParameters(aiAgeModel, imageUrl, String.valueOf(requestParameter));
    }

    @Override
    protected void startRequest(BaseRequestParameters requestParameters) {
        // A parameter of any other type, or a missing presenter, is ignored and nothing is sent.
        if (requestParameters instanceof AIAgesRequestParameters) {
            if (mEditImagePresenter != null) {
                mEditImagePresenter.onRequestImageAIAges(mContext, (AIAgesRequestParameters) requestParameters);
            }
        }
    }

    @Override
    protected void cancelRequestDeal() {
        // On cancel, the highlight returns to mTempPosition rather than staying on a style that
        // was never processed.
        adapter.setCurrentPosition(mTempPosition);
    }

    private void initData() {
        // The default model fills position 0 as the original-image entry.
        ageModels.add(new AIBaseModel());

        String gender = ConfigHost.getAnalyzeUserGender(AppContext.get());
        // Any value other than Woman selects the male preview images. Both lists share the same
        // ids, names, request values and flags, and differ only in drawables.
        if (gender.equals("Woman")){
            ageModels.add(new AIBaseModel("1", getString(R.string.text_age_child), R.drawable.img_age_child_female, 10, true));
            ageModels.add(new AIBaseModel("2", getString(R.string.text_age_teen), R.drawable.img_age_teen_female, 20, false));
            ageModels.add(new AIBaseModel("3", getString(R.string.text_age_young_1), R.drawable.img_age_young_1_female, 30, true));
            ageModels.add(new AIBaseModel("4", getString(R.string.text_age_young_2), R.drawable.img_age_young_2_female, 40, true));
            ageModels.add(new AIBaseModel("5", getString(R.string.text_age_midlife), R.drawable.img_age_midlife_female, 50, false));
            ageModels.add(new AIBaseModel("6", getString(R.string.text_age_old), R.drawable.img_age_old_female, 60, true));
        }else{
            ageModels.add(new AIBaseModel("1", getString(R.string.text_age_child), R.drawable.img_age_child_male, 10, true));
            ageModels.add(new AIBaseModel("2", getString(R.string.text_age_teen), R.drawable.img_age_teen_male, 20, false));
            ageModels.add(new AIBaseModel("3", getString(R.string.text_age_young_1), R.drawable.img_age_young_1_male, 30, true));
            ageModels.add(new AIBaseModel("4", getString(R.string.text_age_young_2), R.drawable.img_age_young_2_male, 40, true));
            ageModels.add(new AIBaseModel("5", getString(R.string.text_age_midlife), R.drawable.img_age_midlife_male, 50, false));
            ageModels.add(new AIBaseModel("6", getString(R.string.text_age_old), R.drawable.img_age_old_male, 60, true));
        }
        adapter.setData(ageModels);
    }

    @Override
    protected void onBack() {
        super.onBack();
        // onBack and onClose report the same exit event.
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
        // is_original is true only when the AI-used value is exactly FALSE; a null value reports
        // false.
        EasyTracker.getInstance().sendEvent("CLK_ApplyAIAging",
                new EasyTracker.EventParamBuilder()
                        .add("age", ageModels.get(mCurrentClickPosition).getName())
                        .add("is_edit", !mShowSaveBtn)
                        .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                        .build());
    }

    @Override
    protected void onSave(boolean fromProBanner) {
        super.onSave(fromProBanner);
        EasyTracker.getInstance().sendEvent("CLK_ApplyAIAging",
                new EasyTracker.EventParamBuilder()
                        .add("age", ageModels.get(mCurrentClickPosition).getName())
                        .add("is_edit", !mShowSaveBtn)
                        .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                        .build());
    }

    @Override
    protected void showTutorialDialog() {
        // Shown only while ConfigHost reports this as the first use of the age tool.
        if (ConfigHost.isFirstUseAIAge(mContext)) {
            TutorialBaseDialog tutorialBaseDialog = TutorialBaseDialog.newInstance();
            tutorialBaseDialog.setAICategory(TutorialBaseDialog.AICategory.AI_AGE);
            tutorialBaseDialog.showDialog(getActivity(), "TutorialBaseDialog");
        }
    }

    @Override
    protected List<AIBaseModel> getModelList() {
        // Returns the live list, so callers read and change the same list this fragment uses.
        return ageModels;
    }
}
