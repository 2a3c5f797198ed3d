/*
 * Runs the AI sky replacement, with a horizontal strip of sky styles. Entry 0 is the "none" choice
 * and the rest are request styles. A tap on a style shows the original, shows a cached result from
 * mProcessedMap, or sends the full source image with the style's id to the presenter, after a pro
 * gate. The shared base fields mCurrentClickPosition, mLastSelectedIndex and mTempPosition track
 * the selection, and onResume and cancelRequestDeal use them to replay a paid request or roll the
 * selection back.
 */
package com.welvelix.photoeditor.effect.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.ai.ResultInfo;
import com.welvelix.photoeditor.ai.common.TutorialBaseDialog;
import com.welvelix.photoeditor.ai.request.aitools.AISkyRequestParameters;
import com.welvelix.photoeditor.ai.request.base.BaseRequestParameters;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.effect.adapter.AISkyAdapter;
import com.welvelix.photoeditor.effect.model.AIBaseModel;
import com.welvelix.photoeditor.effect.model.AISkyModel;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;

import java.util.ArrayList;
import java.util.List;

public class EditAISkyFragment extends EditAIToolsBaseFragment {

    /**
     * The style list the adapter shows. Positions from the adapter index straight into it, so its
     * order must match the adapter data, with index 0 as AISkyModel.None.
     */
    private final List<AISkyModel> skyModels = new ArrayList<>();
    private AISkyAdapter adapter;
    private AISkyModel mCurrentAISkyModel;
    /**
     * Stays true after the first compare callback.
     */
    private boolean mHasSendCompareEvent = false;

    public EditAISkyFragment() {
    }

    public static EditAISkyFragment newInstance() {
        return newInstance(false);
    }

    public static EditAISkyFragment newInstance(boolean showSaveBtn) {
        Bundle args = new Bundle();
        EditAISkyFragment fragment = new EditAISkyFragment();
        args.putBoolean("show_save_button", showSaveBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_ai_sky, container, false);
        // initData runs after initView, so the style list is filled only once the views are set
        // up.
        initView(view);
        initFeedbackView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending purchase that succeeded replays the request on the full source bitmap. The
        // flag is cleared so it runs once.
        if (mPurchaseProResource && ProLicenseController.getInstance(AppContext.get()).isPro()) {
            mPurchaseProResource = false;
            onRequestAIFeature(mSrcBitmap);
        } else if (mCurrentAISkyModel != null && mCurrentAISkyModel.isPro() && !ProLicenseController.getInstance(AppContext.get()).isPro()
                && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
            // Without an adapter, styles or a valid last index, there is nothing to restore.
            // Otherwise the highlight goes back to the last selected style, and the pro marker
            // matches that style.
            if (adapter == null || CollectionUtils.isEmpty(skyModels) || mLastSelectedIndex < 0) {
                return;
            }
            adapter.setCurrentPosition(mLastSelectedIndex);
            updateProState(skyModels.get(mLastSelectedIndex).isPro());
        }
    }

    private void initView(View view) {
        initBaseView(view);
        mIvImage = view.findViewById(R.id.iv_image);
        mTvTitle.setText(getString(R.string.text_ai_sky));
        setImageBitmap(mSrcBitmap);
    }

    @Override
    protected void setRecyclerView() {
        super.setRecyclerView();
        mRvStyleContainer.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new AISkyAdapter(mContext);
        adapter.setOnImageClickListener((clickPosition, lastSelectedPosition, isCtrlOrVisible) -> {
            mCurrentClickPosition = clickPosition;
            mLastSelectedIndex = lastSelectedPosition;
            // The current model comes from the last-selected index reported by the adapter, not
            // from clickPosition.
            mCurrentAISkyModel = skyModels.get(mLastSelectedIndex);
            // Position 0 is the "none" entry. It shows the untouched source, hides the compare
            // button and marks the AI feature as unused.
            if (clickPosition == 0) {
                mResultBitmap = mSrcBitmap;
                setImageBitmap(mSrcBitmap);
                mIvCompared.setVisibility(View.GONE);
                mAIFunUsedViewModel.setAiFunctionIsUsed(false);
            } else {
                Bitmap bitmap = mProcessedMap.get(clickPosition);
                if (bitmap != null) {
                    mIvCompared.setVisibility(View.VISIBLE);
                    mResultBitmap = bitmap;
                    setImageBitmap(mResultBitmap);
                } else {
                    // A pro style for a non-pro user under purchase-before-use opens the upgrade
                    // page. onResume replays the request after purchase.
                    if (mCurrentAISkyModel.isPro() && !ProLicenseController.getInstance(AppContext.get()).isPro()
                            && MainRemoteConfigHelper.getAIFunctionPurchaseBeforeUse()) {
                        mPurchaseProResource = true;
                        showUpgradePage(ProLicenseBannerType.ENHANCE, "ai_tools_sky");
                        return;
                    }
                    onRequestAIFeature(mSrcBitmap);
                }
            }
        });
        adapter.setData(skyModels);
        mRvStyleContainer.setAdapter(adapter);
    }

