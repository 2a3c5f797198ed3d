/*
 * Lets the user choose one of a fixed list of sky templates and shows the source image with that
 * sky applied through the AI sky request. initData fills skyModels with None at position 0, which
 * shows the untouched source, followed by twenty templates. The adapter's click listener drives
 * the flow: it reuses results from mProcessedMap, opens the upgrade page for gated pro templates,
 * or starts a request. createRequestParameters, resultImageSuccess and the save events all index
 * skyModels by mCurrentClickPosition, so that value must not change between a click and its
 * result.
 */
package com.welvelix.photoeditor.components.ai.aitools.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.request.aitools.AISkyRequestParameters;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.components.ai.aitools.adater.AISkyAdapter;
import com.welvelix.photoeditor.components.ai.aitools.model.AIBaseModel;
import com.welvelix.photoeditor.components.ai.aitools.model.AISkyModel;
import com.welvelix.photoeditor.components.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;

import java.util.ArrayList;
import java.util.List;

public class EditAISkyFragment extends EditAIToolsBaseFragment {

    /**
     * List positions match adapter positions; click, request and analytics code read it by index.
     */
    private final List<AISkyModel> skyModels = new ArrayList<>();
    private AISkyAdapter adapter;
    /**
     * Ensures the compare analytics event is sent at most once per fragment instance.
     */
    private boolean mHasSendCompareEvent = false;
    /**
     * The model at the last selected index; onResume reads its pro flag to restore the highlight.
     */
    private AISkyModel mCurrentAISkyModel;

    public static EditAISkyFragment newInstance() {
        return newInstance(false);
    }

    public static EditAISkyFragment newInstance(boolean showSaveBtn) {
        Bundle bundle = new Bundle();
        EditAISkyFragment fragment = new EditAISkyFragment();
        bundle.putBoolean("show_save_button", showSaveBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_ai_sky, container, false);

        initView(root);
        initData();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending purchase is resumed once the user is pro, and the flag is cleared so it is not
        // resent.
        if (mPurchaseProResource && ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mPurchaseProResource = false;
            onRequestAIFeature(mSrcBitmap);
        } else if (mCurrentAISkyModel != null && mCurrentAISkyModel.isPro() &&
                !ProLicenseController.getInstance(AppContext.get()).isPro()) {
            // Still not pro on a pro template: the highlight moves back to mLastSelectedIndex and
            // that template's pro flag is passed to updateProState. The index check guards against
            // the initial negative value.
            if (MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse() && adapter != null &&
                    !CollectionUtils.isEmpty(skyModels) && mLastSelectedIndex >= 0) {
                adapter.setCurrentPosition(mLastSelectedIndex);
                AISkyModel currentSkyModel = skyModels.get(mLastSelectedIndex);
                updateProState(currentSkyModel.isPro());
            }
        }
    }

    private void initView(View root) {
        initBaseView(root);

        mIvImage = root.findViewById(R.id.iv_image);

        mTvTitle.setText(getString(R.string.text_ai_sky));
        setImageBitmap(mSrcBitmap);
    }

    @Override
    protected void setRecyclerView() {
        super.setRecyclerView();
        mRvStyleContainer.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new AISkyAdapter(mContext);
        // Position 0 shows the source, hides compare and marks the feature unused. A position with
        // a cached result in mProcessedMap is shown without a request. Anything else either sets a
        // pending purchase and opens the upgrade page (pro template, non-pro user,
        // purchase-before-use on) or requests with the full source bitmap.
        adapter.setOnImageClickListener((currentPosition, lastSelectedIndex) -> {
            this.mCurrentClickPosition = currentPosition;
            this.mLastSelectedIndex = lastSelectedIndex;
            this.mCurrentAISkyModel = skyModels.get(mLastSelectedIndex);
            if (currentPosition == 0) {
                this.mResultBitmap = mSrcBitmap;
                setImageBitmap(mSrcBitmap);
                mIvCompared.setVisibility(View.GONE);
                mAIFunUsedViewModel.setAiFunctionIsUsed(false);
            } else {
                Bitmap resultBitmap = mProcessedMap.get(currentPosition);
                if (resultBitmap != null) {
                    mIvCompared.setVisibility(View.VISIBLE);
                    this.mResultBitmap = resultBitmap;
                    setImageBitmap(mResultBitmap);
                } else {
                    if (mCurrentAISkyModel.isPro() && !ProLicenseController.getInstance(AppContext.get()).isPro()
                            && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
                        mPurchaseProResource = true;
                        showUpgradePage(ProLicenseBannerType.ENHANCE, "ai_tools_sky");
                    } else {
                        onRequestAIFeature(mSrcBitmap);
                    }
                }
            }
            EasyTracker.getInstance().sendEvent("CLK_UseSkyTemplete", null);
        });
        adapter.setData(skyModels);
        mRvStyleContainer.setAdapter(adapter);
    }

    @Override
    protected void sendCompareEvents() {
        // The flag makes repeated compare taps log only the first one.
        if (!mHasSendCompareEvent) {
            mHasSendCompareEvent = true;
            EasyTracker.getInstance().sendEvent("CLK_CheckAISky", null);
        }
    }

    @Override
    protected void resultImageSuccess(ResultInfo resultInfo) {
        super.resultImageSuccess(resultInfo);
        setImageBitmap(mResultBitmap);
        // Marks the template at mCurrentClickPosition selected and redraws the list. It relies on
        // mCurrentClickPosition still pointing at the requested template.
        skyModels.get(mCurrentClickPosition).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void cancelRequestDeal() {
        // On cancel, the highlight returns to mTempPosition instead of the template that was
        // tapped.
        adapter.setCurrentPosition(mTempPosition);
    }

    @Override
    protected void showProgressFragment() {
        doShowProgressFragment(R.raw.lottie_sky, R.string.text_ai_sky_progress_content);
    }

    @Override
    protected BaseRequestParameters createRequestParameters(String imagePath) {
        // The request carries the id of the template at mCurrentClickPosition, so that field must
        // be set before a request is built.
        return new AISkyRequestParameters("default", imagePath, skyModels.get(mCurrentClickPosition).getId());
    }

    @Override
    protected void startRequest(BaseRequestParameters parameters) {
        if (parameters instanceof AISkyRequestParameters && mEditImagePresenter != null) {
            mEditImagePresenter.onRequestImageAISky(mContext, (AISkyRequestParameters) parameters);
        }
    }

    private void initData() {
        // Clearing first keeps repeated calls from duplicating entries. Order matters: None must
        // stay at index 0 for the position-0 branch, and AI_SKY_1 through AI_SKY_20 fill positions
        // 1 to 20.
        skyModels.clear();
        AISkyModel skyNone = AISkyModel.None;
        skyModels.add(skyNone);

        AISkyModel paleBlueSkyModel1 = AISkyModel.AI_SKY_1;
        skyModels.add(paleBlueSkyModel1);

        AISkyModel paleBlueSkyModel2 = AISkyModel.AI_SKY_2;
        skyModels.add(paleBlueSkyModel2);

        AISkyModel skyModelRedSeat = AISkyModel.AI_SKY_3;
        skyModels.add(skyModelRedSeat);

        AISkyModel skyModelCloudySky = AISkyModel.AI_SKY_4;
        skyModels.add(skyModelCloudySky);

        AISkyModel seaScenery = AISkyModel.AI_SKY_5;
        skyModels.add(seaScenery);

        AISkyModel snowyMountains = AISkyModel.AI_SKY_6;
        skyModels.add(snowyMountains);

        AISkyModel redMountains = AISkyModel.AI_SKY_7;
        skyModels.add(redMountains);

        AISkyModel redGrassLand = AISkyModel.AI_SKY_8;
        skyModels.add(redGrassLand);

        AISkyModel redMudCake = AISkyModel.AI_SKY_9;
        skyModels.add(redMudCake);

        AISkyModel grassland = AISkyModel.AI_SKY_10;
        skyModels.add(grassland);

        AISkyModel Rainbow = AISkyModel.AI_SKY_11;
        skyModels.add(Rainbow);

        AISkyModel WhiteCastle = AISkyModel.AI_SKY_12;
        skyModels.add(WhiteCastle);

        AISkyModel ArcticOcean = AISkyModel.AI_SKY_13;
        skyModels.add(ArcticOcean);

        AISkyModel raidSkyAfternoon = AISkyModel.AI_SKY_14;
        skyModels.add(raidSkyAfternoon);

        AISkyModel grassPrairie = AISkyModel.AI_SKY_15;
        skyModels.add(grassPrairie);

        AISkyModel raidSkyEvening = AISkyModel.AI_SKY_16;
        skyModels.add(raidSkyEvening);

        AISkyModel farAwayMountain = AISkyModel.AI_SKY_17;
        skyModels.add(farAwayMountain);

        AISkyModel cloudySky2 = AISkyModel.AI_SKY_18;
        skyModels.add(cloudySky2);

        AISkyModel farAwayMountain2 = AISkyModel.AI_SKY_19;
        skyModels.add(farAwayMountain2);

        AISkyModel whiteFlowerSky = AISkyModel.AI_SKY_20;
        skyModels.add(whiteFlowerSky);
    }

    @Override
    protected void showTutorialDialog() {
        // Shows the sky tutorial only on first use.
        if (ConfigHost.isFirstUseSky(mContext)) {
            TutorialBaseDialog mTutorialBaseDialog = TutorialBaseDialog.newInstance();
            mTutorialBaseDialog.setAICategory(TutorialBaseDialog.AICategory.SKY);
            mTutorialBaseDialog.showDialog(getActivity(), "TutorialBaseDialog");
        }
    }

    @Override
    protected List<AIBaseModel> getModelList() {
        return null;
    }

    @Override
    protected void onBack() {
        super.onBack();
        EasyTracker.getInstance().sendEvent("CLK_CloseAISky", null);
    }

    @Override
    protected void onClose() {
        super.onClose();
        EasyTracker.getInstance().sendEvent("CLK_CloseAISky", null);
    }

    @Override
    protected void onSave() {
        // Logs after the base save. The pro value is read when logging, and id is the template at
        // mCurrentClickPosition, which is None's id when the original is kept.
        super.onSave();
        EasyTracker.getInstance().sendEvent("CLK_ApplyAISky",
                new EasyTracker.EventParamBuilder()
                        .add("is_edit", !mShowSaveBtn)
                        .add("pro", ProLicenseController.getInstance(AppContext.get()).isPro())
                        .add("id", skyModels.get(mCurrentClickPosition).getId())
                        .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                        .build());
    }

    @Override
    protected void onSave(boolean hasDialogDismiss) {
        // Same logging as onSave(), after the base class handles any dismissal.
        super.onSave(hasDialogDismiss);
        EasyTracker.getInstance().sendEvent("CLK_ApplyAISky",
                new EasyTracker.EventParamBuilder()
                        .add("is_edit", !mShowSaveBtn)
                        .add("pro", ProLicenseController.getInstance(AppContext.get()).isPro())
                        .add("id", skyModels.get(mCurrentClickPosition).getId())
                        .add("is_original", Boolean.FALSE.equals(mAIFunUsedViewModel.getAiFunctionIsUsed().getValue()))
                        .build());
    }
}