    @Override
    protected void sendCompareEvents() {
        if (!mHasSendCompareEvent) {
            mHasSendCompareEvent = true;
        }
    }

    @Override
    protected void resultImageSuccess(ResultInfo resultInfo) {
        super.resultImageSuccess(resultInfo);
        setImageBitmap(mResultBitmap);
        // Marks the style at the requested position as selected, then refreshes the whole strip.
        skyModels.get(mCurrentClickPosition).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void cancelRequestDeal() {
        // A cancelled request moves the highlight back to mTempPosition.
        adapter.setCurrentPosition(mTempPosition);
    }

    @Override
    protected void showTutorialDialog() {
        // The sky tutorial is shown only on the first use, as reported by ConfigHost.
        if (!ConfigHost.isFirstUseSky(mContext)) {
            return;
        }
        TutorialBaseDialog tutorialBaseDialog = TutorialBaseDialog.newInstance();
        tutorialBaseDialog.setAICategory(TutorialBaseDialog.AICategory.SKY);
        tutorialBaseDialog.showDialog(getActivity(), "TutorialBaseDialog");
    }

    @Override
    protected void showProgressFragment() {
        doShowProgressFragment(R.raw.lottie_sky, R.string.text_ai_sky_progress_content);
    }

    @Override
    protected BaseRequestParameters createRequestParameters(String AiName) {
        // Sends the id of the style at mCurrentClickPosition. For example, a tap on position 3
        // sends AI_SKY_3's id.
        return new AISkyRequestParameters("default", AiName,
                skyModels.get(mCurrentClickPosition).getId());
    }

    @Override
    protected void startRequest(BaseRequestParameters baseRequestParameters) {
        // Ignores parameters of any other type, and does nothing if no presenter is attached.
        if (!(baseRequestParameters instanceof AISkyRequestParameters) || mEditImagePresenter == null) {
            return;
        }
        mEditImagePresenter.onRequestImageAISky(mContext, (AISkyRequestParameters) baseRequestParameters);
    }

    @Override
    protected List<AIBaseModel> getModelList() {
        return null;
    }

    private void initData() {
        // Cleared first so that rebuilding the view does not duplicate entries. The result is 21
        // entries: None plus AI_SKY_1 to AI_SKY_20.
        skyModels.clear();
        skyModels.add(AISkyModel.None);
        skyModels.add(AISkyModel.AI_SKY_1);
        skyModels.add(AISkyModel.AI_SKY_2);
        skyModels.add(AISkyModel.AI_SKY_3);
        skyModels.add(AISkyModel.AI_SKY_4);
        skyModels.add(AISkyModel.AI_SKY_5);
        skyModels.add(AISkyModel.AI_SKY_6);
        skyModels.add(AISkyModel.AI_SKY_7);
        skyModels.add(AISkyModel.AI_SKY_8);
        skyModels.add(AISkyModel.AI_SKY_9);
        skyModels.add(AISkyModel.AI_SKY_10);
        skyModels.add(AISkyModel.AI_SKY_11);
        skyModels.add(AISkyModel.AI_SKY_12);
        skyModels.add(AISkyModel.AI_SKY_13);
        skyModels.add(AISkyModel.AI_SKY_14);
        skyModels.add(AISkyModel.AI_SKY_15);
        skyModels.add(AISkyModel.AI_SKY_16);
        skyModels.add(AISkyModel.AI_SKY_17);
        skyModels.add(AISkyModel.AI_SKY_18);
        skyModels.add(AISkyModel.AI_SKY_19);
        skyModels.add(AISkyModel.AI_SKY_20);
    }

    /**
     * These overrides only delegate to the base class.
     */
    @Override
    protected void onBack() {
        super.onBack();
    }

    @Override
    protected void onClose() {
        super.onClose();
    }

    @Override
    protected void onSave() {
        super.onSave();
    }

    @Override
    protected void onSave(boolean isApply) {
        super.onSave(isApply);
    }
}
